/*
 * A booking task read from JSON, where each JSONField name binds a field to a response key, and
 * passed between Android components as a Parcelable. It extends Booking, whose fields the
 * superclass writes and reads before this class's own. The nested enums pair numeric codes with
 * display text, and OrderTags holds a list of named, coloured tags; nothing in this class consults
 * them. Parceling walks one fixed field sequence in both writeToParcel and the Parcel constructor,
 * so the two must always change together.
 */
package com.milavan.sdk.taking.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.milavan.sdk.common.model.Booking;

import java.util.List;

/**
 * Value object representing a Booking Task.
 */
public class Task extends Booking implements Parcelable {

    /**
     * 包裹寄送方式：上门揽件
     */
    public final static int DOOR_TO_DOOR_PICK_UP_PACKAGE_SEND_TYPE = 0;

    /**
     * 工单标签：公司标签
     */
    public final static int LABEL_COMPANY = 1;

    /**
     * 工单标签：跟随订单
     */
    public final static int LABEL_FOLLOW_ORDER = 2;

    public final static int STATUS_WAIT_COLLECT = 20;

    public final static int STATUS_WAIT_SUBMIT_MAIL = 30;

    @JSONField(name = "task_id")
    public int taskId;

    @JSONField(name = "time_type")
    public int timeType;

    @JSONField(name = "status")
    @Deprecated
    public int status;

    @JSONField(name = "status_desc")
    public String statusDesc;

    @JSONField(name = "assign_status")
    public int assignStatus;

    /**
     * 0-未改派，1-改派中，2-改派成功，3-改派失败
     */
    public static enum ReassignStatus {
        NOT_REASSIGNED(0, "未改派"),
        REASSIGNING(1, "改派中"),
        REASSIGN_SUCCEEDED(2, "改派成功"),
        REASSIGN_FAILED(3, "改派失败"),;

        /**
         * value is the numeric code to compare with an int from the server; desc is its display
         * text.
         */
        public final int value;
        public final String desc;

        ReassignStatus(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }
    }

    @JSONField(name = "order_type")
    public int orderType;

    @JSONField(name = "task_label")
    public String label;

    /**
     * 工单标签ID
     */
    @JSONField(name = "task_label_id")
    public int labelId;

    @JSONField(name = "order_tags")
    public OrderTags orderTags;

    /**
     * 订单标签信息
     */
    public static class OrderTags {
        /**
         * 标签详细信息
         */
        @JSONField(name = "order_tag")
        public List<Tag> tags;

        /**
         * 标签
         */
        public static class Tag {
            /**
             * 标签名称
             */
            @JSONField(name = "name")
            public String name;
            /**
             * 标签argb颜色
             */
            @JSONField(name = "argb_color")
            public int color;
        }
    }

    /**
     * 包裹寄送方式
     *
     * @see #DOOR_TO_DOOR_PICK_UP_PACKAGE_SEND_TYPE
     */
    @JSONField(name = "package_send_type")
    public int packageSendType = -1;

    @JSONField(name = "package_send_type_desc")
    public String packageSendTypeDesc;

    @JSONField(name = "end_type")
    public int endType;

    @JSONField(name = "dispatch_type")
    public int dispatchType;

    @JSONField(name = "order_id")
    public String orderId;

    @JSONField(name = "got_date")
    public String gotDate;

    @JSONField(name = "got_order_spend_time")
    public long gotOrderSpendTime;

    /**
     * Designated to be expired.
     */
    @JSONField(name = "expire")
    public boolean isTimeout;

    @JSONField(name = "end_time")
    public String endTime;

    @JSONField(name = "end_time_desc")
    public String endTimeDesc;

    /**
     * id comes from the key "id" and is kept apart from taskId ("task_id"); both are parceled.
     */
    @JSONField(name = "id")
    public int id;

    @JSONField(name = "mail_no")
    public String mailNo;

    @JSONField(name = "order_code")
    public String orderCode;

    @JSONField(name = "pay_status")
    public int payStatus;

    @JSONField(name = "cp_icon_url")
    public String cpIconUrl;

    @JSONField(name = "grasp_date")
    public String graspDate;

    @JSONField(name = "gmt_create")
    public String gmtCreate;

    @JSONField(name = "validate_status_int")
    public int validateStatus;

    @JSONField(name = "validate_status_desc")
    public String validateStatusDesc;

    @JSONField(name = "pay_type_desc")
    public String payTypeDesc;

    @JSONField(name = "sender_address")
    public String senderAddress;

    @JSONField(name = "sender_ali_phone")
    public String senderAliPhone;
    @JSONField(name = "receiver_province")
    public String receiverProvince;
    @JSONField(name = "real_price")
    public String realPrice;
    @JSONField(name = "goods_type")
    public String goodsType;
    /**
     * hasBeenRead ("has_read") and ifRead ("if_read") come from different keys and are parceled
     * separately.
     */
    @JSONField(name = "has_read")
    public boolean hasBeenRead;
    /**
     * expectGotTime arrives as a long from expect_got_date_long, while the other dates (gotDate,
     * graspDate, gmtCreate, endTime) stay as the strings received.
     */
    @JSONField(name = "expect_got_date_long")
    public long expectGotTime;
    @JSONField(name = "if_read")
    public boolean ifRead;

    /**
     * 状态码
     */
    public static enum StatusCode {

        /**
         * 待接单 1
         */
        WAIT_FOR_PENDING_ORDER(1, "待接单"),

        /**
         * 待取件 2
         */
        WAIT_FOR_TAKE_ORDER(2, "待取件"),

        /**
         * 已取消 4
         */
        CANCELLED(4, "已取消"),

        /**
         * 待回单 5
         */
        WAIT_FOR_SUBMIT_MAIL_NO(5, "待回单"),

        /**
         * 尚未支付 6
         */
        NO_PAYED(6, "尚未支付"),

        /**
         * 已取件 7
         */
        TAKE_ORDER_SUCCESS(7, "已取件"),

        /**
         * 已寄出 8
         */
        SUBMIT_MAIL_NO_SUCCESS(8, "已寄出"),

        /**
         * 已拒收 9
         */
        REJECT_ORDER(9, "已拒收"),

        /**
         * 待验收 10
         */
        WAIT_FOR_CHECKOUT_ORDER(10, "待验收"),

        /**
         * 订单超时待关闭 11
         */
        WAIT_FOR_TIMEOUT_CLOSE(11, "订单超时待关闭"),

        /**
         * 订单超时关闭 12
         */
        TASK_TIMEOUT_CLOSE(12, "订单超时关闭"),

        /**
         * 已关闭 98
         */
        CLOSE(98, "已关闭"),

        /**
         * 已完成 99
         */
        FINISHED(99, "已完成");

        /**
         * Same shape as ReassignStatus: value is the server code, desc its text; for example
         * CANCELLED carries 4.
         */
        public final int value;
        public final String desc;

        private StatusCode(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel stores no field names,
     * so a change to the order on one side shifts every later value. Booking's part comes first
     * through super(in). Only the fields listed here survive a parcel round trip; orderTags is not
     * among them and stays null afterwards.
     */
    protected Task(Parcel in) {
        super(in);
        orderId = in.readString();
        dispatchType = in.readInt();
        endTime = in.readString();
        endTimeDesc = in.readString();
        expectGotTime = in.readLong();
        // Booleans travel as one byte: writeToParcel stores 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        isTimeout = in.readByte() != 0;
        gotDate = in.readString();
        taskId = in.readInt();
        mailNo = in.readString();
        orderCode = in.readString();
        orderType = in.readInt();
        status = in.readInt();
        statusDesc = in.readString();
        timeType = in.readInt();
        label = in.readString();
        labelId = in.readInt();
        validateStatus = in.readInt();
        validateStatusDesc = in.readString();
        graspDate = in.readString();
        packageSendType = in.readInt();
        packageSendTypeDesc = in.readString();
        endType = in.readInt();
        gotOrderSpendTime = in.readLong();
        id = in.readInt();
        payStatus = in.readInt();
        cpIconUrl = in.readString();
        gmtCreate = in.readString();
        ifRead = in.readByte() != 0;
        payTypeDesc = in.readString();
        senderAddress = in.readString();
        senderAliPhone = in.readString();
        receiverProvince = in.readString();
        realPrice = in.readString();
        goodsType = in.readString();
        hasBeenRead = in.readByte() != 0;
        assignStatus = in.readInt();
    }

    /**
     * The no-argument constructor gives a reflective JSON parser an instance to fill. Keys missing
     * from the JSON leave Java defaults, except packageSendType, which keeps its initial -1.
     */
    public Task() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data must be written first, to line up with super(in) in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(orderId);
        dest.writeInt(dispatchType);
        dest.writeString(endTime);
        dest.writeString(endTimeDesc);
        dest.writeLong(expectGotTime);
        dest.writeByte((byte) (isTimeout ? 1 : 0));
        dest.writeString(gotDate);
        dest.writeInt(taskId);
        dest.writeString(mailNo);
        dest.writeString(orderCode);
        dest.writeInt(orderType);
        dest.writeInt(status);
        dest.writeString(statusDesc);
        dest.writeInt(timeType);
        dest.writeString(label);
        dest.writeInt(labelId);
        dest.writeInt(validateStatus);
        dest.writeString(validateStatusDesc);
        dest.writeString(graspDate);
        dest.writeInt(packageSendType);
        dest.writeString(packageSendTypeDesc);
        dest.writeInt(endType);
        dest.writeLong(gotOrderSpendTime);
        dest.writeInt(id);
        dest.writeInt(payStatus);
        dest.writeString(cpIconUrl);
        dest.writeString(gmtCreate);
        dest.writeByte((byte) (ifRead ? 1 : 0));
        dest.writeString(payTypeDesc);
        dest.writeString(senderAddress);
        dest.writeString(senderAliPhone);
        dest.writeString(receiverProvince);
        dest.writeString(realPrice);
        dest.writeString(goodsType);
        dest.writeByte((byte) (hasBeenRead ? 1 : 0));
        // assignStatus is last on both sides; a new field added after it here must also be read
        // last in the Parcel constructor.
        dest.writeInt(assignStatus);
    }

    @Override
    public int describeContents() {
        // 0 says the written contents hold no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild Task objects from a Parcel; newArray returns
     * an array of nulls of the requested size.
     */
    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel in) {
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };
}
