package com.milavan.wireless.im.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音音量：自下而上的若干横条，按音量（0-100）点亮
 */
public class MicView extends View {

    private static final int BAR_COUNT = 7;

    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int volume;

    public MicView(Context context) {
        this(context, null);
    }

    public MicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(Color.WHITE);
        offPaint.setColor(0x40FFFFFF);
    }

    /**
     * @param volume 音量，0-100
     */
    public void updateVolumRate(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = (float) getHeight() / BAR_COUNT;
        float barHeight = slot * 0.6f;
        int lit = Math.round(volume * BAR_COUNT / 100f);
        for (int i = 0; i < BAR_COUNT; i++) {
            float bottom = getHeight() - i * slot;
            float width = getWidth() * (0.3f + 0.7f * (i + 1) / BAR_COUNT);
            canvas.drawRect(0, bottom - barHeight, width, bottom, i < lit ? onPaint : offPaint);
        }
    }
}
