package com.prisalin.ralvodex.function.express.exp_sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class SignDetailInfoRes extends ResponseBean<SignDetailInfoRes.SignDetailInfoResponse> {

    public static class SignDetailInfoResponse {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private String sender;

            private String goods_info;

            private String dispatchNo;

            private String fee;

            private String mainShipID;

            private String service;

            public String getSender() {
                return sender;
            }

            public void setSender(String sender) {
                this.sender = sender;
            }

            public String getGoods_info() {
                return goods_info;
            }

            public void setGoods_info(String goods_info) {
                this.goods_info = goods_info;
            }

            public String getDispatchNo() {
                return dispatchNo;
            }

            public void setDispatchNo(String dispatchNo) {
                this.dispatchNo = dispatchNo;
            }

            public String getFee() {
                return fee;
            }

            public void setFee(String fee) {
                this.fee = fee;
            }

            public String getMainShipID() {
                return mainShipID;
            }

            public void setMainShipID(String mainShipID) {
                this.mainShipID = mainShipID;
            }

            public String getService() {
                return service;
            }

            public void setService(String service) {
                this.service = service;
            }
        }
    }
}
