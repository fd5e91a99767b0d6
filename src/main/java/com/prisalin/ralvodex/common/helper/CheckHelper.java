package com.prisalin.ralvodex.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.util.SoundPlayer;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.VibratorUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 输入校验：运单号、手机号、身份证号、银行卡号、密码等
 */
public class CheckHelper {

    /** 默认运单号规则：13 位或 15 位数字 */
    private static final String DEFAULT_BARCODE_RULE = "^\\d{13}$|^\\d{15}$";
    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 运单号校验：13 位或 15 位数字（barcode_rules 存的是同行面单前缀“前缀#状态|…”，由各扫描页另行校验）
     */
    public static boolean checkBarCode(String barcode) {
        if (TextUtils.isEmpty(barcode)) {
            return false;
        }
        return Pattern.compile(DEFAULT_BARCODE_RULE).matcher(barcode.trim()).matches();
    }

    /**
     * 是否为快运单号（13 位、以 56 开头），快运单号不在本流程处理
     */
    public static boolean checkIsExpOrder(String barcode) {
        if (TextUtils.isEmpty(barcode)) {
            return false;
        }
        String code = barcode.trim();
        return code.length() == 13 && isNumber(code) && code.startsWith("56");
    }

    /**
     * 代收点条码：字母或数字
     */
    public static boolean checkCollectBarCode(String barcode) {
        return !TextUtils.isEmpty(barcode) && isNumAndLetter(barcode.trim());
    }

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
     * 可拨打的号码：手机号、座机号或 400/800 号码
     */
    public static boolean checkDoubleMobile(String phone) {
        return checkMobile(phone, true);
    }

    /**
     * 是否为拦截件
     */
    public static boolean checkIsIntercept(String mailNo) {
        return !TextUtils.isEmpty(mailNo) && new InterceptInfoDao().findInterceptInfoByMailnoNew(mailNo.trim());
    }

    public static void checkIntercept(String mailNo, Context context) {
        checkIntercept(mailNo, context, true);
    }

    /**
     * 拦截件提醒：是拦截件时播放拦截提示音并震动
     *
     * @param showTip 是否同时弹出提示
     */
    public static void checkIntercept(String mailNo, Context context, boolean showTip) {
        if (!checkIsIntercept(mailNo)) {
            return;
        }
        SoundPlayer.initInstance();
        SoundPlayer.setPlayCompletedListener();
        SoundPlayer.initMediaPlayer(R.raw.lanjiejian);
        SoundPlayer.startPlay();
        VibratorUtil.vibrate(context, 500);
        if (showTip) {
            UIUtils.showToastSafe(mailNo + " 为拦截件");
        }
    }

    /**
     * 密码：6 到 20 位字母或数字
     */
    public static boolean checkPassword(String password) {
        return !TextUtils.isEmpty(password) && Pattern.matches("^[A-Za-z0-9]{6,20}$", password);
    }

    /**
     * 验证码：4 到 6 位数字
     */
    public static boolean isCode(String code) {
        return !TextUtils.isEmpty(code) && Pattern.matches("^\\d{4,6}$", code.trim());
    }

    /**
     * 银行卡号：16 到 19 位数字并通过 Luhn 校验
     */
    public static boolean checkBankCardNo(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            return false;
        }
        String no = cardNo.replace(" ", "");
        if (!Pattern.matches("^\\d{16,19}$", no)) {
            return false;
        }
        int sum = 0;
        boolean doubleDigit = false;
        for (int i = no.length() - 1; i >= 0; i--) {
            int n = no.charAt(i) - '0';
            if (doubleDigit) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            doubleDigit = !doubleDigit;
        }
        return sum % 10 == 0;
    }

    public static boolean checkEmail(String email) {
        return !TextUtils.isEmpty(email)
                && Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", email.trim());
    }

    /**
     * 校验 18 位身份证号
     *
     * @return 通过返回空串，否则返回错误提示
     */
    public static String isIDCardValidate(String idCard) {
        if (idCard == null || idCard.trim().length() != 18) {
            return "身份证号码长度应为18位";
        }
        String id = idCard.trim().toUpperCase(Locale.getDefault());
        String body = id.substring(0, 17);
        if (!isNumber(body)) {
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

    /**
     * 校验身份证号，另支持港澳台居民证件（港澳居民来往内地通行证、台湾居民来往大陆通行证）
     *
     * @return 通过返回空串，否则返回错误提示
     */
    public static String isGATIDCardValidate(String idCard) {
        if (idCard == null) {
            return "证件号码不能为空";
        }
        String id = idCard.trim().toUpperCase(Locale.getDefault());
        if (Pattern.matches("^[HM]\\d{8}(\\d{2})?$", id) || Pattern.matches("^\\d{8}(\\d{2})?$", id)) {
            return "";
        }
        return isIDCardValidate(id);
    }

    /**
     * 是否全为数字
     */
    public static boolean isNumber(String str) {
        return !TextUtils.isEmpty(str) && Pattern.matches("^\\d+$", str);
    }

    public static boolean isNumeric(String str) {
        return isNumber(str);
    }

    /**
     * 是否全为字母
     */
    public static boolean isLetter(String str) {
        return !TextUtils.isEmpty(str) && Pattern.matches("^[A-Za-z]+$", str);
    }

    /**
     * 是否只含字母和数字
     */
    public static boolean isNumAndLetter(String str) {
        return !TextUtils.isEmpty(str) && Pattern.matches("^[A-Za-z0-9]+$", str);
    }

    /**
     * 是否由数字和字母组成（两者都有）
     */
    public static boolean isNumericLetter(String str) {
        return isNumAndLetter(str) && !isNumber(str) && !isLetter(str);
    }

    /**
     * 是否含有汉字
     */
    public static boolean isChineseChar(String str) {
        return !TextUtils.isEmpty(str) && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str).find();
    }

    /**
     * 单个字符是否为汉字
     */
    public static boolean isChineseChar(char c) {
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    /**
     * 是否为整数或小数
     */
    public static boolean isDoubleOrFloatOrInt(String str) {
        return !TextUtils.isEmpty(str) && Pattern.matches("^[-+]?\\d+(\\.\\d+)?$", str.trim());
    }
}
