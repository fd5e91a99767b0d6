package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 附近骑士团请求
 */
public class YDPFindNearKnightReq extends YDPBaseRequest<YDPFindNearKnightReq.Request> {

    public static class Request {
        private String code;
        private String lat;
        private String lon;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }
    }
}
