/*
 * Models a response payload, bound as ResponseBean's type parameter, that holds code, result and
 * remark strings plus a list of per-record DataEntity objects. Each DataEntity repeats result and
 * remark alongside order_serial_no, order_code, pdf_info, mail_no, order_id and msg. This lets an
 * outcome be read both for the whole call and for each record. All types are plain getter/setter
 * holders with no validation or defaults, and any field that is never set stays null.
 */
package com.prisalin.ralvodex.function.order.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

public class OrderSpotorderRes extends ResponseBean<OrderSpotorderRes.OrderSpotorderResponse> {

    public static class OrderSpotorderResponse {
        private String code;
        private String result;
        private String remark;
        /**
         * Null until setData is called; the setter keeps the list reference it receives rather
         * than copying it.
         */
        private List< DataEntity > data;

        public void setResult(String result) {
            this.result = result;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public String getResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public String getCode() {
            return code;
        }

        public List<DataEntity> getData() {
            return data;
        }


    }

    /**
     * Declared directly inside OrderSpotorderRes rather than inside OrderSpotorderResponse, so
     * other code names it OrderSpotorderRes.DataEntity.
     */
    public static class DataEntity {

        private String order_serial_no;
        private String order_code;
        private String result;
        private String pdf_info;
        private String remark;
        private String mail_no;
        private String order_id;
        private String msg;

        public void setOrder_serial_no(String order_serial_no) {
            this.order_serial_no = order_serial_no;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setMail_no(String mail_no) {
            this.mail_no = mail_no;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setPdf_info(String pdf_info) {
            this.pdf_info = pdf_info;
        }

        public String getOrder_serial_no() {
            return order_serial_no;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public String getMail_no() {
            return mail_no;
        }

        public String getMsg() {
            return msg;
        }

        public String getPdf_info() {
            return pdf_info;
        }
    }
}
