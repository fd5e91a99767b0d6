package com.prisalin.ralvodex.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出菜单：用给定内容创建 PopupWindow（点外部关闭），显示在锚点下方或左上方
 */
public class PopupUtils {

    protected final Context context;
    private PopupWindow popupWindow;

    public PopupUtils(Context context) {
        this.context = context;
    }

    private PopupWindow create(View contentView, int width) {
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return popupWindow;
    }

    /**
     * 签收列表的“更多”菜单
     */
    public PopupWindow initSignPopWindow(View contentView) {
        return create(contentView, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public PopupWindow initPopupWindow(View contentView) {
        return create(contentView, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 与屏幕同宽的弹出菜单
     */
    public PopupWindow initExactlyPop(View contentView) {
        return create(contentView, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void showAsDropDown(View anchor) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    /**
     * 显示在锚点的左上方，右边与锚点右边对齐
     */
    public void showAtLeftTop(View anchor) {
        if (popupWindow == null) {
            return;
        }
        View content = popupWindow.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.showAsDropDown(anchor, anchor.getWidth() - content.getMeasuredWidth(),
                -(anchor.getHeight() + content.getMeasuredHeight()));
    }

    public boolean isShow() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void disMiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }
}
