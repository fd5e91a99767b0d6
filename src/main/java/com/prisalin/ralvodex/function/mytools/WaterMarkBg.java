package com.prisalin.ralvodex.function.mytools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * 水印背景：把若干行文字按给定角度倾斜，铺满整个区域
 */
public class WaterMarkBg extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> labels;
    private final int degress;
    private final float fontSize;
    private int alpha = 255;

    /**
     * @param labels   水印文字，每项一行
     * @param degress  倾斜角度
     * @param fontSize 文字大小，单位 sp
     */
    public WaterMarkBg(Context context, List<String> labels, int degress, int fontSize) {
        this.labels = labels;
        this.degress = degress;
        this.fontSize = fontSize * context.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getBounds().right;
        int height = getBounds().bottom;
        canvas.drawColor(Color.TRANSPARENT);
        paint.setColor(Color.parseColor("#33000000"));
        paint.setAlpha(paint.getAlpha() * alpha / 255);
        paint.setTextSize(fontSize);
        if (labels == null || labels.isEmpty()) {
            return;
        }
        canvas.save();
        canvas.rotate(-degress);
        float textWidth = 0;
        for (String label : labels) {
            textWidth = Math.max(textWidth, paint.measureText(label));
        }
        float lineHeight = fontSize * 1.5f;
        float blockHeight = lineHeight * labels.size() + fontSize * 3;
        int diagonal = (int) Math.sqrt(width * width + height * height);
        for (float y = -diagonal; y < diagonal; y += blockHeight) {
            for (float x = -diagonal; x < diagonal; x += textWidth + fontSize * 3) {
                for (int i = 0; i < labels.size(); i++) {
                    canvas.drawText(labels.get(i), x, y + lineHeight * i, paint);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
