/*
 * Holds one batch SMS draft as eight public string fields and lets it travel between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the fields in one
 * shared order, and CREATOR calls that constructor when the platform rebuilds the object.
 */
package com.prisalin.ralvodex.function.smsGroup.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 草稿数据类
 */
public class DraftInfo implements Parcelable {
    public String batchNo;//	批量任务编号
    public String remark;//	备注
    public String content;//	发送短信内容
    public String business_type;//	业务类型
    public String serialNos;//	运单号
    public String mobiles;//	手机号
    public String title;//   批量任务发送标题信息
    public String createTime;//	草稿时间

    /**
     * Returns the same static CREATOR instance declared below.
     */
    public static Creator<DraftInfo> getCREATOR() {
        return CREATOR;
    }

    public DraftInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly; moving or adding a field on one
        // side only shifts every later value. Null fields pass through writeString and come back
        // as null.
        dest.writeString(this.batchNo);
        dest.writeString(this.remark);
        dest.writeString(this.content);
        dest.writeString(this.business_type);
        dest.writeString(this.serialNos);
        dest.writeString(this.mobiles);
        dest.writeString(this.title);
        dest.writeString(this.createTime);
    }

    protected DraftInfo(Parcel in) {
        this.batchNo = in.readString();
        this.remark = in.readString();
        this.content = in.readString();
        this.business_type = in.readString();
        this.serialNos = in.readString();
        this.mobiles = in.readString();
        this.title = in.readString();
        this.createTime = in.readString();
    }

    public static final Creator<DraftInfo> CREATOR = new Creator<DraftInfo>() {
        @Override
        public DraftInfo createFromParcel(Parcel source) {
            return new DraftInfo(source);
        }

        @Override
        public DraftInfo[] newArray(int size) {
            return new DraftInfo[size];
        }
    };
}
