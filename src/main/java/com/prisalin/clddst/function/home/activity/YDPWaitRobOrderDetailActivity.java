/*
 * Shows the details of an order that is waiting to be taken, and lets the courier take it.
 * onCreate starts a location client and requests the courier's info, and it fetches the order
 * detail when the intent carries an order number. The detail response fills mData, then searchpath
 * starts a biking route search whose result draws the route and two markers, and showData fills
 * the text views. Tapping the take button checks GPS, work status, the last fix and the intent's
 * code, then sends the take request either directly or after a confirmation dialog. Location fixes
 * are stored in fields and in static YDPGlobeConstant fields, and they are sent with the take
 * request.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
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
import com.baidu.mapapi.map.MapPoi;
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
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.config.constant.YDPGlobeConstant;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.manager.YDPGPSManager;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.ui.widget.YDPMaterialDialog;
import com.prisalin.clddst.common.util.MapUIUtils;
import com.prisalin.clddst.common.util.YDPDateUtils;
import com.prisalin.clddst.function.home.event.YDPMessageEvent;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.clddst.function.home.net.YDPRobOrderReq;
import com.prisalin.clddst.function.home.net.YDPRobOrderRes;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoReq;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoRes;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p/>
 * 待接单详情
 *
 */
public class YDPWaitRobOrderDetailActivity extends YDPBaseActivity {
    /**
     * 订单号
     */
    private String mOrderNo;

    /**
     * 订单距离
     */
    private double mSenderDistance;

    /**
     * 纬度
     */
    private double mLatitude;

    /**
     * 经度
     */
    private double mLongitude;
    /**
     * Both are filled only by the user info response in mUserInfoTask.
     */
    private String mDeliveryStatus;
    private String mQualificationStatus;
    /**
     * isTimely chooses how showData reads flagTimes: with "0" it is a number of seconds, otherwise
     * a time string passed to YDPDateUtils.convertTimeToLong. Both are also sent unchanged with
     * the take request.
     */
    private String isTimely;
    private String flagTimes;
    /**
     * Income text from the intent, shown with a 元 suffix, or 暂无 when the extra is absent.
     */
    private String money;
    /**
     * Never null after init, because a missing extra becomes an empty string; sent as the order
     * type of the take request.
     */
    private String orderType;

    /**
     * code decides whether a tap on the take button may proceed: only "0" and "8002" do, and any
     * other code shows remarks through showToastCodeMsg. code must be non-null by then, since
     * equals is called on it.
     */
    private String code;
    private String remarks;

    /**
     * 接单需要的订单详细信息
     */
    private YDPOrderDetailRes.Response mData;
    /**
     * gps管理
     */
    public YDPGPSManager mGpsManager;
    /**
     * 用户信息
     */
    public YDPUserInfo mUserInfo;

    private TextView tv_good_info;
    private TextView tv_remark;
    private TextView tv_shop_name;
    private TextView tv_shop_address;
    private TextView tv_receiver_address;
    private TextView tv_money;
    private TextView tv_order_no;
    private TextView tv_receiver_distance;
    private TextView tv_arrive_distance;
    private TextView tv_order_pay;
    private TextView tv_good_type;
    private TextView tv_third_party_board;
    private TextView tv_third_square;


    /**
     * 下单时间
     */
    private TextView tv_order_time;
     /**
     * 预计收入
     */
    private TextView tv_expect_income;
    private TextView tv_complaint_state;
    private TextView tv_ncome;
    private TextView tv_immediately_appointment;
    private TextView tv_is_overtime;
    private TextView tv_count_time;

    /**
     * The map's touch handler toggles this ScrollView's interception so that dragging the map pans
     * it instead of scrolling the page.
     */
    private ScrollView sv;

    private MapView map;
    private BaiduMap mBaiduMap;
    /**
     * Rebuilt for each marker; the map keeps the overlays it created, not this object.
     */
    private MarkerOptions markerOptions;

    /**
     * Set in searchpath before the route search starts, and read again by the biking result
     * callback to place the pickup and delivery markers.
     */
    private LatLng shopPoint;
    private LatLng endPoint;

    /**
     * Replaced on each startLocate call; the previous client is stopped and its listener removed
     * first.
     */
    private LocationClient mLocationClient = null;
    /**
     * One listener instance is registered on whichever client is current, so it must also be
     * unregistered in onDestroy.
     */
    private BDLocationListener myListener = new YDPWaitRobOrderDetailActivity.MyLocationListener();
    /**
     * Raw latitude and longitude of the last fix, used only to centre the map; mLatitude and
     * mLongitude hold the converted values.
     */
    private double latitudeLocation;
    private double longitudeLocation;
    private YDPCheckUserAuthentication mCheckUserAuthentication;
    private RoutePlanSearch routePlanSearch = null;
    /**
     * GPS prompt dialog. It is non-null only while shown, because its dismiss listener clears it,
     * and the click handler reads it to decide whether to go on to the work status checks.
     */
    private YDPMaterialDialog mDialogs;

    /**
     * On success, mData must be set before searchpath and showData run, because both read it. A
     * failure leaves mData null, so nothing is drawn or filled.
     */
    public YDPCHttpTask mOrderDetailTask = new YDPCHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {
        @Override
        public void onTrueMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {
            mData = response.getBody().getData();
            searchpath();
            showData();
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {

        }
    };
    /**
     * Only the biking callback does work, because searchpath issues only biking searches.
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        }

        /**
         * 获取Indoor计算结果
         * @param result 搜索结果的对象
         */
        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult result) {

        }

        /**
         * 获取骑行计算结果
         * @param bikingRouteResult 搜索结果的对象
         */
        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            // Clearing first removes the previous route, the markers and the location layer data.
            // The map is also left empty when the search fails.
            mBaiduMap.clear();
            // This check and the next one are exact opposites, so each result either shows the
            // toast or draws the route.
            if (bikingRouteResult == null || bikingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(getBaseContext(), "抱歉未找到合适路径", Toast.LENGTH_SHORT).show();
            }
            if (bikingRouteResult != null && bikingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                BikingRouteOverlay overlay = new BikingRouteOverlay(mBaiduMap);
                // Only the first returned route line is drawn.
                overlay.setData(bikingRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
                // The overlay also handles marker taps on its route nodes.
                mBaiduMap.setOnMarkerClickListener(overlay);

                // 取件点和送达点标记
                markerOptions = new MarkerOptions().position(shopPoint).icon(BitmapDescriptorFactory.fromResource(R.drawable.ydp_homepage_details_takemap_normal));
                mBaiduMap.addOverlay(markerOptions);
                // The same field is rebuilt for the delivery point, so the map receives two
                // separate marker overlays.
                markerOptions = new MarkerOptions().position(endPoint).icon(BitmapDescriptorFactory.fromResource(R.drawable.ydp_homepage_details_reachmap_normal));
                mBaiduMap.addOverlay(markerOptions);
            }

        }

    };

    /**
     * 监听类
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The take button is the only view using this listener.
            if (v.getId() == R.id.tv_rob) {
                //判断是否开启GPS
                if (mGpsManager.isStartGPS()) {
                    // With GPS on, the courier info is refreshed and the checks below run in the
                    // same tap.
                    getUserInfoByHttp();
                } else {
                    // While this dialog is shown mDialogs is non-null, so the work status block
                    // below is skipped for this tap. Either button only dismisses it, so the
                    // courier must tap the take button again to continue.
                    mDialogs = new YDPMaterialDialog(mContext);
                    mDialogs.setTitle("你需要开启GPS才能接单");
                    mDialogs.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
                    mDialogs.setCanceledOnTouchOutside(false);
                    mDialogs.setPositiveButton("开启GPS", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Opens the system location settings screen.
                            startActivityForResult(intent, 0);
                            mDialogs.dismiss();
                        }
                    });
                    mDialogs.setNegativeButton("取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mDialogs.dismiss();
                            // Cancel refreshes the courier info but does not take the order.
                            getUserInfoByHttp();
                        }
                    });
                    mDialogs.show();
                    // Set right after show, before any button press can dismiss the dialog, so
                    // mDialogs is cleared on every dismissal.
                    mDialogs.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mDialogs = null;
                        }
                    });
                }
                //判断工作状态
                if (mDialogs == null) {
                    // Status 0 continues to the checks, 1 shows a resting toast, and any other
                    // value does nothing.
                    switch (mUserInfo.workStatus) {
                        case 0:
                            // Both coordinates start at 0.0 and are set only by a successful fix,
                            // so a non-positive value means no usable fix yet; locating starts
                            // again and the courier must tap once more.
                            if (0 >= mLatitude || 0 >= mLongitude) {
                                startLocate();
                                YDPUIUtils.showToastSafe("定位信号弱，请换个位置");
                            } else {
                                if (code.equals("0") || code.equals("8002")){
                                    // Example: distance 6.2 with the distance counter at 1 opens
                                    // the confirmation dialog; distance 3.0 with CLICK_ROB_NUMBER
                                    // at 2 sends the request directly. A distance of exactly 5.0
                                    // matches neither side, so it always goes straight to
                                    // robOrderByHttp.
                                    if ((5.0 < mSenderDistance && YDPGlobeConstant.CLICK_ROB_DISTANCE_NUMBER < 2) || (5.0 > mSenderDistance && YDPGlobeConstant.CLICK_ROB_NUMBER < 2)){
                                        showConfirmRobOrderPop();
                                    } else {
                                        robOrderByHttp();
                                    }
                                }else {
                                    showToastCodeMsg(code,remarks);
                                }
                            }
                            break;
                        case 1:
                            YDPUIUtils.showToastSafe("休息中无法抢单");
                            break;
                    }
                }
            }
        }
    };

    /**
     * Reads the intent extras; a missing distance becomes 0, which later counts as below 5.0 for
     * the confirmation rule.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_wait_rob_order_datail);
        mOrderNo = getIntent().getStringExtra("extra_order_no");
        mSenderDistance = getIntent().getDoubleExtra("extra_distance", 0);
        isTimely = getIntent().getStringExtra("is_timely");
        flagTimes = getIntent().getStringExtra("flag_times");
        if (getIntent().getStringExtra("order_type") != null) {
            orderType = getIntent().getStringExtra("order_type");
        } else {
            orderType = "";
        }
        code = getIntent().getStringExtra("code");
        remarks = getIntent().getStringExtra("remarks");
        // The stored user supplies the phone and IDs for both requests and the workStatus checked
        // on tap.
        mUserInfo = YDPSPManager.getInstance().getUser();
        money = getIntent().getStringExtra("money");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft("订单详情");
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.ydp_left_arrow_blue);
    }

    @Override
    protected void initView() {
        tv_good_info = (TextView) findViewById(R.id.tv_good_info);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
        tv_receiver_address = (TextView) findViewById(R.id.tv_receiver_address);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_expect_income = (TextView) findViewById(R.id.tv_expect_income);
        tv_receiver_distance = (TextView) findViewById(R.id.tv_receiver_distance);
        tv_arrive_distance = (TextView) findViewById(R.id.tv_arrive_distance);
        tv_order_pay = (TextView) findViewById(R.id.tv_order_pay);
        tv_good_type = (TextView) findViewById(R.id.tv_good_type);
        tv_complaint_state = (TextView) findViewById(R.id.tv_complaint_state);
        tv_ncome = (TextView) findViewById(R.id.tv_ncome);
        tv_immediately_appointment = (TextView) findViewById(R.id.tv_immediately_appointment);
        tv_is_overtime = (TextView) findViewById(R.id.tv_is_overtime);
        tv_third_party_board = (TextView) findViewById(R.id.tv_third_party_board);
        tv_third_square = (TextView) findViewById(R.id.tv_third_square);
        TextView tv_rob = (TextView) findViewById(R.id.tv_rob);
        sv = (ScrollView) findViewById(R.id.sv);
        tv_rob.setOnClickListener(mClickListener);
        map = (MapView) findViewById(R.id.map);
        // While a finger is down or moving on the map surface, the ScrollView may not intercept;
        // ACTION_UP releases it. Returning false lets the map still handle the gesture.
        map.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    sv.requestDisallowInterceptTouchEvent(false);
                } else {
                    sv.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // map is read right after this call, so initView must already have run inside
        // super.onCreate.
        super.onCreate(savedInstanceState);
        mGpsManager = new YDPGPSManager(this);
        mCheckUserAuthentication = new YDPCheckUserAuthentication(this);
        mBaiduMap = map.getMap();
        // Zooms in two levels from the map's starting zoom.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomBy(2);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Passes mData as it stands, which is null until the detail response arrives.
                YDPActivityStartManger.gotoMapDetailActivity(mContext, mData, TAG);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        // Locating and the user info request always start. Without an order number no detail is
        // fetched, so the route and the texts stay empty.
        startLocate();
        getUserInfoByHttp();
        //订单详情
        if (!YDPStringUtils.isEmpty(mOrderNo)) {
            getOrderDetailByHttp();
        }
    }


    /**
     * 订单详情
     */
    private void getOrderDetailByHttp() {
        YDPOrderDetailReq request = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request data = new YDPOrderDetailReq.Request();
        data.setOrderId(mOrderNo);
        request.setData(data);
        request.setAction("capp.order.getOrder");
        request.setVersion("V1.0");
        // Only this request calls initDialog; the user info and take requests post without it.
        mOrderDetailTask.initDialog(mContext);
        mOrderDetailTask.postStringAsync(request, true);
    }

    private void showData() {
        long curentTime = System.currentTimeMillis();
        if ("0".equals(isTimely) && !(isTimely == null)) {
            // Example: flagTimes "1800" gives 1800/60 = 30, so the text shows the time 30 minutes
            // after now. A non-numeric value throws from Integer.valueOf.
            tv_immediately_appointment.setText("最迟送达" + YDPDateUtils.addDateMinutApp(curentTime, Integer.valueOf(flagTimes)/60) + "送达");
        } else {
            Long flagTime = YDPDateUtils.convertTimeToLong(flagTimes);
            // Builds a window from 15 minutes before to 8 minutes after the parsed flagTimes.
            tv_immediately_appointment.setText("要求" + YDPDateUtils.addDateMinut(flagTime, -15) + "-" + YDPDateUtils.addDateMinut(flagTime, 8) + "送达");
        }
        if (mData != null) {
            // Copies the list distance into mData so that screens receiving mData, such as the map
            // detail, see it.
            mData.setReceive_to_pick(mSenderDistance);
            tv_receiver_distance.setText(MapUIUtils.convertCountToText(mSenderDistance));
            tv_arrive_distance.setText(MapUIUtils.convertCountToText(mData.getPick_to_confirm()));
            tv_order_pay.setText("配送费支付:需线下收取");
            //物品类型
            if (mData.getCargo_type() != null && !mData.getCargo_type().equals("")) {
                if (mData.getCargo_type().equals("其他")) {
                    if (mData.getOrder_infm() != null && !mData.getOrder_infm().equals("")) {
                        tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type), mData.getOrder_infm()));
                    } else {
                        tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type), "其他"));
                    }
                } else {
                    tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type), YDPStringUtils.checkString(mData.getCargo_type())));
                }
            } else {
                tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type), "其他"));
            }

            tv_order_no.setText("订单号:" + YDPStringUtils.checkString(mData.getOrder_id()));
            tv_order_time.setText(String.format(getResources().getString(R.string.order_time), YDPStringUtils.checkString(mData.getOrder_time())));
            tv_money.setText(String.valueOf((mData.getCargo_price())));
            // Weight "5" is shown as less than 5KG; any other value is shown with KG appended.
            if (mData.getCargo_weight().equals("5")) {
                tv_good_info.setText(String.format(getResources().getString(R.string.cargo_info), "小于5KG"));
            } else {
                tv_good_info.setText(String.format(getResources().getString(R.string.cargo_info), YDPStringUtils.checkString(mData.getCargo_weight() + "KG")));
            }

            tv_remark.setText(String.format(getResources().getString(R.string.remark), YDPStringUtils.checkString(mData.getOrder_remark())));
            tv_shop_name.setText(YDPStringUtils.checkString(mData.getSender_name()));
            tv_shop_address.setText(String.format(getResources().getString(R.string.address), YDPStringUtils.checkString(mData.getSender_address())));
            tv_receiver_address.setText(String.format(getResources().getString(R.string.address), YDPStringUtils.checkString(mData.getReceiver_address())));
            DecimalFormat format = new DecimalFormat("0.00");
            // Example: a total of "8" becomes "8.00". An empty total gives an empty string, so the
            // fee sentence shows no number before 元.
            String deliveryFeeText = YDPStringUtils.isEmpty(mData.getDeliveryTotal()) ? "" : "" + format.format(Double.valueOf(mData.getDeliveryTotal()));
            if (money != null) {
                tv_ncome.setText(money+"元");
            } else {
                tv_ncome.setText("暂无");
            }
            // Replaces the fee text set earlier in this method.
            tv_order_pay.setText("配送费支付:请在取件时当面向用户收取配送费" + deliveryFeeText + "元");
            tv_complaint_state.setVisibility(mData.getIs_complaint() == 0 ? View.GONE : View.VISIBLE);
            // Replaces the shop name set above, using 暂无 when the sender name is empty.
            tv_shop_name.setText(YDPStringUtils.isEmpty(mData.getSender_name()) ? "暂无" : YDPStringUtils.checkString(mData.getSender_name()));
            // Third-party rows are filled only for order_from "yd" or "YD", and hidden otherwise.
            if (mData.getOrder_from().equals("yd") || mData.getOrder_from().equals("YD")) {
                tv_third_party_board.setText("第三方平台:" + YDPStringUtils.getThirdBoard(mData.getOrder_from()));
                tv_third_square.setText("第三方单号:" + YDPStringUtils.checkString(mData.getOrigin_id()));
            } else {
                tv_third_party_board.setVisibility(View.GONE);
                tv_third_square.setVisibility(View.GONE);
            }
        }
    }

    private void searchpath() {
        // A new search object is created on each call; onDestroy destroys only the last one held
        // here.
        routePlanSearch = RoutePlanSearch.newInstance();
        double startLatitude = mData.getPick_up_latitude();
        double startLongitude = mData.getPick_up_longitude();
        double endLatitude = mData.getConfirm_latitude();
        double endLongitude = mData.getConfirm_longitude();
        shopPoint = new LatLng(startLatitude, startLongitude);
        endPoint = new LatLng(endLatitude, endLongitude);

        Log.e("纬经度", shopPoint.toString() + "/" + endPoint.toString());
        routePlanSearch.setOnGetRoutePlanResultListener(listener);
        PlanNode stNode = PlanNode.withLocation(shopPoint);
        PlanNode enNode = PlanNode.withLocation(endPoint);
        // The search is asynchronous; the result arrives in listener.onGetBikingRouteResult.
        routePlanSearch.bikingSearch((new BikingRoutePlanOption()).from(stNode).to(enNode));


    }

    //定位当前位置的点
    private void startLocate() {
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myListener);
        }
        mLocationClient = new LocationClient(getApplicationContext()); //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数

        LocationClientOption option = new LocationClientOption();
        // Asks for one fix every 10 s, but MyLocationListener stops the client after its first
        // callback, so each startLocate yields a single result.
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        int span = 10000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认false，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * A fix counts as successful unless it is null or a server, network or criteria error. Only
     * then are coordinates stored and shown on the map.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The buffer only collects POI details for the log line further down.
            StringBuffer sb = new StringBuffer(256);
            Log.e("sb", "" + sb);
            if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError
                    && bdLocation.getLocType() != BDLocation.TypeNetWorkException
                    && bdLocation.getLocType() != BDLocation.TypeCriteriaException) {
                YDPLogUtils.i(TAG, "定位成功");
                List<Poi> list = bdLocation.getPoiList();
                if (list != null) {
                    sb.append("\npoilist size = : ");
                    sb.append(list.size());
                    for (Poi p : list) {
                        sb.append("\npoi= : ");
                        sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                    }
                }
                // The converted pair is read with index 1 as latitude and index 0 as longitude.
                // These values are sent with the take request and are checked to be positive
                // before taking.
                double[] latAndLng = MapUIUtils.bdToGaoDe(bdLocation.getLatitude(), bdLocation.getLongitude());
                mLatitude = latAndLng[1];
                mLongitude = latAndLng[0];
                // Also published to static fields so other screens can read the last position.
                YDPGlobeConstant.LATITUDE = mLatitude;
                YDPGlobeConstant.LONGITUDE = mLongitude;
            } else {
                YDPUIUtils.showToastSafe("定位失败");
            }
            // Stops after every callback, whether it succeeded or failed, so a new fix needs
            // another startLocate.
            mLocationClient.stop();

            Log.e("描述：", sb.toString());
            // This runs only on the success branch.
            if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError
                    && bdLocation.getLocType() != BDLocation.TypeNetWorkException
                    && bdLocation.getLocType() != BDLocation.TypeCriteriaException) {
                showCurrentPosition(bdLocation);
            }
        }
    }

    /**
     * Shows the fix on the map using the raw coordinates from the location SDK, not the converted
     * ones, and then centres the map there.
     */
    private void showCurrentPosition(BDLocation location) {
        mBaiduMap.setMyLocationEnabled(true);
        // Accuracy comes from the fix radius; direction is fixed at 0, so the marker never
        // rotates.
        MyLocationData data = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(0)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ydp_address);
        MyLocationConfiguration configuration = new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker);
        mBaiduMap.setMyLocationConfigeration(configuration);
        mBaiduMap.setMyLocationData(data);
       latitudeLocation = location.getLatitude();
       longitudeLocation = location.getLongitude();
        Log.e("latitudeLocation",latitudeLocation+"");
        Log.e("longitudeLocation", longitudeLocation+"");
        location(latitudeLocation, longitudeLocation);
    }

    /**
     * Moves the map centre to the point with animation and keeps the current zoom.
     */
    private void location(double latitudeOrder, double longitudeOrder) {
        LatLng latLng = new LatLng(latitudeOrder, longitudeOrder);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * 确认抢单弹框
     */
    private void showConfirmRobOrderPop() {
        YDPMaterialDialog dialogs = new YDPMaterialDialog(mContext);
        // Uses the same conditions as the click handler and checks the distance branch first.
        // Example: a 6 km order with both counters below 2 shows the distance warning and
        // increments only the distance counter. Counters rise when the dialog is shown, even if
        // the courier cancels.
        if (5.0 < mSenderDistance && YDPGlobeConstant.CLICK_ROB_DISTANCE_NUMBER < 2){
            YDPGlobeConstant.CLICK_ROB_DISTANCE_NUMBER ++ ;
            dialogs.setMessage(Html.fromHtml("此订单据您较远，抢单后若未在规定时间内完成配送，可能产生罚款，您是否确定抢单"));
        }else if (YDPGlobeConstant.CLICK_ROB_NUMBER < 2){
            YDPGlobeConstant.CLICK_ROB_NUMBER ++ ;
            dialogs.setMessage(Html.fromHtml("请仔细查看订单信息，抢单后必须按要求完成配送，否则可能会引起商家投诉而造成罚款，情节严重者，将冻结账号并追究法律责任"));
        }
        dialogs.setCanceledOnTouchOutside(false);
        dialogs.setPositiveButton("确认抢单", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes right after the request is posted; the result arrives later in
                // mRobOrderTask.
                robOrderByHttp();
                dialogs.dismiss();
            }
        });
        dialogs.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogs.dismiss();
            }
        });
        dialogs.show();
    }

    /**
     * 获取当前骑士信息
     */
    public YDPCHttpTask mUserInfoTask = new YDPCHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes>() {
        @Override
        public void onTrueMsg(YDPGetUserInfoReq request, YDPGetUserInfoRes response) {
            YDPGetUserInfoRes.Response data = response.getBody().getData();
            mDeliveryStatus = data.getDeliveryStatus();
            mQualificationStatus = data.getQualificationStatus();
        }

        @Override
        public void onFalseMsg(YDPGetUserInfoReq request, YDPGetUserInfoRes response) {

        }
    };

    /**
     * 获取当前骑士信息
     */
    private void getUserInfoByHttp() {
        YDPGetUserInfoReq request = new YDPGetUserInfoReq();
        YDPGetUserInfoReq.Request data = new YDPGetUserInfoReq.Request();
        // Both fields come from the user stored in preferences, so the stored user must not be
        // null.
        data.setPhone(mUserInfo.phone);
        data.setDeliveryManId(mUserInfo.deliveryManId);
        request.setData(data);
        request.setAction("capp.infoCheck.someBaseInfo");
        request.setVersion("V1.0");
        mUserInfoTask.postStringAsync(request, true);
    }

    /**
     * 抢单任务
     */
    public YDPCHttpTask mRobOrderTask = new YDPCHttpTask<YDPRobOrderReq, YDPRobOrderRes>() {
        @Override
        public void onTrueMsg(YDPRobOrderReq request, YDPRobOrderRes response) {
            //抢单完成让订单首页和抢单首页数据刷新
            EventBus.getDefault().post(new YDPMessageEvent("orderdatachange", 1));
            EventBus.getDefault().post(new YDPMessageEvent("notjoblistchange", 1));
            YDPUIUtils.showToastSafe(getResources().getString(R.string.rob_order_success));
            finish();
        }

        @Override
        public void onFalseMsg(YDPRobOrderReq request, YDPRobOrderRes response) {
            YDPLogUtils.i(TAG,"onFalseMsg==抢单失败");
            // The screen stays open on failure, so the courier can try again.
            YDPUIUtils.showToastSafe(getResources().getString(R.string.rob_order_failed));
        }
        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            YDPLogUtils.i(TAG,"onErrorMsg==抢单失败");
        }

    };

    /**
     * 请求抢单
     */
    private void robOrderByHttp() {
        // Returns silently until the order detail has arrived, because the shop ID comes from
        // mData.
        if (mData == null) {
            return;
        }
        YDPRobOrderReq request = new YDPRobOrderReq();
        YDPRobOrderReq.Request data = new YDPRobOrderReq.Request();
        data.setDeliveryId(mUserInfo.getDeliveryId());
        data.setDeliveryManId(mUserInfo.getDeliveryManId());
        data.setShopId(mData.getShop_id());
        data.setState("0");
        data.setOrderId(mOrderNo);
        // Sends the converted fix, the same coordinates the click handler requires to be positive.
        data.setReceive_latitude(String.valueOf(mLatitude));
        data.setReceive_longitude(String.valueOf(mLongitude));
        data.setIsTimely(isTimely);
        data.setLeftTime(flagTimes);
        data.setOrderType(orderType);
        request.setData(data);
        request.setAction("capp.SDK.grabaSingle");
        request.setVersion("V1.0");
        mRobOrderTask.postStringAsync(request, true);
    }

    /**
     * Only the listed codes show the given message; any other code shows nothing. The click
     * handler calls this only for codes other than "0" and "8002".
     */
    public void showToastCodeMsg(String code, String msg) {
        switch (code) {
            case "0":   //成功；
            case "8001":  //区域内，订单已分配出去了；
            case "8002":   //非区域内，订单为即时单；
            case "-8000": //区域内，订单已经被抢；
            case "-8001": //不是即时单，订单被抢；
            case "-8002": //此时段内属于休息时间段，订单被抢；
            case "-8003": //订单正待配送中，订单被抢；
            case "-8004": //订单是即时单，时段内不接，订单被抢；
            case "-8005": //不是区域内的订单，不能抢；
            case "-8006": //已经抢了正要配送的订单，暂不能再接；
            case "-8007": //没有报名当前的区域，无法抢单；
            case "-8008": //申请还没通过，不能抢单；
                YDPUIUtils.showToastSafe(msg);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears references held by this screen before releasing the SDK objects below.
        mCheckUserAuthentication = null;
        mData = null;
        mDialogs = null;
        mGpsManager = null;
        // Stops the client and removes the shared listener so no fix arrives after the screen is
        // gone.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myListener);
        }
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        // The map view is destroyed before super.onDestroy.
        map.onDestroy();
        super.onDestroy();
    }
}
