/*
 * Holds the reply to the waybill lookup. The outer class fixes ResponseBean's type parameter, and
 * the nested bean carries a success flag, a code, a remark and an optional block of sender and
 * receiver details. Every member is a plain getter or setter with no logic, so the caller decides
 * what the code and remark mean.
 */
package com.prisalin.ralvodex.function.receive.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * <p/>
 * 功能描述：根据扫描单号查询客户信息接口的Response
 */
public class GetorderinfobymailnoRes extends ResponseBean<GetorderinfobymailnoRes.GetorderinfobymailnoResBean> {
    public static class GetorderinfobymailnoResBean {
        /**
         * Defaults to false until set, so a reply that never sets it reads as a failure through
         * isResult.
         */
        private boolean result;
        private String code;
        private String remark;
        /**
         * Stays null until setData is called. Callers must check it before reading the contact
         * details, even when result is true, since nothing here ties the two together.
         */
        private DataEntity data;

        public void setResult(boolean result) {
            this.result = result;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public String getCode() {
            return code;
        }

        public String getRemark() {
            return remark;
        }

        public DataEntity getData() {
            return data;
        }

        /**
         * Holds the sender and receiver contact fields, kept with underscore names and exposed
         * through matching underscore getters and setters. Every field starts null, and none is
         * checked or formatted. The sender side has only mobile, area and address, while the
         * receiver side also has a name.
         */
        public static class DataEntity {
            private String sender_mobile;
            private String sender_area;
            private String sender_address;
            private String receiver_name;
            private String receiver_mobile;
            private String receiver_area;
            private String receiver_address;

            public void setSender_mobile(String sender_mobile) {
                this.sender_mobile = sender_mobile;
            }

            public void setSender_area(String sender_area) {
                this.sender_area = sender_area;
            }

            public void setSender_address(String sender_address) {
                this.sender_address = sender_address;
            }

            public void setReceiver_name(String receiver_name) {
                this.receiver_name = receiver_name;
            }

            public void setReceiver_mobile(String receiver_mobile) {
                this.receiver_mobile = receiver_mobile;
            }

            public void setReceiver_area(String receiver_area) {
                this.receiver_area = receiver_area;
            }

            public void setReceiver_address(String receiver_address) {
                this.receiver_address = receiver_address;
            }

            public String getSender_mobile() {
                return sender_mobile;
            }

            public String getSender_area() {
                return sender_area;
            }

            public String getSender_address() {
                return sender_address;
            }

            public String getReceiver_name() {
                return receiver_name;
            }

            public String getReceiver_mobile() {
                return receiver_mobile;
            }

            public String getReceiver_area() {
                return receiver_area;
            }

            public String getReceiver_address() {
                return receiver_address;
            }
        }
    }
}
