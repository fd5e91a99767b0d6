package com.prisalin.ralvodex.common.net.io.phonetest;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 手机验证码请求
 */
public class PhoneTestReq extends RequestBean<PhoneTestReq.PhoneTestReqBean> {
    public static class PhoneTestReqBean {
        private String mobile;
        private String bizType;
        private String noteAccountId;

        public PhoneTestReqBean(String mobile, String bizType, String noteAccountId) {
            this.mobile = mobile;
            this.bizType = bizType;
            this.noteAccountId = noteAccountId;
        }
    }
}
