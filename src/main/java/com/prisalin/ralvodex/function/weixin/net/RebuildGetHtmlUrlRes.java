/*
 * Describes the JSON reply that carries a result flag, a code, a remark and a data object holding
 * a set of URL strings, for Gson to map. The outer class only binds ResponseBean's type parameter
 * to GetHtmlUrlResponse. That class holds the top-level fields, and the nested DataDTO holds one
 * string per JSON key. The key is named in each @SerializedName, so Gson matches the key text
 * exactly, whatever the Java field is called. A key missing from the JSON leaves its string null.
 */
package com.prisalin.ralvodex.function.weixin.net;

import com.google.gson.annotations.SerializedName;
import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * No members of its own: what it adds to ResponseBean is the payload type, GetHtmlUrlResponse,
 * that the generic parameter will produce.
 */
public class RebuildGetHtmlUrlRes extends ResponseBean<RebuildGetHtmlUrlRes.GetHtmlUrlResponse> {

    /**
     * Static nested so Gson can build it without an enclosing instance; its fields have no
     * annotations, so the JSON keys must be exactly result, code, remark and data.
     */
    public static class GetHtmlUrlResponse {
        /**
         * Primitive boolean, so a reply that leaves out result reads as false rather than null.
         */
        private boolean result;
        private String code;
        private String remark;
        /**
         * Holds the URL map; it stays null when the reply has no data object, so callers must
         * check it before reading any URL from it.
         */
        private DataDTO data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public DataDTO getData() {
            return data;
        }

        public void setData(DataDTO data) {
            this.data = data;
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

        /**
         * Static nested for the same reason as its outer class. Each field pairs a JSON key in
         * capitals with a Java name whose first letter is lowered, or prefixed with ralvoDex. The
         * annotation, not the field name, decides which key fills it.
         */
        public static class DataDTO {

            /**
             * Renaming this field does not change the key Gson reads, but editing the annotation
             * text does, and a mismatch silently leaves the value null.
             */
            @SerializedName("RALVODEX_AGREEMENT_CUSTOMER_QRCODE_URL")
            private String ralvoDex_AGREEMENT_CUSTOMER_QRCODE_URL;
            @SerializedName("CUSTOMER_BILL_URL")
            private String cUSTOMER_BILL_URL;
            @SerializedName("RALVODEX_BILL_PREPAY")
            private String ralvoDex_BILL_PREPAY;
            @SerializedName("FAN_CUSTOMERS_URL")
            private String fAN_CUSTOMERS_URL;
            @SerializedName("RALVODEX_AGREEMENT_CUSTOMER_H5_URL")
            private String ralvoDex_AGREEMENT_CUSTOMER_H5_URL;
            @SerializedName("OFFER_LIST_URL")
            private String oFFER_LIST_URL;
            @SerializedName("FAN_CUSTOMERS_QRCODE_URL")
            private String fAN_CUSTOMERS_QRCODE_URL;
            @SerializedName("RALVODEX_BILL_TRANSFERFEE")
            private String ralvoDex_BILL_TRANSFERFEE;
            @SerializedName("RALVODEX_FEEDBACK_URL")
            private String ralvoDex_FEEDBACK_URL;
            @SerializedName("RALVODEX_AGREEMENT_CUSTOMER_REMARK_URL")
            private String ralvoDex_AGREEMENT_CUSTOMER_REMARK_URL;
            @SerializedName("EXCLUSIVE_CARD_URL")
            private String eXCLUSIVE_CARD_URL;
            @SerializedName("RALVODEX_BILL_SENDFEE")
            private String ralvoDex_BILL_SENDFEE;
            @SerializedName("RALVODEX_H5_YWSC_URL")
            private String ralvoDex_H5_YWSC_URL;
            @SerializedName("ONLINE_WECHAT_URL")
            private String oNLINE_WECHAT_URL;
            @SerializedName("RALVODEX_H5_COLLEGE_URL")
            private String ralvoDex_H5_COLLEGE_URL;
            @SerializedName("RALVODEX_BILL_ELECTRONICORDER")
            private String ralvoDex_BILL_ELECTRONICORDER;
            /**
             * Unlike its neighbours, this field keeps the key's own capitals as its name; it still
             * reads the annotated key, so both spellings behave the same.
             */
            @SerializedName("POTENTIAL_CUSTOMERS_URL")
            private String POTENTIAL_CUSTOMERS_URL;
            @SerializedName("RALVODEX_COLLEGE_H5_URL")
            private String ralvoDex_COLLEGE_H5_URL;

            /**
             * Getter and setter names repeat the JSON key, not the field name, so callers go by
             * the key they expect.
             */
            public String getRALVODEX_AGREEMENT_CUSTOMER_QRCODE_URL() {
                return ralvoDex_AGREEMENT_CUSTOMER_QRCODE_URL;
            }

            /**
             * Setters only assign the value; nothing checks that it is a non-empty or valid URL.
             */
            public void setRALVODEX_AGREEMENT_CUSTOMER_QRCODE_URL(String ralvoDex_AGREEMENT_CUSTOMER_QRCODE_URL) {
                this.ralvoDex_AGREEMENT_CUSTOMER_QRCODE_URL = ralvoDex_AGREEMENT_CUSTOMER_QRCODE_URL;
            }

            public String getCUSTOMER_BILL_URL() {
                return cUSTOMER_BILL_URL;
            }

            public void setCUSTOMER_BILL_URL(String cUSTOMER_BILL_URL) {
                this.cUSTOMER_BILL_URL = cUSTOMER_BILL_URL;
            }

            public String getRALVODEX_BILL_PREPAY() {
                return ralvoDex_BILL_PREPAY;
            }

            public void setRALVODEX_BILL_PREPAY(String ralvoDex_BILL_PREPAY) {
                this.ralvoDex_BILL_PREPAY = ralvoDex_BILL_PREPAY;
            }

            public String getFAN_CUSTOMERS_URL() {
                return fAN_CUSTOMERS_URL;
            }

            public void setFAN_CUSTOMERS_URL(String fAN_CUSTOMERS_URL) {
                this.fAN_CUSTOMERS_URL = fAN_CUSTOMERS_URL;
            }

            public String getRALVODEX_AGREEMENT_CUSTOMER_H5_URL() {
                return ralvoDex_AGREEMENT_CUSTOMER_H5_URL;
            }

            public void setRALVODEX_AGREEMENT_CUSTOMER_H5_URL(String ralvoDex_AGREEMENT_CUSTOMER_H5_URL) {
                this.ralvoDex_AGREEMENT_CUSTOMER_H5_URL = ralvoDex_AGREEMENT_CUSTOMER_H5_URL;
            }

            public String getOFFER_LIST_URL() {
                return oFFER_LIST_URL;
            }

            public void setOFFER_LIST_URL(String oFFER_LIST_URL) {
                this.oFFER_LIST_URL = oFFER_LIST_URL;
            }

            public String getFAN_CUSTOMERS_QRCODE_URL() {
                return fAN_CUSTOMERS_QRCODE_URL;
            }

            public void setFAN_CUSTOMERS_QRCODE_URL(String fAN_CUSTOMERS_QRCODE_URL) {
                this.fAN_CUSTOMERS_QRCODE_URL = fAN_CUSTOMERS_QRCODE_URL;
            }

            public String getRALVODEX_BILL_TRANSFERFEE() {
                return ralvoDex_BILL_TRANSFERFEE;
            }

            public void setRALVODEX_BILL_TRANSFERFEE(String ralvoDex_BILL_TRANSFERFEE) {
                this.ralvoDex_BILL_TRANSFERFEE = ralvoDex_BILL_TRANSFERFEE;
            }

            public String getRALVODEX_FEEDBACK_URL() {
                return ralvoDex_FEEDBACK_URL;
            }

            public void setRALVODEX_FEEDBACK_URL(String ralvoDex_FEEDBACK_URL) {
                this.ralvoDex_FEEDBACK_URL = ralvoDex_FEEDBACK_URL;
            }

            public String getRALVODEX_AGREEMENT_CUSTOMER_REMARK_URL() {
                return ralvoDex_AGREEMENT_CUSTOMER_REMARK_URL;
            }

            public void setRALVODEX_AGREEMENT_CUSTOMER_REMARK_URL(String ralvoDex_AGREEMENT_CUSTOMER_REMARK_URL) {
                this.ralvoDex_AGREEMENT_CUSTOMER_REMARK_URL = ralvoDex_AGREEMENT_CUSTOMER_REMARK_URL;
            }

            public String getEXCLUSIVE_CARD_URL() {
                return eXCLUSIVE_CARD_URL;
            }

            public void setEXCLUSIVE_CARD_URL(String eXCLUSIVE_CARD_URL) {
                this.eXCLUSIVE_CARD_URL = eXCLUSIVE_CARD_URL;
            }

            public String getRALVODEX_BILL_SENDFEE() {
                return ralvoDex_BILL_SENDFEE;
            }

            public void setRALVODEX_BILL_SENDFEE(String ralvoDex_BILL_SENDFEE) {
                this.ralvoDex_BILL_SENDFEE = ralvoDex_BILL_SENDFEE;
            }

            public String getRALVODEX_H5_YWSC_URL() {
                return ralvoDex_H5_YWSC_URL;
            }

            public void setRALVODEX_H5_YWSC_URL(String ralvoDex_H5_YWSC_URL) {
                this.ralvoDex_H5_YWSC_URL = ralvoDex_H5_YWSC_URL;
            }

            public String getONLINE_WECHAT_URL() {
                return oNLINE_WECHAT_URL;
            }

            public void setONLINE_WECHAT_URL(String oNLINE_WECHAT_URL) {
                this.oNLINE_WECHAT_URL = oNLINE_WECHAT_URL;
            }

            public String getRALVODEX_H5_COLLEGE_URL() {
                return ralvoDex_H5_COLLEGE_URL;
            }

            public void setRALVODEX_H5_COLLEGE_URL(String ralvoDex_H5_COLLEGE_URL) {
                this.ralvoDex_H5_COLLEGE_URL = ralvoDex_H5_COLLEGE_URL;
            }

            public String getRALVODEX_BILL_ELECTRONICORDER() {
                return ralvoDex_BILL_ELECTRONICORDER;
            }

            public void setRALVODEX_BILL_ELECTRONICORDER(String ralvoDex_BILL_ELECTRONICORDER) {
                this.ralvoDex_BILL_ELECTRONICORDER = ralvoDex_BILL_ELECTRONICORDER;
            }

            /**
             * Reads the one field whose Java name matches its JSON key exactly.
             */
            public String getPOTENTIAL_CUSTOMERS_URL() {
                return POTENTIAL_CUSTOMERS_URL;
            }

            public void setPOTENTIAL_CUSTOMERS_URL(String POTENTIAL_CUSTOMERS_URL) {
                this.POTENTIAL_CUSTOMERS_URL = POTENTIAL_CUSTOMERS_URL;
            }

            public String getRALVODEX_COLLEGE_H5_URL() {
                return ralvoDex_COLLEGE_H5_URL;
            }

            public void setRALVODEX_COLLEGE_H5_URL(String ralvoDex_COLLEGE_H5_URL) {
                this.ralvoDex_COLLEGE_H5_URL = ralvoDex_COLLEGE_H5_URL;
            }
        }
    }
}
