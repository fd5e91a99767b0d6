/*
 * Carries one delivery man id for starting the settlement flow. The outer class is typed on its
 * nested Request, which holds the only field.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 走结算流程
 */

public class YDPToBankreq extends YDPBaseRequest<YDPToBankreq.Request> {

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
