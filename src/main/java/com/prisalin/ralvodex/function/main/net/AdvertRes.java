package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class AdvertRes extends ResponseBean<AdvertRes.AdvertResponse> {

    public static class AdvertResponse {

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

            private String flag;
            private String skipUrl;
            private int countdownTime;
            private String imageUrl;
            private String name;
            private String closeFlag;

            public String getFlag() {
                return flag;
            }

            public String getSkipUrl() {
                return skipUrl;
            }

            public int getCountdownTime() {
                return countdownTime;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getName() {
                return name;
            }

            public String getCloseFlag() {
                return closeFlag;
            }
        }
    }
}
