package com.prisalin.hybrid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标题栏右侧的胶囊关闭按钮：圆角描边的胶囊内画一个圆环。
 * setTheme(true) 用于浅色标题栏（深色图形），false 用于深色标题栏（浅色图形）
 */
public class CapsuleButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean dark = true;

    public CapsuleButton(Context context) {
        this(context, null);
    }

    public CapsuleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setTheme(boolean isDark) {
        this.dark = isDark;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = dark ? Color.BLACK : Color.WHITE;
        float half = paint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        float radius = rect.height() / 2;
        paint.setColor(Color.argb(0x33, Color.red(color), Color.green(color), Color.blue(color)));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(color);
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.height() / 4, paint);
    }
}
