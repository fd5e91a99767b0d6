/*
 * An AppCompatEditText subclass that only forwards the three standard view constructors, so it can
 * be created in code or inflated from XML; it adds no behaviour of its own.
 */
package com.prisalin.ralvodex.receiveModule.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class CursorEndEditText extends AppCompatEditText {
    public CursorEndEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CursorEndEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CursorEndEditText(Context context) {
        super(context);
    }

}
