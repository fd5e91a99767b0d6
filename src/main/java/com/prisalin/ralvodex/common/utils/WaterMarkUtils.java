/*
 * Draws a text watermark onto a mutable ARGB_8888 copy of the bitmap and returns that copy,
 * leaving the input bitmap untouched. It first paints a translucent white rounded box across the
 * lower part of the image, then wrapped, centered red text over it. Positions are proportional to
 * the image size, so for a 1000x2000 image the box spans x 100 to 900 and y 1560 to 1840, and the
 * text starts at (140, 1600). The text size is a fixed 48 px.
 */
package com.prisalin.ralvodex.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class WaterMarkUtils {


    /**
     * 给图片添加水印.
     */
    public Bitmap addWaterMark(Bitmap originBitmap,
                               String markText) {
        // 复制原始图片并获取宽与高
        Bitmap newBitmap = originBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = newBitmap.getWidth();
        int h = newBitmap.getHeight();


        // 在复制出的位图上创建画布
        Canvas mCanvas = new Canvas(newBitmap);

        // 创建画笔
        Paint mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        // An alpha of 80 out of 255 keeps the box translucent.
        mPaint.setAlpha(80);
        mPaint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF();
        rectF.left = (float) (0.1 * w);
        rectF.top = (float) (0.78 * h);
        rectF.right = (float) (0.9 * w);
        rectF.bottom = (float) (0.92 * h);
        mCanvas.drawRoundRect(rectF, 12, 12, mPaint);

        /**---------------绘制文本----------------*/
        //保存绘图Canvas
        mCanvas.save();
        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setColor(Color.parseColor("#FF5151"));//文本颜色：红色
        mTextPaint.setTextSize(48);//文本大小
        mTextPaint.setAntiAlias(true);
        //使用StaticLayout类进行文字排版,宽度为图片宽度的0.75
        StaticLayout mStaticLayout = new StaticLayout(markText,
                mTextPaint, (int)(w*0.75), Layout.Alignment.ALIGN_CENTER, 1.25f, 0, true);
        mCanvas.save();

        //translate移动画布坐标系即可(关键API)
        mCanvas.translate( (float) (w*0.14),(float) (h*0.8));
        mStaticLayout.draw(mCanvas);
        // Restoring undoes the translate, so later drawing on this canvas would use the original
        // coordinates.
        mCanvas.restore();
        return newBitmap;
    }
}
