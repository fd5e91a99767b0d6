/*
 * Holds the parameters for fetching one express order's detail: an employee code, a company code
 * and an order id. The inner bean is the type argument given to RequestBean.
 */
package com.prisalin.ralvodex.function.express.exp_receive.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * <p>Description: 获取订单信息的请求对象 <br>
 */
public class GetExpOrderDetailReq extends RequestBean<GetExpOrderDetailReq.GetExpOrderDetailRequest> {

    /**
     * A plain bean whose public fields are also reachable through the getters and setters. All
     * three fields start null until the caller assigns them.
     */
    public static class GetExpOrderDetailRequest{
        public String empCode;// 员工编号
        public String companyCode;// 公司编号
        /**
         * Names the single order whose detail is requested.
         */
        public String orderID;// 订单id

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

        public String getOrderID() {
            return orderID;
        }

        public void setOrderID(String orderID) {
            this.orderID = orderID;
        }

    }
}
