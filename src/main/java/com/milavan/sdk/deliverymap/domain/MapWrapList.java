package com.milavan.sdk.deliverymap.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.milavan.sdk.module.DeliveryOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders of a group.
 */
public class MapWrapList implements Parcelable {

    @JSONField(name = "order_list")
    public List<DeliveryOrder> orderList;

    public MapWrapList() {
    }

    protected MapWrapList(Parcel in) {
        orderList = in.createTypedArrayList(DeliveryOrder.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(orderList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MapWrapList> CREATOR = new Creator<MapWrapList>() {
        @Override
        public MapWrapList createFromParcel(Parcel in) {
            return new MapWrapList(in);
        }

        @Override
        public MapWrapList[] newArray(int size) {
            return new MapWrapList[size];
        }
    };
}
