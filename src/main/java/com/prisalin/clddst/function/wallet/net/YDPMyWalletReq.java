/*
 * Carries one delivery man id for the wallet summary query. The outer class is typed on its nested
 * Request, which holds the only field sent.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 查询用户可用余额，不可用余额，可用佣金，收入，支出
 */

public class YDPMyWalletReq extends YDPBaseRequest<YDPMyWalletReq.Request> {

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
