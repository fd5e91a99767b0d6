package com.prisalin.clddst.basecommon.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 输入校验工具：手机号、身份证号
 */
public class YDPCheckUtils {
    private static final Pattern MOBILE_STRICT = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * @param isStrict true 时按号段校验（13-19 开头），否则只校验 1 开头的 11 位数字
     */
    public static boolean checkMobile(String mobile, boolean isStrict) {
        if (mobile == null) {
            return false;
        }
        return (isStrict ? MOBILE_STRICT : MOBILE).matcher(mobile.trim()).matches();
    }

    /**
     * 校验 18 位身份证号
     *
     * @return 通过返回空串，否则返回错误提示
     */
    public static String checkIDCardValid(String idCard) {
        if (idCard == null || idCard.trim().length() != 18) {
            return "身份证号码长度应为18位";
        }
        String id = idCard.trim().toUpperCase(Locale.getDefault());
        String body = id.substring(0, 17);
        if (!body.matches("\\d{17}")) {
            return "身份证号码前17位应为数字";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        format.setLenient(false);
        try {
            Date birthday = format.parse(id.substring(6, 14));
            if (birthday.after(new Date())) {
                return "身份证号码出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证号码出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * ID_WEIGHT[i];
        }
        if (ID_CHECK_CODE[sum % 11] != id.charAt(17)) {
            return "身份证号码无效";
        }
        return "";
    }
}
