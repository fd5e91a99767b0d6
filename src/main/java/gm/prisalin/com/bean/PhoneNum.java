/*
 * Pairs a phone number with its waybill number and the count of waybills for that number, plus a
 * clickable flag, and makes the record Parcelable. The Parcel constructor must read in
 * writeToParcel's order: two strings, then an int.
 */
package gm.prisalin.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneNum implements Parcelable {

    public static final Creator<PhoneNum> CREATOR = new Creator<PhoneNum>() {
        @Override
        public PhoneNum createFromParcel(Parcel in) {
            return new PhoneNum(in);
        }

        @Override
        public PhoneNum[] newArray(int size) {
            return new PhoneNum[size];
        }
    };

    /**
     * The public isVisible field and this getter and setter pair all touch the same value.
     */
    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isVisible;//是否可以点击
    public String phoneNum;//手机号
    public String goodNum; //对应的运单号
    public int amount; //该手机号码所含的运单数量

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Restores phoneNum, goodNum and amount in write order. isVisible is not written to the
     * parcel, so a rebuilt instance has its default value, false.
     */
    protected PhoneNum(Parcel in) {
        phoneNum = in.readString();
        goodNum = in.readString();
        amount = in.readInt();
    }

    public PhoneNum() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNum);
        dest.writeString(goodNum);
        dest.writeInt(amount);
    }
}
