package com.prisalin.ralvodex.function.main.info;

import java.io.Serializable;

public class HandoverCodeInfo {

    private String remark;
    private DataBean data;
    private boolean result;
    private String code;

    public String getRemark() {
        return remark;
    }

    public DataBean getData() {
        return data;
    }

    public boolean isResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    public static class DataBean implements Serializable {

        private String orderId;
        private String ywyCodeHdcode;
        private String gsNameHdcode;
        private String mailNo;
        private String ywyCodeOrder;
        private String ywyGsHdcode;
        private String ywyGsOrder;
        private String ywyNameHdcode;
        private String destination;
        private String gsNameOrder;
        private String hdcode;
        private String sendName;
        private String sendPhone;
        private String ywyNameOrder;
        private String partnerId;

        public String getOrderId() {
            return orderId;
        }

        public String getYwyCodeHdcode() {
            return ywyCodeHdcode;
        }

        public String getGsNameHdcode() {
            return gsNameHdcode;
        }

        public String getMailNo() {
            return mailNo;
        }

        public String getYwyCodeOrder() {
            return ywyCodeOrder;
        }

        public String getYwyGsHdcode() {
            return ywyGsHdcode;
        }

        public String getYwyGsOrder() {
            return ywyGsOrder;
        }

        public String getYwyNameHdcode() {
            return ywyNameHdcode;
        }

        public String getDestination() {
            return destination;
        }

        public String getGsNameOrder() {
            return gsNameOrder;
        }

        public String getHdcode() {
            return hdcode;
        }

        public String getSendName() {
            return sendName;
        }

        public String getSendPhone() {
            return sendPhone;
        }

        public String getYwyNameOrder() {
            return ywyNameOrder;
        }

        public String getPartnerId() {
            return partnerId;
        }
    }
}
