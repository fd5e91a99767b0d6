package com.prisalin.sms_sdk.msg.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.sms_sdk.msg.adapter.MailNoCheckAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import java.util.ArrayList;

/**
 * 核对运单号查到的手机号：列表可修改或删除，确认后以结果码 103 把 queryList 带回。
 */
public class MailNoCheckActivity extends BaseActivity {

    private MailNoCheckAdapter adapter;

    @Override
    protected void init() {
        super.init();
        ListView listView = new ListView(this);
        TextView confirm = new TextView(this);
        confirm.setText("确定");
        confirm.setGravity(android.view.Gravity.CENTER);
        confirm.setPadding(0, 36, 0, 36);
        confirm.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("queryList", new ArrayList<MsgInfoListBean>(adapter.getData()));
            setResult(103, data);
            finish();
        });
        android.widget.LinearLayout root = new android.widget.LinearLayout(this);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        root.addView(listView, new android.widget.LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(confirm, new android.widget.LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
        adapter = new MailNoCheckAdapter(this);
        listView.setAdapter(adapter);
        ArrayList<MsgInfoListBean> list = getIntent().getParcelableArrayListExtra("queryList");
        adapter.setData(list);
    }
}
