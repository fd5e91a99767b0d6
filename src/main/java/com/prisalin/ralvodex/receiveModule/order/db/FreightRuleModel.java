/*
 * Holds one freight pricing rule for an order: a product channel, sending and receiving provinces,
 * a first-weight price and a further-weight price, plus an optional stored id. Besides plain
 * accessors, it implements Android Parcelable so it can be passed between components.
 * writeToParcel and the Parcel constructor share one fixed layout: a flag byte, the id only when
 * the flag is set, three strings, then two ints. CREATOR turns that layout back into objects
 * through the Parcel constructor.
 */
package com.prisalin.ralvodex.receiveModule.order.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单运费信息
 */
public class FreightRuleModel implements Parcelable {
    /**
     * Kept as a boxed Long so it can be null; the parcel layout records that null with a flag
     * byte.
     */
    private Long id;  //存入数据库时的ID
    private String channelCode;  //产品代码（快递种类）
    private String fromProvince;  //寄件方所在省份
    private String toProvince;  //收件方所在省份
    private int basePrice;  //首重价格
    private int nextPrice;  //续重价格

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getFromProvince() {
        return fromProvince;
    }

    public void setFromProvince(String fromProvince) {
        this.fromProvince = fromProvince;
    }

    public String getToProvince() {
        return toProvince;
    }

    public void setToProvince(String toProvince) {
        this.toProvince = toProvince;
    }

    public int getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(int basePrice) {
        this.basePrice = basePrice;
    }

    public int getNextPrice() {
        return nextPrice;
    }

    public void setNextPrice(int nextPrice) {
        this.nextPrice = nextPrice;
    }

    /**
     * Parcelable 实现其方法
     */
    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * 将对象数据写入 Parcel 对象
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeLong takes a primitive, so unboxing a null id here would throw a
        // NullPointerException; the flag byte avoids that.
        if (id == null) { //先写一个字节标记id是否为空
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(id);
        }
        // writeString accepts null, so any of these strings may be unset without breaking the
        // layout.
        dest.writeString(channelCode);
        dest.writeString(fromProvince);
        dest.writeString(toProvince);
        dest.writeInt(basePrice);
        dest.writeInt(nextPrice);


    }

    /**
     * 实现 Parcelable.Creator 接口，返回对象实例
     */
    public static final Creator<FreightRuleModel> CREATOR = new Creator<FreightRuleModel>() {
        @Override
        public FreightRuleModel createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads fields in the same order they were
            // written.
            return new FreightRuleModel(source);
        }

        @Override
        public FreightRuleModel[] newArray(int size) {
            return new FreightRuleModel[size];
        }
    };

    /**
     * 构造函数，把 Parcel 对象的数据赋予给对象
     */
    public FreightRuleModel(Parcel source) {
        // Any non-zero byte counts as "id present". Every read below must follow writeToParcel's
        // order exactly, or each later field is read at the wrong offset.
        if (source.readByte() == 0) {
            id = null;
        } else
            id = source.readLong();
        channelCode = source.readString();
        fromProvince = source.readString();
        toProvince = source.readString();
        basePrice = source.readInt();
        nextPrice = source.readInt();


    }

    public FreightRuleModel(Long id, String channelCode, String fromProvince, String toProvince, int basePrice, int nextPrice) {
        this.id = id;
        this.channelCode = channelCode;
        this.fromProvince = fromProvince;
        this.toProvince = toProvince;
        this.basePrice = basePrice;
        this.nextPrice = nextPrice;
    }

    /**
     * Leaves id and the strings null and both prices 0.
     */
    public FreightRuleModel() {
    }


}
