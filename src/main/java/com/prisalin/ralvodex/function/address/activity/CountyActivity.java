/*
 * Lists the counties of the city carried in the incoming "model" extra. A tap writes the county id
 * and name into that model and sends it as a local broadcast with action "com.prisalin.COUNTY_IS_OK",
 * and then this screen finishes. CityActivity listens for that action and closes as well.
 */
package com.prisalin.ralvodex.function.address.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.bean.info.IntentCountyInfo;
import com.prisalin.ralvodex.common.ui.adapter.CountyAdapter;

/**
 * <p>Title: CountyActivity</p>
 * <p>Description: 区/县列表页面</p>
 */
public class CountyActivity extends BaseActivity {
    private ListView lv_county;//区列表
    private CountyAdapter adapter;//区适配器
    private IntentCountyInfo model = new IntentCountyInfo();
    private String cityId;//市ID

    private Context mContext;
    @Override
    protected void init() {
        super.init();
        // The "model" extra must be present, because its cityId is read straight away and then
        // feeds the adapter in initView.
        Intent intent = getIntent();
        model = (IntentCountyInfo) intent.getSerializableExtra("model");
        cityId = model.cityId;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setContentView(R.layout.activity_county);
        setTopTitleAndLeft(getResources().getString(R.string.choice_county));
    }

    @Override
    protected void initView() {
        super.initView();
        lv_county = (ListView) findViewById(R.id.lv_county);
        adapter = new CountyAdapter(this, cityId);
        lv_county.setAdapter(adapter);
        lv_county.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemClickEnter(view, position, CountyActivity.class);
                // The Intent is only a broadcast carrier. LocalBroadcastManager delivers it by
                // matching the action set below against registered filters, not by the named
                // class.
                Intent intent = new Intent(mContext,CityActivity.class);
                model.countyId = adapter.getCountyId(position);
                model.countyName = adapter.getCountyName(position);
                intent.putExtra("model",model);
                intent.setAction("com.prisalin.COUNTY_IS_OK");
                // The local broadcast carries the full model, with its province, city and county
                // fields.
                LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(intent);
                finish();
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityInfo.endTraceActivity(getClass().getName());
    }

}
