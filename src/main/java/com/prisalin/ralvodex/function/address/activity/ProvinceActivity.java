/*
 * Shows a list of provinces and, when one is tapped, writes its id and name into the
 * IntentCountyInfo the caller passed in. If the caller's "from" extra is exactly "send", the
 * filled object goes on to CityActivity as the next step. Otherwise it is sent as a local
 * broadcast with the action com.prisalin.COUNTY_IS_OK. The activity also listens for that same local
 * action and finishes when it arrives, so a broadcast from this page or from a later page closes
 * the province screen.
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
import com.prisalin.ralvodex.common.ui.adapter.ProvinceAdapter;

/**
 * 省份选择页面
 */
public class ProvinceActivity extends BaseActivity
{

    private ListView lv_province;
    private ProvinceAdapter adapter;
    /**
     * initData replaces this default with the caller's "model" extra. The click handler writes the
     * province fields into whatever object that is, so it relies on the caller supplying that
     * extra.
     */
    private IntentCountyInfo model = new IntentCountyInfo();
    private BroadcastReceiver receiver;
    /**
     * Read from the launching intent in onCreate. Only the exact value "send" leads on to
     * CityActivity.
     */
    private String from;

    @Override
    protected void init()
    {
        super.init();
        setContentView(R.layout.activity_province);
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.choice_province));
    }

    @Override
    protected void initView()
    {
        super.initView();
        adapter = new ProvinceAdapter(mContext);
        lv_province = (ListView) findViewById(R.id.lv_province);
        lv_province.setAdapter(adapter);
        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
            {
                MethodInfo.onItemClickEnter(v, position, ProvinceActivity.class);
                Intent intent = new Intent(mContext, CityActivity.class);
                // The same model instance is changed in place on every tap, so any other fields
                // already set on it are carried along unchanged.
                model.provinceId = adapter.getProvinceId(position);
                model.provinceName = adapter.getProvinceName(position);
                // 传递对象数据
                intent.putExtra("model", model);
                if (from != null && "send".equals(from))
                {
                    startActivity(intent);
                }
                else
                {
                    // Any other source, including a missing "from", broadcasts the result. This
                    // activity's own receiver hears it and finishes, so the selection ends here.
                    intent.setAction("com.prisalin.COUNTY_IS_OK");
                    LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(
                            intent);
                }
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, v, position);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        from = this.getIntent().getStringExtra("from");
        // initData must build the receiver before registerBroadCast hands it to
        // LocalBroadcastManager. If the two calls were swapped, a null receiver would be
        // registered.
        initData();
        registerBroadCast();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initData()
    {
        model = (IntentCountyInfo) this.getIntent().getSerializableExtra("model");
        
        receiver = new BroadcastReceiver() 
        {

            @Override
            public void onReceive(Context context, Intent intent)
            {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                // The filter registered in registerBroadCast admits only this action, so every
                // intent delivered here passes the check.
                if (action.equals("com.prisalin.COUNTY_IS_OK"))
                {
                    finish();
                }
            }
        };
    }

    /**
     * 注册广播
     */

    private void registerBroadCast()
    {
        // This uses the application-wide LocalBroadcastManager, the same instance the click
        // handler sends on, which is what lets the two meet.
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).registerReceiver(receiver, new IntentFilter("com.prisalin.COUNTY_IS_OK"));
    }

    @Override
    protected void onDestroy()
    {
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).unregisterReceiver(receiver);
        super.onDestroy();
    }
    
}
