package com.prisalin.sms_sdk.msg.net;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;
import java.util.List;

public class DoubleCallReq extends YYSmsRequestBean<DoubleCallReq.Request> {

    public static class Request {

        private String businessType;
        private String callType;
        private String callUcid;
        private String complaintId;
        private String mailNo;
        private String orderId;
        private String orderType;
        private String receiveMobile;
        private String receiveName;
        private String receiveType;
        private String serviceId;
        private int source;
        private List<String> bizType;
        private int deviceType;

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getCallType() {
            return callType;
        }

        public void setCallType(String callType) {
            this.callType = callType;
        }

        public String getCallUcid() {
            return callUcid;
        }

        public void setCallUcid(String callUcid) {
            this.callUcid = callUcid;
        }

        public String getComplaintId() {
            return complaintId;
        }

        public void setComplaintId(String complaintId) {
            this.complaintId = complaintId;
        }

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getReceiveMobile() {
            return receiveMobile;
        }

        public void setReceiveMobile(String receiveMobile) {
            this.receiveMobile = receiveMobile;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        public String getReceiveType() {
            return receiveType;
        }

        public void setReceiveType(String receiveType) {
            this.receiveType = receiveType;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public List<String> getBizType() {
            return bizType;
        }

        public void setBizType(List<String> bizType) {
            this.bizType = bizType;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }
    }
}
