package com.prisalin.ralvodex.function.transfer.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class MyHomeRes extends ResponseBean<MyHomeRes.MyHomeResponse> {

    public static class MyHomeResponse {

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

            private String isNeedHeader;
            private String url;
            private String title;
            private String info_id;

            public String getIsNeedHeader() {
                return isNeedHeader;
            }

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public String getInfo_id() {
                return info_id;
            }
        }
    }
}
