/*
 * Changes the user's mobile number or bound Alipay account for the session held by LoginManager.
 * changeMobile can first load a fresh Alipay sign and ask the server whether it matches the bound
 * account, and only then opens ChangPhoneActivity. changeAlipay sends a new auth code together
 * with the primary account's session code. Both read that session code from LoginManager's current
 * session, so a login must have stored one first. Results come back through the caller's Action.
 */
package com.milavan.login.service;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.milavan.login.LoginManager;
import com.milavan.login.alipay.BindAlipayContract;
import com.milavan.login.api.AlipayAuthResult;
import com.milavan.login.api.request.ChangeAlipayRequest;
import com.milavan.login.api.request.CheckAlipaySameRequest;
import com.milavan.login.data.Session;
import com.milavan.login.service.callback.Action;
import com.milavan.login.ui.phone.ChangPhoneActivity;
import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.top.model.TopError;

import workflow.ErrorCallback;
import workflow.Flow;
import workflow.branch.SinkFlow;

public class UserInfoChange {

    /**
     * Fetched once from the LoginManager singleton when the object is built; both public methods
     * use it to load a fresh Alipay sign.
     */
    LoginService _service = LoginManager.instance().getLoginService();
    Activity activity = null;

    public UserInfoChange(Activity activity){
        this.activity = activity;
    }

    /**
     * A null activity returns without calling back, and a missing session only shows a toast, so
     * the callback is told nothing in either case. With alipayCheck false the Alipay step is
     * skipped and the phone change opens at once.
     */
    public void changeMobile(boolean alipayCheck, Action<Session> callback){
        if( activity== null ) return;
        Session session = LoginManager.instance().getSession();
        if(session == null || session.getPrimaryAccount() == null){
            Toast.makeText(activity,  "客户端session为空", Toast.LENGTH_LONG).show();
            return;
        }
        final String session_code= session.getPrimaryAccount().sessionDO.session_code;
        if(!alipayCheck){
            changeMobile(session_code, callback);
            return;
        }

        _service.loadSign(new BindAlipayContract.GetAuthCallback(activity) {
            @Override
            public void onAuthSuccess(AlipayAuthResult data) {
                // An empty auth code also ends the flow silently, with no callback.
                if(data == null || TextUtils.isEmpty(data.getAuthCode())){
                    return;
                }
                // companyType is sent as "1". A false answer fails with -1000 and the phone change
                // is never opened.
                checkAlipaySame(session_code, data.getAuthCode(), "1", new Action<Boolean>() {
                    @Override
                    public void onAction(Boolean isSame) {
                        if(isSame){
                            changeMobile(session_code, callback);
                        }else{
                            if(callback != null){
                                callback.onFail("-1000", "您使用的支付宝与绑定的支付宝不一致，请检查支付宝账号是否正确！");
                            }
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        if(callback != null){
                            callback.onFail(code, message);
                        }
                    }
                });
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                if(callback != null){
                    callback.onFail("" + errorCode, TextUtils.isEmpty(errorMessage) ? "获取支付宝加签失败！" : errorMessage);
                }
            }
        });
    }

    /**
     * Answers false when the response is not ok, otherwise passes on the server's Boolean. A
     * TopException with an error object gives its sub_code and sub_msg, falling back to code and
     * msg; any other failure gives -1000.
     */
    private void checkAlipaySame(final String sessionId, String authCode, String companyType, final Action<Boolean> action){
        Flow.make().sub(new CheckAlipaySameRequest(sessionId, authCode, companyType).startAction()).ui(new SinkFlow<TopDataWrap<Boolean>>() {
            @Override
            public void end(TopDataWrap<Boolean> value) {
                if(action != null) {
                    action.onAction(value.isDataOk()?value.data:false);
                }
            }
        }).onError(new ErrorCallback() {
            @Override
            public void onError(Throwable t) {
                if (t instanceof TopException) {
                    TopError topError = ((TopException) t).topError;
                    if (topError != null) {
                        String msg = !TextUtils.isEmpty(topError.sub_msg) ? topError.sub_msg : (topError.msg + "");
                        String code = !TextUtils.isEmpty(topError.sub_code) ? topError.sub_code : (topError.code + "");
                        action.onFail(code, msg);
                        return;
                    }
                }
                if(action != null) {
                    action.onFail("-1000", "未知错误，检测支付宝相同失败");
                }
            }
        }).flow();
    }

    /**
     * On success the callback gets LoginManager's session as it stands after the phone change, not
     * the session read before it.
     */
    private void changeMobile( final String sessionId, Action<Session> callback){
        ChangPhoneActivity.action(activity, sessionId, true, new Action<String>() {
            @Override
            public void onAction(String data) {
                if(callback != null){
                    callback.onAction(LoginManager.instance().getSession());
                }
            }

            @Override
            public void onFail(String code, String message) {
                if(callback != null){
                    callback.onFail(code, message);
                }
            }
        });
    }

    /**
     * A null activity returns without calling back. The Alipay sign is loaded before the session
     * is checked, so an empty auth code fails with -1103 and a missing session is found only after
     * signing, failing with -1102.
     */
    public void changeAlipay( final Action<Boolean> callback){
        if( activity== null ) return;

        _service.loadSign(new BindAlipayContract.GetAuthCallback(activity) {
            @Override
            public void onAuthSuccess(AlipayAuthResult data) {
                if(data == null || TextUtils.isEmpty(data.getAuthCode())){
                    if(callback != null){
                        callback.onFail("-1103", "缺少登录AuthCode");
                    }
                    return;
                }

                final Session session = LoginManager.instance().getSession();
                if(session == null || session.getPrimaryAccount() == null){
                    if(callback != null){
                        callback.onFail("-1102", "缺少登录Session");
                    }
                    return;
                }
                final String session_code= session.getPrimaryAccount().sessionDO.session_code;
                Flow.make().sub(new ChangeAlipayRequest(session_code, data.getAuthCode()).startAction())
                        .ui(new SinkFlow<TopDataWrap<Boolean>>() {
                            @Override
                            public void end(TopDataWrap<Boolean> value) {
                                if(callback != null){
                                    // A not-ok result is reported as false through onAction rather
                                    // than as a failure.
                                    callback.onAction(value.isDataOk()?value.data:false);
                                }
                            }
                        }).onError(new ErrorCallback() {
                    @Override
                    public void onError(Throwable t) {
                        // Server errors keep their sub_code and sub_msg when present, otherwise
                        // code and msg; a TopException without an error object, or any other
                        // throwable, fails with -1000.
                        if (t instanceof TopException) {
                            TopError topError = ((TopException) t).topError;
                            if (topError != null) {
                                String msg = !TextUtils.isEmpty(topError.sub_msg) ? topError.sub_msg : (topError.msg + "");
                                String code = !TextUtils.isEmpty(topError.sub_code) ? topError.sub_code : (topError.code + "");
                                if(callback != null){
                                    callback.onFail(code, msg);
                                }
                                return;
                            }
                        }
                        if(callback != null) {
                            callback.onFail("-1000", "验证支付宝失败");
                        }
                    }
                }).flow();
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                if(callback != null){
                    callback.onFail("" + errorCode, TextUtils.isEmpty(errorMessage) ? "获取支付宝加签失败！" : errorMessage);
                }
            }
        });
    }

}
