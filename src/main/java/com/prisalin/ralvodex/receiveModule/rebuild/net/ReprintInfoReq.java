/*
 * Builds the request for looking up reprint information, with the nested ReprintInfoRequest as the
 * type argument to RequestBean. It carries the same operator, device, order and sheet fields as
 * the quick-print request, but has no inner-check photo. The class has no logic.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 描述：查询重打信息->请求类 <br>
 */
public class ReprintInfoReq extends RequestBean<ReprintInfoReq.ReprintInfoRequest> {

    /**
     * All fields are Strings that stay null until set. The print fields are declared before the
     * others, but field order has no effect on the stored values.
     */
    public static class ReprintInfoRequest {

        /**
         * 打印地址
         */
        private String printAddress;
        /**
         * 打印方式
         */
        private String printDevice;

        public String getPrintAddress() {
            return printAddress;
        }

        /**
         * The print address and print device are set on their own. Nothing here checks that they
         * go together.
         */
        public void setPrintAddress(String printAddress) {
            this.printAddress = printAddress;
        }

        public String getPrintDevice() {
            return printDevice;
        }

        public void setPrintDevice(String printDevice) {
            this.printDevice = printDevice;
        }

        /**
         * 公司编号
         */
        private String companyNo;
        /**
         * 设备号
         */
        private String deviceNo;
        /**
         *  是否隐藏运费
         */
        private String hideFreight;
        /**
         * 手机号码
         */
        private String mobile;
        /**
         * 接单编号
         */
        private String receiveOrderId;
        /**
         * 面单类型
         */
        private String sheetType;
        /**
         * 操作人用户名
         */
        private String userNo;

        public String getHideFreight() {
            return hideFreight;
        }

        /**
         * hideFreight is passed as text, so the caller picks the exact value to send.
         */
        public void setHideFreight(String hideFreight) {
            this.hideFreight = hideFreight;
        }

        public String getSheetType() {
            return sheetType;
        }

        /**
         * sheetType is a free String. No set of allowed values is enforced here.
         */
        public void setSheetType(String sheetType) {
            this.sheetType = sheetType;
        }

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getReceiveOrderId() {
            return receiveOrderId;
        }

        /**
         * Exactly one order id is looked up per request.
         */
        public void setReceiveOrderId(String receiveOrderId) {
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
