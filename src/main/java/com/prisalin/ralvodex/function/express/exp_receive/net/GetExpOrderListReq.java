/*
 * Holds the parameters for fetching the express order list: an employee code, a company code and
 * an order modification time. The inner bean is the type argument given to RequestBean, and it is
 * filled through its setters after the no-arg constructor runs.
 */
package com.prisalin.ralvodex.function.express.exp_receive.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * <p>Description: 获取快运订单列表的请求对象 <br>
 */
public class GetExpOrderListReq extends RequestBean<GetExpOrderListReq.GetExpOrderListRequest> {

    public static class GetExpOrderListRequest{
        public String empCode;// 员工编号
        public String companyCode;// 公司编号
        /**
         * Kept as a String, so any time format is passed through as given; nothing here parses or
         * checks it.
         */
        public String modifiedTime;// 订单修改时间

        /**
         * Leaves every field null, so any field the caller does not set stays null in the request.
         */
        public GetExpOrderListRequest(){}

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

        public String getModifiedTime() {
            return modifiedTime;
        }

        public void setModifiedTime(String modifiedTime) {
            this.modifiedTime = modifiedTime;
        }

    }
}
