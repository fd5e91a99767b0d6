/*
 * Binds each third-party sign-in record to one row of the item_has_sign_list_inter layout: waybill
 * number, brand name with time since in-scan, stock-out state, a call icon picked from
 * do-not-disturb and compliance flags, recipient, phone, service tags, payment, return and
 * cold-chain blocks. The brand name comes from the ThridBrandDao passed in, and the eye icon asks
 * ShowMarkManager for the unmasked phone and name. Query results are written back into the row's
 * bean and the row is bound again, so convert then draws what the query stored. Call and SMS taps
 * go to the adapter's child-click listener.
 */
package com.prisalin.ralvodex.function.newsign.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ThirdBrandModel;
import com.prisalin.ralvodex.common.db.ThridBrandDao;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper;
import com.prisalin.ralvodex.function.newsign.net.ThreeSignDataRes;
import com.prisalin.ralvodex.function.newsign.rebuild.PrivateResultsCallBack;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.ShowMarkManager;

import java.util.List;

/**
 * 第三方签收列表 adapter
 */
public class ThreeSignAdapter extends BaseQuickAdapter<ThreeSignDataRes.Response.DataBean.ContentBean, BaseViewHolder> {
    /**
     * Queried on every bind to turn the bean's brand code into a display name; convert calls it
     * directly, so it must not be null.
     */
    private ThridBrandDao thridBrandDao;
    /**
     * One manager per adapter, shared by every row's eye-icon query.
     */
    private ShowMarkManager showMarkManager;
    /**
     * Read once at construction and passed to every eye query, so a later change of user is not
     * seen by this adapter.
     */
    private UserInfo userInfo;
    public ThreeSignAdapter(List<ThreeSignDataRes.Response.DataBean.ContentBean> dataList,ThridBrandDao thridBrandDao) {
        super(R.layout.item_has_sign_list_inter, dataList);
        this.thridBrandDao = thridBrandDao;
        showMarkManager = new ShowMarkManager();
        userInfo = CommonUtil.getCurrentUser();
    }


    /**
     * Runs for every row the list binds, recycled rows included, which is why most blocks below
     * also set their view in the else branch; otherwise a reused row would keep the previous
     * waybill's icon, label or block.
     */
    @Override
    protected void convert(BaseViewHolder helper, ThreeSignDataRes.Response.DataBean.ContentBean bean) {
        //运单号
        helper.setText(R.id.tv_sign_no, SignCheckHelper.formatMailno(bean.getWaybillNo()));
        //第三方入库时间
        TextView mTvSignType = helper.getView(R.id.tv_sign_type);
        // Time since the third-party in-scan: the scan time becomes a timestamp that dealHasInTime
        // subtracts from the current clock.
        String inTime = dealHasInTime(DateFormatUtils.dateToStamp(bean.getThirdIScanTm()));
        // An unknown brand code gives no model, and the row then shows the literal "其他" before the
        // same elapsed time.
        ThirdBrandModel thirdBrandModel = thridBrandDao.queryBrandByCode(bean.getThirdSiteBraNo());
        if(CommonUtil.notNull(thirdBrandModel)){
            mTvSignType.setText(String.format("%s  %s", thirdBrandModel.getExternalName(),inTime)) ;
        }else{
            mTvSignType.setText(String.format("%s  %s", "其他",inTime));
        }

        //出库状态
        TextView mTvOutStockTime = helper.getView(R.id.tv_sign_time);
        // Only the value "2" counts as out of stock and is drawn grey; any other value, empty or
        // null included, shows not out of stock in blue.
        if(StringUtils.equals("2",bean.getThirdSignFlg())){
            mTvOutStockTime.setText("已出库");
            mTvOutStockTime.setTextColor(Color.parseColor("#999999"));
        }else{
            mTvOutStockTime.setText("未出库");
            mTvOutStockTime.setTextColor(Color.parseColor("#0483FF"));
        }

        ImageView ivPhoneCall = helper.getView(R.id.iv_call);
        // Branches are tried in order, so do-not-disturb wins over the before-number checks.
        // Example: do-not-disturb "1" with compliance "0" or empty gives the blocked tag, with "1"
        // the callable one; without do-not-disturb, a non-empty before-number with compliance "1"
        // gives iv_call_pqdl, with "0" or empty iv_call_pqdl_n; anything else gets the plain call
        // icon.
        if (StringUtils.equals("1",bean.getMobileNotDistrub())&&(StringUtils.isEmpty(bean.getMobileCompli()) || StringUtils.equals("0",bean.getMobileCompli()))) {
            //免打扰，禁止拨打
            ivPhoneCall.setImageResource(R.drawable.iv_mobile_not_disturb_tag);
        } else if(StringUtils.equals("1",bean.getMobileNotDistrub())&&StringUtils.equals("1",bean.getMobileCompli())){
            //免打扰，可拨打
            ivPhoneCall.setImageResource(R.drawable.iv_mobile_not_disturb_tag_h);
        }else if(!StringUtils.isEmpty(bean.getMoblieBefore())&&StringUtils.equals("1",bean.getMobileCompli())){
            //支持拨打平权电话
            ivPhoneCall.setImageResource(R.drawable.iv_call_pqdl);
        }else if(!StringUtils.isEmpty(bean.getMoblieBefore())&&StringUtils.equals("0",bean.getMobileCompli())){
            //禁止拨打平权电话
            ivPhoneCall.setImageResource(R.drawable.iv_call_pqdl_n);
        }else if(!StringUtils.isEmpty(bean.getMoblieBefore())&&StringUtils.isEmpty(bean.getMobileCompli())){
            //未开启拨打平权电话
            ivPhoneCall.setImageResource(R.drawable.iv_call_pqdl_n);
        }else{
            //普通拨打电话
            ivPhoneCall.setImageResource(R.drawable.icon_not_sign_call_phone);
        }
        //收件人
        TextView signNameView = helper.getView(R.id.tv_sign_name);
        signNameView.setText(CommonUtil.notNull(bean.getRecName()) ? bean.getRecName() : "未知收件人");
        //收件人地址
        helper.setText(R.id.tv_has_sign_address, CommonUtil.notNull(bean.getRecAddr()) ? bean.getRecAddr() : "未知收件人地址");
        //电话
        TextView phoneView = helper.getView(R.id.tv_sign_phone);
        //眼睛
        ImageView eyeView = helper.getView(R.id.iv_eye);
        // With a virtual number the eye is hidden, as the phone line below shows that number;
        // otherwise the icon shows whether this bean's unmasked data was already fetched.
        if (CommonUtil.notNull(bean.getVirtualNo())) {
            eyeView.setVisibility(View.GONE);
        }else {
            eyeView.setVisibility(View.VISIBLE);
            if (bean.isPrivateResults()) {
                //更改眼睛图片
                eyeView.setImageResource(R.drawable.icon_show_eye_sign);
            } else {
                //更改眼睛图片
                eyeView.setImageResource(R.drawable.icon_hide_eye_sign);
            }
        }
        // The listener keeps this bind's bean and views. A row already revealed only gets a toast;
        // otherwise the query runs if the network is up.
        eyeView.setOnClickListener(v -> {
            if (bean.isPrivateResults()) {
                UIUtils.showToastSafe("已查出结果");
            } else {
                //查询
                if(!NetWorkUtil.isNetworkConnected(mContext)){
                    UIUtils.showToastSafe("无网络，请检查网络后重试");
                }else{
                    showMarkManager.query(bean.getWaybillNo(), userInfo, new PrivateResultsCallBack() {
                        @Override
                        public void privateResultsCallBack(String phone, String name) {
                            // Both values empty counts as a failed query, and the flag stays false
                            // so the eye can be tapped again. When only one value comes back, the
                            // missing one is stored in the bean as an empty string.
                            if (StringUtils.isEmpty(phone) && StringUtils.isEmpty(name)) {
                                UIUtils.showToastSafe("查询失败，请稍后重试");
                                bean.setPrivateResults(false);
                            } else if (StringUtils.isEmpty(phone) && !StringUtils.isEmpty(name)) {
                                signNameView.setText(name);
                                //更改眼睛图片
                                eyeView.setImageResource(R.drawable.icon_show_eye_sign);
                                bean.setPrivateResults(true);
                                bean.setRecName(name);
                                bean.setMobile("");
                            } else if (!StringUtils.isEmpty(phone) && StringUtils.isEmpty(name)) {
                                phoneView.setVisibility(View.VISIBLE);
                                phoneView.setText(phone);
                                signNameView.setText("");
                                //更改眼睛图片
                                eyeView.setImageResource(R.drawable.icon_show_eye_sign);
                                bean.setPrivateResults(true);
                                bean.setRecName("");
                                bean.setMobile(phone);
                            } else {
                                phoneView.setVisibility(View.VISIBLE);
                                phoneView.setText(phone);
                                signNameView.setText(name);
                                //更改眼睛图片
                                eyeView.setImageResource(R.drawable.icon_show_eye_sign);
                                bean.setPrivateResults(true);
                                bean.setRecName(name);
                                bean.setMobile(phone);
                            }
                            // Puts the bean back at its own position in the data and binds that
                            // row again, so convert redraws it from the stored name and phone. If
                            // the holder now shows another row, that row is bound again as well.
                            int beanPosition = getData().indexOf(bean);
                            if (beanPosition >= 0) {
                                getData().set(beanPosition, bean);
                                notifyItemChanged(beanPosition);
                            }
                            int holderPosition = helper.getAdapterPosition();
                            if (holderPosition >= 0 && holderPosition < getData().size() && holderPosition != beanPosition) {
                                notifyItemChanged(holderPosition);
                            }
                        }
                    });
                }
            }
            // Reached on every click path, whether a toast was shown or a query was started.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //电话计算
            if (CommonUtil.notNull(bean.getVirtualNo())) {
                phoneView.setVisibility(View.VISIBLE);
                phoneView.setText(bean.getVirtualNo());
            } else if (CommonUtil.notNull(bean.getMobile())) {
                phoneView.setVisibility(View.VISIBLE);
                phoneView.setText(bean.getMobile());
            } else {
                phoneView.setVisibility(View.GONE);
            }
        //标签
        helper.setGone(R.id.tv_zcw, StringUtils.strNotNull(bean.getFastExp()));
        helper.setGone(R.id.tv_ydd, StringUtils.strNotNull(bean.getPriorityArrNew()));
        helper.setGone(R.id.tv_yxz, StringUtils.strNotNull(bean.getPriorityChange()));
        helper.setGone(R.id.tv_ybd, StringUtils.strNotNull(bean.getMustArr()));
        helper.setGone(R.id.tv_ydd_plus, StringUtils.strNotNull(bean.getPriorityArr()));
        helper.setGone(R.id.tv_ybj, StringUtils.strNotNull(bean.getInsured()));
        helper.setGone(R.id.tv_qdfh, StringUtils.strNotNull(bean.getSignBack()));
        helper.setGone(R.id.tv_qdfhpz, StringUtils.strNotNull(bean.getSignBackPhoto()));
        helper.setGone(R.id.tv_ysmd, StringUtils.strNotNull(bean.getPrivacyBill()));
        helper.setGone(R.id.tv_dptp, StringUtils.strNotNull(bean.getSameMatch()));
        helper.setGone(R.id.tv_xcyzj, StringUtils.strNotNull(bean.getCountrySta()));
        helper.setGone(R.id.tv_yzzps, StringUtils.strNotNull(bean.getChangeEms()));
        helper.setGone(R.id.tv_jzp, StringUtils.strNotNull(bean.getPrecise()));
        helper.setGone(R.id.tv_jzp, StringUtils.strNotNull(bean.getPrecise()));
        helper.setGone(R.id.tv_fbap, StringUtils.strNotNull(bean.getNonRecordProd()));
        helper.setGone(R.id.tv_bap, StringUtils.strNotNull(bean.getRecordProd()));
        helper.setGone(R.id.tv_dtj, StringUtils.strNotNull(bean.getToday()));
        helper.setGone(R.id.tv_ccd, StringUtils.strNotNull(bean.getNextMorning()));
        helper.setGone(R.id.tv_crd, StringUtils.strNotNull(bean.getNestDay()));
        helper.setGone(R.id.tv_grd, StringUtils.strNotNull(bean.getTwoDay()));
        helper.setGone(R.id.tv_srd, StringUtils.strNotNull(bean.getThreeDay()));
        helper.setGone(R.id.tv_shsm, StringUtils.strNotNull(bean.getDeliveryHome()));
        helper.setGone(R.id.tv_qsmqs, StringUtils.strNotNull(bean.getSignCode()));
        helper.setGone(R.id.tv_fdsd, StringUtils.strNotNull(bean.getSite()));
        helper.setGone(R.id.tv_dmsk, StringUtils.strNotNull(bean.getFaceToFacePay()));
        helper.setGone(R.id.tv_pzqs, StringUtils.strNotNull(bean.getPhotoSign()));
        helper.setGone(R.id.tv_pzhc, StringUtils.strNotNull(bean.getPhotoBack()));
        helper.setGone(R.id.tv_jtg, StringUtils.strNotNull(bean.getForbidCabinet()));
        helper.setGone(R.id.tv_qdhj, StringUtils.strNotNull(bean.getSignSendBack()));
        helper.setGone(R.id.tv_fkdg, StringUtils.strNotNull(bean.getCabinet()));
        helper.setGone(R.id.tv_jpslbbd, StringUtils.strNotNull(bean.getOnlyListMobile()));
        helper.setGone(R.id.tv_jpslbdx, StringUtils.strNotNull(bean.getOnlyListMes()));
        /*******代收货款、到付布局展示***/
        LinearLayout ll_dshk_df = helper.getView(R.id.ll_dshk_df);
        TextView tv_dshk = helper.getView(R.id.tv_dshk);
        TextView tv_dshk_money = helper.getView(R.id.tv_dshk_money);
        //到付
        if(StringUtils.strNotNull(bean.getTopay())){
            ll_dshk_df.setVisibility(View.VISIBLE);
            tv_dshk.setText("到付");
            tv_dshk_money.setText(String.format("¥ %s",bean.getTopay()));
        }else if (!StringUtils.isEmpty(bean.getCod())) {
            //代收货款
            ll_dshk_df.setVisibility(View.VISIBLE);
            tv_dshk.setText("代收货款");
            tv_dshk_money.setText(String.format("¥ %s",bean.getCod()));
        }else{
            ll_dshk_df.setVisibility(View.GONE);
        }
        /*******退回件,改地址件,网点暂停，拦截不退回布局展示***/
        LinearLayout ll_ljj = helper.getView(R.id.ll_ljj);
        TextView tv_ljj = helper.getView(R.id.tv_ljj);
        // At most one label, by priority: any of back, reject-delivery or track-no-order makes a
        // return piece; then address change, then outlet suspension, then intercept without
        // return; with none the block is hidden.
        if(StringUtils.strNotNull(bean.getBack())||StringUtils.strNotNull(bean.getRejectDeli())||StringUtils.strNotNull(bean.getTrackNoOrder())){
            //退回件
            ll_ljj.setVisibility(View.VISIBLE);
            tv_ljj.setText("退回件");
        }else{
            if(StringUtils.strNotNull(bean.getChangeAddr())){
                //改地址件
                ll_ljj.setVisibility(View.VISIBLE);
                tv_ljj.setText("改地址件");
            }else{
                if(StringUtils.strNotNull(bean.getOutletsSusp())){
                    //网点暂停件
                    tv_ljj.setText("网点暂停");
                    ll_ljj.setVisibility(View.VISIBLE);
                }else if(StringUtils.strNotNull(bean.getInterceptNoBack())){
                    //拦截不退回
                    tv_ljj.setText("拦截不退回");
                    ll_ljj.setVisibility(View.VISIBLE);
                }else{
                    ll_ljj.setVisibility(View.GONE);
                }
            }
        }

        /*****冷链柜*****/
        LinearLayout ll_freezer = helper.getView(R.id.ll_freezer);
        TextView tv_freezerCode = helper.getView(R.id.tv_freezerCode);
        TextView tv_ll = helper.getView(R.id.tv_ll);
        // Cold-chain flag "1" with either a cabinet code or a fetch code fills the cabinet line
        // with both values; flag "1" with neither only shows tv_ll; any other flag hides both
        // views.
        if(StringUtils.equals("1",bean.getColdChain())&&(!StringUtils.isEmpty(bean.getFreezerCode())||!StringUtils.isEmpty(bean.getFreezerFetchCode()))){
            //柜号和取件码
            ll_freezer.setVisibility(View.VISIBLE);
            tv_freezerCode.setText(String.format("柜号%s 取件码%s",null == bean.getFreezerCode() ? "" : bean.getFreezerCode(), null == bean.getFreezerFetchCode() ? "" : bean.getFreezerFetchCode()));
        }else if(StringUtils.equals("1",bean.getColdChain())){
            ll_freezer.setVisibility(View.GONE);
            tv_ll.setVisibility(View.VISIBLE);
        }else{
            ll_freezer.setVisibility(View.GONE);
            tv_ll.setVisibility(View.GONE);
        }
        //添加点击事件
        helper.addOnClickListener(R.id.iv_call);
        helper.addOnClickListener(R.id.iv_sms);
    }

    /*
     * 计算入库至今的时长
     */
    private String dealHasInTime(long previousTime) {
        // Passes the milliseconds between now and previousTime to DateUtil.formatDMS; an in-scan
        // one hour ago gives 3,600,000.
        return DateUtil.formatDMS(System.currentTimeMillis() - previousTime);
    }

}
