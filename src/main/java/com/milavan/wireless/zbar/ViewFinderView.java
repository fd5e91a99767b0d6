package com.milavan.wireless.zbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

/**
 * 取景框：框外半透明遮罩，框上四角和中间的扫描线
 */
public class ViewFinderView extends View {

    private static final float WIDTH_RATIO = 0.75f;

    private static final float HEIGHT_RATIO = 0.375f;

    private final Paint maskPaint = new Paint();

    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint laserPaint = new Paint();

    private Rect framingRect;

    public ViewFinderView(Context context) {
        super(context);
        maskPaint.setColor(0x60000000);
        cornerPaint.setColor(0xFF00A0E9);
        cornerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        laserPaint.setColor(0xFF00A0E9);
    }

    /**
     * 宽 width、高 height 的区域中居中的取景框：宽为区域宽的 3/4，高为宽的一半
     */
    public static Rect getViewFinderFramingRect(Context context, int width, int height) {
        int frameWidth = (int) (width * WIDTH_RATIO);
        int frameHeight = Math.min((int) (width * HEIGHT_RATIO), height);
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        framingRect = getViewFinderFramingRect(getContext(), w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (framingRect == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        Rect f = framingRect;
        canvas.drawRect(0, 0, w, f.top, maskPaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, maskPaint);
        canvas.drawRect(f.right, f.top, w, f.bottom, maskPaint);
        canvas.drawRect(0, f.bottom, w, h, maskPaint);
        float corner = f.width() / 10f;
        canvas.drawLine(f.left, f.top, f.left + corner, f.top, cornerPaint);
        canvas.drawLine(f.left, f.top, f.left, f.top + corner, cornerPaint);
        canvas.drawLine(f.right, f.top, f.right - corner, f.top, cornerPaint);
        canvas.drawLine(f.right, f.top, f.right, f.top + corner, cornerPaint);
        canvas.drawLine(f.left, f.bottom, f.left + corner, f.bottom, cornerPaint);
        canvas.drawLine(f.left, f.bottom, f.left, f.bottom - corner, cornerPaint);
        canvas.drawLine(f.right, f.bottom, f.right - corner, f.bottom, cornerPaint);
        canvas.drawLine(f.right, f.bottom, f.right, f.bottom - corner, cornerPaint);
        int middle = f.centerY();
        canvas.drawRect(f.left + 2, middle - 1, f.right - 1, middle + 2, laserPaint);
    }
}
