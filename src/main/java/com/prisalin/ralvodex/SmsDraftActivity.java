/*
 * Lists SMS drafts through a CommonAdapter over ten identical placeholder strings, with each row
 * filled from fixed text for pickup place, send time and phone summary.
 */
package com.prisalin.ralvodex;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class SmsDraftActivity extends ActivityBase {

    Context context;
    private TopBar topBar;
    private ListView listView;
    private CommonAdapter<String> adapter;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_sms_draft);

        context = this;
        initViews();
    }

    private void initViews() {
        this.topBar = (TopBar) findViewById(R.id.topbar);
        this.topBar.setTitle("短信草稿");
        listView = (ListView) findViewById(R.id.lv_sms_draft);
        List<String> datas = new ArrayList<>();
        // Ten entries give the list ten rows.
        for(int i=0; i<10; i++) {
            datas.add("扫描单号并打印");
        }
        adapter = new CommonAdapter<String>(this, datas, R.layout.item_sms_draft_list) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                helper.setText(R.id.tv_take_place, "已放门卫处");
                helper.setText(R.id.tv_take_time, "今天  8:00");
                helper.setText(R.id.tv_phone_num, "13900000000等3个号码");
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }
}
