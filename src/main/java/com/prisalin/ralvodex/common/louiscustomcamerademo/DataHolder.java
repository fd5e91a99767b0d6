package com.prisalin.ralvodex.common.louiscustomcamerademo;

import java.util.HashMap;
import java.util.Map;

/**
 * 在页面间传递数据（数据太大不便放进 Intent 时使用）
 */
public class DataHolder {

    private static final DataHolder instance = new DataHolder();
    private final Map<String, Object> data = new HashMap<>();

    public static DataHolder getInstance() {
        return instance;
    }

    public void setData(String key, Object value) {
        data.put(key, value);
    }

    public Object getData(String key) {
        return data.get(key);
    }
}
