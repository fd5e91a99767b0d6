package com.prisalin.cms;

import android.text.TextUtils;
import android.util.Log;

import com.sensorsdata.sf.core.http.HttpRequestHelper;

import java.lang.reflect.Field;

/**
 * 把弹窗 SDK 请求助手中保存的服务地址替换为带 project 参数的加密上报地址
 */
public class CmsHookUtil {

    public static void hookHttpUrl(HttpRequestHelper helper, String url) {
        if (helper == null || TextUtils.isEmpty(url)) {
            return;
        }
        for (Field field : helper.getClass().getDeclaredFields()) {
            if (field.getType() == String.class && field.getName().toLowerCase().contains("url")
                    && !java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                try {
                    field.setAccessible(true);
                    field.set(helper, url);
                } catch (IllegalAccessException e) {
                    Log.e(CmsAPI.TAG, "hookHttpUrl failed", e);
                }
            }
        }
    }
}
