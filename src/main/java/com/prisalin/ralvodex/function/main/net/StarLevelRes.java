package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class StarLevelRes extends ResponseBean<StarLevelRes.StarLevelResponse> {

    public static class StarLevelResponse {

        private boolean result;
        private String remark;
        private DataDTO data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public DataDTO getData() {
            return data;
        }

        public static class DataDTO {

            private String gradeName;

            public String getGradeName() {
                return gradeName;
            }
        }
    }
}
