// Stand-in for the Alibaba face liveness SDK's string helper.
package com.alibaba.security.biometrics.face.auth.util;

public class StringUtil {

    public static boolean isNullorEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
