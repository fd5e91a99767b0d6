/*
 * Builds the payload that asks for the print devices registered to a phone number, with
 * RequestBean as the body type. The one-argument constructor fixes type to android and app to
 * ralvodex. The three-argument constructor runs it first and then adds company and user.
 */
package com.prisalin.ralvodex.function.print.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * <pre>
 * 打印设备请求list参数bean
 *
 * </pre>
 */
public class GetDeviceReq extends RequestBean<GetDeviceReq.GetDeviceRequest> {
    public static class GetDeviceRequest {

        private String mobile;  // 手机号码
        private String type; // 移动设备类型 android
        private String app;   // app编号 ralvodex

        public GetDeviceRequest(String phone) {
            this.mobile = phone;
            this.type = "android";
            this.app = "ralvodex";
        }

        /**
         * Set only by the three-argument constructor and exposed through no accessor, so these
         * fields stay null when the one-argument form is used.
         */
        private String company;
        private String user;

        public GetDeviceRequest(String phone, String company, String user) {
            this(phone);
            this.company = company;
            this.user = user;
        }

        /**
         * Only mobile has a getter and setter. type and app keep their constructor values.
         */
        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
