package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 气泡提示：在锚点控件的上方或下方弹出，点外部关闭
 */
public class BubblePopupWindow extends PopupWindow {

    public BubblePopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setBubbleView(View view) {
        setContentView(view);
    }

    public void show(View anchor, int gravity) {
        show(anchor, gravity, 0);
    }

    /**
     * @param gravity Gravity.TOP 在锚点上方，其他在下方
     * @param offset  水平偏移（像素）
     */
    public void show(View anchor, int gravity, float offset) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (anchor.getWidth() - content.getMeasuredWidth()) / 2 + (int) offset;
        if (gravity == Gravity.TOP) {
            showAsDropDown(anchor, x, -(anchor.getHeight() + content.getMeasuredHeight()));
        } else {
            showAsDropDown(anchor, x, 0);
        }
    }
}
