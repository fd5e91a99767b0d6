/*
 * Defines the payload for binding a device to a user with an SMS verification code, with
 * RequestBean as the body type. Callers build BindDeviceRequest through one of two constructors.
 * The six-argument one forwards to the five-argument one and then adds smsType, so both paths fill
 * app.
 */
package com.prisalin.ralvodex.function.print.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * <pre>
 * 绑定设备请求参数bean
 *
 * </pre>
 */
public class BindDeviceReq extends RequestBean<BindDeviceReq.BindDeviceRequest> {
    /**
     * Payload for binding a device with an SMS code. The constructor always sets app to "ralvodex",
     * and only setApp changes it afterwards.
     */
    public static class BindDeviceRequest {

        private String company; // 网点名称
        private String user;    // 用户名字
        private String mobile;  // 电话号码
        private String devsn;   // 绑定设备编号
        private String smscode; // 短信验证码
        private String app; // 应用

        /**
         * Maps sn to devsn and yzm to smscode. smsType stays null on this path.
         */
        public BindDeviceRequest(String companyName, String userName, String phone, String sn, String yzm) {
            this.company = companyName;
            this.user = userName;
            this.mobile = phone;
            this.devsn = sn;
            this.smscode = yzm;
            this.app = "ralvodex";
        }

        /**
         * Assigned only by the six-argument constructor. It has no getter or setter, so it cannot
         * be read or changed afterwards.
         */
        private String smsType; // 短信验证码类型

        /**
         * The parameter order differs from the five-argument constructor: phone comes second and
         * userName comes last. Swapping the two overloads with the same string arguments therefore
         * puts the values into different fields.
         */
        public BindDeviceRequest(String companyName, String phone, String sn, String yzm, String smsType, String userName) {
            this(companyName, userName, phone, sn, yzm);
            this.smsType = smsType;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public String getSmscode() {
            return smscode;
        }

        public void setSmscode(String smscode) {
            this.smscode = smscode;
        }

        public String getApp() {
            return app;
        }

        /**
         * The only way to replace the value fixed at construction.
         */
        public void setApp(String app) {
            this.app = app;
        }
    }
}
