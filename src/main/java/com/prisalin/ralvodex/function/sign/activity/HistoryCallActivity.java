/*
 * Shows a list of call records, passed in through the launching intent, in a window centered on
 * screen at three quarters of the screen width. onCreate inflates the layout. initViews then gives
 * the list a vertical LinearLayoutManager, and initEvents binds each record to a row through a
 * CommonAdapter. onAttachedToWindow resizes the window once it exists. The other lifecycle
 * overrides wrap each super call in ActivityInfo trace calls, and onNewIntent forwards the new
 * intent to PushAutoTrackHelper.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.recyclerview.CommonAdapter;
import com.prisalin.ralvodex.common.recyclerview.base.BaseViewHolder;
import com.prisalin.ralvodex.function.sign.MaxHeightRecyclerView;
import com.prisalin.sms_sdk.msg.net.SignCallRecordRes;

import java.util.List;

public class HistoryCallActivity extends Activity {
    private MaxHeightRecyclerView rv_call_history;
    private List<SignCallRecordRes.DataBean> dataBeanList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start and end trace calls surround super.onCreate and the view setup, so the
        // recorded span covers both.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_history_activity);
        // Touches outside the window bounds finish the activity, which matters because the window
        // is narrower than the screen.
        setFinishOnTouchOutside(true);

        // initViews must run first, because initEvents sets the adapter on rv_call_history and
        // that field is only assigned in initViews.
        initViews();
        initEvents();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initViews() {
        rv_call_history = findViewById(R.id.rv_call_history);
        rv_call_history.setLayoutManager(new LinearLayoutManager(this));
    }
//设置recyclerview数据显示
    private void initEvents() {
        // This is an unchecked cast, so the caller has to put a serializable List of
        // SignCallRecordRes.DataBean under the key forecastData.
        dataBeanList = (List<SignCallRecordRes.DataBean>) getIntent().getSerializableExtra("forecastData");
        CommonAdapter adapter = new CommonAdapter<SignCallRecordRes.DataBean>(this, R.layout.item_call_history,
                dataBeanList) {

            @Override
            protected void convert(BaseViewHolder holder, List<SignCallRecordRes.DataBean> data, int position) {
                // Status 0 shows the ringing labels, and any other value, such as 1, shows the
                // call labels.
                if ("0".equals(data.get(position).getStatus())) {
                    holder.setText(R.id.tv_is_call, "振铃");
                    holder.setText(R.id.tv_call_content, "振铃时长");
                } else {
                    holder.setText(R.id.tv_is_call, "通话");
                    holder.setText(R.id.tv_call_content, "通话时长");
                }
                holder.setText(R.id.tv_call_date, data.get(position).getSendTime());
                // The answer time gets a seconds suffix, so 35 is shown as 35秒.
                holder.setText(R.id.tv_call_duration, data.get(position).getAnswerTime() + "秒");
            }
        };
        rv_call_history.setAdapter(adapter);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.CENTER;
        // The cast truncates: a 1080-pixel display gives exactly 810, and a 1081-pixel one also
        // gives 810 because 810.75 is cut down.
        p.width = (int) (d.getWidth() * 0.75);    //宽度为屏幕的75%
        getWindow().setAttributes(p);     //设置生效
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        // As in the other lifecycle overrides, the begin and end ActivityInfo calls surround
        // super, so the measured span includes the framework's own work.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike the other overrides, the stop report comes after super.onStop and passes no class
        // name.
        ActivityInfo.stopActivity();
    }
}
