package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class NotSignDataReq extends RequestBean<NotSignDataReq.Request> {

    public static class Request {

        private String companyNo;

        private String deviceNo;

        private String mobile;

        private String userNo;

        private long current;

        private String deliveryRequireTagCode;

        private String password;

        private String productTypeTagCode;

        private String valueAddedTagCode;

        private String version;

        private String keyWord;

        private String beginTime;

        private String endTime;

        private String dateType;

        private String searchType;

        private String addressGroupType;

        private String anoTypeNo;

        private String displayCode;

        private String mailNo;

        private long size;

        private String thirdSignFlag;

        private List<String> thirdSiteBraNo;

        private String userId;

        private String deliveryCode;

        private String mobileComplianceStatus;

        private boolean removeFastExpFlag;

        private String searchParam;

        private String waybillNo;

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

        public long getCurrent() {
            return current;
        }

        public void setCurrent(long current) {
            this.current = current;
        }

        public String getDeliveryRequireTagCode() {
            return deliveryRequireTagCode;
        }

        public void setDeliveryRequireTagCode(String deliveryRequireTagCode) {
            this.deliveryRequireTagCode = deliveryRequireTagCode;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getProductTypeTagCode() {
            return productTypeTagCode;
        }

        public void setProductTypeTagCode(String productTypeTagCode) {
            this.productTypeTagCode = productTypeTagCode;
        }

        public String getValueAddedTagCode() {
            return valueAddedTagCode;
        }

        public void setValueAddedTagCode(String valueAddedTagCode) {
            this.valueAddedTagCode = valueAddedTagCode;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getDateType() {
            return dateType;
        }

        public void setDateType(String dateType) {
            this.dateType = dateType;
        }

        public String getSearchType() {
            return searchType;
        }

        public void setSearchType(String searchType) {
            this.searchType = searchType;
        }

        public String getAddressGroupType() {
            return addressGroupType;
        }

        public void setAddressGroupType(String addressGroupType) {
            this.addressGroupType = addressGroupType;
        }

        public String getAnoTypeNo() {
            return anoTypeNo;
        }

        public void setAnoTypeNo(String anoTypeNo) {
            this.anoTypeNo = anoTypeNo;
        }

        public String getDisplayCode() {
            return displayCode;
        }

        public void setDisplayCode(String displayCode) {
            this.displayCode = displayCode;
        }

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getThirdSignFlag() {
            return thirdSignFlag;
        }

        public void setThirdSignFlag(String thirdSignFlag) {
            this.thirdSignFlag = thirdSignFlag;
        }

        public List<String> getThirdSiteBraNo() {
            return thirdSiteBraNo;
        }

        public void setThirdSiteBraNo(List<String> thirdSiteBraNo) {
            this.thirdSiteBraNo = thirdSiteBraNo;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getDeliveryCode() {
            return deliveryCode;
        }

        public void setDeliveryCode(String deliveryCode) {
            this.deliveryCode = deliveryCode;
        }

        public String getMobileComplianceStatus() {
            return mobileComplianceStatus;
        }

        public void setMobileComplianceStatus(String mobileComplianceStatus) {
            this.mobileComplianceStatus = mobileComplianceStatus;
        }

        public boolean isRemoveFastExpFlag() {
            return removeFastExpFlag;
        }

        public void setRemoveFastExpFlag(boolean removeFastExpFlag) {
            this.removeFastExpFlag = removeFastExpFlag;
        }

        public String getSearchParam() {
            return searchParam;
        }

        public void setSearchParam(String searchParam) {
            this.searchParam = searchParam;
        }

        public String getWaybillNo() {
            return waybillNo;
        }

        public void setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
        }
    }
}
