/*
 * Carries one waybill's order data between Android components as a Parcelable. It holds goods
 * details, fees and guide prices as text, type and state codes as ints, four time values, and
 * nested sender and receiver ExpCustomerAddressInfo objects. Objects come from the full
 * constructor, from the empty constructor plus setters, or from CREATOR, which rebuilds them
 * through the Parcel constructor. Every field is public and also has a getter and setter, so code
 * can change it either way. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.prisalin.ralvodex.function.express.exp_receive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 运单信息
 */
public class ExpOrderInfo implements Parcelable {
    /**
     * Leaves every String and address null and every int 0 until setters or direct field writes
     * fill them.
     */
    public ExpOrderInfo() {
    }

    /**
     * Assigns all 27 arguments one to one, in the same order the Parcel layout uses; the address
     * objects are stored by reference.
     */
    public ExpOrderInfo(String orderID, String mainShipID, String customNo, String goodsName, String goodsTotalWeight, String goodsTotalAmount, String goodsTotalSize, int sendType, int isSignReceipt, String sendFee, String pickupName, String pickupAddress, String receiptFee, int paymentMethod, String totalCost, String guidePriceFreight, String guidePriceReceipt, String guidePriceDistriFee, int orderState, int notifyState, int isHasOrderDetail, String appointmentTime, String settlementTime, String createTime, String updateTime, ExpCustomerAddressInfo senderAddressInfo, ExpCustomerAddressInfo receiverAddressInfo) {
        this.orderID = orderID;
        this.mainShipID = mainShipID;
        this.customNo = customNo;
        this.goodsName = goodsName;
        this.goodsTotalWeight = goodsTotalWeight;
        this.goodsTotalAmount = goodsTotalAmount;
        this.goodsTotalSize = goodsTotalSize;
        this.sendType = sendType;
        this.isSignReceipt = isSignReceipt;
        this.sendFee = sendFee;
        this.pickupName = pickupName;
        this.pickupAddress = pickupAddress;
        this.receiptFee = receiptFee;
        this.paymentMethod = paymentMethod;
        this.totalCost = totalCost;
        this.guidePriceFreight = guidePriceFreight;
        this.guidePriceReceipt = guidePriceReceipt;
        this.guidePriceDistriFee = guidePriceDistriFee;
        this.orderState = orderState;
        this.notifyState = notifyState;
        this.isHasOrderDetail = isHasOrderDetail;
        this.appointmentTime = appointmentTime;
        this.settlementTime = settlementTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.senderAddressInfo = senderAddressInfo;
        this.receiverAddressInfo = receiverAddressInfo;
    }

    /**
     * 订单主键
     */
    public String orderID;

    /**
     * orderID opens the Parcel layout, followed by mainShipID and customNo.
     */
    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    /**
     * 主运单ID
     */
    public String mainShipID;

    public String getMainShipID() {
        return mainShipID;
    }

    public void setMainShipID(String mainShipID) {
        this.mainShipID = mainShipID;
    }

    /**
     * customNo has no stated meaning here; it travels as the third string in the Parcel.
     */
    public String customNo;

    public String getCustomNo() {
        return customNo;
    }

    public void setCustomNo(String customNo) {
        this.customNo = customNo;
    }

    /**
     * 物品名称
     */
    public String goodsName;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * 物品总重量
     */
    public String goodsTotalWeight;

    /**
     * Weight, amount and size are plain text; nothing here parses them or checks units.
     */
    public String getGoodsTotalWeight() {
        return goodsTotalWeight;
    }

    public void setGoodsTotalWeight(String goodsTotalWeight) {
        this.goodsTotalWeight = goodsTotalWeight;
    }

    /**
     * 物品总金额
     */
    public String goodsTotalAmount;

    public String getGoodsTotalAmount() {
        return goodsTotalAmount;
    }

    public void setGoodsTotalAmount(String goodsTotalAmount) {
        this.goodsTotalAmount = goodsTotalAmount;
    }

    /**
     * 物品总体积
     */
    public String goodsTotalSize;

    public String getGoodsTotalSize() {
        return goodsTotalSize;
    }

    public void setGoodsTotalSize(String goodsTotalSize) {
        this.goodsTotalSize = goodsTotalSize;
    }

    /**
     * 寄件类型
     */
    public int sendType;

    /**
     * sendType is an int code whose values are not defined in this class; any int is accepted.
     */
    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    /**
     * 是否签回单
     */
    public int isSignReceipt;

    /**
     * Kept as an int instead of a boolean, so it is marshalled with writeInt and readInt like the
     * other codes.
     */
    public int getIsSignReceipt() {
        return isSignReceipt;
    }

    public void setIsSignReceipt(int isSignReceipt) {
        this.isSignReceipt = isSignReceipt;
    }

    /**
     * 寄件费用
     */
    public String sendFee;

    /**
     * Fee values are strings, so formatting and precision are left to the caller.
     */
    public String getSendFee() {
        return sendFee;
    }

    public void setSendFee(String sendFee) {
        this.sendFee = sendFee;
    }

    /**
     * 揽件人
     */
    public String pickupName;

    public String getPickupName() {
        return pickupName;
    }

    public void setPickupName(String pickupName) {
        this.pickupName = pickupName;
    }

    /**
     * 揽件地址
     */
    public String pickupAddress;

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    /**
     * 签回单费用
     */
    public String receiptFee;

    public String getReceiptFee() {
        return receiptFee;
    }

    public void setReceiptFee(String receiptFee) {
        this.receiptFee = receiptFee;
    }

    /**
     * 支付方式
     */
    public int paymentMethod;

    /**
     * paymentMethod is another unchecked int code.
     */
    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * 总费用
     */
    public String totalCost;

    /**
     * totalCost is stored as given; it is not summed from sendFee or receiptFee here.
     */
    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    /**
     * 指导价_运费
     */
    public String guidePriceFreight;

    /**
     * The three guide prices are separate strings, written to the Parcel after totalCost with
     * freight first.
     */
    public String getGuidePriceFreight() {
        return guidePriceFreight;
    }

    public void setGuidePriceFreight(String guidePriceFreight) {
        this.guidePriceFreight = guidePriceFreight;
    }

    /**
     * 指导价_签回单费
     */
    public String guidePriceReceipt;

    public String getGuidePriceReceipt() {
        return guidePriceReceipt;
    }

    public void setGuidePriceReceipt(String guidePriceReceipt) {
        this.guidePriceReceipt = guidePriceReceipt;
    }

    /**
     * 指导价_配送费
     */
    public String guidePriceDistriFee;

    public String getGuidePriceDistriFee() {
        return guidePriceDistriFee;
    }

    public void setGuidePriceDistriFee(String guidePriceDistriFee) {
        this.guidePriceDistriFee = guidePriceDistriFee;
    }

    /**
     * 订单状态
     */
    public int orderState;

    /**
     * orderState and notifyState are written back to back as ints, followed by isHasOrderDetail.
     */
    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    /**
     * 推送状态
     */
    public int notifyState;

    public int getNotifyState() {
        return notifyState;
    }

    public void setNotifyState(int notifyState) {
        this.notifyState = notifyState;
    }

    /**
     * 是否有物品明细
     */
    public int isHasOrderDetail;

    /**
     * isHasOrderDetail is an int flag, not a boolean; any int is kept.
     */
    public int getIsHasOrderDetail() {
        return isHasOrderDetail;
    }

    public void setIsHasOrderDetail(int isHasOrderDetail) {
        this.isHasOrderDetail = isHasOrderDetail;
    }

    /**
     * 预约时间
     */
    public String appointmentTime;

    /**
     * Appointment, settlement, create and update times are Strings with no format enforced by this
     * class.
     */
    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    /**
     * 结算时间
     */
    public String settlementTime;

    public String getSettlementTime() {
        return settlementTime;
    }

    public void setSettlementTime(String settlementTime) {
        this.settlementTime = settlementTime;
    }

    /**
     * 创建时间
     */
    public String createTime;

    /**
     * createTime and updateTime are never set or refreshed by this class; they hold whatever the
     * caller supplied.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 更新时间
     */
    public String updateTime;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * May be null: writeParcelable writes a null marker and readParcelable then returns null.
     */
    public ExpCustomerAddressInfo senderAddressInfo;

    public ExpCustomerAddressInfo getSenderAddressInfo() {
        return senderAddressInfo;
    }

    public void setSenderAddressInfo(ExpCustomerAddressInfo senderAddressInfo) {
        this.senderAddressInfo = senderAddressInfo;
    }

    /**
     * Written and read after the sender address; the two must keep that order.
     */
    public ExpCustomerAddressInfo receiverAddressInfo;

    public ExpCustomerAddressInfo getReceiverAddressInfo() {
        return receiverAddressInfo;
    }

    public void setReceiverAddressInfo(ExpCustomerAddressInfo receiverAddressInfo) {
        this.receiverAddressInfo = receiverAddressInfo;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Moving a field in only one of
     * the two methods shifts every later read, so values land in the wrong fields or the read
     * types mismatch.
     */
    protected ExpOrderInfo(Parcel in) {
        orderID = in.readString();
        mainShipID = in.readString();
        customNo = in.readString();
        goodsName = in.readString();
        goodsTotalWeight = in.readString();
        goodsTotalAmount = in.readString();
        goodsTotalSize = in.readString();
        // The int reads here and at paymentMethod, orderState, notifyState and isHasOrderDetail
        // sit at the same positions as the writeInt calls.
        sendType = in.readInt();
        isSignReceipt = in.readInt();
        sendFee = in.readString();
        pickupName = in.readString();
        pickupAddress = in.readString();
        receiptFee = in.readString();
        paymentMethod = in.readInt();
        totalCost = in.readString();
        guidePriceFreight = in.readString();
        guidePriceReceipt = in.readString();
        guidePriceDistriFee = in.readString();
        orderState = in.readInt();
        notifyState = in.readInt();
        isHasOrderDetail = in.readInt();
        appointmentTime = in.readString();
        settlementTime = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        // The ExpCustomerAddressInfo class loader is passed so the nested object's creator can be
        // found.
        senderAddressInfo = in.readParcelable(ExpCustomerAddressInfo.class.getClassLoader());
        receiverAddressInfo = in.readParcelable(ExpCustomerAddressInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderID);
        dest.writeString(mainShipID);
        dest.writeString(customNo);
        dest.writeString(goodsName);
        dest.writeString(goodsTotalWeight);
        dest.writeString(goodsTotalAmount);
        dest.writeString(goodsTotalSize);
        dest.writeInt(sendType);
        dest.writeInt(isSignReceipt);
        dest.writeString(sendFee);
        dest.writeString(pickupName);
        dest.writeString(pickupAddress);
        dest.writeString(receiptFee);
        dest.writeInt(paymentMethod);
        dest.writeString(totalCost);
        dest.writeString(guidePriceFreight);
        dest.writeString(guidePriceReceipt);
        dest.writeString(guidePriceDistriFee);
        dest.writeInt(orderState);
        dest.writeInt(notifyState);
        dest.writeInt(isHasOrderDetail);
        dest.writeString(appointmentTime);
        dest.writeString(settlementTime);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        // Sender then receiver, matching the two readParcelable calls at the end of the Parcel
        // constructor.
        dest.writeParcelable(senderAddressInfo, flags);
        dest.writeParcelable(receiverAddressInfo, flags);
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild objects from a Parcel, so its
     * name and static modifier must stay.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ExpOrderInfo> CREATOR = new Parcelable.Creator<ExpOrderInfo>() {
        @Override
        public ExpOrderInfo createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which is why that constructor need
            // not be public.
            return new ExpOrderInfo(in);
        }

        @Override
        public ExpOrderInfo[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new ExpOrderInfo[size];
        }
    };

    /**
     * Returns the same static CREATOR instance.
     */
    public static Parcelable.Creator<ExpOrderInfo> getCREATOR() {
        return CREATOR;
    }
}
