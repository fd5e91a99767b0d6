/*
 * Base screen that shows an AMap map, takes one location fix and hands a start and end point to
 * the Baidu navigation SDK. onCreate sets up the map and registers this class as its location
 * source, which leads the map to call activate; that starts the location client and the navigation
 * setup (storage folder, permissions, SDK init). A successful fix fills the coordinate fields and
 * a new routeInfo with the start point, and subclasses then call startNavigation once the end
 * point is set. When route planning succeeds, NaviRoutePlanListener opens DemoGuideActivity,
 * unless the static activities list already holds one.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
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
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.baidu.navisdk.adapter.BNOuterLogUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.function.sign.popup.LocationInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShowMapForBaiduBaseActivity extends BaseActivity implements AMapLocationListener,
        AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, LocationSource
{
    /**
     * Static and shared by every instance: each instance adds itself in onCreate and removes
     * itself in onDestroy, and NaviRoutePlanListener scans it for a class name ending in
     * DemoGuideActivity.
     */
    public static List<Activity> activities = new LinkedList<Activity>();

    /**
     * Android 6.0以上的版本需要动态请求权限
     */
    private static final String[] storagePermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION };
    /** 电话权限 */
    private static final String[] phonePermissions = { Manifest.permission.READ_PHONE_STATE };

    public TextView lineTypeView;

    public RelativeLayout signMapLayout;

    public TextView toSignView;

    public TextView reminderView;

    public ImageView refreshMapButton;

    /**
     * Set only by a successful fix in onLocationChanged; until then both stay 0.0.
     */
    protected double currentLatitude;
    protected double currentLongitude;

    /**
     * 位置改变监听实例
     */
    private LocationSource.OnLocationChangedListener locationListener;

    /**
     * 定位辅助类
     */
    private AMapLocationClient locationClient;

    /**
     * 地图显示
     */
    public MapView mapView;

    /**
     * UITools 显示
     */
    private UiSettings uiSettings;

    public Context activityContext;

    public AMap aMap;

    /**
     * Replaced on every successful fix, with only the start fields filled; the end fields must be
     * set before startNavigation, which also reads this field again after the phone permission
     * result.
     */
    public LocationInfo routeInfo;

    /**
     * Null when external storage is not mounted; in that case createNaviDirectory returns false
     * and the SDK is never initialised.
     */
    private String naviDirPath = null;// 导航SDK初始化的SD卡路径

    /**
     * Becomes true only in initSuccess; until then startNavigation shows a toast and stops.
     */
    private boolean naviInited = false;// 是否初始化本导航SDK
    /**
     * Makes startNavigation request the phone permission at most once per instance.
     */
    private boolean permissionRequested = false;// 是否已请求权限
    String authMessage = null;// 验证信息的提示

    /**
     * Assigned GCJ02 in startNavigation just before both route nodes are built with it.
     */
    private BNRoutePlanNode.CoordinateType coordType = null;

    @Override
    protected void init()
    {
        super.init();
        // setContentView must come before findViews, because findViewById needs the inflated
        // layout.
        activityContext = this;
        setContentView(R.layout.activity_show_sign_list_on_map);
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getString(R.string.mapforSendpieces));
        setTopRightImage(R.drawable.signlist_dropup_icon);
    }

    @Override
    protected void findViews()
    {
        super.findViews();
        mapView = (MapView)findViewById(R.id.sign_amap);
        refreshMapButton = (ImageView)findViewById(R.id.iv_refresh_map);
        signMapLayout = (RelativeLayout)findViewById(R.id.sign_map);
        lineTypeView = (TextView)findViewById(R.id.tv_line_tyge);
        toSignView = (TextView)findViewById(R.id.tv_tosign);
        reminderView = (TextView)findViewById(R.id.tv_reminder);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // initMap dereferences mapView, so findViews must already have run by the end of
        // super.onCreate.
        initMap(savedInstanceState);
        activities.add(this);
    }

    private void initMap(Bundle savedInstanceState)
    {
        mapView.onCreate(savedInstanceState);
        // The null check means the map is fetched and its listeners are registered only once per
        // instance.
        if (aMap == null)
        {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            // 不显示地图自带的缩放按钮
            uiSettings.setZoomControlsEnabled(false);
            setupMapListeners();
        }
    }

    /**
     * Registering this class as the location source with the location layer enabled is what makes
     * the map call activate, which starts the whole location and navigation chain.
     */
    private void setupMapListeners()
    {
        // 自定义系统定位小蓝点
        aMap.setLocationSource(this);
        // 设置是否显示定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
        // 设置定位的类型,示例只设置为定位
        aMap.setMyLocationType(1);

        // 注册Marker点击监听
        aMap.setOnMarkerClickListener(this);
        // 注册地图可视范围变化监听
        aMap.setOnCameraChangeListener(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // MapView needs each lifecycle call forwarded to it; onResume, onSaveInstanceState and
        // onDestroy follow the same pattern.
        mapView.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 激活定位
     */

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener)
    {
        // A client is built only while locationClient is null, so initNavi runs once per client.
        // After deactivate, the next activate builds a new client and runs initNavi again.
        locationListener = listener;
        if (locationClient == null)
        {
            locationClient = new AMapLocationClient(this);
            // 初始化定位参数
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 开始定位
            locationClient.startLocation();
            initNavi();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation)
    {
        // A null listener means deactivate has already run, so late callbacks are dropped.
        if (locationListener != null && amapLocation != null)
        {
            // Error code 0 is the only case treated as success; any other code is logged, and the
            // old coordinates and routeInfo stay as they were.
            if (amapLocation.getErrorCode() == 0)
            {
                // 定位成功回调信息，设置相关消息
                locationClient.stopLocation();// 停止定位
                // Moves the map's own location marker to the new fix.
                locationListener.onLocationChanged(amapLocation);
                currentLatitude = amapLocation.getLatitude();
                currentLongitude = amapLocation.getLongitude();

                // Runs before routeInfo is replaced: the hook sees the new coordinates, but
                // routeInfo still holds the previous object, or null on the first fix.
                onLocationReady();
                routeInfo = new LocationInfo();
                routeInfo.setStartLatitude(currentLatitude);
                routeInfo.setStartLongitude(currentLongitude);
                routeInfo.setStartAddress(amapLocation.getPoiName());
                // Centres the camera on the fix at zoom level 16.
                moveToPoint(new LatLng(currentLatitude, currentLongitude), 16);
            }
            else
            {
                hideDialog();
                // 记录错误码和错误信息
                LogUtils2.w(TAG, amapLocation.getErrorCode() + " : " + amapLocation.getErrorInfo());
            }
        }
    }

    protected void onLocationReady()
    {

    }

    /**
     * Builds a camera position with zero tilt and zero bearing and jumps to it without animation.
     * An IllegalArgumentException from the camera code shows a debug toast instead of ending the
     * activity.
     */
    public void moveToPoint(LatLng latLng, int zoom)
    {
        try
        {
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoom, 0, 0));
            aMap.moveCamera(update);
        }
        catch (IllegalArgumentException e)
        {
            ToastUtils.showToastDebug("经纬度错误");
        }
    }

    /**
     * 停止定位
     */

    @Override
    public void deactivate()
    {
        // Destroys the client and clears the field, so a later activate starts over with a new
        // client.
        locationListener = null;
        if (locationClient != null)
        {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onCameraChange(CameraPosition position)
    {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition position)
    {

    }

    @Override
    public boolean onMarkerClick(Marker marker)
    {
        // Returning false leaves the marker click unconsumed, so the map's default handling still
        // runs.
        return false;
    }

    /**
     * 初始化导航，请求用户权限
     */
    private void initNavi()
    {
        // 打开log开关，调试用
        BNOuterLogUtil.setLogSwitcher(true);
        // Baidu setup continues only when the storage folder step succeeds.
        if (createNaviDirectory())
        {
            initBaiduNavi();
        }
    }

    /**
     * 创建导航需要的文件夹
     * @return 是否创建成功
     */
    private boolean createNaviDirectory()
    {
        // Example: with storage unmounted the path is null, this method returns false and initNavi
        // does nothing more.
        naviDirPath = getExternalStoragePath();
        if (null == naviDirPath)
        {
            return false;
        }
        // The folder name is the same string later given to BaiduNaviManager.init as the app
        // folder name.
        File dir = new File(naviDirPath, "BNSDKSimpleDemo");
        if (!dir.exists())
        {
            try
            {
                // The boolean returned by mkdir is not checked; only an exception makes this
                // method return false.
                dir.mkdir();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * Returns false at the first permission that is not granted, and true only when every listed
     * permission is granted.
     */
    private boolean hasStoragePermission()
    {
        boolean permission = false;
        PackageManager pm = getPackageManager();
        for (String auth : storagePermissions)
        {
            int check = pm.checkPermission(auth, this.getPackageName());
            if (check != PackageManager.PERMISSION_GRANTED)
            {
                return permission;
            }
        }
        permission = true;
        return permission;
    }

    /**
     * Same check as hasStoragePermission, run over the phone permission list.
     */
    private boolean hasPhonePermission()
    {
        boolean permission = false;
        PackageManager pm = getPackageManager();
        for (String auth : phonePermissions)
        {
            int check = pm.checkPermission(auth, this.getPackageName());
            if (check != PackageManager.PERMISSION_GRANTED)
            {
                return permission;
            }
        }
        permission = true;
        return permission;
    }

    /**
     * 初始化百度导航
     */
    private void initBaiduNavi()
    {
        // From API 23 on, missing storage or location permission is requested with code 1 and this
        // method returns; onRequestPermissionsResult calls it again after every result comes back
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermission())
        {
            requestPermissions(storagePermissions, 1);
        }
        else
        {
            // The listener, messageHandler and ttsListener passed here receive the SDK's
            // callbacks; only initSuccess changes any state.
            BaiduNaviManager.getInstance().init(this, naviDirPath, "BNSDKSimpleDemo", new BaiduNaviManager.NaviInitListener()
            {
                @Override
                public void onAuthResult(int status, String msg)
                {
                    // A status of 0 counts as a passed key check; any other status shows the SDK
                    // message in a debug toast.
                    if (0 == status)
                    {
                        authMessage = "key校验成功!";
                    }
                    else
                    {
                        authMessage = "key校验失败, " + msg;
                    }
                    ToastUtils.showToastDebug(authMessage);
                }

                @Override
                public void initSuccess()
                {
                    ToastUtils.showToastDebug("百度导航引擎初始化成功");
                    // The navigation settings are applied only after a successful init; initFailed
                    // leaves naviInited false.
                    naviInited = true;
                    setNaviSettings();
                }

                @Override
                public void initStart()
                {
                    ToastUtils.showToastDebug("百度导航引擎初始化开始");
                }

                @Override
                public void initFailed()
                {
                    ToastUtils.showToastDebug("百度导航引擎初始化失败");
                }
            }, null, messageHandler, ttsListener);
        }
    }

    /**
     * 获取sd卡上的文件路径
     */
    private String getExternalStoragePath()
    {
        String appPath = null;
        String sdState = Environment.getExternalStorageState();
        // The path is returned only when the storage state matches MEDIA_MOUNTED, compared without
        // regard to case; in any other state the result is null.
        if (sdState.equalsIgnoreCase(Environment.MEDIA_MOUNTED))
        {
            appPath = Environment.getExternalStorageDirectory().toString();
        }
        return appPath;
    }

    protected void startNavigation(LocationInfo routeInfo)
    {

        // The dialog is dismissed on every early return below. routeInfo must not be null, because
        // its fields are read directly.
        showDialog("正在加载导航。。");
        mDialog.setCancelable(true);
        // Navigation stops if any of the four coordinates counts as empty to
        // StringUtils2.isDoubleEmpty, for example an end point that was never set.
        if (StringUtils2.isDoubleEmpty(routeInfo.startLatitude) || StringUtils2.isDoubleEmpty(routeInfo.startLongitude)
                || StringUtils2.isDoubleEmpty(routeInfo.endLatitude) || StringUtils2.isDoubleEmpty(routeInfo.endLongitude))
        {
            mDialog.dismiss();
            ToastUtils.showToastSafe("地址不正确，无法导航");
            return;

        }
        coordType = BNRoutePlanNode.CoordinateType.GCJ02;
         if (!naviInited)
         {
             ToastUtils.showToastSafe("还未初始化!");
             mDialog.dismiss();
             return;
         }
        // On the first call without the phone permission, the permission is requested with code 2
        // and the method returns. On later calls a toast is shown and the dialog is closed, but
        // route planning still goes on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPhonePermission())
        {

            if (!permissionRequested)
            {
                permissionRequested = true;
                requestPermissions(phonePermissions, 2);
                mDialog.dismiss();
                return;
            }
            else
            {
                ToastUtils.showToastSafe("没有完备的权限!");
                mDialog.dismiss();
            }

        }
        BNRoutePlanNode sNode = null;
        BNRoutePlanNode eNode = null;
        // BNRoutePlanNode takes longitude before latitude, which is the reverse of LatLng.
        sNode = new BNRoutePlanNode(routeInfo.getStartLongitude(), routeInfo.getStartLatitude(), routeInfo.getStartAddress(), null, coordType);
        eNode = new BNRoutePlanNode(routeInfo.getEndLongitude(), routeInfo.getEndLatitude(), routeInfo.getEndAddress(), null, coordType);

        if (sNode != null && eNode != null)
        {
            List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
            list.add(sNode);
            list.add(eNode);
            // The list order sets the route: the start node first, then the end node. The listener
            // keeps the start node so it can pass it to the guide screen.
            BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new NaviRoutePlanListener(sNode));
        }
    }

    /**
     * An inner class, so it uses the outer activity's dialog, context and startActivity.
     */
    public class NaviRoutePlanListener implements BaiduNaviManager.RoutePlanListener
    {

        private BNRoutePlanNode planNode = null;

        public NaviRoutePlanListener(BNRoutePlanNode node)
        {
            planNode = node;
        }

        @Override
        public void onJumpToNavigator()
        {

            // If any tracked activity's class name ends with DemoGuideActivity, no new guide
            // screen is opened; only the loading dialog is closed.
            for (Activity ac : activities)
            {
                if (ac.getClass().getName().endsWith("DemoGuideActivity"))
                {
                    mDialog.dismiss();
                    return;
                }
            }

            // The start node goes to the guide screen as a serializable extra under the key
            // routePlanNode.
            Intent intent = new Intent(activityContext, DemoGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("routePlanNode", planNode);
            intent.putExtras(bundle);
            mDialog.dismiss();
            startActivity(intent);
        }

        @Override
        public void onRoutePlanFailed()
        {
            ToastUtils.showToastSafe("算路失败");
            mDialog.dismiss();
        }
    }

    /** 初始化回调Handler */
    private Handler messageHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            // Every message falls through to default and is ignored.
            switch (msg.what)
            {
                default:
                    return;
            }
        }
    };

    /** TTS状态监听 */
    private BaiduNaviManager.TTSPlayStateListener ttsListener = new BaiduNaviManager.TTSPlayStateListener()
    {

        // Both TTS callbacks are no-ops and exist only to satisfy the init call.
        @Override
        public void playStart()
        {
        }

        @Override
        public void playEnd()
        {
        }
    };

    // 设置导航参数
    private void setNaviSettings()
    {

        // Runs only from initSuccess, so these settings are applied after the engine is ready.
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        BNaviSettingManager.setVoiceMode(1);
        BNaviSettingManager.setRealRoadCondition(1);
        Bundle bundle = new Bundle();
        bundle.putString("tts_app_id", "YOUR_TTS_APP_ID");
        BNaviSettingManager.setNaviSdkParam(bundle);
    }

    // 请求权限的结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the storage and location request. Any non-zero result (not granted) shows a
        // toast and stops. Otherwise initBaiduNavi runs again and checks the permissions itself,
        // which also covers an empty grantResults.
        if (requestCode == 1)
        {
            for (int ret : grantResults)
            {
                if (ret == 0)
                {
                }
                else
                {
                    // 缺少权限
                    ToastUtils.showToastSafe("缺少导航基本的权限!");
                    return;
                }
            }
            // 请求权限结束
            initBaiduNavi();
        }
        else if (requestCode == 2)
        {
            // Code 2 is the phone request. The results are not acted on here; startNavigation
            // checks again, and because permissionRequested is now true, a still-missing
            // permission leads to its toast branch.
            for (int ret : grantResults)
            {
                if (ret == 0)
                {

                }
            }
            startNavigation(routeInfo);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removing the activity here keeps the static list from holding on to a destroyed
        // activity.
        activities.remove(this);
        // 销毁地图
        mapView.onDestroy();
    }
}
