/*
 * Centres a text view's left compound drawable and its text as one block. Before the normal draw,
 * it measures the text width, the drawable's intrinsic width and the drawable padding, then shifts
 * the canvas right by half of the width left over. When there is no left drawable, it draws like a
 * plain text view.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawLiftMiddleTextView extends AppCompatTextView {


    public DrawLiftMiddleTextView(Context context) {
        super(context);
    }

    public DrawLiftMiddleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawLiftMiddleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());//文本长度
                int drawablePadding = getCompoundDrawablePadding();   //文字和图片的间隔
                int drawableWidth = drawableLeft.getIntrinsicWidth();   //图片的宽度
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Example: a view width of 300, text width 100, drawable width 40 and padding 10
                // give a body of 150, so everything is drawn 75 px to the right. If the text is
                // wider than the view, the shift is negative.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
