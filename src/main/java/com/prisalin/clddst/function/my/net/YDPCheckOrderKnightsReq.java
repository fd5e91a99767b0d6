/*
 * Request body with one snake_case field, delivery_man_id, passed as the Request payload of
 * YDPBaseRequest. Callers fill it by setter before sending.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

public class YDPCheckOrderKnightsReq extends YDPBaseRequest<YDPCheckOrderKnightsReq.Request> {


    public static class Request {


        private String delivery_man_id;

        public String getDelivery_man_id() {
            return delivery_man_id;
        }

        public void setDelivery_man_id(String delivery_man_id) {
            this.delivery_man_id = delivery_man_id;
        }
    }

}
