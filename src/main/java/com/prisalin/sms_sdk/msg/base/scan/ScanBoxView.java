package com.prisalin.sms_sdk.msg.base.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 扫描框：居中的识别区域（高为宽的一半），框外半透明遮罩，框线黄色。
 * 宽度默认取视图宽度的 70%，可由 setRectWidth 设置。
 */
public class ScanBoxView extends View {

    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFramingRect = new Rect();
    private int mRectWidth;

    public ScanBoxView(Context context) {
        super(context);
        mMaskPaint.setColor(0x60000000);
        mBorderPaint.setColor(0xFFFDD80D);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * 设置扫描框宽度（像素）
     */
    public void setRectWidth(int rectWidth) {
        mRectWidth = rectWidth;
        invalidate();
    }

    /**
     * 扫描框在本视图中的位置
     */
    public Rect getFramingRect() {
        int width = getWidth();
        int height = getHeight();
        int rectWidth = mRectWidth > 0 ? Math.min(mRectWidth, width) : width * 7 / 10;
        int rectHeight = Math.min(rectWidth / 2, height);
        int left = (width - rectWidth) / 2;
        int top = (height - rectHeight) / 2;
        mFramingRect.set(left, top, left + rectWidth, top + rectHeight);
        return mFramingRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, frame.top, mMaskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mMaskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, mMaskPaint);
        canvas.drawRect(0, frame.bottom, width, height, mMaskPaint);
        canvas.drawRect(frame, mBorderPaint);
    }
}
