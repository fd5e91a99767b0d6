package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * 申请加入的骑士团返回
 */
public class YDPCheckOrderKnightsRes extends YDPPubResponse<YDPBaseResponse<YDPCheckOrderKnightsRes.Response>> {

    public static class Response {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
