package com.prisalin.ralvodex.function.print.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class SendSMSRes extends ResponseBean<SendSMSRes.SendSMSResponse> {

    public static class SendSMSResponse {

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
