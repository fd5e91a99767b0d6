package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class YbxAdvertListRes extends ResponseBean<YbxAdvertListRes.YbxAdvertListResponse> {

    public static class YbxAdvertListResponse {

        private boolean result;
        private String remark;
        private String code;
        private List<DataBean> data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public String getCode() {
            return code;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String imageUrl;
            private String skipUrl;
            private String expressWord;
            private int countdownTime;
            private String expressWordTwo;
            private int id;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getSkipUrl() {
                return skipUrl;
            }

            public String getExpressWord() {
                return expressWord;
            }

            public int getCountdownTime() {
                return countdownTime;
            }

            public String getExpressWordTwo() {
                return expressWordTwo;
            }

            public int getId() {
                return id;
            }
        }
    }
}
