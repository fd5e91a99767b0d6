/*
 * Holds one business-order row for display. Most setters store their value as given, but the
 * amount and status setters turn raw values into display text, so their getters return display
 * strings rather than raw data. Every field starts null.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

import com.prisalin.ralvodex.common.utils.StringUtils;

public class UserBusinessOrderData
{

    private String businessDate;                             // 业务日期

    private String businessMoney;                            // 金额

    private String businessAmount;                           // 单量

    private String businessStatus;                           // 结算状态

    private String businessCreditDate;                       // 授信到期日

    private String businessNumber;                           // 钱包账号

    private String businessType;                             // 业务类型

    private String superBranchCode;                          // 上级网点

    /**
     * The only two values setBusinessStatus ever stores.
     */
    public static final String SETTLE_STATUS_SETTLING   = "结算中";

    public static final String SETTLE_STATUS_UNSETTLEMENT = "未结算";

    public UserBusinessOrderData (){
    }

    public String getBusinessDate () {
        return businessDate;
    }

    public String getBusinessMoney () {
        return businessMoney;
    }

    public String getBusinessAmount () {
        return businessAmount;
    }

    public String getBusinessStatus () {
        return businessStatus;
    }

    public String getBusinessCreditDate () {
        return businessCreditDate;
    }

    public String getBusinessNumber () {
        return businessNumber;
    }

    public String getBusinessType () {
        return businessType;
    }

    public String getSuperBranchCode () {
        return superBranchCode;
    }

    public void setBusinessDate (String date) {
        businessDate = date;
    }

    public void setBusinessMoney (String money) {
        businessMoney = money;
    }

    /**
     * Example: "12" becomes "12单". Input that StringUtils.isEmpty treats as empty leaves the
     * previous value in place, which is null if the amount was never set.
     */
    public void setBusinessAmount (String amount) {
        if (!StringUtils.isEmpty(amount)) {
            businessAmount = amount + "单";
        }
    }

    /**
     * A switch on a null String throws NullPointerException. "1" maps to 未结算 and "2" to 结算中; any
     * other code leaves the stored status unchanged.
     */
    public void setBusinessStatus (String status) {
        switch (status) {
            case "1":
                businessStatus = SETTLE_STATUS_UNSETTLEMENT;
                break;
            case "2":
                businessStatus = SETTLE_STATUS_SETTLING;
                break;
            default:
                break;
        }
    }

    public void setBusinessCreditDate (String creditDate) {
        businessCreditDate = creditDate;
    }

    public void setBusinessNumber (String number) {
        businessNumber = number;
    }

    public void setBusinessType (String type) {
        businessType = type;
    }

    public void setSuperBranchCode (String branchCode) {
        superBranchCode = branchCode;
    }

}
