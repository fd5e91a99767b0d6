/*
 * Shows a Baidu map with a list of nearby points of interest so the user can pick a location, then
 * returns its coordinates and administrative names to the caller. The list is filled by reverse
 * geocoding after the first location fix or a map drag, or by a nearby POI search when the keyword
 * changes. Tapping an item moves the map. The animate flag separates map moves started by code
 * from moves made by the user. callBack decides whether the next reverse-geocode result refreshes
 * the list or finishes the screen with the chosen place.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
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
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.GetBDLocationManager;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.sign.adapter.BaiduAddressAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaiduSelectLatLngActivity extends BaseActivity implements GetBDLocationManager.LocationResultListener {

    private EditText et_search;
    private BaiduAddressAdapter addressAdapter;
    /**
     * Keyword for nearby POI searches. Clearing it to an empty string still triggers a search
     * around latLng.
     */
    private String keywords = "";
    private FrameLayout fl_map;
    MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Shared with addressAdapter as its data. Both result listeners clear and refill it in place,
     * and the confirm button indexes it by the adapter's selected position.
     */
    private List<PoiInfo> list = new ArrayList<>();
    /**
     * Set just before a programmatic map animation so that the next onMapStatusChangeFinish skips
     * reverse geocoding once and resets the flag; user drags leave it false.
     */
    private boolean animate = false;
    private GetBDLocationManager manager;
    private MyMapStatusChangeListener mapStatusChangeListener;
    private MyGetGeoCoderResultListener myGetGeoCoderResultListener;
    private PoiSearch mPoiSearch;
    private GeoCoder geoCoder;
    /**
     * Current search centre: the location fix, the tapped item or the map centre after a drag. It
     * stays null until one of these arrives, and while null, text changes run no search.
     */
    private LatLng latLng;
    /**
     * Once true, the next successful reverse-geocode result that has POIs ends the activity
     * instead of refreshing the list.
     */
    private boolean callBack = false;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_select_lat_lng_baidu);
        manager = new GetBDLocationManager(mContext);
        // Location fixes arrive in onLocationSuccess, which stops the manager after the first
        // usable fix.
        manager.startLocation(this);
        mapStatusChangeListener = new MyMapStatusChangeListener();
        myGetGeoCoderResultListener = new MyGetGeoCoderResultListener();
        // 初始化搜索模块
        geoCoder = GeoCoder.newInstance();
        // Both search clients get their listeners in setOnclick, which runs from setMap during
        // initView.
        mPoiSearch = PoiSearch.newInstance();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("选择位置");
        setTopRightText("确定");
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view,BaiduSelectLatLngActivity.class);
                if (ListUtils.isEmpty(list)) {
                    UIUtils.showToastSafe("请选择地址或者点击返回退出");
                } else {
                    callBack = true;
                    // Reverse-geocodes the selected item's location, and the result listener sees
                    // callBack set and returns the address. If that lookup fails or has no POIs,
                    // callBack stays true, so a later successful reverse geocode, for example
                    // after a drag, finishes the screen.
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(list.get(addressAdapter.getSelectPositon()).getLocation()));
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mapView = (MapView) findViewById(R.id.map);
        fl_map = (FrameLayout)findViewById(R.id.fl_map);
        RecyclerView view = (RecyclerView)findViewById(R.id.recyclerview);
        addressAdapter = new BaiduAddressAdapter(list);
        view.setLayoutManager(new LinearLayoutManager(this));
        view.setAdapter(addressAdapter);
        baiduMap = mapView.getMap();
        setMap();
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                keywords = editable.toString();
                // No search runs before the first position is known; a keyword typed earlier is
                // stored and only used on the next text change.
                if (latLng != null)
                    getAddressInfoByLatLong(latLng);
            }
        });
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focusing the search box hides the map so the list gets the space; losing focus,
                // which clearKeywords causes, shows it again.
                fl_map.setVisibility(b ? View.GONE : View.VISIBLE);
            }
        });

        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tapped item becomes the search centre. animate is raised so the resulting
                // map move does not reverse-geocode and replace the list the user is choosing
                // from.
                latLng = list.get(i).getLocation();
                addressAdapter.setSelectPosition(i);
                animate = true;
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 16f));
            }
        });

    }

    public void clearKeywords(View view) {
        // Setting empty text fires afterTextChanged, which re-runs the nearby search with no
        // keyword when latLng is known.
        et_search.setText("");
        et_search.clearFocus();
        hideKeyBoard();
    }

    /*
     *  地图初始化以及移动监听
     */
    private void setMap() {
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        String locationStr = SPController.getInstance().getValue("location_baidu", "0.0|0.0|0.0| ");
        // The saved location is used only when it splits on "|" into exactly five parts, with
        // parts 0 and 1 parsed as latitude and longitude. The default "0.0|0.0|0.0| " splits into
        // four parts, so a missing value falls back to a plain zoom of 16 on the map's initial
        // centre. A five-part value whose first fields are not numbers throws from parseDouble.
        if (StringUtils.isEmpty(locationStr) || 5 != locationStr.split("\\|").length) {
            MapStatusUpdate u= MapStatusUpdateFactory.zoomTo(16.0f);
            baiduMap.setMapStatus(u);
        } else {
            String[] locationInfo = locationStr.split("\\|");
            LatLng latLng_sp = new LatLng(Double.parseDouble(locationInfo[0]), Double.parseDouble(locationInfo[1]));
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng_sp).zoom(16f).build());
            baiduMap.setMapStatus(u);
        }
        mapView.setLongClickable(true);
        // remove zoom view
        int count = mapView.getChildCount();
        // Image and zoom-control children of the map view are made invisible rather than removed,
        // so they keep their layout space.
        for(int i = 0; i < count; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ImageView || child instanceof ZoomControls){
                child.setVisibility(View.INVISIBLE);
            }
        }
        // remove scale view
        mapView.showScaleControl(false);

        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // Uses NORMAL mode with no custom marker; the location layer is only drawn once it is also
        // enabled on the next line.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                mCurrentMode, true, null));
        baiduMap.setMyLocationEnabled(true);
        setOnclick();
    }

    private void setOnclick() {
        mPoiSearch.setOnGetPoiSearchResultListener(new MyGetPoiSearchResult());
        geoCoder.setOnGetGeoCodeResultListener(myGetGeoCoderResultListener);
        baiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        mapView.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        mapView.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onLocationSuccess(BDLocation location) {
        if (location == null) return;
        // A fix with no nearby POIs is ignored and the manager keeps running, so updates continue
        // until one carries POIs.
        if (ListUtils.isEmpty(location.getPoiList())) return;
        latLng = new LatLng(location.getLatitude(), location.getLongitude());
        manager.stopLocation();
        // animate is not set here, so when this move finishes the status listener reverse-geocodes
        // the new centre and fills the list.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 16f));
    }

    @Override
    public void onLocationFailed() {
    }

    /*
     * 查询地址列表
     */
    private void getAddressInfoByLatLong(LatLng latLng) {
        /**
         * 初始化请求参数类PoiNearbySearchOption
         * @param keyword 检索关键字
         * @param location 检索中心点
         * @param radius 检索半径，单位：米
         * @param sortType 结果排序规则，由近到远
         * @param pageNum 指定页码
         * @param pageCapacity 单页容量
         */
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword(keywords);
        option.location(latLng);
        // Searches up to 3000 m around the centre, nearest first, and asks only for the first page
        // of 10 results.
        option.radius(3000);
        option.sortType(PoiSortType.distance_from_near_to_far);
        option.pageNum(0);
        option.pageCapacity(10);
        mPoiSearch.searchNearby(option);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While searching, with the map hidden, back clears the keyword and returns to the map
            // instead of leaving; with the map showing it finishes the screen.
            if (fl_map.getVisibility() != View.VISIBLE) {
                clearKeywords(null);
                return true;
            } else {
                finish();
            }
        }
        // Other keys return false without reaching the superclass handler.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (manager != null) {
            // As the screen closes, the location manager is restarted in interval mode with a
            // period of 10 * 1000 instead of being left stopped.
            manager.startIntervalLocation(10 * 1000);
        }
        // 销毁地图
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
    }

    private class MyGetPoiSearchResult implements OnGetPoiSearchResultListener {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            List<PoiInfo> poiList = poiResult.getAllPoi();
            // An empty result leaves the previous list and map position as they were.
            if (ListUtils.isEmpty(poiList)) return;
            list.clear();
            animate = true;
            // Moves to the first result with animate set, so this move does not trigger a reverse
            // geocode that would overwrite these search results.
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(poiList.get(0).location, 16f));
            list.addAll(poiList);
            addressAdapter.setNewData(list);
            // The first, nearest result is preselected, so confirm has a valid index whenever the
            // list is non-empty.
            addressAdapter.setSelectPosition(0);
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    }

    private class MyGetGeoCoderResultListener implements OnGetGeoCoderResultListener {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Failed lookups and results missing an address or POI list are dropped, leaving the
            // list and callBack as they were.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (!CommonUtil.notNull(result.getAddressDetail())) return;
                ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                List<PoiInfo> poiInfos = result.getPoiList();
                if (ListUtils.isEmpty(poiInfos)) return;
                if (callBack) {
                    Intent intent = new Intent();
                    // Result code 200 carries the geocoded location, area code, province, city and
                    // district, plus the address of the first POI in this lookup's own list, which
                    // need not be the list item the user tapped.
                    intent.putExtra("selectPoiItem",result.getLocation());
                    intent.putExtra("adCode",addressDetail.adcode);
                    intent.putExtra("mProvinceName",addressDetail.province);
                    intent.putExtra("mCityName",addressDetail.city);
                    intent.putExtra("mCountyName",addressDetail.district);
                    intent.putExtra("snippet",poiInfos.get(0).getAddress());
                    setResult(200,intent);
                    finish();
                } else {
                    // After a drag or the first fix, the list is replaced with POIs around the new
                    // centre and the first one is selected.
                    list.clear();
                    list.addAll(poiInfos);
                    addressAdapter.setNewData(list);
                    addressAdapter.setSelectPosition(0);
                }
            }
        }
    }

    private class MyMapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // Only a move made by the user reaches this branch: the map centre becomes latLng and
            // is reverse-geocoded, which refills the list.
            if (!animate) {
                latLng = mapStatus.target;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            } else {
                // Consumes the flag set before a programmatic animation, so each raise skips
                // exactly one finish event.
                animate = false;
            }
        }
    }

}
