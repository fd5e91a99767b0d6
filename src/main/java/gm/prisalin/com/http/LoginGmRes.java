package gm.prisalin.com.http;

import gm.prisalin.com.common.net.ResponseBean;

/**
 * 群发短信登录结果
 */
public class LoginGmRes extends ResponseBean<LoginGmRes.LoginGmResBean> {

    public static class LoginGmResBean {

        private boolean result;
        private String remark;
        private String token;
        private String publicKey;
        private String openid;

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

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }
    }
}
