package com.prisalin.ralvodex.function.download.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetPlaceReq extends RequestBean<GetPlaceReq.GetPlaceBean> {

    public static class GetPlaceBean {

        private String data;

        public void setData(String data) {
            this.data = data;
        }
    }
}
