package com.prisalin.h5zcache.callback;

/**
 * 离线包地址查询结果：res 为本地解压目录或线上地址，本地时附带模块名与版本
 */
public interface H5LocalResCallback {
    void onResult(String res, String moduleName, String version);
}
