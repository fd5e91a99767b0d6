package com.prisalin.clddst.basecommon.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View 工具
 */
public class YDPViewUtils {

    public static void removeSelfFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }
}
