/*
 * Carries one delivery man id for the settlement-eligibility check; callers fill the nested
 * Request and send it.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 验证是否可以申请结算（现在是要验证是否有可用余额也没有不可用余额）
 */

public class YDPCheckMoneyReq extends YDPBaseRequest {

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
