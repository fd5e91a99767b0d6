package com.prisalin.ralvodex.function.sign.popup;

/**
 * 类型信息
 */

public class StatItem {
    /**
     * num holds a decimal count as text, and "0" disables the button. mailnos is comma-joined and
     * may be empty.
     */
    public String type;
    public String num;
    public String mailnos;

    /**
     * 类型信息
     */
    public StatItem(String type, String num, String mailnos) {
        this.type = type;
        this.num = num;
        this.mailnos = mailnos;
    }

    public String getMailnos() {
        return mailnos;
    }

    public void setMailnos(String mailnos) {
        this.mailnos = mailnos;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

}
