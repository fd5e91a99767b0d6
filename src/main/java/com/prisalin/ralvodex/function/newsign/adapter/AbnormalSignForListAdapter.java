/*
 * Binds each abnormal-sign record to one list row. A row shows the formatted waybill number, the
 * exception type, the scan time, the recipient name and address, a phone or virtual number, a call
 * icon variant, a set of flag badges, payment and return labels, and cold-chain freezer details.
 * The eye icon starts an on-demand ShowMarkManager query for the recipient's details. The result
 * is written back into the bean, and the row is re-bound, so convert stays the one place where
 * bean state becomes view state. Call and SMS icon clicks are passed on to the adapter's
 * item-child click listener.
 */
package com.prisalin.ralvodex.function.newsign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper;
import com.prisalin.ralvodex.function.newsign.net.AbSignDataRes;
import com.prisalin.ralvodex.function.newsign.rebuild.PrivateResultsCallBack;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.ShowMarkManager;

import java.util.List;

/**
 * Each row is bound from one ContentBean held in the adapter's data list. The query callback edits
 * that same bean in place, so later binds show what the query found.
 */
public class AbnormalSignForListAdapter extends BaseQuickAdapter<AbSignDataRes.Response.DataBean.ContentBean, BaseViewHolder> {
    /**
     * One manager serves every row's eye-icon query for the adapter's whole lifetime.
     */
    private ShowMarkManager showMarkManager;
    /**
     * Read once at construction and passed to every query, so a later change of user is not picked
     * up by this adapter.
     */
    private UserInfo userInfo;

    public AbnormalSignForListAdapter(List<AbSignDataRes.Response.DataBean.ContentBean> data) {
        // Every row inflates the same layout, so convert must set or hide every optional view on
        // each bind.
        super(R.layout.item_has_sign_list_inter, data);
        showMarkManager = new ShowMarkManager();
        this.userInfo = CommonUtil.getCurrentUser();
    }

    /**
     * Runs on every bind, including for recycled holders. This is why most optional views are set
     * to both VISIBLE and GONE here, so a previous row's state does not leak into this one.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final AbSignDataRes.Response.DataBean.ContentBean bean) {
        helper.setText(R.id.tv_sign_no, SignCheckHelper.formatMailno(bean.getWaybillNo()));
        helper.setText(R.id.tv_sign_type, String.format("异常：%s", bean.getAnoTypeName()));
        helper.setText(R.id.tv_sign_time, DateFormatUtils.formatDateStrToday(bean.getAnoSignScanTm()));
        final TextView tvSignName = helper.getView(R.id.tv_sign_name);
        // Falls back to the placeholder text whenever CommonUtil.notNull rejects the name, and the
        // address below does the same.
        tvSignName.setText(CommonUtil.notNull(bean.getRecName()) ? bean.getRecName() : "未知收件人");
        helper.setText(R.id.tv_has_sign_address, CommonUtil.notNull(bean.getRecAddr()) ? bean.getRecAddr() : "未知收件人地址");

        final TextView tvSignPhone = helper.getView(R.id.tv_sign_phone);
        final ImageView ivEye = helper.getView(R.id.iv_eye);
        ImageView ivCall = helper.getView(R.id.iv_call);
        // Call icon depends on the do-not-disturb flag, the number prefix and the compliance flag
        if (StringUtils.equals("1", bean.getMobileNotDistrub()) && (StringUtils.isEmpty(bean.getMobileCompli()) || StringUtils.equals("0", bean.getMobileCompli()))) {
            ivCall.setImageResource(R.drawable.iv_mobile_not_disturb_tag);
        } else if (StringUtils.equals("1", bean.getMobileNotDistrub()) && StringUtils.equals("1", bean.getMobileCompli())) {
            ivCall.setImageResource(R.drawable.iv_mobile_not_disturb_tag_h);
        } else if (!StringUtils.isEmpty(bean.getMoblieBefore()) && StringUtils.equals("1", bean.getMobileCompli())) {
            ivCall.setImageResource(R.drawable.iv_call_pqdl);
        } else if (!StringUtils.isEmpty(bean.getMoblieBefore()) && StringUtils.equals("0", bean.getMobileCompli())) {
            ivCall.setImageResource(R.drawable.iv_call_pqdl_n);
        } else if (!StringUtils.isEmpty(bean.getMoblieBefore()) && StringUtils.isEmpty(bean.getMobileCompli())) {
            ivCall.setImageResource(R.drawable.iv_call_pqdl_n);
        } else {
            ivCall.setImageResource(R.drawable.icon_not_sign_call_phone);
        }

        // A virtual number hides the eye, because there is nothing to query. When there is none,
        // the eye icon comes from isPrivateResults, so a re-bind after a successful query shows
        // the open-eye image.
        if (CommonUtil.notNull(bean.getVirtualNo())) {
            ivEye.setVisibility(View.GONE);
        } else {
            ivEye.setVisibility(View.VISIBLE);
            if (bean.isPrivateResults()) {
                ivEye.setImageResource(R.drawable.icon_show_eye_sign);
            } else {
                ivEye.setImageResource(R.drawable.icon_hide_eye_sign);
            }
        }
        // A new listener is attached on every bind, and it captures this bind's helper and bean.
        // That is why they are declared final, and why the callback re-checks the holder's
        // position before writing back.
        ivEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A record that already has a query result only shows a toast, so each record
                // queries the server at most once per successful result.
                if (bean.isPrivateResults()) {
                    UIUtils.showToastSafe("已查出结果");
                } else {
                    if (!NetWorkUtil.isNetworkConnected(mContext)) {
                        UIUtils.showToastSafe("无网络，请检查网络后重试");
                        // The click is tracked before the early return, so tracking happens on the
                        // offline path and on the normal path.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    showMarkManager.query(bean.getWaybillNo(), userInfo, new PrivateResultsCallBack() {
                        @Override
                        public void privateResultsCallBack(String mobile, String recName) {
                            // The four branches cover empty and non-empty combinations of mobile
                            // and recName. For example, mobile "" with recName "Li" shows the
                            // name, stores an empty mobile, and marks the bean as queried. Both
                            // empty counts as a failure and leaves the bean unqueried, so the eye
                            // stays clickable.
                            if (StringUtils.isEmpty(mobile) && StringUtils.isEmpty(recName)) {
                                UIUtils.showToastSafe("查询失败，请稍后重试");
                                bean.setPrivateResults(false);
                            } else if (StringUtils.isEmpty(mobile) && !StringUtils.isEmpty(recName)) {
                                tvSignName.setText(recName);
                                ivEye.setImageResource(R.drawable.icon_show_eye_sign);
                                bean.setPrivateResults(true);
                                bean.setRecName(recName);
                                bean.setMobile("");
                            } else if (!StringUtils.isEmpty(mobile) && StringUtils.isEmpty(recName)) {
                                tvSignPhone.setVisibility(View.VISIBLE);
                                tvSignPhone.setText(mobile);
                                // When only a mobile comes back, the name view and the stored
                                // recName are both blanked rather than kept from the original
                                // bind.
                                tvSignName.setText("");
                                ivEye.setImageResource(R.drawable.icon_show_eye_sign);
                                bean.setPrivateResults(true);
                                bean.setRecName("");
                                bean.setMobile(mobile);
                            } else {
                                tvSignPhone.setVisibility(View.VISIBLE);
                                tvSignPhone.setText(mobile);
                                tvSignName.setText(recName);
                                ivEye.setImageResource(R.drawable.icon_show_eye_sign);
                                bean.setPrivateResults(true);
                                bean.setRecName(recName);
                                bean.setMobile(mobile);
                            }
                            // By callback time the holder may be recycled or bound to another
                            // bean, so the bean's own position is looked up and that row is bound
                            // again. If the holder now shows a different row, that row is bound
                            // again too, so the views written above are redrawn from its own bean.
                            int position = getData().indexOf(bean);
                            if (position >= 0) {
                                // Re-running convert for this position makes the view match the
                                // bean that was just updated. For example, a stored mobile now
                                // shows through the mobile branch below, as long as no virtual
                                // number takes priority.
                                notifyItemChanged(position);
                            }
                            int current = helper.getAdapterPosition();
                            if (current >= 0 && current != position) {
                                notifyItemChanged(current);
                            }
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A virtual number always wins over the mobile for the phone field. If neither is present,
        // the field is hidden.
        if (CommonUtil.notNull(bean.getVirtualNo())) {
            tvSignPhone.setVisibility(View.VISIBLE);
            tvSignPhone.setText(bean.getVirtualNo());
        } else if (CommonUtil.notNull(bean.getMobile())) {
            tvSignPhone.setVisibility(View.VISIBLE);
            tvSignPhone.setText(bean.getMobile());
        } else {
            tvSignPhone.setVisibility(View.GONE);
        }

        // In this adapter library, setGone shows the view when the flag is true and hides it
        // otherwise. Each badge therefore appears exactly when its field passes strNotNull.
        helper.setGone(R.id.tv_zcw, StringUtils.strNotNull(bean.getFastExp()));
        helper.setGone(R.id.tv_ydd, StringUtils.strNotNull(bean.getPriorityArrNew()));
        helper.setGone(R.id.tv_yxz, StringUtils.strNotNull(bean.getPriorityChange()));
        helper.setGone(R.id.tv_ybd, StringUtils.strNotNull(bean.getMustArr()));
        helper.setGone(R.id.tv_ydd_plus, StringUtils.strNotNull(bean.getPriorityArr()));
        helper.setGone(R.id.tv_ybj, StringUtils.strNotNull(bean.getInsured()));//有保价
        helper.setGone(R.id.tv_qdfh, StringUtils.strNotNull(bean.getSignBack()));//签单返还
        helper.setGone(R.id.tv_qdfhpz, StringUtils.strNotNull(bean.getSignBackPhoto()));//签单返还照片
        helper.setGone(R.id.tv_ysmd, StringUtils.strNotNull(bean.getPrivacyBill()));//隐私面单
        helper.setGone(R.id.tv_dptp, StringUtils.strNotNull(bean.getSameMatch()));
        helper.setGone(R.id.tv_xcyzj, StringUtils.strNotNull(bean.getCountrySta()));
        helper.setGone(R.id.tv_yzzps, StringUtils.strNotNull(bean.getChangeEms()));
        helper.setGone(R.id.tv_jzp, StringUtils.strNotNull(bean.getPrecise()));//精准派
        helper.setGone(R.id.tv_jzp, StringUtils.strNotNull(bean.getPrecise()));//精准派
        helper.setGone(R.id.tv_fbap, StringUtils.strNotNull(bean.getNonRecordProd()));//非报安品
        helper.setGone(R.id.tv_bap, StringUtils.strNotNull(bean.getRecordProd()));//报安品
        helper.setGone(R.id.tv_dtj, StringUtils.strNotNull(bean.getToday()));
        helper.setGone(R.id.tv_ccd, StringUtils.strNotNull(bean.getNextMorning()));//次晨达
        helper.setGone(R.id.tv_crd, StringUtils.strNotNull(bean.getNestDay()));//次日达
        helper.setGone(R.id.tv_grd, StringUtils.strNotNull(bean.getTwoDay()));//隔日达
        helper.setGone(R.id.tv_srd, StringUtils.strNotNull(bean.getThreeDay()));//三日达
        helper.setGone(R.id.tv_shsm, StringUtils.strNotNull(bean.getDeliveryHome()));//送货上门
        helper.setGone(R.id.tv_qsmqs, StringUtils.strNotNull(bean.getSignCode()));//签收码签收
        helper.setGone(R.id.tv_fdsd, StringUtils.strNotNull(bean.getSite()));
        helper.setGone(R.id.tv_dmsk, StringUtils.strNotNull(bean.getFaceToFacePay()));//当面收款
        helper.setGone(R.id.tv_pzqs, StringUtils.strNotNull(bean.getPhotoSign()));//拍照签收
        helper.setGone(R.id.tv_pzhc, StringUtils.strNotNull(bean.getPhotoBack()));//拍照回仓
        helper.setGone(R.id.tv_jtg, StringUtils.strNotNull(bean.getForbidCabinet()));//禁投柜
        helper.setGone(R.id.tv_qdhj, StringUtils.strNotNull(bean.getSignSendBack()));//签单回寄
        helper.setGone(R.id.tv_fkdg, StringUtils.strNotNull(bean.getCabinet()));
        helper.setGone(R.id.tv_jpslbbd, StringUtils.strNotNull(bean.getOnlyListMobile()));
        helper.setGone(R.id.tv_jpslbdx, StringUtils.strNotNull(bean.getOnlyListMes()));
        LinearLayout llDshkDf = helper.getView(R.id.ll_dshk_df);
        TextView tvDshk = helper.getView(R.id.tv_dshk);
        TextView tvDshkMoney = helper.getView(R.id.tv_dshk_money);
        // Only one payment label is shown, and to-pay takes precedence. For example, topay "12"
        // with cod "30" shows 到付 and ¥ 12, and the COD amount is not displayed.
        if (StringUtils.strNotNull(bean.getTopay())) {
            llDshkDf.setVisibility(View.VISIBLE);
            tvDshk.setText("到付");
            tvDshkMoney.setText(String.format("¥ %s", bean.getTopay()));
        } else if (!StringUtils.isEmpty(bean.getCod())) {
            llDshkDf.setVisibility(View.VISIBLE);
            tvDshk.setText("代收货款");
            tvDshkMoney.setText(String.format("¥ %s", bean.getCod()));
        } else {
            llDshkDf.setVisibility(View.GONE);
        }

        LinearLayout llLjj = helper.getView(R.id.ll_ljj);
        TextView tvLjj = helper.getView(R.id.tv_ljj);
        // The return-style label is a priority chain, so only the first matching label appears. A
        // record flagged both as rejected and as changed-address shows 退回件.
        if (StringUtils.strNotNull(bean.getBack()) || StringUtils.strNotNull(bean.getRejectDeli()) || StringUtils.strNotNull(bean.getTrackNoOrder())) {
            llLjj.setVisibility(View.VISIBLE);
            tvLjj.setText("退回件");
        } else if (StringUtils.strNotNull(bean.getChangeAddr())) {
            llLjj.setVisibility(View.VISIBLE);
            tvLjj.setText("改地址件");
        } else if (StringUtils.strNotNull(bean.getOutletsSusp())) {
            tvLjj.setText("网点暂停");
            llLjj.setVisibility(View.VISIBLE);
        } else if (StringUtils.strNotNull(bean.getInterceptNoBack())) {
            tvLjj.setText("拦截不退回");
            llLjj.setVisibility(View.VISIBLE);
        } else {
            llLjj.setVisibility(View.GONE);
        }

        LinearLayout llFreezer = helper.getView(R.id.ll_freezer);
        TextView tvFreezerCode = helper.getView(R.id.tv_freezerCode);
        TextView tvLl = helper.getView(R.id.tv_ll);
        // A cold-chain record with at least one of freezer code or fetch code shows the freezer
        // row, and both values go into one formatted string.
        if (StringUtils.equals("1", bean.getColdChain()) && (!StringUtils.isEmpty(bean.getFreezerCode()) || !StringUtils.isEmpty(bean.getFreezerFetchCode()))) {
            llFreezer.setVisibility(View.VISIBLE);
            tvFreezerCode.setText(String.format("柜号%s 取件码%s", null == bean.getFreezerCode() ? "" : bean.getFreezerCode(), null == bean.getFreezerFetchCode() ? "" : bean.getFreezerFetchCode()));
        } else if (StringUtils.equals("1", bean.getColdChain())) {
            llFreezer.setVisibility(View.GONE);
            tvLl.setVisibility(View.VISIBLE);
        } else {
            llFreezer.setVisibility(View.GONE);
            tvLl.setVisibility(View.GONE);
        }
        // These calls only register the call and SMS icons with the adapter. What happens on click
        // is decided by the item-child click listener set by the adapter's owner.
        helper.addOnClickListener(R.id.iv_call);
        helper.addOnClickListener(R.id.iv_sms);
    }
}
