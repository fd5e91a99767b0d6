package com.prisalin.ralvodex.function.payment.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetQRCodeOrderDetailsReq extends RequestBean<GetQRCodeOrderDetailsReq.GetQRCodeOrderDetailsRequest> {

    public static class GetQRCodeOrderDetailsRequest {

        private String dev;
        private String mobile;
        private String page;
        private String querydate;
        private String rows;
        private String user;

        public void setDev(String dev) {
            this.dev = dev;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setQuerydate(String querydate) {
            this.querydate = querydate;
        }

        public void setRows(String rows) {
            this.rows = rows;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
