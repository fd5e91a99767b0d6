package com.prisalin.sms_sdk.msg.db;

/**
 * 短信模块当前用户
 */
public class UserInfo {

    private String empid;
    private String company;
    private String mobile;
    private String name;
    private String appid;
    private String accessKey;
    private String environment;

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }
}
