package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetAdvertInfoRes extends ResponseBean<GetAdvertInfoRes.Response> {

    public static class Response {

        private boolean result;
        private String remark;
        private AdvertInfo data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public AdvertInfo getData() {
            return data;
        }

        public static class AdvertInfo {

            private String id;
            private boolean show;

            public String getId() {
                return id;
            }

            public void setShow(boolean show) {
                this.show = show;
            }
        }
    }
}
