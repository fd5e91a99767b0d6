package com.milavan.sdk.user.entity;

/**
 * One entry of the courier wallet statement.
 */
public class AccountStatement {

    private int type;
    private String orderId;
    private String mailNo;
    private String senderName;
    private String description;
    private String occurTime;
    private String cash;
    private String basicIncome;
    private String ggCoin;
    private OrderReward orderReward;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getBasicIncome() {
        return basicIncome;
    }

    public void setBasicIncome(String basicIncome) {
        this.basicIncome = basicIncome;
    }

    public String getGgCoin() {
        return ggCoin;
    }

    public void setGgCoin(String ggCoin) {
        this.ggCoin = ggCoin;
    }

    public OrderReward getOrderReward() {
        return orderReward;
    }

    public void setOrderReward(OrderReward orderReward) {
        this.orderReward = orderReward;
    }

}
