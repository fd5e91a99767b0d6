/*
 * Read-only contract for app upgrade data: APK URL and size, version code and name, update log,
 * MD5 and force flag.
 */
package com.prisalin.ralvodex.function.main.info;

/**
 * 功能描述：app升级信息的实体类
 */
 public interface    LibraryUpdateEntity {
    
    String getAppApkUrls();
     
     String getAppApkSize();
    
     int getAppVersionCode();
    
     String getAppUpdateLog();

     String getAppVersionName();

     String getFileMd5Check();
    
     int forceAppUpdateFlag();

}
