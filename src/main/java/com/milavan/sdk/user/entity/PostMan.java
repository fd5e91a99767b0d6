package com.milavan.sdk.user.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The courier profile shown in the person centre: pickup figures, rating, deposit and account state.
 */
public class PostMan {

    @JSONField(name = "user_id")
    private String userId;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "avatar_url")
    private String avatarUrl;
    @JSONField(name = "times_of_take_package")
    private int timesOfTakePackage;
    @JSONField(name = "rate_of_take_package_per_weak")
    private double rateOfTakePackagePerWeak;
    @JSONField(name = "rate_of_good_remarks")
    private String rateOfGoodRemarks;
    @JSONField(name = "total_deposit")
    private String totalDeposit;
    @JSONField(name = "status_desc")
    private int statusDesc;
    @JSONField(name = "frezee_date")
    private String frezeeDate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getTimesOfTakePackage() {
        return timesOfTakePackage;
    }

    public void setTimesOfTakePackage(int timesOfTakePackage) {
        this.timesOfTakePackage = timesOfTakePackage;
    }

    public double getRateOfTakePackagePerWeak() {
        return rateOfTakePackagePerWeak;
    }

    public void setRateOfTakePackagePerWeak(double rateOfTakePackagePerWeak) {
        this.rateOfTakePackagePerWeak = rateOfTakePackagePerWeak;
    }

    public String getRateOfGoodRemarks() {
        return rateOfGoodRemarks;
    }

    public void setRateOfGoodRemarks(String rateOfGoodRemarks) {
        this.rateOfGoodRemarks = rateOfGoodRemarks;
    }

    public String getTotalDeposit() {
        return totalDeposit;
    }

    public void setTotalDeposit(String totalDeposit) {
        this.totalDeposit = totalDeposit;
    }

    public int getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(int statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getFrezeeDate() {
        return frezeeDate;
    }

    public void setFrezeeDate(String frezeeDate) {
        this.frezeeDate = frezeeDate;
    }

}
