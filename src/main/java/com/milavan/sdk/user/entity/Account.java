package com.milavan.sdk.user.entity;

import com.milavan.sdk.user.profile.statement.StatementResultList;

/**
 * The courier wallet: balances, incomes and fees of the day, whether money can be taken out, and the statement.
 */
public class Account {

    private String totalDeposit;
    private String dayIncome;
    private double deliveryFee;
    private double serviceFee;
    private double freezeIncome;
    private double totalGgCoin;
    private double depositGgCoin;
    private double freezeGgCoin;
    private boolean canWithdraw;
    private String withdrawDateTip;
    private String dailyWithdrawLimitTip;
    private StatementResultList statementList;

    public String getTotalDeposit() {
        return totalDeposit;
    }

    public void setTotalDeposit(String totalDeposit) {
        this.totalDeposit = totalDeposit;
    }

    public String getDayIncome() {
        return dayIncome;
    }

    public void setDayIncome(String dayIncome) {
        this.dayIncome = dayIncome;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public double getFreezeIncome() {
        return freezeIncome;
    }

    public void setFreezeIncome(double freezeIncome) {
        this.freezeIncome = freezeIncome;
    }

    public double getTotalGgCoin() {
        return totalGgCoin;
    }

    public void setTotalGgCoin(double totalGgCoin) {
        this.totalGgCoin = totalGgCoin;
    }

    public double getDepositGgCoin() {
        return depositGgCoin;
    }

    public void setDepositGgCoin(double depositGgCoin) {
        this.depositGgCoin = depositGgCoin;
    }

    public double getFreezeGgCoin() {
        return freezeGgCoin;
    }

    public void setFreezeGgCoin(double freezeGgCoin) {
        this.freezeGgCoin = freezeGgCoin;
    }

    public boolean isCanWithdraw() {
        return canWithdraw;
    }

    public void setCanWithdraw(boolean canWithdraw) {
        this.canWithdraw = canWithdraw;
    }

    public String getWithdrawDateTip() {
        return withdrawDateTip;
    }

    public void setWithdrawDateTip(String withdrawDateTip) {
        this.withdrawDateTip = withdrawDateTip;
    }

    public String getDailyWithdrawLimitTip() {
        return dailyWithdrawLimitTip;
    }

    public void setDailyWithdrawLimitTip(String dailyWithdrawLimitTip) {
        this.dailyWithdrawLimitTip = dailyWithdrawLimitTip;
    }

    public StatementResultList getStatementList() {
        return statementList;
    }

    public void setStatementList(StatementResultList statementList) {
        this.statementList = statementList;
    }

}
