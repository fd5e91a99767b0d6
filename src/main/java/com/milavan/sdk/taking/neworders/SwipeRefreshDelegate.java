/*
 * Wraps a SwipeRefreshLayout that is looked up by id in an activity or a view, and forwards its
 * pull gesture to the listener passed to the constructor. A flag records refreshes started by the
 * user. The pull gesture sets the flag. setRefresh(false) clears it at once but hides the spinner
 * only after a delay.
 */
package com.milavan.sdk.taking.neworders;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.taking.R;

/**
 * 对SwipeRefreshLayout的封装。
 */

public class SwipeRefreshDelegate {

    /**
     * Tracks only user-started refreshes, because setRefresh(true) shows the spinner without
     * setting it. isRefreshing and isRequestDataRefresh both return this flag.
     */
    private boolean isRequestDataRefresh = false;
    private static final String TAG = SwipeRefreshDelegate.class.getSimpleName();
    public SwipeRefreshLayout swipeRefreshLayout;

    public interface OnSwipeRefreshListener {
        void onSwipeRefresh();
    }

    private OnSwipeRefreshListener providedListener;

    public SwipeRefreshDelegate(OnSwipeRefreshListener listener) {
        providedListener = listener;
    }

    public void attach(Activity activity) {
        swipeRefreshLayout = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout);
        trySetupSwipeRefresh();
    }

    public void attach(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        trySetupSwipeRefresh();
    }

    /**
     * If no layout with that id is found, nothing is wired up, and setRefresh silently does
     * nothing.
     */
    void trySetupSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    providedListener.onSwipeRefresh();
                    isRequestDataRefresh = true;
                }
            });
        } else {
            Log.e(TAG, "SwipeRefreshLayout != null");
        }
    }

    public void setRefresh(boolean refresh) {
        if (swipeRefreshLayout != null) {
            if (!refresh) {
                isRequestDataRefresh = false;
                // The flag is cleared at once, but the spinner hides 618 ms later. The field is
                // re-checked because this public field can be reassigned during the delay.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                    }
                }, 618L);
                return;
            }
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    public boolean isRefreshing() {
        return isRequestDataRefresh;
    }

    /**
     * Requires that attach found the layout, since this method has no null check.
     */
    public void setProgressViewOffset(final boolean scale, final int start, final int end) {
        swipeRefreshLayout.setProgressViewOffset(scale, start, end);
    }

    public boolean isRequestDataRefresh() {
        return isRequestDataRefresh;
    }

}
