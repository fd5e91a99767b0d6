/*
 * Runs one outgoing network voice call. It reads the target number from SPController and the call
 * context from the launching Intent, builds a SendDirectCallReq and hands it to
 * YYPhoneSdk.doDirectTask, then reacts to the SDK's call-state callbacks on the UI thread. The
 * shared "calling_status" preference marks a live call: onCreate sets it true, every exit path
 * clears it, and onPause and the state callback read it to decide whether to float the screen or
 * release the call. While the call is in the background, an EasyFloat window stands in for the
 * screen. onDestroy releases the SDK call, may upload the SIP log, and for calls that never
 * connected asks the server whether to show a follow-up dialog. A separate pjsua2 path (the
 * MyAppObserver callbacks, handleMessage, makeCall, initReq) registers a SIP account and places a
 * call through static shared state.
 */
package com.prisalin.sms_sdk.call.activity;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bonree.agent.android.engine.external.HttpInstrumentation;
import com.cincc.siphone.core.SipCoreCenter;
import com.cincc.siphone.core.SipCoreUtils;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.CallContactInfo;
import com.prisalin.sms_sdk.msg.MsgUtils;
import com.prisalin.sms_sdk.msg.base.RhApplication;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.db.MailInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.DialogUtils;
import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.sms_sdk.msg.util.MathUtils;
import com.prisalin.sms_sdk.msg.util.MessageEvent;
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

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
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
 * 内网电话
 */
public class RhMiniCusServiceActivity extends BaseActivity implements MyAppObserver, Handler.Callback, View.OnClickListener, CustomAdapt {
    /**
     * Target number, loaded from the preference in init and possibly normalized there. callPhone
     * and the title use this field, while makeCall and both broadcasts re-read the raw preference
     * value instead.
     */
    private String InternetPhoneActivity = "";
    private Chronometer ch_timer;
    private TextView tv_timer;
    /**
     * The account, config and MyApp are static, so they outlive this activity instance and initReq
     * reuses them on later calls.
     */
    public static MyAccount account;
    public static AccountConfig accCfg;
    private Handler handler = new Handler(this);
    public static MyApp app;
    /**
     * Set to 1 by initReq. handleMessage places a call on successful registration only while it is
     * 1, then resets it to 0 so that later re-registrations do not dial again.
     */
    public static int AllowCall;
    private static String user;
    private static String pwd;
    private static String ip;
    private static String ucid = "";
    /**
     * Caps on how many registration and call-state events are appended to CallMSG. init resets
     * them to 2 and 5 for every new screen.
     */
    private static int regcount = 2;
    private static int callcount = 5;
    private EasyFloat.Builder floatBall;
    private LinearLayout ll_floatball_top1;
    private ImageView iv_anim;
    private LinearLayout ll_keyboard;
    private AudioManager mAudioManager;
    private DelayTextview tv_delay;
    private TextView tv_status;
    private LinearLayout ll_ip_ping;
    private TextView iv_hf;
    private TextView tv_input_number;
    private static String CallMSG = "";
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String isFromList;
    private String type;//2-揽件工单 3-派件工单
    private String orderId;
    private String mailId;
    private String businessType;
    private String orderType;
    /**
     * Defaults to "1", but init overwrites it with the Intent extra whenever an Intent is present,
     * so it becomes null if that extra is missing.
     */
    private String channel = "1";
    private String secretNumber;
    private String userData;
    private String source = "";
    /**
     * Becomes true on the connected state. It hides the float ball's top row and stops releaseCall
     * from querying the popup info.
     */
    private boolean isConnected = false;
    /**
     * Becomes true on the ringing state. Until then clickSpeaker only records the wanted speaker
     * state, and the ringing callback applies it to the SDK.
     */
    private boolean isCallRinging = false;
    private CallContactInfo callContactInfo;
    private ArrayList<String> bizType;

    /**
     * Resets the static call state so that values from an earlier screen do not carry over, reads
     * the call context from the Intent extras, and normalizes the target number.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_minicus_service);
        InternetPhoneActivity = SPController.getInstance().getValue("InternetPhoneActivity", "");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ip = "";
        user = "";
        pwd = "";
        AllowCall = 0;
        regcount = 2;
        callcount = 5;
        CallMSG = "";

        Intent intent = getIntent();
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
            callContactInfo = intent.getParcelableExtra("callContactInfo");
            bizType = intent.getStringArrayListExtra("bizType");
        }
        // The first two branches keep the value unchanged when it looks like a 13- or 15-character
        // waybill number or a valid mobile number. "7102" is kept as is. Any other non-empty value
        // without "****" goes through CommonUtil.returnPhone, and masked values are left
        // untouched.
        if ((StringUtils.strNotNull(InternetPhoneActivity) && (InternetPhoneActivity.length() == 13 || InternetPhoneActivity.length() == 15)) && !InternetPhoneActivity.startsWith("86")
                && (CommonUtil.checkMailNo(InternetPhoneActivity) || (15 == InternetPhoneActivity.length() && ShipIdRuleUtil.validate(InternetPhoneActivity).isValidate()))
        ) {
        } else if (CommonUtil.checkMobile(InternetPhoneActivity, true)) {
        } else if (TextUtils.equals(InternetPhoneActivity, "7102")) {
            InternetPhoneActivity = "7102";
        } else if (!TextUtils.isEmpty(InternetPhoneActivity) && !InternetPhoneActivity.contains("****")) {
            InternetPhoneActivity = CommonUtil.returnPhone(InternetPhoneActivity);
        }

    }

    /**
     * Registers for EventBus, which onDestroy undoes. It marks the call as live and the SDK view
     * as ready before dialing. For "7102" a confirmation dialog comes first; an empty number shows
     * a toast and finishes without dialing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        SPController.getInstance().setBooleanValue("calling_status", true);
        YYPhoneSdk.getInstance().setViewReady(true);
        if (TextUtils.equals(InternetPhoneActivity, "7102")) {
            DialogUtils.createDialog(mContext, "提示", "是否一键呼叫客服?", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doTask();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the live flag before finish so that onPause does not move the task
                    // back or show the float ball on the way out.
                    SPController.getInstance().setBooleanValue("calling_status", false);
                    finish();
                }
            }).show();
        } else {
            if (StringUtils.isEmpty(InternetPhoneActivity)) {
                UIUtils.showToastSafe("手机号异常");
                SPController.getInstance().setBooleanValue("calling_status", false);
                finish();
            } else {
                doTask();
            }
        }
    }

    /**
     * Runs only after the number has been accepted or confirmed, so the view fields stay null
     * until then; onDestroy null-checks them for that reason. It binds the controls, builds the
     * request, starts the timer and dials.
     */
    private void doTask() {
        ch_timer = (Chronometer) findViewById(R.id.ch);
        tv_timer = (TextView) findViewById(R.id.tv_timer);
        ll_keyboard = (LinearLayout) findViewById(R.id.ll_keyboard);
        this.findViewById(R.id.btn_1).setOnClickListener(this);
        this.findViewById(R.id.btn_2).setOnClickListener(this);
        this.findViewById(R.id.btn_3).setOnClickListener(this);
        this.findViewById(R.id.btn_4).setOnClickListener(this);
        this.findViewById(R.id.btn_5).setOnClickListener(this);
        this.findViewById(R.id.btn_6).setOnClickListener(this);
        this.findViewById(R.id.btn_7).setOnClickListener(this);
        this.findViewById(R.id.btn_8).setOnClickListener(this);
        this.findViewById(R.id.btn_9).setOnClickListener(this);
        this.findViewById(R.id.btn_x).setOnClickListener(this);
        this.findViewById(R.id.btn_0).setOnClickListener(this);
        this.findViewById(R.id.btn_y).setOnClickListener(this);
        findViewById(R.id.iv_minimize).setOnClickListener(this);
        tv_input_number = (TextView) findViewById(R.id.tv_input_number);
        ll_ip_ping = (LinearLayout) findViewById(R.id.ll_ip_ping);
        tv_delay = (DelayTextview) findViewById(R.id.tv_delay);
        tv_status = (TextView) findViewById(R.id.tv_status);
        TextView tv_title = (TextView) this.findViewById(R.id.tv_top);
        TextView tv_mail_no = (TextView) this.findViewById(R.id.tv_mail_no);
        if (!TextUtils.isEmpty(mailId)) {
            tv_mail_no.setText(mailId);
        }
        // The float ball is built here but only shown later, by onPause or the minimize button.
        initFloatBall();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setMicrophoneMute(false);

        this.findViewById(R.id.btn_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the chronometer's elapsed time. Under 3 seconds, finish is delayed 2.5 s
                // through postFinish; otherwise the screen closes at once. Both paths clear the
                // live flag first.
                if (MathUtils.getChronometerSeconds(ch_timer) < 3) {
                    SPController.getInstance().setBooleanValue("calling_status", false);
                    postFinish();
                } else {
                    SPController.getInstance().setBooleanValue("calling_status", false);
                    finish();
                }
            }
        });
        final TextView iv_mute = (TextView) findViewById(R.id.iv_mute);
        iv_mute.setOnClickListener(new View.OnClickListener() {
            // Local to this listener. It starts true, meaning the next tap turns mute on. The UI
            // and the flag flip on each tap while muteSwitch toggles the SDK, so the two stay in
            // step only while nothing else toggles mute.
            boolean mute = true;

            @Override
            public void onClick(View v) {
                NotificationManager notification = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // On API 24+ without notification-policy access, a tap opens that settings screen
                // instead of toggling mute.
                if (Build.VERSION.SDK_INT >= 24 && !notification.isNotificationPolicyAccessGranted()) {
                    Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    startActivity(intent);
                } else {
                    if (mAudioManager != null) {
                        if (mute) {
                            UIUtils.showToastSafe("静音开启");
                            iv_mute.setSelected(true);
                            mute = false;
                        } else {
                            iv_mute.setSelected(false);
                            UIUtils.showToastSafe("静音关闭");
                            mute = true;
                        }

                        YYPhoneSdk.getInstance().muteSwitch();
                    }
                }
            }
        });
        iv_hf = (TextView) findViewById(R.id.iv_hf);

        iv_hf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSpeaker();
            }
        });

        final TextView iv_jp = (TextView) findViewById(R.id.iv_jp);
        iv_jp.setOnClickListener(new View.OnClickListener() {
            // Tracks keypad visibility only. The mAudioManager check merely guards the toggle.
            boolean KeyboardOpen = false;

            @Override
            public void onClick(View v) {
                if (mAudioManager != null) {
                    if (KeyboardOpen) {
                        UIUtils.showToastSafe("键盘关闭");
                        ll_keyboard.setVisibility(View.GONE);
                        iv_jp.setSelected(false);
                        KeyboardOpen = false;
                    } else {
                        UIUtils.showToastSafe("键盘开启");
                        iv_jp.setSelected(true);
                        ll_keyboard.setVisibility(View.VISIBLE);
                        KeyboardOpen = true;
                    }

                }
            }
        });

        // From a list, type "2" gives source 2 ("receiveCall") and any other type gives 3, with
        // the order fields filled in. Otherwise source is 4 with the order fields blank. For
        // example, fromList "1" with type "3" gives source 3 and serviceId "2".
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
        if (!TextUtils.isEmpty(userData)) {
            request.setUserData(userData);
        }
        request.setMailNo(mailId);
        request.setChannel(channel);
        request.setBizType(bizType);
        request.setCallContactAgain(MsgUtils.transformCallInfo(callContactInfo));
        // The timer starts at dial time. It is restarted from zero on the connected state, so the
        // display then counts talk time. The hang-up button's 3-second check reads this timer.
        if (ch_timer != null) {
            ch_timer.setBase(SystemClock.elapsedRealtime());
            ch_timer.start();//开始计时
        }

        callPhone(tv_title, request);
    }

    /**
     * Floats the call only when overlay permission is granted, no float is already shown and the
     * live flag is still set. Every finish path clears the flag first, so closing the screen does
     * not trigger this.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (PermissionUtils.checkPermission(mContext)
                && !EasyFloat.appFloatIsShow()
                && floatBall != null
                && SPController.getInstance().getBooleanValue("calling_status", false)
        ) {
            moveTaskToBack(true);//使用moveToBack不会导致 onDestroy 调用
            floatBall.show();
        }
    }

    /**
     * Builds, but does not show, an app-level float anchored to the home activity and filtered out
     * of this screen. Its view callback hides the top row if the call has already connected.
     * Tapping the top brings this task back and dismisses the float; tapping the bottom posts the
     * close event that onEvent handles.
     */
    private void initFloatBall() {

        floatBall = EasyFloat.with(RhApplication.getmHomeActivity())
                .setLayout(R.layout.rh_window_floatball, new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        LinearLayout ll_floatball_top = view.findViewById(R.id.ll_floatball_top);
                        ll_floatball_top1 = view.findViewById(R.id.ll_floatball_top1);
                        LinearLayout ll_floatball_bottom = view.findViewById(R.id.ll_floatball_bottom);
                        iv_anim = view.findViewById(R.id.iv_anim);

                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_anim.getBackground();
                        animationDrawable.start();

                        if (isConnected && ll_floatball_top1 != null) {
                            ll_floatball_top1.setVisibility(View.GONE);
                        }

                        ll_floatball_top.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                moveToFront();
                                EasyFloat.dismissAppFloat();
                            }
                        });
                        ll_floatball_bottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new MessageEvent<String>("closeCusServiceActivity", "closeCusServiceActivity"));
                            }
                        });
                    }
                })
                .setShowPattern(ShowPattern.FOREGROUND)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setDragEnable(true)
                .setGravity(Gravity.RIGHT, 0, (int) (UIUtils.getScreenHeight(mContext) * 0.4))
                .setAnimator(null)
                .setFilter(RhMiniCusServiceActivity.class)//不在此页面显示
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void createdResult(boolean isCreated, String msg, View view) {
                    }

                    @Override
                    public void dismiss() {
                    }

                    @Override
                    public void dragEnd(View view) {
                    }

                    @Override
                    public void drag(View view, MotionEvent motionEvent) {
                    }

                    @Override
                    public void hide(View view) {
                    }

                    @Override
                    public void show(View view) {
                    }

                    @Override
                    public void touchEvent(View view, MotionEvent motionEvent) {
                    }
                });

    }


    /**
     * Finds the first task whose base activity is this class and moves it to the front. API 23+
     * uses getAppTasks and older versions use getRunningTasks; if nothing matches, nothing
     * happens.
     */
    private void moveToFront() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (manager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<ActivityManager.AppTask> appTasks = manager.getAppTasks();
                for (ActivityManager.AppTask task : appTasks) {
                    ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
                    ComponentName componentName = taskInfo.baseActivity;
                    if (componentName == null) {
                        continue;
                    }
                    if (TextUtils.equals(RhMiniCusServiceActivity.class.getName(), componentName.getClassName())) {
                        //适用6.0或以上版本
                        manager.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        return;
                    }
                }
            } else {
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(Integer.MAX_VALUE);
                if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
                    return;
                }
                for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
                    ComponentName componentName = runningTaskInfo.baseActivity;
                    if (componentName == null) {
                        continue;
                    }
                    if (TextUtils.equals(RhMiniCusServiceActivity.class.getName(), componentName.getClassName())) {
                        //适用6.0以下版本
                        manager.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        return;
                    }
                }
            }
        }
    }

    /**
     * The wanted speaker state. For example, a tap before ringing sets it true without an SDK
     * call, and the ringing callback then calls loudspeakerSwitch once.
     */
    private boolean SpeakerphoneOn = false;

    /**
     * Flips the wanted state and the button selection, but toggles the SDK speaker only once the
     * call is ringing.
     */
    private void clickSpeaker() {
        if (mAudioManager != null) {
            if (!SpeakerphoneOn) {
                UIUtils.showToastSafe("扬声器开启");
                iv_hf.setSelected(true);
                SpeakerphoneOn = true;
            } else {
                UIUtils.showToastSafe("扬声器关闭");
                iv_hf.setSelected(false);
                SpeakerphoneOn = false;
            }
            if (isCallRinging) {
                YYPhoneSdk.getInstance().loudspeakerSwitch();
            }
        }
    }

    /**
     * Sets receiveMobile only for a valid mobile number, so "7102" or waybill targets go out
     * without it. The title is set after the SDK task is started.
     */
    private void callPhone(final TextView tv_title, SendDirectCallReq.Request request) {
        if (CommonUtil.checkMobile(InternetPhoneActivity, true)) {
            request.setReceiveMobile(InternetPhoneActivity);
        }

        YYPhoneSdk.getInstance().doDirectTask(RhApplication.getApplication(), request, new YYCallEventHandler() {

            //是否开启扬声器
            @Override
            public void notifySpeakerChanged(String speakerStatus) {
                super.notifySpeakerChanged(speakerStatus);
            }

            @Override
            public void notifyCallStateChanged(final int callState, int KeepState) {
                super.notifyCallStateChanged(callState, KeepState);
                // The SDK may report states off the main thread, so all handling is posted to the
                // UI thread.
                RhMiniCusServiceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i(RhMiniCusServiceActivity.this.TAG, "notifySpeakerChanged:" + callState);
                        switch (callState) {
                            // Ringing: marks the call as ringing and applies a speaker-on choice
                            // made before this point.
                            case 4:
                                LogUtils.i(RhMiniCusServiceActivity.this.TAG, "呼叫中:" + callState);
                                isCallRinging = true;
                                if (SpeakerphoneOn) {//默认可能已经打开扬声器
                                    YYPhoneSdk.getInstance().loudspeakerSwitch();
                                }
                                break;
                            case 3:
                                LogUtils.i(RhMiniCusServiceActivity.this.TAG, "开始通话:" + callState);
                                isConnected = true;
                                UIUtils.runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ll_floatball_top1 != null) {
                                            ll_floatball_top1.setVisibility(View.GONE);
                                        }
                                        if (ch_timer != null) {
                                            tv_timer.setVisibility(View.GONE);
                                            ch_timer.setVisibility(View.VISIBLE);
                                            ch_timer.setBase(SystemClock.elapsedRealtime());
                                            ch_timer.start();//开始计时
                                        }
                                    }
                                });
                                break;
                            // Hang-up: clears the live flag and finishes. The check below then
                            // releases the SDK task.
                            case 0:
                                LogUtils.i(RhMiniCusServiceActivity.this.TAG, "挂断:" + callState);
                                SPController.getInstance().setBooleanValue("calling_status", false);
                                finish();
                                break;
                        }

                        // Runs after any state. If the live flag is already clear, because of a
                        // hang-up or because the user closed the screen, it hangs up and destroys
                        // the SDK call task.
                        if (!SPController.getInstance().getBooleanValue("calling_status", false)) {
                            LogUtils.i(RhMiniCusServiceActivity.this.TAG, "释放:" + callState);
                            SPController.getInstance().setBooleanValue("calling_status", false);
                            YYPhoneSdk.getInstance().hangUp();
                            YYPhoneSdk.getInstance().callTaskOnDestroy();
                            LogUtils.e("RhLog", "view closed destroy");
                        }
                    }

                });
            }

            @Override
            public void notifyHandfreeFlag(boolean isHandsFree) {
                super.notifyHandfreeFlag(isHandsFree);
                // When the SDK reports hands-free while the local state is off, it turns the
                // speaker on through clickSpeaker so the UI matches. It never turns the speaker
                // off. The SDK may report off the main thread, so this runs on the UI thread.
                RhMiniCusServiceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isHandsFree && !SpeakerphoneOn) {
                            clickSpeaker();
                        }
                    }
                });
            }

            @Override
            public void callSuccess() {
                super.callSuccess();
            }

            @Override
            public void freshIpPing(String ip) {
                super.freshIpPing(ip);
                // Shows the latency row and starts probing the reported address; onDestroy stops
                // the probe.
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
            public void callFail(int code, String cause) {
                super.callFail(code, cause);

                // Code 0 with this cause is treated as a network failure. If stored call info
                // exists under "yy_error_callinfo", it is reported through sdkFailRecord, whose
                // results are only logged. Other failures show the cause, or a generic message
                // when the cause is empty.
                if (code == 0 && TextUtils.equals(cause, "拨打失败")) {
                    UIUtils.showToastSafe("网络开小差了，请重试~");
                    String mErrorCallInfo = SPController.getInstance().getValue("yy_error_callinfo", "");
                    if (!TextUtils.isEmpty(mErrorCallInfo)) {
                        CallInfoBean callInfoBean = JsonUtils.parseJson(mErrorCallInfo, CallInfoBean.class);
                        SdkFailReq.Request req = new SdkFailReq.Request();
                        req.setReceiverMobile(callInfoBean.getReceiveMobile());
                        req.setRequestId(callInfoBean.getRequestId());
                        req.setMailNo(callInfoBean.getMailNo());
                        req.setChannel(callInfoBean.getChannelId());
                        YYSmsSdk.getInstance().sdkFailRecord(RhApplication.getApplication(), req, new YYSmsResultListener<SdkFailRes.Response>() {
                            @Override
                            public void onSuccess(SdkFailRes.Response mDirectResBean) {
                                LogUtils.d("sdkFail onSuccess");

                            }

                            @Override
                            public void onFalse(SdkFailRes.Response mDirectResBean) {
                                LogUtils.d("sdkFail onFalse");

                            }

                            @Override
                            public void onError(String error) {
                                LogUtils.d("sdkFail onError");

                            }
                        });
                    }
                } else {
                    UIUtils.showToastSafe(TextUtils.isEmpty(cause) ? "服务异常，请稍后再试！" : cause);
                }

                // Every failure clears the flag, finishes, and sends errorType 2, which only
                // list-launched calls receive.
                SPController.getInstance().setBooleanValue("calling_status", false);

                finish();
                sendLocalBroadcast(2);//关闭页面回调
            }

            @Override
            public void notifyPeerAccept() {
                super.notifyPeerAccept();
            }

            @Override
            public void loginFail(int msg) {
                super.loginFail(msg);
                // A login failure shows its code and sends errorType 4, but does not finish the
                // screen here.
                UIUtils.showToastSafe("登录注册失败，请重试(" + msg + ")");
                sendLocalBroadcast(4);
            }
        });

        // A secret number takes priority for the title. An 11-character number is masked through
        // secretPhone, and any other length is shown as is.
        if (CommonUtil.notNull(InternetPhoneActivity)) {
            if (!TextUtils.isEmpty(secretNumber)) {
                tv_title.setText(secretNumber);
            } else {
                if (InternetPhoneActivity.length() == 11) {
                    tv_title.setText(StringUtils.secretPhone(InternetPhoneActivity));
                } else {
                    tv_title.setText(InternetPhoneActivity);
                }
            }
        }

    }

    /**
     * 该接口全局回调，请勿删除
     */
    @Override
    public void notifyRegState(pjsip_status_code code, String reason, int expiration) {
        // Expiration 0 means unregistration and a 2xx code means success. For example, 200 with
        // expiration 3600 gives "Registration successful", and 403 gives "Registration failed: "
        // plus the reason. Only the first regcount events go into CallMSG; the text is then passed
        // to the handler.
        String msg_str = (expiration == 0) ? "Unregistration" : "Registration";
        if (code.swigValue() / 100 == 2) {
            msg_str += " successful";
        } else {
            msg_str += " failed: " + reason;
        }
        if (regcount > 0) {
            CallMSG += sdf.format(new Date()) + "@" + "RegState=" + code.swigValue() + "<>";
            regcount--;
        }
        Message.obtain(handler, MSG_TYPE.REG_STATE, msg_str).sendToTarget();
    }

    /**
     * 该接口全局回调，请勿删除
     */
    @Override
    public void notifyCallState(MyCall mphone) {

        // Ignores events for any call other than currentCall. If getInfo throws, ci stays null.
        if (currentCall == null || mphone.getId() != currentCall.getId()) {
            return;
        }

        CallInfo ci = null;
        try {
            ci = mphone.getInfo();
        } catch (Exception ignored) {
        }

        if (ci != null && callcount > 0) {
            CallMSG += sdf.format(new Date()) + "@" + "CallState=" + ci.getState() + "<>";
            callcount--;
        }

        Message.obtain(handler, MSG_TYPE.CALL_STATE, ci).sendToTarget();


        // Clearing currentCall on disconnect lets makeCall dial again and stops incoming calls
        // from being rejected.
        if (ci != null && ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            currentCall = null;
        }

    }

    /**
     * 该接口全局回调，请勿删除
     */
    @Override
    public void notifyIncomingCall(MyCall call) {
        Message.obtain(handler, MSG_TYPE.INCOMING_CALL, call).sendToTarget();
    }


    /**
     * The single active pjsua2 call. makeCall refuses to dial and incoming calls are deleted while
     * it is set.
     */
    public static MyCall currentCall;

    /**
     * The handler was created with this activity's looper, so pjsua2 callbacks are handled here
     * rather than on the SIP thread.
     */
    @Override
    public boolean handleMessage(Message m) {
        System.out.println("MSG->MainActivity:" + m.what);
        switch (m.what) {
            case 0:
                /* Shutdown the library */
                app.deinit();
                Runtime.getRuntime().gc();

                Process.killProcess(Process.myPid());
                break;

            case MSG_TYPE.CALL_STATE:
                CallInfo ci = (CallInfo) m.obj;
                if (ci != null && ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                    if (currentCall != null) {
                        // A disconnected call is hung up with status code DECLINE.
                        CallOpParam prm = new CallOpParam();
                        prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
                        try {
                            currentCall.hangup(prm);
                        } catch (Exception e) {
                            release();
                        }
                    }


                    release();

                }

                break;
            case MSG_TYPE.BUDDY_STATE:
                // Re-runs the call-state handling for currentCall.
                notifyCallState(currentCall);
                break;

            case MSG_TYPE.REG_STATE:
                String msg_str = (String) m.obj;
                if (msg_str.contains("Registration failed")) {
                    UIUtils.showToastSafe("呼叫失败，请重试");
                    release();
                }
                // Dials only if initReq armed the request, and then disarms it, so the 100-second
                // registration retries do not place extra calls.
                if (msg_str.equals("Registration successful")) {
                    if (AllowCall == 1) {
                        makeCall();
                        AllowCall = 0;
                    }
                }
                break;

            case MSG_TYPE.INCOMING_CALL:
                /*
                 * Incoming call
                 */
                MyCall incomingCall = (MyCall) m.obj;
                CallOpParam prm = new CallOpParam();

                /*
                 * Only one call at anytime
                 */
                if (currentCall != null) {
                    incomingCall.delete();
                    return true;
                }

                // Answers with a provisional Ringing status and makes it the current call. A
                // failed answer is ignored, but the call is still stored.
                prm.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);
                try {
                    incomingCall.answer(prm);
                } catch (Exception ignored) {
                }

                currentCall = incomingCall;

                break;

            default:
                return false;
        }

        return true;
    }

    /**
     * Builds the URI from the raw preference number, or from "7102" when that is empty, at the
     * static ip. For example, number N and ip H give "sip:N@H". It does nothing while another call
     * is active.
     */
    public void makeCall() {
        CallMSG += sdf.format(new Date()) + "@" + "makecall=1" + "<>";

        String buddy_uri;

        String internetPhone = SPController.getInstance().getValue("InternetPhoneActivity", "");
        if (CommonUtil.notNull(internetPhone)) {


            buddy_uri = "sip:" + internetPhone + "@" + ip;

        } else {
            buddy_uri = "sip:" + "7102" + "@" + ip;
        }

        if (buddy_uri.length() == 0) {
            return;
        }

        if (currentCall != null) {
            return;
        }

        buddy_uri = buddy_uri.trim();

        MyCall call = new MyCall(account, -1);
        CallOpParam prm = new CallOpParam(); // Use default call settings
        CallSetting opt = prm.getOpt();

        // The custom header carries ucid in the outgoing request. The call is set up with one
        // audio stream and no video.
        SipHeader sipHeader = new SipHeader();
        sipHeader.setHName("X-IOK-PhoneNUM");
        sipHeader.setHValue(ucid);

        Log.d("ucid====", ucid);

        opt.setAudioCount(1);
        opt.setVideoCount(0);


        try {
            SipHeaderVector headerVector = prm.getTxOption().getHeaders();
            headerVector.add(sipHeader);
            prm.getTxOption().setHeaders(headerVector);

            CallMSG += sdf.format(new Date()) + "@" + "buddy_uri=" + buddy_uri + "<>";

            call.makeCall(buddy_uri, prm);
        } catch (Exception e) {
            // If dialing throws, the native call object is deleted and currentCall stays null.
            call.delete();
            return;
        }

        currentCall = call;
    }

    /**
     * Arms AllowCall and creates MyApp once; debuggable builds sleep 3 s first. It then turns
     * registration off on any existing account and deletes every account in accList. An empty list
     * gets a fresh config with digest credentials; otherwise the first remaining account is
     * reconfigured through modify.
     */
    private void initReq(String userdomain, String user, String pwd) {
        CallMSG += sdf.format(new Date()) + "@" + "initReq=1" + "<>";
        AllowCall = 1;
        if (app == null) {
            app = new MyApp();

            // Wait for GDB to init, because GDB in slow machine
            // needs some time to setup its threads
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                try {
                    Thread.sleep(3000);

                } catch (InterruptedException e) {
                }
            }

            app.init(this, getFilesDir().getAbsolutePath());
        }
        System.out.println("account:" + (account != null));
        System.out.println("app.accList.size()---->" + app.accList.size());

        if (account != null) {
            try {

                System.out.println("account.getInfo().null:" + (account.getInfo() == null));
                System.out.println("account.getInfo().getId():" + account.getInfo().getId());
                account.getInfo().setRegIsConfigured(false);
                account.setRegistration(false);
                account.getInfo().setRegIsActive(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        try {
            System.out.println("app.accList.size()====>" + app.accList.size());
            for (MyAccount account1 : app.accList) {
                app.delAcc(account1);
                account1.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        CallMSG += sdf.format(new Date()) + "@" + "accListSize=" + app.accList.size() + "<>";

        System.out.println("app.accList.size():" + app.accList.size());
        if (app.accList.size() == 0) {
            accCfg = new AccountConfig();

            accCfg.setIdUri("sip:" + user + "@" + userdomain);
            accCfg.getRegConfig().setRegistrarUri("sip:" + user + "@" + userdomain);
            // ICE is disabled, registration retries every 100 s, the unregistration wait is 2 ms,
            // and proxies are cleared.
            accCfg.getNatConfig().setIceEnabled(false);
            accCfg.getRegConfig().setRetryIntervalSec(100);
            accCfg.getRegConfig().setUnregWaitMsec(2);

            // Add credential info.
            AuthCredInfoVector creds = accCfg.getSipConfig().getAuthCreds();
            creds.clear();
            creds.add(new AuthCredInfo("Digest", "*", user, 0, pwd));

            accCfg.getSipConfig().getProxies().clear();
            // Create the account
            account = app.addAcc(accCfg);

            try {
                // The new account is forced to id 0, made the default and marked active; errors
                // are only printed.
                account.getInfo().setId(0);
                account.setDefault();
                account.getInfo().setRegIsActive(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            account = app.accList.get(0);
            accCfg = account.cfg;

            accCfg.setIdUri("sip:" + user + "@" + userdomain);
            accCfg.getRegConfig().setRegistrarUri("sip:" + user + "@" + userdomain);
            accCfg.getNatConfig().setIceEnabled(false);
            accCfg.getRegConfig().setRetryIntervalSec(100);
            accCfg.getRegConfig().setUnregWaitMsec(2);

            this.modify(user, pwd);
        }

    }

    /**
     * Replaces the credentials and proxies on the shared accCfg and applies them with
     * account.modify. It needs account and accCfg to be set already; failures are only printed.
     */
    private void modify(String user, String pwd) {
        // Modify the account

        // Add credential info.
        AuthCredInfoVector creds = accCfg.getSipConfig().getAuthCreds();
        creds.clear();
        creds.add(new AuthCredInfo("Digest", "*", user, 0, pwd));
        accCfg.getSipConfig().getProxies().clear();

        try {
            account.modify(accCfg);
            account.setDefault();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Screen adaptation is based on height, using a 720 dp design size.
     */
    @Override
    public float getSizeInDp() {
        return 720;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * Message codes for handleMessage. Code 0 is not listed here; handleMessage treats it as
     * library shutdown.
     */
    public class MSG_TYPE {
        public static final int INCOMING_CALL = 1;
        public static final int CALL_STATE = 2;
        public static final int REG_STATE = 3;
        public static final int BUDDY_STATE = 4;
    }

    /**
     * Finishes after 2500 ms and clears the live flag again when it runs.
     */
    private void postFinish() {
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                SPController.getInstance().setBooleanValue("calling_status", false);
                finish();
            }
        }, 2500);
    }


    /**
     * Stops the timer and the latency probe and unregisters from EventBus. The finish broadcast
     * goes out before releaseCall tears down the SDK call.
     */
    @Override
    protected void onDestroy() {
        if (ch_timer != null) {
            ch_timer.stop();
            ch_timer = null;
        }
        if (tv_delay != null) {
            tv_delay.stopTestNet();
        }
        EventBus.getDefault().unregister(this);
        sendFinishBroadcast();
        LogUtils.e("RhLog", "destroy");
        releaseCall();
        super.onDestroy();
    }

    /**
     * Created on first need and reused for later minimize taps.
     */
    private MaterialDialog dialog;

    /**
     * Keypad digits send the same digit as DTMF; "*" is sent as 10 and "#" as 11, and each is
     * echoed to the display. Minimize floats the call when permission is granted; otherwise a
     * dialog offers to request it and floats once it is granted.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_0) {
            YYPhoneSdk.getInstance().sendDtmf(0);
            inputNumber("0");
        } else if (id == R.id.btn_1) {
            YYPhoneSdk.getInstance().sendDtmf(1);
            inputNumber("1");
        } else if (id == R.id.btn_2) {
            YYPhoneSdk.getInstance().sendDtmf(2);
            inputNumber("2");
        } else if (id == R.id.btn_3) {
            YYPhoneSdk.getInstance().sendDtmf(3);
            inputNumber("3");
        } else if (id == R.id.btn_4) {
            YYPhoneSdk.getInstance().sendDtmf(4);
            inputNumber("4");
        } else if (id == R.id.btn_5) {
            YYPhoneSdk.getInstance().sendDtmf(5);
            inputNumber("5");
        } else if (id == R.id.btn_6) {
            YYPhoneSdk.getInstance().sendDtmf(6);
            inputNumber("6");
        } else if (id == R.id.btn_7) {
            YYPhoneSdk.getInstance().sendDtmf(7);
            inputNumber("7");
        } else if (id == R.id.btn_8) {
            YYPhoneSdk.getInstance().sendDtmf(8);
            inputNumber("8");
        } else if (id == R.id.btn_9) {
            YYPhoneSdk.getInstance().sendDtmf(9);
            inputNumber("9");
        } else if (id == R.id.btn_x) {
            YYPhoneSdk.getInstance().sendDtmf(10);
            inputNumber("*");
        } else if (id == R.id.btn_y) {
            YYPhoneSdk.getInstance().sendDtmf(11);
            inputNumber("#");
        } else if (id == R.id.iv_minimize) {
            if (PermissionUtils.checkPermission(mContext)) {
                moveTaskToBack(true);
                floatBall.show();
            } else {
                if (dialog == null) {
                    dialog = new MaterialDialog(mContext);
                    dialog.setMessage("开启悬浮窗权限，以方便在通话中操作韵镖侠。");
                    dialog.setPositiveButton("开启", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionUtils.requestPermission(mContext, new OnPermissionResult() {
                                @Override
                                public void permissionResult(boolean isOpen) {
                                    if (isOpen) {
                                        moveTaskToBack(true);//使用moveToBack不会导致 onDestroy 调用
                                        floatBall.show();
                                    }
                                }
                            });
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
                dialog.show();
            }
        }


    }

    /**
     * Appends to the displayed string, so it grows with every key press during the call.
     */
    public void inputNumber(String num) {
        String number = tv_input_number.getText().toString();
        number += num;
        tv_input_number.setText(number);
    }

    public void release() {

    }

    /**
     * Dismisses the float, clears the live flag, hangs up and destroys the SDK task, marks the
     * view as not ready, and asks about log upload. For calls that never connected it queries
     * popup info. When popupFlag is 1, it starts RhGlobalDialogActivity with a MailInfo that
     * carries this call's context and the popup fields.
     */
    private void releaseCall() {
        if (floatBall != null) {
            EasyFloat.dismissAppFloat();
        }
        SPController.getInstance().setBooleanValue("calling_status", false);
        YYPhoneSdk.getInstance().hangUp();
        YYPhoneSdk.getInstance().callTaskOnDestroy();
        YYPhoneSdk.getInstance().setViewReady(false);
        uploadLog();
        //未接通时查询弹窗信息
        if (!isConnected) {
            GetPopupInfoReq.Request request = new GetPopupInfoReq.Request();
            request.setMailNo(mailId);
            request.setBizType(bizType);
            YYSmsSdk.getInstance().getPopupInfo(RhApplication.getApplication(), request, new YYSmsResultListener<GetPopupInfoRes.Response>() {
                @Override
                public void onSuccess(GetPopupInfoRes.Response response) {
                    if (response.isResult()) {
                        GetPopupInfoRes.Response.DataBean dataBean = response.getData();
                        if (dataBean != null && dataBean.getPopupFlag() == 1) {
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
                            mailInfo.setPopupFlag(dataBean.getPopupFlag());
                            mailInfo.setPopupContent(dataBean.getPopupContent());
                            mailInfo.setShowSmsFlag(dataBean.getShowSmsFlag());
                            mailInfo.setShowTodayTipsFlag(dataBean.getShowTodayTipsFlag());
                            Intent intent = new Intent(RhMiniCusServiceActivity.this, RhGlobalDialogActivity.class);
                            intent.putExtra("mailInfo", mailInfo);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onFalse(GetPopupInfoRes.Response mDirectResBean) {
                    if (mDirectResBean != null) {
                        LogUtils.d("GetPopupInfo--", mDirectResBean.getRemark());
                    }
                }

                @Override
                public void onError(String error) {
                    LogUtils.d("GetPopupInfo--", error);
                }
            });
        }
    }

    //上传日志
    private void uploadLog() {
        // Only when the server's switch is "1" and an upload URL is stored does it call
        // uploadCallLog; failures are ignored.
        GetUserLogSwitchReq.Request request = new GetUserLogSwitchReq.Request();
        YYSmsSdk.getInstance().getUserLogSwitch(RhApplication.getApplication(), request, new YYSmsResultListener<GetUserLogSwitchRes.Response>() {
            @Override
            public void onSuccess(GetUserLogSwitchRes.Response response) {
                GetUserLogSwitchRes.Response.DataBean dataBean = response.getData();
                if (dataBean != null && TextUtils.equals(dataBean.getEnabled(), "1")) {
                    UIUtils.showToastSafe("已上传日志");
                    String mUrl = SPController.getInstance().getValue("rh_files_upload_url", "");
                    if (!TextUtils.isEmpty(mUrl)) {
                        uploadCallLog(mUrl);
                    }
                }
            }

            @Override
            public void onFalse(GetUserLogSwitchRes.Response mDirectResBean) {

            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * 上传日志
     */
    public void uploadCallLog(String mUrl) {
        // POSTs "sip-sdk-log.txt" to the URL with filePath=log and fileName
        // cinsip_<number>_<yyyyMMddHHmmss>.txt, declaring multipart content with a random
        // boundary. The outcome is reported to SipCoreCenter as "code|text\n". A missing file or
        // an I/O error gives "-1|upload failure".
        int resultCode = -1;
        String result = "upload failure";
        String fileName = String.format("cinsip_%s_%s.txt",
                SipCoreCenter.instance().GetSipConfig().getNumber(),
                SipCoreUtils.GetFormatCurrentTime("yyyyMMddHHmmss"));
        String url = mUrl + "?filePath=log&fileName=" + fileName;
        FileInputStream fis = null;
        OutputStream os = null;
        HttpURLConnection con = null;
        BufferedReader reader = null;
        String boundary = UUID.randomUUID().toString();
        try {
            fis = mContext.openFileInput("sip-sdk-log.txt");

            int contentLength = fis.available();
            URL getUrl = new URL(url);
            con = (HttpURLConnection) HttpInstrumentation.openConnection(getUrl.openConnection());
            //设置读取超时时间
            con.setReadTimeout(100 * 1000 * 1000);
            //设置连接超时时间
            con.setConnectTimeout(100 * 1000 * 1000);

            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Charset", "utf-8");

            String body1 = String.format("--%s" + "\r\n"
                            + "Content-Disposition: form-data; name=\"MAX_FILE_SIZE\"" + "\r\n" + "\r\n"
                            + "%d" + "\r\n",
                    boundary, 50000000);

            String body2 = String.format("--%s" + "\r\n"
                            + "Content-Disposition: form-data; name=\"mediafile\"; filename=\"%s\"" + "\r\n"
                            + "Content-Type: audio/x-wav" + "\r\n" + "\r\n",
                    boundary, fileName);

            String body3 = String.format("%s--%s--%s", "\r\n", boundary, "\r\n");

            body1.length();
            body2.length();
            body3.length();

            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);//设置发送数据的格式

            con.setRequestProperty("Content-Length", String.format("%d", contentLength));

            if (fis != null) {

                os = con.getOutputStream();
                DataOutputStream dos = new DataOutputStream(os);

                int realSendNum, offset = 0;

                byte[] buffer = new byte[10 * 1024];
                while ((realSendNum = fis.read(buffer, offset, buffer.length)) != -1) {
                    dos.write(buffer, offset, realSendNum);
                }
                fis.close();
                dos.flush();
                int responseCode = con.getResponseCode();
                Log.e("UploadFile", "response code:" + responseCode);

                reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "utf-8"));
                StringBuffer sb = new StringBuffer();
                String s;
                while ((s = reader.readLine()) != null) {
                    sb.append(s);
                }
                reader.close();

                // The reported code is the length of the response text, not the HTTP status. For
                // example, a 200 response with body "ok" reports "2|upload[<fileName>]success".
                resultCode = sb.length();

                if (responseCode == 200) {
                    s = String.format("upload[%s]success", fileName);
                } else {
                    s = sb.toString();
                }
                //日志文件删除
                SipCoreUtils.getInstance().deleteFile("sip-sdk-log.txt");
                result = s;
            } else {
                // 上传文件不存在
                result = "";
                resultCode = -1;
            }


        } catch (MalformedURLException e) {
            e.printStackTrace();
            resultCode = -1;
        } catch (IOException e) {
            e.printStackTrace();
            resultCode = -1;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }

        int fResultCode = resultCode;
        String fResult = result;
        SipCoreCenter.instance().SendUploadFileResult(String.format("%d|%s\n", fResultCode, fResult));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the screen only closes through hang-up, a call end, a
        // failure or the float ball's close control.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //更新页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Runs on the main thread and closes the screen when the float ball's bottom control posts
        // the close title.
        if (CommonUtil.notNull(messageEvent) && "closeCusServiceActivity".equals(messageEvent.getTitle())) {
            finish();
        }
    }

    /**
     * Sent only for list-launched calls. It carries the preference number, the error type (2 for
     * call failure, 4 for login failure) and the list flag.
     */
    private void sendLocalBroadcast(int type) {
        if (TextUtils.isEmpty(isFromList)) return;
        String mInternetPhone = SPController.getInstance().getValue("InternetPhoneActivity", "");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent("COM.PRISALIN.RALVODEX.CALL_FAIL_ACTION");
        intent.putExtra("number", mInternetPhone);
        intent.putExtra("errorType", type);
        intent.putExtra("isFromList", isFromList);
        localBroadcastManager.sendBroadcast(intent);

    }

    /**
     * Sent on every destroy, carrying the preference number and the mail number.
     */
    private void sendFinishBroadcast() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        String mInternetPhone = SPController.getInstance().getValue("InternetPhoneActivity", "");
        Intent intent = new Intent("COM.PRISALIN.RALVODEX.CALL_FINISH_ACTION");
        intent.putExtra("number", mInternetPhone);
        intent.putExtra("mailNo", mailId);
        localBroadcastManager.sendBroadcast(intent);
    }

}
