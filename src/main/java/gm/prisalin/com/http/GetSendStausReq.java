package gm.prisalin.com.http;

import gm.prisalin.com.common.net.RequestBean;

/**
 * 发送成功/失败条数请求
 */
public class GetSendStausReq extends RequestBean<GetSendStausReq.GetSendStausReqBean> {

    public static class GetSendStausReqBean {

        private String appId;
        private String mobile;
        private String ver;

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

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }
    }
}
