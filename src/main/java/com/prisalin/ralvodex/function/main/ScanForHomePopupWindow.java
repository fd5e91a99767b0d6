/*
 * Wraps a single PopupWindow that shows a custom view across the full width, and controls the
 * translucency of the host Activity window behind it. initPopupWindow must run first: the show
 * methods do nothing while no popup exists, and setAnimation dereferences it directly. Closing
 * through disMiss sets the popup's dismiss listener to call setBackgroundAlpha(1.0f), which
 * restores full opacity.
 */
package com.prisalin.ralvodex.function.main;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

public class ScanForHomePopupWindow {

    private PopupWindow popupWindow;
    public Context mContext;
    private Window window;

    public ScanForHomePopupWindow(Context context) {
        mContext = context;
        WeakReference<Context> weakReference=new WeakReference<Context>(mContext);
        if (weakReference.get()!=null){
            // The context must be an Activity, or this cast throws ClassCastException.
            window = ((Activity)weakReference.get()).getWindow();
        }
    }

    /**
     * 初始化弹出框
     *
     * @param contentView 点击弹出的显示自定义的视图。
     * @return 创建的PopupWindow
     */
    public PopupWindow initPopupWindow(View contentView) {
        // Each call creates a new popup and replaces the previous one, so later show, animation
        // and dismiss calls act only on the newest.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);// 设置PopupWindow可获得焦点
        popupWindow.setTouchable(true); // 设置PopupWindow可触摸
        popupWindow.setOutsideTouchable(false); // 设置非PopupWindow区域不可触摸
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return popupWindow;
    }

    /**
     * 显示弹出框，并设置弹出框的位置。
     *
     * @param anchor PopupWindow的参考视图，弹出窗口将显示在它旁边。
     */
    public void showAsDropDown(View anchor) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void showAtLocation(View anchor) {
        if (popupWindow != null) {
            // The anchor only identifies the window; the popup sits at that window's bottom edge
            // with no offset.
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * 隐藏弹出框
     */
    public void disMiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1.0f);
                }
            });
            popupWindow.dismiss();

        }
    }

    /**
     * 设置窗口的透明度
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        if (window != null) {
            // The attributes are read, changed and written back because the new alpha takes effect
            // only through setAttributes. For example, 0.5f makes the whole Activity window half
            // transparent.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            window.setAttributes(lp);
        }
    }

    /**
     * 设置动画
     * @param style 动画的ID
     */
    public void setAnimation(int style){
        popupWindow.setAnimationStyle(style);
    }
}
