package com.prisalin.sms_sdk.msg.base.view.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择确认
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
