package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 骑士信息请求
 */
public class YDPGetUserInfoReq extends YDPBaseRequest<YDPGetUserInfoReq.Request> {

    public static class Request {
        private String deliveryManId;
        private String phone;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
