package com.prisalin.h5zcache.config.bean;

/**
 * h5_app_download_state 中一个模块的本地状态。state："0" 未下载，"1" 已下载待解压，"2" 已解压可用
 */
public class H5LocalStatusInfo extends H5ModuleInfo {
    private String state;
    private String zipPath;
    private String path;
    private String latestPath;
    private String latestVersion;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipPath() {
        return zipPath;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLatestPath() {
        return latestPath;
    }

    public void setLatestPath(String latestPath) {
        this.latestPath = latestPath;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }
}
