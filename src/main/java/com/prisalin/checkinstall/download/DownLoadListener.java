package com.prisalin.checkinstall.download;

/**
 * 下载回调，taskId 为下载地址
 */
public interface DownLoadListener {
    void onDownloadFailed(String taskId, String dResult);

    void onDownloadSuccess(String taskId, String dResult);

    void onDownloading(String taskId, int progress);
}
