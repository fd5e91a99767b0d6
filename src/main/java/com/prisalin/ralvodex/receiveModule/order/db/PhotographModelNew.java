/*
 * Photo record with the same fields as PhotographModel plus currentTime and isUploadInner, made
 * Parcelable so it can be passed between Android components. The Parcel constructor and
 * writeToParcel share one layout: a flag byte, the id only when that flag is set, then six strings
 * in field order. CREATOR rebuilds objects through that constructor, so adding or reordering a
 * field means changing both methods the same way.
 */
package com.prisalin.ralvodex.receiveModule.order.db;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotographModelNew  implements Parcelable {
    private Long id;
    private String inspectInterior;
    private String mailNo;
    private String isUpload;
    private String receiveOrderId;
    /**
     * Kept as a String, and its format is not checked here.
     */
    private String currentTime;
    /**
     * A second upload state, separate from isUpload, and also kept as a String.
     */
    private String isUploadInner;
    /**
     * A zero flag byte means no id was written. Any other value means a long follows, which
     * mirrors the 0x00 and 0x01 bytes written in writeToParcel.
     */
    protected PhotographModelNew(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else
            id = in.readLong();
        // These reads must follow the order of the writeString calls in writeToParcel. If that
        // order changes, values end up in the wrong fields and no error is raised.
        inspectInterior = in.readString();
        mailNo = in.readString();
        isUpload = in.readString();
        receiveOrderId = in.readString();
        currentTime = in.readString();
        isUploadInner = in.readString();
    }

    public static final Creator<PhotographModelNew> CREATOR = new Creator<PhotographModelNew>() {
        @Override
        public PhotographModelNew createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, the only place the layout is read.
            return new PhotographModelNew(in);
        }

        @Override
        public PhotographModelNew[] newArray(int size) {
            return new PhotographModelNew[size];
        }
    };

    public PhotographModelNew(Long id, String inspectInterior, String mailNo, String isUpload, String receiveOrderId, String currentTime, String isUploadInner) {
        this.id = id;
        this.inspectInterior = inspectInterior;
        this.mailNo = mailNo;
        this.isUpload = isUpload;
        this.receiveOrderId = receiveOrderId;
        this.currentTime = currentTime;
        this.isUploadInner = isUploadInner;
    }

    /**
     * Leaves all seven fields null.
     */
    public PhotographModelNew() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInspectInterior() {
        return inspectInterior;
    }

    public void setInspectInterior(String inspectInterior) {
        this.inspectInterior = inspectInterior;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public String getReceiveOrderId() {
        return receiveOrderId;
    }

    public void setReceiveOrderId(String receiveOrderId) {
        this.receiveOrderId = receiveOrderId;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getIsUploadInner() {
        return isUploadInner;
    }

    public void setIsUploadInner(String isUploadInner) {
        this.isUploadInner = isUploadInner;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeLong takes a primitive, so unboxing a null id would throw. The flag byte
        // lets a null id make the round trip as null.
        if (id == null) { //先写一个字节标记id是否为空
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(id);
        }
        // writeString accepts null, and readString gives null back for these fields.
        dest.writeString(inspectInterior);
        dest.writeString(mailNo);
        dest.writeString(isUpload);
        dest.writeString(receiveOrderId);
        dest.writeString(currentTime);
        dest.writeString(isUploadInner);
    }




    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }
}
