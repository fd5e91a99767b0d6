package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * 签约短信返回
 */
public class YDPSignMsgRes extends YDPPubResponse<YDPBaseResponse<YDPSignMsgRes.Response>> {

    public static class Response {
        private String msgId;

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }
    }
}
