package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class PopIndustryMobileRes extends ResponseBean<PopIndustryMobileRes.Response> {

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

            private String endTime;
            private String beginTime;
            private boolean industryMobile;
            private boolean pop;
            private int industryMobileCountdown;

            public String getEndTime() {
                return endTime;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public boolean isIndustryMobile() {
                return industryMobile;
            }

            public boolean isPop() {
                return pop;
            }

            public int getIndustryMobileCountdown() {
                return industryMobileCountdown;
            }
        }
    }
}
