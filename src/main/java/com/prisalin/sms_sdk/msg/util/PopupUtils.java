package com.prisalin.sms_sdk.msg.util;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * 页面的弹出菜单窗口
 */
public class PopupUtils {

    private final PopupWindow mPopupWindow;

    public PopupUtils(Context context) {
        mPopupWindow = new PopupWindow(context);
    }

    public boolean isShow() {
        return mPopupWindow.isShowing();
    }

    public void disMiss() {
        mPopupWindow.dismiss();
    }
}
