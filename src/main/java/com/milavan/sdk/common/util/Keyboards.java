package com.milavan.sdk.common.util;

import android.view.View;

public class Keyboards {

    /**
     * Hides the soft keyboard shown for the window of the given view.
     */
    public static void hide(View view) {
        if (view != null) {
            CPUtil.hideKeyboard(view.getContext(), view);
        }
    }
}
