/*
 * Carries one delivery man id for starting the withdrawal flow; the nested Request holds the only
 * field sent.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 走提现流程
 */
public class YDPToWithDrawReq extends YDPBaseRequest {

    public static class Request{
        private String deliveryManId;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}
