/*
 * Request body pairing a delivery_man_id with a token string, wrapped as the Request payload of
 * YDPBaseRequest. Neither value is checked or transformed here. Both are set by plain setters.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

public class YDPGetUserTokenReq extends YDPBaseRequest<YDPGetUserTokenReq.Request> {


    public static class Request {


        private String delivery_man_id;
        private String token;

        public String getDelivery_man_id() {
            return delivery_man_id;
        }

        public void setDelivery_man_id(String delivery_man_id) {
            this.delivery_man_id = delivery_man_id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

}
