/*
 * Lets the user pick a place on a Baidu map and returns it to the calling screen. On start the
 * location manager reports the device position; the activity drops a marker there, fills the list
 * with the nearby points that fix carries, and moves the camera. Whenever a pan or zoom ends, the
 * map centre is reverse geocoded, and the region name and surrounding points refill the list,
 * which the start of each map move empties. preCheckedPosition tracks the chosen row, and the
 * top-right button sends that row's address, name and region back with result code 1001.
 */
package com.prisalin.ralvodex.function.myClient.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.GetBDLocationManager;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.myClient.adapter.BaiduMapAdatper;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图位置 编辑界面
 */
public class BaiduMapActivity extends BaseActivity implements GetBDLocationManager.LocationResultListener {
    /**
     * Kept as a field so onLocationSuccess can call its onMapStatusChangeFinish directly, making a
     * reverse geocode of the located point without any real map move.
     */
    private MyMapStatusChangeListener mapStatusChangeListener;


    private ListView bmap_listview;
    private ImageView bmap_local_myself;
    /**
     * Rows behind the list adapter; the same list object is cleared and refilled in place, so the
     * adapter only needs notifyDataSetChanged.
     */
    private List<PoiInfo> datas;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BaiduMapAdatper adatper;
    private BaiduMap baiduMap;
    MapView bmap_view;
    private LatLng currentLL;
    private GeoCoder geoCoder;
    private String cityName;
    private TextView bmap_refresh;
    /**
     * Camera update aimed at the last location fix at zoom 16; it stays null until
     * onLocationSuccess runs, and the locate-myself button does nothing until then.
     */
    private MapStatusUpdate myselfU;
    private PoiSearch mPoiSearch;
    private MyGetGeoCoderResultListener myGetGeoCoderResultListener;
    /**
     * Set to true when any map move starts; nothing in this class sets it back to false.
     */
    private boolean isMapStatusChange;
    private GetBDLocationManager manager;
    /**
     * Region text "province city district" sent back to the caller; filled from the location fix
     * and overwritten by each reverse geocode result.
     */
    private String provinces;
    /**
     * Index into datas of the checked row; reset to 0 every time the list is reloaded.
     */
    private int preCheckedPosition = 0;

    /**
     * Starts location first, then builds the list, adapter and search objects that initView and
     * setOnclick use; the location callbacks may arrive before the progress dialog exists, which
     * is why they null-check it.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.location_activity);
        manager = new GetBDLocationManager(mContext);
        manager.startLocation(this);
        datas = new ArrayList<PoiInfo>();
        adatper = new BaiduMapAdatper(this, datas, R.layout.adapter_baidumap_item);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        geoCoder = GeoCoder.newInstance();
        mPoiSearch = PoiSearch.newInstance();
        mapStatusChangeListener = new MyMapStatusChangeListener();
        myGetGeoCoderResultListener = new MyGetGeoCoderResultListener();
    }

    @Override
    protected void initView() {
        super.initView();
        bmap_local_myself = (ImageView) findViewById(R.id.bmap_local_myself);
        bmap_listview = (ListView) findViewById(R.id.bmap_listview);
        bmap_view = (MapView) findViewById(R.id.bmap_View);
        bmap_refresh = (TextView) findViewById(R.id.bmap_refresh);
        baiduMap = bmap_view.getMap();
        bmap_listview.setAdapter(adatper);
        setMap();
    }

    /**
     * Sets the starting camera, hides built-in map controls, enables the location layer, shows the
     * waiting dialog and wires up every listener.
     */
    private void setMap() {
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // The stored value is pipe-separated with latitude and longitude first; the default
        // "0.0|0.0|0.0| " splits into only 4 parts, so with nothing stored the else branch just
        // zooms to 16.
        String location = SPController.getInstance().getValue("location_baidu", "0.0|0.0|0.0| ");
        // Only a value with exactly 5 fields is trusted as a saved position; any other count
        // leaves the map centre unchanged.
        if (!StringUtils.isEmpty(location) && 5==location.split("\\|").length) {
            String[] split = location.split("\\|");
            LatLng ll = new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
            MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(16f).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.setMapStatus(mapStatusUpdate);
        }else {
            MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(16f);
            baiduMap.setMapStatus(u);
        }
        bmap_view.setLongClickable(true);

        // Walks the map view's direct children and hides the image and zoom-control ones, leaving
        // the map itself visible.
        int count = bmap_view.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = bmap_view.getChildAt(i);
            if (child instanceof ImageView || child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        bmap_view.showScaleControl(false);
        // Turns the location layer on in NORMAL mode, with direction shown and the default icon
        // (null).
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));// 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // Shows the blocking spinner, which the location callbacks dismiss.
        showMapWithLocationClient();
        setOnclick();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.location_position));
        setTopRightText(getResources().getString(R.string.location_complete));

        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, BaiduMapActivity.class);
                // With no rows yet, datas.get would throw, so the button only shows a toast.
                if(datas.size()==0){
                    UIUtils.showToastDebug("暂无位置信息");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The checked row gives the street and building name; cityName and provinces come
                // from the latest location or geocode result, so cityName stays null if no reverse
                // geocode has succeeded.
                PoiInfo info = datas.get(preCheckedPosition);
                // 地址
                Intent intent = getIntent();
                intent.putExtra("street_name", info.address);
                intent.putExtra("city_name", cityName);
                intent.putExtra("architecture_name", info.name);
                intent.putExtra("provinces", provinces);
                // Result code 1001 is what the caller receives along with the four extras on the
                // returned intent.
                setResult(1001, intent);
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setOnclick() {
        bmap_local_myself.setOnClickListener(new MyOnClickListener());
        bmap_listview.setOnItemClickListener(new MyItemClickListener());
        mPoiSearch.setOnGetPoiSearchResultListener(new MyGetPoiSearchResult());
        geoCoder.setOnGetGeoCodeResultListener(myGetGeoCoderResultListener);
        baiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, BaiduMapActivity.class);
            if (myselfU == null) {
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            baiduMap.animateMapStatus(myselfU);// 移到定位点
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    private class MyItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MethodInfo.onItemClickEnter(view, position, BaiduMapActivity.class);
            // Clicking the row that is already checked changes nothing.
            if (preCheckedPosition != position) {
                adatper.setSelection(position);
                // Turns the adapter position into a visible-child index, e.g. previous row 7 with
                // first visible row 5 gives child 2; an off-screen row yields null and is skipped,
                // leaving the adapter selection to draw it when it is recycled.
                View preView = bmap_listview.getChildAt(preCheckedPosition - bmap_listview.getFirstVisiblePosition());
                if (preView != null) {
                    ImageView imageView = (ImageView) preView.findViewById(R.id.adapter_baidumap_location_checked);
                    imageView.setVisibility(View.GONE);
                }
                preCheckedPosition = position;
                ImageView imageView = (ImageView) view.findViewById(R.id.adapter_baidumap_location_checked);
                imageView.setVisibility(View.VISIBLE);
            }
            MethodInfo.onItemClickEnd();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }

    }

    private class MyGetPoiSearchResult implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Successful POI results are appended to datas, not swapped in, and the checked row
            // goes back to the first entry.
            if (CommonUtil.notNull(poiResult) && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                datas.addAll(poiResult.getAllPoi());
                preCheckedPosition = 0;
                refreshAdapter();
            } else {
                bmap_refresh.setText("暂无数据...");
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult result) {
        }

    }

    private class MyGetGeoCoderResultListener implements OnGetGeoCoderResultListener {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Any error, empty POI list or missing address detail shows the no-data text and
            // leaves the list hidden.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || ListUtils.isEmpty(result.getPoiList())
                    || !CommonUtil.notNull(result.getAddressDetail())) {
                bmap_refresh.setText("暂无数据...");
                return;
            } else {
                ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
                // All three region parts must be present; otherwise the result is dropped, with
                // the same no-data message.
                if (CommonUtil.notNull(addressComponent.province) && CommonUtil.notNull(addressComponent.city)
                        && CommonUtil.notNull(addressComponent.district)) {
                    // cityName and provinces get the same "province city district" string.
                    cityName = result.getAddressDetail().province + " " + result.getAddressDetail().city + " "
                            + result.getAddressDetail().district;
                    provinces = result.getAddressDetail().province + " " + result.getAddressDetail().city + " "
                            + result.getAddressDetail().district;

                    // Replaces the rows, so each settled map position shows only its own points.
                    datas.clear();
                    datas.addAll(result.getPoiList());
                    preCheckedPosition = 0;
                    adatper.setSelection(0);
                    refreshAdapter();
                } else {
                    bmap_refresh.setText("暂无数据...");
                    return;
                }

            }
        }

    }

    /**
     * 刷新ListView的Adapterr并显示出来
     */
    private void refreshAdapter() {
        adatper.notifyDataSetChanged();
        // Swaps the "refreshing" text for the list; the list is only shown through here.
        bmap_refresh.setVisibility(View.GONE);
        bmap_listview.setVisibility(View.VISIBLE);
    }

    private class MyMapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {

        @Override
        public void onMapStatusChange(MapStatus arg0) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // The centre of the settled map is the point looked up, so the list always describes
            // what sits under the map centre.
            currentLL = mapStatus.target;
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLL));

        }

        @Override
        public void onMapStatusChangeStart(MapStatus arg0, int arg1) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus arg0) {
            // Emptying the rows as a move begins keeps points from the old position from mixing
            // with the next geocode result.
            datas.clear();
            bmap_refresh.setVisibility(View.VISIBLE);
            bmap_refresh.setText("正在刷新...");
            bmap_listview.setVisibility(View.GONE);
            isMapStatusChange = true;
        }

    }

    @Override
    public void onLocationSuccess(BDLocation location) {
        // Dismiss runs before the null check so the spinner goes away even when the fix fails.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (location == null) {// 定位失败时
            return;
        }
        List<Poi> list = location.getPoiList();
        // provinces is set even when the fix carries no nearby points.
        provinces = location.getProvince() + " " + location.getCity() + " " + location.getDistrict();
        // Without nearby points the manager is not stopped, so another fix can arrive and call
        // this method again.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        // Stopped only after a usable fix, so later fixes no longer move the marker or camera.
        manager.stopLocation();
        // Clears earlier overlays so only one position marker is shown.
        baiduMap.clear();
        final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_yourself_lication);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(4).draggable(true);
        // 在地图上添加Marker，并显示
        baiduMap.addOverlay(option);
        // Saved for the locate-myself button as well as used for the camera move now.
        myselfU = MapStatusUpdateFactory.newLatLngZoom(latLng, 16f);
        baiduMap.animateMapStatus(myselfU);
        // After 20 ms, if no map move has started yet, a move finish is faked at the fixed point
        // so the reverse geocode still runs; once any move has begun, the real finish callback
        // does that work instead.
        mTopRightText.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!isMapStatusChange && mapStatusChangeListener != null) {
                    MapStatus mapStatus = new MapStatus.Builder().target(latLng).build();
                    mapStatusChangeListener.onMapStatusChangeFinish(mapStatus);
                }
            }
        }, 20);
        // Rows are rebuilt from the fix's nearby points, copying only name and address into
        // PoiInfo objects.
        datas.clear();
        PoiInfo info;
        for (int i = 0; i < list.size(); i++) {
            info = new PoiInfo();
            info.setName(list.get(i).getName());
            info.setAddress(list.get(i).getAddr());
            datas.add(info);
        }
        preCheckedPosition = 0;
        adatper.setSelection(0);
        refreshAdapter();
    }


    @Override
    public void onLocationFailed() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    private ProgressDialog progressDialog;

    private void showMapWithLocationClient() {
        progressDialog = new ProgressDialog(this);
        // Touches outside cannot dismiss the spinner; only a cancel such as the back key can, and
        // that also closes the screen.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在刷新...");
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Leaving the spinner by cancelling ends the activity without setting any result.
                finish();
            }
        });
        progressDialog.show();
    }

    /**
     * 生命周期 UI 与 逻辑相关
     */
    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName());
        super.onResume();
        // Resumes the map view that onPause paused.
        bmap_view.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        ActivityInfo.pauseActivity(this.getClass().getName());
        // The map view has to follow the activity's pause so the map stops its own work while
        // hidden.
        bmap_view.onPause();
        super.onPause();
        ActivityInfo.endPauseActivity(this.getClass().getName());
    }

    @Override
    protected void onDestroy() {
        if (manager != null) {
            // On exit, location is started again on a 10-second interval (1000 * 10 ms), in place
            // of the one-off request stopped earlier.
            manager.startIntervalLocation(1000 * 10);
        }
        bmap_view.onDestroy();
        geoCoder.destroy();
        mPoiSearch.destroy();
        super.onDestroy();
        // Cleared after the map view is destroyed; any later delayed call through this field would
        // find null.
        mapStatusChangeListener = null;
    }
}
