/*
 * Request wrapper for scan-related picture data, with PictureDataResponse as the payload type this
 * RequestBean carries. Besides the scan fields, the payload holds a delivery receipt code, a bag
 * id and the caller's company, device and user numbers. Those three caller fields are declared
 * after the scan accessors. Nothing is validated or defaulted, so any field left unset stays null.
 */
package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class PictureDataReq extends RequestBean<PictureDataReq.PictureDataResponse> {

    public static class PictureDataResponse {


        /**
         * mailNo
         * <p>
         * scanEmpId
         * <p>
         * scanType
         * <p>
         * scanTime
         * <p>
         * scanSite
         * <p>
         * mobile
         * <p>
         * userNo
         * <p>
         * companyNo
         * <p>
         * deviceNo
         */

        private String scanEmpId;
        private String scanType;
        private String mobile;
        private String mailNo;
        private String deliveryReceiptCode;
        private String bagId;
        private String scanTime;
        private String scanSite;

        /**
         * bagId has a setter but no getter, so it can be filled but not read back through this
         * class.
         */
        public void setBagId(String bagId) {
            this.bagId = bagId;
        }

        /**
         * Each getter returns exactly what its setter stored.
         */
        public String getDeliveryReceiptCode() {
            return deliveryReceiptCode;
        }

        public void setDeliveryReceiptCode(String deliveryReceiptCode) {
            this.deliveryReceiptCode = deliveryReceiptCode;
        }

        public String getScanType() {
            return scanType;
        }

        public void setScanType(String scanType) {
            this.scanType = scanType;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public String getScanTime() {
            return scanTime;
        }

        public void setScanTime(String scanTime) {
            this.scanTime = scanTime;
        }

        public String getScanSite() {
            return scanSite;
        }

        public void setScanSite(String scanSite) {
            this.scanSite = scanSite;
        }

        public String getScanEmpId() {
            return scanEmpId;
        }

        public void setScanEmpId(String scanEmpId) {
            this.scanEmpId = scanEmpId;
        }

        /**
         * Caller identity fields, set the same way as in the other requests in this package.
         */
        private String companyNo;
        private String deviceNo;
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

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
