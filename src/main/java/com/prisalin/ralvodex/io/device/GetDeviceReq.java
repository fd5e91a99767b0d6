package com.prisalin.ralvodex.io.device;

import com.prisalin.ralvodex.io.RequestBean;

public class GetDeviceReq extends RequestBean<GetDeviceReq.GetDeviceRequest> {

    public static class GetDeviceRequest {
        private String mobile;
        private String type;
        private String app ;

        /**
         * type and app are fixed here to "android" and "ralvodex". They have no accessors, so only
         * mobile can change afterwards.
         */
        public GetDeviceRequest(String mobile) {
            this.mobile = mobile;
            this.type = "android" ;
            this.app = "ralvodex" ;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
