package com.prisalin.clddst.function.login.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 城市列表请求
 */
public class YDPGetCityReq extends YDPBaseRequest<YDPGetCityReq.Request> {

    public static class Request {
        private String provinceId;

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }
    }
}
