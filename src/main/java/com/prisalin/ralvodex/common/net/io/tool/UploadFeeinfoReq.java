package com.prisalin.ralvodex.common.net.io.tool;

import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.List;

/**
 * 运费信息上传请求
 */
public class UploadFeeinfoReq extends RequestBean<UploadFeeinfoReq.UploadFeeinfoRequest> {
    public static class UploadFeeinfoRequest {
        private String ver;
        private String company;
        private String user;
        private String mobile;
        private String dev1;
        private List<String> orders;

        public UploadFeeinfoRequest(String ver, String company, String user, String mobile, String dev1, List<String> orders) {
            this.ver = ver;
            this.company = company;
            this.user = user;
            this.mobile = mobile;
            this.dev1 = dev1;
            this.orders = orders;
        }
    }
}
