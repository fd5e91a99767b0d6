package com.prisalin.clddst.function.login.bean;

/**
 * 云递配登录用户信息，由 YDPSPManager 保存到用户 SharedPreferences
 */
public class YDPUserInfo {
    public String ydptoken;
    public String ydppublicKey;
    public String ydpopenid;
    public String phone;
    public String name;
    public String head;
    public int sex;
    public int province;
    public int city;
    public int country;
    public String address;
    public String deliveryId;
    public String deliveryManId;
    public String bindWx;
    public int workStatus;
    /*骑士团状态*/
    public String deliveryFlag;
    /*实名认证状态*/
    public String qualificationStatus;
    /*骑士团名称*/
    public String knightageName;
    public String amount;

    public String getYdptoken() {
        return ydptoken;
    }

    public String getYdppublicKey() {
        return ydppublicKey;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getDeliveryManId() {
        return deliveryManId;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public void setDeliveryFlag(String deliveryFlag) {
        this.deliveryFlag = deliveryFlag;
    }

    public void setQualificationStatus(String qualificationStatus) {
        this.qualificationStatus = qualificationStatus;
    }

    public void setKnightageName(String knightageName) {
        this.knightageName = knightageName;
    }

    @Override
    public String toString() {
        return "phone=" + phone + ", name=" + name + ", deliveryId=" + deliveryId + ", deliveryManId=" + deliveryManId;
    }
}
