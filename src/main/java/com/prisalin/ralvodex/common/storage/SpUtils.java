package com.prisalin.ralvodex.common.storage;

/**
 * 与 common.helper.SpUtils 为同一个偏好读写类，供以此名引用的调用方使用
 */
public class SpUtils extends com.prisalin.ralvodex.common.helper.SpUtils {
}
