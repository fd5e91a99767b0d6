/*
 * Shows the orders waiting to be grabbed, inside YDPOrderListActivity, and lets the user grab one.
 * The load path checks the activity's GPS manager first. With GPS off it shows a GPS dialog or the
 * rl_gps panel. With GPS on it starts a location request, and on a fix the listener stores the
 * converted coordinates, refreshes certification status and requests page 1. Pull-to-refresh,
 * load-more, EventBus messages and a finished grab request all page through
 * getNotRobOrderListByHttp, whose callback switches between the list, the empty text and the sleep
 * layout by the user's workStatus. isLoadMore and mCurrentPage are shared by these paths, and most
 * of them reset the pair to false and 1 before requesting.
 */
package com.prisalin.clddst.function.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.adapter.YDPBaseViewHolder;
import com.prisalin.clddst.basecommon.ui.adapter.YDPMultipleRecycleViewAdapter;
import com.prisalin.clddst.basecommon.ui.adapter.YDPRecycleViewDivider;
import com.prisalin.clddst.basecommon.ui.fragment.YDPBaseFragment;
import com.prisalin.clddst.basecommon.utils.YDPListUtils;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.config.constant.YDPGlobeConstant;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.ui.widget.YDPMaterialDialog;
import com.prisalin.clddst.common.ui.widget.layout.YDPSmartRefreshLayout;
import com.prisalin.clddst.common.ui.widget.layout.api.YDPRefreshLayout;
import com.prisalin.clddst.common.ui.widget.layout.footer.YDPClassicsFooter;
import com.prisalin.clddst.common.ui.widget.layout.listener.YDPOnLoadMoreListener;
import com.prisalin.clddst.common.ui.widget.layout.listener.YDPOnRefreshListener;
import com.prisalin.clddst.common.util.MapUIUtils;
import com.prisalin.clddst.function.home.activity.YDPCheckUserAuthentication;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.home.adapter.YDPNotRobOrderAdapter;
import com.prisalin.clddst.function.home.bean.YDPGetLocationInfo;
import com.prisalin.clddst.function.home.event.YDPMessageEvent;
import com.prisalin.clddst.function.home.net.YDPCertificationStatusReq;
import com.prisalin.clddst.function.home.net.YDPCertificationStatusRes;
import com.prisalin.clddst.function.home.net.YDPNotRobOrderListReq;
import com.prisalin.clddst.function.home.net.YDPNotRobOrderListRes;
import com.prisalin.clddst.function.home.net.YDPRobOrderReq;
import com.prisalin.clddst.function.home.net.YDPRobOrderRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YDPNotRobOrderListFragment extends YDPBaseFragment {

    /**
     * Assigned only in init, when mContext is a YDPOrderListActivity; most methods below
     * dereference it without a null check, so the fragment relies on that host.
     */
    private YDPOrderListActivity mActivity;
    /**
     * Tells the list callback whether to append the response page to the adapter (true) or replace
     * the adapter data (false).
     */
    private boolean isLoadMore = false;
    /**
     * mCurrentPage is the last page requested; mPages is the page count from the latest successful
     * response, and load-more stops there.
     */
    private int mCurrentPage;
    private int mPages;
    private YDPNotRobOrderAdapter mNotRobOrderAdapter;
    private LinearLayout ll_data;
    private LinearLayout ll_sleep;
    private RecyclerView recyclerview;
    private RelativeLayout rl_gps;
    /**
     * Holds only the rows of the latest response page; the adapter holds everything shown.
     */
    private List<YDPNotRobOrderListRes.RowsBean> mRowsList;
    /**
     * Coordinates stay 0 until the first location fix; the grab button treats non-positive values
     * as having no fix.
     */
    private double mLatitude = 0;
    private double mLongitude = 0;
    /**
     * Created lazily in startLocate, then stopped and nulled after a valid fix or in onDestroy.
     */
    private LocationClient mLocationClientRob = null;
    private BDLocationListener myListener = new MyLocationListener();
    private TextView tv_no;
    private YDPCheckUserAuthentication mCheckUserAuthentication;
    /**
     * Non-null while a GPS dialog exists; cleared on dismiss and when GPS is found on. The grab
     * button refuses to act while it is set.
     */
    public YDPMaterialDialog mDialogs;
    private String mQualificationStatus;
    private String mDeliveryStatus;
    private boolean result;
    private YDPGetLocationInfo ydpGetLocationInfo;
    /**
     * is_Timely and left_Time are copied from the clicked row in onViewClick and then read by
     * robOrderByHttp.
     */
    private String is_Timely;
    private String left_Time;

    /**
     * Resets paging to a fresh page-1 load, then checks GPS 200 ms later on a posted runnable.
     */
    protected void load() {
        isLoadMore = false;
        mCurrentPage = 1;
        YDPLogUtils.i(TAG, "加载load方法");
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                setGps();
            }
        }, 200);
    }

    /**
     * 判断GPS开关状态
     */
    private void setGps() {
        // GPS on: clears mDialogs so grabbing is not blocked, shows the list and starts locating.
        // GPS off: hides the action bar's top-right view and asks the user to turn GPS on.
        if (mActivity.mGpsManager.isStartGPS()) {
            YDPUIUtils.post(new Runnable() {
                @Override
                public void run() {
                    mDialogs = null;
                    recyclerview.setVisibility(View.VISIBLE);
                    rl_gps.setVisibility(View.GONE);
                    startLocate();
                }
            });
        } else {
            mActivity.mActionBarManager.mTopRight.setVisibility(View.GONE);
            initGPS();
        }
    }

    /**
     * 弹出开启GPS判断框
     */
    public void initGPS() {
        // Each call builds a new dialog and replaces mDialogs. The dismiss listener added at the
        // end clears it again.
        mDialogs = new YDPMaterialDialog(mContext);
        mDialogs.setTitle("你需要开启GPS才能接单");
        mDialogs.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
        mDialogs.setCanceledOnTouchOutside(false);
        mDialogs.setPositiveButton("开启GPS", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 14 is the value onActivityResult checks, so returning from the
                // location settings screen re-evaluates GPS.
                startActivityForResult(intent, 14);
                mDialogs.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mDialogs.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Cancelling leaves GPS off and swaps the list for the rl_gps panel, whose
                // tv_set_gps link opens the settings screen again.
                recyclerview.setVisibility(View.GONE);
                rl_gps.setVisibility(View.VISIBLE);
                mDialogs.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        YDPUIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                mDialogs.show();
            }
        });

        // Runs on any dismiss, whether from a button or otherwise, so mDialogs returns to null and
        // the grab button works again.
        mDialogs.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mDialogs = null;
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // When YDPStringUtils.isEmpty reports true for the host activity, this repeats the load
        // and asks the activity for its grab check 200 ms later.
        if (YDPStringUtils.isEmpty(getActivity())) {
            load();
            YDPUIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActivity.getGrabKOrderCheck();
                }
            }, 200);
        }
    }

    /**
     * 监听GPS开关
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Paging is reset for any request code; the GPS view switch only happens for request code
        // 14.
        isLoadMore = false;
        mCurrentPage = 1;
        if (14 == requestCode) {
            if (!mActivity.mGpsManager.isStartGPS()) {
                recyclerview.setVisibility(View.GONE);
                rl_gps.setVisibility(View.VISIBLE);
            } else {
                // Same result as the GPS-on branch of setGps: list visible, panel hidden, locating
                // started.
                mDialogs = null;
                recyclerview.setVisibility(View.VISIBLE);
                rl_gps.setVisibility(View.GONE);
                startLocate();
            }
        }
    }

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.ydp_fragment_not_rob_order);
    }

    @Override
    protected void init() {
        // load runs only when hosted by YDPOrderListActivity. The YDPCheckUserAuthentication is
        // built regardless, taking whatever mActivity holds.
        if (mContext instanceof YDPOrderListActivity) {
            mActivity = (YDPOrderListActivity) mContext;
            load();
        }
        mCheckUserAuthentication = new YDPCheckUserAuthentication(mActivity);
    }

    @Override
    protected void initView(View rootView) {
        rl_gps = (RelativeLayout) rootView.findViewById(R.id.rl_gps);
        ll_sleep = (LinearLayout) rootView.findViewById(R.id.ll_sleep);
        TextView tvSetGps = (TextView) rootView.findViewById(R.id.tv_set_gps);
        ll_data = (LinearLayout) rootView.findViewById(R.id.ll_data);
        YDPSmartRefreshLayout refreshLayout = (YDPSmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        tv_no = (TextView) rootView.findViewById(R.id.tv_no);
        // The refresh footer and the click listener are wired here. The adapter is attached to
        // recyclerview only when a list response arrives.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(manager);
        refreshLayout.setRefreshFooter(new YDPClassicsFooter(mActivity));
        tvSetGps.setOnClickListener(mClickListener);

        // A refresh always asks for page 1 with isLoadMore false, so the callback replaces the
        // adapter data. finishRefresh runs right after the request is sent, not when it completes.
        refreshLayout.setOnRefreshListener(new YDPOnRefreshListener() {
            @Override
            public void onRefresh(YDPRefreshLayout refreshLayout) {
                isLoadMore = false;
                mCurrentPage = 1;
                getNotRobOrderListByHttp(mCurrentPage);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new YDPOnLoadMoreListener() {
            @Override
            public void onLoadMore(YDPRefreshLayout refreshLayout) {
                // The page number is raised before the request. Example: on page 2 of 3 this
                // requests page 3; on page 3 of 3 it only shows the no-more-data toast. onErrorMsg
                // lowers it back if the request fails.
                isLoadMore = true;
                if (mCurrentPage < mPages) {
                    getNotRobOrderListByHttp(++mCurrentPage);
                } else {
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                }
                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; onEvent receives messages only between the two.
        EventBus.getDefault().register(this);
        mRowsList = new ArrayList<>();
        // Uses recyclerview, so it depends on initView having assigned it first.
        initPullRecycleView();
    }

    /**
     * 点击开启GPS
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Only the tv_set_gps view acts; it sends request code 14 like the dialog's positive
            // button.
            if (v.getId() == R.id.tv_set_gps) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 14);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * 抢单 经纬度
     */
    private void startLocate() {
        // An existing client is reused. After a valid fix the listener nulls it, so the next call
        // creates a fresh one.
        if (mLocationClientRob == null) {
            mLocationClientRob = new LocationClient(getActivity());
        }
        mLocationClientRob.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();

        // Battery-saving mode is combined with setOpenGps(true) and address, description and POI
        // data requested in each result.
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);

        //返回的定位结果是百度经纬度
        option.setCoorType("bd09ll");

        //设置发起定位请求的间隔，单位ms
        option.setScanSpan(10000);

        option.setIsNeedAddress(true);

        option.setOpenGps(true);

        option.setLocationNotify(true);

        option.setIsNeedLocationDescribe(true);

        option.setIsNeedLocationPoiList(true);

        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(false);

        // Options must be set before start. With a 10000 ms scan span, results keep arriving until
        // the listener stops the client on a valid fix.
        mLocationClientRob.setLocOption(option);

        mLocationClientRob.start();
    }

    private void initPullRecycleView() {
        // Sets the divider and both click listeners. The adapter is not attached to the list yet;
        // the list callback does that on each success.
        YDPRecycleViewDivider divider = new YDPRecycleViewDivider(mContext, 0, R.drawable.ydp_shape_divide_gray);
        recyclerview.addItemDecoration(divider);
        mNotRobOrderAdapter = new YDPNotRobOrderAdapter(mContext);
        mNotRobOrderAdapter.setOnItemClickListener(mItemClickListener);
        mNotRobOrderAdapter.setOnViewClickListener(mViewClickListener);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    /**
     * 配送员审核状态核查
     */
    public YDPCHttpTask<YDPCertificationStatusReq, YDPCertificationStatusRes> mCertificationStatusTask = new YDPCHttpTask<YDPCertificationStatusReq, YDPCertificationStatusRes>() {
        @Override
        public void onTrueMsg(YDPCertificationStatusReq req, YDPCertificationStatusRes res) {
            // Null data leaves the stored user unchanged. Otherwise both statuses pass through
            // checkString, are set on the activity's user and saved with YDPSPManager.
            YDPCertificationStatusRes.Response data = res.getBody().getData();
            if (data != null) {
                String deliveryStatus = data.getDeliveryStatus();
                String qualificationStatus = data.getQualificationStatus();
                mActivity.mUserInfo.setDeliveryFlag(YDPStringUtils.checkString(deliveryStatus));
                mActivity.mUserInfo.setQualificationStatus(YDPStringUtils.checkString(qualificationStatus));
                YDPSPManager.getInstance().saveUser(mActivity.mUserInfo);
            }
        }

        @Override
        public void onFalseMsg(YDPCertificationStatusReq req, YDPCertificationStatusRes res) {

        }
    };

    /**
     * 抢单按钮点击监听
     */
    private YDPMultipleRecycleViewAdapter.OnViewClickListener mViewClickListener = new YDPMultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
            // The row's timely flag and left time go into fields before the switch, because
            // robOrderByHttp reads those fields rather than the row.
            YDPNotRobOrderListRes.RowsBean item = mNotRobOrderAdapter.getItem(position);
            is_Timely = item.getIsTimely();
            left_Time = item.getLeftTime();
            switch (view.getId()) {
                case R.id.tv_rob:
                    // With GPS off, initGPS sets mDialogs, so the null check below blocks grabbing
                    // on this click. A GPS dialog still open blocks it too.
                    if (!mActivity.mGpsManager.isStartGPS()) {
                        initGPS();
                    }
                    if (mDialogs == null) {
                        switch (mActivity.mUserInfo.workStatus) {
                            // workStatus 0 attempts the grab once a usable fix exists.
                            case 0:
                                double negatedLatitude = 0 - mLatitude;
                                double negatedLongitude = 0 - mLongitude;
                                // Robbing goes ahead only when both coordinates are above zero; a
                                // value of zero or below, including the initial 0 before any fix,
                                // counts as no fix. Example: mLatitude 0 gives negatedLatitude = 0,
                                // so the toast shows and a new location request starts instead.
                                if (negatedLatitude >= 0 || negatedLongitude >= 0) {
                                    YDPUIUtils.showToastSafe("定位信号弱，请换个位置");
                                    startLocate();
                                } else {
                                    robOrderByHttp(item);
                                }
                                break;
                            case 1:
                                // workStatus 1 only shows the sleep toast; any other value does
                                // nothing.
                                YDPUIUtils.showToastSafe(getResources().getString(R.string.sleep_not_receiver_order));
                                break;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 条目点击监听
     */
    private YDPMultipleRecycleViewAdapter.OnItemClickListener mItemClickListener = new YDPMultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, YDPBaseViewHolder holder, int position) {
            YDPNotRobOrderListRes.RowsBean item = mNotRobOrderAdapter.getItem(position);
            String orderId = item.getOrderId();
            double driverDistance = item.getDriverDistance();
            String mIsTimely = item.getIsTimely();
            // The time passed on depends on the timely flag: "0" sends the row's left time, "1"
            // sends its estimated arrival time, and any other value sends an empty string.
            String mLeftTime = "";
            if ("0".equals(mIsTimely)) {
                 mLeftTime = item.getLeftTime();
            } else  if ("1".equals(mIsTimely)) {
                 mLeftTime = item.getEstimatedArriveTime();
            }
            String receiverFee = item.getReceiverFee();
            String orderType = item.getOrderType();
            String deliveryTotal = item.getDeliveryTotal();

            // orderId is normalized by checkString; the other row values and mActivity.body pass
            // through as they are.
            YDPActivityStartManger.goToWaitRobOrderDetailActivity(mContext, YDPStringUtils.checkString(orderId), driverDistance, mIsTimely, mLeftTime, mActivity.body, receiverFee, orderType, deliveryTotal);
        }

        @Override
        public boolean onItemLongClick(View view, YDPBaseViewHolder holder, int position) {
            return false;
        }
    };

    /**
     * 核查弹框 显示
     */
    private void showConfirmRobOrderPop(YDPNotRobOrderListRes.RowsBean item) {
        final YDPMaterialDialog dialogs = new YDPMaterialDialog(mContext);
        if (5d < item.getSenderDistance() && 2 > YDPGlobeConstant.CLICK_ROB_DISTANCE_NUMBER) {//判断距离
            YDPGlobeConstant.CLICK_ROB_DISTANCE_NUMBER++;
            dialogs.setMessage(Html.fromHtml("\u6b64\u8ba2\u5355\u636e\u60a8\u8f83\u8fdc\uff0c\u62a2\u5355\u540e\u82e5\u672a\u5728\u89c4\u5b9a\u65f6\u95f4\u5185\u5b8c\u6210\u914d\u9001\uff0c\u53ef\u80fd\u4ea7\u751f\u7f5a\u6b3e\uff0c\u60a8\u662f\u5426\u786e\u5b9a\u62a2\u5355"));
        } else if (2 > YDPGlobeConstant.CLICK_ROB_NUMBER) {
            YDPGlobeConstant.CLICK_ROB_NUMBER++;
            dialogs.setMessage(Html.fromHtml("\u8bf7\u4ed4\u7ec6\u67e5\u770b\u8ba2\u5355\u4fe1\u606f\uff0c\u62a2\u5355\u540e\u5fc5\u987b\u6309\u8981\u6c42\u5b8c\u6210\u914d\u9001\uff0c\u5426\u5219\u53ef\u80fd\u4f1a\u5f15\u8d77\u5546\u5bb6\u6295\u8bc9\u800c\u9020\u6210\u7f5a\u6b3e\uff0c\u60c5\u8282\u4e25\u91cd\u8005\uff0c\u5c06\u51bb\u7ed3\u8d26\u53f7\u5e76\u8ffd\u7a76\u6cd5\u5f8b\u8d23\u4efb"));
        }

        dialogs.setCanceledOnTouchOutside(false);
        dialogs.setPositiveButton("确认抢单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                robOrderByHttp(item);
                dialogs.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialogs.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialogs.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialogs.show();
    }

    /**
     * 待抢单列表网络请求
     */
    public YDPCHttpTask<YDPNotRobOrderListReq, YDPNotRobOrderListRes> mNotRobOrderListTask = new YDPCHttpTask<YDPNotRobOrderListReq, YDPNotRobOrderListRes>() {
        @Override
        public void onTrueMsg(YDPNotRobOrderListReq req, YDPNotRobOrderListRes res) {
            YDPNotRobOrderListRes.Response data = res.getBody().getData();
            // ll_data is made visible before branching, so an earlier sleep state only stays
            // hidden if the workStatus branch below hides it again.
            ll_data.setVisibility(View.VISIBLE);
            if (!YDPStringUtils.isEmpty(data)) {
                recyclerview.setVisibility(View.GONE);
                tv_no.setVisibility(View.VISIBLE);
            } else {
                data.getTotal();
                // Stores the page count for the load-more bound. The adapter is set on the
                // recycler each time, which is harmless when it is the same instance.
                mPages = data.getPages();
                YDPMessageEvent<Integer> event = new YDPMessageEvent<>("orderdatachange", 0);
                mRowsList = data.getRows();
                recyclerview.setAdapter(mNotRobOrderAdapter);
                // workStatus 0 shows orders. Any other status hides the data, list, empty text and
                // GPS panel and shows the sleep layout instead.
                if (mActivity.mUserInfo.workStatus == 0) {
                    if (YDPListUtils.isEmpty(mRowsList)) {
                        // An empty page during load-more keeps the rows already shown and posts no
                        // event. An empty refresh shows tv_no and posts a count of 0.
                        if (isLoadMore) {
                            return;
                        }
                        recyclerview.setVisibility(View.GONE);
                        tv_no.setVisibility(View.VISIBLE);
                        event.setCount(0);
                        EventBus.getDefault().post(event);
                        return;
                    }
                    recyclerview.setVisibility(View.VISIBLE);
                    tv_no.setVisibility(View.GONE);
                    if (isLoadMore) {
                        // addBottom appends a load-more page; setData replaces everything on a
                        // page-1 load.
                        mNotRobOrderAdapter.addBottom(mRowsList);
                    } else {
                        mNotRobOrderAdapter.setData(mRowsList);
                    }
                    YDPLogUtils.i(TAG, mRowsList.get(0).toString());
                } else {
                    ll_data.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.GONE);
                    tv_no.setVisibility(View.GONE);
                    rl_gps.setVisibility(View.GONE);
                    ll_sleep.setVisibility(View.VISIBLE);
                }
                // The posted "orderdatachange" count is the adapter's full row count, not the size
                // of this page.
                event.setCount(mNotRobOrderAdapter.getData().size());
                EventBus.getDefault().post(event);
            }
        }

        @Override
        public void onFalseMsg(YDPNotRobOrderListReq req, YDPNotRobOrderListRes res) {
            // Failure shows the empty text for working users and the sleep layout otherwise. The
            // adapter contents are left as they were.
            if (mActivity.mUserInfo.workStatus == 0) {
                recyclerview.setVisibility(View.GONE);
                tv_no.setVisibility(View.VISIBLE);
            } else {
                ll_sleep.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            // Undoes the increment made by onLoadMore, so the next load-more asks for the same
            // page again.
            if (isLoadMore) {
                --mCurrentPage;
            }
        }
    };

    /**
     * Sends the current user's phone and deliveryManId. Results are handled by
     * mCertificationStatusTask.
     */
    private void getCertificationStatusCheckByHttp() {
        YDPCertificationStatusReq task = new YDPCertificationStatusReq();
        YDPCertificationStatusReq.Request body = new YDPCertificationStatusReq.Request();
        body.setPhone(mActivity.mUserInfo.phone);
        body.setDeliveryManId(mActivity.mUserInfo.deliveryManId);
        task.setData(body);
        task.setAction("capp.personal.certificationStatusCheck");
        task.setVersion("V1.0");
        mCertificationStatusTask.postStringAsync(task, true);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    /**
     * 待抢单列表数据请求
     */
    private void getNotRobOrderListByHttp(int mCurrentPage) {
        // Coordinates come from the location info stored by YDPSPManager, not from mLatitude and
        // mLongitude. The parameter shadows the field, so the caller picks the page.
        ydpGetLocationInfo = YDPSPManager.getInstance().getLocationInfo();
        YDPNotRobOrderListReq task = new YDPNotRobOrderListReq();
        YDPNotRobOrderListReq.Request body = new YDPNotRobOrderListReq.Request();
        body.setDeliveryId(YDPStringUtils.checkString(mActivity.deliveryId));
        YDPLogUtils.i(TAG, "DeliveryId" + mActivity.deliveryId);
        body.setShopId("");
        body.setState("0");
        body.setPageNum(String.valueOf(mCurrentPage));
        // Ten rows per page; together with mPages from the response, this bounds load-more.
        body.setPageSize("10");
        body.setLatitude(String.valueOf(ydpGetLocationInfo.getLatitude()));
        body.setLongitude(String.valueOf(ydpGetLocationInfo.getLongitude()));
        task.setData(body);
        task.setAction("capp.order.sdk.waitOrder");
        task.setVersion("V1.0");
        // The context is set on each call before posting.
        mNotRobOrderListTask.setContext(mContext);
        mNotRobOrderListTask.postStringAsync(task, true);
    }


    /**
     * 抢单
     */
    public YDPCHttpTask<YDPRobOrderReq, YDPRobOrderRes> mRobOrderTask = new YDPCHttpTask<YDPRobOrderReq, YDPRobOrderRes>() {
        @Override
        public void onTrueMsg(YDPRobOrderReq req, YDPRobOrderRes res) {
            // Posts "orderdatachange" with 1, then reloads page 1 to replace the list.
            YDPMessageEvent<Integer> event = new YDPMessageEvent<>("orderdatachange", 1);
            EventBus.getDefault().post(event);
            isLoadMore = false;
            mCurrentPage = 1;
            getNotRobOrderListByHttp(mCurrentPage);
            YDPUIUtils.showToastSafe(getResources().getString(R.string.rob_order_success));
        }

        @Override
        public void onFalseMsg(YDPRobOrderReq req, YDPRobOrderRes res) {
            YDPLogUtils.i(TAG, "onFalseMsg==抢单失败");
            // A rejected grab also reloads page 1, so the list is refreshed either way.
            isLoadMore = false;
            mCurrentPage = 1;
            getNotRobOrderListByHttp(mCurrentPage);
            YDPUIUtils.showToastSafe(getResources().getString(R.string.rob_order_failed));
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            // A transport error only resets paging; no reload is made.
            isLoadMore = false;
            mCurrentPage = 1;
            YDPLogUtils.i(TAG, "onErrorMsg==抢单失败");
        }
    };

    private void robOrderByHttp(YDPNotRobOrderListRes.RowsBean item) {
        // is_Timely and left_Time come from the last onViewClick, so this must run after it has
        // stored them.
        ydpGetLocationInfo = YDPSPManager.getInstance().getLocationInfo();
        YDPRobOrderReq task = new YDPRobOrderReq();
        YDPRobOrderReq.Request body = new YDPRobOrderReq.Request();
        body.setDeliveryId(mActivity.mUserInfo.getDeliveryId());
        body.setDeliveryManId(mActivity.mUserInfo.getDeliveryManId());
        body.setShopId(item.getShopId());
        body.setState("0");
        body.setOrderId(item.getOrderId());
        body.setReceive_latitude(YDPStringUtils.checkString(String.valueOf(ydpGetLocationInfo.getLatitude())));
        body.setReceive_longitude(YDPStringUtils.checkString(String.valueOf(ydpGetLocationInfo.getLongitude())));
        body.setIsTimely(is_Timely);
        body.setLeftTime(left_Time);
        body.setOrderType(item.getOrderType());

        task.setData(body);
        task.setAction("capp.SDK.grabaSingle");
        task.setVersion("V1.0");
        mRobOrderTask.postStringAsync(task, true);
    }

    /**
     * 定位监听
     */
    private class MyLocationListener implements BDLocationListener {
        /**
         * Example of a rejected result: getLocType() returning 63 fails the check and goes to the
         * else branch.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only a non-null location whose type is not 167 (server error), 63 (network error) or
            // 62 (criteria error) is taken as a fix; anything else shows "定位失败" and the empty view.
            if (location != null && 167 != location.getLocType() && 63 != location.getLocType()
                    && 62 != location.getLocType()) {
                YDPLogUtils.i(TAG, "定位成功");
                isLoadMore = false;
                mCurrentPage = 1;
                // Stopping and nulling the client ends the 10 s scans after the first good fix;
                // startLocate builds a new client next time.
                mLocationClientRob.stop();
                mLocationClientRob = null;
                // The returned array holds longitude at index 0 and latitude at index 1, as the
                // assignments read it.
                double[] doubles = MapUIUtils.bdToGaoDe(location.getLatitude(), location.getLongitude());
                mLatitude = doubles[1];
                mLongitude = doubles[0];
                // Also copied into shared static fields on YDPGlobeConstant.
                YDPGlobeConstant.LATITUDE = mLatitude;
                YDPGlobeConstant.LONGITUDE = mLongitude;

                // Both requests are sent together; the list request does not wait for the
                // certification result.
                getCertificationStatusCheckByHttp();
                getNotRobOrderListByHttp(mCurrentPage);
            } else {
                YDPUIUtils.showToastSafe("定位失败");
                // On failure the client keeps running, so a later scan can still deliver a fix and
                // load the list.
                isLoadMore = false;
                mCurrentPage = 1;
                tv_no.setVisibility(View.VISIBLE);
                recyclerview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * event事件分发
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YDPMessageEvent event) {
        if (YDPUIUtils.notNull(event)) {
            // "notjoblistchange" reloads page 1 but leaves isLoadMore and mCurrentPage untouched,
            // so the callback handles the response by whatever isLoadMore was last set to.
            if ("notjoblistchange".equals(event.getTitle())) {
                event.getCount();
                getNotRobOrderListByHttp(1);
            }
            if ("status".equals(event.getTitle())) {
                // The content is cast to int. A value of 1 shows the sleep layout; any other value
                // reloads page 1.
                int isWorkStatus = (int) event.getContent();
                if (1 == isWorkStatus) {
                    ll_data.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.GONE);
                    tv_no.setVisibility(View.GONE);
                    rl_gps.setVisibility(View.GONE);
                    ll_sleep.setVisibility(View.VISIBLE);
                } else {
                    getNotRobOrderListByHttp(1);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the bus and stops any running location client, so neither calls back into a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        if (mLocationClientRob != null) {
            mLocationClientRob.stop();
            mLocationClientRob = null;
        }
        mRowsList.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        YDPLogUtils.i(TAG, "onResume");
        isLoadMore = false;
        // Each resume re-evaluates GPS and workStatus. A working user with GPS on starts locating,
        // and the fix then reloads the list. GPS off shows the rl_gps panel without opening the
        // dialog.
        if (mActivity.mGpsManager.isStartGPS()) {
            if (1 == mActivity.mUserInfo.workStatus) {
                recyclerview.setVisibility(View.GONE);
                rl_gps.setVisibility(View.GONE);
                ll_sleep.setVisibility(View.VISIBLE);
            } else {
                recyclerview.setVisibility(View.VISIBLE);
                rl_gps.setVisibility(View.GONE);
                ll_sleep.setVisibility(View.GONE);
                startLocate();
            }
        } else {
            recyclerview.setVisibility(View.GONE);
            ll_sleep.setVisibility(View.GONE);
            rl_gps.setVisibility(View.VISIBLE);
        }
    }
}
