package com.prisalin.sms_sdk.msg.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按控件宽度逐字断行的 TextView，避免英文数字整词换行留下大片空白。
 */
public class AutoSplitTextView extends TextView {

    private CharSequence mRawText;
    private boolean mSplitting;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!mSplitting) {
            mRawText = text;
            if (getWidth() > 0) {
                post(this::split);
            }
        }
        super.setText(text, type);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(this::split);
        }
    }

    private void split() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || TextUtils.isEmpty(mRawText)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String line : mRawText.toString().replace("\r", "").split("\n", -1)) {
            float lineWidth = 0;
            for (int i = 0; i < line.length(); i += Character.charCount(line.codePointAt(i))) {
                String c = line.substring(i, i + Character.charCount(line.codePointAt(i)));
                float cw = getPaint().measureText(c);
                if (lineWidth + cw > width) {
                    sb.append('\n');
                    lineWidth = 0;
                }
                sb.append(c);
                lineWidth += cw;
            }
            sb.append('\n');
        }
        sb.setLength(sb.length() - 1);
        mSplitting = true;
        setText(sb);
        mSplitting = false;
    }
}
