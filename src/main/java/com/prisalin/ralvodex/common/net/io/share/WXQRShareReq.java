package com.prisalin.ralvodex.common.net.io.share;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 微信下单分享链接请求
 */
public class WXQRShareReq extends RequestBean<WXQRShareReq.WXQRShareReqBean> {
    public static class WXQRShareReqBean {
        private String empid;
        private String company;
        private String mobile;

        public WXQRShareReqBean(String empid, String company, String mobile) {
            this.empid = empid;
            this.company = company;
            this.mobile = mobile;
        }
    }
}
