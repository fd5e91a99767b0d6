package com.prisalin.ralvodex.function.receive.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class BarcodeRulesRes extends ResponseBean<BarcodeRulesRes.BarcodeRulesResponse> {

    public static class BarcodeRulesResponse {

        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
