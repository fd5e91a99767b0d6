/*
 * Relative layout that watches its inflated content for height changes and tells a listener
 * whether the soft keyboard is up. Only the three-argument constructor inflates the given layout
 * and attaches a global layout listener to its first child. After that, each layout pass compares
 * the window's visible height with the root view height. It calls back only when the visible
 * height has changed.
 */
package com.prisalin.ralvodex.receiveModule.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class ListenerSoftCustomLayout extends RelativeLayout {

    /**
     * Starts at 0, so the first layout pass always reports a state.
     */
    private int usableHeightPrevious;
    private OnKeyboardHideListener onKeyboardHideListener;
    /**
     * Set only by the three-argument constructor; the other constructors leave it null and
     * register no callback.
     */
    private View mChildOfContent;

    public ListenerSoftCustomLayout(Context context) {
        super(context);
    }

    public ListenerSoftCustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerSoftCustomLayout(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this);
        //现获取布局中第一个视图对象
        mChildOfContent = getChildAt(0);
        //再给第一个视图对象添加布局监听
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        //计算 内容视图区域的高度
        int usableHeightNow = computeUsableHeight();
        //如果与上一次高度相等，则直接返回
        if (usableHeightNow != usableHeightPrevious) {
            // Example: root 1920 high, visible 1000, difference 920 > 480, so the callback gets
            // false (keyboard showing); a difference of 100 gives true.
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            //计算键盘高度
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            //如果键盘高度大于屏幕的四分之一，则认为显示了键盘
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                if (onKeyboardHideListener != null)
                    onKeyboardHideListener.onKeyboardHide(false);
            } else {
                if (onKeyboardHideListener != null)
                    onKeyboardHideListener.onKeyboardHide(true);
            }
            //计算完之后，赋值便于上一次的比较
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        //该方法可以获得可显示视图区域
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    /**
     * Height changes seen before a listener is set still update usableHeightPrevious, so they are
     * not reported later.
     */
    public void setOnKeyboardHideListener(OnKeyboardHideListener onKeyboardHideListener) {
        this.onKeyboardHideListener = onKeyboardHideListener;
    }

    public interface OnKeyboardHideListener {
        void onKeyboardHide(boolean status);
    }

}
