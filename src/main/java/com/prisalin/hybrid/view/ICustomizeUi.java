package com.prisalin.hybrid.view;

import android.view.View;
import android.widget.FrameLayout;

/**
 * H5 容器页面的自定义界面
 */
public interface ICustomizeUi {
    /**
     * 页面布局
     */
    int getContentView();

    /**
     * 在页面根视图中找到放置 WebView 的容器
     */
    FrameLayout getWebContainer(View view);

    /**
     * 布局设置后执行的界面逻辑
     */
    void logical();

    void onActivityDestroy();
}
