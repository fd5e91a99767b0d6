/*
 * Plain holder for one waybill row: number, type, amount and date, all kept as strings exactly as
 * set.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

/**
 * @description: 用户运单数据
 */
public class UserWaybillData {
    /**
     * 单号
     */
    private String waybillNumber;

    /**
     * 运单类型
     */
    private String waybillType;

    /**
     * 运单金额
     */
    private String waybillMoney;

    /**
     * 运单时间
     */
    private String waybillDate;

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public String getWaybillType() {
        return waybillType;
    }

    public String getWaybillMoney() {
        return waybillMoney;
    }

    public String getWaybillDate() {
        return waybillDate;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public void setWaybillType(String waybillType) {
        this.waybillType = waybillType;
    }

    /**
     * The amount stays a string; no parsing, rounding or currency text is applied here, unlike the
     * settlement record's derived fields.
     */
    public void setWaybillMoney(String waybillMoney) {
        this.waybillMoney = waybillMoney;
    }

    public void setWaybillDate(String waybillDate) {
        this.waybillDate = waybillDate;
    }
}
