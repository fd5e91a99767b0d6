package com.prisalin.hybrid.utils;

import android.text.TextUtils;

import com.prisalin.hybrid.HybridConstants;

/**
 * 离线包地址规则
 */
public class StringUtils {

    /**
     * 解析路由配置中的 js，如 "moduleName/index.html"，返回 [模块名, 模块内文件]；线上地址或格式不符时返回 null
     */
    public static String[] matchLocalByAction(String js) {
        if (TextUtils.isEmpty(js) || js.startsWith(HybridConstants.CHAR_HTTP)) {
            return null;
        }
        String path = js.startsWith(HybridConstants.CHAR_XG) ? js.substring(1) : js;
        int index = path.indexOf(HybridConstants.CHAR_XG);
        if (index <= 0 || index == path.length() - 1) {
            return null;
        }
        return new String[]{path.substring(0, index), path.substring(index + 1)};
    }

    /**
     * 解析 "http(s)://host/online/action/..." 形式的 H5 地址，返回 [action, action 之后的路径]；不符合时返回 null
     */
    public static String[] matchLocalResRules(String h5Url) {
        if (TextUtils.isEmpty(h5Url)) {
            return null;
        }
        int index = h5Url.indexOf(HybridConstants.CHAR_ONLINE);
        if (index < 0) {
            return null;
        }
        String rest = h5Url.substring(index + HybridConstants.CHAR_ONLINE.length());
        int end = -1;
        for (int i = 0; i < rest.length() && end < 0; i++) {
            char c = rest.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                end = i;
            }
        }
        String action = end < 0 ? rest : rest.substring(0, end);
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        return new String[]{action, end < 0 ? "" : rest.substring(end + 1)};
    }
}
