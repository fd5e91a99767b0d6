/*
 * Resizes the activity's content view to the window's visible area whenever that area shrinks by
 * more than a quarter of the root view's height. The static entry point builds an instance that
 * puts a global layout listener on the content frame's first child. On each layout pass it
 * measures the visible display frame and, if the height changed since the last pass, rewrites the
 * child's layout height and requests a new layout.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround
{
    /**
     * Starts at 0, so the first layout pass with a non-zero visible height always applies a
     * height.
     */
    private int usableHeightPrevious;

    /**
     * Must run after the content view is set, because the constructor reads child 0 of the content
     * frame and dereferences it.
     */
    public static void assistActivity (Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private View mChildOfContent;

    private FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout)activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout ()
            {
                possiblyResizeChildOfContent();
            }
        });
        // The listener only fires on a later layout pass, so this field is already set when it is
        // read.
        frameLayoutParams = (FrameLayout.LayoutParams)mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent () {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard-usableHeightNow;
            // Example: root 2000 and visible 1200 give a difference of 800, which is more than
            // 500, so the height becomes 1200; visible 1900 gives 100, so the height goes back to
            // the full 2000.
            if (heightDifference > (usableHeightSansKeyboard/4)) {

                frameLayoutParams.height = usableHeightSansKeyboard-heightDifference;
            } else {

                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight () {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom-r.top);
    }

}
