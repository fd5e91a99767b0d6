package com.prisalin.ralvodex.function.sign.net;

import android.os.Parcel;
import android.os.Parcelable;
import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetYwySelfTemRes extends ResponseBean<GetYwySelfTemRes.GetYwySelfTemResBean> {

    public static class GetYwySelfTemResBean {

        private List<DataBean> data;

        private boolean result;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean implements Parcelable {

            private String type;

            private String subtitle;

            private String expand_field1;

            private String content;

            private String id;

            private String company;

            private String expand_field2;

            private String expand_field3;

            private String mobile;

            private String user;

            public DataBean() {
            }

            protected DataBean(Parcel in) {
                type = in.readString();
                subtitle = in.readString();
                expand_field1 = in.readString();
                content = in.readString();
                id = in.readString();
                company = in.readString();
                expand_field2 = in.readString();
                expand_field3 = in.readString();
                mobile = in.readString();
                user = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(type);
                dest.writeString(subtitle);
                dest.writeString(expand_field1);
                dest.writeString(content);
                dest.writeString(id);
                dest.writeString(company);
                dest.writeString(expand_field2);
                dest.writeString(expand_field3);
                dest.writeString(mobile);
                dest.writeString(user);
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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getExpand_field1() {
                return expand_field1;
            }

            public void setExpand_field1(String expand_field1) {
                this.expand_field1 = expand_field1;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getExpand_field2() {
                return expand_field2;
            }

            public void setExpand_field2(String expand_field2) {
                this.expand_field2 = expand_field2;
            }

            public String getExpand_field3() {
                return expand_field3;
            }

            public void setExpand_field3(String expand_field3) {
                this.expand_field3 = expand_field3;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getUser() {
                return user;
            }

            public void setUser(String user) {
                this.user = user;
            }
        }
    }
}
