/*
 * Inflates a floating to-do reminder with a name, a seconds countdown and a close icon, places it
 * on the given activity through dragViewHelper, and shows or hides it there. An eight-second
 * CountDownTimer starts in the constructor rather than in setName. The timer updates the seconds
 * text each second and hides the view when it finishes. Tapping the close icon hides it early, and
 * setName fills in the name and makes the view visible.
 */
package com.prisalin.ralvodex.function.user;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.helper.DragViewHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;

public class TodoFloatButton {
    private DragViewHelper dragViewHelper;
    private View dragView;
    private Context mActivity;
    private final TextView tv_name;

    public TodoFloatButton(Context activity) {
        mActivity = activity;

        CommonUtil.getScreenWidth(activity);
        CommonUtil.getScreenHeight(activity);

        dragView = UIUtils.inflate(R.layout.float_button_todo);

        tv_name = (TextView) dragView.findViewById(R.id.tv_name);
        TextView tv_time = (TextView) dragView.findViewById(R.id.tv_time);
        ImageView tv_colse = (ImageView) dragView.findViewById(R.id.tv_colse);
        CountDownTimer cop = new CountDownTimer(8000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, found by integer division, so 7400 ms remaining shows "7s".
                tv_time.setText(millisUntilFinished/1000 + "s");
            }
            @Override
            public void onFinish() {
                dragViewHelper.setVisibility(View.GONE);
                cancel();
            }
        };
        cop.start();

        tv_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, TodoFloatButton.class);
                // Hides the reminder at once, but the countdown started in the constructor keeps
                // running.
                dragViewHelper.setVisibility(View.GONE);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dragViewHelper = new DragViewHelper.Builder()
                .setActivity((Activity) mActivity)
                .setWidthSize(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeightSize(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setView(dragView)
                .build();
    }

    /**
     * 设置待办事项的名称
     * @param name
     */
    public void setName(String name){
        // Only the setText is guarded, so the view is made visible even when tv_name is absent.
        if(CommonUtil.notNull(tv_name)){
            tv_name.setText(name);
        }
        dragViewHelper.setVisibility(View.VISIBLE);
    }
}
