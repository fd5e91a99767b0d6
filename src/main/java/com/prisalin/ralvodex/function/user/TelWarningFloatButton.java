/*
 * Creates a draggable floating phone-icon button on an activity; tapping it opens
 * RebuildReceiveActivity with the extra "flag" set to 1. The button view is inflated and given its
 * click handler first, then handed to DragViewHelper. The helper places it at the given left and
 * top offsets, with needNearEdge turned off and a size taken from dimen_75. After construction,
 * visibility is controlled only through that helper.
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

public class TelWarningFloatButton {

    private DragViewHelper dragViewHelper;
    private View dragView;
    private Activity mActivity;

    public TelWarningFloatButton(Activity activity,int defauleLeft,int defaultTop) {
        mActivity = activity;
        dragView = UIUtils.inflate(R.layout.view_daily_answer_float_button);

        LinearLayout ll_float = (LinearLayout) dragView.findViewById(R.id.ll_float);
        //拨打电话按钮图标
        ll_float.setBackgroundResource(R.mipmap.icon_tel_warning);

        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and end calls bracket the navigation for click tracking, and the final
                // call records the tapped view.
                MethodInfo.onClickEventEnter(v, TelWarningFloatButton.class);
                Intent intent = new Intent(activity,RebuildReceiveActivity.class);
                intent.putExtra("flag",1);
                activity.startActivity(intent);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        dragViewHelper = new DragViewHelper.Builder()
                .setActivity(mActivity)
                .setDefaultLeft(defauleLeft)
                .setDefaultTop(defaultTop)
                .setNeedNearEdge(false)
                .setSize((int) mActivity.getResources().getDimension(R.dimen.dimen_75))
                .setView(dragView)
                .build();
    }


    /**
     * 设置是否显示视图
     *
     * @param visibility
     */
    public void setVisibility(int visibility) {
        dragViewHelper.setVisibility(visibility);
    }

    public boolean isVisibility() {
        // Compares the helper's visibility value with View.VISIBLE, so both GONE and INVISIBLE
        // return false.
        return dragViewHelper.isVisibility() == View.VISIBLE;
    }

}
