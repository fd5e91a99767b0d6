/*
 * Has the same four constructor-set fields as the company-list request: company number, user
 * number, device number and mobile. It is wrapped as a RequestBean body.
 */
package com.prisalin.ralvodex.function.download.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 获取用户归属
 **/
public class GetUserListReq extends RequestBean<GetUserListReq.GetUserListRequest> {

    public static class GetUserListRequest {

        private String companyNo;

        private String userNo;

        private String deviceNo;

        private String mobile;

        public GetUserListRequest(String companyNo, String userNo, String deviceNo, String mobile) {
            this.companyNo = companyNo;
            this.userNo = userNo;
            this.deviceNo = deviceNo;
            this.mobile = mobile;
        }
    }
}
