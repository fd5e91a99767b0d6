package com.prisalin.ralvodex.function.main.info;

public class JsonUpdate {

    private String downurl;
    private int isForceUpdate;
    private int preBaselineCode;
    private String size;
    private String updateLog;
    private int versionCode;
    private String versionName;

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void setPreBaselineCode(int preBaselineCode) {
        this.preBaselineCode = preBaselineCode;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
