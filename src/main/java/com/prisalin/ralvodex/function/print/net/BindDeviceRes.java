package com.prisalin.ralvodex.function.print.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class BindDeviceRes extends ResponseBean<BindDeviceRes.BindDeviceResponse> {

    public static class BindDeviceResponse {

        private String remark;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }
    }
}
