/*
 * Holds the wallet page configuration: account-opening and signing flags, header image path and
 * opening text, plus three modules (business orders, fee commission, withdrawal bills) that each
 * carry mark text, mark type, a WeChat id and an Android jump target. Every field starts as an
 * empty string, so getters return non-null unless a setter was given null. isEquals compares all
 * sixteen fields so callers can tell whether two configurations differ in any value.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

/**
 * @description: 用户钱包设置数据
 */
public class UserWalletConfigData {

    //开通签约页文本信息
    private String openAndSignText = "";

    //头部背景图片路径
    private String bgImagePath = "";

    //开户状态标识
    private String openAccountStatus = "";

    //签约标识
    private String signStatus = "";

    //业务订单模块台标记文本
    private String orderMark = "";

    //业务订单模块标记类型
    private String orderMarkType = "";

    //业务订单模块微信id
    private String orderWechatId  = "";

    //业务订单模块Android跳转目标
    private String orderTargetAndroid = "";

    //挂靠费提成模块台标记文本
    private String walletMark = "";

    //挂靠费提成模块标记类型
    private String walletMarkType = "";

    //挂靠费提成模块微信id
    private String walletWechatId  = "";

    //挂靠费提成模块Android跳转目标
    private String walletTargetAndroid = "";

    //提款账单模块台标记文本
    private String billMark = "";

    //提款账单模块标记类型
    private String billMarkType = "";

    //提款账单模块微信id
    private String billWechatId  = "";

    //提款账单模块Android跳转目标
    private String billTargetAndroid = "";

    public String getOpenAndSignText() { return openAndSignText; }

    /**
     * signStatus and openAccountStatus are returned as raw strings; this class applies no constant
     * or mapping to their values.
     */
    public String getSignStatus() {
        return signStatus;
    }

    public String getBgImagePath() {
        return bgImagePath;
    }

    public String getOpenAccountStatus() {
        return openAccountStatus;
    }

    public String getBillMarkType() {
        return billMarkType;
    }

    public String getBillTargetAndroid() {
        return billTargetAndroid;
    }

    public String getBillWechatId() {
        return billWechatId;
    }

    public String getOrderMark() {
        return orderMark;
    }

    public String getOrderMarkType() {
        return orderMarkType;
    }

    public String getOrderTargetAndroid() {
        return orderTargetAndroid;
    }

    public String getOrderWechatId() {
        return orderWechatId;
    }

    public String getWalletMark() {
        return walletMark;
    }

    public String getWalletMarkType() {
        return walletMarkType;
    }

    public String getWalletTargetAndroid() {
        return walletTargetAndroid;
    }

    public String getWalletWechatId() {
        return walletWechatId;
    }

    /**
     * Setters store the value as given; keep values non-null, because isEquals calls equals on the
     * argument's fields and a null there throws NullPointerException.
     */
    public void setOpenAccountStatus(String openAccountStatus) {
        this.openAccountStatus = openAccountStatus;
    }

    public void setOpenAndSignText(String openAndSignText) {
        this.openAndSignText = openAndSignText;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public void setBgImagePath(String bgImagePath) {
        this.bgImagePath = bgImagePath;
    }

    public void setBillMarkType(String billMarkType) {
        this.billMarkType = billMarkType;
    }

    public void setBillTargetAndroid(String billTargetAndroid) {
        this.billTargetAndroid = billTargetAndroid;
    }

    public void setBillWechatId(String billWechatId) {
        this.billWechatId = billWechatId;
    }

    /**
     * Each module's four values are set separately; nothing here keeps them consistent with each
     * other.
     */
    public void setOrderMark(String orderMark) {
        this.orderMark = orderMark;
    }

    public void setOrderMarkType(String orderMarkType) {
        this.orderMarkType = orderMarkType;
    }

    public void setOrderTargetAndroid(String orderTargetAndroid) {
        this.orderTargetAndroid = orderTargetAndroid;
    }

    public void setOrderWechatId(String orderWechatId) {
        this.orderWechatId = orderWechatId;
    }

    public void setWalletMark(String walletMark) {
        this.walletMark = walletMark;
    }

    public void setWalletMarkType(String walletMarkType) {
        this.walletMarkType = walletMarkType;
    }

    public void setWalletTargetAndroid(String walletTargetAndroid) {
        this.walletTargetAndroid = walletTargetAndroid;
    }

    public void setWalletWechatId(String walletWechatId) {
        this.walletWechatId = walletWechatId;
    }

    public String getBillMark() {
        return billMark;
    }

    public void setBillMark(String billMark) {
        this.billMark = billMark;
    }

    /**
     * Field-by-field comparison that does not override Object.equals, so hashCode, HashMap and
     * List.contains ignore it. A null argument throws NullPointerException, while a null field on
     * this side only makes equals return false. Any field added to the class must also get a check
     * here, or differences in it go unnoticed.
     */
    public boolean isEquals(UserWalletConfigData userWalletConfigData){
        // Checks run over the flags first, then the bill, order and wallet modules, returning
        // false at the first mismatch; the order affects only how early it stops, not the result.
        if(!userWalletConfigData.openAndSignText.equals(this.openAndSignText)){
            return false;
        }
        if(!userWalletConfigData.bgImagePath.equals(this.bgImagePath)){
            return false;
        }
        if(!userWalletConfigData.openAccountStatus.equals(this.openAccountStatus)){
            return false;
        }
        if(!userWalletConfigData.signStatus.equals(this.signStatus)){
            return false;
        }
        // Each module block compares the same four values: mark text, mark type, Android target
        // and WeChat id.
        if(!userWalletConfigData.billMark.equals(this.billMark)){
            return false;
        }
        if(!userWalletConfigData.billMarkType.equals(this.billMarkType)){
            return false;
        }
        if(!userWalletConfigData.billTargetAndroid.equals(this.billTargetAndroid)){
            return false;
        }
        if(!userWalletConfigData.billWechatId.equals(this.billWechatId)){
            return false;
        }
        if(!userWalletConfigData.orderMark.equals(this.orderMark)){
            return false;
        }
        if(!userWalletConfigData.orderMarkType.equals(this.orderMarkType)){
            return false;
        }
        if(!userWalletConfigData.orderTargetAndroid.equals(this.orderTargetAndroid)){
            return false;
        }
        if(!userWalletConfigData.orderWechatId.equals(this.orderWechatId)){
            return false;
        }
        if(!userWalletConfigData.walletMark.equals(this.walletMark)){
            return false;
        }
        if(!userWalletConfigData.walletMarkType.equals(this.walletMarkType)){
            return false;
        }
        if(!userWalletConfigData.walletTargetAndroid.equals(this.walletTargetAndroid)){
            return false;
        }
        if(!userWalletConfigData.walletWechatId.equals(this.walletWechatId)){
            return false;
        }
        // Reached only when all sixteen strings are equal, compared case-sensitively by
        // String.equals.
        return true;
    }
}
