/*
 * Takes a product passed in the Intent, creates an order for it on the server and, for the WeChat
 * channel, hands the returned payment parameters to the WeChat SDK. The pay button calls
 * doPayTask, which builds a HoneyCreateOrderReq and posts it through createTask; its callbacks
 * parse payInfo and call wxPay. The isPaying flag is set when the request is built and cleared on
 * the failure paths or after the SDK request is sent, which blocks a second order while one is in
 * flight. onResume detects completion by reading the "WxPayHoney" preference, and init resets it
 * to "noPay" so an earlier success does not close this screen.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.evrovel.www.fastscanlibrary.manager.HSMDecoderManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.JsonUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mine.net.HoneyCreateOrderReq;
import com.prisalin.ralvodex.function.mine.net.HoneyCreateOrderRes;
import com.prisalin.ralvodex.function.mine.net.WxPayInfo;

/**
 * @description 扫描支付
 */
public class PayFactScanActy extends BaseActivity {

    private Button btn_pay;
    private IWXAPI api;
    private UserInfo currentUser;
    private TextView tv_order_price;
    private TextView tv_order_des;
    private CheckBox cb_wx;
    private CheckBox cb_ali;
    private String productCode;
    private String productName;
    private String productDes;
    private String productPrice;
    /**
     * Guards against placing a second order while one request is outstanding. It is checked in the
     * pay button handler.
     */
    private boolean isPaying = false;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.acty_pay_fastscan);
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        currentUser = CommonUtil.getCurrentUser();
        Intent its = getIntent();
        // With no Intent there is no product to pay for, so the screen closes before reading any
        // extras.
        if (its == null) {
            finish();
            return;
        }
        // 初始化默认设置微信支付失败
        SPController.getInstance().setValue("WxPayHoney", "noPay");
        productCode = its.getStringExtra("productCode");
        productName = its.getStringExtra("productName");
        productDes = its.getStringExtra("productDes");
        productPrice = its.getStringExtra("productPrice");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("订单支付");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_order_price = findViewById(R.id.tv_order_price);
        tv_order_des = findViewById(R.id.tv_order_des);
        cb_ali = findViewById(R.id.cb_ali);
        cb_wx = findViewById(R.id.cb_wx);
        btn_pay = findViewById(R.id.btn_pay);
        // Shows the price string exactly as passed in the extra, after a currency sign.
        tv_order_price.setText("￥" + productPrice);
        tv_order_des.setText(productName + " " + productDes);
        // Checking the Ali box unchecks the WeChat one. doPayTask accepts only the WeChat box, so
        // with Ali selected no channel is set and the "choose a method" toast is shown.
        cb_ali.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_wx.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PayFactScanActy.class);
                // Taps rejected by isFastDoubleClick (with 2000 and the key "payhoney") or made
                // while isPaying is true return early. They still call onClickEventEnd and
                // trackViewOnClick, so each enter call stays paired with an end call.
                if (CommonUtil.isFastDoubleClick(2000, "payhoney")) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isPaying) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    doPayTask();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**订单支付
     */
    private void doPayTask() {
        // The channel stays empty unless the WeChat box is checked.
        String PaymentChannelClass = "";
        if (cb_wx.isChecked()) {
            PaymentChannelClass = "wx";
        }
        if (StringUtils.isEmpty(PaymentChannelClass)) {
            UIUtils.showToastSafe("请选择支付方式");
            return;
        }
        // Posts the order asynchronously; the outcome arrives in one of createTask's callbacks.
        createTask.sendPostJsonAsyncRequest("C365", getHoneyCreateOrderReq(PaymentChannelClass), true);
    }

    /** 构建订单请求*/
    private HoneyCreateOrderReq getHoneyCreateOrderReq(String PaymentChannelClass) {
        // The device ID and a value derived from the user's mobile number by doMD5X32Encrypt
        // identify the device and user in the order.
        String honeyMac = HSMDecoderManager.getInstance().getDeviceID(mContext);
        String honeyUid = CommonUtil.doMD5X32Encrypt(currentUser.getMobile());
        HoneyCreateOrderReq req = new HoneyCreateOrderReq();
        HoneyCreateOrderReq.Request request = new HoneyCreateOrderReq.Request();
        // Only the body text differs between the UAT environment and others.
        if (ConfigReader.environment == "UAT_ENVIRONMENT"){
            request.setBody("霍尼韦尔支付-测试");
        }else {
            request.setBody("霍尼极速扫描");
        }
        request.setChannel(PaymentChannelClass);
        request.setEmpCode(currentUser.getEmpid());
        request.setEmpCompanyCode(currentUser.getCompany());
        request.setEmpMobile(currentUser.getMobile());
        request.setHoneywellMac(honeyMac);
        request.setPbType("DK");
        request.setHoneywellUid(honeyUid);
        request.setProductCode(productCode);
        request.setProductName(productName);
        request.setProductName(productName);
        req.setData(request);
        // isPaying is set here, after the channel check has passed, so a missing channel never
        // locks the button.
        isPaying = true;
        return req;
    }

    /** 创建订单 */
    private HttpTask<HoneyCreateOrderReq, HoneyCreateOrderRes> createTask = new HttpTask<HoneyCreateOrderReq, HoneyCreateOrderRes>(mContext) {
        @Override
        public void onTrueMsg(HoneyCreateOrderReq req, HoneyCreateOrderRes res) {
            // An order counts as created only if every link holds: a non-null response, isSuccess,
            // a non-null body, isResult, and non-null data. Anything else shows a toast and clears
            // isPaying.
            if (CommonUtil.notNull(res) && res.isSuccess() && CommonUtil.notNull(res.getBody()) && res.getBody().isResult() && CommonUtil.notNull(res.getBody().getData())) {
                HoneyCreateOrderRes.Response.Data data = res.getBody().getData();
                if ("wx".equals(data.getChannel())) {
                    try {
                        // If payInfo cannot be parsed as WxPayInfo, the catch clears isPaying so
                        // the user can retry.
                        WxPayInfo wxInfo = JsonUtils.parseJson(data.getPayInfo(), WxPayInfo.class);
                        wxPay(wxInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        isPaying = false;
                        UIUtils.showToastSafe("订单创建失败,请重试");
                    }
                } else if ("alipay".equals(data.getChannel())) {
                    // 支付宝渠道不做处理
                } else {
                    // Any channel other than "wx" or "alipay" is reported by name and unlocks the
                    // button.
                    UIUtils.showToastSafe("暂不支持该付款方式:" + data.getChannel());
                    isPaying = false;
                }
            } else {
                UIUtils.showToastSafe("订单创建失败,请重试");
                isPaying = false;
            }
        }

        /** 网络请求错误 */
        @Override
        public void onErrorMsg(HoneyCreateOrderReq req) {
            UIUtils.showToastSafe("订单创建失败,请重试");
            isPaying = false;
        }

        /** 网络请求成功，业务处理失败 */
        @Override
        public void onFalseMsg(HoneyCreateOrderReq req, HoneyCreateOrderRes res) {
            UIUtils.showToastSafe("订单创建失败,请重试");
            isPaying = false;
        }

        @Override
        public boolean isShowLoading() {
            return true;
        }
    };

    /** 微信支付 */
    private void wxPay(WxPayInfo wxInfo) {
        wxInfo.getAppid();
        String partnerId = wxInfo.getPartnerid();
        String prepayId = wxInfo.getPrepayid();
        String sign = wxInfo.getSign();
        String nonceStr = wxInfo.getNoncestr();
        String timeStamp = wxInfo.getTimestamp();
        PayReq req = new PayReq();
        // The order-type marker is saved to SPController before the request goes to the SDK.
        SPController.getInstance().setValue("wx_pay_order_type", "honeywell");
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.packageValue = "Sign=WXPay";
        req.timeStamp = timeStamp;
        req.sign = sign;
        api.sendReq(req);
        // isPaying is cleared as soon as the request is handed to WeChat. Success is detected
        // later in onResume, not here.
        isPaying = false;
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // Any value other than "success", including the default "noPay", leaves the screen open.
        if ("success".equals(SPController.getInstance().getValue("WxPayHoney", "noPay"))){
            setResult(RESULT_OK);
            finish();
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

}
