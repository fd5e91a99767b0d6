/*
 * Drives one outgoing voice call through the SipPhoneCtrl singleton, using the details in a
 * CallInfoBean, and keeps a running text log of the call. The constructor resets the shared log
 * text, asks the server whether log upload is enabled so it can send what earlier calls saved, and
 * unmutes the microphone. doCallTask configures the server, codec and audio options, registers an
 * event listener, initializes the phone and dials if the view is still ready. Listener events are
 * relayed to the YYCallStateCallback. hangUp, sendDtmf, loadSpeakerSwitch and muteSwitch act on
 * the call in progress.
 */
package com.prisalin.yysmsnewsdk.function;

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
import com.prisalin.yysmsnewsdk.bean.ExpireParamReq;
import com.prisalin.yysmsnewsdk.bean.ExpireParamRes;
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

public class CnCaller {
    private static final String TAG_SIP_CALLER_CALLER = "SipCaller";
    /**
     * Accumulated call log text. It is static, so all instances share it; each constructor resets
     * it, and saveLog persists it.
     */
    private static String CallMSG = "";
    /**
     * Stays false until call() gets a true result from DoCall; uploadSdkLog reads it to decide
     * whether saved failure details are attached.
     */
    private boolean callResult;
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private YYCallStateCallback mCallStateCallback;
    private final AudioManager mAudioManager;
    private Context mContext;
    private CallInfoBean mCallInfoBean;
    private boolean mMute = false;              // 麦克风静音
    private boolean mSpeakerphoneOn = false;    // 扬声器启用标记
    /**
     * Host used for the SIP server; it is passed to freshIpPing once the outgoing call rings.
     */
    private String serviceIp = "";

    public CnCaller(Context context, CallInfoBean callInfoBean) {
        mContext = context;
        mCallInfoBean = callInfoBean;
        CallMSG = "";
        // This runs before any dialing, so the upload covers log text persisted by earlier calls,
        // not this one.
        uploadSdkLog();
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setMicrophoneMute(false);
    }

    /**
     * The callback is stored only while none is held, so a later one is ignored. Each call still
     * configures the phone, registers a new listener and initializes it again.
     */
    public void doCallTask(String xmail, YYCallStateCallback callback) {
        if (mCallStateCallback == null) {
            mCallStateCallback = callback;
        }
        initSdk(xmail);
    }

    /**
     * 拨打电话
     */
    private void initSdk(String xmail) {
        CallMSG = CallMSG + "get channel 6 Success" + sdf.format(new Date());
        String mobile = YYSmsSdk.getInstance().getYySmsData().getMobile();
        LogUtils.i(TAG_SIP_CALLER_CALLER + "-" + "version:", SipPhoneCtrl.Instance().GetVersion());
        SipPhoneCtrl.Instance().SetNumber(mCallInfoBean.getRtcId());
        SipPhoneCtrl.Instance().SetAuthName(mobile);
        // The log records a masked placeholder instead of a password; this method sets no password
        // on the phone.
        CallMSG = CallMSG + "/mobile:" + mobile + "/pwd:******";
        String SET_SIP_CONFIG = (mCallInfoBean.getIp());
        String strIp;
        // The stored ip may carry a port. "host:5060" splits into ["host","5060"], and both parts
        // are used. A value without a colon falls back to the configured SIP host and port. With
        // more than one colon, only the first two parts are used.
        String[] ips = SET_SIP_CONFIG.split(":");
        if (ips.length > 1) {
            // ip地址里面有端口
            strIp = ips[0];
            serviceIp = strIp;
            String strPort = ips[1];
            // 设置音视频服务
            SipPhoneCtrl.Instance().SetDomain(strIp);
            SipPhoneCtrl.Instance().SetServer(strIp);
            SipPhoneCtrl.Instance().SetServerPort(SipCoreUtils.StringToInt(strPort));
        } else {
            strIp = NewPlafromConfiguration.getSipCallerIp();
            serviceIp = strIp;
            String strPort = NewPlafromConfiguration.getSipCallerPort();
            SipPhoneCtrl.Instance().SetDomain(strIp);
            SipPhoneCtrl.Instance().SetServer(strIp);
            SipPhoneCtrl.Instance().SetServerPort(SipCoreUtils.StringToInt(strPort));
        }
        // Tracing, file, codec and audio-processing options are fixed here before Initial, and
        // automatic registration and the SIP service are switched off.
        SipPhoneCtrl.Instance().SetTraceFlag(3);
        SipPhoneCtrl.Instance().GetVersion();
        SipPhoneCtrl.Instance().SetFileFlag(3);
        SipPhoneCtrl.Instance().setAgcEnable(true);
        SipPhoneCtrl.Instance().setEcEnable(false);
        SipPhoneCtrl.Instance().setNsEnable(false);
        SipPhoneCtrl.Instance().SetSipService(false);
        SipPhoneCtrl.Instance().SetDefaultCodec(8);
        SipPhoneCtrl.Instance().SetAutoRegister(false);
        // The listener is registered before Initial is called, so it is in place while
        // initialization and the call proceed.
        SipPhoneCtrl.Instance().RegisterEvent(new SipPhoneCtrl.IEvent() {
            @Override
            public void onRegistrationStateChanged(SipCoreEvent.RegistrationState state,
                                                   String message) {
                LogUtils.i(TAG_SIP_CALLER_CALLER, "onRegistrationStateChanged" + state.toString());
                // None, Failed and Cleared states all count as a registration failure; any other
                // state is only logged.
                if (state == SipCoreEvent.RegistrationState.RegistrationNone
                        || state == SipCoreEvent.RegistrationState.RegistrationFailed
                        || state == SipCoreEvent.RegistrationState.RegistrationCleared) {
                    if (mCallStateCallback != null) {
                        mCallStateCallback.registerFail(state.toString());
                    }
                }
            }

            @Override
            public void onCallStateChanged(SipCoreCall call, SipCoreEvent.CallState state,
                                           String message) {
                int nCode = call.nCode;
                // Any state event carrying code 403 or 408 is reported to the server as expired.
                // The report uses fail reason "1", the request id as ucid and the mail number, and
                // its reply is not acted on. The state handling below still runs for the same
                // event.
                if (nCode == 403 || nCode == 408) {
                    ExpireParamReq.Request requestBean = new ExpireParamReq.Request();
                    requestBean.setFailReason("1");
                    requestBean.setUcid(mCallInfoBean.getRequestId());
                    requestBean.setMailNo(mCallInfoBean.getMailNo());
                    YYSmsSdk.getInstance().expireParamCallBack(mContext, requestBean, new YYSmsResultListener<ExpireParamRes.Response>() {
                        @Override
                        public void onSuccess(ExpireParamRes.Response responseBean) {
                            responseBean.getCode();
                        }

                        @Override
                        public void onError(String msg) {
                        }

                        @Override
                        public void onFalse(ExpireParamRes.Response responseBean) {
                        }
                    });
                }
                LogUtils.i(TAG_SIP_CALLER_CALLER, "onCallStateChanged" + state.toString() + message + "nCode:" + nCode);
                // Ringing reports the state pair (4, 1) and passes serviceIp to freshIpPing.
                if (state == SipCoreEvent.CallState.OutgoingRinging) {
                    if (mCallStateCallback != null) {
                        mCallStateCallback.notifyCallStateChanged(4, 1);
                        mCallStateCallback.freshIpPing(serviceIp);
                    }
                }
                if (state == SipCoreEvent.CallState.Connected) {
                    Message message2 = new Message();
                    message2.what = 1;
                    message2.obj = "/CallState.Connected";
                    if (mCallStateCallback != null) {
                        // Connected reports (3, 4) and tells the callback whether hands-free is
                        // on, which is true only when the handfree flag equals 1.
                        mCallStateCallback.notifyCallStateChanged(3, 4);
                        mCallStateCallback.notifyHandfreeFlag(mCallInfoBean.getHandfreeFlag() == 1);
                    }
                }
                // CallEnd and Error are handled alike: the message is appended to the saved log,
                // (0, 3) is reported and the phone is uninitialized. All of this is skipped when
                // no callback is held.
                if (state == SipCoreEvent.CallState.CallEnd) {
                    if (mCallStateCallback != null) {
                        saveLog("/CallState.CallEnd:" + message);
                        mCallStateCallback.notifyCallStateChanged(0, 3);
                        SipPhoneCtrl.Instance().UnInitial();
                    }
                }
                if (state == SipCoreEvent.CallState.Error) {
                    if (mCallStateCallback != null) {
                        saveLog("/CallState.Error:" + message);
                        mCallStateCallback.notifyCallStateChanged(0, 3);
                        SipPhoneCtrl.Instance().UnInitial();
                    }
                }
            }

            @Override
            public void onMediaStatics(SipCoreEvent.VedioInfo arg0) {

            }

            @Override
            public void onMessage(int code, String message) {
                LogUtils.i(TAG_SIP_CALLER_CALLER, "onMessage" + message);
                // Code 100 is logged as a successful log upload; every message is logged either
                // way.
                if (code == 100) {
                    LogUtils.i(TAG_SIP_CALLER_CALLER, "日志上传成功");
                }
            }

            @Override
            public void onMediaConsultation(String s, String s1) {
                LogUtils.i(TAG_SIP_CALLER_CALLER, String.format("onMediaConsultation(%s,%s)", s, s1));
            }

            @Override
            public void onDebugEvent(String type, String text) {
                LogUtils.e(TAG_SIP_CALLER_CALLER, type + text);
            }

            @Override
            public void onCallStatistics(SipCoreEvent.CallStatictics arg0) {

            }

        });
        // The result of Initial is only written to the log; dialing below goes ahead whether it
        // succeeded or not.
        boolean bFlag = SipPhoneCtrl.Instance().Initial(mContext);
        CallMSG = CallMSG + "/initial result:" + bFlag;

        // Once the view is gone, nothing is dialed, and the phone is uninitialized.
        if (YYPhoneSdk.getInstance().isViewReady()) {
            // An empty xmail argument falls back to the xmail in the call info.
            if (TextUtils.isEmpty(xmail)) {
                call(mCallInfoBean.getXmail(), mCallStateCallback);
            } else {
                call(xmail, mCallStateCallback);
            }
        } else {
            Log.d(TAG_SIP_CALLER_CALLER, "view  destroy");
            SipPhoneCtrl.Instance().UnInitial();
        }
    }

    /**
     * Each call persists the whole accumulated text, not just info, and overwrites the stored
     * value.
     */
    public void saveLog(String info) {
        CallMSG = CallMSG + info;
        SPController.getInstance().setValue("yy_sdk_log_data_3", CallMSG);
    }

    private void call(String xmail, YYCallStateCallback callStateCallback) {
        try {
            String strTel = xmail;
            // Header fields are joined with "|||". For example, token t, X-CN token x, request id
            // r and user id u give "Token:t|||X-CN-TOKEN:x|||X-CN-REMARK:r,u".
            String strHeader = "Token:" + mCallInfoBean.getToken() + "|||X-CN-TOKEN:" + mCallInfoBean.getXcnToken() + "|||X-CN-REMARK:" + mCallInfoBean.getRequestId() + "," + mCallInfoBean.getUserId();
            CallMSG = CallMSG + "/RequestId:" + mCallInfoBean.getRequestId() + "/UserId:" + mCallInfoBean.getUserId();
            // The number is trimmed before dialing. A false result is reported at once through
            // callFail, and the reduced call details are stored for the next log upload.
            callResult = SipPhoneCtrl.Instance().DoCall(strTel.trim(), strHeader);
            CallMSG = CallMSG + "/DoCall result:" + callResult;
            if (!callResult) {
                callStateCallback.callFail(0, "拨打失败");
                SPController.getInstance().setValue("yy_error_callinfo", ReplaceUtil.objectToJson(callInfoForLog()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            SPController.getInstance().setValue("yy_error_callinfo", ReplaceUtil.objectToJson(callInfoForLog()));
            if (callStateCallback != null) {
                callStateCallback.callFail(0, "拨打失败");
            }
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
     * 上传日志
     */

    public void uploadSdkLog() {
        // The stored log is sent only when the switch data has enabled equal to "1"; errors and
        // refusals of the switch request do nothing.
        YYSmsSdk.getInstance().getUserLogSwitch(mContext, new GetUserLogSwitchReq.Request(), new YYSmsResultListener<GetUserLogSwitchRes.Response>() {

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(GetUserLogSwitchRes.Response response) {
                GetUserLogSwitchRes.Response.DataBean data = response.getData();
                if (data != null) {
                    if (TextUtils.equals(data.getEnabled(), "1")) {
                        UploadLogReq.Request requestBean = new UploadLogReq.Request();
                        String sdkLogData = SPController.getInstance().getValue("yy_sdk_log_data_3", "No data");
                        // While no dial has succeeded, the failure details saved by call() are
                        // appended to the log text.
                        if (!callResult) {
                            sdkLogData = sdkLogData + SPController.getInstance().getValue("yy_error_callinfo", "");
                        }
                        // An absent log key yields "No data", which stops here only when no
                        // failure details were appended to it.
                        if (TextUtils.isEmpty(sdkLogData) || TextUtils.equals(sdkLogData, "No data")) {
                            return;
                        }
                        requestBean.setSdkLogData(sdkLogData);
                        YYSmsSdk.getInstance().uploadSdkLog(mContext, requestBean, new YYSmsResultListener<UploadLogRes.Response>() {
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
                        // The stored log is cleared right after the upload starts, without waiting
                        // for its result, so the text is not kept for a retry.
                        SPController.getInstance().setValue("yy_sdk_log_data_3", "");
                        SPController.getInstance().setValue("yy_error_callinfo", "");
                    }
                }
            }

            @Override
            public void onFalse(GetUserLogSwitchRes.Response response) {

            }
        });
    }

    /**
     * 挂断
     */
    public void hangUp() {
        SipPhoneCtrl.Instance().Disconnect();
        // The hang-up is recorded in the persisted log after disconnecting.
        saveLog("/hangUp");
    }

    /**
     * DTMF
     */
    public void sendDtmf(int num) {
        SipPhoneCtrl.Instance().SendDtmf(num);
    }

    /**
     * 扬声器开关
     */
    public void loadSpeakerSwitch() {
        // Each call flips the flag. Turning it on only enables the speakerphone; turning it off
        // also routes audio back to the earpiece and sets in-call mode.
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

    /**
     * 麦克风静音开关
     */
    public boolean muteSwitch() {
        NotificationManager notificationManager;
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 24, without notification policy access the settings screen is opened and false
        // is returned with the mute state unchanged, so the caller has to call again once access
        // is granted.
        if (Build.VERSION.SDK_INT >= 24) {
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                mContext.startActivity(intent);
                return false;
            }
        }
        if (mAudioManager != null) {
            // The new mute state is returned; it stays unchanged when there is no audio manager.
            mMute = !mMute;
            mAudioManager.setMicrophoneMute(mMute);
        }
        return mMute;
    }

    public void onDestroy() {
    }
}
