/*
 * Request for a rider's certification status, sending a delivery man id and a phone number as
 * strings through the nested Request, the payload type bound to YDPBaseRequest; neither value is
 * validated here.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

public class YDPCertificationStatusReq extends YDPBaseRequest<YDPCertificationStatusReq.Request> {

    public static class Request{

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
