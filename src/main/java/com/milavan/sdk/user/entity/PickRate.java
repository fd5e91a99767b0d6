/*
 * Holds one week's grasp figures, decoded from JSON by key name and parceled so they can pass
 * between Android components. Rate, period and count stay as the strings received, and the two
 * flags are booleans. The Parcel constructor must read fields in the same order writeToParcel
 * writes them: the two flag bytes first, then the three strings.
 */
package com.milavan.sdk.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class PickRate implements Parcelable {
    /**
     * The JSON key "reach" maps to this field, and its accessors are isReached and setIsReached.
     */
    @JSONField(name = "reach")
    private boolean isReached;
    @JSONField(name = "is_current_week")
    private boolean isCurrentWeek;
    @JSONField(name = "grasp_rate")
    private String graspRate;
    @JSONField(name = "week_period")
    private String weekPeriod;
    @JSONField(name = "grasp_count")
    private String graspCount;

    public PickRate() {

    }

    protected PickRate(Parcel in) {
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        isReached = in.readByte() != 0;
        isCurrentWeek = in.readByte() != 0;
        // Each of these strings may be null and round-trips as null.
        graspRate = in.readString();
        weekPeriod = in.readString();
        graspCount = in.readString();
    }


    public String getGraspCount() {
        return graspCount;
    }

    public void setGraspCount(String graspCount) {
        this.graspCount = graspCount;
    }


    public String getWeekPeriod() {
        return weekPeriod;
    }

    public void setWeekPeriod(String weekPeriod) {
        this.weekPeriod = weekPeriod;
    }


    public String getGraspRate() {
        return graspRate;
    }

    public void setGraspRate(String graspRate) {
        this.graspRate = graspRate;
    }


    public boolean isCurrentWeek() {
        return isCurrentWeek;
    }

    public void setIsCurrentWeek(boolean isCurrentWeek) {
        this.isCurrentWeek = isCurrentWeek;
    }


    public boolean isReached() {
        return isReached;
    }

    public void setIsReached(boolean isReached) {
        this.isReached = isReached;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isReached ? 1 : 0));
        dest.writeByte((byte) (isCurrentWeek ? 1 : 0));
        dest.writeString(graspRate);
        dest.writeString(weekPeriod);
        dest.writeString(graspCount);
    }

    /**
     * Parcel uses this to rebuild a PickRate through the protected Parcel constructor.
     */
    public static final Creator<PickRate> CREATOR = new Creator<PickRate>() {
        @Override
        public PickRate createFromParcel(Parcel in) {
            return new PickRate(in);
        }

        @Override
        public PickRate[] newArray(int size) {
            return new PickRate[size];
        }
    };
}
