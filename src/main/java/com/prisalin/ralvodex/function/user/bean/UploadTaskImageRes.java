package com.prisalin.ralvodex.function.user.bean;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class UploadTaskImageRes extends ResponseBean<UploadTaskImageRes.Data> {

    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public static class Data {

        private boolean result;
        private String remark;
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            private int is_success;
            private String number;
            private String order_no;
            private String url;

            public int getIs_success() {
                return is_success;
            }

            public String getNumber() {
                return number;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
