/*
 * Models a reply three levels deep: BuildElecMailResponse holds res, a BuildElecMailResponseBean,
 * which holds response, an ElecMail with mail_no, status, msg, order_serial_no and pdf_info as
 * strings. GetMailNoRes binds ResponseBean to the outer type, so a mail_no is reached through
 * getRes().getResponse().getMail_no().
 */
package com.prisalin.ralvodex.common.net.io.biz;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetMailNoRes extends ResponseBean<GetMailNoRes.BuildElecMailResponse> {

    public static class BuildElecMailResponse{
        /**
         * Any level of that chain is null if never set, so each getter result needs a null check
         * before the next call.
         */
        private BuildElecMailResponseBean res; // 响应体

        public BuildElecMailResponseBean getRes() {
            return res;
        }

        public void setRes(BuildElecMailResponseBean res) {
            this.res = res;
        }
    }

    public static class BuildElecMailResponseBean{
        private ElecMail response;

        public ElecMail getResponse() {
            return response;
        }

        public void setResponse(ElecMail response) {
            this.response = response;
        }
    }
    public static class ElecMail{
        //单号
        private String mail_no;
        /**
         * Like the other ElecMail fields, a plain string passed through unchanged by its getter
         * and setter.
         */
        private String status;
        private String msg;
        private String order_serial_no;
        private String pdf_info;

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
