/*
 * Shows the courier's orders that are still out for delivery, loaded page by page from the server,
 * and lets the courier mark one as delivered. Loading starts with a GPS check: with GPS on, a
 * one-shot Baidu location fix is requested, and its listener stores the converted coordinates in
 * the fragment and in YDPGlobeConstant before asking for the current page. With GPS off, a dialog
 * or the rl_gps panel sends the user to system location settings, and onActivityResult reloads
 * page 1 on return. mCurrentPage and isLoadMore are shared between the refresh and load-more
 * listeners and the list task's callbacks, which use them to decide between replacing and
 * appending rows. A successful delivery posts an EventBus event and reloads page 1, while incoming
 * EventBus events either reload the list or switch to the resting panel.
 */
package com.prisalin.clddst.function.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.manager.YDPSystemFunctionManager;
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
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.home.adapter.YDPNotArriveOrderAdapter;
import com.prisalin.clddst.function.home.bean.YDPGetLocationInfo;
import com.prisalin.clddst.function.home.event.YDPMessageEvent;
import com.prisalin.clddst.function.home.net.YDPArriveOrderReq;
import com.prisalin.clddst.function.home.net.YDPArriveOrderRes;
import com.prisalin.clddst.function.home.net.YDPNotArriveOrderListReq;
import com.prisalin.clddst.function.home.net.YDPNotArriveOrderListRes;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * <b>描述:</b> 投递中的Fragment列表显示界面
 */
public class YDPNotArriveOrderListFragment extends YDPBaseFragment {

    /**
     * These views are switched by visibility so that one state shows at a time: the list, the
     * empty hint tv_no, the GPS-off panel rl_gps, or the resting panel ll_sleep, with ll_data
     * wrapping the data area.
     */
    private RecyclerView recyclerview;
    private YDPSmartRefreshLayout refreshLayout;
    private TextView tv_no;
    private RelativeLayout rl_gps;
    private LinearLayout ll_sleep;
    private LinearLayout ll_data;

    /**
     * Holds the GPS prompt dialog; the arrive click goes on to the delivery step only while this
     * is null, so several paths reset it to null once GPS is found to be on.
     */
    public YDPMaterialDialog mDialogs;
    //判断是否是上拉加载更多操作
    private boolean isLoadMore = false;

    /**
     * Assigned only in init when the host is YDPOrderListActivity; setGps, onResume and the list
     * callbacks dereference it, so they assume that host.
     */
    private YDPOrderListActivity mActivity;
    /**
     * mCurrentPage is pre-incremented by load-more and compared with mPages; with mPages 3 and
     * mCurrentPage 2 a pull requests page 3, and the next pull only shows the no-more-data toast.
     */
    private int mCurrentPage; //当前页数
    private int mPages; // 总页数
    /**
     * Holds only the rows of the most recent response, which onTrueMsg replaces each time; the
     * adapter keeps the accumulated list.
     */
    private List<YDPNotArriveOrderListRes.RowsBean> mRowsList;
    private YDPNotArriveOrderAdapter mNotArriveOrderAdapter;

    //定位变量定义
    private LocationClient mLocationClientArr = null;
    /**
     * One listener instance, registered on every startLocate call and unregistered in onDestroy.
     */
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * mLatitude and mLongitude keep the converted coordinates of the last successful fix and stay
     * 0.0 until one arrives; they are sent as the confirm position of a delivery.
     */
    private double mLatitude;
    private double mLongitude;

    /**
     * Refreshed from YDPSPManager on each list request; the list query takes its coordinates from
     * here, not from mLatitude/mLongitude.
     */
    private YDPGetLocationInfo ydpGetLocationInfo;//全局定位信息

    /**
     * Resets paging to a fresh first page before the GPS check, so the location callback's request
     * replaces the list.
     */
    protected void load() {
        isLoadMore = false;
        mCurrentPage = 1;
        setGps();
    }

    /**
     * 设置gps
     */
    private void setGps() {
        // The view changes and the location start are posted to the UI thread; with GPS off the
        // top-right action bar item is hidden and the prompt is shown instead.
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
     * 弹框提示开启GPS
     */
    public void initGPS() {
        // Request code 14 from the positive button is handled in onActivityResult; the negative
        // button leaves the rl_gps panel showing so the user can open settings later through
        // tv_set_gps.
        mDialogs = new YDPMaterialDialog(mContext);
        mDialogs.setTitle("你需要开启GPS才能接单");
        Spanned spanned = Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”");
        mDialogs.setMessage(spanned);
        mDialogs.setCanceledOnTouchOutside(false);
        mDialogs.setPositiveButton("开启GPS", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                startActivityForResult(intent, 14);
                mDialogs.dismiss();
            }
        });
        mDialogs.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerview.setVisibility(View.GONE);
                rl_gps.setVisibility(View.VISIBLE);
                mDialogs.dismiss();
            }
        });
        // Showing is routed through runInMainThread so the dialog is displayed on the UI thread.
        YDPUIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                mDialogs.show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes start from a fresh first page; code 14 reloads the list, while code
        // 15 only updates the panels and mDialogs.
        super.onActivityResult(requestCode, resultCode, data);
        isLoadMore = false;
        mCurrentPage = 1;
        if (14 == requestCode) {
            if (mActivity.mGpsManager.isStartGPS()) {
                mDialogs = null;
                recyclerview.setVisibility(View.VISIBLE);
                rl_gps.setVisibility(View.GONE);

                // Publishes the stored coordinates, which are 0.0 if no fix has arrived yet, since
                // this path requests the list without starting a new location.
                YDPGlobeConstant.LATITUDE = mLatitude;
                YDPGlobeConstant.LONGITUDE = mLongitude;

                //获取已取货订单数据
                getNotArriveOrderListByHttp(1);
            } else {
                recyclerview.setVisibility(View.GONE);
                rl_gps.setVisibility(View.VISIBLE);
            }
        }
        if (15 == requestCode) {
            if (mActivity.mGpsManager.isStartGPS()) {
                mDialogs = null;
            } else {
                recyclerview.setVisibility(View.GONE);
                rl_gps.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.ydp_fragment_not_arrive_order);
    }

    @Override
    protected void init() {
        // When the host is another activity, mActivity stays null and nothing is loaded.
        if (mContext instanceof YDPOrderListActivity) {
            mActivity = (YDPOrderListActivity) mContext;
            load();
        }
    }

    @Override
    protected void initView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        tv_no = view.findViewById(R.id.tv_no);
        rl_gps = view.findViewById(R.id.rl_gps);
        TextView tv_set_gps = view.findViewById(R.id.tv_set_gps);
        //休息界面标识
        ll_sleep = view.findViewById(R.id.ll_sleep);
        //数据界面
        ll_data = view.findViewById(R.id.ll_data);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The classic footer is what the user pulls to trigger onLoadMore below.
        refreshLayout.setRefreshFooter(new YDPClassicsFooter(mActivity));

        tv_set_gps.setOnClickListener(mClickListener);

        //自动下拉刷新功能
        refreshLayout.setOnRefreshListener(new YDPOnRefreshListener() {
            @Override
            public void onRefresh(YDPRefreshLayout refreshLayout) {
                // A pull-to-refresh restarts at page 1 in replace mode; finishRefresh is called
                // right after the request is sent, not when the response arrives.
                isLoadMore = false;
                mCurrentPage = 1;
                getNotArriveOrderListByHttp(mCurrentPage);
                refreshLayout.finishRefresh();
            }
        });
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(new YDPOnLoadMoreListener() {
            @Override
            public void onLoadMore(YDPRefreshLayout refreshLayout) {
                // The flag is set before the page check so that the response, or an error rollback
                // in onErrorMsg, is treated as a load-more.
                isLoadMore = true;
                if (mCurrentPage < mPages) {
                    getNotArriveOrderListByHttp(++mCurrentPage);
                } else {
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                }
                refreshLayout.finishLoadMore();
            }
        });
        // Triggers onRefresh once at start-up, which requests page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; this subscription is how onEvent receives
        // refresh and work-status events.
        EventBus.getDefault().register(this);
        mRowsList = new ArrayList<>();
        // Uses recyclerview, so it needs initView to have bound the views first.
        initPullRecycleView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (YDPStringUtils.isEmpty(getActivity())) {
            load();
        }
    }

    /**
     * 开启定位
     */
    private void startLocate() {
        // An existing client is reused, but the listener is registered again on every call.
        if (null == mLocationClientArr) {
            mLocationClientArr = new LocationClient(getActivity());
        }
        //注册定位监听
        mLocationClientArr.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回gps84
        option.setCoorType("bd09ll");
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(0);
        //可选，需要地址信息
        option.setIsNeedAddress(true);
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);
        //可选，是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);
        //可选，需要位置描述和周边POI
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);
        //可选，不忽略缓存异常
        option.SetIgnoreCacheException(false);
        //可选，不允许模拟GPS
        option.setEnableSimulateGps(false);
        mLocationClientArr.setLocOption(option);

        mLocationClientArr.start();
    }

    /**
     * Handles clicks on child views inside a row: the arrive button, contacting the customer, or
     * the no-contact notice.
     */
    private YDPMultipleRecycleViewAdapter.OnViewClickListener mViewClickListener = new YDPMultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
            YDPNotArriveOrderListRes.RowsBean orderBean = mNotArriveOrderAdapter.getItem(position);
            String isTimely = orderBean.getIsTimely();
            int viewId = view.getId();
            if (viewId == R.id.ll_arrive) {
                // When GPS is off, this click only shows the prompt; mDialogs is then non-null, so
                // the delivery step below is skipped, and the dismiss listener clears it for the
                // next click.
                if (!mActivity.mGpsManager.isStartGPS()) {
                    mDialogs = new YDPMaterialDialog(mContext);
                    mDialogs.setTitle("你需要开启GPS才能接单");
                    Spanned spanned = Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”");
                    mDialogs.setMessage(spanned);
                    mDialogs.setCanceledOnTouchOutside(false);
                    mDialogs.setPositiveButton("开启GPS", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                            startActivityForResult(intent, 14);
                            mDialogs.dismiss();
                        }
                    });
                    mDialogs.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            recyclerview.setVisibility(View.GONE);
                            rl_gps.setVisibility(View.VISIBLE);
                            mDialogs.dismiss();
                        }
                    });
                    YDPUIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialogs.show();
                        }
                    });

                    mDialogs.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mDialogs = null;
                        }
                    });
                }
                if (null == mDialogs) {
                    //点击进行里程判断
                    float locationValue = (float) 0.5;
                    if (locationValue < orderBean.getReceiverDistance()) {
                        //展示投递员超出里程弹出框
                        showDistancePopWin(orderBean);
                    } else {
                        //调用送达接口
                        ArriveOrderByHttp(orderBean.getOrderId(), orderBean.getShopId(), orderBean.getEstimatedArriveTime(), orderBean.getOrderFrom() + "", isTimely);
                    }
                }
            } else if (viewId == R.id.tv_contact_customer) {
                String phoneNumber = orderBean.getReceiverPhone();
                // isNumeric accepts the empty string, so the separate emptiness check is what
                // keeps an empty phone number from being dialed.
                if (!YDPStringUtils.isEmpty(phoneNumber) && isNumeric(phoneNumber)) {
                    YDPSystemFunctionManager manager = new YDPSystemFunctionManager(mContext);
                    manager.callPhone(phoneNumber);
                }
            } else if (viewId == R.id.tv_no_contact) {
                Toast.makeText(mActivity,"暂无联系方式",Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Opens the order detail page; the expected time passed along depends on isTimely: "0" sends
     * the left time, "1" the estimated arrival time, and any other value an empty string.
     */
    private YDPMultipleRecycleViewAdapter.OnItemClickListener mItemClickListener = new YDPMultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, YDPBaseViewHolder holder, int position) {
            String orderId = mNotArriveOrderAdapter.getItem(position).getOrderId();
            String isTimely = mNotArriveOrderAdapter.getItem(position).getIsTimely();
            String expectTime = "";
            if ("0".equals(isTimely)) {
                expectTime = mNotArriveOrderAdapter.getItem(position).getLeftTime();
            } else if ("1".equals(isTimely)) {
                expectTime = mNotArriveOrderAdapter.getItem(position).getEstimatedArriveTime();
            }
            String deliveryTotal = mNotArriveOrderAdapter.getItem(position).getDeliveryTotal();
            YDPActivityStartManger.goToWaitArriverOrderDetailActivity(mContext, orderId, isTimely, expectTime, deliveryTotal);
        }

        @Override
        public boolean onItemLongClick(View view, YDPBaseViewHolder holder, int position) {
            return false;
        }
    };

    /**
     * 初始化一个PullRecycleView
     */
    private void initPullRecycleView() {
        // Adds the gray divider drawable between rows and attaches both click listeners before the
        // adapter is set.
        YDPRecycleViewDivider divider = new YDPRecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.ydp_shape_divide_gray);
        recyclerview.addItemDecoration(divider);
        mNotArriveOrderAdapter = new YDPNotArriveOrderAdapter(mContext);
        mNotArriveOrderAdapter.setOnItemClickListener(mItemClickListener);
        mNotArriveOrderAdapter.setOnViewClickListener(mViewClickListener);
        recyclerview.setAdapter(mNotArriveOrderAdapter);
    }

    public boolean isNumeric(String str) {
        // matches() tests the whole string against digits-only, so "123" passes, "12a3" fails, and
        // "" passes because of the star.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * @Description 弹框显示客户所在位置超出里程
     */
    private void showDistancePopWin(YDPNotArriveOrderListRes.RowsBean orderBean) {
        // The order fields are copied into finals so the positive button's listener can use them
        // after this method returns.
        final YDPMaterialDialog showDialog = new YDPMaterialDialog(mContext);
        final String orderID = orderBean.getOrderId();
        final String shopId = orderBean.getShopId();
        String originId = orderBean.getOriginId();
        final String orderArriveTime = orderBean.getEstimatedArriveTime();
        final String orderFrom = (String) orderBean.getOrderFrom();
        final String orderIsTimely = orderBean.getIsTimely();
        showDialog.setMessage("系统检测您不在送达范围内，违规操作可能产生罚款，您是否确定已送达");
        showDialog.setPositiveButton("我已送达", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delivery request goes out only when YDPStringUtils.isEmpty reports neither
                // the order id nor the shop id as empty; the dialog closes either way.
                if (!YDPStringUtils.isEmpty(orderID, shopId)) {
                    //调用送达接口
                    ArriveOrderByHttp(orderID, shopId, orderArriveTime, orderFrom, orderIsTimely);
                }
                showDialog.dismiss();
            }
        });
        showDialog.setCanceledOnTouchOutside(false);
        showDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog.dismiss();
            }
        });
        showDialog.show();
    }

    /**
     * 定位结果回调
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null result or location type 167 shows a toast and starts the same client again,
            // so locating repeats until a fix succeeds.
            if (null == bdLocation || 167 == bdLocation.getLocType()) {//167 定位失败
                YDPUIUtils.showToastSafe("定位失败");
                mLocationClientArr.start();
            } else {
                YDPLogUtils.i(TAG, "定位成功");
                // Stopping and dropping the client ends this one-shot session, and onDestroy then
                // has nothing left to release.
                mLocationClientArr.stop();
                mLocationClientArr = null;
                // The converted array is read as index 1 for latitude and index 0 for longitude.
                double[] doubles = MapUIUtils.bdToGaoDe(bdLocation.getLatitude(), bdLocation.getLongitude());
                mLatitude = doubles[1];
                mLongitude = doubles[0];

                YDPGlobeConstant.LATITUDE = mLatitude;
                YDPGlobeConstant.LONGITUDE = mLongitude;

                // Requests the current page, which load has set to 1, once fresh coordinates are
                // stored.
                getNotArriveOrderListByHttp(mCurrentPage);
            }
        }
    }

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            // Opens the location settings with the same request code 14 as the dialog, so
            // returning goes through the same reload path.
            if (i == R.id.tv_set_gps) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                startActivityForResult(intent, 14);

            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts at page 1 in replace mode; with GPS on, work status 1 shows the
        // resting panel, and any other status reloads the list.
        mCurrentPage = 1;
        isLoadMore = false;
        if (mActivity.mGpsManager.isStartGPS()) {
            if (1 == mActivity.mUserInfo.workStatus) {
                recyclerview.setVisibility(View.GONE);
                rl_gps.setVisibility(View.GONE);
                ll_sleep.setVisibility(View.VISIBLE);
            } else {
                recyclerview.setVisibility(View.VISIBLE);
                rl_gps.setVisibility(View.GONE);

                // Publishes the last stored fix before the reload, as onActivityResult does.
                YDPGlobeConstant.LATITUDE = mLatitude;
                YDPGlobeConstant.LONGITUDE = mLongitude;

                //获取已取货订单数据
                getNotArriveOrderListByHttp(1);
            }
        } else {
            recyclerview.setVisibility(View.GONE);
            rl_gps.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EventBus 接收列表刷新和工作状态变更事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YDPMessageEvent messageEvent) {

        // The "refreshwaitfragmentlist" title reloads page 1 after a 500 ms delay; the "status"
        // title shows the resting panel when its content is 1 and otherwise reloads page 1.
        if (YDPUIUtils.notNull(messageEvent)) {
            if ("refreshwaitfragmentlist".equals(messageEvent.getTitle())) {
                YDPUIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getNotArriveOrderListByHttp(1);
                    }
                }, 500);
            }
            if ("status".equals(messageEvent.getTitle())) {
                // The content is cast to int, so a "status" event has to carry an Integer.
                if (1 == (int) (messageEvent.getContent())) {
                    ll_data.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.GONE);
                    tv_no.setVisibility(View.GONE);
                    rl_gps.setVisibility(View.GONE);
                    ll_sleep.setVisibility(View.VISIBLE);
                } else {
                    getNotArriveOrderListByHttp(1);
                }
            }
        }
    }

    /**
     * Receives list responses; pages and rows are read first, and visibility is then decided by
     * the work status, with status 0 showing the data area and any other status showing the
     * resting panel.
     */
    public YDPCHttpTask mNotArriveOrderListTask = new YDPCHttpTask<YDPNotArriveOrderListReq, YDPNotArriveOrderListRes>() {
        @Override
        public void onTrueMsg(YDPNotArriveOrderListReq req, YDPNotArriveOrderListRes res) {
            YDPNotArriveOrderListRes.Response response = res.getBody().getData();
            mPages = response.getPages();
            mRowsList = response.getRows();
            if (mActivity.mUserInfo.workStatus == 0) {
                ll_data.setVisibility(View.VISIBLE);
                if (YDPListUtils.isEmpty(mRowsList)) {
                    // An empty page during load-more leaves the rows already shown untouched, so
                    // the end of the data does not blank the list.
                    if (isLoadMore) {
                        return;
                    }
                    recyclerview.setVisibility(View.GONE);
                    tv_no.setVisibility(View.VISIBLE);
                } else {
                    recyclerview.setVisibility(View.VISIBLE);
                    tv_no.setVisibility(View.GONE);
                    // Load-more appends the new page below the current rows; otherwise the page
                    // replaces them. An empty response hides the list, except on load-more.
                    if (isLoadMore) {
                        mNotArriveOrderAdapter.addBottom(mRowsList);
                    } else {
                        mNotArriveOrderAdapter.setData(mRowsList);
                    }
                }
            } else {
                ll_data.setVisibility(View.GONE);
                recyclerview.setVisibility(View.GONE);
                tv_no.setVisibility(View.GONE);
                rl_gps.setVisibility(View.GONE);
                ll_sleep.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFalseMsg(YDPNotArriveOrderListReq req, YDPNotArriveOrderListRes res) {
            // A failed response shows the empty hint, and the resting panel appears unless the
            // work status is 0.
            ll_data.setVisibility(View.VISIBLE);
            ll_sleep.setVisibility(mActivity.mUserInfo.workStatus == 0 ? View.GONE : View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
            tv_no.setVisibility(View.VISIBLE);
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            // Undoes the pre-increment from onLoadMore: a failed request for page 3 puts
            // mCurrentPage back to 2, so the next pull asks for page 3 again.
            if (isLoadMore && mCurrentPage > 1) {
                --mCurrentPage;
            }
        }
    };

    /**
     * Builds the out-for-delivery query for the given page: state "2", ten rows per page, an empty
     * shop id, and the courier ids from the activity's user info.
     */
    private void getNotArriveOrderListByHttp(int pageNum) {
        ydpGetLocationInfo = YDPSPManager.getInstance().getLocationInfo();
        YDPNotArriveOrderListReq ydpNotArriveOrderListReq = new YDPNotArriveOrderListReq();
        YDPNotArriveOrderListReq.Request request = new YDPNotArriveOrderListReq.Request();
        request.setDeliveryId(YDPOrderListActivity.mUserInfo.getDeliveryId());
        request.setDeliveryManId(YDPOrderListActivity.mUserInfo.getDeliveryManId());
        request.setShopId("");
        request.setState("2");
        request.setPageNum(String.valueOf(pageNum));
        request.setPageSize("10");
        // The query position comes from the location info saved through YDPSPManager and read
        // again on each call.
        request.setLatitude(String.valueOf(ydpGetLocationInfo.getLatitude()));
        request.setLongitude(String.valueOf(ydpGetLocationInfo.getLongitude()));
        ydpNotArriveOrderListReq.setData(request);
        ydpNotArriveOrderListReq.setAction("capp.order.sendOrder");
        ydpNotArriveOrderListReq.setVersion("V1.0");
        mNotArriveOrderListTask.postStringAsync(ydpNotArriveOrderListReq, true);
    }

    /**
     * Handles the delivery response; on success it tells other screens to refresh with
     * "orderdatachange" and reloads page 1 in replace mode so the delivered order drops out of the
     * list.
     */
    public YDPCHttpTask mArriveOrderTask = new YDPCHttpTask<YDPArriveOrderReq, YDPArriveOrderRes>() {
        @Override
        public void onTrueMsg(YDPArriveOrderReq req, YDPArriveOrderRes res) {
            //刷新首页数据
            EventBus.getDefault().post(new YDPMessageEvent<Integer>("orderdatachange", 2));
            //刷新未到达列表数据
            isLoadMore = false;
            mCurrentPage = 1;
            getNotArriveOrderListByHttp(1);
            YDPUIUtils.showToastSafe(getResources().getString(R.string.arrive_order_success));
        }

        @Override
        public void onFalseMsg(YDPArriveOrderReq req, YDPArriveOrderRes res) {
        }
    };

    /**
     * Sends the delivery-complete request, with the last fix from the location listener (0.0 if
     * none has arrived) as the confirm position and the courier's phone and name taken from the
     * user info.
     */
    private void ArriveOrderByHttp(String orderId, String shopId, String arriveTime, String orderFrom, String isTimely) {
        YDPArriveOrderReq req = new YDPArriveOrderReq();
        YDPArriveOrderReq.Request request = new YDPArriveOrderReq.Request();
        request.setDeliveryId(YDPOrderListActivity.mUserInfo.getDeliveryId());
        request.setDeliveryManId(YDPOrderListActivity.mUserInfo.getDeliveryManId());
        request.setState("2");
        request.setShopId(shopId);
        request.setOrderId(orderId);
        request.setConfirm_latitude(String.valueOf(mLatitude));
        request.setConfirm_longitude(String.valueOf(mLongitude));
        request.setOriginId("");
        request.setEstimatedArriveTime(arriveTime);
        request.setPhone(YDPOrderListActivity.mUserInfo.getPhone());
        request.setIsTimely(isTimely);
        request.setOrderFrom(orderFrom);
        request.setDeliveryManName(YDPOrderListActivity.mUserInfo.getName());
        req.setData(request);
        req.setAction("capp.order.SDK.orderComplete");
        req.setVersion("V1.0");
        mArriveOrderTask.postStringAsync(req, true);
    }

    @Override
    public void onDestroy() {
        // Ends the EventBus subscription and releases a location client that is still running
        // because no successful fix has stopped it.
        EventBus.getDefault().unregister(this);
        if (null != mLocationClientArr) {
            mLocationClientArr.unRegisterLocationListener(myListener);
            mLocationClientArr.stop();
            mLocationClientArr = null;
        }
        mRowsList.clear();
        super.onDestroy();
    }
}
