package com.prisalin.ydx5webview.jsbridge;

import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * H5 模块注册表：模块名 -> 模块类，同名后注册的覆盖先注册的
 */
public class YdH5ModuleManager {
    private static volatile YdH5ModuleManager instance;
    private final Map<String, Class<? extends BaseH5Module>> modules = new ConcurrentHashMap<>();

    private YdH5ModuleManager() {
    }

    public static YdH5ModuleManager getInstance() {
        if (instance == null) {
            synchronized (YdH5ModuleManager.class) {
                if (instance == null) {
                    instance = new YdH5ModuleManager();
                }
            }
        }
        return instance;
    }

    public void registerModule(Class<? extends BaseH5Module> moduleClass, String name) {
        if (moduleClass == null || name == null || name.isEmpty()) {
            throw new IllegalArgumentException("moduleClass和name不能为空");
        }
        modules.put(name, moduleClass);
    }

    public Class<? extends BaseH5Module> getModuleClass(String name) {
        return name == null ? null : modules.get(name);
    }
}
