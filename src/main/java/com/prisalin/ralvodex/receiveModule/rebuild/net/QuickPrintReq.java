/*
 * Builds the payload for the courier one-tap print call. The nested QuickPrintRequest is the type
 * argument given to RequestBean. All its fields are Strings that are stored and returned
 * unchanged. Any field left unset stays null.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 描述：快递员一键打印<br>
 */
public class QuickPrintReq extends RequestBean<QuickPrintReq.QuickPrintRequest> {

    /**
     * Carries a single receiveOrderId per request, unlike the print-status request, which carries
     * a list. It has the same fields as ReprintInfoRequest plus innerCheckPhoto.
     */
    public static class QuickPrintRequest {

        /**
         * 打印地址
         */
        private String printAddress;

        /**
         * 公司编号
         */
        private String companyNo;
        /**
         * 设备编号
         */
        private String deviceNo;
        /**
         * 是否隐藏运费
         */
        private String hideFreight;
        /**
         * 检视照片
         */
        private String innerCheckPhoto;
        /**
         * 当前操作人员的手机号码
         */
        private String mobile;
        /**
         * 打印方式
         */
        private String printDevice;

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

        public String getPrintAddress() {
            return printAddress;
        }

        /**
         * The value is stored as given. Pairing it with a matching printDevice is left to the
         * caller.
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

        public String getHideFreight() {
            return hideFreight;
        }

        /**
         * The flag travels as a String, so the caller must supply whatever text the receiver
         * expects. No conversion from a boolean happens here.
         */
        public void setHideFreight(String hideFreight) {
            this.hideFreight = hideFreight;
        }

        public String getInnerCheckPhoto() {
            return innerCheckPhoto;
        }

        /**
         * The photo is held as one String. This class does no encoding or size check on it.
         */
        public void setInnerCheckPhoto(String innerCheckPhoto) {
            this.innerCheckPhoto = innerCheckPhoto;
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
         * Only one order id can be sent per call. Printing several orders means several requests.
         */
        public void setReceiveOrderId(String receiveOrderId) {
            this.receiveOrderId = receiveOrderId;
        }

        public String getSheetType() {
            return sheetType;
        }

        public void setSheetType(String sheetType) {
            this.sheetType = sheetType;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }

}
