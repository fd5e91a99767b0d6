/*
 * Response envelope for the order-information query. Response carries a result flag, a code, a
 * remark and a DataBean. DataBean holds the sender's and receiver's names, phones, addresses and
 * province, city and area, plus the receiving outlet and courier codes and names. Both are plain
 * beans: every field has a getter and setter, and nothing is checked or computed, so any null in
 * the reply passes straight through to callers.
 */
package com.prisalin.ralvodex.function.problemOrder.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * Description:获取订单信息返回数据
 */
public class GetOrderInfoRes extends ResponseBean<GetOrderInfoRes.Response> {

    /**
     * Body of the envelope: result, code and remark describe the outcome, and data holds the
     * order.
     */
    public static class Response {

        private boolean result;
        private String code;
        /**
         * Text message for the outcome. In the type-list callback in this document, the matching
         * field is the one shown as the failure toast when it is non-empty.
         */
        private String remark;
        /**
         * May be null, so callers need a null check before using any getter on it.
         */
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Flat holder for both parties of the order. The block below documents the receiver
         * fields; the snd and send fields are the sender's counterparts.
         */
        public static class DataBean {
            /**
             * rcvCustAddr : 地址(可空)
             * rcvCustNm : 收件人(可空)
             * rcvCustTel : 收件人电话(可空)
             * receWdBm : 收件点编码(可空)
             * receWdMc : 收件网点名称
             * receYwyBm : 收件业务员编码(可空)
             * receYwyMc : 收件业务员名称
             * recvCity : 收件联系人城市（可空）
             * recvCtry : 收件联系人地区（可空）
             * recvProv : 收件联系人省 （可空）
             */

            private String rcvCustAddr;
            private String rcvCustNm;
            private String rcvCustTel;
            private String receWdBm;
            private String receWdMc;
            private String receYwyBm;
            private String receYwyMc;
            private String recvCity;
            private String recvCtry;
            private String recvProv;
            /**
             * Sender province, city and area. Unlike the receiver fields, these carry no
             * nullability notes.
             */
            private String sendCity;
            private String sendCtry;
            private String sendProv;
            /**
             * Sender address, name and phone, the counterparts of rcvCustAddr, rcvCustNm and
             * rcvCustTel.
             */
            private String sndCustAddr;
            private String sndCustNm;
            private String sndCustTel;


            /**
             * The accessors below follow a different order from the fields: sender first, then
             * receiver, then the receiving outlet and courier.
             */
            public String getSndCustNm() {
                return sndCustNm;
            }

            public void setSndCustNm(String sndCustNm) {
                this.sndCustNm = sndCustNm;
            }

            public String getSendProv() {
                return sendProv;
            }

            public void setSendProv(String sendProv) {
                this.sendProv = sendProv;
            }

            public String getSendCity() {
                return sendCity;
            }

            public void setSendCity(String sendCity) {
                this.sendCity = sendCity;
            }

            public String getSendCtry() {
                return sendCtry;
            }

            public void setSendCtry(String sendCtry) {
                this.sendCtry = sendCtry;
            }

            public String getSndCustAddr() {
                return sndCustAddr;
            }

            public void setSndCustAddr(String sndCustAddr) {
                this.sndCustAddr = sndCustAddr;
            }

            public String getSndCustTel() {
                return sndCustTel;
            }

            public void setSndCustTel(String sndCustTel) {
                this.sndCustTel = sndCustTel;
            }

            public String getRcvCustNm() {
                return rcvCustNm;
            }

            public void setRcvCustNm(String rcvCustNm) {
                this.rcvCustNm = rcvCustNm;
            }

            public String getRecvProv() {
                return recvProv;
            }

            public void setRecvProv(String recvProv) {
                this.recvProv = recvProv;
            }

            public String getRecvCity() {
                return recvCity;
            }

            public void setRecvCity(String recvCity) {
                this.recvCity = recvCity;
            }

            public String getRecvCtry() {
                return recvCtry;
            }

            public void setRecvCtry(String recvCtry) {
                this.recvCtry = recvCtry;
            }

            public String getRcvCustAddr() {
                return rcvCustAddr;
            }

            public void setRcvCustAddr(String rcvCustAddr) {
                this.rcvCustAddr = rcvCustAddr;
            }

            public String getRcvCustTel() {
                return rcvCustTel;
            }

            public void setRcvCustTel(String rcvCustTel) {
                this.rcvCustTel = rcvCustTel;
            }

            public String getReceWdBm() {
                return receWdBm;
            }

            public void setReceWdBm(String receWdBm) {
                this.receWdBm = receWdBm;
            }

            public String getReceWdMc() {
                return receWdMc;
            }

            public void setReceWdMc(String receWdMc) {
                this.receWdMc = receWdMc;
            }

            public String getReceYwyBm() {
                return receYwyBm;
            }

            public void setReceYwyBm(String receYwyBm) {
                this.receYwyBm = receYwyBm;
            }

            public String getReceYwyMc() {
                return receYwyMc;
            }

            public void setReceYwyMc(String receYwyMc) {
                this.receYwyMc = receYwyMc;
            }
        }
    }
}
