package com.prisalin.ralvodex.function.sign.bean;

public class BatchCopyBean {

    private String mailNo;

    private String mark;

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
