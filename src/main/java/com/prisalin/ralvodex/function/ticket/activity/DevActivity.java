package com.prisalin.ralvodex.function.ticket.activity;

import android.content.Intent;
import android.os.Bundle;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.CommonUtil;

/**
 * 获取本机设备号，以 "phone_dev" 返回给调用页面（H5 的 yd_getdevsn）
 */
public class DevActivity extends BaseActivity {

    public static final int GET_DEV = 7;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.view_empty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("phone_dev", CommonUtil.getCurrentUser().getDev1());
        setResult(GET_DEV, data);
        finish();
    }
}
