/*
 * Check request for a delivery and a rider: the nested Request pairs a delivery id with a delivery
 * man id, both strings, and serves as the YDPBaseRequest payload; nothing is validated.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

public class YDPGrabkOrderCheckReq extends YDPBaseRequest<YDPGrabkOrderCheckReq.Request>{

    public static class Request{
        private String deliveryId;
        private String deliveryManId;

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}
