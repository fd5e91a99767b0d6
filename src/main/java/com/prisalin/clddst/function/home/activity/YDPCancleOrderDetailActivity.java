/*
 * Shows the details of a cancelled delivery order, with a map of its biking route, phone shortcuts
 * and a link to its complaint. The order number and fee come in as intent extras; onCreate starts
 * a one-shot device location and, if the number is not empty, an order detail request. Both
 * callbacks call searchpath, which waits until it has both the order data and a location, then
 * searches a biking route from the pickup point to the confirm point and draws it with three
 * markers. The shown data also supplies the phone numbers and the order id for the complaint
 * request, whose arbitration result picks the next screen.
 */
package com.prisalin.clddst.function.home.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.manager.YDPSystemFunctionManager;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPDateFormatUtils;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.util.MapUIUtils;
import com.prisalin.clddst.common.util.YDPDateUtils;
import com.prisalin.clddst.function.complaint.net.YDPNotComplaintDetailReq;
import com.prisalin.clddst.function.complaint.net.YDPNotComplaintDetailRes;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;

import java.text.DecimalFormat;

public class YDPCancleOrderDetailActivity extends YDPBaseActivity {

    private TextView tv_cancel_reason;
    private TextView tv_shop_name;
    private TextView tv_shop_address;
    private TextView tv_call_shop_phone;
    private TextView tv_receiver_name;
    private TextView tv_receiver_address;
    private TextView tv_receiver_distance;
    private TextView tv_call_receiver_phone;
    private TextView tv_look_complain;
    private TextView tv_complaint_state;
    private TextView tv_cancel_time;
    private TextView tv_good_type;
    private TextView tv_good_info;
    private TextView tv_arrive_distance;
    private TextView tv_remark;
    private TextView tv_order_time;
    private TextView tv_order_no;
    private TextView tv_money;
    private TextView tv_immediately_appointment;
    private LinearLayout ll_to_shop;
    private TextView tv_to_shop_time;
    private TextView tv_rob_order_time;
    private RelativeLayout rl_look_complain;
    private TextView tv_is_overtime;
    private TextView tv_order_pay;
    private TextView tv_cancel_man;
    /**
     * Filled from the order response in showData and dialed by mClickListener, so both stay null
     * until that response has been shown.
     */
    private String mSenderPhone;
    private String mReceiverPhone;
    private YDPSystemFunctionManager mSystemFunctionManager;
    private TextView tv_third_party_board;
    private TextView tv_third_square;
    /**
     * mOrderNo is the id taken from the intent and sent in the detail request; mOrder_id is the id
     * the server returns, and only that one is used for the complaint request and the complaint
     * screens.
     */
    private String mOrderNo;
    private String mOrder_id;
    private boolean isFirst = true;
    private MapView map;
    private BaiduMap mBaiduMap;
    private String addressLocation;
    private MarkerOptions markerOptions;

    /**
     * Copy of the last coordinates passed to showCurrentPosition, which centers the camera on
     * them.
     */
    private double latitudeLocation;
    private double longitudeLocation;
    private double latitude;
    private double longitude;
    /**
     * The device position in bd09ll, with mHasLocation set once it is known; these and mData are
     * the two conditions searchpath checks before it searches.
     */
    private double mLatitude;
    private double mLongitude;
    private boolean mHasLocation = false;
    /**
     * Set in searchpath and read later in the biking route callback to place the rider, pickup and
     * destination markers, so the callback needs searchpath to have run first.
     */
    private LatLng mStartPoint;
    private LatLng mShopPoint;
    private LatLng mEndPoint;

    /**
     * Stays null until startLocate runs, which is why onDestroy checks it before unregistering.
     */
    private LocationClient mLocationClient = null;

    /**
     * The same instance is registered in startLocate and unregistered in onDestroy, so it must not
     * be replaced between those calls.
     */
    private BDLocationListener myListener = new MyLocationListener();
    private String isTimely;
    private String flagTimes;
    private TextView tv_ncome;
    private String money;
    private ScrollView sv;
    /**
     * Null until the order detail request succeeds; searchpath returns early while it is null, and
     * the map click passes its current value to the map detail screen.
     */
    private YDPOrderDetailRes.Response mData;

    @Override
    protected void init() {
        super.init();
        // Reads the four extras by key; money is later formatted to two decimals in showData,
        // while the is_timely extra is stored but showData uses the response's own is_timely
        // field.
        setContentView(R.layout.ydp_activity_cancel_order_datail);
        mSystemFunctionManager = new YDPSystemFunctionManager(this);
        mOrderNo = getIntent().getStringExtra("extra_order_no");
        isTimely = getIntent().getStringExtra("is_timely");
        flagTimes = getIntent().getStringExtra("flag_times");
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
        tv_call_shop_phone = (TextView) findViewById(R.id.tv_call_shop_phone);
        tv_receiver_address = (TextView) findViewById(R.id.tv_receiver_address);
        tv_receiver_name = (TextView) findViewById(R.id.tv_receiver_name);
        tv_call_receiver_phone = (TextView) findViewById(R.id.tv_call_receiver_phone);
        rl_look_complain = (RelativeLayout) findViewById(R.id.rl_look_complain);
        tv_look_complain = (TextView) findViewById(R.id.tv_look_complain);
        tv_cancel_time = (TextView) findViewById(R.id.tv_cancel_time);
        tv_complaint_state = (TextView) findViewById(R.id.tv_complaint_state);
        tv_good_type = (TextView) findViewById(R.id.tv_good_type);
        tv_cancel_reason = (TextView) findViewById(R.id.tv_cancel_reason);
        tv_cancel_man = (TextView) findViewById(R.id.tv_cancel_man);
        tv_receiver_distance = (TextView) findViewById(R.id.tv_receiver_distance);
        tv_arrive_distance = (TextView) findViewById(R.id.tv_arrive_distance);
        ll_to_shop = (LinearLayout) findViewById(R.id.ll_to_shop);
        tv_immediately_appointment = (TextView) findViewById(R.id.tv_immediately_appointment);
        tv_rob_order_time = (TextView) findViewById(R.id.tv_rob_order_time);
        tv_to_shop_time = (TextView) findViewById(R.id.tv_to_shop_time);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_third_party_board = (TextView) findViewById(R.id.tv_third_party_board);
        tv_third_square = (TextView) findViewById(R.id.tv_third_square);
        tv_is_overtime = (TextView) findViewById(R.id.tv_is_overtime);
        tv_order_pay = (TextView) findViewById(R.id.tv_order_pay);
        map = (MapView) findViewById(R.id.map);
        tv_ncome = (TextView) findViewById(R.id.tv_ncome);
        sv = (ScrollView) findViewById(R.id.sv);

        //地图嵌套在ScrollView中，处理两者的滚动冲突
        View touch = map.getChildAt(0);
        // Every event except ACTION_UP asks the ScrollView not to intercept, so dragging on the
        // map pans it instead of scrolling the page; ACTION_UP gives control back. Returning false
        // lets the map child still handle the event itself.
        touch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        sv.requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                    default:
                        sv.requestDisallowInterceptTouchEvent(true);
                        break;
                }
                return false;
            }
        });


        // All three views share one listener, which tells them apart by view id.
        tv_call_shop_phone.setOnClickListener(mClickListener);
        tv_call_receiver_phone.setOnClickListener(mClickListener);
        tv_look_complain.setOnClickListener(mClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // map is read right after super.onCreate, so the base class setup must already have bound
        // it through initView.
        mBaiduMap = map.getMap();
        // zoomBy is relative: it adds two zoom levels to the map's current level.
        MapStatusUpdate zoom = MapStatusUpdateFactory.zoomBy(2.0f);
        mBaiduMap.animateMapStatus(zoom);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap anywhere on the map opens the full map screen with the order data; POI
                // taps return false and are left to the map.
                YDPActivityStartManger.gotoMapDetailActivity(mContext,mData,TAG);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        // Location starts first and runs alongside the order request; neither callback depends on
        // which one returns first.
        startLocate();// 获取当前用户位置
        // With no order number no request is made, so mData stays null and no route is ever
        // searched.
        if (!YDPStringUtils.isEmpty(mOrderNo)) {
            getOrderDetailByHttp();
        }

    }

    /**
     * 获取订单详情
     */
    private void getOrderDetailByHttp() {
        // Builds the request for action "capp.order.getOrder" and posts it without blocking; the
        // reply comes to mOrderDetailTask.
        YDPOrderDetailReq mReq = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request request = new YDPOrderDetailReq.Request();
        request.setOrderId(mOrderNo);
        mReq.setData(request);
        mReq.setAction("capp.order.getOrder");
        mReq.setVersion("V1.0");
        mOrderDetailTask.initDialog(mContext);
        mOrderDetailTask.postStringAsync(mReq, true);
    }

    /**
     * On success it stores the data, fills the views, then tries the route search; this call
     * succeeds only if the location is already known, and otherwise the location callback starts
     * the search later.
     */
    public YDPCHttpTask mOrderDetailTask = new YDPCHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {
        @Override
        public void onTrueMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {
            mData = response.getBody().getData();
            mOrder_id = mData.getOrder_id();
            showData();
            searchpath();
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {

        }
    };

    /**
     * Copies the order response into the views; every value comes from mData except the fee, which
     * comes from the money extra.
     */
    private void showData() {

        String estimated_arrive_time = mData.getEstimated_arrive_time();
        String is_overtime = mData.getIs_overtime();
        String is_timely = mData.getIs_timely();
        Long aLong=null;
        // The estimated arrival time is converted only when present, and a null aLong picks the
        // "no required time" text in both branches below.
        if (YDPStringUtils.notNull(estimated_arrive_time)) {
        aLong=  YDPDateUtils.convertTimeToLong(estimated_arrive_time);
        }
        // Only the value "0" hides the overtime tag; any other value, including null, shows it.
        tv_is_overtime.setVisibility("0".equals(is_overtime) ? View.GONE : View.VISIBLE);
        // is_timely "0" shows a single latest-arrival time; any other value shows a window built
        // by calling addDateMinutApp with the estimated time and offsets of -15 and +8 minutes,
        // joined by a dash.
        if ("0".equals(is_timely)) {
        if (aLong!=null) {
            tv_immediately_appointment.setText("最迟送达" + YDPDateUtils.addDateMinutFinish(aLong)+"送达");
        }else {
            tv_immediately_appointment.setText("要求送达时间暂无");
        }
        } else {
            if (aLong!=null) {
                tv_immediately_appointment.setText("要求：" + YDPDateUtils.addDateMinutApp(aLong, -15) + "-" + YDPDateUtils.addDateMinutApp(aLong, 8) + "送达");

            }else{
                tv_immediately_appointment.setText("要求送达时间暂无");
            }
        }

        if (mData != null) {
            tv_order_no.setText("订单号:" + YDPStringUtils.checkString(mData.getOrder_id()));
            tv_order_time.setText(String.format(getResources().getString(R.string.order_time), YDPStringUtils.checkString(mData.getOrder_time())));
            tv_money.setText(String.valueOf(mData.getCargo_price()));
            mSenderPhone = mData.getSender_phone();
            mReceiverPhone = mData.getReceiver_phone();
            // A null or empty cargo type shows "其他"; type "其他" shows the order_infm text instead
            // when there is one; any other type is shown as it is.
            if (mData.getCargo_type() == null || mData.getCargo_type().equals("")) {
                tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type), "其他"));
            } else {

                if (mData.getCargo_type().equals("其他")) {
                    if (mData.getOrder_infm() == null || mData.getOrder_infm().equals("")) {
                        tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type), "其他"));

                    } else {
                        tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type), mData.getOrder_infm()));
                    }
                } else {
                    tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type), YDPStringUtils.checkString(mData.getCargo_type())));
                }
            }
            // A weight of exactly "5" is shown as "小于5KG"; any other value gets "KG" appended, so
            // "8" shows as "8KG".
            if (mData.getCargo_weight().equals("5")) {
                tv_good_info.setText(String.format(getResources().getString(R.string.cargo_info), "小于5KG"));
            } else {
                tv_good_info.setText(String.format(getResources().getString(R.string.cargo_info), YDPStringUtils.checkString(mData.getCargo_weight() + "KG")));

            }
            tv_remark.setText(String.format(getResources().getString(R.string.remark), YDPStringUtils.checkString(mData.getOrder_remark())));
            tv_shop_name.setText(YDPStringUtils.checkString(mData.getSender_name()));
            tv_shop_address.setText(String.format(getResources().getString(R.string.address), YDPStringUtils.checkString(mData.getSender_address())));
            tv_receiver_address.setText(String.format(getResources().getString(R.string.address), YDPStringUtils.checkString(mData.getReceiver_address())));
            tv_receiver_distance.setText(MapUIUtils.convertCountToText(mData.getReceive_to_pick()));
            tv_arrive_distance.setText(MapUIUtils.convertCountToText(mData.getPick_to_confirm()));
            tv_receiver_name.setText(YDPStringUtils.checkString(mData.getReceiver_name()));
            tv_rob_order_time.setText(YDPDateFormatUtils.getDateAndTime(mData.getReceive_time()));
            tv_cancel_time.setText(YDPDateFormatUtils.getDateAndTime(mData.getConfirm_receive_time()));
            // is_complaint 0 hides both the complaint state and the look-complaint row; any other
            // value shows both.
            tv_complaint_state.setVisibility(mData.getIs_complaint() == 0 ? View.GONE : View.VISIBLE);
            rl_look_complain.setVisibility(mData.getIs_complaint() == 0 ? View.GONE : View.VISIBLE);
            tv_cancel_reason.setText(String.format(getResources().getString(R.string.cancel_reason), YDPStringUtils.checkString(mData.getAbnormal_type())));
            // These two lines set the final name texts and replace what was set above, using "暂无"
            // when a name is empty.
            tv_receiver_name.setText(YDPStringUtils.isEmpty(mData.getReceiver_name()) ? "暂无" : YDPStringUtils.checkString(mData.getReceiver_name()));
            tv_shop_name.setText(YDPStringUtils.isEmpty(mData.getSender_name()) ? "暂无" : YDPStringUtils.checkString(mData.getSender_name()));
            // The money extra is formatted with two decimals, so "12.5" becomes "12.50"; an empty
            // extra leaves order_income empty and both labels show only "元".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String order_income="";
            if (!YDPStringUtils.isEmpty(money)){
                order_income +=decimalFormat.format(Double.valueOf(money));

            }
            tv_ncome.setText(order_income+"元");
            tv_order_pay.setText("配送费支付:请在取件时当面向用户收取配送费"+order_income+"元");

            // Only orders from "yd" or "YD" show the third-party platform and origin id; for any
            // other source both rows are hidden.
            if (mData.getOrder_from().equals("yd") || mData.getOrder_from().equals("YD")) {
                tv_third_party_board.setText("第三方平台:" + YDPStringUtils.getThirdBoard(mData.getOrder_from()));
                tv_third_square.setText("第三方单号:" + YDPStringUtils.checkString(mData.getOrigin_id()));
            } else {
                tv_third_party_board.setVisibility(View.GONE);
                tv_third_square.setVisibility(View.GONE);
            }
            // Delivery status 1 shows the arrived-at-shop row and its time; for other statuses the
            // row is left as the layout sets it.
            if (1 == mData.getDelivery_status()) {
                ll_to_shop.setVisibility(View.VISIBLE);
                tv_to_shop_time.setText(YDPDateFormatUtils.getDateAndTime(mData.getArrival_time()));
            }
            // Initiator 0, 1 and 2 map to merchant, rider and platform; any other value leaves the
            // cancel-man text as it was.
            switch (mData.getInitiator_type()) {
                case 0:
                    tv_cancel_man.setText("取消人：商户");
                    break;
                case 1:
                    tv_cancel_man.setText("取消人：骑士");
                    break;
                case 2:
                    tv_cancel_man.setText("取消人：平台");
                    break;
            }
        }
    }

    /**
     * Handles the result of the one-shot location requested in startLocate.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            StringBuffer sb = new StringBuffer(256);
            Log.e("sb", sb + "");
            // A null location, a server error, a network error or a criteria error counts as
            // failure. Other location types go on to the route search.
            if (location == null || location.getLocType() == BDLocation.TypeServerError
                    || location.getLocType() == BDLocation.TypeNetWorkException
                    || location.getLocType() == BDLocation.TypeCriteriaException) {
                ///获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
                YDPUIUtils.showToastSafe("定位失败");
            } else {
                // A success stores the position, then tries the route search and centers the map
                // on the user.
                YDPLogUtils.i(TAG, "定位成功");
                // The route markers and showCurrentPosition below both use the raw bd09ll
                // location.
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
                mHasLocation = true;
                // searchpath reads mData, so it does nothing until the order detail response has
                // arrived; that response then starts the search.
                searchpath();
                showCurrentPosition(location);
            }
            // The client stops after its first result, success or failure, so the 10-second scan
            // span set in startLocate never brings a second update.
            mLocationClient.stop();
            Log.e("描述：", sb.toString());
        }
    }

    /**
     * Returns until both the order data and a location are present. Because each caller fires once
     * here, the search normally runs once, from whichever callback arrives second.
     */
    private void searchpath() {
        if (mData == null || !mHasLocation) {
            return;
        }
        // Kept in a field so onDestroy can destroy it.
        routePlanSearch = RoutePlanSearch.newInstance();
        double shopLatitude = mData.getPick_up_latitude();
        double shopLongitude = mData.getPick_up_longitude();
        double mEndLatitude = mData.getConfirm_latitude();
        double mEndLongitude = mData.getConfirm_longitude();
        // The start point is the rider's position and is used only for a marker; the route itself
        // runs from the pickup point to the confirm point.
        mStartPoint = new LatLng(mLatitude, mLongitude);
        mShopPoint = new LatLng(shopLatitude, shopLongitude);
        mEndPoint = new LatLng(mEndLatitude, mEndLongitude);
        Log.e("纬经度", mStartPoint.toString() + "/" + mEndPoint.toString());

        routePlanSearch.setOnGetRoutePlanResultListener(listener);
        PlanNode stNode = PlanNode.withLocation(mShopPoint);
        PlanNode enNode = PlanNode.withLocation(mEndPoint);
        // The result comes back asynchronously to onGetBikingRouteResult in listener.
        routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(stNode).to(enNode));
    }

    private RoutePlanSearch routePlanSearch = null;
    /**
     * Only the biking callback does anything, since searchpath only sends biking searches.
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

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
            // Clearing first removes overlays and markers from any earlier result, so every result
            // is drawn on an empty map.
            mBaiduMap.clear();
            // A null result or any error code shows the not-found toast, and the next check then
            // skips drawing, so the map stays cleared.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(YDPCancleOrderDetailActivity.this.getBaseContext(), "抱歉未找到合适路径", Toast.LENGTH_SHORT).show();
            }
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                BikingRouteOverlay overlay = new BikingRouteOverlay(mBaiduMap);
                // Draws only the first route line, fits the camera to it, and lets the overlay
                // handle marker taps.
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
                mBaiduMap.setOnMarkerClickListener(overlay);
                // One MarkerOptions field is reused for three markers: the rider's location, the
                // pickup point and the confirm point, each with its own icon.
                markerOptions = new MarkerOptions()
                        .position(mStartPoint)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ydp_homepage_details_knightlmap_normal));
                mBaiduMap.addOverlay(markerOptions);
                markerOptions = new MarkerOptions()
                        .position(mShopPoint)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ydp_homepage_details_takemap_normal));
                mBaiduMap.addOverlay(markerOptions);
                markerOptions = new MarkerOptions()
                        .position(mEndPoint)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ydp_homepage_details_reachmap_normal));
                mBaiduMap.addOverlay(markerOptions);
            }
        }
    };

    /**
     * 开始定位
     */
    private void startLocate() {
        // Uses the application context, so the client does not hold on to this activity.
        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);
        //注册监听函数
        LocationClientOption option = new LocationClientOption();//创建LocationClientOption并设置
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式为电池节省模式
        // bd09ll gives coordinates in the Baidu map's own system, so they can go into LatLng and
        // marker positions without conversion.
        option.setCoorType("bd09ll");
        option.setScanSpan(10000);
        // The address is needed because showCurrentPosition reads getAddrStr from the result.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);//设置是否需要地址描述
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        // start only begins the request; the result arrives later in
        // MyLocationListener.onReceiveLocation.
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Turns on the map's my-location layer with a custom icon, stores the address and coordinates,
     * and moves the camera to the position.
     */
    private void showCurrentPosition(BDLocation location) {

        // 定位失败时没有位置可显示
        if (location == null) {
            return;
        }
        //设置定位数据
        mBaiduMap.setMyLocationEnabled(true);
        // Direction is fixed at 0 and the accuracy circle uses the location's radius.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(0).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        // NORMAL mode draws the icon without moving the camera, so location below does the
        // centering.
        MyLocationConfiguration.LocationMode customMode = MyLocationConfiguration.LocationMode.NORMAL;
        //定位图标
        BitmapDescriptor mMarker = BitmapDescriptorFactory.fromResource(R.drawable.ydp_address);
        MyLocationConfiguration config = new MyLocationConfiguration(customMode, true, mMarker);
        mBaiduMap.setMyLocationConfigeration(config);
        mBaiduMap.setMyLocationData(locData);

        latitudeLocation = location.getLatitude();
        longitudeLocation = location.getLongitude();

        Log.e("latitudeLocation", latitudeLocation + "");
        Log.e("longitudeLocation", longitudeLocation + "");

        addressLocation = location.getAddrStr();
        location(latitudeLocation, longitudeLocation);

    }

    /**
     * Animates the map center to the given point and keeps the current zoom level.
     */
    private void location(double latitudeLocation, double longitudeLocation) {
        MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(new LatLng(latitudeLocation, longitudeLocation));
        mBaiduMap.animateMapStatus(u1);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before stopping so no late result arrives at a listener whose activity is
        // being destroyed.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        // The MapView is destroyed before the base class teardown runs.
        map.onDestroy();
        super.onDestroy();
    }

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click handling runs between the tracing engine's enter and exit calls, and every
            // branch reaches the exit call.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            int viewId = v.getId();

            if (viewId == R.id.tv_call_shop_phone) {
                // Dials the number stored by showData; before the order response arrives the field
                // is still null.
                mSystemFunctionManager.callPhone(mSenderPhone);
            } else if (viewId == R.id.tv_call_receiver_phone) {
                mSystemFunctionManager.callPhone(mReceiverPhone);
            } else if (viewId == R.id.tv_look_complain) {
                getComplaintDetailByHttp();

            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * 获取 投诉详情
     */
    private void getComplaintDetailByHttp() {

        // Asks for the complaint on the server's order id, with action
        // "capp.appeal.complaintOrder"; unlike the order request it sets up no dialog first.
        YDPNotComplaintDetailReq orderDetailRequest = new YDPNotComplaintDetailReq();
        YDPNotComplaintDetailReq.Request request = new YDPNotComplaintDetailReq.Request();
        request.setOrderId(mOrder_id);
        orderDetailRequest.setData(request);
        orderDetailRequest.setAction("capp.appeal.complaintOrder");
        orderDetailRequest.setVersion("V1.0");
        mComplaintDetailTask.postStringAsync(orderDetailRequest, true);
    }

    /**
     * The arbitration result picks the screen: "0" opens the no-complaint details, "1" arbitration
     * in progress, "2" complaint failed, "3" complaint succeeded; any other value stays on this
     * screen.
     */
    public YDPCHttpTask mComplaintDetailTask = new YDPCHttpTask<YDPNotComplaintDetailReq, YDPNotComplaintDetailRes>() {
        @Override
        public void onTrueMsg(YDPNotComplaintDetailReq request, YDPNotComplaintDetailRes response) {
            switch (response.getBody().getData().getArbitrationResult()) {
                case "0":
                    YDPActivityStartManger.goToNoComplaintDetailActivity(YDPCancleOrderDetailActivity.this, mOrder_id);
                    break;
                case "1":
                    //仲裁中
                    YDPActivityStartManger.goToArbitrationActivity(YDPCancleOrderDetailActivity.this, mOrder_id);
                    break;
                case "2":
                    //投诉失败
                    YDPActivityStartManger.goToComplaintFailDetailActivity(YDPCancleOrderDetailActivity.this, mOrder_id);
                    break;
                case "3":
                    //投诉成功
                    YDPActivityStartManger.goToComplaintSuccessDetailActivity(YDPCancleOrderDetailActivity.this, mOrder_id);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFalseMsg(YDPNotComplaintDetailReq request, YDPNotComplaintDetailRes response) {

        }
    };
}
