/*
 * Keeps the signed-in courier's accounts in memory, keyed by session type, and drives the login
 * flow on top of the shared login manager. `login` hands the optional courier-company profile to
 * the login manager. A successful result goes to `handleLoginData`, which rebuilds `_sessions`
 * from the returned session and may push changed profile fields back. It then calls
 * `handleLoginSuccess`, which starts push, business-data, company-list and template requests and
 * reloads route maps before notifying listeners. `session()` and `userInfo()` read the stored map,
 * preferring the default enterprise entry over the personal one. `logout` and failed parsing empty
 * the map.
 */
package com.milavan.sdk.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.android.log.CNLog;
import com.milavan.login.LoginManager;
import com.milavan.login.alipay.BindAlipayContract;
import com.milavan.login.api.AlipayAuthResult;
import com.milavan.login.api.UserInfoDO;
import com.milavan.login.api.response.PersonalLoginResponse;
import com.milavan.login.api.response.enterprise.EmployeeLoginResponse;
import com.milavan.login.data.EnterpriseSession;
import com.milavan.login.service.EnterpriseLogin;
import com.milavan.login.service.callback.ILogin;
import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.Environment;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.router.ResultCallback;
import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.sdk.user.ErrorEnum;
import com.milavan.sdk.user.LoginError;
import com.milavan.sdk.user.LoginListener;
import com.milavan.sdk.user.api.biz.BusinessDataRequest;
import com.milavan.sdk.user.api.biz.BusinessDataResponse;
import com.milavan.sdk.user.api.login.UpdateUserInfoRequest;
import com.milavan.sdk.user.api.login.UserInfoModel;
import com.milavan.sdk.user.entity.Session;
import com.milavan.sdk.user.entity.User;
import com.milavan.sdk.user.entity.UserInfo;
import com.milavan.sdk.user.push.ACCSPushManager;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import workflow.branch.SinkFlow;
import workflow.Flow;

/**
 * 账号管理实现类.
 */
public class BaseAccountService implements AccountService {
    /**
     * Map key under which the group enterprise account arrives; such an account is stored as
     * `type_session_group` and is never chosen as the default session.
     */
    private static final String KEY_CPCODE_GROUP = "CN_FW";
    private static final String TAG = BaseAccountService.class.getSimpleName();
    /**
     * 监听器.
     */
    private final ArrayList<WeakReference<AccountListener>> listeners = new ArrayList<>();
    /**
     * Application context kept from construction; used only for the debug toast when session
     * parsing fails.
     */
    protected Context context;
    /**
     * Parsed accounts keyed by `type_session_person`, `type_session_default`, `type_session_group`
     * or `type_session_kuaidi`. It is rebuilt on each successful login and emptied by
     * `clearSession`.
     */
    Map<String, UserSession> _sessions = new HashMap<String, UserSession>();
    /**
     * Emptied together with `_sessions` in `clearSession`.
     */
    Map<String, EmployeeLoginResponse.EnterpriseSessionWrap> _exceptions = new HashMap<String, EmployeeLoginResponse.EnterpriseSessionWrap>();

    /**
     * Courier-company profile from the last `login` call that passed a non-null one. A later call
     * with null keeps the previous value; `handleLoginData` compares it with the server user.
     */
    private UserInfo cpUserInfo;

    /**
     * Only stores the context; no session exists until `handleLoginData` runs.
     */
    public BaseAccountService(Context context) {
        super();
        this.context = context;
    }

    /**
     * Never returns null: tries the default enterprise session, then the personal one, and
     * otherwise logs a warning and returns a fresh empty `Session`.
     */
    @Override
    public Session session() {
        Session session = session("type_session_default");
        if (session == null) {
            session = session("type_session_person");
        }
        if (session == null) {
            Log.w(TAG,"session == null!!!");
            session = new Session();
        }
        return session;
    }

    /**
     * Returns null when the type key is absent or maps to null; a stored `UserSession` whose parse
     * found no session data also yields null here.
     */
    @Override
    public Session session(String sellerType) {
        if (null != _sessions) {
            if (_sessions.containsKey(sellerType)) {
                UserSession userSession = _sessions.get(sellerType);
                if (userSession != null) {
                    return userSession.session;
                }
            }
        }
        return null;
    }

    /**
     * One entry per stored session, in the map's unspecified iteration order. An entry can be null
     * when that account came back without user data.
     */
    @Override
    public List<User> getAllUserInfos() {
        List<User> userSessions = new ArrayList<>();
        for (UserSession userSession : _sessions.values()) {
            userSessions.add(userSession.user);
        }
        return userSessions;
    }

    /**
     * Same fallback order as `session()`: default, then person, then a new empty `User`. Callers
     * can therefore read and set fields without a null check.
     */
    @Override
    public User userInfo() {
        User user = userInfo("type_session_default");
        if (user == null) {
            user = userInfo("type_session_person");
        }
        if (user == null) {
            user = new User();
            Log.w(TAG,"user == null!!!");
        }
        return user;
    }

    @Override
    public User userInfo(String sellerType) {
        if (null != _sessions) {
            if (_sessions.containsKey(sellerType)) {
                UserSession userSession = _sessions.get(sellerType);
                if (userSession != null) {
                    return userSession.user;
                }
            }
        }
        return null;
    }

    @Override
    public UserInfo cpUserInfo() {return cpUserInfo;}

    /**
     * The profile is remembered in `cpUserInfo` before the request so that `handleLoginData` can
     * compare it later. Success, failure and cancel each end in exactly one listener call unless
     * the listener is null.
     */
    @Override
    public void login(final Activity context, final UserInfo cpUserInfo, final boolean isOnlyLogin, final LoginListener listener) {
        EnterpriseLogin.Param info = null;
        if (cpUserInfo != null) {
            this.cpUserInfo = cpUserInfo;
            info = userInfo2EAP(cpUserInfo);
        }
        LoginManager.instance().login(context, info, isOnlyLogin,
            new ILogin.LoginCallback() {
                @Override
                public void onSuccess(com.milavan.login.data.Session milavanSession) {
                    handleLoginData(milavanSession, listener);
                }

                @Override
                public void onFail(String code, final String msg) {
                    // Non-numeric codes keep -1. For example, "383" parses to 383, while "abc"
                    // logs and stays -1.
                    int errCode = -1;
                    try {
                        errCode = Integer.parseInt(code);
                    } catch (Exception e) {
                        Log.d(TAG, "error code is " + code);
                    }
                    // Code "383" on a full login triggers an extra auth-code fetch instead of
                    // reporting the failure directly. With `isOnlyLogin` true the plain failure
                    // path is taken.
                    if ("383".equals(code) && !isOnlyLogin) {
                        final int finalErrCode = errCode;
                        LoginManager.instance().getLoginService().loadSignWithCache(new BindAlipayContract.GetAuthCallback(context) {
                            @Override
                            public void onAuthSuccess(AlipayAuthResult alipayAuthResult) {
                                // When an auth code is obtained, the caller is told the login
                                // failed with -1 and an empty message. The app then navigates to
                                // the account-quit route carrying that code. Without a code, the
                                // original error code and message are reported.
                                if (alipayAuthResult != null && !TextUtils.isEmpty(alipayAuthResult.getAuthCode())) {
                                    if (listener != null) {
                                        listener.onFailure(new LoginError(-1, "", null));
                                    }
                                    Phoenix.navigation(context, "account-quit?auth_code=" + alipayAuthResult.getAuthCode()).start();
                                } else {
                                    if (listener != null) {
                                        listener.onFailure(new LoginError(finalErrCode, msg, null));
                                    }
                                }
                            }

                            @Override
                            public void onRequestError(int errorCode, String errorMsg) {
                                if (listener != null) {
                                    listener.onFailure(new LoginError(errorCode, errorMsg, null));
                                }
                            }
                        });
                    } else {
                        if (listener != null) {
                            listener.onFailure(new LoginError(errCode, msg, null));
                        }
                    }
                }

                @Override
                public void onCancel() {
                    handleCancelTask(listener);
                }
            }
        );
    }

    /**
     * Cancellation is reported as a failure with code -9999 so callers only handle two outcomes.
     */
    private void handleCancelTask(LoginListener listener) {
        if (listener != null) {
            LoginError loginError = new LoginError(-9999, "用户已取消", null);
            listener.onFailure(loginError);
        }
    }

    /**
     * Copies the profile field by field into the login parameter. The SDK version and user agent
     * come from the `CourierSDK` singleton, so the SDK must be initialised before this is called.
     * A null profile yields null, which `login` passes on unchanged.
     */
    public static EnterpriseLogin.Param userInfo2EAP(UserInfo info) {
        if (info == null) {
            return null;
        }
        EnterpriseLogin.Param eap = new EnterpriseLogin.Param();
        eap.cp_user_id = info.getUserId();
        eap.sdk_version = CourierSDK.instance().getSdkVersion();
        eap.avatarUrl = info.getAvatarUrl();
        eap.phone = info.getPhone();
        eap.duty = info.getDuty();
        eap.city = info.getCity();
        eap.company_type = info.getCompanyType();
        eap.work_station = info.getWorkStation();
        eap.user_agent = Environment.getUserAgent(CourierSDK.instance().getApplicationContext());
        eap.employee_no = info.getEmployeeNo();
        eap.company = info.getCompany();
        eap.cp_code = info.getCpCode();
        eap.name = info.getName();
        eap.org_code = info.getOrgCode();
        eap.channel = info.getChannel();
        return eap;
    }

    /**
     * 处理在登陆接口上发生的异常
     *
     * @param e        错误信息
     * @param listener 事件监听器
     */
    private void handleLoginException(Throwable e, LoginListener listener) {
        // Stored sessions are dropped before deciding the outcome. A gateway error with sub code
        // "203" is reported as success after marking the fallback user as device-frozen. Any other
        // error becomes a failure whose message comes from `ApiHandler` without showing a toast.
        clearSession();
        if (e instanceof TopException) {
            TopException topException = (TopException) e;
            if ("203".equals(topException.topError.sub_code)) {
                User user = userInfo();
                user.setDeviceFrozen(true);
                listener.onSuccess();
                return;
            }
        }
        String message = ApiHandler.handleExceptionNoToast(e);
        LoginError error = new LoginError(message, e);
        listener.onFailure(error);
    }

    /**
     * The boolean is unboxed, so it must not be null. On false, sessions are cleared and the
     * listener gets `UserUpdateFailure`.
     */
    private void handleLoginUpdate(final Boolean success,
                                   final UserInfoDO user, final LoginListener listener) {
        if (success) {
            Log.d(TAG,"login (update) success user online : " + user.toString());
            handleLoginSuccess(listener);
        } else { // 更新失败
            clearSession();
            listener.onFailure(new LoginError(ErrorEnum.UserUpdateFailure));
        }
    }

    /**
     * Reads the personal account, not the default one, for push, crash-report nick and the saved
     * nick. An empty `User` stands in when there is none, so a missing id reaches the crash
     * reporter as the text "null".
     */
    private void handleLoginSuccess(final LoginListener listener) {
        User user = userInfo("type_session_person");
        if (user == null) {
            user = new User();
        }

        // --- 初始化消息服务
        if (!CourierSDK.instance().isSimpleMode()) {
            accsLogin(session("type_session_person"), user);
        }

        // 账户信息查询
        asyncBusinessData();

        // --- 获取物流公司列表(cp信息)
        getCpInfo();

        // 获取模版列表信息
        getTemplateList();

        // 同步用户别名到崩溃上报
        MotuCrashReporter.getInstance().setUserNick(user.getUserId() + "");

        // 保存用户昵称
        if (!TextUtils.isEmpty(user.getUserId())) {
            // `commit` writes synchronously, so the nick is on disk before route maps start
            // loading.
            SharedPreferences.Editor editor = CourierSDK.instance().preferences().edit();
            editor.putString("key_user_nick", user.getUserId());
            editor.commit();
        }

        // 加载路由映射
        List<User> userInfos = getAllUserInfos();
        // The login listener and the account listeners are notified only from the route-map
        // callback. With no stored sessions, the login listener gets a failure.
        if (userInfos != null && !userInfos.isEmpty()) {
            CourierSDK.instance().getRouterPresenter().loadMapsFromRemote(userInfos, true, new ResultCallback() {
                @Override
                public void done() {
                    CNLog.v("handleLoginSuccess:loadMapsFromRemote success");
                    dispatchAccountChanged();
                    if (listener != null) {
                        CNLog.v("handleLoginSuccess:loadMapsFromRemote  onSuccess");
                        listener.onSuccess();
                    }
                }
            });
        } else if (listener != null) {
            listener.onFailure(new LoginError("用户信息获取失败", null));
        }
    }

    /**
     * Compares only avatar, company, city, employee number and work station. Any one difference
     * sends the whole company profile in an `UpdateUserInfoRequest` without waiting for its
     * result. The returned user is the same object, unchanged.
     */
    private User handleUserInfoUpdate(UserInfo cpUser, User user) {
        if (cpUser == null || user == null) {
            return user;
        }
        // 更新状态表示是否需要更新用户信息
        boolean updateStatus = needUpdate(cpUser.getAvatarUrl(), user.getAvatarUrl())
                || needUpdate(cpUser.getCompany(), user.getCompany())
                || needUpdate(cpUser.getCity(), user.getCity())
                || needUpdate(cpUser.getEmployeeNo(), user.getEmployeeNo())
                || needUpdate(cpUser.getWorkStation(), user.getWorkStation());

        if (updateStatus) {
            UserInfoModel userInfoModel = new UserInfoModel();
            userInfoModel.readOtherInfoFromCP(cpUser);
            Flow.make().sub(new UpdateUserInfoRequest(userInfoModel).startAction()).flow();
        }
        return user;
    }

    /**
     * Null-aware inequality: (null, null) is false, (null, "a") is true, ("a", null) is true
     * because `equals(null)` is false, and ("a", "a") is false.
     */
    private boolean needUpdate(String s1, String s2) {
        boolean update = false;
        if (s1 == null) {
            update = s2 != null;
        } else if (!s1.equals(s2)) {
            update = true;
        }
        return update;
    }

    private boolean needUpdate(int s1, int s2) {
        return !(s1 == s2);
    }

    /**
     * Accepts exactly eleven digits starting with 1: "12345678901" matches, while "22345678901" or
     * a ten-digit string does not.
     */
    private boolean isLegalPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        Pattern p = Pattern.compile("^1\\d{10}");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * Sends the cached list version, "0" when none is stored. Version and list are put on one
     * editor that is applied last. If either JSON key is missing, the exception skips `apply` and
     * neither value is saved. A failed request leaves the cached values untouched.
     */
    private void getCpInfo() {
        JsonObjectRequest jsonObjectRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_guoguo_graborder_getcplist_response", getCpInfoParams(), new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                try {
                    SharedPreferences.Editor editor = CourierSDK.instance().preferences().edit()
                            .putString("cpinfoversion", response.getString("version"));
                    JSONArray array = response.getJSONObject("cp_list").getJSONArray(
                            "logistics_company_dto");
                    editor.putString("cpinfo"
                            , NBSJSONArrayInstrumentation.toString(array)).apply();
                    Log.d(TAG,"cp info update: " + response.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseFailed(SimpleMsg simpleMsg) {

            }
        });
        // Disables the request queue's response cache so every login asks the server afresh.
        jsonObjectRequest.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(jsonObjectRequest);
    }

    /**
     * The list is saved only when `template_list.sms_template` exists. The version goes through a
     * second editor after it, so a response without `version` still updates the list but leaves
     * the old version to be sent next time.
     */
    private void getTemplateList() {
        JsonObjectRequest jsonObjectRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest(
                "milavan_yima_sms_template_get_response", getTemplateListParams(),
                new CPJsonObjectRequest.RequestHandler() {
                    @Override
                    public void onResponseSuccess(JSONObject response) {
                        try {
                            if (response != null
                                    && response.has("template_list")
                                    && response.getJSONObject("template_list").has("sms_template")) {

                                SharedPreferences.Editor editor = CourierSDK.instance()
                                        .preferences().edit();
                                JSONArray array = response
                                        .getJSONObject("template_list").getJSONArray("sms_template");
                                editor.putString("template_list_info"
                                        , NBSJSONArrayInstrumentation.toString(array)).apply();
                                if (response.has("version")) {
                                    CourierSDK.instance().preferences()
                                            .edit().putString("template_version",
                                            response.getString("version")).apply();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseFailed(SimpleMsg simpleMsg) {
                    }
                });
        jsonObjectRequest.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(jsonObjectRequest);
    }

    /**
     * Order matters: local sessions go first, then push and the login manager are signed out.
     * Listeners are notified last, so they already see an empty account state.
     */
    @Override
    public void logout() {
        clearSession();
        accsLogout();
        LoginManager.instance().logout();
        dispatchAccountChanged();
    }

    /**
     * `userInfo()` never returns null, so a different object is merged into the current user with
     * `setUser`. Passing the current user itself needs no copy because its fields were changed in
     * place.
     */
    @Override
    public void saveUserInfo(User user) {
        if (user != null) {
            User userInfo = userInfo();
            if(userInfo != user) {//如果不是传的当前的user
                if (userInfo != null) {
                    userInfo.setUser(user);
                }
            }
        }
    }

    /**
     * Empties both maps, which makes `isLogin` false and makes `session()` and `userInfo()` fall
     * back to empty objects.
     */
    private void clearSession() {
        _sessions.clear();
        _exceptions.clear();
    }

    /**
     * References whose listener has been collected are skipped but stay in the list. `addListener`
     * does not check for duplicates, so a listener added twice is notified twice.
     */
    protected void dispatchAccountChanged() {
        for (WeakReference<AccountListener> listener : listeners) {
            if (listener.get() != null) {
                listener.get().onAccountChanged(this);
            }
        }
    }

    /**
     * Stored through a weak reference, so a listener that nobody else holds stops receiving events
     * without being removed.
     */
    @Override
    public void addListener(AccountListener l) {
        if (l != null) {
            listeners.add(new WeakReference<>(l));
        }
    }

    /**
     * Removes only the first reference pointing at this exact instance. The `break` right after
     * `remove` ends the for-each loop before the iterator sees the changed list.
     */
    @Override
    public void removeListener(AccountListener l) {
        if (l != null) {
            for (WeakReference<AccountListener> listener : listeners) {
                if (listener.get() == l) {
                    listeners.remove(listener);
                    break;
                }
            }
        }
    }

    /**
     * Needs the preferred session to report OK and a personal session to exist. A login that only
     * yielded enterprise accounts is not treated as logged in.
     */
    @Override
    public boolean isLogin() {
        return null != session() && session().isOK() && session("type_session_person") != null;
    }

    /**
     * Called from `handleLoginSuccess` with the personal session and user, unless the SDK is in
     * simple mode.
     */
    @Override
    public void accsLogin(Session session, User user) {
        ACCSPushManager.login(session, user);
    }

    @Override
    public void accsLogout() {
        ACCSPushManager.logout();
    }

    /**
     * A `TreeMap` keeps the parameters sorted by key. The session code is included only when the
     * preferred session has one.
     */
    private TreeMap<String, String> getLoginParams(User user) {
        TreeMap<String, String> params = new TreeMap<>();
        if (session().getSession() != null) {
            params.put("session_code", session().getSession());
        }
        params.put("method", "milavan.member.login.check");
        params.put("cp_code", user.getCpCode());
        params.put("cp_user_id", user.getUserId());
        params.put("client_type", "android");
        return params;
    }

    /**
     * Version "0" is sent before any list has been cached.
     */
    private TreeMap<String, String> getCpInfoParams() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.guoguo.graborder.getcplist");
        params.put("version", CourierSDK.instance().preferences().getString(
                "cpinfoversion", "0"));
        return params;
    }

    private TreeMap<String, String> getTemplateListParams() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.yima.sms.template.get");
        params.put("version", CourierSDK.instance().preferences().getString(
                "template_version", "0"));
        return params;
    }

    /**
     * Runs after login without blocking it. When data is OK and carries `user_info`, the resign
     * status and time are written onto the current preferred user. Errors go to the default API
     * error listener.
     */
    private void asyncBusinessData() {
        Flow.make()
            .sub(new BusinessDataRequest().startAction())
            .next(new SinkFlow<TopDataWrap<BusinessDataResponse>>() {
                @Override
                public void end(TopDataWrap<BusinessDataResponse> businessResp) {
                    if (businessResp.isDataOk() && businessResp.data.user_info != null) {
                        com.milavan.sdk.user.entity.User user = CourierSDK.instance().accountService().userInfo();
                        user.setResignStatus(businessResp.data.user_info.resignStatus);
                        user.setResignTime(businessResp.data.user_info.resignTime);
                        CourierSDK.instance().accountService().saveUserInfo(user);
                    }
                }
            })
            .onError(ApiHandler.defaultErrorListener())
            .flow();
    }

    /**
     * Steps run in this order because the profile comparison and `handleLoginSuccess` both read
     * the map that `saveLoginInfoToAppOnly` has just rebuilt. The profile is compared only when a
     * default enterprise session and user exist and a company profile was given to `login`.
     */
    @Override
    public void handleLoginData(com.milavan.login.data.Session session, LoginListener listener) {
        saveLoginInfoToAppOnly(session);
        Session individualSession = this.session("type_session_default");
        User user = this.userInfo("type_session_default");
        if (individualSession != null && cpUserInfo != null && user != null) {
            handleUserInfoUpdate(cpUserInfo, user);
        }
        handleLoginSuccess(listener);

    }

    /**
     * Fills at most four keys. `type_session_person` comes from the primary account.
     * `type_session_default` is the enterprise account matching the login manager's aligned
     * company code, otherwise the first non-group account in map order. `type_session_group` comes
     * from the group key, and `type_session_kuaidi` from a successful courier account with data.
     * For example, with entries in the order CN_FW, A, B and aligned code "B", the default is B;
     * with no aligned code it is A.
     */
    private synchronized void saveLoginInfoToAppOnly(final com.milavan.login.data.Session session) {

        // Accounts from a previous login are dropped first. If parsing throws partway, all
        // sessions are cleared and the login is reported as failed.
        _sessions.clear();
        try {
            UserSession personSession = UserSession.parse(session
                .getPrimaryAccount());
            if (personSession != null) {
                _sessions.put("type_session_person", personSession);
            }
            Map<String, EnterpriseSession> eSessions = session
                .getEnterpriseAccounts();
            if (null != eSessions) {
                // 处理员工账号
                EnterpriseSession firstNormalAccount = null;

                for (Map.Entry<String, EnterpriseSession> entry : eSessions.entrySet()) {
                    // 集团账号不能作为默认用户
                    if (firstNormalAccount == null
                        && !KEY_CPCODE_GROUP.equals(entry.getKey())) {
                        firstNormalAccount = entry.getValue();
                    }
                    // 判断是否存在默认用户
                    if (isDefaultEAccount(entry.getValue())) {
                        _sessions.put("type_session_default", UserSession
                            .parse(entry.getValue()));
                        // Stopping at the match leaves `firstNormalAccount` possibly unset for
                        // later entries, which is harmless because it is used only when no default
                        // was found.
                        break;
                    }
                }
                // 没有默认用户时使用第一个非集团账号
                if (!_sessions.containsKey("type_session_default")
                    && null != firstNormalAccount) {
                    _sessions.put("type_session_default", UserSession
                        .parse(firstNormalAccount));
                }
                // 处理集团账号
                if (eSessions.containsKey(KEY_CPCODE_GROUP)) {
                    _sessions.put("type_session_group", UserSession
                        .parse(eSessions.get(KEY_CPCODE_GROUP)));
                }
            }
            if (session.getKuaidiAccount() != null) {
                EmployeeLoginResponse.EnterpriseSessionWrap wrap = session.getKuaidiAccount();
                if (wrap.success && wrap.data != null) {
                    _sessions.put("type_session_kuaidi", UserSession
                        .parse(wrap.data));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "session save:" + android.util.Log.getStackTraceString(e));
            clearSession();
            if (CourierSDK.instance().isDebug()) {
                Toast.makeText(context, "session 转换失败", Toast.LENGTH_SHORT)
                    .show();
            }
        }
    }

    /**
     * True only when the aligned code is non-empty and equals the account's company code. A
     * missing account or user info is never the default.
     */
    private boolean isDefaultEAccount(EnterpriseSession
              o) {
        String defaultCpCode = LoginManager.instance().alignedCPCode();
        if (!TextUtils.isEmpty(defaultCpCode) && o != null && o.userInfoDO != null
            && defaultCpCode.equals(o.userInfoDO.cpCode)) {
            return true;
        }
        return false;
    }

    /**
     * True whenever the last parse picked a default enterprise account, including the fallback to
     * the first non-group account.
     */
    @Override
    public boolean isHasEnterpriseUser() {
        return _sessions.containsKey("type_session_default");
    }


    /**
     * Both the open id and the user id are the numeric user id turned into text, so a value of 42
     * gives "42" for each. The name comes from `realName` and the phone from `cpMobile`.
     */
    private static User translateUserModel(UserInfoDO userInfoDO) {
        User user = new User();
        user.setAlipayId(userInfoDO.alipayId);
        user.setAlipayAccount(userInfoDO.alipayAccount);
        user.setAvatarUrl(userInfoDO.avatarUrl);
        user.setCity(userInfoDO.city);
        user.setCompany(userInfoDO.company);
        user.setCpCode(userInfoDO.cpCode);
        user.setEmployeeNo(userInfoDO.employeeNo);
        user.setIdentityCard(userInfoDO.identityCard);
        user.setName(userInfoDO.realName);

        user.setOpenID(userInfoDO.cnUserId + "");
        user.setPhone(userInfoDO.cpMobile);
        user.setUserId(userInfoDO.cnUserId + "");
        user.setWorkStation(userInfoDO.workStation);
        user.setMainAccountFlag(userInfoDO.mainAccountFlag);
        return user;
    }

    /**
     * The caller must have checked that `sessionDO` is non-null. The user id is set only when user
     * info is present.
     */
    private static Session translateSession(PersonalLoginResponse response) {
        Session session = new Session();
        session.setRefreshToken(response.sessionDO.refresh_token);
        session.setSession(response.sessionDO.session_code);
        if (response.userInfoDO != null) {
            session.setCnUserID(response.userInfoDO.cnUserId + "");
        }
        return session;
    }

    /**
     * Writes the new phone into every stored account's user, group and courier accounts included,
     * so all types read the same number afterwards.
     */
    @Override
    public void updatePhone(String phone) {
        if (_sessions != null) {
            for (UserSession userSession : _sessions.values()) {
                userSession.user.setPhone(phone);
            }
        }
    }

    /**
     * Pairs the SDK session with its user for one account type. Either field may stay null when
     * the response lacked that part.
     */
    public static class UserSession {
        private Session session;
        private User user;

        /**
         * A null response gives null, which the personal-account path skips. Otherwise the session
         * and user are converted separately, each only when its source part is present.
         */
        public static UserSession parse(PersonalLoginResponse response) {
            if (response == null) {
                return null;
            } else {
                UserSession session = new UserSession();
                if (response.sessionDO != null) {
                    session.session = translateSession(response);
                }
                if (response.userInfoDO != null) {
                    session.user = translateUserModel(response.userInfoDO);
                }
                return session;
            }
        }
    }

}
