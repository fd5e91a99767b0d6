package com.prisalin.clddst.function.login.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 区县列表请求
 */
public class YDPGetCountryReq extends YDPBaseRequest<YDPGetCountryReq.Request> {

    public static class Request {
        private String cityId;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }
    }
}
