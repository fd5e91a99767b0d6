/*
 * Request carrying only a delivery man id in its nested LaveForTeamRequest, which is bound as the
 * YDPBaseRequest payload; an unset id stays null.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

public class YDPLaveForTeamReq extends YDPBaseRequest<YDPLaveForTeamReq.LaveForTeamRequest>{

    public static class LaveForTeamRequest{

        private String deliveryManId;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}
