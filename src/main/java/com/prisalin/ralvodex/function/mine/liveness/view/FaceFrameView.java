/*
 * Draws a face-capture mask with three layers: a thick white ring that hides everything outside a
 * round hole, two thin sweep-gradient rings around the hole, and, while a tip is set, a
 * translucent black band with centred white text. setText stores the tip and asks for a redraw.
 * onDraw works out all geometry from the current width and height on every frame, except the band
 * rectangles and the gradient, which are built on the first draw that needs them and then reused.
 */
package com.prisalin.ralvodex.function.mine.liveness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.prisalin.ralvodex.R;

/**
 * Function: 人脸采集动画的蒙版 <br>
 */

public class FaceFrameView extends View {

    // 圆环流动的颜色
    private final int[] mColor = new int[]{getResources().getColor(R.color.circle_blue), 0xFFFFFFFF, 0xFFFFFFFF, getResources().getColor(R.color.circle_blue)};
    private Shader mShader;
    private Rect  rect;
    private Rect  rect2;
    private String tips = "";
    private Paint paint = new Paint();
    private PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    private Matrix matrix = new Matrix();
    private Rect   rect1  = new Rect();

    public FaceFrameView(Context context) {
        super(context);
    }

    public FaceFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制空心圆
        int centerX = getWidth() / 2;
        // The stroke is as wide as the whole view is tall, so the white ring reaches far past the
        // view edges and leaves only its inner hole open.
        float stroke = getHeight();
        float offset = getWidth() / 14;
        // Example for a 1400x2000 view: centerX 700, offset 100, top 250, and radius (700 + 1000 -
        // 100) / 20 * 19 = 1520. The ring's inner edge then sits 1520 - 1000 = 520 from the circle
        // centre (700, 950).
        float top = getHeight() / 8f;
        // 透明圆内环半径
        float radius = ((float) centerX + stroke / 2f - offset) / 20 * 19;

        // The paint is reused across frames, so reset clears the xfermode and shader set near the
        // end of the previous draw; without it the band and the white ring would be drawn with
        // them.
        paint.reset();
        paint.setAntiAlias(true);
        // 绘制收集中扬的黑边和方框
        if (!TextUtils.isEmpty(tips)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(R.color.bg_trans_black));

            // The rectangles are built once and cached, so a later size change does not move the
            // band. In the example the redundancy is 80, rect is (180, 397, 1220, 638), and rect2
            // fills from the top edge down to 397.
            if (rect == null) {
                // 矩形高度冗余项
                float heihtRedundancy = radius / 19f;
                rect = new Rect((int) (heihtRedundancy + offset), (int) (heihtRedundancy + top + 67f), (int) (centerX * 2 - (offset + heihtRedundancy)),
                        (int) (centerX / 9 * 4 + top + heihtRedundancy));
                rect2 = new Rect(rect.left, 0, rect.right, rect.top);
            }
            canvas.drawRect(rect2, paint);
            canvas.drawRect(rect, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(sp2px(getContext(), 16f));
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float top1 = fontMetrics.top;
            float bottom = fontMetrics.bottom;
            // This measures only the first character; the isEmpty check above guarantees that one
            // exists.
            paint.getTextBounds(tips, 0, 1, rect1);
            // FontMetrics.top is negative, so subtracting the mean of top and bottom moves the
            // baseline until the text is centred vertically in rect.
            int baseLineY = (int) ((float) rect.centerY() - top1 / 2f - bottom / 2f);
            canvas.drawText(tips, rect.centerX(), baseLineY, paint);
        }

        // 绘制透明圆
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        // 画笔宽度
        paint.setStrokeWidth(stroke);
        //图片的基本采样，和滤波采样
        paint.setFilterBitmap(true);
        canvas.drawCircle(centerX, centerX + top, radius, paint);
        // From here on SRC_ATOP keeps the gradient rings only where pixels already exist on the
        // canvas.
        paint.setXfermode(porterDuffXfermode);

        // 绘制流动的外环
        // 获取圆心的x坐标
        int center = centerX;
        // 画扇形渐变
        if (mShader == null) {
            // The gradient centre is fixed when it is created; the colours run blue, white, white,
            // blue, evenly spaced around the circle.
            mShader = new SweepGradient(center, center + top, mColor, null);
        }
        paint.setShader(mShader);
        paint.setAntiAlias(true);
        //图片的基本采样，和滤波采样
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.STROKE);
        //画笔宽度
        paint.setStrokeWidth(18f);
        // setRotate replaces the whole matrix each frame, so the -90 degree turn about (center,
        // center + top) never adds up across frames.
        matrix.setRotate(-90, center, center + top);
        mShader.setLocalMatrix(matrix);
        // Example: 6 + (700 - 100 - 76) = 530, an 18-wide ring covering about 521 to 539, just
        // outside the hole edge at 520.
        canvas.drawCircle(center, center + top, 6f + (centerX - offset - radius / 20f), paint);
        paint.setStrokeWidth(5f);
        paint.setAntiAlias(true);
        //图片的基本采样，和滤波采样
        paint.setFilterBitmap(true);
        // In the example this thin ring sits at 524 + 35 = 559.
        canvas.drawCircle(center, center + top, (centerX - offset - radius / 20f) + 35f, paint);
    }

    /**
     * Null or empty text hides the band on the next draw.
     */
    public void setText(String text) {
        this.tips = text;
        invalidate();
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 16sp at scaledDensity 3 gives
     * 48.5, which truncates to 48.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
