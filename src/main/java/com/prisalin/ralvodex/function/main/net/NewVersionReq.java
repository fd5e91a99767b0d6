package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class NewVersionReq extends RequestBean<NewVersionReq.VersionReqBean> {

    public static class VersionReqBean {

        private String appKey;
        private String deviceId;
        private TagsBean tags;
        private String uid;
        private String version;

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setTags(TagsBean tags) {
            this.tags = tags;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public static class TagsBean {

            private String companyCode;
            private String name;
            private String userCode;

            public void setCompanyCode(String companyCode) {
                this.companyCode = companyCode;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUserCode(String userCode) {
                this.userCode = userCode;
            }
        }
    }
}
