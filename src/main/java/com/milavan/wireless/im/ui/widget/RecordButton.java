package com.milavan.wireless.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * 按住说话按钮：按下时显示“松开 结束”，松开后恢复
 */
public class RecordButton extends Button {

    private static final String TEXT_NORMAL = "按住 说话";

    private static final String TEXT_PRESSED = "松开 结束";

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setText(TEXT_PRESSED);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setText(TEXT_NORMAL);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
