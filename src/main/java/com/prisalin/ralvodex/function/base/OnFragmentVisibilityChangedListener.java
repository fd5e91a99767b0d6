package com.prisalin.ralvodex.function.base;

/**
 * Fragment可视性改变接口
 */
public interface OnFragmentVisibilityChangedListener {

    /**
     * 当Fragment的可视性改变的时候会调用此方法。
     *
     * @param visible   true：可见，false：不可见
     */
    void onFragmentVisibilityChanged(boolean visible);

}
