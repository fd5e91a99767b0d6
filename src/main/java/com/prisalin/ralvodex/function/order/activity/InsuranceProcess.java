/*
 * Shows a timed insurance banner on a host Activity. `init` finds the banner views, writes a
 * time-of-day greeting with the current user's name, and picks the message and button text from a
 * stored insurance status. It then starts a ten-second timer. When the timer finishes, or when the
 * button is pressed, the banner is hidden; the button also opens `MyInsuranceActivity`. `init`
 * must run before the timer is useful, because the views it hides are only found there.
 */
package com.prisalin.ralvodex.function.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.insurance.activity.MyInsuranceActivity;

import java.util.Date;

public class InsuranceProcess {

    /**
     * Set in `init` and read by the timer's `onFinish`, so it stays null until `init` has run.
     */
    private RelativeLayout rl_insurance;
    private TextView tv_content;
    private Button btn_insurance;

    private static final int INSURANCE_WAIT = 3;
    private static final int INSURANCE_IN = 4;

    /**
     * Must be called after the Activity's layout is set, since every view here comes from
     * `activity.findViewById`; a missing id would fail on the first call made on that view.
     */
    public void init(final Activity activity) {
        TextView textView = (TextView) activity.findViewById(R.id.tv_title_insurance);
        textView.setText(greetings());

        tv_content = (TextView) activity.findViewById(R.id.tv_content_insurance);
        btn_insurance = (Button) activity.findViewById(R.id.btn_insurance);

        rl_insurance = (RelativeLayout) activity.findViewById(R.id.rl_insurance);
        rl_insurance.setVisibility(View.VISIBLE);

        btn_insurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, InsuranceProcess.class);
                // Calls `onFinish` directly to hide the banner at once; this does not cancel the
                // countdown, so `onFinish` runs again when the ten seconds end and simply sets
                // `GONE` a second time.
                timer.onFinish();
                Intent intent = new Intent(activity, MyInsuranceActivity.class);
                intent.putExtra("HTML_TYPE_FROM", "TYPE_RECEIVE");
                activity.startActivity(intent);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Any value other than 3 or 4, including the default 99 when the key was never stored,
        // falls to the purchase prompt with the purchase colour.
        int insurance_status = SPController.getInstance().getValueint("insurance_status", 99);
        if (insurance_status == INSURANCE_WAIT) {
            tv_content.setText("您已购买保险，目前待生效中。");
            tv_content.setTextColor(activity.getResources().getColor(R.color.insurance_tips_content));
            btn_insurance.setText("查看保单");
        } else if (insurance_status == INSURANCE_IN) {
            tv_content.setText("您已购买保险，正在安全保障中。");
            tv_content.setTextColor(activity.getResources().getColor(R.color.insurance_tips_content));
            btn_insurance.setText("查看保单");
        } else {
            tv_content.setText("请购买保险，加入安全保障。");
            tv_content.setTextColor(activity.getResources().getColor(R.color.insurance_tips_content_purchase));
            btn_insurance.setText("购买保险");
        }
        // Started last, after the banner is made visible, so the ten seconds count from when the
        // content is filled in.
        timer.start();
    }

    /**
     * Picks a prefix from the local hour (0–23) and appends the current user's name. The ranges
     * below cover 0 to 21; only hours 22 and 23 reach the final else. For example, hour 13 matches
     * `[12,14)` and gives the noon greeting.
     */
    private String greetings() {

        String prefix = "";
        int hour = new Date().getHours();
        if (hour >= 9 && hour < 12) {
            prefix = "上午好，";
        } else if (hour >= 12 && hour < 14) {
            prefix = "中午好，";
        } else if (hour >= 14 && hour < 17) {
            prefix = "下午好，";
        } else if (hour >= 17 && hour < 19) {
            prefix = "傍晚好，";
        } else if (hour >= 19 && hour < 22) {
            prefix = "晚上好，";
        } else if (hour >= 0 && hour < 6) {
            prefix = "凌晨好，";
        } else if (hour >= 6 && hour < 9) {
            prefix = "早上好，";
        } else {
            prefix = "夜里好，";
        }
        return prefix + CommonUtil.getCurrentUser().getName();
    }

    /**
     * Runs for 10000 ms with 1000 ms ticks that do nothing, so only `onFinish` has an effect. It
     * is built when the object is created but only started by `init`.
     */
    CountDownTimer timer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // Guards against `onFinish` running before `init` has found the banner view.
            if (rl_insurance != null) {
                rl_insurance.setVisibility(View.GONE);
            }
        }
    };
}
