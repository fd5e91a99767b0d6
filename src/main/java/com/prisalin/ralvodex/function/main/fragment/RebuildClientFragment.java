/*
 * Builds the customer-hub screen: a set of tiles that each open either a native screen or a
 * server-supplied web page, plus count badges filled from a customer-count request. initView binds
 * the views and registers for EventBus. initData loads the current user, asks GetH5UrlManager for
 * the page links (delivered to getH5UrlSuccess into idData) and fires the count request. Tiles
 * that need a link do nothing until idData has arrived. A "home_client" event repeats both
 * requests, and onDestroy unregisters from EventBus.
 */
package com.prisalin.ralvodex.function.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.mine.activity.RebuildPublicHtmlActivity;
import com.prisalin.ralvodex.function.myClient.activity.MarkClinetActivity;
import com.prisalin.ralvodex.function.myClient.activity.MyFansClientActivity;
import com.prisalin.ralvodex.function.myClient.bean.ClientInfo;
import com.prisalin.ralvodex.function.myClient.net.GetCustomerBackManager;
import com.prisalin.ralvodex.function.weixin.net.GetCustomerCountReq;
import com.prisalin.ralvodex.function.weixin.net.GetCustomerCountRes;
import com.prisalin.ralvodex.function.weixin.net.RebuildGetHtmlUrlRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>功能描述：我的客户</p>
 */
public class RebuildClientFragment extends BaseVisibilityFragment implements View.OnClickListener, GetH5UrlManager.getH5UrlListener {

    private List<ClientInfo> mList = new ArrayList<>();
    //合作协议
    private RelativeLayout rl_agreement_code;
    //合作协议右上角
    private TextView protocol_count;
    /**
     * Badge on the agreement tile showing the pending-signature count; hidden when that count is
     * empty or not positive.
     */
    private TextView protocol_right_count;

    //网点推荐
    private RelativeLayout rl_fans_code;
    //网点推荐右上角
    private TextView fans_count;
    //最新报价
    private RelativeLayout rl_quote;
    //微信名片
    private RelativeLayout rl_business_card;
    //我的客户
    private RelativeLayout rl_customer_address;
    //账单管理
    private RelativeLayout rl_bill;
    //客户标签
    private RelativeLayout rl_label;
    private GetCustomerBackManager mGetCustomerBackManager;
    //合作协议区域
    private LinearLayout ll_protocol;
    //网点推荐区域
    private LinearLayout ll_fans;
    /**
     * First-use guide image; shown until the user taps it once, which records isFirstCustomer in
     * preferences.
     */
    private ImageView iv_guide;
    /**
     * Current user, set in initData; getCustomerCount reads it, so the count request must not run
     * before initData.
     */
    private UserInfo mUserInfo;
    private LinearLayout ll_customer;
    private LinearLayout ll_prospective_customer;
    private TextView tv_prospective_customer_count;


    @Override
    protected void initView(View mainView) {
        // 注册EventBus事件
        EventBus.getDefault().register(this);
        rl_agreement_code = (RelativeLayout) mainView.findViewById(R.id.rl_agreement_code);
        rl_fans_code = (RelativeLayout) mainView.findViewById(R.id.rl_fans_code);
        rl_business_card = (RelativeLayout) mainView.findViewById(R.id.rl_business_card);
        rl_bill = (RelativeLayout) mainView.findViewById(R.id.rl_bill);
        rl_quote = (RelativeLayout) mainView.findViewById(R.id.rl_quote);
        rl_label = (RelativeLayout) mainView.findViewById(R.id.rl_label);
        rl_customer_address = (RelativeLayout) mainView.findViewById(R.id.rl_customer_address);
        protocol_count = (TextView) mainView.findViewById(R.id.protocol_count);
        protocol_right_count = mainView.findViewById(R.id.protocol_right_count);
        fans_count = mainView.findViewById(R.id.fans_count);
        ll_protocol = mainView.findViewById(R.id.ll_protocol);
        ll_fans = mainView.findViewById(R.id.ll_fans);
        iv_guide = mainView.findViewById(R.id.iv_guide);
        ll_customer = mainView.findViewById(R.id.ll_customer);
        ll_prospective_customer = mainView.findViewById(R.id.ll_prospective_customer);
        tv_prospective_customer_count = mainView.findViewById(R.id.tv_prospective_customer_count);

        ll_protocol.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        rl_agreement_code.setOnClickListener(this);
        rl_fans_code.setOnClickListener(this);
        rl_business_card.setOnClickListener(this);
        rl_bill.setOnClickListener(this);
        rl_quote.setOnClickListener(this);
        rl_label.setOnClickListener(this);
        rl_customer_address.setOnClickListener(this);
        iv_guide.setOnClickListener(this);
        ll_prospective_customer.setOnClickListener(this);

        // The guide shows only while isFirstCustomer is unset or false; ll_customer loses
        // focusability while the guide is up and gets it back when the guide is tapped.
        if (!SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.isFirstCustomer, false)) {
            iv_guide.setVisibility(View.VISIBLE);
            ll_customer.setFocusable(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Tracking hooks wrap the whole switch: enter here, then end and click report after it,
        // for every id including unmatched ones.
        MethodInfo.onClickEventEnter(view, RebuildClientFragment.class);
        switch (view.getId()) {
            case R.id.iv_guide:
                // Persisting true before hiding means the guide stays hidden on later launches,
                // not just for this view.
                SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.isFirstCustomer, true);
                iv_guide.setVisibility(View.GONE);
                ll_customer.setFocusable(true);
                break;
            case R.id.ll_protocol:
                // Each link tile is guarded on idData: until getH5UrlSuccess has run, a tap
                // silently does nothing, while a null or empty URL inside idData is reported by
                // goRebuildH5 with a toast.
                if (CommonUtil.notNull(idData)) {
                    // Agreement pages pass flag -1, most link pages 0, and only the business card
                    // passes 1, the one value goRebuildH5 treats specially.
                    goRebuildH5(idData.getRALVODEX_AGREEMENT_CUSTOMER_H5_URL(), -1);
                }
                break;
            case R.id.ll_fans:
                //粉丝列表
                if (CommonUtil.notNull(idData)) {
                    goRebuildH5(idData.getFAN_CUSTOMERS_URL(), 0);
                }
                break;
            case R.id.rl_agreement_code:
                //合作协议二维码
                if (CommonUtil.notNull(idData)) {
                    goRebuildH5(idData.getRALVODEX_AGREEMENT_CUSTOMER_QRCODE_URL(), -1);
                }
                break;
            case R.id.rl_fans_code:
                //网点推荐
                if (CommonUtil.notNull(idData)) {
                    goRebuildH5(idData.getFAN_CUSTOMERS_QRCODE_URL(), 0);
                }
                break;
            case R.id.ll_prospective_customer:
                //潜在客户
                if (CommonUtil.notNull(idData)) {
                    goRebuildH5(idData.getPOTENTIAL_CUSTOMERS_URL(), 0);
                }
                break;
            case R.id.rl_quote:
                //最新报价 flag为0
                if (CommonUtil.notNull(idData)) {
                    goRebuildH5(idData.getOFFER_LIST_URL(), 0);
                }
                break;
            case R.id.rl_business_card:
                //微信名片 flag为1
                if (CommonUtil.notNull(idData)) {
                    goRebuildH5(idData.getEXCLUSIVE_CARD_URL(), 1);
                }
                break;
            case R.id.rl_customer_address:
                //我的客户，不用请求h5
                MobclickAgent.onEvent(context, "myclient_activeclient_sum");
                startActivity(new Intent(context, MyFansClientActivity.class));
                break;
            case R.id.rl_bill:
                //账单
                if (CommonUtil.notNull(idData)) {
                    goRebuildH5(idData.getCUSTOMER_BILL_URL(), 0);
                }
                break;
            case R.id.rl_label:
                // Native screen, not guarded on idData and not counted in analytics.
                startActivity(new Intent(context, MarkClinetActivity.class));
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 跳转加载H5页面
     *
     * @param url   h5链接地址
     * @param color 传给H5页面的flag
     */
    private void goRebuildH5(String url, int color) {
        // An empty URL stops here with a toast, so RebuildPublicHtmlActivity is never opened
        // without an address.
        if (StringUtils.isEmpty(url)) {
            UIUtils.showToastSafe("未获取到对应链接");
            return;
        }
        Intent intent = new Intent(context, RebuildPublicHtmlActivity.class);
        //flag为1时追加来源参数
        if (1 == color) {
            // For flag 1 the parameter is joined with & and no ? is added, e.g. a URL ending in
            // ?id=5 ends in ?id=5&from=ybxClient.
            url = url + "&from=ybxClient";
        }
        // The flag and final URL go out as the "flag" and "htmlUrl" extras; the log shows the URL
        // after any suffix was added.
        intent.putExtra("flag", color);
        LogUtils.i("url链接", url);
        intent.putExtra("htmlUrl", url);
        startActivity(intent);
    }


    @Override
    protected int layoutId() {
        return R.layout.rebuild_activity_my_client;
    }

    @Override
    protected void initData(Context context) {
        // The user must be loaded before getCustomerCount, which reads its company, employee id,
        // mobile and device number.
        mUserInfo = CommonUtil.getCurrentUser();

        // The manager is created once and reused; each getH5Url call asks again, and a success
        // lands in getH5UrlSuccess, which replaces idData.
        if (!CommonUtil.notNull(getH5UrlManager)) {
            getH5UrlManager = new GetH5UrlManager(context, this);
        }
        getH5UrlManager.getH5Url();
        getCustomerCount();
    }

    private void getCustomerCount() {
        GetCustomerCountReq request = new GetCustomerCountReq();
        GetCustomerCountReq.GetCustomerCountReqBean bean = new GetCustomerCountReq.GetCustomerCountReqBean();
        bean.setCompanyNo(mUserInfo.getCompany());
        bean.setUserNo(mUserInfo.getEmpid());
        bean.setMobile(mUserInfo.getMobile());
        bean.setDeviceNo(mUserInfo.getDev1());
        request.setData(bean);
        // Posts the bean under request code "C496"; results arrive in customerCountTask's
        // callbacks below.
        customerCountTask.sendPostJsonAsyncRequest("C496", request, true);
    }

    /**
     * Handles the count response: onTrueMsg fills the three count labels and the pending badge,
     * every other path only shows a toast.
     */
    private HttpTask<GetCustomerCountReq, GetCustomerCountRes> customerCountTask = new HttpTask<GetCustomerCountReq, GetCustomerCountRes>(context) {


        @Override
        public void onTrueMsg(GetCustomerCountReq req, GetCustomerCountRes res) {
            //校验
            if (CommonUtil.notNull(res) && res.isSuccess() && CommonUtil.notNull(res.getBody()) && res.getBody().isResult()) {
                GetCustomerCountRes.GetCustomerCountResBean.DataDTO data = res.getBody().getData();
                if (CommonUtil.notNull(data)) {
                    //合作协议数量
                    String agreementCustomerCount = data.getAgreementCustomerCount();
                    //合作协议待签约数量
                    String agreementCustomerPendingCount = data.getAgreementCustomerPendingCount();
                    //粉丝客户数量
                    String courierCustomerCount = data.getCourierCustomerCount();
                    protocol_count.setText(CommonUtil.geCount(agreementCustomerCount));
                    fans_count.setText(CommonUtil.geCount(courierCustomerCount));
                    tv_prospective_customer_count.setText(CommonUtil.geCount(data.getCourierPotentialCount()));
                    // An empty pending count hides the badge and skips storing it and posting the
                    // event.
                    if (StringUtils.isEmpty(agreementCustomerPendingCount)) {
                        protocol_right_count.setVisibility(View.GONE);
                    } else {
                        protocol_right_count.setVisibility(View.VISIBLE);
                        int notsign = Integer.parseInt(agreementCustomerPendingCount);
                        // A non-empty value is stored under NOT_PROTOCOL_COUNT and a
                        // "customerBackLog" event is posted before the badge branch, so both
                        // happen even when the count is 0.
                        SPController.getInstance().setValueint(SPController.PreferenceKeys.NOT_PROTOCOL_COUNT, notsign);
                        //发通知
                        EventBus.getDefault().post(new MessageEvent<>("customerBackLog", "customerBackLog"));
                        // Badge rules by value: 0 or less hides it; 7 gives 7/10 = 0, so the small
                        // tip_1 style shows "7"; 42 gives 4 and, being at most 99, the wide tip_2
                        // style shows "42"; 150 falls to the last branch and shows "..." in tip_2.
                        if (notsign <= 0) {
                            protocol_right_count.setVisibility(View.GONE);
                        } else if (notsign / 10 <= 0) {
                            protocol_right_count.setVisibility(View.VISIBLE);
                            protocol_right_count.setBackgroundResource(R.drawable.homecenter_tip_1);
                            protocol_right_count.setText(notsign + "");
                        } else if (notsign / 10 > 0 && notsign <= 99) {
                            protocol_right_count.setVisibility(View.VISIBLE);
                            protocol_right_count.setBackgroundResource(R.drawable.homecenter_tip_2);
                            protocol_right_count.setText(notsign + "");
                        } else {
                            protocol_right_count.setVisibility(View.VISIBLE);
                            protocol_right_count.setBackgroundResource(R.drawable.homecenter_tip_2);
                            protocol_right_count.setText("...");
                        }
                    }
                } else {
                    // Reached when the body reports success but carries no data.
                    UIUtils.showToastSafe(StringUtils.isEmpty(res.getBody().getRemark()) ? ToastTip.REQUEST_ERROR : res.getBody().getRemark());
                }
            } else {
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {
                    UIUtils.showToastSafe(StringUtils.isEmpty(res.getBody().getRemark()) ? ToastTip.REQUEST_ERROR : res.getBody().getRemark());
                } else {
                    UIUtils.showToastSafe("请求数据失败");
                }
            }
        }

        @Override
        public void onFalseMsg(GetCustomerCountReq req, GetCustomerCountRes res) {
            // Same message rule as the failed-check path of onTrueMsg.
            if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {
                UIUtils.showToastSafe(StringUtils.isEmpty(res.getBody().getRemark()) ? ToastTip.REQUEST_ERROR : res.getBody().getRemark());
            } else {
                UIUtils.showToastSafe("请求数据失败");
            }
        }

        @Override
        public void onErrorMsg(GetCustomerCountReq req) {
            // No response at all, so only the generic network-error text is shown.
            UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);

        }

        // Answers false when the task asks whether to show loading for this request.
        @Override
        public boolean isShowLoading() {
            return false;
        }
    };


    /**
     * Delivered on the main thread; only the "home_client" title is acted on, repeating initData's
     * two requests with the user already loaded, which is not re-read here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (CommonUtil.notNull(event)) {
            switch (event.getTitle()) {
                case "home_client":
                    //刷新H5链接和客户数量
                    if (!CommonUtil.notNull(getH5UrlManager)) {
                        getH5UrlManager = new GetH5UrlManager(context, this);
                    }
                    getH5UrlManager.getH5Url();
                    getCustomerCount();
                    break;
            }
        }

    }

    /**
     * Pairs with the register in initView, so the destroyed fragment stops receiving events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册
        EventBus.getDefault().unregister(this);
    }

    //获取h5 url
    private GetH5UrlManager getH5UrlManager;
    /**
     * Links from the last successful getH5UrlSuccess; null until then, which leaves the web-page
     * tiles inert.
     */
    private RebuildGetHtmlUrlRes.GetHtmlUrlResponse.DataDTO idData;
    private RebuildGetHtmlUrlRes.GetHtmlUrlResponse.DataDTO data;

    @Override
    public void getH5UrlSuccess(RebuildGetHtmlUrlRes.GetHtmlUrlResponse.DataDTO idData) {
        // Replaces the whole link set; a later refresh overwrites earlier links.
        this.idData = idData;

    }

    /**
     * Failure is ignored: idData keeps its previous value, or stays null on a first load.
     */
    @Override
    public void getH5UrlFail() {

    }
}
