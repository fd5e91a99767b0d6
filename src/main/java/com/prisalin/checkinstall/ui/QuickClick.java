/*
 * Counts taps on a view and invokes a callback on every fifth tap, then starts counting again. The
 * count and the callback are fields of one instance, so all views bound through the same instance
 * share them.
 */
package com.prisalin.checkinstall.ui;

import android.view.View;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 快速点击的辅助工具
 *
 */

class QuickClick {

    private static final int QUICK_COUNT = 5;
    /**
     * Not read by any code shown here.
     */
    private static final long DELAY_TIME = -1;

    /**
     * Resets to 0 after firing, so taps 5, 10 and 15 each fire the callback.
     */
    private int clickCount = 0;   //快速点击次数

    /**
     * Recorded on the first tap of each round. The firing decision depends only on the count.
     */
    private long lastClickFirstTime;//本轮第一次点击的时间

    private OnQuickClick mQuickClick;

    /**
     * Replaces any existing click listener on v. A second bind on the same instance replaces the
     * callback for both views.
     */
    public void bindQuickClick(final View v, OnQuickClick quickClick) {
        mQuickClick = quickClick;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, QuickClick.class);
                if (clickCount == 0) {
                    lastClickFirstTime = System.currentTimeMillis();
                }
                clickCount++;
                if (clickCount == QUICK_COUNT) {
                    // 回调到宿主中
                    clickCount = 0;
                    if (mQuickClick != null) {
                        mQuickClick.onQuickClicked();
                    }
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public interface OnQuickClick {
        void onQuickClicked();
    }
}
