package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class GetNoticeListRes extends YYSmsResponseBean<GetNoticeListRes.Response> {

    public static class Response {

        private String code;
        private List<GetNoticeListRes.Response.DataBean> data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<GetNoticeListRes.Response.DataBean> getData() {
            return data;
        }

        public void setData(List<GetNoticeListRes.Response.DataBean> data) {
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

            private String createTime;
            private List<GetNoticeListRes.Response.DataBean.FormDataBean> formData;
            private String id;
            private String imgUrl;
            private String noticeContent;
            private String noticeTitle;
            private int viewType;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public List<GetNoticeListRes.Response.DataBean.FormDataBean> getFormData() {
                return formData;
            }

            public void setFormData(List<GetNoticeListRes.Response.DataBean.FormDataBean> formData) {
                this.formData = formData;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getNoticeContent() {
                return noticeContent;
            }

            public void setNoticeContent(String noticeContent) {
                this.noticeContent = noticeContent;
            }

            public String getNoticeTitle() {
                return noticeTitle;
            }

            public void setNoticeTitle(String noticeTitle) {
                this.noticeTitle = noticeTitle;
            }

            public int getViewType() {
                return viewType;
            }

            public void setViewType(int viewType) {
                this.viewType = viewType;
            }

            public DataBean() {
            }

            protected DataBean(Parcel in) {
                createTime = in.readString();
                formData = in.createTypedArrayList(GetNoticeListRes.Response.DataBean.FormDataBean.CREATOR);
                id = in.readString();
                imgUrl = in.readString();
                noticeContent = in.readString();
                noticeTitle = in.readString();
                viewType = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(createTime);
                dest.writeTypedList(formData);
                dest.writeString(id);
                dest.writeString(imgUrl);
                dest.writeString(noticeContent);
                dest.writeString(noticeTitle);
                dest.writeInt(viewType);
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

            public static class FormDataBean implements Parcelable {

                private String groupFee;
                private String sendMode;
                private String totalBill;
                private String totalFee;

                public String getGroupFee() {
                    return groupFee;
                }

                public void setGroupFee(String groupFee) {
                    this.groupFee = groupFee;
                }

                public String getSendMode() {
                    return sendMode;
                }

                public void setSendMode(String sendMode) {
                    this.sendMode = sendMode;
                }

                public String getTotalBill() {
                    return totalBill;
                }

                public void setTotalBill(String totalBill) {
                    this.totalBill = totalBill;
                }

                public String getTotalFee() {
                    return totalFee;
                }

                public void setTotalFee(String totalFee) {
                    this.totalFee = totalFee;
                }

                public FormDataBean() {
                }

                protected FormDataBean(Parcel in) {
                    groupFee = in.readString();
                    sendMode = in.readString();
                    totalBill = in.readString();
                    totalFee = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(groupFee);
                    dest.writeString(sendMode);
                    dest.writeString(totalBill);
                    dest.writeString(totalFee);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<FormDataBean> CREATOR = new Creator<FormDataBean>() {
                    @Override
                    public FormDataBean createFromParcel(Parcel in) {
                        return new FormDataBean(in);
                    }

                    @Override
                    public FormDataBean[] newArray(int size) {
                        return new FormDataBean[size];
                    }
                };
            }
        }
    }
}
