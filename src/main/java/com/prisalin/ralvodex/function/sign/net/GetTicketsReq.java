/*
 * Declares Request, which holds four int query parameters exposed through getters and setters. The
 * outer class extends RequestBean with no type argument.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 签收页面电子运单查询请求
 */
public class GetTicketsReq extends RequestBean {

    public static class Request {

//        orgCode - 网点编码
//        salesmanCode - 员工工号
//        date - 日期
//        times - 次数

        private int orgCode;
        /**
         * All four values are int primitives, so an unset value reads 0 rather than null. A code
         * written with leading zeros, such as "0123", cannot be kept as such; it is stored as 123.
         */
        private int salesmanCode;
        private int date;
        private int times;

        public int getDate() {
            return date;
        }

        public void setDate(int date) {
            this.date = date;
        }

        public int getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(int orgCode) {
            this.orgCode = orgCode;
        }

        public int getSalesmanCode() {
            return salesmanCode;
        }

        public void setSalesmanCode(int salesmanCode) {
            this.salesmanCode = salesmanCode;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }
}
