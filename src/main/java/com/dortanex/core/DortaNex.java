/*
 * Serves as the app-facing entry point of the calling SDK. It is a lazily created singleton, and
 * initSDK must run first: it sets up logging under a storage directory, loads the native media
 * library, and creates the CmdImpl, Login, Call and LocalCallLogHelper singletons. The
 * call-control methods then forward to Call.getInstance(), and call() also stores the caller's
 * CallEventHandler. Events come back through the private mCallback, which Login and Call receive
 * at init. It relays call events to the stored handler and logs, rather than rethrows, any
 * exception the handler raises. It drops the handler after a failed call or a release, so later
 * events reach no one until the next call().
 */
package com.dortanex.core;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.common.log.CRLog;
import com.common.log.LogReport;
import com.common.tool.AndroidTools;

import java.io.File;
import java.text.SimpleDateFormat;

public final class DortaNex {
    private static final String TAG = "DortaNex";

    /**
     * Created on first use by getInstance; the synchronized getter keeps two threads from building
     * two instances.
     */
    private static DortaNex mInstanse = null;

    /**
     * Shared formatter used only by logSystemInfo, so install times print in the device's default
     * time zone and locale.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private Context mContext = null;
    /**
     * Stays empty unless initSDK gets a non-empty ID; a later null or empty ID keeps the value
     * already stored.
     */
    private String mDeviceID = "";

    /**
     * Set by call() and cleared by callFail or notifyCallRelease; every relayed event is dropped
     * while it is null.
     */
    private CallEventHandler mEventHandler = null;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized DortaNex getInstance() {
        if (mInstanse == null) {
            mInstanse = new DortaNex();
        }
        return mInstanse;
    }

    private DortaNex(){
    }

    /**
     * Must run before the other instance methods, because the Call, Login and LocalCallLogHelper
     * instances they use are only created here. Returns DATA_ERR for a null context and
     * UNKNOWN_ERR if loading the native library throws an Exception or a link error; on those early returns no
     * singleton is created and mContext stays unset.
     */
    public SVSDK_ERR_DEF initSDK(Context context, String deviceId) {
        if(context == null) return SVSDK_ERR_DEF.DATA_ERR;
        if(!TextUtils.isEmpty(deviceId)){
            mDeviceID = deviceId;
        }
        Context appContext = context.getApplicationContext();
        // The trailing slash lets the log folder be built by plain concatenation, e.g. a root of
        // /sdcard/com.example.app gives /sdcard/com.example.app/log/.
        String configDir = getAppPath(context) + "/";
        // Logging starts first so the system info line and any later init failure are recorded;
        // mCallback is already set by its field initializer and serves as the log callback.
        CRLog.init(configDir + "log/", true, TAG, mCallback);
        CRLog.d(TAG, "--------------Android DortaNex init-----------------");
        logSystemInfo(appContext);
        try {
            // Loaded before LogReport and the singletons, so if it throws, none of them are
            // created.
            System.loadLibrary("HbMedia_shared");
        } catch (Exception e) {
            CRLog.e(TAG, e);
            return SVSDK_ERR_DEF.UNKNOWN_ERR;
        } catch (UnsatisfiedLinkError e) {
            CRLog.w(TAG, "loadLibrary failed:" + e);
            return SVSDK_ERR_DEF.UNKNOWN_ERR;
        }
        LogReport.getInstance().init(appContext, TAG);
        LogReport.getInstance().setProductNum(95722);

        CmdImpl.createInstance(appContext);

        // Login and Call both receive mCallback, which is the only route by which their events
        // reach the handler given to call().
        Login.createInstance(mCallback, appContext);
        Call.createInstance(mCallback, appContext);

        // Call-log storage gets a context wrapper built on configDir, the same root that holds the
        // log folder.
        LocalCallLogHelper.createInstance(new CustomPathDatabaseContext(appContext, configDir));

        // Assigned last, so a non-null mContext means every earlier step finished.
        mContext = appContext;
        return SVSDK_ERR_DEF.NOERR;
    }

    /**
     * Writes one log line with the SDK, app and OS versions, phone model and install time; if the
     * package lookup throws, the install time is logged as an empty string.
     */
    private void logSystemInfo(Context context){
        String sdkVersion = GetDortaNexSDKVer();
        String appVersion = AndroidTools.getVersionName(context);
        String systemVersion = AndroidTools.getSystemVersion();
        String devModel = AndroidTools.getPhoneModel();

        String installDate = "";
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // firstInstallTime is a millisecond count, which SimpleDateFormat.format accepts as a
            // Number.
            installDate = DATE_FORMAT.format(pkgInfo.firstInstallTime);
        } catch (Exception e) {
        }

        CRLog.d(TAG, "sdkVer:" + sdkVersion + " appVer:" + appVersion + " sysVer:" + systemVersion
                        + " devModel:" + devModel + " installTime:" + installDate);
    }

    /**
     * Prefers a folder named after the package at the root of external storage, e.g.
     * <external>/com.example.app. If that folder cannot be made, or access throws, it falls back
     * to the app-private directory from getDir, which Android creates when missing.
     */
    private String getAppPath(Context context) {
        if (context == null) {
            Log.w(TAG, "getAppPath context is null");
        }
        String appname = getAppName(context);
        try {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + appname);
            if (checkAndMakeDir(file)) {
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
        }
        return context.getDir(appname, Context.MODE_PRIVATE).getAbsolutePath();
    }

    private String getAppName(Context context){
        return context.getPackageName();
    }

    /**
     * Returns whether the path exists after the attempt. The result of mkdirs is not used, so a
     * path that already existed also counts as success.
     */
    private boolean checkAndMakeDir(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.exists();
    }

    String getDeviceID(){
        return mDeviceID;
    }

    /**
     * Reads the current call info from Call, so initSDK must have run.
     */
    public CallInfo getCallinfo(){
        return Call.getInstance().getCallInfo();
    }

    /**
     * 拨打电话
     * @param uid 主账号ID
     * @param callEventHandler 回调接口
     * @param fromPhone 主电手机号
     * @param sip SIP密码
     * @param toPhone 被叫手机号
     * @param callout 呼出账号，主叫号码接口
     * @param recordFileName 录音文件
     * @param callid 生成的callid
     */
    public void call(String uid, CallEventHandler callEventHandler, String fromPhone, String sip,
                     String toPhone, String callout, String recordFileName, String callid) {
        // Login details are stored before the call is placed. The empty string and the false flag
        // are fixed arguments passed to Call.callout.
        Login.getInstance().setLoginInfo(uid, sip);
        Call.getInstance().callout(fromPhone, false, sip, toPhone, callout, "", recordFileName, callid);
        // Each call replaces the stored handler, so events still arriving from an earlier call go
        // to the newest handler.
        mEventHandler = callEventHandler;
    }

    /**
     * 接听电话
     */
    public void accept() {
        Call.getInstance().acceptCall();
    }

    /**
     * 挂断电话
     */
    public void hangup() {
        Call.getInstance().hangupCall();
    }

    /**
     * 设置蓝牙耳机模式
     * @param enable 是否启动蓝牙耳机
     */
    public void setEnableBTHeadset(boolean enable){
        Call.getInstance().setEnableBTHeadset(enable);
    }

    /**
     * 设置扬声器
     * @param enable 是否启动扬声器
     */
    public void setSpeakerOut(boolean enable){
        // Returns early when the requested state already matches, so Call is not asked to apply a
        // no-op change.
        if(Call.getInstance().getSpeakerOut() == enable){
            return;
        }
        // mSpeakerOut is written directly before setSpeakerOut is invoked, with the constant 2
        // passed through unchanged.
        Call.getInstance().mSpeakerOut = enable;
        Call.getInstance().setSpeakerOut(enable, 2);
    }

    /**
     * 发送按键事件
     * @param tones 按键信息
     */
    public void sendDtmf(String tones){
        Call.getInstance().sendDtmf(tones);
    }

    /**
     * 获取本地通话记录
     * @param cb 回调接口
     */
    public void getLocalCallLog(long from, long to, LocalCallLogCallback cb){
        // Forwards the range and callback as given; results arrive through cb, not as a return
        // value.
        LocalCallLogHelper.getInstance().getCallog(from, to, cb);
    }
    /**
     * 获取SDK版本号
     */
    public static String GetDortaNexSDKVer() {
        // The same string is written to the log by logSystemInfo at init.
        return "1.7.6";
    }


    /**
     * Only call-related events are relayed; login, accept, incoming-call, SDK-log and warning
     * events end here. Each relay catches exceptions from the app's handler and logs them as
     * warnings, so a throwing handler never propagates back into Call.
     */
    private DortaNexEventHandler mCallback = new DortaNexEventHandler() {
        @Override
        public void loginFail(SVSDK_ERR_DEF errType) {
        }

        @Override
        public void loginSuccess() {
        }

        @Override
        public void callSuccess(CallInfo info) {
            try {
                if (mEventHandler != null) {
                    mEventHandler.callSuccess(info);
                }
            } catch (Exception e){
                CRLog.w(TAG, "callSuccess ex:" + AndroidTools.getExceptionToString(e));
            }
        }

        @Override
        public void callFail(SVSDK_ERR_DEF errType, String msg) {
            try {
                if (mEventHandler != null) {
                    mEventHandler.callFail(errType, msg);
                }
            } catch (Exception e){
                CRLog.w(TAG, "callFail ex:" + AndroidTools.getExceptionToString(e));
            }
            // Cleared after the failure has been delivered, so a failed call detaches its handler
            // and the next call() must supply one.
            mEventHandler = null;
        }

        @Override
        public void acceptSuccess() {
        }

        @Override
        public void acceptFail(SVSDK_ERR_DEF errType) {
        }

        @Override
        public void hangupSuccess() {
            try {
                if (mEventHandler != null) {
                    mEventHandler.hangupSuccess();
                }
            } catch (Exception e){
                CRLog.w(TAG, "hangupSuccess ex:" + AndroidTools.getExceptionToString(e));
            }
        }

        @Override
        public void hangupFail(SVSDK_ERR_DEF errType) {
            try {
                if (mEventHandler != null) {
                    mEventHandler.hangupFail(errType);
                }
            } catch (Exception e){
                CRLog.w(TAG, "hangupFail ex:" + AndroidTools.getExceptionToString(e));
            }
        }

        @Override
        public void sendDtmfSuccess() {
            try {
                if (mEventHandler != null) {
                    mEventHandler.sendDtmfSuccess();
                }
            } catch (Exception e){
                CRLog.w(TAG, "sendDtmfSuccess ex:" + AndroidTools.getExceptionToString(e));
            }
        }

        @Override
        public void sendDtmfFail(SVSDK_ERR_DEF errType) {
            try {
                if (mEventHandler != null) {
                    mEventHandler.sendDtmfFail(errType);
                }
            } catch (Exception e){
                CRLog.w(TAG, "sendDtmfFail ex:" + AndroidTools.getExceptionToString(e));
            }
        }

        @Override
        public void notifyPeerAccept() {
            try {
                if (mEventHandler != null) {
                    mEventHandler.notifyPeerAccept();
                }
            } catch (Exception e){
                CRLog.w(TAG, "notifyPeerAccept ex:" + AndroidTools.getExceptionToString(e));
            }
        }

        @Override
        public void notifyCallRelease() {
            try {
                if (mEventHandler != null) {
                    mEventHandler.notifyCallRelease();
                }
            } catch (Exception e){
                CRLog.w(TAG, "notifyCallRelease ex:" + AndroidTools.getExceptionToString(e));
            }
            // The release is the last event of a call, so the handler is dropped once it has been
            // told.
            mEventHandler = null;
        }

        @Override
        public void notifyCallStateChanged(CALL_STATE oldState, CALL_STATE newState) {
            try {
                if (mEventHandler != null) {
                    mEventHandler.notifyCallStateChanged(oldState, newState);
                }
            } catch (Exception e){
                CRLog.w(TAG, "notifyCallStateChanged ex:" + AndroidTools.getExceptionToString(e));
            }
        }

        @Override
        public void notifySpeakerChanged(int speakOut) {
            try {
                if (mEventHandler != null) {
                    mEventHandler.notifySpeakerChanged(speakOut);
                }
            } catch (Exception e){
                CRLog.w(TAG, "notifySpeakerChanged ex:" + AndroidTools.getExceptionToString(e));
            }
        }

        @Override
        public void configCallNotification(Notification.Builder builder) {
            try {
                if (mEventHandler != null) {
                    mEventHandler.configCallNotification(builder);
                }
            } catch (Exception e){
                CRLog.w(TAG, "configCallNotification ex:" + AndroidTools.getExceptionToString(e));
            }
        }

        @Override
        public void notifyCallin(CallInfo info) {

        }

        @Override
        public void SDKLog(SVSDK_LOG_LEVEL level, String tag, String log) {
        }

        @Override
        public void warning(String warningMessage) {
        }

    };
}
