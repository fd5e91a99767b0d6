package com.prisalin.ralvodex.function.receive.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class UploadRealNameImageReq extends RequestBean<UploadRealNameImageReq.UploadRealNameImageReqBean> {

    public static class UploadRealNameImageReqBean {

        private String company;

        private String devsn;

        private List<UploadRealNameImageReq.UploadRealNameImageReqBean.ImagesBean> images;

        private String mobile;

        private String pass;

        private String user;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public List<UploadRealNameImageReq.UploadRealNameImageReqBean.ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<UploadRealNameImageReq.UploadRealNameImageReqBean.ImagesBean> images) {
            this.images = images;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPass() {
            return pass;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public static class ImagesBean {

            private String inspect_interior;

            private String mailno;

            private String realname_time;

            public String getInspect_interior() {
                return inspect_interior;
            }

            public void setInspect_interior(String inspect_interior) {
                this.inspect_interior = inspect_interior;
            }

            public String getMailno() {
                return mailno;
            }

            public void setMailno(String mailno) {
                this.mailno = mailno;
            }

            public String getRealname_time() {
                return realname_time;
            }

            public void setRealname_time(String realname_time) {
                this.realname_time = realname_time;
            }
        }
    }
}
