package com.prisalin.checkinstall.bean;

/**
 * 待安装应用的最新版本与安装包地址，检查更新成功后被覆盖
 */
public class YdSpaceConfig {
    public static String LASTED_VERSION = "1.0.0";
    public static String DOWNLOAD_URL = "";
}
