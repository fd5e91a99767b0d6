package com.prisalin.sms_sdk.msg.listener;

/**
 * 列表勾选数量变化
 */
public interface CheckCountListener {

    void hasChecked(int count);
}
