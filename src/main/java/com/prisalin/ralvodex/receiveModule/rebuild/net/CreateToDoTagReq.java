package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class CreateToDoTagReq extends RequestBean<CreateToDoTagReq.CreateToDoTagRequest> {

    public static class CreateToDoTagRequest {
        private String companyNo;
        private String deviceNo;
        private String mobile;
        private List<com.prisalin.ralvodex.receiveModule.rebuild.net.CreateToDoTagReq.CreateToDoTagRequest.TagsBean> tags;
        private String userNo;

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public List<com.prisalin.ralvodex.receiveModule.rebuild.net.CreateToDoTagReq.CreateToDoTagRequest.TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<com.prisalin.ralvodex.receiveModule.rebuild.net.CreateToDoTagReq.CreateToDoTagRequest.TagsBean> tags) {
            this.tags = tags;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public static class TagsBean {
            private String tagName;

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }
        }
    }
}
