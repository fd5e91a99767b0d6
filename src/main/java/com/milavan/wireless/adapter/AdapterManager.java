package com.milavan.wireless.adapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 适配器注册表：应用按接口注册实现，各组件按接口查找
 */
public class AdapterManager {

    private static final AdapterManager INSTANCE = new AdapterManager();

    private final Map<Class<?>, Object> adapters = new HashMap<>();

    public static AdapterManager getInstance() {
        return INSTANCE;
    }

    private AdapterManager() {
    }

    public synchronized <T> void registerAdapter(Class<T> type, T adapter) {
        adapters.put(type, adapter);
    }

    /**
     * 未注册时为 null
     */
    public synchronized <T> T findAdapter(Class<T> type) {
        return type.cast(adapters.get(type));
    }
}
