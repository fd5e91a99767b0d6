package com.prisalin.ralvodex.function.print.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetDeviceRes extends ResponseBean<GetDeviceRes.GetDeviceResponse> {

    public static class GetDeviceResponse {

        private String data;
        private String remark;
        private boolean result;

        public String getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }
    }
}
