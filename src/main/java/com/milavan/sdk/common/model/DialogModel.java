package com.milavan.sdk.common.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the SDK's dialog page shows: title, message, buttons, and the url a download or link opens.
 */
public class DialogModel implements Parcelable {

    public String title;
    public String msg;
    public String PositiveButtonText;
    public String NegativeButtonText;
    public String url;
    public boolean isDownload;
    public Bundle extraData;

    public DialogModel() {
    }

    protected DialogModel(Parcel in) {
        title = in.readString();
        msg = in.readString();
        PositiveButtonText = in.readString();
        NegativeButtonText = in.readString();
        url = in.readString();
        isDownload = in.readByte() != 0;
        extraData = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(msg);
        dest.writeString(PositiveButtonText);
        dest.writeString(NegativeButtonText);
        dest.writeString(url);
        dest.writeByte((byte) (isDownload ? 1 : 0));
        dest.writeBundle(extraData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DialogModel> CREATOR = new Creator<DialogModel>() {
        @Override
        public DialogModel createFromParcel(Parcel in) {
            return new DialogModel(in);
        }

        @Override
        public DialogModel[] newArray(int size) {
            return new DialogModel[size];
        }
    };
}
