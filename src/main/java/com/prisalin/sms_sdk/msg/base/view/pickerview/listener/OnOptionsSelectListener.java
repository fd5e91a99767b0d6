package com.prisalin.sms_sdk.msg.base.view.pickerview.listener;

import android.view.View;

/**
 * 条件选择确认，参数为各列选中下标
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
