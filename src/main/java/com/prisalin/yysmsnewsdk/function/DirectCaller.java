/*
 * Places one outgoing SIP voice call through pjsua2 and reports its progress to a
 * YYCallStateCallback. The constructor stores the server address and credentials in static fields
 * and uploads the previous attempt's log trail. doCallTask then calls initReq, which creates the
 * shared MyApp once and configures a single account. Registration and call-state events arrive
 * through the MyAppObserver methods, which post messages to a Handler, so handleMessage acts on
 * them on the handler's thread. A first successful registration triggers makeCall, while a
 * disconnect or failed registration triggers release. CallMSG gathers a timestamped trail of every
 * step; it is persisted under "yy_sdk_log_data" and sent with the release report.
 */
package com.prisalin.yysmsnewsdk.function;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.DirectRelaseCallReq;
import com.prisalin.yysmsnewsdk.bean.DirectRelaseCallRes;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchReq;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchRes;
import com.prisalin.yysmsnewsdk.bean.UploadLogReq;
import com.prisalin.yysmsnewsdk.bean.UploadLogRes;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.yysmsnewsdk.utils.SPController;
import com.prisalin.sms_sdk.msg.util.StringUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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
 * Most fields are static, so the pjsua2 app, account, current call and credentials outlive any one
 * instance; a new DirectCaller overwrites the credentials but reuses an existing MyApp.
 */
public class DirectCaller implements MyAppObserver, Handler.Callback {

    public static  final String TAG = "DirectCaller";
    private static AccountConfig mAccCfg;
    private static MyAccount mAccount;
    private static MyApp mApp;
    private static MyCall mCurrentCall;
    private static String ip = "";
    private static String pwd = "";
    private static String user = "";
    /**
     * Set to 1 by initReq and cleared after the first successful registration or by stopCallTask,
     * so makeCall runs at most once per doCallTask even when later registration retries report
     * success again.
     */
    private static int AllowCall;
    /**
     * Sent as the X-IOK-PhoneNUM header on the outgoing call and as callUcid in the release
     * report.
     */
    private static String ucid = "";

    private static YYCallStateCallback mCallStateCallback;
    /**
     * These are the what codes posted to handler; handleMessage also accepts 0, which shuts the
     * process down.
     */
    public static class MSG_TYPE {
        static final int INCOMING_CALL = 1;
        static final int CALL_STATE = 2;
        static final int REG_STATE = 3;
        static final int BUDDY_STATE = 4;
    }
    private static String mReceiveMobile;
    /**
     * When 1, notifyHandfreeFlag(true) is sent once the call is answered; any other value sends
     * false.
     */
    private static int handfreeFlag;

    /**
     * Created without a looper argument, so it is bound to the looper of the thread that
     * constructs this object; observer callbacks reach that thread through it.
     */
    private Handler handler = new Handler(this);
    private Context mContext;
    private WeakReference<Context> mContextWeakReference;
    private final AudioManager mAudioManager;
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());


    /**
     * Log text for the current attempt, with entries separated by "<>". It is copied to
     * preferences at several steps so the trail is kept even if the attempt never reaches release.
     */
    private static String CallMSG = "";

    private static synchronized void appendCallMsg(String entry) {
        CallMSG += sdf.format(new Date()) + entry;
    }


    public DirectCaller(Context context, CallInfoBean bean) {
        Log.d(TAG, bean.toString());
        mContext =context;
        // Only the in-memory trail is cleared here; the copy persisted by the previous attempt
        // stays in preferences for uploadSdkLog to read. mContext must be assigned before this
        // point because uploadSdkLog passes it to its requests.
        CallMSG = "";
        uploadSdkLog();
        this.mContextWeakReference = new WeakReference<Context>(context);
        Context mContext = mContextWeakReference.get();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        ip = bean.getIp();
        user = bean.getUser();
        pwd = bean.getPwd();
        ucid = bean.getCallUcid();
        handfreeFlag = bean.getHandfreeFlag();
    }


    /**
     * 上报SDK日志
     */
    public void uploadSdkLog() {
        // Two chained requests: the server's log switch is fetched first, and only if enabled is
        // "1" and a stored trail exists is the trail uploaded. Errors and false replies are
        // ignored at both steps.
        GetUserLogSwitchReq.Request req = new GetUserLogSwitchReq.Request();
        YYSmsSdk.getInstance().getUserLogSwitch(mContext, req, new YYSmsResultListener<GetUserLogSwitchRes.Response>() {
            @Override
            public void onSuccess(GetUserLogSwitchRes.Response response) {
                GetUserLogSwitchRes.Response.DataBean dataBean = response.getData();
                if (dataBean != null){
                    String enabled = dataBean.getEnabled();
                    if (TextUtils.equals(enabled,"1")){//log开关打开了，才上报
                        UploadLogReq.Request request = new UploadLogReq.Request();
                        String sdkLogData = SPController.getInstance().getValue("yy_sdk_log_data", "No data");
                        if (!TextUtils.equals(sdkLogData,"No data")){
                            request.setSdkLogData(sdkLogData);
                            YYSmsSdk.getInstance().uploadSdkLog(mContext, request, new YYSmsResultListener<UploadLogRes.Response>() {
                                @Override
                                public void onSuccess(UploadLogRes.Response response) {
                                    response.getCode();
                                }

                                @Override
                                public void onError(String msg) {

                                }

                                @Override
                                public void onFalse(UploadLogRes.Response response) {
                                    response.getCode();
                                }
                            });
                            // The stored trail is cleared as soon as the upload is queued, without
                            // waiting for its result.
                            SPController.getInstance().setValue("yy_sdk_log_data", "");
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFalse(GetUserLogSwitchRes.Response obj) {

            }
        });
    }

    /**
     *  发起外呼：ip、user、pwd齐全时注册SIP账号，注册成功后拨号
     */
    public void doCallTask(String receiveMobile, YYCallStateCallback callStateCallback) {
        // ip, user and pwd must all be non-empty; otherwise the callback gets callFail(-1, ...)
        // and nothing is registered.
        if (!(TextUtils.isEmpty(ip) || TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd))){
            mCallStateCallback = callStateCallback;
            mReceiveMobile = receiveMobile;
            // Clears any microphone mute that may still be set before the new call starts.
            mAudioManager.setMicrophoneMute(false);

            // If the view is not ready, only a log line is written and the callback is not told.
            if (YYPhoneSdk.getInstance().isViewReady()) {
                initReq();
            } else {
                Log.d("SipCaller", "view  destroy");
            }
        }else{
            callStateCallback.callFail(-1,"必要参数为空");
        }
    }



    /**
     * Resets registration state and builds the account. The call itself is not placed here; it
     * waits for notifyRegState to report success.
     */
    private void initReq() {
        // Allows only the first four registration notifications to be appended to CallMSG.
        regcount =4;
        appendCallMsg("@ add 21-11-02 initReq=" + 1+"<>");
        AllowCall = 1;
        // MyApp is created and initialised once per process, using the app's files directory as
        // its path; later calls reuse it.
        if (mApp == null) {
            mApp = new MyApp();
            // Only on debuggable builds, the thread pauses 100 ms before init.
            if ((mContextWeakReference.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }
            // A failed start is told to the callback, and the next call tries init again.
            try {
                mApp.init(this, mContextWeakReference.get().getFilesDir().getAbsolutePath());
            } catch (RuntimeException e) {
                mApp = null;
                if (null != mCallStateCallback) {
                    mCallStateCallback.callFail(0, "拨打失败");
                }
                return;
            }
        }
        System.out.println("account:" + (mAccount != null) + "");
        System.out.println("app.accList.size()---->" + mApp.accList.size());
        // Turns off registration of any account left over from an earlier call before the accounts
        // are removed.
        if (mAccount != null) {
            try {
                System.out.println("account.getInfo().null:" + (mAccount.getInfo() == null) + "");
                System.out.println("account.getInfo().getId():" + (mAccount.getInfo().getId()) + "");
                mAccount.getInfo().setRegIsConfigured(false);
                mAccount.setRegistration(false);
                mAccount.getInfo().setRegIsActive(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            System.out.println("app.accList.size()====>" + mApp.accList.size());
            // Each existing account is removed from MyApp and its native object deleted, so the
            // account below can be built with the current credentials.
            for (MyAccount account : mApp.accList) {
                mApp.delAcc(account);
                account.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        appendCallMsg("@accListSize="+ mApp.accList.size()+"<>");
        System.out.println("app.accList.size():" + mApp.accList.size());
        // If the removal loop emptied the list, a new account is built; otherwise the first
        // remaining account is reconfigured in place through modify.
        if (mApp.accList.size() == 0) {
            mAccCfg = new AccountConfig();
            //register
            mAccCfg.setIdUri("sip:" + user + "@" + ip);
            mAccCfg.getRegConfig().setRegistrarUri("sip:"+user+"@" + ip);
            mAccCfg.getNatConfig().setIceEnabled(false);
            // A failed registration is retried every 100 seconds, and unregistration waits only 2
            // ms.
            mAccCfg.getRegConfig().setRetryIntervalSec(100L);
            mAccCfg.getRegConfig().setUnregWaitMsec(2L);
            AuthCredInfoVector creds = mAccCfg.getSipConfig().getAuthCreds();
            creds.clear();
            // Digest credentials apply to any realm ("*"); data type 0 means the password is given
            // as plain text.
            creds.add(new AuthCredInfo("Digest", "*", user, 0, pwd));
            mAccCfg.getSipConfig().getProxies().clear();
            mAccount = mApp.addAcc(mAccCfg);
            try {
                mAccount.getInfo().setId(0);
                mAccount.setDefault();
                mAccount.getInfo().setRegIsActive(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mAccount = mApp.accList.get(0);
            mAccCfg = mAccount.cfg;
            //register
            mAccCfg.setIdUri("sip:"+user+"@"+ip);
            mAccCfg.getRegConfig().setRegistrarUri("sip:"+user+"@"+ip);
            mAccCfg.getNatConfig().setIceEnabled(false);
            mAccCfg.getRegConfig().setRetryIntervalSec(100L);
            mAccCfg.getRegConfig().setUnregWaitMsec(2L);
            modify(user,pwd);
        }
    }

    /**
     * Replaces the credentials and clears the proxies on the shared config, then applies it to
     * mAccount and makes that account the default. Any failure is only printed.
     */
    private void modify(String nu, String pass) {
        AuthCredInfoVector creds = mAccCfg.getSipConfig().getAuthCreds();
        creds.clear();
        creds.add(new AuthCredInfo("Digest", "*", nu, 0, pass));
        mAccCfg.getSipConfig().getProxies().clear();
        try {
            mAccount.modify(mAccCfg);
            mAccount.setDefault();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //是否开启静音
    private boolean mute = false;
    /**
     * Toggles the microphone mute and returns the new state. On Android N or later, if
     * notification policy access has not been granted, it opens the settings screen for that
     * access and returns false without changing the mute.
     */
    public boolean muteSwitch() {
        NotificationManager n = (NotificationManager) mContextWeakReference.get().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !n.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            mContextWeakReference.get().startActivity(intent);
            return false;
        }

        if (null != mAudioManager) {
            this.mute = !this.mute;
            mAudioManager.setMicrophoneMute(mute);
        }

        return mute;
    }
    //是否打开扬声器
    private boolean speakerphoneOn = false;
    /**
     * Each call flips the speakerphone; the first call turns it on.
     */
    public void loudspeakerSwitch() {
        if (null != mAudioManager) {
            this.speakerphoneOn = !this.speakerphoneOn;
            mAudioManager.setSpeakerphoneOn(speakerphoneOn);
        }
    }

    //停止语音外呼
    public void stopCallTask() {
        // Hangs up with 603 Decline; the resulting DISCONNECTED state later reaches handleMessage,
        // which calls release. With no current call, a pending dial is cancelled and a log line
        // is written.
        if (null != mCurrentCall) {
            CallOpParam prm = new CallOpParam();
            prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
            try {
                mCurrentCall.hangup(prm);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }
        }else{
            AllowCall = 0;
            LogUtils.i(TAG, "stopCallTask  release");
        }
    }

    /**
     * Ends the attempt. It persists CallMSG, unregisters the account and tells the callback (0,
     * 1). It then posts a directRelaseCall report carrying the caller identity from YYSmsSdk, the
     * callee number, ucid, and the trail followed by " R4:" and errorMsg, such as
     * "CALL_STATE:DISCONNECTED". When any credential is empty, only the persist step runs.
     */
    private void release(String errorMsg){
        SPController.getInstance().setValue("yy_sdk_log_data",CallMSG);
        if (!(TextUtils.isEmpty(ip) || TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd))){
            try {
                if (mAccount != null) {
                    mAccount.setRegistration(false);
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            if (null != mCallStateCallback){
                mCallStateCallback.notifyCallStateChanged(0, 1);
            }

            DirectRelaseCallReq directRelaseCallReq = new DirectRelaseCallReq();
            DirectRelaseCallReq.Request request = new DirectRelaseCallReq.Request();
            request.setReceiveMobile(mReceiveMobile);
            request.setCallType("0");
            request.setAgentDn(user);
            request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
            request.setDeviceType("0");
            request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
            request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
            request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
            request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
            request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
            request.setCallUcid(ucid);
            request.setCallMsg(CallMSG +" R4:"+errorMsg);
            directRelaseCallReq.setBody(request);
            Log.e(TAG,"release"+ucid);
            new HttpTask<DirectRelaseCallReq,DirectRelaseCallRes>(mContextWeakReference.get()) {
                @Override
                public void onTrueMsg(DirectRelaseCallReq directRelaseCallReq, DirectRelaseCallRes directRelaseCallRes) {
                }
            }.sendPostJsonAsyncRequest("yuYaoApi.directRelaseCall", directRelaseCallReq,true);
        }
    }

    @Override
    public void notifyRegState(pjsip_status_code code, String msg, int expiration) {

        // expiration 0 marks an unregistration. The status code is classed by its hundreds digit:
        // 200 gives 2, so the text is "Registration successful", while 403 gives 4, so the text is
        // "Registration failed: " plus msg. "Unregistration failed" does not contain "Registration
        // failed" because of its lower-case r, and "Unregistration successful" is not an exact
        // match, so neither triggers release or makeCall.
        String action = (expiration == 0? "Unregistration": "Registration");
        String state;
        if ((code.swigValue() / 100) == 2) {
            state = action + " successful";
        } else {
            state = action + " failed: " + msg;
        }
        if (regcount>0){
            appendCallMsg("@注册状态="+code.swigValue()+"<>"+msg);
            SPController.getInstance().setValue("yy_sdk_log_data",CallMSG);
            regcount--;
        }
        Log.e(TAG, CallMSG);
        // Only the state text is handed over here; handleMessage decides whether to call or
        // release.
        Message m = Message.obtain(handler, MSG_TYPE.REG_STATE, state);
        m.sendToTarget();
    }

    @Override
    public void notifyIncomingCall(MyCall call) {//来电
        // handleMessage either answers this call or deletes it if a call is already current.
        Message m = Message.obtain(handler, MSG_TYPE.INCOMING_CALL, call);
        m.sendToTarget();
    }

    @Override
    public void notifyCallState(MyCall call) {
        // Events for any call other than the one placed or accepted here are dropped; if there is
        // no current call, nothing is reported.
        if (mCurrentCall == null || call.getId() != mCurrentCall.getId())
            return;
        CallInfo ci = null;
        try {
            ci = call.getInfo();
        } catch (Exception e) {
        }
        if(null != ci){
            appendCallMsg("@CallState="+ci.getState()+"<>");
            SPController.getInstance().setValue("yy_sdk_log_data",CallMSG);
            LogUtils.i(TAG, CallMSG);
            // CONFIRMED maps to notifyCallStateChanged(3, 4) plus the hands-free flag. EARLY maps
            // to (4, 1) and passes the host part of ip to freshIpPing.
            if (pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED == ci.getState()) {
                if (mCallStateCallback != null) {
                    mCallStateCallback.notifyCallStateChanged(3, 4);

                    mCallStateCallback.notifyHandfreeFlag(handfreeFlag==1);
                }
            }
            if (pjsip_inv_state.PJSIP_INV_STATE_EARLY == ci.getState()) {
                if (mCallStateCallback != null) {
                    mCallStateCallback.notifyCallStateChanged(4, 1);
                    mCallStateCallback.freshIpPing(spliteIp(DirectCaller.ip));
                }
            }
        }
        // Posted before mCurrentCall is cleared below; handleMessage later uses this state to run
        // release.
        Message m = Message.obtain(handler, MSG_TYPE.CALL_STATE, ci);
        m.sendToTarget();
        if (ci != null) {
            if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                // Clearing the current call lets makeCall place a new one and makes later events
                // for the old call be dropped.
                mCurrentCall = null;
            }
        }

    }


    /**
     * Returns the text before the first colon, so "host:5060" gives "host"; without a colon, ip is
     * returned unchanged.
     */
    public String spliteIp(String ip) {
        if (ip.contains(":")) {
            String[] spStr = ip.split(":");
            if (spStr.length > 0) {
                return spStr[0];
            }
        }
        return ip;
    }

    /**
     * The initial value 3 is replaced by 4 in initReq before any registration is reported.
     */
    private int regcount=3;
    @Override
    public boolean handleMessage(Message m) {
        System.out.println("MSG->MainActivity:" + m.what);
        // Code 0 deinitialises MyApp and kills the whole process.
        if (m.what == 0) {
            mApp.deinit();
            Runtime.getRuntime().gc();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (m.what == MSG_TYPE.CALL_STATE) {
            CallInfo ci = (CallInfo) m.obj;
            if (ci != null && ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                if (null != mCurrentCall) {
                    CallOpParam prm = new CallOpParam();
                    prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);

                    try {
                        mCurrentCall.hangup(prm);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
                // release runs for every disconnect, whether the remote side, stopCallTask or a
                // failure ended the call.
                release("CALL_STATE:DISCONNECTED");
                LogUtils.i(TAG, "pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED  release");
            }
        } else if (m.what == MSG_TYPE.BUDDY_STATE) {
            notifyCallState(mCurrentCall);
        } else if (m.what == MSG_TYPE.REG_STATE) {
            String msg_str = (String) m.obj;
            // Registration text is added to the trail only until the first call is placed.
            if (AllowCall ==1) {
                appendCallMsg("REG_STATE="+msg_str+"<>");
            }

            if (msg_str.contains("Registration failed")){
                    release("REG_STATE:"+msg_str);
                LogUtils.i(TAG, "Registration failed  release");
                }
            // An exact match combined with AllowCall 1 means the call is placed on the first
            // success only.
            if (msg_str.equals("Registration successful") && AllowCall ==1) {
                makeCall();
                AllowCall = 0;
            }
        } else if (m.what == MSG_TYPE.INCOMING_CALL) {
            MyCall call = (MyCall) m.obj;
            CallOpParam prm = new CallOpParam();
            // Only one call is allowed at a time: while one is active, a new incoming call is
            // deleted without any reply.
            if (null != mCurrentCall) {
                call.delete();
                return true;
            }
            // The call is answered with 180 Ringing, not 200, and becomes current so its state
            // events pass the filter in notifyCallState.
            prm.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);
            try {
                call.answer(prm);
            } catch (Exception e) {
            }
            mCurrentCall = call;
        } else
            return false;
        return true;
    }


    /**
     * Dials mReceiveMobile at ip, or the fixed target 7102 when no number was given. Nothing
     * happens while a call is already current.
     */
    private void makeCall() {
        appendCallMsg("@makecall="+1+"<>");
        SPController.getInstance().setValue("yy_sdk_log_data",CallMSG);
        String uri;

        if (!StringUtils.isEmpty(mReceiveMobile)){
            uri = "sip:"+mReceiveMobile+"@" + ip;
        }else{
            uri = "sip:7102@" + ip;
        }



        if (uri.length() == 0)
            return;
        if (mCurrentCall != null) {
            return;
        }
        uri = uri.trim();
        // A call id of -1 creates a new outgoing call object on mAccount.
        MyCall call = new MyCall(mAccount, -1);
        CallOpParam prm = new CallOpParam();

        CallSetting callSetting = prm.getOpt();

        // 构建 请求消息/ request message
        SipHeader requestMessage = new SipHeader();
        requestMessage.setHName("X-IOK-PhoneNUM");
        requestMessage.setHValue(ucid);
        Log.d("ucid====",ucid);
        // The call is audio-only, with one audio stream and no video; ucid travels in the header
        // added below.
        callSetting.setAudioCount(1);
        callSetting.setVideoCount(0);
        try {
            SipHeaderVector headerVector = prm.getTxOption().getHeaders();
            headerVector.add(requestMessage);
            prm.getTxOption().setHeaders(headerVector);

            appendCallMsg("@buddy_uri="+uri+"<>");

            SPController.getInstance().setValue("yy_sdk_log_data",CallMSG);

            // On failure the native call is deleted and mCurrentCall is reset to null, so no state
            // events are accepted for it and the callback is not told.
            mCurrentCall = call;
            call.makeCall(uri, prm);
            Log.e(TAG, uri);
        } catch (Exception e) {
            mCurrentCall = null;
            call.delete();
            return;
        }
    }

    /**
     * The string "11" is sent as "#" and "10" as "*"; any other string is dialled as given.
     * Nothing is sent when there is no current call.
     */
    public void sendDtmf(String digits) {
        if (mCurrentCall != null){
            try {
                if (TextUtils.equals(digits,"11"))
                    mCurrentCall.dialDtmf("#");
                else if (TextUtils.equals(digits,"10"))
                    mCurrentCall.dialDtmf("*");
                else
                    mCurrentCall.dialDtmf(digits);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Hangs up any current call and drops the callback, so the release that follows the disconnect
     * no longer notifies it.
     */
    public void onDestroy(){
        stopCallTask();
        mCallStateCallback = null;
    }
}
