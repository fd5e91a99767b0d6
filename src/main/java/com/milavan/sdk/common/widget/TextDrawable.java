package com.milavan.sdk.common.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A round badge with a text in it, e.g. the initial of a name.
 */
public class TextDrawable extends Drawable {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int borderThickness;
    private final int fontSize;

    private TextDrawable(Builder builder, String text, int color) {
        this.fontSize = builder.fontSize;
        this.text = builder.toUpperCase && text != null ? text.toUpperCase() : text;
        this.borderThickness = builder.borderThickness;
        fillPaint.setColor(color);
        borderPaint.setColor(builder.borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(builder.borderThickness);
        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        if (builder.fontSize > 0) {
            textPaint.setTextSize(builder.fontSize);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Configures and builds a badge: beginConfig() ... endConfig().buildRound(text, color).
     */
    public static class Builder {
        private int borderThickness;
        private int borderColor;
        private int fontSize = -1;
        private int textColor = 0xFFFFFFFF;
        private boolean toUpperCase;

        public Builder beginConfig() {
            return this;
        }

        public Builder withBorder(int thickness) {
            this.borderThickness = thickness;
            return this;
        }

        public Builder withBorderColor(int color) {
            this.borderColor = color;
            return this;
        }

        public Builder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder toUpperCase() {
            this.toUpperCase = true;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        RectF oval = new RectF(r);
        oval.inset(borderThickness / 2f, borderThickness / 2f);
        canvas.drawOval(oval, fillPaint);
        if (borderThickness > 0) {
            canvas.drawOval(oval, borderPaint);
        }
        if (text != null) {
            if (fontSize <= 0) {
                textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
            }
            float y = r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, r.centerX(), y, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
