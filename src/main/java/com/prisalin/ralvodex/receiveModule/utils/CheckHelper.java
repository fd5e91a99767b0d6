package com.prisalin.ralvodex.receiveModule.utils;

/**
 * 揽件模块的校验工具（手机号等），与 common.helper.CheckHelper 相同
 */
public class CheckHelper extends com.prisalin.ralvodex.common.helper.CheckHelper {
}
