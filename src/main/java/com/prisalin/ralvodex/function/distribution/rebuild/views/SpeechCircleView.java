/*
 * Draws a voice input indicator: a translucent orange ring centred in the view, with a bitmap icon
 * placed at the view's quarter point. setStatus turns a state code and level into the ring's
 * stroke width and redraws. cancel sets the width back to zero. The width is held in a volatile
 * field, and each change calls invalidate so the next onDraw uses it.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.prisalin.ralvodex.R;

/**
 * 语音信号 自定义动画
 */
public class SpeechCircleView extends View {

    /**
     * Holds the ring's stroke width in pixels, not its radius; the drawn circle radius is always a
     * quarter of the view width.
     */
    private volatile int radius = 0;
    private Paint circlePaint;
    private Paint paint;
    private int orange;
    private Bitmap icon;

    public SpeechCircleView(Context context) {
        super(context);
        initPaint();
    }


    public SpeechCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SpeechCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public SpeechCircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        orange = Color.parseColor("#60F6D85F");
        // getWidth() is 0 inside a constructor because no layout has happened yet, so getBitmap
        // receives 0 here.
        icon = getBitmap(getWidth() / 2);
    }


    /**
     * The first decode, with inJustDecodeBounds, fills in only the size fields. The second decode
     * loads the pixels with inDensity set to the argument.
     */
    private Bitmap getBitmap(int inDensity) {
        // 获得Options 对象
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 设置true仅仅只解码高宽不解码图片
        BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.voice_orange, options);
        // 取得图片大小
        options.inJustDecodeBounds = false;
        options.inDensity = options.outWidth;// 图片密度
        options.inDensity = inDensity;// 要显示的inDensity

        return BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.voice_orange, options);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        circlePaint.setStrokeWidth(radius);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(orange);
        // The stroke is centred on the path, so the ring spans from width/4 - stroke/2 to width/4
        // + stroke/2 around the centre.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 4, circlePaint);
        // The icon's top-left corner is placed at the quarter point of each side.
        canvas.drawBitmap(icon, getWidth() / 4, getHeight() / 4, paint);
    }


    /**
     * Code 1 gives a fixed 5 dp width, code 2 maps level b to a width, and any other code sets it
     * to 0. For example, b = 3 gives 15 dp, b = 8 gives 32 dp, b = 12 gives 36 dp, and b = 20
     * gives 60, capped to 40 dp.
     */
    public void setStatus(int i, int b) {
        switch (i) {
            case 1:
                radius = dp2px(5);
                break;
            case 2:
                // A zero or negative level still shows the minimum 5 dp width.
                if (b <= 0) {
                    radius = 5;
                } else if (b > 0 && b <= 5) {
                    radius = b * 5;
                } else if (b > 5 && b <= 10) {
                    radius = b * 4;
                } else if (b > 10) {
                    radius = b * 3;
                }
                // The cap is applied in dp before conversion, so the ring never exceeds 40 dp
                // whatever the level.
                if (radius > 40) {
                    radius = 40;
                }

                radius = dp2px(radius);
                break;
            case 3:
                radius = 0;
                break;
            default:
                radius = 0;
                break;
        }

        invalidate();
    }

    public void cancel() {
        radius = 0;
        invalidate();
    }

    /**
     * Converts dp to pixels with the current display density and truncates toward zero.
     */
    private int dp2px(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
