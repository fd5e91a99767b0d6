/*
 * Builds the row of small label chips shown for a pickup order, one chip for each business flag
 * found on an OrderDataBean. The public showLabels(BGAFlowLayout, OrderDataBean) runs a fixed
 * sequence of private checks. Each check that matches calls one of the two showBGAFlow overloads.
 * Those build a styled TextView, or an icon plus a TextView inside a LinearLayout, with the stored
 * Context and append it to the flow layout. Nothing here removes views, so chips pile up across
 * calls and the call order decides the chip order, while the second showLabels overload adds a
 * partner chip from a bare partner id.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.Utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;

public class LabelShowManagerRebuild {
    /**
     * Context used to create every chip view and to resolve text colours through ContextCompat;
     * every chip built by this class depends on it.
     */
    private Context mContext;

    public LabelShowManagerRebuild(Context context) {
        mContext = context;
    }

    /**
     * Chips appear in the order of these calls, so within one call a refund chip always comes
     * before a cold-chain chip. Nothing is added when notNull rejects the order, and the layout is
     * not cleared first, so calling this twice on the same layout shows every chip twice.
     */
    public void showLabels(BGAFlowLayout mFlowLayout, OrderDataBean orderData) {
        if (CommonUtilRebuild.notNull(orderData)) {
            showRefund(mFlowLayout, orderData);
            showYunZunDa(mFlowLayout, orderData);
            showInterParts(mFlowLayout, orderData);
            showOrdertype(mFlowLayout, orderData);
            showMonthClear(mFlowLayout, String.valueOf(orderData.getIsMonthClear()), orderData.getEnterpriseId());
            showSettlementMethod(mFlowLayout, orderData);
            showProductType(mFlowLayout, orderData.getProductType());
            showWillArrive(mFlowLayout, orderData);
            showMerchantMail(mFlowLayout, orderData);
            showWeixin(mFlowLayout, orderData);
            showVipShop(mFlowLayout, orderData);
            showProtectPrivacy(mFlowLayout, orderData);
            showNewVipUser(mFlowLayout, orderData);
            showRecovery(mFlowLayout, orderData);
            showTackCode(mFlowLayout, orderData);
            showTeShiCode(mFlowLayout, orderData);
        }
    }

    private void showGrabbillOrder(BGAFlowLayout mFlowLayout, OrderDataBean orderData) {
        if (CommonUtilRebuild.notNull(orderData.getGrabbillTime())) {
            showBGAFlow(mFlowLayout, "抢单", R.color.bg_transparent, R.drawable.bg_light_grey);
        }
    }

    /**
     * Needs checkRefund to equal "1" and a status that is neither 50 nor 60; an order with
     * checkRefund "1" and status 50 gets no chip.
     */
    private void showRefund(BGAFlowLayout mFlowLayout, OrderDataBean orderData) {
        if (StringUtils.equals("1", orderData.getCheckRefund())
                && 50 != orderData.getStatus()
                && 60 != orderData.getStatus()) {
            showBGAFlow(mFlowLayout, "退款申请", R.color.color_FF3636, R.drawable.bg_light_pink);
        }
    }

    /**
     * Works apart from the order-based overload and adds at most one chip, comparing ids
     * case-insensitively: "YSB" and "ybx_shb" both give the first label, "ydcs_shb" gives the
     * second, and any other id, or one rejected by notNull, adds nothing.
     */
    public void showLabels(BGAFlowLayout mFlowLayout, String partnerId) {
        if (CommonUtilRebuild.notNull(partnerId)) {
            if ("ybx_shb".equalsIgnoreCase(partnerId)
                    || "ysb".equalsIgnoreCase(partnerId)) {
                showBGAFlow(mFlowLayout, "London商宝", R.color.sign_time, R.drawable.bg_canary_yellow);
            } else if ("ydcs_shb".equalsIgnoreCase(partnerId)) {
                showBGAFlow(mFlowLayout, "London超市", R.color.sign_time, R.drawable.bg_canary_yellow);
            }
        }
    }

    private void showYunZunDa(BGAFlowLayout mFlowLayout, OrderDataBean orderData) {
        if (CommonUtilRebuild.notNull(orderData) && 1 == orderData.getYzdVipTag()
                || 2 == orderData.getYzdVipTag()) {
            showBGAFlow(mFlowLayout, R.drawable.call_phone, "London尊达", R.color.color_FF1D1D, R.drawable.bg_canary_yellow);
        }
    }

    private void showInterParts(BGAFlowLayout mFlowLayout, OrderDataBean orderData) {
        if (CommonUtilRebuild.notNull(orderData) && StringUtils.equals("international", orderData.getOrderType())) {
            showBGAFlow(mFlowLayout, "国际件", R.color.bg_transparent, R.drawable.bg_light_grey);
        }
    }

    private void showOrdertype(BGAFlowLayout mFlowLayout, OrderDataBean orderData) {
        if (CommonUtilRebuild.notNull(orderData)) {
            // The four checks are separate ifs, not an else-if chain, so one order can carry
            // several chips; an order typed "cod" whose marking types include "保价" gets both
            // "代收货款" and "London保价".
            if (CommonUtilRebuild.getMarkingTypes(orderData.getMarkingTypes()).contains("代收货款") || "cod".equalsIgnoreCase(orderData.getOrderType())) {
                showBGAFlow(mFlowLayout, "代收货款", R.color.color_FF3636, R.drawable.bg_light_pink);
            }

            // The "到付" chip has three sources: isContainsDF on the marking and order types, or an
            // order type of "topay" or "df" in any letter case.
            if (CommonUtilRebuild.isContainsDF(orderData.getMarkingTypes(), orderData.getOrderType()) || "topay".equalsIgnoreCase(orderData.getOrderType()) || "df".equalsIgnoreCase(orderData.getOrderType())) {
                showBGAFlow(mFlowLayout, "到付", R.color.color_FF3636, R.drawable.bg_light_pink);
            }

            if (CommonUtilRebuild.getMarkingTypes(orderData.getMarkingTypes()).contains("保价") || "insured".equalsIgnoreCase(orderData.getOrderType())) {
                showBGAFlow(mFlowLayout, "London保价", R.color.color_FF3636, R.drawable.bg_light_pink);
            }

            // Only the marking types decide this chip; no order type maps to it.
            if (CommonUtilRebuild.getMarkingTypes(orderData.getMarkingTypes()).contains("签单返回")) {
                showBGAFlow(mFlowLayout, "签单返回", R.color.color_2EC100, R.drawable.bg_canary_yellow);
            }
        }
    }

    private void showMonthClear(BGAFlowLayout mFlowLayout, String isMonthClear, String enterpriseId) {
        // isMonthClear arrives as String.valueOf of the order field, so only a value that renders
        // as "1" qualifies.
        if (CommonUtilRebuild.notNull(isMonthClear) && StringUtils.equals("1", isMonthClear)) {
            if (CommonUtilRebuild.notNull(enterpriseId)) {
                // With enterpriseId "E01" the chip reads "寄付月结 编码:E01"; without an id the bare
                // label is shown.
                showBGAFlow(mFlowLayout, "寄付月结 编码:" + enterpriseId, R.color.color_FF3636, R.drawable.bg_light_pink);
            } else {
                showBGAFlow(mFlowLayout, "寄付月结", R.color.color_FF3636, R.drawable.bg_light_pink);
            }
        }
    }

    private void showSettlementMethod(BGAFlowLayout mFlowLayout, OrderDataBean orderData) {
        if (CommonUtilRebuild.notNull(orderData) && (StringUtils.equals("company", orderData.getSettlementMethod()) || 1 == orderData.getYzdVipTag())
                || StringUtils.equals("pdd_nx", orderData.getPartnerId())) {
            showBGAFlow(mFlowLayout, "不收费", R.color.color_FF3636, R.drawable.bg_light_pink);
        }
    }

    private void showProductType(BGAFlowLayout mFlowLayout, String mProductType) {
        // Only the exact product type "MF" matches; showWeixin and showVipShop both skip this
        // type, so an "MF" order never gets the WeChat or partner chip.
        if (CommonUtilRebuild.notNull(mProductType) && StringUtils.equals("MF", mProductType)) {
            showBGAFlow(mFlowLayout, "小蜜蜂", R.color.text_color_11, R.drawable.shape_text_yellow);
        }
    }

    private void showWillArrive(BGAFlowLayout mFlowLayout, OrderDataBean orderData) {
        if (CommonUtilRebuild.notNull(orderData) && CommonUtilRebuild.notNull(orderData.getProductType())) {
            String productType = orderData.getProductType();

            // Else-if chain, checked top to bottom, so an order gets at most one timing chip: "TJ"
            // or "KJ" gives "当日达", and a type that matches no listed code and fails isContainsTK
            // gives none.
            if (StringUtils.equals("TJ", productType) || StringUtils.equals("KJ", productType)) {
                showBGAFlow(mFlowLayout, R.drawable.label_time, "当日达", R.color.color_FF1D1D, R.drawable.bg_canary_yellow);
            } else if (StringUtils.equals("TC", productType) || StringUtils.equals("KC", productType)) {
                showBGAFlow(mFlowLayout, R.drawable.label_time, "次日达", R.color.color_FF1D1D, R.drawable.bg_canary_yellow);
            } else if (StringUtils.equals("TH", productType) || StringUtils.equals("KH", productType)) {
                showBGAFlow(mFlowLayout, R.drawable.label_time, "隔日达", R.color.color_FF1D1D, R.drawable.bg_canary_yellow);
            } else if (CommonUtilRebuild.isContainsTK(productType)) {
                showBGAFlow(mFlowLayout, R.drawable.label_time, "智橙网", R.color.color_FF1D1D, R.drawable.bg_canary_yellow);
            } else if (StringUtils.equals("YX", productType)) {
                showBGAFlow(mFlowLayout, "优享", R.color.color_FF3636, R.drawable.bg_canary_yellow);
            }
        }
        // Runs apart from the timing chain, so a cold-chain chip can sit next to any timing chip.
        if (CommonUtilRebuild.notNull(orderData) && CommonUtilRebuild.notNull(orderData.getMarkingTypes())) {
            // Plain substring test on the raw marking-types string, so "COLD-CHAIN" anywhere
            // inside it counts.
            if (orderData.getMarkingTypes().contains("COLD-CHAIN")) {
                showBGAFlow(mFlowLayout, R.drawable.icon_cold_chain, "冷链", R.color.color_437FF9, R.drawable.bg_canary_blue);
            }
        }
    }

    private void showMerchantMail(BGAFlowLayout mFlowLayout, OrderDataBean orderData) {
        if (CommonUtilRebuild.notNull(orderData) && "1".equalsIgnoreCase(orderData.getMerchantsExpress())) {
            showBGAFlow(mFlowLayout, "商家寄", R.color.color_2EC100, R.drawable.bg_light_green);
        }
    }

    private void showWeixin(BGAFlowLayout mFlowLayout, OrderDataBean orderData) {
        // Needs both a product type other than "MF" and a partner id accepted by isWeChatBoolean.
        if (CommonUtilRebuild.notNull(orderData) && !StringUtils.equals("MF", orderData.getProductType())
                && CommonUtilRebuild.isWeChatBoolean(orderData.getPartnerId())) {
            showBGAFlow(mFlowLayout, "微信", R.color.color_2EC100, R.drawable.bg_light_green);
        }
    }

    private void showVipShop(BGAFlowLayout mFlowLayout, OrderDataBean orderData) {
        if (CommonUtilRebuild.notNull(orderData) && !StringUtils.equals("MF", orderData.getProductType())) {
            // Matches only these two exact partner ids.
            if (StringUtils.equals(orderData.getPartnerId(), "201199900064") || StringUtils.equals(orderData.getPartnerId(),
                    "201199900071")) {
                showBGAFlow(mFlowLayout, "唯品会", R.color.color_F02F72, R.drawable.bg_lavender);
            }
        }
    }

    private void showProtectPrivacy(BGAFlowLayout mFlowLayout, OrderDataBean orderData) {
        // Reads orderData without a null check and relies on showLabels having checked it. Because
        // && binds before ||, the markingTypes null check guards only the "PRI" substring test,
        // and isProtectPrivacy equal to 1 is enough on its own.
        if (1 == orderData.getIsProtectPrivacy() || CommonUtilRebuild.notNull(orderData.getMarkingTypes()) && orderData.getMarkingTypes().contains("PRI")) {
            showBGAFlow(mFlowLayout, "保护隐私", R.color.bg_transparent, R.drawable.bg_light_grey);
        }
    }

    private void showAdvanceContact(BGAFlowLayout mFlowLayout, OrderDataBean orderData) {
        if (CommonUtilRebuild.notNull(orderData) && 1 != orderData.getYzdVipTag() && 2 != orderData.getYzdVipTag()) {
            showBGAFlow(mFlowLayout, R.drawable.call_phone, "派前电联", R.color.color_FF1D1D, R.drawable.bg_canary_yellow);
        }
    }

    private void showNewVipUser(BGAFlowLayout mFlowLayout, OrderDataBean orderData) {
        if (CommonUtilRebuild.notNull(orderData) && "1".equals(orderData.getNewVipUser())) {
            showBGAFlow(mFlowLayout, "新客订单", R.color.color_FF3636, R.drawable.bg_light_pink);
        }
    }

    private void showInspecPiece(BGAFlowLayout mFlowLayout, OrderDataBean orderData) {
        if (CommonUtilRebuild.isInspectPiece(orderData, 0)) {
            showBGAFlow(mFlowLayout, "验视件", R.color.color_FF3636, R.drawable.bg_light_pink);
        }
    }

    private void showRecovery(BGAFlowLayout mFlowLayout, OrderDataBean orderData) {
        if (CommonUtilRebuild.isRecovery(orderData)) {
            showBGAFlow(mFlowLayout, "旧衣", R.color.color_2EC100, R.drawable.bg_light_green);
        }
    }

    private void showTackCode(BGAFlowLayout mFlowLayout, OrderDataBean orderData) {
        // Three independent sources feed the same chip: isTackCode, the partner id "pdd_nx", or
        // isKwaiReverse, and only one chip is added even when several hold. "pdd_nx" also
        // satisfies showSettlementMethod, so such an order shows both chips.
        if (CommonUtilRebuild.isTackCode(orderData) || StringUtils.equals("pdd_nx", orderData.getPartnerId()) || CheckFreightUtils.isKwaiReverse(orderData)) {
            showBGAFlow(mFlowLayout, "取件码", R.color.color_FF3636, R.drawable.bg_light_pink);
        }
    }

    private void showTeShiCode(BGAFlowLayout mFlowLayout, OrderDataBean orderData) {
        // Exact, case-sensitive partner id match; like showProtectPrivacy, it relies on the
        // caller's null check of orderData.
        if (StringUtils.equals("wdtsm", orderData.getPartnerId())) {
            showBGAFlow(mFlowLayout, "特市码", R.color.bg_transparent, R.drawable.bg_light_grey);
        }
    }

    private void showBGAFlow(BGAFlowLayout mFlowLayout, String str, int textColorResId, int bgResId) {
        // Every text-only chip gets its own WRAP_CONTENT margin params, so it is sized to its
        // text.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        mFlowLayout.addView(getAgingThingLabels(str, textColorResId, bgResId), layoutParams);
    }

    // 获取时效异常标签
    private View getAgingThingLabels(String tagName, int textColorResId, int bgResId) {
        // Colour and background arrive as resource ids and are resolved here through the stored
        // Context. Text size 10 is in sp, but the padding values are raw pixels, so the padding
        // does not scale with screen density.
        TextView tv_item = new TextView(mContext);
        tv_item.setTextColor(ContextCompat.getColor(mContext, textColorResId));
        tv_item.setBackgroundResource(bgResId);
        tv_item.setTextSize(10f);
        tv_item.setGravity(Gravity.CENTER);
        tv_item.setPadding(6, 2, 6, 2);
        tv_item.setText(tagName);

        return tv_item;
    }

    /**
     * Icon chip variant, used for the timing, cold-chain and phone-icon labels; ivResId is the
     * drawable placed before the text.
     */
    private void showBGAFlow(BGAFlowLayout mFlowLayout, int ivResId, String str,
                             int textColorResId, int bgResId) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        mFlowLayout.addView(getAgingThingImg(ivResId, str, textColorResId, bgResId), layoutParams);
    }

    private View getAgingThingImg(int ivResId, String str, int textColorResId, int bgResId) {
        // A new LinearLayout is horizontal by default, so the icon sits to the left of the text.
        LinearLayout lin = new LinearLayout(mContext);
        LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lin.setLayoutParams(linParams);

        ImageView iv_item = new ImageView(mContext);
        iv_item.setPadding(0, 3, 5, 3);
        // The icon drawable is applied as the view's background rather than as its image source.
        iv_item.setBackgroundResource(ivResId);

        TextView tv_item = new TextView(mContext);
        tv_item.setTextColor(ContextCompat.getColor(mContext, textColorResId));
        tv_item.setBackgroundResource(bgResId);
        // Text is 11sp here, one step larger than the 10sp text-only chips; the padding is again
        // in raw pixels.
        tv_item.setTextSize(11f);
        tv_item.setGravity(Gravity.CENTER);
        tv_item.setPadding(5, 2, 5, 2);
        tv_item.setText(str);

        // The add order puts the icon first and the text second.
        lin.addView(iv_item);
        lin.addView(tv_item);

        return lin;
    }
}
