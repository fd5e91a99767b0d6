package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class WorkOrdersRes extends ResponseBean<WorkOrdersRes.Response> {

    public static class Response {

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

            private String order_status;
            private String order_no;
            private String order_type;
            private String update_time;

            public String getOrder_status() {
                return order_status;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getOrder_type() {
                return order_type;
            }

            public String getUpdate_time() {
                return update_time;
            }
        }
    }
}
