package com.prisalin.hybrid.module;

import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

/**
 * h5 通用模块，以 "common" 注册；宿主可继承后重新注册以提供通用方法
 */
public class CommonModule extends BaseH5Module {
}
