package com.milavan.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.login.data.Session;
import com.milavan.login.service.EnterpriseLogin;
import com.milavan.login.service.LoginService;
import com.milavan.login.service.UserInfoChange;
import com.milavan.login.service.callback.Action;
import com.milavan.login.service.callback.ILogin;
import com.milavan.login.support.CNLog;
import com.milavan.login.support.ILogAdapter;
import com.milavan.login.support.ISecurityStorage;
import com.milavan.login.ui.ScanAuthActivity;
import com.milavan.login.ui.phone.PhoneLoginActivity;
import com.milavan.sdk.top.HttpEngine;

import java.util.UUID;

/**
 * 登录 SDK 入口：员工登录（无员工信息时为手机号登录）、会话的保存与恢复、扫码授权、换手机号。
 * 会话存于应用提供的安全存储
 */
public class LoginManager {

    private static final String KEY_SESSION = "milavan_login_session";

    private static final String KEY_DEVICE_ID = "milavan_login_device_id";

    private static final LoginManager INSTANCE = new LoginManager();

    private Context context;

    private HttpEngine httpEngine;

    private String version;

    private ISecurityStorage securityStorage;

    private final LoginService loginService = new LoginService();

    private ILogin.LoginCallback loginCallback;

    private Session session;

    private String alignedCPCode;

    private String deviceId;

    public static LoginManager instance() {
        return INSTANCE;
    }

    private LoginManager() {
    }

    /**
     * @param version    SDK 版本，随请求发出
     * @param logAdapter 日志输出适配器，可为 null
     */
    public synchronized void initSDK(Context context, HttpEngine httpEngine, String version, ILogAdapter logAdapter,
                                     ISecurityStorage securityStorage, boolean debug) {
        this.context = context.getApplicationContext();
        this.httpEngine = httpEngine;
        this.version = version;
        this.securityStorage = securityStorage;
        CNLog.DEBUG = debug;
        CNLog.setLogger(logAdapter);
        String json = read(KEY_SESSION);
        if (!TextUtils.isEmpty(json)) {
            try {
                session = JSON.parseObject(json, Session.class);
            } catch (RuntimeException e) {
                CNLog.e("restore session fail: " + e.getMessage());
            }
        }
    }

    public HttpEngine getHttpEngine() {
        return httpEngine;
    }

    public String getVersion() {
        return version;
    }

    /**
     * 本机标识：首次使用时生成并保存
     */
    public synchronized String getDeviceID() {
        if (deviceId == null) {
            deviceId = read(KEY_DEVICE_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                write(KEY_DEVICE_ID, deviceId);
            }
        }
        return deviceId;
    }

    public LoginService getLoginService() {
        return loginService;
    }

    public synchronized ILogin.LoginCallback getLoginCallback() {
        return loginCallback;
    }

    public synchronized Session getSession() {
        return session;
    }

    /**
     * 保存当前会话
     */
    public synchronized void syncSession(Session session) {
        this.session = session;
        write(KEY_SESSION, session == null ? "" : JSON.toJSONString(session));
    }

    /**
     * 本次登录的快递公司编码
     */
    public synchronized String alignedCPCode() {
        return alignedCPCode;
    }

    /**
     * 员工登录；param 为 null 时打开手机号登录页。成功的会话先保存，再交给 callback
     */
    public void login(Activity activity, EnterpriseLogin.Param param, boolean isOnlyLogin, final ILogin.LoginCallback callback) {
        ILogin.LoginCallback wrapped = new ILogin.LoginCallback() {
            @Override
            public void onSuccess(Session session) {
                syncSession(session);
                if (callback != null) {
                    callback.onSuccess(session);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        };
        synchronized (this) {
            this.loginCallback = wrapped;
            this.alignedCPCode = param == null ? null : param.cp_code;
        }
        if (param == null) {
            PhoneLoginActivity.action(activity);
            return;
        }
        EnterpriseLogin login = new EnterpriseLogin(activity, param, isOnlyLogin);
        login.setCallback(wrapped);
        login.login();
    }

    public void logout() {
        synchronized (this) {
            loginCallback = null;
            alignedCPCode = null;
        }
        syncSession(null);
    }

    /**
     * 扫码登录授权，param 为扫到的链接
     */
    public void scanAuth(Context context, String param) {
        ScanAuthActivity.action(context, param);
    }

    /**
     * 更换手机号
     *
     * @param alipayCheck 是否先以支付宝核验身份
     */
    public void changeMobile(Activity activity, boolean alipayCheck, Action<Session> callback) {
        new UserInfoChange(activity).changeMobile(alipayCheck, callback);
    }

    private String read(String key) {
        return securityStorage == null || context == null ? null : securityStorage.getString(context, key);
    }

    private void write(String key, String value) {
        if (securityStorage != null && context != null && !securityStorage.persistString(context, key, value)) {
            CNLog.w("persist " + key + " fail");
        }
    }
}
