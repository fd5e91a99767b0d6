package com.prisalin.ydx5webview.jsbridge.callback;

/**
 * 页面通过 navigator 模块设置原生标题栏。id 为页面所在 Activity 的 hashCode，params 为 JSON 文本，返回是否已处理
 */
public interface IH5ActionBarListener {
    boolean setActionBarBackground(int id, String params);

    boolean setNavBarRightItem(int id, String params);

    boolean clearNavBarRightItem(int id, String params);

    boolean setNavBarLeftItem(int id, String params);

    boolean clearNavBarLeftItem(int id, String params);

    boolean setNavBarTitle(int id, String params);
}
