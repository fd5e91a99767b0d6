package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class GetSmsTemplateRes extends YYSmsResponseBean<GetSmsTemplateRes.Response> {

    public static class Response {

        private String code;
        private List<GetSmsTemplateRes.Response.DataBean> data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<GetSmsTemplateRes.Response.DataBean> getData() {
            return data;
        }

        public void setData(List<GetSmsTemplateRes.Response.DataBean> data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean implements Parcelable {

            private String auditingStatus;
            private List<GetSmsTemplateRes.Response.DataBean.ResBean> blueContentList;
            private String id;
            private String templateContent;
            private String templateName;

            public String getAuditingStatus() {
                return auditingStatus;
            }

            public void setAuditingStatus(String auditingStatus) {
                this.auditingStatus = auditingStatus;
            }

            public List<GetSmsTemplateRes.Response.DataBean.ResBean> getBlueContentList() {
                return blueContentList;
            }

            public void setBlueContentList(List<GetSmsTemplateRes.Response.DataBean.ResBean> blueContentList) {
                this.blueContentList = blueContentList;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTemplateContent() {
                return templateContent;
            }

            public void setTemplateContent(String templateContent) {
                this.templateContent = templateContent;
            }

            public String getTemplateName() {
                return templateName;
            }

            public void setTemplateName(String templateName) {
                this.templateName = templateName;
            }

            public DataBean() {
            }

            protected DataBean(Parcel in) {
                auditingStatus = in.readString();
                blueContentList = in.createTypedArrayList(GetSmsTemplateRes.Response.DataBean.ResBean.CREATOR);
                id = in.readString();
                templateContent = in.readString();
                templateName = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(auditingStatus);
                dest.writeTypedList(blueContentList);
                dest.writeString(id);
                dest.writeString(templateContent);
                dest.writeString(templateName);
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

            public static class ResBean implements Parcelable {

                private String blueContentId;
                private String blueContentName;
                private String editContent;
                private String optionalContent;
                private String optionalTag;
                private String selfInput;

                public String getBlueContentId() {
                    return blueContentId;
                }

                public void setBlueContentId(String blueContentId) {
                    this.blueContentId = blueContentId;
                }

                public String getBlueContentName() {
                    return blueContentName;
                }

                public void setBlueContentName(String blueContentName) {
                    this.blueContentName = blueContentName;
                }

                public String getEditContent() {
                    return editContent;
                }

                public void setEditContent(String editContent) {
                    this.editContent = editContent;
                }

                public String getOptionalContent() {
                    return optionalContent;
                }

                public void setOptionalContent(String optionalContent) {
                    this.optionalContent = optionalContent;
                }

                public String getOptionalTag() {
                    return optionalTag;
                }

                public void setOptionalTag(String optionalTag) {
                    this.optionalTag = optionalTag;
                }

                public String getSelfInput() {
                    return selfInput;
                }

                public void setSelfInput(String selfInput) {
                    this.selfInput = selfInput;
                }

                public ResBean() {
                }

                protected ResBean(Parcel in) {
                    blueContentId = in.readString();
                    blueContentName = in.readString();
                    editContent = in.readString();
                    optionalContent = in.readString();
                    optionalTag = in.readString();
                    selfInput = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(blueContentId);
                    dest.writeString(blueContentName);
                    dest.writeString(editContent);
                    dest.writeString(optionalContent);
                    dest.writeString(optionalTag);
                    dest.writeString(selfInput);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<ResBean> CREATOR = new Creator<ResBean>() {
                    @Override
                    public ResBean createFromParcel(Parcel in) {
                        return new ResBean(in);
                    }

                    @Override
                    public ResBean[] newArray(int size) {
                        return new ResBean[size];
                    }
                };
            }
        }
    }
}
