package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetHoneyHistoryRes extends ResponseBean<GetHoneyHistoryRes.Response> {

    public static class Response {

        private boolean result;
        private String remark;
        private List<Data> data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public List<Data> getData() {
            return data;
        }

        public static class Data {

            private String gmtCreate;
            private String orderCode;
            private String productName;
            private String validEndTime;

            public String getGmtCreate() {
                return gmtCreate;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public String getProductName() {
                return productName;
            }

            public String getValidEndTime() {
                return validEndTime;
            }
        }
    }
}
