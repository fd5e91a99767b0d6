package gm.prisalin.com.http;

import gm.prisalin.com.common.net.RequestBean;

/**
 * 修改短信模板请求（udf1 为派件/取件时间）
 */
public class EditSmsTemplateReq extends RequestBean<EditSmsTemplateReq.EditSmsTemplateReqBean> {

    public static class EditSmsTemplateReqBean {

        private String appId;
        private String mobile;
        private String templateId;
        private String templateName;
        private String templateContent;
        private String templateType;
        private String udf1;
        private String udf2;
        private String udf3;
        private String udf4;
        private String udf5;
        private String operateTime;

        public EditSmsTemplateReqBean(String appId, String mobile, String templateId, String templateName, String templateContent, String templateType, String udf1, String udf2, String udf3, String udf4, String udf5, String operateTime) {
            this.appId = appId;
            this.mobile = mobile;
            this.templateId = templateId;
            this.templateName = templateName;
            this.templateContent = templateContent;
            this.templateType = templateType;
            this.udf1 = udf1;
            this.udf2 = udf2;
            this.udf3 = udf3;
            this.udf4 = udf4;
            this.udf5 = udf5;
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

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public String getTemplateContent() {
            return templateContent;
        }

        public void setTemplateContent(String templateContent) {
            this.templateContent = templateContent;
        }

        public String getTemplateType() {
            return templateType;
        }

        public void setTemplateType(String templateType) {
            this.templateType = templateType;
        }

        public String getUdf1() {
            return udf1;
        }

        public void setUdf1(String udf1) {
            this.udf1 = udf1;
        }

        public String getUdf2() {
            return udf2;
        }

        public void setUdf2(String udf2) {
            this.udf2 = udf2;
        }

        public String getUdf3() {
            return udf3;
        }

        public void setUdf3(String udf3) {
            this.udf3 = udf3;
        }

        public String getUdf4() {
            return udf4;
        }

        public void setUdf4(String udf4) {
            this.udf4 = udf4;
        }

        public String getUdf5() {
            return udf5;
        }

        public void setUdf5(String udf5) {
            this.udf5 = udf5;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }
    }
}
