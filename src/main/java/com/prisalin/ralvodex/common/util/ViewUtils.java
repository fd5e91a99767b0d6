/*
 * Static helpers for Android views. They detach a view from its parent, push layout requests up
 * the parent chain, and hit-test touch events in raw screen coordinates. They also widen a view's
 * touch area through its parent's TouchDelegate, and release WebView and ImageView resources.
 */
package com.prisalin.ralvodex.common.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.smtt.sdk.WebView;

/**
 * view辅助工具类
 */

public class ViewUtils {

    /**
     * 从父视图移除自身
     */
    public static void removeSelfFromParent(View child) {
        if (child != null) {
            ViewParent parent = child.getParent();
            // Only a ViewGroup parent can remove children, so other ViewParent kinds are left
            // alone.
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(child);
            }
        }
    }

    /**
     * <p>
     * 向父级容器逐级调用requestLayout，已请求排版的父级会被跳过。
     * </p>
     *
     * @param view              起始view
     * @param continueUpforATMT 请求一次排版后是否继续向上传播
     */
    public static void requestLayoutParent(View view, boolean continueUpforATMT) {
        ViewParent parent = view.getParent();
        // The walk stops at the first parent that is not a View, which is the top of the view
        // hierarchy.
        while (parent != null && parent instanceof View) {
            //已经请求过排版的parent跳过，继续向上
            if (!parent.isLayoutRequested()) {
                parent.requestLayout();
                // With false, the loop ends after the first parent that actually received a new
                // request. Parents that already had a pending request below it are still passed
                // over.
                if (!continueUpforATMT) {
                    break;
                }
            }
            parent = parent.getParent();
        }
    }

    /**
     * 判断MotionEvent有没有发生在某个View内
     */
    public static boolean isTouchInView(MotionEvent ev, View touchView) {
        int screenPos[] = new int[2];
        // Raw screen coordinates are compared with the view's on-screen box, so the result does
        // not depend on which view received the event. Edges count as inside: a 100-wide view at
        // x=50 accepts rawX from 50 to 150.
        touchView.getLocationOnScreen(screenPos);

        float rawX = ev.getRawX();
        float rawY = ev.getRawY();

        if (rawX >= screenPos[0] && rawX <= screenPos[0] + touchView.getWidth()
                && rawY >= screenPos[1] && rawY <= screenPos[1]
                + touchView.getHeight()) {
            return true;
        }

        return false;
    }

    /**
     * 获取view
     *
     * @param container 父view
     * @param id        子view id
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View container, int id) {
        // The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
        // assigns the result.
        return (T) container.findViewById(id);
    }

    /**
     * 使得一个view点击范围扩大，用于优化过小无法点击的控件
     *
     * @param view  控件view
     * @param value 扩大范围（像素）
     */
    public static void expandTouchArea(final View view, final int value) {
        //创建一个矩形
        final Rect rect = new Rect();
        //获取该view的可点击范围
        view.getHitRect(rect);
        // Each side grows by value pixels in the parent's coordinates. For example, a hit rect of
        // (10,10)-(50,50) with value 20 becomes (-10,-10)-(70,70).
        rect.top -= value;
        rect.left -= value;
        rect.bottom += value;
        // A parent holds a single TouchDelegate, so this replaces any delegate set earlier on the
        // same parent. Nothing is set when the parent is not a View.
        rect.right += value;
        //创建一个TouchDelegate
        TouchDelegate touchDelegate = new TouchDelegate(rect, view);
        //将TouchDelegate委托给它的父结点
        if (View.class.isInstance(view.getParent())) {
            ((View) view.getParent()).setTouchDelegate(touchDelegate);
        }
    }

    /**
     * 释放WebView
     *
     * @param containerId 父容器
     * @param webView     WebView
     */
    public static void releaseWebView(FrameLayout containerId, WebView webView) {
        // Any exception during release is printed and swallowed, so callers get no failure signal.
        try {
            if (containerId != null) {
                // Removing the container's children detaches the WebView before its history and
                // cache are cleared and a blank page is loaded.
                containerId.removeAllViews();
            }
            if (webView != null) {
                webView.clearHistory();
                webView.clearCache(true);
                webView.loadUrl("about:blank");    //清空
                webView.freeMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放ImageView
     *
     * @param imageView ImageView
     */
    public static void releaseImageView(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                // The drawable is unhooked from the view and its callback cleared before the
                // bitmap itself is touched.
                imageView.setBackgroundResource(0);
                imageView.setImageDrawable(null);
                drawable.setCallback(null);
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // A same-size scaled copy is made. The original is recycled only when that copy is
                // a different object and the original is not yet recycled; if createScaledBitmap
                // returns the original itself, it is kept.
                Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                boolean equals = newBitmap.equals(bitmap);
                if (equals == false && bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }
}
