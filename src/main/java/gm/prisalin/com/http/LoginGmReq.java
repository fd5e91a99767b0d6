package gm.prisalin.com.http;

import gm.prisalin.com.common.net.RequestBean;

/**
 * 群发短信登录请求
 */
public class LoginGmReq extends RequestBean<LoginGmReq.LoginGmReqBean> {

    public static class LoginGmReqBean {

        private String userId;
        private String sdkId;
        private String appId;
        private String appKey;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSdkId() {
            return sdkId;
        }

        public void setSdkId(String sdkId) {
            this.sdkId = sdkId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }
    }
}
