package com.prisalin.ralvodex.common.blur;

/**
 * 截屏模糊完成回调
 */
public interface BlurCallback {
    void onBlurComplete();
}
