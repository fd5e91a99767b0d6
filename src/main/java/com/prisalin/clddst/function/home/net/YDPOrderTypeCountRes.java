package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * 订单数量返回：value1 待取件，value2 待送达
 */
public class YDPOrderTypeCountRes extends YDPPubResponse<YDPBaseResponse<YDPOrderTypeCountRes.Response>> {

    public static class Response {
        private String value1;
        private String value2;

        public String getValue1() {
            return value1;
        }

        public void setValue1(String value1) {
            this.value1 = value1;
        }

        public String getValue2() {
            return value2;
        }

        public void setValue2(String value2) {
            this.value2 = value2;
        }
    }
}
