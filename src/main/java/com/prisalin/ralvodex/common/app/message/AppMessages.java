package com.prisalin.ralvodex.common.app.message;

/**
 * 提示文字
 */
public class AppMessages {
    public static final String NO_DATA = "暂无数据";
}
