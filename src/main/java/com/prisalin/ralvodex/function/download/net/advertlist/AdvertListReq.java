package com.prisalin.ralvodex.function.download.net.advertlist;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class AdvertListReq extends RequestBean<AdvertListReq.AdvertListReqBean> {

    public static class AdvertListReqBean {

        private String mobile;

        public AdvertListReqBean(String mobile) {
            this.mobile = mobile;
        }
    }
}
