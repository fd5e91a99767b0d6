/*
 * Binds a payload with one string, tailId, to RequestBean; tailId stays null until setTailId is
 * called.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetCollectingPointReq extends RequestBean<GetCollectingPointReq.Request> {
    public static class Request{
        private String tailId;

        public String getTailId() {
            return tailId;
        }

        public void setTailId(String tailId) {
            this.tailId = tailId;
        }
    }
}
