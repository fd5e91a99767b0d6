package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不允许输入表情符号的输入框
 */
public class FilterEditText extends ContainsEmojiEditText {

    public FilterEditText(Context context) {
        super(context);
    }

    public FilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
