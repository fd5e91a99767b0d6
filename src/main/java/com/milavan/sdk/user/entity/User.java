package com.milavan.sdk.user.entity;

/**
 * A logged-in courier account: the courier data and the state of the account.
 */
public class User extends UserInfo {

    private String alipayId;
    private String alipayAccount;
    private boolean mainAccountFlag;
    private boolean deviceFrozen;
    private int resignStatus;
    private long resignTime;

    public String getAlipayId() {
        return alipayId;
    }

    public void setAlipayId(String alipayId) {
        this.alipayId = alipayId;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public boolean isMainAccountFlag() {
        return mainAccountFlag;
    }

    public void setMainAccountFlag(boolean mainAccountFlag) {
        this.mainAccountFlag = mainAccountFlag;
    }

    public boolean isDeviceFrozen() {
        return deviceFrozen;
    }

    public void setDeviceFrozen(boolean deviceFrozen) {
        this.deviceFrozen = deviceFrozen;
    }

    public int getResignStatus() {
        return resignStatus;
    }

    public void setResignStatus(int resignStatus) {
        this.resignStatus = resignStatus;
    }

    public long getResignTime() {
        return resignTime;
    }

    public void setResignTime(long resignTime) {
        this.resignTime = resignTime;
    }

    public boolean isAlipayBound() {
        return alipayId != null && alipayId.length() > 0;
    }

    /**
     * Takes over every field of the given user.
     */
    public void setUser(User user) {
        setUserId(user.getUserId());
        setOpenID(user.getOpenID());
        setCpCode(user.getCpCode());
        setName(user.getName());
        setPhone(user.getPhone());
        setAvatarUrl(user.getAvatarUrl());
        setDuty(user.getDuty());
        setCity(user.getCity());
        setCompany(user.getCompany());
        setCompanyType(user.getCompanyType());
        setWorkStation(user.getWorkStation());
        setEmployeeNo(user.getEmployeeNo());
        setOrgCode(user.getOrgCode());
        setChannel(user.getChannel());
        setAlipayAcount(user.getAlipayAcount());
        setIdentityCard(user.getIdentityCard());
        this.alipayId = user.alipayId;
        this.alipayAccount = user.alipayAccount;
        this.mainAccountFlag = user.mainAccountFlag;
        this.deviceFrozen = user.deviceFrozen;
        this.resignStatus = user.resignStatus;
        this.resignTime = user.resignTime;
    }

}
