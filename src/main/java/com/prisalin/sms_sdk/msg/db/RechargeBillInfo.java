package com.prisalin.sms_sdk.msg.db;

/**
 * 充值订单信息，支付前以 JSON 暂存，支付结果页读取。
 */
public class RechargeBillInfo {

    private String billNo;//订单号
    private String totalPay;//金额
    private String totalDetail;//充值内容
    private int rechargeType;//充值类型

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }

    public String getTotalDetail() {
        return totalDetail;
    }

    public void setTotalDetail(String totalDetail) {
        this.totalDetail = totalDetail;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }
}
