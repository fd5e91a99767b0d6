/*
 * Request body holding deliveryManId, deliveryId and time strings, wrapped as the Request payload
 * of YDPBaseRequest. It carries the same ids and time that the finished-order fragment sets on its
 * list request, but no page or state fields. Values are stored unchecked.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

public class YDPJobSummaryCountReq extends YDPBaseRequest<YDPJobSummaryCountReq.Request> {
    public static class Request {
        private String deliveryManId;
        private String deliveryId;
        private String time;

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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
