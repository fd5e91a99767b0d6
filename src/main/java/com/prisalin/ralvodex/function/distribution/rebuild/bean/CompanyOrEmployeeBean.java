package com.prisalin.ralvodex.function.distribution.rebuild.bean;

public class CompanyOrEmployeeBean {

    private String userID;

    private String name;

    private String siteId;

    private int type;

    public CompanyOrEmployeeBean(String userID, String name, String siteId, int type) {
        this.userID = userID;
        this.name = name;
        this.siteId = siteId;
        this.type = type;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
