package com.prisalin.ralvodex.common.util;

import com.prisalin.ralvodex.common.utils.UIUtils;

/**
 * 与 common.utils.UIUtils 为同一个工具类，供以此名引用的调用方使用
 */
public class ToastUtils extends UIUtils {
}
