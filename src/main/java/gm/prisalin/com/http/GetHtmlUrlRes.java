package gm.prisalin.com.http;

import gm.prisalin.com.common.net.ResponseBean;

/**
 * 页面地址
 */
public class GetHtmlUrlRes extends ResponseBean<GetHtmlUrlRes.GetHtmlUrlResBean> {

    public static class GetHtmlUrlResBean {

        private boolean result;
        private String remark;
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private String urlStr;

            public String getUrlStr() {
                return urlStr;
            }

            public void setUrlStr(String urlStr) {
                this.urlStr = urlStr;
            }
        }
    }
}
