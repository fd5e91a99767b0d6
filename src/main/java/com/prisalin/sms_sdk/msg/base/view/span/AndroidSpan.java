package com.prisalin.sms_sdk.msg.base.view.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 逐段拼接带颜色的文字
 */
public class AndroidSpan {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    /**
     * 追加一段文字并设为 color 颜色
     */
    public AndroidSpan drawForegroundColor(String text, int color) {
        int start = mBuilder.length();
        mBuilder.append(text);
        mBuilder.setSpan(new ForegroundColorSpan(color), start, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder getSpanText() {
        return mBuilder;
    }
}
