/*
 * Shows one delivered order: the order's fields in text views, a biking route on an embedded map,
 * and entry points for calling the sender or receiver and for opening the complaint. onCreate
 * starts a location request and, when an order number came in the intent, an order-detail request;
 * both replies land in callbacks that store their result in fields. searchpath runs from both
 * callbacks and does nothing until mData and a location fix are both present, so whichever reply
 * arrives second starts the route search. The route callback clears the map, draws the route and
 * adds rider, shop and destination markers. A complaint lookup opens one of four screens chosen by
 * the arbitration result.
 */
package com.prisalin.clddst.function.home.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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
import com.calvorio.appset.util.StringUtils;

import java.text.DecimalFormat;

/**
 * 已到货订单详情
 */

public class YDPArriveredOrderDetailActivity extends YDPBaseActivity {
    /**
     * Text views found in initView and filled by showData from the order response; they keep their
     * layout text until a successful response arrives.
     */
    private TextView tv_good_info;
    private TextView tv_shop_name;
    private TextView tv_shop_address;
    private TextView tv_receiver_name;
    private TextView tv_receiver_address;
    private TextView tv_to_shop_time;
    private TextView tv_immediately_appointment;
    private TextView tv_rob_order_time;
    private TextView tv_receiver_order_time;
    private TextView tv_arrive_order_time;
    private TextView tv_money;
    private TextView tv_order_no;
    private TextView tv_order_time;
    private TextView tv_receiver_distance;
    private TextView tv_arrive_distance;
    private TextView tv_order_pay;
    private TextView tv_good_type;
    private YDPSystemFunctionManager mSystemFunctionManager;
    /**
     * Phone numbers copied from the response in showData and read by the click handler; they stay
     * null until showData runs.
     */
    private String mSenderPhone;
    private String mReceiverPhone;
    private TextView tv_complaint_state;
    private RelativeLayout rl_look_complain;
    /**
     * Order id from the response; the complaint request and the complaint screens use it.
     */
    private String mOrder_id;
    private String isTimely;
    private String flagTimes;
    private BaiduMap mBaiduMap;
    private double latitudeLocation; // 我的位置纬度
    private double longitudeLocation; // 我的位置经度
    private boolean isFirst = true;

    private String addressLocation;
    private double latitude;
    private double longitude;
    private double mUserLatitude;
    private double mUserLongitude;
    private TextView tv_third_party_board;
    private TextView tv_third_square;
    private TextView tv_is_overtime;
    private TextView tv_ncome;
    private TextView tv_remark;
    private TextView tv_expect_income;
    /**
     * Order number from the intent extra "extra_order_no"; getOrderDetailByHttp sends it as the
     * order id.
     */
    private String mOrderNo;
    /**
     * Amount from the intent extra "money", shown by showData with two decimals.
     */
    private String money;
    /**
     * Order detail from the last successful response; null until then, which keeps searchpath from
     * running and is passed as-is by the map click handler.
     */
    private YDPOrderDetailRes.Response mData;
    /**
     * The rider's latest fix, set by the location listener; mHasLocation and mData together gate
     * searchpath.
     */
    private double mLatitude;
    private double mLongitude;
    private boolean mHasLocation = false;
    /**
     * Route points set by searchpath before the biking search starts, so the route callback can
     * read them when it places the markers.
     */
    private LatLng mStartPoint;
    private LatLng mShopPoint;
    private LatLng mEndPoint;
    private ScrollView sv;
    private MapView map;

    /**
     * Reads the intent extras; an extra that is absent yields null.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_arrivered_order_datail);
        mSystemFunctionManager = new YDPSystemFunctionManager(this);
        isTimely = getIntent().getStringExtra("is_timely");
        flagTimes = getIntent().getStringExtra("flag_times");
        mOrderNo = getIntent().getStringExtra("extra_order_no");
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


        // Binds the views; the two phone views and tv_look_complain stay local because they only
        // need the click listener.
        tv_good_info = (TextView) findViewById(R.id.tv_good_info);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
        TextView shop_phone = (TextView) findViewById(R.id.tv_call_shop_phone);
        tv_receiver_name = (TextView) findViewById(R.id.tv_receiver_name);
        tv_receiver_address = (TextView) findViewById(R.id.tv_receiver_address);
        tv_receiver_name = (TextView) findViewById(R.id.tv_receiver_name);
        TextView receiver_phone = (TextView) findViewById(R.id.tv_call_receiver_phone);
        rl_look_complain = (RelativeLayout) findViewById(R.id.rl_look_complain);
        TextView tv_look_complain = (TextView) findViewById(R.id.tv_look_complain);
        tv_to_shop_time = (TextView) findViewById(R.id.tv_to_shop_time);
        tv_immediately_appointment = (TextView) findViewById(R.id.tv_immediately_appointment);
        tv_rob_order_time = (TextView) findViewById(R.id.tv_rob_order_time);
        tv_receiver_order_time = (TextView) findViewById(R.id.tv_receiver_order_time);
        tv_arrive_order_time = (TextView) findViewById(R.id.tv_arrive_order_time);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_expect_income = (TextView) findViewById(R.id.tv_expect_income);
        tv_receiver_distance = (TextView) findViewById(R.id.tv_receiver_distance);
        tv_arrive_distance = (TextView) findViewById(R.id.tv_arrive_distance);
        tv_order_pay = (TextView) findViewById(R.id.tv_order_pay);
        tv_good_type = (TextView) findViewById(R.id.tv_good_type);
        tv_complaint_state = (TextView) findViewById(R.id.tv_complaint_state);
        tv_third_party_board = (TextView) findViewById(R.id.tv_third_party_board);
        tv_third_square = (TextView) findViewById(R.id.tv_third_square);
        tv_is_overtime = (TextView) findViewById(R.id.tv_is_overtime);
        tv_ncome = (TextView) findViewById(R.id.tv_ncome);
        sv = (ScrollView) findViewById(R.id.sv);
        map = (MapView) findViewById(R.id.map);
        //解决地图嵌套在ScrollView中的滑动冲突
        map.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any action other than ACTION_UP stops the ScrollView from intercepting, so a
                // drag on the map pans the map. ACTION_UP lets the ScrollView intercept again.
                // Returning false leaves the event to the map itself.
                if (event.getAction() == MotionEvent.ACTION_UP)
                    sv.requestDisallowInterceptTouchEvent(false);
                else sv.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });


        // One listener serves all three views and dispatches on the view id.
        shop_phone.setOnClickListener(mClickListener);
        receiver_phone.setOnClickListener(mClickListener);
        tv_look_complain.setOnClickListener(mClickListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // map is read right after super.onCreate, so initView must already have assigned it by
        // then.
        super.onCreate(savedInstanceState);
        mBaiduMap = map.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomBy(2.0f);//放大2级
        mBaiduMap.animateMapStatus(msu);
        // A tap on the map opens the map detail screen with mData as it stands at that moment; POI
        // taps are not consumed.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                YDPActivityStartManger.gotoMapDetailActivity(mContext, mData, TAG);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        // Location and the order request run at the same time. searchpath reads its route points
        // from mData, so a location fix that arrives first leaves the search to the order detail.
        startLocate();
        // Without a non-empty order number no request is sent, mData stays null and no route is
        // drawn.
        if (!YDPStringUtils.isEmpty(mOrderNo)) {
            getOrderDetailByHttp();
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered and the client stopped before the map goes away, so a late
        // fix does not reach a destroyed map.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        // 释放搜索模块
        if (routePlanSearch != null) {
            // Destroys the current search instance; searchpath replaces it on every call.
            routePlanSearch.destroy();
        }
        // The MapView is destroyed before super.onDestroy.
        map.onDestroy();
        super.onDestroy();
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetailByHttp() {
        // Builds the order request with action "capp.order.getOrder" and version "V1.0". The reply
        // comes back through mOrderDetailTask.
        YDPOrderDetailReq req = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request request = new YDPOrderDetailReq.Request();
        request.setOrderId(mOrderNo);
        req.setData(request);
        req.setAction("capp.order.getOrder");
        req.setVersion("V1.0");
        mOrderDetailTask.initDialog(mContext);
        mOrderDetailTask.postStringAsync(req, true);
    }

    /**
     * On success, the data is stored, shown and used for the route search. onFalseMsg is empty, so
     * a failed request leaves the layout text in place and no route is searched.
     */
    public YDPCHttpTask mOrderDetailTask = new YDPCHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {

        @Override
        public void onTrueMsg(YDPOrderDetailReq baseHttpReq, YDPOrderDetailRes baseHttpRes) {
            // mData must be assigned before showData and searchpath, because both read it.
            mData = baseHttpRes.getBody().getData();
            mOrder_id = mData.getOrder_id();
            showData();
            searchpath();
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq baseHttpReq, YDPOrderDetailRes baseHttpRes) {

        }
    };

    /**
     * Fills every text view from mData and the money extra. The delivery-time text depends on
     * is_timely and on whether estimated_arrive_time could be parsed.
     */
    private void showData() {
        String estimated_arrive_time = mData.getEstimated_arrive_time();  // 要求送达时间
        String is_overtime = mData.getIs_overtime();//0不超时
        String is_timely = mData.getIs_timely();//0 即时单 其他为预约单
        // appoint stays null when the time string is empty; that selects the "暂无" text in either
        // branch.
        Long appoint = null;
        if (YDPStringUtils.notNull(estimated_arrive_time)) {
            appoint = YDPDateUtils.convertTimeToLong(estimated_arrive_time);
        }
        // The overtime label is hidden only when is_overtime is exactly "0"; null or any other
        // value shows it.
        tv_is_overtime.setVisibility("0".equals(is_overtime) ? View.GONE : View.VISIBLE);
        // Only "0" takes the instant-order branch; null or any other value takes the appointment
        // branch.
        if ("0".equals(is_timely)) {
            // 可送达时间
            if (appoint != null) {
                // Instant order: a single latest time, formatted by addDateMinutFinish.
                tv_immediately_appointment.setText("最迟送达"
                        + YDPDateUtils.addDateMinutFinish(appoint) + "送达");
            } else {
                tv_immediately_appointment.setText("要求送达时间暂无");
            }

        } else {
            // 要求送达时间
            if (appoint != null) {
                // Appointment order: a window built with offsets of -15 and +8 minutes around
                // appoint.
                tv_immediately_appointment.setText("要求："
                        + YDPDateUtils.addDateMinutApp(appoint, -15)
                        + "-" + YDPDateUtils.addDateMinutApp(appoint, 8) + "送达");
            } else {
                tv_immediately_appointment.setText("要求送达时间暂无");
            }

        }


        if (mData != null) {

            tv_receiver_distance.setText(MapUIUtils.convertCountToText(mData.getReceive_to_pick()));
            tv_arrive_distance.setText(MapUIUtils.convertCountToText(mData.getPick_to_confirm()));
            // Cargo type rules: null or empty shows "其他". "其他" shows order_infm when that is
            // non-empty, otherwise "其他". Any other value is shown as it is.
            if (mData.getCargo_type() == null || mData.getCargo_type().equals(""))
                tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type), "其他"));
            else if (mData.getCargo_type().equals("其他")) {
                if (mData.getOrder_infm() == null || mData.getOrder_infm().equals("")) {
                    tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type), "其他"));
                } else {
                    tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type), mData.getOrder_infm()));
                }
            } else
                tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type), YDPStringUtils.checkString(mData.getCargo_type())));
            // A weight of exactly "5" shows "小于5KG"; otherwise the weight gets "KG" appended, so
            // "10" shows "10KG".
            if (mData.getCargo_weight().equals("5"))
                tv_good_info.setText(String.format(getResources().getString(R.string.cargo_info), "小于5KG"));
            else
                tv_good_info.setText(String.format(getResources().getString(R.string.cargo_info), YDPStringUtils.checkString(mData.getCargo_weight() + "KG")));
            tv_order_no.setText("订单号:" + YDPStringUtils.checkString(mData.getOrder_id()));
            tv_order_time.setText(String.format(getResources().getString(R.string.order_time), YDPStringUtils.checkString(mData.getOrder_time())));
            tv_money.setText(String.valueOf(mData.getCargo_price()));
            mSenderPhone = mData.getSender_phone();
            mReceiverPhone = mData.getReceiver_phone();
            tv_remark.setText(String.format(getResources().getString(R.string.remark), YDPStringUtils.checkString(mData.getOrder_remark())));
            tv_shop_address.setText(String.format(getResources().getString(R.string.address), YDPStringUtils.checkString(mData.getSender_address())));
            tv_receiver_address.setText(String.format(getResources().getString(R.string.address), YDPStringUtils.checkString(mData.getReceiver_address())));
            tv_rob_order_time.setText(YDPDateFormatUtils.getDateAndTime(mData.getReceive_time()));
            tv_receiver_order_time.setText(YDPDateFormatUtils.getDateAndTime(mData.getPick_up_time()));
            tv_arrive_order_time.setText(YDPDateFormatUtils.getDateAndTime(mData.getConfirm_receive_time()));
            tv_to_shop_time.setText(YDPDateFormatUtils.getDateAndTime(mData.getArrival_time()));

            // is_complaint 0 hides both the complaint state and the entry to the complaint; any
            // other value shows both.
            tv_complaint_state.setVisibility(mData.getIs_complaint() == 0 ? View.GONE : View.VISIBLE);
            rl_look_complain.setVisibility(mData.getIs_complaint() == 0 ? View.GONE : View.VISIBLE);
            tv_receiver_name.setText(YDPStringUtils.isEmpty(mData.getReceiver_name()) ? "暂无" : YDPStringUtils.checkString(mData.getReceiver_name()));
            tv_shop_name.setText(YDPStringUtils.isEmpty(mData.getSender_name()) ? "暂无" : YDPStringUtils.checkString(mData.getSender_name()));
            // Example: money "12.5" formats to "12.50", giving "12.50元". An empty money gives only
            // "元". A non-numeric string makes Double.valueOf throw NumberFormatException.
            DecimalFormat df = new DecimalFormat("0.00");
            String s = YDPStringUtils.isEmpty(money) ? "" : "" + df.format(Double.valueOf(money));
            tv_ncome.setText(s + "元");
            tv_order_pay.setText("配送费支付:请在取件时当面向用户收取配送费" + s + "元");
            // The match is exact and case-sensitive: four codes show the first platform label,
            // "third" shows the other label, and any other source hides both third-party views.
            if (mData.getOrder_from().equals("yd") || mData.getOrder_from().equals("YD") || mData.getOrder_from().equals("PRISALIN") || mData.getOrder_from().equals("prisalin")) {
                tv_third_party_board.setText("第三方平台:示例速递");
                tv_third_square.setText("第三方单号:" + YDPStringUtils.checkString(mData.getOrigin_id()));
            } else if (mData.getOrder_from().equals("third")) {
                tv_third_party_board.setText("第三方平台:其他速递");
                tv_third_square.setText("第三方单号:" + YDPStringUtils.checkString(mData.getOrigin_id()));
            } else {
                tv_third_party_board.setVisibility(View.GONE);
                tv_third_square.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Handles each location fix. It keeps the coordinates, starts the route search, shows the
     * position and stops locating.
     */
    private class MyLocationListener implements BDLocationListener {

        /**
         * Calling stop at the end of every callback ends the periodic requests that the 10000 ms
         * scan span would otherwise keep making. In practice one fix is handled.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            StringBuffer sb = new StringBuffer(256);
            Log.e("sb", "" + sb);
            // A null fix, a server error, a network error or a criteria error counts as failure.
            // Every other location type goes on to the route search.
            if (location == null || location.getLocType() == BDLocation.TypeServerError
                    || location.getLocType() == BDLocation.TypeNetWorkException
                    || location.getLocType() == BDLocation.TypeCriteriaException) {
                // On failure mHasLocation stays false, so no route is drawn, and the map is not
                // moved to the rider.
                YDPUIUtils.showToastSafe("定位失败");
            } else {
                // searchpath runs before showCurrentPosition, but its result arrives later through
                // the route listener.
                YDPLogUtils.i(TAG, "定位成功");
                // The rider marker from searchpath and the my-location layer both use the raw
                // bd09ll location.
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
                mHasLocation = true;
                searchpath();
                showCurrentPosition(location);//显示当前位置
            }
            // Runs on both branches, so a failed fix is not retried.
            mLocationClient.stop();//获得位置之后停止定位
            Log.e("描述：", sb.toString());
        }
    }

    /**
     * searchpath creates a new instance on each call.
     */
    private RoutePlanSearch routePlanSearch = null;
    /**
     * Reused for each of the three markers drawn by the route callback.
     */
    private MarkerOptions markerOptions;

    /**
     * Plans the route from mData's pick-up coordinates to its confirm coordinates. The rider's
     * position is not a node of the route; it only becomes a marker.
     */
    private void searchpath() {
        // Called from both the order callback and the location listener; only the call made once
        // both results exist gets past this check.
        if (mData == null || !mHasLocation) {
            return;
        }
        // 初始化搜索模块，注册事件监听
        routePlanSearch = RoutePlanSearch.newInstance();
        //设置终点
        double yuLatitude = mData.getPick_up_latitude();
        // Only the pick-up and confirm coordinates are used as route points.
        double yuLongitude = mData.getPick_up_longitude();
        double confirmLatitude = mData.getConfirm_latitude();
        double confirmLongitude = mData.getConfirm_longitude();
        double jieLatitude = mData.getReceive_latitude();
        double jieLongitude = mData.getReceive_longitude();
        /*起点骑手*/
        mStartPoint = new LatLng(mLatitude, mLongitude);
        //商家地址
        mShopPoint = new LatLng(yuLatitude, yuLongitude);
        //目的地地址
        mEndPoint = new LatLng(confirmLatitude, confirmLongitude);
        // The listener is set before the search starts, so the result has a receiver.
        Log.e("纬经度", mStartPoint.toString() + "/" + mEndPoint.toString());
        routePlanSearch.setOnGetRoutePlanResultListener(listener);
        // The route starts at the shop point, not at the rider's position.
        PlanNode stNode = PlanNode.withLocation(mShopPoint);
        PlanNode enNode = PlanNode.withLocation(mEndPoint);
        // 发起Bike路线规划检索
        routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(stNode).to(enNode));
    }

    /**
     * Only bikingSearch is ever issued, so only the biking callback does any work.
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
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            // Clearing first removes the overlays of any earlier route before the new result is
            // drawn; on failure the map stays cleared and a toast is shown.
            mBaiduMap.clear();
            if (bikingRouteResult == null ||
                    bikingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(getBaseContext(), "抱歉未找到合适路径", Toast.LENGTH_SHORT).show();
            }
            if (bikingRouteResult != null && bikingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                BikingRouteOverlay overlay = new BikingRouteOverlay(mBaiduMap);
                // Only the first route line of the result is drawn.
                overlay.setData(bikingRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
                // The overlay also receives marker clicks.
                mBaiduMap.setOnMarkerClickListener(overlay);
                // 开始位置
                markerOptions = new MarkerOptions().position(mStartPoint).icon(BitmapDescriptorFactory.fromResource(R.drawable.ydp_homepage_details_knightlmap_normal));
                // The rider marker sits at the fix that searchpath read from mLatitude and
                // mLongitude.
                mBaiduMap.addOverlay(markerOptions);
                // 商家位置
                markerOptions = new MarkerOptions().position(mShopPoint).icon(BitmapDescriptorFactory.fromResource(R.drawable.ydp_homepage_details_takemap_normal));
                // The shop marker sits at the pick-up coordinates, which are also the start of the
                // route.
                mBaiduMap.addOverlay(markerOptions);

                // 结束位置
                markerOptions = new MarkerOptions().position(mEndPoint).icon(BitmapDescriptorFactory.fromResource(R.drawable.ydp_homepage_details_reachmap_normal));
                // The destination marker sits at the confirm coordinates, which are also the end
                // of the route.
                mBaiduMap.addOverlay(markerOptions);
            }
        }
    };

    private void startLocate() {
        // Creates the location client; onDestroy checks it for null because it is only assigned
        // here.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        // The listener is registered before start, so the first fix is delivered.
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//可选，设置定位模式，默认高精度
//LocationMode.Hight_Accuracy：高精度；
//LocationMode. Battery_Saving：低功耗；
//LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；
//海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(10000);//可选，设置发起定位请求的间隔，int类型，单位ms
//如果设置为0，则代表单次定位，即仅定位一次，默认为0
//如果设置非0，需设置1000ms以上才有效

        option.setIsNeedAddress(true);//可选，设置是否需要地址信息

        option.setOpenGps(true);//可选，设置是否使用gps

        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true);//可选，设置是否需要位置语义化结果

        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList()中获得

        option.setIgnoreKillProcess(false);//可选，定位SDK内部是一个SERVICE，并放到了独立进程。
//设置是否在stop的时候杀死这个进程，默认不杀死

        option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息，默认收集，即参数为false

        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        // The options take effect only when set before start.
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Null until startLocate runs.
     */
    private LocationClient mLocationClient = null;

    /**
     * One listener instance, so onDestroy unregisters the same object that was registered.
     */
    private BDLocationListener myListener = new MyLocationListener();

    /**
     * 显示当前定位位置
     */
    private void showCurrentPosition(BDLocation location) {
        // Turns on the my-location layer with the fix's accuracy radius, a fixed direction of 0
        // and a custom icon, then centres the map on the fix.
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(0)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        // In NORMAL mode the map does not follow the location itself; the explicit call to
        // location below does the centring.
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.ydp_address);
        MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode,
                true, mCurrentMarker);
        mBaiduMap.setMyLocationConfigeration(config);
        mBaiduMap.setMyLocationData(locData);
        // The coordinates and address are kept in fields as well.
        latitudeLocation = location.getLatitude();//我的位置纬度
        longitudeLocation = location.getLongitude();//我的位置经度
        Log.e("latitudeLocation", latitudeLocation + "");
        Log.e("longitudeLocation", longitudeLocation + "");
        addressLocation = location.getAddrStr();
        location(latitudeLocation, longitudeLocation);
    }

    /**
     * 在地图上移动
     */
    private void location(double lat, double lon) {
        // Animates the map centre to the given point.
        LatLng ll = new LatLng(lat, lon);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * The trace-engine enter and exit calls bracket every click. The shop and receiver views dial
     * only a number that is non-empty and passes StringUtils.isNumeric; any other number shows a
     * toast instead.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.tv_call_shop_phone) {//call shop
                //拨打电话

                if (!YDPStringUtils.isEmpty(mSenderPhone) && StringUtils.isNumeric(mSenderPhone)) {
                    // A new manager is built for each call with mContext.
                    YDPSystemFunctionManager mSystemFunctionManager = new YDPSystemFunctionManager(mContext);
                    mSystemFunctionManager.callPhone(mSenderPhone);
                } else {
                    Toast.makeText(YDPArriveredOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.tv_call_receiver_phone) {//call receiver
                //拨打电话

                if (!YDPStringUtils.isEmpty(mReceiverPhone) && StringUtils.isNumeric(mReceiverPhone)) {
                    YDPSystemFunctionManager mSystemFunctionManager = new YDPSystemFunctionManager(mContext);
                    mSystemFunctionManager.callPhone(mReceiverPhone);
                } else {
                    Toast.makeText(YDPArriveredOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.tv_look_complain) {
                // This view is only visible when the order's is_complaint is not 0.
                getComplaintDetailByHttp();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Sends the id taken from the response, not the intent's order number. No dialog is set up for
     * this request, unlike the order request.
     */
    private void getComplaintDetailByHttp() {
        YDPNotComplaintDetailReq req = new YDPNotComplaintDetailReq();
        YDPNotComplaintDetailReq.Request request = new YDPNotComplaintDetailReq.Request();
        request.setOrderId(mOrder_id);
        req.setData(request);
        req.setAction("capp.appeal.complaintOrder");
        req.setVersion("V1.0");
        mComplaintDetailTask.postStringAsync(req, true);
    }

    /**
     * Opens a screen chosen by the arbitration result: 0 not arbitrated, 1 in arbitration, 2
     * failed, 3 succeeded. Each screen receives mOrder_id.
     */
    public YDPCHttpTask mComplaintDetailTask = new YDPCHttpTask<YDPNotComplaintDetailReq, YDPNotComplaintDetailRes>() {

        @Override
        public void onTrueMsg(YDPNotComplaintDetailReq baseHttpReq, YDPNotComplaintDetailRes baseHttpRes) {
            String result = baseHttpRes.getBody().getData().getArbitrationResult();//0未仲裁 1仲裁中 2仲裁失败 3仲裁成功
            // A result outside 0 to 3 matches no case, and nothing opens.
            switch (result) {
                case "0":
                    YDPActivityStartManger.goToNoComplaintDetailActivity(YDPArriveredOrderDetailActivity.this, mOrder_id);
                    break;
                case "1":
                    YDPActivityStartManger.goToArbitrationActivity(YDPArriveredOrderDetailActivity.this, mOrder_id);
                    break;
                case "2":
                    YDPActivityStartManger.goToComplaintFailDetailActivity(YDPArriveredOrderDetailActivity.this, mOrder_id);
                    break;
                case "3":
                    YDPActivityStartManger.goToComplaintSuccessDetailActivity(YDPArriveredOrderDetailActivity.this, mOrder_id);
                    break;
            }
        }

        // A failed lookup leaves the user on this screen with no message.
        @Override
        public void onFalseMsg(YDPNotComplaintDetailReq baseHttpReq, YDPNotComplaintDetailRes baseHttpRes) {
        }
    };
}
