/*
 * Shows a list of forecast entries passed in as a serializable list under "forecastData" and lets
 * the user mark each one yes or no. The radio clicks write 0 or 1 straight into the shared bean
 * objects. Confirm records today's day of month as "isGetForecast", posts every entry as request
 * C388 and closes the screen. The window is sized to three quarters of the display, and the back
 * key is reported as not handled. The lifecycle overrides wrap the framework calls in trace start
 * and end calls.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.recyclerview.CommonAdapter;
import com.prisalin.ralvodex.common.recyclerview.base.BaseViewHolder;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.main.net.ForecastRes;
import com.prisalin.ralvodex.function.main.net.SendForecastReq;
import com.prisalin.ralvodex.function.main.net.SendForecastRes;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ForecastActivity extends Activity {
    private RecyclerView forecast_rv;

    private UserInfo userInfo;
    /**
     * Entries from the launching intent. Both the adapter and the upload read these same objects,
     * so the radio choices reach the request.
     */
    private List<ForecastRes.TestForecastResponse.DataBean> forecastData;
    private Button confirm;
    private List<ForecastRes.TestForecastResponse> testList = new ArrayList<>();

    /**
     * Reused request list. uploadData clears it first, so repeat uploads do not resend earlier
     * rows.
     */
    private List<SendForecastReq.Forecast> sendForecastReqBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forecast_activity);

        forecast_rv = findViewById(R.id.forecast_rv);
        confirm = findViewById(R.id.confirm);

        forecast_rv.setLayoutManager(new LinearLayoutManager(this));
        Intent intent = getIntent();
        forecastData = (List<ForecastRes.TestForecastResponse.DataBean>) intent.getSerializableExtra("forecastData");

        // When the extra is missing, no adapter is set and the list stays empty.
        if (CommonUtil.notNull(forecastData)) {
            setData(forecastData);
        }

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ForecastActivity.class);
                // Only the day of the month is stored, for example 15, with no month or year.
                int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                SPController.getInstance().setValueint("isGetForecast", day);
                if (CommonUtil.notNull(forecastData)) {
                    uploadData(forecastData);
                } else {
                    finish();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void setData(List<ForecastRes.TestForecastResponse.DataBean> list) {

        CommonAdapter forecastAdapter = new CommonAdapter<ForecastRes.TestForecastResponse.DataBean>(this, R.layout.item_forecast_layout, list) {
            @Override
            protected void convert(BaseViewHolder holder, List<ForecastRes.TestForecastResponse.DataBean> data, int position) {
                // The label is numbered from 1, so position 0 shows as "1." followed by the
                // address.
                holder.setText(R.id.tv_address, (position + 1) + "." + data.get(position).getAddress());
                // A result of 0 checks "no"; any other value checks "ok".
                if (data.get(position).getResult() == 0) {
                    holder.setChecked(R.id.rb_is_no, true);
                } else {
                    holder.setChecked(R.id.rb_is_ok, true);
                }
                holder.setOnClickListener(R.id.rb_is_no, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ForecastActivity.class);
                        // Writes the choice into the bean itself, with no copy, so it is what
                        // uploadData later reads.
                        data.get(position).setResult(0);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.setOnClickListener(R.id.rb_is_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ForecastActivity.class);
                        data.get(position).setResult(1);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }
        };

        forecast_rv.setAdapter(forecastAdapter);


    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs once the window is attached, so the size overrides whatever the layout or theme
        // set.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        // For example, a 1920-pixel-high display gives a 1440-pixel-high window; the width is
        // scaled the same way.
        layoutParams.height = (int) (display.getHeight() * 0.75);    //设置对话框的高为屏幕高度0.75
        layoutParams.width = (int) (display.getWidth() * 0.75);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Builds one Forecast per entry, in list order, stamped with the current user's company and
     * employee id.
     */
    private void uploadData(List<ForecastRes.TestForecastResponse.DataBean> dataBeans) {

        sendForecastReqBeanList.clear();
        SendForecastReq sendForecastReq = new SendForecastReq();
        userInfo = CommonUtil.getCurrentUser();
        SendForecastReq.SendForecastReqBean sendForecastReqBean = new SendForecastReq.SendForecastReqBean();

        for (int i = 0; i < dataBeans.size(); i++) {
            SendForecastReq.Forecast forecast = new SendForecastReq.Forecast();
            forecast.setBranchId(userInfo.getCompany());
            forecast.setYwyId(userInfo.getEmpid());
            // Sends the result as it stands after any radio taps: 0 for no, 1 for ok.
            forecast.setResult(dataBeans.get(i).getResult());
            forecast.setComplateAddress(dataBeans.get(i).getAddress());
            forecast.setWaybill(dataBeans.get(i).getWaybill());
            forecast.setSignPsm(dataBeans.get(i).getSignPsm());

            sendForecastReqBeanList.add(forecast);
        }

        sendForecastReqBean.setParameter(sendForecastReqBeanList);
        sendForecastReq.setData(sendForecastReqBean);
        HttpTask<SendForecastReq, SendForecastRes> httpTask = new HttpTask<SendForecastReq, SendForecastRes>(this) {

            @Override
            public void onTrueMsg(SendForecastReq elem, SendForecastRes resbody) {
                SendForecastRes.SendForecastResBean sendForecastResBean = resbody.getBody();
                // A toast appears only when the response body is present and reports success;
                // failures show nothing here.
                if (CommonUtil.notNull(sendForecastResBean) && sendForecastResBean.isResult()) {

                    UIUtils.showToastSafe("数据已提交");
                }
            }
        };
        // The request is sent asynchronously and finish() follows immediately, so the screen
        // closes without waiting for the reply.
        httpTask.sendPostJsonAsyncRequest("C388", sendForecastReq, true);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Calls super first, then tells the tracing agent the activity has finished.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //这里重写回退按钮的方法
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key returns false and all other keys return true. super.onKeyDown is never
            // called for any key.
            return false;
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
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
        ActivityInfo.stopActivity();
    }

}
