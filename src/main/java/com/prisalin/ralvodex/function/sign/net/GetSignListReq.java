package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.H;
import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetSignListReq extends RequestBean<GetSignListReq.GetSignListRequest> {

    public static class GetSignListRequest {

        private H h;

        private String lastTime;

        public GetSignListRequest(H h, String lastTime) {
            this.h = h;
            this.lastTime = lastTime;
        }

        public H getH() {
            return h;
        }

        public void setH(H h) {
            this.h = h;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }
    }
}
