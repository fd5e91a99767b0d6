package com.yd.logo.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 叠在预览上的调试画布：clean 开始一帧（清空），setSrcFrame 设置坐标所在图像的尺寸，
 * drawRect / drawPoints 按该尺寸缩放到本视图上绘制，end 提交这一帧。
 */
public class DrawSurface extends SurfaceView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Canvas canvas;
    private float scaleX = 1f;
    private float scaleY = 1f;

    public DrawSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setSrcFrame(int width, int height) {
        scaleX = getWidth() / (float) width;
        scaleY = getHeight() / (float) height;
    }

    public void clean() {
        if (canvas == null) {
            canvas = getHolder().lockCanvas();
        }
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    /**
     * @param rects 依次为各矩形的 left、top、right、bottom，全为 0 的组不画
     */
    public void drawRect(int[] rects, int color) {
        if (canvas == null) {
            return;
        }
        paint.setColor(color);
        for (int i = 0; i + 3 < rects.length; i += 4) {
            if (rects[i] == 0 && rects[i + 1] == 0 && rects[i + 2] == 0 && rects[i + 3] == 0) {
                continue;
            }
            canvas.drawRect(rects[i] * scaleX, rects[i + 1] * scaleY, rects[i + 2] * scaleX, rects[i + 3] * scaleY, paint);
        }
    }

    public void drawRect(RectF rect, int color) {
        if (canvas == null || rect == null) {
            return;
        }
        paint.setColor(color);
        canvas.drawRect(rect.left * scaleX, rect.top * scaleY, rect.right * scaleX, rect.bottom * scaleY, paint);
    }

    /**
     * @param points 依次为各点的 x、y，小于 0 的点不画
     */
    public void drawPoints(double[] points, int color) {
        if (canvas == null) {
            return;
        }
        paint.setColor(color);
        for (int i = 0; i + 1 < points.length; i += 2) {
            if (points[i] < 0 || points[i + 1] < 0) {
                continue;
            }
            canvas.drawCircle((float) points[i] * scaleX, (float) points[i + 1] * scaleY, 3, paint);
        }
    }

    public void end() {
        if (canvas != null) {
            getHolder().unlockCanvasAndPost(canvas);
            canvas = null;
        }
    }
}
