package com.prisalin.sms_sdk.msg.net;

public class PreRechargeReq {

    private String callCount;
    private String gradeExpireTime;
    private String smsCount;
    private String userGrade;

    public String getCallCount() {
        return callCount;
    }

    public void setCallCount(String callCount) {
        this.callCount = callCount;
    }

    public String getGradeExpireTime() {
        return gradeExpireTime;
    }

    public void setGradeExpireTime(String gradeExpireTime) {
        this.gradeExpireTime = gradeExpireTime;
    }

    public String getSmsCount() {
        return smsCount;
    }

    public void setSmsCount(String smsCount) {
        this.smsCount = smsCount;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(String userGrade) {
        this.userGrade = userGrade;
    }
}
