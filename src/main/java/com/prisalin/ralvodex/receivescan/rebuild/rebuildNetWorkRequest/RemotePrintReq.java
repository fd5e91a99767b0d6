/*
 * Request payload for printing receive orders on a remote printer, carried as a RequestBean's
 * data: the print address and device, the operator's company, device, mobile and user numbers, and
 * the order IDs to print. It has the same field set that feedBackPrintStatus fills on
 * RebuildFeedBackPrintStatusReq.Request. The class only holds values and adds no defaults or
 * checks.
 */
package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.List;

//收件打印传的实体
public class RemotePrintReq extends RequestBean<RemotePrintReq
        .RemotePrintRequest> {


    public static class RemotePrintRequest {
        private String printAddress;
        private String printDevice;
        private String companyNo;
        private String deviceNo;
        private String mobile;
        private String userNo;
        /**
         * Typed List<?>, so the setter accepts a list of any element type, but callers cannot add
         * elements through the getter except null.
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

        public List<?> getReceiveOrderIds() {
            return receiveOrderIds;
        }

        public void setReceiveOrderIds(List<?> receiveOrderIds) {
            this.receiveOrderIds = receiveOrderIds;
        }
    }
}
