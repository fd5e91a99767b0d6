package com.prisalin.clddst.basecommon.utils;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class YDPKeyBoardUtils {

    private static InputMethodManager getManager() {
        return (InputMethodManager) YDPUIUtils.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static boolean isShow() {
        return getManager().isActive();
    }

    public static void showKeyboard(View view) {
        if (view != null) {
            view.requestFocus();
            getManager().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            getManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Window window) {
        if (window != null) {
            View view = window.getCurrentFocus();
            hideKeyboard(view == null ? window.getDecorView() : view);
        }
    }
}
