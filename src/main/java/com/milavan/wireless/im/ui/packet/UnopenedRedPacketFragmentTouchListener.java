/*
 * Closes the unopened red packet screen when a touch lands outside the fragment's markContent
 * view, as tested by DisplayUtil.isClickView.
 */
package com.milavan.wireless.im.ui.packet;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.milavan.wireless.im.ui.util.DisplayUtil;

class UnopenedRedPacketFragmentTouchListener implements View.OnTouchListener {
    final UnopenedRedPacketFragment fragment;

    UnopenedRedPacketFragmentTouchListener(UnopenedRedPacketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs for every motion event, so a touch down outside is already enough; getActivity
        // returns null once the fragment is detached, hence the check.
        if (!DisplayUtil.isClickView(event, fragment.markContent)) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
