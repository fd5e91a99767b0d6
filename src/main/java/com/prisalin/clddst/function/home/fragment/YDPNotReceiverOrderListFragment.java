/*
 * Shows the delivery person's orders that are waiting to be taken, paged from the server, and lets
 * them confirm arrival at the shop or pickup for a row. Opening or showing the fragment resets
 * paging and checks GPS. With GPS on, a location fix is requested and the listener then fetches
 * the list. With GPS off, a dialog sends the user to the system location settings, and
 * onActivityResult handles the return. mCurrentPage, isLoadMore and mPages are shared by the
 * refresh, load-more and response handlers and decide whether rows replace or extend the adapter.
 * Every arrival or pickup request reloads page 1 when it answers, whether it succeeded or failed.
 */
package com.prisalin.clddst.function.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.prisalin.clddst.function.home.adapter.YDPNotReceiverOrderAdapter;
import com.prisalin.clddst.function.home.bean.YDPGetLocationInfo;
import com.prisalin.clddst.function.home.event.YDPMessageEvent;
import com.prisalin.clddst.function.home.net.YDPNotReceiverOrderListReq;
import com.prisalin.clddst.function.home.net.YDPNotReceiverOrderListRes;
import com.prisalin.clddst.function.home.net.YDPReceiveShopReq;
import com.prisalin.clddst.function.home.net.YDPReceiveShopRes;
import com.prisalin.clddst.function.home.net.YDPReceiverOrderReq;
import com.prisalin.clddst.function.home.net.YDPReceiverOrderRes;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 未接单Fragment
 */
public class YDPNotReceiverOrderListFragment extends YDPBaseFragment {

    /**
     * Panel shown instead of the list while GPS is off; the code always swaps it with
     * recyclerview.
     */
    private RelativeLayout rl_gps;
    /**
     * Panel shown while the user's workStatus is 1, which the response handler's comment calls
     * resting.
     */
    private LinearLayout ll_sleep;
    private LinearLayout ll_data;
    private RecyclerView recyclerview;
    /**
     * Text shown in place of the list when a non-load-more response has no rows, or when the
     * request fails.
     */
    private TextView tv_no;
    private YDPOrderListActivity mActivity;
    private YDPNotReceiverOrderAdapter mNotReceiverOrderAdapter;
    /**
     * Created lazily in startLocate, and stopped and set to null after the first usable fix, so
     * each startLocate after that builds a new client; onDestroy releases it only if it is still
     * running.
     */
    private LocationClient mLocationClientRev = null;
    /**
     * The single listener instance, so onDestroy can unregister the same object that startLocate
     * registered.
     */
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * Page count from the last successful list response; it starts at 0, so load-more before any
     * response reports that there is no more data.
     */
    private int mPages;
    /**
     * Tells the list callback whether to append rows or replace them, whether an empty page leaves
     * the list alone, and whether onErrorMsg should roll the page back.
     */
    private boolean isLoadMore = false;
    /**
     * One-based page index sent with the next list request.
     */
    private int mCurrentPage;
    /**
     * Converted latitude of the last good fix; it stays 0 until then, and the row click handler
     * treats any value of 0 or less as no fix.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * The GPS prompt currently open, or null; a row click acts on the order only while this is
     * null, and each prompt's dismiss listener clears it again.
     */
    public YDPMaterialDialog mDialogs;
    /**
     * Re-read from YDPSPManager on every list request; the list query takes its coordinates from
     * here, not from mLatitude and mLongitude.
     */
    private YDPGetLocationInfo ydpGetLocationInfo;


    /**
     * Starts a first-page load in replace mode; the list itself is fetched later, by the location
     * listener or by the GPS settings result.
     */
    protected void load() {
        isLoadMore = false;
        mCurrentPage = 1;
        setGps();
    }

    /**
     * Branches on the GPS state from the host activity's manager, so mActivity must already be
     * set.
     */
    private void setGps() {
        if (mActivity.mGpsManager.isStartGPS()) {
            YDPUIUtils.post(new Runnable() {
                @Override
                public void run() {
                    // Clears any earlier prompt so that row clicks are not blocked once GPS is on.
                    mDialogs = null;
                    recyclerview.setVisibility(View.VISIBLE);
                    rl_gps.setVisibility(View.GONE);

                    // The list is requested from the location callback after a usable fix, not
                    // here.
                    startLocate();
                }
            });
        } else {
            // Hides the action bar's top-right view while GPS is off.
            mActivity.mActionBarManager.mTopRight.setVisibility(View.GONE);
            initGPS();
        }
    }

    /**
     * Builds the GPS prompt for the whole page. Its positive button opens the system location
     * settings under request code 13, which onActivityResult turns into a page-1 reload if GPS is
     * now on; its negative button shows the GPS panel instead of the list.
     */
    public void initGPS() {
        mDialogs = new YDPMaterialDialog(mContext);
        mDialogs.setTitle("你需要开启GPS才能接单");
        mDialogs.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
        mDialogs.setCanceledOnTouchOutside(false);
        mDialogs.setPositiveButton("开启GPS", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 设置参数 从安卓系统中直接打开GPS
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // 此为设置完成后返回到获取界面
                startActivityForResult(intent, 13);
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

        // The dialog is shown on the main thread, since initGPS may be reached from another
        // thread.
        YDPUIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                mDialogs.show();
            }
        });

        // Clearing the field on dismiss makes both buttons, and any other dismissal, unblock the
        // row click handler.
        mDialogs.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                mDialogs = null;
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        if (YDPStringUtils.isEmpty(getActivity())) {
            load();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resets paging before looking at the request code, so any reload below asks for page 1
        // and replaces the rows.
        isLoadMore = false;
        mCurrentPage = 1;

        /**
         * 接单页面开启GPS回调
         */
        if (13 == requestCode) {
            // Code 13 comes from the page-level prompt and from the GPS panel's button; if GPS is
            // on, the list is fetched right away, otherwise the GPS panel stays shown.
            if (mActivity.mGpsManager.isStartGPS()) {
                mDialogs = null;
                getNotReceiverOrderListByHttp(1);
            } else {
                recyclerview.setVisibility(View.GONE);
                rl_gps.setVisibility(View.VISIBLE);
            }
        }
        /**
         * 未接单页面弹窗中开启GPS回调
         */
        if (14 == requestCode) {
            // Code 14 comes from the prompt opened by a row button. It only clears the prompt and
            // does not retry the action, so the user has to tap the row button again.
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
        return YDPUIUtils.inflate(getActivity(), R.layout.ydp_fragment_not_receiver_order);
    }

    @Override
    protected void init() {
        // The fragment sets mActivity and loads only when hosted by YDPOrderListActivity; setGps,
        // onResume and the click handlers all dereference mActivity.
        if (mContext instanceof YDPOrderListActivity) {
            mActivity = (YDPOrderListActivity) mContext;
            load();
        }
    }

    @Override
    protected void initView(View view) {
        // Fields are filled here, and initPullRecycleView (called from initCreated) relies on
        // recyclerview being set.
        rl_gps = (RelativeLayout) view.findViewById(R.id.rl_gps);
        ll_sleep = (LinearLayout) view.findViewById(R.id.ll_sleep);
        ll_data = (LinearLayout) view.findViewById(R.id.ll_data);
        TextView tvSetGps = (TextView) view.findViewById(R.id.tv_set_gps);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        tv_no = (TextView) view.findViewById(R.id.tv_no);
        YDPSmartRefreshLayout refreshLayout = (YDPSmartRefreshLayout) view.findViewById(R.id.refreshLayout);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearLayoutManager);

        // Passes mActivity to the footer, so it reads whatever init has set at this point.
        refreshLayout.setRefreshFooter(new YDPClassicsFooter(mActivity));

        tvSetGps.setOnClickListener(mClickListener);

        //刷新
        refreshLayout.setOnRefreshListener(new YDPOnRefreshListener() {
            @Override
            public void onRefresh(YDPRefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 in replace mode. finishRefresh is called
                // right after the async request is posted, so the spinner closes before the
                // response arrives.
                isLoadMore = false;
                mCurrentPage = 1;
                getNotReceiverOrderListByHttp(mCurrentPage);
                refreshLayout.finishRefresh();

            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new YDPOnLoadMoreListener() {
            @Override
            public void onLoadMore(YDPRefreshLayout refreshLayout) {
                // Example: with mCurrentPage 2 and mPages 3, page 3 is requested; with
                // mCurrentPage 3 and mPages 3, only the no-more-data toast shows. isLoadMore is
                // set to true in both cases.
                isLoadMore = true;
                if (mCurrentPage < mPages) {
                    mCurrentPage++;
                    getNotReceiverOrderListByHttp(mCurrentPage);
                } else {
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                }
                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.autoRefresh();
    }

    /**
     * Handles only the GPS panel's button. It uses request code 13, like the page prompt, so
     * onActivityResult reloads the list if GPS was turned on.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_set_gps:
                    // 设置参数 从安卓系统中直接打开GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // 此为设置完成后返回到获取界面
                    startActivityForResult(intent, 13);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        // Registers for onEvent, matching the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initPullRecycleView();
    }

    /**
     * 启动定位
     */
    private void startLocate() {
        // A client left from an earlier call is reused. After a usable fix the field is null, so a
        // fresh one is built.
        if (mLocationClientRev == null)
            mLocationClientRev = new LocationClient(getActivity());


        mLocationClientRev.registerLocationListener(myListener);
        //定位参数配置
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setScanSpan(10000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClientRev.setLocOption(option);
        mLocationClientRev.start();
    }

    /**
     * Null locations and the server-error, network-exception and criteria-exception types count as
     * failure: a toast shows and the client keeps running for the next report. Any other type
     * counts as success.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location == null || location.getLocType() == BDLocation.TypeServerError
                    || location.getLocType() == BDLocation.TypeNetWorkException
                    || location.getLocType() == BDLocation.TypeCriteriaException) {
                //定位失败
                YDPUIUtils.showToastSafe("定位失败");

            } else {
                YDPLogUtils.i(TAG, "定位成功");
                //定位成功
                mLocationClientRev.stop();
                mLocationClientRev = null;
                //百度坐标转高德坐标
                double gaodeLngLat[] = MapUIUtils.bdToGaoDe(location.getLatitude(), location.getLongitude());
                mLatitude = gaodeLngLat[1];
                mLongitude = gaodeLngLat[0];

                // Also published through YDPGlobeConstant for other code to read.
                YDPGlobeConstant.LATITUDE = mLatitude;
                YDPGlobeConstant.LONGITUDE = mLongitude;
                // Fetches the current page, so it appends when isLoadMore is true and replaces
                // otherwise; the request itself takes its coordinates from YDPSPManager.
                getNotReceiverOrderListByHttp(mCurrentPage);

            }
        }
    }

    /**
     * Item clicks open the order detail; view clicks handle the row's take-order and call buttons.
     */
    private void initPullRecycleView() {
        YDPRecycleViewDivider divider = new YDPRecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, R.drawable.ydp_shape_divide_gray);
        recyclerview.addItemDecoration(divider);
        mNotReceiverOrderAdapter = new YDPNotReceiverOrderAdapter(mContext);
        mNotReceiverOrderAdapter.setOnItemClickListener(mItemClickListener);
        mNotReceiverOrderAdapter.setOnViewClickListener(mViewClickListener);
        recyclerview.setAdapter(mNotReceiverOrderAdapter);
    }

    private YDPMultipleRecycleViewAdapter.OnViewClickListener mViewClickListener = new YDPMultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
            // The row is read before the switch, so both button cases use the same bean.
            YDPNotReceiverOrderListRes.Response.RowsBean mDataBean = mNotReceiverOrderAdapter.getItem(position);

            switch (view.getId()) {
                case R.id.ll_receiver_click:

                /*  未开启GPS 弹窗提示 */
                    if (!mActivity.mGpsManager.isStartGPS()) {
                        mDialogs = new YDPMaterialDialog(mContext);
                        mDialogs.setTitle("你需要开启GPS才能接单");
                        mDialogs.setMessage(Html.fromHtml("请在系统设置-位置服务中开启“<font color='#278BF8'>GPS</font>”"));
                        mDialogs.setCanceledOnTouchOutside(false);
                        mDialogs.setPositiveButton("开启GPS", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 设置参数 从安卓系统中直接打开GPS
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // 此为设置完成后返回到获取界面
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
                            public void onDismiss(DialogInterface arg0) {
                                mDialogs = null;
                            }
                        });
                    }

                    /** 没有GPS弹窗时 处理点击事件  */
                    if (mDialogs == null) {
                        double mSenderDistance = mDataBean.getSenderDistance();
                        // Uses the initial 0 values to detect that no fix has arrived yet.
                        if (0 >= mLatitude || 0 >= mLongitude) {
                            startLocate();
                            YDPUIUtils.showToastSafe("定位信号弱，请换个位置");
                        } else if (0.5 < mSenderDistance) {
                            showDistancePopWin(mDataBean);
                        } else {
                            // Status 0 is the arrival step and status 1 the pickup step; any other
                            // status does nothing.
                            switch (mDataBean.getDeliveryStatus()) {
                                case 0://接单按钮显示为“我已上门”
                                    getReceiverShopByHttp(mDataBean.getOrderId(), mDataBean.getShopId());
                                    break;
                                case 1://接单按钮显示为“我已取件”
                                    receiverOrderByHttp(mDataBean.getOrderId(), mDataBean.getShopId());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    break;
                case R.id.ll_contact_customer://联系商家
                    // Dials only when the bean holds a non-empty phone number.
                    String mSenderPhoneList = mDataBean.getSenderPhone();
                    if (!YDPStringUtils.isEmpty(mSenderPhoneList)) {
                        /** 拨打电话 */
                        new YDPSystemFunctionManager(mContext).callPhone(mSenderPhoneList);
                    }

                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Both outcomes reload page 1 in replace mode, so the tapped row shows the server's current
     * state; error responses fall through to the base class.
     */
    public YDPCHttpTask mReceiveShopTask = new YDPCHttpTask<YDPReceiveShopReq, YDPReceiveShopRes>() {

        @Override
        public void onTrueMsg(YDPReceiveShopReq request, YDPReceiveShopRes response) {
            isLoadMore = false;
            mCurrentPage = 1;
            /** 获取“待接单”数据 */
            getNotReceiverOrderListByHttp(1);

        }

        @Override
        public void onFalseMsg(YDPReceiveShopReq request, YDPReceiveShopRes response) {
            isLoadMore = false;
            mCurrentPage = 1;
            /** 获取“待接单”数据 */
            getNotReceiverOrderListByHttp(1);
        }
    };

    /**
     * Collects the detail screen's arguments: time is getLeftTime when isTimely is "0",
     * getEstimatedArriveTime when it is "1", and an empty string otherwise.
     */
    private YDPMultipleRecycleViewAdapter.OnItemClickListener mItemClickListener = new YDPMultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, YDPBaseViewHolder holder, int position) {
            String orderId = mNotReceiverOrderAdapter.getItem(position).getOrderId();
            String isTimely = mNotReceiverOrderAdapter.getItem(position).getIsTimely();
            String time = "0".equals(isTimely) ? mNotReceiverOrderAdapter.getItem(position).getLeftTime() :
                    ("1".equals(isTimely) ? mNotReceiverOrderAdapter.getItem(position).getEstimatedArriveTime() : "");
            String deliveryTotal = mNotReceiverOrderAdapter.getItem(position).getDeliveryTotal();

            YDPActivityStartManger.goToWaitReceiverOrderDetailActivity(mContext, orderId, isTimely, time, deliveryTotal);
        }

        @Override
        public boolean onItemLongClick(View view, YDPBaseViewHolder holder, int position) {
            // Returning false leaves long clicks unconsumed.
            return false;
        }
    };


    /**
     * Confirms an out-of-range action. Status 0 offers the arrival request and status 1 the pickup
     * request, and each positive button skips the request when YDPStringUtils.isEmpty flags the
     * ids. Any other status gets a dialog with only the cancel button and no message.
     */
    private void showDistancePopWin(YDPNotReceiverOrderListRes.Response.RowsBean dataBean) {

        // Kept local rather than in mDialogs, so this dialog never blocks the row click handler.
        final YDPMaterialDialog dialogs = new YDPMaterialDialog(mContext);

        final String orderId = dataBean.getOrderId();
        final String shopId = dataBean.getShopId();

        switch (dataBean.getDeliveryStatus()) {
            case 0://1、接单按钮显示为“我已上门”
                dialogs.setMessage("系统检测您不在到店范围内，违规操作可能产生罚款，您是否确定已上门");

                dialogs.setPositiveButton("我已上门", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!YDPStringUtils.isEmpty(orderId, shopId)) {
                            getReceiverShopByHttp(orderId, shopId);
                        }
                        dialogs.dismiss();
                    }
                });
                break;
            case 1://2、接单按钮显示为“我已取件”
                dialogs.setMessage("系统检测您不在取件范围内，违规操作可能产生罚款，您是否确定已取件");

                dialogs.setPositiveButton("我已取件", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!YDPStringUtils.isEmpty(orderId, shopId)) {
                            receiverOrderByHttp(orderId, shopId);
                        }
                        dialogs.dismiss();
                    }
                });
                break;
            default:
                break;
        }
        dialogs.setCanceledOnTouchOutside(false);
        dialogs.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.dismiss();
            }
        });
        dialogs.show();
    }

    /**
     * 到店 ->我已上门 接口
     */
    private void getReceiverShopByHttp(String orderId, String shopId) {
        // Builds the capp.order.receiveShop request from the static user info, the row ids and the
        // current fix, with the coordinates turned into strings through checkString; the response
        // goes to mReceiveShopTask.
        YDPReceiveShopReq req = new YDPReceiveShopReq();
        YDPReceiveShopReq.Request requ = new YDPReceiveShopReq.Request();
        requ.setDeliveryId(YDPOrderListActivity.mUserInfo.getDeliveryId());
        requ.setDeliveryManId(YDPOrderListActivity.mUserInfo.getDeliveryManId());
        requ.setShopId(shopId);
        requ.setOrderId(orderId);
        requ.setReceive_longitude(YDPStringUtils.checkString(String.valueOf(mLongitude)));
        requ.setReceive_latitude(YDPStringUtils.checkString(String.valueOf(mLatitude)));
        req.setData(requ);
        req.setAction("capp.order.receiveShop");
        req.setVersion("V1.0");
        mReceiveShopTask.postStringAsync(req, true);
    }


    /**
     * 获取“未接单”数据 接口
     *
     * @param pageNum
     */
    private void getNotReceiverOrderListByHttp(int pageNum) {
        // Coordinates come from the stored location info, not from the listener's fields, so a fix
        // changes the query only if something else has saved it there.
        ydpGetLocationInfo = YDPSPManager.getInstance().getLocationInfo();
        YDPNotReceiverOrderListReq req = new YDPNotReceiverOrderListReq();
        YDPNotReceiverOrderListReq.Request requ = new YDPNotReceiverOrderListReq.Request();
        requ.setDeliveryId(YDPOrderListActivity.mUserInfo.getDeliveryId());
        requ.setDeliveryManId(YDPOrderListActivity.mUserInfo.getDeliveryManId());
        requ.setShopId("");//商家id
        // State "1" asks for orders waiting to be taken, as the inline comment notes.
        requ.setState("1");//为1就是等待接单
        requ.setPageNum(String.valueOf(pageNum));
        // The page size is fixed at 10, and mPages from the response is counted in these pages.
        requ.setPageSize("10");
        requ.setLatitude(String.valueOf(ydpGetLocationInfo.getLatitude()));
        requ.setLongitude(String.valueOf(ydpGetLocationInfo.getLongitude()));
        req.setData(requ);
        req.setAction("capp.order.tobeOrder");
        req.setVersion("V1.0");
        mNotReceiverOrderListTask.postStringAsync(req, true);
    }

    /**
     * Handles list responses for refresh, load-more and every reload after an action, using
     * isLoadMore to pick between replacing and appending.
     */
    public YDPCHttpTask mNotReceiverOrderListTask = new YDPCHttpTask<YDPNotReceiverOrderListReq, YDPNotReceiverOrderListRes>() {

        @Override
        public void onTrueMsg(YDPNotReceiverOrderListReq request, YDPNotReceiverOrderListRes response) {
            // Posts the orderdatachange event on every successful response, before the rows are
            // inspected.
            EventBus.getDefault().post(new YDPMessageEvent<Integer>("orderdatachange", 1));
            YDPNotReceiverOrderListRes.Response parsedData = response.getBody().getData();
            // Updates the page count used by the load-more check.
            mPages = parsedData.getPages();
            List<YDPNotReceiverOrderListRes.Response.RowsBean> rows = parsedData.getRows();
            //0-接单中 1-休息中
            if (YDPOrderListActivity.mUserInfo.workStatus == 0) {
                ll_data.setVisibility(View.VISIBLE);
                // An empty page shows the no-data text, except on load-more, where the earlier
                // rows stay shown.
                if (YDPListUtils.isEmpty(rows)) {
                    if (isLoadMore) {
                        return;
                    }
                    recyclerview.setVisibility(View.GONE);
                    tv_no.setVisibility(View.VISIBLE);
                } else {
                    recyclerview.setVisibility(View.VISIBLE);
                    tv_no.setVisibility(View.GONE);
                    // Load-more appends the new page below the existing rows; every other request
                    // replaces them.
                    if (isLoadMore) {
                        mNotReceiverOrderAdapter.addBottom(rows);
                    } else {
                        mNotReceiverOrderAdapter.setData(rows);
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
        public void onFalseMsg(YDPNotReceiverOrderListReq request, YDPNotReceiverOrderListRes response) {
            // A failed response hides the list even during load-more, so rows already loaded are
            // hidden too.
            recyclerview.setVisibility(View.GONE);
            tv_no.setVisibility(View.VISIBLE);
            YDPLogUtils.i(TAG, response.toString());
        }

        @Override
        public void onErrorMsg(String errorMessage) {
            super.onErrorMsg(errorMessage);
            // Undoes the load-more increment so the next attempt asks for the same page: for
            // example, 2 goes up to 3, the request fails, and the index goes back to 2.
            if (isLoadMore) {
                mCurrentPage--;
            }
            YDPLogUtils.i(TAG, errorMessage.toString());
        }

    };

    /**
     * 接单接口
     */
    private void receiverOrderByHttp(String orderId, String shopId) {
        // Builds the capp.order.aSingleOrder pickup request with the row ids and the current fix
        // as the pickup coordinates; the response goes to mReceiverOrderTask.
        YDPReceiverOrderReq req = new YDPReceiverOrderReq();
        YDPReceiverOrderReq.Request requ = new YDPReceiverOrderReq.Request();
        requ.setDeliveryId(YDPOrderListActivity.mUserInfo.getDeliveryId());
        requ.setDeliveryManId(YDPOrderListActivity.mUserInfo.getDeliveryManId());
        requ.setState("1");//为1就是等待接单
        requ.setShopId(shopId);
        requ.setOrderId(orderId);
        requ.setPick_up_latitude(YDPStringUtils.checkString(String.valueOf(mLatitude)));
        requ.setPick_up_longitude(YDPStringUtils.checkString(String.valueOf(mLongitude)));
        req.setData(requ);
        req.setAction("capp.order.aSingleOrder");
        req.setVersion("V1.0");
        mReceiverOrderTask.postStringAsync(req, true);
    }

    /**
     * Both outcomes reload page 1 in replace mode, and only success shows the
     * receiver_order_success toast.
     */
    public YDPCHttpTask mReceiverOrderTask = new YDPCHttpTask<YDPReceiverOrderReq, YDPReceiverOrderRes>() {

        @Override
        public void onTrueMsg(YDPReceiverOrderReq requ, YDPReceiverOrderRes response) {
            isLoadMore = false;
            mCurrentPage = 1;
            /** 获取“未接单”数据 */
            getNotReceiverOrderListByHttp(1);
            YDPUIUtils.showToastSafe(getResources().getString(R.string.receiver_order_success));

        }

        @Override
        public void onFalseMsg(YDPReceiverOrderReq requ, YDPReceiverOrderRes response) {
            isLoadMore = false;
            mCurrentPage = 1;
            /** 获取“未接单”数据 */
            getNotReceiverOrderListByHttp(1);
        }
    };


    /**
     * 工作状态变化事件
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YDPMessageEvent msg) {
        // Reacts only to events titled "status"; other titles, including this fragment's own
        // orderdatachange, are ignored.
        if (YDPUIUtils.notNull(msg) && ("status".equals(msg.getTitle()))) {

            // The content is cast to int, so a status event must carry an Integer. A value of 1
            // shows the sleep panel, and any other value fetches page 1.
            if (1 == (int) msg.getContent()) {
                ll_data.setVisibility(View.GONE);
                recyclerview.setVisibility(View.GONE);
                tv_no.setVisibility(View.GONE);
                rl_gps.setVisibility(View.GONE);
                ll_sleep.setVisibility(View.VISIBLE);
            } else {
                /** 获取“待接单”数据 */
                getNotReceiverOrderListByHttp(1);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets load-more and starts a new location request, whatever the GPS state.
        isLoadMore = false;
        startLocate();

        if (mActivity.mGpsManager.isStartGPS()) {
            // With GPS on, a resting user sees the sleep panel and no request is made; otherwise
            // the list is shown and page 1 is fetched.
            if (1 == YDPOrderListActivity.mUserInfo.workStatus) {
                recyclerview.setVisibility(View.GONE);
                rl_gps.setVisibility(View.GONE);
                ll_sleep.setVisibility(View.VISIBLE);
            } else {
                recyclerview.setVisibility(View.VISIBLE);
                rl_gps.setVisibility(View.GONE);
                /** 获取“未接单”数据 */
                getNotReceiverOrderListByHttp(1);
            }
        } else {
            // With GPS off, the GPS panel replaces the list, but page 1 is still requested; its
            // response can change the data, empty and sleep views but not rl_gps.
            recyclerview.setVisibility(View.GONE);
            rl_gps.setVisibility(View.VISIBLE);
            getNotReceiverOrderListByHttp(1);
        }
    }

    @Override
    public void onDestroy() {
        // The client is still set only if no usable fix has arrived since the last startLocate.
        if (mLocationClientRev != null) {
            mLocationClientRev.unRegisterLocationListener(myListener);
            mLocationClientRev.stop();
            mLocationClientRev = null;
        }
        // Unregisters the subscription made in initCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
