package gm.prisalin.com.http;

import gm.prisalin.com.common.net.RequestBean;

/**
 * 获取页面地址请求，url 为页面标识
 */
public class GetHtmlUrlReq extends RequestBean<GetHtmlUrlReq.GetHtmlUrlReqBean> {

    public static class GetHtmlUrlReqBean {

        private String appId;
        private String mobile;
        private String url;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
