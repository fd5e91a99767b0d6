/*
 * Request body for a month of work, holding a delivery man id and a time string as the Request
 * payload of YDPBaseRequest. Both are set by setter and sent exactly as given.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * function: 获取月工作
 */
public class YDPGetMonthWorkReq extends YDPBaseRequest<YDPGetMonthWorkReq.Request> {

    public static class Request {

        private String deliveryManId;
        private String time;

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
