/*
 * Full-screen overlay for a phone-number scanning screen: onDraw dims everything outside a wide,
 * short scan box, marks the box corners and prints a centred hint above it. The box comes from the
 * viewWidth and viewHeight given to the constructor, while the mask uses the canvas size, so the
 * two must agree for the clear area to match the corners. Each draw posts another invalidate 10 ms
 * later, so the view keeps redrawing while it is shown.
 */
package com.minovel.scandemoV;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import gm.prisalin.com.R;

/**
 * 类名: PhoneScanOverlayView
 * 功能: 添加背景色
 */
public final class PhoneScanOverlayView extends View {
    /**
     * Created once and recoloured on each draw rather than rebuilt per frame.
     */
    private final Paint maskPaint;// 遮罩层

    /**
     * 需要绘制左上角，右上角，左下角和右下角，二所相应坐标都取决于区域的坐标。这里把区域的坐标信息提出来。
     **/

    private Rect scanRect;// 扫描区域

    /**
     * Colours are read from resources once in the constructor so onDraw can reuse them every
     * frame.
     */
    private final int maskColor;// 遮罩层
    private final int frameColor;// 框架

    private final Paint framePaint; // 设置框架

    private final int laserColor; // 扫描线

    private final int resultColor;// 结果查出标题相关
    private int lineOffset;// 扫描线的位置偏移量

    // 标题相关
    private String hintText;
    private Paint textPaint;

    private int leftLine = 0;// 直线XY的坐标
    private int topLine = 0;
    private int rightLine = 0;
    private int bottomLine = 0;

    /**
     * Sizes passed in by the caller; onDraw derives the scan box from these, not from the canvas.
     */
    int viewWidth;
    int viewHeight;

    boolean enabled = false;

    public PhoneScanOverlayView(Context context, int width, int height) {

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

    }

    /**
     * Same setup as the other constructor, and also stores the visible flag in enabled.
     */
    public PhoneScanOverlayView(Context context, int width, int height,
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
        lineOffset = 0;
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
        // Canvas size bounds the four mask rectangles, so the mask always reaches the canvas
        // edges.
        int frameWidth = canvas.getWidth();// 设置framewidth为当前屏的宽度
        int frameHeight = canvas.getHeight();// 设置frameHeight为当前屏的高度
        /*
         * 框的左右边距为视图宽度的1/20，topline为视图高度的1/20
         * bottomline为topline加上视图宽度的1/5
         */

        int top = viewHeight * 1 / 20;
        // Example for viewWidth 1080 and viewHeight 1920: top 96, left 54, right 1026, bottom
        // 96+216=312.
        int left = viewWidth / 20;
        int right = viewWidth - left;
        int bottom = top + viewWidth / 5;// 扫描框的高度为视图宽度的1/5

        // Rebuilt on every draw, so a change to viewWidth or viewHeight takes effect at the next
        // frame.
        scanRect = new Rect(left, top, right, bottom);

        // Four rectangles tile the canvas around the box: a full band above, left and right strips
        // at box height, and a full band below; the +1 offsets leave the box's right and bottom
        // edge pixels unmasked.
        maskPaint.setColor(maskColor);
        //扫描区域的左上角到屏幕左上角
        canvas.drawRect(0, 0, frameWidth, scanRect.top, maskPaint);
        //扫描区域的高
        canvas.drawRect(0, scanRect.top, scanRect.left, scanRect.bottom + 1,
                maskPaint);
        //扫描区域的宽
        canvas.drawRect(scanRect.right + 1, scanRect.top, frameWidth,
                scanRect.bottom + 1, maskPaint);
        //绘制扫描区域左下角到屏幕的左下角
        canvas.drawRect(0, scanRect.bottom + 1, frameWidth, frameHeight,
                maskPaint);

        framePaint.setColor(frameColor);
        // A 10 px stroke is centred on each line, so it extends 5 px to either side of the box
        // edge.
        framePaint.setStrokeWidth(10);
        framePaint.setAntiAlias(false);
        // 不带抗锯齿的线条 宽度为10
        /***********绘制扫描框的四个角***************/
        int size = (bottom - top) / 6;  //刻度大小
        // Each corner is two lines of length size, 36 px for a 216 px tall box; the 5 px overshoot
        // on some lines equals half the stroke and fills the corner notch.
        canvas.drawLine(left - 5, top, left + size, top, framePaint); //左上⌐
        canvas.drawLine(left, top, left, top + size, framePaint);
        canvas.drawLine(right, top, right - size, top, framePaint); //右上角⌐
        canvas.drawLine(right, top - 5, right, top + size, framePaint);
        canvas.drawLine(left - 5, bottom, left + size, bottom, framePaint); //左下角⌐
        canvas.drawLine(left, bottom, left, bottom - size , framePaint);
        canvas.drawLine(right, bottom, right - size, bottom, framePaint); // 右下角⌐
        canvas.drawLine(right, bottom + 5, right, bottom - size, framePaint);

        if (scanRect == null) {
            return;
        }

        hintText = "请将手机号码置于扫描框内";

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(3);
        // Text scales with box width, e.g. (1026-54)/22 gives 44 px.
        textPaint.setTextSize((right - left) / 22);
        textPaint.setColor(getResources().getColor(R.color.card_background));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // With Align.CENTER the text is centred on x; y is the baseline, viewHeight/25, which is
        // 76 for a 1920 high view, above the box top of 96.
        canvas.drawText(hintText, viewWidth / 2, viewHeight / 25, textPaint);

        // Request another update at the animation interval, but don't repaint
        // the entire viewfinder mask.
        postInvalidateDelayed(10);
    }
}
