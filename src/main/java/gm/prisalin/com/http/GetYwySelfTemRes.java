package gm.prisalin.com.http;

import android.os.Parcel;
import android.os.Parcelable;

import gm.prisalin.com.common.net.ResponseBean;

import java.util.List;

/**
 * 短信模板列表：auditingStatus 审核状态，udf1 为派件/取件时间
 */
public class GetYwySelfTemRes extends ResponseBean<GetYwySelfTemRes.GetYwySelfTemResBean> {

    public static class GetYwySelfTemResBean {

        private boolean result;
        private String remark;
        private List<DataBean> data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean implements Parcelable {

            private String templateId;
            private String templateName;
            private String templateContent;
            private String templateType;
            private String auditingStatus;
            private String udf1;

            protected DataBean(Parcel in) {
                templateId = in.readString();
                templateName = in.readString();
                templateContent = in.readString();
                templateType = in.readString();
                auditingStatus = in.readString();
                udf1 = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(templateId);
                dest.writeString(templateName);
                dest.writeString(templateContent);
                dest.writeString(templateType);
                dest.writeString(auditingStatus);
                dest.writeString(udf1);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };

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

            public String getAuditingStatus() {
                return auditingStatus;
            }

            public void setAuditingStatus(String auditingStatus) {
                this.auditingStatus = auditingStatus;
            }

            public String getUdf1() {
                return udf1;
            }

            public void setUdf1(String udf1) {
                this.udf1 = udf1;
            }
        }
    }
}
