/*
 * Lets the user confirm an order's freight and weight and pick how it is paid, then posts them to
 * the server. Order data arrives as intent extras. The five payment icons keep their on/off state
 * as "true"/"false" strings in payIconStates, while payType holds the chosen method code. A
 * confirmed submission goes out as request "C174". On success it either updates the local order
 * record and closes, or, for Alipay scan payment, requests a payment QR code ("C137") and opens
 * the QR screen. initPayState and bindListeners use views that are only looked up in initView, so
 * they run after super.onCreate.
 */
package com.prisalin.ralvodex.function.grabSingles.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages2;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DeviceUtils;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.account.activity.ModifyAlipayActivity;
import com.prisalin.ralvodex.function.grabSingles.net.request.FeedFreightReq;
import com.prisalin.ralvodex.function.grabSingles.net.response.FeedFreightRes;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.function.payment.activity.CreateQRCodeActivity;
import com.prisalin.ralvodex.function.payment.net.GetQRCodeOrderReq;
import com.prisalin.ralvodex.function.payment.net.GetQRCodeOrderRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认运费<br>
 */
public class ConfirmFreightActivity extends BaseActivity {
    private EditText freightEdit;
    private EditText weightEdit;
    private TextView orderNumView;
    private ImageView freightIcon, scanIcon, onlineIcon, cashIcon, companyIcon;
    /**
     * Keys are the five payment icons. Values are "true" or "false". togglePayIcon reads a key's
     * value directly, so initPayIcons must fill the map before any icon is toggled.
     */
    private Map<ImageView, String> payIconStates = new HashMap<ImageView, String>();
    /**
     * alipayChecked starts true to match the selected check image that initView sets.
     * payTypeSelected records whether the click handler currently holds a chosen payType.
     */
    private boolean payTypeSelected = false, alipayChecked = true;
    private TextView confirmButton;
    private UserInfo userInfo;
    private ImageView alipayCheckView;
    private RelativeLayout aliPayLayout;
    /**
     * alipayMode ("alipay" or "") is sent with the freight request, and payTypeCode ("1" or "0")
     * is sent as the QR request's pay type. The Alipay check box always changes both together.
     */
    private String mailNo, grabBillTime, orderId, payment, orderType, isFromHasReceive, payType, alipayMode = "alipay", alipayUserId = "", payTypeCode = "1";
    private ImageView deleteWeightView;
    private OrderReceiveService orderReceiveService;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_confirm_freight);
        // The user loaded here supplies the mobile, company and employee fields of both requests.
        userInfo = CommonUtils2.getCurrentUser();
        // Used after a successful submission to update the stored received-order record by order
        // ID and mail number.
        orderReceiveService = new OrderReceiveService(context);
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("确认运费");
        // The top-left button goes through confirmExit, so it can refuse to leave instead of
        // always finishing.
        mTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                confirmExit();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    @Override
    protected void initView() {
        super.initView();
        // Read again in the freight success handler, so that check sees the preference as it is at
        // that moment.
        alipayUserId = SharedPrefs.getInstance().getValue("key_ali_pay_user_id", "");//初始化支付宝用户ID
        mailNo = getIntent().getStringExtra("mailNo");
        // Used only to decide the isGrab flag: "1" when present, "0" otherwise.
        grabBillTime = getIntent().getStringExtra("grabbilltime");
        orderId = getIntent().getStringExtra("orderID");
        payment = getIntent().getStringExtra("payment");
        orderType = getIntent().getStringExtra("OrderType");
        // Compared with "false" in confirmExit. A missing extra counts as anything other than
        // "false", so the screen then simply closes.
        isFromHasReceive = getIntent().getStringExtra("isFromHasRece");
        String weight = getIntent().getStringExtra("weight");
        String freight = getIntent().getStringExtra("price");

        orderNumView = (TextView) findViewById(R.id.et_order_num);//运单号
        freightEdit = (EditText) findViewById(R.id.tv_freight_grab);
        weightEdit = (EditText) findViewById(R.id.tv_weight_grab);
        // The weight watcher is added later, so this prefill does not run it. The delete icon's
        // visibility is set by hand just below.
        weightEdit.setText(StringUtils2.isEmpty(weight) ? "" : weight);
        freightIcon = (ImageView) findViewById(R.id.iv_freight);
        scanIcon = (ImageView) findViewById(R.id.iv_scan);
        onlineIcon = (ImageView) findViewById(R.id.iv_online);// 在线支付
        cashIcon = (ImageView) findViewById(R.id.iv_money);
        companyIcon = (ImageView) findViewById(R.id.iv_company);
        alipayCheckView = (ImageView) findViewById(R.id.cb_alipay);
        deleteWeightView = (ImageView) findViewById(R.id.iv_delete_weight);
        if (!StringUtils2.isEmpty(weight)) {
            deleteWeightView.setVisibility(View.VISIBLE);
        }
        // Shows the Alipay option as checked, matching alipayChecked = true and alipayMode =
        // "alipay".
        alipayCheckView.setImageResource(R.drawable.re_hasslect);
        aliPayLayout = (RelativeLayout) findViewById(R.id.rl_ali_pay);
        confirmButton = (TextView) findViewById(R.id.tv_confirm_freight);

        if (CommonUtils2.notNull(mailNo)) {
            orderNumView.setText(mailNo);
        }
        if (!StringUtils2.isEmpty(freight)) {
            freightEdit.setText(freight);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPayState();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses any dialog still showing, such as the "正在跳转..." dialog that requestQRCode
        // opens, when the user comes back to this screen.
        hideDialog();
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // One shared listener serves every clickable view and tells them apart by view id.
        freightIcon.setOnClickListener(payIconClickListener);
        scanIcon.setOnClickListener(payIconClickListener);
        onlineIcon.setOnClickListener(payIconClickListener);
        cashIcon.setOnClickListener(payIconClickListener);
        companyIcon.setOnClickListener(payIconClickListener);
        confirmButton.setOnClickListener(payIconClickListener);
        alipayCheckView.setOnClickListener(payIconClickListener);
        deleteWeightView.setOnClickListener(payIconClickListener);
        freightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // Warns when the value is zero or less. Text starting with "." is skipped because
                // a lone "." would not parse. For example, "0" and "0." both warn.
                if (!StringUtils2.isEmpty(str) && !".".equalsIgnoreCase(str.substring(0, 1)) && 0 >= Double.valueOf(str)) {
                    ToastUtils.showToastSafe("请输入大于0的数值");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // If the text does not parse, number stays 0, so the 500 cap is skipped for that
                // text.
                double number = 0;
                String str = s.toString();
                try {
                    number = Double.valueOf(str);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Removes the last character, not the one just typed. Changing the Editable here
                // runs the watcher again, so the trimming repeats until it fits. Example: pasting
                // "9999" gives "999", then "99".
                if (500 < number)
                    s.delete(str.length() - 1, str.length());
                str = s.toString();

                int posDot = str.indexOf(".");
                // No dot, or a dot at index 0, skips the decimal limit.
                if (posDot <= 0) return;
                // Keeps at most two decimals. For "12.345": length 6, dot at 2, 6-2-1 = 3, so it
                // becomes "12.34". On the re-run, 5-2-1 = 2 and nothing more is removed.
                if (3 <= str.length() - posDot - 1) {
                    s.delete(str.length() - 1, str.length());
                }

            }
        });
        weightEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Keeps the clear-weight icon in step with the text. Clearing through that icon
                // also hides it this way.
                if (StringUtils2.isEmpty(str)) {
                    deleteWeightView.setVisibility(View.GONE);
                } else {
                    deleteWeightView.setVisibility(View.VISIBLE);
                }
                try {
                    // Caps weight at 60 by removing the last character, so "605" becomes "60".
                    // Empty or unparsable text throws here and returns before the decimal check.
                    if (Double.valueOf(str) > 60)
                        s.delete(str.length() - 1, str.length());
                } catch (NumberFormatException e) {
                    return;
                }
                str = s.toString();
                int posDot = str.indexOf(".");
                if (posDot <= 0) return;
                try {
                    // Same two-decimal limit as the freight field. For example, "1.234" becomes
                    // "1.23".
                    if (3 <= str.length() - posDot - 1) {
                        s.delete(str.length() - 1, str.length());
                    }
                } catch (Exception e) {
                    ToastUtils.showToastSafe(0);
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 初始化支付方式状态
     */
    private void initPayState() {
        // A "company" payment takes precedence over a "topay" order. In both fixed cases the
        // matching icon is switched on, payType is preset, and all five icons are disabled so the
        // user cannot change it.
        if (CommonUtils2.notNull(payment) && "company".equals(payment)) { // 收件公司
            initPayIcons();
            updatePayView(companyIcon);
            payType = "companypay";
            freightIcon.setEnabled(false);
            scanIcon.setEnabled(false);
            onlineIcon.setEnabled(false);
            cashIcon.setEnabled(false);
            companyIcon.setEnabled(false);
        } else if (CommonUtils2.notNull(orderType) && "topay".equals(orderType)) { // 到付订单
            // The map must be filled first, because updatePayView toggles the icon through
            // togglePayIcon.
            initPayIcons();
            updatePayView(freightIcon);
            payType = "arrivepay";
            freightIcon.setEnabled(false);
            scanIcon.setEnabled(false);
            onlineIcon.setEnabled(false);
            cashIcon.setEnabled(false);
            companyIcon.setEnabled(false);
        } else {
            // Free choice: freight-on-arrival and company payment are disabled, leaving scan,
            // online and cash. All start off and payType stays unset until the user clicks.
            freightIcon.setEnabled(false);
            companyIcon.setEnabled(false);
            initPayIcons();
        }
    }

    /**
     * 重置所有支付图标状态(全部关闭状态)
     */
    private void initPayIcons() {
        // Only the stored states are reset. Icon backgrounds are not touched here.
        payIconStates.put(freightIcon, "false");
        payIconStates.put(scanIcon, "false");
        payIconStates.put(onlineIcon, "false");
        payIconStates.put(cashIcon, "false");
        payIconStates.put(companyIcon, "false");
    }

    /**
     * 更新各种支付方式下的UI界面
     */
    private void updatePayView(ImageView icon) {
        // Switching an icon on switches the others off, in both background and map. Switching it
        // off leaves the others as they are, so at most one icon is on.
        boolean state = togglePayIcon(icon);// 设置点击后图标状态（跟随点击开关的状态）
        if (state) { // 如果当前打开，则其他全部关闭
            for (ImageView iv : payIconStates.keySet()) {
                if (iv != icon) {
                    iv.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
                    payIconStates.put(iv, "false");
                }
            }
        }
        // 根据状态判断是否显示支付宝扫码用的类型选项
        if ("true".equals(payIconStates.get(scanIcon))) {
            aliPayLayout.setVisibility(View.VISIBLE);
        } else {
            aliPayLayout.setVisibility(View.GONE);
        }
    }

    //支付类型点击监听
    private View.OnClickListener payIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.iv_freight:
                    // A second click on the method already chosen clears payType to "" and turns
                    // its icon off. Clicking a different method selects it. This keeps payType in
                    // step with the single icon that updatePayView leaves on.
                    if (payTypeSelected) {
                        if ("arrivepay".equals(payType)) {
                            payType = "";
                            payTypeSelected = false;
                        } else {
                            payType = "arrivepay";
                            payTypeSelected = true;
                        }
                    } else {
                        payType = "arrivepay";
                        payTypeSelected = true;
                    }
                    updatePayView(freightIcon);
                    break;
                case R.id.iv_scan:
                    if (payTypeSelected) {
                        if ("scanpay".equals(payType)) {
                            payType = "";
                            payTypeSelected = false;
                        } else {
                            payType = "scanpay";
                            payTypeSelected = true;
                        }
                    } else {
                        payType = "scanpay";
                        payTypeSelected = true;
                    }
                    updatePayView(scanIcon);
                    break;
                case R.id.iv_online:
                    // Here the view updates before payType changes, unlike the freight, scan and
                    // company cases. updatePayView does not read payType, so the result is the
                    // same.
                    updatePayView(onlineIcon);
                    if (payTypeSelected) {
                        if ("onlinepay".equals(payType)) {
                            payType = "";
                            payTypeSelected = false;
                        } else {
                            payType = "onlinepay";
                            payTypeSelected = true;
                        }
                    } else {
                        payType = "onlinepay";
                        payTypeSelected = true;
                    }
                    break;
                case R.id.iv_money:
                    updatePayView(cashIcon);
                    if (payTypeSelected) {
                        if ("cashpay".equals(payType)) {
                            payType = "";
                            payTypeSelected = false;
                        } else {
                            payType = "cashpay";
                            payTypeSelected = true;
                        }
                    } else {
                        payType = "cashpay";
                        payTypeSelected = true;
                    }
                    break;
                case R.id.iv_company:
                    if (payTypeSelected) {
                        if ("companypay".equals(payType)) {
                            payType = "";
                            payTypeSelected = false;
                        } else {
                            payType = "companypay";
                            payTypeSelected = true;
                        }
                    } else {
                        payType = "companypay";
                        payTypeSelected = true;
                    }
                    updatePayView(companyIcon);
                    break;
                case R.id.tv_confirm_freight:
                    // The request is sent only when every field check passes. validateInput shows
                    // its own message otherwise.
                    if (validateInput())
                        feedFreight();
                    break;
                case R.id.cb_alipay:
                    // Flips the Alipay option. Unchecking it empties alipayMode and sets
                    // payTypeCode to "0". With scan payment, validateInput then checks alipayMode
                    // before submitting.
                    if (!alipayChecked) {
                        alipayCheckView.setImageResource(R.drawable.re_hasslect);
                        alipayChecked = true;
                        alipayMode = "alipay";
                        payTypeCode = "1";
                    } else {
                        alipayCheckView.setImageResource(R.drawable.re_noslect);
                        alipayChecked = false;
                        alipayMode = "";
                        payTypeCode = "0";
                    }
                    break;
                case R.id.iv_delete_weight:
                    // The weight watcher sees the empty text and hides this delete icon.
                    weightEdit.setText("");
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };


    /**
     * 切换支付方式开关（返回当前的状态(true:打开、false:关闭)）
     */
    private boolean togglePayIcon(ImageView imgView) {
        boolean isOn = false;
        // imgView must already be a key, because the stored string is dereferenced. Returns the
        // new state: an icon that was "false" becomes "true" and returns true.
        String state = payIconStates.get(imgView);
        if (state.equals("false")) {
            imgView.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
            payIconStates.put(imgView, "true");
            isOn = true;
        } else {
            imgView.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
            payIconStates.put(imgView, "false");
        }
        return isOn;
    }


    /**
     * 验证输入数据
     */
    private boolean validateInput() {
        // Checks run in order and stop at the first failure, so only one message shows per click.
        // The order number is read from the view, which holds the mailNo extra.
        if (StringUtils2.isEmpty(orderNumView.getText().toString().trim())) {
            ToastUtils.showToastSafe("运单号不能为空");
        } else if (StringUtils2.isEmpty(freightEdit.getText().toString().trim())) {
            ToastUtils.showToastSafe("快递费不能为空");
        } else if (StringUtils2.isEmpty(weightEdit.getText().toString().trim())) {
            ToastUtils.showToastSafe("重量不能为空");
        } else if (!CommonUtils2.notNull(payType)) {
            LogUtils2.e("size", "pay_type-return");
            ToastUtils.showToastSafe("请选择支付方式");
        } else if ("scanpay".equals(payType) && !CommonUtils2.notNull(alipayMode)) {
            LogUtils2.e("size", "scanpay-return=" + payType);
            ToastUtils.showToastSafe("请选择支付宝");
        } else {
            return true;
        }
        return false;
    }


    /**
     * 反馈运费
     */
    public void feedFreight() {
//是否抢单(0=未抢单、1=已抢单)
        String isGrab = CommonUtils2.notNull(grabBillTime) ? "1" : "0";
        if (CommonUtils2.notNull(orderId)) {
            FeedFreightReq feedFreightReq = new FeedFreightReq();
            // Every field is sent as trimmed text. Freight and weight have already been limited by
            // the watchers to at most 500 and 60, with two decimals.
            FeedFreightReq.FeedFreightRequest request = new FeedFreightReq.FeedFreightRequest(userInfo.getMobile(), userInfo.getCompany(), userInfo.getEmpid(), orderNumView.getText().toString().trim(), orderId, freightEdit.getText().toString().trim(), weightEdit.getText().toString().trim(), payType, isGrab, alipayMode);
            feedFreightReq.setData(request);
            // When orderId is absent, nothing is sent and no message is shown.
            feedFreightCallback.sendPostStringAsyncRequest("C174", feedFreightReq, true);
        }
    }

    /**
     * 反馈运费回执返回处理
     */
    private final HttpTask2<FeedFreightReq, FeedFreightRes> feedFreightCallback = new HttpTask2<FeedFreightReq, FeedFreightRes>(this) {
        @Override
        public void onErrorMsg(FeedFreightReq arg) {
            ToastUtils.showToastSafe(UiMessages2.networkError);
        }

        @Override
        public void onFalseMsg(FeedFreightReq arg, FeedFreightRes result) {
            super.onFalseMsg(arg, result);
            // Shows the server's message when present, otherwise the generic network error.
            ToastUtils.showToastSafe(CommonUtils2.notNull(result.getMsg()) ? result.getMsg() : UiMessages2.networkError);
        }

        @Override
        public void onTrueMsg(FeedFreightReq arg, FeedFreightRes result) {
            FeedFreightRes.FeedFreightResponse response = result.getBody();
            if (CommonUtils2.notNull(response)) {
                if (response.isResult()) {
                    //如果是支付宝扫码方式
                    if ("scanpay".equals(payType) && "alipay".equals(alipayMode)) {
                        alipayUserId = SharedPrefs.getInstance().getValue("key_ali_pay_user_id", "");
                        // With no bound Alipay user ID, the freight is already recorded but the
                        // user is sent to the Alipay settings screen. This screen stays open.
                        if (!CommonUtils2.notNull(alipayUserId)) {//没有绑定支付宝用户ID
                            ToastUtils.showToastSafe("账户未绑定或未认证, 请点击设置重新设置");
                            startActivity(new Intent(context, ModifyAlipayActivity.class));
                        } else {//绑定了支付宝，跳转扫码付款
                            requestQRCode(orderNumView.getText().toString().trim(), freightEdit.getText().toString().trim());
                            ToastUtils.showToastSafe(CommonUtils2.notNull(response.getRemark()) ? response.getRemark() : "成功");
                        }
                    } else {//非支付宝扫码方式
                        //更新此条订单的状态
                        if (CommonUtils2.notNull(mailNo)) {
                            orderReceiveService.updateReceiveModelByOrderID(orderId, mailNo);
                            ToastUtils.showToastSafe(CommonUtils2.notNull(response.getRemark()) ? response.getRemark() : "成功");
                            finish();
                        }
                    }
                } else {
                    ToastUtils.showToastSafe(CommonUtils2.notNull(response.getRemark()) ? response.getRemark() : "提交失败");
                }
            } else {
                ToastUtils.showToastDebug("接口错误");
            }
        }
    };


    /**
     * 请求支付宝付款码
     */
    private void requestQRCode(String orderNum, String freight) {
        // Builds a request for this single order. The user field joins company and employee ID
        // with no separator.
        GetQRCodeOrderReq qrCodeReq = new GetQRCodeOrderReq();
        GetQRCodeOrderReq.GetQRCodeOrderRequest body = new GetQRCodeOrderReq.GetQRCodeOrderRequest();
        body.setCompany(userInfo.getCompany());
        body.setDev(DeviceUtils.getImei(this, ""));
        // Always "1" on this path, because the call happens only when alipayMode is "alipay", and
        // the check box sets payTypeCode to "1" whenever it sets alipayMode to "alipay".
        body.setPaytype(payTypeCode);
        body.setMobile(userInfo.getMobile());
        body.setAllipayuid(alipayUserId);
        body.setAllipayaccount(userInfo.getAlipay());
        body.setUser(userInfo.getCompany() + userInfo.getEmpid());
        List<GetQRCodeOrderReq.QRUserModel> qrUserModelList = new ArrayList<GetQRCodeOrderReq.QRUserModel>();
        GetQRCodeOrderReq.QRUserModel userModel = new GetQRCodeOrderReq.QRUserModel();
        qrUserModelList.add(userModel);
        // Set after the add, so the only item gets sequence "1".
        userModel.setSeq(String.valueOf(qrUserModelList.size()));
        userModel.setMailno(orderNum);
        userModel.setFreight(freight);
        body.setReqdata(qrUserModelList);
        // The total equals this order's freight, because the list holds exactly one item.
        body.setAllfreight(userModel.getFreight());
        qrCodeReq.setData(body);
        qrCodeOrderCallback.sendPostStringAsyncRequest("C137", qrCodeReq, true);
        // This screen shows its own dialog, and the callback returns false from isShowLoading.
        // Each outcome handler below hides this dialog itself.
        showDialog("正在跳转...");
    }

    /**
     * 支付宝二维码请求回执处理
     */
    private final HttpTask2<GetQRCodeOrderReq, GetQRCodeOrderRes> qrCodeOrderCallback = new HttpTask2<GetQRCodeOrderReq, GetQRCodeOrderRes>(this) {

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onErrorMsg(GetQRCodeOrderReq qrCodeReq) {
            ConfirmFreightActivity.this.hideDialog();
            ToastUtils.showToastSafe(UiMessages2.serverBusy);
        }

        @Override
        public void onTrueMsg(GetQRCodeOrderReq qrCodeReq, GetQRCodeOrderRes qrCodeRes) {
            ConfirmFreightActivity.this.hideDialog();
            GetQRCodeOrderRes.GetQRCodeOrderResponse response = qrCodeRes.getBody();
            if (response != null) {
                if (response.isResult()) {
                    ConfirmFreightActivity.this.hideDialog();
                    // Only the QR code string is passed on to the QR screen.
                    String qrCodeSan = qrCodeRes.getBody().getData().getQrcodes();
                    Intent intent = new Intent(ConfirmFreightActivity.this, CreateQRCodeActivity.class);
                    intent.putExtra("qrCodesan", qrCodeSan);
                    startActivity(intent);
                    // The local order record is updated only after the QR screen has been started.
                    // This screen then closes.
                    orderReceiveService.updateReceiveModelByOrderID(orderId, mailNo);
                    ConfirmFreightActivity.this.finish();
                } else {
                    String remark = response.getRemark();
                    ToastUtils.showToastSafe(StringUtils2.isEmpty(remark) ? UiMessages2.requestDataFailed : remark);
                }
            }
        }

        @Override
        public void onFalseMsg(GetQRCodeOrderReq qrCodeReq, GetQRCodeOrderRes qrCodeRes) {
            GetQRCodeOrderRes.GetQRCodeOrderResponse response = qrCodeRes.getBody();
            if (response != null) {
                // The dialog is hidden and the remark shown only when the response carries a body.
                ConfirmFreightActivity.this.hideDialog();
                ToastUtils.showToastSafe(qrCodeRes.getBody().getRemark());
            }
        }


    };

    /**
     * 确认是否真的退出
     */
    private void confirmExit() {
        // Leaving is blocked only when the extra equals "false", ignoring case. The dialog's
        // single button just closes the prompt, so the user stays until a successful submission
        // finishes the screen.
        if ("false".equalsIgnoreCase(isFromHasReceive)) {
            final CustomDialog2 dialog = new CustomDialog2(this);
            dialog.setTitle("提示");
            dialog.setMessage("请确认运费");
            dialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dialog.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            dialog.show();
        } else {
            this.finish();
        }
    }
}
