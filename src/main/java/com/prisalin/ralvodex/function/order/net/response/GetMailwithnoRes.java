/*
 * Models a response payload nested three levels deep, bound as ResponseBean's type parameter.
 * GetMailwithnoResBean holds a ResEntity, which holds a ResponseEntity carrying the status,
 * mail_no, order_serial_no, pdf_info and msg strings. Each level is a plain getter/setter holder
 * with no defaults, so reading a value means walking getRes().getResponse(), and any level stays
 * null until it is set.
 */
package com.prisalin.ralvodex.function.order.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetMailwithnoRes extends ResponseBean<GetMailwithnoRes.GetMailwithnoResBean> {

    public static class GetMailwithnoResBean {

        private ResEntity res;

        public void setRes(ResEntity res) {
            this.res = res;
        }

        public ResEntity getRes() {
            return res;
        }

        public static class ResEntity {
            /**
             * Unlike every other field in this file this one is public, so it can be read or
             * assigned directly as well as through its accessors.
             */
            public ResponseEntity response;

            public void setResponse(ResponseEntity response) {
                this.response = response;
            }

            public ResponseEntity getResponse() {
                return response;
            }

            public static class ResponseEntity {
                /**
                 * Every field at this level is a string with no parsing or checking, so a
                 * maintainer reading status or msg gets exactly the text that was set.
                 */
                private String status;
                private String mail_no;
                private String order_serial_no;
                private String pdf_info;
                private String msg;

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setMail_no(String mail_no) {
                    this.mail_no = mail_no;
                }

                public void setOrder_serial_no(String order_serial_no) {
                    this.order_serial_no = order_serial_no;
                }

                public void setPdf_info(String pdf_info) {
                    this.pdf_info = pdf_info;
                }

                public void setMsg(String msg) {
                    this.msg = msg;
                }

                public String getStatus() {
                    return status;
                }

                public String getMail_no() {
                    return mail_no;
                }

                public String getOrder_serial_no() {
                    return order_serial_no;
                }

                public String getPdf_info() {
                    return pdf_info;
                }

                public String getMsg() {
                    return msg;
                }
            }
        }
    }
}
