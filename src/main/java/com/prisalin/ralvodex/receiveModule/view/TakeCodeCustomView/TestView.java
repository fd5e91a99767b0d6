/*
 * Logs each Android view lifecycle callback under the tag "TestView", always after delegating to
 * the superclass, so logcat shows the order in which the framework calls them. The sequence covers
 * construction, inflation, window attachment, visibility, measure, layout, size change, draw,
 * focus and touch. Touching the view also requests a redraw, so extra onDraw entries appear after
 * touch events. No state is kept beyond the log tag.
 */
package com.prisalin.ralvodex.receiveModule.view.TakeCodeCustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * 生命周期查看类
 */
public class TestView extends View {
    final String Tag="TestView";
    /**
     * This two-argument constructor is the one used when the view is inflated from an XML layout,
     * so it is the first entry logged.
     */
    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i(Tag, "构造函数TestView，初始化基本数据");
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.i(Tag,"onFinishInflate");
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.i(Tag,"onMeasure");
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.i(Tag,"onLayout");
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i(Tag,"onSizeChanged");
    }

    /**
     * Runs after measure and layout, and again whenever the view is invalidated, as in
     * onTouchEvent below.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i(Tag,"onDraw");
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the literal tag instead of the Tag field; both have the same value.
        Log.i("TestView","onTouchEvent");
        //在触摸事件中主动调用invalidate()触发生命周期的onDraw()
        invalidate();
        // If the view is not clickable, the default implementation returns false for the down
        // event, so later events of that gesture may not be delivered here.
        return super.onTouchEvent(event);
    }
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        Log.i(Tag,"onFocusChanged");
    }
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.i(Tag,"onWindowFocusChanged");
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i(Tag,"onAttachedToWindow");
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i(Tag,"onDetachedFromWindow");
    }
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.i(Tag,"onWindowVisibilityChanged");
    }
}
