package com.prisalin.ralvodex.common.ui;

/**
 * 实名信息（EventBus 消息）：证件号、证件类型、姓名与录入方式（scan 扫描 / keyboard 手输）
 */
public class RealNameMessage {
    private String idCard;
    private String cardType;
    private String userName;
    private String inputType;

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }
}
