package com.prisalin.ralvodex.function.smsGroup.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 删除草稿请求：batchNos 为以“|”分隔的草稿批次号
 */
public class DeleteDraftReq extends RequestBean<DeleteDraftReq.DeletedraftReqBean> {

    public static class DeletedraftReqBean {

        private String company;
        private String empid;
        private String mobile;
        private String batchNos;

        public DeletedraftReqBean(String company, String empid, String mobile, String batchNos) {
            this.company = company;
            this.empid = empid;
            this.mobile = mobile;
            this.batchNos = batchNos;
        }
    }
}
