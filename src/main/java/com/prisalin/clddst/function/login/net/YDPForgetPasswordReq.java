package com.prisalin.clddst.function.login.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 找回密码请求
 */
public class YDPForgetPasswordReq extends YDPBaseRequest<YDPForgetPasswordReq.Request> {

    public static class Request {
        private String code;
        private String confirmPwd;
        private String password;
        private String phone;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getConfirmPwd() {
            return confirmPwd;
        }

        public void setConfirmPwd(String confirmPwd) {
            this.confirmPwd = confirmPwd;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
