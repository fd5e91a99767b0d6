package com.prisalin.ralvodex.receiveModule;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parcelable tag pairing a title with either an int code or a string type, plus a selection
 * flag. Each constructor fills only some fields, and the rest keep the Java defaults of 0, null
 * and false.
 */
public class TypeTag implements Parcelable {
    /**
     * Must be a public static field named CREATOR so Parcel can rebuild instances. It delegates to
     * the Parcel constructor.
     */
    public static final Creator<TypeTag> CREATOR = new Creator<TypeTag>() {
        @Override
        public TypeTag createFromParcel(Parcel in) {
            return new TypeTag(in);
        }

        @Override
        public TypeTag[] newArray(int size) {
            return new TypeTag[size];
        }
    };

    private int code;
    private String type;
    private String title;
    private boolean isSelect;

    public TypeTag(int code, String title) {
        this.code = code;
        this.title = title;
    }

    public TypeTag(String type, String title) {
        this.type = type;
        this.title = title;
    }

    public TypeTag(String type, String title, boolean isSelect) {
        this.type = type;
        this.title = title;
        this.isSelect = isSelect;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: an int, two strings, then one
     * byte. A change to either side must be mirrored in the other.
     */
    protected TypeTag(Parcel in) {
        code = in.readInt();
        type = in.readString();
        title = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        isSelect = in.readByte() != 0;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
