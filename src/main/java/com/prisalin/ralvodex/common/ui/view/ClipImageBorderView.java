/*
 * Draws a white stroked rectangle over the crop area. The horizontal padding is handed in by
 * ClipImageLayout. The stroke is 2 dp, converted to pixels in the constructor.
 */
package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 图片剪切框边框
 */

public class ClipImageBorderView extends View {
    private int horizontalPadding;

    private Paint paint;
    private int strokeWidth = 2;

    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, getResources().getDisplayMetrics());

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制剪切框
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // For example, on a 1080 by 1920 view with padding 15: width is 960, top is 480 and bottom
        // is 1440. The rectangle spans x 15 to 1065 and y 480 to 1440.
        int width = getWidth() - 8 * horizontalPadding;
        int top = (getHeight() - width) / 2;
        int bottom = getHeight() - top;
        int left = horizontalPadding;
        int right = getWidth() - horizontalPadding;
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * The value is used on the next draw. Until it is set, the padding is 0.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

}
