/*
 * Builds a draggable floating button and sends its taps to a listener the caller supplies. The
 * constructor first inflates the layout and attaches the click handler, then gives the view to
 * DragViewHelper for placement. It passes the given left and top offsets, a square size read from
 * a dimension resource, and turns edge snapping off. After construction, setVisibility just
 * forwards to the helper.
 */
package com.prisalin.ralvodex.function.user;

import android.app.Activity;
import android.view.View;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.helper.DragViewHelper;
import com.prisalin.ralvodex.common.utils.UIUtils;

/**
 * @classDescription 测量服装悬浮按钮
 */

public class CheckClothFloatButton {

    private DragViewHelper dragViewHelper;
    private Activity mActivity;
    private View dragView;

    /**
     * The listener is used on every tap without a null check, so callers must pass a non-null one.
     */
    public CheckClothFloatButton(Activity activity, int defaultLef, int defaultTop, final ClickCheckFloatBtnListener listener) {
        this.mActivity = activity;
        dragView = UIUtils.inflate(R.layout.view_check_cloth_float_button);
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener call sits between the MethodInfo enter and end calls, so the
                // monitoring agent times only that call. The SensorsData report comes after.
                MethodInfo.onClickEventEnter(v, CheckClothFloatButton.class);
                listener.clickCheckBtn();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dragViewHelper = new DragViewHelper.Builder()
                .setActivity(mActivity)
                .setDefaultLeft(defaultLef)
                .setDefaultTop(defaultTop)
                .setNeedNearEdge(false)
                .setSize((int) (mActivity.getResources().getDimension(R.dimen.dimen_61)))
                .setView(dragView)
                .build();

    }

    public void setVisibility(int visibillity) {
        dragViewHelper.setVisibility(visibillity);
    }

    public interface ClickCheckFloatBtnListener {
        void clickCheckBtn();
    }

}
