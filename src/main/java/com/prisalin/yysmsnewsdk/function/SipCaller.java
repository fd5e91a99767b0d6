/*
 * Places an outbound SIP call to a given number and turns the phone stack's events into
 * YYCallStateCallback notifications. The constructor resets the call log, starts a log upload
 * check and unmutes the microphone. doCallTask then runs initSdk, which sets credentials and a
 * server chosen by channel id, registers an event listener, initialises the stack and dials only
 * while the SDK view is ready. CallEnd and Error events persist the accumulated log text through
 * SPController and uninitialise the stack. The static CallMSG buffer is shared by all instances
 * and becomes the text a later uploadSdkLog sends.
 */
package com.prisalin.yysmsnewsdk.function;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.cincc.siphone.core.SipCoreCall;
import com.cincc.siphone.core.SipCoreEvent;
import com.cincc.siphone.core.SipCoreUtils;
import com.cincc.siphone.core.SipPhoneCtrl;
import com.prisalin.ralvodex.common.utils.ReplaceUtil;
import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchReq;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchRes;
import com.prisalin.yysmsnewsdk.bean.UploadLogReq;
import com.prisalin.yysmsnewsdk.bean.UploadLogRes;
import com.prisalin.yysmsnewsdk.config.NewPlafromConfiguration;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.yysmsnewsdk.utils.SPController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 最新呼叫客户SDK核心类
 */
public class SipCaller {

    private static final String TAG_SIP_CALLER_CALLER = "SipCaller";

    /**
     * Microphone mute state flipped by muteSwitch; it starts false, matching the constructor's
     * unmute.
     */
    private boolean mMute = false;

    /**
     * Speaker state flipped by loadSpeakerSwitch; it starts false, so the first toggle turns the
     * speaker on.
     */
    private boolean mSpeakerphoneOn = false;

    /**
     * Host chosen in initSdk, later passed to freshIpPing when the outgoing call starts ringing.
     */
    private String serviceIp = "";

    /**
     * Static, so every SipCaller shares one log buffer; each constructor empties it, and initSdk,
     * call and saveLog append to it.
     */
    private static String CallMSG = "";
    private YYCallStateCallback mCallStateCallback;

    private final AudioManager mAudioManager;

    private Context mContext;

    private CallInfoBean mCallInfoBean;

    /**
     * Static and shared; SimpleDateFormat holds no lock, and here it is only used to timestamp the
     * log in initSdk.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Result of the last DoCall; it stays false until call runs on this instance.
     */
    private boolean callResult;

    /**
     * uploadSdkLog reads the copy persisted in SPController, not CallMSG, so emptying CallMSG
     * first does not drop the previous call's saved log.
     */
    public SipCaller(Context mContext, CallInfoBean callInfoBean) {
        this.mContext = mContext;
        this.mCallInfoBean = callInfoBean;
        CallMSG = "";
        uploadSdkLog();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        //没麦去开
        mAudioManager.setMicrophoneMute(false);
    }

    /**
     * 入口，sip呼叫
     *
     * @param phoneNum
     * @param callback
     */
    public void doCallTask(final String phoneNum, YYCallStateCallback callback) {
        // Only the first callback is kept; later doCallTask calls on the same instance ignore
        // their argument.
        if (mCallStateCallback == null)
            this.mCallStateCallback = callback;
        // Every call repeats the full setup, including registering a new event listener.
        initSdk(phoneNum);
    }

    private void initSdk(final String phoneNum) {
        CallMSG = CallMSG + "get channel 3 Success" + sdf.format(new Date());
        final String pwd = mCallInfoBean.getPwd();
        final String mobile = YYSmsSdk.getInstance().getYySmsData().getMobile();

        LogUtils.i(TAG_SIP_CALLER_CALLER, SipPhoneCtrl.Instance().GetVersion());
        SipPhoneCtrl.Instance().SetNumber(mobile);
        SipPhoneCtrl.Instance().SetAuthName(mobile);
        SipPhoneCtrl.Instance().SetPassWord(pwd);
        // The password itself is never written to the log, only a mask.
        CallMSG = CallMSG + "/mobile:" + mobile + "/pwd:***";
        String[] ips = mCallInfoBean.getIp().split(":");
        // Only channel ids "3" and "7" set domain, server and port; any other id leaves whatever
        // the singleton already holds.
        if (TextUtils.equals(mCallInfoBean.getChannelId(),"3")) {
            if (ips.length > 1) {
                this.serviceIp = ips[0];
                SipPhoneCtrl.Instance().SetDomain(ips[0]);
                SipPhoneCtrl.Instance().SetServer(ips[0]);
                SipPhoneCtrl.Instance().SetServerPort(SipCoreUtils.StringToInt(ips[1]));
            } else {
                this.serviceIp = NewPlafromConfiguration.getSipCallerIp();
                String callerPort = NewPlafromConfiguration.getSipCallerPort();
                SipPhoneCtrl.Instance().SetDomain(serviceIp);
                SipPhoneCtrl.Instance().SetServer(serviceIp);
                SipPhoneCtrl.Instance().SetServerPort(SipCoreUtils.StringToInt(callerPort));
            }
        }else if(TextUtils.equals(mCallInfoBean.getChannelId(),"7")){
            if (ips.length > 1) {
                this.serviceIp = ips[0];
                SipPhoneCtrl.Instance().SetDomain(ips[0]);
                SipPhoneCtrl.Instance().SetServer(ips[0]);
                SipPhoneCtrl.Instance().SetServerPort(SipCoreUtils.StringToInt(ips[1]));
            } else {
                this.serviceIp = NewPlafromConfiguration.getSipLocalIp();
                SipPhoneCtrl.Instance().SetDomain(NewPlafromConfiguration.getSipLocalIp());
                SipPhoneCtrl.Instance().SetServer(NewPlafromConfiguration.getSipLocalIp());
                SipPhoneCtrl.Instance().SetServerPort(SipCoreUtils.StringToInt(NewPlafromConfiguration.getSipLocalPort()));
            }
        }
        // These stack options are set again on every call, before Initial.
        SipPhoneCtrl.Instance().SetTraceFlag(3); //debug
        SipPhoneCtrl.Instance().SetFileFlag(1);
        SipPhoneCtrl.Instance().setAgcEnable(true);
        SipPhoneCtrl.Instance().setEcEnable(false);
        SipPhoneCtrl.Instance().setNsEnable(false);
        SipPhoneCtrl.Instance().SetSipService(false);
        SipPhoneCtrl.Instance().SetDefaultCodec(8);  //PCMA
        SipPhoneCtrl.Instance().SetAutoRegister(false);

        // setVolumeControlStream needs an Activity; any other context throws ClassCastException,
        // which is caught, and the volume keys keep their default stream.
        try {
            ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every handler checks mCallStateCallback for null, because doCallTask may have stored a
        // null callback.
        SipPhoneCtrl.Instance().RegisterEvent(new SipPhoneCtrl.IEvent() {

            @Override
            public void onRegistrationStateChanged(SipCoreEvent.RegistrationState state, String CallBack) {
                LogUtils.i(TAG_SIP_CALLER_CALLER, "onRegistrationStateChanged" + state.toString());
                // None, Failed and Cleared are all reported as registerFail with the state name;
                // RegistrationOk does nothing, and dialling does not wait for registration.
                if (state == SipCoreEvent.RegistrationState.RegistrationNone || state == SipCoreEvent.RegistrationState.RegistrationFailed || state == SipCoreEvent.RegistrationState.RegistrationCleared) {
                    if(mCallStateCallback != null)
                        mCallStateCallback.registerFail(state.toString());
                } else if (state == SipCoreEvent.RegistrationState.RegistrationOk) {

                }
            }

            @Override
            public void onMediaStatics(SipCoreEvent.VedioInfo vedioInfo) {
            }

            @Override
            public void onDebugEvent(String tid, String DebugInfo) {

            }

            @Override
            public void onMessage(int messageType, String body) {
                LogUtils.i(TAG_SIP_CALLER_CALLER, "onMessage" + body);
                // Every message body is logged; type 100 only adds one more log line.
                if (messageType == 100) {
                    LogUtils.i(TAG_SIP_CALLER_CALLER, "日志上传成功");
                }
            }

            @Override
            public void onCallStateChanged(SipCoreCall call, SipCoreEvent.CallState state, String CallBack) {
                LogUtils.i(TAG_SIP_CALLER_CALLER, "onCallStateChanged" + state.toString()+CallBack);
                // Ringing reports the state and asks the callback to ping the server host chosen
                // in initSdk.
                if (state == SipCoreEvent.CallState.OutgoingRinging) {
                    if (mCallStateCallback != null) {
                        mCallStateCallback.notifyCallStateChanged(4, 1);
                        mCallStateCallback.freshIpPing(serviceIp);
                    }
                }
                if (state == SipCoreEvent.CallState.Connected) {
                    if (mCallStateCallback != null) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = "/CallState.Connected";
                        mCallStateCallback.notifyCallStateChanged(3, 4);
                        // The hands-free flag is true only when getHandfreeFlag() is exactly 1.
                        mCallStateCallback.notifyHandfreeFlag(mCallInfoBean.getHandfreeFlag() == 1 ? true : false);
                    }
                }
                // The log is persisted and the stack uninitialised only when a callback exists, so
                // the next call must go through initSdk again.
                if (state == SipCoreEvent.CallState.CallEnd) {
                    if (mCallStateCallback != null) {
                        mCallStateCallback.notifyCallStateChanged(0, 3);
                        saveLog("/CallState.CallEnd:"+CallBack);
                        SipPhoneCtrl.Instance().UnInitial();
                    }
                }
                // Same cleanup as CallEnd, but the log is saved before the state is reported.
                if (state == SipCoreEvent.CallState.Error) {
                    if (mCallStateCallback != null) {
                        saveLog("/CallState.Error:"+CallBack);
                        mCallStateCallback.notifyCallStateChanged(0, 3);
                        SipPhoneCtrl.Instance().UnInitial();
                    }
                }
            }

            @Override
            public void onCallStatistics(SipCoreEvent.CallStatictics callObj) {
            }

            @Override
            public void onMediaConsultation(String tid, String filePullInfo) {
                LogUtils.i(TAG_SIP_CALLER_CALLER, String.format("onMediaConsultation(%s,%s)", tid, filePullInfo));

            }
        });

        // The Initial result is only recorded in the log; dialling goes ahead even if it is false.
        boolean issuccess = SipPhoneCtrl.Instance().Initial(mContext);
        CallMSG = CallMSG + "新系统sdk初始化/initial result:" + issuccess;
        // If the view is gone, the stack is uninitialised and no call is placed.
        if (YYPhoneSdk.getInstance().isViewReady()) {
            call(phoneNum, mCallStateCallback);
        } else {
            Log.d(TAG_SIP_CALLER_CALLER, "view  destroy");
            SipPhoneCtrl.Instance().UnInitial();
            return;
        }
    }

    /**
     * Appends to the shared buffer and overwrites the persisted value with the whole buffer, so
     * the stored text always covers everything since the last constructor.
     */
    public void saveLog(String msg){
        CallMSG = CallMSG+msg;
        SPController.getInstance().setValue("yy_sdk_log_data_3", CallMSG);
    }

    private void call(String phoneNum, YYCallStateCallback mCallBack) {
        try {
            String tell = phoneNum;
            // The header takes the form "Token:<token>|||User-to-User:<requestId>&<userId>", e.g.
            // token abc, request r1 and user u9 give "Token:abc|||User-to-User:r1&u9".
            String strCallInfo = "Token:" + mCallInfoBean.getToken() + "|||User-to-User:" + mCallInfoBean.getRequestId() + "&" + mCallInfoBean.getUserId();
            CallMSG = CallMSG + "/RequestId:"+mCallInfoBean.getRequestId()+"/UserId:"+mCallInfoBean.getUserId();
            callResult = SipPhoneCtrl.Instance().DoCall(tell.trim(), strCallInfo);
            CallMSG = CallMSG + "/DoCall result:"+callResult;
            // A failed dial stores the reduced call info as JSON under yy_error_callinfo, so the
            // next upload can attach it.
            if (!callResult) {
                mCallBack.callFail(0, "拨打失败");
                SPController.getInstance().setValue("yy_error_callinfo",ReplaceUtil.objectToJson(callInfoForLog()));
            }
        } catch (Exception e) {
            // Exceptions are only printed, and no callback is told.
            e.printStackTrace();
        }

    }

    /**
     * Copies only the address, rtc id, request and user ids, mail number, hands-free flag and
     * xmail, so the password, user and token fields stay out of the stored log.
     */
    private CallInfoBean callInfoForLog() {
        CallInfoBean bean = new CallInfoBean();
        bean.setIp(mCallInfoBean.getIp());
        bean.setRtcId(mCallInfoBean.getRtcId());
        bean.setRequestId(mCallInfoBean.getRequestId());
        bean.setUserId(mCallInfoBean.getUserId());
        bean.setMailNo(mCallInfoBean.getMailNo());
        bean.setHandfreeFlag(mCallInfoBean.getHandfreeFlag());
        bean.setXmail(mCallInfoBean.getXmail());
        return bean;
    }
    /**
     * 上传日志（若配置为需要上传）
     */
    public void uploadSdkLog() {
        // Uploads only when the switch request succeeds and its data reports enabled as "1";
        // onFalse and onError do nothing.
        YYSmsSdk.getInstance().getUserLogSwitch(mContext, new GetUserLogSwitchReq.Request(), new YYSmsResultListener<GetUserLogSwitchRes.Response>() {

            @Override
            public void onSuccess(GetUserLogSwitchRes.Response response) {
                GetUserLogSwitchRes.Response.DataBean data = response.getData();
                if (data != null && TextUtils.equals(data.getEnabled(), "1")) {
                    UploadLogReq.Request request = new UploadLogReq.Request();
                    String logData = SPController.getInstance().getValue("yy_sdk_log_data_3", "No data");
                    // When the constructor starts this check, this instance has not dialled yet,
                    // so callResult is false unless the reply comes after a successful DoCall.
                    if(!callResult){
                        logData +=  SPController.getInstance().getValue("yy_error_callinfo","");
                    }
                    // With no saved log but stored error info, logData becomes "No data" followed
                    // by the JSON; that text passes this check and is uploaded.
                    if(TextUtils.isEmpty(logData) || TextUtils.equals(logData,"No data"))
                        return;
                    request.setSdkLogData(logData);

                    YYSmsSdk.getInstance().uploadSdkLog(mContext, request, new YYSmsResultListener<UploadLogRes.Response>() {
                        @Override
                        public void onSuccess(UploadLogRes.Response response) {
                             response.getCode();
                        }

                        @Override
                        public void onFalse(UploadLogRes.Response response) {
                            response.getCode();
                        }

                        @Override
                        public void onError(String reason) {

                        }
                    });
                    // Cleared as soon as the upload is sent, without waiting for its result.
                    SPController.getInstance().setValue("yy_sdk_log_data_3", "");
                    SPController.getInstance().setValue("yy_error_callinfo", "");
                }
            }

            @Override
            public void onFalse(GetUserLogSwitchRes.Response response) {

            }

            @Override
            public void onError(String reason) {
            }
        });
    }

    /**
     * UnInitial is never called here; it happens only in the CallEnd and Error handlers, or in
     * initSdk when the view is gone.
     */
    public void hangUp() {
        SipPhoneCtrl.Instance().Disconnect();
        saveLog("/hangUp");
    }

    public void sendDtmf(int value) {
        SipPhoneCtrl.Instance().SendDtmf(value);
    }


    /**
     * Turning the speaker off also routes audio to the earpiece and sets MODE_IN_CALL; turning it
     * on leaves the audio mode as it was.
     */
    public void loadSpeakerSwitch() {
        mSpeakerphoneOn = !mSpeakerphoneOn;
        if (mAudioManager != null) {
            if (mSpeakerphoneOn) {
                mAudioManager.setSpeakerphoneOn(true);
            } else {
                mAudioManager.setSpeakerphoneOn(false);
                mAudioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        }
    }

    public boolean muteSwitch() {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android N and later, without notification policy access, this opens the settings
        // screen and returns false without changing mMute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            mContext.startActivity(intent);
            return false;
        } else {
            if (mAudioManager != null) {
                mMute = !mMute;
                mAudioManager.setMicrophoneMute(mMute);
            }
            // Returns the new mute state, so false means either unmuted or that the settings
            // screen was opened.
            return mMute;
        }
    }

    /**
     * Releases nothing; the stack is uninitialised only by the CallEnd and Error handlers, or by
     * initSdk when the view is gone.
     */
    public void onDestroy() {
    }
}
