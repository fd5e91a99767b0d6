/*
 * Holds the parameters of a request for the "my" page: user number, company number, mobile and
 * notice type, wrapped as the data of a RequestBean. The constructor sets all four fields at once,
 * and the plain setters replace single values afterwards.
 */
package com.prisalin.ralvodex.function.transfer.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * [我的页面请求参数]<br/>
 */
public class MyHomeReq extends RequestBean<MyHomeReq.MyHomeRequest> {
    public static class MyHomeRequest {
        private String userNo; // 用户工号
        private String companyNo;// 用户所属公司编号
        private String mobile;// 手机号
        private String noticeType;// 通知类型

        public MyHomeRequest(String userNo, String companyNo, String mobile, String noticeType) {
            this.userNo = userNo;
            this.companyNo = companyNo;
            this.mobile = mobile;
            this.noticeType = noticeType;
        }

        /**
         * 用户工号
         */
        public String getUser() {
            return userNo;
        }

        /**
         * 用户工号
         */
        public void setUser(String user) {
            this.userNo = user;
        }

        /**
         * 用户所属公司编号
         */
        public String getCompany() {
            return companyNo;
        }

        /**
         * 用户所属公司编号
         */
        public void setCompany(String company) {
            this.companyNo = company;
        }

        /**
         * 手机号
         */
        public String getMobile() {
            return mobile;
        }

        /**
         * 手机号
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Reads the same userNo field as getUser, so setUser and setUserNo overwrite each other;
         * getCompany/setCompany and getCompanyNo/setCompanyNo likewise share companyNo.
         */
        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getNoticeType() {
            return noticeType;
        }

        public void setNoticeType(String noticeType) {
            this.noticeType = noticeType;
        }

    }
}
