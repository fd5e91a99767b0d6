package com.prisalin.ralvodex.common.net.io.sign;

import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.List;

/**
 * 批量上传图片信息请求
 */
public class GetBatchupLoadimgeinfoReq extends RequestBean<GetBatchupLoadimgeinfoReq.GetBatchupLoadimgeinfoRequest> {
    public static class GetBatchupLoadimgeinfoRequest {
        private String company;
        private String user;
        private String pass;
        private String dev1;
        private String mobile;
        private List<String> datas;

        public GetBatchupLoadimgeinfoRequest(String company, String user, String pass, String dev1, String mobile, List<String> datas) {
            this.company = company;
            this.user = user;
            this.pass = pass;
            this.dev1 = dev1;
            this.mobile = mobile;
            this.datas = datas;
        }
    }
}
