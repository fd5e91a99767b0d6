/*
 * Shows a map fragment that finds the device position, fetches nearby lockers within 3000 m of a
 * point, pins them as markers and opens a bottom popup for the first entry. createView runs
 * initView before initMap, because initMap needs the MapView found there. setupMap registers this
 * class as the map's location source, which leads the map to call activate; that starts the
 * location client, and the first good fix in onLocationChanged sends the request. responseCallback
 * then fills the markers and the popup. State is shared through NearbyActivity's static fields
 * targetLatLng, dataBeans, initialized and mapLoading, and event-bus titles can recentre or
 * refresh the map.
 */
package com.prisalin.ralvodex.function.fengnest.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.FragmentBase;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LocationHelper2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.fengnest.activity.NearbyActivity;
import com.prisalin.ralvodex.function.fengnest.net.AMapUtil;
import com.prisalin.ralvodex.function.fengnest.net.MapDistance;
import com.prisalin.ralvodex.function.fengnest.net.request.FengNestExpressReq;
import com.prisalin.ralvodex.function.fengnest.net.response.FengNestExpressRes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class FengMapFragment extends FragmentBase implements AMapLocationListener,
        AMap.OnMarkerClickListener, LocationSource {

    private AMap aMap;
    private MapView mapView = null;

    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private UiSettings uiSettings;

    /**
     * Zero means no fix yet: onHiddenChanged and requestNearbyExpress both treat a 0.0 coordinate
     * as unset.
     */
    private double currentLatitude;
    private double currentLongitude;

    private LocationHelper2 locationHelper;
    /**
     * Filled by addExpressMarker and read by onMarkerClick, so a tapped pin can find the locker
     * record behind it.
     */
    private Map<Marker, FengNestExpressRes.DataBean> markerMap = new HashMap<>();

    private View popupView;
    private PopupWindow popupWindow;
    private RelativeLayout mainLayout;
    private AutoCompleteTextView stationInput;

    /**
     * Set true only by onHiddenChanged before it recentres; moveToCamera then reuses the cached
     * NearbyActivity.dataBeans instead of sending a new request, and resets the flag.
     */
    private boolean needMoveCamera = false;
    /**
     * Filled from each successful location fix; while it is empty, requestNearbyExpress sends its
     * fixed default city name instead.
     */
    private String city = "";

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_feng_map, null);
        initView(view);
        initMap(savedInstanceState);
        return view;
    }

    /**
     * 初始化地图
     * @param savedInstanceState
     */
    private void initMap(Bundle savedInstanceState) {
        // The subscription made here is undone in onDestroyView, so register and unregister stay
        // paired per view.
        EventBus.getDefault().register(this);
        // 初始化地图activity
        mapView.onCreate(savedInstanceState);
        // 初始化地图
        if (aMap == null || aMap != mapView.getMap()) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            setupMap();
        }
        // A view can be recreated while the fragment lives on, so any earlier helper is destroyed
        // before a new one replaces it; onDestroy destroys the last one.
        if (locationHelper != null) {
            locationHelper.destroy();
        }
        locationHelper = new LocationHelper2(getActivity());
    }

    /**
     * 初始化组件
     * @param view
     */
    private void initView(View view) {
        mapView = (MapView) view.findViewById(R.id.map);
        // Looked up in the host activity's views, not this fragment's, so the activity layout must
        // hold this id; moveToCamera and refreshMap read and clear it.
        stationInput = (AutoCompleteTextView)getActivity().findViewById(R.id.et_server_station);
        mainLayout = (RelativeLayout) view.findViewById(R.id.fragment_main);
        ImageView refreshMap = (ImageView) view.findViewById(R.id.iv_refresh_map);

        refreshMap.setOnClickListener(refreshClickListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment is shown again and a target exists. A target equal to the
        // last fix (and not 0,0) means the markers already match it, so only the popup for the
        // first cached entry is reopened; any other target recentres the map, reusing cached data.
        if(!hidden && NearbyActivity.targetLatLng != null){
            if (0.0 != currentLatitude && 0.0 != currentLongitude &&
                    NearbyActivity.targetLatLng.latitude == currentLatitude &&
                    NearbyActivity.targetLatLng.longitude == currentLongitude){
                // 根据目标位置查询网络请求待取件列表
                if(!ListUtils2.isEmpty(NearbyActivity.dataBeans)){
                    showExpressPopup(NearbyActivity.dataBeans.get(0));
                }
                // Marks the map as ready, which the popup's "go here" button checks before opening
                // a route.
                NearbyActivity.mapLoading = true;
            }else{
                needMoveCamera = true;
                moveToCamera(NearbyActivity.targetLatLng);
            }
        }
    }

    /**
     * 刷新按钮的点击事件
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()){
                case R.id.iv_refresh_map:
                    // 判断操作是否频繁
                    if (CommonUtils2.isFastDoubleClick(3000, "iv_refresh_map")) {
                        ToastUtils.showToastSafe("正在加载地图，请稍后操作");
                        break;
                    }
                    refreshMap();
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * 网络相应回调
     */
    private HttpTask2<FengNestExpressReq, FengNestExpressRes> responseCallback =
            new HttpTask2<FengNestExpressReq, FengNestExpressRes>(getActivity()){

        // Returns false so the task shows no loader of its own; requestNearbyExpress shows the
        // fragment's dialog and each callback hides it.
        @Override
        public boolean isShowLoading() {
            return false;
        }

        // Handles a reply in three failure cases (no body, result false, empty data), each
        // clearing the shared list and setting mapLoading. Otherwise the list is rebuilt, every
        // entry is pinned, and the first entry's popup opens.
        @Override
        public void onTrueMsg(FengNestExpressReq oq, FengNestExpressRes or) {
            FengMapFragment.this.hideDialog();
            FengNestExpressRes.FengNestExpressResponse orBody = or.getBody();
            if(null == orBody){
                ToastUtils.showToastSafe(UiMessages.networkError);
                clearNearbyList();
                NearbyActivity.mapLoading = true;
                return;
            }
            // The server remark is shown when present, with a generic message as fallback.
            if(!orBody.isResult()){
                String remark = orBody.getRemark();
                ToastUtils.showToastSafe(StringUtils2.isEmpty(remark) ?
                        UiMessages.requestDataFailed : remark);
                clearNearbyList();
                NearbyActivity.mapLoading = true;
                return;
            }
            final List<FengNestExpressRes.DataBean> data = orBody.getData();
            if(ListUtils2.isEmpty(data)){
                clearNearbyList();
                NearbyActivity.mapLoading = true;
                return;
            }else{
                // On the first load after start, the list is ordered from the device fix and the
                // flag is cleared, so later replies use the else branch and order from
                // targetLatLng.
                if(NearbyActivity.initialized){
                    // 软件初始化界面，无指定目标点
                    clearNearbyList();
                    // 修改初始标识
                    NearbyActivity.initialized = false;
                    // With no target set, dataBeans stays as clearNearbyList left it, and the
                    // marker loop below adds nothing.
                    if(null != NearbyActivity.targetLatLng){
                        NearbyActivity.dataBeans = AMapUtil.sortAddress(String.valueOf(currentLatitude),
                                String.valueOf(currentLongitude), data);
                    }
                }else{
                    clearNearbyList();
                    if(null != NearbyActivity.targetLatLng){
                        NearbyActivity.dataBeans = AMapUtil.sortAddress(
                                String.valueOf(NearbyActivity.targetLatLng.latitude),
                                String.valueOf(NearbyActivity.targetLatLng.longitude), data);
                    }
                }
                // Pins are added only for the entries in the rebuilt list. For example, with three
                // entries there are three markers, and the popup shows the first entry.
                if(!ListUtils2.isEmpty(NearbyActivity.dataBeans)){
                    // 添加fengNest图钉点
                    for(FengNestExpressRes.DataBean d : NearbyActivity.dataBeans){
                        addExpressMarker(d);
                    }
                    showExpressPopup(NearbyActivity.dataBeans.get(0));
                }
                NearbyActivity.mapLoading = true;
                ToastUtils.showToastDebug("刷新成功");
            }
        }

        // Server-side failure: the cached list is cleared and the message shown. Unlike onTrueMsg,
        // mapLoading is left as it is.
        @Override
        public void onFalseMsg(FengNestExpressReq oq, FengNestExpressRes or) {
            clearNearbyList();
            FengMapFragment.this.hideDialog();
            ToastUtils.showToastSafe(StringUtils2.isEmpty(or.getMsg()) ?
                    UiMessages.requestDataFailed : or.getMsg());
        }

        // Transport failure: cached list cleared and a generic network message shown; mapLoading
        // is left as it is.
        @Override
        public void onErrorMsg(FengNestExpressReq nq) {
            clearNearbyList();
            FengMapFragment.this.hideDialog();
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    /**
     * 根据位置，获取周边的凤巢快件
     */
    private void requestNearbyExpress(double targetLatitude, double targetLongitude) {
        // A point with either coordinate at 0.0 is taken as unset, so no request is sent and only
        // a debug toast appears.
        if(0.0 != targetLatitude && 0.0 != targetLongitude){
            showDialog("加载中。。");
            final FengNestExpressReq request = new FengNestExpressReq();
            final FengNestExpressReq.FengNestExpressRequest body = new FengNestExpressReq.FengNestExpressRequest();
            body.setLongitude(String.valueOf(targetLongitude));
            body.setLatitude(String.valueOf(targetLatitude));
            // Coordinates are sent as strings, tagged with the coordinate-system name the server
            // expects for these map values.
            body.setCoordsys("autonavi");
            body.setLocation(StringUtils2.isEmpty(city) ? "上海" : city);
            // 默认3000M 内的快件
            body.setDistanceRange("3000");

            request.setData(body);
            // The reply arrives in responseCallback.
            responseCallback.sendPostStringAsyncRequest("C170", request, true);
        }else{
            ToastUtils.showToastDebug("网络请求错误");
        }
    }

    /**
     * 添加凤巢点
     */
    private void addExpressMarker(FengNestExpressRes.DataBean expressBean) {
        if(null == expressBean){
            return ;
        }
        // Locker coordinates arrive as strings and are parsed here before building the marker
        // position.
        Double latitude = Double.valueOf(expressBean.getLatitude());
        Double longitude = Double.valueOf(expressBean.getLongitude());
        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.title(expressBean.getAddress());
        options.draggable(true);
        options.icon(BitmapDescriptorFactory.fromBitmap(NBSBitmapFactoryInstrumentation.decodeResource(
                ToastUtils.getContext().getResources(),R.drawable.near_expresscabinetbuttons)));
        options.setFlat(true);
        //将Marker设置为贴地显示，可以双指下拉地图查看效果
        Marker marker = aMap.addMarker(options);
        // The marker object the map returns is the key, so onMarkerClick can look up the record
        // from the clicked instance.
        markerMap.put(marker, expressBean);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Clicks on markers not in markerMap, such as the target pin from moveToCamera, open no
        // popup.
        if(null != aMap && null != marker && markerMap.containsKey(marker)){
            FengNestExpressRes.DataBean dataBean = markerMap.get(marker);
            showExpressPopup(dataBean);
        }
        // Returning false does not consume the click, so the map still runs its default marker
        // handling.
        return false;
    }

    /**
     * 打开底部弹窗
     */
    private void showExpressPopup(final FengNestExpressRes.DataBean details) {
        // Nothing is shown once the fragment is detached and getActivity returns null.
        if ( null != details && null != getActivity()) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Any open popup is dismissed first, so only one shows; a fresh view is inflated each
            // time because its click listener captures this record.
            if (null != popupWindow) {
                popupWindow.dismiss();
            }
            popupView = layoutInflater.inflate(R.layout.item_feng_express_list,
                    null);
            initPopupWindow();
            // Anchored to the bottom of the fragment's main layout, raised 25 pixels.
            popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 25);
            LinearLayout llHear = (LinearLayout) popupView
                    .findViewById(R.id.ll_go_to_hear);
            TextView tvAddress = (TextView) popupView
                    .findViewById(R.id.tv_express_address);
            TextView tvDistance = (TextView) popupView
                    .findViewById(R.id.tv_express_distance);
            TextView tvMacNum = (TextView) popupView.findViewById(R.id.tv_mac_num);
            TextView tvMedNum = (TextView) popupView.findViewById(R.id.tv_med_num);
            TextView tvSmallNum = (TextView) popupView.findViewById(R.id.tv_small_num);

            tvAddress.setText("  " + details.getAddress());
            tvMacNum.setText(AMapUtil.setTextColor("大:", String.valueOf(details.getBigBoxCount())));
            tvMedNum.setText(AMapUtil.setTextColor("中:", String.valueOf(details.getMiddleBoxCount())));
            tvSmallNum.setText(AMapUtil.setTextColor("小:", String.valueOf(details.getSmallBoxCount())));

            // Distance is measured from the chosen target when one is set, otherwise from the last
            // device fix.
            String distance = null;
            if(null == NearbyActivity.targetLatLng){
                distance = MapDistance.getDistance("" + currentLatitude, "" + currentLongitude,
                        details.getLatitude(), details.getLongitude());
            }else{
                distance = MapDistance.getDistance("" + NearbyActivity.targetLatLng.latitude,
                        "" + NearbyActivity.targetLatLng.longitude,
                        details.getLatitude(), details.getLongitude());
            }

            StringBuilder tvText = new StringBuilder();
            tvText.append("约");
            // Values over 1000 become kilometres with one decimal. For example, "2345" gives
            // 23.45, rounds to 23, and shows as 2.3公里. Exactly 1000 or less stays in metres, for
            // example "850" shows as 850m.
            if (1000 < Double.parseDouble(distance)) {
                tvText.append(Math.round((Double.parseDouble(distance) / 100)) / 10.0);
                tvText.append("公里");
            } else {
                tvText.append(distance);
                tvText.append("m");
            }

            tvDistance.setText(tvText);
            llHear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    popupWindow.dismiss();
                    // Opening a route is allowed only after a load has finished; the helper is
                    // started before the route screen opens, which receives the device fix and the
                    // record.
                    if(NearbyActivity.mapLoading){
                        locationHelper.startLocation();
                        AMapUtil.goToRouteActivity(getActivity(), currentLatitude, currentLongitude, details);
                    }else{
                        ToastUtils.showToastSafe("地图加载中，请稍后");
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * 移动视角，以指定位置为中心
     */
    public void moveToCamera(LatLng latLng){
        if(null == latLng){
            ToastUtils.showToastSafe("地图加载错误，请重新加载");
        }else{
            // Clearing removes all old locker pins and the old target pin before the view moves to
            // zoom level 14.
            aMap.clear();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
            // 判断初始化 or 其他界面切换过来
            if(needMoveCamera && !ListUtils2.isEmpty(NearbyActivity.dataBeans)){
                needMoveCamera = false;
                showExpressPopup(NearbyActivity.dataBeans.get(0));
                // 添加fengNest图钉点
                for(FengNestExpressRes.DataBean d : NearbyActivity.dataBeans){
                    addExpressMarker(d);
                }
                NearbyActivity.mapLoading = true;
            }else{
                requestNearbyExpress(latLng.latitude, latLng.longitude);
            }
            // The target pin is titled from the station input text, or a default label when it is
            // blank.
            final MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            String title = stationInput.getText().toString().trim();
            options.title(StringUtils2.isEmpty(title) ? "目标地点" : title);
            options.draggable(true);
            options.icon(BitmapDescriptorFactory.fromBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.expressdetails_place_2)));
            // 将Marker设置为贴地显示，可以双指下拉地图查看效果
            options.setFlat(true);
            aMap.addMarker(options);
        }
    }

    /**
     * 初始化popup
     */
    private void initPopupWindow() {
        // Full width and content height; focusable and outside-touchable let a touch outside
        // dismiss it, which PopupWindow handles through the background drawable set below.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 占满父窗口
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
    }

    /**
     * 刷新地图：清空地图数据，重新获取当前位置信息
     */
    public void refreshMap(){
        // Resets the map to device-location mode: popup closed, shared target and first-load flag
        // cleared, input emptied, markers removed.
        if(null != popupWindow){
            popupWindow.dismiss();
        }
        NearbyActivity.initialized = false;
        needMoveCamera = false;
        NearbyActivity.targetLatLng = null;
        stationInput.setText("");
        // After the clear, the map handle is refetched and set up again, and the location client
        // restarts. onLocationChanged stops the client after each successful fix, so this restart
        // is what gets a new fix.
        if(null != aMap){
            aMap.clear();
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            setupMap();
            // 重新激活当前位置
            locationClient.startLocation();
        }
    }

    /**
     * 设置map
     */
    private void setupMap() {
        // With this fragment as location source and the location layer on, the map starts location
        // through activate and stops it through deactivate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setOnMarkerClickListener(this);// 监视地图上marker的点击
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        // The client is built and started only when none exists; deactivate sets it to null, so
        // the next activation builds a fresh one.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity());
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (locationListener != null && location != null) {
            if (location.getErrorCode() == 0) {
                // Stopping after the first good fix makes each location run a single fix;
                // refreshMap starts it again.
                locationClient.stopLocation();
                // 显示系统小蓝点
                locationListener.onLocationChanged(location);
                currentLatitude = location.getLatitude();
                currentLongitude = location.getLongitude();
                // The target is set to the device fix, so onHiddenChanged can later tell that the
                // target is the device's own position.
                NearbyActivity.targetLatLng = new LatLng(currentLatitude, currentLongitude);
                city = location.getCity();

                // 获取当前地址信息，并刷新快件列表数据
                requestNearbyExpress(currentLatitude, currentLongitude);
                // The camera is centred on the fix at zoom 14, the same zoom moveToCamera uses.
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(currentLatitude, currentLongitude), 14, 0, 0));
                aMap.moveCamera(mCameraUpdate);
            } else {
                // Failed fixes are only logged; the client is not stopped, so it keeps reporting
                // until a fix succeeds.
                String errText = location.getErrorCode() + " : " + location.getErrorInfo();
                LogUtils2.w("tag", errText);
            }
        }
    }

    /**
     * 清空 临近快件信息
     */
    private void clearNearbyList() {
        // The shared list is emptied in place, so other holders of the same list see it empty too.
        if(!ListUtils2.isEmpty(NearbyActivity.dataBeans)){
            NearbyActivity.dataBeans.clear();
        }
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client and drops the map's listener, so later fixes are not
        // passed on.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Runs on the main thread because both branches touch the map and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        // Null events are ignored; the title picks the action.
        if (!CommonUtils2.notNull(event))
            return;
        switch (event.getTitle()) {
            // The content must be a LatLng; the map recentres there and always sends a new
            // request, since needMoveCamera is cleared first.
            case "upMap":
                needMoveCamera = false;
                moveToCamera((LatLng)event.getContent());
                break;

            // Does a full reset to the device location through refreshMap.
            case "upMap500":
                refreshMap();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // The MapView is paused before the fragment, and resumed after it in onResume, forwarding
        // each lifecycle step as MapView requires.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the helper created in initMap.
        locationHelper.destroy();
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed and the bus subscription dropped together with the view, since both
        // belong to it.
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView writes its own state into the bundle that initMap later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }
}
