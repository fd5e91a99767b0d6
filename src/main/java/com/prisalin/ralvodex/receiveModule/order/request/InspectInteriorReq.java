package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class InspectInteriorReq extends RequestBean<InspectInteriorReq.InspectInteriorReqBean> {

    public static class InspectInteriorReqBean {
        private String companyCode;
        private String devsn;
        private String empCode;
        private List<ImagesBean> images;
        private String mobile;
        private String pass;

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public String getEmpCode() {
            return empCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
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

        public static class ImagesBean {
            private String currentTime;
            private String inspectInterior;
            private String mailNo;

            public String getCurrentTime() {
                return currentTime;
            }

            public void setCurrentTime(String currentTime) {
                this.currentTime = currentTime;
            }

            public String getInspectInterior() {
                return inspectInterior;
            }

            public void setInspectInterior(String inspectInterior) {
                this.inspectInterior = inspectInterior;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }
        }
    }
}
