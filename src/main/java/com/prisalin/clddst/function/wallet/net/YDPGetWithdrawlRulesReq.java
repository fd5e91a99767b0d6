/*
 * Carries one delivery man id for fetching the settlement rules. The outer class is typed on its
 * nested Request, which holds the only field.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 获取结算规则
 */

public class YDPGetWithdrawlRulesReq extends YDPBaseRequest<YDPGetWithdrawlRulesReq.Request> {

    public static class Request {
        private String deliveryManId;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}
