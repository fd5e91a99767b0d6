package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetConfirmSignListRes extends ResponseBean<GetConfirmSignListRes.GetConfirmSignListResBean> {

    public static class GetConfirmSignListResBean {

        private List<DataBean> data;

        private boolean result;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private String collectId;

            private String dealTime;

            private String shipid;

            private String collectTime;

            private String isProtectPrivacy;

            private String orderId;

            private String orderType;

            private String recAddress;

            private String recHasPhone;

            private String recName;

            private String uploadTime;

            public String getCollectId() {
                return collectId;
            }

            public void setCollectId(String collectId) {
                this.collectId = collectId;
            }

            public String getDealTime() {
                return dealTime;
            }

            public void setDealTime(String dealTime) {
                this.dealTime = dealTime;
            }

            public String getShipid() {
                return shipid;
            }

            public void setShipid(String shipid) {
                this.shipid = shipid;
            }

            public String getCollectTime() {
                return collectTime;
            }

            public void setCollectTime(String collectTime) {
                this.collectTime = collectTime;
            }

            public String getIsProtectPrivacy() {
                return isProtectPrivacy;
            }

            public void setIsProtectPrivacy(String isProtectPrivacy) {
                this.isProtectPrivacy = isProtectPrivacy;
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

            public String getRecAddress() {
                return recAddress;
            }

            public void setRecAddress(String recAddress) {
                this.recAddress = recAddress;
            }

            public String getRecHasPhone() {
                return recHasPhone;
            }

            public void setRecHasPhone(String recHasPhone) {
                this.recHasPhone = recHasPhone;
            }

            public String getRecName() {
                return recName;
            }

            public void setRecName(String recName) {
                this.recName = recName;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }
        }
    }
}
