package com.milavan.wireless.adapter.share;

/**
 * 分享的内容类型，与 ShareContent.shareType 的取值对应
 */
public enum ShareType {
    WEBPAGE(0), TEXT(1), IMAGE(2);

    public final int value;

    ShareType(int value) {
        this.value = value;
    }

    public static ShareType valueOf(int value) {
        for (ShareType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return WEBPAGE;
    }
}
