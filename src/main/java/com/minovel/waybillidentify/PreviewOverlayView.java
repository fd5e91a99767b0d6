package com.minovel.waybillidentify;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import gm.prisalin.com.R;

/**
 * 类名: PreviewOverlayView
 * 功能: 运单识别预览上的遮罩和扫描框。扫描框即 WaybillIdentifyActivity 设置的识别区域：
 * 横向占满视图，纵向从视图高度的 1/5 到 1/2。
 */
public final class PreviewOverlayView extends View {
    private final Paint maskPaint;// 遮罩层
    private final Paint framePaint;// 扫描框四角
    private final Paint textPaint;// 提示文字
    private final int maskColor;
    private final int frameColor;
    private final int viewWidth;
    private final int viewHeight;

    public PreviewOverlayView(Context context, int width, int height) {
        super(context);
        viewWidth = width;
        viewHeight = height;
        maskPaint = new Paint();
        framePaint = new Paint();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        textPaint.setColor(resources.getColor(R.color.card_background));
    }

    /**
     * 4:3 预览时使用；识别区域按视图尺寸计算，与 16:9 时相同
     */
    public PreviewOverlayView(Context context, int width, int height, boolean isAspect4to3) {
        this(context, width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int frameWidth = canvas.getWidth();
        int frameHeight = canvas.getHeight();
        Rect scanRect = new Rect(0, viewHeight / 5, viewWidth - 1, viewHeight / 2);

        maskPaint.setColor(maskColor);
        canvas.drawRect(0, 0, frameWidth, scanRect.top, maskPaint);
        canvas.drawRect(0, scanRect.bottom + 1, frameWidth, frameHeight, maskPaint);

        framePaint.setColor(frameColor);
        framePaint.setStrokeWidth(10);
        int size = scanRect.height() / 6;// 四角的长度
        int left = scanRect.left + 5;
        int right = scanRect.right - 5;
        canvas.drawLine(left, scanRect.top, left + size, scanRect.top, framePaint);
        canvas.drawLine(left, scanRect.top, left, scanRect.top + size, framePaint);
        canvas.drawLine(right, scanRect.top, right - size, scanRect.top, framePaint);
        canvas.drawLine(right, scanRect.top, right, scanRect.top + size, framePaint);
        canvas.drawLine(left, scanRect.bottom, left + size, scanRect.bottom, framePaint);
        canvas.drawLine(left, scanRect.bottom, left, scanRect.bottom - size, framePaint);
        canvas.drawLine(right, scanRect.bottom, right - size, scanRect.bottom, framePaint);
        canvas.drawLine(right, scanRect.bottom, right, scanRect.bottom - size, framePaint);

        textPaint.setTextSize(viewWidth / 22);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("请将运单条码置于扫描框内", viewWidth / 2, scanRect.top - viewWidth / 22, textPaint);
    }
}
