/*
 * Shows a splash-style advert image with a skip countdown, then moves on to RebuildHomeActivity.
 * init reads the picture URL, link and title from the intent and records today's day value in
 * shared preferences under the current user's mobile. initView loads the image and starts a
 * one-second timer that counts time down and goes home when it reaches 0. Tapping the countdown
 * goes home at once. Tapping the image stops the timer and opens the link in
 * ActiveAdvertWebViewActivity, which leads home itself.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;

/**
 * 广告页
 */
public class ActiveAdvertActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_count_down;
    private ImageView iv_active_advert;
    private String picurl = "";
    private String url = "";
    private String title;
    /**
     * Seconds shown on the skip label. onTick decrements before displaying, so the first label
     * reads 3.
     */
    private int time = 4;
    private CountDownTimer countDownTimer;
    /**
     * Set when the image is tapped, so that no later tick can still send the user home.
     */
    private boolean isStopTimer;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_active_advert);
        picurl = getIntent().getStringExtra("picurl");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // Requires a current user, since its mobile is the preference key under which
        // advertising_time is written.
        ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(), "advertising_time", String.valueOf(DateUtil.getDataDay()));
    }


    @Override
    protected void initView() {
        super.initView();
        tv_count_down = findViewById(R.id.tv_count_down);
        iv_active_advert = findViewById(R.id.iv_active_advert);
        tv_count_down.setOnClickListener(this);
        iv_active_advert.setOnClickListener(this);
        Glide.with(PrisaLinRALVODEX.getContext()).load(picurl).placeholder(R.drawable.splash).into(iv_active_advert);
        // The first tick arrives as soon as the timer starts, so time goes 4 to 3, then 2, 1 and
        // 0, and the fourth tick goes home. The 6000 ms span only has to outlast those ticks, and
        // onFinish does no navigation.
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                time--;
                LogUtils.i("time", time + "");
                if (time == 0) {
                    tv_count_down.setText("跳过0秒");
                    if (!isStopTimer) {
                        enterHomeActivity();
                    }
                } else {
                    tv_count_down.setText(String.format("跳过%d秒", time));
                }

            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
            }
        }.start();

    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ActiveAdvertActivity.this);
        int id = v.getId();
        if (id == R.id.tv_count_down) {
            enterHomeActivity();
        } else if (id == R.id.iv_active_advert) {
            // Cancelling and setting the flag together keep the countdown from moving home while
            // the advert page is open. This activity is finished once the advert page is started.
            countDownTimer.cancel();
            isStopTimer = true;
            Intent intent = new Intent(ActiveAdvertActivity.this, ActiveAdvertWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            startActivity(intent);
            finish();
        }
        MethodInfo.onClickEventEnd();
SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Finishing after starting home means Back from home does not return to the advert.
     */
    private void enterHomeActivity() {
        Intent intent2 = new Intent();
        intent2.setClass(ActiveAdvertActivity.this, RebuildHomeActivity.class);
        startActivity(intent2);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Stops ticks once the activity goes away, including after enterHomeActivity finishes it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


}
