package com.prisalin.ralvodex.function.sign.map_manager;

public class SportageTypeInfo {

    private String type;

    private String num;

    private String mailnos;

    public SportageTypeInfo(String type, String num, String mailnos) {
        this.type = type;
        this.num = num;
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

    public String getMailnos() {
        return mailnos;
    }

    public void setMailnos(String mailnos) {
        this.mailnos = mailnos;
    }
}
