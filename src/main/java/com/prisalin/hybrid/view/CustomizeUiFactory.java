package com.prisalin.hybrid.view;

import android.app.Activity;

/**
 * 为 H5 容器页面创建自定义界面
 */
public interface CustomizeUiFactory {
    ICustomizeUi create(Activity activity);
}
