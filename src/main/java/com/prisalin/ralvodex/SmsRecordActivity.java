/*
 * Shows the history of sent text messages as an expandable list, or a no-data view when there is
 * none. initData2 sets the layout and opens SmsRecordDao, then calls loadRecords, initViews and
 * setListeners in that order. The adapter is built over smsGroups, so the records must be loaded
 * first, and the visibility switch reads that same list. Tapping any child row opens
 * SmsRecordDetailActivity.
 */
package com.prisalin.ralvodex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.prisalin.ralvodex.adapter.SmsRecordGroupAdapter;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.bean.SmsInfo;
import com.prisalin.ralvodex.base.db.dao.SmsRecordDao;
import com.prisalin.ralvodex.model.SmsGroup;
import com.prisalin.ralvodex.view.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送短信记录
 */
public class SmsRecordActivity extends ActivityBase {
    private Context context;
    private TopBar topBar;
    private SmsRecordDao smsRecordDao;

    private BaseExpandableListAdapter adapter;

    private ExpandableListView listView;
    private TextView noDataView;

    /**
     * Filled by loadRecords before the adapter is created, and it holds at most one group.
     */
    private List<SmsGroup> smsGroups;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_sms_record);

        context = this;

        smsRecordDao = new SmsRecordDao(SmsRecordActivity.this);

        loadRecords();

        initViews();

        setListeners();

    }

    private void loadRecords() {
        smsGroups = new ArrayList<>();
        List<SmsInfo> todaySmsList = new ArrayList<>();
        List<SmsInfo> yesterdaySmsList = new ArrayList<>();
        List<SmsInfo> smsInfoList = smsRecordDao.listSmsSendRecordsInfo();
        // All records go into a single group. Its header time comes from the second record when
        // there are two or more, else from the first. With 5 records, min(1, 4) picks index 1;
        // with 1 record, min(1, 0) picks index 0.
        if (!smsInfoList.isEmpty()) {
            smsGroups.add(new SmsGroup(smsInfoList.get(Math.min(1, smsInfoList.size() - 1)).getCreateTime(), "共发成功" + 22 + "条", smsInfoList));
        }
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle("发送短信记录");
        noDataView = (TextView) findViewById(R.id.tv_nodata);
        listView = (ExpandableListView) findViewById(R.id.list);
        adapter = new SmsRecordGroupAdapter(SmsRecordActivity.this, smsGroups);
        listView.setAdapter(adapter);
    }

    private void setListeners() {
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The intent carries no extras, so the detail screen is not told which row was
                // tapped. Returning true marks the click as handled.
                Intent intent = new Intent(context, SmsRecordDetailActivity.class);
                startActivity(intent);
                return true;
            }
        });
        // An empty list hides the list and shows the no-data text. Otherwise only the list is made
        // visible, and the no-data view keeps whatever state the layout gave it.
        if (smsGroups == null || smsGroups.isEmpty()) {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }
    }
}
