/*
 * Wraps one Order together with two flags and a time limit that arrive beside it in JSON, and
 * parcels all four fields in a fixed order. The flags are kept as the raw strings received and
 * become booleans only in isCancel and isWitherEvaluate. PunishListWrapper is a separate holder
 * for a JSON list of punishments; it is neither parcelable nor referenced by the fields of
 * OrderDetail.
 */
package com.milavan.sdk.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class OrderDetail implements Parcelable {
    @JSONField(name = "cancel")
    private String cancel;
    @JSONField(name = "order_info")
    private Order orderInfo;
    @JSONField(name = "wither_evaluate")
    private String witherEvaluate;
    @JSONField(name = "predict_got_date")
    private long predictGotDate;

    public OrderDetail() {

    }

    /**
     * Reads in the same order writeToParcel writes: cancel, orderInfo, witherEvaluate,
     * predictGotDate.
     */
    protected OrderDetail(Parcel in) {
        cancel = in.readString();
        // The nested Order is rebuilt through its own CREATOR, found through Order's class loader.
        // A null orderInfo round-trips as null.
        orderInfo = in.readParcelable(Order.class.getClassLoader());
        witherEvaluate = in.readString();
        predictGotDate = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cancel);
        dest.writeParcelable(orderInfo, flags);
        dest.writeString(witherEvaluate);
        dest.writeLong(predictGotDate);
    }

    public boolean isCancel() {
        // Only the text "true", in any letter case, counts as true. Null, empty or any other value
        // gives false.
        return "true".equalsIgnoreCase(cancel);
    }


    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public Order getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(Order orderInfo) {
        this.orderInfo = orderInfo;
    }

    public boolean isWitherEvaluate() {
        // Uses the same rule as isCancel: only a case-insensitive "true" is true.
        return "true".equalsIgnoreCase(witherEvaluate);
    }

    public void setWitherEvaluate(String witherEvaluate) {
        this.witherEvaluate = witherEvaluate;
    }

    public long getPredictGotDate() {
        return predictGotDate;
    }

    public void setPredictGotDate(long predictGotDate) {
        this.predictGotDate = predictGotDate;
    }

    public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel in) {
            return new OrderDetail(in);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };

    /**
     * The punishments recorded against an order.
     */
    public static class PunishListWrapper {

        /**
         * Filled directly by the JSON decoder, and null when the key is absent.
         */
        @JSONField(name = "punish_list")
        public java.util.List<PunishHistory> punishList;

        /**
         * One punishment: what it was for and the score taken.
         */
        public static class PunishHistory {
            @JSONField(name = "action")
            public String action;

            @JSONField(name = "score")
            public int score;
        }
    }
}
