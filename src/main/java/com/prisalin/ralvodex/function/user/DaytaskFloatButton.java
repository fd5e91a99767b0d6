/*
 * Builds a draggable floating button with a text label that opens a web page through
 * CommonUtil.GoH5NoEmp. The constructor inflates the layout and keeps a reference to the label. It
 * then attaches the click handler and passes the view to DragViewHelper. Unlike a square button,
 * its width and height come from two separate dimension resources. setVisibility forwards to the
 * helper, and setText changes the label at any time after construction.
 */
package com.prisalin.ralvodex.function.user;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.helper.DragViewHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;

/**
 * @classDescription 每日任务的悬浮按钮
 */
public class DaytaskFloatButton {

    private DragViewHelper dragViewHelper;
    private Activity mActivity;
    private View dragView;
    /**
     * The label is looked up once from the inflated layout, and setText writes to it directly.
     */
    private final TextView tv_day_task;

    public DaytaskFloatButton(final Activity activity, int defaultLef, int defaultTop) {
        this.mActivity = activity;
        dragView = UIUtils.inflate(R.layout.view_daily_task_float_button);
        tv_day_task = (TextView) dragView.findViewById(R.id.tv_day_task);
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DaytaskFloatButton.class);
                // The three arguments are fixed, so every tap opens the same target with "from"
                // set to "taskList".
                CommonUtil.GoH5NoEmp("ybx-projects-h5","from","taskList");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dragViewHelper = new DragViewHelper.Builder()
                .setActivity(mActivity)
                .setDefaultLeft(defaultLef)
                .setDefaultTop(defaultTop)
                .setNeedNearEdge(false)
                .setWidthSize((int) (mActivity.getResources().getDimension(R.dimen.dimen_120)))
                .setHeightSize((int) (mActivity.getResources().getDimension(R.dimen.dimen_40)))
                .setView(dragView)
                .build();

    }

    public void setVisibility(int visibillity) {
        dragViewHelper.setVisibility(visibillity);
    }

    public void setText(String text) {
        tv_day_task.setText(text);
    }
}
