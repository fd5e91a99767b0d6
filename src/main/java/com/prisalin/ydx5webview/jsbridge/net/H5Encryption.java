package com.prisalin.ydx5webview.jsbridge.net;

/**
 * H5 请求参数加密方式，由宿主按 key 注册到 YdH5SdkManager
 */
public interface H5Encryption {
}
