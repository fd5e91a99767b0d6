/*
 * Response payload for fetching an electronic waybill, nested three levels deep: the body holds
 * res, res holds response, and response is an ElecMail with five string fields. Callers reach the
 * waybill data through getRes().getResponse(), and each level is null until it is set.
 */
package com.prisalin.ralvodex.io.biz;

import com.prisalin.ralvodex.io.ResponseBean;

/**
* 获取电子面单
 */
public class BuildElecMailRes extends ResponseBean<BuildElecMailRes.BuildElecMailResponse>{

    /**
     * Outermost body; its only field, res, wraps the actual response one level further down.
     */
    public static class BuildElecMailResponse {
        private BuildElecMailResponseBean res;

        public BuildElecMailResponseBean getRes() {
            return res;
        }

        public void setRes(BuildElecMailResponseBean res) {
            this.res = res;
        }
    }

    public static class BuildElecMailResponseBean {
        private ElecMail response;

        public ElecMail getResponse() {
            return response;
        }

        public void setResponse(ElecMail response) {
            this.response = response;
        }
    }

    /**
     * Holds the waybill data itself. The underscore field names such as mail_no and pdf_info are
     * kept as they stand, and each is a plain string that is not parsed here.
     */
    public static class ElecMail {
        private String mail_no;
        private String msg;
        private String order_serial_no;
        private String pdf_info;
        private String status;

        public String getMail_no() {
            return mail_no;
        }

        public void setMail_no(String mail_no) {
            this.mail_no = mail_no;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getOrder_serial_no() {
            return order_serial_no;
        }

        public void setOrder_serial_no(String order_serial_no) {
            this.order_serial_no = order_serial_no;
        }

        public String getPdf_info() {
            return pdf_info;
        }

        public void setPdf_info(String pdf_info) {
            this.pdf_info = pdf_info;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }
}
