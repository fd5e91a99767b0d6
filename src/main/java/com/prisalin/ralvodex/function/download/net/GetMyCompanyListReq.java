/*
 * Carries the company number, user number, device number and mobile as the body type of a
 * RequestBean. The fields are set only through the constructor and have no getters.
 */
package com.prisalin.ralvodex.function.download.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 获取用户归属
 **/
public class GetMyCompanyListReq extends RequestBean<GetMyCompanyListReq.GetMyCompanyListRequest> {

    public static class GetMyCompanyListRequest {

        private String companyNo;

        private String userNo;

        private String deviceNo;

        private String mobile;

        public GetMyCompanyListRequest(String companyNo, String userNo, String deviceNo, String mobile) {
            this.companyNo = companyNo;
            this.userNo = userNo;
            this.deviceNo = deviceNo;
            this.mobile = mobile;
        }
    }
}
