package com.prisalin.ralvodex.common.permission;

/**
 * 与 receiveModule 中的 PermissionUtils 为同一个权限工具类，供以此名引用的调用方使用
 */
public class PermissionUtils extends com.prisalin.ralvodex.receiveModule.utils.permission.PermissionUtils {
}
