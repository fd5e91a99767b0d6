package com.prisalin.ralvodex.common.net.io.share;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 微信下单分享链接响应
 */
public class WXQRShareRes extends ResponseBean<WXQRShareRes.WXQRShareResBean> {
    public static class WXQRShareResBean {
        private Boolean result;
        private DataBean data;

        public Boolean getResult() {
            return result;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
