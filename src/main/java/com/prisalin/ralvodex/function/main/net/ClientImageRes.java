package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class ClientImageRes extends ResponseBean<ClientImageRes.Response> {

    public static class Response {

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

            private String key;
            private String url;
            private String type;

            public String getKey() {
                return key;
            }

            public String getUrl() {
                return url;
            }

            public String getType() {
                return type;
            }
        }
    }
}
