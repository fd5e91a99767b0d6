package com.prisalin.sms_sdk.msg.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条待发短信的收件信息：手机号、运单号、货号（取件码）及查重标记。
 */
public class MsgInfoListBean implements Parcelable {

    private String number;//手机号
    private String mailNo;//运单号
    private String artNo;//货号
    private int artNoInt;
    private String batchNo;//批次号
    private boolean numChecked;
    private boolean numDuplicate;
    private boolean artDuplicate;
    private boolean mailNoDuplicate;

    public MsgInfoListBean() {
    }

    public MsgInfoListBean(String number, String mailNo) {
        this.number = number;
        this.mailNo = mailNo;
    }

    protected MsgInfoListBean(Parcel in) {
        number = in.readString();
        mailNo = in.readString();
        artNo = in.readString();
        artNoInt = in.readInt();
        batchNo = in.readString();
        numChecked = in.readByte() != 0;
        numDuplicate = in.readByte() != 0;
        artDuplicate = in.readByte() != 0;
        mailNoDuplicate = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(mailNo);
        dest.writeString(artNo);
        dest.writeInt(artNoInt);
        dest.writeString(batchNo);
        dest.writeByte((byte) (numChecked ? 1 : 0));
        dest.writeByte((byte) (numDuplicate ? 1 : 0));
        dest.writeByte((byte) (artDuplicate ? 1 : 0));
        dest.writeByte((byte) (mailNoDuplicate ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MsgInfoListBean> CREATOR = new Creator<MsgInfoListBean>() {
        @Override
        public MsgInfoListBean createFromParcel(Parcel in) {
            return new MsgInfoListBean(in);
        }

        @Override
        public MsgInfoListBean[] newArray(int size) {
            return new MsgInfoListBean[size];
        }
    };

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getArtNo() {
        return artNo;
    }

    public void setArtNo(String artNo) {
        this.artNo = artNo;
    }

    public void setArtNoInt(int artNoInt) {
        this.artNoInt = artNoInt;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setNumChecked(boolean numChecked) {
        this.numChecked = numChecked;
    }

    public boolean isNumDuplicate() {
        return numDuplicate;
    }

    public void setNumDuplicate(boolean numDuplicate) {
        this.numDuplicate = numDuplicate;
    }

    public boolean isArtDuplicate() {
        return artDuplicate;
    }

    public void setArtDuplicate(boolean artDuplicate) {
        this.artDuplicate = artDuplicate;
    }

    public boolean isMailNoDuplicate() {
        return mailNoDuplicate;
    }

    public void setMailNoDuplicate(boolean mailNoDuplicate) {
        this.mailNoDuplicate = mailNoDuplicate;
    }
}
