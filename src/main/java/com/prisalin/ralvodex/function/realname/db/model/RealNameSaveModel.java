package com.prisalin.ralvodex.function.realname.db.model;

public class RealNameSaveModel {

    private String cardFrom;

    private String isLoad;

    private String idCard;

    private String name;

    private String birthday;

    private String cardAddress;

    private String encryptIdCard;

    private String finallySixIdCard;

    private String idCardType;

    private String loginAccount;

    private String sex;

    public String getCardFrom() {
        return cardFrom;
    }

    public void setCardFrom(String cardFrom) {
        this.cardFrom = cardFrom;
    }

    public String getIsLoad() {
        return isLoad;
    }

    public void setIsLoad(String isLoad) {
        this.isLoad = isLoad;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCardAddress() {
        return cardAddress;
    }

    public void setCardAddress(String cardAddress) {
        this.cardAddress = cardAddress;
    }

    public String getEncryptIdCard() {
        return encryptIdCard;
    }

    public void setEncryptIdCard(String encryptIdCard) {
        this.encryptIdCard = encryptIdCard;
    }

    public String getFinallySixIdCard() {
        return finallySixIdCard;
    }

    public void setFinallySixIdCard(String finallySixIdCard) {
        this.finallySixIdCard = finallySixIdCard;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
