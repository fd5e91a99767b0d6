/*
 * Drives the home screen of the courier app: pending and daily counts, a shortcut grid, weather,
 * star level, rotating notice titles, to-do counts and floating warning buttons. layoutId builds
 * the managers and registers with EventBus. initView looks up the views, and initData registers
 * this fragment as the receiver for each HomeNumManager result and fires the first requests. Each
 * result comes back through a SuccessBack or FailBack method, which writes one view and caps large
 * numbers at "9999+". Clicks that open a screen able to change a count set an isNeedRefresh flag.
 * onResume clears that flag and re-requests only the matching count.
 */
package com.prisalin.ralvodex.function.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.bonree.agent.common.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.AutoVerticalScrollTextView;
import com.prisalin.ralvodex.common.utils.AppInfoUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.NotificationUtils;
import com.prisalin.ralvodex.common.utils.StatusBarUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.rx.RxUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.complaint.net.request.ComplaintCountReq;
import com.prisalin.ralvodex.function.complaint.net.response.ComplaintCountRes;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.RebuildDistributeActy;
import com.prisalin.ralvodex.function.getui.RebuildMessageListActivity;
import com.prisalin.ralvodex.function.getui.db.PushInformationService;
import com.prisalin.ralvodex.function.main.activity.MyAgentActivity;
import com.prisalin.ralvodex.function.main.activity.ScanForHomeActivity;
import com.prisalin.ralvodex.function.main.adapter.HomeAdapter;
import com.prisalin.ralvodex.function.main.adapter.HomeCallAdapter;
import com.prisalin.ralvodex.function.main.info.CommItemDecoration;
import com.prisalin.ralvodex.function.main.info.HomeCallBean;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.AdapterDataManager;
import com.prisalin.ralvodex.function.main.manager.HomeNumManager;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;
import com.prisalin.ralvodex.function.main.manager.NotUploadNumManager;
import com.prisalin.ralvodex.function.main.manager.WaitTodoManager;
import com.prisalin.ralvodex.function.main.manager.WeatherManager;
import com.prisalin.ralvodex.function.main.net.CountDeliveryNumRes;
import com.prisalin.ralvodex.function.main.net.GetWeatherRes;
import com.prisalin.ralvodex.function.main.net.HomeNumHasRes;
import com.prisalin.ralvodex.function.main.net.ImDataReq;
import com.prisalin.ralvodex.function.main.net.ImDataRes;
import com.prisalin.ralvodex.function.main.net.NotCallNumRes;
import com.prisalin.ralvodex.function.main.net.PaymentRecordCountRes;
import com.prisalin.ralvodex.function.main.net.SubscrOrderRes;
import com.prisalin.ralvodex.function.main.net.UnDistributeRes;
import com.prisalin.ralvodex.function.mine.activity.RebuildPublicHtmlActivity;
import com.prisalin.ralvodex.function.mytools.activity.ExpressInquiryActivity;
import com.prisalin.ralvodex.function.newsign.activity.DueToNoPointsV2Activity;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.function.problemOrder.ProblemJumpUtils;
import com.prisalin.ralvodex.function.problemOrder.net.GetquestionnumberReq;
import com.prisalin.ralvodex.function.problemOrder.net.GetquestionnumberRes;
import com.prisalin.ralvodex.function.sign.rebuild.ui.RebuildSignScanActivity;
import com.prisalin.ralvodex.function.transfer.activity.MyHtmlWebActivity;
import com.prisalin.ralvodex.function.transfer.net.MyHomeReq;
import com.prisalin.ralvodex.function.transfer.net.MyHomeRes;
import com.prisalin.ralvodex.function.user.GotWarningFloatButton;
import com.prisalin.ralvodex.function.user.TelWarningFloatButton;
import com.prisalin.ralvodex.function.weixin.net.RebuildGetHtmlUrlRes;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.activity.RebuildPaymentHistoryActivity;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.InspectionPieceManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.QueryEmpAndCompanyStatusManager;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ReceiveCommonRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.TodoCountRes;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildCollectScanActivity;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildSceneOrderActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One object implements every manager callback interface, so all count, weather, star level, H5
 * URL and to-do results land on views found in initView; those views must exist before any request
 * started in initData or onResume can report back.
 */
public class RebuildHomeFragment extends BaseVisibilityFragment implements HomeNumManager.countDeliveryNum, HomeNumManager.noCallNumBack, View.OnClickListener, HomeNumManager.countHomeNum, WeatherManager.WeatherListener, HomeNumManager.countReceiveNum, HomeNumManager.countUnDistributeNum, HomeNumManager.countSubscrOrder, HomeNumManager.countPaymentRecord, HomeNumManager.startLevelBack, GetH5UrlManager.getH5UrlListener, WaitTodoManager.CountTodo {
    private UserInfo userInfo;

    /**
     * Shortcut entries for the home grid; initAdapter reassigns it on every build and always
     * appends the "更多" entry with id 6666 last, and onDestroy releases it.
     */
    private List<RebuildApplyTable> list = new ArrayList<>();

    /**
     * One entry per string in R.array.home_call, with num -1 meaning the count is unknown;
     * callCountSuccessBack writes indices 0 to 7 by position, so the array order decides which
     * count each cell shows.
     */
    private List<HomeCallBean> homeCallBeans = new ArrayList<>();

    private LinearLayout ll_not_sign, ll_not_receiver, ll_not_pay, ll_problem, ll_purchased_parts, ll_to_be_received, ll_signed, ll_subscr_order, ll_subscr_show, ll_online;
    private RelativeLayout rl_notification, rl_msg, rl_distribute, rl_sign_scan, rl_sender_order, rl_receiver_scan, rl_weather, rl_star_level, rl_agency;
    private RecyclerView rvHome, rv_call;

    private HomeNumManager homeNumManager;
    private QueryEmpAndCompanyStatusManager mQueryEmpAndCompanyStatusManager;
    private EditText et_query_mailno;
    private ImageView iv_home_scan;
    /**
     * Tick counter for the rotating notice text; the shown title is dataBeanList at number modulo
     * its size, and the ll_online click uses the same formula to open the title currently on
     * screen.
     */
    private int number = 0;
    /**
     * Pool size is availableProcessors minus one, clamped to the range 2 to 4: with 8 cores min(7,
     * 4) gives 4, and with 2 cores min(1, 4) gives 1, which max(2, 1) raises to 2.
     */
    private ScheduledExecutorService scheduledExecutorService = Executors
            .newScheduledThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)));

    private PushInformationService mPushInformationService;

    private TextView tv_app_version, tv_signed_number, tv_purchased_parts_number, tv_problem_number, tv_not_receive_number, tv_not_sign_number, tv_not_pay_number, tv_home_go_see,
            tv_subscr_order_number, tv_to_be_received_number, tv_wendu, tv_wendu_des, tv_not_call, tv_start_level;
    private ImageView iv_lifts, iv_user_info, iv_no_weather, iv_subscr_arrow, iv_subscr_del;

    private HomeAdapter adapter;
    private HomeCallAdapter homeCallAdapter;

    private ItemClickManager itemClickManager;

    private SmartRefreshLayout smartRefreshLayout;

    private TelWarningFloatButton mTelWarningButton;
    private GotWarningFloatButton mGotWarningButton;

    /**
     * Each flag is set by a click that leaves for a screen able to change that count, and onResume
     * clears it and re-requests once, so a plain return to this tab sends no extra request.
     */
    private boolean isNeedRefreshProblem = false;
    private boolean isNeedRefreshDelivery = false;
    private boolean isNeedRefreshSubscrOrder = false;
    private boolean isNeedRefreshPaymentRecord = false;
    private boolean isNeedRefreshReceiver = false;
    /**
     * Selection handed to RebuildReceiveActivity through SPController under "hashMapSelect"; the
     * same map is reused and overwritten on each reservation click.
     */
    HashMap<String, Object> hashMap = new HashMap<>();

    private WeatherManager weatherManager;

    private AutoVerticalScrollTextView tv_auto;

    /**
     * Notice items from the C342 response; null until the first successful response, which is why
     * the ll_online click checks it for emptiness first.
     */
    private List<MyHomeRes.MyHomeResponse.DataBean> dataBeanList;

    private LinearLayout ll_todo_num;

    private TextView tv_agency;

    private TextView tv_agency_num;

    private String fan_customers_qrcode_url;

    private GetH5UrlManager getH5UrlManager;

    private WaitTodoManager waitTodoManager;


    @Override
    protected int layoutId() {
        // Registration here is paired with the unregister in onDestroy; the managers built below
        // all share the one userInfo read here, and initData and onResume depend on them already
        // existing.
        EventBus.getDefault().register(this);
        itemClickManager = new ItemClickManager();
        mPushInformationService = new PushInformationService();
        mQueryEmpAndCompanyStatusManager = new QueryEmpAndCompanyStatusManager(context);
        userInfo = CommonUtil.getCurrentUser();
        homeNumManager = new HomeNumManager(userInfo, context);
        waitTodoManager = new WaitTodoManager(userInfo,context);
        weatherManager = new WeatherManager((BaseActivity) getActivity(), userInfo);
        weatherManager.setWeatherListener(this);
        // The floating buttons sit at x equal to screen width minus dimen_75, keeping them near
        // the right edge, and y at half the screen height minus 80.
        int screenWidth = (int) (CommonUtil.getScreenWidth(context) - getResources().getDimension(R.dimen.dimen_75));
        int screenHeight = CommonUtil.getScreenHeight(context);
        mTelWarningButton = new TelWarningFloatButton(getActivity(), screenWidth, screenHeight / 2 - 80);
        mGotWarningButton = new GotWarningFloatButton(getActivity(), screenWidth, screenHeight / 2 - 80);
        // Both warning buttons start hidden; only countReceiveSuccessBack or the
        // Show*WarningButton events make them visible.
        mTelWarningButton.setVisibility(View.GONE);
        mGotWarningButton.setVisibility(View.GONE);
        return R.layout.fragment_rebuild_home;
    }

    @Override
    protected void initView(View view) {
        // Only finds views and sets status bar padding; apart from the star level row, click
        // listeners are attached later in initData.
        LinearLayout ll_top = view.findViewById(R.id.ll_top);
        ll_not_receiver = view.findViewById(R.id.ll_not_receiver);
        smartRefreshLayout = view.findViewById(R.id.sr_view);
        ll_not_sign = view.findViewById(R.id.ll_not_sign);
        ll_not_pay = view.findViewById(R.id.ll_not_pay);
        ll_problem = view.findViewById(R.id.ll_problem);
        ll_purchased_parts = view.findViewById(R.id.ll_purchased_parts);
        ll_to_be_received = view.findViewById(R.id.ll_to_be_received);
        ll_subscr_order = view.findViewById(R.id.ll_subscr_order);
        ll_signed = view.findViewById(R.id.ll_signed);
        ll_online = view.findViewById(R.id.ll_online);
        et_query_mailno = view.findViewById(R.id.et_query_mailno);
        iv_home_scan = view.findViewById(R.id.iv_home_scan);
        iv_user_info = view.findViewById(R.id.iv_user_info);
        StatusBarUtil.setPadding(context, ll_top);
        tv_auto = view.findViewById(R.id.tv_auto);
        // 通知未开启提示
        rl_notification = view.findViewById(R.id.rl_notification);
        // 首页消息 消息
        rl_msg = view.findViewById(R.id.rl_msg);
        // 分单
        rl_distribute = view.findViewById(R.id.rl_distribute);
        // 快件签收扫描/组件签收
        rl_sign_scan = view.findViewById(R.id.rl_sign_scan);
        // 现场订单揽收
        rl_sender_order = view.findViewById(R.id.rl_sender_order);
        // 揽件扫描
        rl_receiver_scan = view.findViewById(R.id.rl_receiver_scan);
        // 未读消息标识
        iv_lifts = view.findViewById(R.id.iv_lifts);
        // 我的信息
        tv_app_version = view.findViewById(R.id.tv_app_version);
        // 今日已签收
        tv_signed_number = view.findViewById(R.id.tv_signed_number);
        // 今日已揽件
        tv_purchased_parts_number = view.findViewById(R.id.tv_purchased_parts_number);
        // 问题件
        tv_problem_number = view.findViewById(R.id.tv_problem_number);
        // 待提件
        tv_not_receive_number = view.findViewById(R.id.tv_notreceive_number);
        // 待签收
        tv_not_sign_number = view.findViewById(R.id.tv_not_sign_number);
        // 未回访
        tv_not_call = view.findViewById(R.id.tv_not_call);
        // 待补款
        tv_not_pay_number = view.findViewById(R.id.tv_not_pay_number);
        // 去看看
        tv_home_go_see = view.findViewById(R.id.tv_home_go_see);
        //预约单未取
        tv_subscr_order_number = view.findViewById(R.id.tv_subscr_order_number);
        // 待收款
        tv_to_be_received_number = view.findViewById(R.id.tv_to_be_received_number);
        // 首页应用
        rvHome = view.findViewById(R.id.rv_home);
        //未回访
        rv_call = view.findViewById(R.id.rv_call);
        rl_weather = view.findViewById(R.id.rl_weather);
        iv_no_weather = view.findViewById(R.id.iv_no_weather);
        tv_wendu = view.findViewById(R.id.tv_wendu);
        tv_wendu_des = view.findViewById(R.id.tv_wendu_des);
        ll_subscr_show = view.findViewById(R.id.ll_subscr_show);
        iv_subscr_arrow = view.findViewById(R.id.iv_subscr_arrow);
        iv_subscr_del = view.findViewById(R.id.iv_subscr_del);
        tv_start_level = view.findViewById(R.id.tv_start_level);
        rl_star_level = view.findViewById(R.id.rl_star_level);
        tv_agency = view.findViewById(R.id.tv_agency);
        ll_todo_num = view.findViewById(R.id.ll_todo_num);
        tv_agency_num = view.findViewById(R.id.tv_agency_num);
        rl_agency = view.findViewById(R.id.rl_agency);
        // The star level row gets its listener here, but it stays clickable only while
        // starLevelSuccessBack keeps it visible with a non-empty level.
        rl_star_level.setOnClickListener(this);
    }

    @Override
    protected void initData(final Context context) {

        // Marks the session as logged in and turns on the isToastFast preference before any
        // request is issued.
        SPController.getInstance().setValue("isHasLogin", "1");
        SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.isToastFast, true);
        // The first three count requests go out before the setters below register this fragment as
        // their receiver; the setters run in the same call, before this method returns.
        homeNumManager.getNoCallNum();// 未回访
        homeNumManager.getCountDeliveryNum();
        homeNumManager.getCountHasSignAndReceive(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD));
        homeNumManager.setCountDeliveryNum(this); // 待签收
        homeNumManager.setCountSubscrOrder(this); // 预约单
        homeNumManager.setCountPaymentRecord(this); // 待收款
        homeNumManager.setNoCallNumBack(this); // 未回访
        homeNumManager.setCountHomeNum(this); // 已揽件、已签收
        homeNumManager.setCountReceiveNum(this);
        // The undistributed count is requested once after a two-second timer, delivered on the
        // main thread through RxUtils; its setter on the next line is already registered when the
        // timer fires.
        Observable.timer(2, TimeUnit.SECONDS).compose(RxUtils.applyIO2MainThread()).subscribe(aLong -> homeNumManager.getArriveUnDistribute());
        homeNumManager.setCountUnDistributeNum(this);
        // Only registers the to-do callback; the to-do count itself is requested in onResume.
        waitTodoManager.setCountTodo(this);

        // initAdapter has to run before the refresh listener and onResume, because both call
        // adapter.setDataCount and would fail on a null adapter.
        initAdapter();
        initCallAdapter();
        initWebView();

        // 显示当前信息
        tv_app_version.setText(String.format("%s | %s | %s", userInfo.getCompany(), userInfo.getEmpid(), AppInfoUtil.GetVersion(context)));
        // 检查代办问题件
        getProblemData();
        // 获取待提件
        showReceiveNum();
        // 获取预约件
        homeNumManager.getSubscrOrderCount();
        // 获取待收款
        homeNumManager.getPaymentRecordCount();
        // 事件处理
        tv_home_go_see.setOnClickListener(this);// 未签收单件查看
        // Every listener below routes to onClick, which switches on the view id.
        ll_problem.setOnClickListener(this);// 问题件
        ll_purchased_parts.setOnClickListener(this);// 已揽件
        ll_to_be_received.setOnClickListener(this);// 待收款
        ll_subscr_order.setOnClickListener(this);// 预约单
        ll_signed.setOnClickListener(this);// 已签收
        ll_not_sign.setOnClickListener(this);// 待签收
        ll_not_receiver.setOnClickListener(this);// 待提件
        ll_not_pay.setOnClickListener(this);// 待补款
        rl_receiver_scan.setOnClickListener(this); // 揽件
        rl_distribute.setOnClickListener(this); // 分单
        rl_sign_scan.setOnClickListener(this); // 签收
        rl_sender_order.setOnClickListener(this); // 现场揽件
        et_query_mailno.setOnClickListener(this); // 快件查询
        rl_msg.setOnClickListener(this); // 跳转消息列表
        iv_home_scan.setOnClickListener(this); //扫描
        rl_notification.setOnClickListener(this); //去打开通知
        iv_user_info.setOnClickListener(this); //粉丝二维码
        ll_online.setOnClickListener(this);//滚动公告
        rl_weather.setOnClickListener(this);
        iv_subscr_del.setOnClickListener(this);
        rl_agency.setOnClickListener(this);
        // 请求是否需要流水检验接口
        InspectionPieceManager inspectionPieceManager = new InspectionPieceManager(context);
        // Asks the server whether serial-number inspection is needed; the result is handled inside
        // InspectionPieceManager and not read here.
        inspectionPieceManager.isNeedInspecPiece();
        // 获取天气
        weatherManager.checkLocationPremission(false);
        // 下拉刷新
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            //待揽件 待签收
            homeNumManager.getNoCallNum();// 未回访
            // A pull to refresh re-issues the same count requests as initData, plus IM data; here
            // the undistributed count goes out at once rather than after the two-second timer.
            homeNumManager.getCountDeliveryNum();
            homeNumManager.getCountHasSignAndReceive(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD));
            homeNumManager.getArriveUnDistribute();
            getProblemData();
            // Posts a plain String event; the subscribers in this class take MessageEvent and
            // EventCenter, so they never receive it.
            EventBus.getDefault().post("SyncListActivity");
            // The not-uploaded count is read synchronously from the NotUploadNumManager singleton,
            // so it updates at once rather than through a callback.
            adapter.setDataCount(NotUploadNumManager.getInstance().getNum());
            showReceiveNum();
            homeNumManager.getSubscrOrderCount();
            homeNumManager.getPaymentRecordCount();
            getImData();
            // The spinner stops as soon as the requests are issued, not when their results come
            // back; late results still update the views through their callbacks.
            smartRefreshLayout.finishRefresh();
        });
    }

    /**
     * Sends the star level request, then registers this fragment to receive starLevelSuccessBack
     * or starLevelFailBack.
     */
    private void getStarLevel() {
        homeNumManager.getStarLevel();
        homeNumManager.startLevelBack(this);
    }

    /**
     * Builds one placeholder per title with num -1, so cells show no count until
     * callCountSuccessBack or callCountFailBack runs.
     */
    private void initCallAdapter() {
        String[] callTitle = context.getResources().getStringArray(R.array.home_call);
        for (int i = 0; i < callTitle.length; i++) {
            HomeCallBean homeCallBean = new HomeCallBean();
            homeCallBean.setName(callTitle[i]);
            homeCallBean.setNum(-1);
            homeCallBeans.add(homeCallBean);
        }
        homeCallAdapter = new HomeCallAdapter(homeCallBeans);

        // Five columns, laid out vertically, the same as the shortcut grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        try {
            rv_call.addItemDecoration(CommItemDecoration.createVertical(context, UIUtils.getColor(R.color.transparent), 10));
        } catch (Exception e) {

        }
        rv_call.setLayoutManager(gridLayoutManager);
        rv_call.setAdapter(homeCallAdapter);
    }

    /**
     * The flag is stored per mobile number under "had_show_subscr"; the default "0" shows the
     * reservation tip and arrow, and once iv_subscr_del writes "1" they stay hidden for that user.
     */
    private void showSubscrStatus() {
        if ("0".equals(ShaPreHelper.readShaPre(userInfo.getMobile(), "had_show_subscr", "0"))) {
            ll_subscr_show.setVisibility(View.VISIBLE);
            iv_subscr_arrow.setVisibility(View.VISIBLE);
        } else {
            ll_subscr_show.setVisibility(View.GONE);
            iv_subscr_arrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the tip reflects a dismissal made on this screen or elsewhere.
        showSubscrStatus();
        // 判断是否需要获取问题件数据，防止返回时不必要请求
        if (isNeedRefreshProblem) {
            isNeedRefreshProblem = false;
            getProblemData();
        }
        // 判断是否需要获取待提件数据
        if (isNeedRefreshReceiver) {
            isNeedRefreshReceiver = false;
            showReceiveNum();
        }
        // 判断是否需要获取预约单数据，防止返回时不必要请求
        if (isNeedRefreshSubscrOrder) {
            isNeedRefreshSubscrOrder = false;
            homeNumManager.getSubscrOrderCount();
        }
        // 判断是否需要获取待收款数据，防止返回时不必要请求
        if (isNeedRefreshPaymentRecord) {
            isNeedRefreshPaymentRecord = false;
            homeNumManager.getPaymentRecordCount();
        }
        // 判断是否需要获取待签收，待回访单据数量，防止返回时不必要请求
        if (isNeedRefreshDelivery) {
            isNeedRefreshDelivery = false;
            homeNumManager.getNoCallNum();// 未回访
            homeNumManager.getCountDeliveryNum();
            homeNumManager.getCountHasSignAndReceive(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD));
        }
        // Unlike the flagged counts, star level, IM data and to-do count are requested on every
        // resume.
        getStarLevel();
        getImData();
        waitTodoManager.getTodoCount();

        // ishaveNotread returns the unread push records; an empty list hides the unread dot and
        // any entry shows it.
        if (ListUtils.isEmpty(mPushInformationService.ishaveNotread())) {
            iv_lifts.setVisibility(View.GONE);
        } else {
            iv_lifts.setVisibility(View.VISIBLE);
        }
        // The banner asking the user to enable notifications shows only while the system reports
        // notifications as off, so returning from settings hides it.
        if (NotificationUtils.isNotificationEnable(context)) {
            rl_notification.setVisibility(View.GONE);
        } else {
            rl_notification.setVisibility(View.VISIBLE);
        }
        // Refreshes the not-uploaded badge on every resume because uploads can finish while
        // another screen is open.
        adapter.setDataCount(NotUploadNumManager.getInstance().getNum());
    }

    /**
     * 展示首页应用列表
     */
    private void initAdapter() {
        // The saved grid is JSON under "moreIconData"; an empty string means nothing was saved
        // yet, which is treated as a first install and records "isNoFirst".
        String adapterData = SPController.getInstance().getValue("moreIconData", "");
        if ("".equals(adapterData)) {
            list = new ArrayList<>();
            //是第一次安装
            SPController.getInstance().setBooleanValue("isNoFirst", true);
        } else {
            Gson gson = new Gson();
            list = gson.fromJson(adapterData, new TypeToken<List<RebuildApplyTable>>() {
            }.getType());
            // A one-time addition that runs only when "isNoFirst" is still false and the version
            // code equals 8340; it appends a chat shortcut with id 4006 and then sets the flag so
            // it never repeats.
            if (!SPController.getInstance().getBooleanValue("isNoFirst", false) && CommonUtil.getVersionCode() == 8340) {
                SPController.getInstance().setBooleanValue("isNoFirst", true);
                //是第一次安装
                RebuildApplyTable addData = new RebuildApplyTable();
                addData.setName("聊天");
                addData.setId("4006");
                addData.setImgRes("home_adapter_chat");
                // With nine or more entries, index 8 is removed and the chat entry is appended at
                // the end: ten entries become nine, then ten, with chat last.
                if (list.size() >= 9) {
                    list.remove(8);
                    list.add(addData);
                } else {
                    list.add(addData);
                }
                // The changed list is written back under "moreIconData" so the next build reads it
                // directly.
                String json = gson.toJson(list);
                SPController.getInstance().setValue("moreIconData", json);
            }
        }
        // 首次记载，数据为空
        if (SPController.getInstance().getBooleanValue("initAdapter", true) && ListUtils.isEmpty(list)) {
            list = new AdapterDataManager(activity).getDefaultData();
        }
        // list was reassigned earlier in this call on every path, so exactly one "更多" entry ends
        // up last even when initAdapter is called again from onEvent.
        RebuildApplyTable dataBean = new RebuildApplyTable();
        dataBean.setName("更多");
        dataBean.setId("6666");
        dataBean.setImgRes("home_adapter_more_icon");
        list.add(dataBean);
        // A fresh adapter replaces any earlier one, so counts set on the old adapter are not
        // carried over until their next update.
        adapter = new HomeAdapter(list, activity);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        try {
            if (rvHome.getItemDecorationCount() == 0) {
                rvHome.addItemDecoration(CommItemDecoration.createVertical(context, UIUtils.getColor(R.color.transparent), 10));
            }
        } catch (Exception e) {

        }
        rvHome.setLayoutManager(gridLayoutManager);
        rvHome.setAdapter(adapter);
        // Opening the shortcut with id 1008 sets the receiver refresh flag so onResume reloads
        // that count; every item, including "更多", is routed through ItemClickManager.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            RebuildApplyTable d = (RebuildApplyTable) adapter.getData().get(position);
            // 更新列表
            if (StringUtils.equals("1008", d.getId())) {
                isNeedRefreshReceiver = true;
            }
            itemClickManager.itemClick(activity, d);
        });
    }

    /**
     * Sends the order count request through homeNumManager; nothing comes back here, so the view
     * changes only through a callback registered in initData.
     */
    private void showReceiveNum() {
        homeNumManager.getOrderCount();
    }

    /**
     * 获取代办问题件数量
     */
    private void getProblemData() {
        // Builds the C291 request from the current user's company, employee id, mobile and dev1;
        // mNumberTask handles the response.
        GetquestionnumberReq mNumberReq = new GetquestionnumberReq();
        GetquestionnumberReq.Request data = new GetquestionnumberReq.Request(userInfo.getCompany(), userInfo.getEmpid(),
                userInfo.getMobile(), userInfo.getDev1());
        mNumberReq.setData(data);
        mNumberTask.sendPostJsonAsyncRequest("C291", mNumberReq, true);
    }

    //获取首页滚动标题
    private void initWebView() {

        // Requests the notice titles for the rotating text; the fourth constructor argument is
        // passed as the literal "1".
        MyHomeReq myHomeReq = new MyHomeReq();
        MyHomeReq.MyHomeRequest data = new MyHomeReq.MyHomeRequest(userInfo.getEmpid(), userInfo.getCompany(), userInfo.getMobile(), "1");
        myHomeReq.setData(data);
        mWebViewHttp.sendPostJsonAsyncRequest("C342", myHomeReq, true);

    }



    /**
     * 查询客诉单数量
     */
    private void initComplaintCount() {

        // Sends C192 with employee id and company; complaintCountTask feeds the count into the
        // shortcut adapter and saves it per mobile number.
        ComplaintCountReq complaintCountReq = new ComplaintCountReq();
        ComplaintCountReq.ComplainCountRequest data = new ComplaintCountReq.ComplainCountRequest(userInfo.getEmpid(), userInfo.getCompany());
        complaintCountReq.setData(data);
        complaintCountTask.sendPostJsonAsyncRequest("C192", complaintCountReq, true);

    }

    /**
     * Handler for the C291 problem count; loading is suppressed, so the request runs without a
     * blocking dialog.
     */
    private final HttpTask mNumberTask = new HttpTask<GetquestionnumberReq, GetquestionnumberRes>(context) {
        @Override
        public void onTrueMsg(GetquestionnumberReq req, GetquestionnumberRes response) {
            // Every null or failure check falls through silently, so on any bad response the
            // previous text stays on screen.
            if (response != null && response.isSuccess() && response.getBody() != null) {
                GetquestionnumberRes.Response body = response.getBody();
                if (body.isResult()) {
                    GetquestionnumberRes.Response.DataBean data = body.getData();
                    if (data != null) {
                        // Counts above 9999 show "9999+": 10000 becomes "9999+", while 9999 still
                        // shows "9999".
                        if (9999 < data.getWaitCount()) {
                            tv_problem_number.setText("9999+");
                        } else {
                            tv_problem_number.setText(String.format("%d", data.getWaitCount()));
                        }
                    }
                }
            }
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    private HttpTask complaintCountTask = new HttpTask<ComplaintCountReq, ComplaintCountRes>(context) {

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(ComplaintCountReq complaintCountReq, ComplaintCountRes complaintCountRes) {

            // The count is applied only when the response, body and data are all present;
            // otherwise neither the adapter nor the stored "client_complaint" value changes.
            if (CommonUtil.notNull(complaintCountRes) && CommonUtil.notNull(complaintCountRes.getBody()) && CommonUtil.notNull(complaintCountRes.getBody().getData())) {
                int count = complaintCountRes.getBody().getData().getCount();
                adapter.setDataCount(count);
                ShaPreHelper.writeShaPre(userInfo.getMobile(), "client_complaint", count + "");
            }

        }

    };

    private HttpTask mWebViewHttp = new HttpTask<MyHomeReq, MyHomeRes>(context) {
        @Override
        public void onTrueMsg(MyHomeReq req, MyHomeRes response) {

            // Success needs a non-empty data list; otherwise the notice text is cleared, as in the
            // false and error callbacks.
            if (response.isSuccess() && CommonUtil.notNull(response.getBody()) && !ListUtils.isEmpty(response.getBody().getData())) {
                MyHomeRes.MyHomeResponse resBody = response.getBody();
                dataBeanList = resBody.getData();
                if (!dataBeanList.isEmpty() && !scheduledExecutorService.isShutdown()) {
                    // The first title shows immediately, and the timer then moves to the next one
                    // every four seconds after a four-second delay.
                    tv_auto.setText(dataBeanList.get(0).getTitle());
                    // The increment runs on a pool thread and the text update on the UI thread;
                    // with three titles, ticks give number 1, 2 and 3, showing indices 1, 2 and 0,
                    // and at index 0 number resets to 0, so the next tick starts again at 1.
                    scheduledExecutorService.scheduleAtFixedRate(() -> {
                        number++;
                        activity.runOnUiThread(() -> {
                            tv_auto.setText(dataBeanList.get(number % dataBeanList.size()).getTitle());
                            if ((number % dataBeanList.size()) == 0) {
                                number = 0;
                            }
                        });

                    }, 4, 4, TimeUnit.SECONDS);
                }
            } else {
                tv_auto.setText("");
            }
        }

        @Override
        public void onFalseMsg(MyHomeReq req, MyHomeRes response) {
            // A false response or a request error both leave the notice line empty.
            tv_auto.setText("");
        }

        @Override
        public void onErrorMsg(MyHomeReq req) {
            tv_auto.setText("");
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * MessageEvent titles are matched exactly; unknown titles and a null event do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (CommonUtil.notNull(event)) {
            switch (event.getTitle()) {
                case "MoreActivity":
                    // "MoreActivity" rebuilds the grid from the saved preferences so shortcut
                    // edits made there appear on return.
                    initAdapter();
                    break;
                case "updateMessage":
                    if (ListUtils.isEmpty(mPushInformationService.ishaveNotread())) {
                        iv_lifts.setVisibility(View.GONE);
                    } else {
                        iv_lifts.setVisibility(View.VISIBLE);
                    }
                    break;
                // The phone warning appears only when the pickup warning is not already showing,
                // because the pickup warning takes precedence.
                case "ShowTelWarningButton":
                    if (!mGotWarningButton.isVisibility()) {
                        mTelWarningButton.setVisibility(View.VISIBLE);
                    }
                    break;
                // The pickup warning always shows and hides the phone warning if present, so the
                // two are never visible together from these events.
                case "ShowGotWarningButton":
                    if (mTelWarningButton.isVisibility()) {
                        mTelWarningButton.setVisibility(View.GONE);
                    }
                    mGotWarningButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Reloads the receive count only on "syncData" and when several sync statuses are non-zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter eventCode) {
        // Because && binds tighter than ||, the last clause means protocol-customer status
        // non-zero OR both has-got and abnormal statuses non-zero.
        if (eventCode != null && StringUtils.equals("syncData", eventCode.getEventCode())
                && CommonUtil.getGetWaitHandleStatu() != 0 && CommonUtil.getGetWaitPrintStatu() != 0 && CommonUtil.getGetWaitGotStatu() != 0
                && (CommonUtil.getGetProtocolCustomerListStatu() != 0 || CommonUtil.getGetHasGotStatu() != 0 && CommonUtil.getGetAbnormalStatu() != 0)) {
            showReceiveNum();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the managers and the grid list, then unregisters from EventBus so no event
        // reaches the destroyed views.
        homeNumManager.release();
        mQueryEmpAndCompanyStatusManager.release();
        weatherManager.release();
        scheduledExecutorService.shutdownNow();
        ListUtils.releaseList(list);

        EventBus.getDefault().unregister(this);
    }


    /**
     * 主要用于显示未签收面单数量
     */
    @Override
    public void notSignCountSuccessBack(CountDeliveryNumRes.Response.DataBean dataBean) {
        // Caps the unsigned count at "9999+"; any value up to 9999 is shown as is.
        if (9999 < dataBean.getDeliveryCount()) {
            tv_not_sign_number.setText("9999+");
        } else {
            tv_not_sign_number.setText(String.valueOf(dataBean.getDeliveryCount()));
        }
    }

    @Override
    public void notSignCountFailBack() {
        // A failed request shows "-" instead of keeping a stale number.
        tv_not_sign_number.setText("-");
    }


    // 回访
    @Override
    public void callCountSuccessBack(NotCallNumRes.Response.DataBean dataBean) {
        // tv_not_call shows the no-mobile count with a leading space, and the eight cell counts
        // map by position to the order of R.array.home_call.
        tv_not_call.setText(String.format(" %d", dataBean.getNoMobileCount()));
        homeCallBeans.get(0).setNum(dataBean.getMoblieBeforeDeliverCount());
        homeCallBeans.get(1).setNum(dataBean.getPriorityArrCount());
        homeCallBeans.get(2).setNum(dataBean.getPriorityArrPlusCount());
        homeCallBeans.get(3).setNum(dataBean.getMustArrCount());
        homeCallBeans.get(4).setNum(dataBean.getFastExpCount());
        homeCallBeans.get(5).setNum(dataBean.getColdChainCount());
        homeCallBeans.get(6).setNum(dataBean.getRookiePreciseDeliveryCount());
        homeCallBeans.get(7).setNum(dataBean.getInsuredCount());
        // A single notifyDataSetChanged redraws all cells after the eight setters.
        homeCallAdapter.notifyDataSetChanged();

    }

    @Override
    public void callCountFailBack() {
        // A failure resets every cell to -1, the same unknown value initCallAdapter starts with.
        tv_not_call.setText(" -");
        for (HomeCallBean bean : homeCallBeans) {
            bean.setNum(-1);
        }
        homeCallAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Click tracking is entered here and closed after the switch; every case ends with break,
        // so the closing calls always run.
        MethodInfo.onClickEventEnter(v, RebuildHomeFragment.class);
        switch (v.getId()) {
            // 单量查看
            case R.id.tv_home_go_see:
                goSignList("HomeFragment");
                break;
            // 问题件
            case R.id.ll_problem:
                // The flag is set before leaving, so onResume re-requests the problem count when
                // the user returns.
                MobclickAgent.onEvent(context, "q-wtj");
                isNeedRefreshProblem = true;
                ProblemJumpUtils.startListActivity(context);
                break;
            // 已揽件
            case R.id.ll_purchased_parts:
                MobclickAgent.onEvent(context, "q-yls");
                CommonUtil.GoH5NoEmp("ybx-projects-h5", "from", "pickupRecord");
                break;
            // 预约件
            case R.id.ll_subscr_order:
                MobclickAgent.onEvent(context, "q-yyd");
                isNeedRefreshSubscrOrder = true;
                // The map is recreated if null, then orderType 0 and its display name are saved
                // under "hashMapSelect" before RebuildReceiveActivity starts.
                if (!CommonUtil.notNull(hashMap)) {
                    hashMap = new HashMap<>();
                }
                hashMap.put("orderType", 0);
                hashMap.put("orderTypeName", "预约单");
                SPController.getInstance().saveHasMapObject("hashMapSelect", hashMap);
                startActivity(new Intent(activity, RebuildReceiveActivity.class));
                break;
            // 待收款
            case R.id.ll_to_be_received:
                MobclickAgent.onEvent(activity, "q-dsk");
                isNeedRefreshPaymentRecord = true;
                startActivity(new Intent(activity, RebuildPaymentHistoryActivity.class));
                break;
            // 已签收
            case R.id.ll_signed:
                MobclickAgent.onEvent(context, "q-yqs");
                CommonUtil.GoH5NoEmp("ybx-projects-h5", "from", "performanceStatistics");
                break;
            // 揽件
            case R.id.rl_receiver_scan:
                MobclickAgent.onEvent(context, "q-lssm");
                // The arrears check runs only when an "arrears_msg" value is stored and the status
                // manager exists; otherwise the scan screen opens directly.
                if (CommonUtil.notNull(SPController.getInstance().getValue("arrears_msg", "")) && CommonUtil.notNull(mQueryEmpAndCompanyStatusManager)) {
                    /// 网点欠费提醒
                    mQueryEmpAndCompanyStatusManager.queryEmpAndCompanyStatus(1, false, (i, s) -> {

                        // Code 0 opens the scan screen and marks the receive count for refresh;
                        // codes 1 and 2 show the arrears dialog with type 1 or 0; any other code
                        // does nothing.
                        switch (i) {
                            case 0:
                                isNeedRefreshReceiver = true;
                                startActivity(new Intent(context, RebuildCollectScanActivity.class));
                                break;//正常
                            case 1:
                                mQueryEmpAndCompanyStatusManager.showArrearsDialog(s, 1);
                                break; //网点欠费
                            case 2:
                                mQueryEmpAndCompanyStatusManager.showArrearsDialog(s, 0);
                                break; //个人欠费
                            default:
                                break;
                        }
                    });
                } else {
                    isNeedRefreshReceiver = true;
                    startActivity(new Intent(context, RebuildCollectScanActivity.class));
                }
                break;
            // 签收扫描
            case R.id.rl_sign_scan:
                MobclickAgent.onEvent(context, "q-qssm");
                startActivity(new Intent(context, RebuildSignScanActivity.class));
                // The flag is set after startActivity, which is fine because onResume runs only
                // when the user comes back.
                isNeedRefreshDelivery = true;
                break;
            // 分单
            case R.id.rl_distribute:
                isNeedRefreshDelivery = true;
                MobclickAgent.onEvent(context, "q-ffsm");
                startActivity(new Intent(context, RebuildDistributeActy.class));
                break;
            case R.id.et_query_mailno:
                MobclickAgent.onEvent(context, "q-ss");
                startActivity(new Intent(context,
                        ExpressInquiryActivity.class));
                break;
            // 现场揽件
            case R.id.rl_sender_order:
                MobclickAgent.onEvent(context, "q-xcdd");
                isNeedRefreshReceiver = true;
                startActivity(new Intent(context, RebuildSceneOrderActivity.class));
                break;
            // 跳转消息列表
            case R.id.rl_msg:
                MobclickAgent.onEvent(context, "q-xx");
                startActivity(new Intent(context, RebuildMessageListActivity.class));
                break;
            // 扫描
            case R.id.iv_home_scan:
                MobclickAgent.onEvent(context, "q-sys");
                startActivity(new Intent(context, ScanForHomeActivity.class).putExtra("HomeFragment", "HomeFragment"));
                break;
            // 去打开通知
            case R.id.rl_notification:
                NotificationUtils.open(context);
                break;
            // 粉丝二维码
            case R.id.iv_user_info:
                MobclickAgent.onEvent(context, "q-ewm");
                // A new GetH5UrlManager is created per tap, with this fragment as listener; the
                // URL arrives in getH5UrlSuccess or getH5UrlFail.
                getH5UrlManager = new GetH5UrlManager(context,this);
                getH5UrlManager.getH5Url();
                break;
            case R.id.ll_online:
                try {
                    MobclickAgent.onEvent(context, "q-tzt");
                    // Leaves the switch when there are no notices, and uses number modulo size to
                    // open the item whose title is on screen.
                    if (ListUtils.isEmpty(dataBeanList)) {
                        break;
                    }
                    Intent intent = new Intent(context, MyHtmlWebActivity.class);
                    MyHomeRes.MyHomeResponse.DataBean dataBean = dataBeanList.get(number % dataBeanList.size());
                    String url = dataBean.getUrl();
                    // An item without a URL does nothing, so titles without a link are not
                    // clickable in effect.
                    if (!StringUtils.isEmpty(url)) {
                        intent.putExtra("url", url);
                        intent.putExtra("isNeedHeader",dataBean.getIsNeedHeader());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // Any exception here is swallowed, and the tracking calls after the switch
                    // still run.
                    e.getStackTrace();
                }
                break;
            case R.id.rl_weather:
                MobclickAgent.onEvent(context,"q-tq");
                weatherManager.clickView(true);
                break;
            case R.id.ll_not_receiver:
                MobclickAgent.onEvent(context, "q-dlj");
                // 特殊处理
                SPController.getInstance().saveHasMapObject("hashMapSelect", null);
                startActivity(new Intent(context, RebuildReceiveActivity.class));
                isNeedRefreshReceiver = true;
                break;
            case R.id.ll_not_sign:
                goSignList("");
                break;
            case R.id.rl_star_level:
                CommonUtil.GoH5("ybx-projects-h5", "from", "ywyLevel");
                break;
            case R.id.ll_not_pay:
                startActivity(new Intent(context,DueToNoPointsV2Activity.class));
                break;
            case R.id.iv_subscr_del:
                // Hides the reservation tip for this mobile number; showSubscrStatus applies it
                // right away.
                ShaPreHelper.writeShaPre(userInfo.getMobile(), "had_show_subscr", "1");
                showSubscrStatus();
                break;
            case R.id.rl_agency:
                startActivity(new Intent(context,MyAgentActivity.class));
                break;
            default:
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 跳转签收单列表
     * @param from from
     */
    private void goSignList(String from) {
        // The analytics event depends on the caller: "HomeFragment" logs "q-ddl", and any other
        // value, such as "" from ll_not_sign, logs "q-dqs".
        MobclickAgent.onEvent(context, "HomeFragment".equals(from)
                ? "q-ddl" : "q-dqs");
        // from is saved per mobile number under the HomeFragment preference key before
        // NewSignListActivity starts, and the delivery counts are marked for refresh on return.
        ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(),
                SPController.PreferenceKeys.HomeFragment, from);
        startActivity(new Intent(context, NewSignListActivity.class));
        isNeedRefreshDelivery = true;
    }


    @Override
    public void homeSuccessBack(HomeNumHasRes.Response.DataBean dataBean) {
        // The collected total is null-checked before unboxing into an int; a missing value shows "
        // -" and values over 9999 show " 9999+", all with a leading space.
        if (CommonUtil.notNull(dataBean.getCollectCount().getTodayCollectTot())) {
            int todayCollectTot = dataBean.getCollectCount().getTodayCollectTot();

            if (9999 < todayCollectTot) {
                tv_purchased_parts_number.setText(" 9999+");
            } else {
                tv_purchased_parts_number.setText(String.format(" %d", todayCollectTot));
            }
        } else {
            tv_purchased_parts_number.setText(" -");
        }
        // The signed total follows the same rules as the collected total above.
        if (CommonUtil.notNull(dataBean.getSignCount().getTodaySignTot())) {
            int allNum = dataBean.getSignCount().getTodaySignTot();
            if (9999 < allNum) {
                tv_signed_number.setText(" 9999+");
            } else {
                tv_signed_number.setText(String.format(" %d", allNum));
            }
        } else {
            tv_signed_number.setText(" -");
        }
    }

    @Override
    public void homeCountFailBack() {
        // A failure blanks both daily totals rather than leaving the previous day's numbers.
        tv_purchased_parts_number.setText(" -");
        tv_signed_number.setText(" -");
    }

    @Override
    public void getWeatherDataFail() {
        LogUtils.d("获取天气失败");
        weatherFail();
    }

    @Override
    public void checkPressmissionFail() {
        LogUtils.d("获取权限失败");
        weatherFail();

    }

    @Override
    public void getWeatherDataSuccess(GetWeatherRes.Response.DataBean weatherData) {
        LogUtils.d("获取天气成功");
        // Success hides the no-weather icon and shows both text fields before filling them.
        iv_no_weather.setVisibility(View.GONE);
        tv_wendu.setVisibility(View.VISIBLE);
        tv_wendu_des.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(weatherData.getTemperature())) {
            tv_wendu.setText("- ℃");
        } else {
            // Keeps only the part before the first dot, so "23.7" shows "23℃" and "-1.5" shows
            // "-1℃"; values are cut, not rounded.
            if (weatherData.getTemperature().contains(".")) {
                String[] split = weatherData.getTemperature().split("\\.");
                String temp = split[0];
                tv_wendu.setText(temp + "℃");
            } else {
                tv_wendu.setText(weatherData.getTemperature() + "℃");
            }
        }

        // An empty sky description shows "-" so the field is never blank while visible.
        if (StringUtils.isEmpty(weatherData.getSkyconDesc())) {
            tv_wendu_des.setText("-");
        } else {
            tv_wendu_des.setText(weatherData.getSkyconDesc());
        }
    }

    @Override
    public void checkLocationDataFail() {
        LogUtils.d("获取位置信息失败");
        weatherFail();

    }

    /**
     * Hides both weather text fields and shows the fallback icon; it is the shared end of all
     * three weather failure callbacks.
     */
    private void weatherFail() {
        iv_no_weather.setVisibility(View.VISIBLE);
        tv_wendu.setVisibility(View.GONE);
        tv_wendu_des.setVisibility(View.GONE);
    }

    /**
     * 待提件
     */
    @Override
    public void countReceiveFailBack() {
        // A failure shows "-" and resets the protocol badge in the grid to 0.
        tv_not_receive_number.setText("-");
        adapter.setProtocolCount(0);
    }

    @Override
    public void countReceiveSuccessBack(ReceiveCommonRes.ReceiveCommonResponse.DataBean data) {
        int acceptCount = data.getAcceptCount();
        // The pending pickup count is capped at "9999+" like the other counts.
        if (9999 < acceptCount) {
            tv_not_receive_number.setText("9999+");
        } else {
            tv_not_receive_number.setText(String.format("%d", acceptCount));
        }
        adapter.setProtocolCount(data.getProtocolAcceptCount());
        // Pickup warnings win: both counts above zero show the pickup button, phone count alone
        // shows the phone button, pickup count alone shows the pickup button, and neither hides
        // both.
        if (CommonUtil.notNull(data) && data.getTelWarningCount() > 0 && data.getGotWarningCount() > 0) {
            mGotWarningButton.setVisibility(View.VISIBLE);
            mTelWarningButton.setVisibility(View.GONE);
        } else if (CommonUtil.notNull(data) && data.getTelWarningCount() > 0) {
            mTelWarningButton.setVisibility(View.VISIBLE);
            mGotWarningButton.setVisibility(View.GONE);
        } else if (CommonUtil.notNull(data) && data.getGotWarningCount() > 0) {
            mGotWarningButton.setVisibility(View.VISIBLE);
            mTelWarningButton.setVisibility(View.GONE);
        } else {
            mGotWarningButton.setVisibility(View.GONE);
            mTelWarningButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void distributeSuccess(UnDistributeRes.Response response) {
        // The undistributed count from the delayed request is written to tv_not_pay_number with a
        // leading space and the same 9999 cap.
        int data = response.getData();
        if (9999 < data) {
            tv_not_pay_number.setText(" 9999+");
        } else {
            tv_not_pay_number.setText(String.format(" %d", data));
        }

    }

    @Override
    public void distributeFail() {
        // A failure shows "-" in the same field.
        tv_not_pay_number.setText("-");
    }

    /**
     * Builds a new HttpTask on every call and sends C470 with the user's company, employee id,
     * mobile and device number.
     */
    private void getImData() {
        ImDataReq imDataReq = new ImDataReq();
        ImDataReq.ImDataRequest imDataRequest = new ImDataReq.ImDataRequest();
        imDataRequest.setCompanyNo(userInfo.getCompany());
        imDataRequest.setUserNo(userInfo.getEmpid());
        imDataRequest.setMobile(userInfo.getMobile());
        imDataRequest.setDeviceNo(userInfo.getDev1());
        imDataReq.setData(imDataRequest);
        HttpTask<ImDataReq, ImDataRes> mImDataTask = new HttpTask<ImDataReq, ImDataRes>(context) {
            @Override
            public void onTrueMsg(ImDataReq imDataReq, ImDataRes imDataRes) {
                // On success the group chat URL is stored under IM_URL and the unread count goes
                // to the grid; false and error responses are ignored, so the last stored URL and
                // count stay.
                if (CommonUtil.notNull(imDataRes.getBody())) {
                    ImDataRes.ImDataResponse bean = imDataRes.getBody();
                    if (bean.isResult()) {
                        if (CommonUtil.notNull(bean.getData())) {
                            ImDataRes.ImDataResponse.DataDTO data = bean.getData();
                            String imUrl = data.getGroupChatUrl();
                            SPController.getInstance().setValue(SPController.PreferenceKeys.IM_URL, imUrl);
                            int count = data.getUnReadCnt();
                            adapter.setImUnReadDataCount(count);
                        }
                    }
                }
            }

            @Override
            public void onFalseMsg(ImDataReq imDataReq, ImDataRes imDataRes) {

            }

            @Override
            public void onErrorMsg(ImDataReq imDataReq) {

            }

            @Override
            public boolean isShowLoading() {
                return false;
            }
        };
        mImDataTask.sendPostJsonAsyncRequest("C470", imDataReq, true);
    }

    @Override
    public void getCountSubscrOrderSuccess(SubscrOrderRes.Response.DataBean dataBean) {
        // Caps the reservation count at " 9999+", with the leading space used by the other success
        // paths.
        int countNum = dataBean.getPreOrderCount();
        if (9999 < countNum) {
            tv_subscr_order_number.setText(" 9999+");
        } else {
            tv_subscr_order_number.setText(String.format(" %d", countNum));
        }
    }

    @Override
    public void getCountSubscrOrderFail() {
        // A failure shows "-".
        tv_subscr_order_number.setText("-");
    }

    @Override
    public void getCountPaymentRecordSuccess(PaymentRecordCountRes.Response.DataBean dataBean) {
        // Caps the pending payment count the same way as the reservation count.
        int countNum = dataBean.getPaymentRecordsNum();
        if (9999 < countNum) {
            tv_to_be_received_number.setText(" 9999+");
        } else {
            tv_to_be_received_number.setText(String.format(" %d", countNum));
        }
    }

    @Override
    public void getCountPaymentRecordFail() {
        tv_to_be_received_number.setText("-");
    }

    @Override
    public void starLevelSuccessBack(String level) {
        // An empty level clears the stored "starLevel" and hides the row; any other value shows
        // the row with that text.
        if (StringUtils.isEmpty(level)) {
            SPController.getInstance().setValue("starLevel", "");
            rl_star_level.setVisibility(View.GONE);
        } else {
            rl_star_level.setVisibility(View.VISIBLE);
            tv_start_level.setText(level);
        }
    }

    @Override
    public void starLevelFailBack() {
        // A failure behaves like an empty level: the stored value is cleared and the row is
        // hidden.
        SPController.getInstance().setValue("starLevel", "");
        rl_star_level.setVisibility(View.GONE);
    }

    @Override
    public void getH5UrlSuccess(RebuildGetHtmlUrlRes.GetHtmlUrlResponse.DataDTO dto) {
        // The URL is kept in a field, but each success reads it fresh; an empty value only shows a
        // toast.
        fan_customers_qrcode_url = dto.getFAN_CUSTOMERS_QRCODE_URL();
        if (StringUtils.isEmpty(fan_customers_qrcode_url)) {
            UIUtils.showToastSafe("请求数据失败");
        } else {
            // Opens the page in RebuildPublicHtmlActivity under the "htmlUrl" extra.
            Intent intent = new Intent(context, RebuildPublicHtmlActivity.class);
            intent.putExtra("htmlUrl", fan_customers_qrcode_url);
            startActivity(intent);
        }
    }

    @Override
    public void getH5UrlFail() {

    }

    @Override
    public void notTodoCountSuccessBack(TodoCountRes.Response.DataBean data) {
        try {
            // The label adds up undone and timed-out counts only when undone is 1 to 99; undone 5
            // with timed-out 3 shows "智能待办(8)". Undone above 99 shows "(99+)", and undone 0 shows
            // the plain label.
            if(data.getUnDoneCount()>0){
                if(data.getUnDoneCount()>99){
                    tv_agency.setText("智能待办"+"(99+)");
                }else{
                    int count = data.getUnDoneCount() + data.getTimeOutCount();
                    tv_agency.setText("智能待办"+"("+count+")");
                }
            } else {
                tv_agency.setText("智能待办");
            }
            // The badge shows the timed-out count alone, capped at "99+", and disappears with its
            // container when the count is 0.
            if (data.getTimeOutCount() > 0) {
                ll_todo_num.setVisibility(View.VISIBLE);
                tv_agency_num.setVisibility(View.VISIBLE);
                if (data.getTimeOutCount() > 99) {
                    tv_agency_num.setText("99+");
                } else {
                    tv_agency_num.setText(String.valueOf(data.getTimeOutCount()));
                }
            } else {
                ll_todo_num.setVisibility(View.GONE);
                tv_agency_num.setVisibility(View.GONE);
            }
        }catch (Exception e){
          // Any exception in the block is swallowed, so the views keep whatever state they
          // reached.
          e.toString();
        }
    }

    @Override
    public void notTodoCountFailBack() {
        // A failure resets the label to plain text and hides the timed-out badge and its
        // container.
        tv_agency.setText("智能待办");
        ll_todo_num.setVisibility(View.GONE);
        tv_agency_num.setVisibility(View.GONE);
    }

}
