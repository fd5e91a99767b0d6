package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 雷达图：各维度名称 setData，数值 setValues（0 到 maxValue）
 */
public class RadarGraph extends View {

    private static final int LAYERS = 5;
    private String[] labels = new String[0];
    private float[] values = new float[0];
    private float maxValue = 100f;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarGraph(Context context) {
        this(context, null);
    }

    public RadarGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.LTGRAY);
        valuePaint.setColor(Color.argb(128, 255, 180, 0));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(String[] labels) {
        this.labels = labels == null ? new String[0] : labels;
        invalidate();
    }

    public void setValues(float[] values) {
        this.values = values == null ? new float[0] : values;
        maxValue = 100f;
        for (float v : this.values) {
            maxValue = Math.max(maxValue, v);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = labels.length;
        if (n < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.7f;
        double step = 2 * Math.PI / n;
        for (int layer = 1; layer <= LAYERS; layer++) {
            float r = radius * layer / LAYERS;
            Path path = new Path();
            for (int i = 0; i < n; i++) {
                float x = (float) (cx + r * Math.sin(i * step));
                float y = (float) (cy - r * Math.cos(i * step));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, linePaint);
        }
        Path valuePath = new Path();
        for (int i = 0; i < n; i++) {
            double angle = i * step;
            canvas.drawLine(cx, cy, (float) (cx + radius * Math.sin(angle)), (float) (cy - radius * Math.cos(angle)), linePaint);
            float v = i < values.length ? Math.max(0, Math.min(values[i], maxValue)) : 0;
            float r = radius * v / maxValue;
            float x = (float) (cx + r * Math.sin(angle));
            float y = (float) (cy - r * Math.cos(angle));
            if (i == 0) {
                valuePath.moveTo(x, y);
            } else {
                valuePath.lineTo(x, y);
            }
            float lx = (float) (cx + (radius + textPaint.getTextSize()) * Math.sin(angle));
            float ly = (float) (cy - (radius + textPaint.getTextSize()) * Math.cos(angle)) + textPaint.getTextSize() / 2;
            canvas.drawText(labels[i], lx, ly, textPaint);
        }
        valuePath.close();
        canvas.drawPath(valuePath, valuePaint);
    }
}
