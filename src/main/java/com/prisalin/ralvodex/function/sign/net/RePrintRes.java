package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class RePrintRes extends ResponseBean<RePrintRes.Response> {

    public static class Response {

        private String data;

        private String remark;

        private boolean result;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private String goods;

            private String goodsWeight;

            private String oneTierCode;

            private String receiverAddress;

            private String receiverMobile;

            private String receiverName;

            private String senderAddress;

            private String senderMobile;

            private String senderName;

            private String threeTierCode;

            private String twoTierCode;

            public String getGoods() {
                return goods;
            }

            public void setGoods(String goods) {
                this.goods = goods;
            }

            public String getGoodsWeight() {
                return goodsWeight;
            }

            public void setGoodsWeight(String goodsWeight) {
                this.goodsWeight = goodsWeight;
            }

            public String getOneTierCode() {
                return oneTierCode;
            }

            public void setOneTierCode(String oneTierCode) {
                this.oneTierCode = oneTierCode;
            }

            public String getReceiverAddress() {
                return receiverAddress;
            }

            public void setReceiverAddress(String receiverAddress) {
                this.receiverAddress = receiverAddress;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public void setReceiverName(String receiverName) {
                this.receiverName = receiverName;
            }

            public String getSenderAddress() {
                return senderAddress;
            }

            public void setSenderAddress(String senderAddress) {
                this.senderAddress = senderAddress;
            }

            public String getSenderMobile() {
                return senderMobile;
            }

            public void setSenderMobile(String senderMobile) {
                this.senderMobile = senderMobile;
            }

            public String getSenderName() {
                return senderName;
            }

            public void setSenderName(String senderName) {
                this.senderName = senderName;
            }

            public String getThreeTierCode() {
                return threeTierCode;
            }

            public void setThreeTierCode(String threeTierCode) {
                this.threeTierCode = threeTierCode;
            }

            public String getTwoTierCode() {
                return twoTierCode;
            }

            public void setTwoTierCode(String twoTierCode) {
                this.twoTierCode = twoTierCode;
            }
        }
    }
}
