/*
 * Builds the request for a pickup code: hdcode together with the receive order id and the
 * operator's company, device, mobile and user fields. It is the type argument to RequestBean and
 * has no print fields.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 描述：取件码请求参数<br>
 */
public class TakeCodeReq extends RequestBean<TakeCodeReq.TakeCodeRequest> {

    /**
     * All six fields are Strings with no defaults or checks, so unset ones stay null.
     */
    public static class TakeCodeRequest {


        /**
         * 公司编号
         */
        private String companyNo;
        /**
         * 设备编号
         */
        private String deviceNo;
        /**
         * 条码
         */
        private String hdcode;

        /**
         * 操作手机号码
         */
        private String mobile;

        /**
         * 接单编号
         */
        private String receiveOrderId;
        /**
         * 操作用户名
         */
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

        public String getHdcode() {
            return hdcode;
        }

        public void setHdcode(String hdcode) {
            // hdcode is stored as given. Its format is not checked here.
            this.hdcode = hdcode;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getReceiveOrderId() {
            return receiveOrderId;
        }

        public void setReceiveOrderId(String receiveOrderId) {
            // Pairs one order with one hdcode per request.
            this.receiveOrderId = receiveOrderId;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }

}
