/*
 * Carries a customer address as six public string fields between Android components by writing
 * them into a Parcel and rebuilding them through CREATOR; the write side and the read side must
 * handle the fields in the same order.
 */
package com.prisalin.ralvodex.function.address.info;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerAddressInter implements Parcelable {
    public String name,company,country,phone,detailAddress,city;

    public CustomerAddressInter() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor; adding a field on one side
        // only shifts every later value into the wrong field.
        dest.writeString(this.name);
        dest.writeString(this.company);
        dest.writeString(this.country);
        dest.writeString(this.phone);
        dest.writeString(this.detailAddress);
        dest.writeString(this.city);
    }

    protected CustomerAddressInter(Parcel in) {
        this.name = in.readString();
        this.company = in.readString();
        this.country = in.readString();
        this.phone = in.readString();
        this.detailAddress = in.readString();
        this.city = in.readString();
    }

    public static final Parcelable.Creator<CustomerAddressInter> CREATOR = new Parcelable.Creator<CustomerAddressInter>() {
        @Override
        public CustomerAddressInter createFromParcel(Parcel source) {
            return new CustomerAddressInter(source);
        }

        @Override
        public CustomerAddressInter[] newArray(int size) {
            return new CustomerAddressInter[size];
        }
    };
}
