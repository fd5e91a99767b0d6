package com.prisalin.sms_sdk.msg.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.pickerview.builder.TimePickerBuilder;
import com.prisalin.sms_sdk.msg.base.view.pickerview.view.TimePickerView;
import com.prisalin.sms_sdk.msg.fragment.CostHistoryFragment;
import com.prisalin.sms_sdk.msg.util.DateFormatUtils;

import java.util.Calendar;

/**
 * 扣费记录：按月份查看扣费明细（CostHistoryFragment），点月份可切换。
 */
public class DeductionRechargeActivity extends BaseActivity {

    private String dateTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYM);
    private TextView tvDate;
    private TimePickerView picker;
    private int containerId;

    /**
     * 当前查看的月份，yyyy-MM
     */
    public String getDateTime() {
        return dateTime;
    }

    @Override
    protected void init() {
        super.init();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tvDate = new TextView(this);
        tvDate.setGravity(Gravity.CENTER);
        tvDate.setPadding(0, 30, 0, 30);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        root.addView(tvDate);
        root.addView(container, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("扣费记录");
    }

    @Override
    protected void initView() {
        super.initView();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.YEAR, -1);
        Calendar end = Calendar.getInstance();
        picker = new TimePickerBuilder(this, (date, v) -> {
            dateTime = DateFormatUtils.getStringByFormat(date, DateFormatUtils.dateFormatYM);
            showMonth();
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .setDate(end)
                .setRangDate(start, end)
                .build();
        tvDate.setOnClickListener(v -> {
            picker.show();
        });
        showMonth();
    }

    /**
     * 显示月份并重新加载该月扣费记录
     */
    private void showMonth() {
        tvDate.setText(dateTime + " ▼");
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, CostHistoryFragment.getInstance(0))
                .commitAllowingStateLoss();
    }
}
