/*
 * Request body holding a delivery man id and a work status, both strings, wrapped as the Request
 * payload of YDPBaseRequest. Nothing here limits workStatus to particular values.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

public class YDPUpdateWorkStatusReq extends YDPBaseRequest<YDPUpdateWorkStatusReq.Request> {


    public static class Request {

        private String deliveryManId;
        private String workStatus;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getWorkStatus() {
            return workStatus;
        }

        public void setWorkStatus(String workStatus) {
            this.workStatus = workStatus;
        }
    }

}
