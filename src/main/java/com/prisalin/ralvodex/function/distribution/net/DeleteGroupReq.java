/*
 * Request body for deleting one group on the server: the caller is identified by company, mobile,
 * user and device, and the group by id. Only id can be read back, through getId; the other fields
 * are write-only here.
 */
package com.prisalin.ralvodex.function.distribution.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 功能描述：删除分组请求实体
 */
public class DeleteGroupReq extends RequestBean<DeleteGroupReq.Request> {
    public static class Request {
        private String companyNo;
        private String mobile;
        private String userNo;
        private String deviceNo;
        /**
         * Names the group to delete; nothing in this class checks that it has been set before the
         * request is sent.
         */
        private String id;

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
