package com.prisalin.ralvodex.function.express.exp_receive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 快递订单的寄件人或收件人信息
 */
public class ExpCustomerAddressInfo implements Parcelable {

    public String name;
    public String phone;
    public String mobile;
    public String company;
    public String city;
    public String address;

    public ExpCustomerAddressInfo() {
    }

    protected ExpCustomerAddressInfo(Parcel in) {
        name = in.readString();
        phone = in.readString();
        mobile = in.readString();
        company = in.readString();
        city = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(mobile);
        dest.writeString(company);
        dest.writeString(city);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExpCustomerAddressInfo> CREATOR = new Creator<ExpCustomerAddressInfo>() {
        @Override
        public ExpCustomerAddressInfo createFromParcel(Parcel in) {
            return new ExpCustomerAddressInfo(in);
        }

        @Override
        public ExpCustomerAddressInfo[] newArray(int size) {
            return new ExpCustomerAddressInfo[size];
        }
    };
}
