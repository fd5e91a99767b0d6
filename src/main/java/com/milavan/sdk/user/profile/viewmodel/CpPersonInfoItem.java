/*
 * Holds one title/value row of the personal-info list, with optional tips text, a gap flag and two
 * optional action links. It is a Parcelable, so rows can be passed between Android components. The
 * action fields are public and are set directly rather than through a constructor, but they still
 * travel through the parcel.
 */
package com.milavan.sdk.user.profile.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CpPersonInfoItem implements Parcelable {

    private String title;
    private String value;
    private String tips;
    private boolean showGap;

    /**
     * An action link shown beside the value, and a second one that stands alone instead.
     */
    public boolean showAction;
    public String actionName;
    public boolean showExclusiveAction;
    public String exclusiveActionName;


    public CpPersonInfoItem(){}

    /**
     * Delegates with showGap false, so rows built this way show a divider instead of a gap in
     * PersonInfoViewHolder.
     */
    public CpPersonInfoItem(String title, String value){
        this(title, value, false);
    }

    public CpPersonInfoItem(String title, String value, boolean showGap) {
        this.title = title;
        this.value = value;
        this.showGap = showGap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Both null and "" come back as "", so callers never get null here. getTips, by contrast,
     * returns its field as stored.
     */
    public String getValue() {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isShowGap() {
        return showGap;
    }

    public void setShowGap(boolean showGap) {
        this.showGap = showGap;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Read order title, value, showGap, tips, then the action fields must mirror writeToParcel.
     * tips is written after the boolean.
     */
    protected CpPersonInfoItem(Parcel in) {
        title = in.readString();
        value = in.readString();
        // Only an int of 1 reads back as true. Any other value gives false.
        showGap = in.readInt() == 1;
        tips = in.readString();
        // Each action flag is read just before its name, matching the pairs written in
        // writeToParcel.
        showAction = in.readInt() == 1;
        actionName = in.readString();
        showExclusiveAction = in.readInt() == 1;
        exclusiveActionName = in.readString();
    }

    /**
     * The Parcelable machinery finds this field by the name CREATOR, so the name and its public
     * static form must not change.
     */
    public static final Creator<CpPersonInfoItem> CREATOR = new Creator<CpPersonInfoItem>() {
        @Override
        public CpPersonInfoItem createFromParcel(Parcel in) {
            return new CpPersonInfoItem(in);
        }

        @Override
        public CpPersonInfoItem[] newArray(int size) {
            return new CpPersonInfoItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(value);
        // The byte cast leaves 1 or 0 unchanged, so showGap is encoded like the two action flags
        // below.
        dest.writeInt((byte)(this.showGap ?  1 : 0));
        dest.writeString(tips);
        dest.writeInt(this.showAction ? 1 : 0);
        dest.writeString(actionName);
        dest.writeInt(this.showExclusiveAction ? 1 : 0);
        dest.writeString(exclusiveActionName);
    }
}
