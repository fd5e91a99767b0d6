/*
 * Shows the details of one order a courier has taken but not yet picked up, with a riding route on
 * a map, and lets the courier report the order as abnormal. init reads the order number, timing
 * mode, time value and income string from the intent. onCreate then sets up the map, starts a
 * location request and sends two requests, one for the order detail and one for the abnormal
 * reasons. When the detail arrives, a biking route is planned unless order_from is "third", and
 * showData fills the views from the shared mData. The abnormal flow goes from the button to the
 * reason dialog, then the handling dialog, then abnormalOrderByHttp; a successful report
 * broadcasts a change, opens the abnormal order list and finishes this screen.
 */
package com.prisalin.clddst.function.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.prisalin.clddst.basecommon.ui.adapter.YDPBaseListViewAdapter;
import com.prisalin.clddst.basecommon.utils.YDPDateFormatUtils;
import com.prisalin.clddst.basecommon.utils.YDPListUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.config.constant.YDPGlobeConstant;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.ui.widget.YDPMaterialDialog;
import com.prisalin.clddst.common.util.MapUIUtils;
import com.prisalin.clddst.common.util.YDPDateUtils;
import com.prisalin.clddst.function.home.event.YDPMessageEvent;
import com.prisalin.clddst.function.home.net.YDPDeliveryManExceptionReq;
import com.prisalin.clddst.function.home.net.YDPDeliveryManExceptionRes;
import com.prisalin.clddst.function.home.net.YDPExceptionReasonReq;
import com.prisalin.clddst.function.home.net.YDPExceptionReasonRes;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.calvorio.appset.util.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//待取货订单详情
public class YDPWaitArriveOrderDetailActivity extends YDPBaseActivity {

    /**
     * These labels are bound once in initView and filled only by showData, so they keep their
     * layout defaults until the detail response succeeds.
     */
    private TextView tv_good_info;
    private TextView tv_remark;
    private TextView tv_shop_name;
    private TextView tv_shop_address;
    private TextView tv_call_shop_phone;
    private TextView tv_receiver_address;
    private TextView tv_receiver_name;
    private TextView tv_call_receiver_phone;
    private TextView tv_to_shop_time;
    /** 抢单时间 */
    private TextView tv_rob_order_time;
    /** 接收时间 */
    private TextView tv_receiver_order_time;
    private TextView tv_money;
    private TextView tv_order_no;
    private TextView tv_order_time;
    private TextView tv_expect_income;
    private TextView tv_receiver_distance;
    private TextView tv_arrive_distance;
    private TextView tv_order_pay;
    private TextView tv_good_type;
    /** 投诉状态 */
    private TextView tv_complaint_state;
    /** 第三方平台 */
    private TextView tv_third_party_board;
    /** 第三方单号 */
    private TextView tv_third_square;
    private YDPSystemFunctionManager mSystemFunctionManager;

    /**
     * Created in startLocate, stopped by the listener after its first callback, and stopped again
     * in onDestroy.
     */
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * Filled only by a successful location callback and sent as strings in the abnormal report;
     * until then both stay 0.0, so a report sent before the first fix carries "0.0".
     */
    private double mLatitude, mLongitude;
    private RoutePlanSearch routePlanSearch = null;
    /**
     * All three come from intent extras and may be null; isTimely and flagTimes choose the
     * delivery time text in showData.
     */
    private String mOrderNo;
    private String isTimely;
    private String flagTimes;
    private MapView map;
    private BaiduMap mBaiduMap;
    private MarkerOptions markerOptions;
    private String addressLocation;
    private boolean isFirst = true;
    /**
     * Index of the highlighted reason row; it is a field, so the last choice survives closing and
     * reopening the reason dialog, and it starts at 0 to match the first reason being preselected.
     */
    private int mPrePosition = 0;
    private YDPUserInfo mUserInfo;
    private TextView tv_immediately_appointment;
    /**
     * Set by the detail response and read by showData, searchpath, the map click handler and
     * abnormalOrderByHttp; it stays null if the request fails.
     */
    private YDPOrderDetailRes.Response mData;
    /**
     * Taken from the intent, not the response, and shown unformatted as income.
     */
    private String money;
    private TextView tv_ncome;
    /**
     * The accept, pickup and confirm points of the order, set in searchpath and drawn as markers
     * when the route result arrives.
     */
    private LatLng mStartPoint;
    private LatLng mShopPoint;
    private LatLng mEndPoint;
    private TextView tv_is_overtime;
    private ScrollView sv;
    /**
     * mReasonList backs the reason dialog; mReasonItem is the chosen reason that showDealPopWin
     * and the report read.
     */
    private List<YDPExceptionReasonRes.DataBean> mReasonList;
    private YDPExceptionReasonRes.DataBean mReasonItem;

    /**
     * Copied from mData in showData; the phone click handlers dial these, so before the detail
     * loads they still hold null.
     */
    private String mSenderPhone;
    private String mReceiverPhone;
    public YDPCHttpTask mExceptionReasonTask = new YDPCHttpTask<YDPExceptionReasonReq, YDPExceptionReasonRes>() {

        @Override
        public void onTrueMsg(YDPExceptionReasonReq request, YDPExceptionReasonRes response) {
            // The first reason is preselected so that mReasonItem agrees with mPrePosition
            // starting at 0 and with the row the adapter marks as selected. An empty list leaves
            // mReasonItem null, and showDealPopWin then does nothing.
            mReasonList = response.getBody().getData();

            if (!YDPListUtils.isEmpty(mReasonList)) {
                mReasonItem = mReasonList.get(0);
            }
        }

        @Override
        public void onFalseMsg(YDPExceptionReasonReq request, YDPExceptionReasonRes response) {

        }

    };

    //订单详情
    public YDPCHttpTask mOrderDetailTask = new YDPCHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {

        @Override
        public void onTrueMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {
            // Stored before either call because searchpath and showData both read mData; showData
            // runs whether or not a route is planned.
            mData = response.getBody().getData();
            //第三方订单不导航
            if (!mData.getOrder_from().equals("third")) {
                searchpath();
            }
            showData();
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq request, YDPOrderDetailRes response) {

        }
    };

    //路径搜索监听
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
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult result) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
            // Only biking results are handled, since searchpath only issues a bikingSearch. The
            // map is cleared in both branches, so a failed search leaves an empty map plus a
            // toast. On success the first route line is drawn and zoomed to fit, then markers are
            // added for the accept, pickup and confirm points. mShopPoint is only a marker, not a
            // waypoint of the route.
            mBaiduMap.clear();
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(getBaseContext(), "抱歉未找到合适路径", Toast.LENGTH_SHORT).show();
            }
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                BikingRouteOverlay overlay = new BikingRouteOverlay(mBaiduMap);
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
                // The overlay also handles marker taps from here on.
                mBaiduMap.setOnMarkerClickListener(overlay);
                // markerOptions is reassigned for each marker; earlier addOverlay calls already
                // took their own options object, so the reassignment leaves markers already drawn
                // where they are.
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
     * Shared by the two phone labels and the abnormal button; the NBSEventTraceEngine enter and
     * exit calls bracket every branch and must stay paired.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            switch (view.getId()) {
                case R.id.tv_call_shop_phone:
                    // A call starts only when the number is non-empty and passes
                    // StringUtils.isNumeric; otherwise a no-contact toast is shown.
                    if (!YDPStringUtils.isEmpty(mSenderPhone) && StringUtils.isNumeric(mSenderPhone)) {
                        new YDPSystemFunctionManager(mContext).callPhone(mSenderPhone);
                    } else {
                        Toast.makeText(YDPWaitArriveOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.tv_call_receiver_phone:
                    // Same rule as the sender branch, applied to the receiver number.
                    if (!YDPStringUtils.isEmpty(mReceiverPhone) && StringUtils.isNumeric(mReceiverPhone)) {
                        new YDPSystemFunctionManager(mContext).callPhone(mReceiverPhone);
                    } else {
                        Toast.makeText(YDPWaitArriveOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                    }
                    break;


                // Only opens the reason picker; the report itself is sent from the handling dialog
                // reached through the picker's confirm button.
                case R.id.tv_abnormal:
                    // 取消订单
                    showCancelOrderTypeDialog();
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    public YDPCHttpTask mDeliveryManExceptionTask = new YDPCHttpTask<YDPDeliveryManExceptionReq, YDPDeliveryManExceptionRes>() {

        @Override
        public void onTrueMsg(YDPDeliveryManExceptionReq request, YDPDeliveryManExceptionRes response) {
            // Posts "orderdatachange" with the value 2 on the default EventBus so subscribers can
            // refresh. It then opens the abnormal order screen and finishes this one, so back
            // navigation doesn't return to the reported order.
            EventBus.getDefault().post(new YDPMessageEvent<>("orderdatachange", 2));
            YDPActivityStartManger.goToAbnormalOrderActivity(mContext);
            finish();
        }

        @Override
        public void onFalseMsg(YDPDeliveryManExceptionReq request, YDPDeliveryManExceptionRes response) {

        }
    };

    @Override
    protected void init() {
        super.init();
        // The layout must be set here, before initView looks up its views.
        setContentView(R.layout.ydp_activity_wait_arriver_order_datail);
        mSystemFunctionManager = new YDPSystemFunctionManager(this);
        mOrderNo = getIntent().getStringExtra("extra_order_no");
        isTimely = getIntent().getStringExtra("is_timely");
        flagTimes = getIntent().getStringExtra("flag_times");
        // Supplies the courier ids, phone and name that abnormalOrderByHttp sends.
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
        // Looks views up in the layout set by init. The abnormal button is only held locally
        // because nothing but its click listener is needed.
        tv_good_info = (TextView) findViewById(R.id.tv_good_info);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
        tv_call_shop_phone = (TextView) findViewById(R.id.tv_call_shop_phone);
        tv_receiver_address = (TextView) findViewById(R.id.tv_receiver_address);
        tv_receiver_name = (TextView) findViewById(R.id.tv_receiver_name);
        tv_call_receiver_phone = (TextView) findViewById(R.id.tv_call_receiver_phone);
        tv_to_shop_time = (TextView) findViewById(R.id.tv_to_shop_time);
        tv_rob_order_time = (TextView) findViewById(R.id.tv_rob_order_time);
        tv_receiver_order_time = (TextView) findViewById(R.id.tv_receiver_order_time);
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
        tv_immediately_appointment = (TextView) findViewById(R.id.tv_immediately_appointment);
        tv_ncome = (TextView) findViewById(R.id.tv_ncome);

        TextView tv_abnormal = (TextView) findViewById(R.id.tv_abnormal);
        tv_is_overtime = (TextView) findViewById(R.id.tv_is_overtime);
        sv = (ScrollView) findViewById(R.id.sv);
        tv_abnormal.setOnClickListener(mClickListener);

        map = (MapView) findViewById(R.id.map);
        tv_call_shop_phone.setOnClickListener(mClickListener);
        tv_call_receiver_phone.setOnClickListener(mClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // map is assigned only in initView, so initView must have run by the time super.onCreate
        // returns, or this line fails.
        mBaiduMap = map.getMap();
        // Zooms in two levels from the current level; a successful route result later calls
        // zoomToSpan, which changes the zoom again to fit the route.
        MapStatusUpdate zoom = MapStatusUpdateFactory.zoomBy(2.0f);
        mBaiduMap.animateMapStatus(zoom);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on the map opens the map detail screen with whatever mData holds at that
                // moment, together with this screen's TAG.
                YDPActivityStartManger.gotoMapDetailActivity(mContext, mData, TAG);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        // The map's first child receives the raw touches. On every action except ACTION_UP the
        // ScrollView is asked not to intercept, so a drag pans the map instead of scrolling the
        // page; ACTION_UP gives scrolling back. Returning false lets the map still handle each
        // event.
        map.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    sv.requestDisallowInterceptTouchEvent(false);
                } else {
                    sv.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Location starts before the requests; a report can still be sent with 0.0 coordinates if
        // no fix has arrived yet.
        startLocate();
        // With an empty order number no detail is requested, so the views keep their defaults, but
        // the reason list still loads.
        if (!YDPStringUtils.isEmpty(mOrderNo)) {
            getOrderDetailByHttp();
        }
        //异常订单原因
        getExceptionReasonByHttp();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed and the client stopped before super.onDestroy. routePlanSearch
        // exists only if searchpath ran, which is why it is null-checked. map.onDestroy releases
        // the MapView together with the activity.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        map.onDestroy();
        super.onDestroy();
    }

    private void getExceptionReasonByHttp() {
        // Asks for reasons of type "abnormity_code"; unlike the other two requests it passes false
        // as the second argument of postStringAsync.
        YDPExceptionReasonReq request = new YDPExceptionReasonReq();
        YDPExceptionReasonReq.Request data = new YDPExceptionReasonReq.Request();
        data.setReasonType("abnormity_code");
        request.setData(data);
        //异常原因查询action
        request.setAction("capp.order.exceptionReason");
        request.setVersion("V1.0");
        mExceptionReasonTask.initDialog(mContext);
        mExceptionReasonTask.postStringAsync(request, false);
    }

    //查询订单详情
    private void getOrderDetailByHttp() {
        // Looks up the order by mOrderNo; the response handler stores mData and drives both
        // routing and display.
        YDPOrderDetailReq request = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request data = new YDPOrderDetailReq.Request();
        data.setOrderId(mOrderNo);
        request.setData(data);
        //订单详情通用action
        request.setAction("capp.order.getOrder");
        request.setVersion("V1.0");
        mOrderDetailTask.initDialog(mContext);
        mOrderDetailTask.postStringAsync(request, true);
    }

    private void showData() {
        // Read once when the detail response arrives, so the immediate-mode deadline counts from
        // that moment.
        long time = System.currentTimeMillis();
        //第三方订单无送达时间
        if (!mData.getOrder_from().equals("third")) {
            // Immediate mode: flagTimes is divided by 60 with integer division before being added
            // to now, so "1800" adds 30 and "90" adds 1. A non-numeric value makes Integer.valueOf
            // throw NumberFormatException.
            if ("0".equals(isTimely) && isTimely != null) {
                if (flagTimes == null) {
                    tv_immediately_appointment.setText("要求送达时间暂无");
                } else {
                    tv_immediately_appointment.setText("最迟送达" + YDPDateUtils.addDateMinutApp(time, Integer.valueOf(flagTimes) / 60) + "送达");
                }
            } else {
                if (flagTimes == null)
                    tv_immediately_appointment.setText("要求送达时间暂无");
                else {
                    // Otherwise flagTimes is parsed as a time and shown as a window built with the
                    // offsets -15 and 8 around it.
                    Long date = YDPDateUtils.convertTimeToLong(flagTimes);
                    tv_immediately_appointment.setText("要求" + YDPDateUtils.addDateMinut(date, -15) + "-" + YDPDateUtils.addDateMinut(date, 8) + "送达");
                }
            }
        } else {
            //第三方显示暂无时间
            tv_immediately_appointment.setText("暂无送达时间");
        }
        if (mData != null) {
            // Accept-to-pickup and pickup-to-confirm distances, both converted through
            // MapUIUtils.convertCountToText.
            tv_receiver_distance.setText(MapUIUtils.convertCountToText(mData.getReceive_to_pick()));
            tv_arrive_distance.setText(MapUIUtils.convertCountToText(mData.getPick_to_confirm()));
            // A null or empty cargo type shows "其他". The type "其他" shows order_infm when that is
            // non-empty and "其他" otherwise. Any other type is shown as given.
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

            tv_order_no.setText("订单号:" + YDPStringUtils.checkString(mData.getOrder_id()));
            tv_order_time.setText(String.format(getResources().getString(R.string.order_time), YDPStringUtils.checkString(mData.getOrder_time())));
            tv_money.setText(String.valueOf(mData.getCargo_price()));
            mSenderPhone = mData.getSender_phone();
            mReceiverPhone = mData.getReceiver_phone();
            // Any other weight gets "KG" appended, so "8" becomes "8KG".
            if (mData.getCargo_weight().equals("5")) {//订单信息中重量是5时，不显示重量，只显示“小于5KG”
                tv_good_info.setText(String.format(getResources().getString(R.string.cargo_info), "小于5KG"));
            } else {
                tv_good_info.setText(String.format(getResources().getString(R.string.cargo_info), YDPStringUtils.checkString(mData.getCargo_weight() + "KG")));
            }

            tv_remark.setText(String.format(getResources().getString(R.string.remark), YDPStringUtils.checkString(mData.getOrder_remark())));
            tv_shop_address.setText(String.format(getResources().getString(R.string.address), mData.getSender_address()));
            tv_receiver_address.setText(String.format(getResources().getString(R.string.address), YDPStringUtils.checkString(mData.getReceiver_address())));
            tv_rob_order_time.setText(YDPDateFormatUtils.getDateAndTime(mData.getReceive_time()));
            tv_receiver_order_time.setText(YDPDateFormatUtils.getDateAndTime(mData.getPick_up_time()));
            tv_to_shop_time.setText(YDPDateFormatUtils.getDateAndTime(mData.getArrival_time()));
            // An is_complaint of 0 hides the complaint label; any other value shows it.
            tv_complaint_state.setVisibility(mData.getIs_complaint() == 0 ? View.GONE : View.VISIBLE);
            //收货人姓名和送货人姓名为空时显示暂无
            tv_receiver_name.setText(YDPStringUtils.isEmpty(mData.getReceiver_name()) ? "暂无" : YDPStringUtils.checkString(mData.getReceiver_name()));
            tv_shop_name.setText(YDPStringUtils.isEmpty(mData.getSender_name()) ? "暂无" : YDPStringUtils.checkString(mData.getSender_name()));

            //格式化金额
            DecimalFormat fnum = new DecimalFormat("0.00");
            // Two decimals are always shown: "8.5" gives "8.50" and "12" gives "12.00". An empty
            // total gives "", so the pay text ends directly in "元". A non-numeric total makes
            // Double.valueOf throw NumberFormatException.
            String fee = YDPStringUtils.isEmpty(mData.getDeliveryTotal()) ? "" : (fnum.format(Double.valueOf(mData.getDeliveryTotal())) + "");

            // A null income extra shows "暂无"; otherwise the string is shown as passed, followed by
            // "元".
            if (money != null) {
                tv_ncome.setText(money + "元");
            } else {
                tv_ncome.setText("暂无");
            }
            tv_order_pay.setText("配送费支付:" + "请在取件时当面向用户收取配送费" + fee + "元");
            //判断订单来源
            if (mData.getOrder_from().equals("yd") || mData.getOrder_from().equals("YD")
                    || mData.getOrder_from().equals("PRISALIN") || mData.getOrder_from().equals("prisalin")) {
                // Four exact spellings of one source share one platform label, and "third" gets
                // another; every other source hides both lines. The match is case-sensitive, so
                // "Yd" falls to the hidden case.
                tv_third_party_board.setText("第三方平台:" + "星河速递");
                tv_third_square.setText("第三方单号:" + YDPStringUtils.checkString(mData.getOrigin_id()));
                //第三方平台
            } else if (mData.getOrder_from().equals("third")) {
                tv_third_party_board.setText("第三方平台:" + "其他速递");
                tv_third_square.setText("第三方单号:" + YDPStringUtils.checkString(mData.getOrigin_id()));
            } else {
                tv_third_party_board.setVisibility(View.GONE);
                tv_third_square.setVisibility(View.GONE);
            }
        }
    }

    //百度地图骑行路径规划
    private void searchpath() {
        // A new search object is created on each call, and onDestroy destroys only the one this
        // field holds last.
        routePlanSearch = RoutePlanSearch.newInstance();

        // The coordinates are used exactly as the response gives them. The route runs from the
        // accept point to the confirm point, and all three points are kept in fields for the
        // markers.
        double receive_latitude = mData.getReceive_latitude();//骑士接单纬度
        double receive_longitude = mData.getReceive_longitude();//骑士接单经度
        double pick_up_latitude = mData.getPick_up_latitude();//骑士取件纬度
        double pick_up_longitude = mData.getPick_up_longitude();//骑士取件经度
        double confirm_latitude = mData.getConfirm_latitude();//骑士收货纬度
        double confirm_longitude = mData.getConfirm_longitude();//骑士收货经度
        mStartPoint = new LatLng(receive_latitude, receive_longitude);
        mShopPoint = new LatLng(pick_up_latitude, pick_up_longitude);
        mEndPoint = new LatLng(confirm_latitude, confirm_longitude);
        Log.e("经纬度", mEndPoint.toString() + "/" + mEndPoint.toString());
        // The listener must be set before bikingSearch so the result is delivered to
        // onGetBikingRouteResult.
        routePlanSearch.setOnGetRoutePlanResultListener(listener);
        //存储开始和终点的经纬度
        PlanNode stNode = PlanNode.withLocation(mStartPoint);
        PlanNode enNode = PlanNode.withLocation(mEndPoint);
        //进行路径规划
        routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(stNode).to(enNode));
    }

    //启动定位
    private void startLocate() {

        // Built on the application context. startLocate is only called from onCreate, so location
        // is requested once per screen.
        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);
        //注册监听函数
        LocationClientOption option = new LocationClientOption();

        // Sets a 10000 ms interval, but onReceiveLocation stops the client after its first
        // callback, so each start produces one result.
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        //设置定位模式为低功耗
        option.setCoorType("bd09ll");
        //设置返回的定位结果坐标系
        option.setScanSpan(10000);
        //设置发起连续定位请求的间隔
        option.setIsNeedAddress(true);
        //设置需要地址信息
        option.setOpenGps(true);
        //设置使用gps
        option.setLocationNotify(true);
        //设置当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);
        //设置需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);
        //设置需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);
        //设置在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);
        //设置收集CRASH信息
        option.setEnableSimulateGps(false);
        //设置过滤GPS仿真结果

        mLocationClient.setLocOption(option);
        mLocationClient.start();

    }

    private void showCurrentPosition(BDLocation bdLocation) {
        // Draws the device position from the raw bdLocation values in the bd09ll type set in
        // startLocate, not from the converted values kept in mLatitude/mLongitude. The direction
        // is fixed at 0 and the accuracy comes from the radius.
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius()).direction(0)
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();
        MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        BitmapDescriptor marker = BitmapDescriptorFactory.fromResource(R.drawable.ydp_address);
        // NORMAL mode, with a custom icon from ydp_address.
        MyLocationConfiguration navigateIcon = new MyLocationConfiguration(locationMode, true, marker);
        mBaiduMap.setMyLocationConfigeration(navigateIcon);
        mBaiduMap.setMyLocationData(locData);
        //显示定位点
        location(bdLocation.getLatitude(), bdLocation.getLongitude());
    }

    /***
     * 定位到某个位置
     */
    private void location(double lat, double lng) {
        // newLatLng moves only the centre and keeps the current zoom.
        LatLng ll = new LatLng(lat, lng);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * 取消订单
     */
    private void showCancelOrderTypeDialog() {
        // A new dialog and adapter are built on each tap, but mPrePosition and mReasonItem are
        // fields, so the previous choice is still highlighted when the dialog reopens. The window
        // is made full width and anchored to the bottom.
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.ydp_batch_pop_cancel_order_type);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        ListView reasonLV = (ListView) dialog.findViewById(R.id.lv_reason);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);

        final AbnormalOrderReasonAdapter adapter = new AbnormalOrderReasonAdapter(mContext);
        adapter.setData(mReasonList);
        reasonLV.setAdapter(adapter);
        reasonLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // mReasonItem is updated before the same-position check, so tapping the
                // highlighted row again only skips the list refresh.
                mReasonItem = mReasonList.get(position);
                if (mPrePosition == position) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                mPrePosition = position;
                // The refresh makes the adapter re-evaluate which row matches mPrePosition.
                adapter.notifyDataSetChanged();
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // showDealPopWin runs before the dismiss and reads mReasonItem; Cancel closes the picker
        // but keeps any selection already made.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                showDealPopWin();
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.show();

    }

    // 处理弹窗
    private void showDealPopWin() {
        // Null when the reasons never loaded or came back empty; in that case confirming the
        // picker just closes it.
        if (mReasonItem == null) {
            return;
        }
        // Shows the chosen reason's handling text. Both buttons send the report: "我已处理" sends
        // isDel "0" and "稍后" sends "1". Touches outside don't dismiss it.
        final YDPMaterialDialog dialogs = new YDPMaterialDialog(mContext);
        dialogs.setMessage(YDPStringUtils.checkString(mReasonItem.getHandling()));
        dialogs.setPositiveButton("我已处理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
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
                abnormalOrderByHttp("1");
                dialogs.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialogs.show();
    }

    /**
     * Combines three sources: courier ids, phone and name from mUserInfo, order fields from mData,
     * and reason and handling from mReasonItem, plus the last stored coordinates as strings.
     * mReasonItem is non-null via showDealPopWin's check, but mData is set only after a successful
     * detail request.
     */
    private void abnormalOrderByHttp(String isDel) {
        YDPDeliveryManExceptionReq request = new YDPDeliveryManExceptionReq();
        YDPDeliveryManExceptionReq.Request data = new YDPDeliveryManExceptionReq.Request();
        data.setDeliveryId(mUserInfo.deliveryId);
        data.setDeliveryManId(mUserInfo.deliveryManId);
        data.setLatitude(mLatitude + "");
        data.setLongitude(mLongitude + "");
        data.setIsDel(isDel);
        data.setHandling(YDPStringUtils.checkString(mReasonItem.getHandling()));
        data.setPhone(mUserInfo.phone);
        data.setOrderId(mOrderNo);
        data.setShopId(mData.getShop_id());
        data.setReason(mReasonItem.getReason());
        data.setOriginId(mData.getOrigin_id());
        data.setOrderFrom(mData.getOrder_from());
        data.setDeliveryManName(mUserInfo.getName());
        request.setData(data);
        request.setAction("capp.order.SDK.orderException");
        request.setVersion("V1.0");
        mDeliveryManExceptionTask.initDialog(mContext);
        mDeliveryManExceptionTask.postStringAsync(request, true);
    }

    /**
     * Shows each reason's text and marks a row selected when its position equals mPrePosition, so
     * the highlight moves after notifyDataSetChanged.
     */
    private class AbnormalOrderReasonAdapter extends YDPBaseListViewAdapter<YDPExceptionReasonRes.DataBean> {
        public AbnormalOrderReasonAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.ydp_list_item_cancel_reason;
        }

        @Override
        protected View getView(int position, View convertView, ViewGroup parent, ViewHolder h) {
            YDPExceptionReasonRes.DataBean item = getItem(position);

            TextView tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
            tv_reason.setText(YDPStringUtils.checkString(item.getReason()));
            // Recomputed on every bind, so recycled rows never keep a stale highlight.
            tv_reason.setSelected(mPrePosition == position);

            return convertView;
        }
    }

    //定位监听
    private class MyLocationListener implements BDLocationListener {

        //定位完成调用
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //Receive Location
            StringBuffer sb = new StringBuffer(256);
            Log.e("sb", sb + "");
            // A null result, a server error, a network error or a criteria error counts as
            // failure here; any other result is stored and drawn.
            if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError
                    || bdLocation.getLocType() == BDLocation.TypeNetWorkException
                    || bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                // Both branches go on to stop the client below, so a failed fix isn't retried for
                // the life of this screen.
                YDPUIUtils.showToastSafe("定位失败");
            } else {
                //获取经纬度
                double[] latlon = MapUIUtils.bdToGaoDe(bdLocation.getLatitude(), bdLocation.getLongitude());
                // The converted array is read with index 1 as latitude and index 0 as longitude.
                // The same values are also written to the static YDPGlobeConstant fields, where
                // code outside this class can read them.
                mLatitude = latlon[1];
                mLongitude = latlon[0];
                YDPGlobeConstant.LATITUDE = mLatitude;
                YDPGlobeConstant.LONGITUDE = mLongitude;
                //设置定位数据
                showCurrentPosition(bdLocation);
            }
            //停止定位
            mLocationClient.stop();
            Log.e("描述：", sb.toString());
        }
    }
}
