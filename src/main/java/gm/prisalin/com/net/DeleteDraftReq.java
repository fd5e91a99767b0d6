package gm.prisalin.com.net;

import gm.prisalin.com.common.net.RequestBean;

/**
 * 删除预存短信（草稿）请求
 */
public class DeleteDraftReq extends RequestBean<DeleteDraftReq.DeletedraftReqBean> {

    public static class DeletedraftReqBean {

        private String mobile;
        private String appId;
        private String prestoreId;

        public DeletedraftReqBean(String mobile, String appId, String prestoreId) {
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
