package com.prisalin.ralvodex.function.guarantee.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class PicUploadReq extends RequestBean<PicUploadReq.PicUploadReqBean> {

    public static class PicUploadReqBean {

        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
