package com.milavan.sdk.user.entity;

import java.util.Date;

/**
 * One entry of the courier wallet statement.
 */
public class AccountStatement {

    private String type;
    private String orderId;
    private String mailNo;
    private String senderName;
    private String description;
    private Date occurTime;
    private double cash;
    private String basicIncome;
    private double ggCoin;
    private OrderReward orderReward;

    public String getType() {
        return type;
    }

    public void setType(String type) {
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

    public Date getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Date occurTime) {
        this.occurTime = occurTime;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public String getBasicIncome() {
        return basicIncome;
    }

    public void setBasicIncome(String basicIncome) {
        this.basicIncome = basicIncome;
    }

    public double getGgCoin() {
        return ggCoin;
    }

    public void setGgCoin(double ggCoin) {
        this.ggCoin = ggCoin;
    }

    public OrderReward getOrderReward() {
        return orderReward;
    }

    public void setOrderReward(OrderReward orderReward) {
        this.orderReward = orderReward;
    }

}
