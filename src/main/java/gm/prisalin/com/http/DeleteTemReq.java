package gm.prisalin.com.http;

import gm.prisalin.com.common.net.RequestBean;

/**
 * 删除短信模板请求
 */
public class DeleteTemReq extends RequestBean<DeleteTemReq.DeleteTemReqBean> {

    public static class DeleteTemReqBean {

        private String appId;
        private String mobile;
        private String templateId;
        private String operateTime;

        public DeleteTemReqBean(String appId, String mobile, String templateId, String operateTime) {
            this.appId = appId;
            this.mobile = mobile;
            this.templateId = templateId;
            this.operateTime = operateTime;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }
    }
}
