/*
 * Extends the app bar's nested-scrolling behavior so that a running fling can be cut short. When
 * built from layout attributes, it creates an OverScroller and writes it by reflection into a
 * field named mScroller two classes up. Before each nested pre-scroll, it aborts that scroller if
 * it is still animating. It stops a non-touch nested scroll once the bar sits at offset zero, and
 * then defers to the parent.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * 自定义AppBarLayout.Behavior
 */
public class CustomBehavior extends AppBarLayout.Behavior {

    /**
     * Set only by the attribute constructor; the no-argument constructor leaves it null, which
     * onNestedPreScroll checks before use.
     */
    private OverScroller mScroller;

    public CustomBehavior() {
        super();
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        getParentScroller(context);
    }

    /**
     * 获取父类的滚动Scroller
     *
     * @param context 上下文
     */
    private void getParentScroller(Context context) {
        //已经获取过，则直接返回
        if (mScroller != null) {
            return;
        }
        mScroller = new OverScroller(context);
        try {
            Field field = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, mScroller);

        } catch (Exception e) {
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {

        if (mScroller != null && mScroller.computeScrollOffset()) {
            //在滚动的过程中继续滑动停止
            mScroller.abortAnimation();
        }

        // A non-touch (fling) scroll arriving while the top offset is 0, the fully expanded
        // position, is stopped on the target so it no longer drives the bar.
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
            ViewCompat.stopNestedScroll(target, type);
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        ev.getActionMasked();
        return super.onTouchEvent(parent, child, ev);
    }
}
