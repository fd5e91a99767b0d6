package com.prisalin.h5zcache.util;

import com.prisalin.filemanager.file.UrlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 离线包地址解析
 */
public class StringUtils {

    /**
     * 取地址中文件名的后缀（含 "."），不含查询参数；没有后缀时返回空串
     */
    public static String getFileSuffix(String uri) {
        if (uri == null) {
            return "";
        }
        String path = uri;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * 从地址参数中取模块名（appname，没有时取 name）与版本（version），结果的 key 为 "appname" 和 "version"
     */
    public static Map<String, String> getNameAndVersion(String url) {
        Map<String, String> params = UrlUtil.getParamMap(url);
        Map<String, String> result = new HashMap<>();
        String appName = params.containsKey("appname") ? params.get("appname") : params.get("name");
        if (appName != null) {
            result.put("appname", appName);
        }
        if (params.get("version") != null) {
            result.put("version", params.get("version"));
        }
        return result;
    }
}
