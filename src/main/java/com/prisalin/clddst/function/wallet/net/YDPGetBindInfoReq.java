/*
 * Carries one delivery man id for the query on whether a bank card is bound; the nested Request
 * holds the only field sent.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 查询是否绑定银行卡
 */

public class YDPGetBindInfoReq extends YDPBaseRequest {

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
