package com.prisalin.ralvodex.common.db;

/**
 * 与 SharedPrefs 为同一个偏好设置类，供以此名引用的调用方使用
 */
public class SettingsStore extends SharedPrefs {
}
