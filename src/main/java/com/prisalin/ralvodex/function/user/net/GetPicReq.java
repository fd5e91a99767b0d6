package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetPicReq extends RequestBean<GetPicReq.GetPicRequest> {

    public static class GetPicRequest {

        private String mobile;

        public GetPicRequest(String mobile) {
            this.mobile = mobile;
        }
    }
}
