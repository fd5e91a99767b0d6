/*
 * Request body for a RequestBean made of five independent strings: companyNo, userNo,
 * tailBranchCode, tailCode and transferDate. Each starts null and is set through a plain setter
 * with no validation.
 */
package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * <p/>
 * 功能描述：交接列表
 * <p/>
 */
public class HandoverListReq extends RequestBean<HandoverListReq.Request> {

    public static class Request {
        private String companyNo;     // string 是 合作方合作编号
        private String userNo;        //string   是  工号
        private String tailBranchCode;        // string  是  所属网点
        /**
         * Kept as a String, so any leading zeros in the tail code survive unchanged.
         */
        private String tailCode;        // string   是    尾数
        /**
         * No date format is parsed or checked here; the String is passed exactly as the caller
         * sets it.
         */
        private String transferDate;        // string   是     交互日期

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public String getTailBranchCode() {
            return tailBranchCode;
        }

        public void setTailBranchCode(String tailBranchCode) {
            this.tailBranchCode = tailBranchCode;
        }

        public String getTailCode() {
            return tailCode;
        }

        public void setTailCode(String tailCode) {
            this.tailCode = tailCode;
        }

        public String getTransferDate() {
            return transferDate;
        }

        public void setTransferDate(String transferDate) {
            this.transferDate = transferDate;
        }
    }
}
