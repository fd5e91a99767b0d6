package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.io.Serializable;
import java.util.List;

public class PaymentHistoryRes extends ResponseBean<PaymentHistoryRes.PaymentHistoryResponse> {

    public static class PaymentHistoryResponse {
        private List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> data;
        private String remark;
        private boolean result;

        public List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> getData() {
            return data;
        }

        public void setData(List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> data) {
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

        public static class DataBean implements Serializable {
            private String orderId;
            private String mailNo;
            private String payStatus;
            private String receiverCity;
            private String senderName;
            private String payCreateTime;
            private String weight;
            private String receiverName;
            private String amount;
            private String senderCity;
            private String senderPhone;
            private String partnerId;
            private String orderCode;
            private boolean select;
            private String originalAmount;
            private String payCompleteTime;
            private String senderAddress;
            private String merchantsExpress;
            private String payBusinessNo;

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getPayStatus() {
                return payStatus;
            }

            public void setPayStatus(String payStatus) {
                this.payStatus = payStatus;
            }

            public String getReceiverCity() {
                return receiverCity;
            }

            public void setReceiverCity(String receiverCity) {
                this.receiverCity = receiverCity;
            }

            public String getSenderName() {
                return senderName;
            }

            public void setSenderName(String senderName) {
                this.senderName = senderName;
            }

            public String getPayCreateTime() {
                return payCreateTime;
            }

            public void setPayCreateTime(String payCreateTime) {
                this.payCreateTime = payCreateTime;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public void setReceiverName(String receiverName) {
                this.receiverName = receiverName;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getSenderCity() {
                return senderCity;
            }

            public void setSenderCity(String senderCity) {
                this.senderCity = senderCity;
            }

            public String getSenderPhone() {
                return senderPhone;
            }

            public void setSenderPhone(String senderPhone) {
                this.senderPhone = senderPhone;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public void setPartnerId(String partnerId) {
                this.partnerId = partnerId;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public void setOrderCode(String orderCode) {
                this.orderCode = orderCode;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getOriginalAmount() {
                return originalAmount;
            }

            public void setOriginalAmount(String originalAmount) {
                this.originalAmount = originalAmount;
            }

            public String getPayCompleteTime() {
                return payCompleteTime;
            }

            public void setPayCompleteTime(String payCompleteTime) {
                this.payCompleteTime = payCompleteTime;
            }

            public String getSenderAddress() {
                return senderAddress;
            }

            public void setSenderAddress(String senderAddress) {
                this.senderAddress = senderAddress;
            }

            public String getMerchantsExpress() {
                return merchantsExpress;
            }

            public void setMerchantsExpress(String merchantsExpress) {
                this.merchantsExpress = merchantsExpress;
            }

            public String getPayBusinessNo() {
                return payBusinessNo;
            }

            public void setPayBusinessNo(String payBusinessNo) {
                this.payBusinessNo = payBusinessNo;
            }
        }
    }
}
