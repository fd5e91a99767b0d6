/*
 * Full-screen overlay for an ID card scanning screen: onDraw darkens the area outside a centred
 * box with an 88:58 aspect, draws thick corner marks, joins them with thin translucent edge lines
 * and writes a hint in the middle of the view. The box is sized from the canvas itself, while the
 * hint position uses the constructor's viewWidth and viewHeight. After each draw it posts another
 * invalidate 50 ms later, so the view keeps redrawing while it is shown.
 */
package com.minovel.sidcarddemo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import gm.prisalin.com.R;

/**
 * 类名: IdCardOverlayView
 * 功能: 身份证扫描绘制扫码框
 */
public final class IdCardOverlayView extends View {

    /**
     * 为了不想画的东西太多，选择扫描框的左上角作为参考点，由左上角绘制直角，右上角绘制直角，左下角绘制直角
     * Rect为扫描区域的参考点矩形
     **/
    private Rect scanRect;// 扫描区域

    /**
     * Reused across draws; only its colour is set in onDraw.
     */
    private Paint maskPaint;// 遮罩层
    private final int maskColor;// 遮罩层

    private final int frameColor;// 框架
    private final Paint framePaint; // 设置框架
    private final int laserColor; // 扫描线
    private final int resultColor;// 结果查出标题相关
    private int lineOffset;// 扫描线的位置偏移量
    private Rect spareRect;// 备用画图参数

    private int cornerInset=20;
    // 标题相关
    private String hintText;
    private Paint textPaint;

    private int leftLine = 0;// 直线XY的坐标
    private int topLine = 0;
    private int rightLine = 0;
    private int bottomLine = 0;

    int viewWidth;
    int viewHeight;

    boolean enabled = false;

    /**
     * Reads all colours once so each frame only sets them on the paints.
     */
    public IdCardOverlayView(Context context, int width, int height) {

        super(context);
        viewWidth = width;
        viewHeight = height;

        maskPaint = new Paint();
        framePaint = new Paint();
        Resources resources = getResources();

        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        laserColor = resources.getColor(com.prisalin.ralvodex.R.color.viewfinder_laser);
        lineOffset = 0;
        spareRect=new Rect();
    }

    /**
     * Also stores the visible flag in enabled alongside the sizes.
     */
    public IdCardOverlayView(Context context, int width, int height,
                             boolean visible) {

        super(context);

        viewWidth = width;
        viewHeight = height;
        enabled = visible;

        maskPaint = new Paint();
        framePaint = new Paint();
        Resources resources = getResources();

        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        laserColor = resources.getColor(com.prisalin.ralvodex.R.color.viewfinder_laser);

    }

    public void setLeftLine(int left) {
        leftLine = left;
    }

    public void setTopLine(int top) {
        topLine = top;
    }

    public void setRightLine(int right) {
        rightLine = right;
    }

    public void setBottomLine(int bottom) {
        bottomLine = bottom;
    }

    // ***控件开始绘制
    @Override
    public void onDraw(Canvas canvas) {
        // Every box coordinate below derives from these canvas dimensions.
        int frameWidth = canvas.getWidth();// 设置framewidth为当前屏的宽度
        int frameHeight = canvas.getHeight();// 设置frameHeight为当前屏的高度
        /*
         * 扫描框的上下边分别位于画布高度的1/10和9/10处
         * 宽高比为88:58，并水平居中
         */
        /****************调整扫描框大小***********************/
        int top = frameHeight/10;
        int bottom = frameHeight*9/10;
        // The box width is 88*(bottom-top)/58 with integer division, centred horizontally; a
        // 1920x1080 canvas gives top 108, bottom 972, width 1310, left 305, right 1615. A canvas
        // narrower than that width makes left negative and the box runs past the sides.
        int left = (frameWidth-88*(bottom-top)/58)/2;
        int right = frameWidth - left;
        scanRect = new Rect(left, top, right, bottom);

        /****************遮罩层*******************/
        maskPaint.setColor(maskColor);
        //扫描区域的左上角到屏幕左上角
        canvas.drawRect(0, 0, frameWidth, scanRect.top, maskPaint);
        //扫描区域的高
        canvas.drawRect(0, scanRect.top, scanRect.left, scanRect.bottom + 1, maskPaint);
        //扫描区域的宽
        canvas.drawRect(scanRect.right + 1, scanRect.top, frameWidth,scanRect.bottom + 1, maskPaint);
        //绘制扫描区域左下角到屏幕的左下角
        canvas.drawRect(0, scanRect.bottom + 1, frameWidth, frameHeight, maskPaint);

        /**************画四个边角**************************/
        framePaint.setColor(frameColor);
        // A 16 px stroke with 8 px overshoot on the horizontal corner lines, half the stroke, so
        // the corners close without a notch; size is a fifth of the box height, 172 for the
        // example above.
        framePaint.setStrokeWidth(8*2);
        framePaint.setAntiAlias(true);
        // 带抗锯齿的线条 宽度为16
        int size = (bottom - top)/5;  //刻度大小
        canvas.drawLine(left - 8, top, left + size, top, framePaint); //左上⌐
        canvas.drawLine(left, top, left, top + size, framePaint);
        canvas.drawLine(right + 8, top, right - size, top, framePaint); //右上角⌐
        canvas.drawLine(right, top, right, top + size, framePaint);
        canvas.drawLine(left - 8, bottom, left + size, bottom, framePaint); //左下角⌐
        canvas.drawLine(left, bottom, left, bottom - size , framePaint);
        canvas.drawLine(right + 8, bottom, right - size, bottom, framePaint); // 右下角⌐
        canvas.drawLine(right, bottom , right, bottom - size, framePaint);

        /*************画扫描提示线*******************/
        framePaint.setColor(laserColor);
        // setAlpha must follow setColor, since setColor replaces the alpha; 100 of 255 makes the
        // edge lines translucent.
        framePaint.setAlpha(100);
        framePaint.setStrokeWidth(3);
        framePaint.setAntiAlias(true);

        // Each edge line runs between the inner ends of its two corner marks, size pixels in from
        // each corner, so the marks and lines form one outline.
        canvas.drawLine(left, top+size, left, bottom-size, framePaint); // 左边线
        canvas.drawLine(right, top+size, right, bottom-size, framePaint); // 右边线
        canvas.drawLine(left+size, top, right-size, top, framePaint); // 上边线
        canvas.drawLine(left+size, bottom, right-size, bottom, framePaint); // 下边线

        hintText = "请将身份证正面放置于框内";
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(3);
        // A fixed 50 px size, unlike the phone overlay which scales text with the box.
        textPaint.setTextSize(50);
        textPaint.setColor(frameColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Centred at the middle of the view, which places the hint inside the scan box when view
        // and canvas sizes match.
        canvas.drawText(hintText, viewWidth / 2, viewHeight/2, textPaint); // 提示标语

        // Request another update at the animation interval, but don't repaint
        // the entire viewfinder mask.
        if(scanRect!=null){
            // A 50 ms delay gives about 20 redraws per second.
            postInvalidateDelayed(50);
        }
    }
}
