// Stand-in for the Yunmai ID card OCR SDK (com.yunmai.cc.idcard): the overlay that shows where to
// hold the card (a centred frame of card proportions) and a moving scan line.
package com.yunmai.cc.idcard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    /** Width to height of an ID card (85.6 x 54 mm). */
    private static final float CARD_RATIO = 85.6f / 54f;

    private final Paint paint = new Paint();
    private final Rect finder = new Rect();
    private int line;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
    }

    /** Places the frame: 80% of the preview width (or height), centred. */
    public void initFinder(int width, int height, Handler handler) {
        int w = Math.round(width * 0.8f);
        int h = Math.round(w / CARD_RATIO);
        if (h > height * 0.8f) {
            h = Math.round(height * 0.8f);
            w = Math.round(h * CARD_RATIO);
        }
        finder.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        invalidate();
    }

    public Rect getFinder() {
        return finder;
    }

    /** The scan line, as an offset from the top of the frame. */
    public void setLineRect(int offset) {
        line = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(finder, paint);
        int y = finder.top + Math.min(line, finder.height());
        canvas.drawLine(finder.left, y, finder.right, y, paint);
    }
}
