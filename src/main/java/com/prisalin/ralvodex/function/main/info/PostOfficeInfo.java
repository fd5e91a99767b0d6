package com.prisalin.ralvodex.function.main.info;

import android.os.Parcel;
import android.os.Parcelable;

public class PostOfficeInfo implements Parcelable {

    private String sid;
    private String name;
    private String card_address;
    private String receiver_phone;
    private String city;
    private String district;
    private String phone;
    private String province;
    private String receiver_city;
    private String receiver_district;
    private String receiver_province;
    private String address;
    private String receiver_address;
    private String receiver_name;
    private String img_url;
    private String card_type;
    private String qrcode;
    private String sex;

    public PostOfficeInfo() {
    }

    protected PostOfficeInfo(Parcel in) {
        sid = in.readString();
        name = in.readString();
        card_address = in.readString();
        receiver_phone = in.readString();
        city = in.readString();
        district = in.readString();
        phone = in.readString();
        province = in.readString();
        receiver_city = in.readString();
        receiver_district = in.readString();
        receiver_province = in.readString();
        address = in.readString();
        receiver_address = in.readString();
        receiver_name = in.readString();
        img_url = in.readString();
        card_type = in.readString();
        qrcode = in.readString();
        sex = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sid);
        dest.writeString(name);
        dest.writeString(card_address);
        dest.writeString(receiver_phone);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(phone);
        dest.writeString(province);
        dest.writeString(receiver_city);
        dest.writeString(receiver_district);
        dest.writeString(receiver_province);
        dest.writeString(address);
        dest.writeString(receiver_address);
        dest.writeString(receiver_name);
        dest.writeString(img_url);
        dest.writeString(card_type);
        dest.writeString(qrcode);
        dest.writeString(sex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostOfficeInfo> CREATOR = new Creator<PostOfficeInfo>() {
        @Override
        public PostOfficeInfo createFromParcel(Parcel in) {
            return new PostOfficeInfo(in);
        }

        @Override
        public PostOfficeInfo[] newArray(int size) {
            return new PostOfficeInfo[size];
        }
    };

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    public String getCard_address() {
        return card_address;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getReceiver_city() {
        return receiver_city;
    }

    public String getReceiver_district() {
        return receiver_district;
    }

    public String getReceiver_province() {
        return receiver_province;
    }

    public String getAddress() {
        return address;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getSex() {
        return sex;
    }
}
