/*
 * A ListView that lets the touched row be dragged sideways to reveal content behind it, then
 * animates that row fully open or closed. onTouchEvent records the down point and the row under
 * it, and reads that row's padding as the limit. Once horizontal travel passes the touch slop
 * while vertical travel stays under it, the row scrolls by half the finger travel. On release,
 * settleSlide picks open or close; those start the shared Scroller, and computeScroll copies its
 * position onto the same row on each redraw. The slided flag makes the next down close the open
 * row instead of starting a drag.
 */
package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * @description 滑动列表
 */
public class SlideListView extends ListView {

    //滚动模式
    /**禁止滚动*/
    public static int MODE_NONE = 0;
    /**左侧滚动*/
    public static int MODE_LEFT = 1;
    /**右侧滚动*/
    public static int MODE_RIGHT = 2;

    /**
     * 用于平滑滚动的Scroller
     */
    private Scroller scroller;
    /**
     * 按下时的坐标及所在的位置
     */
    private int downX = 0;
    private int downY = 0;
    /**
     * Adapter position of the row under the down point, or INVALID_POSITION when the down falls
     * outside every row.
     */
    private int downPosition = 0;
    /**
     * 准许触发监听的距离
     */
    private int touchSlop;
    /**
     * 滚动的ItemView
     */
    private View slidingView;
    /**
     * 滚动的模式
     */
    private int slideMode = MODE_NONE;
    /**
     * 左边可以滚动的限制
     */
    private int leftLimit = 0;
    /**
     * Like leftLimit, this is reset on each down in its mode, from the touched row's right
     * padding, and settleSlide compares scrollX against half of it.
     */
    private int rightLimit = 0;
    /**
     * 是否正在滚动的状态
     */
    private boolean dragging = false;
    /**
     * 是否处于打开滚动的菜单状态
     */
    private boolean slided = false;

    /**
     * 构造函数
     */
    public SlideListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        // Slop in density-scaled pixels, used both as the horizontal start threshold and as the
        // vertical tolerance of a drag.
        touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
    }

    /**
     * 构造函数
     */
    public SlideListView(Context context) {
        // Chains through the three-argument constructor, so every path creates the Scroller and
        // reads the slop.
        this(context, null);
    }

    /**
     * 构造函数
     */
    public SlideListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置滚动的模式
     */
    public void setSlideMode(int mode) {
        this.slideMode = mode;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        boolean handled = false;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            System.out.println("touch-->down");

            //滑动模块未启用，直接使用原始的ListView控件处理事件
            if(slideMode == MODE_NONE) {
                return super.onTouchEvent(ev);
            }

            //已经处于滑动菜单打开，直接关闭滑动菜单
            if(slided) {
                // Returning false for a down normally means the rest of this gesture is not
                // delivered here, so tapping while a row is open only closes it.
                closeSlide();
                return handled;
            }

            // A down during a running animation is dropped so slidingView is not swapped while
            // computeScroll still drives it.
            if (scroller.isFinished()) {
                //获得down事件时触摸点的坐标(X-Y)
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                downPosition = pointToPosition(downX,downY);

                if(downPosition == INVALID_POSITION) {
                    return super.onTouchEvent(ev);
                }

                //获得当前打开的ItemView
                slidingView = getChildAt(downPosition-getFirstVisiblePosition());

                // Example: a touched row with paddingLeft 100 gives leftLimit -100; only the limit
                // for the current mode is updated.
                if(slideMode == MODE_LEFT){
                    //设置滚动的位置
                    leftLimit = -slidingView.getPaddingLeft();
                }
                else if(slideMode == MODE_RIGHT) {
                    //设置滚动的位置
                    rightLimit = -slidingView.getPaddingRight();
                }
            } else {
                return handled;
            }

        }
        break;

        case MotionEvent.ACTION_MOVE: {
            //获得触摸点当前X坐标
            int currentX = (int) ev.getX();
            System.out.println("touch-->move");
            //处理滑动的逻辑
            if (!dragging && downPosition != INVALID_POSITION
                    && Math.abs(ev.getX() - downX) > touchSlop
                    && Math.abs(ev.getY() - downY) < touchSlop) { //dragging=false&&downPosition!=-1&&x偏移量>触发距离&&y偏移量<Y触发距离
                //设置为正在移动的状态
                dragging = downX - currentX != 0;

                // 因为拦截了ACTION_MOVE，所以要手动发送一个取消消息给ListView的子View
                MotionEvent cancelMotionEvent = MotionEvent.obtain(ev);
                // The cancel keeps the pointer index bits so the list and its children drop any
                // pressed or click state begun by the down.
                cancelMotionEvent.setAction(MotionEvent.ACTION_CANCEL
                        | (ev.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                // ACTION_CANCEL matches no case here, so this recursive call goes straight to
                // super.onTouchEvent.
                onTouchEvent(cancelMotionEvent);
                cancelMotionEvent.recycle();
            }

            //自己处理滚动的事件
            if (dragging) {

                // Keeps ancestors from taking the rest of the horizontal drag.
                this.requestDisallowInterceptTouchEvent(true);

                // 需要滚动的位移数
                int scrollByDistance = (currentX - downX) / 2;

                //右滑模式
                if(slideMode == MODE_RIGHT) {
                    //不允许从右向左越界滚动
                    if (scrollByDistance < 0 &&  scrollByDistance >= -rightLimit
                            && slided==false) {
                        slidingView.scrollTo(-scrollByDistance, 0);
                    }

                    //从左向右滚动，需要处于被打开的状态下才可以滚动
                    if (scrollByDistance > 0
                            && scrollByDistance <= rightLimit
                            && slided==true){
                        slidingView.scrollTo(rightLimit - scrollByDistance, 0);
                    }
                }

                //左滑模式
                if(slideMode == MODE_LEFT) {
                    //不允许从右向左越界滚动
                    if (scrollByDistance > 0 &&  scrollByDistance <= leftLimit
                            && slided==false) {
                        slidingView.scrollTo(-leftLimit + scrollByDistance, 0);
                    }

                    //从左向右滚动，需要处于被打开的状态下才可以滚动
                    if (scrollByDistance < 0
                            && scrollByDistance >= -leftLimit
                            && slided==true){
                        slidingView.scrollTo(-scrollByDistance, 0);
                    }
                }
                // Consuming the move without calling super keeps the list from scrolling
                // vertically during the drag.
                return true;
            }

        }
        // 未拖动时继续执行ACTION_UP分支

        case MotionEvent.ACTION_UP: {
            System.out.println("touch-->up");
            // A move that starts no drag falls into this case too, but dragging is false then, so
            // only super.onTouchEvent runs.
            if (dragging) {
                dragging = false;
                settleSlide();
            }
        }
        break;
        }

        // Downs that passed through and all ups reach the ListView, so item clicks and list
        // scrolling keep working.
        handled = super.onTouchEvent(ev);
        return handled;
    }

    private void settleSlide() {

        //无需处理
        if(slideMode == MODE_NONE || slidingView == null) {
            return ;
        }

        //向右滚动的动画
        if (slidingView.getScrollX() > 0 && slideMode == MODE_RIGHT) {
            // rightLimit/2 uses integer division; past that halfway point the row opens, otherwise
            // it closes.
            if (slidingView.getScrollX() >= (rightLimit/2)) {
                openRight();
            } else {
                closeSlide();
            }
            return;
        }

        //向左滚动的动画
        if (slidingView.getScrollX() < 0 && slideMode == MODE_LEFT) {
            if (slidingView.getScrollX() <= (-leftLimit/2)) {
                openLeft();
            } else {
                closeSlide();
            }
            return ;
        }

        // Reached when scrollX is 0 or points the other way from the mode, so the row snaps back
        // to 0.
        closeSlide();
    }

    /**
     * 打开左侧滚动(处理向右滚动的动画)
     */
    private void openLeft(){
        slided = true;
        // The scroll ends at scrollX - delta = -leftLimit; the duration is one millisecond per
        // pixel travelled.
        int delta = leftLimit + slidingView.getScrollX();
        scroller.startScroll(slidingView.getScrollX(), 0, -delta, 0,
                Math.abs(delta));
        postInvalidate(); //刷新view
    }

    /**
     * 打开右侧滚动(处理向左滚动的动画)
     */
    private void openRight() {
        slided = true;
        // The scroll ends at rightLimit; for example, 60 pixels away takes 60 ms.
        int delta = rightLimit - slidingView.getScrollX();
        scroller.startScroll(slidingView.getScrollX(), 0, delta, 0,
                Math.abs(delta));
        postInvalidate(); //刷新view
    }

    /**
     * 关闭侧向滚动
     */
    private void closeSlide() {
        slided = false;
        // The scroll ends at scrollX 0, taking one millisecond per pixel; slided is cleared before
        // the animation starts.
        int delta = -slidingView.getScrollX();
        scroller.startScroll(slidingView.getScrollX(), 0, delta, 0,
                Math.abs(slidingView.getScrollX()));
        postInvalidate(); //刷新view
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing; posting another invalidate keeps frames coming
        // until the Scroller finishes, and any new startScroll replaces the running one.
        if (scroller.computeScrollOffset()) {
            //更新动画的位置
            slidingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate(); //刷新view
        }
    }

    /**
     * 执行滚动返回且关闭滚动的菜单
     */
    public void slideBack() {
        // Lets callers close the open row, for example after handling a tap on its menu.
        closeSlide();
    }

    /**
     * 是否处于打开滚动菜单的状态
     */
    public boolean isSlided() {
        // True from openLeft or openRight until the next closeSlide.
        return slided;
    }

}
