package com.prisalin.clddst.function.login.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 短信验证码请求
 */
public class YDPSmsVerificationCodeReq extends YDPBaseRequest<YDPSmsVerificationCodeReq.Request> {

    public static class Request {
        private String phone;
        private String type;
        private String mark;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }
    }
}
