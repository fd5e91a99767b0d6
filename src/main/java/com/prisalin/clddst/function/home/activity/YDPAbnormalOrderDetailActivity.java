/*
 * Shows the detail of one abnormal delivery order and lets the rider act on it. The order number
 * and the money text come from the intent, and the order number drives an order-detail request.
 * The response fills the text views and, together with a location fix from the Baidu location
 * client, lets the code draw a cycling route from the pickup point to the confirm point with three
 * markers. The response and the fix can arrive in either order: both paths call searchpath, which
 * only proceeds once mData is set and mHasLocation is true. The abnormal button either confirms
 * handling through a changeHandle request, or loads the complaint detail and opens one of four
 * complaint screens.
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
import com.prisalin.clddst.common.ui.widget.YDPMaterialDialog;
import com.prisalin.clddst.common.util.MapUIUtils;
import com.prisalin.clddst.common.util.YDPDateUtils;
import com.prisalin.clddst.function.complaint.net.YDPNotComplaintDetailReq;
import com.prisalin.clddst.function.complaint.net.YDPNotComplaintDetailRes;
import com.prisalin.clddst.function.home.net.YDPChangeHandingReq;
import com.prisalin.clddst.function.home.net.YDPChangeHandingRes;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.calvorio.appset.util.StringUtils;

import java.text.DecimalFormat;

/**
 * 异常订单详情
 */
public class YDPAbnormalOrderDetailActivity extends YDPBaseActivity {

    /**
     * Assigned only in the order-detail success callback and null until then; searchpath checks
     * this to know whether the response has arrived.
     */
    private YDPOrderDetailRes.Response mData;// 订单详情
    /**
     * Taken from the "extra_order_no" intent extra and sent as the orderId of both the getOrder
     * and the changeHandle requests.
     */
    private String mOrderNo;
    /**
     * Copied from the detail response, so it is set only after that response; the complaint
     * request and every complaint screen use it rather than mOrderNo.
     */
    private String mOrder_id;
    private YDPSystemFunctionManager mSystemFunctionManager;
    private TextView tv_good_info;//物品信息：大小（Kg）
    private TextView tv_remark;//备注
    private TextView tv_shop_name;//商家名称
    private TextView tv_shop_address;//商家地址
    private TextView tv_receiver_address;//收货人地址
    private TextView tv_receiver_name;//收货人姓名
    private TextView tv_complaint_state;//投诉状态
    private MapView map;
    private BaiduMap mBaiduMap;
    private boolean isFirst = true;
    private LocationClient mLocationClient = null;
    /**
     * Created along with the activity so that the same instance is registered in startLocate and
     * unregistered in onDestroy.
     */
    private BDLocationListener myListener = new MyLocationListener();
    private double mLatitude;
    private double mLongitude;
    /**
     * Stays false until an accepted fix, so searchpath does not route while mLatitude and
     * mLongitude still hold their default 0.0.
     */
    private boolean mHasLocation = false;
    private double latitude;
    private double longitude;
    private double latitudeLocation;
    private double longitudeLocation;
    private RoutePlanSearch routePlanSearch = null;
    /**
     * mStartPoint, mShopPoint and mEndPoint are set in searchpath before the biking search starts,
     * so the result callback can place the rider, pickup and confirm markers at them.
     */
    private LatLng userPoint, mStartPoint, mShopPoint, mEndPoint;
    /**
     * Reused for each of the three markers; each assignment builds a fresh options object before
     * it is added to the map.
     */
    private MarkerOptions markerOptions;
    private TextView tv_abnormal_order_time, tv_arrive_distance, tv_receiver_distance, tv_money, tv_to_shop_time;
    private TextView tv_order_no;//订单号
    private TextView tv_abnormal_reason;//异常类型
    private TextView tv_deal_style;//处理方式
    private TextView tv_good_type;//物品类型
    private TextView tv_immediately_appointment;//立即送达/预约送达
    private RelativeLayout rl_abnormal;
    private TextView tv_abnormal;//异常按钮
    /**
     * Both phone numbers are copied from the response in showData, so before the response a tap on
     * either call view shows the no-contact toast.
     */
    private String mSenderPhone;//发货人货机号码
    private String mReceiverPhone;//收货人号码
    private TextView tv_rob_order_time;//抢单时间
    private TextView tv_receiver_order_time;//取货时间
    private TextView tv_is_deal;//是否处理
    private String isTimely;//是否及时单
    private TextView tv_order_time;//下单时间
    private String flagTimes;//是否是超时单
    private TextView tv_is_overtime;//是否超时
    private TextView tv_ncome;//总收入
    private TextView tv_order_pay;//配送费支付
    /**
     * Decimal text from the "money" extra; showData formats it with two decimals for the income
     * and fee lines, or leaves them with an empty amount when it is empty.
     */
    private String money;
    /**
     * The scroll view that the map's touch listener tells to stop intercepting, so a drag on the
     * map pans the map instead of scrolling the page.
     */
    private ScrollView sv;
    private TextView tv_third_square, tv_third_party_board;//第三方单号，平台

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_abnormal_order_datail);
        mSystemFunctionManager = new YDPSystemFunctionManager(this);
        // A missing extra leaves the field null; onCreate sends the detail request only when
        // YDPStringUtils.isEmpty reports the order number as non-empty.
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
        // Kept local because these two views only need a click listener and are never updated.
        TextView tv_call_shop_phone = (TextView) findViewById(R.id.tv_call_shop_phone);
        tv_receiver_address = (TextView) findViewById(R.id.tv_receiver_address);
        tv_receiver_name = (TextView) findViewById(R.id.tv_receiver_name);
        TextView tv_call_receiver_phone = (TextView) findViewById(R.id.tv_call_receiver_phone);
        tv_complaint_state = (TextView) findViewById(R.id.tv_complaint_state);

        tv_to_shop_time = (TextView) findViewById(R.id.tv_to_shop_time);
        rl_abnormal = (RelativeLayout) findViewById(R.id.rl_abnormal);
        tv_abnormal = (TextView) findViewById(R.id.tv_abnormal);
        tv_abnormal_reason = (TextView) findViewById(R.id.tv_abnormal_reason);
        tv_is_deal = (TextView) findViewById(R.id.tv_is_deal);
        tv_good_type = (TextView) findViewById(R.id.tv_good_type);
        tv_receiver_distance = (TextView) findViewById(R.id.tv_receiver_distance);
        tv_arrive_distance = (TextView) findViewById(R.id.tv_arrive_distance);
        tv_deal_style = (TextView) findViewById(R.id.tv_deal_style);
        tv_immediately_appointment = (TextView) findViewById(R.id.tv_immediately_appointment);
        tv_rob_order_time = (TextView) findViewById(R.id.tv_rob_order_time);
        tv_receiver_order_time = (TextView) findViewById(R.id.tv_receiver_order_time);
        tv_abnormal_order_time = (TextView) findViewById(R.id.tv_abnormal_order_time);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_third_party_board = (TextView) findViewById(R.id.tv_third_party_board);
        tv_third_square = (TextView) findViewById(R.id.tv_third_square);
        tv_is_overtime = (TextView) findViewById(R.id.tv_is_overtime);
        tv_ncome = (TextView) findViewById(R.id.tv_ncome);
        tv_order_pay = (TextView) findViewById(R.id.tv_order_pay);
        sv = (ScrollView) findViewById(R.id.sv);
        map = (MapView) findViewById(R.id.map);
        tv_call_shop_phone.setOnClickListener(mClickListener);
        tv_call_receiver_phone.setOnClickListener(mClickListener);
        tv_abnormal.setOnClickListener(mClickListener);
        // Any touch other than ACTION_UP makes the scroll view stop intercepting, so the map keeps
        // the gesture. Lifting the finger hands interception back. Returning false leaves the
        // event to the map itself.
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
        // map is dereferenced straight after super.onCreate, so the layout and the view lookups in
        // initView must already be done inside the base onCreate.
        super.onCreate(savedInstanceState);
        mBaiduMap = map.getMap();
        // zoomBy(2) zooms in by two levels relative to the map's current zoom.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomBy(2);
        mBaiduMap.animateMapStatus(msu);
        // A tap anywhere on the map opens the map detail screen with the current mData and TAG.
        // POI taps return false, so the map's own handling of them is left unchanged.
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
        //初始化百度地图定位
        startLocate();
        // Location starts before the detail request, so either result may come back first; the
        // search path is designed for both orders.
        if (!YDPStringUtils.isEmpty(mOrderNo)) {
            getOrderDetailByHttp();//获取订单详情
        }
    }

    /**
     * Builds a "capp.order.getOrder" request (version V1.0) whose orderId is mOrderNo. It sets up
     * the task's dialog, then posts asynchronously, and the outcome arrives in mOrderDetailTask.
     */
    private void getOrderDetailByHttp() {

        //订单详情
        YDPOrderDetailReq mOrderDetailReq = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request mOrderDetailRequest = new YDPOrderDetailReq.Request();
        mOrderDetailRequest.setOrderId(mOrderNo);
        mOrderDetailReq.setData(mOrderDetailRequest);
        mOrderDetailReq.setAction("capp.order.getOrder");
        mOrderDetailReq.setVersion("V1.0");
        mOrderDetailTask.initDialog(mContext);
        mOrderDetailTask.postStringAsync(mOrderDetailReq, true);

    }

    /**
     * The success callback stores the data, then fills the views, then tries the route. The
     * failure callback does nothing, so the views keep their layout defaults.
     */
    public YDPCHttpTask mOrderDetailTask = new YDPCHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {
        @Override
        public void onTrueMsg(YDPOrderDetailReq req, YDPOrderDetailRes res) {
            mData = res.getBody().getData();
            mOrder_id = mData.getOrder_id();
            showData();
            // If no fix has come in yet this returns at once, and the location callback starts the
            // route later.
            searchpath();
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq req, YDPOrderDetailRes res) {

        }

    };

    /***
     * 加载数据
     */
    private void showData() {
        Long times1 = System.currentTimeMillis();
        String estimated_arrive_time = mData.getEstimated_arrive_time();
        String is_overtime = mData.getIs_overtime();
        String is_timely = mData.getIs_timely();
        Long meituanItem = null;
        // The estimated arrival text is converted to a time value only when YDPStringUtils.notNull
        // accepts it; otherwise both branches below show the no-time message.
        if (YDPStringUtils.notNull(estimated_arrive_time)) {
            meituanItem = YDPDateUtils.convertTimeToLong(estimated_arrive_time);
        }

        // Only the exact string "0" hides the overtime label; any other value, null included,
        // shows it.
        if ("0".equals(is_overtime)) {
            tv_is_overtime.setVisibility(View.GONE);
        } else {
            tv_is_overtime.setVisibility(View.VISIBLE);
        }

        // The response's is_timely is used here, not the intent extra. "0" gets a single
        // latest-delivery time from addDateMinutFinish. Any other value gets a window built from
        // addDateMinutApp with offsets -15 and 8 around the estimated time.
        if ("0".equals(is_timely)) {//立即送达

            if (meituanItem != null) {
                tv_immediately_appointment.setText("最迟送达" +
                        YDPDateUtils.addDateMinutFinish(meituanItem) + "送达");
            } else {
                tv_immediately_appointment.setText("要求送达时间暂无");
            }
        } else {
            if (meituanItem != null) {

                tv_immediately_appointment.setText("要求：" +
                        YDPDateUtils.addDateMinutApp(meituanItem, -15)
                        + "-" + YDPDateUtils.addDateMinutApp(meituanItem, 8) + "送达");
            } else {
                tv_immediately_appointment.setText("要求送达时间暂无");
            }
        }

        if (mData != null) {
            tv_order_time.setText(String.format(getResources().getString(R.string.order_time),
                    YDPStringUtils.checkString(mData.getOrder_time())));
            tv_money.setText(String.valueOf(mData.getCargo_price()));
            mSenderPhone = mData.getSender_phone();
            mReceiverPhone = mData.getReceiver_phone();
            tv_order_no.setText("订单号:" + YDPStringUtils.checkString(mData.getOrder_id()));
            // Null or empty cargo type is shown as "其他". The type "其他" itself is replaced by
            // order_infm when that is non-empty. Any other type is shown as it is.
            if (mData.getCargo_type() != null && !mData.getCargo_type().equals("")) {
                if (mData.getCargo_type().equals("其他")) {
                    if (mData.getOrder_infm() != null && !mData.getOrder_infm().equals("")) {
                        tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type),
                                mData.getOrder_infm()));
                    } else {
                        tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type),
                                "其他"));
                    }

                } else {
                    tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type),
                            YDPStringUtils.checkString(mData.getCargo_type())));
                }
            } else {
                tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type),
                        "其他"));
            }

            // Only a weight of exactly "5" is shown as the under-5KG text; any other value is
            // shown with "KG" appended, so "3" displays as "3KG".
            if (mData.getCargo_weight().equals("5")) {
                tv_good_info.setText(String.format(getResources().getString(R.string.cargo_info),
                        "小于5KG"));
            } else {
                tv_good_info.setText(String.format(getResources().getString(R.string.cargo_info),
                        YDPStringUtils.checkString(mData.getCargo_weight() + "KG")));
            }
            tv_remark.setText(String.format(getResources().getString(R.string.remark),
                    YDPStringUtils.checkString(mData.getOrder_remark())));
            tv_shop_address.setText(String.format(getResources().getString(R.string.address),
                    YDPStringUtils.checkString(mData.getSender_address())));
            tv_receiver_address.setText(String.format(getResources().getString(R.string.address),
                    YDPStringUtils.checkString(mData.getReceiver_address())));
            // The rob-order time and the to-shop time both come from receive_time, so the two
            // views always show the same value.
            tv_rob_order_time.setText(YDPDateFormatUtils.getDateAndTime(mData.getReceive_time()));
            tv_to_shop_time.setText(YDPDateFormatUtils.getDateAndTime(mData.getReceive_time()));
            tv_receiver_order_time.setText(YDPDateFormatUtils.getDateAndTime(mData.getPick_up_time()));
            tv_abnormal_order_time.setText(YDPDateFormatUtils.getDateAndTime(mData.getConfirm_receive_time()));
            // The two distances are turned into display text by MapUIUtils.convertCountToText:
            // receive-to-pick and pick-to-confirm.
            tv_receiver_distance.setText(MapUIUtils.convertCountToText(mData.getReceive_to_pick()));
            tv_arrive_distance.setText(MapUIUtils.convertCountToText(mData.getPick_to_confirm()));
            // The complaint label is hidden only for 0; any other value shows it.
            if (mData.getIs_complaint()==0){
                tv_complaint_state.setVisibility(View.GONE);
            }else {
                tv_complaint_state.setVisibility(View.VISIBLE);
            }
            tv_abnormal_reason.setText(String.format(getResources().getString(R.string.abnormal_reason),
                    YDPStringUtils.checkString(mData.getAbnormal_type())));
            tv_deal_style.setText(String.format(getResources().getString(R.string.deal_style),
                    YDPStringUtils.checkString(mData.getHandling())));
            tv_receiver_name.setText(YDPStringUtils.isEmpty(mData.getReceiver_name()) ? "暂无" :
                    YDPStringUtils.checkString(mData.getReceiver_name()));
            tv_shop_name.setText(YDPStringUtils.isEmpty(mData.getSender_name()) ? "暂无" :
                    YDPStringUtils.checkString(mData.getSender_name()));

            // The money text is formatted with pattern "0.00", so "12.5" shows as "12.50" and "3"
            // as "3.00". Double.valueOf throws NumberFormatException for text that is not a
            // number. An empty value leaves only "元" in both lines.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String moneyDf = "";
            if (YDPStringUtils.isEmpty(money)) {
                moneyDf = "";
            } else {
                moneyDf = decimalFormat.format(Double.valueOf(money)) + "";
            }

            tv_ncome.setText(moneyDf + "元");
            tv_order_pay.setText("配送费支付:请在取件时当面向用户收取配送费" + moneyDf + "元");

            // The order source is compared case-sensitively against four literals for the first
            // platform label, and against "third" for the second. Any other source, null included,
            // hides both third-party views.
            if ("yd".equals(mData.getOrder_from()) || "YD".equals(mData.getOrder_from()) || "PRISALIN".equals(mData.getOrder_from()) || "prisalin".equals(mData.getOrder_from())) {
                tv_third_party_board.setText("第三方平台:示例快递");
                tv_third_square.setText("第三方单号:" + YDPStringUtils.checkString(mData.getOrigin_id()));
            } else if ("third".equals(mData.getOrder_from())) {
                tv_third_party_board.setText("第三方平台:其他速递");
                tv_third_square.setText("第三方单号:" + YDPStringUtils.checkString(mData.getOrigin_id()));
            } else {
                tv_third_party_board.setVisibility(View.GONE);
                tv_third_square.setVisibility(View.GONE);
            }

            // 0 means already handled: the action row is hidden unless the order has a complaint,
            // in which case the button becomes "查看投诉". 1 means the row is shown so the rider can
            // confirm handling. Other values leave both views as the layout sets them.
            switch (mData.getIs_excep_handle()) {
                case 0://不处理 如果投诉过
                    tv_is_deal.setText("是否处理：已处理");
                    if (mData.getIs_complaint() == 0) {
                        rl_abnormal.setVisibility(View.GONE);

                    } else {
                        tv_abnormal.setText("查看投诉");
                    }
                    break;
                case 1://未处理 显示按钮 可以处理
                    tv_is_deal.setText("是否处理：未处理");
                    rl_abnormal.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    private void searchpath() {
        // This is the meeting point of the two asynchronous inputs: it needs both the order
        // response and a location fix, and it is called after each.
        if (mData == null || !mHasLocation) {
            return;
        }
        // A new RoutePlanSearch is created on each call that passes the guard, and onDestroy
        // releases the one last stored here.
        routePlanSearch = RoutePlanSearch.newInstance();
        double lat_confirm = mData.getConfirm_latitude();
        double lon_confirm = mData.getConfirm_longitude();
        double pick_up_latitude = mData.getPick_up_latitude();
        double pick_up_longitude = mData.getPick_up_longitude();

        double lat_receive = mData.getReceive_latitude();
        double lon_receive = mData.getReceive_longitude();
        LatLng latLng = new LatLng(mLatitude, mLongitude);
        LatLng mReceivePoint = new LatLng(lat_receive, lon_receive);
        // The rider's own fix only becomes the start marker; the route itself runs from the pickup
        // point (mShopPoint) to the confirm point (mEndPoint).
        mStartPoint = new LatLng(mLatitude, mLongitude);
        mShopPoint = new LatLng(pick_up_latitude, pick_up_longitude);
        mEndPoint = new LatLng(lat_confirm, lon_confirm);
        Log.e("纬经度", latLng.toString() + "/" + mEndPoint.toString());
        /** 自行车出行（骑车） */
        routePlanSearch.setOnGetRoutePlanResultListener(listener);
        PlanNode stNode = PlanNode.withLocation(mShopPoint);
        PlanNode enNode = PlanNode.withLocation(mEndPoint);
        routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(stNode)
                .to(enNode));

    }

    /**
     * Only the biking callback does any work; the other route callbacks are left empty because
     * this class only issues bikingSearch.
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
        }

        public void onGetTransitRouteResult(TransitRouteResult result) {
        }

        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
        }

        public void onGetDrivingRouteResult(DrivingRouteResult result) {
        }

        public void onGetIndoorRouteResult(IndoorRouteResult result) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
            // The map is cleared before the result is checked, so on an error the toast shows over
            // an emptied map.
            mBaiduMap.clear();
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(YDPAbnormalOrderDetailActivity.this.getBaseContext(), "抱歉未找到合适路径", Toast.LENGTH_SHORT).show();
            }
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                BikingRouteOverlay overlay = new BikingRouteOverlay(mBaiduMap);
                // Only the first route line of the result is drawn, and the camera is then zoomed
                // to fit it.
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
                // The overlay also becomes the map's marker-click listener. The three markers are
                // then added on top: rider fix, pickup point and confirm point.
                mBaiduMap.setOnMarkerClickListener(overlay);
                markerOptions = new MarkerOptions().position(mStartPoint).icon(BitmapDescriptorFactory.fromResource(R.drawable.ydp_homepage_details_knightlmap_normal));
                mBaiduMap.addOverlay(markerOptions);
                markerOptions = new MarkerOptions().position(mShopPoint).icon(BitmapDescriptorFactory.fromResource(R.drawable.ydp_homepage_details_takemap_normal));
                mBaiduMap.addOverlay(markerOptions);
                markerOptions = new MarkerOptions().position(mEndPoint).icon(BitmapDescriptorFactory.fromResource(R.drawable.ydp_homepage_details_reachmap_normal));
                mBaiduMap.addOverlay(markerOptions);
            }

        }

    };


    /**
     * 初始化百度地图定位
     */
    private void startLocate() {
        // 定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        // Fixes are delivered asynchronously to myListener; start() below only begins the request.
        mLocationClient.registerLocationListener(myListener); // 注册监听函数
        // 通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving); // 设置定位模式
        // bd09ll is requested here and used as-is by showCurrentPosition and the rider marker.
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度,默认值gcj02
        // The 10000 ms interval would repeat the request, but the listener stops the client after
        // its first callback.
        option.setScanSpan(10000); // 设置发起定位请求的间隔时间为10000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(true); // 打开gps
        option.setLocationNotify(true); // 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIsNeedLocationDescribe(true); // 可选，是否需要位置描述信息，默认为不需要，即参数为false
        option.setIsNeedLocationPoiList(true); // 可选，是否需要周边POI信息，默认为不需要，即参数为false
        option.setIgnoreKillProcess(false); // 可选，默认false，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false); // 可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false); // 可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * 定位SDK监听函数
     */
    private class MyLocationListener implements BDLocationListener {
        /**
         * Accepts a fix, stores it, tries the route and shows the position; a rejected fix only
         * shows a toast.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A server error, a network error or a criteria error counts as a failure. Any other
            // location type is accepted and triggers the route search.
            if (location != null && location.getLocType() != BDLocation.TypeServerError
                    && location.getLocType() != BDLocation.TypeNetWorkException
                    && location.getLocType() != BDLocation.TypeCriteriaException) {
                YDPLogUtils.i(TAG, "定位成功");
                // The rider marker and showCurrentPosition below both use the raw bd09ll
                // location.
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
                mHasLocation = true;
                // searchpath reads mData, so it does nothing until the order detail response has
                // arrived; that response then starts the search.
                searchpath();
                // Runs after searchpath, so the camera recentring on the rider comes after the
                // route search has been issued.
                showCurrentPosition(location);
            } else {
                YDPUIUtils.showToastSafe("定位失败");
            }
            // The client stops after every callback, success or failure. Nothing here restarts it,
            // so after a failed fix no route is drawn.
            mLocationClient.stop();
        }

    }

    /**
     * 显示当前位置信息
     */
    private void showCurrentPosition(BDLocation location) {
        // 设置是否显示定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(0).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        // NORMAL mode with the custom ydp_address icon, and direction fixed at 0, so the location
        // layer shows a fixed marker at the fix with its accuracy radius.
        MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        BitmapDescriptor mSelfPositionDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ydp_address);
        MyLocationConfiguration myLocationConfigeration = new MyLocationConfiguration(locationMode, true, mSelfPositionDescriptor);
        // 设置自定义定位图标
        mBaiduMap.setMyLocationConfigeration(myLocationConfigeration);
        mBaiduMap.setMyLocationData(locData);
        latitudeLocation = location.getLatitude();
        longitudeLocation = location.getLongitude();
        Log.e("latitudeLocation", latitudeLocation + "");
        Log.e("longitudeLocation", longitudeLocation + "");
        // Recentres the camera on the fix; if the route result arrives later, zoomToSpan then
        // moves the camera to fit the route.
        location(latitudeLocation, longitudeLocation);
        mLocationClient.stop();

    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered before stopping, so no fix is delivered into a destroyed
        // activity.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        // The MapView is destroyed before super.onDestroy, after the location client and route
        // search it serves.
        map.onDestroy();
        super.onDestroy();
    }

    //更新位置
    private void location(double mlatitude, double mlongitude) {
        // Animates the camera centre to the given point and keeps the current zoom.
        LatLng llA = new LatLng(mlatitude, mlongitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(llA);
        mBaiduMap.animateMapStatus(u);
    }


    //点击事件
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The NBSEventTraceEngine enter and exit calls bracket the whole handler, so every
            // branch returns through the exit call.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            int i = view.getId();
            if (i == R.id.tv_call_shop_phone) {//拨打商家电话
                // Dials only a non-empty number that StringUtils.isNumeric accepts; otherwise it
                // shows a no-contact toast. Each tap builds a new YDPSystemFunctionManager.
                if (!YDPStringUtils.isEmpty(mSenderPhone) && StringUtils.isNumeric(mSenderPhone)) {
                    YDPSystemFunctionManager manager = new YDPSystemFunctionManager(mContext);
                    manager.callPhone(mSenderPhone);
                } else {
                    Toast.makeText(YDPAbnormalOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                }

            } else if (i == R.id.tv_call_receiver_phone) {//拨打收货人电话
                if (!YDPStringUtils.isEmpty(mReceiverPhone) && StringUtils.isNumeric(mReceiverPhone)) {
                    YDPSystemFunctionManager manager = new YDPSystemFunctionManager(mContext);
                    manager.callPhone(mReceiverPhone);
                } else {
                    Toast.makeText(YDPAbnormalOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                }


            } else if (i == R.id.tv_abnormal) {//异常按钮
                // When handling is still pending (1), the confirm dialog opens. Otherwise the
                // button opens the complaint detail only when is_complaint is 1, and any other
                // value makes the tap do nothing.
                if (1 == mData.getIs_excep_handle()) { //"是否异常 0=正常 1=异常"  如果是异常，两种类型 需要状态 0=不需要处理 1=需要处理
                    showDealPopWin();
                } else {//投诉
                    if (mData.getIs_complaint() == 1) {//1投诉了
                        getComplaintDetailByHttp(); //投诉详情
                    }
                }

            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };


    /**
     * 异常处理后，弹窗提示 显示处理方式
     */
    private void showDealPopWin() {
        // The dialog message is the handling text from the order. Touching outside does not close
        // it, so the rider must pick "我已处理" or "稍后".
        final YDPMaterialDialog dialogs = new YDPMaterialDialog(mContext);
        dialogs.setMessage(YDPStringUtils.checkString(mData.getHandling()));
        dialogs.setPositiveButton("我已处理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Posts status "0" and closes the dialog at once, without waiting for the server;
                // the views change only when mChangeExceptionTask reports success.
                abnormalOrderByHttp("0");
                dialogs.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialogs.setCanceledOnTouchOutside(false);
        dialogs.setNegativeButton("稍后", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialogs.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialogs.show();

    }


    public YDPCHttpTask mChangeExceptionTask = new YDPCHttpTask<YDPChangeHandingReq, YDPChangeHandingRes>() {
        @Override
        public void onTrueMsg(YDPChangeHandingReq req, YDPChangeHandingRes res) {
            // Applies the same view changes as the handled case in showData, so the screen shows
            // the new state without reloading the order. mData itself is not updated.
            tv_is_deal.setText("是否处理：已处理");
            if (mData.getIs_complaint() == 0) {//不是投诉，隐藏按钮
                rl_abnormal.setVisibility(View.GONE);
            } else {
                tv_abnormal.setText("查看投诉");
            }
        }

        @Override
        public void onFalseMsg(YDPChangeHandingReq req, YDPChangeHandingRes res) {
        }
    };

    /**
     * 网络请求 异常处理
     *
     * @param status
     */
    private void abnormalOrderByHttp(String status) {
        // Builds a "capp.order.changeHandle" request (version V1.0) for mOrderNo with the given
        // status, and posts it through mChangeExceptionTask with its dialog set up.
        YDPChangeHandingReq req = new YDPChangeHandingReq();
        YDPChangeHandingReq.Request request = new YDPChangeHandingReq.Request();
        request.setStatus(status);
        request.setOrderId(mOrderNo);
        req.setData(request);
        req.setAction("capp.order.changeHandle");
        req.setVersion("V1.0");
        mChangeExceptionTask.initDialog(mContext);
        mChangeExceptionTask.postStringAsync(req, true);

    }

    /**
     * 获取投诉详情
     */
    private void getComplaintDetailByHttp() {

        // Builds a "capp.appeal.complaintOrder" request (version V1.0) keyed by mOrder_id from the
        // response, and posts it through mComplaintDetailTask.
        YDPNotComplaintDetailReq req = new YDPNotComplaintDetailReq();
        YDPNotComplaintDetailReq.Request request = new YDPNotComplaintDetailReq.Request();
        request.setOrderId(mOrder_id);
        req.setData(request);
        req.setAction("capp.appeal.complaintOrder");
        req.setVersion("V1.0");
        mComplaintDetailTask.postStringAsync(req, true);
    }

    public YDPCHttpTask mComplaintDetailTask = new YDPCHttpTask<YDPNotComplaintDetailReq, YDPNotComplaintDetailRes>() {
        @Override
        public void onTrueMsg(YDPNotComplaintDetailReq req, YDPNotComplaintDetailRes res) {
            // The arbitration result picks the screen: "0" no-complaint detail, "1" arbitration,
            // "2" complaint failed, "3" complaint succeeded. Any other string opens nothing.
            switch (res.getBody().getData().getArbitrationResult()) {
                case "0":
                    YDPActivityStartManger.goToNoComplaintDetailActivity(YDPAbnormalOrderDetailActivity.this, mOrder_id);
                    break;
                case "1":
                    YDPActivityStartManger.goToArbitrationActivity(YDPAbnormalOrderDetailActivity.this, mOrder_id);
                    break;
                case "2":
                    YDPActivityStartManger.goToComplaintFailDetailActivity(YDPAbnormalOrderDetailActivity.this, mOrder_id);
                    break;
                case "3":
                    YDPActivityStartManger.goToComplaintSuccessDetailActivity(YDPAbnormalOrderDetailActivity.this, mOrder_id);
                    break;
            }
        }

        @Override
        public void onFalseMsg(YDPNotComplaintDetailReq req, YDPNotComplaintDetailRes res) {

        }

    };

}
