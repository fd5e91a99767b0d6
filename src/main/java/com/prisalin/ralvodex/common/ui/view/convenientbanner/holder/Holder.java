package com.prisalin.ralvodex.common.ui.view.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播页：createView 创建页面控件，UpdateUI 按位置与数据刷新
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
