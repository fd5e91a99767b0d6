/*
 * Typed request for a count query whose payload is the nested Request bean, which the generic base
 * request takes as its data type.
 */
package com.prisalin.clddst.function.complaint.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

public class YDPComplaintCenterCountReq extends YDPBaseRequest<YDPComplaintCenterCountReq.Request>  {
    public static class Request{
        /**
         * Both fields carry the same description but are separate properties, and neither getter
         * falls back to the other.
         */
        private String deliveryId;  //快递员ID

        private String deliveryManId; //快递员ID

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
