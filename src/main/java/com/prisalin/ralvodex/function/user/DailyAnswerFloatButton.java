/*
 * Builds a draggable floating button that opens DailyAnswerActivity. The constructor inflates the
 * shared float-button layout and swaps in the daily-answer background. It then sets a click
 * handler and passes the view to DragViewHelper with the given offsets and a square size from
 * dim_75. On each tap, the handler reads the stored "DailyAnswer" value and passes it to the
 * activity as "h5Url". setVisibility only forwards to the helper.
 */
package com.prisalin.ralvodex.function.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.DragViewHelper;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.user.activity.DailyAnswerActivity;

/**
 * @classDescription 每日答题的悬浮按钮
 */
public class DailyAnswerFloatButton {

    private DragViewHelper dragViewHelper;
    private Activity mActivity;
    private View dragView;

    public DailyAnswerFloatButton(final Activity activity, int defaultLef, int defaultTop) {
        this.mActivity = activity;
        dragView = UIUtils.inflate(R.layout.view_daily_answer_float_button);
        // The layout must contain ll_float, because the cast and the background change are not
        // null-checked.
        LinearLayout ll_float = (LinearLayout) dragView.findViewById(R.id.ll_float);
        ll_float.setBackgroundResource(R.drawable.home_daily_answer);
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DailyAnswerFloatButton.class);
                Intent intent = new Intent(activity, DailyAnswerActivity.class);
                // The value is read from SPController on every tap, so a newly saved address takes
                // effect without rebuilding the button.
                intent.putExtra("h5Url", SPController.getInstance().getValue("DailyAnswer", ""));
                // The activity given to the constructor starts the screen, so the button must not
                // outlive it.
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
                .setSize((int)(mActivity.getResources().getDimension(R.dimen.dimen_75)))
                .setView(dragView)
                .build();

    }

    /**
     * Pass the standard View visibility constants. The helper applies them to the dragged view.
     */
    public void setVisibility(int visibillity) {
        dragViewHelper.setVisibility(visibillity);
    }

}
