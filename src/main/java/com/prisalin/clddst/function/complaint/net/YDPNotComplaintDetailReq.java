package com.prisalin.clddst.function.complaint.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 投诉订单详情请求
 */
public class YDPNotComplaintDetailReq extends YDPBaseRequest<YDPNotComplaintDetailReq.Request> {

    public static class Request {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
