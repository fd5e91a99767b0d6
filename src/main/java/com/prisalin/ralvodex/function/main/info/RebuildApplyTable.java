package com.prisalin.ralvodex.function.main.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页/快捷入口的一项功能，可放入 Intent 或 Bundle 传递
 */
public class RebuildApplyTable implements Parcelable {

    private String id;
    private String name;
    private String imgRes;
    private int index;
    private int state;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgRes() {
        return imgRes;
    }

    public void setImgRes(String imgRes) {
        this.imgRes = imgRes;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RebuildApplyTable() {
    }

    protected RebuildApplyTable(Parcel in) {
        id = in.readString();
        name = in.readString();
        imgRes = in.readString();
        index = in.readInt();
        state = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imgRes);
        dest.writeInt(index);
        dest.writeInt(state);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RebuildApplyTable> CREATOR = new Creator<RebuildApplyTable>() {
        @Override
        public RebuildApplyTable createFromParcel(Parcel in) {
            return new RebuildApplyTable(in);
        }

        @Override
        public RebuildApplyTable[] newArray(int size) {
            return new RebuildApplyTable[size];
        }
    };
}
