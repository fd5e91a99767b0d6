/*
 * Runs an enterprise employee login against the server and, when the server rejects it with
 * certain error codes, runs a recovery step before logging in again. login checks its inputs and
 * starts doRealLogin. The request result goes to handleLoginSuccess, and failures go through
 * handleThrowable into handleLoginError. handleLoginError picks a step by error code: Alipay auth,
 * a dialog, account registration or an identity check. Each step ends by calling doRealLogin again
 * or by feeding a new error code back into handleLoginError. Results reach the caller only through
 * the callback given to setCallback, so it should be set before login.
 */
package com.milavan.login.service;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.milavan.login.LoginManager;
import com.milavan.login.R;
import com.milavan.login.alipay.BindAlipayContract;
import com.milavan.login.api.AlipayAuthResult;
import com.milavan.login.api.request.enterprise.ChangeCPUidRequest;
import com.milavan.login.api.request.enterprise.EmployeeLoginByAuthCodeRequest;
import com.milavan.login.api.request.enterprise.EmployeeLoginRequest;
import com.milavan.login.api.request.enterprise.StopEAccountRequest;
import com.milavan.login.api.response.PersonalLoginResponse;
import com.milavan.login.api.response.enterprise.EmployeeLoginResponse;
import com.milavan.login.data.EnterpriseSession;
import com.milavan.login.data.PersonalSession;
import com.milavan.login.data.Session;
import com.milavan.login.service.callback.Action;
import com.milavan.login.service.callback.ILogin;
import com.milavan.login.ui.CheckIvInfoSelectorActivity;
import com.milavan.login.ui.phone.RegisterPAccountWithPhoneActivity;
import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.top.model.TopError;
import com.milavan.ui.CustomDialog;

import java.util.HashMap;
import java.util.Map;

import workflow.ErrorCallback;
import workflow.Flow;
import workflow.branch.SinkFlow;

/**
 * One instance serves one login attempt and keeps param and the latest Alipay auth code for every
 * retry it starts.
 */
public class EnterpriseLogin implements ILogin {

    private Activity activity = null;
    private LoginCallback callback = null;
    private Param param = null;
    /**
     * When true, handleLoginError skips all recovery steps and reports each error code straight to
     * the callback.
     */
    private boolean isOnlyLogin = false;
    /**
     * Taken from the LoginManager singleton when the object is built; it supplies the Alipay
     * signing calls used by the recovery steps.
     */
    LoginService _service = LoginManager.instance().getLoginService();
    /**
     * Holds the auth code from the latest successful Alipay sign in any recovery step; it stays
     * null until one succeeds.
     */
    private String authCode = null;
    /**
     * Request data passed whole to each server request here; company_type starts at -1 and every
     * other field at null until the caller fills them.
     */
    public static class Param {
        public String cp_user_id = null;
        public String cp_code = null;
        public String sdk_version = null;
        public String user_agent = null;
        public String employee_no = null;
        public String name = null;
        public String avatarUrl = null;
        public String phone = null;
        public String duty = null;
        public String city = null;
        public String company = null;
        public int company_type = -1;
        public String work_station = null;
        public String org_code = null;
        public String channel = null;
    }

    /**
     * No request is sent here; isOnlyLogin only chooses between plain error reporting and the
     * recovery steps once login runs.
     */
    public EnterpriseLogin(Activity activity, Param param, boolean isOnlyLogin){
        this.activity = activity;
        this.param = param;
        this.isOnlyLogin = isOnlyLogin;
    }

    @Override
    public LoginCallback getCallback() {
        return null;
    }

    @Override
    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void login() {
        // A null activity or param is reported as -1105 through handleLoginError before any
        // request is sent.
        if(activity == null || param == null){
            handleLoginError("-1105", "参数错误");
            return;
        }
        doRealLogin();
    }



    /**
     * Sends the employee login request built from param; a result goes to handleLoginSuccess and
     * any throwable to handleThrowable. Recovery steps call this again, so each retry sends the
     * same param.
     */
    private void doRealLogin(){
        Flow.make().sub(new EmployeeLoginRequest(param).startAction()).ui(new SinkFlow<TopDataWrap<EmployeeLoginResponse>>() {
            @Override
            public void end(TopDataWrap<EmployeeLoginResponse> dto) {
                handleLoginSuccess(dto);
            }
        }).onError(new ErrorCallback() {
            @Override
            public void onError(Throwable throwable) {
                handleThrowable(throwable);
            }
        }).flow();
    }

    /**
     * With no callback set nothing happens at all. A missing or not-ok result fails with -1000;
     * otherwise a session is built and, if a required account lacks a mobile number, a mobile
     * change runs before success is reported.
     */
    private void handleLoginSuccess(TopDataWrap<EmployeeLoginResponse> dto){

        if(callback != null){
            if(dto!= null && dto.isDataOk()) {
                Session session = dto2Session(dto.data);
                boolean allHasPhone = isAllHasPhone(session);
                if(!allHasPhone) {
                    // The new session is stored in LoginManager before changeMobile starts; the
                    // callback then gets the Session handed back by that step rather than this
                    // local one, and a failure goes through handleLoginError.
                    LoginManager.instance().syncSession( session);
                    LoginManager.instance().changeMobile(activity, false, new Action<Session>() {
                        @Override
                        public void onAction(Session data) {
                            callback.onSuccess(data);
                        }

                        @Override
                        public void onFail(String code, String message) {
                            handleLoginError(code, message);
                        }
                    });
                }else {
                    callback.onSuccess(session);
                }
            }else{
                callback.onFail("-1000", "登录失败，获取用户信息失败！");
            }
        }
    }
    /**
     * Returns false when the primary account exists with an empty mobile number. Otherwise it
     * returns false when any non-null enterprise account with user info and a cp code other than
     * CN_FW has an empty mobile. Example: primary has a number, a CN_FW account has none and
     * another account has none gives false; without that other account it gives true.
     */
    private boolean isAllHasPhone(Session session){

        boolean allHasphone = true;

        PersonalSession ppp = session.getPrimaryAccount();
        if(ppp!= null && TextUtils.isEmpty(ppp.userInfoDO.cpMobile) ){
            allHasphone = false;
        } else if( session.getEnterpriseAccounts()!= null ){
            for( EnterpriseSession eser : session.getEnterpriseAccounts().values()){
                if( eser!= null && eser.userInfoDO!= null ){
                    if(!"CN_FW".equals(eser.userInfoDO.cpCode)){
                        if(TextUtils.isEmpty(eser.userInfoDO.cpMobile)){
                            allHasphone= false;
                        }
                    }
                }
            }
        }
        if(!allHasphone){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Builds a Session whose enterprise map is keyed by cp code. fwdAccount goes in first and
     * employee accounts after it, so an employee account with the same cp code replaces it.
     * Accounts without user info or with an empty cp code are left out, and a null response gives
     * a Session with nothing set.
     */
    private Session dto2Session(EmployeeLoginResponse data){
        Session session = new Session();
        if(data != null){
            session.setPrimaryAccount(data.primaryAccount);
            Map< String, EnterpriseSession> maps= new HashMap<String, EnterpriseSession>() ;
            if( data.fwdAccount!= null && data.fwdAccount.userInfoDO!= null && !TextUtils.isEmpty(data.fwdAccount.userInfoDO.cpCode)) {
                maps.put(data.fwdAccount.userInfoDO.cpCode, data.fwdAccount);
            }
            if( data.empAccounts!= null && data.empAccounts.emplogindtos!= null ){
                for( EnterpriseSession s: data.empAccounts.emplogindtos){
                    if( s.userInfoDO!= null && !TextUtils.isEmpty(s.userInfoDO.cpCode)) {
                        maps.put(s.userInfoDO.cpCode, s);
                    }
                }
            }
            // The kuaidi account is written only when the response carries one.
            if(data.cntd_login_result != null){
                session.setKuaidiAccount(data.cntd_login_result);
            }
            session.setEnterpriseAccounts(maps);
            session.setPrimaryAccount(data.primaryAccount);
        }
        return session;
    }

    /**
     * A TopException becomes a code and message, preferring sub_code and sub_msg and falling back
     * to code and msg as strings; for example, an empty sub_code with code 15 gives "15". This
     * goes through handleLoginError so it can start a recovery step. Any other throwable fails
     * with -1000 and the stack trace in the message, and only when a callback is set.
     */
    private void handleThrowable(Throwable throwable){
        if(throwable instanceof TopException) {
                TopError topError = ((TopException) throwable).topError;
                String error_sub_code = !TextUtils.isEmpty(topError.sub_code) ? topError.sub_code : (topError.code + "");
                String error_sub_msg = !TextUtils.isEmpty(topError.sub_msg) ? topError.sub_msg : (topError.msg + "");
                handleLoginError(error_sub_code, error_sub_msg);
        }else if(callback != null){
            callback.onFail("-1000", "登录失败:" + Log.getStackTraceString(throwable));
        }
    }

    // Some server error codes lead to an extra step (alipay auth, dialog, verification) before login is retried.
    private boolean handleLoginError(String sub_error_code, String sub_error_msg){
        // In login-only mode each error, including codes a recovery step would handle, goes
        // straight to the callback, with a default message when the text is empty.
        if(this.isOnlyLogin){
            if(callback!= null){
                callback.onFail(sub_error_code,TextUtils.isEmpty(sub_error_msg)?"登录失败":sub_error_msg);
            }
        }else{
            // Codes that start a recovery step return true; an unmatched code is reported and
            // returns false. The codes that recovery steps pass back in (-1000, -1106 and the
            // like) match none of these, so they are reported.
            if("300".equals(sub_error_code) ||  "329".equals(sub_error_code) || "383".equals(sub_error_code) ){
                handleNeedAlipayException();
            } else if( "321".equals(sub_error_code)){
                handErrorAccount(sub_error_msg);
            } else if( "382".equals(sub_error_code)){
                handleCPUidError(sub_error_msg);
            } else if( "373".equals(sub_error_code)){
                handlePersonAccount();
            } else if( "203".equals(sub_error_code)){
                handCheckSecurity();
            } else if( "385".equals(sub_error_code)){
                handAlipayComfirm(sub_error_msg);
            }
            else {
                if(callback!= null){
                    callback.onFail(sub_error_code,TextUtils.isEmpty(sub_error_msg)?"登录失败":sub_error_msg);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * After the user confirms, a fresh Alipay sign is loaded with loadSign rather than the cached
     * variant used elsewhere. The cp uid change request is sent with that auth code, and the login
     * is retried whatever Boolean the change returns. Cancel, an empty auth code or a failed sign
     * end in handleLoginError.
     */
    private void handleCPUidError(String errorMsg){
        showDialog(errorMsg, "更新", new Action<Boolean>() {
            @Override
            public void onAction(Boolean data) {
                _service.loadSign(new BindAlipayContract.GetAuthCallback(activity) {
                    @Override
                    public void onAuthSuccess(AlipayAuthResult data) {
                        if(data == null || TextUtils.isEmpty(data.getAuthCode())){
                            handleLoginError("-1000", "获取支付宝加签失败！");
                        }else{
                            authCode = data.getAuthCode();
                            Flow.make().sub(new ChangeCPUidRequest(param, authCode).startAction()).sub(new SinkFlow<TopDataWrap<Boolean>>() {
                                @Override
                                public void end(TopDataWrap<Boolean> booleanTopDataWrap) {
                                    doRealLogin();
                                }
                            }).onError(new ErrorCallback() {
                                @Override
                                public void onError(Throwable throwable) {
                                    handleThrowable(throwable);
                                }
                            }).flow();
                        }
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMessage) {
                        handleLoginError("" + errorCode, errorMessage);
                    }

                });
            }

            @Override
            public void onFail(String s, String s1) {
                handleLoginError("" + s, s1);
            }
        });
    }

    /**
     * Loads a possibly cached Alipay sign, then opens RegisterPAccountWithPhoneActivity with the
     * auth code. A completed registration retries the login, and a failure goes back through
     * handleLoginError.
     */
    private void handlePersonAccount(){
        _service.loadSignWithCache(new BindAlipayContract.GetAuthCallback(activity) {
            @Override
            public void onAuthSuccess(AlipayAuthResult data) {
                // The field authCode is refreshed from data when it carries a code, then passed on.
                if(data != null && !TextUtils.isEmpty(data.getAuthCode())){
                    authCode = data.getAuthCode();
                }
                // If the sign carried no code and no earlier step stored one, authCode is still
                // null here.
                RegisterPAccountWithPhoneActivity.action(activity, authCode, new Action<PersonalLoginResponse>() {
                    @Override
                    public void onAction(PersonalLoginResponse data) {
                        doRealLogin();
                    }

                    @Override
                    public void onFail(String code, String message) {
                        handleLoginError(code, message);
                    }
                });
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                handleLoginError("" + errorCode, errorMessage);
            }
        });
    }

    /**
     * Retries the login with EmployeeLoginByAuthCodeRequest and a possibly cached Alipay auth code
     * instead of the plain request; its result reaches handleLoginSuccess like a normal login.
     */
    private void handleNeedAlipayException(){
        _service.loadSignWithCache(new BindAlipayContract.GetAuthCallback(activity) {
            @Override
            public void onAuthSuccess(AlipayAuthResult data) {
                // An empty sign fails with -1000, which handleLoginError reports rather than
                // routes to a step.
                if(data == null || TextUtils.isEmpty(data.getAuthCode())){
                    handleLoginError("-1000", "获取支付宝加签异常");
                }else{
                    authCode = data.getAuthCode();
                    Flow.make()
                            .sub(new EmployeeLoginByAuthCodeRequest(param, authCode).startAction()).ui(new SinkFlow<TopDataWrap<EmployeeLoginResponse>>() {
                        @Override
                        public void end(TopDataWrap<EmployeeLoginResponse> responseTopDataWrap) {
                            handleLoginSuccess(responseTopDataWrap);
                        }
                    }).onError(new ErrorCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            if(throwable instanceof TopException){
                                TopError topError = ((TopException) throwable).topError;
                                String error_sub_code = !TextUtils.isEmpty(topError.sub_code) ? topError.sub_code :( "" + topError.code);
                                String error_sub_msg = !TextUtils.isEmpty(topError.sub_msg)?topError.sub_msg:("" + topError.msg);
                                // A repeated 300, 329 or 383 is reported directly. Sent
                                // through handleThrowable, it would route back to this method and
                                // ask for auth again.
                                if("300".equals(error_sub_code) || "329".equals(error_sub_code) || "383".equals(error_sub_code)){
                                    if(callback != null){
                                        callback.onFail(error_sub_code, error_sub_msg);
                                    }
                                    return;
                                }
                            }
                            // Other codes and other throwables take the normal path and may still
                            // start a different recovery step.
                            handleThrowable(throwable);
                        }
                    }).flow();
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                handleLoginError("" + errorCode, errorMessage);
            }
        });
    }

    /**
     * Touching outside does not dismiss the dialog. The positive button runs doAccountError, which
     * sends StopEAccountRequest and then logs in again; the negative button ends the login with
     * -1106.
     */
    private void handAlipayComfirm(String errorMsg){
        new CustomDialog.Builder(activity).setMessage(errorMsg)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("离职原账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doAccountError();
                    }
                }).setNegativeButton("更换支付宝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleLoginError("-1106", "用户已取消");
            }
        }).create().show();
    }

    /**
     * Shows the server message. Its single button ends the login with -1106, so no retry follows
     * from this code.
     */
    private void handErrorAccount(String errorMsg){
        new CustomDialog.Builder(activity).setMessage(errorMsg)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleLoginError("-1106", "用户已取消");
                    }
                }).create().show();
    }

    /**
     * A failure is shown as a toast and reported to the login callback.
     */
    private void doAccountError(){
        // The auth code from a possibly cached sign is sent with StopEAccountRequest. Only an ok,
        // true result retries the login; false, not-ok or a missing result fails with -1000.
        // Request errors go through handleThrowable and can start another recovery step.
        LoginManager.instance().getLoginService().loadSignWithCache(new BindAlipayContract.GetAuthCallback(activity) {
            @Override
            public void onAuthSuccess(AlipayAuthResult data) {
                Flow.make().sub(new StopEAccountRequest(data.getAuthCode(), param).startAction()).ui(new SinkFlow<TopDataWrap<Boolean>>() {
                    @Override
                    public void end(TopDataWrap<Boolean> booleanTopDataWrap) {
                        // With no callback set, the result is dropped and no retry happens.
                        if (callback!= null) {
                            if(booleanTopDataWrap != null && booleanTopDataWrap.isDataOk() && booleanTopDataWrap.data){
                                doRealLogin();
                            }else{
                                Toast.makeText(activity, "操作异常！", Toast.LENGTH_LONG).show();
                                callback.onFail("-1000", "操作异常！");
                            }
                        }
                    }
                }).onError(new ErrorCallback() {
                    @Override
                    public void onError(Throwable throwable) {
                        handleThrowable(throwable);
                    }
                }).flow();
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                Toast.makeText(activity,  TextUtils.isEmpty(errorMessage)?"获取支付宝信息失败！":errorMessage, Toast.LENGTH_LONG).show();
                if(callback != null){
                    callback.onFail("" + errorCode, TextUtils.isEmpty(errorMessage)?"获取支付宝信息失败！":errorMessage);
                }
            }
        });
    }

    /**
     * Opens CheckIvInfoSelectorActivity with param. Only a true result retries the login; false or
     * null fails with -1000, and a failure passes its own code to handleLoginError.
     */
    private void handCheckSecurity(){
        CheckIvInfoSelectorActivity.action(activity, param, new Action<Boolean>() {
            @Override
            public void onAction(Boolean data) {
                if(data != null && data.booleanValue()){
                    doRealLogin();
                }else{
                    handleLoginError("-1000", "核身失败");
                }
            }

            @Override
            public void onFail(String code, String message) {
                handleLoginError(code, message);
            }
        });
    }

    /**
     * The Action parameter hides the callback field. The positive button calls this Action with
     * true, while the negative button bypasses it and ends the login with -1106 through
     * handleLoginError. An empty button label falls back to the default text.
     */
    private void showDialog(String message, String positiveBntString, Action<Boolean> callback){
        if(TextUtils.isEmpty(positiveBntString)){
            positiveBntString = "确定";
        }
        new CustomDialog.Builder(activity).setMessage(message)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(positiveBntString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(callback!= null){
                            callback.onAction(true);
                        }
                    }
                }).setNegativeButton(R.string.cn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleLoginError("-1106", "用户已取消");
            }
        }).create().show();
    }

}
