package com.milavan.sdk.taking.neworders.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tab: a text that is underlined while it is checked.
 */
public class UnderlineRadioButton extends TextView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;

    public UnderlineRadioButton(Context context) {
        this(context, null);
    }

    public UnderlineRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            linePaint.setColor(getCurrentTextColor());
            float y = getHeight() - linePaint.getStrokeWidth() / 2;
            float inset = getWidth() / 4f;
            canvas.drawLine(inset, y, getWidth() - inset, y, linePaint);
        }
    }
}
