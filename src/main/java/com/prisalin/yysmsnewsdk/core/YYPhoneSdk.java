/*
 * Entry point for placing phone calls. A lazily created singleton picks a call channel for each
 * request, keeps the delegate for the active call and forwards call controls to it. For channel
 * "6", initCnCall first prepares the AlicomRTC client in two asynchronous steps: it fetches an RTC
 * id from the server, then installs a token updater and initializes with that id. cnServiceReady
 * follows the service listener's callbacks. Query methods such as the daily call count, call
 * records and statistics each hand the request to a new PhoneInfoGetter.
 */
package com.prisalin.yysmsnewsdk.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alicom.rtc.AlicomRTC;
import com.alicom.rtc.ServiceListener;
import com.alicom.rtc.Token;
import com.alicom.rtc.TokenUpdater;
import com.prisalin.ralvodex.common.utils.ReplaceUtil;
import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.CallRecordsReq;
import com.prisalin.yysmsnewsdk.bean.CallRecordsRes;
import com.prisalin.yysmsnewsdk.bean.CnRtcIdReq;
import com.prisalin.yysmsnewsdk.bean.CnRtcIdRes;
import com.prisalin.yysmsnewsdk.bean.CnTokenReq;
import com.prisalin.yysmsnewsdk.bean.CnTokenRes;
import com.prisalin.yysmsnewsdk.bean.DayCallCountReq;
import com.prisalin.yysmsnewsdk.bean.DayCallCountRes;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.SendDirectCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.function.CallType;
import com.prisalin.yysmsnewsdk.function.PhoneInfoGetter;
import com.prisalin.yysmsnewsdk.imp.CnPhoneCallDelegate;
import com.prisalin.yysmsnewsdk.imp.SilkPhoneCallDelegate;
import com.prisalin.yysmsnewsdk.imp.SipPhoneCallDelegate;
import com.prisalin.yysmsnewsdk.imp.WHPhoneCallDelegate;
import com.prisalin.yysmsnewsdk.interfaze.CallPhoneDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

public class YYPhoneSdk {

    /**
     * volatile so that the double-checked lock in getInstance never publishes a partly constructed
     * instance to another thread.
     */
    private static volatile YYPhoneSdk INSTANCE;
    /**
     * Delegate created by the most recent doDirectTask and replaced on every dialed call. hangUp,
     * muteSwitch and the other controls therefore act on the last call started, and they do
     * nothing before the first one.
     */
    private CallPhoneDelegate mCallPhoneDelegate;
    private AlicomRTC alicomRTC;
    /**
     * Stays empty until the RTC id request succeeds. initCnCall treats an empty value as a sign
     * that setup must run again.
     */
    private String RTCID = "";
    private TokenUpdater tokenUpdater;
    private Application application;
    private boolean viewReady = false;
    /**
     * Set only by the AlicomRTC service listener, so it stays false until the service first
     * reports itself available.
     */
    private boolean cnServiceReady = false;


    public static boolean SIP_REGISTER = false;
    public static boolean mHasLogin;

    private YYPhoneSdk() {

    }

    /**
     * The outer null check keeps later calls free of the lock. The inner check, made while holding
     * the lock, stops two threads that both saw null from creating two instances.
     */
    public static YYPhoneSdk getInstance() {
        if (INSTANCE == null) {
            synchronized (YYPhoneSdk.class) {
                if (INSTANCE == null) {
                    INSTANCE = new YYPhoneSdk();
                }
            }
        }
        return INSTANCE;
    }


    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Reuses the Application stored by an earlier initCnCall or setApplication. If neither has
     * run, null is passed on.
     */
    public void restartCn() {
        initCnCall(application);
    }

    public void initCnCall(final Application application) {
        this.application = application;
        // Setup runs on first use or when an earlier RTC id request left RTCID empty. Once an id
        // is held, further calls do nothing, so restartCn only rebuilds after a failed id fetch.
        // Each time this branch runs, a new AlicomRTC replaces the one in the field.
        if (alicomRTC == null || TextUtils.isEmpty(RTCID)) {
            alicomRTC = new AlicomRTC(application);
            alicomRTC.addListener(new ServiceListener() {
                @Override
                public void onServiceAvailable() {
                    Log.d("CnCaller-RTCID", "ServiceAvailable");
                    cnServiceReady = true;
                }

                @Override
                public void onServiceUnavailableWithErrorCode(int errorCode, String errorInfo, boolean isRelease) {
                    // When the service was released, the ready flag drops and the client
                    // initializes again with the current RTCID. Any other kind of unavailability
                    // leaves the flag true.
                    if (isRelease) {
                        cnServiceReady = false;
                        alicomRTC.initWithUserId(RTCID);
                    } else {
                        cnServiceReady = true;
                    }
                }
            });
            YYSmsSdk.getInstance().initRtcId(application, new CnRtcIdReq.Request(), new YYSmsResultListener<CnRtcIdRes.Response>() {
                @Override
                public void onSuccess(CnRtcIdRes.Response response) {
                    // A response whose result is false leaves RTCID empty and the client
                    // uninitialized, which lets the next initCnCall try again.
                    if (response.isResult()) {
                        RTCID = response.getData().getRtcId();
                        tokenUpdater = new TokenUpdater() {
                            @Override
                            public void updateToken(final TokenHandler tokenHandler) {
                                // RTCID is read when the updater runs, not when it was created, so
                                // each token request carries the id held at that moment.
                                CnTokenReq.Request request = new CnTokenReq.Request();
                                request.setRtcId(RTCID);
                                YYSmsSdk.getInstance().initCnToken(application, request, new YYSmsResultListener<CnTokenRes.Response>() {
                                    @Override
                                    public void onSuccess(CnTokenRes.Response response) {
                                        if (response.isResult()) {
                                            CnTokenRes.Response.DataBean.MilaVanTokenBean token = response.getData().getMilaVanToken();
                                            Log.d("CnCaller-RTCID", "token=" + ReplaceUtil.objectToJson(token));
                                            Token t = new Token();
                                            t.username = token.getUserName();
                                            t.instanceId = token.getInstanceId();
                                            t.clientId = token.getClientId();
                                            t.p2pTopic = token.getP2pTopic();
                                            t.tokenData = token.getToken();
                                            t.host = token.getHost();
                                            // Each Token field is copied from the matching field
                                            // of the server bean. expireTime arrives as a string,
                                            // and Long.valueOf throws NumberFormatException if it
                                            // is not a decimal long. When the token response has
                                            // result false, setToken is never called.
                                            t.expireTime = Long.valueOf(token.getExpireTime());
                                            tokenHandler.setToken(t);
                                        }
                                    }

                                    @Override
                                    public void onFalse(CnTokenRes.Response response) {

                                    }

                                    @Override
                                    public void onError(String errorMessage) {

                                    }
                                });
                            }

                            @Override
                            public void refreshToken(String oldToken, final TokenHandler tokenHandler) {

                            }
                        };
                        // The token updater is installed before initWithUserId so that it is
                        // already in place when initialization starts.
                        alicomRTC.setTokenUpdater(tokenUpdater);
                        alicomRTC.initWithUserId(RTCID);
                    }
                }

                @Override
                public void onFalse(CnRtcIdRes.Response response) {
                    if (!TextUtils.isEmpty(response.getRemark())) {
                        Log.d("CnCaller-RTCID", response.getRemark());
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    Log.d("CnCaller-RTCID", "error");
                }
            });
        }

    }

    public void doDirectTask(final Context context, final SendDirectCallReq.Request request, final YYCallStateCallback callStateCallback) {
        // CallType decides the channel for this request. The switch maps its channelId to a
        // delegate and dials request.getReceiveMobile() through it. Example: channelId "7" takes
        // the same SIP path as "3", while "4" reaches default and reports callFail(0, ...). A null
        // callInfoBean produces no callback at all.
        new CallType().getCallType(context, request, new CallType.CallTypeCallback() {
            @Override
            public void callType(CallInfoBean callInfoBean) {

                if (callInfoBean != null) {
                    String callType = callInfoBean.getChannelId();
                    switch (callType) {
                        case "1":
                            mCallPhoneDelegate = new WHPhoneCallDelegate(context, callInfoBean);
                            mCallPhoneDelegate.doDirectTask(context, request.getReceiveMobile(), callStateCallback);
                            break;
                        case "2":
                            mCallPhoneDelegate = new SilkPhoneCallDelegate(context, callInfoBean);
                            mCallPhoneDelegate.doDirectTask(context, request.getReceiveMobile(), callStateCallback);
                            break;
                        case "3": //sip呼叫
                        case "7":
                            mCallPhoneDelegate = new SipPhoneCallDelegate(context, callInfoBean);
                            mCallPhoneDelegate.doDirectTask(context, request.getReceiveMobile(), callStateCallback);
                            break;
                        case "6": //菜鸟网络直拨
                            mCallPhoneDelegate = new CnPhoneCallDelegate(context, callInfoBean);
                            mCallPhoneDelegate.doDirectTask(context, request.getReceiveMobile(), callStateCallback);
                            break;
                        default:
                            callStateCallback.callFail(0, "拨打通道获取失败");
                            Log.d("directTask", "");
                            break;
                    }
                }
            }

            @Override
            public void callError(String errorMessage) {
                // Errors from the channel lookup are reported with code -1, which keeps them apart
                // from the 0 used for an unknown channel.
                callStateCallback.callFail(-1, errorMessage);
            }
        });

    }

    public void doDoubleCallTask(final Context context, SendDoubleCallReq.Request request, final YYSmsResultListener<SendDoubleCallRes.Response> yySmsResultListener) {
        new PhoneInfoGetter().doubleCallReq(context, request, yySmsResultListener);
    }


    //挂断
    public void hangUp() {
        if (mCallPhoneDelegate != null) {
            mCallPhoneDelegate.hangUp();
        }
    }

    //打开或者关闭扬声器
    public void loudspeakerSwitch() {
        if (mCallPhoneDelegate != null) {
            mCallPhoneDelegate.loadSpeakerSwitch();
        }
    }

    //关闭或者打开麦克风
    public boolean muteSwitch() {
        // Returns false, as though the microphone were not muted, when no call has been placed
        // yet.
        if (mCallPhoneDelegate != null) {
            return mCallPhoneDelegate.muteSwitch();
        } else {
            return false;
        }

    }

    //app destroy 处理电话状态
    public void callTaskOnDestroy() {
        if (mCallPhoneDelegate != null) {
            mCallPhoneDelegate.onDestroy();
        }
    }

    public void sendDtmf(int dtmf) {
        if (mCallPhoneDelegate != null) {
            mCallPhoneDelegate.sendDtmf(dtmf);
        }
    }


    public void uploadSdkLog() {
        if (mCallPhoneDelegate != null) {
            mCallPhoneDelegate.uploadSdkLog();
        }
    }

    //获取用户当天拨号次数
    public void getDayCallCount(final Context context, final YYSmsResultListener<DayCallCountRes.Response> yySmsResultListener){
        // Always sends a new, empty DayCallCountReq.Request, so callers cannot set any request
        // fields.
        new PhoneInfoGetter().getDayCallCount(context,new DayCallCountReq.Request(),yySmsResultListener);
    }

    //外呼检索
    public void getCallRecords(Context context, CallRecordsReq.Request request, YYSmsResultListener<CallRecordsRes.Response> yySmsResultListener){
        new PhoneInfoGetter().getCallRecords(context,request,yySmsResultListener);
    }

    //统计信息获取
    public void getCallStatistics(Context context, GetStatisticsReq.Request request, YYSmsResultListener<GetStatisticsRes.Response> yySmsResultListener){
        new PhoneInfoGetter().getCallStatistics(context,request,yySmsResultListener);
    }


    public boolean isViewReady() {
        return viewReady;
    }

    public void setViewReady(boolean viewReady) {
        this.viewReady = viewReady;
    }

    /**
     * True after onServiceAvailable or after an unavailability that was not a release. False
     * before the listener has fired or after a release.
     */
    public boolean isCnServiceReady() {
        return cnServiceReady;
    }

}
