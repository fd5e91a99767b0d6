package com.prisalin.ralvodex.function.smsGroup.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 查询预存短信（草稿）请求，prestoreId 为空时查全部
 */
public class GetDraftReq extends RequestBean<GetDraftReq.GetDraftReqBean> {

    public static class GetDraftReqBean {

        private String mobile;
        private String appId;
        private String prestoreId;

        public GetDraftReqBean(String mobile, String appId, String prestoreId) {
            this.mobile = mobile;
            this.appId = appId;
            this.prestoreId = prestoreId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPrestoreId() {
            return prestoreId;
        }

        public void setPrestoreId(String prestoreId) {
            this.prestoreId = prestoreId;
        }
    }
}
