/*
 * Dial-pad screen: it takes a phone number or a waybill number from the on-screen keys or from a
 * scan, asks the SMS SDK which calling channel to use, and then either opens
 * RhCustomerServiceActivity for a direct call or asks the server for a double call. One shared
 * click listener handles every button. Digit buttons push synthetic key events into the input
 * field, and that field's text watcher runs a fuzzy call-record search on every change. Each
 * onResume reloads the call balance and today's call totals. A low balance shows a top tip, which
 * a WeakHandler message hides five seconds later. The number to dial goes to the next screen
 * through SPController under the key "InternetPhoneActivity", while the intent carries the mailId
 * and channel extras.
 */
package com.prisalin.sms_sdk.call.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.cincc.siphone.core.SipPhoneCtrl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.adapter.InternetCallRecordAdapter;
import com.prisalin.sms_sdk.msg.activity.MsgScanRebuildActicity;
import com.prisalin.sms_sdk.msg.activity.RechargeActivity;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.util.WeakHandler;
import com.prisalin.yysmsnewsdk.bean.CallRecordsReq;
import com.prisalin.yysmsnewsdk.bean.CallRecordsRes;
import com.prisalin.yysmsnewsdk.bean.DayCallCountRes;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewReq;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewRes;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchReq;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchRes;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 拨电话
 */

public class RhInternetPhoneActivity extends BaseActivity implements CustomAdapt {
    /**
     * Dial input field. initView blocks the system soft keyboard, so only the on-screen keys, the
     * delete key and a scan result change its text.
     */
    private EditText txt_pay_amount;
    private LinearLayout tv_call;
    private ImageView btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_0, btn_x, btn_y, tv_delete, tv_scan;
    private TextView tv_tip_top, tv_balance_minutes, tv_go_to_recharge, tv_today_call_count, tv_success_count, tv_fail_count;
    private RelativeLayout rl_top_function, rl_expose, rl_close;
    /**
     * Trimmed text that callPhone read last; callPhone sorts this value into the phone, waybill or
     * service-code path.
     */
    private String input;
    /**
     * Chooses what btn_x sends next: true sends a comma, false sends a star. It starts true, so
     * the first press inserts a comma.
     */
    private boolean starCommatag = true;
    private ListView lv_call_record;
    private InternetCallRecordAdapter adapter;
    /**
     * Flattened call records from refreshCallRecord. A successful response clears the list and
     * fills it again; the first entry of each day group carries that group's date.
     */
    private List<CallRecordsRes.Response.DataBean.SendDataBean> mData = new ArrayList<>();
    private LinearLayout ll_today_record;
    /**
     * Reloaded from CommonUtil.getCurrentUser on every balance check.
     */
    private UserInfo userInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_internet_phone);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeftAndRight("打电话");
        setTopRightText("设置");
        // The shared listener opens CallSettingActivity when the clicked view's id is
        // R.id.tv_right.
        mTopRightText.setOnClickListener(mClickListener);
    }

    /**
     * Sorts the input in order: a valid mobile is looked up by phone; a 13- or 15-character string
     * that passes checkIsOrder is looked up by waybill; the exact text "7102" opens the customer
     * service screen directly; anything else shows an error toast. The whole method is throttled
     * under the tag "ll_call", so a second call within 5000 ms only shows the wait toast. This
     * also applies when onActivityResult calls it after a scan.
     */
    private void callPhone() {
        input = txt_pay_amount.getText().toString().trim();
        if (!CommonUtil.isFastDoubleClick(5000, "ll_call")) {
            if (CommonUtil.checkMobile(input, true)) {
                // Clearing the field fires the text watcher: the top panel shows again, the record
                // list is hidden, and a record search runs with empty text.
                getChannel(input, "");
                txt_pay_amount.setText("");
            } else if ((input.length() == 13 || input.length() == 15) && CommonUtil.checkIsOrder(input)) {//新增单号判断
                getChannel("", input);
                txt_pay_amount.setText("");
            } else if (TextUtils.equals("7102", input)) {
                SPController.getInstance().setValue("InternetPhoneActivity", input);
                startActivity(new Intent(this, RhCustomerServiceActivity.class));
            } else {
                UIUtils.showToastSafe("你输入的单号或手机号有误！");
            }
        } else {
            UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
        }
    }

    // what == 1 时隐藏顶部余额提示
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                tv_tip_top.setVisibility(View.GONE);
            }
            // Returning false means the message is not marked as handled, so the default Handler
            // handling still runs after this callback.
            return false;
        }
    });

    /**
     * 获取拨打电话的渠道
     */
    private void getChannel(final String mobile, final String mailNo) {
        GetChannelNewReq.Request request = new GetChannelNewReq.Request();
        request.setReceiverMobile(mobile);
        if (!TextUtils.isEmpty(mailNo)) {
            request.setMailNo(mailNo);
        }
        YYSmsSdk.getInstance().getChannelNew(mContext, request, new YYSmsResultListener<GetChannelNewRes.Response>() {
            // Number that is finally dialed. It starts as the typed mobile, and a number from the
            // server replaces it when one is returned.
            String phone;

            @Override
            public void onSuccess(GetChannelNewRes.Response response) {
                if (response.isResult()) {
                    GetChannelNewRes.Response.DataBean data = response.getData();
                    String channel = data.getChannel();
                    phone = mobile;
                    // A server-supplied receiver number wins. For a waybill lookup, mobile is "",
                    // so this is how that path gets a real number to dial.
                    if (!TextUtils.isEmpty(data.getReceiverMobile())) {
                        phone = data.getReceiverMobile();
                    }
                    // Channels "1", "2", "3", "6" and "7" all go to derectTask, "4" goes to
                    // doubleCallTask, and "9001" only shows a failure toast. Any other value with
                    // a true result does nothing.
                    if (TextUtils.equals(channel, "1")) {
                        derectTask(phone, mailNo, channel);
                    } else if (TextUtils.equals(channel, "4")) {//双呼
                        doubleCallTask(phone, mailNo, channel);
                    } else if (TextUtils.equals(channel, "2")) {
                        derectTask(phone, mailNo, channel);
                    } else if (TextUtils.equals(channel, "3")) {
                        derectTask(phone, mailNo, channel);
                    } else if (TextUtils.equals(channel, "6")) {
                        derectTask(phone, mailNo, channel);
                    } else if (TextUtils.equals(channel, "7")) {
                        derectTask(phone, mailNo, channel);
                    } else if (TextUtils.equals(channel, "9001")) {
                        UIUtils.showToastSafe("无法获取电话，拨打失败");
                    }
                } else {
                    // A false result shows the server remark and dials nothing, unlike onFalse and
                    // onError below.
                    UIUtils.showToastSafe(response.getRemark());
                }
            }

            // Both fallbacks dial directly on channel "1" with the typed mobile, not with a server
            // number. For a waybill lookup that mobile is empty, so derectTask stores the waybill
            // number instead.
            @Override
            public void onFalse(GetChannelNewRes.Response response) {//默认直拨
                derectTask(mobile, mailNo, "1");
            }

            @Override
            public void onError(String msg) {//默认直拨
                derectTask(mobile, mailNo, "1");
            }
        });
    }

    /**
     * 直拨拨打电话
     */
    private void derectTask(String receiver, String mailNo, String channel) {
        //拨打电话
        if (TextUtils.isEmpty(receiver)) {
            // The shared preference key receives the receiver, or the waybill number when the
            // receiver is empty. For example, receiver "" with a 13-character mailNo stores the
            // mailNo.
            SPController.getInstance().setValue("InternetPhoneActivity", mailNo);
        } else {
            SPController.getInstance().setValue("InternetPhoneActivity", receiver);
        }
        // mailId is "" for a phone-number lookup. The channel extra is the routed value, or "1" on
        // the fallback paths.
        Intent intent = new Intent(this, RhCustomerServiceActivity.class);
        intent.putExtra("mailId", mailNo);
        intent.putExtra("channel", channel);
        startActivity(intent);
    }

    /**
     * 双呼拨打电话
     */
    private void doubleCallTask(String mobile, String mailNo, String channel) {
        // The request sets channel to the fixed "4", which is the only value getChannel sends
        // here. Name, order type and order id are left blank, and the source is 4.
        SendDoubleCallReq.Request request = new SendDoubleCallReq.Request();
        request.setReceiveName("");
        request.setReceiveMobile(mobile);
        request.setOrderType("0");
        request.setOrderId("");
        request.setMailNo(mailNo);
        request.setChannel("4");
        request.setCallType("0");
        request.setSource(4);
        // Only onSuccess gives feedback: a success toast or the server remark. onFalse and onError
        // end silently.
        YYPhoneSdk.getInstance().doDoubleCallTask(mContext, request, new YYSmsResultListener<SendDoubleCallRes.Response>() {

            @Override
            public void onSuccess(SendDoubleCallRes.Response response) {
                if (CommonUtil.notNull(response)) {
                    if (response.isResult()) {
                        UIUtils.showToastSafe("拨打电话成功");
                    } else {
                        UIUtils.showToastSafe(response.getRemark());
                    }
                } else {
                    UIUtils.showToastSafe("");
                }
            }

            @Override
            public void onFalse(SendDoubleCallRes.Response response) {
            }

            @Override
            public void onError(String msg) {
            }
        });

    }

    /**
     * Routes every button by view id. The MethodInfo enter and end calls and the Sensors tracking
     * call wrap all branches, so every click is recorded whichever branch runs, including clicks
     * on ids that match no branch.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, RhInternetPhoneActivity.class);
            int i = v.getId();
            if (i == R.id.tv_right) {
                startActivity(new Intent(RhInternetPhoneActivity.this, CallSettingActivity.class));
            } else if (i == R.id.tv_right_one) {
                startActivity(new Intent(mContext, RechargeActivity.class));
            } else if (i == R.id.btn_0) {
                keyPressed(KeyEvent.KEYCODE_0);
            } else if (i == R.id.btn_1) {
                keyPressed(KeyEvent.KEYCODE_1);
            } else if (i == R.id.btn_2) {
                keyPressed(KeyEvent.KEYCODE_2);
            } else if (i == R.id.btn_3) {
                keyPressed(KeyEvent.KEYCODE_3);
            } else if (i == R.id.btn_4) {
                keyPressed(KeyEvent.KEYCODE_4);
            } else if (i == R.id.btn_5) {
                keyPressed(KeyEvent.KEYCODE_5);
            } else if (i == R.id.btn_6) {
                keyPressed(KeyEvent.KEYCODE_6);
            } else if (i == R.id.btn_7) {
                keyPressed(KeyEvent.KEYCODE_7);
            } else if (i == R.id.btn_8) {
                keyPressed(KeyEvent.KEYCODE_8);
            } else if (i == R.id.btn_9) {
                keyPressed(KeyEvent.KEYCODE_9);
            } else if (i == R.id.btn_x) {
                // The key code is chosen before the flag flips. Presses give comma, star, comma,
                // and so on.
                keyPressed(starCommatag ? KeyEvent.KEYCODE_NUMPAD_COMMA : KeyEvent.KEYCODE_STAR);
                starCommatag = !starCommatag;
            } else if (i == R.id.btn_y) {
                // Inserts '#' and also asks the server whether log upload is on. The SIP phone log
                // is uploaded only when the returned enabled value equals "1"; every other outcome
                // stays silent.
                keyPressed(KeyEvent.KEYCODE_POUND);
                YYSmsSdk.getInstance().getUserLogSwitch(mContext, new GetUserLogSwitchReq.Request(), new YYSmsResultListener<GetUserLogSwitchRes.Response>() {
                    @Override
                    public void onSuccess(GetUserLogSwitchRes.Response response) {
                        GetUserLogSwitchRes.Response.DataBean data = response.getData();
                        if (data != null && TextUtils.equals(data.getEnabled(), "1")) {
                            SipPhoneCtrl.Instance().UploadLog("xylink.cincc.cn", 8078, mContext);
                            UIUtils.showToastSafe("已上传日志");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onFalse(GetUserLogSwitchRes.Response response) {

                    }
                });

            } else if (i == R.id.tv_delete) {
                // DEL removes the character before the cursor, or the current selection. On an
                // empty field it changes nothing.
                keyPressed(KeyEvent.KEYCODE_DEL);
            } else if (i == R.id.tv_call) {
                callPhone();
            } else if (i == R.id.tv_go_to_recharge) {
                startActivity(new Intent(RhInternetPhoneActivity.this, RechargeActivity.class));
            } else if (i == R.id.tv_scan) {
                // The scanner opens with scan_from 2 and request code 0. onActivityResult does not
                // check the request code.
                Intent intent = new Intent(RhInternetPhoneActivity.this, MsgScanRebuildActicity.class);
                intent.putExtra("scan_from", 2);
                startActivityForResult(intent, 0);
            } else if (i == R.id.rl_expose) {
                // Expanding shows today's record block and swaps the expose control for the close
                // control; the rl_close branch below undoes this.
                ll_today_record.setVisibility(View.VISIBLE);
                rl_close.setVisibility(View.VISIBLE);
                rl_expose.setVisibility(View.GONE);
            } else if (i == R.id.rl_close) {
                rl_close.setVisibility(View.GONE);
                ll_today_record.setVisibility(View.GONE);
                rl_expose.setVisibility(View.VISIBLE);
            }
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    protected void initView() {
        super.initView();
        btn_1 = findViewById(R.id.btn_1);
        btn_2 = findViewById(R.id.btn_2);
        btn_3 = findViewById(R.id.btn_3);
        btn_4 = findViewById(R.id.btn_4);
        btn_5 = findViewById(R.id.btn_5);
        btn_6 = findViewById(R.id.btn_6);
        btn_7 = findViewById(R.id.btn_7);
        btn_8 = findViewById(R.id.btn_8);
        btn_9 = findViewById(R.id.btn_9);
        btn_0 = findViewById(R.id.btn_0);
        btn_x = findViewById(R.id.btn_x);
        btn_y = findViewById(R.id.btn_y);
        tv_today_call_count = findViewById(R.id.tv_today_call_count);
        tv_success_count = findViewById(R.id.tv_success_count);
        tv_fail_count = findViewById(R.id.tv_fail_count);
        rl_expose = findViewById(R.id.rl_expose);
        rl_top_function = findViewById(R.id.rl_top_function);
        rl_close = findViewById(R.id.rl_close);
        ll_today_record = findViewById(R.id.ll_today_record);
        tv_tip_top = findViewById(R.id.tv_tip_top);
        tv_scan = findViewById(R.id.tv_scan);
        tv_balance_minutes = findViewById(R.id.tv_balance_minutes);
        tv_go_to_recharge = findViewById(R.id.tv_go_to_recharge);
        tv_delete = findViewById(R.id.tv_delete);
        txt_pay_amount = findViewById(R.id.txt_pay_amount);
        tv_call = findViewById(R.id.tv_call);
        lv_call_record = findViewById(R.id.lv_call_record);
        tv_call.setOnClickListener(mClickListener);


        btn_1.setOnClickListener(mClickListener);
        btn_2.setOnClickListener(mClickListener);
        btn_3.setOnClickListener(mClickListener);
        btn_4.setOnClickListener(mClickListener);
        btn_5.setOnClickListener(mClickListener);
        btn_6.setOnClickListener(mClickListener);
        btn_7.setOnClickListener(mClickListener);
        btn_8.setOnClickListener(mClickListener);
        btn_9.setOnClickListener(mClickListener);
        btn_0.setOnClickListener(mClickListener);
        btn_x.setOnClickListener(mClickListener);
        btn_y.setOnClickListener(mClickListener);
        rl_expose.setOnClickListener(mClickListener);
        rl_close.setOnClickListener(mClickListener);
        tv_go_to_recharge.setOnClickListener(mClickListener);
        tv_delete.setOnClickListener(mClickListener);
        tv_scan.setOnClickListener(mClickListener);
        // Long-pressing delete clears the whole field after a 50 ms vibration. Returning false
        // leaves the long press unconsumed, so the framework may still deliver a normal click (one
        // more DEL) when the finger lifts.
        tv_delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                txt_pay_amount.setText("");
                return false;
            }
        });

        // On API level 10 and below, the field takes no input type, so focus never raises a
        // keyboard. On newer levels, the window hides the keyboard and
        // setShowSoftInputOnFocus(false) keeps it away even when the field gains focus.
        if (Build.VERSION.SDK_INT <= 10) {
            txt_pay_amount.setInputType(InputType.TYPE_NULL);
        } else {
            // API11 及以上，通过反射屏蔽系统键盘.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(txt_pay_amount, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        txt_pay_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including programmatic setText calls. Non-empty text hides
                // the top function panel and shows the list. Empty text brings the panel back and
                // makes the list INVISIBLE, which keeps its layout space.
                String txt = s.toString().trim();
                rl_top_function.setVisibility(txt.length() > 0 ? View.GONE : View.VISIBLE);
                lv_call_record.setVisibility(txt.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                refreshCallRecord(txt);
            }
        });
        adapter = new InternetCallRecordAdapter(mContext);
        lv_call_record.setAdapter(adapter);

        // Only applies a 3000 ms throttle toast and tracking; no code here reads the clicked
        // record.
        lv_call_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemClickEnter(view, position, RhInternetPhoneActivity.class);
                if (CommonUtil.isFastDoubleClick(3000, "lv_call_record")) {
                    UIUtils.showToastSafe("小哥，您点击过快了，请3秒后再试！");
                }
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void onResume() {
        // Both requests run every time the screen returns to the foreground. For example, after
        // coming back from RechargeActivity, the new balance is loaded.
        super.onResume();
        checkBalance();
        getCallCount();
    }

    /**
     * 获取当天通话记录统计
     */
    private void getCallCount() {
        YYPhoneSdk.getInstance().getDayCallCount(mContext, new YYSmsResultListener<DayCallCountRes.Response>() {
            @Override
            public void onSuccess(DayCallCountRes.Response response) {
                // Counts update only when the response exists and reports success. onFalse is
                // silent and onError shows the message as a toast.
                if (response != null) {
                    if (!response.isResult()) {
                        UIUtils.showToastSafe(response.getRemark());
                        return;
                    }
                    DayCallCountRes.Response.DataBean data = response.getData();
                    if (data != null) {
                        // Joining with "" turns the value into a String whatever the getter
                        // returns, so setText never hits the int resource-id overload.
                        tv_today_call_count.setText(data.getTotalCall() + "");
                        tv_success_count.setText(data.getSuccessCall() + "");
                        tv_fail_count.setText(data.getFaillCall() + "");
                    }
                }
            }

            @Override
            public void onFalse(DayCallCountRes.Response response) {

            }

            @Override
            public void onError(String msg) {
                UIUtils.showToastSafe(msg);
            }
        });
    }

    /**
     * 刷新拨打记录
     */
    private void refreshCallRecord(final String input) {
        // Asks for record type "0", page 1 with 20 rows, filtered by the typed text. The first 20
        // matches are all that are ever requested.
        CallRecordsReq.Request request = new CallRecordsReq.Request();
        request.setRecordType("0");
        request.setFuzzySearch(input);
        request.setPage(1);
        request.setRows(20);
        YYPhoneSdk.getInstance().getCallRecords(mContext, request, new YYSmsResultListener<CallRecordsRes.Response>() {
            @Override
            public void onSuccess(CallRecordsRes.Response response) {
                // The server groups records by day. They are flattened into mData, and the day's
                // date is copied onto the first record of each group. For example, two days with 3
                // and 2 calls give 5 entries, and entries 1 and 4 carry the dates.
                List<CallRecordsRes.Response.DataBean> data = response.getData();
                if (data != null) {
                    mData.clear();
                    for (CallRecordsRes.Response.DataBean bean : data) {
                        String sendDate = bean.getSendDate();
                        List<CallRecordsRes.Response.DataBean.SendDataBean> sendData = bean.getSendData();
                        if (sendData.size() > 0) {
                            sendData.get(0).setFirstPayDate(sendDate);
                        }
                        mData.addAll(sendData);
                    }
                    // The adapter gets the current fuzzy text after mData has been rebuilt.
                    adapter.setFuzzy(input);
                }
            }

            @Override
            public void onFalse(CallRecordsRes.Response response) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 查询余额
     */
    private void checkBalance() {
        userInfo = CommonUtil.getCurrentUser();
        GetBalanceReq.Request request = new GetBalanceReq.Request();
        YYSmsSdk.getInstance().getBalance(mContext, request, new YYSmsResultListener<GetBalanceRes.Response>() {
            @Override
            public void onSuccess(GetBalanceRes.Response response) {
                if (response != null) {
                    GetBalanceRes.Response.DataBean data = response.getData();
                    response.getRemark();
                    if (data != null) {
                        data.getSmsBalance();
                        // The call balance is shown with a minutes suffix and then parsed as an
                        // int. An int below 0.09 means zero or negative, so "0" shows the tip and
                        // "1" does not.
                        String walletToCall = data.getWalletToCall();
                        tv_balance_minutes.setText(walletToCall + "分钟");
                        if (Integer.parseInt(walletToCall) < 0.09) {
                            tv_tip_top.setVisibility(View.VISIBLE);
                            // After 5000 ms, a what = 1 message is sent, and the handler callback
                            // hides the tip. Each resume with a low balance schedules another
                            // hide.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Message message = new Message();
                                    message.what = 1;
                                    handler.sendMessage(message);
                                }
                            }, 5000);
                        }
                    }
                }
            }

            @Override
            public void onFalse(GetBalanceRes.Response response) {

            }

            @Override
            public void onError(String msg) {

            }
        });

    }


    /**
     * Sends only an ACTION_DOWN event, straight to the field's onKeyDown, with no matching
     * ACTION_UP. The edit applies at the field's current cursor or selection.
     */
    private void keyPressed(int keyCode) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        txt_pay_amount.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描结果的回调
        if (resultCode == Activity.RESULT_OK) {
            String phone = data.getStringExtra("scan_phone");
            if (phone != null) {
                txt_pay_amount.setText(phone);
                callPhone();
            } else {
                UIUtils.showToastSafe("未识别的号码");
            }
        }

    }

    /**
     * AutoSize adapts this screen to a 720 dp design size. Because isBaseOnWidth returns false,
     * the size is measured against screen height, not width.
     */
    @Override
    public float getSizeInDp() {
        return 720;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    private void mobileCallReq(String receiverMobile, String receiverName, String receiverAddr, String sendMobile, String sendName) {

    }

}
