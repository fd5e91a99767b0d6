package com.milavan.sdk.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that fills as the time of a pickup window passes. In reverse mode the remaining time is
 * drawn; in overtime mode the full ring turns red.
 */
public class TimeProgressView extends View {

    private static final int COLOR_TRACK = 0xFFE7E7E7;
    private static final int COLOR_PROGRESS = 0xFF14B249;
    private static final int COLOR_SHADE = 0x3314B249;
    private static final int COLOR_OVERTIME = 0xFFF5363D;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private float progress;
    private boolean reverseMode;
    private boolean drawProgressKeepMax;
    private boolean drawProgressShadeEffect = true;
    private boolean drawIndicator = true;
    private boolean overTimeMode;
    private ValueAnimator animator;

    public TimeProgressView(Context context) {
        super(context);
    }

    public TimeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMax(int max) {
        this.max = max > 0 ? max : 1;
        invalidate();
    }

    public void setReverseMode(boolean reverseMode) {
        this.reverseMode = reverseMode;
        invalidate();
    }

    /**
     * Draws the ring full whatever the progress.
     */
    public void setIsDrawProgressKeepMax(boolean keepMax) {
        this.drawProgressKeepMax = keepMax;
        invalidate();
    }

    public void setIsDrawProgressShadeEffect(boolean shade) {
        this.drawProgressShadeEffect = shade;
        invalidate();
    }

    public void setIsDrawIndicator(boolean drawIndicator) {
        this.drawIndicator = drawIndicator;
        invalidate();
    }

    /**
     * Turns the ring to its overtime look.
     */
    public void openOverTimeMode() {
        animateCancel();
        overTimeMode = true;
        drawProgressKeepMax = true;
        invalidate();
    }

    /**
     * Moves the progress from `from` to `to` (in the units of max) over the duration, ms.
     */
    public void animateProgress(long from, long to, int duration) {
        animateCancel();
        if (overTimeMode) {
            drawProgressKeepMax = false;
        }
        overTimeMode = false;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(Math.max(duration, 0));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void animateCancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animateCancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 20f);
        float half = stroke / 2f;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half,
                getHeight() - getPaddingBottom() - half);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(COLOR_TRACK);
        canvas.drawArc(oval, 0, 360, false, paint);

        float fraction = drawProgressKeepMax ? 1f : Math.min(1f, Math.max(0f, progress / max));
        float sweep = 360f * (reverseMode && !drawProgressKeepMax ? 1f - fraction : fraction);
        int color = overTimeMode || (!reverseMode && drawProgressKeepMax) ? COLOR_OVERTIME : COLOR_PROGRESS;
        if (drawProgressShadeEffect && !overTimeMode) {
            paint.setColor(COLOR_SHADE);
            paint.setStrokeWidth(stroke * 2);
            canvas.drawArc(oval, -90, sweep, false, paint);
            paint.setStrokeWidth(stroke);
        }
        paint.setColor(color);
        canvas.drawArc(oval, -90, sweep, false, paint);
        if (drawIndicator && sweep > 0 && sweep < 360) {
            double angle = Math.toRadians(sweep - 90);
            float cx = oval.centerX() + (float) (oval.width() / 2 * Math.cos(angle));
            float cy = oval.centerY() + (float) (oval.height() / 2 * Math.sin(angle));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, stroke, paint);
            paint.setColor(color);
            canvas.drawCircle(cx, cy, stroke / 2, paint);
        }
    }
}
