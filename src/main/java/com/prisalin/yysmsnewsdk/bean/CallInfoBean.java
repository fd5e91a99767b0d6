package com.prisalin.yysmsnewsdk.bean;

public class CallInfoBean {

    private String callUcid;
    private String channelId;
    private int handfreeFlag;
    private String ip;
    private String mailNo;
    private String pwd;
    private String receiveMobile;
    private String requestId;
    private String rtcId;
    private String token;
    private String user;
    private String userId;
    private String xcnToken;
    private String xmail;

    public String getCallUcid() {
        return callUcid;
    }

    public void setCallUcid(String callUcid) {
        this.callUcid = callUcid;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getHandfreeFlag() {
        return handfreeFlag;
    }

    public void setHandfreeFlag(int handfreeFlag) {
        this.handfreeFlag = handfreeFlag;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRtcId() {
        return rtcId;
    }

    public void setRtcId(String rtcId) {
        this.rtcId = rtcId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getXcnToken() {
        return xcnToken;
    }

    public void setXcnToken(String xcnToken) {
        this.xcnToken = xcnToken;
    }

    public String getXmail() {
        return xmail;
    }

    public void setXmail(String xmail) {
        this.xmail = xmail;
    }
}
