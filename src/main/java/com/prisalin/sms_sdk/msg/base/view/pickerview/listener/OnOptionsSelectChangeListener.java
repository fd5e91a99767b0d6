package com.prisalin.sms_sdk.msg.base.view.pickerview.listener;

/**
 * 条件选择滚动变化，参数为各列当前下标
 */
public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
