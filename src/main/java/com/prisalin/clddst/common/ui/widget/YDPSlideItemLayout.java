/*
 * Lets a horizontal drag slide the content child aside to reveal a side child, then animates it
 * either fully open or back shut. After each layout, the children and the side width are read
 * again according to the mode. In right mode, child 0 is the content and child 1 sits on the
 * right; in left mode the order is reversed. A move must first pass the system touch slop
 * horizontally while staying within it vertically; after that, moves drive the content at half the
 * finger distance. On release the content settles open or shut by a half-width threshold, through
 * a Scroller animation that computeScroll applies frame by frame to the content's scroll position.
 */
package com.prisalin.clddst.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.prisalin.clddst.basecommon.utils.YDPLogUtils;

public class YDPSlideItemLayout extends FrameLayout {


    /**
     * 禁止滑动
     */
    public static final int MODE_FORBID = 0;
    /**
     * 左滑
     */
    public static final int MODE_LEFT = 1;
    /**
     * 右滑
     */
    public static final int MODE_RIGHT = 2;

    private static final String TAG = YDPSlideItemLayout.class.getSimpleName();
    /**
     * 设置滑动的模式，右滑还是左滑
     */
    private int mMode = MODE_RIGHT;
    /**
     * 滑动类
     */
    private Scroller mScroller;
    //整个控件记录滑动状态的变量
    private boolean isSlided = false;
    /**
     * What moves is this child's scroll offset, not the layout's: a positive scrollX shows the
     * right view and a negative one shows the left view.
     */
    private ViewGroup mContentView;
    private ViewGroup mRightView;
    private ViewGroup mLeftView;
    /**
     * 左右两个子控件的宽度
     */
    private int mLeftWidth;
    private int mRightWidth;
    /**
     * 当前手指按下的x位置
     */
    private int mDownX;
    private int mDownY;
    /**
     * 最小的响应滑动的距离，当手指的滑动距离大雨该值的时候才进行滑动
     */
    private int mMixScrollWidth;
    /**
     * Set once a move passes the slop test. While it is set, moves drag the content and the
     * release settles it; the release clears it.
     */
    private boolean isCanMove;

    public YDPSlideItemLayout(Context context) {
        this(context, null);
    }

    public YDPSlideItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YDPSlideItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        //手指在屏幕上面滑动的最小距离，系统自带
        mMixScrollWidth = ViewConfiguration.get(getContext())
                .getScaledTouchSlop();
    }

    /**
     * Runs after every layout, so the widths follow resizes. Every child read here must be a
     * ViewGroup. Left and right mode need two children, or getChildAt returns null and reading the
     * width fails.
     */
    private void initChildren() {
        switch (mMode) {
            //如果设置了该状态，并没有初始化其它两个变量
            case MODE_FORBID:
                mContentView = (ViewGroup) getChildAt(0);
                break;
            case MODE_LEFT:
                mLeftView = (ViewGroup) getChildAt(0);
                mContentView = (ViewGroup) getChildAt(1);
                mLeftWidth = mLeftView.getWidth();
                break;
            case MODE_RIGHT:
                mContentView = (ViewGroup) getChildAt(0);
                mRightView = (ViewGroup) getChildAt(1);
                mRightWidth = mRightView.getWidth();
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The superclass must lay the children out first, because the side width comes from
        // getWidth, which is zero before layout.
        initChildren();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //TODO 该部分代码有待改进
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mMode == MODE_FORBID) {
                    return super.onTouchEvent(event);
                }
                //如果本次移动已经结束，则记录点击位置的坐标
                if (mScroller.isFinished()) {
                    mDownX = (int) event.getX();
                    mDownY = (int) event.getY();
                    YDPLogUtils.i(TAG, "action down: X " + mDownX + "   Y " + mDownY);
                } else {
                    // While a settle animation runs, the gesture is refused. Returning false from
                    // a down means the rest of this gesture is not delivered here.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                YDPLogUtils.i(TAG, "action move : X " + moveX + "   Y " + moveY);
                //当手指水平滑动距离大于最小距离、竖直滑动距离小于最小距离并且不处于移动状态的时候，标记为可移动并交给系统进行处理
                if (!isCanMove && Math.abs(moveX - mDownX) > mMixScrollWidth && Math.abs(moveY - mDownY) < mMixScrollWidth) {
                    // Marks the drag as started. This first qualifying move goes only to the
                    // superclass, so dragging begins with the next move.
                    isCanMove = mDownX - moveX == 0 ? false : true;
                    return super.onTouchEvent(event);
                }
                //处于可移动状态时，自己处理 满足条件进行滑动
                if (isCanMove) {
                    //通知父 View本次的touch事件由自己进行处理，父View及其祖宗View不要进行拦截
                    //阻止控制事件父View处理
                    requestDisallowInterceptTouchEvent(true);
                    //移动的距离，取手指相对按下位置移动距离的一半
                    int mScrollX = (moveX - mDownX) / 2;
                    //左右滑但未滑开
                    if (mMode == MODE_RIGHT) {
                        //右滑
                        if (mScrollX < 0 && mScrollX >= -mRightWidth && !isSlided) {
                            // Closed and moving left: with mRightWidth 200, a finger going from x
                            // 300 to 100 gives mScrollX -100 and scroll 100, exposing half the
                            // right view. Moves past -200 are ignored rather than clamped.
                            mContentView.scrollTo(-mScrollX, 0);
                        }
                        if (mScrollX > 0 && mScrollX <= mRightWidth && isSlided) {
                            // Already open and moving right: with the same width 200, a 60 pixel
                            // move gives mScrollX 30 and scroll 170, closing from the open
                            // position.
                            mContentView.scrollTo(mRightWidth - mScrollX, 0);
                        }
                        // Consuming every drag move keeps it from falling through into the release
                        // handling below.
                        return true;
                    }
                    //左滑
                    if ((mMode == MODE_LEFT)) {
                        if (mScrollX > 0 && mScrollX <= mLeftWidth && !isSlided) {
                            // Closed and moving right: with mLeftWidth 200, a 160 pixel move gives
                            // mScrollX 80 and scroll -120.
                            mContentView.scrollTo(-mLeftWidth + mScrollX, 0);
                        }
                        if (mScrollX < 0 && mScrollX >= -mLeftWidth && isSlided) {
                            mContentView.scrollTo(-mScrollX, 0);
                        }
                        // In left mode a move is used up here, as it is in right mode above.
                        return true;
                    }
                }
                //未返回时继续按抬起的逻辑处理
            case MotionEvent.ACTION_UP:
                //手指滑动的距离大于了最小距离
                if (isCanMove) {
                    // Cleared before settling so that the next gesture starts with the slop test
                    // again. A gesture that never passed the test does nothing here.
                    isCanMove = false;
                    scrollByDistanceX();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 根据距离移动
     */
    private void scrollByDistanceX() {
        // Forbidden mode has no side view, so there is no width to settle against.
        if (mMode == MODE_FORBID) {
            return;
        }
        //当滑动距离大于等于右边宽度的一半的时候，弹到左边去
        if (mContentView.getScrollX() > 0 && mMode == MODE_RIGHT) {
            // With mRightWidth 200, a scroll of 100 or more opens fully and 99 or less snaps back.
            // A scroll of 0, or a mode that does not match, reaches the final else and snaps back.
            if (mContentView.getScrollX() >= mRightWidth / 2) {
                scrollLeft();
            } else {
                scrollBack();
            }
        }
        //当向右滑动的距离大于等于左边宽度的一半的时候，弹到右边去
        else if (mContentView.getScrollX() < 0 && mMode == MODE_LEFT) {
            // With width 200, -mLeftWidth / 2 is -100, so a scroll of -100 or further left opens.
            if (mContentView.getScrollX() <= -mLeftWidth / 2) {
                scrollRight();
            } else {
                scrollBack();
            }
        } else {
            scrollBack();
        }

    }

    /**
     * 弹到右边
     */
    private void scrollRight() {
        isSlided = true;
        // delta is the distance left to -mLeftWidth. From -120 with width 200 it is 80, so
        // startScroll moves by -80 to -200, with a duration in milliseconds equal to the distance.
        final int delta = (mLeftWidth + mContentView.getScrollX());
        //调用startScroll方法来设置一些滚动的参数，使得动画滑到右边，在接下来的computeScroll方法中，会调用我们接收滚动的参数开始滚动。
        mScroller.startScroll(mContentView.getScrollX(), 0, -delta, 0,
                Math.abs(delta));
        //重绘一次,在绘制中进行滚动
        postInvalidate();
    }

    /**
     * 弹到左边
     */
    private void scrollLeft() {
        isSlided = true;
        // From scroll 100 with mRightWidth 200, delta 100 carries the content to 200 over 100 ms.
        // isSlided is set so that the next drag takes the open-position branch.
        final int delta = (mRightWidth - mContentView.getScrollX());
        //弹到左边的时候，如果是正数的话，已经向左移动了，为负数的话，已经向右移动了，所以统一向左移动
        mScroller.startScroll(mContentView.getScrollX(), 0, delta, 0,
                Math.abs(delta));
        postInvalidate();
    }

    /**
     * 回到原始位置
     */
    private void scrollBack() {
        isSlided = false;
        // Scrolls by the negative of the current offset, landing on 0 from either side. At scroll
        // 0 the duration is 0 and the animation ends at once.
        mScroller.startScroll(mContentView.getScrollX(), 0,
                -mContentView.getScrollX(), 0,
                Math.abs(mContentView.getScrollX()));
        postInvalidate();
    }

    /**
     * 这个方法在View绘制的时候回去调用
     */
    @Override
    public void computeScroll() {
        //  判断Scroller是否还在滚动：
        if (mScroller.computeScrollOffset()) {
            // Each frame copies the Scroller's position to the content and asks for another draw,
            // which calls this method again until computeScrollOffset returns false.
            mContentView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            //通知View重绘-invalidate()->onDraw()->computeScroll()
            postInvalidate();
        }
    }

    /**
     * 手动重置滑动
     */
    public void slideBack() {
        // Animates the content shut from outside the touch handling and clears isSlided.
        scrollBack();
    }
}
