package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetMyHfDetailReq extends RequestBean<GetMyHfDetailReq.GetMyHfDetailReqBean> {

    public static class GetMyHfDetailReqBean {

        private String company;
        private String mobile;
        private String noteAccountId;
        private String order;
        private int page;
        private int rows;
        private String sort;
        private String type;
        private String user;

        public void setCompany(String company) {
            this.company = company;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNoteAccountId(String noteAccountId) {
            this.noteAccountId = noteAccountId;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
