/*
 * Shows one order's pick-up and confirm points on a Baidu map, together with distances, call
 * buttons and a hand-off to an external navigation app. init reads the order (mData) and a source
 * flag (mFrom) from the intent. initView binds the views and hides the call or route buttons
 * depending on mFrom. onCreate then zooms the map, starts locating and fills in the texts. Each
 * successful location fix stops the client, centres the map and runs searchpath, whose
 * cycling-route callback redraws the route and markers. The last fix is kept in
 * latitudeLocation/longitudeLocation and becomes the origin when navigation is handed to the Baidu
 * map app.
 */
package com.prisalin.clddst.function.home.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.manager.YDPSystemFunctionManager;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.util.MapUIUtils;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;

import java.io.File;
import java.util.List;

public class YDPMapDetailActivity extends YDPBaseActivity {

    // 首页详情：跳转到此页面的activity来源标识
    private String mFrom;
    /**
     * Stays null if the intent carries no "extra_detail_data"; showData and searchpath then return
     * without doing anything.
     */
    private YDPOrderDetailRes.Response mData;
    private YDPSystemFunctionManager mSystemFunctionManager;
    /**
     * Filled by showData and read by the call buttons, so a tap before data is shown passes null
     * to callPhone.
     */
    private String mSenderPhone; // 寄件人电话
    private String mReceiverPhone; // 收件人电话
    private TextView tv_shop_name, tv_shop_address, tv_call_shop_phone, tv_receiver_name, tv_receiver_address, tv_call_receiver_phone;
    private TextView tv_receiver_distance, tv_arrive_distance, tv_route_navigation;
    private ImageView iv_location;
    private MapView map;
    private BaiduMap mBaiduMap;
    // 是否首次定位
    private boolean isFirst = true;
    private LocationClient mLocationClient = null;
    /**
     * A single listener instance is shared by every LocationClient that startLocate creates, so
     * onDestroy can unregister it from the current client.
     */
    private BDLocationListener myListener = new MyLocationListener();
    // 接单位置的纬度
    private double mDataReceive_latitude;
    // 接单位置的经度
    private double receive_longitude;
    // 百度在线路线规划服务
    private RoutePlanSearch routePlanSearch = null;
    private LatLng mStartPoint;  //设置起点经纬度
    private LatLng mShopPoint;  //设置商家经纬度
    private LatLng mEndPoint;  //设置终点地址经纬度
    private MarkerOptions markerOptions;
    /**
     * Latest successful fix, 0.0 until the first one arrives; it is written by showCurrentPosition
     * and read only by userBaiduMapSoft.
     */
    private double latitudeLocation;
    private double longitudeLocation;
    /**
     * Both package names are checked with isInstallByread before the matching navigation intent is
     * sent.
     */
    private static final String MINI_MAP_PACKAGENAME = "com.autonavi.minimap";
    private static final String BAIDU_MAP_PACKAGENAME = "com.baidu.BaiduMap";

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_map_datail);
        mData = getIntent().getParcelableExtra("extra_detail_data");
        // The flag holds the simple class name of the calling detail screen; initView and the
        // navigation methods compare it against those names.
        mFrom = getIntent().getStringExtra("extra_order_details_from_flag");
        mSystemFunctionManager = new YDPSystemFunctionManager(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft("地图详情");
    }

    @Override
    protected void initView() {
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
        tv_call_shop_phone = (TextView) findViewById(R.id.tv_call_shop_phone);
        tv_receiver_name = (TextView) findViewById(R.id.tv_receiver_name);
        tv_receiver_address = (TextView) findViewById(R.id.tv_receiver_address);
        tv_call_receiver_phone = (TextView) findViewById(R.id.tv_call_receiver_phone);
        tv_receiver_distance = (TextView) findViewById(R.id.tv_receiver_distance);
        tv_arrive_distance = (TextView) findViewById(R.id.tv_arrive_distance);
        tv_route_navigation = (TextView) findViewById(R.id.tv_route_navigation);
        iv_location = (ImageView) findViewById(R.id.iv_location);
        map = (MapView) findViewById(R.id.map);
        
        tv_call_shop_phone.setOnClickListener(mClickListener);
        tv_call_receiver_phone.setOnClickListener(mClickListener);
        tv_route_navigation.setOnClickListener(mClickListener);
        iv_location.setOnClickListener(mClickListener);

        // 首页详情-待抢单（隐藏2个电话）
        if (YDPStringUtils.equals(mFrom, YDPWaitRobOrderDetailActivity.class.getSimpleName())) {
            tv_call_shop_phone.setVisibility(View.GONE);
            tv_call_receiver_phone.setVisibility(View.GONE);
        }

        // 部分订单详情来源隐藏规划路线
        if (YDPStringUtils.equals(mFrom, YDPArriveredOrderDetailActivity.class.getSimpleName()) ||
                YDPStringUtils.equals(mFrom, YDPCancleOrderDetailActivity.class.getSimpleName()) ||
                YDPStringUtils.equals(mFrom, YDPAbnormalOrderDetailActivity.class.getSimpleName())
                ) {
            tv_route_navigation.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // map is used right after super.onCreate, so initView must already have bound it by this
        // point.
        mBaiduMap = map.getMap();
        // zoomBy(2) raises the zoom by two levels relative to the current level rather than
        // setting an absolute level.
        MapStatusUpdate carema = MapStatusUpdateFactory.zoomBy(2);
        mBaiduMap.animateMapStatus(carema);
        // 开始定位
        startLocate();
        // showData only fills in the texts; drawing on the map waits for the first location fix.
        showData();
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered and the client stopped before teardown, so no further fix
        // can reach showCurrentPosition on a destroyed map.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        // routePlanSearch is null until the first successful fix has triggered searchpath.
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        map.onDestroy();
        super.onDestroy();
    }

    private void showData() {
        // When mData is null, the text views keep their layout defaults and the phone fields stay
        // null.
        if (mData != null) {
            mSenderPhone = mData.getSender_phone();
            mReceiverPhone = mData.getReceiver_phone();
            // Both distances are taken from the order's own fields, not computed from the
            // coordinates.
            tv_receiver_distance.setText(MapUIUtils.convertCountToText
                    (mData.getReceive_to_pick())); // 接单至取件公里数
            tv_arrive_distance.setText(MapUIUtils.convertCountToText
                    (mData.getPick_to_confirm())); // 取件至签收公里数
            // 寄件人信息
            tv_shop_name.setText(YDPStringUtils.checkString(mData.getSender_name()));
            // checkString wraps each value before it is displayed, as with the other sender and
            // receiver fields.
            tv_shop_address.setText(YDPStringUtils.checkString(mData.getSender_address()));
            // 收件人信息
            tv_receiver_name.setText(YDPStringUtils.checkString(mData.getReceiver_name()));
            tv_receiver_address.setText(YDPStringUtils.checkString(mData.getReceiver_address()));

        }
    }

    /**
     * Returns without searching when mData is null. The cycling
     * route runs from the pick-up point to the confirm point. The receive point is only drawn as a
     * marker.
     */
    private void searchpath() {
        if (mData == null) {
            return;
        }
        // searchpath runs on every successful fix, so the previous search is destroyed first to
        // keep only one live search and listener.
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        routePlanSearch = RoutePlanSearch.newInstance();
        mDataReceive_latitude = mData.getReceive_latitude(); //startnode
        receive_longitude = mData.getReceive_longitude();
        double pick_np = mData.getPick_up_latitude();  //商家
        double pick_ne = mData.getPick_up_longitude();
        double album_np = mData.getConfirm_latitude();  //收件人
        double album_ne = mData.getConfirm_longitude();
        // The three points are stored in fields because the asynchronous result callback draws
        // markers at them.
        mStartPoint = new LatLng(mDataReceive_latitude, receive_longitude);
        mShopPoint = new LatLng(pick_np, pick_ne);
        mEndPoint = new LatLng(album_np, album_ne);
        // Logs the route's two ends only, not the receive point.
        Log.e("经纬度", mShopPoint.toString() + "/" + mEndPoint.toString());
        // 注册结果监听
        routePlanSearch.setOnGetRoutePlanResultListener(listener);
        // 设置路径规划起终点
        PlanNode nodemqd = PlanNode.withLocation(mShopPoint);  //startnode
        PlanNode nodemqe = PlanNode.withLocation(mEndPoint);   //endnode
        // 设置骑行路径规划
        BikingRoutePlanOption bkRP = new BikingRoutePlanOption();
        bkRP.from(nodemqd).to(nodemqe);
        // The search is asynchronous; the result arrives in listener.onGetBikingRouteResult.
        routePlanSearch.bikingSearch(bkRP);
    }

    /**
     * 开启定位
     */
    private void startLocate() {
        // 声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        // 注册监听函数
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption mOption = new LocationClientOption();
        // 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        mOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        // 返回的定位结果是百度经纬度，默认值gcj02
        mOption.setCoorType("bd09ll");
        // A scan span of 10000 asks for a fix every 10 s, but the listener stops the client after
        // each fix, so only one fix arrives per start.
        mOption.setScanSpan(10000);
        mOption.setIsNeedAddress(true);
        mOption.setOpenGps(true);
        mOption.setLocationNotify(true);
        mOption.setIsNeedLocationDescribe(true);
        mOption.setIsNeedLocationPoiList(true);
        mOption.setIgnoreKillProcess(false);
        mOption.SetIgnoreCacheException(false);
        mOption.setEnableSimulateGps(false);
        // Options must be set before start so the first request uses them.
        mLocationClient.setLocOption(mOption);
        // startLocate always creates a fresh client; the location tap stops the old one before
        // calling this.
        mLocationClient.start();
    }

    /**
     * 显示当前定位位置并规划路线
     */
    private void showCurrentPosition(BDLocation location) {
        // 显示在地图上
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(0)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        // 设置定位数据
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ydp_address);
        MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker);
        mBaiduMap.setMyLocationConfigeration(config);
        mBaiduMap.setMyLocationData(locData);
        latitudeLocation = location.getLatitude();
        longitudeLocation = location.getLongitude();
        Log.e("latitudeLocation", latitudeLocation + "");
        Log.e("longitudeLocation", longitudeLocation + "");
        // The map is first centred on the fix; when the route result arrives, zoomToSpan re-frames
        // the view around the route.
        location(latitudeLocation, longitudeLocation);
        searchpath();
    }

    /**
     * Pans the camera to the point without changing the zoom level.
     */
    private void location(double latitude, double longitude) {
        LatLng ll = new LatLng(latitude, longitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * 线路规划
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        // 步行路线结果回调
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult arg0) {

        }

        // 公共交通结果回调
        @Override
        public void onGetTransitRouteResult(TransitRouteResult arg0) {

        }

        // 室内路线结果回调
        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult arg0) {

        }

        // 驾车路线结果回调
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult arg0) {

        }

        //骑行路线结果回调
        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            // clear removes every earlier overlay, so each result, including a failed one, starts
            // from an empty map before the route and markers are added again.
            mBaiduMap.clear();
            // The two conditions are exact complements: a null or failed result only shows the
            // toast, and a successful one only draws.
            if (bikingRouteResult == null ||
                    bikingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(getBaseContext(), "抱歉未找到合适路径", Toast.LENGTH_SHORT).show();
            }
            if (bikingRouteResult != null && bikingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                BikingRouteOverlay overlay = new BikingRouteOverlay(mBaiduMap);
                // Only the first route line returned by the search is drawn.
                overlay.setData(bikingRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
                // The overlay becomes the marker click handler for the map.
                mBaiduMap.setOnMarkerClickListener(overlay);
                // 添加起点标记
                if (mDataReceive_latitude > 0) {

                    markerOptions = new MarkerOptions()
                            .position(mStartPoint)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ydp_homepage_details_knightlmap_normal));
                    mBaiduMap.addOverlay(markerOptions);
                }
                // 添加商家地址标记
                markerOptions = new MarkerOptions()
                        .position(mShopPoint)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ydp_homepage_details_takemap_normal));
                mBaiduMap.addOverlay(markerOptions);

                // 添加终点地址标记
                markerOptions = new MarkerOptions()
                        .position(mEndPoint)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ydp_homepage_details_reachmap_normal));
                mBaiduMap.addOverlay(markerOptions);
            }
        }

        // 跨城公共交通路线结果回调
        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult arg0) {

        }
    };

    /***
     * clickListener
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves all four clickable views, dispatching on the view id.
            int viewId = v.getId();
            if (viewId == R.id.tv_call_shop_phone) {
                mSystemFunctionManager.callPhone(mSenderPhone);
            } else if (viewId == R.id.tv_call_receiver_phone) {
                mSystemFunctionManager.callPhone(mReceiverPhone);
            } else if (viewId == R.id.iv_location) {
                isFirst = true;
                // Each tap stops the earlier LocationClient, then creates and starts a new one.
                mLocationClient.stop();
                // This restarts the single-shot location cycle, which again leads to centring and
                // a fresh route search.
                startLocate();
            } else if (viewId == R.id.tv_route_navigation) {
                // The chooser is offered only where initView left tv_route_navigation visible.
                showChooseUserMapSoft();
            }
        }
    };

    /***
     * 实现定位回调监听
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // sb only collects debug text, which is logged just before the fix is drawn.
            StringBuffer sb = new StringBuffer(256);
            Log.e("sb", sb + "");
            // With no location, the client is stopped and nothing is drawn or searched.
            if (location == null) {
                YDPUIUtils.showToastSafe("定位失败");
                mLocationClient.stop();
                return;
            }
            //定位的时间
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());//纬度
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());//经度
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            // Only the three listed error types count as failure; every other loc type, including
            // success codes, is accepted.
            if (location != null && location.getLocType() != BDLocation.TypeServerError
                    && location.getLocType() != BDLocation.TypeNetWorkException
                    && location.getLocType() != BDLocation.TypeCriteriaException) {
                YDPLogUtils.i(TAG, "定位成功");
                // The POI list is used only for the debug log.
                List<Poi> list = location.getPoiList();// POI数据
                if (list != null) {
                    sb.append("\npoilist size = : ");
                    sb.append(list.size());
                    for (Poi p : list) {
                        sb.append("\npoi= : ");
                        sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                    }
                }
            } else {
                YDPUIUtils.showToastSafe("定位失败");
                mLocationClient.stop();
                return;
            }
            // Stopping here makes every start single-shot. A failed fix returns above and is not
            // drawn.
            mLocationClient.stop();
            Log.e("描述：", sb.toString());
            // Each accepted fix updates the stored position, re-centres the map and starts a new
            // route search.
            showCurrentPosition(location);
        }
    }

    /**
     * 选择其他地图应用
     */
    private void showChooseUserMapSoft() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.choose_map_soft));
        // The item indexes must match the switch below: 0 launches the MINI_MAP_PACKAGENAME app
        // and 1 the Baidu map app.
        builder.setItems(new String[]{"高德地图", "百度地图"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the choice is handled, whichever item is picked.
                dialog.dismiss();
                switch (which) {
                    case 0: // 高德地图
                        userMiniMapSoft();
                        break;
                    case 1: // 百度地图
                        userBaiduMapSoft();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * 使用高德地图客户端
     */
    private void userMiniMapSoft() {
        try {
            // Any exception, such as a null mData or no activity accepting the intent, is caught
            // below and only printed.
            if (isInstallByread(MINI_MAP_PACKAGENAME)) {
                Intent intent = null;
                // 待送达订单导航至收件地址，其余导航至取件地址
                if (YDPStringUtils.equals(mFrom, YDPWaitArriveOrderDetailActivity.class.getSimpleName())) {
                    intent = new Intent(
                            "android.intent.action.VIEW",
                            android.net.Uri
                                    .parse("androidamap://route?sourceApplication=com.prisalin.app&dlat="
                                            + mData.getConfirm_latitude() + "&dlon=" + mData.getConfirm_longitude() + "&dev=0&t=1"));
                } else {
                    intent = new Intent(
                            "android.intent.action.VIEW",
                            android.net.Uri
                                    .parse("androidamap://route?sourceApplication=com.prisalin.app&dlat="
                                            + mData.getPick_up_latitude() + "&dlon=" + mData.getPick_up_longitude() + "&dev=0&t=1"));
                }
                // The DEFAULT category is added before launch; unlike the Baidu branch, no target
                // package is set on this intent.
                intent.addCategory("android.intent.category.DEFAULT");
                startActivity(intent);
            } else {
                YDPUIUtils.showToastSafe("没有安装高德地图客户端，请先下载该地图应用");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用百度地图客户端
     */
    private void userBaiduMapSoft() {
        try {
            if (isInstallByread(BAIDU_MAP_PACKAGENAME)) {
                Intent intent = new Intent();
                // 待送达订单导航至收件地址，其余导航至取件地址
                if (YDPStringUtils.equals(mFrom, YDPWaitArriveOrderDetailActivity.class.getSimpleName())) {
                    // The origin is the last fix; before any fix it is sent as "latlng:0.0,0.0".
                    intent.setData(Uri
                            .parse("baidumap://map/direction?origin=name:我的位置|latlng:" +
                                    latitudeLocation + "," + longitudeLocation + "&destination=" +
                                    mData.getConfirm_latitude() + "," + mData.getConfirm_longitude()
                                    + "&mode=transit&sy=0&index=0&target=1"));
                } else {
                    // For every source other than the waiting-to-arrive screen, the destination is
                    // the pick-up point.
                    intent.setData(Uri
                            .parse("baidumap://map/direction?origin=name:我的位置|latlng:" +
                                    latitudeLocation + "," + longitudeLocation + "&destination=" +
                                    mData.getPick_up_latitude() + "," + mData.getPick_up_longitude()
                                    + "&mode=transit&sy=0&index=0&target=1"));
                }
                // setPackage limits the intent to the Baidu map app, so no other handler of the
                // baidumap scheme can receive it.
                intent.setPackage(BAIDU_MAP_PACKAGENAME);
                startActivity(intent);
            } else {
                YDPUIUtils.showToastSafe("没有安装百度地图客户端，请先下载该地图应用");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过包管理器判断手机上是否安装
     */
    private boolean isInstallByread(String packagename) {
        // A package the package manager can resolve is taken to mean the app is installed.
        try {
            // Flags 0 request no extra package details; only whether the lookup throws matters.
            getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
