package com.prisalin.ralvodex.receiveModule.order.activity;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;

/**
 * 保价说明页：保价服务的赔付说明
 */
public class InsuredDesActivity extends BaseActivity {

    @Override
    protected void init() {
        super.init();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        TextView tvDes = new TextView(this);
        tvDes.setPadding(padding, padding, padding, padding);
        tvDes.setTextColor(Color.parseColor("#666666"));
        tvDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvDes.setLineSpacing(0, 1.3f);
        tvDes.setText("未保价物品最多赔付3倍运费，贵重物品推荐客户选择保价，在保价申报金额范围内，按照客户实际损失赔偿。");
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.addView(tvDes);
        setContentView(scrollView);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("保价说明");
    }
}
