package com.prisalin.h5zcache.config.download;

/**
 * H5 模块压缩包下载回调，在下载线程中回调
 */
public interface DownloadZipImpl {
    void onDownloadFailed(String downLoadUrl, String msg);

    void onDownloadSucess(String downLoadUrl, String localPath);
}
