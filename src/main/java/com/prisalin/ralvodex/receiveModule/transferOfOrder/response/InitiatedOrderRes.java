package com.prisalin.ralvodex.receiveModule.transferOfOrder.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class InitiatedOrderRes extends ResponseBean<InitiatedOrderRes> {
    private InitiatedOrderRes.DataBeanX data;
    private boolean result;

    public InitiatedOrderRes.DataBeanX getData() {
        return data;
    }

    public void setData(InitiatedOrderRes.DataBeanX data) {
        this.data = data;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public static class DataBeanX {
        private List<InitiatedOrderRes.DataBeanX.DataBean> data;
        private int total;

        public List<InitiatedOrderRes.DataBeanX.DataBean> getData() {
            return data;
        }

        public void setData(List<InitiatedOrderRes.DataBeanX.DataBean> data) {
            this.data = data;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class DataBean {
            private String orderId;
            private String receiveOrderId;
            private String sendEndTime;
            private String senderAddress;
            private String senderCity;
            private String senderName;
            private String toEmpCode;
            private String toEmpCompanyCode;
            private String toEmpMobile;
            private String toEmpName;
            private String transferId;
            private String transferReason;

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

            public String getToEmpCode() {
                return toEmpCode;
            }

            public void setToEmpCode(String toEmpCode) {
                this.toEmpCode = toEmpCode;
            }

            public String getToEmpCompanyCode() {
                return toEmpCompanyCode;
            }

            public void setToEmpCompanyCode(String toEmpCompanyCode) {
                this.toEmpCompanyCode = toEmpCompanyCode;
            }

            public String getToEmpMobile() {
                return toEmpMobile;
            }

            public void setToEmpMobile(String toEmpMobile) {
                this.toEmpMobile = toEmpMobile;
            }

            public String getToEmpName() {
                return toEmpName;
            }

            public void setToEmpName(String toEmpName) {
                this.toEmpName = toEmpName;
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
