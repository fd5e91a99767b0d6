package com.prisalin.ralvodex.function.sign.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * 弹窗帮助类
 */

public class PopupHelper {
    private Window window;
    private PopupWindow popupWindow;
    public Context context;

    /**
     * context must be an Activity, or the cast throws ClassCastException. The window is captured
     * once and used for background dimming.
     */
    public PopupHelper(Context context) {
        this.context = context;
        WeakReference<Context> reference = new WeakReference<>(context);
        if (reference.get() != null) {
            window = ((Activity) reference.get()).getWindow();
        }
    }

    /**
     * Each call replaces the previous popup, and the show, dismiss and animation methods act on
     * the latest one.
     */
    public PopupWindow initPopupWindow(View view) {
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw = new ColorDrawable(0xffffff);
        popupWindow.setBackgroundDrawable(dw);
        return popupWindow;
    }

    private void setBackDismiss(View contentView) {
        // 不做处理
    }

    public void showAsDropDown(View view) {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(view);
        }
    }

    /**
     * Anchors at the bottom of the window that holds view, with no offset.
     */
    public void showAtLocation(View view) {
        if (null != popupWindow) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Does nothing when no popup exists or it is not showing.
     */
    public void disMiss() {
        if (null != popupWindow) {
            if (popupWindow.isShowing()) {
                // 设置消失监听，恢复背景透明度
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setBackgroundAlpha(1f);
                    }
                });
                popupWindow.dismiss();
            }
        }
    }

    /**
     * 设置窗口背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = bgAlpha;
            window.setAttributes(lp);
        }
    }

    /**
     * initPopupWindow must run first, because popupWindow is used here without a null check.
     */
    public void setAnimation(int styleAnimation) {
        popupWindow.setAnimationStyle(styleAnimation);
    }
}
