package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 异常订单处理状态修改请求
 */
public class YDPChangeHandingReq extends YDPBaseRequest<YDPChangeHandingReq.Request> {

    public static class Request {
        private String orderId;
        private String status;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
