/*
 * Keeps the SDK's single signaling session with the server alive. It builds login, logout,
 * handshake and status-report JSON requests, sends them through CmdImpl, and turns replies and
 * failures coming back through the CmdCallback methods into mLoginState changes and events for
 * Call and the DortaNexEventHandler. All timing runs on one Handler: MSG_RELOGIN re-posts itself
 * every 10 seconds and retries login whenever the state is LS_NULL, while MSG_HANDSHAKE repeats
 * every 30 seconds. Network broadcasts, ICE messages and app background reports feed the same
 * handler and force either an immediate handshake or a relogin attempt. setLoginInfo must supply
 * credentials before any login can start.
 */
package com.dortanex.core;

import SendCmd.AMD_Cmd_sendCmd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bonree.agent.android.engine.external.JSONObjectInstrumentation;
import com.common.log.CRLog;
import com.common.log.LogReport;
import com.common.tool.AndroidTools;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.huba.mediatest.HbMedia;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton: the constructor registers a connectivity receiver and the app-state
 * listener, and nothing in this class unregisters either.
 */
class Login implements CmdImpl.CmdCallback, AppStateHelper.AppStateListener {
    private static final String TAG = "Login";
    private static Login mInstanse = null;
    /**
     * Period of the relogin timer in ms; the timer keeps running after success as a watchdog that
     * does nothing unless the state has dropped back to LS_NULL.
     */
    private static final int AUTO_RELOGIN_INTERVAL = 10000;
    private static final int HANDSHAKE_INTERVAL = 30000;
    /**
     * A gap of 40 s or more between handshakes, 10 s past the scheduled interval, only produces a
     * warning log.
     */
    private static final int HANDSHAKE_INTERVAL_TOLONG = 40000;
    /**
     * The app must stay in background for at least two minutes, measured across notifyAppState
     * calls, before appSleep logs out.
     */
    private static final int APP_SLEEP_DELAY = 120000;
    /**
     * Slower log-report interval of five minutes, handed to LogReport while the app sleeps.
     */
    private static int APP_SLEEP_REPORT_INTERNAL = 5 * 60 * 1000;
    private static final int CHECK_BACKGROUND_INTERVAL = 3000;
    private static final int MSG_RELOGIN = 1;
    private static final int MSG_HANDSHAKE = 2;
    /**
     * Set only by loginSuccess and cleared by lineOff; sent with every logout, handshake and
     * status report.
     */
    private String mSessionId = null;
    /**
     * Kept across logouts so reLogin can repeat the login; replaced only by setLoginInfo.
     */
    private LoginInfo mLoginInfo = null;
    /**
     * Moves NULL to LOGINING in login, LOGINING to SUCCESS in loginSuccess, and back to NULL in
     * loginFail or lineOff.
     */
    private LoginState mLoginState = LoginState.LS_NULL;
    private Context mContext = null;
    /**
     * True after appSleep; while the app is still in background it makes reLogin refuse to
     * connect.
     */
    private boolean mAppSleep = false;
    /**
     * Once true, the event handler gets no further loginFail and no repeated loginSuccess; only
     * logout(false) clears it.
     */
    private boolean mHasLoginSuccess = false;
    private int mNetworkType = -1;
    /**
     * Built with no Looper argument, so it binds to the thread that constructs Login, which must
     * have a Looper; every timer and callback below runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // ICE state change message posted by IceCommunication
                case 205:
                    CRLog.d(TAG, "onNetworkChanged for ice log");
                    onNetworkChanged();
                    break;
                case MSG_RELOGIN:
                    reLogin();
                    break;
                case MSG_HANDSHAKE:
                    handshake();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private final DortaNexEventHandler mEventHandler;
    /**
     * Time of the last handshake send, or 0 when handshakes are stopped; used only to detect late
     * handshakes.
     */
    private long mHandshakeTime = 0;
    /**
     * 0 means no background window has started yet.
     */
    private long mAppBackgroundTime = 0;

    enum LoginState {
        LS_NULL,
        LS_LOGINING,
        LS_SUCCESS
    }

    /**
     * Returns the existing instance when there is one, so arguments passed on later calls are
     * ignored.
     */
    static synchronized Login createInstance(DortaNexEventHandler eventHandler, Context context) {
        if (mInstanse == null)
            mInstanse = new Login(eventHandler, context);
        return mInstanse;
    }

    /**
     * Null until createInstance has run.
     */
    static synchronized Login getInstance() {
        return mInstanse;
    }

    private Login(DortaNexEventHandler eventHandler, Context context) {
        mEventHandler = eventHandler;
        mContext = context;
        // Routes IceCommunication messages, such as what 205, into the handler above.
        IceCommunication.setMsgHandler(mHandler);
        mNetworkType = AndroidTools.getNetworkType(mContext);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mNetChangeReceiver, filter);
        CRLog.d(TAG, "register NetChange networkType:" + AndroidTools.getNetworkType(context) + " NetworkInfo:" + AndroidTools.getNetworkInfo(context));
        AppStateHelper.getInstance().setStateListener(this);
    }

    LoginState getLoginState() {
        return mLoginState;
    }

    String getSDKUserID() {
        // Returns an empty string rather than null when no credentials are set.
        return mLoginInfo != null ? mLoginInfo.sdkUserid : "";
    }

    String getSessionId() {
        return mSessionId;
    }

    boolean hasLogin() {
        return mLoginState == LoginState.LS_SUCCESS;
    }

    /**
     * Sends a logout command only when a session exists, then always tears down through lineOff.
     * reLogin true leaves the relogin timer running so the session comes back on its next tick;
     * false stops the timer and resets mHasLoginSuccess, so the next success is reported to the
     * app again.
     */
    void logout(boolean reLogin) {
        CRLog.i(TAG, "logout canRelogin:" + reLogin);
        if (mLoginState == LoginState.LS_SUCCESS && !TextUtils.isEmpty(getSessionId())) {
            JSONObject reqData = new JSONObject();
            try {
                reqData.put("module", MODULE_DEF.login.toString());
                reqData.put("cmd", CMD_DEF.logout.toString());
                reqData.put("sessionID", getSessionId());
                String reqDataStr = JSONObjectInstrumentation.toString(reqData);
                // The command is queued before lineOff disconnects the server; any reply is
                // dropped in sendCmdRsp.
                CmdImpl.getInstanse().beginSendCmd(MODULE_DEF.login, CMD_DEF.logout, reqDataStr);
            } catch (JSONException e) {
                CRLog.w(TAG, "logout ex:" + e.getMessage());
            }
        }
        // Runs even when not logged in, so a half-finished LOGINING attempt is also cleared.
        lineOff(SVSDK_ERR_DEF.NOERR);
        if (!reLogin) {
            mHandler.removeMessages(MSG_RELOGIN);
            mHasLoginSuccess = false;
        }
    }

    /**
     * Re-arms the timer first, so retries continue whatever the outcome; returns true only when a
     * login request was actually started. For example, in LOGINING it returns false and checks
     * again 10 s later.
     */
    boolean reLogin() {
        mHandler.removeMessages(MSG_RELOGIN);
        mHandler.sendEmptyMessageDelayed(MSG_RELOGIN, AUTO_RELOGIN_INTERVAL);
        if (mLoginState != LoginState.LS_NULL)
            return false;
        // A sleeping app that is back in foreground but not yet woken may still log in here.
        if (mAppSleep && AppStateHelper.getInstance().isAppBackground())
            return false;
        if (mLoginInfo == null)
            return false;
        if (!AndroidTools.isNetworkAvailable(mContext)) {
            CRLog.i(TAG, "reLogin net unavailable");
            return false;
        }
        CRLog.i(TAG, "reLogin");
        login(mLoginInfo);
        return true;
    }

    /**
     * Ignores an empty user id, and identical credentials are a no-op so no needless disconnect
     * happens. Otherwise it logs out keeping the retry timer; if that timer is not already
     * running, the new info is used only when something else calls reLogin.
     */
    void setLoginInfo(String sdkUserId, String myPhoneNum) {
        if (TextUtils.isEmpty(sdkUserId)) {
            CRLog.w(TAG, "setLoginInfo null userID");
            return;
        }
        LoginInfo loginInfo = new LoginInfo(sdkUserId, myPhoneNum);
        if (mLoginInfo != null && mLoginInfo.equals(loginInfo))
            return;
        logout(true);
        mLoginInfo = loginInfo;
        CRLog.i(TAG, "setLoginInfo userID:" + sdkUserId + " myPhoneNum:" + myPhoneNum);
    }

    /**
     * Checks preconditions and sends the login request; any error is reported through
     * mHandler.post, so loginFail never runs inside the caller's own call.
     */
    private void login(final LoginInfo loginInfo) {
        mHandler.removeMessages(205);
        SVSDK_ERR_DEF errorCode = SVSDK_ERR_DEF.NOERR;
        if (loginInfo == null)
            errorCode = SVSDK_ERR_DEF.DATA_ERR;
        else if (mLoginState != LoginState.LS_NULL)
            errorCode = SVSDK_ERR_DEF.LOGIN_STATE_ERR;
        else if (!AndroidTools.isNetworkAvailable(mContext))
            errorCode = SVSDK_ERR_DEF.NETWORK_ERR;
        else {
            // Refreshes system info and the current call id on every attempt, so a relogin during
            // a call carries its callID.
            loginInfo.initData();
            CRLog.d(TAG, "login userID:" + loginInfo.sdkUserid + " callId:" + loginInfo.callId + " UUID:"
                    + loginInfo.userid + " myPhoneNum:" + loginInfo.myPhoneNum
                    + " NetworkInfo:" + AndroidTools.getNetworkInfo(mContext));
            // Set before sending, so later login calls are rejected with LOGIN_STATE_ERR and
            // reLogin does nothing until a reply or failure arrives.
            mLoginState = LoginState.LS_LOGINING;
            JSONObject reqData = new JSONObject();
            try {
                reqData.put("module", MODULE_DEF.login.toString());
                reqData.put("cmd", CMD_DEF.login.toString());
                reqData.put("appid", loginInfo.appid);
                reqData.put("userid", loginInfo.userid);
                String packageName = mContext.getPackageName();
                reqData.put("app_bundle_id", packageName);
                reqData.put("sdk_userid", loginInfo.sdkUserid);
                reqData.put("version", loginInfo.version);
                reqData.put("ver_code", loginInfo.verCode);
                reqData.put("language", loginInfo.language);
                reqData.put("sysInfo", loginInfo.sysInfo);
                reqData.put("callID", loginInfo.callId);
                // sdk_number is left out entirely when no phone number was given.
                if (!TextUtils.isEmpty(loginInfo.myPhoneNum))
                    reqData.put("sdk_number", loginInfo.myPhoneNum);
                String reqDataStr = JSONObjectInstrumentation.toString(reqData);
                CmdImpl.getInstanse().beginSendCmd(MODULE_DEF.login, CMD_DEF.login, reqDataStr);
            } catch (JSONException e) {
                // State is already LOGINING here; the posted loginFail is what returns it to
                // LS_NULL.
                errorCode = SVSDK_ERR_DEF.DATA_ERR;
                CRLog.w(TAG, "login ex:" + e.getMessage());
            }
        }
        if (errorCode != SVSDK_ERR_DEF.NOERR) {
            final SVSDK_ERR_DEF err = errorCode;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loginFail(err);
                }
            });
        }
    }

    /**
     * Returns true when the report was queued, false when not logged in or the JSON could not be
     * built; netstatus is always sent as 1.
     */
    boolean statusReport() {
        if (!hasLogin()) {
            CRLog.i(TAG, "statusReport Fail loginstate null");
            return false;
        }
        JSONObject reqData = new JSONObject();
        try {
            reqData.put("module", MODULE_DEF.login.toString());
            reqData.put("cmd", CMD_DEF.statusreport.toString());
            reqData.put("nettype", AndroidTools.getNetworkInfo(mContext));
            reqData.put("netstatus", 1);
            reqData.put("callstatus", Call.getInstance().getCallStatus());
            reqData.put("sessionID", getSessionId());
            String reqDataStr = JSONObjectInstrumentation.toString(reqData);
            CmdImpl.getInstanse().beginSendCmd(MODULE_DEF.login, CMD_DEF.statusreport, reqDataStr);
            return true;
        } catch (JSONException e) {
            CRLog.w(TAG, "statusReport ex:" + e.getMessage());
        }
        return false;
    }

    /**
     * Records the start time and replaces any pending handshake with one 30 s out.
     */
    private void startHandshake() {
        mHandshakeTime = System.currentTimeMillis();
        mHandler.removeMessages(MSG_HANDSHAKE);
        mHandler.sendEmptyMessageDelayed(MSG_HANDSHAKE, HANDSHAKE_INTERVAL);
    }

    /**
     * Zeroing the time keeps a later handshake from logging a false late warning.
     */
    private void stopHandshake() {
        mHandshakeTime = 0;
        mHandler.removeMessages(MSG_HANDSHAKE);
    }

    /**
     * Re-posts itself before anything else, so the cycle keeps running even when not logged in or
     * when the JSON fails; only stopHandshake breaks it.
     */
    private void handshake() {
        mHandler.removeMessages(MSG_HANDSHAKE);
        mHandler.sendEmptyMessageDelayed(MSG_HANDSHAKE, HANDSHAKE_INTERVAL);
        if (!hasLogin()) {
            CRLog.i(TAG, "handshake Fail loginstate null");
            return;
        }
        Call.getInstance().syncLocalCall();
        long now = System.currentTimeMillis();
        if (mHandshakeTime > 0) {
            // Example: last handshake at t, now t + 45000, so escape is 45000, which is at least
            // 40000 and is logged.
            int escape = (int) (now - mHandshakeTime);
            if (escape >= HANDSHAKE_INTERVAL_TOLONG)
                CRLog.w(TAG, "handshake interval to long, interval:" + escape);
        }
        mHandshakeTime = now;
        JSONObject reqData = new JSONObject();
        try {
            reqData.put("module", MODULE_DEF.login.toString());
            reqData.put("cmd", CMD_DEF.handshake.toString());
            reqData.put("sessionID", getSessionId());
            String reqDataStr = JSONObjectInstrumentation.toString(reqData);
            CmdImpl.getInstanse().beginSendCmd(MODULE_DEF.login, CMD_DEF.handshake, reqDataStr);
        } catch (JSONException e) {
            CRLog.w(TAG, "handshake ex:" + e.getMessage());
        }
    }

    /**
     * Only kickout pushes from the server are handled; other commands are ignored.
     */
    @Override
    public void receiveCmd(AMD_Cmd_sendCmd amdCmd, CMD_DEF cmd, String jsonContent) {
        switch (cmd) {
            case kickout:
                beenKickout(amdCmd);
                break;
        }
    }

    @Override
    public void sendCmdRsp(CMD_DEF cmd, String jsonRsp) {
        switch (cmd) {
            case login:
                loginRsp(jsonRsp);
                break;
            case statusreport:
                statusReportRsp(jsonRsp);
                break;
            case handshake:
                handShakeRsp(jsonRsp);
                break;
            case logout:
                break;
            default:
                CRLog.d(TAG, "sendCmdRsp undeal cmd:" + cmd + " content:" + jsonRsp);
                break;
        }
    }

    @Override
    public void sendCmdEx(CMD_DEF cmd, SVSDK_ERR_DEF errorCode, String reason) {
        switch (cmd) {
            case login:
                loginFail(errorCode, reason);
                break;
            case statusreport:
                statusReportFail(errorCode);
                break;
            case handshake:
                handShakeFail(errorCode);
                break;
            case logout:
                break;
            default:
                CRLog.d(TAG, "sendCmdRsp undeal cmd:" + cmd + " content:" + reason);
                break;
        }
    }

    /**
     * sessionID is required: a missing field or a null mLoginInfo throws and ends in loginFail
     * with RSP_DATA_ERR. The other fields are optional.
     */
    private void loginRsp(String rsp) {
        try {
            if (mLoginInfo == null) {
                throw new Exception("loginRsp mLoginInfo is null!");
            }
            JSONObject rspData = new JSONObject(rsp);
            String sessionID = rspData.getString("sessionID");
            String callId = rspData.has("callID") ? rspData.getString("callID") : null;
            String number = null;
            CALL_STATE callState = null;
            if (rspData.has("callState")) {
                // Any callState other than 1, 2 or 3 leaves callState null.
                int state = rspData.getInt("callState");
                if (state == 1)
                    callState = CALL_STATE.CALLRINGING;
                else if (state == 2)
                    callState = CALL_STATE.TALKING;
                else if (state == 3)
                    callState = CALL_STATE.IDLE;
            }
            if (rspData.has("serverAddrs")) {
                String addrs = rspData.getString("serverAddrs");
                // The server address list is handed to CmdImpl for later connections.
                CmdImpl.getInstanse().setServerAddrs(addrs);
                CRLog.i(TAG, String.format("loginRsp serverAddrs:%s", addrs));
            }
            if(rspData.has("ecDelay")) {
                int ecDelay = rspData.getInt("ecDelay");
                CRLog.i(TAG, String.format("loginRsp model:%s sysVer:%s ecDelay:%d", AndroidTools.getPhoneModel(), AndroidTools.getSystemVersion(), ecDelay));
                HbMedia.SetECDelayOffsetMs(ecDelay);
            }
            if (rspData.has("localcall_number")) {
                number = rspData.getString("localcall_number");
            }
            loginSuccess(sessionID, callId, callState, number);
        } catch (Exception e) {
            CRLog.w(TAG, "loginRsp ex:" + AndroidTools.getExceptionToString(e));
            loginFail(SVSDK_ERR_DEF.RSP_DATA_ERR);
        }
    }

    /**
     * Returns null when the reply is not JSON or has no errDesc.
     */
    private String getResultDesc(String rsp) {
        String resultStr = null;
        try {
            JSONObject node = new JSONObject(rsp);
            resultStr = node.getString("errDesc");
        } catch (Exception e) {
        }
        return resultStr;
    }

    /**
     * A transport error fails at once. With NOERR the body is parsed, for example
     * {"result":2,"silent_time":30} makes CmdImpl ignore the current server with 30, resets the
     * state and retries at once. Any other result or a parse error ends in UNKNOWN_ERR.
     */
    private void loginFail(SVSDK_ERR_DEF errorCode, String content) {
        if (errorCode != SVSDK_ERR_DEF.NOERR) {
            loginFail(errorCode);
            return;
        }
        int nErrCode = 0;
        try {
            JSONObject rspData = new JSONObject(content);
            if (rspData.has("serverAddrs")) {
                String addrs = rspData.getString("serverAddrs");
                CmdImpl.getInstanse().setServerAddrs(addrs);
            }
            nErrCode = rspData.getInt("result");
            // result 2: current server refused, skip it and retry
            if (nErrCode == 2) {
                int silentTime = 0;
                if (rspData.has("silent_time")) {
                    silentTime = rspData.getInt("silent_time");
                    CRLog.i(TAG, "loginRsp silentTime:" + silentTime);
                }
                CmdImpl.getInstanse().ignoreCurServer(silentTime);
                // Must come before reLogin, which refuses unless the state is LS_NULL.
                mLoginState = LoginState.LS_NULL;
                reLogin();
                return;
            }
        } catch (Exception e) {
            CRLog.w(TAG, "loginFail ex:" + e.getMessage());
        }
        String resultStr = getResultDesc(content);
        // errDesc is only logged; the app always receives UNKNOWN_ERR here.
        loginFail(SVSDK_ERR_DEF.UNKNOWN_ERR);
        CRLog.d(TAG, "loginFail resultStr:" + resultStr);
    }

    /**
     * Always resets the state and tells Call; the app hears of failures only before the first
     * success, after which the relogin timer retries silently.
     */
    private void loginFail(SVSDK_ERR_DEF errorCode) {
        CRLog.i(TAG, "loginFail:" + errorCode + " mLoginState:" + mLoginState);
        mLoginState = LoginState.LS_NULL;
        Call.getInstance().onLoginFail();
        if (mHasLoginSuccess) {
            return;
        }
        mEventHandler.loginFail(errorCode);
    }

    /**
     * Stores the session, starts log reporting and app-state checks, restarts the relogin watchdog
     * and the handshake cycle, then tells Call; the app event fires only on the first success.
     */
    private void loginSuccess(String sessionId, String callId, CALL_STATE callState, String myPhoneNum) {
        CRLog.i(TAG, "login success, sessionID:" + sessionId);
        mSessionId = sessionId;
        mLoginState = LoginState.LS_SUCCESS;
        // Safe to dereference here because loginRsp has already checked that mLoginInfo is not
        // null.
        LogReport.getInstance().setNickName(mLoginInfo.sdkUserid);
        LogReport.getInstance().startReportLog();
        AppStateHelper.getInstance().startCheck(mContext.getApplicationContext());
        // Restarting the timer puts its next tick 10 s after this success.
        mHandler.removeMessages(MSG_RELOGIN);
        mHandler.sendEmptyMessageDelayed(MSG_RELOGIN, AUTO_RELOGIN_INTERVAL);
        startHandshake();
        Call.getInstance().onLoginSuccess(callId, callState, myPhoneNum);
        if (mHasLoginSuccess) {
            return;
        }
        mHasLoginSuccess = true;
        mEventHandler.loginSuccess();
    }

    private void handShakeRsp(String jsonRsp) {

    }

    private void statusReportRsp(String jsonRsp) {
        CRLog.w(TAG, "statusReportRsp");
    }

    private void statusReportFail(SVSDK_ERR_DEF errorCode) {
        CRLog.w(TAG, "statusReportFail errCode:" + errorCode);
    }

    private void handShakeFail(SVSDK_ERR_DEF errorCode) {
        CRLog.w(TAG, "handShakeFail errCode:" + errorCode);
    }

    /**
     * Acknowledges the kickout with the current session ID and NOERR; it does not log out, and if
     * still logged in it sends an immediate handshake.
     */
    private void beenKickout(AMD_Cmd_sendCmd amdCmd) {
        CRLog.i(TAG, "beenKickout");
        try {
            JSONObject rsp = new JSONObject();
            rsp.put("sessionID", Login.getInstance().getSessionId());
            rsp.put("result", SVSDK_ERR_DEF.NOERR);
            String rspStr = JSONObjectInstrumentation.toString(rsp);
            CmdImpl.getInstanse().responseCmd(amdCmd, rspStr);
        } catch (Exception e) {
            CRLog.e(TAG, "beenKickout ex:" + e.getMessage());
        }
        if (hasLogin())
            handshake();
    }

    /**
     * Records the new network type, then forces a handshake or relogin and tells Call about the
     * change.
     */
    private BroadcastReceiver mNetChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            int networktype = AndroidTools.getNetworkType(context);
            CRLog.d(TAG, "NetChanged networkType:" + mNetworkType + " -> " + networktype + " NetworkInfo:" + AndroidTools.getNetworkInfo(context));
            mNetworkType = networktype;
            onNetworkChanged();
            Call.getInstance().onNetworkTypeChanged();
        }
    };

    /**
     * Call is told only when a session existed; then handshakes stop, the server link drops and
     * the session is cleared. The relogin timer is left alone, so the watchdog reconnects later
     * unless logout(false) removed it.
     */
    void lineOff(SVSDK_ERR_DEF errCode) {

        mHandler.removeMessages(205);
        if (mLoginState == LoginState.LS_SUCCESS) {
            CRLog.i(TAG, "lineOff reason:" + errCode);
            Call.getInstance().onLineOff(errCode);
        }
        stopHandshake();
        CmdImpl.getInstanse().disconnectServer();
        mLoginState = LoginState.LS_NULL;
        mSessionId = null;
    }

    /**
     * Logged in means an immediate handshake; otherwise a relogin is tried when the network is up,
     * and in LOGINING that call just re-arms the timer.
     */
    private void onNetworkChanged() {
        if (hasLogin()) {
            handshake();
        } else {
            if (AndroidTools.isNetworkAvailable(mContext)) {
                reLogin();
            }
        }
    }

    /**
     * Returns true also for an attempt that has only just started, not only for an established
     * session.
     */
    boolean checkLoginStateAndTryRelogin() {
        if (mLoginState == LoginState.LS_NULL)
            reLogin();
        return mLoginState == LoginState.LS_SUCCESS || mLoginState == LoginState.LS_LOGINING;
    }

    /**
     * appid and userid are fixed at construction; the remaining fields are filled on every attempt
     * by initData.
     */
    private class LoginInfo {
        public String appid = null;
        public String userid = null;
        public String sdkUserid = null;
        public String version = null;
        public String language = null;
        public String myPhoneNum = null;
        public JSONObject sysInfo = null;
        public String callId = null;
        public int verCode = 1;

        LoginInfo(String sdkUserid, final String myPhoneNum) {
            appid = DortaNex.getInstance().getDeviceID();
            userid = AndroidTools.getUUID(mContext);
            this.sdkUserid = sdkUserid;
            this.myPhoneNum = myPhoneNum;
        }

        /**
         * A partly filled sysInfo is still kept if one of the puts throws.
         */
        void initData() {
            JSONObject sysInfo = new JSONObject();
            try {
                sysInfo.put("nettype", AndroidTools.getNetworkInfo(mContext));
                sysInfo.put("platform", "android");
                sysInfo.put("sysVer", AndroidTools.getSystemVersion());
                sysInfo.put("CPU", AndroidTools.getMaxCpuFreq());
                sysInfo.put("mem", AndroidTools.getTotalMemory());
                sysInfo.put("flash", "flash");
                sysInfo.put("sdcard", "sdcard");
                sysInfo.put("name", AndroidTools.getPhoneName());
                sysInfo.put("model", AndroidTools.getPhoneModel());
                sysInfo.put("version", AndroidTools.getVersionName(mContext));
                sysInfo.put("language", AndroidTools.getLanguage(mContext));
            } catch (Exception e) {
                CRLog.w(TAG, "LoginInfo initData ex:" + e.getMessage());
            }
            this.sysInfo = sysInfo;

            this.version = DortaNex.GetDortaNexSDKVer();
            this.language = AndroidTools.getLanguage(mContext);

            CallInfo callInfo = Call.getInstance().getCallInfo();
            if (callInfo != null && !TextUtils.isEmpty(callInfo.callId))
                this.callId = callInfo.callId;
            else
                this.callId = null;
        }

        @Override
        public String toString() {
            return new StringBuffer().append("version:").append(version).
                    append(" language:").append(language).
                    append(" sysInfo").append(JSONObjectInstrumentation.toString(sysInfo)).toString();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            LoginInfo loginInfo = (LoginInfo) o;
            try {
                if (!this.appid.equals(loginInfo.appid))
                    return false;
                if (!this.sdkUserid.equals(loginInfo.sdkUserid))
                    return false;
                if (this.myPhoneNum == null && loginInfo.myPhoneNum == null)
                    return true;
                if (this.myPhoneNum != null && this.myPhoneNum.equals(loginInfo.myPhoneNum))
                    return true;
            } catch (Exception e) {
            }
            return false;
        }
    }

    @Override
    public void notifyAppState(boolean change, boolean bForeground) {

        if (change) {
            if (!mAppSleep) {
                long now = System.currentTimeMillis();
                if (mAppBackgroundTime <= 0) {
                    mAppBackgroundTime = now;
                } else {
                    long delay = now - mAppBackgroundTime;
                    if (delay >= APP_SLEEP_DELAY) {
                        appSleep();
                        // Restarting the window means that if appSleep returned early because of
                        // an active call, it is tried again two minutes later.
                        mAppBackgroundTime = now;
                    }
                }
            }
        } else {
            if (mAppSleep && bForeground) {
                appWakeUp();
            }
        }
    }

    /**
     * Clears sleep and the background window and relogs in if offline; the return value follows
     * the same rule as checkLoginStateAndTryRelogin.
     */
    boolean appWakeUp() {

        mAppBackgroundTime = 0;
        mAppSleep = false;
        if (mLoginState == LoginState.LS_NULL) {
            CRLog.i(TAG, "appWakeUp relogin");
            reLogin();
        }
        return mLoginState == LoginState.LS_SUCCESS || mLoginState == LoginState.LS_LOGINING;
    }

    /**
     * Skipped while any call is not IDLE. logout(true) keeps the relogin timer, but reLogin
     * refuses while asleep in background, and log reporting slows to the five-minute interval.
     */
    private void appSleep() {
        boolean bTalking = Call.getInstance().getCallStatus() != CALL_STATE.IDLE;
        if (bTalking)
            return;
        CRLog.i(TAG, "appSleep");
        mAppSleep = true;
        logout(true);

        LogReport.getInstance().startReportLog(APP_SLEEP_REPORT_INTERNAL);
    }

}
