package com.prisalin.ralvodex.function.realname.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * 实名信息
 */
@DatabaseTable(tableName = "tmsRealNameSave")
public class RealNameSaveModel implements Serializable {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "loginAccount", index = true)
    private String loginAccount;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "sex")
    private String sex;

    @DatabaseField(columnName = "birthday")
    private String birthday;

    @DatabaseField(columnName = "idCard")
    private String idCard;

    @DatabaseField(columnName = "idCardType")
    private String idCardType;

    @DatabaseField(columnName = "encryptIdCard")
    private String encryptIdCard;

    @DatabaseField(columnName = "finallySixIdCard")
    private String finallySixIdCard; // 证件号后六位

    @DatabaseField(columnName = "cardAddress")
    private String cardAddress;

    @DatabaseField(columnName = "cardFrom")
    private String cardFrom;

    @DatabaseField(columnName = "isLoad")
    private String isLoad; // 上传状态

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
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

    public String getCardAddress() {
        return cardAddress;
    }

    public void setCardAddress(String cardAddress) {
        this.cardAddress = cardAddress;
    }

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
}
