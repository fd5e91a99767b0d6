/*
 * Request wrapper for adding a pre-stored SMS: a RequestBean whose data is the nested bean, a set
 * of string fields filled through setters. HttpCaller turns only that data object into JSON, while
 * action, version, token and signature are stamped on the outer RequestBean.
 */
package gm.prisalin.com.http;

import gm.prisalin.com.common.net.RequestBean;

public class AddPrestoreSmsReq extends RequestBean<AddPrestoreSmsReq.AddPrestoreSmsReqBean> {

    /**
     * Has only the implicit no-argument constructor, so every field starts as null and must be set
     * one by one. Fields that are never set remain null.
     */
    public static class AddPrestoreSmsReqBean {
        private String mobile;
        private String appId;
        private String operateTime;
        private String prestoreName;
        private String prestoreId;
        private String receiverMobile;
        private String artno;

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

        public String getOperateTime() {
            return operateTime;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }

        public String getPrestoreName() {
            return prestoreName;
        }

        public void setPrestoreName(String prestoreName) {
            this.prestoreName = prestoreName;
        }

        public String getPrestoreId() {
            return prestoreId;
        }

        public void setPrestoreId(String prestoreId) {
            this.prestoreId = prestoreId;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public String getArtno() {
            return artno;
        }

        public void setArtno(String artno) {
            this.artno = artno;
        }
    }

}
