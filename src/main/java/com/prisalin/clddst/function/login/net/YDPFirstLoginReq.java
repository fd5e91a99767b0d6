package com.prisalin.clddst.function.login.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 验证码登录请求
 */
public class YDPFirstLoginReq extends YDPBaseRequest<YDPFirstLoginReq.Request> {

    public static class Request {
        private String code;
        private String phone;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
