package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 receiveModule.view.CursorEndEditText 为同一个输入框，供以此名引用的调用方使用
 */
public class CursorEndEditText extends com.prisalin.ralvodex.receiveModule.view.CursorEndEditText {

    public CursorEndEditText(Context context) {
        super(context);
    }

    public CursorEndEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CursorEndEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
