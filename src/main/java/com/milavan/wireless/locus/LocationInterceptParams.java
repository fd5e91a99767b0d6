/*
 * Bundles an event parameter object and an extension parameter object so they can be passed
 * through a Parcel together. Each is written as a nested Parcelable and read back in the same
 * order with its own class's loader.
 */
package com.milavan.wireless.locus;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 保存位置拦截后的自定义参数
 */
public class LocationInterceptParams implements Parcelable {
    private TrackParams eventParams;
    private ExtendParams extendParams;

    public void setEventParams(TrackParams eventParams) {
        this.eventParams = eventParams;
    }

    public TrackParams getEventParams() {
        return eventParams;
    }

    public void setExtendParams(ExtendParams extendParams) {
        this.extendParams = extendParams;
    }

    public ExtendParams getExtendParams() {
        return extendParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also accepts null, so an unset field comes back as null; the order here
        // must match the Parcel constructor below.
        dest.writeParcelable(this.eventParams, flags);
        dest.writeParcelable(this.extendParams, flags);
    }

    public LocationInterceptParams() {
    }

    protected LocationInterceptParams(Parcel in) {
        // Passing each class's loader lets the nested CREATOR be found when the parcel is read in
        // another context.
        this.eventParams = in.readParcelable(TrackParams.class.getClassLoader());
        this.extendParams = in.readParcelable(ExtendParams.class.getClassLoader());
    }

    public static final Creator<LocationInterceptParams> CREATOR = new Creator<LocationInterceptParams>() {
        @Override
        public LocationInterceptParams createFromParcel(Parcel source) {
            return new LocationInterceptParams(source);
        }

        @Override
        public LocationInterceptParams[] newArray(int size) {
            return new LocationInterceptParams[size];
        }
    };
}
