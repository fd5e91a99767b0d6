/*
 * Shows an AMap map that acts as its own location source. It takes one successful high-accuracy
 * fix, stops locating, centers the camera on that fix and writes it to NearbyActivity's static
 * target. The lifecycle callbacks forward to the MapView. Enabling the location layer makes the
 * map call activate, which creates and starts the client. deactivate, also run from onDestroy,
 * stops and releases the client.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.function.fengnest.activity.NearbyActivity;

/**
 * @Description: 搜索地图选取地址界面
 */
public class SearchMapSelActivity extends BaseActivity implements AMapLocationListener, AMap.OnMarkerClickListener, LocationSource {

    /**
     * Held so that activate can build the location client.
     */
    private Context context;

    private MapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * Set by activate and cleared by deactivate. While it is null, onLocationChanged ignores every
     * fix.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;

    /**
     * Holds the last successful fix and stays 0 until one arrives.
     */
    private double latitude;
    private double longitude;

    /**
     * @Title: onCreate
     * @param savedInstanceState
     * @see com.prisalin.ralvodex.common.base.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_map_sel);
        context = this;
        mapView = (MapView) findViewById(R.id.mv_map);
        // Must follow findViewById, because initMap forwards savedInstanceState to
        // mapView.onCreate before reading the map.
        initMap(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Releases the location client before the map view is destroyed.
        deactivate();
        mapView.onDestroy();
        super.onDestroy();
    }


    /**
     * 初始化地图信息
     */
    private void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        // The guard makes the UI and location settings apply only once per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            initMapSettings();
        }
    }

    /**
     * 初始化地图设置
     */
    private void initMapSettings() {
        // Must precede setMyLocationEnabled, so that enabling the layer triggers this activity's
        // activate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(1);
        aMap.setOnMarkerClickListener(this);// 设置所点Marker会触发OnMarkerClickListener回调
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationChangedListener != null && aMapLocation != null) {
            // Error code 0 is success. Any other code is logged with its info, and the client
            // keeps running.
            if (aMapLocation.getErrorCode() == 0) {
                // Stopping after the first good fix moves the camera only once. activate does not
                // restart an existing client, so locating resumes only after deactivate has
                // released it.
                locationClient.stopLocation();// 停止定位

                locationChangedListener.onLocationChanged(aMapLocation); // 显示系统小蓝点
                // 获取当前定位纬度、经度
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                //将定位经纬度给附近页面记录
                NearbyActivity.targetLatLng = new LatLng(latitude, longitude);
                //定位将地图移动到当前位置
                CameraUpdate camera = CameraUpdateFactory.newCameraPosition(new CameraPosition // 定义设定相机位置，即地图下面中心地址
                        (new LatLng(latitude, longitude), 14, 0, 0));

                aMap.moveCamera(camera);// 移动相机
            } else {
                String errText = aMapLocation.getErrorCode() + " : " + aMapLocation.getErrorInfo();
                LogUtils2.w("tag", errText);
            }

        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The listener is stored first, so that a fix arriving right after startLocation can reach
        // it.
        locationChangedListener = onLocationChangedListener;
        // A client is created only when none exists; otherwise activate only replaces the listener.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            AMapLocationClientOption localAMapLocationClientOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);// 设置定位回调监听
            // 设置为高精度定位模式
            localAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationClient.setLocationOption(localAMapLocationClientOption);
            locationClient.startLocation();// 启动定位
        }
    }


    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            // Clearing the field lets a later activate create a fresh client.
            locationClient = null;
        }
    }

    @Override
    public boolean onMarkerClick(Marker arg0) {

        // Returning false leaves the click unconsumed, so the map keeps its default marker
        // handling.
        return false;
    }

}
