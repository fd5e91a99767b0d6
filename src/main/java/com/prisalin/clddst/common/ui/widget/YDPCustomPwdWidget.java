package com.prisalin.clddst.common.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 邀请码输入框：最多输入 6 位
 */
public class YDPCustomPwdWidget extends EditText {
    public static final int MAX_LENGTH = 6;

    public YDPCustomPwdWidget(Context context) {
        this(context, null);
    }

    public YDPCustomPwdWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        setSingleLine(true);
    }
}
