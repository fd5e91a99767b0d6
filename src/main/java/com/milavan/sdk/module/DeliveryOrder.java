/*
 * Describes one order in a delivery list: the receiver's contact details and the order's SMS
 * state. It is decoded from JSON by key name and partly carried across Android components as a
 * Parcel. canBeSelected relies on canSendSMS, which relies on hasPhoneNumber, so whether a row can
 * be ticked depends on the canSendMessage flag and a non-empty phone. status and checked have no
 * JSON key and hold list state set through their setters. mock fills an instance with random ids,
 * counts and flag, plus a fixed name, address and distance.
 */
package com.milavan.sdk.module;

import com.milavan.sdk.common.base.adapter.IOrderItem;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Random;

public class DeliveryOrder implements Parcelable, IOrderItem {
    /**
     * Parcel uses this to rebuild a DeliveryOrder, and it hands off to the protected Parcel
     * constructor.
     */
    public static final Creator<DeliveryOrder> CREATOR = new Creator<DeliveryOrder>() {
        @Override
        public DeliveryOrder createFromParcel(Parcel in) {
            return new DeliveryOrder(in);
        }

        @Override
        public DeliveryOrder[] newArray(int size) {
            return new DeliveryOrder[size];
        }
    };

    @JSONField(name="distance")
    private int distance;//订单距离
    @JSONField(name = "order_id")
    private String orderId;//订单ID
    @JSONField(name="mail_no")
    private String mailNo;//运单号
    @JSONField(name="receiver_name")
    private String receiverName;//收件人
    @JSONField(name="receiver_address")
    private String receiverAddress;//收件地址
    @JSONField(name="receiver_phone")
    private String receiverPhone;//收件电话
    @JSONField(name="can_send_message")
    private boolean canSendMessage;//是否可以发送短信
    @JSONField(name="notification_count")
    private int notificationCount;//已发送通知数量

    private int status;
    private boolean checked;
    @JSONField(name="cannot_notification_prompt")
    private String prompt;//不能发短信的文案

    /**
     * Reads the nine parceled fields in the order writeToParcel writes them. status, checked and
     * every field declared after mock are not in the parcel, so they come back at their defaults.
     */
    protected DeliveryOrder(Parcel in) {
        orderId = in.readString();
        mailNo = in.readString();
        receiverName = in.readString();
        receiverAddress = in.readString();
        receiverPhone = in.readString();
        distance = in.readInt();
        notificationCount = in.readInt();
        // canSendMessage travels as one byte, where 1 means true.
        canSendMessage = in.readByte() == 1;
        prompt = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly; distance is written
        // after the strings, not first.
        dest.writeString(orderId);
        dest.writeString(mailNo);
        dest.writeString(receiverName);
        dest.writeString(receiverAddress);
        dest.writeString(receiverPhone);
        dest.writeInt(distance);
        dest.writeInt(notificationCount);
        dest.writeByte((byte) (canSendMessage ? 1 : 0));
        dest.writeString(prompt);
    }

    public DeliveryOrder() {

    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean isCanSendMessage() {
        return canSendMessage;
    }

    public void setCanSendMessage(boolean canSendMessage) {
        this.canSendMessage = canSendMessage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }


    public static DeliveryOrder mock() {
        DeliveryOrder order = new DeliveryOrder();
        // Seeded with the current time, so two calls within the same millisecond give identical
        // ids and values.
        Random random = new Random(System.currentTimeMillis());
        // nextLong can be negative, so ids and mail numbers may start with a minus sign.
        order.orderId = Long.toString(random.nextLong());
        order.mailNo = Long.toString(random.nextLong());
        order.receiverName = "张三";
        order.receiverAddress = "示例区示例大道100号示例园区";
        order.distance = 100;
        // Gives a notification count from 0 to 9.
        order.notificationCount = random.nextInt(10);
        // A random int as text is never empty, so hasPhoneNumber is always true for a mock order
        // and canSendSMS depends on canSendMessage alone.
        order.receiverPhone = Long.toString(random.nextInt());
        order.canSendMessage = random.nextBoolean();
        return order;
    }

    /**
     * The labels the receiver is known by, e.g. a complaint label.
     */
    public static class ReceiverLabelList {
        /**
         * Filled directly by the JSON decoder, and null when the key is absent.
         */
        @JSONField(name = "labels")
        public java.util.List<String> labels;
    }

    /**
     * Public and settable through setReceiverLabelList, but this class has no getter for it.
     */
    @JSONField(name = "receiver_label_list")
    public ReceiverLabelList receiverLabelList;
    @JSONField(name = "order_label")
    private String orderLabel;
    @JSONField(name = "expire_label")
    private String expireLabel;
    @JSONField(name = "user_word")
    private String userWord;
    @JSONField(name = "orange_label")
    private boolean orangeLabel;
    @JSONField(name = "last_sms_status")
    private int lastSmsStatus;
    @JSONField(name = "failed_sms_id")
    private long failedSmsId;
    @JSONField(name = "poi_id")
    private String poiId;
    /** The name of the place (poiId) the order is grouped under. */
    @JSONField(name = "poi_name")
    private String poiName;
    @JSONField(name = "gmt_modified_time")
    private long gmtModifiedTime;
    @JSONField(name = "service_detail")
    private ServiceDetail serviceDetail;

    public void setReceiverLabelList(ReceiverLabelList receiverLabelList) {
        this.receiverLabelList = receiverLabelList;
    }

    /**
     * The label of the order as JSON text (see OrderLabel).
     */
    public String getOrderLabel() {
        return orderLabel;
    }

    public void setOrderLabel(String orderLabel) {
        this.orderLabel = orderLabel;
    }

    public String getExpireLabel() {
        return expireLabel;
    }

    public void setExpireLabel(String expireLabel) {
        this.expireLabel = expireLabel;
    }

    public String getUserWord() {
        return userWord;
    }

    public void setUserWord(String userWord) {
        this.userWord = userWord;
    }

    public boolean isOrangeLabel() {
        return orangeLabel;
    }

    public void setOrangeLabel(boolean orangeLabel) {
        this.orangeLabel = orangeLabel;
    }

    public int getLastSmsStatus() {
        return lastSmsStatus;
    }

    public void setLastSmsStatus(int lastSmsStatus) {
        this.lastSmsStatus = lastSmsStatus;
    }

    public long getFailedSmsId() {
        return failedSmsId;
    }

    public void setFailedSmsId(long failedSmsId) {
        this.failedSmsId = failedSmsId;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public long getGmtModifiedTime() {
        return gmtModifiedTime;
    }

    public void setGmtModifiedTime(long gmtModifiedTime) {
        this.gmtModifiedTime = gmtModifiedTime;
    }

    public ServiceDetail getServiceDetail() {
        return serviceDetail;
    }

    public void setServiceDetail(ServiceDetail serviceDetail) {
        this.serviceDetail = serviceDetail;
    }

    public boolean hasPhoneNumber() {
        // A null phone and an empty phone both count as no phone.
        return receiverPhone != null && receiverPhone.length() > 0;
    }

    /**
     * An SMS may be sent for the order: the server allows it and the receiver has a phone.
     */
    public boolean canSendSMS() {
        // Example: canSendMessage true with phone "" gives false, while true with any non-empty
        // phone gives true.
        return canSendMessage && hasPhoneNumber();
    }

    /**
     * The order may be ticked for a batch SMS.
     */
    public boolean canBeSelected() {
        // Selection follows the SMS rule exactly, so an order without a phone or without server
        // permission can't be ticked.
        return canSendSMS();
    }
}
