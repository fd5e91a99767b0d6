package com.prisalin.ralvodex.function.myClient.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class AnalysisAddressReq extends RequestBean<AnalysisAddressReq.AnalysisAddressRequest> {

    public static class AnalysisAddressRequest {
        private String address;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
