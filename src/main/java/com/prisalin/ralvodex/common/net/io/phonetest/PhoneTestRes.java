package com.prisalin.ralvodex.common.net.io.phonetest;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 手机验证码响应
 */
public class PhoneTestRes extends ResponseBean<PhoneTestRes.PhoneTestResBean> {
    public static class PhoneTestResBean {
        private boolean result;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }
    }
}
