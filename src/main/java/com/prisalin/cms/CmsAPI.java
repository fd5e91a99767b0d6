/*
 * Starts the Sensors analytics SDK and then its focus module from one FocusInitConfig, keeping the
 * context and a normalized report URL in a process-wide singleton. init drives the whole sequence:
 * it binds the context, validates and rewrites the report URL in createSaConfigOptions, and lets
 * the caller adjust the options. It then starts SensorsDataAPI and only after that
 * SensorsFocusAPI, whose HTTP helper is passed the normalized URL through CmsHookUtil.
 * getEncryptServerUrl returns the URL stored during that step.
 */
package com.prisalin.cms;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.sf.core.SFConfigOptions;
import com.sensorsdata.sf.core.SensorsFocusAPI;
import com.sensorsdata.sf.core.http.HttpRequestHelper;
import com.prisalin.cms.bean.FocusInitConfig;

/**
 * 使用说明：
 * <ol>
 * <li>通过 CmsAPI.getInstance().init(Context, FocusInitConfig) 绑定全局上下文并初始化埋点：
 * <ol>
 * <li>根据数据上报地址创建 SAConfigOptions 并初始化 SensorsDataAPI</li>
 * <li>初始化 SensorsFocusAPI</li>
 * </ol>
 * </li>
 * <li>你可以通过 CmsAPI.getInstance().getEncryptServerUrl() 获取加密的url</li>
 * </ol>
 *
 * @see SAConfigOptions
 * @see SensorsDataAPI
 * @see SensorsFocusAPI
 */
public class CmsAPI {
    public static final String TAG = "CmsSDK";

    /**
     * Application Context
     */
    private Context mContext;
    /**
     * 数据上报的URL  用来做加密的，加密后的URL
     */
    private String encryptServerUrl;

    /**
     * Holder idiom: the JVM builds INSTANCE on the first getInstance call, and class
     * initialization makes that thread-safe without locks.
     */
    private static class SingletonInstance {
        private static final CmsAPI INSTANCE = new CmsAPI();
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private CmsAPI() {

    }

    public static CmsAPI getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * 绑定全局上下文
     *
     * @param application Application
     */
    private void bindApplication(Context application) {
        // Each init call replaces this reference.
        mContext = application;
    }

    /**
     * 初始化 SensorsDataAPI
     *
     * @param initOptions SAConfigOptions
     * @see SensorsDataAPI
     */
    private void initSensorData(SAConfigOptions initOptions) {
        // Must run before initFocusHelper, which checks the server URL set by this call.
        SensorsDataAPI.startWithConfigOptions(mContext, initOptions);
    }

    /**
     * 初始化 SensorsFocusHelper
     * <ol>
     *     <li>需要先初始化 SensorsDataAPI() 并传索引上报地址</li>
     *     <li>given：initFocusHelper()中FocusInitConfig - config，获取config中的上报地址focusServerUrl</li>
     *     <li>start with ：SensorsFocusAPI.startWithConfigOptions()</li>
     * </ol>
     *
     * @throws IllegalStateException 先调用 SensorsDataAPI.startWithConfigOptions(mContext, init);
     * @see SensorsFocusAPI
     */
    private void initFocusHelper(FocusInitConfig config) {
        // init binds the context first, so this check only fails if initFocusHelper runs without
        // init.
        checkContext();
        // An empty server URL means the data SDK has not been started; the focus module depends on
        // it, so startup stops here.
        if (TextUtils.isEmpty(SensorsDataAPI.sharedInstance().getServerUrl())) {
            throw new IllegalStateException("请先初始化SensorsDataAPI");
        }
        String serverUrl = config.getFocusServerUrl();
        // The shared helper for the focus URL is handed to CmsHookUtil together with
        // encryptServerUrl, which createSaConfigOptions must already have set.
        HttpRequestHelper httpRequestHelper = HttpRequestHelper.shareInstance(serverUrl);
        CmsHookUtil.hookHttpUrl(httpRequestHelper, encryptServerUrl);
        // The popup listener from the config is attached to the focus options before start.
        SensorsFocusAPI.startWithConfigOptions(mContext, new SFConfigOptions(serverUrl)
                .setPopupListener(config.getPopupListener()));
    }

    /**
     * Shared guard for methods that need mContext.
     */
    private void checkContext() {
        if (mContext == null) {
            throw new IllegalStateException("请先调用 CmsAPI.bindApplication() 方法");
        }
    }

    /**
     * user to init sdk
     *
     * @param application Application
     * @param config      FocusInitConfig
     */
    public void init(Context application, FocusInitConfig config) {
        // Order matters: the context, the options, the caller's changes, then the data SDK and
        // finally the focus module; starting the focus module earlier fails its server URL check.
        bindApplication(application);
        //first init SensorsDataApi
        SAConfigOptions initOptions = createSaConfigOptions(config.getSaServerUrl());
        // 提供自定义修改SAConfigOptions
        config.getIsaConfigBuilder().initSAConfigOptions(initOptions);
        initSensorData(initOptions);
        //init SensorsFocusHelper
        initFocusHelper(config);
    }

    /**
     * Rules: the scheme and wtProject must be present, and project must be absent or equal to
     * wtProject; anything else throws IllegalArgumentException.
     */
    private SAConfigOptions createSaConfigOptions(String saServerUrl) {
        Uri serverUri = Uri.parse(saServerUrl);
        String scheme = serverUri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            throw new IllegalArgumentException("请传入正确的数据上报地址： url scheme为空");
        }
        String wtProject = serverUri.getQueryParameter(WT_PROJECT_KEY);
        if (TextUtils.isEmpty(wtProject)) {
            throw new IllegalArgumentException("请传入正确的数据上报地址： wtProject参数为空");
        }
        String project = serverUri.getQueryParameter(PROJECT_KEY);
        if (TextUtils.isEmpty(project)) {
            Uri.Builder builder = serverUri.buildUpon();
            builder.appendQueryParameter(PROJECT_KEY, wtProject);
            encryptServerUrl = builder.build().toString();
        } else if (project.equals(wtProject)) {
            // The two values already match, so the URL is used unchanged.
            encryptServerUrl = saServerUrl;
        } else {
            throw new IllegalArgumentException("请传入正确的数据上报地址： wtProject 与 project 参数不一致");
        }

        // encryptServerUrl is set before this return, and the options carry the same normalized
        // URL.
        return new SAConfigOptions(encryptServerUrl);
    }

    public static final String PROJECT_KEY = "project";
    public static final String WT_PROJECT_KEY = "wtProject";

    /**
     * 获取加密后的 ServerUrl
     *
     * @return 加密后的 ServerUrl
     */
    public String getEncryptServerUrl() {
        // Empty string before init has set the URL, never null.
        return encryptServerUrl == null ? "" : encryptServerUrl;
    }

    /**
     * init calls this hook once on the freshly built options, before the data SDK starts.
     */
    public interface ISAConfigBuilder {
        void initSAConfigOptions(SAConfigOptions baseConfig);
    }
}
