/*
 * Draws a scan overlay: a frame sized from the canvas, a translucent mask over everything outside
 * it, thick corner marks and two centred text lines in the frame colour. All geometry is
 * recomputed from the canvas size on every onDraw, so the frame follows any resize, while the
 * constructors only load colours and create paints.
 */
package com.minovel.waybillidentify;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import gm.prisalin.com.R;

/**
 * @description： 扫描框
 */
public final class ViewfinderView extends View {

    /**
     * Both constructors load the same colours; this one leaves enabled false, the other sets it
     * from its argument.
     */
    public ViewfinderView(Context context, int widthHint, int heightHint) {
        super(context);
        this.widthHint = widthHint;
        this.heightHint = heightHint;
        maskPaint = new Paint();
        framePaint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        laserColor = resources.getColor(com.prisalin.ralvodex.R.color.viewfinder_laser);
        blackColor = resources.getColor(R.color.black);

        offset = 0;
    }

    public ViewfinderView(Context context, int widthHint, int heightHint, boolean enabled) {
        super(context);
        this.widthHint = widthHint;
        this.heightHint = heightHint;
        this.enabled = enabled;
        maskPaint = new Paint();
        framePaint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        laserColor = resources.getColor(com.prisalin.ralvodex.R.color.viewfinder_laser);
        blackColor = resources.getColor(R.color.black);

        offset = 0;
    }

    private int leftLine = 0;
    private int topLine = 0;
    private int rightLine = 0;
    private int bottomLine = 0;

    public void setLeftLine(int leftLine) {
        this.leftLine = leftLine;
    }

    public void setTopLine(int topLine) {
        this.topLine = topLine;
    }

    public void setRightLine(int rightLine) {
        this.rightLine = rightLine;
    }

    public void setBottomLine(int bottomLine) {
        this.bottomLine = bottomLine;
    }

    boolean enabled = false;

    @Override
    public void onDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The frame spans 10% to 90% of the width and 20% to 50% of the height, truncated by
        // integer division; on a 1080 x 1920 canvas it is left 108, top 384, right 972, bottom
        // 960.
        int left = width * 1 / 10;
        int top = height / 5;
        int right = width * 9 / 10;
        int bottom = height / 2;
        frameRect = new Rect(left, top, right, bottom);
        maskPaint.setColor(maskColor);
        // The four mask bands cover above, left of, right of and below the frame; the +1 on right
        // and bottom leaves the frame's own edge pixels unmasked, so in the example the lower band
        // starts at 961.
        canvas.drawRect(0, 0, width, frameRect.top, maskPaint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom + 1,
                maskPaint);
        canvas.drawRect(frameRect.right + 1, frameRect.top, width,
                frameRect.bottom + 1, maskPaint);
        canvas.drawRect(0, frameRect.bottom + 1, width, height, maskPaint);

        // corner marks of the frame
        framePaint.setColor(frameColor);
        framePaint.setStrokeWidth(10);
        framePaint.setAntiAlias(true);
        // Corner arm length is a fifth of the frame height, 576 / 5 = 115 in the example.
        // Horizontal arms start 5 px past the corner, half the 10 px stroke, so they cover the
        // vertical arm's outer half and the corner looks square.
        int temp = (bottom - top) / 5;
        canvas.drawLine(left - 5, top , left + temp, top, framePaint);
        canvas.drawLine(left, top , left, top + temp, framePaint);

        canvas.drawLine(right + 5, top , right - temp, top, framePaint);
        canvas.drawLine(right, top  , right, top + temp, framePaint);

        canvas.drawLine(left - 5, bottom  , left + temp, bottom, framePaint);
        canvas.drawLine(left, bottom  , left, bottom - temp, framePaint);

        canvas.drawLine(right + 5, bottom, right - temp, bottom, framePaint);
        canvas.drawLine(right, bottom, right, bottom - temp, framePaint);

        // draw label
        labelText = "运单";
        // A new text Paint is built on every draw; the label sits at the frame centre, (540, 672)
        // in the example, and the hint line at three quarters of the height.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(50);
        textPaint.setColor(frameColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(labelText, (right + left) / 2, (bottom + top) / 2, textPaint);

        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("请将运单编号和广告商代码置于框内",
                width / 2, height * 3 / 4, textPaint);

        // Keep redrawing while both rects are set.
        if (frameRect != null && boundsRect != null) {
            // Requests another draw 10 ms later only once boundsRect is non-null; frameRect was
            // just assigned, so that half of the test always holds.
            postInvalidateDelayed(10);
        }
    }

    private final Paint maskPaint;
    private Rect frameRect;
    private final Paint framePaint;
    private Rect boundsRect;
    private Paint textPaint;
    int widthHint;
    int heightHint;
    private String labelText;
    private final int maskColor;
    private final int resultColor;
    private final int frameColor;
    private final int laserColor;
    private final int blackColor;

    private int offset;
}
