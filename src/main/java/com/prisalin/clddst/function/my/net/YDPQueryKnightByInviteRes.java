package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * 按邀请码查询骑士团返回
 */
public class YDPQueryKnightByInviteRes extends YDPPubResponse<YDPBaseResponse<YDPQueryKnightByInviteRes.Response>> {

    public static class Response {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
