package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ShouldCheckClothRes extends ResponseBean<ShouldCheckClothRes.ShouldCheckClothResponse> {

    public static class ShouldCheckClothResponse {

        private boolean result;
        private String remark;
        private Data data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public Data getData() {
            return data;
        }

        public static class Data {

            private String check_status;
            private String check_id;

            public String getCheck_status() {
                return check_status;
            }

            public String getCheck_id() {
                return check_id;
            }
        }
    }
}
