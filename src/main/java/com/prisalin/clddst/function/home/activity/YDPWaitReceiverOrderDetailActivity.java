/*
 * Shows one delivery order that is still waiting to be handled, with a map, and lets the courier
 * call the shop or receiver or cancel the order with a reason. init reads the order number, timing
 * and income extras. onCreate then sets up the map, starts a location request, fetches the order
 * detail when an order number is present, and always fetches the cancel reasons. When the detail
 * arrives it is stored in mData, a cycling route search is started from its coordinates, and the
 * text views are filled. The route result later clears the map and draws the route plus three
 * markers. Choosing a reason in the dialog and confirming sends the cancel request, which on
 * success broadcasts an event and closes this screen.
 */
package com.prisalin.clddst.function.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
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
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.config.constant.YDPGlobeConstant;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.ui.CappApplication;
import com.prisalin.clddst.common.util.MapUIUtils;
import com.prisalin.clddst.common.util.YDPDateUtils;
import com.prisalin.clddst.function.home.event.YDPMessageEvent;
import com.prisalin.clddst.function.home.net.YDPDeliveryManCancelReq;
import com.prisalin.clddst.function.home.net.YDPDeliveryManCancelRes;
import com.prisalin.clddst.function.home.net.YDPExceptionReasonReq;
import com.prisalin.clddst.function.home.net.YDPExceptionReasonRes;
import com.prisalin.clddst.function.home.net.YDPOrderDetailReq;
import com.prisalin.clddst.function.home.net.YDPOrderDetailRes;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.calvorio.appset.util.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 等待接单订单详情界面
 */
public class YDPWaitReceiverOrderDetailActivity extends YDPBaseActivity {

    /**
     * Shop label whose text colour and top drawable switch to the highlighted style only when the
     * delivery status is 1.
     */
    private TextView tv_shop_icon;
    /**
     * Shows the third-party platform name only for orders whose source is yd or YD; it is hidden
     * for every other source.
     */
    private TextView tv_third_party_board;
    private TextView tv_third_square;
    private TextView tv_good_info; //物品信息
    private TextView tv_remark; //备注
    private TextView tv_shop_name; //商家名称
    private TextView tv_shop_address; //商家地址
    private TextView tv_receiver_address; //收件人地址
    private TextView tv_money; //商品金额
    private TextView tv_order_no; //订单编号
    private TextView tv_order_time; //下单时间
    private TextView tv_rob_order_time; //配送员抢单时间
    private TextView tv_receiver_name; //收货人
    private TextView tv_expect_income; //期望收入
    private TextView tv_immediately_appointment; //送达时效
    private TextView tv_receiver_distance; //领取物品距离
    private TextView tv_arrive_distance; //送达物品距离
    private TextView tv_order_pay; //配送费用
    private TextView tv_good_type; //物品类型
    /**
     * Visible only when the order's complaint flag is non-zero.
     */
    private TextView tv_complaint_state;
    private TextView tv_to_shop_time; //到店时间
    private TextView tv_price;
    /**
     * Income text comes from the money intent extra, not from the order detail response.
     */
    private TextView tv_ncome; //收入显示

    /**
     * Set on each successful location fix from MapUIUtils.bdToGaoDe, whose result has latitude at
     * index 1 and longitude at index 0; the same values are copied into YDPGlobeConstant.
     */
    private double mLatitude;
    private double mLongitude;

    /**
     * Order detail from the last successful detail request. It stays null until then, and
     * cancelOrderByHttp refuses to send while it is null.
     */
    private YDPOrderDetailRes.Response mData;

    private boolean isFirst = true;
    private MapView map;
    /**
     * Reason sent with a cancel request. It defaults to the first loaded reason and is replaced
     * whenever a row in the dialog is tapped.
     */
    private YDPExceptionReasonRes.DataBean mReasonItem;
    //选中的取消原因位置
    private int mPrePosition = 0;
    /**
     * Order id from the extra_order_no extra. When it is empty the detail request is skipped, so
     * mData stays null and no route is searched.
     */
    private String mOrderNo;
    /**
     * Cancel reasons from the exceptionReason request. The dialog adapter and its item clicks
     * index into this list by row position.
     */
    private List<YDPExceptionReasonRes.DataBean> mReasonList;
    private YDPSystemFunctionManager mSystemFunctionManager; //系统功能管理器
    private YDPUserInfo mUserInfo; //用户信息
    /**
     * is_timely extra. The value "0" makes showData read flagTimes as a number of seconds; any
     * other value makes it parse flagTimes as a time.
     */
    private String isTimely;
    private String flagTimes;
    /**
     * Unconverted coordinates of the last fix, used to recentre the map, unlike mLatitude and
     * mLongitude, which hold converted values.
     */
    private double latitudeLocation;
    private double longitudeLocation;
    /**
     * Page scroll view that holds the map. The map's touch listener switches its interception on
     * and off.
     */
    private ScrollView sv;

    /**
     * Initialises the map SDK with the application context before setContentView inflates the
     * layout containing the MapView, then reads the extras used later by showData and the cancel
     * request.
     */
    @Override
    protected void init() {
        super.init();
        SDKInitializer.initialize(CappApplication.getmContext());
        setContentView(R.layout.ydp_activity_wait_receiver_order_datail);
        mSystemFunctionManager = new YDPSystemFunctionManager(this);
        mOrderNo = getIntent().getStringExtra("extra_order_no");
        isTimely = getIntent().getStringExtra("is_timely");
        flagTimes = getIntent().getStringExtra("flag_times");
        // Stored user whose delivery ids and phone are sent with the cancel request.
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

    /**
     * Binds the views. The two phone labels and the cancel label share mClickListener, which
     * branches on the view id.
     */
    @Override
    protected void initView() {
        tv_good_info = (TextView) findViewById(R.id.tv_good_info);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
        TextView tv_call_shop_phone = (TextView) findViewById(R.id.tv_call_shop_phone); //商家电话
        tv_receiver_address = (TextView) findViewById(R.id.tv_receiver_address);
        tv_receiver_name = (TextView) findViewById(R.id.tv_receiver_name);
        TextView tv_call_receiver_phone = (TextView) findViewById(R.id.tv_call_receiver_phone); //收件人电话
        tv_to_shop_time = (TextView) findViewById(R.id.tv_to_shop_time);
        tv_rob_order_time = (TextView) findViewById(R.id.tv_rob_order_time);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_expect_income = (TextView) findViewById(R.id.tv_expect_income);
        tv_receiver_distance = (TextView) findViewById(R.id.tv_receiver_distance);
        tv_arrive_distance = (TextView) findViewById(R.id.tv_arrive_distance);
        tv_order_pay = (TextView) findViewById(R.id.tv_order_pay);
        tv_good_type = (TextView) findViewById(R.id.tv_good_type);
        tv_complaint_state = (TextView) findViewById(R.id.tv_complaint_state);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_shop_icon = (TextView) findViewById(R.id.tv_shop_icon);
        tv_third_party_board = (TextView) findViewById(R.id.tv_third_party_board);
        tv_third_square = (TextView) findViewById(R.id.tv_third_square);
        tv_immediately_appointment = (TextView) findViewById(R.id.tv_immediately_appointment);
        tv_ncome = (TextView) findViewById(R.id.tv_ncome);
        sv = (ScrollView) findViewById(R.id.sv);

        tv_cancel.setOnClickListener(mClickListener);
        map = (MapView) findViewById(R.id.map);

        tv_call_shop_phone.setOnClickListener(mClickListener);
        tv_call_receiver_phone.setOnClickListener(mClickListener);
        // While a finger is down or moving on the map's first child, the enclosing ScrollView is
        // told not to intercept, so dragging pans the map instead of scrolling the page. On
        // ACTION_UP interception is allowed again.
        map.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    sv.requestDisallowInterceptTouchEvent(false);
                } else {
                    sv.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event for the map itself to handle.
                return false;
            }
        });
    }

    /**
     * point1 is the courier's receive point, mShopPoint the pickup point and pointend the delivery
     * point. searchpath sets all three, and the route callback reads them to place markers.
     */
    private LatLng point1, mShopPoint;
    private LatLng pointend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // map is only assigned in initView, so the lines below depend on super.onCreate having
        // already bound the views.
        super.onCreate(savedInstanceState);
        mBaiduMap = map.getMap();
        // Zooms in two levels relative to the current level.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomBy(2);
        mBaiduMap.animateMapStatus(msu);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                // Any tap on the map opens the map detail screen with mData, which is still null
                // if the detail has not arrived yet.
                YDPActivityStartManger.gotoMapDetailActivity(mContext, mData, TAG);

            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        //开始定位
        startLocate();
        if (!YDPStringUtils.isEmpty(mOrderNo)) {
            getOrderDetailByHttp();
        }
        // Cancel reasons are fetched even without an order number, so the dialog has rows to show.
        getExceptionReasonByHttp();
    }

    /**
     * Releases location updates, the route searcher and the location layer before the MapView
     * itself. The null checks cover the case where no detail arrived and searchpath never created
     * a searcher.
     */
    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            // Unregisters the same listener instance that startLocate registered.
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        map.onDestroy();
        super.onDestroy();
    }

    /**
     * 网络请求取消订单原因
     */
    private void getExceptionReasonByHttp() {
        YDPExceptionReasonReq request = new YDPExceptionReasonReq();
        YDPExceptionReasonReq.Request data = new YDPExceptionReasonReq.Request();
        // The cancel_code type selects which set of reasons the server returns.
        data.setReasonType("cancel_code");
        request.setData(data);
        request.setAction("capp.order.exceptionReason");
        request.setVersion("V1.0");
        // Each task binds its dialog to this screen before the asynchronous post.
        mExceptionReasonTask.initDialog(mContext);
        mExceptionReasonTask.postStringAsync(request, false);
    }

    /**
     * 网络请求获取订单详情
     */
    private void getOrderDetailByHttp() {
        YDPOrderDetailReq request = new YDPOrderDetailReq();
        YDPOrderDetailReq.Request data = new YDPOrderDetailReq.Request();
        // The order number from the intent is sent as the order id.
        data.setOrderId(mOrderNo);
        request.setData(data);
        request.setAction("capp.order.getOrder");
        request.setVersion("V1.0");
        mOrderDetailTask.initDialog(mContext);
        mOrderDetailTask.postStringAsync(request, true);
    }


    /**
     * 显示数据
     */
    private void showData() {

        long nowTime = System.currentTimeMillis();
        // "0" marks an immediate order. The deadline is the current time plus flagTimes seconds,
        // converted to whole minutes by integer division. For example, "1800" and "1850" both give
        // 30 minutes from now.
        if (("0".equals(isTimely) && isTimely != null)) {
            if (flagTimes != null) {
                tv_immediately_appointment.setText("最迟送达" + YDPDateUtils.addDateMinutApp(nowTime, Integer.valueOf(flagTimes) / 60) + "送达");
            } else {
                tv_immediately_appointment.setText("要求送达时间暂无");
            }

        } else {
            // Otherwise flagTimes is parsed as a time and shown as a window from 15 minutes before
            // it to 8 minutes after it. For example, 12:00 gives a window from 11:45 to 12:08.
            if (flagTimes != null) {
                Long time = YDPDateUtils.convertTimeToLong(flagTimes);

                tv_immediately_appointment.setText("要求" + YDPDateUtils.addDateMinut(time, -15) + "-" + YDPDateUtils.addDateMinut(time, 8) + "送达");
            } else {
                tv_immediately_appointment.setText("要求送达时间暂无");
            }

        }

        // The delivery-time text above is filled even without order data; every field below needs
        // mData.
        if (mData != null) {
            // Both distances are formatted by MapUIUtils.convertCountToText from the raw values in
            // the response.
            tv_receiver_distance.setText(MapUIUtils.convertCountToText(mData.getReceive_to_pick()));
            tv_arrive_distance.setText(MapUIUtils.convertCountToText(mData.getPick_to_confirm()));
            // A missing or empty cargo type shows 其他. The type 其他 shows the free-text order_infm
            // when it is present. Any other type is shown as it is.
            if (mData.getCargo_type() == null || mData.getCargo_type().equals("")) {
                tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type), "其他"));
            } else if (mData.getCargo_type().equals("其他")) {
                if (mData.getOrder_infm() != null && !mData.getOrder_infm().equals("")) {
                    tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type), mData.getOrder_infm()));
                } else {
                    tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type), "其他"));
                }

            } else {
                tv_good_type.setText(String.format(getResources().getString(R.string.cargo_type), YDPStringUtils.checkString(mData.getCargo_type())));
            }
            tv_order_no.setText("订单号:" + YDPStringUtils.checkString(mData.getOrder_id()));
            tv_order_time.setText(String.format(getResources().getString(R.string.order_time), String.valueOf(mData.getOrder_time())));
            tv_money.setText(mData.getCargo_price());
            // Phones are kept for the call buttons in mClickListener. Until this line runs they
            // are null, so the buttons only show a toast.
            mSenderPhone = mData.getSender_phone();
            mReceiverPhone = mData.getReceiver_phone();
            // Weight "5" is displayed as under 5 kg; any other weight gets a KG suffix.
            if (mData.getCargo_weight().equals("5")) {
                tv_good_info.setText(String.format(getResources().getString(R.string.cargo_info), "小于5KG"));
            } else {
                tv_good_info.setText(String.format(getResources().getString(R.string.cargo_info), YDPStringUtils.checkString(mData.getCargo_weight() + "KG")));
            }
            tv_remark.setText(String.format(getResources().getString(R.string.remark), YDPStringUtils.checkString(mData.getOrder_remark())));
            tv_shop_name.setText(YDPStringUtils.checkString(mData.getSender_name()));
            tv_shop_address.setText(String.format(getResources().getString(R.string.address), YDPStringUtils.checkString(mData.getSender_address())));
            tv_receiver_address.setText(String.format(getResources().getString(R.string.address), YDPStringUtils.checkString(mData.getReceiver_address())));
            tv_receiver_name.setText(YDPStringUtils.checkString(mData.getReceiver_name()));
            tv_rob_order_time.setText(YDPDateFormatUtils.getDateAndTime(mData.getReceive_time()));
            tv_complaint_state.setVisibility(mData.getIs_complaint() == 0 ? View.GONE : View.VISIBLE);
            // These two lines overwrite the names set above and substitute 暂无 when the response
            // value is empty.
            tv_receiver_name.setText(YDPStringUtils.isEmpty(mData.getReceiver_name()) ? "暂无" : YDPStringUtils.checkString(mData.getReceiver_name()));
            tv_shop_name.setText(YDPStringUtils.isEmpty(mData.getSender_name()) ? "暂无" : YDPStringUtils.checkString(mData.getSender_name()));

            // Formats the delivery total to two decimals, so "8.5" becomes "8.50". An empty total
            // leaves an empty string, and the text then ends directly in 元.
            DecimalFormat df = new DecimalFormat("0.00");
            String order_total = YDPStringUtils.isEmpty(mData.getDeliveryTotal()) ? "" : "" + df.format(Double.valueOf(mData.getDeliveryTotal()));

            // Income comes from the intent extra, so it shows 暂无 whenever the caller passed no
            // money value.
            if (money != null) {
                tv_ncome.setText(money + "元");
            } else {
                tv_ncome.setText("暂无");
            }

            tv_order_pay.setText("配送费支付:请在取件时当面向用户收取配送费" + order_total + "元");
            // Only yd or YD orders show the third-party platform and origin id; all other sources
            // hide both rows.
            if (mData.getOrder_from().equals("yd") || mData.getOrder_from().equals("YD")) {
                tv_third_party_board.setText("第三方平台:" + YDPStringUtils.getThirdBoard(mData.getOrder_from()));
                tv_third_square.setText("第三方单号:" + YDPStringUtils.checkString(mData.getOrigin_id()));
            } else {
                tv_third_party_board.setVisibility(View.GONE);
                tv_third_square.setVisibility(View.GONE);
            }

            // Only status 1 is handled. It shows the arrival-at-shop time and turns the shop label
            // yellow with the highlighted icon; every other status keeps the default look.
            switch (mData.getDelivery_status()) {
                case 1: //到店时间
                    tv_to_shop_time.setText(YDPDateFormatUtils.getDateAndTime(mData.getArrival_time()));
                    tv_to_shop_time.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_yellow));
                    tv_shop_icon.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_yellow));
                    tv_shop_icon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ydp_homepage_details_tothestore_highlight, 0, 0);
            }
        }

    }

    //配置线路搜索器，
    private RoutePlanSearch routePlanSearch = null;
    /**
     * On success keeps the reason list and preselects its first entry. This matches mPrePosition's
     * initial 0, so the highlighted row and the reason sent agree.
     */
    public YDPCHttpTask mExceptionReasonTask = new YDPCHttpTask<YDPExceptionReasonReq, YDPExceptionReasonRes>() {
        @Override
        public void onTrueMsg(YDPExceptionReasonReq req, YDPExceptionReasonRes res) {
            mReasonList = res.getBody().getData();
            if (!YDPListUtils.isEmpty(mReasonList)) {
                mReasonItem = mReasonList.get(0);
            }
        }

        // On failure mReasonList and mReasonItem keep their earlier values, so with no earlier
        // load a cancel attempt only shows a toast.
        @Override
        public void onFalseMsg(YDPExceptionReasonReq req, YDPExceptionReasonRes res) {
        }
    };

    /**
     * On success stores the detail, then starts the route search before filling the texts; both
     * steps read mData.
     */
    public YDPCHttpTask mOrderDetailTask = new YDPCHttpTask<YDPOrderDetailReq, YDPOrderDetailRes>() {
        @Override
        public void onTrueMsg(YDPOrderDetailReq req, YDPOrderDetailRes res) {
            mData = res.getBody().getData();
            searchpath();
            showData();
        }

        @Override
        public void onFalseMsg(YDPOrderDetailReq req, YDPOrderDetailRes res) {
        }
    };

    /**
     * 查询路线
     */
    private void searchpath() {
        // A new searcher is created on each detail response; onDestroy destroys only the one held
        // last.
        routePlanSearch = RoutePlanSearch.newInstance();
        double dLongitudePT;
        double dLatitudePT;
        double dLongitudeDJST;
        double dLatitudeDJST;
        double dLatitude = mData.getReceive_latitude();
        double dLongitude = mData.getReceive_longitude();
        dLatitudePT = mData.getPick_up_latitude();
        dLongitudePT = mData.getPick_up_longitude();
        dLatitudeDJST = mData.getConfirm_latitude();
        dLongitudeDJST = mData.getConfirm_longitude();
        point1 = new LatLng(dLatitude, dLongitude);
        mShopPoint = new LatLng(dLatitudePT, dLongitudePT);
        pointend = new LatLng(dLatitudeDJST, dLongitudeDJST);
        Log.e("纬经度", point1.toString() + "/" + pointend.toString());

        // The result listener is attached before the search starts, so the callback cannot be
        // missed.
        routePlanSearch.setOnGetRoutePlanResultListener(listener);
        PlanNode start = PlanNode.withLocation(point1);

        PlanNode end = PlanNode.withLocation(pointend);
        routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(start).to(end));
    }

    /* 百度定位 */
    private LocationClient mLocationClient = null;
    /**
     * A single listener instance lets onDestroy unregister exactly the object registered in
     * startLocate.
     */
    private BDLocationListener myListener = new MyLocationListener();
    private BaiduMap mBaiduMap;
    /**
     * Reused for each of the three markers added after a route result.
     */
    private MarkerOptions markerOptions;

    /**
     * 开始定位
     */
    private void startLocate() {
        // 定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving); //低功耗定位模式
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setScanSpan(10000);//设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//需要poi结果
        option.setIgnoreKillProcess(false);//stop时不杀死定位进程
        option.SetIgnoreCacheException(false);//收集CRASH信息
        option.setEnableSimulateGps(false);//过滤gps仿真结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * 实现定位回调监听
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            StringBuffer sb = new StringBuffer(256);
            Log.e("sb", "" + sb);

            // A null location, a server error, a network error or a criteria error only shows a
            // toast. The client is still stopped, and only a fix is passed to showCurrentPosition.
            if (location == null || location.getLocType() == BDLocation.TypeServerError
                    || location.getLocType() == BDLocation.TypeNetWorkException
                    || location.getLocType() == BDLocation.TypeCriteriaException) {
                YDPUIUtils.showToastSafe("定位失败");
            } else {
                YDPLogUtils.i(TAG, "定位成功");
                // bdToGaoDe returns a pair with longitude at index 0 and latitude at index 1, as
                // the two assignments below read it.
                double[] doubles = MapUIUtils.bdToGaoDe(location.getLatitude(), location.getLongitude());
                mLatitude = doubles[1];
                mLongitude = doubles[0];
                // Converted coordinates are published through YDPGlobeConstant, while the map
                // marker and centre below use the unconverted fix.
                YDPGlobeConstant.LATITUDE = mLatitude;
                YDPGlobeConstant.LONGITUDE = mLongitude;
                //在百度地图上显示自己的位置
                showCurrentPosition(location);
            }

            //取消定位
            mLocationClient.stop();
            Log.e("描述：", sb.toString());
        }

    }

    /**
     * 在百度地图上显示自己的位置 定位图层显示方式
     */
    private void showCurrentPosition(BDLocation bdLocation) {
        mBaiduMap.setMyLocationEnabled(true);
        //构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())//accuracy 定位精度
                .direction(0).latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude())
                .build();
        //设置自定义图标
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ydp_address);
        MyLocationConfiguration configuration
                = new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker);
        mBaiduMap.setMyLocationConfigeration(configuration);
        //设置定位数据
        mBaiduMap.setMyLocationData(locData);
        latitudeLocation = bdLocation.getLatitude();
        longitudeLocation = bdLocation.getLongitude();
        Log.e("latitudeLocation", latitudeLocation + "");
        Log.e("longitudeLocation", longitudeLocation + "");
        // The map recentres after each fix, while the route result calls zoomToSpan, so whichever
        // arrives last decides the visible area.
        location(latitudeLocation, longitudeLocation);
    }

    //根据给定的经纬度，移动地图到指定的位置
    private void location(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(msUpdate);
    }


    /**
     * 取消订单选择框
     */
    private void showCancelOrderTypeDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.ydp_pop_cancel_order_type);
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        final ListView lv_reason = (ListView) dialog.findViewById(R.id.lv_reason);
        TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(getResources().getString(R.string.hint_choose_cancel_order_reason));
        ImageView iv_cancel = (ImageView) dialog.findViewById(R.id.iv_cancel);
        ImageView iv_confirm = (ImageView) dialog.findViewById(R.id.iv_confirm);
        final CancelOrderReasonAdapter adapter = new CancelOrderReasonAdapter(mContext);
        adapter.setData(mReasonList);
        lv_reason.setAdapter(adapter);
        lv_reason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Each handler is wrapped in matching enter and exit trace calls, and the early
                // return below also calls the exit method.
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // mReasonItem is set before the same-row check, so tapping the already highlighted
                // row skips only the redraw.
                mReasonItem = mReasonList.get(position);
                if (mPrePosition == position) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                // The highlight state lives in the activity's mPrePosition, which the adapter
                // reads, so it survives closing and reopening the dialog.
                mPrePosition = position;
                adapter.notifyDataSetChanged();
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                //取消订单
                dialog.dismiss();
                cancelOrderByHttp();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.show();
    }


    /**
     * 订单取消列表adapter
     */
    private class CancelOrderReasonAdapter extends YDPBaseListViewAdapter<YDPExceptionReasonRes.DataBean> {

        public CancelOrderReasonAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.ydp_list_item_cancel_reason;
        }

        @Override
        protected View getView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder) {
            TextView tvReason = (TextView) convertView.findViewById(R.id.tv_reason);
            YDPExceptionReasonRes.DataBean reasonInfo = getItem(position);
            tvReason.setText(YDPStringUtils.checkString(reasonInfo.getReason()));
            // Selection is recomputed on every bind, so notifyDataSetChanged moves the highlight
            // to the new row.
            tvReason.setSelected(mPrePosition == position);
            return convertView;
        }
    }

    /**
     * On success shows a toast, posts an orderdatachange event carrying 1 for subscribers, opens
     * the cancel-order screen and finishes this one.
     */
    public YDPCHttpTask mDeliveryManCancelTask = new YDPCHttpTask<YDPDeliveryManCancelReq, YDPDeliveryManCancelRes>() {
        @Override
        public void onTrueMsg(YDPDeliveryManCancelReq req, YDPDeliveryManCancelRes res) {
            YDPUIUtils.showToastSafe("取消订单成功");
            EventBus.getDefault().post(new YDPMessageEvent<Integer>("orderdatachange", 1));
            YDPActivityStartManger.goToCancelOrderActivity(mContext);
            finish();
        }

        // On failure nothing is done here, so the screen stays open on the same order.
        @Override
        public void onFalseMsg(YDPDeliveryManCancelReq req, YDPDeliveryManCancelRes res) {
        }
    };


    /**
     * 网络请求 取消订单
     */
    private void cancelOrderByHttp() {
        // Needs both the order detail, for the shop id, and a chosen reason; without either it
        // shows a toast and sends nothing.
        if (mData == null || mReasonItem == null) {
            YDPUIUtils.showToastSafe("暂无法取消订单");
            return;
        }
        YDPDeliveryManCancelReq request = new YDPDeliveryManCancelReq();
        YDPDeliveryManCancelReq.Request data = new YDPDeliveryManCancelReq.Request();
        // Courier identity and phone come from the stored user read in init.
        data.setDeliveryId(mUserInfo.deliveryId);
        data.setDeliveryManId(mUserInfo.deliveryManId);
        // Fines and the responsible party are taken from the chosen reason, not computed here.
        data.setKnightFines(mReasonItem.getKnightFines());
        data.setMerchantsFines(mReasonItem.getMerchantsFines());
        data.setPrincipal(mReasonItem.getPrincipal());
        data.setPhone(mUserInfo.phone);
        // The order id is the intent's order number, the same value used for the detail request.
        data.setOrderId(mOrderNo);
        data.setShopId(mData.getShop_id());
        data.setReason(mReasonItem.getReason());
        // The order type is always sent as "0".
        data.setOrderType("0");
        request.setData(data);
        request.setAction("capp.SDK.deliveryManCancel");
        request.setVersion("V1.0");
        mDeliveryManCancelTask.initDialog(mContext);
        mDeliveryManCancelTask.postStringAsync(request, true);
    }

    private final View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            int id = view.getId();
            if (id == R.id.tv_call_shop_phone) {
                // Dials only when the stored number is non-empty and passes StringUtils.isNumeric;
                // otherwise it shows 暂无联系方式.
                if (!YDPStringUtils.isEmpty(mSenderPhone) && StringUtils.isNumeric(mSenderPhone)) {
                    // A new manager is created for each call, separate from the
                    // mSystemFunctionManager field.
                    YDPSystemFunctionManager mSystemFunctionManager = new YDPSystemFunctionManager(mContext);
                    mSystemFunctionManager.callPhone(mSenderPhone);
                } else {
                    Toast.makeText(YDPWaitReceiverOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.tv_call_receiver_phone) {
                if (!YDPStringUtils.isEmpty(mReceiverPhone) && StringUtils.isNumeric(mReceiverPhone)) {
                    YDPSystemFunctionManager mSystemFunctionManager1 = new YDPSystemFunctionManager(mContext);
                    mSystemFunctionManager1.callPhone(mReceiverPhone);
                } else {
                    Toast.makeText(YDPWaitReceiverOrderDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
                }

            } else if (id == R.id.tv_cancel) {
                // Makes the map focusable in touch mode just before the cancel dialog opens.
                map.setFocusable(true);
                map.setFocusableInTouchMode(true);
                showCancelOrderTypeDialog();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    private String mSenderPhone;
    private String mReceiverPhone;
    private String money;

    /**
     * Only the cycling callback does work, matching the single bikingSearch in searchpath; the
     * other callbacks are empty.
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            //获取步行线路规划结果

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
            //获取公交换乘路径规划结果

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
            //获取骑行路线规划结果
            mBaiduMap.clear();
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                // A null result or any error code only shows a toast and leaves the map cleared.
                Toast.makeText(getBaseContext(), "抱歉未找到合适路径", Toast.LENGTH_SHORT).show();
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                //创建BikingRouteOverlay实例
                BikingRouteOverlay overlay = new BikingRouteOverlay(mBaiduMap);
                // Only the first returned route line is drawn, and zoomToSpan then fits the view
                // to it.
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
                // The overlay receives marker click events on the map.
                mBaiduMap.setOnMarkerClickListener(overlay);

                //定位图标
                //第一点位置
                markerOptions = new MarkerOptions()
                        .position(point1)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ydp_homepage_details_knightlmap_normal));
                mBaiduMap.addOverlay(markerOptions);

                //设置第二个点
                markerOptions = new MarkerOptions()
                        .position(mShopPoint)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ydp_homepage_details_takemap_normal));
                mBaiduMap.addOverlay(markerOptions);

                //设置最终点
                markerOptions = new MarkerOptions()
                        .position(pointend)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ydp_homepage_details_reachmap_normal));
                mBaiduMap.addOverlay(markerOptions);
            }
        }
    };


}
