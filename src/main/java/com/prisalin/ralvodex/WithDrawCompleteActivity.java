/*
 * Shows the result of a withdrawal and leads back to MyTaelsActivity. initData2 sets the layout,
 * binds the annotated fields through ButterKnife, looks up the success and fail icons by hand,
 * then calls showResult. showResult registers the activity with MyApplication and reads the intent
 * extras "iscomplete", "arrtime" and "remark" to pick between a success line with an expected
 * arrival time and a failure line with the remark. The bill button and the back action both open
 * MyTaelsActivity, ask MyApplication to finish activities of the MyTaelsActivity and
 * WithDrawActivity classes, and then close this screen.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisalin.ralvodex.app.MyApplication;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.view.TopBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 提现完成页面
 */
public class WithDrawCompleteActivity extends ActivityBase {
    @Bind(R.id.topbar)
    TopBar topbar;
    /**
     * Set in findViews from the same iv_complete id that ButterKnife binds to ivComplete.
     */
    ImageView ivSuccess;
    @Bind(R.id.iv_complete)
    ImageView ivComplete;
    ImageView ivFail;
    @Bind(R.id.tv_time_complete)
    TextView tvTimeComplete;
    @Bind(R.id.btn_bill)
    Button btnBill;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        // The layout has to be set before ButterKnife.bind and findViews, because both look up
        // views in it.
        setContentView(R.layout.activity_withdraw_complete);
        ButterKnife.bind(this);
        findViews();
        showResult();
    }

    private void findViews() {
        ivSuccess = (ImageView) findViewById(R.id.iv_complete);
        ivFail = (ImageView) findViewById(R.id.iv_fail);
    }

    private void showResult() {
        // Registering here lets MyApplication finish this activity by class from other screens.
        MyApplication.getInstance().addActivity(this);
        String arrtime;
        topbar.setTitle("提现完成");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // "arrtime" is a number of days added to the current time, with 0 when the extra is
        // absent. For example, 2 gives a time two days from now, formatted as yyyy-MM-dd HH:mm:ss.
        calendar.add(Calendar.DAY_OF_MONTH, getIntent().getIntExtra("arrtime", 0));
        String remark = getIntent().getStringExtra("remark");
        String iscomplete = getIntent().getStringExtra("iscomplete");
        // Only "complete" and "fail" change the screen, and any other value leaves the text and
        // icons as the layout defines them.
        if (iscomplete.equals("complete")) {
            arrtime = "提交成功," + "预计" + simpleDateFormat.format(calendar.getTime()) + "前到账";
            tvTimeComplete.setText(arrtime);
            ivSuccess.setVisibility(View.VISIBLE);
        } else if (iscomplete.equals("fail")) {
            ivFail.setVisibility(View.VISIBLE);
            tvTimeComplete.setText("提交失败：" + remark);
        }
    }

    @OnClick(R.id.btn_bill)
    public void onClick() {
        // The new MyTaelsActivity is launched first, and the earlier screens of the withdrawal
        // flow are closed after it.
        startActivity(new Intent(this, MyTaelsActivity.class));
        MyApplication.getInstance().finishSingleActivityByClass(MyTaelsActivity.class);
        MyApplication.getInstance().finishSingleActivityByClass(WithDrawActivity.class);
        this.finish();
    }

    @Override
    public void doBack(View v) {
        // Runs the base back handling first, then follows the same route as the bill button.
        super.doBack(v);
        startActivity(new Intent(this, MyTaelsActivity.class));
        MyApplication.getInstance().finishSingleActivityByClass(MyTaelsActivity.class);
        MyApplication.getInstance().finishSingleActivityByClass(WithDrawActivity.class);
        this.finish();
    }
}
