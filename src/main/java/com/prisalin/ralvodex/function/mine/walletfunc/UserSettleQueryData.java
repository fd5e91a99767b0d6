/*
 * Holds one settlement record for the wallet's settled-order list and turns raw server values into
 * display text as they are set. setBusinessNumber stores a prefixed order number and the raw
 * number together. setRemittanceStatus stores the status and then calls
 * setRemittanceStatusDateChar, which picks the date label, a drawable resource id and a money
 * colour for that status. setBusinessRate wraps the amount in label text. Because the status
 * setter overwrites image and colour for known statuses, calling setRemittanceStatusImage or
 * setBusinessMoneyColor before it has no lasting effect.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

import com.prisalin.ralvodex.R;

/**
 * @description: 用户结算查询信息
 */
public class UserSettleQueryData {

    //拆费业务调用标识
    public static final String BUSINESS_TYPE_PAIFEI = "paifei";

    //拆费业务调用标识 ￥
    public static final String BUSINESS_MONEY_IDENTIFY = "￥";


    //打款状态 success-打款成功 fail-打款失败 doing-打款中
    public static final String REMITTANCE_SUCCESS = "SUCCESS";

    /**
     * Status matching in setRemittanceStatusDateChar is exact and case-sensitive, so only the
     * upper-case strings held in these constants select a label, image and colour.
     */
    public static final String REMITTANCE_FAIL = "FAIL";

    /**
     * The in-progress case is chosen by the value PENDING.
     */
    public static final String REMITTANCE_DOING = "PENDING";

    /**
     * 业务类型
     */
    private String businessType;

    /**
     * 业务类型标题
     */
    private String businessTitle;


    /**
     * 业务订单号（带“订单号：”前缀）
     */
    private String businessNumber;

    /**
     * 业务订单号
     */
    private String businessOriginalNumber;

    /**
     * 超级分部代码
     */
    private String superBranchCode;

    /**
     * 结算跳转页面地址 H5:直接跳转
     */
    private String businessPath;

    /**
     * 订单生成时间
     */
    private String orderGenerationDate;

    /**
     * 打款状态日期
     */
    private String remittanceStatusDate;

    /**
     * 打款状态日期文本
     */
    private String remittanceStatusDateChar;

    /**
     * 打款状态 success-打款成功 fail-打款失败 doing-打款中
     */
    private String remittanceStatus;

    /**
     * 打款失败原因
     */
    private String businessFailReason;

    /**
     * 打款状态对应Image
     */
    private Integer remittanceStatusImage;


    /**
     * 打款金额
     */
    private String businessMoney;

    /**
     * 已扣税金额文本
     */
    private String businessRate;

    /**
     * 文字颜色
     */
    private String businessMoneyColor;

    /**
     * Returns the display form with the order-number prefix; getBusinessOriginalNumber gives the
     * raw value.
     */
    public String getBusinessNumber() {
        return businessNumber;
    }

    public String getBusinessTitle() {
        return businessTitle;
    }

    public String getBusinessPath() {
        return businessPath;
    }

    public String getBusinessFailReason() {
        return businessFailReason;
    }

    public String getOrderGenerationDate() {
        return orderGenerationDate;
    }

    public String getRemittanceStatusDate() {
        return remittanceStatusDate;
    }

    public String getRemittanceStatus() {
        return remittanceStatus;
    }

    public String getBusinessRate() {
        return businessRate;
    }

    public String getBusinessMoney() {
        return businessMoney;
    }

    public String getRemittanceStatusDateChar() {
        return remittanceStatusDateChar;
    }

    public Integer getRemittanceStatusImage() {
        return remittanceStatusImage;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getBusinessMoneyColor() {
        return businessMoneyColor;
    }

    public String getBusinessOriginalNumber() {
        return businessOriginalNumber;
    }

    public String getSuperBranchCode() {
        return superBranchCode;
    }

    public void setBusinessNumber(String businessNumber) {
        // Example: input 123 gives 订单号：123 here while businessOriginalNumber keeps 123; a null
        // input is concatenated as the text null.
        this.businessNumber = "订单号："+businessNumber;
        // Keeps the raw number in step with the prefixed one; calling setBusinessOriginalNumber
        // alone does not touch businessNumber.
        setBusinessOriginalNumber(businessNumber);
    }

    public void setBusinessTitle(String businessTitle) {
        this.businessTitle = businessTitle;
    }

    public void setBusinessPath(String businessPath) {
        this.businessPath = businessPath;
    }

    public void setBusinessFailReason(String businessFailReason) {
        this.businessFailReason = businessFailReason;
    }

    public void setOrderGenerationDate(String orderGenerationDate) {
        this.orderGenerationDate = orderGenerationDate;
    }

    public void setRemittanceStatusDate(String remittanceStatusDate) {
        this.remittanceStatusDate = remittanceStatusDate;
    }

    /**
     *  根据打款状态设置打款状态是取值
     */
    public void setRemittanceStatus(String remittanceStatus) {
        this.remittanceStatus = remittanceStatus;
        // The label, image and colour are recomputed on every status change, so they follow the
        // latest recognised status.
        setRemittanceStatusDateChar(remittanceStatus);
    }

    /**
     * 设置打款状态对应日期文本
     */
    public void setRemittanceStatusDateChar(String remittanceStatus) {
        // A switch on a null String throws NullPointerException; an unrecognised status falls to
        // default and leaves the previous label, image and colour as they were, which is null on a
        // fresh object.
        switch (remittanceStatus){
            case REMITTANCE_SUCCESS:
                remittanceStatusDateChar = "打款成功时间：";
                // Each branch sets an Android drawable resource id and a #RRGGBB colour string for
                // the amount text.
                setRemittanceStatusImage(R.drawable.remittance_success);
                setBusinessMoneyColor("#49B625");
                break;
            case REMITTANCE_FAIL:
                remittanceStatusDateChar = "打款失败时间：";
                setRemittanceStatusImage(R.drawable.remittance_fail);
                setBusinessMoneyColor("#FF3333");
                break;
            case REMITTANCE_DOING:
                remittanceStatusDateChar = "打款时间：";
                setRemittanceStatusImage(R.drawable.remittance_doing);
                setBusinessMoneyColor("#F77720");
                break;
            default:
                break;
        }
    }

    public void setBusinessRate(String businessRate) {
        // Example: 1.50 becomes 已扣税：1.50元, so the getter returns finished display text rather than
        // a number.
        this.businessRate = "已扣税："+businessRate+"元";
    }

    public void setBusinessMoney(String businessMoney) {
        this.businessMoney = businessMoney;
    }

    public void setRemittanceStatusImage(Integer remittanceStatusImage) {
        this.remittanceStatusImage = remittanceStatusImage;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setBusinessMoneyColor(String businessMoneyColor) {
        this.businessMoneyColor = businessMoneyColor;
    }

    public void setBusinessOriginalNumber(String businessOriginalNumber) {
        this.businessOriginalNumber = businessOriginalNumber;
    }

    public void setSuperBranchCode(String superBranchCode) {
        this.superBranchCode = superBranchCode;
    }
}
