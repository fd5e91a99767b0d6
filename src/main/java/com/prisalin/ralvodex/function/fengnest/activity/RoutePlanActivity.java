/*
 * Shows a route on an AMap map from the user's position to a target point, both read from the
 * launching intent, and lets the user switch between driving and walking. initViews wires up the
 * map and RouteSearch, reads the points, places start and end markers and starts a driving search.
 * Each tab tap starts a new asynchronous search through searchRouteResult. The search callbacks
 * draw the first returned path, fill in travel time and distance, and show the address and three
 * counts passed in the intent. currentRouteType ties each callback to the latest request, and the
 * MapView must receive every activity lifecycle call.
 */
package com.prisalin.ralvodex.function.fengnest.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.function.fengnest.net.AMapUtil;
import com.prisalin.ralvodex.function.fengnest.net.DriveRouteColorfulOverLay;
import com.prisalin.ralvodex.function.fengnest.net.RouteTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity itself is the map's info-window, click and marker listener and the route-search
 * listener, so initViews registers this on both objects.
 */
public class RoutePlanActivity extends BaseActivity implements AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener,
        AMap.OnMapClickListener, AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {
    private MapView mapView;
    private TextView driveTimeText;//驾车时间
    private ImageView driveIcon;//开车图标
    private TextView walkTimeText;//步行时间
    private ImageView walkIcon;//步行图标
    private TextView expressAddressText;//快递柜地址
    private TextView distanceText;//快递柜距离
    private TextView macNumText;//大格子剩余数
    private TextView medNumText;//中格子剩余数
    private TextView smallNumText;//小格子剩余数
    private ViewGroup fengLayout;//从蜂巢来的 显示快递柜信息用的linearlayout
    private AMap aMap;
    private ProgressDialog progressDialog;
    private RouteSearch routeSearch;
    private DriveRouteResult driveRouteResult;// 驾车模式查询结果
    private WalkRouteResult walkRouteResult;//步行模式查询结果
    /**
     * Values stored in currentRouteType; both search callbacks compare against them to ignore the
     * result of a search that is no longer the latest.
     */
    private final int DRIVING_ROUTE = 2;
    private final int WALK_ROUTE = 3;
    private int currentRouteType;//最近一次查询的路线类型
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    /**
     * Filled from the comma-separated county_name extra; showExpressInfo reads index 0 as the
     * address and indexes 1 to 3 as the large, medium and small counts.
     */
    private List<String> countyNames = new ArrayList<>();//存放用蜂巢点击传递过来的快递柜信息
    /**
     * True when the intent action is anything other than FengMapFragment; an empty cabinet list
     * then raises no toast.
     */
    private boolean isFromOther = false; //是否来自其他地方

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MapView needs onCreate with the saved state before its map is drawn; the lifecycle
        // overrides at the end forward the matching calls.
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // The content view is set here, so every findViewById in initViews needs init to have run
        // first.
        setContentView(R.layout.activity_route_plan);
        mapView = (MapView) findViewById(R.id.route_map);
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("路线规划");
    }

    @Override
    protected void initViews() {
        // getMap is called only once; later calls reuse the stored map.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Listeners and the route search must exist before addMarkers, which starts the first
        // search at the end of this method.
        setMapListeners();
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        driveTimeText = (TextView) findViewById(R.id.driverline);
        fengLayout = (ViewGroup) findViewById(R.id.ll_feng_layout);
        walkTimeText = (TextView) findViewById(R.id.footline);
        driveIcon = (ImageView) findViewById(R.id.route_drive);
        walkIcon = (ImageView) findViewById(R.id.route_walk);
        RelativeLayout rl_Drive = (RelativeLayout) findViewById(R.id.rl_Drive);//点击驾车view的布局
        RelativeLayout rl_foot = (RelativeLayout) findViewById(R.id.rl_foot);//点击步行view的布局
        expressAddressText = (TextView) findViewById(R.id.tv_express_address);
        distanceText = (TextView) findViewById(R.id.tv_express_distance);
        macNumText = (TextView) findViewById(R.id.tv_mac_num);
        medNumText = (TextView) findViewById(R.id.tv_med_num);
        smallNumText = (TextView) findViewById(R.id.tv_small_num);
        rl_Drive.setOnClickListener(routeClickListener);
        rl_foot.setOnClickListener(routeClickListener);
        // initPoints must run before addMarkers, which reads startPoint and endPoint and needs the
        // drive and walk views found above.
        initPoints();
        addMarkers();
    }

    private void initPoints() {
        // Missing extras default to 0, so an absent coordinate becomes latitude or longitude 0
        // rather than failing.
        double myLat = getIntent().getDoubleExtra("extra_user_lat", 0);
        double myLon = getIntent().getDoubleExtra("extra_user_lon", 0);
        double tarLat = getIntent().getDoubleExtra("extra_point_lat", 0);
        double tarLon = getIntent().getDoubleExtra("extra_point_lon", 0);

        // Only the FengMapFragment action, in any letter case, shows the cabinet panel and
        // supplies county_name; every other action marks the launch as coming from elsewhere.
        if ("FengMapFragment".equalsIgnoreCase(getIntent().getAction())) {
            fengLayout.setVisibility(View.VISIBLE);
            String countyName = getIntent().getStringExtra("county_name");
            if (!StringUtils2.isEmpty(countyName)) {
                // For example "A,3,5,7" splits into four entries, the minimum showExpressInfo
                // needs to fill the panel.
                String[] countyNameArr = countyName.split(",");
                if (CommonUtils2.notNull(countyNameArr)) {
                    Collections.addAll(countyNames, countyNameArr);
                }
            }
        } else {
            isFromOther = true;
        }
        startPoint = new LatLonPoint(myLat, myLon);
        endPoint = new LatLonPoint(tarLat, tarLon);
    }

    /**
     * 显示起点和终点位置，并规划驾车路线
     */
    private void addMarkers() {
        // Markers are placed before the first search; a matching search callback clears the whole
        // map, so they stay only until that result arrives.
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(startPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.roadmap_starticon)));
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(endPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.roadmap_endicon)));

        // Driving is the route shown on entry.
        showDriveRoute();
    }


    /**
     * 设置地图的监听器
     */
    private void setMapListeners() {
        aMap.setOnMapClickListener(this);// 对amap添加单击地图事件监听器
        aMap.setOnMarkerClickListener(this);// 对amap添加单击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);// 对amap添加单击infowindow事件监听器
        aMap.setInfoWindowAdapter(this);// 设置添加infowindow的监听器
    }

    /**
     * Returning null from both info-window methods leaves AMap to build its default info window.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Returning false keeps the map's default marker-click behaviour.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * 点击事件
     */
    private View.OnClickListener routeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The trace engine calls bracket the click handling; tapping the active mode still
            // starts a fresh search.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.rl_Drive://点击驾车
                    showDriveRoute();
                    break;

                case R.id.rl_foot://点击步行
                    showWalkRoute();
                    break;

                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };


    /**
     * 开车路线
     */
    private void showDriveRoute() {
        // The highlight switches at once, before the asynchronous result arrives; orange marks the
        // active mode and gray the other.
        searchRouteResult(DRIVING_ROUTE, 0);
        driveIcon.setImageResource(R.drawable.roadmap_rideicon_highlight);
        walkIcon.setImageResource(R.drawable.roadmap_walkicon_normal);
        driveTimeText.setTextColor(this.getResources().getColor(R.color.orange_prisalin));
        walkTimeText.setTextColor(this.getResources().getColor(R.color.gray));
        mapView.setVisibility(View.VISIBLE);
    }


    /**
     * 步行路线
     */
    private void showWalkRoute() {
        // Mirror of showDriveRoute with the highlight on walking; mode 0 is the only walk mode
        // passed here.
        searchRouteResult(WALK_ROUTE, 0);
        driveIcon.setImageResource(R.drawable.roadmap_rideicon_normal);
        walkIcon.setImageResource(R.drawable.roadmap_walkicon_highlight);
        driveTimeText.setTextColor(this.getResources().getColor(R.color.gray));
        walkTimeText.setTextColor(this.getResources().getColor(R.color.orange_prisalin));
        mapView.setVisibility(View.VISIBLE);
    }

    /**
     * 路线查询
     * routeType 驾车或步行
     * mode      查询模式
     */

    public void searchRouteResult(int routeType, int mode) {
        // With no start point no dialog opens and no search starts; initPoints always sets
        // startPoint, so this only covers calls made before it.
        if (startPoint == null) {
            ToastUtils.showToastSafe("起点未设置");
        } else {
            if (endPoint == null) {
                ToastUtils.showToastSafe("终点未设置");
            }
            // Every search opens the dialog; only the two route callbacks and onDestroy dismiss it.
            showProgress();
            // Recorded before the asynchronous call so that whichever callback returns can tell
            // whether it answers the newest request.
            currentRouteType = routeType;
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    startPoint, endPoint);
            if (routeType == DRIVING_ROUTE) {// 驾车算路
                // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                        null, "");
                routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
            } else if (routeType == WALK_ROUTE) {// 步行算路
                // 第一个参数表示路径规划的起点和终点，第二个参数表示步行模式
                RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, mode);
                routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // If the user switched to walking while this search ran, the result is dropped and the
        // dialog stays until the walking callback dismisses it.
        if (currentRouteType != DRIVING_ROUTE) {
            return;
        }
        dismissProgress();
        // clear removes every overlay, including the start and end markers from addMarkers and any
        // earlier route.
        aMap.clear();// 清理地图上的所有覆盖物
        // On a failed code or an empty path list nothing is drawn, and the time and distance texts
        // keep their earlier values.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                driveRouteResult = result;
                // Only the first path of the result is drawn and measured.
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                DriveRouteColorfulOverLay drivingRouteOverlay = new DriveRouteColorfulOverLay(
                        aMap, drivePath, driveRouteResult.getStartPos(),
                        driveRouteResult.getTargetPos(), null);
                drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                // zoomToSpan fits the camera to the route just drawn.
                drivingRouteOverlay.zoomToSpan();
                // The formatting below treats distance as metres; both values are truncated to
                // int.
                int distance = (int) drivePath.getDistance();
                int duration = (int) drivePath.getDuration();
                String des = AMapUtil.getFriendlyTime(duration);
                driveTimeText.setText(des);//驾车预计到达时间
                StringBuilder stringBuilder = new StringBuilder("约");
                // Strictly over 1000 m shows kilometres to one decimal: 2345 gives 23.45, rounds
                // to 23, then 2.3, so the text reads 约2.3公里; exactly 1000 stays 约1000m.
                if (1000 < distance) {
                    double dis = Math.round(distance / 100.0);
                    double i = dis / 10;
                    stringBuilder.append(i);
                    stringBuilder.append("公里");
                } else {
                    stringBuilder.append(distance);
                    stringBuilder.append("m");
                }
                distanceText.setText(stringBuilder);//快递柜地址距离
                // The cabinet panel is refilled after every successful search of either mode.
                showExpressInfo(countyNames);//快递柜各规格的剩余数量
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        // Walking counterpart of onDriveRouteSearched: stale results are ignored, then the same
        // clear, draw and format steps follow.
        if (currentRouteType != WALK_ROUTE) {
            return;
        }
        dismissProgress();
        aMap.clear();// 清理地图上的所有覆盖物
        if (AMapException.CODE_AMAP_SUCCESS == rCode) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                walkRouteResult = result;
                WalkPath walkPath = walkRouteResult.getPaths().get(0);
                RouteTool walkRouteOverlay = new RouteTool(
                        this, aMap, walkPath,
                        walkRouteResult.getStartPos(),
                        walkRouteResult.getTargetPos());
                walkRouteOverlay.getStartBitmapDescriptor();
                walkRouteOverlay.getEndBitmapDescriptor();
                walkRouteOverlay.removeFromMap();
                walkRouteOverlay.addToMap();
                walkRouteOverlay.zoomToSpan();
                int distance = (int) walkPath.getDistance();
                int duration = (int) walkPath.getDuration();
                String des = AMapUtil.getFriendlyTime(duration);
                walkTimeText.setText(des);//步行预计到达时间
                StringBuilder stringBuilder = new StringBuilder("约");
                // Same rounding as for driving: 1550 m gives 15.5, rounds to 16, and is shown as
                // 约1.6公里.
                if (1000 < distance) {
                    double dis = Math.round(distance / 100.0);
                    double i = dis / 10;
                    stringBuilder.append(i);
                    stringBuilder.append("公里");
                } else {
                    stringBuilder.append(distance);
                    stringBuilder.append("m");
                }
                distanceText.setText(stringBuilder);//快递柜地址距离
                showExpressInfo(countyNames);//快递柜各规格的剩余数量
            }
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

    }

    /**
     * 设置快递柜的信息
     */
    private void showExpressInfo(List<String> countyNames) {
        // Needs at least four entries; with fewer or none, the labels keep their layout text.
        if (!ListUtils2.isEmpty(countyNames) && 3 < countyNames.size()) {
            expressAddressText.setText("  " + countyNames.get(0));
            macNumText.setText(AMapUtil.setTextColor("大:", countyNames.get(1)));
            medNumText.setText(AMapUtil.setTextColor("中:", countyNames.get(2)));
            smallNumText.setText(AMapUtil.setTextColor("小:", countyNames.get(3)));
        } else {
            // The toast appears only for launches from FengMapFragment, where cabinet data is
            // expected.
            if (!isFromOther) {
                ToastUtils.showToastSafe("暂无数据");
            }
        }
    }

    /**
     * 显示进度条对话框
     */
    private void showProgress() {
        // One dialog is created on first use and reused by every search.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(RoutePlanActivity.this);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        // Cancelling hides the dialog but does not stop the search; the callback still runs.
        progressDialog.setCancelable(true);
        progressDialog.setMessage("正在搜索");
        progressDialog.show();
    }

    /**
     * 隐藏进度条对话框
     */
    private void dismissProgress() {
        // Does nothing before the first search, when no dialog exists yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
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
        // The dialog is dismissed before the activity goes away, so its window is not left
        // attached to a destroyed activity.
        dismissProgress();
        super.onDestroy();
        mapView.onDestroy();
    }

}
