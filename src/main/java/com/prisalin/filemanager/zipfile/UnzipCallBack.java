package com.prisalin.filemanager.zipfile;

/**
 * 解压回调，在执行解压的线程中回调
 */
public interface UnzipCallBack {
    void onUnzipProgress(int progress);

    void onUnzipSucess(String outputPath);

    void onUnzipFilure(String error);
}
