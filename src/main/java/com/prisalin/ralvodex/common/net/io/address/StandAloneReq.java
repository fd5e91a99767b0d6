package com.prisalin.ralvodex.common.net.io.address;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 地址是否可派送（超区）查询请求
 */
public class StandAloneReq extends RequestBean<StandAloneReq.StandAloneRequest> {
    public static class StandAloneRequest {
        private String rid;
        private String areaCode;
        private String address;

        public StandAloneRequest(String rid, String areaCode, String address) {
            this.rid = rid;
            this.areaCode = areaCode;
            this.address = address;
        }
    }
}
