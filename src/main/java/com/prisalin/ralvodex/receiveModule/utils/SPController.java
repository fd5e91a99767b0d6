package com.prisalin.ralvodex.receiveModule.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 揽件模块自己的配置存储（与 common.db.SPController 分开的文件）
 */
public class SPController {
    private static final String FILE_NAME = "receive_module_config";
    private static SPController instance;
    private SharedPreferences sp;

    private SPController() {
    }

    public static synchronized SPController getInstance() {
        if (instance == null) {
            instance = new SPController();
        }
        return instance;
    }

    public void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences getSp() {
        if (sp == null) {
            init(UIUtils.getContext());
        }
        return sp;
    }

    public boolean setValue(String key, String value) {
        return getSp().edit().putString(key, value).commit();
    }

    public String getValue(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public boolean setBooleanValue(String key, boolean value) {
        return getSp().edit().putBoolean(key, value).commit();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }
}
