/*
 * Keeps the SDK's account state in the private "cn_account" preferences and runs the login chain
 * against the backend. login sends the login check; on success the cp_session and signature_do
 * fields fill a Session, which is kept in mSession and saved, and then the wukong login, the user
 * info upload, the cp list fetch, the template fetch and a location update are started in that
 * order. mSession must be set before loginWukong and updateUserInfo, which read it. Listeners are
 * held weakly and hear of profile changes when a session is saved and of account changes on save
 * and on logout.
 */
package milavan.services.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import milavan.base.CPJsonObjectRequest;
import milavan.cpsdk.CNSDK;
import milavan.module.Session;
import milavan.module.SimpleMsg;
import milavan.module.UserInfo;
import milavan.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.ALoginParam;
import com.alibaba.wukong.auth.AuthInfo;
import com.alibaba.wukong.auth.AuthService;
import com.android.volley.toolbox.JsonObjectRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAccountService implements AccountService {
    /**
     * Weak references keep this service from holding listeners alive; cleared entries are skipped
     * on dispatch but stay in the list.
     */
    private final ArrayList<WeakReference<AccountListener>> listeners = new ArrayList<>();
    protected SharedPreferences prefs;
    private JsonObjectRequest updateUserinfoRequest;
    private JsonObjectRequest loginRequest;
    private JsonObjectRequest templateListRequest;
    private UserInfo userInfo;
    /**
     * Session from the latest successful login check in this process, whereas session() reads the
     * saved copy from preferences.
     */
    private Session mSession;
    private static final String TAG = BaseAccountService.class.getSimpleName();
    private String appKey;
    private String appSecret;
    protected Context context;

    public BaseAccountService(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("cn_account", Context.MODE_PRIVATE);
    }

    @Override
    public Session session() {
        // Parses the stored JSON on each call and returns null when nothing is saved.
        String jsonString = prefs.getString("session", null);
        Session session = null;
        if (!TextUtils.isEmpty(jsonString)) {
            session = JSON.parseObject(jsonString, Session.class);
        }
        return session;
    }

    @Override
    public UserInfo userInfo() {
        String userJsonString = prefs.getString("user_info", null);
        UserInfo userInfo = null;
        if (!TextUtils.isEmpty(userJsonString)) {
            userInfo = JSON.parseObject(userJsonString, UserInfo.class);
        }
        return userInfo;
    }

    @Override
    public int id() {
        // 0 means no stored uid; logout relies on that to decide whether to notify listeners.
        return prefs.getInt("uid", 0);
    }

    @Override
    public String token() {
        return prefs.getString("token", null);
    }

    private TreeMap<String, String> getLoginParams(UserInfo user) {
        TreeMap<String, String> params = new TreeMap<>();
        // A previously saved session code is sent when one exists, so a first login sends none.
        if (session() != null) {
            params.put("session_code", session().getSession());
        }
        params.put("method", "milavan.member.login.check");
        params.put("cp_code", user.getCpCode());
        params.put("cp_user_id", user.getUserId());
        params.put("client_type", "android");
        return params;
    }

    private TreeMap<String, String> getUpdateUserInfoParams(UserInfo user) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.member.regiser.userinfo.add");
        // Reads mSession, so this needs a completed login check; a null mSession throws here.
        params.put("session_code", mSession.getSession());
        params.put("alipay_account", user.getAlipayAcount());
        params.put("mobile", user.getPhone());
        // avatar_url and employee_no are sent only when non-empty; the other fields are put as
        // they are, null values included.
        if (!TextUtils.isEmpty(user.getAvatarUrl())) {
            params.put("avatar_url", user.getAvatarUrl());
        }
        params.put("name", user.getName());
        params.put("duty", user.getDuty());
        params.put("cp_code", user.getCpCode());
        params.put("account_id", mSession.getCnUserID());
        params.put("cp_user_id", user.getUserId());
        params.put("company", user.getCompany());
        params.put("work_station", user.getWorkStation());
        params.put("company_type", user.getCompanyType());
        if (!TextUtils.isEmpty(user.getEmployeeNo())) {
            params.put("employee_no", user.getEmployeeNo());
        }
        params.put("city", user.getCity());
        return params;
    }

    private TreeMap<String, String> getCpInfoParams() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.guoguo.graborder.getcplist");
        // Sends the stored cp list version from this service's preferences, "0" when none is
        // stored.
        params.put("version", prefs.getString("cpinfoversion", "0"));
        return params;
    }

    private TreeMap<String, String> getTemplateListParams() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.yima.sms.template.get");
        // The template version comes from the SDK-wide preferences, not from prefs, and defaults
        // to "0", so a first call asks with "0".
        params.put("version", CNSDK.instance().preferences().getString("template_version","0"));
        return params;
    }

    @Override
    public void login(Context context) {

    }

    @Override
    public void login(final Context context, final UserInfo userInfo, final LoginListener listener) {
        // The listener hears failure directly from this request, but success only from the later
        // user info upload in updateUserInfo.
        loginRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_member_login_check_response", getLoginParams(userInfo), new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject jsonData) {
                Session session = new Session();
                try {
                    // Missing fields leave the matching Session values unset; a JSONException ends
                    // the handler after printing, and the listener then gets no callback.
                    if (jsonData.has("cp_session")) {
                        JSONObject cp_session = jsonData.getJSONObject("cp_session");
                        if (cp_session.has("cn_user_id")) {
                            session.setCnUserID(cp_session.getString("cn_user_id"));
                            // The caller's UserInfo takes the cn_user_id as its open id, and that
                            // object is what updateUserInfo stores and uploads.
                            userInfo.setOpenID(session.getCnUserID());
                        }
                        if (cp_session.has("session_id")) {
                            session.setSession(cp_session.getString("session_id"));
                        }
                    }

                    if (jsonData.has("signature_do")) {
                        JSONObject signature_do = jsonData.getJSONObject("signature_do");
                        if (signature_do.has("app_token")) {
                            session.setAppToken(signature_do.getString("app_token"));
                        }
                        if (signature_do.has("domain")) {
                            session.setDoMain(signature_do.getString("domain"));
                        }
                        if (signature_do.has("nonce")) {
                            session.setNonce(signature_do.getString("nonce"));
                        }
                        if (signature_do.has("signature")) {
                            session.setSignature(signature_do.getString("signature"));
                        }
                        if (signature_do.has("timestamp")) {
                            session.setTimestamp(signature_do.getString("timestamp"));
                        }
                    }
                    // Assigned before the calls below because loginWukong and
                    // getUpdateUserInfoParams read mSession.
                    mSession = session;
                    saveSession(mSession);
                    loginWukong();
                    updateUserInfo(userInfo, listener);
                    getCpInfo();
                    //下载模版
                    getTemplateList();

                    //更新定位
                    CNSDK.instance().locationService().updateLocation();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseFailed(SimpleMsg msg) {
                listener.onLoginFailed(msg.getMsg());
            }
        });

        // Caching is turned off so each login check goes to the server.
        loginRequest.setShouldCache(false);
        CNSDK.instance().requestQueue().add(loginRequest);
    }

    @Override
    public void loginWukong() {
        ALoginParam authParam = new ALoginParam();
        authParam.domain = "guoguo";
        authParam.nonce = mSession.getNonce();
        // cn_user_id and timestamp must be numeric strings; otherwise the wukong login is skipped
        // and only logged.
        try {
            // A null id also makes Long.parseLong throw NumberFormatException, so missing fields
            // take the same early return.
            authParam.openId = Long.parseLong(mSession.getCnUserID());
            authParam.signature = mSession.getSignature();
            authParam.timestamp = Long.parseLong(mSession.getTimestamp());
        } catch (NumberFormatException e) {
            Log.e(TAG, "invalid wukong login param " + e.getMessage());
            return;
        }


        // The callbacks only log; the wukong outcome never reaches the LoginListener.
        AuthService.getInstance().login(authParam, new Callback<AuthInfo>() {

            @Override
            public void onSuccess(AuthInfo userAuthInfo) {
                Log.e(TAG, "onSuccess" + userAuthInfo.getOpenId() + " " + userAuthInfo.getStatus());
            }

            @Override
            public void onException(String s, String s1) {
                Log.e(TAG, "onException" + s + " s " + s1 + " s1 ");
            }

            @Override
            public void onProgress(AuthInfo userAuthInfo, int i) {
                Log.e(TAG, "onProgress" + i);
            }
        });

    }

    public void updateUserInfo(final UserInfo user, final LoginListener listener) {
        // The user JSON is committed before the request is sent, so it stays stored even if the
        // upload fails.
        prefs.edit()
                .putString("user_info", JSON.toJSONString(user))
                .commit();

        updateUserinfoRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_member_regiser_userinfo_add_response", getUpdateUserInfoParams(user), new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject jsonData) {
                Log.e(TAG, "success");
                // This is the only place in the login chain where success is reported.
                listener.onLoginSuccess();
                CNSDK.instance().locationService().updateLocation();
            }

            @Override
            public void onResponseFailed(SimpleMsg msg) {
                Log.e(TAG, "failed");
                listener.onLoginFailed(msg.getMsg());
            }
        });
        updateUserinfoRequest.setShouldCache(false);
        CNSDK.instance().requestQueue().add(updateUserinfoRequest);
    }

    public void getCpInfo() {
        // On success the version string and the logistics_company_dto array text go into the
        // SDK-wide preferences; failures are ignored.
        updateUserinfoRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_guoguo_graborder_getcplist_response", getCpInfoParams(), new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject jsonData) {
                try {
                    CNSDK.instance().preferences().edit()
                            .putString("cpinfoversion", jsonData.getString("version"))
                            .putString("cpinfo", jsonData.getJSONObject("cp_list").getJSONArray("logistics_company_dto").toString())
                            .commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseFailed(SimpleMsg msg) {
            }
        });
        updateUserinfoRequest.setShouldCache(false);
        CNSDK.instance().requestQueue().add(updateUserinfoRequest);
    }

    /**
     * 获取模版列表
     */
    public void getTemplateList() {
        templateListRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_sms_template_get_response", getTemplateListParams(), new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject jsonData) {
                try {
                    if (jsonData != null) {
                        if (jsonData.has("template_list")) {     //有数据要更新
                            if (jsonData.getJSONObject("template_list").has("sms_template")) {
                                // The list and the version are written in separate commits, and
                                // the version only after a list has been stored here.
                                CNSDK.instance().preferences().edit()
                                        .putString("template_list_info", jsonData.getJSONObject("template_list").getJSONArray("sms_template").toString())
                                        .commit();
                                if (jsonData.has("version")) {
                                    CNSDK.instance().preferences().edit()
                                            .putString("template_version", jsonData.getString("version"))
                                            .commit();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseFailed(SimpleMsg msg) {
                return;
            }
        }
        );
        templateListRequest.setShouldCache(false);
        CNSDK.instance().requestQueue().add(templateListRequest);
    }

    @Override
    public void login(Context cx, final AccountListener listener) {
    }

    @Override
    public void login(Context cx, AccountListener listener, int requestCode) {
    }

    @Override
    public void logout() {
        int id = id();
        // The uid is read before removal so the account change is dispatched only when a uid was
        // stored.
        prefs.edit().remove("uid").remove("token").remove("user").remove("user_info").remove("session").apply();

        if (id != 0) {
            dispatchAccountChanged();
        }
    }

    @Override
    public void saveSession(Session session) {
        // Listeners get onProfileChanged from update first, then onAccountChanged.
        update(session);
        dispatchAccountChanged();
    }



    @Override
    public void update(Session session) {
        // Besides the full JSON, the open id and session code are stored under their own keys.
        prefs.edit()
                .putString("session", JSON.toJSONString(session))
                .putString("openId", session.getCnUserID())
                .putString("sessionCode", session.getSession())
                .commit();
        dispatchProfileChanged();
    }

    protected void dispatchAccountChanged() {
        for (WeakReference<AccountListener> listener : listeners) {
            if (listener.get() != null)
                listener.get().onAccountChanged(this);
        }
    }

    protected void dispatchProfileChanged() {
        for (WeakReference<AccountListener> listener : listeners) {
            if (listener.get() != null)
                listener.get().onProfileChanged(this);
        }
    }

    @Override
    public void addListener(AccountListener listener) {
        if (listener != null) {
            listeners.add(new WeakReference<AccountListener>(listener));
        }
    }

    @Override
    public void removeListener(AccountListener listener) {
        if (listener != null) {
            // Only the first matching entry is removed; the loop breaks right after remove because
            // going on with the for-each over a modified ArrayList would throw
            // ConcurrentModificationException.
            for (WeakReference<AccountListener> l : listeners) {
                if (l.get() == listener) {
                    listeners.remove(l);
                    break;
                }
            }
        }
    }

    @Override
    public void updateClientId() {

    }

    @Override
    public void refreshSelf() {

    }

    @Override
    public boolean isLogin() {
        // Login state depends only on the stored token key, not on the saved session.
        String token = token();
        return !TextUtils.isEmpty(token);
    }

    @Override
    public void checkSession() {

    }

    @Override
    public void updateKeyAndSecret(String key, String secret) {
        appKey = key;
        appSecret = secret;
        // The key and secret are also persisted under appkey and appSecret in this service's
        // preferences.
        prefs.edit()
                .putString("appkey", appKey)
                .putString("appSecret", appSecret)
                .commit();
    }


}
