package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class UploadHeadPortraitReq extends RequestBean<UploadHeadPortraitReq.UploadHeadPortraitReqBean> {

    public static class UploadHeadPortraitReqBean {

        private String company;
        private String empid;
        private String head_pic;
        private String mobile;

        public void setCompany(String company) {
            this.company = company;
        }

        public void setEmpid(String empid) {
            this.empid = empid;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
