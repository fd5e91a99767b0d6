package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ImDataRes extends ResponseBean<ImDataRes.ImDataResponse> {

    public static class ImDataResponse {

        private DataDTO data;
        private String remark;
        private boolean result;

        public DataDTO getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }

        public static class DataDTO {

            private String groupChatUrl;
            private int unReadCnt;

            public String getGroupChatUrl() {
                return groupChatUrl;
            }

            public int getUnReadCnt() {
                return unReadCnt;
            }
        }
    }
}
