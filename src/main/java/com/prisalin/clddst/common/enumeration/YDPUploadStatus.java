/*
 * Upload states with the int codes 0 to 3 and display texts. getType maps an unknown code, such as
 * 7, to UnUpload, and getDes returns an empty string for it.
 */
package com.prisalin.clddst.common.enumeration;

/** 上传状态
 */
public enum YDPUploadStatus {

    UnUpload(0, "未上传"),
    Uploaded(1, "已上传"),
    Outload(2, "上传超时"),
    Checknotpassed(3,"服务端校验不通过"),
    ;

    private int mCode;
    private String mDes = "";

    private YDPUploadStatus(int code, String des) {
        this.mCode = code;
        this.mDes = des;
    }

    public int getCode() {
        return mCode;
    }

    public String getDes() {
        return mDes;
    }

    public static YDPUploadStatus getType(int code) {
        for (YDPUploadStatus entity : YDPUploadStatus.values()) {
            if (code == entity.getCode()) {
                return entity;
            }
        }
        // An unrecognised code is treated as not yet uploaded.
        return YDPUploadStatus.UnUpload;
    }

    public static String getDes(int code) {
        for (YDPUploadStatus entity : YDPUploadStatus.values()) {
            if (code == entity.getCode()) {
                return entity.getDes();
            }
        }
        return "";
    }
}
