package com.prisalin.ralvodex.common.net.io.billlist;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 账单列表请求（分页）
 */
public class BillListReq extends RequestBean<BillListReq.BillListReqBean> {
    public static class BillListReqBean {
        private String noteAccountId;
        private String mobile;
        private String company;
        private String empid;
        private int page;
        private int rows;
        private String sort;
        private String order;

        public BillListReqBean(String noteAccountId, String mobile, String company, String empid, int page, int rows, String sort, String order) {
            this.noteAccountId = noteAccountId;
            this.mobile = mobile;
            this.company = company;
            this.empid = empid;
            this.page = page;
            this.rows = rows;
            this.sort = sort;
            this.order = order;
        }
    }
}
