package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 宿主用户登录云递配请求
 */
public class YDPLoginToCloudSDKReq extends YDPBaseRequest<YDPLoginToCloudSDKReq.Request> {

    public static class Request {
        private String idCard;
        private String loginCode;
        private String name;
        private String phone;
        private String unitCode;

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getLoginCode() {
            return loginCode;
        }

        public void setLoginCode(String loginCode) {
            this.loginCode = loginCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUnitCode() {
            return unitCode;
        }

        public void setUnitCode(String unitCode) {
            this.unitCode = unitCode;
        }
    }
}
