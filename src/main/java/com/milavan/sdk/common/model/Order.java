/*
 * Holds one delivery order that fastjson decodes from JSON through the @JSONField key names, and
 * carries it between Android components as a Parcel on top of the Booking fields that the
 * superclass writes. Most members are plain accessors. A few getters replace null or empty text
 * with a default. isTakePackageOnTime, getTakePackageDurationDesc and getRealIncome work out
 * values from the stored times and prices. The Parcel constructor and writeToParcel must handle
 * the same fields in the same order, with the superclass part first, and CREATOR is the hook
 * Android uses to rebuild an instance; equality and hashing depend on orderId alone.
 */
package com.milavan.sdk.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

/**
 * Booking supplies the fields that super(in) reads and the status code that
 * isAlreadySubmitMailNoStatus checks.
 */
public class Order extends Booking implements Parcelable {
    /**
     * Named int values of the same type as orderType; no method in this class compares against
     * them.
     */
    public static final int ORDERTYPE_GRASP = 10;
    public static final int ORDERTYPE_COMPANY = 11;
    @JSONField(name = "order_id")
    private String orderId;//订单ID
    @JSONField(name = "order_type")
    private int orderType;//订单类型
    @JSONField(name = "time_type")
    private int serviceType;//时效类型
    @JSONField(name = "create_time")
    private Date createTime;//申请时间
    @JSONField(name = "apply_order_time")
    private Date applyOrderTime;//接单时间
    @JSONField(name = "take_package_time")
    private Date takePackageTime;//取件时间
    @JSONField(name = "submit_mailno_time")
    private Date submitMailnoTime;//提交运单时间
    @JSONField(name = "sender")
    private Custom sender;//客户信息(发件人)
    @JSONField(name = "receiver")
    private Custom receiver;//客户信息(收件人)
    @JSONField(name = "source_address")
    private String sourceAddress;//商户地址
    @JSONField(name = "receiver_address")
    private String receiverAddress;//收件地址
    @JSONField(name = "package_detail")
    private String packageDetail;//订单备注
    @JSONField(name = "package_type")
    private String packageType;//包裹类型
    @JSONField(name = "package_image_url")
    private String packageImageUrl;//包裹图片地址
    @JSONField(name = "package_mail_no")
    private String packageMailNo;//运单号
    @JSONField(name = "package_cp_name")
    private String packageCpName;//快递公司名称
    @JSONField(name = "price")
    private double price;//订单基础价格
    @JSONField(name = "added_price")
    private double addedPrice;//订单额外加价
    @JSONField(name = "real_price")
    private double realPrice;//订单所得
    @JSONField(name = "reward")
    private double reward;//订单奖励
    @JSONField(name = "reward_desc")
    private String rewardDesc;//奖励说明
    @JSONField(name = "punishment")
    private double punishment;//惩罚金额
    @JSONField(name = "order_status")
    private long orderStatus;//订单状态
    @JSONField(name = "order_status_desc")
    private String orderStatusDesc;//订单状态说明
    @JSONField(name = "pay_state")
    private int payState;//支付状态
    @JSONField(name = "user_id")
    private String userId;//派送员ID
    @JSONField(name = "has_finished")
    private boolean hasFinished;//是否已完成
    @JSONField(name = "sender_id")
    private String senderId;//商户ID
    private long predictGotDate;//接单后要求取件的时限(毫秒)
    @JSONField(name = "poi")
    private String poi;

    @JSONField(name = "validate_status_code")
    private String validateStatusCode;
    @JSONField(name = "validate_status_desc")
    private String validateStatusDesc;

    public String getValidateStatusCode() {
        return validateStatusCode;
    }

    public void setValidateStatusCode(String validateStatusCode) {
        this.validateStatusCode = validateStatusCode;
    }

    public String getValidateStatusDesc() {
        return validateStatusDesc;
    }

    public void setValidateStatusDesc(String validateStatusDesc) {
        this.validateStatusDesc = validateStatusDesc;
    }

    /**
     * Held as strings because validateStatusCode is a String, so a comparison against them needs
     * equals rather than ==.
     */
    public static final String VALIDATE_STATUS_SUCCESS="2";
    public static final String VALIDATE_STATUS_DOING="1";
    public static final String VALIDATE_STATUS_FAILED="0";
    public static final String VALIDATE_STATUS_GONE="99";

//    首重价格
    @JSONField(name = "start_price")
    private float firstWeightPrice;
//    首重
    @JSONField(name = "start_weight")
    private float firstWeight;
//    续重价格
    @JSONField(name = "continued_heavy_price")
    private float addedWeightPrice;
//    续重
    @JSONField(name = "continued_heavy")
    private float addedWeight;

    /**
     * Decoded and parceled like the other text fields, with no default applied by its getter.
     */
    @JSONField(name = "source_tag")
    private String sourceTag;

    /**
     * The JSON decoder needs a no-argument constructor to build an instance before it fills the
     * fields.
     */
    public Order() {

    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getApplyOrderTime() {
        return applyOrderTime;
    }

    public void setApplyOrderTime(Date applyOrderTime) {
        this.applyOrderTime = applyOrderTime;
    }

    public Date getTakePackageTime() {
        return takePackageTime;
    }

    public void setTakePackageTime(Date takePackageTime) {
        this.takePackageTime = takePackageTime;
    }

    public Date getSubmitMailnoTime() {
        return submitMailnoTime;
    }

    public void setSubmitMailnoTime(Date submitMailnoTime) {
        this.submitMailnoTime = submitMailnoTime;
    }



    public Custom getSender() {
        return sender;
    }

    public void setSender(Custom sender) {
        this.sender = sender;
    }

    public Custom getReceiver() {
        return receiver;
    }

    public void setReceiver(Custom receiver) {
        this.receiver = receiver;
    }

    public String getSourceAddress() {
        return sourceAddress;
    }

    public void setSourceAddress(String sourceAddress) {
        this.sourceAddress = sourceAddress;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getPackageDetail() {
        return packageDetail;
    }

    public void setPackageDetail(String packageDetail) {
        this.packageDetail = packageDetail;
    }

    public String getPackageType() {
        // Returns an empty string instead of null, so callers can use the value without a null
        // check.
        return packageType == null ? "" : packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getPackageImageUrl() {
        return packageImageUrl;
    }

    public void setPackageImageUrl(String packageImageUrl) {
        this.packageImageUrl = packageImageUrl;
    }

    public String getPackageMailNo() {
        // A missing mail number also comes back as an empty string, never null.
        return packageMailNo == null ? "" : packageMailNo;
    }

    public void setPackageMailNo(String packageMailNo) {
        this.packageMailNo = packageMailNo;
    }

    public String getPackageCpName() {
        // Null and empty both fall back to a fixed placeholder name, so the result is never empty.
        return TextUtils.isEmpty(packageCpName) ? "未知物流" : packageCpName;
    }

    public void setPackageCpName(String packageCpName) {
        this.packageCpName = packageCpName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getAddedPrice() {
        return addedPrice;
    }

    public void setAddedPrice(double addedPrice) {
        this.addedPrice = addedPrice;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public double getReward() {
        return reward;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }

    public String getRewardDesc() {
        // Returns an empty string when no description was set.
        return rewardDesc == null ? "" : rewardDesc;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public double getPunishment() {
        return punishment;
    }

    public void setPunishment(double punishment) {
        this.punishment = punishment;
    }

    public long getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(long orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object obj) {
        // Orders with the same orderId are equal whatever their other fields hold.
        // TextUtils.equals treats two null ids as equal, so any two orders without an id match
        // each other.
        return ((obj instanceof Order) ? (TextUtils.equals(orderId, ((Order) obj).orderId)) : false);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal orderIds give equal hashes, and a null id hashes to 0, the
        // same as every other order without an id.
        return orderId == null ? 0 : orderId.hashCode();
    }

    public boolean getHasFinished() {
        return hasFinished;
    }

    public void setHasFinished(boolean hasFinished) {
        this.hasFinished = hasFinished;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public long getPredictGotDate() {
        return predictGotDate;
    }

    public void setPredictGotDate(long predictGotDate) {
        this.predictGotDate = predictGotDate;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public boolean isTakePackageOnTime() {
        if (applyOrderTime != null) {
            // A package not yet taken is judged against the current time, so the result turns
            // false once the deadline passes while the package is still waiting.
            long takePackageTimeValue = takePackageTime == null ? new Date().getTime() : takePackageTime.getTime();
            // The deadline is applyOrderTime plus predictGotDate in milliseconds, and reaching it
            // exactly still counts as on time. Example: accepted at 1,000,000 with predictGotDate
            // 1,800,000 gives a deadline of 2,800,000, so a pickup at 2,500,000 is on time and one
            // at 2,900,000 is not.
            if (takePackageTimeValue <= applyOrderTime.getTime() + predictGotDate) {
                return true;
            }
        }
        // Without an acceptance time there is no deadline, and the order is reported as not on
        // time.
        return false;
    }

    public String getTakePackageDurationDesc() {
        // Stays empty unless both the acceptance time and the pickup time are set.
        String takePackageDurationDesc = "";
        if (applyOrderTime != null && takePackageTime != null) {
            // Converts to whole seconds; integer division drops the millisecond remainder.
            long duration = (takePackageTime.getTime() - applyOrderTime.getTime()) / 1000;
            // Splits seconds into h:m:s. Example: 3725 s gives second 5, then 62 minutes, minute 2
            // and hour 1, so the result is "01:02:05".
            long second = duration % 60;
            duration /= 60;
            long minute = duration % 60;
            // Hours are not wrapped at 24, so 90000 s prints as "25:00:00".
            long hour = duration / 60;
            takePackageDurationDesc = String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return takePackageDurationDesc;
    }

    public double getRealIncome() {
        double income = 0;
        try {
            income = Double.valueOf(addedPrice);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The result is addedPrice plus realPrice. For example, 2.5 + 10.0 = 12.5; price, reward
        // and punishment do not count toward it.
        return income + realPrice;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public float getFirstWeightPrice() {
        return firstWeightPrice;
    }

    public void setFirstWeightPrice(float firstWeightPrice) {
        this.firstWeightPrice = firstWeightPrice;
    }

    public float getFirstWeight() {
        return firstWeight;
    }

    public void setFirstWeight(float firstWeight) {
        this.firstWeight = firstWeight;
    }

    public float getAddedWeightPrice() {
        return addedWeightPrice;
    }

    public void setAddedWeightPrice(float addedWeightPrice) {
        this.addedWeightPrice = addedWeightPrice;
    }

    public float getAddedWeight() {
        return addedWeight;
    }

    public void setAddedWeight(float addedWeight) {
        this.addedWeight = addedWeight;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving one
     * field on either side shifts every later read.
     */
    protected Order(Parcel in) {
        // The superclass part comes first in the parcel, to match super.writeToParcel at the start
        // of writeToParcel.
        super(in);
        orderId = in.readString();
        orderType = in.readInt();
        serviceType = in.readInt();
        // sender and receiver are nested Parcelables. Passing Custom's class loader lets their
        // CREATOR be found.
        sender = in.readParcelable(Custom.class.getClassLoader());
        receiver = in.readParcelable(Custom.class.getClassLoader());
        sourceAddress = in.readString();
        receiverAddress = in.readString();
        packageDetail = in.readString();
        packageType = in.readString();
        packageImageUrl = in.readString();
        packageMailNo = in.readString();
        packageCpName = in.readString();
        price = in.readDouble();
        addedPrice = in.readDouble();
        realPrice = in.readDouble();
        reward = in.readDouble();
        rewardDesc = in.readString();
        punishment = in.readDouble();
        orderStatus = in.readLong();
        userId = in.readString();
        // A boolean travels as one byte, where 1 means true and any other value means false.
        hasFinished = in.readByte() == 1;
        senderId = in.readString();
        // Dates travel as epoch milliseconds, with -1 standing for null. A Date whose time is
        // exactly -1 ms is therefore read back as null.
        long applyOrderTimeValue = in.readLong();
        applyOrderTime = applyOrderTimeValue == -1 ? null : new Date(applyOrderTimeValue);
        long createTimeValue = in.readLong();
        createTime = createTimeValue == -1 ? null : new Date(createTimeValue);
        long takePackageTimeValue = in.readLong();
        takePackageTime = takePackageTimeValue == -1 ? null : new Date(takePackageTimeValue);
        long submitMailnoTimeValue = in.readLong();
        submitMailnoTime = submitMailnoTimeValue == -1 ? null : new Date(submitMailnoTimeValue);
        orderStatusDesc = in.readString();
        payState = in.readInt();
        poi = in.readString();
        predictGotDate = in.readLong();
        validateStatusCode = in.readString();
        validateStatusDesc = in.readString();
        firstWeightPrice = in.readFloat();
        firstWeight = in.readFloat();
        addedWeightPrice = in.readFloat();
        addedWeight = in.readFloat();
        sourceTag = in.readString();
        // Fields declared after writeToParcel are still parceled here, after sourceTag, in the
        // same order they are written.
        orderSourceName = in.readString();
        boxOpenCode = in.readString();
        rejectReason = in.readString();
        rejectImgUrl = in.readString();
        long rejectPackageTimeValue = in.readLong();
        rejectPackageTime = rejectPackageTimeValue == -1 ? null : new Date(rejectPackageTimeValue);
        putInBoxDeadline = in.readLong();
        sendTypeCode = in.readInt();
        sendTypeDesc = in.readString();
        byte showRewardValue = in.readByte();
        // showReward has three states: byte -1 restores null, 1 gives true, and any other value
        // gives false.
        showReward = showRewardValue == -1 ? null : showRewardValue == 1;
        courierCanCancel = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the Booking fields first. The Parcel constructor reads them back through
        // super(in) before anything else.
        super.writeToParcel(dest, flags);
        dest.writeString(orderId);
        dest.writeInt(orderType);
        dest.writeInt(serviceType);
        dest.writeParcelable(sender, flags);
        dest.writeParcelable(receiver, flags);
        dest.writeString(sourceAddress);
        dest.writeString(receiverAddress);
        dest.writeString(packageDetail);
        dest.writeString(packageType);
        dest.writeString(packageImageUrl);
        dest.writeString(packageMailNo);
        dest.writeString(packageCpName);
        dest.writeDouble(price);
        dest.writeDouble(addedPrice);
        dest.writeDouble(realPrice);
        dest.writeDouble(reward);
        dest.writeString(rewardDesc);
        dest.writeDouble(punishment);
        dest.writeLong(orderStatus);
        dest.writeString(userId);
        dest.writeByte((byte) (hasFinished ? 1 : 0));
        dest.writeString(senderId);
        // A null date is written as -1, the marker the Parcel constructor turns back into null.
        dest.writeLong(applyOrderTime == null ? -1 : applyOrderTime.getTime());
        dest.writeLong(createTime == null ? -1 : createTime.getTime());
        dest.writeLong(takePackageTime == null ? -1 : takePackageTime.getTime());
        dest.writeLong(submitMailnoTime == null ? -1 : submitMailnoTime.getTime());
        dest.writeString(orderStatusDesc);
        dest.writeInt(payState);
        dest.writeString(poi);
        dest.writeLong(predictGotDate);
        dest.writeString(validateStatusCode);
        dest.writeString(validateStatusDesc);
        dest.writeFloat(firstWeightPrice);
        dest.writeFloat(firstWeight);
        dest.writeFloat(addedWeightPrice);
        dest.writeFloat(addedWeight);
        dest.writeString(sourceTag);
        dest.writeString(orderSourceName);
        dest.writeString(boxOpenCode);
        dest.writeString(rejectReason);
        dest.writeString(rejectImgUrl);
        dest.writeLong(rejectPackageTime == null ? -1 : rejectPackageTime.getTime());
        dest.writeLong(putInBoxDeadline);
        dest.writeInt(sendTypeCode);
        dest.writeString(sendTypeDesc);
        // Encodes the nullable showReward as -1, 1 or 0, so a null value survives the round trip.
        dest.writeByte((byte) (showReward == null ? -1 : showReward ? 1 : 0));
        dest.writeByte((byte) (courierCanCancel ? 1 : 0));
    }

    /**
     * Most of the fields from here on have a getter but no setter. Only boxOpenCode and
     * courierCanCancel can be changed through methods of this class.
     */
    @JSONField(name = "order_source_name")
    private String orderSourceName;
    @JSONField(name = "box_open_code")
    private String boxOpenCode;
    @JSONField(name = "reject_reason")
    private String rejectReason;
    @JSONField(name = "reject_img_url")
    private String rejectImgUrl;
    @JSONField(name = "reject_package_time")
    private Date rejectPackageTime;
    @JSONField(name = "put_in_box_deadline")
    private long putInBoxDeadline;
    @JSONField(name = "send_type_code")
    private int sendTypeCode;
    @JSONField(name = "send_type_desc")
    private String sendTypeDesc;
    /**
     * Declared as Boolean rather than boolean, so a missing key leaves it null instead of false.
     */
    @JSONField(name = "show_reward")
    private Boolean showReward;
    @JSONField(name = "courier_can_cancel")
    private boolean courierCanCancel;

    public String getOrderSourceName() {
        return orderSourceName;
    }

    public String getBoxOpenCode() {
        return boxOpenCode;
    }

    public void setBoxOpenCode(String boxOpenCode) {
        this.boxOpenCode = boxOpenCode;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getRejectImgUrl() {
        return rejectImgUrl;
    }

    public Date getRejectPackageTime() {
        return rejectPackageTime;
    }

    public long getPutInBoxDeadline() {
        return putInBoxDeadline;
    }

    public int getSendTypeCode() {
        return sendTypeCode;
    }

    public String getSendTypeDesc() {
        return sendTypeDesc;
    }

    public Boolean getShowReward() {
        // Returns null when the value was never set; unboxing that result directly would throw.
        return showReward;
    }

    public boolean isCourierCanCancel() {
        return courierCanCancel;
    }

    public void setCourierCanCancel(boolean courierCanCancel) {
        this.courierCanCancel = courierCanCancel;
    }

    /**
     * The waybill number has been sent back.
     */
    public boolean isAlreadySubmitMailNoStatus() {
        // Decides from the inherited status code, not from orderStatus.
        return getStatusCode() == STATUS_SUBMIT_MAIL_NO_DONE;
    }



    /**
     * Parcel uses this to rebuild an Order, and it hands off to the protected Parcel constructor.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            // Only allocates the array; its slots stay null until they are filled.
            return new Order[size];
        }
    };
}
