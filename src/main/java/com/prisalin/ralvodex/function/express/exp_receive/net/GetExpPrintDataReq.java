/*
 * Holds the parameters for fetching print data for one express order. The inner bean
 * BuildElecMailRequest is the type argument given to RequestBean. Its one constructor takes all
 * six values at once, and the setters can overwrite any of them afterwards.
 */
package com.prisalin.ralvodex.function.express.exp_receive.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * <p>Description: 获取打印数据请求对象<br>
 */
public class GetExpPrintDataReq extends RequestBean<GetExpPrintDataReq.BuildElecMailRequest> {
    /**
     * All fields are private, so they are reachable only through the getters, the setters and the
     * constructor below.
     */
    public static class BuildElecMailRequest{
    /**
     * 用户登录账号
     */
    private String appID;

    /**
     * 用户标识
     */
    private String empCode;

    /**
     * 公司代码
     */
    private String companyCode;
    /**
     * The employee's phone; unlike the other fields it has no descriptive comment, and nothing
     * here checks its format.
     */
    private String empPhone;
    /**
     * 机器码
     */
    private String machineCode;

    /**
     * 订单id
     *
     */
    private String orderID;

        public String getAppID() {
            return appID;
        }

        public void setAppID(String appID) {
            this.appID = appID;
        }

        public String getEmpCode() {
            return empCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public String getEmpPhone() {
            return empPhone;
        }

        public void setEmpPhone(String empPhone) {
            this.empPhone = empPhone;
        }

        public String getMachineCode() {
            return machineCode;
        }

        public void setMachineCode(String machineCode) {
            this.machineCode = machineCode;
        }

        public String getOrderID() {
            return orderID;
        }

        public void setOrderID(String orderID) {
            this.orderID = orderID;
        }

        /**
         * Because this constructor is declared, Java supplies no default no-arg constructor, so
         * every instance must be built with all six strings. Arguments are assigned in declaration
         * order, so swapping two of them still compiles but silently puts values into the wrong
         * fields.
         */
        public BuildElecMailRequest(String appID, String empCode, String companyCode, String empPhone, String machineCode, String orderID) {
            this.appID = appID;
            this.empCode = empCode;
            this.companyCode = companyCode;
            this.empPhone = empPhone;
            this.machineCode = machineCode;
            this.orderID = orderID;
        }
    }
}

// End of class GetExpPrintDataReq
