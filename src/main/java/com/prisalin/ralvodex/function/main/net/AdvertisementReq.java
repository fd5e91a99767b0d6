package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class AdvertisementReq extends RequestBean<AdvertisementReq.AdvertisementRequest> {

    public static class AdvertisementRequest {

        private String empid;
        private String company;
        private String mobile;
        private String devst;

        public AdvertisementRequest(String empid, String company, String mobile, String devst) {
            this.empid = empid;
            this.company = company;
            this.mobile = mobile;
            this.devst = devst;
        }
    }
}
