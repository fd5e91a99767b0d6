/*
 * Carries the waybill, product, customer, recipient and reprint details that a print operation
 * needs. Most values sit in private String fields behind getters and setters, and four public
 * fields are read and written directly. It is Serializable, so an instance can be written through
 * Java serialization, which works because every field is a String. Counts and times are Strings
 * too, so callers parse any numbers themselves.
 */
package com.prisalin.ralvodex.function.newsign.bean;

import java.io.Serializable;

/**
 * 当前打印时提供的bean
 *
 */
public class PrintInfoBean implements Serializable {
    /**
     * Every private field starts as null, because the class fills in no defaults.
     */
    private String mailNo;  //运单号
    private String flag;   //时效主题
    private String operationBranch; //处理机构
    private String ottCode;  //产品类型
    private String simpleName;//产品类型中文
    private String storeCode;  //电子面单号spellBussNo
    private String customerName;  //客户名称
    /**
     * Kept as a String, so a count such as 2 arrives as "2" and must be parsed before any
     * arithmetic; null means no value was set.
     */
    private String reprintFrequency; //已打印次数   次数
    private String reprintTime;  //已打印次数    时间
    private String customerEmployeeCode;   //一代编码
    private String tsl;  //时效

    private String orderNo;//订单号
    private String endNm;//称呼    与 endName 意义相同
    private String endTel;//电话      与 endPhone  意义相同
    private String endAddress;//地址

    /**
     * These four fields are public and have no accessors, so code reads and writes them directly;
     * they are serialized along with the private fields.
     */
    public String parentCustomer;
    public String destAddress;
    public String destBranch;
    public String returnReason;


    /**
     * The accessors below pass values straight through with no validation or defaulting, so a
     * getter returns null for any field that was never set.
     */
    public String getTsl() {
        return tsl;
    }

    public void setTsl(String tsl) {
        this.tsl = tsl;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getOttCode() {
        return ottCode;
    }

    public void setOttCode(String ottCode) {
        this.ottCode = ottCode;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndNm() {
        return endNm;
    }

    public void setEndNm(String endNm) {
        this.endNm = endNm;
    }

    public String getEndTel() {
        return endTel;
    }

    public void setEndTel(String endTel) {
        this.endTel = endTel;
    }

    public String getOperationBranch() {
        return operationBranch;
    }

    public void setOperationBranch(String operationBranch) {
        this.operationBranch = operationBranch;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getReprintFrequency() {
        return reprintFrequency;
    }

    public void setReprintFrequency(String reprintFrequency) {
        this.reprintFrequency = reprintFrequency;
    }

    public String getReprintTime() {
        return reprintTime;
    }

    public void setReprintTime(String reprintTime) {
        this.reprintTime = reprintTime;
    }

    public String getCustomerEmployeeCode() {
        return customerEmployeeCode;
    }

    public void setCustomerEmployeeCode(String customerEmployeeCode) {
        this.customerEmployeeCode = customerEmployeeCode;
    }
}
