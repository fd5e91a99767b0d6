/*
 * Lets the user pick a province, then a city, then a county, all in a single ListView, and returns
 * the choice to the caller. Each level's rows are read from DBOperate on a short-pool worker
 * thread. They are then applied on the UI thread, where the ListView's adapter is swapped and flag
 * records the level now shown. Click handling and back handling both branch on flag. The chosen
 * ids and names build up in fields until a county is tapped, and then all six values go back in
 * the result Intent.
 */
package com.prisalin.ralvodex.function.address.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.DBOperate;
import com.prisalin.ralvodex.common.manager.ThreadManager;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.function.address.info.CityInfo;
import com.prisalin.ralvodex.function.address.info.CountyInfo;
import com.prisalin.ralvodex.function.address.info.ProvinceInfo;

import java.util.List;

/**
 * <p>
 * Title: ChooseAreaAddressActivity
 * </p>
 * <p>
 * Description: 选择地址页面
 * </p>
 */
public class ChooseAreaAddressActivity extends BaseActivity {
    private ListView lv_address;
    private ProvinceAdapter mProvinceAdapter;
    private CityAdapter mCityAdapter;
    private CountyAdapter mCountyAdapter;
    /**
     * Stays empty until a province row is tapped. initCityData reads it when its worker thread
     * runs.
     */
    private String mProvinceId = "";
    private String mCityId = "";
    private String mProvinceName;
    private String mCityName;
    private String mCountyName;

    public static final int FLAG_PROVINCE = 1; //省
    public static final int FLAG_CITY = 2;     //市
    public static final int FLAG_COUNTY = 3;  //区/县

    /**
     * Moving down, it changes only after a level's data has reached the UI thread; moving back, it
     * changes with the adapter swap in onBackPressed. A tap made while a lower level
     * is still loading is therefore handled as a tap on the level still shown.
     */
    private int flag = FLAG_PROVINCE;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_choose_address);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        // Only the province title is set here. The city and county titles are set when those lists
        // finish loading.
        setTopTitleAndLeft(getResources().getString(R.string.title_choose_province));

    }

    @Override
    protected void initView() {
        super.initView();
        lv_address = (ListView) findViewById(R.id.lv_address);

        // All three adapters are created once and reused. Moving between levels only swaps which
        // one the ListView shows and replaces its data.
        mProvinceAdapter = new ProvinceAdapter(mContext);
        mCityAdapter = new CityAdapter(mContext);
        mCountyAdapter = new CountyAdapter(mContext);

        lv_address.setAdapter(mProvinceAdapter);

        lv_address.setOnItemClickListener(mItemClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // The UI-thread half of the province load uses lv_address and mProvinceAdapter, so both
        // must exist by the time that half runs.
        initProvinceData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 初始化省份数据
     */
    private void initProvinceData() {
        // The database query runs off the main thread, and only the resulting list is passed back
        // through runOnUiThread.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<ProvinceInfo> provinces = DBOperate.getInstance(getApplicationContext()).getByendProvince();
                ChooseAreaAddressActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is set again because this method is also reached from
                        // onBackPressed while another level's adapter may be showing.
                        setTopTitleAndLeft(getResources().getString(R.string.title_choose_province));
                        lv_address.setAdapter(mProvinceAdapter);
                        mProvinceAdapter.setData(provinces);
                        flag = FLAG_PROVINCE;
                    }
                });
            }
        });
    }

    /**
     * 获取城市数据
     */
    private void initCityData() {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                // The query takes mProvinceId as the click handler left it, so a later province
                // tap changes which cities the next load returns.
                final List<CityInfo> citys = DBOperate.getInstance(getApplicationContext()).getCitysByProvinceId(mProvinceId);
                ChooseAreaAddressActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTopTitleAndLeft(getResources().getString(R.string.title_choose_city));
                        lv_address.setAdapter(mCityAdapter);
                        mCityAdapter.setData(citys);
                        flag = FLAG_CITY;
                    }
                });
            }
        });
    }

    /**
     * 获取区县数据
     */
    private void initCountyData() {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                // Counties are looked up by the mCityId stored from the city tap.
                final List<CountyInfo> countys = DBOperate.getInstance(getApplicationContext()).getCountysByCityId(mCityId);
                ChooseAreaAddressActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTopTitleAndLeft(getResources().getString(R.string.title_choose_county));
                        lv_address.setAdapter(mCountyAdapter);
                        mCountyAdapter.setData(countys);
                        flag = FLAG_COUNTY;
                    }
                });

            }
        });
    }


    /**
     * 地址列表项点击事件
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // These tracing hooks bracket the whole handler, and the final call reports the tapped
            // row for analytics.
            MethodInfo.onItemClickEnter(view, position, ChooseAreaAddressActivity.class);
            // The tapped position is read from the adapter that matches the current level. For
            // example, with flag FLAG_CITY, a tap at position 2 takes mCityAdapter's item 2,
            // stores its id and name, and starts the county load.
            switch (flag){
                case FLAG_PROVINCE:
                    ProvinceInfo p = mProvinceAdapter.getItem(position);
                    // A null item leaves the level, ids and names unchanged.
                    if (p != null){
                        mProvinceId = p.getProvince_id();
                        mProvinceName = p.getProvince_name();
                        initCityData();
                    }
                    break;
                case FLAG_CITY:
                    CityInfo c = mCityAdapter.getItem(position);
                    if (c != null){
                        mCityId = c.getCity_id();
                        mCityName = c.getCity_name();
                        initCountyData();
                    }
                    break;
                case FLAG_COUNTY:
                    CountyInfo ci = mCountyAdapter.getItem(position);
                    if (ci != null){
                        mCountyName = ci.getCounty_name();
                        Intent mIntent = new Intent();
                        mIntent.putExtra("province_name",mProvinceName);
                        mIntent.putExtra("city_name",mCityName);
                        mIntent.putExtra("county_name",mCountyName);
                        mIntent.putExtra("province_id",mProvinceId);
                        mIntent.putExtra("city_id",mCityId);
                        mIntent.putExtra("county_id",ci.getCounty_id());
                        // The caller receives result code 13 with the province, city and county
                        // names and ids. The county id comes straight from the tapped item,
                        // because no field keeps it.
                        setResult(13,mIntent);
                        finish();
                    }
                    break;
            }
            MethodInfo.onItemClickEnd();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    @Override
    public void onBackPressed() {
        // Back steps up one level and reloads that level's data, and it leaves the screen only
        // from the province level. The ids chosen earlier stay stored until a new tap overwrites
        // them.
        switch (flag){
            case FLAG_PROVINCE:
                super.onBackPressed();
                break;
            case FLAG_CITY:
                lv_address.setAdapter(mProvinceAdapter);
                flag = FLAG_PROVINCE;
                initProvinceData();
                break;
            case FLAG_COUNTY:
                lv_address.setAdapter(mCityAdapter);
                flag = FLAG_CITY;
                initCityData();
                break;
        }
    }


    /**
     * Every adapter puts an item's name into tv_address of the shared item_address_new row. Only
     * the county adapter hides iv_right, since county is the last level.
     */
    private class ProvinceAdapter extends MyBaseAdapter<ProvinceInfo> {
        public ProvinceAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            TextView tvAddress = (TextView) holder.findView(convertView, R.id.tv_address);
            // Each row's item is taken as non-null when its name is shown.
            tvAddress.setText(getItem(position).getProvince_name());

            return convertView;
        }

        @Override
        protected int setLayoutRes() {
            return R.layout.item_address_new;
        }
    }

    private class CityAdapter extends MyBaseAdapter<CityInfo> {
        public CityAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            TextView tvAddress = (TextView) holder.findView(convertView, R.id.tv_address);
            tvAddress.setText(getItem(position).getCity_name());
            return convertView;
        }

        @Override
        protected int setLayoutRes() {
            return R.layout.item_address_new;
        }
    }

    private class CountyAdapter extends MyBaseAdapter<CountyInfo> {
        public CountyAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            TextView tvAddress = (TextView) holder.findView(convertView, R.id.tv_address);
            ImageView iv_right = (ImageView)holder.findView(convertView,R.id.iv_right);

            tvAddress.setText(getItem(position).getCounty_name());
            iv_right.setVisibility(View.GONE);
            return convertView;
        }

        @Override
        protected int setLayoutRes() {
            return R.layout.item_address_new;
        }
    }

}
