package com.prisalin.ralvodex.function.mytools;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面之间传递大对象：按 key 暂存在内存中，避免放进 Intent
 */
public class BigDataIntent {
    private static BigDataIntent instance;
    private final Map<String, Object> mData = new HashMap<>();

    private BigDataIntent() {
    }

    public static synchronized BigDataIntent getInstance() {
        if (instance == null) {
            instance = new BigDataIntent();
        }
        return instance;
    }

    public void setData(String key, Object data) {
        mData.put(key, data);
    }

    public Object getData(String key) {
        return mData.get(key);
    }
}
