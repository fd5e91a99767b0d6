package com.prisalin.sms_sdk.msg.base.view;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中转圈
 */
public class SpinView extends ProgressBar {

    public SpinView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
