package com.prisalin.sms_sdk.msg.util;

import android.text.TextUtils;

import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.db.UserInfo;

import java.util.regex.Pattern;

/**
 * 短信模块通用工具：当前用户、手机号/运单号校验、防重复点击等。
 * 运单号与手机号规则优先用服务端下发的正则（RhApplication.getExpressRegular 写入）。
 */
public class CommonUtil {

    private static final String DEFAULT_MOBILE_REGULAR = "^[1][3-9][0-9]{9}$";
    private static final String DEFAULT_EXPRESS_REGULAR = "^[0-9]{13}$|^[0-9]{15}$";

    private static String version;
    private static long lastClickTime;
    private static String lastClickEvent = CommonUtil.class.getSimpleName();

    public static void setVersion(String v) {
        version = v;
    }

    public static UserInfo getCurrentUser() {
        UserInfo user = new UserInfo();
        user.setEmpid(SPController.getInstance().getValue(SPController.PrefKeys.USER_EMPID, ""));
        user.setCompany(SPController.getInstance().getValue(SPController.PrefKeys.USER_COMPANY, ""));
        user.setMobile(SPController.getInstance().getValue(SPController.PrefKeys.USER_MOBILE, ""));
        user.setName(SPController.getInstance().getValue(SPController.PrefKeys.USER_NAME, ""));
        return user;
    }

    public static void saveCurrentUser(UserInfo user) {
        SPController.getInstance().setValue(SPController.PrefKeys.USER_EMPID, user.getEmpid());
        SPController.getInstance().setValue(SPController.PrefKeys.USER_COMPANY, user.getCompany());
        SPController.getInstance().setValue(SPController.PrefKeys.USER_MOBILE, user.getMobile());
        SPController.getInstance().setValue(SPController.PrefKeys.USER_NAME, user.getName());
    }

    public static boolean notNull(Object object) {
        return !("null".equals(object) || "".equals(object) || null == object
                || "(null)".equals(object) || " null".equals(object)
                || "null ".equals(object) || "<null>".equals(object));
    }

    private static String regular(String key, String def) {
        String regular = SPController.getInstance().getValue(key, "");
        return TextUtils.isEmpty(regular) ? def : regular;
    }

    /**
     * 是否为手机号（忽略 "-"）
     */
    public static boolean checkMsgMobile(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return Pattern.compile(regular(SPController.PrefKeys.MOBILE_REGULAR, DEFAULT_MOBILE_REGULAR))
                .matcher(phone.replace("-", "")).matches();
    }

    /**
     * 是否为可拨打号码：手机号；isCall 为 true 时另可为座机或 400/800 号码
     */
    public static boolean checkMobile(String phone, boolean isCall) {
        if (checkMsgMobile(phone)) {
            return true;
        }
        if (!isCall || TextUtils.isEmpty(phone)) {
            return false;
        }
        String p = phone.replace("-", "").replace(" ", "");
        return Pattern.matches("^0\\d{9,11}$", p) || Pattern.matches("^(400|800)\\d{7}$", p);
    }

    /**
     * 是否符合运单号规则
     */
    public static boolean checkIsOrder(String mailNo) {
        if (TextUtils.isEmpty(mailNo)) {
            return false;
        }
        return Pattern.compile(regular(SPController.PrefKeys.EXPRESS_REGULAR, DEFAULT_EXPRESS_REGULAR))
                .matcher(mailNo).matches();
    }

    /**
     * 是否为纯数字单号
     */
    public static boolean checkMailNo(String mailNo) {
        return !TextUtils.isEmpty(mailNo) && Pattern.matches("^[0-9]+$", mailNo);
    }

    /**
     * @return 同一 catgClick 两次点击间隔小于 time 毫秒时为 true
     */
    public static boolean isFastDoubleClick(int time, String catgClick) {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (lastClickEvent.equals(catgClick) && 0 < timeD && timeD < time) {
            return true;
        }
        lastClickEvent = catgClick;
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 整理电话号码：去空格、"-" 和符号，去掉 86/0086 等前缀；不是手机、座机或 400/800 号码时返回空串
     */
    public static String returnPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        String res = phone.replaceAll("[^0-9]", "");
        if (res.length() == 7 || res.length() == 8) {
            return res.startsWith("0") ? "" : res;
        }
        if (res.startsWith("86") && res.length() == 13) {
            return res.substring(2);
        }
        if (res.startsWith("0861") && res.length() == 14) {
            return res.substring(3);
        }
        if (res.startsWith("00861") && res.length() == 15) {
            return res.substring(4);
        }
        if (res.startsWith("1") && res.length() == 11) {
            return res;
        } else if (res.startsWith("01") && !res.startsWith("010") && res.length() == 12) {
            return res.substring(1);
        }
        if (Pattern.matches("^0(10|2[0-5789]|\\d{3})\\d{7,8}$", res) || Pattern.matches("((400|800)\\d{7})$|([0,1]\\d{10})$|^(0\\d{11})$", res)) {
            return res;
        }
        return "";
    }

    /**
     * 释放对象，当前无需额外处理
     */
    public static void release(Object obj) {
    }
}
