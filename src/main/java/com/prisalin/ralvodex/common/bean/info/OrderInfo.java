/*
 * Carries one pickup order between Android components by flattening it into a Parcel.
 * writeToParcel writes each field in a fixed sequence, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence, so the two lists must change
 * together. The two address objects travel as nested Parcelables, while times, prices, weights and
 * coordinates stay as strings.
 */
package com.prisalin.ralvodex.common.bean.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;

/**
 * 
 * 待揽件历史接单记录Info实体
 * 
 */
public class OrderInfo implements Parcelable
{
    public String orderID;

    public String orderCode;

    public String mailNo;

    /**
     * Sender and receiver addresses are nested Parcelables; a null address is recorded by
     * writeParcelable and comes back as null from readParcelable.
     */
    public CustomerAddressInfo senderAddressInfo;

    public CustomerAddressInfo receiverAddressInfo;

    public String subscribeStartTime;

    // 订阅创建时间
    public String subscribeCreateTime;

    // 订阅预约取件时间
    public String subscribeEmbracePartsTime;

    // 订阅上传时间
    public String subscribeUploadTime;

    // 订阅结束时间
    public String subscribeEndTime;

    public String orderGoods;

    public String expressType;// EMS(itemCode:99)/EMS经济/包裹(itemCode:96)

    public String OrderType;// CASH--现金交易/NOCASH-非现金交易

    /**
     * Price and weight are strings, so parsing and units are left to whoever reads them.
     */
    public String price;

    public String weight;

    public int printType; // 打印类型：ST（获取修改运单号的用）、CR（获取打印面单数据用，由ST或RP替换）、RP（RepPrint
                              // CR减少join运单号）

    public int RePrintCount; // 重打次数

    /**
     * The int fields start at 0 when an order is built with the no-argument constructor and never
     * filled in.
     */
    public int orderStatus;

    public int objectType;// 对象类型 20：快件箱订单 10：人工订单

    public String orderFrom;// 订单来源 1:APP，2：PC, 3：第三方下单 4：企业微信 5：工单 6:企业微信

    public String abnormalReasonCode;// 异常原因

    public String abnormalReasonDesc;// 异常原因备注

    public String remark; // 备注

    /**
     * Coordinates are kept as text, so a missing or malformed value passes through the parcel
     * unchanged.
     */
    public String Latitude; // 纬度

    public String Longitude; // 经度

    public String distribute_time; // 订单分派时间
    
    public String grabbilltime; // 标签抓段时间

    public String phone; // 客户固话

    public String mobile; // 客户手机

    public String payment; // 是否现金交易

    public String dispense_time; //业务员拿单时间
    public int isPrinted;
    public int cancel;
    public String isInterParts;
    public String product_type;
    public String isProtectPrivacy;
    public String isDispersedBill;
    public String tagCode;
    public String start_site;
    public String selectpack;
    public String position;
    public String bigpen_code;
    public String lattice_mouth_no;
    public String is_subscribe;//是否改址或是预约改址
    public String real_name_time;
    
    public String smileOrderType;//勤奋之星订单来源 选填 1-一人五单,2-定向一单一件,3-0K急速签,4-WOW超级品牌日,5-国际部爆仓款,6-其他
    public String idcard; //身份证号
    public String isjdorder; // 是否家电件

    /**
     * Returns the same CREATOR instance, for callers that fetch it through a method rather than
     * the field.
     */
    public static Parcelable.Creator<OrderInfo> getCREATOR()
    {
        return CREATOR;
    }

    /**
     * Every reference field starts null and every int starts 0 until the caller sets it.
     */
    public OrderInfo()
    {

    }

    /**
     * Returns 0 because the flattened form holds no file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor, or every
     * later field will be read out of step.
     */
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(orderID);
        out.writeString(orderCode);
        out.writeString(mailNo);
        // flags is passed on so the nested address is written in the same context as the order
        // itself.
        out.writeParcelable(senderAddressInfo, flags);
        out.writeParcelable(receiverAddressInfo, flags);
        out.writeString(subscribeStartTime);
        out.writeString(subscribeCreateTime);
        out.writeString(subscribeEmbracePartsTime);
        out.writeString(subscribeUploadTime);
        out.writeString(subscribeEndTime);
        out.writeString(orderGoods);
        out.writeString(expressType);
        out.writeString(OrderType);
        out.writeString(price);
        out.writeString(weight);
        // Ints use writeInt and must be read with readInt at the same spot; mixing a string read
        // with an int slot shifts every value after it.
        out.writeInt(printType);
        out.writeInt(RePrintCount);
        out.writeInt(orderStatus);
        out.writeInt(objectType);
        out.writeString(orderFrom);
        out.writeString(abnormalReasonCode);
        out.writeString(abnormalReasonDesc);
        out.writeString(remark);
        out.writeString(Latitude);
        out.writeString(Longitude);
        out.writeString(distribute_time);
        out.writeString(grabbilltime);
        out.writeString(phone);
        out.writeString(mobile);
        out.writeString(payment);
        out.writeString(dispense_time);
        out.writeInt(isPrinted);
        out.writeInt(cancel);
        out.writeString(isInterParts);
        out.writeString(product_type);
        out.writeString(isProtectPrivacy);
        out.writeString(isDispersedBill);
        out.writeString(tagCode);
        out.writeString(start_site);
        out.writeString(selectpack);
        out.writeString(position);
        out.writeString(bigpen_code);
        out.writeString(lattice_mouth_no);
        out.writeString(is_subscribe);
        out.writeString(real_name_time);
        out.writeString(smileOrderType);
        out.writeString(idcard);
        out.writeString(isjdorder);
    }

    /**
     * The platform looks up this static field by name to rebuild OrderInfo objects from a Parcel.
     */
    public static final Parcelable.Creator<OrderInfo> CREATOR =
            new Parcelable.Creator<OrderInfo>()
            {
                public OrderInfo createFromParcel(Parcel in)
                {
                    return new OrderInfo(in);
                }

                // Returns an array of nulls of the requested size for the platform to fill.
                public OrderInfo[] newArray(int size)
                {
                    return new OrderInfo[size];
                }
            };

    /**
     * Reads the fields from the current parcel position in exactly the order writeToParcel wrote
     * them.
     */
    protected OrderInfo(Parcel in)
    {
        orderID = in.readString();
        orderCode = in.readString();
        mailNo = in.readString();
        // A nested Parcelable stores its class name, so the loader of CustomerAddressInfo is
        // passed to resolve that class when the object is rebuilt.
        senderAddressInfo = in.readParcelable(CustomerAddressInfo.class.getClassLoader());
        receiverAddressInfo = in.readParcelable(CustomerAddressInfo.class.getClassLoader());
        subscribeStartTime = in.readString();
        subscribeCreateTime = in.readString();
        subscribeEmbracePartsTime = in.readString();
        subscribeUploadTime = in.readString();
        subscribeEndTime = in.readString();
        orderGoods = in.readString();
        expressType = in.readString();
        OrderType = in.readString();
        price = in.readString();
        weight = in.readString();
        // These four int reads line up with the four writeInt calls that follow weight in
        // writeToParcel.
        printType = in.readInt();
        RePrintCount = in.readInt();
        orderStatus = in.readInt();
        objectType = in.readInt();
        orderFrom = in.readString();
        abnormalReasonCode = in.readString();
        abnormalReasonDesc = in.readString();
        remark = in.readString();
        Latitude = in.readString();
        Longitude = in.readString();
        distribute_time = in.readString();
        grabbilltime = in.readString();
        phone = in.readString();
        mobile = in.readString();
        payment = in.readString();
        dispense_time = in.readString();
        isPrinted = in.readInt();
        cancel = in.readInt();
        isInterParts = in.readString();
        product_type = in.readString();
        isProtectPrivacy = in.readString();
        isDispersedBill = in.readString();
        tagCode = in.readString();
        start_site = in.readString();
        selectpack = in.readString();
        position = in.readString();
        bigpen_code = in.readString();
        lattice_mouth_no = in.readString();
        is_subscribe = in.readString();
        real_name_time = in.readString();
        smileOrderType = in.readString();
        idcard = in.readString();
        // A new trailing field written in writeToParcel must be read after this line.
        isjdorder = in.readString();
    }

}
