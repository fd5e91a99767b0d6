/*
 * Maps each SMS template kind to a code string and a display description, and converts between
 * them by scanning values() in declaration order. Lookups that find nothing fall back to Send or
 * to an empty string.
 */
package com.prisalin.ralvodex.common.app.enumeration;

import com.prisalin.ralvodex.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * 短信模板的类型枚举类
 *
 */
public enum SmsType {
    Send("delivery", "派件预告"), Pick("pick", "取件通知"), ProblemShipment("problem", "问题件提醒");

    private String mCode = "";
    private String mDes = "";

    SmsType(String code, String des) {
        this.mCode = code;
        this.mDes = des;
    }

    public String getCode() {
        return this.mCode;
    }

    public String getDes() {
        return this.mDes;
    }

    /**
     * 通过描述获取枚举
     *
     * @param des 描述
     * @return 枚举
     */
    public static SmsType getType(String des) {
        for (SmsType type : SmsType.values()) {
            // Only the enum's own description is trimmed, not the argument, so a padded des such
            // as " 取件通知" never matches and yields Send.
            if (StringUtils.equals(type.getDes().toString().trim(), des)) {
                return type;
            }
        }

        // An unmatched description gives Send rather than null, so callers cannot tell a miss from
        // a real match on Send.
        return SmsType.Send;
    }

    public static String getDes(String code) {
        for (SmsType type : SmsType.values()) {
            if (StringUtils.equals(type.getCode(), code)) {
                return type.getDes();
            }
        }

        // An unknown code gives an empty description, not null.
        return "";
    }

    public static String getCode(String des) {
        for (SmsType type : SmsType.values()) {
            if (StringUtils.equals(type.getDes(), des)) {
                return type.getCode();
            }
        }

        return "";
    }

    /**
     * The list follows declaration order (Send, Pick, ProblemShipment), so its indexes line up
     * with those of getCodeList.
     */
    public static ArrayList<String> getDesList() {
        ArrayList<String> des = new ArrayList<>();
        for (SmsType type : SmsType.values()) {
            des.add(type.getDes());
        }

        return des;
    }
    public static ArrayList<String> getCodeList() {
        ArrayList<String> codes = new ArrayList<>();
        for (SmsType type : SmsType.values()) {
            codes.add(type.getCode());
        }

        return codes;
    }
}
