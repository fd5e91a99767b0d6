package com.prisalin.clddst.basecommon.ui.fragment;

/**
 * 需要在显示时加载数据的 Fragment：宿主页面切换到该页时调用 show
 */
public abstract class YDPBaseLoadingFragment extends YDPBaseFragment {

    /**
     * 加载页面数据
     */
    protected abstract void load();

    /**
     * 页面已添加到宿主时加载数据
     */
    public void show() {
        if (isAdded()) {
            load();
        }
    }
}
