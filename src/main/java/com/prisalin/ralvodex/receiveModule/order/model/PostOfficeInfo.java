package com.prisalin.ralvodex.receiveModule.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PostOfficeInfo implements Parcelable {
    private String name;
    private String sid;

    public PostOfficeInfo() {
    }

    protected PostOfficeInfo(Parcel in) {
        name = in.readString();
        sid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(sid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostOfficeInfo> CREATOR = new Creator<PostOfficeInfo>() {
        @Override
        public PostOfficeInfo createFromParcel(Parcel in) {
            return new PostOfficeInfo(in);
        }

        @Override
        public PostOfficeInfo[] newArray(int size) {
            return new PostOfficeInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
