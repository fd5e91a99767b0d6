package com.prisalin.ralvodex.function.smsGroup.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 逐段拼接带前景色的文字
 */
public class SpanTextBuilder {
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    /**
     * 追加一段文字，并设为指定颜色
     */
    public SpanTextBuilder drawForegroundColor(String text, int color) {
        if (text == null) {
            return this;
        }
        int start = mBuilder.length();
        mBuilder.append(text);
        mBuilder.setSpan(new ForegroundColorSpan(color), start, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder getSpanText() {
        return mBuilder;
    }
}
