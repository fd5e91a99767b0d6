/*
 * Fills each row of the signed-parcel list from one ContentBean, and the base adapter calls
 * convert once per visible row. It sets the waybill, signer, time, recipient, phone, service tags,
 * payment line, return-type label and cold-chain line. Each branch sets every view it touches to
 * visible or gone, so recycled rows carry no stale state. The eye icon runs a per-item lookup
 * through ShowMarkManager. The callback writes the returned name and phone into the row's views
 * and the item, then asks the adapter to rebind that row. Call and SMS icon taps go to the base
 * adapter's child-click listener.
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
import com.prisalin.ralvodex.function.newsign.net.HasSignDataRes;
import com.prisalin.ralvodex.function.newsign.rebuild.PrivateResultsCallBack;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.ShowMarkManager;

import java.util.List;

/**
 * 已签收快件列表适配器
 */
public class HasSignForListAdapter extends
        BaseQuickAdapter<HasSignDataRes.Response.DataBean.ContentBean, BaseViewHolder> {

    /**
     * One manager serves every row's lookup.
     */
    private ShowMarkManager showMarkManager = new ShowMarkManager();
    /**
     * Read once when the adapter is built; the same user is sent with every later lookup.
     */
    private UserInfo userInfo = CommonUtil.getCurrentUser();


    /**
     * The base adapter keeps the list and inflates item_has_sign_list_inter for each row.
     */
    public HasSignForListAdapter(List<HasSignDataRes.Response.DataBean.ContentBean> datas) {
        super(R.layout.item_has_sign_list_inter, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, HasSignDataRes.Response.DataBean.ContentBean item) {
        helper.setText(R.id.tv_sign_no, SignCheckHelper.formatMailno(item.getWaybillNo()));
        helper.setText(R.id.tv_sign_type, String.format("签收人：%s", item.getSignUser()));
        helper.setText(R.id.tv_sign_time, DateFormatUtils.formatDateStrToday(item.getSignScanTm()));
        TextView tvSignName = helper.getView(R.id.tv_sign_name);
        // An empty recipient name or address shows a placeholder label instead.
        tvSignName.setText(CommonUtil.notNull(item.getRecName()) ? item.getRecName() : "未知收件人");
        helper.setText(R.id.tv_has_sign_address, CommonUtil.notNull(item.getRecAddr()) ? item.getRecAddr() : "未知收件人地址");
        TextView tvSignPhone = helper.getView(R.id.tv_sign_phone);
        ImageView ivEye = helper.getView(R.id.iv_eye);
        // The call icon follows the first matching rule. A do-not-disturb flag of "1" gives the
        // plain tag when compliance is empty or "0", and the highlighted tag when it is "1".
        // Otherwise a non-empty MoblieBefore gives one icon for compliance "1" and another for "0"
        // or empty. Everything else, including MoblieBefore with any other compliance value, gets
        // the default call icon.
        ImageView ivCall = helper.getView(R.id.iv_call);

        // 手机勿扰标识展示规则
        if (StringUtils.equals("1", item.getMobileNotDistrub())
            && (StringUtils.isEmpty(item.getMobileCompli()) || StringUtils.equals("0", item.getMobileCompli()))) {
            ivCall.setImageResource(R.drawable.iv_mobile_not_disturb_tag);
        } else if (StringUtils.equals("1", item.getMobileNotDistrub())
            && StringUtils.equals("1", item.getMobileCompli())) {
            ivCall.setImageResource(R.drawable.iv_mobile_not_disturb_tag_h);
        } else if (!StringUtils.isEmpty(item.getMoblieBefore()) && StringUtils.equals("1", item.getMobileCompli())) {
            ivCall.setImageResource(R.drawable.iv_call_pqdl);
        } else if (!StringUtils.isEmpty(item.getMoblieBefore()) && StringUtils.equals("0", item.getMobileCompli())) {
            ivCall.setImageResource(R.drawable.iv_call_pqdl_n);
        } else if (!StringUtils.isEmpty(item.getMoblieBefore()) && StringUtils.isEmpty(item.getMobileCompli())) {
            ivCall.setImageResource(R.drawable.iv_call_pqdl_n);
        } else {
            ivCall.setImageResource(R.drawable.icon_not_sign_call_phone);
        }

        // With a virtual number the eye is hidden. Otherwise it shows the open icon once this
        // item's lookup has succeeded, and the closed icon before that.
        if (CommonUtil.notNull(item.getVirtualNo())) {
            ivEye.setVisibility(View.GONE);
        } else {
            ivEye.setVisibility(View.VISIBLE);
            if (item.isPrivateResults()) {
                ivEye.setImageResource(R.drawable.icon_show_eye_sign);
            } else {
                ivEye.setImageResource(R.drawable.icon_hide_eye_sign);
            }
        }

        // The lambda captures this row's views and holder so the lookup result can be drawn
        // straight into them.
        ivEye.setOnClickListener(v -> {
            onEyeClick(item, tvSignName, ivEye, tvSignPhone, helper, v);
        });

        // A virtual number takes precedence over the mobile; with neither, the phone line is
        // hidden.
        if (CommonUtil.notNull(item.getVirtualNo())) {
            tvSignPhone.setVisibility(View.VISIBLE);
            tvSignPhone.setText(item.getVirtualNo());
        } else if (CommonUtil.notNull(item.getMobile())) {
            tvSignPhone.setVisibility(View.VISIBLE);
            tvSignPhone.setText(item.getMobile());
        } else {
            tvSignPhone.setVisibility(View.GONE);
        }
        // setGone shows each tag when its field is non-empty and hides it otherwise, so every tag
        // is reset on each bind.
        helper.setGone(R.id.tv_zcw, StringUtils.strNotNull(item.getFastExp()));
        helper.setGone(R.id.tv_ydd, StringUtils.strNotNull(item.getPriorityArrNew()));
        helper.setGone(R.id.tv_yxz, StringUtils.strNotNull(item.getPriorityChange()));
        helper.setGone(R.id.tv_ybd, StringUtils.strNotNull(item.getMustArr()));
        helper.setGone(R.id.tv_ydd_plus, StringUtils.strNotNull(item.getPriorityArr()));
        helper.setGone(R.id.tv_ybj, StringUtils.strNotNull(item.getInsured()));
        helper.setGone(R.id.tv_qdfh, StringUtils.strNotNull(item.getSignBack()));
        helper.setGone(R.id.tv_qdfhpz, StringUtils.strNotNull(item.getSignBackPhoto()));
        helper.setGone(R.id.tv_ysmd, StringUtils.strNotNull(item.getPrivacyBill()));
        helper.setGone(R.id.tv_dptp, StringUtils.strNotNull(item.getSameMatch()));
        helper.setGone(R.id.tv_xcyzj, StringUtils.strNotNull(item.getCountrySta()));
        helper.setGone(R.id.tv_yzzps, StringUtils.strNotNull(item.getChangeEms()));
        helper.setGone(R.id.tv_jzp, StringUtils.strNotNull(item.getPrecise()));
        helper.setGone(R.id.tv_jzp, StringUtils.strNotNull(item.getPrecise()));
        helper.setGone(R.id.tv_fbap, StringUtils.strNotNull(item.getNonRecordProd()));
        helper.setGone(R.id.tv_bap, StringUtils.strNotNull(item.getRecordProd()));
        helper.setGone(R.id.tv_dtj, StringUtils.strNotNull(item.getToday()));
        helper.setGone(R.id.tv_ccd, StringUtils.strNotNull(item.getNextMorning()));
        helper.setGone(R.id.tv_crd, StringUtils.strNotNull(item.getNestDay()));
        helper.setGone(R.id.tv_grd, StringUtils.strNotNull(item.getTwoDay()));
        helper.setGone(R.id.tv_srd, StringUtils.strNotNull(item.getThreeDay()));
        helper.setGone(R.id.tv_shsm, StringUtils.strNotNull(item.getDeliveryHome()));
        helper.setGone(R.id.tv_qsmqs, StringUtils.strNotNull(item.getSignCode()));
        helper.setGone(R.id.tv_fdsd, StringUtils.strNotNull(item.getSite()));
        helper.setGone(R.id.tv_dmsk, StringUtils.strNotNull(item.getFaceToFacePay()));
        helper.setGone(R.id.tv_pzqs, StringUtils.strNotNull(item.getPhotoSign()));
        helper.setGone(R.id.tv_pzhc, StringUtils.strNotNull(item.getPhotoBack()));
        helper.setGone(R.id.tv_jtg, StringUtils.strNotNull(item.getForbidCabinet()));
        helper.setGone(R.id.tv_qdhj, StringUtils.strNotNull(item.getSignSendBack()));
        helper.setGone(R.id.tv_fkdg, StringUtils.strNotNull(item.getCabinet()));
        helper.setGone(R.id.tv_jpslbbd, StringUtils.strNotNull(item.getOnlyListMobile()));
        helper.setGone(R.id.tv_jpslbdx, StringUtils.strNotNull(item.getOnlyListMes()));

        LinearLayout llDshkDf = helper.getView(R.id.ll_dshk_df);
        TextView tvDshk = helper.getView(R.id.tv_dshk);
        TextView tvDshkMoney = helper.getView(R.id.tv_dshk_money);
        // To-pay is checked before cash on delivery, so only one amount ever shows, e.g. topay
        // "12" gives the to-pay label and "¥ 12".
        if (StringUtils.strNotNull(item.getTopay())) {
            llDshkDf.setVisibility(View.VISIBLE);
            tvDshk.setText("到付");
            tvDshkMoney.setText(String.format("¥ %s", item.getTopay()));
        } else if (!StringUtils.isEmpty(item.getCod())) {
            llDshkDf.setVisibility(View.VISIBLE);
            tvDshk.setText("代收货款");
            tvDshkMoney.setText(String.format("¥ %s", item.getCod()));
        } else {
            llDshkDf.setVisibility(View.GONE);
        }

        // After return parcels, the order is address change, then outlet suspended, then intercept
        // without return. Only one label is shown, and with none of these flags the line is
        // hidden.
        LinearLayout llLjj = helper.getView(R.id.ll_ljj);
        TextView tvLjj = helper.getView(R.id.tv_ljj);
        /*
          只要是退回件就优先展示退回件标签，其他标签忽略
         */
        if(StringUtils.strNotNull(item.getBack())
            || StringUtils.strNotNull(item.getRejectDeli())
            || StringUtils.strNotNull(item.getTrackNoOrder())){
            llLjj.setVisibility(View.VISIBLE);
            tvLjj.setText("退回件");
        }else if(StringUtils.strNotNull(item.getChangeAddr())){
            llLjj.setVisibility(View.VISIBLE);
            tvLjj.setText("改地址件");
        } else if(StringUtils.strNotNull(item.getOutletsSusp())){
            tvLjj.setText("网点暂停");
            llLjj.setVisibility(View.VISIBLE);
        }else if(StringUtils.strNotNull(item.getInterceptNoBack())){
            tvLjj.setText("拦截不退回");
            llLjj.setVisibility(View.VISIBLE);
        }else {
            llLjj.setVisibility(View.GONE);
        }

        LinearLayout llFreezer = helper.getView(R.id.ll_freezer);
        TextView tvFreezerCode = helper.getView(R.id.tv_freezerCode);
        TextView tvLl = helper.getView(R.id.tv_ll);
        // Cold chain "1" with a freezer or fetch code shows the freezer line. Cold chain "1"
        // without either makes tvLl visible and hides the freezer line. Any other value hides both.
        if (StringUtils.equals("1", item.getColdChain())
                && (!StringUtils.isEmpty(item.getFreezerCode()) || !StringUtils.isEmpty(item.getFreezerFetchCode()))) {
            llFreezer.setVisibility(View.VISIBLE);
            tvFreezerCode.setText(String.format("柜号%s 取件码%s", null == item.getFreezerCode() ? "" : item.getFreezerCode(), null == item.getFreezerFetchCode() ? "" : item.getFreezerFetchCode()));
        } else if (StringUtils.equals("1", item.getColdChain())) {
            llFreezer.setVisibility(View.GONE);
            tvLl.setVisibility(View.VISIBLE);
        } else {
            llFreezer.setVisibility(View.GONE);
            tvLl.setVisibility(View.GONE);
        }

        // Registers these icons with the base adapter's child-click handling, so the hosting
        // screen reacts to call and SMS taps.
        helper.addOnClickListener(R.id.iv_call);
        helper.addOnClickListener(R.id.iv_sms);
    }

    /**
     * Performs the private lookup at most once per item. After a success, isPrivateResults is true
     * and later taps only toast. A failed lookup leaves it false so the user can tap again.
     */
    public void onEyeClick(HasSignDataRes.Response.DataBean.ContentBean item, TextView tvSignName,
                           ImageView ivEye, TextView tvSignPhone, BaseViewHolder helper, View v) {
        if (item.isPrivateResults()) {
            UIUtils.showToastSafe("已查出结果");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // mContext comes from the base adapter; without a network no lookup is sent.
        if (!NetWorkUtil.isNetworkConnected(mContext)) {
            UIUtils.showToastSafe("无网络，请检查网络后重试");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The callback decides the outcome from which of phone and name came back empty.
        showMarkManager.query(item.getWaybillNo(), userInfo, new PrivateResultsCallBack() {
            @Override
            public void privateResultsCallBack(String phone, String name) {
                // Both empty counts as failure, and the flag stays false.
                if (StringUtils.isEmpty(phone) && StringUtils.isEmpty(name)) {
                    UIUtils.showToastSafe("查询失败，请稍后重试");
                    item.setPrivateResults(false);
                } else if (StringUtils.isEmpty(phone) && !StringUtils.isEmpty(name)) {
                    tvSignName.setText(name);
                    ivEye.setImageResource(R.drawable.icon_show_eye_sign);
                    item.setPrivateResults(true);
                    item.setRecName(name);
                    item.setMobile("");
                } else if (!StringUtils.isEmpty(phone) && StringUtils.isEmpty(name)) {
                    tvSignPhone.setVisibility(View.VISIBLE);
                    tvSignPhone.setText(phone);
                    tvSignName.setText("");
                    ivEye.setImageResource(R.drawable.icon_show_eye_sign);
                    item.setPrivateResults(true);
                    item.setRecName("");
                    item.setMobile(phone);
                } else {
                    tvSignPhone.setVisibility(View.VISIBLE);
                    tvSignPhone.setText(phone);
                    tvSignName.setText(name);
                    ivEye.setImageResource(R.drawable.icon_show_eye_sign);
                    item.setPrivateResults(true);
                    item.setRecName(name);
                    item.setMobile(phone);
                }
                // By callback time the holder may be recycled or bound to another item, so the
                // item's own position is looked up and that row is rebound from the updated
                // fields. If the holder now shows a different row, that row is rebound too.
                int position = getData().indexOf(item);
                if (position >= 0) {
                    notifyItemChanged(position);
                }
                int current = helper.getAdapterPosition();
                if (current >= 0 && current != position) {
                    notifyItemChanged(current);
                }
            }
        });
        // Tracking runs once query returns, independent of which branch the callback takes.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
