/*
 * Holds the payload of a request made of a contact's name, cellphone and address, a complaint
 * count and time, an editor and edit time, eleven label fields and four region codes. The outer
 * class only binds RequestBean to the nested Request type, so all of the data lives in Request.
 * Callers fill Request through its setters and through four public fields, then pass it on as a
 * RequestBean payload. Nothing here validates, trims or defaults a value, so whatever is set is
 * exactly what the request carries.
 */
package com.prisalin.ralvodex.function.myClient.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * Adds no members of its own; it only fixes RequestBean's payload type to Request.
 */
public class AddOrUpdateUserMarkReq extends RequestBean<AddOrUpdateUserMarkReq.Request> {

    /**
     * Plain holder. Every private field has a getter that returns it unchanged and a setter that
     * assigns it unchanged, and null or empty strings are accepted as they are.
     */
    public static class Request {

        private String address;
        private String cellphone;
        /**
         * An int, so it reads 0 until it is set, while the String fields read null.
         */
        private int complaintNum;
        private String complaintTime;
        private String distributorCode;
        private String editor;
        private String edittime;
        /**
         * The eleven label fields are independent strings. Nothing here ties them to one another
         * or limits which values they may take.
         */
        private String labelBrqs;
        private String labelDsd;
        private String labelGzrps;
        private String labelJsps;
        private String labelMwwy;
        private String labelPqdl;
        private String labelQt;
        private String labelShsm;
        private String labelXbhps;
        private String labelZmps;
        private String labelZtj;
        private String name;
        /**
         * The province, county, city and town codes are stored separately and are never checked
         * against one another.
         */
        private String provinceCode;
        private String countyCode;
        private String cityCode;
        private String townCode;


        /**
         * These four public fields have no getters or setters and are assigned directly. The same
         * four appear in DeleteUserMarkReq and GetMarkMemberListReq.
         */
        public String companyNo;
        public String mobile;

        public String userNo;
        public String deviceNo;


        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public int getComplaintNum() {
            return complaintNum;
        }

        public void setComplaintNum(int complaintNum) {
            this.complaintNum = complaintNum;
        }

        public String getComplaintTime() {
            return complaintTime;
        }

        public void setComplaintTime(String complaintTime) {
            this.complaintTime = complaintTime;
        }

        public String getDistributorCode() {
            return distributorCode;
        }

        public void setDistributorCode(String distributorCode) {
            this.distributorCode = distributorCode;
        }

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public String getEdittime() {
            return edittime;
        }

        /**
         * Like complaintTime, the edit time is kept as a String, so its format is whatever the
         * caller supplies.
         */
        public void setEdittime(String edittime) {
            this.edittime = edittime;
        }

        public String getLabelBrqs() {
            return labelBrqs;
        }

        public void setLabelBrqs(String labelBrqs) {
            this.labelBrqs = labelBrqs;
        }

        public String getLabelDsd() {
            return labelDsd;
        }

        public void setLabelDsd(String labelDsd) {
            this.labelDsd = labelDsd;
        }

        public String getLabelGzrps() {
            return labelGzrps;
        }

        public void setLabelGzrps(String labelGzrps) {
            this.labelGzrps = labelGzrps;
        }

        public String getLabelJsps() {
            return labelJsps;
        }

        public void setLabelJsps(String labelJsps) {
            this.labelJsps = labelJsps;
        }

        public String getLabelMwwy() {
            return labelMwwy;
        }

        public void setLabelMwwy(String labelMwwy) {
            this.labelMwwy = labelMwwy;
        }

        public String getLabelPqdl() {
            return labelPqdl;
        }

        public void setLabelPqdl(String labelPqdl) {
            this.labelPqdl = labelPqdl;
        }

        public String getLabelQt() {
            return labelQt;
        }

        public void setLabelQt(String labelQt) {
            this.labelQt = labelQt;
        }

        public String getLabelShsm() {
            return labelShsm;
        }

        public void setLabelShsm(String labelShsm) {
            this.labelShsm = labelShsm;
        }

        public String getLabelXbhps() {
            return labelXbhps;
        }

        public void setLabelXbhps(String labelXbhps) {
            this.labelXbhps = labelXbhps;
        }

        public String getLabelZmps() {
            return labelZmps;
        }

        public void setLabelZmps(String labelZmps) {
            this.labelZmps = labelZmps;
        }

        public String getLabelZtj() {
            return labelZtj;
        }

        public void setLabelZtj(String labelZtj) {
            this.labelZtj = labelZtj;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getCountyCode() {
            return countyCode;
        }

        public void setCountyCode(String countyCode) {
            this.countyCode = countyCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getTownCode() {
            return townCode;
        }

        public void setTownCode(String townCode) {
            this.townCode = townCode;
        }



    }
}
