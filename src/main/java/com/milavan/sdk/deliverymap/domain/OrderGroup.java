package com.milavan.sdk.deliverymap.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.milavan.sdk.common.base.MTSimpleAdapter.bean.IItemBean;

/**
 * The delivery orders of one place, shown as one marker: the orders to deliver and done, how many
 * receivers left a message or have no phone.
 */
public class OrderGroup implements Parcelable, IItemBean {

    @JSONField(name = "group_id")
    public String groupId;
    @JSONField(name = "group_name")
    public String groupName;
    @JSONField(name = "latitude")
    public double latitude;
    @JSONField(name = "longitude")
    public double longitude;
    @JSONField(name = "un_complete_count")
    public int unCompleteCount;
    @JSONField(name = "complete_count")
    public int completeCount;
    @JSONField(name = "usr_word_count")
    public int usrWordCount;
    @JSONField(name = "no_phone_count")
    public int noPhoneCount;
    @JSONField(name = "un_complete_list")
    public MapWrapList unCompleteList;
    @JSONField(name = "complete_list")
    public MapWrapList completeList;

    public OrderGroup() {
    }

    protected OrderGroup(Parcel in) {
        groupId = in.readString();
        groupName = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        unCompleteCount = in.readInt();
        completeCount = in.readInt();
        usrWordCount = in.readInt();
        noPhoneCount = in.readInt();
        unCompleteList = in.readParcelable(MapWrapList.class.getClassLoader());
        completeList = in.readParcelable(MapWrapList.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(unCompleteCount);
        dest.writeInt(completeCount);
        dest.writeInt(usrWordCount);
        dest.writeInt(noPhoneCount);
        dest.writeParcelable(unCompleteList, flags);
        dest.writeParcelable(completeList, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderGroup> CREATOR = new Creator<OrderGroup>() {
        @Override
        public OrderGroup createFromParcel(Parcel in) {
            return new OrderGroup(in);
        }

        @Override
        public OrderGroup[] newArray(int size) {
            return new OrderGroup[size];
        }
    };
}
