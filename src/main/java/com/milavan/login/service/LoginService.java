package com.milavan.login.service;

import android.app.Activity;

import com.milavan.login.LoginManager;
import com.milavan.login.alipay.BindAlipayContract;
import com.milavan.login.alipay.BindAlipayPresenter;
import com.milavan.login.api.request.BaseRequest;
import com.milavan.login.api.request.ForceLoginByAuthCodeRequest;
import com.milavan.login.api.response.PersonalLoginResponse;
import com.milavan.login.api.response.enterprise.EmployeeLoginResponse;
import com.milavan.login.data.EnterpriseSession;
import com.milavan.login.data.PersonalSession;
import com.milavan.login.data.Session;
import com.milavan.login.service.callback.ILogin;
import com.milavan.login.ui.WebViewActivity;
import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.TopDataWrap;
import com.litesuits.http.request.param.HttpParam;

import java.util.HashMap;
import java.util.Map;

import workflow.ErrorCallback;
import workflow.Flow;
import workflow.branch.SinkFlow;

/**
 * 登录用的服务：支付宝授权、个人账号登录、取个人账号下的员工账号并组成 Session
 */
public class LoginService {

    static final String PRIVACY_URL = "https://h5.courier.example/protocol/privacy.html";

    // 上次取到的支付宝签名串，loadSignWithCache 复用
    private String cachedSign;

    /**
     * 重新取签名串并拉起支付宝授权
     */
    public void loadSign(BindAlipayContract.GetAuthCallback callback) {
        newAuthPresenter(callback).auth(null);
    }

    /**
     * 有上次的签名串时直接拉起支付宝授权
     */
    public void loadSignWithCache(BindAlipayContract.GetAuthCallback callback) {
        newAuthPresenter(callback).auth(cachedSign);
    }

    private BindAlipayPresenter newAuthPresenter(BindAlipayContract.GetAuthCallback callback) {
        return new BindAlipayPresenter(callback, null) {
            @Override
            public void onSignSuccess(String sign) {
                cachedSign = sign;
                super.onSignSuccess(sign);
            }
        };
    }

    public void showPrivacy(Activity activity) {
        WebViewActivity.action(activity, "隐私政策", PRIVACY_URL);
    }

    /**
     * 只有个人账号的 Session
     */
    public Session constructSession(PersonalLoginResponse response) {
        Session session = new Session();
        session.setPrimaryAccount(PersonalSession.from(response));
        session.setEnterpriseAccounts(new HashMap<String, EnterpriseSession>());
        return session;
    }

    /**
     * 以个人账号的会话取其下的员工账号，组成 Session（同步到 LoginManager）后回调
     */
    public void getCPAccounts(final PersonalLoginResponse response, final ILogin.LoginCallback callback) {
        if (response == null || response.sessionDO == null) {
            callback.onFail("-1105", "参数错误");
            return;
        }
        Flow.make().sub(new CPAccountsRequest(response.sessionDO.session_code).startAction())
                .ui(new SinkFlow<TopDataWrap<EmployeeLoginResponse>>() {
                    @Override
                    public void end(TopDataWrap<EmployeeLoginResponse> wrap) {
                        Session session = constructSession(response);
                        if (wrap != null && wrap.isDataOk() && wrap.data != null) {
                            fillAccounts(session, wrap.data);
                        }
                        LoginManager.instance().syncSession(session);
                        callback.onSuccess(session);
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(Throwable throwable) {
                        fail(callback, throwable);
                    }
                })
                .flow();
    }

    /**
     * 以支付宝授权码登录个人账号
     */
    public void loginByAuthCode(String authCode, ILogin.LoginCallback callback) {
        personalLogin(new AuthCodeLoginRequest(authCode), callback);
    }

    /**
     * 手机号已被其他账号使用时，以核身令牌和授权码抢占登录
     */
    public void forceLoginByAuthCode(String ivToken, String authCode, ILogin.LoginCallback callback) {
        personalLogin(new ForceLoginByAuthCodeRequest(authCode, ivToken), callback);
    }

    private void personalLogin(BaseRequest<PersonalLoginResponse> request, final ILogin.LoginCallback callback) {
        Flow.make().sub(request.startAction())
                .ui(new SinkFlow<TopDataWrap<PersonalLoginResponse>>() {
                    @Override
                    public void end(TopDataWrap<PersonalLoginResponse> wrap) {
                        if (wrap != null && wrap.isDataOk() && wrap.data != null) {
                            getCPAccounts(wrap.data, callback);
                        } else {
                            callback.onFail(wrap == null ? "-1000" : wrap.status_code,
                                    wrap == null ? "登录失败" : wrap.status_message);
                        }
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(Throwable throwable) {
                        fail(callback, throwable);
                    }
                })
                .flow();
    }

    private static void fail(ILogin.LoginCallback callback, Throwable throwable) {
        if (throwable instanceof TopException && ((TopException) throwable).topError != null) {
            callback.onFail(((TopException) throwable).topError.sub_code, ((TopException) throwable).topError.sub_msg);
        } else {
            callback.onFail("-1000", throwable.getMessage());
        }
    }

    /**
     * 员工账号按 cpCode 存入 Session，服务站账号先放入、同 cpCode 的员工账号覆盖它
     */
    private static void fillAccounts(Session session, EmployeeLoginResponse data) {
        Map<String, EnterpriseSession> accounts = new HashMap<>();
        if (data.fwdAccount != null && data.fwdAccount.userInfoDO != null && data.fwdAccount.userInfoDO.cpCode != null) {
            accounts.put(data.fwdAccount.userInfoDO.cpCode, data.fwdAccount);
        }
        if (data.empAccounts != null && data.empAccounts.emplogindtos != null) {
            for (EnterpriseSession account : data.empAccounts.emplogindtos) {
                if (account.userInfoDO != null && account.userInfoDO.cpCode != null) {
                    accounts.put(account.userInfoDO.cpCode, account);
                }
            }
        }
        session.setEnterpriseAccounts(accounts);
        if (data.cntd_login_result != null) {
            session.setKuaidiAccount(data.cntd_login_result);
        }
    }

    /**
     * 个人账号下的员工账号
     */
    static class CPAccountsRequest extends BaseRequest<EmployeeLoginResponse> {

        @HttpParam("sdk_version")
        private String sdk_version = LoginManager.instance().getVersion();

        CPAccountsRequest(String session) {
            this.session = session;
        }

        @Override
        public String methodName() {
            return "milavan.member.wireless.courier.employee.accounts";
        }
    }

    /**
     * 以支付宝授权码登录个人账号
     */
    static class AuthCodeLoginRequest extends BaseRequest<PersonalLoginResponse> {

        @HttpParam("auth_code")
        private String auth_code;

        @HttpParam("sdk_version")
        private String sdk_version = LoginManager.instance().getVersion();

        @HttpParam("current_device_id")
        private String current_device_id = LoginManager.instance().getDeviceID();

        AuthCodeLoginRequest(String authCode) {
            this.auth_code = authCode;
        }

        @Override
        public String methodName() {
            return "milavan.member.wireless.courier.loginregister.authcode";
        }
    }
}
