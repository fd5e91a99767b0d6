/*
 * Acts as the single process-wide entry point of a courier SDK inside an Android app. It sets up
 * logging, analytics, web containers, networking, login, routing, push, printers and IM, then
 * serves login, page navigation, phone calls and messaging to the host app. Each public init
 * method sets mode flags and the channel, then calls initSDKInternal, which builds the shared
 * state in a fixed order: context, environment, app key, signature, account service, HTTP engine,
 * login SDK. A successful login runs handleLoginSuccess, which starts server time sync, the
 * version check and the security rule fetch. Most other methods read context, accountService,
 * httpEngine or toastor, so an init method must run first.
 */
package com.milavan.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.util.PhoneInfo;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nls.NlsClient;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alipay.mobile.aspect.Advice;
import com.alipay.mobile.aspect.FrameworkPointCutManager;
import com.alipay.mobile.common.logging.util.MD5Util;
import com.alipay.mobile.context.H5GlobalApplication;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.android.volley.RequestQueue;
import com.milavan.android.log.CNLog;
import com.milavan.login.LoginManager;
import com.milavan.login.api.response.enterprise.EmployeeLoginResponse;
import com.milavan.login.data.Session;
import com.milavan.login.support.ISecurityStorage;
import com.milavan.one.hybrid.common.utils.NebulaUtil;
import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.checker.PermissionChecker;
import com.milavan.sdk.cnbluetoothprinter.BluetoothPrinterManager;
import com.milavan.sdk.common.SDKEnv;
import com.milavan.sdk.common.base.ImageCacheManager;
import com.milavan.sdk.common.base.Preconditions;
import com.milavan.sdk.common.base.RequestManager;
import com.milavan.sdk.common.constants.CNApis;
import com.milavan.sdk.common.helper.IAppMessager;
import com.milavan.sdk.common.helper.OrderContactContract;
import com.milavan.sdk.common.helper.SmsTemplateCacheHelper;
import com.milavan.sdk.common.model.DialogModel;
import com.milavan.sdk.common.model.SDKType;
import com.milavan.sdk.common.security.AppKeySupplier;
import com.milavan.sdk.common.security.BlackBoxSignature;
import com.milavan.sdk.common.security.CPAppKeySupplier;
import com.milavan.sdk.common.security.Signature;
import com.milavan.sdk.common.util.Environment;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.NetUtil;
import com.milavan.sdk.common.util.PhoneCallUtils;
import com.milavan.sdk.common.util.PreferencesUtils;
import com.milavan.sdk.common.util.Toasts;
import com.milavan.sdk.common.webview.PushUrlRequest;
import com.milavan.sdk.common.webview.WVRequest;
import com.milavan.sdk.common.webview.plugin.H5EventPlugin;
import com.milavan.one.hybrid.h5.plugin.H5JsApiPlugin;
import com.milavan.sdk.common.weex.base.PerfTimes;
import com.milavan.sdk.common.weex.base.WeexManager;
import com.milavan.sdk.common.weex.extend.module.CNCDispatcher;
import com.milavan.sdk.compat.IBlackBoxes;
import com.milavan.sdk.im.IMInitialization;
import com.milavan.sdk.im.template.BatchSendModel;
import com.milavan.sdk.im.template.phone.DecryptMobileDto;
import com.milavan.sdk.im.template.phone.PhoneDecryptRequest;
import com.milavan.sdk.im.template.phone.PhoneDecryptResponse;
import com.milavan.sdk.router.RouterPresenter;
import com.milavan.sdk.router.Routers;
import com.milavan.sdk.top.HttpEngine;
import com.milavan.sdk.top.ITopSign;
import com.milavan.sdk.top.model.TopData;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.sdk.user.ConfigManager;
import com.milavan.sdk.user.LoginError;
import com.milavan.sdk.user.LoginListener;
import com.milavan.sdk.user.OrderChangeListener;
import com.milavan.sdk.user.R;
import com.milavan.sdk.user.account.AccountService;
import com.milavan.sdk.user.account.BaseAccountService;
import com.milavan.sdk.user.api.CheckVersionParam;
import com.milavan.sdk.user.api.PreventParam;
import com.milavan.sdk.user.api.SecurityRuleResponse;
import com.milavan.sdk.user.api.VersionDataEntity;
import com.milavan.sdk.user.api.VersionDataResponse;
import com.milavan.sdk.user.api.time.YimaTimeGetRequest;
import com.milavan.sdk.user.api.time.YimaTimeGetResponse;
import com.milavan.sdk.user.entity.ConfigData;
import com.milavan.sdk.user.entity.User;
import com.milavan.sdk.user.entity.UserInfo;
import com.milavan.sdk.user.messagebox.MessageCenterManager;
import com.milavan.sdk.user.push.ACCSPushManager;
import com.milavan.wireless.cipher.loader.CipherBox;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.conversation.ConversationService;
import com.milavan.wireless.im.conversation.UnreadCountChangeListener;
import com.milavan.wireless.locus.Locus;
import com.milavan.wireless.locus.OnLocationListener;
import com.milavan.wireless.locus.SimpleLocation;
import com.hprt.HprtFactory;
import com.jiqiang.JqPrinterFactory;
import com.litesuits.common.assist.Check;
import com.litesuits.common.assist.Toastor;
import com.litesuits.common.data.DataKeeper;
import com.litesuits.go.SmartExecutor;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.orm.LiteOrm;
import com.qirui.QRPrinterFactory;
import com.taobao.mtop.MtopWVPluginRegister;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.core.sign.UTSecurityThridRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import com.zicox.ZicoxPrinterFactory;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import workflow.Flow;
import workflow.branch.ProcessFlow;
import workflow.branch.SinkFlow;
import workflow.branch.Transform;

/**
 * Holds all SDK state on the one instance returned by instance(); most fields stay null until
 * initSDKInternal fills them.
 */
public class CourierSDK extends CNCourierSDK {
    /**
     * Preference key that stores the MD5 of the environment string last sent with the security
     * rule request.
     */
    private static final String APP_LIST_KEY = "appListKey";
    private static final String CLEAN_KURAMA_PATCH = "-100";
    public static final String FILE_USER_INFO = "file_user_info";
    public static final String KEY_USER_NICK = "key_user_nick";
    private static final String TAG = "CourierSDK";
    private static CourierSDK instance;
    /**
     * Upper bound for the in-memory image cache: 10 * 1024 * 1024 = 10,485,760 bytes.
     * getMemCacheSize returns the smaller of this and one eighth of the maximum heap.
     */
    private static int MEMO_IMAGECACHE_SIZE = 10 * 1024 * 1024;
    /**
     * Disk image cache size passed to ImageCacheManager: 50 MB, stored as PNG at quality 100.
     */
    private static int DISK_IMAGECACHE_SIZE = 50 * 1024 * 1024;
    private static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    private static int DISK_IMAGECACHE_QUALITY = 100;
    private AccountService accountService;
    private String appKey;
    private AppKeySupplier appKeySupplier;
    private IBlackBoxes blackBoxes;
    private ConfigData configData;
    private Context context;
    private Activity currentTopActivity;
    private DataKeeper dataKeeper;
    /**
     * Server time minus local time in milliseconds, written by syncServerTime. It stays 0 until a
     * sync succeeds.
     */
    private long deviation;
    private HttpEngine httpEngine;
    private LiteOrm liteOrm;
    private IAppMessager mAppMessager;
    private OrderChangeListener orderChangeListener;
    private OrderContactContract orderContactContract;
    private RouterPresenter routerPresenter;
    private SmartExecutor sdkExecutor;
    /**
     * Last security_rule received from the server. It is null until a request succeeds and keeps
     * its old value when a later one fails.
     */
    private String securityRule;
    private Signature signature;
    private Toastor toastor;
    /**
     * Volatile because registerMessageUnreadCountChangeListener reads it outside the lock as the
     * first check of double-checked creation.
     */
    private volatile UnreadCountChangeListener uiUnreadCountChangeListener;
    private SDKEnv sdkEnv = SDKEnv.ONLINE;
    private String channel = "DEFAULT_CHANNEL";
    private boolean isCourierAPP = false;
    private boolean isDebangAPP = false;
    private boolean debug = false;
    private String sdkVersion = "6.1.0.20180806";

    /**
     * Router key of the last page requested by an enterprise user, so checkAndNavigateContinue can
     * open it again after a blocking check sent the user elsewhere.
     */
    private String lastNavigateUrlKey = "taking_home";
    private String homeUrlKey = "taking_home";
    private SDKType sdkType = SDKType.All;
    /**
     * True by default. baoGuoXiaInit clears it, which turns off server time sync, channel
     * switching and the version check after login.
     */
    private boolean checkSDKUpdate = true;
    /**
     * Activities registered by activityPush. Every access goes through a synchronized method on
     * this instance.
     */
    private ArrayList<Activity> activityList = new ArrayList<>();
    private boolean isSimpleMode = false;
    /**
     * Non-null exactly while the time-change receiver is registered. initTimeListener and logout
     * test it to register and unregister once.
     */
    private BroadcastReceiver m_timeChangedReceiver = null;

    public DataKeeper getDataKeeper() {
        return this.dataKeeper;
    }

    /**
     * Builds the instance lazily on the first call and returns the same object afterwards. Nothing
     * is initialized here, so an init method must follow.
     */
    public static CourierSDK instance() {
        if (instance == null) {
            instance = new CourierSDK();
        }
        return instance;
    }

    public Context getApplicationContext() {
        return this.context;
    }

    /**
     * Sets the flags before initSDKInternal because that method reads them: debug for AppMonitor
     * sampling and LiteOrm, isCourierAPP for the analytics version. The router key becomes both
     * the home key and the first remembered page.
     */
    public void baoGuoXiaInit(Context context, String routerKey, AppKeySupplier appKeySupplier, String channel, SDKEnv env, IAppMessager mAppMessager, boolean debug, boolean isDebang) {
        this.debug = debug;
        this.sdkType = SDKType.All;
        this.checkSDKUpdate = false;
        this.isCourierAPP = true;
        this.isDebangAPP = isDebang;
        this.mAppMessager = mAppMessager;
        this.lastNavigateUrlKey = routerKey;
        this.homeUrlKey = routerKey;
        // appKey may still be null here, so the "k_bsht" suffix is skipped. initSDKInternal calls
        // setChannel again once the key is known.
        setChannel(channel);
        initSDKInternal(context, env, appKeySupplier);
    }

    /**
     * A null env leaves sdkEnv unchanged, and the channel keeps its current value
     * ("DEFAULT_CHANNEL" unless set earlier).
     */
    public void demoInit(Context context, AppKeySupplier appKeySupplier) {
        this.isCourierAPP = false;
        initSDKInternal(context, null, appKeySupplier);
    }

    @Override
    public void setSimple() {
        this.isSimpleMode = true;
    }

    public boolean isSimpleMode() {
        return this.isSimpleMode;
    }

    /**
     * Takes the app key from CPAppKeySupplier and leaves the environment unchanged.
     */
    @Override
    public void init(Context context, String channel) {
        this.isCourierAPP = false;
        this.sdkType = SDKType.All;
        setChannel(channel);
        initSDKInternal(context, null, new CPAppKeySupplier(context));
    }

    public String getHomeUrlKey() {
        return this.homeUrlKey;
    }

    /**
     * Wraps the caller's fixed app key in a supplier, since initSDKInternal only accepts an
     * AppKeySupplier.
     */
    @Override
    public void init(Context context, String channel, final String appKey) {
        this.isCourierAPP = false;
        this.sdkType = SDKType.All;
        setChannel(channel);
        initSDKInternal(context, null, new AppKeySupplier() {
            @Override
            @NonNull
            public String get() {
                return appKey;
            }
        });
    }

    /**
     * Same as init(context, channel), except the SDK type comes from the caller instead of
     * SDKType.All.
     */
    @Override
    public void initWithType(Context context, String channel, SDKType type) {
        this.sdkType = type;
        this.isCourierAPP = false;
        setChannel(channel);
        initSDKInternal(context, null, new CPAppKeySupplier(context));
    }

    @Override
    public void login(Activity activity, UserInfo userInfo, LoginListener listener) {
        loginOrRegister(activity, userInfo, false, listener);
    }

    @Override
    public void loginIgnoreAbNormal(Activity activity, UserInfo userInfo, LoginListener listener) {
        loginOrRegister(activity, userInfo, true, listener);
    }

    /**
     * Finishes a login whose Session was obtained elsewhere. The account service stores the
     * session data, then handleLoginSuccess runs before the caller is told. A null listener is
     * allowed here.
     */
    public void onLoginSuccess(Session session, boolean ignoreAbNormal, final LoginListener listener) {
        this.accountService.handleLoginData(session, new LoginListener() {
            @Override
            public void onSuccess() {
                CourierSDK.this.handleLoginSuccess();
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(LoginError error) {
                if (listener != null) {
                    listener.onFailure(error);
                }
            }
        });
    }

    public void doLogin(Session session) {
    }

    /**
     * The listener must be non-null, because both callbacks call it without a check.
     */
    private void loginOrRegister(Activity activity, UserInfo userInfo, boolean ignoreAbormal, final LoginListener listener) {
        // The cached SMS templates are cleared only when a different user logs in. Both the
        // incoming and the stored user must be non-null, and their IDs must differ. A first login
        // (the account service's stand-in user has no id) or a null userInfo keeps the cache.
        if (!(userInfo == null || this.accountService().userInfo() == null || this.accountService().userInfo().getUserId() == null
                || this.accountService().userInfo().getUserId().equals(userInfo.getUserId()))) {
            // Resets the cached SMS template list to empty and its version to "0" in the package
            // preferences.
            this.preferences().edit().putString("template_list_info", "").putString("template_version", "0").apply();
        }
        // On success, handleLoginSuccess starts its follow-up work before the caller's onSuccess
        // runs. Its network requests finish later, on their own.
        accountService().login(activity, userInfo, ignoreAbormal, new LoginListener() {
            @Override
            public void onSuccess() {
                CourierSDK.this.handleLoginSuccess();
                listener.onSuccess();
            }

            @Override
            public void onFailure(LoginError error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * With checkSDKUpdate set, it starts the time sync and, when the user has a non-empty cpCode,
     * uses that code as the channel (and as the UT channel when IS_SET_UT_CHANNEL_LOGIN is set)
     * and as the version-check key. Outside simple mode it also fetches the security rule, resets
     * the SMS template helper, starts the message center and sets the first-home flag.
     */
    private void handleLoginSuccess() {
        if (this.checkSDKUpdate) {
            syncServerTime();
            String cpCode = this.accountService.userInfo().getCpCode();
            if (!TextUtils.isEmpty(cpCode)) {
                setChannel(cpCode);
                if (IS_SET_UT_CHANNEL_LOGIN) {
                    setUTChannel(cpCode);
                }
                checkVersion(cpCode);
            }
        }
        if (!isSimpleMode()) {
            checkKuramaPatch();
            requestSecurityRule();
            SmsTemplateCacheHelper.instance().resetData();
            MessageCenterManager.init(this.context);
            PreferencesUtils.setValue("is_first_nav_to_home", true);
        }
    }

    /**
     * Asks the server for its time and keeps the difference from local time. For example, server
     * 1,000,500 ms and local 1,000,000 ms give a deviation of 500.
     */
    private void syncServerTime() {
        Flow.make().sub(new YimaTimeGetRequest().startAction()).ui(new SinkFlow<TopDataWrap<YimaTimeGetResponse>>() {
            @Override
            public void end(TopDataWrap<YimaTimeGetResponse> topDateWrap) {
                // Local time is read when the response reaches the UI thread, so the request's
                // travel time is part of the deviation.
                Date date = new Date(System.currentTimeMillis());
                if (topDateWrap.isDataOk()) {
                    long serverTime = topDateWrap.data.millis;
                    CourierSDK.this.deviation = serverTime - date.getTime();
                    CNLog.i(CourierSDK.TAG, "time diff server - local :" + CourierSDK.this.deviation);
                }
                // Runs on failure too. initTimeListener returns at once if the receiver already
                // exists, so repeated syncs register it only once.
                CourierSDK.this.initTimeListener();
            }
        }).flow();
    }

    private void checkKuramaPatch() {
    }

    /**
     * Sends the cpCode to the version API and takes modelData.data from the reply. A dialog
     * appears only when needUpdate is true, and the force flag travels in the dialog's extra
     * bundle. Request errors go to the default ApiHandler listener.
     */
    private void checkVersion(String cpCode) {
        Flow.make().sub(instance().getHttpEngine().createAction(new CheckVersionParam(cpCode))).next(new Transform<TopData<VersionDataResponse>, VersionDataEntity>() {
            @Override
            public VersionDataEntity call(TopData<VersionDataResponse> topData) {
                return topData.modelData.data;
            }
        }).next(new SinkFlow<VersionDataEntity>() {
            @Override
            public void end(VersionDataEntity updateInfo) {
                if (updateInfo != null && updateInfo.needUpdate) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("extra.need.update", true);
                    bundle.putBoolean("extra.need.force.update", updateInfo.needForceUpdate);
                    DialogModel mode = new DialogModel();
                    mode.title = CourierSDK.this.context.getString(R.string.sdk_update_tips);
                    mode.msg = updateInfo.updateDescription;
                    mode.PositiveButtonText = CourierSDK.this.context.getString(R.string.sdk_update_sure);
                    mode.NegativeButtonText = CourierSDK.this.context.getString(R.string.sdk_update_cancel);
                    mode.url = updateInfo.downloadUrl;
                    mode.extraData = bundle;
                    mode.isDownload = true;
                    // showDialogIfInitialised passes the model to the router layer, which decides
                    // whether a dialog can be shown at this time.
                    Routers.showDialogIfInitialised(CourierSDK.this.context, mode);
                }
            }
        }).onError(ApiHandler.defaultErrorListener()).flow();
    }

    /**
     * Sends the environment string from the native checkEnvironment only when its MD5 differs from
     * the stored one. Otherwise the request goes out with an empty environment, and a valid reply
     * updates securityRule either way.
     */
    public void requestSecurityRule() {
        boolean appListChanged = true;
        String environment = checkEnvironment(this.context);
        String appHashMd5 = "";
        if (!TextUtils.isEmpty(environment)) {
            appHashMd5 = MD5Util.encrypt(environment);
        }
        String lastAppList = this.preferences().getString(APP_LIST_KEY, "");
        // Marked unchanged when the hash is empty (no environment string) or equals the stored
        // non-empty hash. On a first run the stored value is "", so any non-empty hash counts as a
        // change.
        if (TextUtils.isEmpty(appHashMd5) || (!TextUtils.isEmpty(lastAppList) && appHashMd5.equals(lastAppList))) {
            appListChanged = false;
        }
        // Only report the environment when its hash differs from the last one sent
        if (appListChanged) {
            this.preferences().edit().putString(APP_LIST_KEY, appHashMd5).apply();
        } else {
            environment = "";
        }
        // The request is sent on every call, even when environment was blanked above.
        Flow.make().sub(new PreventParam(environment).startAction()).sub(new SinkFlow<TopDataWrap<SecurityRuleResponse>>() {
            @Override
            public void end(TopDataWrap<SecurityRuleResponse> securityRuleTopDataWrap) {
                if (securityRuleTopDataWrap.isDataOk()) {
                    // Only a reply with isDataOk replaces the rule; a failed reply keeps the
                    // previous one.
                    CourierSDK.this.securityRule = securityRuleTopDataWrap.data.security_rule;
                }
            }
        }).flow();
    }

    /**
     * Each of these navigate methods passes one fixed router key to checkAndNavigate. The cabinet
     * key also carries its own query string.
     */
    @Override
    public void navigateToTakingOrder(Activity activity) {
        checkAndNavigate(activity, "taking_home");
    }

    @Override
    public void navigateToDeliveryOrder(Activity activity) {
        checkAndNavigate(activity, "delivery_home");
    }

    @Override
    public void navigateToDeliveryMap(Activity activity) {
        checkAndNavigate(activity, "delivery_map");
    }

    @Override
    public void navigateToWaitCollect(Activity activity) {
        checkAndNavigate(activity, "my_wallet");
    }

    @Override
    public void navigateToPage(Activity activity, String routerKey) {
        checkAndNavigate(activity, routerKey);
    }

    @Override
    public void navigateToCabinet(Activity activity) {
        checkAndNavigate(activity, "cabinet_home?checkDebt=true&from=dispatch");
    }

    /**
     * Enterprise users must pass checkPassed before the router opens the page. Users without an
     * enterprise account skip every check. The key is saved first, so a blocked attempt can be
     * resumed by checkAndNavigateContinue.
     */
    public void checkAndNavigate(Activity activity, String routerKey) {
        if (accountService().isHasEnterpriseUser()) {
            this.lastNavigateUrlKey = routerKey;
            if (checkPassed(activity)) {
                Routers.startIfInitialised(activity, routerKey);
            }
        } else {
            Routers.startIfInitialised(activity, routerKey);
        }
        // Set on every call, even when checkPassed blocked the navigation.
        PerfTimes.instance.routerStart = System.currentTimeMillis();
    }

    /**
     * Checks in order, stopping at the first failure. A user who is not logged in gets false with
     * no redirect. A missing phone on either the person or the default session user opens the
     * phone change page. A missing Alipay id, or a missing identity card, opens alipay_bind. Only
     * a user with both passes.
     */
    private boolean checkPassed(Activity activity) {
        if (!accountService().isLogin()) {
            return false;
        }
        User userEmployee = accountService().userInfo("type_session_person");
        User userEnterprise = accountService().userInfo("type_session_default");
        if ((userEmployee != null && TextUtils.isEmpty(userEmployee.getPhone())) || (userEnterprise != null && TextUtils.isEmpty(userEnterprise.getPhone()))) {
            PermissionChecker.changePhone(activity, false);
            return false;
        } else if (Check.isEmpty(this.accountService.userInfo().getAlipayId())) {
            Phoenix.navigation(activity, "alipay_bind").start();
            return false;
        } else if (!Check.isEmpty(this.accountService.userInfo().getIdentityCard())) {
            return true;
        } else {
            Phoenix.navigation(activity, "alipay_bind").start();
            return false;
        }
    }

    /**
     * The action map is not read; the result depends only on PermissionChecker.checkPermission.
     */
    public boolean checkCanGo(Activity activity, Map<String, String> action) {
        return PermissionChecker.checkPermission(activity);
    }

    private String getUrlByKey(Activity activity, String nativeKey) {
        Intent mIntent = Phoenix.navigation(activity, nativeKey).getIntent();
        if (mIntent == null || mIntent.getData() == null) {
            return "";
        }
        String tempData = mIntent.getData().toString();
        if (tempData.startsWith("cp://weex?url=")) {
            try {
                return URLDecoder.decode(tempData.replace("cp://weex?url=", ""), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Retries the page saved by the last checkAndNavigate. That is the home key until a navigation
     * replaces it.
     */
    public void checkAndNavigateContinue(Activity activity) {
        checkAndNavigate(activity, this.lastNavigateUrlKey);
    }

    @Override
    public void registerOrderChangeListener(OrderChangeListener orderChangeListener) {
        this.orderChangeListener = orderChangeListener;
    }

    @Override
    public void initOrderContact(OrderContactContract orderContact) {
        this.orderContactContract = orderContact;
    }

    /**
     * Opens the conversation list only with a network connection; otherwise it shows a toast.
     */
    @Override
    public void navigateToConversationList(Activity activity) {
        if (NetUtil.isNetworkConnected(activity)) {
            checkAndNavigate(activity, "my_conversation_list");
        } else {
            Toasts.showShort(R.string.cn_im_network_error);
        }
    }

    /**
     * Builds the conversation key from the encoded mailNo and address, a fixed openSource and
     * namespace, and the raw encoded query of url. For example, a url with query "a=1" ends the
     * key with "&a=1". An empty url is only logged.
     */
    @Override
    public void navigateToConversation(Activity activity, String url, String mailNo, String address) {
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "linkUri is empty");
        } else if (NetUtil.isNetworkConnected(activity)) {
            String query = Uri.parse(url).getEncodedQuery();
            checkAndNavigate(activity, "my_conversation?mailNo=" + Uri.encode(mailNo) + "&address=" + Uri.encode(address) + "&openSource=delivery&namespace=delivery_list" + (TextUtils.isEmpty(query) ? "" : "&" + query));
        } else {
            Toasts.showShort(R.string.cn_im_network_error);
        }
    }

    /**
     * Like the other overload, but openSource comes from the caller (encoded) and no namespace
     * parameter is added.
     */
    @Override
    public void navigateToConversation(Activity activity, String url, String openSource, String mailNo, String address) {
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "linkUri is empty");
        } else if (NetUtil.isNetworkConnected(activity)) {
            String query = Uri.parse(url).getEncodedQuery();
            checkAndNavigate(activity, "my_conversation?mailNo=" + Uri.encode(mailNo) + "&address=" + Uri.encode(address) + "&openSource=" + Uri.encode(openSource) + (TextUtils.isEmpty(query) ? "" : "&" + query));
        } else {
            Toasts.showShort(R.string.cn_im_network_error);
        }
    }

    /**
     * Decrypts every phone in the list in one request, pairs each decrypted number with its mail
     * number, saves the pairs as JSON, then opens the group mail confirm page. If a phone appears
     * twice, the later mailNo replaces the earlier one in the map.
     */
    @Override
    public void navigateToBatchMessageSend(final Activity activity, List<BatchSendModel> list) {
        final Map<String, String> phoneMailMap = new HashMap<>();
        List<String> phoneList = new ArrayList<>();
        for (BatchSendModel element : list) {
            phoneMailMap.put(element.phone, element.mailNo);
            phoneList.add(element.phone);
        }
        Flow.make().sub(new PhoneDecryptRequest(phoneList).startAction()).next(new Transform<TopDataWrap<PhoneDecryptResponse>, PhoneDecryptResponse>() {
            @Override
            public PhoneDecryptResponse call(TopDataWrap<PhoneDecryptResponse> phoneTopDataWrap) {
                return phoneTopDataWrap.data;
            }
        }).next(new Transform<PhoneDecryptResponse, List<DecryptMobileDto>>() {
            @Override
            public List<DecryptMobileDto> call(PhoneDecryptResponse phoneDecryptResponse) {
                return phoneDecryptResponse.getDecrypt_mobile_list();
            }
        }).next(new ProcessFlow<List<DecryptMobileDto>>() {
            // Runs before the UI step, so the JSON is saved by the time the confirm page opens.
            // The page key's nativePassKey parameter names this same preference key.
            @Override
            public void process(List<DecryptMobileDto> list) {
                JSONArray phoneList = new JSONArray();
                for (DecryptMobileDto decrypt : list) {
                    JSONObject object = new JSONObject();
                    object.put("phone", decrypt.getDecrypt_mobile());
                    // The server echoes the encrypted mobile, which is the key into the map built
                    // above. An unmatched mobile gives a null mail_no.
                    object.put("mail_no", phoneMailMap.get(decrypt.getMobile()));
                    phoneList.add(object);
                }
                PreferencesUtils.putString("group_phone_list", phoneList.toJSONString());
            }
        }).ui(new SinkFlow<List<DecryptMobileDto>>() {
            @Override
            public void end(List<DecryptMobileDto> list) {
                CourierSDK.this.checkAndNavigate(activity, "delivery_group_mail_confirm?nativePassKey=group_phone_list&source=dispatch");
            }
        }).onError(ApiHandler.defaultErrorListener()).cancelWhen(ApiHandler.defaultCancelable(activity)).flow();
    }

    @Override
    public void navigateToScanMailNo(Activity activity) {
        checkAndNavigate(activity, "delivery_group_mail_scan");
    }

    /**
     * The same blocking checks as checkPassed, with different pages: a frozen device goes to
     * device_check, a missing phone to mobile_bind without the change mode, and a missing Alipay
     * id or identity card to alipay_bind. Only after all checks pass is the number decrypted and
     * dialed.
     */
    @Override
    public void makePhoneCall(final Activity activity, String encryptionNumber) {
        if (this.accountService.userInfo().isDeviceFrozen()) {
            Phoenix.navigation(activity, "device_check").start();
        } else if (Check.isEmpty(this.accountService.userInfo().getPhone())) {
            Phoenix.navigation(activity, "mobile_bind").appendQueryParameter("mobile_change", "NO").thenExtra().putBoolean("mobile_change", false).start();
        } else if (Check.isEmpty(this.accountService.userInfo().getAlipayId())) {
            Phoenix.navigation(activity, "alipay_bind").start();
        } else if (Check.isEmpty(this.accountService.userInfo().getIdentityCard())) {
            Phoenix.navigation(activity, "alipay_bind").start();
        } else {
            // Tries local CBC decryption first. Any exception, or an empty result, falls back to
            // the server request below.
            try {
                String phone = new CipherBox(activity.getApplicationContext()).cbc_decrypt(encryptionNumber);
                if (!TextUtils.isEmpty(phone)) {
                    startToPhoneCall(activity, phone);
                    return;
                }
            } catch (Throwable th) {
            }
            Flow.make().sub(new PhoneDecryptRequest(encryptionNumber, "dispatch").startAction()).next(new Transform<TopDataWrap<PhoneDecryptResponse>, PhoneDecryptResponse>() {
                @Override
                public PhoneDecryptResponse call(TopDataWrap<PhoneDecryptResponse> phoneTopDataWrap) {
                    return phoneTopDataWrap.data;
                }
            }).next(new Transform<PhoneDecryptResponse, String>() {
                @Override
                public String call(PhoneDecryptResponse phoneDecryptResponse) {
                    // Uses only the first entry of the decrypted list, because this request
                    // carries a single number.
                    return phoneDecryptResponse.getDecrypt_mobile_list().get(0).getDecrypt_mobile();
                }
            }).ui(new SinkFlow<String>() {
                @Override
                public void end(String phone) {
                    CourierSDK.this.startToPhoneCall(activity, phone);
                }
            }).onError(ApiHandler.defaultErrorListener()).cancelWhen(ApiHandler.defaultCancelable(activity)).flow();
        }
    }

    /**
     * ACTION_CALL dials at once without user confirmation, so Android requires the CALL_PHONE
     * permission for it.
     */
    private void startToPhoneCall(Activity activity, String phone) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /**
     * Wraps the caller's listener so that onChange is posted to the main thread. The wrapper is
     * built only once, so until unregisterMessageUnreadCountChangeListener clears it, later calls
     * register the first wrapper and its original listener again. Without a started IM engine it
     * shows a toast and returns.
     */
    @Override
    public void registerMessageUnreadCountChangeListener(final UnreadCountChangeListener listener) {
        if (!IMServiceEngine.isInitSuccess()) {
            CNLog.e("CN_IM_INIT", "IMService engine init success");
            Toasts.showShort(R.string.cn_im_init_error);
            return;
        }
        ConversationService conversationService = IMServiceEngine.getInstance().getConversationService();
        final Handler handler = new Handler(Looper.getMainLooper());
        if (this.uiUnreadCountChangeListener == null) {
            synchronized (CourierSDK.class) {
                if (this.uiUnreadCountChangeListener == null) {
                    this.uiUnreadCountChangeListener = new UnreadCountChangeListener() {
                        @Override
                        public void onChange(final boolean isInit, final int unreadCount) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onChange(isInit, unreadCount);
                                }
                            });
                        }
                    };
                }
            }
        }
        conversationService.registerUnreadCountListener(this.uiUnreadCountChangeListener);
    }

    @Override
    public void unregisterMessageUnreadCountChangeListener() {
        if (!IMServiceEngine.isInitSuccess()) {
            CNLog.e("CN_IM_INIT", "IMService engine init success");
            return;
        }
        IMServiceEngine.getInstance().getConversationService().unregisterUnreadCountListener();
        // Clearing the wrapper lets the next registration wrap a new listener.
        this.uiUnreadCountChangeListener = null;
    }

    /**
     * expressCompanyId is not read; printing is allowed exactly when checkPassed allows
     * navigation.
     */
    @Override
    public boolean checkPrintContext(Activity activity, String expressCompanyId) {
        return checkPassed(activity);
    }

    @Override
    public void unRegisterOrderChangeListener() {
        this.orderChangeListener = null;
    }

    public OrderContactContract getOrderContactContract() {
        return this.orderContactContract;
    }

    /**
     * Unregistering the time receiver and clearing the field let initTimeListener register again
     * after the next login's time sync.
     */
    @Override
    public void logout() {
        if (this.accountService != null) {
            this.accountService.logout();
        }
        if (this.m_timeChangedReceiver != null) {
            this.context.unregisterReceiver(this.m_timeChangedReceiver);
            this.m_timeChangedReceiver = null;
        }
        MessageCenterManager.destroy();
    }

    @Override
    public boolean isLogin() {
        return this.accountService.isLogin();
    }

    @Override
    public boolean isKuaidiLogin() {
        // Requires both a logged-in account and a stored "type_session_kuaidi" session.
        return this.accountService.isLogin() && this.accountService.session("type_session_kuaidi") != null;
    }

    /**
     * Rejects an empty key or a missing login with a toast. When the account lacks a
     * "type_session_kuaidi" session, error details are appended as a query, so the key must not
     * already contain one. The defaults are "-1" and a fixed message, each replaced by the
     * session's non-empty error field when the kuaidi account reports success false.
     */
    @Override
    public void navigateToKuaidi(Activity activity, String url) {
        CNLog.d("navigateToKuaidi :" + url);
        if (TextUtils.isEmpty(url)) {
            CNLog.e("navigateToKuaidi :router key为空");
            toast("router key为空");
            return;
        }
        Session mSession = LoginManager.instance().getSession();
        if (!isLogin() || mSession == null) {
            CNLog.e("navigateToKuaidi :您还没有登录");
            toast("您还没有登录");
            return;
        }
        EmployeeLoginResponse.EnterpriseSessionWrap enterpriseSession = mSession.getKuaidiAccount();
        if (this.accountService().session("type_session_kuaidi") == null) {
            String errorCode = "-1";
            String errorMessage = "登录异常，未知错误";
            if (enterpriseSession != null && !enterpriseSession.success) {
                if (!TextUtils.isEmpty(enterpriseSession.error_code)) {
                    errorCode = enterpriseSession.error_code;
                }
                if (!TextUtils.isEmpty(enterpriseSession.error_message)) {
                    errorMessage = enterpriseSession.error_message;
                }
            }
            // Only the message is URI-encoded; the code is appended as it is. For example, key "k"
            // and code "E1" give "k?error_code=E1&error_message=...".
            url = url + "?error_code=" + errorCode + "&error_message=" + Uri.encode(errorMessage);
        }
        CNLog.e("navigateToKuaidi :jumpto " + url);
        Phoenix.navigation(activity, url).start();
        CNLog.e("navigateToKuaidi :jumpto end");
    }

    /**
     * Registers the "scanLogin" Weex action, which passes its parameter to LoginManager.scanAuth,
     * and starts LoginManager with the HTTP engine and app version. The engine must exist, which
     * is why initSDKInternal runs initSDKWithEnv first.
     */
    private void initLoginSDK() {
        WeexManager.registAction("scanLogin", new CNCDispatcher.Action() {
            @Override
            public void handle(Context context, String param) {
                LoginManager.instance().scanAuth(context, param);
            }
        });
        // Secure storage goes through blackBoxes, so setBlackBoxes must be called before
        // LoginManager reads or writes storage. Otherwise these callbacks throw
        // NullPointerException.
        LoginManager.instance().initSDK(this.context, this.httpEngine, getAppVersion(), null, new ISecurityStorage() {
            @Override
            public boolean persistString(Context context, String key, String value) {
                // A non-zero return from daynamicPutString counts as a successful write.
                if (CourierSDK.this.blackBoxes.daynamicPutString(key, value) != 0) {
                    return true;
                }
                return false;
            }

            @Override
            public String getString(Context context, String key) {
                return CourierSDK.this.blackBoxes.daynamicGetString(key);
            }
        }, isDebug());
    }

    /**
     * Order matters. Context and logging come first. The environment is set before the
     * 2nd/3rd-party SDKs read it. The app key comes before the signature, and the signature before
     * the HTTP engine that signs with it. The account service and HTTP engine are built before the
     * login SDK. It returns true on every path.
     */
    protected boolean initSDKInternal(Context context, SDKEnv env, @NonNull AppKeySupplier appKeySupplier) {
        Preconditions.checkNotNull(appKeySupplier);
        this.context = context.getApplicationContext();
        initCNLog();
        if (this.debug) {
        }
        // On a first init dataKeeper is still null, so the environment is not stored yet.
        // initSDKWithEnv later replaces sdkEnv with a value stored by an earlier changeEnv, if one
        // exists.
        changeEnv(env);
        CompatFacade.init2or3RDSDK(context, this.sdkEnv);
        this.appKey = appKeySupplier.get();
        this.appKeySupplier = appKeySupplier;
        // Runs setChannel again now that appKey is known, so a "k_bsht" channel gets its
        // "_<appKey>" suffix. The suffixed value no longer equals "k_bsht", so a further call does
        // not add a second suffix.
        setChannel(this.channel);
        // The signature is built once per process. Later init calls keep the first one and its app
        // key.
        if (this.signature == null) {
            this.signature = new BlackBoxSignature(context, this.appKey);
        }
        if (this.debug) {
            AppMonitor.setSampling(10000);
        }
        if (IS_CRASH_INIT) {
            CrashReporter.initCrashReporter();
            CNLog.i(TAG, "CrashReporter.initCrashReporter");
        }
        if (IS_UT_INIT) {
            initUsertrack();
        }
        initCNVoice();
        WeexManager.init(context, isDebug());
        initNebula();
        initSDKBaseComponent(context, this.appKey);
        initSDKWithEnv(context);
        this.routerPresenter = new RouterPresenter(context, getSdkVersion());
        this.routerPresenter.initAndLoadCache();
        initLoginSDK();
        Toasts.register(context, 17);
        // Simple mode skips push, the config center, the contact entry, printers, WindVane and the
        // IM engine. getLatestLocation also returns null in this mode.
        if (!isSimpleMode()) {
            ACCSPushManager.initialize(context);
            ConfigManager.initConfigCenter();
            // Below API level 23 it adds a contact whose name and number come from string
            // resources.
            if (Environment.getDeviceSDK() < 23) {
                PhoneCallUtils.addContact(this.context, this.context.getString(R.string.cn_milavan_phone_name), this.context.getString(R.string.cn_milavan_phone_number));
            }
            initBluetoothPrinter();
            initWindvane();
            IMInitialization.initIMEngine(context, this.sdkEnv);
        }
        return true;
    }

    /**
     * Maps each printer model name to the factory that drives it. Models from the same factory
     * share the same last argument.
     */
    private void initBluetoothPrinter() {
        BluetoothPrinterManager.getInstance().registerPrinter("QR-386", new QRPrinterFactory(this.context, "QR-386"), 3);
        BluetoothPrinterManager.getInstance().registerPrinter("QR380", new QRPrinterFactory(this.context, "QR380"), 3);
        BluetoothPrinterManager.getInstance().registerPrinter("HM-A300", new HprtFactory(), 2);
        BluetoothPrinterManager.getInstance().registerPrinter("HM-A330", new HprtFactory(), 2);
        BluetoothPrinterManager.getInstance().registerPrinter("HM-A318", new HprtFactory(), 2);
        BluetoothPrinterManager.getInstance().registerPrinter("HM-A320", new HprtFactory(), 2);
        BluetoothPrinterManager.getInstance().registerPrinter("HM-A360", new HprtFactory(), 2);
        BluetoothPrinterManager.getInstance().registerPrinter("JLP352", new JqPrinterFactory(), 1);
        BluetoothPrinterManager.getInstance().registerPrinter("WYH888", new JqPrinterFactory(), 1);
        BluetoothPrinterManager.getInstance().registerPrinter("ZTO588", new ZicoxPrinterFactory(), 4);
        BluetoothPrinterManager.getInstance().registerPrinter("XT423", new ZicoxPrinterFactory(), 4);
    }

    // Re-syncs server time when the clock or timezone changes; registered only once
    private void initTimeListener() {
        if (this.m_timeChangedReceiver != null) {
            return;
        }
        this.m_timeChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // TIME_TICK is in the filter too, but only TIME_SET and TIMEZONE_CHANGED start a
                // new sync; every other action is ignored.
                if (action.equals("android.intent.action.TIME_SET") || action.equals("android.intent.action.TIMEZONE_CHANGED")) {
                    CourierSDK.this.syncServerTime();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_TICK");
        filter.addAction("android.intent.action.TIMEZONE_CHANGED");
        filter.addAction("android.intent.action.TIME_SET");
        // Registered on the application context, so it stays active across activities until logout
        // unregisters it.
        this.context.registerReceiver(this.m_timeChangedReceiver, filter);
    }

    /**
     * Logs are recorded under the SDK tag, but the logcat printer is turned off.
     */
    private void initCNLog() {
        CNLog.init(getApplicationContext(), TAG);
        CNLog.logcatPrinter.setEnable(false);
    }

    /**
     * Each component is built only when still null, so calling init again reuses the existing
     * executor, database, data keeper, toaster and account service.
     */
    private void initSDKBaseComponent(Context context, String appKey) {
        if (this.sdkExecutor == null) {
            this.sdkExecutor = new SmartExecutor(5, 100);
        }
        if (this.liteOrm == null) {
            this.liteOrm = LiteOrm.newSingleInstance(context, "courier_data.db");
            this.liteOrm.setDebugged(this.debug);
        }
        if (this.dataKeeper == null) {
            this.dataKeeper = new DataKeeper(context, "courier_data_keeper");
        }
        if (this.toastor == null) {
            this.toastor = new Toastor(context);
        }
        if (this.accountService == null) {
            this.accountService = new BaseAccountService(context);
            Log.i(TAG, "---------------- Process  pid: " + android.os.Process.myPid() + "  uid: " + android.os.Process.myUid() + "  tid: " + android.os.Process.myTid() + "  CourierSDK.instance: " + instance());
        }
        // The request queue and image cache are set up together, and only when no queue exists
        // yet. The memory cache size comes from getMemCacheSize.
        if (RequestManager.getRequestQueueNoThrowable() == null) {
            RequestManager.init(context);
            ImageCacheManager.getInstance().init(this.context, this.context.getPackageCodePath(), getMemCacheSize(), DISK_IMAGECACHE_SIZE, DISK_IMAGECACHE_COMPRESS_FORMAT, DISK_IMAGECACHE_QUALITY, ImageCacheManager.CacheType.DISK);
            Log.i(TAG, "RequestManager queue: " + RequestManager.getRequestQueue());
            Log.i(TAG, "ImageCacheManager instance: " + ImageCacheManager.getInstance());
        }
    }

    /**
     * A stored "sdk_env" takes priority over the environment set during this init. The first call
     * creates the HTTP engine with POST as default method, the API base URL and request signing
     * through getSignByParams. Later calls only update the app key and base URL.
     */
    private void initSDKWithEnv(Context context) {
        SDKEnv env = (SDKEnv) this.dataKeeper.get("sdk_env");
        if (env != null) {
            this.sdkEnv = env;
        }
        if (this.httpEngine == null) {
            this.httpEngine = new HttpEngine(context, getAppKey());
            this.httpEngine.httpConfig().setDefaultHttpMethod(HttpMethods.Post).setDebugged(this.debug).setBaseUrl(CNApis.getApiUrl());
            this.httpEngine.setTopSign(new ITopSign() {
                @Override
                public String sign(TreeMap<String, String> treeMap) {
                    return CourierSDK.this.getSignByParams(treeMap);
                }
            });
            return;
        }
        this.httpEngine.setAppKey(getAppKey()).httpConfig().setBaseUrl(CNApis.getApiUrl());
    }

    /**
     * Null until initSDKBaseComponent has run.
     */
    public AccountService accountService() {
        return this.accountService;
    }

    public SimpleLocation getLatestLocation() {
        return isSimpleMode() ? null : Locus.getLastLocation(this.context);
    }

    public void getCurrentLocation(OnLocationListener listener) {
        Locus.requestOnceLocation(this.context, listener);
    }

    /**
     * Returns null after logging an error when no key was supplied; callers must handle a null
     * key.
     */
    public String getAppKey() {
        if (this.appKey == null) {
            Log.e(TAG, "AppKey 获取失败，如果您是 CP 方，请检查当前 APK 是否是 release 包，因为小件员 SDK 目前只支持在 release 包环境才能获取到 AppKey.");
        }
        return this.appKey;
    }

    /**
     * One eighth of the maximum heap, capped at MEMO_IMAGECACHE_SIZE. For example, a 256 MB heap
     * gives 32 MB, capped to 10 MB. A 64 MB heap gives 8 MB, which is returned as is.
     */
    private int getMemCacheSize() {
        int percentOfMaxMem = (int) (Runtime.getRuntime().maxMemory() / 8);
        if (percentOfMaxMem >= MEMO_IMAGECACHE_SIZE) {
            return MEMO_IMAGECACHE_SIZE;
        }
        return percentOfMaxMem;
    }

    /**
     * Used for the app-list hash and the SMS template cache.
     */
    public SharedPreferences preferences() {
        // The preferences file is named after the package and opened in private mode.
        return this.context.getSharedPreferences(this.context.getPackageName(), Context.MODE_PRIVATE);
    }

    public RequestQueue requestQueue() {
        return RequestManager.getRequestQueue();
    }

    public void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    public void registerLocalReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        LocalBroadcastManager.getInstance(this.context).registerReceiver(broadcastReceiver, intentFilter);
    }

    public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Casts the stored context to Application; it was taken from getApplicationContext in
     * initSDKInternal. The courier app reports its package version and other hosts report the SDK
     * version.
     */
    private void initUsertrack() {
        UTAnalytics.getInstance().setAppApplicationInstance((Application) this.context,
                new IUTApplication() {
                    @Override
                    public String getUTAppVersion() {
                        return CourierSDK.this.isCourierAPP ? CourierSDK.this.getAppVersion() : CourierSDK.this.getSdkVersion();
                    }

                    @Override
                    public String getUTChannel() {
                        return CourierSDK.this.getChannel();
                    }

                    @Override
                    public IUTRequestAuthentication getUTRequestAuthInstance() {
                        // The courier app signs analytics with its own key; every other host uses
                        // getSDKCommonAppkey.
                        String appKey = "";
                        if (CourierSDK.this.isCourierAPP) {
                            appKey = CourierSDK.this.appKey;
                        } else {
                            appKey = CourierSDK.this.getSDKCommonAppkey();
                        }
                        // is2RD always returns false, so the third-party authentication is built.
                        return CourierSDK.this.is2RD() ? new UTSecuritySDKRequestAuthentication(appKey)
                                : new UTSecurityThridRequestAuthentication(appKey,
                                        "YOUR_UT_APP_SECRET");
                    }

                    @Override
                    public boolean isUTLogEnable() {
                        return CourierSDK.this.debug;
                    }

                    @Override
                    public boolean isAliyunOsSystem() {
                        return false;
                    }

                    @Override
                    public boolean isUTCrashHandlerDisable() {
                        // Returns true, turning off UT's own crash handler.
                        return true;
                    }

                    @Override
                    public IUTCrashCaughtListner getUTCrashCraughtListener() {
                        return null;
                    }
                });
    }

    /**
     * WindVane always runs in ONLINE mode, whatever sdkEnv holds. Its app parameters reuse the
     * device ids, app key, channel and app version, and the two SDK plugins are registered under
     * the names the web pages call.
     */
    public void initWindvane() {
        WindVaneSDK.setEnvMode(EnvEnum.ONLINE);
        WVAppParams mWVAppParams = new WVAppParams();
        mWVAppParams.imei = PhoneInfo.getImei(this.context);
        mWVAppParams.imsi = PhoneInfo.getImsi(this.context);
        mWVAppParams.appKey = getAppKey();
        mWVAppParams.ttid = getChannel();
        mWVAppParams.appTag = getChannel();
        mWVAppParams.appVersion = getAppVersion();
        WindVaneSDK.init(this.context, mWVAppParams);
        WVJsBridge.getInstance().init();
        WVAPI.setup();
        WVPluginManager.registerPlugin("WVRequest", WVRequest.class, true);
        WVPluginManager.registerPlugin("cncNavigation", PushUrlRequest.class, true);
        MtopWVPluginRegister.register();
    }

    /**
     * Reports only whether an account is logged in.
     */
    public boolean hasInitFinished() {
        return accountService().isLogin();
    }

    public void setConfigData(ConfigData configData) {
        this.configData = configData;
    }

    /**
     * Config stored as JSON under "config_data" takes priority. If parsing throws or yields null,
     * the value given to setConfigData is returned instead, which may be null.
     */
    public ConfigData getConfigData() {
        String md = PreferencesUtils.getString("config_data", "");
        ConfigData data = null;
        try {
            data = JSON.parseObject(md, ConfigData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null) {
            return this.configData;
        }
        return data;
    }

    /**
     * Called by the HTTP engine for each request. The signature is set in initSDKInternal, so this
     * must not run before init.
     */
    public String getSignByParams(TreeMap<String, String> treeMap) {
        return this.signature.sign(treeMap);
    }

    public boolean isCourierAPP() {
        return this.isCourierAPP;
    }

    public boolean isDebangAPP() {
        return this.isDebangAPP;
    }

    public IAppMessager getAppMessager() {
        return this.mAppMessager;
    }

    /**
     * An empty or null channel becomes "UNKNOWN". The "k_bsht" test uses the argument ignoring
     * case, for example "K_BSHT" with app key "9" gives "K_BSHT_9". No suffix is added while
     * appKey is null.
     */
    public void setChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            this.channel = "UNKNOWN";
        } else {
            this.channel = channel;
        }
        if ("k_bsht".equalsIgnoreCase(channel) && this.appKey != null) {
            this.channel += "_" + this.appKey;
        }
    }

    /**
     * A null environment changes nothing. A non-null one is stored only after initSDKBaseComponent
     * has created dataKeeper.
     */
    public void changeEnv(SDKEnv sdkEnv) {
        if (sdkEnv != null) {
            this.sdkEnv = sdkEnv;
            if (this.dataKeeper != null) {
                this.dataKeeper.put("sdk_env", sdkEnv);
            }
        }
    }

    public SmartExecutor getSdkExecutor() {
        return this.sdkExecutor;
    }

    /**
     * Does nothing when no listener is registered or after unRegisterOrderChangeListener.
     */
    public void notifyOrderNumberChanged(int number) {
        if (this.orderChangeListener != null) {
            this.orderChangeListener.onDeliveryOrderNumberChange(number);
        }
    }

    public HttpEngine getHttpEngine() {
        return this.httpEngine;
    }

    /**
     * Needs toastor, which initSDKBaseComponent creates.
     */
    public void toast(String msg) {
        this.toastor.showSingleLongToast(msg);
    }

    public boolean isDebug() {
        return this.debug;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    /**
     * The installed package's versionName; if the lookup fails, the SDK version string is
     * returned.
     */
    public String getAppVersion() {
        PackageManager packageManager = this.context.getPackageManager();
        if (packageManager != null) {
            try {
                return packageManager.getPackageInfo(this.context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.sdkVersion;
    }

    public String getChannel() {
        return this.channel;
    }

    public SDKEnv getSdkEnv() {
        Log.i(TAG, "SDK ---------> sdkEnv:" + this.sdkEnv);
        return this.sdkEnv;
    }

    /**
     * Starts Nebula with the app context, registers the two H5 plugins and adds a suffix to the
     * user agent when the H5 service exists. Two pointcuts track the top BaseFragmentActivity.
     */
    private void initNebula() {
        NebulaUtil.initNebula(this.context);
        H5GlobalApplication.setApplication((Application) this.context);
        NebulaUtil.registerPlugin(new H5EventPlugin());
        NebulaUtil.registerPlugin(new H5JsApiPlugin());
        H5Service h5Service = (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
        if (h5Service != null) {
            h5Service.getProviderManager().setProvider(H5UaProvider.class.getName(), new H5UaProvider() {
                @Override
                public String getUa(String ua) {
                    // For example, user agent "X", package "p" and version "1.0" give "X BaoGuoXia
                    // Android p 1.0". A null user agent becomes "null" through String.valueOf.
                    return new StringBuilder(String.valueOf(ua)).append(" BaoGuoXia Android ").append(
                            CourierSDK.this.context.getPackageName()).append(" ").append(
                                    CourierSDK.this.getAppVersion()).toString();
                }
            });
        }
        FrameworkPointCutManager.getInstance().registerPointCutAdvice(
                "void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onResume()", new Advice() {
                    @Override
                    public void onCallBefore(String origin, Object who, Object[] args) {
                    }

                    @Override
                    public Pair<Boolean, Object> onCallAround(String origin, Object who, Object[] args) {
                        return null;
                    }

                    @Override
                    public void onCallAfter(String origin, Object who, Object[] args) {
                    }

                    @Override
                    public void onExecutionBefore(String origin, Object who, Object[] args) {
                    }

                    @Override
                    public Pair<Boolean, Object> onExecutionAround(String origin, Object who, Object[] args) {
                        return null;
                    }

                    @Override
                    public void onExecutionAfter(String origin, Object who, Object[] args) {
                        // Runs after each onResume, so the activity resumed last becomes the top
                        // activity.
                        CourierSDK.this.setCurrentTopActivity((Activity) who);
                    }
                });
        FrameworkPointCutManager.getInstance().registerPointCutAdvice(
                "void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onDestroy()", new Advice() {
                    @Override
                    public void onCallBefore(String name, Object who, Object[] args) {
                    }

                    @Override
                    public Pair<Boolean, Object> onCallAround(String name, Object who, Object[] args) {
                        return null;
                    }

                    @Override
                    public void onCallAfter(String name, Object who, Object[] args) {
                    }

                    @Override
                    public void onExecutionBefore(String name, Object who, Object[] args) {
                    }

                    @Override
                    public Pair<Boolean, Object> onExecutionAround(String name, Object who, Object[] args) {
                        return null;
                    }

                    @Override
                    public void onExecutionAfter(String name, Object who, Object[] args) {
                        // Clears the field only when the destroyed activity is the current top, so
                        // destroying a background activity keeps the newer top.
                        if (who == CourierSDK.this.currentTopActivity) {
                            CourierSDK.this.setCurrentTopActivity(null);
                        }
                    }
                });
    }

    public synchronized void activityPush(Activity activity) {
        this.activityList.add(activity);
    }

    public synchronized void activityPop(Activity activity) {
        this.activityList.remove(activity);
    }

    /**
     * Finishes every registered activity, then empties the list. Finished activities calling
     * activityPop later only remove entries that are already gone.
     */
    public synchronized void finishActivityAll() {
        for (Activity activity : this.activityList) {
            activity.finish();
        }
        this.activityList.clear();
    }

    public synchronized void clearActivityList() {
        this.activityList.clear();
    }

    public String getSecurityRule() {
        return this.securityRule;
    }

    public SDKType getSdkType() {
        return this.sdkType;
    }

    public H5Service getH5Service() {
        return NebulaUtil.getH5Service();
    }

    public RouterPresenter getRouterPresenter() {
        return this.routerPresenter;
    }

    /**
     * Returns plain local time; the server deviation is not applied here.
     */
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long getDeviation() {
        return this.deviation;
    }

    public IBlackBoxes getBlackBoxes() {
        return this.blackBoxes;
    }

    public CourierSDK setBlackBoxes(IBlackBoxes blackBoxes) {
        this.blackBoxes = blackBoxes;
        return this;
    }

    public AppKeySupplier getAppKeySupplier() {
        return this.appKeySupplier;
    }

    public boolean is2RD() {
        // Compares two different literals, so the result is always false.
        return "3rd".equals("2rd");
    }

    static {
        // Loads the native library behind checkEnvironment when the class is first used. If the
        // library is missing, class loading fails with UnsatisfiedLinkError.
        System.loadLibrary("milavan-security");
    }

    /**
     * Native method whose string result requestSecurityRule hashes with MD5 and sends to the
     * server.
     */
    private native String checkEnvironment(Context context);

    private void initCNVoice() {
        NlsClient.configure(getApplicationContext());
    }

    public String getSDKCommonAppkey() {
        return "YOUR_APP_KEY";
    }

    /**
     * Calls UTAnalytics' private _setChannel method through reflection. An empty channel is
     * skipped, and any reflection failure is printed and ignored, leaving the UT channel
     * unchanged.
     */
    private void setUTChannel(String channel) {
        try {
            if (!TextUtils.isEmpty(channel)) {
                Method method = UTAnalytics.class.getDeclaredMethod("_setChannel", new Class[] {
                        String.class
                });
                method.setAccessible(true);
                method.invoke(UTAnalytics.getInstance(), new Object[] {
                        channel
                });
                CNLog.i(TAG, "UT channel --------> " + channel);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public Activity getCurrentTopActivity() {
        return this.currentTopActivity;
    }

    /**
     * Written by the Nebula pointcuts after onResume and onDestroy. It may hold null when no
     * tracked activity is on top.
     */
    public void setCurrentTopActivity(Activity currentTopActivity) {
        this.currentTopActivity = currentTopActivity;
    }
}
