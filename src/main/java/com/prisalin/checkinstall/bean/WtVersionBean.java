package com.prisalin.checkinstall.bean;

/**
 * 版本信息
 */
public class WtVersionBean {
    private String versionName;
    private String packageUrl;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }
}
