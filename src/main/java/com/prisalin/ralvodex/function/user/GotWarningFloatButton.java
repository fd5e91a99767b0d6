/*
 * Builds a draggable floating button that opens RebuildReceiveActivity with the extra "flag" set
 * to 1. The constructor reuses the daily-answer float layout with a warning background, attaches
 * the click handler, and passes the view to DragViewHelper with the given offsets and a square
 * size from dim_75. setVisibility forwards to the helper. isVisibility turns the helper's
 * visibility into a boolean.
 */
package com.prisalin.ralvodex.function.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.helper.DragViewHelper;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveActivity;

public class GotWarningFloatButton {

    private DragViewHelper dragViewHelper;
    private Activity mActivity;
    private View dragView;

    public GotWarningFloatButton(final Activity activity, int defaultLef, int defaultTop) {
        this.mActivity = activity;
        // Uses the same layout as the daily-answer button, so ll_float must exist in it. Only the
        // background differs.
        dragView = UIUtils.inflate(R.layout.view_daily_answer_float_button);
        LinearLayout ll_float = (LinearLayout) dragView.findViewById(R.id.ll_float);
        ll_float.setBackgroundResource(R.mipmap.icon_got_warning);
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GotWarningFloatButton.class);
                Intent intent = new Intent(activity, RebuildReceiveActivity.class);
                // The receiving activity gets the int extra "flag" = 1 on every tap.
                intent.putExtra("flag", 1);
                activity.startActivity(intent);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dragViewHelper = new DragViewHelper.Builder()
                .setActivity(mActivity)
                .setDefaultLeft(defaultLef)
                .setDefaultTop(defaultTop)
                .setNeedNearEdge(false)
                .setSize((int) (mActivity.getResources().getDimension(R.dimen.dimen_75)))
                .setView(dragView)
                .build();

    }

    public void setVisibility(int visibillity) {
        dragViewHelper.setVisibility(visibillity);
    }

    /**
     * Only View.VISIBLE returns true. GONE and INVISIBLE both return false.
     */
    public boolean isVisibility() {
        return dragViewHelper.isVisibility() == View.VISIBLE;
    }

}
