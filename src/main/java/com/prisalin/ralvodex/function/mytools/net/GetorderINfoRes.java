package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetorderINfoRes extends ResponseBean<GetorderINfoRes.GetorderINfoResBean> {

    public static class GetorderINfoResBean {
        private GetorderINfoRes.GetorderINfoResBean.DataBean data;
        private String remark;
        private boolean result;

        public GetorderINfoRes.GetorderINfoResBean.DataBean getData() {
            return data;
        }

        public void setData(GetorderINfoRes.GetorderINfoResBean.DataBean data) {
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
            private String receiverDetailAddress;
            private String receiverMobile;
            private String receiverName;
            private String receiverPhone;
            private String senderDetailAddress;
            private String senderMobile;
            private String senderName;
            private String senderPhone;

            public String getReceiverDetailAddress() {
                return receiverDetailAddress;
            }

            public void setReceiverDetailAddress(String receiverDetailAddress) {
                this.receiverDetailAddress = receiverDetailAddress;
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

            public String getReceiverPhone() {
                return receiverPhone;
            }

            public void setReceiverPhone(String receiverPhone) {
                this.receiverPhone = receiverPhone;
            }

            public String getSenderDetailAddress() {
                return senderDetailAddress;
            }

            public void setSenderDetailAddress(String senderDetailAddress) {
                this.senderDetailAddress = senderDetailAddress;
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

            public String getSenderPhone() {
                return senderPhone;
            }

            public void setSenderPhone(String senderPhone) {
                this.senderPhone = senderPhone;
            }
        }
    }
}
