/*
 * Holds the data for one row of the person-center list and carries it between Android components
 * as a Parcelable. Each constructor calls the next shorter one, then sets its own extra fields.
 * The Parcel constructor reads values in exactly the order writeToParcel writes them. Changing a
 * field means changing both methods at the same position. Strings may stay null, except that
 * getTxtInfo turns null into an empty string.
 */
package com.milavan.sdk.user.profile.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class CpPersonCenterItem implements Parcelable {

    public static final String TYPE_MONEY = "money"; //右侧面板显示类型-现金
    public static final String TYPE_TEL = "tel"; //右侧面板显示类型-文本

    private String title;
    private boolean showCheckbox;
    private boolean showGap;
    private String navUrl;
    private String txtInfo;
    private int type; //右侧面板显示类型，可空，默认情况下右侧显示向右导航箭头
    private boolean displayCenter;
    private String subTitle;

    /**
     * Leaves every string null, every flag false and type 0. This is the same state as a row that
     * was never filled.
     */
    public CpPersonCenterItem(){   }

    public CpPersonCenterItem(String title, String txtInfo, boolean showCheckbox, boolean showGap, String navUrl){
        this.title = title;
        this.txtInfo = txtInfo;
        this.showCheckbox = showCheckbox;
        this.showGap = showGap;
        this.navUrl = navUrl;
    }

    /**
     * The five-argument constructor sets the shared fields first, and this one then adds type. The
     * eight-argument constructor chains through here, so type is set before displayCenter and
     * subTitle.
     */
    public CpPersonCenterItem(String title, String txtInfo, boolean showCheckbox, boolean showGap, String navUrl, int type){
        this(title, txtInfo, showCheckbox, showGap, navUrl);
        this.type = type;
    }

    /**
     * A row whose title is centred (displayCenter), with a line of text under it.
     */
    public CpPersonCenterItem(String title, String txtInfo, boolean showCheckbox, boolean showGap, String navUrl, int type,
                              boolean displayCenter, String subTitle) {
        this(title, txtInfo, showCheckbox, showGap, navUrl, type);
        this.displayCenter = displayCenter;
        this.subTitle = subTitle;
    }

    public boolean isDisplayCenter() {
        return displayCenter;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNavUrl() {
        return navUrl;
    }

    public void setNavUrl(String navUrl) {
        this.navUrl = navUrl;
    }

    public boolean isShowCheckbox() {
        return showCheckbox;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    public boolean isShowGap() {
        return showGap;
    }

    public void setShowGap(boolean showGap) {
        this.showGap = showGap;
    }

    /**
     * A null txtInfo reads back as "", so a view can call setText on it directly. The other string
     * getters return null as stored.
     */
    public String getTxtInfo() {
        return txtInfo == null ? "" : txtInfo;
    }

    public void setTxtInfo(String txtInfo) {
        this.txtInfo = txtInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads eight values in writeToParcel's order: title, txtInfo, showCheckbox, showGap, navUrl,
     * type, displayCenter, subTitle. Reading one out of place shifts every value after it.
     */
    protected CpPersonCenterItem(Parcel in) {
        title = in.readString();
        txtInfo = in.readString();
        // Flags travel as ints. Only 1 reads as true, so 0 or any other number gives false.
        showCheckbox = in.readInt() == 1;
        showGap = in.readInt() == 1;
        navUrl = in.readString();
        type = in.readInt();
        displayCenter = in.readInt() == 1;
        subTitle = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild items and arrays from a Parcel.
     * It must stay public, static and keep that name.
     */
    public static final Creator<CpPersonCenterItem> CREATOR = new Creator<CpPersonCenterItem>() {
        @Override
        public CpPersonCenterItem createFromParcel(Parcel in) {
            return new CpPersonCenterItem(in);
        }

        @Override
        public CpPersonCenterItem[] newArray(int size) {
            return new CpPersonCenterItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(txtInfo);
        // Casting 1 or 0 to byte leaves the value unchanged. These flags are therefore stored with
        // the same int encoding as displayCenter below.
        dest.writeInt((byte)(showCheckbox ? 1 : 0));
        dest.writeInt((byte)(showGap ? 1 : 0));
        dest.writeString(navUrl);
        dest.writeInt(type);
        dest.writeInt(displayCenter ? 1 : 0);
        dest.writeString(subTitle);
    }
}
