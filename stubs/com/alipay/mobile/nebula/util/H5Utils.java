// Stand-in for the mPaaS Nebula helpers. The mPaaS service registry is not present, so no service
// is found (null).
package com.alipay.mobile.nebula.util;

import com.alibaba.fastjson.JSONObject;

public class H5Utils {

    public static Object findServiceByInterface(String interfaceName) {
        return null;
    }

    public static String getString(JSONObject param, String key) {
        if (param == null || key == null) {
            return "";
        }
        Object value = param.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
