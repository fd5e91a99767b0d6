/*
 * Shows a rider's order lists in a three-page ViewPager, with tab headers that carry counts, and a
 * left drawer holding the profile, today's count and a work-status switch. onCreate registers with
 * EventBus, starts location, builds the drawer and pager, and fires several async YDPCHttpTask
 * requests. Their callbacks update the static mUserInfo, save it through YDPSPManager, and refresh
 * the headers and drawer. EventBus events from other screens trigger delayed count refreshes,
 * redraw drawer fields or finish the page. onDestroy clears the static fragment cache,
 * unregisters, and stops UploadService and the location client.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.image.YDPImageManager;
import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.ui.fragment.YDPBaseFragment;
import com.prisalin.clddst.basecommon.ui.fragment.YDPBaseLoadingFragment;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPNetUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.manager.YDPCleLocation;
import com.prisalin.clddst.common.manager.YDPGPSManager;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.ralvodex.function.grabSingles.CircleImageView;
import com.prisalin.clddst.common.util.MapUIUtils;
import com.prisalin.clddst.common.util.YDPDateUtils;
import com.prisalin.clddst.function.UploadService;
import com.prisalin.clddst.function.home.event.YDPMessageEvent;
import com.prisalin.clddst.function.home.event.YDPrefreshWorkStatusEvent;
import com.prisalin.clddst.function.home.fragment.YDPNotArriveOrderListFragment;
import com.prisalin.clddst.function.home.fragment.YDPNotReceiverOrderListFragment;
import com.prisalin.clddst.function.home.fragment.YDPNotRobOrderListFragment;
import com.prisalin.clddst.function.home.net.YDPGrabkOrderCheckReq;
import com.prisalin.clddst.function.home.net.YDPGrabkOrderCheckRes;
import com.prisalin.clddst.function.home.net.YDPOrderTypeCountReq;
import com.prisalin.clddst.function.home.net.YDPOrderTypeCountRes;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.my.event.YDPFinishActivityEvent;
import com.prisalin.clddst.function.my.event.YDPRefreshMemberInfoEvent;
import com.prisalin.clddst.function.my.event.YDPRefreshNotRobOrderListEvent;
import com.prisalin.clddst.function.my.event.YDPRefreshUserStatuesEvent;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoReq;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoRes;
import com.prisalin.clddst.function.my.net.YDPJobSummaryCountReq;
import com.prisalin.clddst.function.my.net.YDPJobSummaryCountRes;
import com.prisalin.clddst.function.my.net.YDPMyKnightReq;
import com.prisalin.clddst.function.my.net.YDPMyKnightRes;
import com.prisalin.clddst.function.my.net.YDPUpdateWorkStatusReq;
import com.prisalin.clddst.function.my.net.YDPUpdateWorkStatusRes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 抢单接单列表页
 */
public class YDPOrderListActivity extends YDPBaseActivity {
    /**
     * Obtained in init(); handed to OrderPagerAdapter and used by onPageSelected to find pager
     * fragments by tag. It is set to null in onDestroy.
     */
    private FragmentManager mFragmentManager;

    /**
     * Opened and closed by the top-bar left button, and closed when a
     * YDPRefreshNotRobOrderListEvent arrives.
     */
    private DrawerLayout dl_drawer;

    /**
     * Empty container that initDrawerLayout fills with the inflated ydp_layout_drawer_left layout.
     */
    private LinearLayout ll_drawer_Left;

    public LinearLayout ll_main;

    /**
     * Header for page 0; its count changes only through changeNotRobData, and onPageSelected
     * toggles its selected state.
     */
    public TextView tv_not_rob_order;

    /**
     * Header for page 1; the order-count callback fills it with value1 from the response.
     */
    private TextView tv_not_receiver_order;

    /**
     * Header for page 2; the order-count callback fills it with value2 from the response.
     */
    private TextView tv_not_arrive;

    /**
     * Made visible when the grab-qualification check fails; a tap on it opens a screen chosen by
     * the last stored code.
     */
    public TextView tv_wait_check_hint;

    /**
     * Holds three pages, whose indices match the header order and the FragmentFactory TAB_
     * constants.
     */
    private ViewPager vp_order;

    /**
     * Parent of the header groups: child i belongs to page i, and its first child is the view
     * whose selected state onPageSelected flips.
     */
    private LinearLayout ll_order;

    //左侧视图
    private CircleImageView iv_head;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_order_count;
    private TextView tv_state;
    private Switch iv_switch_button;
    private LinearLayout ll_left_bg;
    private TextView tv_state_dec;
    private TextView tv_knight_college;
    private TextView tv_help_center;
    private TextView tv_back_ralvodex;

    /**
     * Index of the page selected before the current one; it starts at 0, matching the header that
     * initViewPager marks selected.
     */
    private int mPrePosition;

    /**
     * Static user cache shared with other classes through getUserInfo; every request builder reads
     * ids from it, and callbacks write results back and persist it.
     */
    public static YDPUserInfo mUserInfo;

    /**
     * Kept as strings defaulting to "0"; the drawer switch may turn to rest only while both counts
     * equal "0".
     */
    private String mWaitReceiverCount = "0";
    private String mWaitArriveCount = "0";

    /**
     * Created on the first startLocate call and reused after that; onDestroy stops it.
     */
    private LocationClient mLocationClientOLA = null;

    /**
     * Started in onCreate; no other use appears here.
     */
    private YDPCleLocation ydpCleLocation;

    /**
     * Filled by MyLocationListener after the coordinates pass through MapUIUtils.bdToGaoDe.
     */
    public double mLatitude;
    public double mLongitude;
    private BDLocationListener myListener = new MyLocationListener();

    public static YDPOrderListActivity orderListActivity;//全局变量Activity
    private Intent mIntent;

    /**
     * code, remark and body hold the latest grab-check response; the hint-bar click handler
     * switches on code.
     */
    public String code;
    public String remark;
    public YDPBaseResponse body;
    private boolean result;
    /**
     * Work status to send: 0 for taking orders and 1 for resting. It is written to mUserInfo only
     * after the server accepts it.
     */
    private int mWorkStatus;
    /**
     * Used to check that GPS is on before location starts, both at startup and when the title is
     * tapped.
     */
    public YDPGPSManager mGpsManager;
    /**
     * Copied from the user-info response and also stored in mUserInfo.
     */
    public String deliveryId;

    /**
     * Loads the cached user here, because every request builder below reads delivery ids from
     * mUserInfo.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_order_list);
        mFragmentManager = getSupportFragmentManager();
        mUserInfo = YDPSPManager.getInstance().getUser();
    }

    @Override
    protected void initActivityTheme() {
        // Supplies the drawer-based theme layout that holds dl_drawer and ll_drawer_left.
        setActivityLayoutId(R.layout.ydp_theme_acitity_drawer);
    }

    @Override
    protected void initActionBar() {
        // Both the left image button and the title are routed to mClickListener: the left button
        // toggles the drawer and the title restarts location.
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.tab_location));
        mActionBarManager.setTopLeftImage(R.drawable.ydp_cloudallocation_sideslip_button);
        mActionBarManager.mTopLeft.setOnClickListener(mClickListener);
        mActionBarManager.mTopTitle.setOnClickListener(mClickListener);
    }

    @Override
    protected void initView() {
        // Only looks up and wires views. initDrawerLayout and initViewPager rely on the fields set
        // here, so this must have run before they are called.
        dl_drawer = (DrawerLayout) findViewById(R.id.dl_drawer);
        ll_drawer_Left = (LinearLayout) findViewById(R.id.ll_drawer_left);

        ll_main = (LinearLayout) findViewById(R.id.ll_main);

        tv_not_rob_order = (TextView) findViewById(R.id.tv_not_rob_order);
        tv_not_receiver_order = (TextView) findViewById(R.id.tv_not_receiver_order);
        tv_not_arrive = (TextView) findViewById(R.id.tv_not_arrive);

        ll_order = (LinearLayout) findViewById(R.id.ll_order);
        vp_order = (ViewPager) findViewById(R.id.vp_order);
        tv_wait_check_hint = (TextView) findViewById(R.id.tv_wait_check_hint);
        tv_wait_check_hint.setOnClickListener(mClickListener);

        tv_not_rob_order.setOnClickListener(mClickListener);
        tv_not_receiver_order.setOnClickListener(mClickListener);
        tv_not_arrive.setOnClickListener(mClickListener);

        // The header strings are resources formatted with a count and passed through
        // Html.fromHtml, so the resources may carry markup; each starts at "0" until the counts
        // arrive.
        tv_not_rob_order.setText(Html.fromHtml(getResources().getString(R.string.not_rob_order, "0")));
        tv_not_receiver_order.setText(Html.fromHtml(getResources().getString(R.string.not_receiver_order, "0")));
        tv_not_arrive.setText(Html.fromHtml(getResources().getString(R.string.not_arrive_order, "0")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so the @Subscribe handlers are active while startup requests run;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mGpsManager = new YDPGPSManager(this);
        ydpCleLocation = new YDPCleLocation();
        ydpCleLocation.startLocate(this);
        // The drawer views must exist before the requests below answer, because the user-info
        // callback writes iv_head and the arrive-count callback writes tv_order_count.
        initDrawerLayout();
        initViewPager();
        //获取所属骑士并保存在SP中
        getMyKnightByHttp();
        //获取骑士信息中的deliveryId和deliverInfoStatus、qualificationStatus
        getUserInfoByHttp();
        //获取抢单数量
        getOrderCountByHttp();
        //获取到货数量
        getArriveCountByHttp();
        // Location starts only when both network and GPS are available; otherwise the title shows
        // the failure text and a toast explains why.
        if (YDPNetUtils.isNetworkConnected(this) && mGpsManager.isStartGPS()) {
            startLocate();
        } else {
            mActionBarManager.mTopTitleText.setText("定位失败");
            Toast.makeText(mContext, "网络连接失败或GPS未打开，无法定位成功", Toast.LENGTH_SHORT).show();
        }
        // The Intent is kept in a field so that onDestroy can stop the same service.
        mIntent = new Intent(YDPUIUtils.getContext(), UploadService.class);
        startService(mIntent);

        //判断骑士是否具有抢单资格
        getGrabKOrderCheck();
    }

    /**
     * 获取用户信息
     *
     * @return 用户信息
     */
    public static YDPUserInfo getUserInfo() {
        // Reloads from YDPSPManager only when the static field is null, so callers outside this
        // activity still get a user.
        if (mUserInfo == null) {
            mUserInfo = YDPSPManager.getInstance().getUser();
        }
        return mUserInfo;
    }

    @Override
    protected void onResume() {
        // Re-runs the qualification check each time the page returns to the foreground. The count
        // request is posted 300 ms later through YDPUIUtils.postDelayed, and onDestroy calls
        // YDPUIUtils.removeCallbacksAndMessage.
        super.onResume();
        //判断骑士是否具有抢单资格
        getGrabKOrderCheck();
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                getOrderCountByHttp();
            }
        }, 300);
    }

    /**
     * 获取所属骑士的信息
     */
    public YDPCHttpTask mMyKnightTask = new YDPCHttpTask<YDPMyKnightReq, YDPMyKnightRes>() {
        // Saves the unit name from findMyUnit as the knightage name in the cached user and
        // persists it. A null data block leaves the user untouched, and failures are ignored.
        @Override
        public void onTrueMsg(YDPMyKnightReq request, YDPMyKnightRes response) {
            YDPMyKnightRes.Response responseData = response.getBody().getData();
            if (responseData != null) {
                mUserInfo.setKnightageName(YDPStringUtils.checkString(responseData.getName()));
                YDPSPManager.getInstance().saveUser(mUserInfo);
            }
        }

        @Override
        public void onFalseMsg(YDPMyKnightReq request, YDPMyKnightRes response) {
        }
    };

    private void getMyKnightByHttp() {
        // Sends delivery_man_id from the cached user with action capp.delivery.findMyUnit.
        YDPMyKnightReq request = new YDPMyKnightReq();
        YDPMyKnightReq.Request data = new YDPMyKnightReq.Request();
        data.setDelivery_man_id(YDPStringUtils.checkString(mUserInfo.getDeliveryManId()));
        request.setData(data);
        request.setAction("capp.delivery.findMyUnit");
        request.setVersion("V1.0");
        mMyKnightTask.postStringAsync(request, true);
    }

    /**
     * 获取骑士信息中的deliveryId和deliverInfoStatus、qualificationStatus
     */
    public YDPCHttpTask mUserInfoTask = new YDPCHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes>() {
        @Override
        public void onTrueMsg(YDPGetUserInfoReq request, YDPGetUserInfoRes response) {
            YDPGetUserInfoRes.Response responseData = response.getBody().getData();
            if (responseData != null) {
                String deliveryInfoStatus = YDPStringUtils.checkString(responseData.getDeliveryStatus());
                String qualificationStatusStatus = YDPStringUtils.checkString(responseData.getQualificationStatus());
                String head = YDPStringUtils.checkString(responseData.getMan().getPhoto());
                String name = YDPStringUtils.checkString(responseData.getMan().getName());
                deliveryId = YDPStringUtils.checkString(responseData.getMan().getDeliveryId());
                mUserInfo.setDeliveryFlag(deliveryInfoStatus);
                mUserInfo.setQualificationStatus(qualificationStatusStatus);
                mUserInfo.setDeliveryId(deliveryId);
                mUserInfo.setHead(head);
                mUserInfo.setName(name);
                // An empty photo shows the bundled head drawable; otherwise the image loader
                // fetches the URL and uses the same drawable as its default.
                if (YDPStringUtils.isEmpty(head)) {
                    iv_head.setImageDrawable(ContextCompat.getDrawable(YDPOrderListActivity.this, R.drawable.ydp_cloudallocation_headportrait_button));
                } else {
                    YDPImageManager.getInstance().createHelper().loadImage(YDPOrderListActivity.this, head, iv_head, R.drawable.ydp_cloudallocation_headportrait_button);
                }
                YDPSPManager.getInstance().saveUser(mUserInfo);
            }
        }

        @Override
        public void onFalseMsg(YDPGetUserInfoReq request, YDPGetUserInfoRes response) {
            // Shows the whole response's toString() as a toast on failure.
            YDPUIUtils.showToastSafe(response.toString());
        }
    };

    private void getUserInfoByHttp() {
        YDPGetUserInfoReq request = new YDPGetUserInfoReq();
        YDPGetUserInfoReq.Request data = new YDPGetUserInfoReq.Request();
        // Reads the public fields phone and deliveryManId directly instead of going through
        // getters.
        data.setPhone(mUserInfo.phone);
        data.setDeliveryManId(mUserInfo.deliveryManId);
        request.setData(data);
        request.setAction("capp.infoCheck.someBaseInfo");
        request.setVersion("V1.0");
        mUserInfoTask.postStringAsync(request, true);

    }

    /**
     * 获取抢单数量
     */
    public YDPCHttpTask mOrderTypeCountTask = new YDPCHttpTask<YDPOrderTypeCountReq, YDPOrderTypeCountRes>() {
        @Override
        public void onTrueMsg(YDPOrderTypeCountReq request, YDPOrderTypeCountRes response) {
            // value1 becomes the waiting-to-receive count and value2 the waiting-to-arrive count,
            // with an empty value replaced by "0". For example, value1 "3" and value2 "" give
            // headers of 3 and 0, and because the counts are not both "0" the drawer switch cannot
            // be turned to rest.
            YDPOrderTypeCountRes.Response responseData = response.getBody().getData();
            if (responseData != null) {
                mWaitReceiverCount = YDPStringUtils.isEmpty(responseData.getValue1()) ? "0" : responseData.getValue1();
                mWaitArriveCount = YDPStringUtils.isEmpty(responseData.getValue2()) ? "0" : responseData.getValue2();
                tv_not_receiver_order.setText(Html.fromHtml(getResources().getString(R.string.not_receiver_order, mWaitReceiverCount)));
                tv_not_arrive.setText(Html.fromHtml(getResources().getString(R.string.not_arrive_order, mWaitArriveCount)));
            }
        }

        @Override
        public void onFalseMsg(YDPOrderTypeCountReq request, YDPOrderTypeCountRes response) {
        }
    };

    private void getOrderCountByHttp() {
        // Called from onCreate, onResume and several event handlers, so the headers are refreshed
        // whenever any of them fires.
        YDPOrderTypeCountReq request = new YDPOrderTypeCountReq();
        YDPOrderTypeCountReq.Request data = new YDPOrderTypeCountReq.Request();
        data.setDeliveryId(mUserInfo.getDeliveryId());
        data.setDeliveryManId(mUserInfo.getDeliveryManId());
        request.setData(data);
        request.setAction("capp.order.summaryOrder");
        request.setVersion("V1.0");
        mOrderTypeCountTask.postStringAsync(request, true);
    }

    /**
     * 获取到货数量
     */
    public YDPCHttpTask mArriveCountTask = new YDPCHttpTask<YDPJobSummaryCountReq, YDPJobSummaryCountRes>() {
        @Override
        public void onTrueMsg(YDPJobSummaryCountReq request, YDPJobSummaryCountRes response) {
            // value3 goes into the drawer's tv_order_count, with an empty value shown as "0".
            YDPJobSummaryCountRes.Response responseData = response.getBody().getData();
            if (responseData != null) {
                String value = YDPStringUtils.isEmpty(responseData.getValue3()) ? "0" : responseData.getValue3();
                tv_order_count.setText(value);
            }
        }

        @Override
        public void onFalseMsg(YDPJobSummaryCountReq request, YDPJobSummaryCountRes response) {
        }
    };

    private void getArriveCountByHttp() {
        YDPJobSummaryCountReq request = new YDPJobSummaryCountReq();
        YDPJobSummaryCountReq.Request data = new YDPJobSummaryCountReq.Request();
        data.setDeliveryId(mUserInfo.getDeliveryId());
        data.setDeliveryManId(mUserInfo.getDeliveryManId());
        // Sends the day from YDPDateUtils.currDay() as the time, so the figure is for that day.
        data.setTime(YDPDateUtils.currDay());
        request.setData(data);
        request.setAction("capp.personal.sumMaryTotal");
        request.setVersion("V1.0");
        mArriveCountTask.postStringAsync(request, true);
    }

    /**
     * 判断骑士是否具有抢单资格
     */
    public YDPCHttpTask mGrabKOrderCheckTask = new YDPCHttpTask<YDPGrabkOrderCheckReq, YDPGrabkOrderCheckRes>() {
        @Override
        public void onTrueMsg(YDPGrabkOrderCheckReq request, YDPGrabkOrderCheckRes response) {
            body = response.getBody();
            result = body.getResult();
            code = body.getCode();
            remark = body.getRemark();
            tv_wait_check_hint.setVisibility(View.GONE);
            mActionBarManager.mTopRight.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFalseMsg(YDPGrabkOrderCheckReq request, YDPGrabkOrderCheckRes response) {
            body = response.getBody();
            result = body.getResult();
            code = body.getCode();
            remark = body.getRemark();
            tv_wait_check_hint.setVisibility(View.VISIBLE);
            mActionBarManager.mTopRight.setVisibility(View.GONE);
            showToastCodeMsg(code, remark, true);
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            // Only logs; code and remark keep the values from the previous response.
            super.onErrorMsg(errorMsg);
            YDPLogUtils.d(TAG, errorMsg);
        }
    };

    public void getGrabKOrderCheck() {
        // Public so other classes can re-run the check; the result is reported only through the
        // mGrabKOrderCheckTask callbacks.
        YDPGrabkOrderCheckReq request = new YDPGrabkOrderCheckReq();
        YDPGrabkOrderCheckReq.Request data = new YDPGrabkOrderCheckReq.Request();
        data.setDeliveryId(mUserInfo.getDeliveryId());
        data.setDeliveryManId(mUserInfo.getDeliveryManId());
        request.setData(data);
        request.setAction("capp.infoCheck.grabOrderCheckSDK");
        request.setVersion("V1.0");
        mGrabKOrderCheckTask.postStringAsync(request, true);
    }

    /**
     * 显示抢单资格校验结果
     *
     * @param code        错误编码
     * @param remark      错误信息
     * @param showInView  true:显示在提示栏|false:以Toast显示
     */
    public void showToastCodeMsg(String code, String remark, boolean showInView) {
        // "0" hides the hint and shows the top-right view. "8001" falls through into the shared
        // branch with the other listed codes, and any unlisted code leaves the views as the caller
        // set them. For example, code "-8003" with showInView true makes the hint visible and
        // shows remark in it.
        switch (code) {
            case "0":
                //0 通过审核的身份信息且入住骑士公司
                tv_wait_check_hint.setVisibility(View.GONE);
                mActionBarManager.mTopRight.setVisibility(View.VISIBLE);
                break;
            case "8001":
                //8001 没有通过身份信息审核
                //-1 骑士未上传身份证件
                //-8002 无效身份未加入骑士，未提交入住申请（请您先加入骑士信息）跳转骑士学院页面
                //-8003 入住申请审核中
                //-8004 入住申请失败
            case "-1":
            case "-8002":
            case "-8003":
            case "-8004":
            case "8006":
                tv_wait_check_hint.setVisibility(View.VISIBLE);
                if (showInView) {
                    tv_wait_check_hint.setText(remark);
                } else {
                    YDPUIUtils.showToastSafe(remark);
                }
                break;
        }
    }


    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        // Dispatches by view id. Header taps move the pager to page 0, 1 or 2; when the page
        // actually changes, onPageSelected updates the header highlight.
        @Override
        public void onClick(View v) {
            // The enter and exit calls wrap the handler body for the NBS tracing library, and
            // every branch reaches the exit call.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.tv_not_rob_order) {
                vp_order.setCurrentItem(0);
            } else if (id == R.id.tv_not_receiver_order) {
                vp_order.setCurrentItem(1);
            } else if (id == R.id.tv_not_arrive) {
                vp_order.setCurrentItem(2);
            } else if (id == R.id.left) {
                if (dl_drawer.isDrawerOpen(Gravity.LEFT)) {
                    dl_drawer.closeDrawer(Gravity.LEFT);
                } else {
                    dl_drawer.openDrawer(Gravity.LEFT);
                }
            } else if (id == R.id.title) {
                // Retries location on a title tap and shows the in-progress text first;
                // MyLocationListener replaces it with the address or the failure text.
                if (YDPNetUtils.isNetworkConnected(mContext) && mGpsManager.isStartGPS()) {
                    mActionBarManager.mTopTitleText.setText("定位中...");
                    startLocate();
                } else {
                    mActionBarManager.mTopTitleText.setText("定位失败");
                    Toast.makeText(mContext, "网络连接失败或GPS未打开，无法定位成功", Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.tv_wait_check_hint) {
                // Uses the code from the last grab-check response. -1 and -8004 both open identity
                // authentication, while "0" and "8001" have no case, so a tap does nothing for
                // them.
                switch (code) {
                    case "-1":
                        //-1 骑士未上传身份证件
                        YDPActivityStartManger.goToIdentityAuthenticationActivity(mContext);
                        break;
                    case "-8002":
                        //-8002 无效身份未加入骑士，未提交入住申请（请您先加入骑士信息）跳转骑士学院页面
                        YDPActivityStartManger.goNotToJoinKnightageActivity(mContext);
                        break;
                    case "-8003":
                        //-8003 入住申请审核中
                        YDPActivityStartManger.goToWaitingIdentityActivity(mContext);
                        break;
                    case "-8004":
                        //-8004 入住申请失败
                        YDPActivityStartManger.goToIdentityAuthenticationActivity(mContext);
                        break;
                    case "8006":
                        YDPActivityStartManger.goToKnightCollegeActivity(mContext);
                        break;
                }

            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * 初始化侧边栏视图
     */
    private void initDrawerLayout() {
        // From Lollipop on, the content view does not fit system windows but the drawer does; on
        // older versions neither does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setViewFitSystem(mContentView, false);
            setViewFitSystem(dl_drawer, true);
        } else {
            setViewFitSystem(dl_drawer, false);
        }

        // The findViewById calls below resolve views in this inflated layout, so they must come
        // after addView. The layout fills the container in both directions.
        View leftView = YDPUIUtils.inflate(this, R.layout.ydp_layout_drawer_left);
        ll_drawer_Left.addView(leftView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        ll_left_bg = (LinearLayout) findViewById(R.id.ll_left_bg);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_order_count = (TextView) findViewById(R.id.tv_order_count);

        tv_state = (TextView) findViewById(R.id.tv_state);
        iv_switch_button = (Switch) findViewById(R.id.iv_switch_button);
        tv_state_dec = (TextView) findViewById(R.id.tv_state_dec);
        tv_knight_college = (TextView) findViewById(R.id.tv_knight_college);
        tv_help_center = (TextView) findViewById(R.id.tv_help_center);
        LinearLayout ll_job_summary = (LinearLayout) findViewById(R.id.ll_job_summary);
        LinearLayout ll_head = (LinearLayout) findViewById(R.id.ll_head);
        TextView tv_setting = (TextView) findViewById(R.id.tv_setting);
        TextView tv_account_center = (TextView) findViewById(R.id.tv_account_center);
        tv_back_ralvodex = (TextView) findViewById(R.id.tv_back_ralvodex);

        // Avatar, name, phone and the header row all lead to the same personal page through
        // mLeftClickListener.
        iv_head.setOnClickListener(mLeftClickListener);
        tv_name.setOnClickListener(mLeftClickListener);
        tv_phone.setOnClickListener(mLeftClickListener);
        ll_head.setOnClickListener(mLeftClickListener);


        tv_knight_college.setOnClickListener(mLeftClickListener);
        tv_help_center.setOnClickListener(mLeftClickListener);

        // This entry only calls showLoginOutDialog, which finishes the activity.
        tv_back_ralvodex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                showLoginOutDialog();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The listener is attached before the initial setChecked below. A setChecked that changes
        // the switch state therefore runs mCheckedChangeListener, which sends the status to the
        // server and posts a "status" event.
        iv_switch_button.setOnCheckedChangeListener(mCheckedChangeListener);
        ll_job_summary.setOnClickListener(mLeftClickListener);
        tv_account_center.setOnClickListener(mLeftClickListener);
        tv_setting.setOnClickListener(mLeftClickListener);

        // The drawer listener only logs open and close.
        dl_drawer.addDrawerListener(mDrawListener);

        String head = mUserInfo.head;
        if (YDPStringUtils.isEmpty(head)) {
            iv_head.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ydp_cloudallocation_headportrait_button));
        } else {
            YDPImageManager.getInstance().createHelper().loadImage(this, head, iv_head, R.drawable.ydp_cloudallocation_headportrait_button);
        }
        // 暂无 is given to checkString as the alternative text for the name.
        tv_name.setText(YDPStringUtils.checkString(mUserInfo.name, "暂无"));
        tv_phone.setText(YDPStringUtils.checkString(mUserInfo.phone));

        //0:接单  1:休息
        switch (mUserInfo.workStatus) {
            // Status 0 shows the receiving text with the bg_blue background and the switch on;
            // status 1 shows the resting text with bg_deep_blue and the switch off. Any other
            // value leaves these views as the layout defines them.
            case 0:
                tv_state.setText(R.string.receiver_order);
                tv_state_dec.setText(R.string.cancel_order_button);
                ll_left_bg.setBackgroundResource(R.color.bg_blue);
                iv_switch_button.setChecked(true);
                break;
            case 1:
                tv_state.setText(R.string.sleep);
                tv_state_dec.setText(R.string.start_order_button);
                ll_left_bg.setBackgroundResource(R.color.bg_deep_blue);
                iv_switch_button.setChecked(false);
                break;
        }
    }

    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The same listener object could serve other buttons, so the id is checked; the event
            // post further down runs whatever the id is.
            int id = buttonView.getId();
            if (id == R.id.iv_switch_button) {
                if (isChecked) {
                    //接单
                    tv_state.setText(R.string.receiver_order);
                    tv_state_dec.setText(R.string.cancel_order_button);
                    ll_left_bg.setBackgroundResource(R.color.bg_blue);
                    //上传服务器
                    mWorkStatus = 0;
                    //向服务器传送工作状态
                    UpdateUserWorkStatusByHttp();
                } else {
                    // Resting is allowed only when YDPStringUtils.equals accepts "0" against both
                    // the arrive and receive counts stored by the order-count callback.
                    if (YDPStringUtils.equals("0", mWaitArriveCount, mWaitReceiverCount)) {
                        //休息
                        tv_state.setText(R.string.sleep);
                        tv_state_dec.setText(R.string.start_order_button);
                        ll_left_bg.setBackgroundResource(R.color.bg_my_slide);
                        //上传服务器
                        mWorkStatus = 1;
                        //向服务器传送工作状态
                        UpdateUserWorkStatusByHttp();
                    } else {
                        // Turning the switch back on re-enters this listener with isChecked true.
                        // For example, with counts "2" and "0", flipping off leads to a nested
                        // call that sets status 0 and sends it, then the outer call posts a second
                        // "status" event with 0.
                        iv_switch_button.setChecked(true);
                        YDPUIUtils.showToastSafe(getResources().getString(R.string.not_sleep));
                    }
                }
            }
            //推送主页面刷新状态
            YDPMessageEvent<Integer> messageEvent = new YDPMessageEvent<>("status", mWorkStatus);
            EventBus.getDefault().post(messageEvent);
        }
    };

    public YDPCHttpTask mUpdateWorkStatusTask = new YDPCHttpTask<YDPUpdateWorkStatusReq, YDPUpdateWorkStatusRes>() {
        @Override
        public void onTrueMsg(YDPUpdateWorkStatusReq request, YDPUpdateWorkStatusRes response) {
            // Only a successful update writes mWorkStatus into the cached user and saves it; a
            // failure changes nothing in the cache.
            mUserInfo.setWorkStatus(mWorkStatus);
            YDPSPManager.getInstance().saveUser(mUserInfo);
        }

        @Override
        public void onFalseMsg(YDPUpdateWorkStatusReq request, YDPUpdateWorkStatusRes response) {
        }
    };


    private void UpdateUserWorkStatusByHttp() {
        YDPUpdateWorkStatusReq request = new YDPUpdateWorkStatusReq();
        YDPUpdateWorkStatusReq.Request data = new YDPUpdateWorkStatusReq.Request();
        data.setDeliveryManId(mUserInfo.getDeliveryManId());
        // Sent as the string "0" or "1" with action capp.account.synStatus.
        data.setWorkStatus(String.valueOf(mWorkStatus));
        request.setData(data);
        request.setAction("capp.account.synStatus");
        request.setVersion("V1.0");
        mUpdateWorkStatusTask.postStringAsync(request, true);
    }

    private final View.OnClickListener mLeftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            int viewId = v.getId();
            // The job-summary entry passes "finish_order" to the list screen, and the other
            // entries open their screens without arguments.
            if (viewId == R.id.iv_head || viewId == R.id.tv_name || viewId == R.id.tv_phone || viewId == R.id.ll_head) {
                YDPActivityStartManger.goToMyActivity(mContext);
            } else if (viewId == R.id.ll_job_summary) {
                YDPActivityStartManger.goToJobSummaryListActivity(mContext, "finish_order");
            } else if (viewId == R.id.tv_account_center) {
                YDPActivityStartManger.goToMyWalletActivity(mContext);
            } else if (viewId == R.id.tv_setting) {
                YDPActivityStartManger.goToSettingActivity(mContext);
            } else if (viewId == R.id.tv_knight_college) {
                YDPActivityStartManger.goToKnightCollegeActivity(mContext);
            } else if (viewId == R.id.tv_help_center) {
                YDPActivityStartManger.goToHelpCenterActivity(mContext);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    private void initViewPager() {
        // Fills the static cache first, so the adapter's getItem and onPageSelected get the same
        // three instances.
        FragmentFactory.createFragment(0);
        FragmentFactory.createFragment(1);
        FragmentFactory.createFragment(2);

        OrderPagerAdapter orderPagerAdapter = new OrderPagerAdapter(mFragmentManager);
        vp_order.setAdapter(orderPagerAdapter);
        vp_order.addOnPageChangeListener(mPageChangeListener);
        // Marks page 0's header selected to match the initial mPrePosition of 0.
        tv_not_rob_order.setSelected(true);
    }

    private void showLoginOutDialog() {
        // Despite its name, this only finishes the activity.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YDPFinishActivityEvent event) {
        // Any posted YDPFinishActivityEvent closes this page on the main thread.
        if (event != null) {
            finish();
        }
    }


    /**
     * 刷新主页面未抢订单列表
     *
     * @param event 刷新的事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YDPRefreshNotRobOrderListEvent event) {
        // Its only effect here is to close the drawer if it is open.
        if (event != null) {
            if (dl_drawer.isDrawerOpen(Gravity.LEFT)) {
                dl_drawer.closeDrawer(Gravity.LEFT);
            }
        }
    }

    /**
     * 刷新侧边栏用户信息
     *
     * @param event 刷新的事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YDPRefreshMemberInfoEvent event) {
        if (event != null) {
            YDPLogUtils.i(TAG, "refresh user event");
            // Reloads the user from YDPSPManager and redraws name, phone and avatar. The avatar
            // goes to the loader with the bundled head drawable as its default.
            mUserInfo = YDPSPManager.getInstance().getUser();
            tv_name.setText(mUserInfo.name);
            tv_phone.setText(mUserInfo.phone);
            String head = mUserInfo.head;
            YDPLogUtils.i(TAG, "head:" + head);
            YDPImageManager.getInstance().createHelper().loadImage(YDPOrderListActivity.this, head, iv_head, R.drawable.ydp_cloudallocation_headportrait_button);
        }
    }

    /**
     * 刷新个人工作状态
     *
     * @param event 刷新的事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YDPrefreshWorkStatusEvent event) {
        if (event != null) {
            // Reloads the status from the saved user. A setChecked that changes the switch runs
            // mCheckedChangeListener, which sends the status to the server again and posts a
            // "status" event.
            mUserInfo = YDPSPManager.getInstance().getUser();
            mWorkStatus = mUserInfo.workStatus;
            switch (mWorkStatus) {
                case 0:
                    tv_state.setText(R.string.receiver_order);
                    tv_state_dec.setText(R.string.cancel_order_button);
                    ll_left_bg.setBackgroundResource(R.color.bg_blue);
                    iv_switch_button.setChecked(true);
                    break;
                case 1:
                    tv_state.setText(R.string.sleep);
                    tv_state_dec.setText(R.string.start_order_button);
                    ll_left_bg.setBackgroundResource(R.color.bg_deep_blue);
                    iv_switch_button.setChecked(false);
                    break;
            }
        }
    }

    /**
     * 刷新侧边栏用户名称
     *
     * @param event 刷新的事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YDPRefreshUserStatuesEvent event) {
        if (event != null) {
            // Refreshes only the drawer name from the saved user.
            mUserInfo = YDPSPManager.getInstance().getUser();
            tv_name.setText(mUserInfo.name);
        }
    }

    /**
     * 刷新Tab及ViewPager数量状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YDPMessageEvent event) {
        if (YDPUIUtils.notNull(event)) {
            // Titles are tested with separate if statements. For "orderdatachange" the content
            // must be an Integer, and case 0 takes the new count from getCount.
            if ("orderdatachange".equals(event.getTitle())) {
                //type 0:替换未抢订单 1：刷新订单数量 2：刷新订单及到货数量
                switch ((Integer) event.getContent()) {
                    case 0:
                        changeNotRobData(event.getCount());
                        break;

                    case 1:
                        YDPUIUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getOrderCountByHttp();
                            }
                        }, 500);
                        break;

                    case 2:
                        YDPUIUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getOrderCountByHttp();
                                getArriveCountByHttp();
                            }
                        }, 500);
                        break;
                }
            }
            // Refetches the receive and arrive counts after 100 ms.
            if ("orderdatachangefromupload".equals(event.getTitle())) {
                //代表上一步操作后在上传相应操作
                YDPUIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getOrderCountByHttp();
                    }
                }, 100);
            }
            // Refetches both the header counts and the drawer count after 500 ms.
            if ("refreshwaitfragmentlist".equals(event.getTitle())) {
                //刷新待接单数据
                YDPUIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getOrderCountByHttp();
                        getArriveCountByHttp();
                    }
                }, 500);
            }
            // Same refetch as above, after 300 ms.
            if ("refreshlist".equals(event.getTitle())) {
                //抢单接单填写运单号及拒绝接单时刷新页面数据
                YDPUIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getOrderCountByHttp();
                        getArriveCountByHttp();
                    }
                }, 300);
            }
        }
    }

    //选中item时修改数据
    private void changeNotRobData(int count) {
        // The count is formatted into the not_rob_order resource and passed through Html.fromHtml,
        // as in initView.
        tv_not_rob_order.setText(Html.fromHtml(getResources().getString(R.string.not_rob_order, String.valueOf(count))));
    }

    /**
     * Static cache of one fragment per tab index, created on first request. A position outside 0–2
     * stores and returns null. onDestroy clears the map, so a new activity instance gets new
     * fragments.
     */
    public static class FragmentFactory {
        public static final int TAB_ROB_ORDER = 0;
        public static final int TAB_RECEIVE_ORDER = 1;
        public static final int TAB_ARRIVE_ORDER = 2;
        public static final Map<Integer, YDPBaseFragment> mFragmentMap = new HashMap<>();

        public static YDPBaseFragment createFragment(int position) {
            YDPBaseFragment fragment = mFragmentMap.get(position);
            if (fragment == null) {
                switch (position) {
                    case TAB_ROB_ORDER:
                        fragment = new YDPNotRobOrderListFragment();
                        break;
                    case TAB_RECEIVE_ORDER:
                        fragment = new YDPNotReceiverOrderListFragment();
                        break;
                    case TAB_ARRIVE_ORDER:
                        fragment = new YDPNotArriveOrderListFragment();
                        break;
                }
                mFragmentMap.put(position, fragment);
            }
            return fragment;
        }
    }

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // Highlights the new header and clears the previous one, using ll_order children
            // indexed by page.
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            YDPLogUtils.i(TAG, "on page selected");
            ViewGroup viewGroup = (ViewGroup) ll_order.getChildAt(mPrePosition);
            ViewGroup groupChildAt = (ViewGroup) ll_order.getChildAt(position);
            groupChildAt.getChildAt(0).setSelected(true);
            viewGroup.getChildAt(0).setSelected(false);

            // The pager's fragment for this page is looked up in the fragment manager first, so a
            // fragment restored after recreation is the one shown; the factory covers pages not yet added.
            YDPBaseFragment f = (YDPBaseFragment) mFragmentManager.findFragmentByTag(
                    "android:switcher:" + vp_order.getId() + ":" + position);
            if (f == null) {
                f = FragmentFactory.createFragment(position);
            }
            // Pages that extend YDPBaseLoadingFragment get show() called on every selection.
            if (f instanceof YDPBaseLoadingFragment) {
                ((YDPBaseLoadingFragment) f).show();
            }
            // Remembered so that the next selection can clear this header's highlight.
            mPrePosition = position;
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * getItem comes from FragmentFactory. Because getItemPosition returns POSITION_NONE, a
     * notifyDataSetChanged makes the pager treat every page as changed and instantiate them again.
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at three pages, matching the three headers and FragmentFactory's cases.
            return 3;
        }

        @Override
        public YDPBaseFragment getItem(int position) {
            return FragmentFactory.createFragment(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Only logs opening and closing; slide and state changes are ignored.
     */
    private DrawerLayout.DrawerListener mDrawListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerOpened(View drawerView) {
            YDPLogUtils.i(TAG, "onDrawerOpened");
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            YDPLogUtils.i(TAG, "onDrawerClosed");
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    };


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Sets the whole window's alpha; for example, 0.5f dims it to half, and 1.0f restores full
        // opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    //----定位start-----------------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each call reuses the existing client but registers the listener and applies fresh options
     * before calling start() again. With a 10000 ms scan span, results keep arriving until
     * onDestroy stops the client.
     */
    private void startLocate() {
        //声明LocationClient类
        if (mLocationClientOLA == null) {
            mLocationClientOLA = new LocationClient(getApplicationContext());
        }

        //注册监听函数
        mLocationClientOLA.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(10000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效

        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息，默认不需要

        option.setOpenGps(true);
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true

        option.setLocationNotify(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false

        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里
        //得到，结果类似于“在北京天安门附近”，默认不需要

        option.setIsNeedLocationPoiList(true);
        //可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到

        option.setIgnoreKillProcess(false);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

        option.SetIgnoreCacheException(false);
        //可选，设置是否收集Crash信息，默认收集，即参数为false

        option.setEnableSimulateGps(false);
        //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false

        mLocationClientOLA.setLocOption(option);
        //需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用

        mLocationClientOLA.start();
    }


    private class MyLocationListener implements BDLocationListener {

        /**
         * A location counts as usable unless it is null or reports a server, network or criteria
         * error.
         */
        @Override
        public void onReceiveLocation(final BDLocation location) {
            //Receive Location
            if (location != null && location.getLocType() != BDLocation.TypeServerError
                    && location.getLocType() != BDLocation.TypeNetWorkException
                    && location.getLocType() != BDLocation.TypeCriteriaException) {
                YDPLogUtils.i(TAG, "定位成功");

                //返回POI
                String myaddress = null;
                List<Poi> poilist = location.getPoiList();
                // The first POI's name becomes the title; with an empty POI list the address stays
                // null.
                if (poilist != null && !poilist.isEmpty()) {
                    myaddress = poilist.get(0).getName();
                    Log.e("myaddress", myaddress);
                }

                //用于页面更新
                double[] doubles = MapUIUtils.bdToGaoDe(location.getLatitude(), location.getLongitude());
                mLatitude = doubles[1];
                mLongitude = doubles[0];
                final String finalMyaddress = myaddress;
                // Title updates go through runOnUiThread, so they run on the main thread whatever
                // thread the SDK calls from. A null address is shown by TextView as empty text.
                YDPOrderListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActionBarManager.mTopTitleText.setText(finalMyaddress);
                        mActionBarManager.mTopTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ydp_homepage_location_icon, 0, 0, 0);
                    }
                });
            } else {
                YDPOrderListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActionBarManager.mTopTitleText.setText("定位失败");
                        mActionBarManager.mTopTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ydp_homepage_location_icon, 0, 0, 0);
                    }
                });
            }
        }

    }

    //----定位end-----------------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onDestroy() {
        // Clearing the static cache here keeps a later instance from reusing fragments created for
        // this one.
        FragmentFactory.mFragmentMap.clear();
        EventBus.getDefault().unregister(this); // Unregister
        YDPUIUtils.removeCallbacksAndMessage();
        mFragmentManager = null;
        // Stops the UploadService started in onCreate through the same Intent, then detaches the
        // listener and stops the location client if it was ever created.
        stopService(mIntent);
        if (mLocationClientOLA != null) {
            mLocationClientOLA.unRegisterLocationListener(myListener);
            mLocationClientOLA.stop();
        }
        super.onDestroy();
    }
}
