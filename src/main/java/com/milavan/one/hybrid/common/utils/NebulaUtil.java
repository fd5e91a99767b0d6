package com.milavan.one.hybrid.common.utils;

import android.content.Context;

import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.view.CourierH5View;
import com.milavan.one.hybrid.h5.plugin.H5JsApiPlugin;
import com.milavan.one.hybrid.h5.windvane.WVNavhelper;

import java.util.ArrayList;
import java.util.List;

/**
 * H5 容器（Nebula）的接入：插件与功能模块的注册、标题栏设置、打开页面
 */
public class NebulaUtil {

    private static Context appContext;

    private static final List<H5SimplePlugin> PLUGINS = new ArrayList<>();

    private static H5JsApiPlugin jsApiPlugin;

    /** 插件注册前到来的模块动作：{模块名, 动作, 模块} */
    private static final List<Object[]> PENDING_ACTIONS = new ArrayList<>();

    public static void initNebula(Context context) {
        appContext = context.getApplicationContext();
    }

    public static H5Service getH5Service() {
        return (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
    }

    /**
     * 注册插件；H5JsApiPlugin 接收此前和之后注册的功能模块的动作
     */
    public static synchronized void registerPlugin(H5SimplePlugin plugin) {
        PLUGINS.add(plugin);
        if (plugin instanceof H5JsApiPlugin) {
            jsApiPlugin = (H5JsApiPlugin) plugin;
            for (Object[] pending : PENDING_ACTIONS) {
                jsApiPlugin.addActionHandler((String) pending[0], (String) pending[1], (BaseCNCHybridModule) pending[2]);
            }
            PENDING_ACTIONS.clear();
        }
    }

    public static synchronized List<H5SimplePlugin> getPlugins() {
        return new ArrayList<>(PLUGINS);
    }

    /**
     * 把模块的各 H5 动作（"模块名.动作"）交给 H5JsApiPlugin；插件未注册时先留下，注册时交出
     */
    public static synchronized <T extends BaseCNCHybridModule> void registerPlugAction(String moduleName, Class<T> moduleClz)
            throws Exception {
        T module = moduleClz.newInstance();
        List<String> actions = module.geH5PluginActions();
        if (actions != null) {
            for (String action : actions) {
                if (jsApiPlugin == null) {
                    PENDING_ACTIONS.add(new Object[]{moduleName, action, module});
                } else {
                    jsApiPlugin.addActionHandler(moduleName, action, module);
                }
            }
        }
    }

    /**
     * 下一个页面的标题栏设置（__webview_options__）
     */
    public static void showTitleBar(String webviewOptions) {
        H5Service service = getH5Service();
        if (service != null) {
            service.getProviderManager().setProvider(H5ViewProvider.class.getName(), new CourierH5View(webviewOptions));
        }
    }

    /**
     * 打开 H5 页面；context 为 null 时用应用的 Context
     */
    public static void startPage(Context context, String url) {
        Context ctx = context != null ? context : appContext;
        if (ctx == null) {
            return;
        }
        WVNavhelper.gotoWVWebView(ctx, url, null);
    }
}
