package com.prisalin.ralvodex.common.db;

/**
 * 与 SharedPrefs 为同一个偏好设置类，供以此名引用的调用方使用
 */
public class PreferenceHelper extends SharedPrefs {

    public static class Keys {
        public static final String INTERCEPT_FLAG = PrefKeys.interceptFlag;// 拦件标志
        public static final String INTERCEPT_LAST_TIME = PrefKeys.interceptLasttime;// 拦件上次更新的时间
        public static final String IS_TAKING_PHOTO = "is_taking_photo";// 正在拍照
    }
}
