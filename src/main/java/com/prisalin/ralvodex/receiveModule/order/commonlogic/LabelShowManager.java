/*
 * Turns the fields of a pickup order into a row of small colored tag views and appends them to a
 * BGAFlowLayout. showLabels(ReceiveModel) is the main entry: it picks a branch by order source,
 * then runs a fixed chain of private checks. Each check that matches calls one of the two
 * showBGAFlow overloads, which build a plain text tag or an icon-plus-text tag. The order in which
 * checks run is the left-to-right order of the tags. Nothing here removes existing children, so
 * calling twice on the same layout appends a second set.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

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
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;

public class LabelShowManager {

    /**
     * The only state the class holds: it is used both to create every TextView, ImageView and
     * LinearLayout and to resolve the color resources passed in as textColor.
     */
    private Context mContext;

    public LabelShowManager(Context context) {
        this.mContext = context;
    }

    /**
     * Every helper called below receives a model already known to pass the notNull check; helpers
     * such as showSettlementMethod, showProtectPrivacy and showYunZunDa read it without checking
     * again. For example, a non-protocol order with productType "TC" and sendProductType "1" shows
     * 次日达 before 当日取, because showWillArrive runs before showSendProductType.
     */
    public void showLabels(BGAFlowLayout bga, ReceiveModel model) {
        if (CommonUtil.notNull(model)) {
            // Orders from "protocol_type" get only the express (特快) and pay-on-delivery (到付) tags
            // from showProductLabels, and skip every other check below.
            if ("protocol_type".equals(model.getOrderFrom())) {
                showProductLabels(bga, model);
            } else {
                showRefund(bga, model);
                showYunZunDa(bga, model);
                showInterParts(bga, model);
                showOrdertype(bga, model);
                showMonthClear(bga, model.getIsMonthClear(), model.getMonthClearId());
                showSettlementMethod(bga, model);
                showProductType(bga, model.getProductType());
                showWillArrive(bga, model);
                showMerchantMail(bga, model);
                showSendProductType(bga, model.getSendProductType());
                showWeixin(bga, model);
                showVipShop(bga, model);
                showJdOrder(bga, model.getIsJdOrder(), model.getPickUpCode());
                showGoodsLala(bga, model.getIsPay());
                showGrabbillOrder(bga, model.getGrabbillTime());
                showSplitOrder(bga, model.getSplit());
                showProtectPrivacy(bga, model);
                showAdvanceContact(bga, model);
                showDispersedBill(bga, model.getGrabbillTime(), model.getIsDispersedBill());
                showNewVipUser(bga, model);
                showTask(bga, model);
                showInspecPiece(bga, model);
                showRecovery(bga, model);
            }
        }
    }

    /**
     * 智橙网标签
     */
    private void showZCW(BGAFlowLayout bga, ReceiveModel model) {
        // Matches "ZCW" within the marking types through StringUtils.isContains rather than by
        // exact equality.
        if (CommonUtil.notNull(model) && StringUtils.isContains(model.getMarkingTypes(), "ZCW")) {
            showBGAFlow(bga, "智橙网", R.color.color_FF3636, R.drawable.bg_light_pink);
        }
    }

    /**
     * 退款申请标签
     */
    private void showRefund(BGAFlowLayout bga, ReceiveModel model) {
        // checkRefund must be present and equal to 1, and the notNull test runs first so a missing
        // value never reaches the numeric comparison. Orders whose source is "exception" or
        // "already_got" never get the refund tag, even with checkRefund 1.
        if (CommonUtil.notNull(model) && CommonUtil.notNull(model.getCheckRefund()) && 1 == model.getCheckRefund()
                && (!"exception".equals(model.getOrderFrom()) && !"already_got".equals(model.getOrderFrom()))) {
            showBGAFlow(bga, "退款申请", R.color.color_FF3636, R.drawable.bg_light_pink);
        }
    }

    /**
     * Compares case-insensitively: "ybx_shb" or "ysb" gives 韵商宝, "ydcs_shb" gives 韵达超市, and any
     * other non-null value adds nothing. At most one tag is added per call.
     */
    public void showLabels(BGAFlowLayout bga, String payType) {
        if (CommonUtil.notNull(payType)) {
            if (!"ybx_shb".equalsIgnoreCase(payType) && !"ysb".equalsIgnoreCase(payType)) {
                if ("ydcs_shb".equalsIgnoreCase(payType)) {
                    showBGAFlow(bga, "韵达超市", R.color.sign_time, R.drawable.bg_canary_yellow);
                }
            } else {
                showBGAFlow(bga, "韵商宝", R.color.sign_time, R.drawable.bg_canary_yellow);
            }
        }
    }

    /**
     * The two checks are independent, so an order can show both 特快 and 到付. 到付 is also chosen when
     * payType is "arrivepay" in any letter case, even if the marking types do not qualify.
     */
    public void showProductLabels(BGAFlowLayout bga, ReceiveModel model) {
        if (CommonUtil.notNull(model)) {
            if (CommonUtil.notNull(model.getProductType()) && CommonUtil.isContainsTK(model.getProductType())) {
                showBGAFlow(bga, R.drawable.label_time, "特快", R.color.color_FF1D1D, R.drawable.bg_canary_yellow);
            }
            if (CommonUtil.isContainsDF(model.getMarkingTypes(), model.getOrderType()) || "arrivepay".equalsIgnoreCase(model.getPayType())) {
                showBGAFlow(bga, "到付", R.color.color_FF3636, R.drawable.bg_light_pink);
            }
        }
    }

    /**
     * 展示待揽件列表各标签状态
     */
    public void showWaitPrintLabels(BGAFlowLayout bga, WaitPrintListModel model) {
        // Only one 时效件 tag is added however large the count is; a count of 0 or less adds nothing.
        if (CommonUtil.notNull(model)) {
            if (model.getAgingThingNumber() > 0) {
                showBGAFlow(bga, "时效件", R.color.white, R.drawable.shape_read_rectangle);
            }
        }
    }

    /**
     * 韵尊达标签
     */
    private void showYunZunDa(BGAFlowLayout bga, ReceiveModel model) {
        // Partner "pdd_nx" never gets 韵尊达. This check runs before the null test on model.
        if (StringUtils.equals("pdd_nx", model.getPartnerId())) {
            return;
        }
        // smileOrderType must be non-null even when the VIP tag alone qualifies. For example,
        // smileOrderType null with yzdVipTag "2" shows no tag.
        if (CommonUtil.notNull(model) && CommonUtil.notNull(model.getSmileOrderType())) {
            if (StringUtils.equals("1", model.getSmileOrderType())
                    || StringUtils.equals("1", model.getYzdVipTag())
                    || StringUtils.equals("2", model.getYzdVipTag())) {
                showBGAFlow(bga, R.drawable.call_phone, "韵尊达", R.color.color_FF1D1D, R.drawable.bg_canary_yellow);
            }
        }
    }

    /**
     * 国际件标签处理
     */
    private void showInterParts(BGAFlowLayout bga, ReceiveModel model) {
        if (CommonUtil.notNull(model)) {
            // Any one of the three fields is enough. Each comparison is an exact match, so
            // "gss_oto" in lower case does not qualify.
            if (StringUtils.equals("1", model.getIsInterParts())
                    || StringUtils.equals("GSS_OTO", model.getProductType())
                    || StringUtils.equals("international", model.getOrderType())) {
                showBGAFlow(bga, "国际件", R.color.bg_transparent, R.drawable.bg_light_grey);
            }
        }
    }

    /**
     * 代收货款、到付、保价、签单返回标签
     */
    private void showOrdertype(BGAFlowLayout bga, ReceiveModel model) {
        if (CommonUtil.notNull(model)) {
            // The four checks below are independent, so one order can carry several of these tags
            // at once. Three of them search the result of CommonUtil.getMarkingTypes for a Chinese
            // label name, while some also accept an orderType code in any letter case.
            if (CommonUtil.getMarkingTypes(model.getMarkingTypes()).contains("代收货款") || "cod".equalsIgnoreCase(model.getOrderType())) {
                showBGAFlow(bga, "代收货款", R.color.color_FF3636, R.drawable.bg_light_pink);
            }
            // Besides the marking-type test, orderType "topay" or "df" in any case also yields 到付.
            // These codes are not accepted by showProductLabels.
            if (CommonUtil.isContainsDF(model.getMarkingTypes(), model.getOrderType()) || "topay".equalsIgnoreCase(model.getOrderType())
                    || "df".equalsIgnoreCase(model.getOrderType())) {
                showBGAFlow(bga, "到付", R.color.color_FF3636, R.drawable.bg_light_pink);
            }
            if (CommonUtil.getMarkingTypes(model.getMarkingTypes()).contains("保价") || "insured".equalsIgnoreCase(model.getOrderType())) {
                showBGAFlow(bga, "韵保价", R.color.color_FF3636, R.drawable.bg_light_pink);
            }
            if (CommonUtil.getMarkingTypes(model.getMarkingTypes()).contains("签单返回")) {
                showBGAFlow(bga, "签单返回", R.color.color_FF1D1D, R.drawable.bg_canary_yellow);
            }
        }
    }

    private void showMonthClear(BGAFlowLayout bga, String isMonthClear, String monthClearId) {
        // The tag shows only for the exact value "1". A non-null id is appended to the text; for
        // example, id "A12" gives "寄付月结 编码:A12".
        if (CommonUtil.notNull(isMonthClear) && StringUtils.equals("1", isMonthClear)) {
            if (CommonUtil.notNull(monthClearId)) {
                showBGAFlow(bga, "寄付月结 编码:" + monthClearId, R.color.color_FF3636, R.drawable.bg_light_pink);
            } else {
                showBGAFlow(bga, "寄付月结", R.color.color_FF3636, R.drawable.bg_light_pink);
            }
        }
    }

    /**
     * 不收费模式
     */
    private void showSettlementMethod(BGAFlowLayout bga, ReceiveModel model) {
        // Partner "pdd_nx" always gets 不收费, whatever CommonUtil.isNoFree returns. The same partner
        // id also suppresses 韵尊达 in showYunZunDa.
        if (CommonUtil.isNoFree(model) || StringUtils.equals("pdd_nx", model.getPartnerId())) {
            showBGAFlow(bga, "不收费", R.color.color_FF3636, R.drawable.bg_light_pink);
        }
    }

    /**
     * 展示蜜蜂件
     */
    private void showProductType(BGAFlowLayout bga, String productType) {
        // Only the exact code "MF" shows 小蜜蜂. The same code suppresses the tags in showWeixin and
        // showVipShop.
        if (CommonUtil.notNull(productType) && StringUtils.equals("MF", productType)) {
            showBGAFlow(bga, "小蜜蜂", R.color.text_color_11, R.drawable.shape_text_yellow);
        }
    }

    /**
     * 时效产品及冷链标签
     */
    private void showWillArrive(BGAFlowLayout bga, ReceiveModel model) {
        if (CommonUtil.notNull(model) && CommonUtil.notNull(model.getProductType())) {
            String productType = model.getProductType();
            // This else-if chain adds at most one delivery-time tag. The exact codes are tested
            // before CommonUtil.isContainsTK, so a code that matches an earlier branch never
            // reaches the 特快 branch.
            if (StringUtils.equals("TJ", productType) || StringUtils.equals("KJ", productType)) {
                showBGAFlow(bga, R.drawable.label_time, "当日达", R.color.color_FF1D1D, R.drawable.bg_canary_yellow);
            } else if (StringUtils.equals("TC", productType) || StringUtils.equals("KC", productType)) {
                showBGAFlow(bga, R.drawable.label_time, "次日达", R.color.color_FF1D1D,
                        R.drawable.bg_canary_yellow);
            } else if (StringUtils.equals("TH", productType) || StringUtils.equals("KH", productType)) {
                showBGAFlow(bga, R.drawable.label_time, "隔日达", R.color.color_FF1D1D,
                        R.drawable.bg_canary_yellow);
            } else if (CommonUtil.isContainsTK(productType)) {
                showBGAFlow(bga, R.drawable.label_time, "特快", R.color.color_FF1D1D,
                        R.drawable.bg_canary_yellow);
            } else if (StringUtils.equals("YX", productType)) {
                showBGAFlow(bga, R.drawable.label_time, "优享", R.color.color_FF1D1D,
                        R.drawable.bg_canary_yellow);
            }

        }
        // The cold-chain check is separate from the chain above, so an order can show a time tag
        // and 冷链 together, for example 次日达 followed by 冷链.
        if (CommonUtil.notNull(model) && CommonUtil.notNull(model.getMarkingTypes())) {
            // This is a substring match on the raw marking-types string, not a comparison of
            // parsed entries.
            if (model.getMarkingTypes().contains("COLD-CHAIN")) {
                showBGAFlow(bga, R.drawable.icon_cold_chain, "冷链", R.color.color_437FF9, R.drawable.bg_canary_blue);
            }
        }
    }

    /**
     * 商家寄
     */
    private void showMerchantMail(BGAFlowLayout bga, ReceiveModel model) {
        if (CommonUtil.isMerchantMail(model)) {
            showBGAFlow(bga, "商家寄", R.color.color_2EC100, R.drawable.bg_light_green);
        }
    }

    /**
     * 寄件方式标签
     */
    private void showSendProductType(BGAFlowLayout bga, String sendProductType) {
        if (CommonUtil.notNull(sendProductType)) {
            // Codes "0" to "4" each map to one booking-method tag; any other value adds nothing.
            if (StringUtils.equals("0", sendProductType)) {
                showBGAFlow(bga, "预约上门", R.color.bg_transparent, R.drawable.bg_light_grey);
            } else if (StringUtils.equals("1", sendProductType)) {
                showBGAFlow(bga, "当日取", R.color.bg_transparent, R.drawable.bg_light_grey);
            } else if (StringUtils.equals("2", sendProductType)) {
                showBGAFlow(bga, "当面寄", R.color.bg_transparent, R.drawable.bg_light_grey);
            } else if (StringUtils.equals("3", sendProductType)) {
                showBGAFlow(bga, "到站寄", R.color.bg_transparent, R.drawable.bg_light_grey);
            } else if (StringUtils.equals("4", sendProductType)) {
                showBGAFlow(bga, "到柜寄", R.color.bg_transparent, R.drawable.bg_light_grey);
            }
        }
    }

    /**
     * 微信渠道展示标签
     */
    private void showWeixin(BGAFlowLayout bga, ReceiveModel model) {
        // 小蜜蜂 ("MF") orders never get this tag, even when CommonUtil.isWeChatBoolean would return
        // true.
        if (CommonUtil.notNull(model) && !StringUtils.equals("MF", model.getProductType())) {
            if (CommonUtil.isWeChatBoolean(model)) {
                showBGAFlow(bga, "微信", R.color.color_2EC100, R.drawable.bg_light_green);
            }
        }

    }

    /**
     * 唯品会标签
     */
    private void showVipShop(BGAFlowLayout bga, ReceiveModel model) {
        if (CommonUtil.notNull(model) && !StringUtils.equals("MF", model.getProductType())) {
            // The partner id must equal one of these two values exactly. Like 微信, this tag is
            // skipped for "MF" orders.
            if (StringUtils.equals(model.getPartnerId(), "201199900064")
                    || StringUtils.equals(model.getPartnerId(), "201199900071")) {
                showBGAFlow(bga, "唯品会", R.color.color_F02F72, R.drawable.bg_lavender);
            }
        }

    }

    /**
     * 京东上门标签及取货码
     */
    private void showJdOrder(BGAFlowLayout bga, String isJdOrder, String pickUpCode) {
        if (CommonUtil.notNull(isJdOrder) && StringUtils.equals("1", isJdOrder)) {
            // A non-null pickup code is appended to the text after "取货码:". Without one, the tag
            // shows only "上门-京东".
            if (CommonUtil.notNull(pickUpCode)) {
                showBGAFlow(bga, "上门-京东 取货码:" + pickUpCode, R.color.bg_transparent, R.drawable.bg_light_grey);
            } else {
                showBGAFlow(bga, "上门-京东", R.color.bg_transparent, R.drawable.bg_light_grey);
            }
        }
    }

    /**
     * 货拉拉标签
     */
    private void showGoodsLala(BGAFlowLayout bga, String isPay) {
        if (CommonUtil.notNull(isPay)) {
            // "2" gives the plain tag, while "0" and "1" add the payment state. Any other non-null
            // value adds nothing.
            if (StringUtils.equals("2", isPay)) {
                showBGAFlow(bga, "货拉拉", R.color.bg_transparent, R.drawable.bg_light_grey);
            } else if (StringUtils.equals("0", isPay)) { // 支付 - 0未支付、1已支付
                showBGAFlow(bga, "货拉拉-等待支付", R.color.bg_transparent, R.drawable.bg_light_grey);
            } else if (StringUtils.equals("1", isPay)) {
                showBGAFlow(bga, "货拉拉-已支付", R.color.bg_transparent, R.drawable.bg_light_grey);
            }
        }
    }

    /**
     * 抢单标签
     */
    private void showGrabbillOrder(BGAFlowLayout bga, String grabbillTime) {
        // Any non-null grabbillTime counts as a grabbed order. The same field suppresses 散单 and 批量
        // in showDispersedBill, so those never appear next to 抢单.
        if (CommonUtil.notNull(grabbillTime)) {
            showBGAFlow(bga, "抢单", R.color.bg_transparent, R.drawable.bg_light_grey);
        }
    }

    /**
     * 拆单标签
     */
    private void showSplitOrder(BGAFlowLayout bga, String split) {
        if (CommonUtil.notNull(split) && StringUtils.equals("1", split)) {
            showBGAFlow(bga, "拆单", R.color.bg_transparent, R.drawable.bg_light_grey);
        }
    }

    /**
     * 保护隐私标签
     */
    private void showProtectPrivacy(BGAFlowLayout bga, ReceiveModel model) {
        // && binds tighter than ||, so the tag shows when the flag is "1", or when marking types
        // are non-null and contain "PRI" anywhere as a substring.
        if (StringUtils.equals("1", model.getIsProtectPrivacy())
                || CommonUtil.notNull(model.getMarkingTypes()) && model.getMarkingTypes().contains("PRI")) {
            showBGAFlow(bga, "保护隐私", R.color.bg_transparent, R.drawable.bg_light_grey);
        }
    }

    /**
     * 派前电联标签（非韵尊达订单）
     */
    private void showAdvanceContact(BGAFlowLayout bga, ReceiveModel model) {
        // This mirrors the 韵尊达 condition but also excludes smileOrderType "3" and does not require
        // a non-null smileOrderType. So an order with both fields null shows 派前电联, and one with
        // smileOrderType "3" shows neither tag.
        if (CommonUtil.notNull(model) && !StringUtils.equals("1", model.getSmileOrderType())
                && !StringUtils.equals("3", model.getSmileOrderType()) &&
                !StringUtils.equals("1", model.getYzdVipTag()) &&
                !StringUtils.equals("2", model.getYzdVipTag())) {
            showBGAFlow(bga, R.drawable.call_phone, "派前电联", R.color.color_FF1D1D, R.drawable.bg_canary_yellow);
        }
    }

    /**
     * 非抢单订单的散单/批量标签
     */
    private void showDispersedBill(BGAFlowLayout bga, String grabbillTime, String isDispersedBill) {
        // Only orders without a grab time reach this check: "1" gives 散单, "0" gives 批量, and
        // anything else, including null, adds nothing.
        if (!CommonUtil.notNull(grabbillTime)) {
            if (StringUtils.equals("1", isDispersedBill)) {
                showBGAFlow(bga, "散单", R.color.bg_transparent, R.drawable.bg_light_grey);
            } else if (StringUtils.equals("0", isDispersedBill)) {
                showBGAFlow(bga, "批量", R.color.bg_transparent, R.drawable.bg_light_grey);
            }
        }
    }

    /**
     * 新客订单
     */
    private void showNewVipUser(BGAFlowLayout bga, ReceiveModel model) {
        // Comparing from the literal side means a null newVipUser simply fails the test.
        if (CommonUtil.notNull(model) && "1".equals(model.getNewVipUser())) {
            showBGAFlow(bga, "新客订单", R.color.color_FF3636, R.drawable.bg_light_pink);
        }
    }

    /**
     * 地址纠偏标签
     */
    private void showTask(BGAFlowLayout bga, ReceiveModel model) {
        // The 0 is passed unchanged to CommonUtil.isHasCorrectTask, and only its result decides
        // the tag.
        if (CommonUtil.isHasCorrectTask(model, 0)) {
            showBGAFlow(bga, "地址纠偏", R.color.color_FF3636, R.drawable.bg_light_pink);
        }
    }

    /**
     * 验视件标记
     */
    private void showInspecPiece(BGAFlowLayout bga, ReceiveModel model) {
        // As with showTask, the index 0 is forwarded and only the returned boolean is used.
        if (CommonUtil.isInspectPiece(model, 0)) {
            showBGAFlow(bga, "验视件", R.color.color_FF3636, R.drawable.bg_light_pink);
        }
    }

    /**
     * 旧衣标记
     */
    private void showRecovery(BGAFlowLayout bga, ReceiveModel model) {
        // The tag depends entirely on CommonUtil.isRecovery; it is styled green like 商家寄 and 微信.
        if (CommonUtil.isRecovery(model)) {
            showBGAFlow(bga, "旧衣", R.color.color_2EC100, R.drawable.bg_light_green);
        }
    }

    /**
     * 向BGAFlowLayout添加文字标签
     */
    private void showBGAFlow(BGAFlowLayout bga, String text, int textColor, int textBg) {
        // Each tag is added with WRAP_CONTENT width and height and no margins, so any spacing
        // between tags comes from the flow layout itself.
        View view = getAgingThingLabels(text, textColor, textBg);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        bga.addView(view, params);
    }

    private View getAgingThingLabels(String text, int textColor, int textBg) {
        // setTextSize(11) is in scaled pixels, while setPadding values are raw pixels. The
        // background drawable gives the tag its shape and color, and textColor is a resource id
        // resolved through mContext.
        TextView tvNew = new TextView(mContext);
        tvNew.setTextColor(ContextCompat.getColor(mContext, textColor));
        tvNew.setBackgroundResource(textBg);
        tvNew.setTextSize(11);
        tvNew.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tvNew.setPadding(5, 2, 5, 2);
        tvNew.setText(text);
        return tvNew;
    }

    /**
     * Used for tags that carry an icon, such as 特快, 当日达, 冷链, 韵尊达 and 派前电联. It attaches the result
     * with the same WRAP_CONTENT params as the text-only overload.
     */
    private void showBGAFlow(BGAFlowLayout bga, int drawable, String text, int textColor,
                             int textBg) {
        View view = getAgingThingImg(drawable, text, textColor, textBg);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        bga.addView(view, params);
    }

    private View getAgingThingImg(int drawable, String text, int textColor, int textBg) {
        // A LinearLayout is horizontal by default, so the icon is placed to the left of the text.
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(linearParams);

        ImageView ivDrawable = new ImageView(mContext);
        ivDrawable.setPadding(0, 3, 5, 3);
        // The icon is set as the background rather than the image content, and the textBg shape
        // below covers only the text, not the icon.
        ivDrawable.setBackgroundResource(drawable);

        TextView tvNew = new TextView(mContext);
        tvNew.setTextColor(ContextCompat.getColor(mContext, textColor));
        tvNew.setBackgroundResource(textBg);
        tvNew.setTextSize(11);
        tvNew.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tvNew.setPadding(5, 2, 5, 2);
        tvNew.setText(text);

        // Children are added icon first, then text, which fixes their left-to-right order inside
        // the tag.
        linearLayout.addView(ivDrawable);
        linearLayout.addView(tvNew);

        return linearLayout;
    }
}
