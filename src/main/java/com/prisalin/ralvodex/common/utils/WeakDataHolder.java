package com.prisalin.ralvodex.common.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 在页面间传递数据，只弱引用所存的对象
 */
public class WeakDataHolder {

    private static final WeakDataHolder instance = new WeakDataHolder();
    private final Map<String, WeakReference<Object>> map = new HashMap<>();

    public static WeakDataHolder getInstance() {
        return instance;
    }

    public void saveData(String id, Object object) {
        map.put(id, new WeakReference<>(object));
    }

    public Object getData(String id) {
        WeakReference<Object> reference = map.get(id);
        return reference == null ? null : reference.get();
    }

    public void deleteData(String id) {
        map.remove(id);
    }
}
