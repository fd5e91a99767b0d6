package com.prisalin.ralvodex.common.util;

import com.prisalin.ralvodex.common.utils.AppInfoUtil;

/**
 * 与 common.utils.AppInfoUtil 为同一个应用信息工具类，供以此名引用的调用方使用
 */
public class AppUtils extends AppInfoUtil {
}
