package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetStateReq extends RequestBean<GetStateReq.GetStateRequest> {

    public static class GetStateRequest {
        private String courierId;

        public String getCourierId() {
            return courierId;
        }

        public void setCourierId(String courierId) {
            this.courierId = courierId;
        }
    }
}
