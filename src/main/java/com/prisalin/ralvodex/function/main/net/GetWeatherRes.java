package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetWeatherRes extends ResponseBean<GetWeatherRes.Response> {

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

            private String temperature;
            private String skyconDesc;
            private String h5Url;

            public String getTemperature() {
                return temperature;
            }

            public String getSkyconDesc() {
                return skyconDesc;
            }

            public String getH5Url() {
                return h5Url;
            }
        }
    }
}
