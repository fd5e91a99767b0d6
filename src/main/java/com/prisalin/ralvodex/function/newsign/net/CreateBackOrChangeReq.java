package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class CreateBackOrChangeReq extends RequestBean<CreateBackOrChangeReq.Request> {

    public static class Request {

        private String endTel;

        private String address;

        private String endNm;

        private String orderType;

        private String mailno;

        private String optCode;

        private String orgId;

        public String getEndTel() {
            return endTel;
        }

        public void setEndTel(String endTel) {
            this.endTel = endTel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getEndNm() {
            return endNm;
        }

        public void setEndNm(String endNm) {
            this.endNm = endNm;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getMailno() {
            return mailno;
        }

        public void setMailno(String mailno) {
            this.mailno = mailno;
        }

        public String getOptCode() {
            return optCode;
        }

        public void setOptCode(String optCode) {
            this.optCode = optCode;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }
    }
}
