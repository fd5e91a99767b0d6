/*
 * BatchUploadScanInfoRequest carries an H value, a list in datas and six strings, and ScanData
 * holds four strings for one entry. BatchUploadScanInfoReq binds RequestBean to
 * BatchUploadScanInfoRequest as its body type.
 */
package com.prisalin.ralvodex.common.net.io.biz;

import com.prisalin.ralvodex.common.net.io.H;
import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.List;

public class BatchUploadScanInfoReq extends RequestBean<BatchUploadScanInfoReq.BatchUploadScanInfoRequest> {

    public static class BatchUploadScanInfoRequest{
        private H h;
        /**
         * Declared as List<?> so setDatas accepts a list of any element type, such as ScanData,
         * while the two-argument constructor takes only List<String>.
         */
        private List<?> datas;
        /**
         * This and the five string fields below have setters but no getters in this class, and
         * each stays null unless set.
         */
        private String ver;
        private String companyNo;
        private String userNo;
        private String pass;
        private String mobile;
        private String deviceNo;

        public BatchUploadScanInfoRequest() {
        }

        /**
         * Sets only h and datas; ver, companyNo, userNo, pass, mobile and deviceNo remain null.
         */
        public BatchUploadScanInfoRequest(H h, List<String> datas) {
            this.h = h;
            this.datas = datas;
        }

        public H getH() {
            return h;
        }

        public void setH(H h) {
            this.h = h;
        }

        public List<?> getDatas() {
            return datas;
        }

        public void setDatas(List<?> datas) {
            this.datas = datas;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }
    }

    /**
     * 一条扫描记录：扫描类型、扫描数据、单号与单号类型
     */
    public static class ScanData {
        /**
         * Only setters are declared, so none of these four values can be read back through this
         * class.
         */
        private String scanType;
        private String scanData;
        private String ticketId;
        private String ticketType;

        public void setScanType(String scanType) {
            this.scanType = scanType;
        }

        public void setScanData(String scanData) {
            this.scanData = scanData;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public void setTicketType(String ticketType) {
            this.ticketType = ticketType;
        }
    }
}
