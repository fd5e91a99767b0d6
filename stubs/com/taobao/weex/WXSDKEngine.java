// Stand-in for the Weex SDK's engine entry. The Weex JS engine and renderer are not rebuilt: it
// keeps the options and the names of the registered modules and components, and runs no page.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, String> CUSTOM_OPTIONS = new HashMap<>();
    private static final Map<String, Class<?>> MODULES = new HashMap<>();
    private static final Map<String, Class<?>> COMPONENTS = new HashMap<>();
    private static Application application;
    private static InitConfig config;

    public static void initialize(Application app, InitConfig initConfig) {
        application = app;
        config = initConfig;
    }

    public static void addCustomOptions(String key, String value) {
        CUSTOM_OPTIONS.put(key, value);
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        if (moduleName == null || moduleClass == null) {
            return false;
        }
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<?> componentClass) {
        if (type == null || componentClass == null) {
            return false;
        }
        COMPONENTS.put(type, componentClass);
        return true;
    }
}
