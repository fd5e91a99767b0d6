package com.prisalin.ralvodex.function.getui.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class NewPushBindDeviceRes extends ResponseBean<NewPushBindDeviceRes.Response> {

    public static class Response {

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
