package com.prisalin.ralvodex.common.net.io.sign;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 正常签收类型下载请求
 */
public class GetNormalSignReq extends RequestBean<GetNormalSignReq.GetNormalSignRequest> {
    public static class GetNormalSignRequest {
        private String company;
        private String user;
        private String pass;
        private String dev1;
        private String mobile;

        public GetNormalSignRequest(String company, String user, String pass, String dev1, String mobile) {
            this.company = company;
            this.user = user;
            this.pass = pass;
            this.dev1 = dev1;
            this.mobile = mobile;
        }
    }
}
