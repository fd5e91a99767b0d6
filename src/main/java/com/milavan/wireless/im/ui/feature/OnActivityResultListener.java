package com.milavan.wireless.im.ui.feature;

import android.content.Intent;

/**
 * 功能项启动的页面返回结果；由会话页面按请求码（功能项 id）找到功能项后调用
 */
public interface OnActivityResultListener {

    /**
     * @param resultCode 返回页面的结果码
     */
    void onActivityResult(int resultCode, FeatureContext context, Intent intent);
}
