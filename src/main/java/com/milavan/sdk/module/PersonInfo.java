package com.milavan.sdk.module;

/**
 * The courier figures shown in the delivery person centre.
 */
public class PersonInfo {

    private String deliverName;
    private String avatarUrl;
    private int dispatchCount;
    private int serviceUserCount;
    private int goodRemarkCount;
    private int badRemarkCount;

    public String getDeliverName() {
        return deliverName;
    }

    public void setDeliverName(String deliverName) {
        this.deliverName = deliverName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getDispatchCount() {
        return dispatchCount;
    }

    public void setDispatchCount(int dispatchCount) {
        this.dispatchCount = dispatchCount;
    }

    public int getServiceUserCount() {
        return serviceUserCount;
    }

    public void setServiceUserCount(int serviceUserCount) {
        this.serviceUserCount = serviceUserCount;
    }

    public int getGoodRemarkCount() {
        return goodRemarkCount;
    }

    public void setGoodRemarkCount(int goodRemarkCount) {
        this.goodRemarkCount = goodRemarkCount;
    }

    public int getBadRemarkCount() {
        return badRemarkCount;
    }

    public void setBadRemarkCount(int badRemarkCount) {
        this.badRemarkCount = badRemarkCount;
    }

}
