package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class MobileDegreeCallReq extends RequestBean<MobileDegreeCallReq.MobileDegreeCallReqBean> {

    public static class MobileDegreeCallReqBean {

        private String businessType;

        private String calleeName;

        private String companyNo;

        private String deviceNo;

        private List<String> mailno;

        private String mobile;

        private List<String> orderId;

        private String orderType;

        private String pass;

        private String reciverMobile;

        private String type;

        private String userNo;

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getCalleeName() {
            return calleeName;
        }

        public void setCalleeName(String calleeName) {
            this.calleeName = calleeName;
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

        public List<String> getMailno() {
            return mailno;
        }

        public void setMailno(List<String> mailno) {
            this.mailno = mailno;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public List<String> getOrderId() {
            return orderId;
        }

        public void setOrderId(List<String> orderId) {
            this.orderId = orderId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getPass() {
            return pass;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public String getReciverMobile() {
            return reciverMobile;
        }

        public void setReciverMobile(String reciverMobile) {
            this.reciverMobile = reciverMobile;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
