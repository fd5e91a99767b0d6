package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 申请加入骑士团请求
 */
public class YDPApplyAddKnightReq extends YDPBaseRequest<YDPApplyAddKnightReq.Request> {

    public static class Request {
        private String deliveryManId;
        private String id;
        private String phone;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
