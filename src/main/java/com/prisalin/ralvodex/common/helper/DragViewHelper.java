package com.prisalin.ralvodex.common.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 页面上可拖动的悬浮控件：加到 Activity 内容层的指定位置，拖动时跟随手指，
 * 需要时松手后靠到左右两边；未拖动时按点击处理
 */
public class DragViewHelper {

    private final View view;
    private final FrameLayout.LayoutParams params;
    private final boolean needNearEdge;

    @SuppressLint("ClickableViewAccessibility")
    protected DragViewHelper(Activity activity, final View view, int left, int top, int size, boolean needNearEdge) {
        this(activity, view, left, top, size, size, needNearEdge);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected DragViewHelper(Activity activity, final View view, int left, int top, int width, int height, boolean needNearEdge) {
        this.view = view;
        this.needNearEdge = needNearEdge;
        final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        root.addView(view, params);
        final int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private int startLeft;
            private int startTop;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startLeft = params.leftMargin;
                        startTop = params.topMargin;
                        moved = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                            moved = true;
                        }
                        params.leftMargin = clamp(startLeft + (int) dx, root.getWidth() - v.getWidth());
                        params.topMargin = clamp(startTop + (int) dy, root.getHeight() - v.getHeight());
                        v.setLayoutParams(params);
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            v.performClick();
                        } else if (DragViewHelper.this.needNearEdge) {
                            boolean toLeft = params.leftMargin + v.getWidth() / 2 < root.getWidth() / 2;
                            params.leftMargin = toLeft ? 0 : root.getWidth() - v.getWidth();
                            v.setLayoutParams(params);
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    /**
     * 当前可见性（View.VISIBLE 等）
     */
    public int isVisibility() {
        return view.getVisibility();
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B>> {
        protected Activity activity;
        protected View view;
        protected int defaultLeft;
        protected int defaultTop;
        protected int size;
        protected int widthSize;
        protected int heightSize;
        protected boolean needNearEdge = true;

        public B setActivity(Activity activity) {
            this.activity = activity;
            return (B) this;
        }

        public B setView(View view) {
            this.view = view;
            return (B) this;
        }

        public B setDefaultLeft(int defaultLeft) {
            this.defaultLeft = defaultLeft;
            return (B) this;
        }

        public B setDefaultTop(int defaultTop) {
            this.defaultTop = defaultTop;
            return (B) this;
        }

        public B setSize(int size) {
            this.size = widthSize = heightSize = size;
            return (B) this;
        }

        public B setWidthSize(int widthSize) {
            this.widthSize = widthSize;
            return (B) this;
        }

        public B setHeightSize(int heightSize) {
            this.heightSize = heightSize;
            return (B) this;
        }

        public B setNeedNearEdge(boolean needNearEdge) {
            this.needNearEdge = needNearEdge;
            return (B) this;
        }

        public DragViewHelper build() {
            return new DragViewHelper(activity, view, defaultLeft, defaultTop, widthSize, heightSize, needNearEdge);
        }
    }
}
