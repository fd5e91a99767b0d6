package com.prisalin.sms_sdk.msg.base.view.pickerview.listener;

import android.view.View;

/**
 * 自定义选择器布局加载后回调，用于绑定确定/取消按钮
 */
public interface CustomListener {

    void customLayout(View v);
}
