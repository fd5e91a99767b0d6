/*
 * Request payload for looking up an order by its mail number. It is carried as the data of a
 * RequestBean, with the mail number plus the same company, device, mobile and user fields that the
 * managers fill from the current user. The class has plain getters and setters, with no
 * validation.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetOrderInfoByMailnoReq extends RequestBean<GetOrderInfoByMailnoReq.GetOrderInfoByMailnoRequest> {
    /**
     * Values pass through unchanged, so an empty or null mailno is kept as given, and any check is
     * left to the caller.
     */
    public static class GetOrderInfoByMailnoRequest{
        private String mailno;
        private String companyNo;
        private String deviceNo;
        private String mobile;
        private String userNo;

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public String getMailno() {
            return mailno;
        }

        public void setMailno(String mailno) {
            this.mailno = mailno;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }

}
