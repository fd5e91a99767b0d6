package com.prisalin.ralvodex.common.app.messages;

/**
 * 提示文字
 */
public class AppMessages {
    public static final String NAME_EMPTY = "姓名不能为空";
    public static final String PHONE_EMPTY = "电话号码不能为空";
    public static final String PHONE_INVALID = "电话号码不正确";
    public static final String AREA_EMPTY = "所在地区不能为空";
    public static final String DETAIL_ADDRESS_EMPTY = "详细地址不能为空";
}
