package com.prisalin.ralvodex.receiveModule.utils;

/**
 * 揽件模块的 UI 工具类，与 common.utils.UIUtils 为同一套 Toast、尺寸换算、布局填充方法
 */
public class UIUtils extends com.prisalin.ralvodex.common.utils.UIUtils {
}
