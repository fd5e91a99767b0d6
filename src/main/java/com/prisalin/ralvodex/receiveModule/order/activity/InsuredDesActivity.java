package com.prisalin.ralvodex.receiveModule.order.activity;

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
        // 经基类的页面布局放入内容，顶栏才有标题
        setContentView(R.layout.activity_insured_des);
        ((TextView) findViewById(R.id.tv_des)).setText("未保价物品最多赔付3倍运费，贵重物品推荐客户选择保价，在保价申报金额范围内，按照客户实际损失赔偿。");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("保价说明");
    }
}
