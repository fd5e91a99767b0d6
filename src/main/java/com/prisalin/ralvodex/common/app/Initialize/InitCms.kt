/*
 * Sets up the CMS SDK with Sensors Data analytics and popup options, then registers an app-key
 * property that is attached to every tracked event. init builds a FocusInitConfig from the release
 * server URL, the auto-track settings, a popup listener and the release CMS URL, and passes it to
 * CmsAPI. Super properties are registered only after that call.
 */
package com.prisalin.ralvodex.common.app.Initialize

import android.app.Application
import android.text.TextUtils
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.sf.ui.listener.PopupListener
import com.sensorsdata.sf.ui.view.SensorsFocusActionModel
import com.prisalin.ralvodex.common.utils.CommonUtil
import com.prisalin.cms.CmsAPI
import com.prisalin.cms.bean.FocusInitConfig
import org.json.JSONObject

object InitCms {

    private const val CMS_RELEASE = "https://analytics.example/bda/bus/app?wtProject=%s&project=%s"
    private const val CMS_DEBUG = "http://analytics-uat.example:38809/bda/bus/app?wtProject=%s&project=%s"

    private const val CMS_APP_KEY_RELEASE = "YOUR_CMS_APP_KEY_RELEASE"
    private const val CMS_APP_KEY_DEBUG = "YOUR_CMS_APP_KEY_DEBUG"

    /*正式环境项目ID*/
    private const val CMS_WUTONG_ID_RELEASE = "YOUR_CMS_WUTONG_ID_RELEASE"
    /*测试环境项目ID*/
    private const val CMS_WUTONG_ID_DEBUG = "YOUR_CMS_WUTONG_ID_DEBUG"

    private const val CMS_DEBUG_URL = "http://cms-test.example:35529/sitcms"// 内网测试地址

    private const val CMS_RELEASE_URL = "https://cms.example:9527/cms/"// 外网地址

    /**
     * 初始化cms
     */
    fun init(application: Application) {
        // The format fills both %s placeholders with the same project id, so wtProject and project
        // are equal.
        val config = FocusInitConfig.Builder(application)
            .setSaServerUrl(String.format(CMS_RELEASE, CMS_WUTONG_ID_RELEASE, CMS_WUTONG_ID_RELEASE))
            .setIsaConfigBuilder { config: SAConfigOptions? ->
                // 15：启动、退出、点击、浏览页面全部自动采集
                config?.setAutoTrackEventType(15)?.enableLog(false)
                    ?.enableTrackAppCrash()
                // Each option is called with ?. because the builder callback receives a nullable
                // SAConfigOptions.
                config?.enableTrackPageLeave(true)
                config?.enableJavaScriptBridge(true)
                config?.enableTrackPush(true)
            }.setDebugMode(true)
            .setPopupListener(object : PopupListener {
                // Load success, load failure and close are handled as no-ops; only clicks have an
                // effect.
                override fun onPopupLoadSuccess(planId: String?) {

                }

                override fun onPopupLoadFailed(planId: String?, errCode: Int, errMsg: String?) {

                }

                override fun onPopupClose(planId: String?) {
                }

                override fun onPopupClick(planId: String?, actionModel: SensorsFocusActionModel?) {
                    // Only an OPEN_LINK action with a non-empty value opens the H5 page. The match
                    // is by reference (===) against that constant.
                    if (actionModel != null && SensorsFocusActionModel.OPEN_LINK === actionModel && !TextUtils.isEmpty(actionModel.value)) {
                        CommonUtil.CommonGoH5New("ybx-projects-h5", "from", "information", "url", actionModel.value ?: "");
                    }
                }
            })
            .setDebugUrl(CMS_RELEASE_URL)
            .build()
        // The super-property registration below runs after this call.
        CmsAPI.getInstance().init(application, config)

        //注册公共属性
        try {
            // Writing "\$AppKey" escapes $, so Kotlin stores the literal key "$AppKey" and does
            // not treat it as a template. A failure here is only printed, and init still
            // completes.
            val properties = JSONObject()
            /**可以根据需求添加更多的公共属性 */
            properties.put("\$AppKey", CMS_APP_KEY_RELEASE)
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
