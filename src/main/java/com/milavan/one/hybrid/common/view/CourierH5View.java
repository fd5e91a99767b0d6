/*
 * Supplies views to an H5 page container: a CourierH5TitleView built from the showTitleBar string
 * given at construction. It returns null for the tool bar, tool menu, nav menu, pull header and
 * web content view.
 */
package com.milavan.one.hybrid.common.view;

import android.content.Context;
import android.view.ViewGroup;

import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.view.H5NavMenuView;
import com.alipay.mobile.nebula.view.H5PullHeaderView;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.view.H5ToolBarView;
import com.alipay.mobile.nebula.view.H5ToolMenuView;
import com.alipay.mobile.nebula.view.H5WebContentView;

public class CourierH5View implements H5ViewProvider {

    /**
     * Passed unchanged to every title view this provider creates.
     */
    private String showTitleBar;

    public CourierH5View(String showTitleBar){
        this.showTitleBar = showTitleBar;
    }

    @Override
    public H5TitleView createTitleView(Context context) {
        // Builds a new title view on each call, all sharing the same showTitleBar value.
        CourierH5TitleView panel = new CourierH5TitleView(context, showTitleBar);
        return panel;
    }

    @Override
    public H5ToolBarView createToolView(Context context) {
        return null;
    }

    @Override
    public H5ToolMenuView createToolMenuView() {
        return null;
    }

    @Override
    public H5NavMenuView createNavMenu() {
        return null;
    }

    @Override
    public H5PullHeaderView createPullHeaderView(Context context, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public H5WebContentView createWebContentView(Context context) {
        return null;
    }
}
