package com.prisalin.clddst.basecommon.manager;

import android.view.View;
import android.view.ViewGroup;

/**
 * 页面加载状态管理：记录页面根布局、加载成功后展示的内容视图及是否每次显示都重新加载
 */
public class YDPLoadManager {
    private final ViewGroup mRootView;
    private View mSuccessView;
    private boolean mNeedLoadEveryTime = true;

    public YDPLoadManager(ViewGroup rootView) {
        this.mRootView = rootView;
    }

    public void setSuccessView(View successView) {
        this.mSuccessView = successView;
    }

    public void setNeedLoadEveryTime(boolean needLoadEveryTime) {
        this.mNeedLoadEveryTime = needLoadEveryTime;
    }
}
