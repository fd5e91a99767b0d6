/*
 * Request body for querying outlets, with public fields filled through one of two constructors.
 */
package com.prisalin.ralvodex.function.distribution.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 功能描述：查询网点请求实体类
 */
public class PostHouseRequest extends RequestBean<PostHouseRequest.Request> {

    public static class Request {
        public String companyNo;
        public String userNo;
        public String mobile;
        public String deviceNo;

        /**
         * Sets only companyNo; userNo, mobile and deviceNo stay null unless assigned afterwards
         * through the public fields.
         */
        public Request(String companyNo) {
            this.companyNo = companyNo;
        }

        public Request(String companyNo, String userNo, String mobile, String deviceNo) {
            this.companyNo = companyNo;
            this.userNo = userNo;
            this.mobile = mobile;
            this.deviceNo = deviceNo;
        }
    }

}
