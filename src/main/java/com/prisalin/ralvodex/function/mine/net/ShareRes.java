package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ShareRes extends ResponseBean<ShareRes.ShareResBean> {

    public static class ShareResBean {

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

            private String html;
            private String picurl;
            private String title;

            public String getHtml() {
                return html;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
