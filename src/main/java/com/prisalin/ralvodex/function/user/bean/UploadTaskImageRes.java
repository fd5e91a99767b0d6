package com.prisalin.ralvodex.function.user.bean;

import java.util.List;

/**
 * 任务图片上传结果（直接由返回的 JSON 解析）
 */
public class UploadTaskImageRes {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private boolean result;
        private String remark;
        private List<DataBean> data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public List<DataBean> getData() {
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
