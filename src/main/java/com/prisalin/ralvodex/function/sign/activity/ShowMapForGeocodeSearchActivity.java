/*
 * Adds AMap geocoding to the base map screen. init creates a GeocodeSearch with this activity as
 * its listener; getLatlon sends an async query, and results with code 1000 and a non-empty address
 * list go to the handleGeocodeResult hook, while other codes are shown as a toast. Three views get
 * this class as their click listener, but onClick only records trace events.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.os.Bundle;
import android.view.View;

import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.common.util.ToastUtils;

@NBSInstrumented
public class ShowMapForGeocodeSearchActivity extends ShowMapForBaiduBaseActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener
{

    private GeocodeSearch geocodeSearch;

    @Override
    protected void init()
    {
        super.init();
        // 地址解析的初始化
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    protected void findViews()
    {
        super.findViews();
        // Called after super.findViews, which has already assigned these views.
        refreshMapButton.setOnClickListener(this);
        topRightView.setOnClickListener(this);
        toSignView.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode)
    {

    }

    /**
     * 地址解析结果
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode)
    {
        // Code 1000 counts as success; a successful reply with a null or empty address list is
        // silently ignored.
        if (rCode == 1000)
        {
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0)
            {
                handleGeocodeResult(result);
            }
        }
        else
        {
            ToastUtils.showToastSafe(rCode);
        }
    }

    /**
     * 获得你填写地址的经纬度
     * @param s 你的地址
     * @param s1 所在区域
     */
    public void getLatlon(String s, String s1)
    {

        GeocodeQuery query = new GeocodeQuery(s, s1);
        // Returns at once; the result comes back later through onGeocodeSearched.
        geocodeSearch.getFromLocationNameAsyn(query);

    }

    protected void handleGeocodeResult(GeocodeResult result)
    {
    }

    @Override
    public void onClick(View v)
    {
        // Only the enter and exit trace calls run, so clicks have no other effect in this class.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

}
