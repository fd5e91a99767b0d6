/*
 * Request body for one month's data, holding the delivery id, delivery man id and month as
 * strings. It is wrapped as the Request payload of YDPBaseRequest. Nothing here checks or formats
 * the values, so the caller must supply the month text exactly as it should be sent.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 获取一个月的数据
 */

public class YDPGetMonthToTalReq extends YDPBaseRequest<YDPGetMonthToTalReq.Request> {

    public static class Request {
        private String deliveryId;
        private String deliveryManId;
        private String month;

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

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }
}
