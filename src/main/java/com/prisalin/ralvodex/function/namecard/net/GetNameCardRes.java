package com.prisalin.ralvodex.function.namecard.net;

import android.os.Parcel;
import android.os.Parcelable;

public class GetNameCardRes {

    public static class Response {

        public static class Data implements Parcelable {
            private String mobile;
            private String company_name;
            private String name;
            private String service_area;
            private String company;
            private String head_url;
            private String user;

            public Data() {
            }

            protected Data(Parcel in) {
                mobile = in.readString();
                company_name = in.readString();
                name = in.readString();
                service_area = in.readString();
                company = in.readString();
                head_url = in.readString();
                user = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mobile);
                dest.writeString(company_name);
                dest.writeString(name);
                dest.writeString(service_area);
                dest.writeString(company);
                dest.writeString(head_url);
                dest.writeString(user);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Data> CREATOR = new Creator<Data>() {
                @Override
                public Data createFromParcel(Parcel in) {
                    return new Data(in);
                }

                @Override
                public Data[] newArray(int size) {
                    return new Data[size];
                }
            };

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getService_area() {
                return service_area;
            }

            public void setService_area(String service_area) {
                this.service_area = service_area;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getHead_url() {
                return head_url;
            }

            public void setHead_url(String head_url) {
                this.head_url = head_url;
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
