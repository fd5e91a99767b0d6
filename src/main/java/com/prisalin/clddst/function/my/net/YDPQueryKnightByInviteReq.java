package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 按邀请码查询骑士团请求
 */
public class YDPQueryKnightByInviteReq extends YDPBaseRequest<YDPQueryKnightByInviteReq.Request> {

    public static class Request {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
