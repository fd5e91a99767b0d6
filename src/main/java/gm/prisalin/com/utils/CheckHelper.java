package gm.prisalin.com.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 号码校验
 */
public class CheckHelper {

    /**
     * 手机号校验
     *
     * @param isCall true 时座机号、400/800 号码也算有效
     */
    public static boolean checkMobile(String phone, boolean isCall) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String p = phone.replace("-", "").replace(" ", "");
        if (Pattern.matches("^1[3-9]\\d{9}$", p)) {
            return true;
        }
        return isCall && (Pattern.matches("^0\\d{9,11}$", p) || Pattern.matches("^(400|800)\\d{7}$", p));
    }

    /**
     * 是否全为数字
     */
    public static boolean isNumber(String str) {
        return !TextUtils.isEmpty(str) && Pattern.matches("^\\d+$", str);
    }
}
