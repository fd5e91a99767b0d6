/*
 * Two-state upload flag carrying an integer code, 0 or 1. getType and getDes map a stored code
 * back to the constant or its label.
 */
package com.prisalin.ralvodex.common.app.enumeration;

/**
 * 上传状态
 *
 */
public enum UploadStatus {
    UnUpload(0, "未上传"), Uploaded(1, "已上传");

    private int mCode;
    private String mDes = "";

    UploadStatus(int code, String des) {
        this.mCode = code;
        this.mDes = des;
    }

    public int getCode() {
        return this.mCode;
    }

    public String getDes() {
        return this.mDes;
    }

    public static UploadStatus getType(int code) {
        for (UploadStatus type : UploadStatus.values()) {
            if (code == type.getCode()) {
                return type;
            }
        }

        // Any code other than 0 or 1, for example -1 or 2, is treated as not uploaded.
        return UploadStatus.UnUpload;
    }

    public static String getDes(int code) {
        for (UploadStatus type : UploadStatus.values()) {
            if (code == type.getCode()) {
                return type.getDes();
            }
        }

        // getDes gives an empty label for such codes, while getType gives UnUpload.
        return "";
    }
}
