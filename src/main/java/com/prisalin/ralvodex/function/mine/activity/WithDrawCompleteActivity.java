/*
 * Shows the outcome of a withdrawal request from values in the launching intent. showResult reads
 * iscomplete, remark and arrtime. For "complete" it reveals the success icon and an expected
 * arrival time. For "fail" it reveals the failure icon and the remark.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 描述：提现完成结果
 *
 */

public class WithDrawCompleteActivity extends BaseActivity {


    private TextView timeText;

    private ImageView completeIcon;
    private ImageView failIcon;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_withdraw_complete);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("提现完成");
    }

    @Override
    protected void initViews() {
        timeText = (TextView) findViewById(R.id.tv_time_complete);
        completeIcon = ((ImageView) findViewById(R.id.iv_complete));
        failIcon = ((ImageView) findViewById(R.id.iv_fail));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showResult();
    }

    private void showResult() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // arrtime is a number of days added to the current moment, defaulting to 0; e.g. 3 gives
        // now plus three days, printed as yyyy-MM-dd HH:mm:ss.
        calendar.add(Calendar.DATE, getIntent().getIntExtra("arrtime", 0));
        String remark = getIntent().getStringExtra("remark");
        String iscomplete = getIntent().getStringExtra("iscomplete");
        String str = "";
        // Any iscomplete value other than "complete" or "fail", including a missing one, leaves
        // the text and both icons untouched.
        if ("complete".equals(iscomplete)) {
            str = "提交成功,预计" + sdf.format(calendar.getTime()) + "前到账";
            timeText.setText(str);
            completeIcon.setVisibility(View.VISIBLE);
        } else if ("fail".equals(iscomplete)) {
            failIcon.setVisibility(View.VISIBLE);
            str = "提交失败：" + remark;
            timeText.setText(str);
        }


    }

    @Override
    public void doBack(View view) {
        super.doBack(view);
        // Closes the activity once the base class has handled the back action.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both icons are released after the base class's teardown has run.
        ViewUtils.releaseImageView(completeIcon);
        ViewUtils.releaseImageView(failIcon);
    }
}
