/*
 * Runs an in-app call screen. init normalises the number stored under the "InternetPhoneActivity"
 * preference. onCreate then either asks for confirmation (for the literal 7102) or goes straight
 * to doTask, which wires the keypad, mute, speaker and keyboard toggles and builds a
 * SendDirectCallReq that callPhone passes to YYPhoneSdk.doDirectTask. That SDK's call-state
 * callbacks drive the timer, speaker routing and closing of the screen; a "calling_status"
 * preference, set true on create and false on destroy, tells late callbacks to hang up. A second,
 * pjsua2-based path turns MyApp's registration, incoming-call and call-state notifications into
 * Handler messages, and handleMessage starts a call through makeCall once registration succeeds.
 * onDestroy ends the call, broadcasts the finish locally, may upload logs and, if the call never
 * connected, asks the server whether to show a follow-up dialog.
 */
package com.prisalin.sms_sdk.call.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cincc.siphone.core.SipPhoneCtrl;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.CallContactInfo;
import com.prisalin.sms_sdk.msg.MsgUtils;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.db.MailInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.DialogUtils;
import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.view.DelayTextview;
import com.prisalin.sms_sdk.msg.view.RhGlobalDialogActivity;
import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.GetPopupInfoReq;
import com.prisalin.yysmsnewsdk.bean.GetPopupInfoRes;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchReq;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchRes;
import com.prisalin.yysmsnewsdk.bean.SdkFailReq;
import com.prisalin.yysmsnewsdk.bean.SdkFailRes;
import com.prisalin.yysmsnewsdk.bean.SendDirectCallReq;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.imp.YYCallEventHandler;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.function.MyAccount;
import com.prisalin.yysmsnewsdk.function.MyApp;
import com.prisalin.yysmsnewsdk.function.MyAppObserver;
import com.prisalin.yysmsnewsdk.function.MyCall;
import com.prisalin.ralvodex.common.utils.JsonUtils;
import com.calvorio.waybillcenter.common.ShipIdRuleUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import me.jessyan.autosize.internal.CustomAdapt;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.AuthCredInfoVector;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.CallSetting;
import org.pjsip.pjsua2.SipHeader;
import org.pjsip.pjsua2.SipHeaderVector;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

/**
 * 描述：呼叫界面
 */
public class RhCustomerServiceActivity extends BaseActivity implements MyAppObserver, Handler.Callback, View.OnClickListener, CustomAdapt {
    // 不按宽度适配
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    // 设置适配的尺寸
    @Override
    public float getSizeInDp() {
        // Design size in dp that the screen-adaptation library scales against; because
        // isBaseOnWidth returns false it is used as the height, so changing it rescales every dp
        // value on this screen.
        return 720;
    }

    /**
     * Gate for makeCall in handleMessage: while it is 1, the next "Registration successful"
     * message places a call and resets it to 0. init resets it to 0 for every new screen.
     */
    public static int AllowCall;
    /**
     * The static pjsua2 objects below outlive any single activity instance and are shared by every
     * instance of this screen.
     */
    public static MyAccount account;
    public static AccountConfig accCfg;
    public static MyApp app;
    /**
     * Host part of the SIP URI that makeCall builds; init clears it (and user and pwd) so a new
     * screen never inherits the previous one's values.
     */
    private static String ip;
    private static String user;
    private static String pwd;
    /**
     * The single active pjsua2 call. makeCall and the incoming-call branch refuse to start a
     * second call while it is non-null, and notifyCallState clears it once the call reports
     * DISCONNECTED.
     */
    public static MyCall currentCall;
    /**
     * Limits how many registration codes are appended to CallMSG: starting at 2, only the first
     * two notifyRegState calls are recorded.
     */
    private static int regcount = 2;
    /**
     * Same limit for call states: only the first five states reported for the current call are
     * appended to CallMSG.
     */
    private static int callcount = 5;
    private static String CallMSG = "";
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Value placed in the X-IOK-PhoneNUM SIP header by makeCall.
     */
    private static String ucid = "";
    private TextView tv_timer;
    private LinearLayout ll_ip_ping;
    private Chronometer ch_timer;
    private TextView tv_status;
    private DelayTextview tv_delay;
    /**
     * Set in doTask; the hang-up button compares the current time against it to decide whether to
     * delay finishing.
     */
    private long createTime;
    private LinearLayout ll_keyboard;//键盘
    private TextView tv_input_number;
    /*是否开启扬声器*/
    private boolean SpeakerphoneOn = false;
    private TextView iv_hf;
    private AudioManager mAudioManager;
    /**
     * Target string read from preferences in init: a waybill-style number, a mobile number, the
     * literal 7102, or whatever CommonUtil.returnPhone makes of other input. It decides the
     * confirmation dialog, the receive mobile and the top label.
     */
    private String InternetPhoneActivity = "";
    //从运单列表详情拨打界面拨打
    private String isFromList;
    /**
     * When isFromList is non-empty, "2" selects source 2 ("receiveCall"); any other value selects
     * source 3 ("dispatchCall").
     */
    private String type;
    private String orderId;
    private String mailId;
    private String businessType;
    private String orderType;
    private String source = "";
    /**
     * The "1" default is replaced by the intent extra whenever an intent is present, so it becomes
     * null if that extra is missing.
     */
    private String channel = "1";
    private String secretNumber;
    /**
     * Set when the SDK reports state 3. onDestroy queries the popup service only while this is
     * still false.
     */
    private boolean isConnected = false;
    private CallContactInfo callContactInfo;
    private String userData;
    private ArrayList<String> bizType;
    /**
     * Set when the SDK reports state 4. Before then, clickSpeaker only changes the icon and flag
     * and does not call the SDK.
     */
    private boolean isCallRinging = false;

    @Override
    protected void init() {
        // Reads preferences and intent extras. It also resets the static SIP and trace fields,
        // because those otherwise keep the previous call's values.
        super.init();
        setContentView(R.layout.rh_activity_customer_service);
        InternetPhoneActivity = SPController.getInstance().getValue("InternetPhoneActivity","");
        // 防止休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ip = "";
        user = "";
        pwd = "";
        AllowCall = 0;
        regcount = 2;
        callcount = 5;
        CallMSG = "";

        Intent intent = getIntent();
        // Any extra that is absent leaves its field null; channel and source keep their defaults
        // only if there is no intent at all.
        if (intent != null) {
            isFromList = intent.getStringExtra("fromList");
            type = intent.getStringExtra("type");
            orderId = intent.getStringExtra("orderId");
            mailId = intent.getStringExtra("mailId");
            businessType = intent.getStringExtra("businessType");
            orderType = intent.getStringExtra("orderType");
            channel = intent.getStringExtra("channel");
            secretNumber = intent.getStringExtra("secret_number");
            userData = intent.getStringExtra("userData");
            callContactInfo = (CallContactInfo) intent.getParcelableExtra("callContactInfo");
            bizType = intent.getStringArrayListExtra("bizType");
        }
        //电话规则
        if (StringUtils.strNotNull(InternetPhoneActivity)
                && (InternetPhoneActivity.length() == 13 || InternetPhoneActivity.length() == 15)
                && !InternetPhoneActivity.startsWith("86")
                && (CommonUtil.checkMailNo(InternetPhoneActivity) || (15 == InternetPhoneActivity.length() && ShipIdRuleUtil.validate(InternetPhoneActivity).isValidate()))) {
            // 运单号，保持不变
        } else if (CommonUtil.checkMobile(InternetPhoneActivity, true)) {
            // 手机号，保持不变
        } else if (TextUtils.equals(InternetPhoneActivity, "7102")) {
            InternetPhoneActivity = "7102";
        } else {
            // Anything that is not a 13- or 15-character waybill-style number, not a mobile number
            // and not the literal 7102 is rewritten by CommonUtil.returnPhone; the first two
            // branches leave the string unchanged.
            InternetPhoneActivity = CommonUtil.returnPhone(InternetPhoneActivity);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // calling_status is raised before any call starts so that the SDK's state callback does
        // not tear the call down; onDestroy lowers it and setViewReady(false) undoes the flag set
        // here.
        super.onCreate(savedInstanceState);
        SPController.getInstance().setBooleanValue("calling_status", true);
        YYPhoneSdk.getInstance().setViewReady(true);
        // The literal 7102 needs a confirmation first, and cancelling finishes the screen. An
        // empty target shows a toast and finishes without calling doTask, so ch_timer and tv_delay
        // stay null, which onDestroy checks for.
        if (TextUtils.equals(InternetPhoneActivity, "7102")) {
            DialogUtils.createDialog(mContext, "提示", "是否一键呼叫客服?", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doTask();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }).show();
        } else {
            if (StringUtils.isEmpty(InternetPhoneActivity)) {
                UIUtils.showToastSafe("手机号异常");
                finish();
            } else {
                doTask();
            }
        }
    }

    private void doTask() {
        // Views are bound only here, so they exist only once a call is actually attempted.
        ch_timer = (Chronometer) findViewById(R.id.ch_timer);
        tv_timer = (TextView) findViewById(R.id.tv_timer);
        ll_keyboard = (LinearLayout) findViewById(R.id.ll_keyboard);
        ll_ip_ping = (LinearLayout) findViewById(R.id.ll_ip_ping);
        tv_delay = (DelayTextview) findViewById(R.id.tv_delay);
        tv_status = (TextView) findViewById(R.id.tv_status);

        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        findViewById(R.id.btn_3).setOnClickListener(this);
        findViewById(R.id.btn_4).setOnClickListener(this);
        findViewById(R.id.btn_5).setOnClickListener(this);
        findViewById(R.id.btn_6).setOnClickListener(this);
        findViewById(R.id.btn_7).setOnClickListener(this);
        findViewById(R.id.btn_8).setOnClickListener(this);
        findViewById(R.id.btn_9).setOnClickListener(this);
        findViewById(R.id.btn_x).setOnClickListener(this);
        findViewById(R.id.btn_0).setOnClickListener(this);
        findViewById(R.id.btn_y).setOnClickListener(this);
        // 记录呼叫界面创建的时间
        createTime = System.currentTimeMillis();
        tv_input_number = findViewById(R.id.tv_input_number);
        TextView tv_top = findViewById(R.id.tv_top);
        TextView tv_mail_no = findViewById(R.id.tv_mail_no);
        // The mail number is shown only when present; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(mailId)) {
            tv_mail_no.setText(mailId);
        }
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Microphone mute in AudioManager is system-wide, so it is cleared at the start in case an
        // earlier call left it on.
        mAudioManager.setMicrophoneMute(false);
        findViewById(R.id.btn_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 界面创建不足3秒时延迟结束呼叫界面
                if (System.currentTimeMillis() - createTime < 3000) {
                    // Within the first 3 seconds the close is postponed by 2500 ms: a tap at 1.2 s
                    // after creation closes the screen at about 3.7 s; a tap at 4 s closes it at
                    // once.
                    postFinish();
                } else {
                    finish();
                }
            }
        });
        TextView iv_mute = findViewById(R.id.iv_mute);
        iv_mute.setOnClickListener(new View.OnClickListener() {
            // True means the next tap turns mute on. The field lives inside this listener, so it
            // starts fresh each time doTask runs.
            public boolean mute = true;
            @Override
            public void onClick(View view) {
                NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                // On API 24 and up, without notification-policy access the tap only opens that
                // settings screen and returns, leaving both this flag and the SDK's mute state
                // untouched.
                if (Build.VERSION.SDK_INT>=24){
                    if (!notificationManager.isNotificationPolicyAccessGranted()){
                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        startActivity(intent);
                        return;
                    }
                }
                if (mAudioManager != null) {
                    if (mute){
                        UIUtils.showToastSafe("静音开启");
                        iv_mute.setSelected(true);
                        mute = false;
                    }else {
                        iv_mute.setSelected(false);
                        UIUtils.showToastSafe("静音关闭");
                        mute = true;
                    }
                    // muteSwitch toggles, so the icon and the SDK stay in step only while every
                    // mute change goes through this listener.
                    YYPhoneSdk.getInstance().muteSwitch();
                }
            }
        });
        iv_hf = findViewById(R.id.iv_hf);
        iv_hf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSpeaker();
            }
        });
        TextView iv_jp = findViewById(R.id.iv_jp);
        iv_jp.setOnClickListener(new View.OnClickListener() {
            // Starts false, so the first tap shows the keypad and selects the icon; the next tap
            // hides it again.
            public boolean KeyboardOpen = false;
            @Override
            public void onClick(View view) {
                if (mAudioManager != null) {
                    if (KeyboardOpen){
                        UIUtils.showToastSafe("键盘关闭");
                        ll_keyboard.setVisibility(View.GONE);
                        iv_jp.setSelected(false);
                        KeyboardOpen = false;
                    }else {
                        UIUtils.showToastSafe("键盘开启");
                        iv_jp.setSelected(true);
                        ll_keyboard.setVisibility(View.VISIBLE);
                        KeyboardOpen = true;
                    }
                }
            }
        });
        // Calls from the list send source 2 or 3 along with their order fields and service id "2";
        // all other calls send source 4 with the order fields blanked but businessType kept.
        SendDirectCallReq.Request request = new SendDirectCallReq.Request();
        if (StringUtils.strNotNull(isFromList)) {
            if ("2".equals(type)) {
                source = "receiveCall";
                request.setSource(2);
            } else {
                source = "dispatchCall";
                request.setSource(3);
            }
            request.setReceiveName("");
            request.setOrderId(orderId);
            request.setOrderType(orderType);
            request.setBusinessType(businessType);
            request.setComplaintId("");
            request.setReceiveType(type);
            request.setServiceId("2");
        } else {
            request.setSource(4);
            request.setReceiveName("");
            request.setOrderId("");
            request.setOrderType("");
            request.setBusinessType(businessType);
            request.setComplaintId("");
            request.setReceiveType("");
            request.setServiceId("");
        }
        // userData is added only when non-empty, so the request field stays unset otherwise.
        if (!TextUtils.isEmpty(userData)) {
            request.setUserData(userData);
        }
        request.setMailNo(mailId);
        request.setChannel(channel);
        request.setBizType(bizType);
        // Repeat-contact details are converted from the parcelled CallContactInfo into the form
        // the request expects.
        request.setCallContactAgain(MsgUtils.transformCallInfo(callContactInfo));
        callPhone(tv_top, request);
    }

    /*设置扬声器*/
    private void clickSpeaker() {
        // Flips the flag and the icon. loudspeakerSwitch is itself a toggle, so it is called only
        // after ringing; a choice made earlier is applied once by the state-4 branch. For example,
        // tapping before ringing sets the flag true without an SDK call, and at state 4 the SDK
        // toggles the speaker on.
        if (mAudioManager != null) {
            if (!SpeakerphoneOn){
                UIUtils.showToastSafe("扬声器开启");
                iv_hf.setSelected(true);
                SpeakerphoneOn = true;
            }else {
                UIUtils.showToastSafe("扬声器关闭");
                iv_hf.setSelected(false);
                SpeakerphoneOn = false;
            }
            if (isCallRinging){
                YYPhoneSdk.getInstance().loudspeakerSwitch();
            }
        }
    }

    private void callPhone(TextView tv_top, SendDirectCallReq.Request request) {
        // The receive mobile is set only for a valid mobile number; waybill-style or 7102 targets
        // leave it unset.
        if (CommonUtil.checkMobile(InternetPhoneActivity, true)) {
            request.setReceiveMobile(InternetPhoneActivity);
        }
        // The handler below is the only channel through which this SDK path reports back; every UI
        // reaction to the call comes from these callbacks.
        YYPhoneSdk.getInstance().doDirectTask(mContext, request, new YYCallEventHandler() {

            @Override
            public void notifySpeakerChanged(String status) {
                super.notifySpeakerChanged(status);
            }

            @Override
            public void notifyCallStateChanged(int callState, int lastCallState) {
                super.notifyCallStateChanged(callState, lastCallState);
                // Runs on the UI thread because finish and view updates must happen there,
                // whatever thread the SDK calls from.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i (TAG, "notifySpeakerChanged:" + callState);
                        switch (callState) {
                            // State codes as this screen uses them: 0 closes the screen, 3 marks
                            // the call connected and starts the timer, 4 marks ringing; other
                            // codes change nothing here.
                            case 0:
                                LogUtils.i (TAG, "挂断:" + callState);
                                finish();
                                break;
                            case 3:
                                LogUtils.i (TAG, "开始通话:" + callState);
                                isConnected = true;
                                UIUtils.runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ch_timer != null) {
                                            tv_timer.setVisibility(View.GONE);
                                            ch_timer.setVisibility(View.VISIBLE);
                                            // The base is set at connection, so the chronometer
                                            // shows talk time rather than time since the screen
                                            // opened.
                                            ch_timer.setBase(SystemClock.elapsedRealtime());
                                            ch_timer.start();
                                        }
                                    }
                                });
                                break;
                            case 4:
                                LogUtils.i (TAG, "呼叫中:" + callState);
                                isCallRinging = true;
                                // Applies a speaker choice made before ringing; see clickSpeaker.
                                if (SpeakerphoneOn){
                                    YYPhoneSdk.getInstance().loudspeakerSwitch();
                                }
                                break;
                            default:
                                break;
                        }
                        // Once onDestroy has lowered calling_status, every further state callback
                        // hangs up and releases the SDK task, so a call that outlives the screen
                        // is still ended.
                        if (!SPController.getInstance().getBooleanValue("calling_status", false)) {
                            LogUtils.i (TAG, "释放:" + callState);
                            YYPhoneSdk.getInstance().hangUp();
                            YYPhoneSdk.getInstance().callTaskOnDestroy();
                        }
                    }
                });
            }

            @Override
            public void notifyHandfreeFlag(boolean def) {
                // When the SDK asks for hands-free, it is turned on through clickSpeaker so the
                // flag and icon follow; this path never turns the speaker off. The SDK may report
                // off the main thread, so this runs on the UI thread.
                super.notifyHandfreeFlag(def);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (def) {
                            if (!SpeakerphoneOn) {
                                clickSpeaker();
                            }
                        }
                    }
                });
            }

            @Override
            public void freshIpPing(String ip) {
                super.freshIpPing(ip);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ll_ip_ping.setVisibility(View.VISIBLE);
                        tv_delay.setStatuView(tv_status);
                        tv_delay.startTestNet(ip);
                    }
                });
            }

            @Override
            public void callSuccess() {
                super.callSuccess();
            }

            @Override
            public void callFail(int failCode, String failReason) {
                // Failure code 0 with reason "拨打失败" is treated as a network problem. If the
                // preference "yy_error_callinfo" holds call info as JSON, that record's mobile,
                // request id, mail number and channel are reported through sdkFailRecord, whose
                // result is only logged. Any other failure toasts its reason, or a generic message
                // when the reason is empty.
                super.callFail(failCode, failReason);
                if (failCode == 0 && TextUtils.equals(failReason, "拨打失败")) {
                    UIUtils.showToastSafe("网络开小差了，请重试~");
                    String preString = SPController.getInstance().getValue("yy_error_callinfo", "");
                    if (!TextUtils.isEmpty(preString)) {
                        CallInfoBean callInfoBean = JsonUtils.parseJson(preString, CallInfoBean.class);
                        SdkFailReq.Request request = new SdkFailReq.Request();
                        request.setReceiverMobile(callInfoBean.getReceiveMobile());
                        request.setRequestId(callInfoBean.getRequestId());
                        request.setMailNo(callInfoBean.getMailNo());
                        request.setChannel(callInfoBean.getChannelId());
                        YYSmsSdk.getInstance().sdkFailRecord(mContext, request, new YYSmsResultListener<SdkFailRes.Response>() {
                            @Override
                            public void onSuccess(SdkFailRes.Response response) {
                                LogUtils.d("sdkFail onSuccess");
                            }

                            @Override
                            public void onFalse(SdkFailRes.Response response) {
                                LogUtils.d("sdkFail onFalse");
                            }

                            @Override
                            public void onError(String error) {
                                LogUtils.d("sdkFail onError");
                            }
                        });
                    }
                } else {
                    UIUtils.showToastSafe(TextUtils.isEmpty(failReason) ? "服务异常，请稍后再试！" : failReason);
                }
                // Both failure branches close the screen and, for calls from the list, broadcast
                // errorType 2.
                finish();
                sendLocalBroadcast(2);
            }

            @Override
            public void notifyPeerAccept() {
                super.notifyPeerAccept();
            }

            @Override
            public void loginFail(int errorCode) {
                // A login failure shows the code and broadcasts errorType 4, but does not close
                // the screen.
                super.loginFail(errorCode);
                UIUtils.showToastSafe("登录注册失败，请重试(" + errorCode + ")");
                sendLocalBroadcast(4);
            }
        });
        // The top label prefers secretNumber; otherwise an 11-character target is masked through
        // secretPhone and any other target is shown as is.
        if (CommonUtil.notNull(InternetPhoneActivity)) {
            if (!TextUtils.isEmpty(secretNumber)) {
                tv_top.setText(secretNumber);
            } else {
                if (InternetPhoneActivity.length() == 11) {
                    tv_top.setText(StringUtils.secretPhone(InternetPhoneActivity));
                } else {
                    tv_top.setText(InternetPhoneActivity);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each key sends its DTMF code and appends its character to the display; "*" is sent as 10
        // and "#" as 11.
        int viewId = view.getId();
        if (viewId == R.id.btn_1) {
            YYPhoneSdk.getInstance().sendDtmf(1);
            inputNumber("1");
        } else if (viewId == R.id.btn_2) {
            YYPhoneSdk.getInstance().sendDtmf(2);
            inputNumber("2");
        } else if (viewId == R.id.btn_3) {
            YYPhoneSdk.getInstance().sendDtmf(3);
            inputNumber("3");
        } else if (viewId == R.id.btn_4) {
            YYPhoneSdk.getInstance().sendDtmf(4);
            inputNumber("4");
        } else if (viewId == R.id.btn_5) {
            YYPhoneSdk.getInstance().sendDtmf(5);
            inputNumber("5");
        } else if (viewId == R.id.btn_6) {
            YYPhoneSdk.getInstance().sendDtmf(6);
            inputNumber("6");
        } else if (viewId == R.id.btn_7) {
            YYPhoneSdk.getInstance().sendDtmf(7);
            inputNumber("7");
        } else if (viewId == R.id.btn_8) {
            YYPhoneSdk.getInstance().sendDtmf(8);
            inputNumber("8");
        } else if (viewId == R.id.btn_9) {
            YYPhoneSdk.getInstance().sendDtmf(9);
            inputNumber("9");
        } else if (viewId == R.id.btn_0) {
            YYPhoneSdk.getInstance().sendDtmf(0);
            inputNumber("0");
        } else if (viewId == R.id.btn_x) {
            YYPhoneSdk.getInstance().sendDtmf(10);
            inputNumber("*");
        } else if (viewId == R.id.btn_y) {
            YYPhoneSdk.getInstance().sendDtmf(11);
            inputNumber("#");
        }
    }

    /**
     * Only ever appends, so the display holds every key pressed during this screen.
     */
    public void inputNumber(String num) {
        String content = tv_input_number.getText().toString();
        tv_input_number.setText(content + num);
    }

    private void initReq(String ip, String username, String pwd) {
        CallMSG = CallMSG + sdf.format(new Date()) + "@initReq=" + "1" + "<>";
        AllowCall = 1;
        if (app == null) {
            app = new MyApp();

            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }
            }
            app.init(this, this.getFilesDir().getAbsolutePath());
        }

        System.out.println("account:" + (account != null));
        System.out.println("app.accList.size()---->" + app.accList.size());
        if (account != null) {

            try {
                System.out.println("account.getInfo().null:" + (account.getInfo() == null));
                System.out.println("account.getInfo().getId():"+account.getInfo().getId());
                account.getInfo().setRegIsConfigured(false);
                account.setRegistration(false);
                account.getInfo().setRegIsActive(false);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        try {
            System.out.println("app.accList.size()====>" + app.accList.size());
            for (Iterator<MyAccount> it = app.accList.iterator(); it.hasNext(); ) {
                MyAccount acc2 = it.next();
                app.delAcc(acc2);
                acc2.delete();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        CallMSG = CallMSG + sdf.format(new Date()) + "@accListSize=" + app.accList.size() + "<>";
        System.out.println("app.accList.size():" + app.accList.size());
        if (app.accList.size() == 0) {
            //创建注册账户
            accCfg = new AccountConfig();

            accCfg.setIdUri("sip:" + username + "@" + ip);//Android 使用默认端口
            accCfg.getRegConfig().setRegistrarUri("sip:" + username + "@" + ip);

            accCfg.getNatConfig().setIceEnabled(false);
            accCfg.getRegConfig().setRetryIntervalSec(100);
            accCfg.getRegConfig().setUnregWaitMsec(2);
            AuthCredInfoVector creds = accCfg.getSipConfig().getAuthCreds();
            creds.clear();
            creds.add(new AuthCredInfo("Digest", "*", username, 0, pwd));
            accCfg.getSipConfig().getProxies().clear();
            account = app.addAcc(accCfg);
            try {
                account.getInfo().setId(0);
                account.setDefault();
                account.getInfo().setRegIsActive(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            account = app.accList.get(0);
            accCfg = account.cfg;

            accCfg.setIdUri("sip:" + username + "@" + ip);//Android 使用默认端口
            accCfg.getRegConfig().setRegistrarUri("sip:" + username + "@" + ip);

            accCfg.getNatConfig().setIceEnabled(false);
            accCfg.getRegConfig().setRetryIntervalSec(100);
            accCfg.getRegConfig().setUnregWaitMsec(2);
            modify(username, pwd);
        }

    }

    private void modify(String username, String pwd) {
        AuthCredInfoVector creds = accCfg.getSipConfig().getAuthCreds();
        creds.clear();

        creds.add(new AuthCredInfo("Digest", "*", username, 0, pwd));
        accCfg.getSipConfig().getProxies().clear();
        try {
            account.modify(accCfg);
            account.setDefault();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean handleMessage(Message m) {
        System.out.println("MSG->MainActivity:" + m.what);
        // Code 0 shuts down the SIP library and kills the process, so nothing after it runs.
        if (m.what == 0) {
            // 退出：释放SIP并结束进程
            app.deinit();
            Runtime.getRuntime().gc();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (m.what == MSG_TYPE.BUDDY_STATE) {
            // 联系人状态变更
            notifyCallState(currentCall);
        } else if (m.what == MSG_TYPE.REG_STATE) {
            // 注册状态变更
            String msg_str = (String) m.obj;
            // contains is case-sensitive, so "Registration failed: …" matches but "Unregistration
            // failed: …" does not.
            if (msg_str.contains("Registration failed")) {
                UIUtils.showToastSafe("呼叫失败，请重试");
                release();
            }
            // Exact match, so neither an unregistration nor a failure places a call. For example,
            // code 200 with expiration 300 gives "Registration successful" and calls makeCall;
            // resetting AllowCall stops later re-registrations from dialling again.
            if (msg_str.equals("Registration successful") && AllowCall == 1) {
                makeCall();
                AllowCall = 0;
            }
        } else if (m.what == MSG_TYPE.INCOMING_CALL) {
            // 呼入电话
            MyCall call = (MyCall) m.obj;
            CallOpParam prm = new CallOpParam();
            if (currentCall != null) {
                //如果当前已有电话，则不接听新来电
                call.delete();
                return true;
            }
            // Answering with 180 Ringing sends a provisional response only; it does not accept the
            // call.
            prm.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);
            try {
                call.answer(prm);
            } catch (Exception e) {

            }
            // Storing the call here makes later incoming calls be deleted on arrival until
            // currentCall is cleared.
            currentCall = call;


        } else if (m.what == MSG_TYPE.CALL_STATE) {
            // 电话呼出状态变更
            CallInfo ci = (CallInfo) m.obj;

            // 当前电话被挂断
            if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                // notifyCallState clears currentCall right after posting this message, so this
                // hang-up with 603 Decline runs only if the field is still set when the message is
                // handled.
                if (RhCustomerServiceActivity.currentCall != null) {
                    CallOpParam prm = new CallOpParam();
                    prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
                    try {
                        RhCustomerServiceActivity.currentCall.hangup(prm);
                    } catch (Exception e) {
                        release();
                    }

                }
                release();
            }
        } else {
            return false;
        }

        return true;

    }

    public void release(){
    }

    /**
     * Message codes for handler; 0 is used by handleMessage for quitting, so these start at 1.
     */
    public class MSG_TYPE {
        public final static int INCOMING_CALL = 1;
        public final static int CALL_STATE = 2;
        public final static int REG_STATE = 3;
        public final static int BUDDY_STATE = 4;
    }

    public void makeCall() {
        // Dials the number from preferences, or the literal 7102 when that preference is empty, on
        // the host in ip. Only one audio stream and no video are offered, and an X-IOK-PhoneNUM
        // header carries ucid. It does nothing while currentCall is set.
        CallMSG = CallMSG + sdf.format(new Date()) + "@makecall=" + "1" + "<>";
        //判断是7102还是多个电话
        String curCallPhone = "";
        String preCallPhone = SPController.getInstance().getValue("InternetPhoneActivity", "");
        if (CommonUtil.notNull(preCallPhone)) {
            //多个电话
            curCallPhone = ("sip:" + preCallPhone + "@" + ip);
        } else {
            //7102
            curCallPhone = ("sip:" + "7102" + "@" + ip);
        }
        if (curCallPhone.length() == 0)
            return;

        if (currentCall != null)
            return;

        curCallPhone = curCallPhone.trim();

        // Id -1 asks pjsua2 for a new outgoing call rather than binding to an existing one.
        MyCall call = new MyCall(account, -1);
        CallOpParam prm = new CallOpParam();
        CallSetting opt = prm.getOpt();
        SipHeader X_IOK_PhoneNUM = new SipHeader();
        X_IOK_PhoneNUM.setHName("X-IOK-PhoneNUM");
        X_IOK_PhoneNUM.setHValue(ucid);
        Log.d("ucid====", ucid);
        opt.setAudioCount(1);
        opt.setVideoCount(0);
        try {
            // The header vector is fetched, extended and set back on the transmit options so the
            // header goes out with the INVITE.
            SipHeaderVector Header = prm.getTxOption().getHeaders();
            Header.add(X_IOK_PhoneNUM);
            prm.getTxOption().setHeaders(Header);
            CallMSG = CallMSG + sdf.format(new Date()) + "@buddy_uri=" + curCallPhone + "<>";
            call.makeCall(curCallPhone, prm);
        } catch (Exception e) {
            // On failure the native call object is deleted and currentCall stays null, so a later
            // registration can try again.
            call.delete();
            return;
        }

        currentCall = call;


    }

    @Override
    public void notifyIncomingCall(MyCall call) {
        // Forwarded to handler so the answer logic runs on the activity's thread instead of the
        // caller's.
        Message m = Message.obtain(this.handler, MSG_TYPE.INCOMING_CALL, call);
        m.sendToTarget();

    }

    @Override
    public void notifyRegState(pjsip_status_code code, String reason, int expiration) {
        // Builds the text handleMessage matches on: expiration 0 gives "Unregistration"; any 2xx
        // code (swigValue / 100 == 2) adds " successful". For example, 200 with expiration 300
        // gives "Registration successful", and 403 gives "Registration failed: " plus the reason.
        String msg_str;
        if (expiration == 0)
            msg_str = "Unregistration";
        else
            msg_str = "Registration";

        if (code.swigValue() / 100 == 2)
            msg_str += " successful";
        else
            msg_str += " failed: " + reason;

        if (regcount > 0) {
            CallMSG = CallMSG + sdf.format(new Date()) + "@RegState=" + code.swigValue() + "<>";
            regcount--;
        }


        Message m = Message.obtain(this.handler, MSG_TYPE.REG_STATE, msg_str);
        m.sendToTarget();
    }

    @Override
    public void notifyCallState(MyCall call) {
        // Callbacks for any call other than currentCall (compared by id) are ignored.
        if (currentCall == null || call.getId() != currentCall.getId())
            return;

        CallInfo ci = null;
        try {
            ci = call.getInfo();
        } catch (Exception e) {

        }
        // If getInfo fails, ci stays null; it is still posted but is not recorded in CallMSG.
        if (ci != null && callcount > 0) {
            CallMSG = CallMSG + sdf.format(new Date()) + "@CallState=" + ci.getState() + "<>";
            callcount--;
        }

        Message m = Message.obtain(this.handler, MSG_TYPE.CALL_STATE, ci);
        m.sendToTarget();
        // currentCall is cleared here, after posting, so that makeCall can start a fresh call.
        if (ci != null && ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            currentCall = null;
        }
    }

    private void postFinish() {
        // Closes the screen 2500 ms later; see the hang-up button in doTask.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2500);
    }

    /**
     * Handler(Callback) binds to the looper of the thread that creates the activity and routes
     * every message to handleMessage.
     */
    private Handler handler = new Handler(this);


    @Override
    protected void onDestroy() {
        // ch_timer and tv_delay are null when doTask never ran, as when the dialog was cancelled
        // or the number was empty.
        if (ch_timer != null) {
            ch_timer.stop();
            ch_timer = null;
        }

        if (tv_delay != null) {
            tv_delay.stopTestNet();
        }
        // The finish broadcast is sent on every close, whatever the outcome of the call.
        sendFinishBroadcast();
        // 在所有情况下，调用销毁页面时设置呼叫状态为未呼叫
        SPController.getInstance().setBooleanValue("calling_status", false);
        // calling_status is lowered before hanging up, so any state callback that arrives
        // afterwards also hangs up and releases the SDK task.
        YYPhoneSdk.getInstance().hangUp();
        YYPhoneSdk.getInstance().callTaskOnDestroy();
        YYPhoneSdk.getInstance().setViewReady(false);
        uploadLog();
        // 未接通时查询是否需要弹窗
        if (!isConnected) {
            // Asks whether a follow-up dialog is needed for this mail number and bizType. A
            // popupFlag of 1 opens RhGlobalDialogActivity with a MailInfo that carries the extras
            // this screen was started with plus the popup content and flags.
            GetPopupInfoReq.Request request = new GetPopupInfoReq.Request();
            request.setMailNo(mailId);
            request.setBizType(bizType);
            YYSmsSdk.getInstance().getPopupInfo(mContext, request, new YYSmsResultListener<GetPopupInfoRes.Response>() {
                @Override
                public void onSuccess(GetPopupInfoRes.Response response) {
                    if (response.isResult()) {
                        GetPopupInfoRes.Response.DataBean data = response.getData();
                        if (data != null &&  data.getPopupFlag() == 1) {
                            MailInfo mailInfo = new MailInfo();
                            mailInfo.setBizType(bizType);
                            mailInfo.setMailNo(mailId);
                            mailInfo.setChannel(channel);
                            mailInfo.setBusinessType(businessType);
                            mailInfo.setCallContactInfo(callContactInfo);
                            mailInfo.setOrderId(orderId);
                            mailInfo.setIsFromList(isFromList);
                            mailInfo.setOrderType(orderType);
                            mailInfo.setSecretNumber(secretNumber);
                            mailInfo.setType(type);
                            mailInfo.setPopupFlag(data.getPopupFlag());
                            mailInfo.setPopupContent(data.getPopupContent());
                            mailInfo.setShowSmsFlag(data.getShowSmsFlag());
                            mailInfo.setShowTodayTipsFlag(data.getShowTodayTipsFlag());
                            Intent intent = new Intent(RhCustomerServiceActivity.this, RhGlobalDialogActivity.class);
                            intent.putExtra("mailInfo", mailInfo);
                            RhCustomerServiceActivity.this.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onFalse(GetPopupInfoRes.Response response) {
                    // A false result is only logged, and only when a response object is present.
                    if (response != null) {
                        LogUtils.d("GetPopupInfo--", response.getRemark());
                    }
                }

                @Override
                public void onError(String error) {
                    LogUtils.d("GetPopupInfo--", error);
                }
            });
        }
        super.onDestroy();
    }

    private void uploadLog() {
        // Asks the server for the user's log switch; only an enabled value of exactly "1" uploads
        // the SIP phone log to a fixed host and port and shows a toast. Failures are ignored.
        GetUserLogSwitchReq.Request request = new GetUserLogSwitchReq.Request();
        YYSmsSdk.getInstance().getUserLogSwitch(mContext, request, new YYSmsResultListener<GetUserLogSwitchRes.Response>() {
            @Override
            public void onSuccess(GetUserLogSwitchRes.Response response) {
                GetUserLogSwitchRes.Response.DataBean dataBean = response.getData();
                if (dataBean != null) {
                    String enabled = dataBean.getEnabled();
                    if (TextUtils.equals(enabled, "1")) {
                        SipPhoneCtrl.Instance().UploadLog("xylink.cincc.cn", 8078, mContext);
                        UIUtils.showToastSafe("已上传日志");
                    }
                }
            }

            @Override
            public void onFalse(GetUserLogSwitchRes.Response response) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void sendLocalBroadcast(int status) {
        // Only calls made from the list report failures. The CALL_FAIL broadcast carries the
        // stored number, errorType (2 for a call failure, 4 for a login failure) and isFromList,
        // and LocalBroadcastManager keeps it inside this process.
        if (TextUtils.isEmpty(isFromList)) {
            return;
        }
        String number = SPController.getInstance().getValue("InternetPhoneActivity", "");
        LocalBroadcastManager mlocalBroadcastManager = LocalBroadcastManager.getInstance(this); // 获取本地广播实例

        Intent intent = new Intent("COM.PRISALIN.RALVODEX.CALL_FAIL_ACTION");
        intent.putExtra("number", number);
        intent.putExtra("errorType", status);
        intent.putExtra("isFromList", isFromList);
        mlocalBroadcastManager.sendBroadcast(intent); // 发送本地广播
    }

    private void sendFinishBroadcast() {
        // Sent on every destroy. orderId and mailNo are null when those extras were absent.
        LocalBroadcastManager mlocalBroadcastManager = LocalBroadcastManager.getInstance(this); // 获取本地广播实例
        String number = SPController.getInstance().getValue("InternetPhoneActivity", "");
        Intent intent = new Intent("COM.PRISALIN.RALVODEX.CALL_FINISH_ACTION");
        intent.putExtra("orderId", orderId);
        intent.putExtra("number", number);
        intent.putExtra("mailNo", mailId);
        mlocalBroadcastManager.sendBroadcast(intent); // 发送本地广播
    }
}
