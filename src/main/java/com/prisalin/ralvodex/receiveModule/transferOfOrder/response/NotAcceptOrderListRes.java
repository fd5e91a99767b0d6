package com.prisalin.ralvodex.receiveModule.transferOfOrder.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class NotAcceptOrderListRes extends ResponseBean<NotAcceptOrderListRes> {
    private NotAcceptOrderListRes.DataBeanX data;
    private boolean result;

    public NotAcceptOrderListRes.DataBeanX getData() {
        return data;
    }

    public void setData(NotAcceptOrderListRes.DataBeanX data) {
        this.data = data;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public static class DataBeanX {
        private List<NotAcceptOrderListRes.DataBeanX.DataBean> data;
        private int total;

        public List<NotAcceptOrderListRes.DataBeanX.DataBean> getData() {
            return data;
        }

        public void setData(List<NotAcceptOrderListRes.DataBeanX.DataBean> data) {
            this.data = data;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class DataBean {
            private String fromEmpCode;
            private String fromEmpCompanyCode;
            private String fromEmpCompanyName;
            private String fromEmpMobile;
            private String fromEmpName;
            private String orderId;
            private String receiveOrderId;
            private String sendEndTime;
            private String senderAddress;
            private String senderCity;
            private String senderName;
            private String transferId;
            private String transferReason;

            public String getFromEmpCode() {
                return fromEmpCode;
            }

            public void setFromEmpCode(String fromEmpCode) {
                this.fromEmpCode = fromEmpCode;
            }

            public String getFromEmpCompanyCode() {
                return fromEmpCompanyCode;
            }

            public void setFromEmpCompanyCode(String fromEmpCompanyCode) {
                this.fromEmpCompanyCode = fromEmpCompanyCode;
            }

            public String getFromEmpCompanyName() {
                return fromEmpCompanyName;
            }

            public void setFromEmpCompanyName(String fromEmpCompanyName) {
                this.fromEmpCompanyName = fromEmpCompanyName;
            }

            public String getFromEmpMobile() {
                return fromEmpMobile;
            }

            public void setFromEmpMobile(String fromEmpMobile) {
                this.fromEmpMobile = fromEmpMobile;
            }

            public String getFromEmpName() {
                return fromEmpName;
            }

            public void setFromEmpName(String fromEmpName) {
                this.fromEmpName = fromEmpName;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getReceiveOrderId() {
                return receiveOrderId;
            }

            public void setReceiveOrderId(String receiveOrderId) {
                this.receiveOrderId = receiveOrderId;
            }

            public String getSendEndTime() {
                return sendEndTime;
            }

            public void setSendEndTime(String sendEndTime) {
                this.sendEndTime = sendEndTime;
            }

            public String getSenderAddress() {
                return senderAddress;
            }

            public void setSenderAddress(String senderAddress) {
                this.senderAddress = senderAddress;
            }

            public String getSenderCity() {
                return senderCity;
            }

            public void setSenderCity(String senderCity) {
                this.senderCity = senderCity;
            }

            public String getSenderName() {
                return senderName;
            }

            public void setSenderName(String senderName) {
                this.senderName = senderName;
            }

            public String getTransferId() {
                return transferId;
            }

            public void setTransferId(String transferId) {
                this.transferId = transferId;
            }

            public String getTransferReason() {
                return transferReason;
            }

            public void setTransferReason(String transferReason) {
                this.transferReason = transferReason;
            }
        }
    }
}
