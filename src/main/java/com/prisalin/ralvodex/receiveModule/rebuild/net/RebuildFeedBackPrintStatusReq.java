/*
 * Builds the payload that reports print status back, with the nested Request as the type argument
 * to RequestBean. Unlike the quick-print and reprint requests, it carries a list of receive order
 * ids, so one call can cover several orders. It has no sheetType or hideFreight field.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.List;

/**
 * 描述：打印状态回传<br>
 */
public class RebuildFeedBackPrintStatusReq extends RequestBean<RebuildFeedBackPrintStatusReq.Request> {
    /**
     * Every field is stored and returned unchanged and stays null until set.
     */
    public static class Request {

        /**
         * 打印地址
         */
        private String printAddress;
        /**
         * 打印方式
         */
        private String printDevice;


        /**
         * 公司编号
         */
        private String companyNo;
        /**
         * 设备编码
         */
        private String deviceNo;
        /**
         * 操作员手机号码
         */
        private String mobile;
        /**
         * 操作人用户名
         */
        private String userNo;
        /**
         * 接单编号
         */
        private List<?> receiveOrderIds;

        public String getPrintAddress() {
            return printAddress;
        }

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

        /**
         * Returns the same list object that was set, or null if none was.
         */
        public List<?> getReceiveOrderIds() {
            return receiveOrderIds;
        }

        /**
         * The wildcard type accepts a list of any element type. The list reference itself is kept,
         * so later changes to the caller's list show up in this request. A null or empty list is
         * stored as is.
         */
        public void setReceiveOrderIds(List<?> receiveOrderIds) {
            this.receiveOrderIds = receiveOrderIds;
        }
    }
}
