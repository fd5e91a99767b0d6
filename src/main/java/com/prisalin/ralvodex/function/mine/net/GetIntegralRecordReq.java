package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetIntegralRecordReq extends RequestBean<GetIntegralRecordReq.GetIntegralRecordReqBean> {

    public static class GetIntegralRecordReqBean {

        private String company;
        private String mobile;
        private int page;
        private int rows;
        private String user;

        public void setCompany(String company) {
            this.company = company;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
