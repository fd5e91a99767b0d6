package com.prisalin.ralvodex.common.net.io.intercept;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 拦截件列表下载请求
 */
public class GetInterceptReq extends RequestBean<GetInterceptReq.GetInterceptReqRequest> {
    public static class GetInterceptReqRequest {
        private String ver;
        private String company;
        private String user;
        private String pass;
        private String dev1;
        private String dev2;
        private String flag;
        private String lasttime;

        public GetInterceptReqRequest(String ver, String company, String user, String pass, String dev1, String dev2, String flag, String lasttime) {
            this.ver = ver;
            this.company = company;
            this.user = user;
            this.pass = pass;
            this.dev1 = dev1;
            this.dev2 = dev2;
            this.flag = flag;
            this.lasttime = lasttime;
        }
    }
}
