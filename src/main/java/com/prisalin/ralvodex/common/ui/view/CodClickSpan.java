package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 可点击文字：指定颜色，可选是否带下划线；点击由子类处理
 */
public abstract class CodClickSpan extends ClickableSpan {

    protected final Context context;
    private final int color;
    private final boolean underline;

    public CodClickSpan(Context context, int color, boolean underline) {
        this.context = context;
        this.color = color;
        this.underline = underline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
