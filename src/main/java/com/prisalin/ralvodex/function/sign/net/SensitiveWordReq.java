/*
 * Request body type for RequestBean that carries only the caller's company, user, device and
 * mobile strings. It has setters but no getters, so nothing here reads the values back.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class SensitiveWordReq extends RequestBean<SensitiveWordReq.Request>
{
    public static class Request
    {
        private String companyNo;

        public void setCompanyNo(String companyNo)
        {
            this.companyNo = companyNo;
        }

        public void setUserNo(String userNo)
        {
            this.userNo = userNo;
        }

        public void setDeviceNo(String deviceNo)
        {
            this.deviceNo = deviceNo;
        }

        public void setMobile(String mobile)
        {
            this.mobile = mobile;
        }
        private String userNo;
        private String deviceNo;
        private String mobile;
    }
}
