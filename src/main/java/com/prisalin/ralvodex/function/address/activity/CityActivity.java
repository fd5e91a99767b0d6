/*
 * Lists the cities of the province carried in the incoming "model" extra and passes the chosen
 * city on to CountyActivity. A tap writes the city id and name into the same model object, which
 * is then sent forward. The screen stays open until a local broadcast with action
 * "com.prisalin.COUNTY_IS_OK" arrives, which CountyActivity sends once a county has been picked. That
 * way both screens close together.
 */
package com.prisalin.ralvodex.function.address.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.bean.info.IntentCountyInfo;
import com.prisalin.ralvodex.common.ui.adapter.CityAdapter;

/**
 * <p>Title: CityActivity</p>
 * <p>Description: 市列表页面</p>
 */
public class CityActivity extends BaseActivity {
    private ListView lv_city;//市列表
    private CityAdapter adapter;//市适配器
    /**
     * init replaces this instance with the deserialized extra.
     */
    private IntentCountyInfo model = new IntentCountyInfo();//传递的实体对象
    private String provinceId;//省ID
    private Context mContext;

    @Override
    protected void init() {
        super.init();
        // Read here, before initView builds the adapter from provinceId.
        Intent intent = getIntent();
        // The "model" extra is required. Without it, model is null and reading provinceId throws.
        model = (IntentCountyInfo) intent.getSerializableExtra("model");
        provinceId = model.provinceId;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The layout is set here rather than in init.
        setContentView(R.layout.activity_city);
        setTopTitleAndLeft(getResources().getString(R.string.choice_city));
    }

    @Override
    protected void initView() {
        super.initView();
        lv_city = (ListView) findViewById(R.id.lv_city);
        // The adapter is built from provinceId, and it supplies the city id and name for each row
        // position.
        adapter = new CityAdapter(this, provinceId);
        lv_city.setAdapter(adapter);
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemClickEnter(view, position, CityActivity.class);
                Intent intent = new Intent(mContext,CountyActivity.class);
                // The same model keeps its province fields and gains the city ones, so
                // CountyActivity receives the whole selection so far.
                model.cityId = adapter.getCityId(position);
                model.cityName = adapter.getCityName(position);
                intent.putExtra("model",model);
                startActivity(intent);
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
        initData();
        registerBroadCast();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // Only the county-selected action finishes this screen, and nothing is read from
                // the received Intent.
                if(intent.getAction().equals("com.prisalin.COUNTY_IS_OK")){
                    finish();
                }
            }
        };
    }

    private BroadcastReceiver receiver;
    /**
     * 注册广播
     */
    private void registerBroadCast() {
        // The receiver is registered on the application-wide LocalBroadcastManager, so only
        // broadcasts sent inside this app can reach it.
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).registerReceiver(receiver,new IntentFilter("com.prisalin.COUNTY_IS_OK"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).unregisterReceiver(receiver);
        super.onDestroy();
    }

}
