/*
 * Request body for querying groups: it carries only the caller's company, user, device and mobile,
 * with no filter field of its own.
 */
package com.prisalin.ralvodex.function.distribution.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 功能描述：查询分组请求实体
 */
public class GetGroupReq extends RequestBean<GetGroupReq.Request> {

    public static class Request {
        private String companyNo;
        private String mobile; // 手机号
        private String userNo;
        private String deviceNo;

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        /**
         * mobile is the only field with a getter, so it is the one value a caller can read back
         * from a built request.
         */
        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
