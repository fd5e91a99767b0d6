/*
 * Shows the current user's wallet balance and a grid of recharge packages, and lets the user pay
 * for the chosen package by WeChat, Alipay or a QR-code screen. Every onResume refreshes three
 * things: the balance text, the package list (which preselects the first entry) and the
 * shared-account flag. Tapping recharge either flashes a two-second notice when the shared-account
 * flag is set, or opens a bottom dialog whose confirm button picks a payment method from the
 * checked radio button. All three methods ask walletRecharge for an order for the selected package
 * id. WeChat and Alipay first save the bill info to preferences, and Alipay's result returns to
 * payHandler from a worker thread.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.RechargeGridAdapter;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.db.RechargeBillInfo;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.MessageEvent;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.util.WeakHandler;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.bean.GetRechargeTcReq;
import com.prisalin.yysmsnewsdk.bean.GetRechargeTcRes;
import com.prisalin.yysmsnewsdk.bean.QuerySharingOrgReq;
import com.prisalin.yysmsnewsdk.bean.QuerySharingOrgRes;
import com.prisalin.yysmsnewsdk.bean.WalletRechargeReq;
import com.prisalin.yysmsnewsdk.bean.WalletRechargeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_money;//已有余额
    private TextView tv_count;//可发送条数
    private TextView tv_recharge;//充值
    private TextView tv_activ;//活动说明
    private RadioButton cb_wechat;//微信支付
    private RadioButton cb_alipay;//支付宝支付
    private RadioButton cb_qrcode;//二维码续费
    private GridView gv_list;//套餐列表
    private RechargeGridAdapter adapter;
    /**
     * Price of the package selected at the last recharge tap; it is shown in the bottom dialog,
     * saved in the bill info and passed to the QR-code screen.
     */
    private String money;
    private IWXAPI api;
    /**
     * Message code the Alipay worker thread puts on its result message; payHandler only acts on
     * messages carrying it.
     */
    private static final int SDK_PAY_FLAG = 9000;
    private MaterialDialog dialog;
    /**
     * Set by initSharingOrg. While true, the recharge tap only shows the notice dialog. It starts
     * false, so until the query returns, the bottom payment dialog is used.
     */
    private boolean isShareAcount = false;
    /**
     * Message code for the delayed message that closes the shared-account notice after two
     * seconds.
     */
    private int DISMISS = 2;
    /**
     * Null until the first non-shared recharge tap; alertDialog replaces it with a new dialog on
     * every such tap.
     */
    private Dialog bottomDialog;
    private String costMoney;//套餐金额
    /**
     * Holds the Alipay worker thread so payHandler can interrupt it once the result arrives.
     */
    private Thread thread;
    /**
     * Item text of the package chosen at the last recharge tap; the confirm button treats "0" like
     * no package, and the text is saved as the bill's total detail.
     */
    private String content;


    /**
     * Uses the shared top bar layout and makes its right-hand text open the recharge and deduction
     * history screen.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeftAndRight("充值");
        setTopRightText("充值扣费记录");
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The MethodInfo enter and end calls bracket each click body in this class, and
                // every exit path calls the end call, so the pair always matches.
                MethodInfo.onClickEventEnter(v, RechargeActivity.class);
                startActivity(new Intent(RechargeActivity.this, DeductionRechargeActivity.class));
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Runs before initView, so the content view is in place when initView looks up views; the
     * WeChat API handle created here is used later by WXpay to send the pay request.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_recharge);
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
    }

    /**
     * Binds views and wires grid selection, then builds the shared-account notice once, so onClick
     * only has to show it.
     */
    @Override
    protected void initView() {
        super.initView();
        tv_money = findViewById(R.id.tv_money);
        tv_count = findViewById(R.id.tv_count);
        tv_recharge = findViewById(R.id.tv_recharge);
        tv_activ = findViewById(R.id.tv_activ);
        cb_wechat = findViewById(R.id.cb_wechat);
        cb_alipay = findViewById(R.id.cb_alipay);
        cb_qrcode = findViewById(R.id.cb_qrcode);
        tv_recharge.setOnClickListener(this);

        gv_list = findViewById(R.id.gv_list);
        adapter = new RechargeGridAdapter(mContext, 0);
        gv_list.setAdapter(adapter);
        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemClickEnter(view, position, RechargeActivity.class);
                // The adapter's selected index is the only record of the user's choice; onClick
                // and all three payment methods read it back from the adapter.
                adapter.setSelectedRecharge(position);
                costMoney = adapter.getData().get(position).getTcMoney();
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        enableRechargeDialog();
    }

    /**
     * Runs each time the screen comes to the front, for example on return from the QR-code screen
     * or a payment app, so the balance, packages and shared flag are always re-fetched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The balance is looked up by the current user's company, mobile and employee id.
        UserInfo currentUser = CommonUtil.getCurrentUser();
        GetBalanceReq.Request request = new GetBalanceReq.Request();
        request.setCompany(currentUser.getCompany());
        request.setDeviceType(0);
        request.setMobile(currentUser.getMobile());
        request.setUser(currentUser.getEmpid());
        YYSmsSdk.getInstance().getBalance(mContext, request, new YYSmsResultListener<GetBalanceRes.Response>() {
            @Override
            public void onSuccess(GetBalanceRes.Response response) {
                if (response != null) {
                    GetBalanceRes.Response.DataBean data = response.getData();
                    if (null != data) {
                        String wallet = data.getWallet();//账户
                        String walletToSms = data.getWalletToSms();//可发送条数
                        String walletToCall = data.getWalletToCall();//可拨打电话
                        String walletToVoiceCall = data.getWalletToVoiceCall();//可发送语音
                        tv_money.setText(wallet);
                        // With walletToSms "100", walletToVoiceCall "20" and walletToCall "30",
                        // the text reads 可发送100条短信,20条语音或拨打30分钟电话！
                        tv_count.setText("可发送" + walletToSms + "条短信," + walletToVoiceCall + "条语音或拨打" + walletToCall + "分钟电话！");
                    }
                }
            }

            @Override
            public void onFalse(GetBalanceRes.Response response) {
                // Here the failure response is used without a null check, unlike the payment
                // callbacks.
                UIUtils.showToastSafe(response.getRemark());
            }

            @Override
            public void onError(String exception) {
                UIUtils.showToastSafe(exception);
            }
        });


        //更新套餐列表
        initMsgRechargeTc();
        initSharingOrg();
    }

    /**
     * 短信充值套餐
     */
    private void initMsgRechargeTc() {
        //加载短信充值套餐
        GetRechargeTcReq.Request request = new GetRechargeTcReq.Request();
        // Asks for the package list of recharge type "3"; the response fills the grid and the
        // activity text.
        request.setRechargeType("3");
        YYSmsSdk.getInstance().getRechargeTc(mContext, request, new YYSmsResultListener<GetRechargeTcRes.Response>() {
            @Override
            public void onSuccess(GetRechargeTcRes.Response response) {
                if (response == null) {
                    showErrorToast();
                    return;
                }
                String activityContent = response.getActivityContent();
                // The activity text is set before the data check, so it updates even when the list
                // is missing and the error toast follows.
                tv_activ.setText("充值金额 " + activityContent);
                List<GetRechargeTcRes.Response.DataBean> data = response.getData();
                if (data == null) {
                    showErrorToast();
                    return;
                }
                // The list is handed to the adapter before the size check, so an empty list still
                // clears the grid while leaving the selection as the adapter had it.
                adapter.setData(data);
                if (data.size() == 0) return;
                // Preselecting the first package lets the user tap recharge straight away; after
                // every refresh the selection goes back to the first entry.
                adapter.setSelectedRecharge(0);
                costMoney = adapter.getData().get(0).getTcMoney();
            }

            // Failure and network error are silent here; the grid keeps whatever data it had
            // before.
            @Override
            public void onFalse(GetRechargeTcRes.Response response) {

            }

            @Override
            public void onError(String exception) {

            }
        });
    }

    public void showErrorToast() {
        UIUtils.showToastSafe("获取套餐失败");
    }

    /**
     * One listener serves the activity's recharge button and the bottom dialog's cancel, confirm
     * and wallet row, told apart by view id. A click on the wallet row matches no branch and only
     * runs the end-tracking calls.
     */
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, RechargeActivity.class);
        int viewId = v.getId();
        if (viewId == R.id.tv_recharge) {//充值
            // -1 means no package is selected, for example when the list came back empty.
            if (adapter.getSelectedRecharge() == -1) {
                UIUtils.showToastSafe("请选择套餐");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The data check stays even with a selection, because an index can be set while the
            // list is null or empty.
            List<GetRechargeTcRes.Response.DataBean> data = adapter.getData();
            if (data == null || data.size() == 0) {
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Price and item text are captured here at tap time; the payment methods later read
            // the selected index again only to get the package id.
            GetRechargeTcRes.Response.DataBean bean = data.get(adapter.getSelectedRecharge());
            content = bean.getTcItems();
            money = bean.getTcMoney();
            // In shared-account mode no payment dialog opens; the notice is shown and a message is
            // queued so handler closes it after 2000 ms.
            if (isShareAcount) {
                if (dialog != null) {
                    dialog.show();
                    Message message = new Message();
                    message.what = DISMISS;
                    handler.sendMessageDelayed(message, 2000);
                }
            } else {
                alertDialog();
            }
        } else if (viewId == R.id.tv_dialog_cancel) {
            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }
        } else if (viewId == R.id.tv_dialog_confirm) {
            // Guards the confirm path as well, because content comes from the package's item text
            // and a value of "0" is treated as no package.
            if (TextUtils.equals(content, "0")) {
                UIUtils.showToastSafe("请选择套餐");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The radio buttons are checked in order WeChat, Alipay, QR code; if none is checked,
            // confirm does nothing.
            if (cb_wechat.isChecked()) {
                WXpay();
            } else if (cb_alipay.isChecked()) {
                alipay();
            } else if (cb_qrcode.isChecked()) {
                qrcode();
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Orders with payment type "6" and, on success, opens MsgQrCodeActivity with the price, bill
     * number and pay URL. Unlike the other two methods, it saves no bill info to preferences.
     */
    private void qrcode() {
        WalletRechargeReq.Request request = new WalletRechargeReq.Request();
        request.setPaymentType("6");
        // The selection is checked again because this runs from the dialog, and the grid selection
        // could have changed since the recharge tap.
        if (adapter.getSelectedRecharge() == -1) {
            UIUtils.showToastSafe("请选择套餐");
            return;
        }
        // Concatenation with an empty string turns the package id into the string the request
        // expects.
        String tcId = "" + adapter.getData().get(adapter.getSelectedRecharge()).getId();
        request.setTcId(tcId);

        YYSmsSdk.getInstance().walletRecharge(mContext, request, new YYSmsResultListener<WalletRechargeRes.Response>() {

            @Override
            public void onSuccess(WalletRechargeRes.Response response) {
                String errorMsg = "获取订单失败";
                if (null == response) {
                    UIUtils.showToastSafe(errorMsg);
                    return;
                }
                WalletRechargeRes.Response.DataBean data = response.getData();
                if (data == null) {
                    UIUtils.showToastSafe(errorMsg);
                    return;
                }
                // When the result flag is false, the server remark is shown, or the default
                // message if the remark is empty.
                if (response.isResult()) {
                    String billNo = data.getBillNo();
                    String qrCodeStr = data.getPayUrl();
                    Intent intent = new Intent(mContext, MsgQrCodeActivity.class);
                    intent.putExtra("money", money);
                    intent.putExtra("billNo", billNo);
                    intent.putExtra("payUrl", qrCodeStr);
                    startActivity(intent);

                } else {
                    errorMsg = TextUtils.isEmpty(response.getRemark()) ? errorMsg : response.getRemark();
                    UIUtils.showToastSafe(errorMsg);
                }
                // The bottom dialog closes only after a response with data; on a null response or
                // null data it stays open so the user can retry.
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }

            // Failure with or without a remark shows a toast; the dialog stays open in both cases.
            @Override
            public void onFalse(WalletRechargeRes.Response response) {
                if (response != null) {
                    String remark = response.getRemark();
                    if (!TextUtils.isEmpty(remark)) {
                        UIUtils.showToastSafe(remark);
                    } else {
                        UIUtils.showToastSafe("未知错误");
                    }
                } else {
                    UIUtils.showToastSafe("未知错误");
                }
            }

            @Override
            public void onError(String exception) {
                UIUtils.showToastSafe("网络异常");
            }
        });
    }

    /**
     * Orders with payment type "3", saves the bill info, then runs the Alipay PayTask with the
     * returned order string on a worker thread.
     */
    private void alipay() {
        WalletRechargeReq.Request request = new WalletRechargeReq.Request();
        request.setPaymentType("3");
        if (adapter.getSelectedRecharge() == -1) {
            UIUtils.showToastSafe("请选择套餐");
            return;
        }
        String tcId = "" + adapter.getData().get(adapter.getSelectedRecharge()).getId();
        request.setTcId(tcId);

        YYSmsSdk.getInstance().walletRecharge(mContext, request, new YYSmsResultListener<WalletRechargeRes.Response>() {

            @Override
            public void onSuccess(WalletRechargeRes.Response response) {
                String errorMsg = "获取订单失败";
                if (null == response) {
                    UIUtils.showToastSafe(errorMsg);
                    return;
                }
                WalletRechargeRes.Response.DataBean data = response.getData();
                if (data == null) {
                    UIUtils.showToastSafe(errorMsg);
                    return;
                }
                if (response.isResult()) {
                    final String payInfo = data.getOrderStr();
                    String billNo = data.getBillNo();

                    // The bill is stored as fastjson text under msg_bill_info with recharge type
                    // 0, and the order type "sms" under wx_pay_order_type, before the payment
                    // starts.
                    RechargeBillInfo billInfo = new RechargeBillInfo();
                    billInfo.setBillNo(billNo);
                    billInfo.setTotalPay("" + money);
                    billInfo.setTotalDetail("" + content);
                    billInfo.setRechargeType(0);
                    String jsonString = JSON.toJSONString(billInfo);
                    SPController.getInstance().setValue("msg_bill_info", jsonString);
                    SPController.getInstance().setValue("wx_pay_order_type", "sms");
                    // PayTask.pay blocks until the user finishes in the Alipay flow, so it runs
                    // off the main thread; the result string goes back to payHandler on the main
                    // looper.
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(mContext);
                            // 调用支付接口，获取支付结果
                            Message msg = Message.obtain();
                            msg.what = SDK_PAY_FLAG;
                            // The second argument, true, asks PayTask to show its own loading view
                            // while paying.
                            msg.obj = alipay.pay(payInfo, true);
                            payHandler.sendMessage(msg);
                        }
                    });
                    thread.start();


                } else {
                    errorMsg = TextUtils.isEmpty(response.getRemark()) ? errorMsg : response.getRemark();
                    UIUtils.showToastSafe(errorMsg);
                }
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }

            @Override
            public void onFalse(WalletRechargeRes.Response response) {
                if (response != null) {
                    String remark = response.getRemark();
                    if (!TextUtils.isEmpty(remark)) {
                        UIUtils.showToastSafe(remark);
                    } else {
                        UIUtils.showToastSafe("未知错误");
                    }
                } else {
                    UIUtils.showToastSafe("未知错误");
                }
            }

            @Override
            public void onError(String exception) {
                UIUtils.showToastSafe("网络异常");
            }
        });
    }


    /**
     * Orders with payment type "1", saves the bill info, then builds a WeChat PayReq from the
     * order fields and sends it through the API handle created in init.
     */
    private void WXpay() {
        WalletRechargeReq.Request request = new WalletRechargeReq.Request();
        request.setPaymentType("1");
        if (adapter.getSelectedRecharge() == -1) {
            UIUtils.showToastSafe("请选择套餐");
            return;
        }
        String tcId = "" + adapter.getData().get(adapter.getSelectedRecharge()).getId();
        request.setTcId(tcId);

        YYSmsSdk.getInstance().walletRecharge(mContext, request, new YYSmsResultListener<WalletRechargeRes.Response>() {

            @Override
            public void onSuccess(WalletRechargeRes.Response response) {
                String errorMsg = "获取订单失败";
                if (null == response) {
                    UIUtils.showToastSafe(errorMsg);
                    return;
                }
                WalletRechargeRes.Response.DataBean data = response.getData();
                if (data == null) {
                    UIUtils.showToastSafe(errorMsg);
                    return;
                }
                if (response.isResult()) {
                    // The app id from the response is read but discarded; the request uses the
                    // fixed app id given to WXAPIFactory in init.
                    data.getAppid();
                    String partnerId = data.getPartnerid();
                    String prepayId = data.getPrepayid();
                    String sign = data.getSign();
                    String nonceStr = data.getNoncestr();
                    String timeStamp = data.getTimestamp();
                    String billNo = data.getBillNo();

                    RechargeBillInfo billInfo = new RechargeBillInfo();
                    billInfo.setBillNo(billNo);
                    billInfo.setTotalPay("" + money);
                    billInfo.setTotalDetail("" + content);
                    billInfo.setRechargeType(0);
                    String jsonString = JSON.toJSONString(billInfo);
                    SPController.getInstance().setValue("msg_bill_info", jsonString);
                    SPController.getInstance().setValue("wx_pay_order_type", "sms");


                    //按顺序填入参数
                    PayReq payReq = new PayReq();
                    // Partner id, prepay id, nonce, timestamp and sign all come from the server
                    // order; only the app id and the package value are fixed here.
                    payReq.appId = "YOUR_WECHAT_APP_ID";
                    payReq.partnerId = partnerId;
                    payReq.prepayId = prepayId;
                    payReq.nonceStr = nonceStr;
                    payReq.packageValue = "Sign=WXPay";
                    payReq.timeStamp = timeStamp;
                    payReq.sign = sign;
                    // sendReq only hands the order to the WeChat app; the payment result does not
                    // come back through this method.
                    api.sendReq(payReq);

                } else {
                    errorMsg = TextUtils.isEmpty(response.getRemark()) ? errorMsg : response.getRemark();
                    UIUtils.showToastSafe(errorMsg);
                }

                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }

            @Override
            public void onFalse(WalletRechargeRes.Response response) {
                if (response != null) {
                    String remark = response.getRemark();
                    if (!TextUtils.isEmpty(remark)) {
                        UIUtils.showToastSafe(remark);
                    } else {
                        UIUtils.showToastSafe("未知错误");
                    }
                } else {
                    UIUtils.showToastSafe("未知错误");
                }
            }

            @Override
            public void onError(String exception) {
                UIUtils.showToastSafe("网络异常");
            }
        });
    }

    /**
     * Built once from initView; it can be closed by its button or by the delayed DISMISS message,
     * and its dismiss listener does nothing.
     */
    private void enableRechargeDialog() {
        dialog = new MaterialDialog(this);
        dialog.setMessage("你的网点已开启共享账户，当前无法给个人账户充值。");
        dialog.setTitle("提示");
        // The "(2s)" label is static text; the two-second close comes from the delayed message
        // queued in onClick.
        dialog.setPositiveButton("知道了(2s)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RechargeActivity.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

    }

    /**
     * Reads whether the outlet's shared account is enabled: 0 clears isShareAcount and any other
     * value sets it.
     */
    private void initSharingOrg() {
        QuerySharingOrgReq.Request request = new QuerySharingOrgReq.Request();
        YYSmsSdk.getInstance().querySharingOrg(this, request, new YYSmsResultListener<QuerySharingOrgRes.Response>() {
            @Override
            public void onSuccess(QuerySharingOrgRes.Response response) {
                // Only a successful result changes the flag; failure and network error keep the
                // previous value, false on first load.
                if (response.isResult()) {
                    int enabled = response.getData().getEnabled();
                    if (enabled == 0) {//0禁用1启用
                        isShareAcount = false;
                    } else {
                        isShareAcount = true;
                    }
                }
            }

            @Override
            public void onFalse(QuerySharingOrgRes.Response response) {

            }

            @Override
            public void onError(String exception) {

            }
        });
    }

    /**
     * Handles the delayed DISMISS message by closing the notice dialog; returning false leaves the
     * message unhandled for any further processing.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == DISMISS && dialog != null) {
                dialog.dismiss();
            }
            return false;
        }
    });

    /**
     * Creates a new bottom dialog on every call, shows the captured price and routes its buttons
     * back to this activity's onClick.
     */
    private void alertDialog() {
        bottomDialog = new Dialog(mContext, R.style.MsgBottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.rh_dialog_msg_recharge, null);
        bottomDialog.setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        view.setLayoutParams(params);
        TextView tv_cancel = view.findViewById(R.id.tv_dialog_cancel);
        // These locals shadow the activity fields of the same names; they point to the dialog's
        // views, so the balance views on the page are not touched.
        TextView tv_money = view.findViewById(R.id.tv_dialog_money);
        TextView tv_count = view.findViewById(R.id.tv_dialog_count);
        TextView tv_confirm = view.findViewById(R.id.tv_dialog_confirm);
        LinearLayout ll_wallet = view.findViewById(R.id.ll_wallet_payment);
        tv_money.setText(money + "元");
        // Confirm, cancel and the wallet row all go to onClick, where the view id decides the
        // action.
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        ll_wallet.setOnClickListener(this);
        Window window = bottomDialog.getWindow();
        // Bottom gravity together with the dialog style makes the dialog slide up from the lower
        // edge.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.MsgBottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Runs on the main thread and turns the Alipay result string into a toast.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The worker thread has already finished its run by the time it posts, so the
            // interrupt does not cut the payment short.
            thread.interrupt();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    String resultStr = msg.obj.toString();
                    // A null-free but empty string, or one without resultStatus, gives no toast at
                    // all.
                    if (StringUtils.isEmpty(resultStr) || !resultStr.contains("resultStatus")) {
                        return;
                    }
                    // Takes the characters from index 14 up to the first closing brace; for a
                    // string starting with resultStatus={9000}, the substring is 9000.
                    String substring = resultStr.substring(14, resultStr.indexOf("}"));
                    String resultStatus = substring;

                    // Codes 9000, 8000 and 6004, 4000, 5000, 6001 and 6002 each map to their own
                    // message; any other code shows the cancel message.
                    if (TextUtils.equals(resultStatus, "9000") || StringUtils.isEmpty(resultStatus)) {
                        UIUtils.showToastSafe("支付成功");
                    } else if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                        UIUtils.showToastSafe("status500" + "正在处理中");
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        UIUtils.showToastSafe("支付失败");
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        UIUtils.showToastSafe("支付重复");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        UIUtils.showToastSafe("支付取消");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        UIUtils.showToastSafe("网络连接错误");
                    } else {
                        UIUtils.showToastSafe("支付取消");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Each time the screen leaves the foreground, an EventBus event "closeTransparentActivity" is
     * posted before the normal pause runs.
     */
    @Override
    protected void onPause() {
        EventBus.getDefault().post(new MessageEvent<String>("closeTransparentActivity", "closeTransparentActivity"));
        super.onPause();
    }

}
