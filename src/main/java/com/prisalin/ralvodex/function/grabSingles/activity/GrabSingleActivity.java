/*
 * A screen where a courier switches order grabbing on or off and browses a pull-to-refresh list of
 * grabbable orders. On start it registers for EventBus events and asks the server for the current
 * status (C078). Status replies from C078 and from the toggle request C079 both pass through
 * startOrEndSinglse, which sets WORK_STATE and calls startWork or endWork to swap the overlay
 * ll_prohibit and the button image. startWork, refresh gestures, onResume and list-refresh events
 * fetch the list through C082, whose reply fills grabBillList for the adapter. A grab result from
 * C080 shows a dialog, then reloads the list after 1500 ms.
 */
package com.prisalin.ralvodex.function.grabSingles.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.GetBDLocationManager;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.grabSingles.GrabSinglesInfo;
import com.prisalin.ralvodex.function.grabSingles.adapter.GrabSingleAdapter;
import com.prisalin.ralvodex.function.grabSingles.net.request.FeedBackGrabbillReq;
import com.prisalin.ralvodex.function.grabSingles.net.request.GetGrabBillListReq;
import com.prisalin.ralvodex.function.grabSingles.net.request.GetGrabbillStatusReq;
import com.prisalin.ralvodex.function.grabSingles.net.request.ModifyGrabbillStatusReq;
import com.prisalin.ralvodex.function.grabSingles.net.response.FeedBackGrabbillRes;
import com.prisalin.ralvodex.function.grabSingles.net.response.GetGrabBillListRes;
import com.prisalin.ralvodex.function.grabSingles.net.response.GetGrabbillStatusRes;
import com.prisalin.ralvodex.function.grabSingles.net.response.ModifyGrabbillStatusRes;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 抢单 (包含刷新和加载更多操作)
 */
public class GrabSingleActivity extends BaseActivity {
    private PullToRefreshLayout ptrl_single;
    private PullableListView lv_singles; // 抢单列表
    /**
     * Draws the rows from grabBillList; the list reply hands it that list with setData, and
     * endWork hands it the emptied list.
     */
    private GrabSingleAdapter mAdapter;
    /** 休息中的线性显示, 工作中的状态显示 **/
    private TextView tv_start_display, clientContact, goOrderList, tv_grab_remind;
    private RelativeLayout rl_singles, rl_start_grab; // 全局区域
    private LinearLayout ll_prohibit;

    private static final int STATE_END_WORK = 0; // 结束工作状态
    private static final int STATE_START_WORK = 1; // 开始工作状态
    private static final int STATE_PROHIBIT_WORK = 2; // 后台禁止接单状态
    /**
     * Changes only through startOrEndSinglse, startWork and endWork. The click handler, the
     * toggle's dialog title, onResume and onEvent read it to decide what to request.
     */
    private int WORK_STATE = STATE_END_WORK; // 初始值为结束工作状态
    private ImageView iv_start;//下班位置上的大圆圈图片
    /**
     * Holds the orders shown in the list. The C082 reply adds to it, clears it only when it has
     * just loaded page 1, and endWork empties it.
     */
    private List<GrabSinglesInfo> grabBillList = new ArrayList<>();
    private UserInfo mUserInfo;
    /**
     * Next page to request from C082. A pull-down refresh resets it to 1, and each non-empty
     * successful reply adds one. Startup, onResume and events send the current value without
     * resetting it.
     */
    private int pageNum = 1;// C082接口需要的pageNum参数，默认为1
    private GetBDLocationManager mLocationManager;
    /**
     * Replaced on every showGrabBillisSuccess call, so it always refers to the newest result
     * dialog, which onDestroy dismisses.
     */
    private MaterialDialog grabDialog;
    private final Handler grabHandler = new Handler();

    /**
     * Loads the layout, the user whose company, device, mobile and employee id go into every
     * request, and the adapter. It registers this class for MessageEvent delivery, which onDestroy
     * undoes, and asks the server whether grabbing is on.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_grab_single);
        mUserInfo = CommonUtil.getCurrentUser();
        mAdapter = new GrabSingleAdapter(this);
        EventBus.getDefault().register(this);
        mLocationManager = new GetBDLocationManager(mContext);
        getGrabbillStatus();//获取后台当前状态，开始还是结束
    }

    /**
     * Uses the shared top bar and sets its title.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("抢单");
    }

    /**
     * Binds the views and connects the click and refresh listeners.
     */
    @Override
    protected void initView() {
        super.initView();
        ptrl_single = (PullToRefreshLayout) findViewById(R.id.ptrl_single);
        lv_singles = (PullableListView) findViewById(R.id.lv_singles);
        lv_singles.setPullMode(PullToRefreshLayout.PullMode.Pull_Both);
        rl_singles = (RelativeLayout) findViewById(R.id.rl_singles);
        // Runs before setAdapter further down, because ListView on older Android versions rejects
        // header views added after an adapter is set.
        initTopBackground();
        ptrl_single.setOnRefreshListener(mRefreshListener);
        rl_start_grab = (RelativeLayout) findViewById(R.id.rl_start_grab);
        tv_start_display = (TextView) findViewById(R.id.tv_start_grab_single);
        ll_prohibit = (LinearLayout) findViewById(R.id.ll_prohibit);
        clientContact = (TextView) findViewById(R.id.tv_client_contact);
        goOrderList = (TextView) findViewById(R.id.tv_to_order);
        tv_grab_remind = (TextView) findViewById(R.id.tv_grab_remind);
        iv_start = (ImageView) findViewById(R.id.iv_start);
        clientContact.setOnClickListener(mClickListener);
        goOrderList.setOnClickListener(mClickListener);
        rl_start_grab.setOnClickListener(mClickListener);
        lv_singles.setAdapter(mAdapter);
        //全局不可点击
        ll_prohibit.setClickable(true);
        ll_prohibit.setFocusableInTouchMode(true);
    }

    /**
     * 解决5.0之后listview顶部有一段空白的问题
     */
    private void initTopBackground() {
        // Adds a 5 dp white header view as wide as the screen to the top of the list, so the list
        // starts with a fixed white strip.
        Display display = getWindowManager().getDefaultDisplay();
        TextView itemView = new TextView(mContext);
        itemView.setHeight(UIUtils.dip2px(mContext, 5));
        itemView.setWidth(display.getWidth());
        itemView.setBackgroundResource(R.color.prisalin_bg_white);
        lv_singles.addHeaderView(itemView);
    }

    /**
     * 获取坐标
     */
    public LatLng getLatLng() {
        // Reads the stored location string "lat|lng|…", split on '|'. For example
        // "31.2|121.4|0.0|x" gives LatLng(31.2, 121.4). Unparsable parts become 0.0, and the
        // missing-key default gives (0.0, 0.0).
        SPController spController = SPController.getInstance();
        String latLng = spController.getValue("gps_location_baidu", "0.0|0.0|0.0| ");
        if (!"".equals(latLng)) {
            String[] lngArr = latLng.split("\\|");
            // With no '|' the split yields a single element, and the method returns null.
            if (1 < lngArr.length) {
                String lng = lngArr[1];//经度
                String lat = lngArr[0];//纬度
                return new LatLng(StringToDouble(lat), StringToDouble(lng));
            }
        }
        return null;
    }

    /***
     * 点击事件
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The enter and end click-tracking hooks must be paired on every path, which is why
            // the early return below calls the end hooks first.
            MethodInfo.onClickEventEnter(view, GrabSingleActivity.class);
            int id = view.getId();
            if (id == R.id.rl_start_grab) {
                // A second tap on the toggle within 2500 ms only shows a toast and sends no
                // request.
                if (CommonUtil.isFastDoubleClick(2500, "rl_start_grab")) { // 抢单按钮双击处理
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // WORK_STATE does not change here; it changes only when the C079 reply reaches
                // startOrEndSinglse. Any state other than working, including the prohibited state,
                // requests grabbing on, and location updates start at the same time.
                if (STATE_START_WORK == WORK_STATE) {//处于开始工作状态则停止抢单
                    modifyGrabbillStatus(0);//0：关闭抢单；1：开启抢单；
                } else {
                    modifyGrabbillStatus(1);//0：关闭抢单；1：开启抢单；
                    mLocationManager.startLocation();
                }

            } else if (id == R.id.tv_client_contact) {//客户联系人
                    startActivity(new Intent(GrabSingleActivity.this, GrabBillInformationActivity.class));
            } else if (id == R.id.tv_to_order) {
                    startActivity(new Intent(GrabSingleActivity.this, RebuildReceiveActivity.class));
            }
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /*** 下拉刷新加载更多的监听*/
    private final PullToRefreshLayout.OnRefreshListener mRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
        // Pull-down goes back to page 1, so the reply replaces the list instead of adding to it.
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            //下拉刷新，
            pageNum = 1;//默认加载第一页的抢单数据
            getGrabBillList();
            // The pull indicator closes as soon as the request is sent, not when its reply
            // arrives.
            ptrl_single.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // 加载更多
            getGrabBillList();
            // Loads the page in pageNum, which the previous successful reply already moved
            // forward.
            ptrl_single.loadmoreFinish(0);

        }
    };

    /*** 查询抢单列表 C082*/
    private final HttpTask mGetGrabBillListTask = new HttpTask<GetGrabBillListReq, GetGrabBillListRes>(GrabSingleActivity.this) {
        @Override
        public void initDialog() {
            super.initDialog();
            // The loading dialog for the list can be cancelled by the user.
            getDialog().setCancelable(true);
        }

        /*** 查询成功时*/
        @Override
        public void onTrueMsg(GetGrabBillListReq request, GetGrabBillListRes response) {
            // The list and the toast appear only for a present body with result true and a
            // non-empty data list. Every other case goes to the failure branches below.
            GetGrabBillListRes.GetGrabBillListResponse body = response.getBody();
            if (CommonUtil.notNull(body)) {
                if (body.isResult() && CommonUtil.notNull(body.getData())
                        && !ListUtils.isEmpty(body.getData().getData())) {//成功，则判断是否有数据，如果有数据，则显示在listview中
                    List<GetGrabBillListRes.GetGrabBillListResponse.DataBean.DataBeans> grabBillLists = body.getData().getData();
                    if (ListUtils.isEmpty(grabBillLists)) {
                        //抢单数为0
                        setShowIsHaveGrabBillList(false);
                        return;
                    }
                    setShowIsHaveGrabBillList(true);
                    // Only the first page replaces what is shown. Later pages add to the orders
                    // already in the list.
                    if (!ListUtils.isEmpty(grabBillList) && 1 == pageNum) {
                        grabBillList.clear();
                    }
                    // Counts up once per successful non-empty reply, even if every entry is
                    // skipped below. For example, after page 1 loads, pageNum is 2, so the next
                    // load-more asks for page 2.
                    pageNum++;
                    GrabSinglesInfo mGrabSinglesInfo;
                    for (GetGrabBillListRes.GetGrabBillListResponse.DataBean.DataBeans datas : grabBillLists) {
                        // Orders without both coordinates are dropped.
                        if (datas.getLongitude() != null && datas.getLatitude() != null) {//必须有经纬度信息
                            mGrabSinglesInfo = new GrabSinglesInfo();
                            mGrabSinglesInfo.setFreight(datas.getFreight());
                            mGrabSinglesInfo.setGrabbill_reward(datas.getGrabbillReward());
                            mGrabSinglesInfo.setLatitude(datas.getLatitude());
                            mGrabSinglesInfo.setLongitude(datas.getLongitude());
                            mGrabSinglesInfo.setOrder_id(datas.getOrderId());
                            mGrabSinglesInfo.setReceiver_address(datas.getReceiverAddress());
                            mGrabSinglesInfo.setRemark(datas.getRemark());
                            mGrabSinglesInfo.setSender_address(datas.getSenderAddress());
                            mGrabSinglesInfo.setSendstarttime(datas.getGrabbillStartTime());
                            mGrabSinglesInfo.setSendendtime(datas.getGrabbillEndTime());
                            mGrabSinglesInfo.setGrabbill_range(datas.getGrabbillRange());
                            mGrabSinglesInfo.setGrabbill_cross_org(datas.getGrabbillCrossOrg());
                            mGrabSinglesInfo.setFirst_km(datas.getFirstKm());
                            mGrabSinglesInfo.setFirst_km_cost(datas.getFirstKmCost());
                            mGrabSinglesInfo.setAdd_km_cost(datas.getAddKmCost());
                            mGrabSinglesInfo.setFirst_km_accross(datas.getFirstKmAccross());
                            mGrabSinglesInfo.setFirst_km_cost_accross(datas.getFirstKmCostAccross());
                            mGrabSinglesInfo.setAdd_km_cost_accross(datas.getAddKmCostAccross());
                            // Each entry goes in at index 0, so a page appears in reverse server
                            // order, and a later page appears above the earlier ones.
                            grabBillList.add(0, mGrabSinglesInfo);
                        }
                    }
                    mAdapter.setData(grabBillList);
                    UIUtils.showToastSafe("抢单列表刷新成功！");
                } else {//失败：有总数则只提示刷新失败，否则显示暂无抢单的界面
                    // A failed result that still reports a positive total keeps the current list
                    // and only shows a debug toast. Otherwise the empty-list overlay replaces it.
                    if (CommonUtil.notNull(body.getData()) && CommonUtil.notNull(body.getData().getTotal())
                            && body.getData().getTotal() > 0) {
                        UIUtils.showToastDebug("刷新失败");
                    } else {
                        setShowIsHaveGrabBillList(false);
                        UIUtils.showToastDebug(CommonUtil.notNull(body.getRemark()) ? body.getRemark() : "刷新失败");
                    }
                }
            } else {
                setShowIsHaveGrabBillList(false);
                UIUtils.showToastDebug("接口错误");
            }
        }

        /*** 错误处理*/
        @Override
        public void onFalseMsg(GetGrabBillListReq request, GetGrabBillListRes response) {
            // Runs the base failure handling, then shows the server message or a generic
            // request-error text.
            super.onFalseMsg(request, response);
            UIUtils.showToastSafe(StringUtils.isEmpty(response.getMsg()) ? ToastTip.REQUEST_ERROR : response.getMsg());
        }

        /** * 网络错误 */
        @Override
        public void onErrorMsg(GetGrabBillListReq request) {
            UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
        }

        @Override
        public String setDialogTitle() {
            return "正在为您加载抢单列表";
        }
    };

    /*** 查询抢单状态 C078*/
    private final HttpTask mGetGrabbillStatusTask = new HttpTask<GetGrabbillStatusReq, GetGrabbillStatusRes>(GrabSingleActivity.this) {
        /*** 查询成功时*/
        @Override
        public void onTrueMsg(GetGrabbillStatusReq request, GetGrabbillStatusRes response) {
            // Passes false as the second argument, so the status received at startup updates the
            // screen without the "opened/closed" toast.
            GetGrabbillStatusRes.GetGrabbillStatusResponse body = response.getBody();
            if (CommonUtil.notNull(body)) {
                if (body.isResult() && CommonUtil.notNull(body.getData())) {
                    int stat = body.getData().getStat();
                    startOrEndSinglse(stat, false);
                    UIUtils.showToastDebug("抢单状态:" + stat);
                } else {
                    // A failed status reply leaves WORK_STATE and the screen as they were.
                    UIUtils.showToastSafe(CommonUtil.notNull(body.getRemark()) ? body.getRemark() : "状态获取失败");
                }
            } else {
                UIUtils.showToastDebug("接口错误");
            }
        }

        /*** 错误处理*/
        @Override
        public void onFalseMsg(GetGrabbillStatusReq request, GetGrabbillStatusRes response) {
            super.onFalseMsg(request, response);
            UIUtils.showToastSafe(StringUtils.isEmpty(response.getMsg()) ? ToastTip.REQUEST_ERROR : response.getMsg());
        }

        /**
         * * 网络错误 */
        @Override
        public void onErrorMsg(GetGrabbillStatusReq request) {
            UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /*** 抢单状态更改C079*/
    private final HttpTask mModifyGrabbillStatusTask = new HttpTask<ModifyGrabbillStatusReq, ModifyGrabbillStatusRes>(GrabSingleActivity.this) {
        @Override
        public String setDialogTitle() {
            if (STATE_START_WORK == WORK_STATE) {
                return "正在下班休息中...";
            } else {
                return "正在上班抢单中...";
            }
        }

        @Override
        public void initDialog() {
            super.initDialog();
            getDialog().setCancelable(true);
        }

        /*** 更新成功时*/
        @Override
        public void onTrueMsg(ModifyGrabbillStatusReq request, ModifyGrabbillStatusRes response) {
            ModifyGrabbillStatusRes.ModifyGrabbillStatusResponse body = response.getBody();
            if (CommonUtil.notNull(body)) {
                if (body.isResult() && CommonUtil.notNull(body.getData())) {
                    int stat = body.getData().getStat();
                    // Passes true, so a confirmed change also shows a toast.
                    startOrEndSinglse(stat, true);
                } else {
                    // The server's remark, if present, is appended to the failure text. WORK_STATE
                    // is left unchanged.
                    UIUtils.showToastSafe(CommonUtil.notNull(body.getRemark()) ? "状态更改失败" + body.getRemark() : "状态更改失败");
                }
            } else {
                UIUtils.showToastDebug("接口错误");
            }
        }

        /*** 错误处理*/
        @Override
        public void onFalseMsg(ModifyGrabbillStatusReq request, ModifyGrabbillStatusRes response) {
            super.onFalseMsg(request, response);
            UIUtils.showToastSafe(CommonUtil.notNull(response.getMsg()) ? "状态更改失败" + response.getMsg() : "状态更改失败");
        }

        /** * 网络错误 */
        @Override
        public void onErrorMsg(ModifyGrabbillStatusReq request) {
            UIUtils.showToastSafe("状态更改失败");
        }

    };

    /*** 抢单反馈接口C080*/
    private final HttpTask mFeedBackGrabBillTask = new HttpTask<FeedBackGrabbillReq, FeedBackGrabbillRes>(GrabSingleActivity.this) {
        @Override
        public void initDialog() {
            super.initDialog();
            getDialog().setCancelable(true);
        }

        @Override
        public void onTrueMsg(FeedBackGrabbillReq request, FeedBackGrabbillRes response) {
            // The list is fetched here only when the body is missing. In the other cases
            // showGrabBillisSuccess reloads it after its delay.
            FeedBackGrabbillRes.FeedBackGrabbillResponse body = response.getBody();
            boolean sendGrabBillList = false;//判断是否请求列表
            if (CommonUtil.notNull(body)) {
                if (body.isResult()) {//表示抢单成功
                    // "0" selects the success dialog. A failed result passes the server remark,
                    // which becomes the dialog title.
                    showGrabBillisSuccess("0");
                } else {
                    showGrabBillisSuccess(body.getRemark());
                }
            } else {
                UIUtils.showToastDebug("接口错误");
                sendGrabBillList = true;
            }
            if (sendGrabBillList) {
                getGrabBillList();
            }
        }

        @Override
        public void onFalseMsg(FeedBackGrabbillReq request, FeedBackGrabbillRes response) {
            super.onFalseMsg(request, response);
            UIUtils.showToastSafe(CommonUtil.notNull(response.getMsg()) ? response.getMsg() : "抢单失败，网络错误");
            // "9" shows no dialog, but the list is still reloaded after the delay in
            // showGrabBillisSuccess.
            showGrabBillisSuccess("9");
        }

        @Override
        public void onErrorMsg(FeedBackGrabbillReq request) {
            UIUtils.showToastSafe("抢单失败，网络错误");
            showGrabBillisSuccess("9");
        }

        @Override
        public String setDialogTitle() {
            return "正在抢单，请稍后";
        }
    };
    /**
     * 抢单开始结束状态
     *
     * @param stat      抢单状态：0-关闭；1-开启；2-禁止接单
     * @param isRequest 是否是申请的更新状态
     */
    private void startOrEndSinglse(int stat, boolean isRequest) {
        // Maps the server status to the screen: 1 starts work and 0 ends it. 2 records the
        // prohibited state and then shows the off-duty screen, whose endWork sets WORK_STATE to
        // STATE_END_WORK. Any other value leaves everything as it was.
        switch (stat) {
            case 1://开启抢单
                WORK_STATE = STATE_START_WORK;
                // isRequest is true only for C079 replies, so the toast appears only after the
                // user switched the status.
                if (isRequest) {
                    UIUtils.showToastSafe("已开启抢单！");
                }
                startWork();
                break;
            case 0: //关闭抢单
                WORK_STATE = STATE_END_WORK;
                if (isRequest) {
                    UIUtils.showToastSafe("已关闭抢单！");
                }
                endWork();
                break;
            case 2: // 后台禁止接单
                WORK_STATE = STATE_PROHIBIT_WORK;//更改为禁止工作状态
                endWork();
                break;
            default:
                break;
        }
    }

    /*** 开始工作*/
    private void startWork() {
        // Making the overlay non-clickable lets touches reach the list, and the list fetch fills
        // it.
        WORK_STATE = STATE_START_WORK; // 当前开启工作状态
        tv_start_display.setText("开始休息");
        ll_prohibit.setClickable(false);
        ll_prohibit.setFocusableInTouchMode(false);
        iv_start.setImageResource(R.drawable.qiangdantabbar_rest_btn);
        getGrabBillList();//开始获取后台的抢单列表
    }

    /*** 抢单列表页面显示内容的处理*/
    private void setShowIsHaveGrabBillList(boolean isHasGrabBillList) {
        // With orders, the overlay is hidden. Without them, the adapter is emptied and the overlay
        // is shown transparent, with the no-orders icon and a prompt to pull down.
        if (isHasGrabBillList) {
            ll_prohibit.setVisibility(View.GONE);
        } else {
            //否则，显示相应的界面提示
            mAdapter.clear();//清空adapter数据
            ll_prohibit.setVisibility(View.VISIBLE);
            // The overlay is made transparent here, while endWork paints it blue, so the two
            // overlay looks stay apart.
            ll_prohibit.setBackgroundColor(getResources().getColor(R.color.transparent));
            Drawable top_drawable = getResources().getDrawable(R.drawable.qiangdan_zero_icon);
            // setCompoundDrawables draws nothing unless bounds are set, so the icon gets its own
            // minimum size.
            top_drawable.setBounds(0, 0, top_drawable.getMinimumWidth(), top_drawable.getMinimumHeight());
            tv_grab_remind.setCompoundDrawables(null, top_drawable, null, null);
            tv_grab_remind.setCompoundDrawablePadding(5);
            tv_grab_remind.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
            tv_grab_remind.setText("附近暂时没有新的订单，下拉\n刷新试试吧");
            UIUtils.showToastSafe("暂无抢单信息");
        }
    }

    /**
     * 停止工作
     **/
    private void endWork() {
        //清空所有list数据
        grabBillList.clear();
        //adapter数据置空
        mAdapter.setData(grabBillList);
        // Also used for the prohibited status. The overlay becomes clickable and visible again, so
        // it blocks the list while off duty.
        WORK_STATE = STATE_END_WORK; // 当前停止工作状态
        pageNum = 1;
        tv_start_display.setText("开始抢单");
        ll_prohibit.setClickable(true);
        ll_prohibit.setFocusableInTouchMode(true);
        ll_prohibit.setBackgroundColor(getResources().getColor(R.color.w_blue));
        if (ll_prohibit.getVisibility() == View.GONE) {
            ll_prohibit.setVisibility(View.VISIBLE);
        }
        Drawable top_drawable = getResources().getDrawable(R.drawable.qiangdan_intherest_icon);
        top_drawable.setBounds(0, 0, top_drawable.getMinimumWidth(), top_drawable.getMinimumHeight());
        tv_grab_remind.setCompoundDrawables(null, top_drawable, null, null);
        tv_grab_remind.setCompoundDrawablePadding(5);
        tv_grab_remind.setTextColor(getResources().getColor(R.color.prisalin_text_new));
        tv_grab_remind.setText("休息中，点击“开始抢单”\n进行抢单吧");
        iv_start.setImageResource(R.drawable.qiangdantabbar_working_btn);
    }

    /**
     * 查询抢单列表C082，分页获取，每页20条
     */
    public void getGrabBillList() {
        //获取当前系统时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The stored time is replaced with the current time before the request is sent.
        String currentGrabBillTime = SPController.getInstance().getValue("grabBillListTime", "");
        if (StringUtils.isEmpty(currentGrabBillTime)) {
            currentGrabBillTime = formatter.format(System.currentTimeMillis());
        }
        GetGrabBillListReq req = new GetGrabBillListReq();
        // Sends the user's identity, the current pageNum and a page size of 20.
        GetGrabBillListReq.GetGrabBillListRequest mRequest = new GetGrabBillListReq.GetGrabBillListRequest(mUserInfo.getCompany(), mUserInfo.getDev1(), mUserInfo.getMobile(), pageNum, 20, mUserInfo.getEmpid());
        req.setData(mRequest);
        // 记录本次访问的时间
        SPController.getInstance().setValue("grabBillListTime", formatter.format(System.currentTimeMillis()));
        mGetGrabBillListTask.sendPostJsonAsyncRequest("C082", req, true);
    }

    /**
     * 在进入activity时调用，获取后台的抢单状态
     **/
    public void getGrabbillStatus() {
        GetGrabbillStatusReq req = new GetGrabbillStatusReq();
        // Reads the current grab status. The reply reaches startOrEndSinglse through
        // mGetGrabbillStatusTask.
        GetGrabbillStatusReq.DetGrabbillStatusRequest mDetGrabbillStatusRequest = new GetGrabbillStatusReq.DetGrabbillStatusRequest(mUserInfo.getCompany(), mUserInfo.getDev1(), mUserInfo.getMobile(), mUserInfo.getEmpid());
        req.setData(mDetGrabbillStatusRequest);
        mGetGrabbillStatusTask.sendPostJsonAsyncRequest("C078", req, true);
    }

    /***
     * 抢单信息更改，通过status控制修改状态
     * @param status status：0-关闭；1-开启
     **/
    public void modifyGrabbillStatus(int status) {
        ModifyGrabbillStatusReq req = new ModifyGrabbillStatusReq();
        // Sends the status as a string, "0" to close grabbing and "1" to open it. The screen
        // changes only when the reply arrives.
        ModifyGrabbillStatusReq.ModifyGrabbillStatusRequest mModifyGrabbillStatusRequest = new ModifyGrabbillStatusReq.ModifyGrabbillStatusRequest(mUserInfo.getCompany(), mUserInfo.getDev1(), mUserInfo.getMobile(), String.valueOf(status), mUserInfo.getEmpid());
        req.setData(mModifyGrabbillStatusRequest);
        mModifyGrabbillStatusTask.sendPostJsonAsyncRequest("C079", req, true);
    }

    /**
     * 抢单反馈接口C080
     *
     * @param status  抢单状态
     * @param orderId 订单id
     * @param remark  状态描述
     */
    public void feedBackGrabbill(String status, String orderId, String remark) {
        FeedBackGrabbillReq req = new FeedBackGrabbillReq();
        // The reply is handled by mFeedBackGrabBillTask, which shows a result dialog and reloads
        // the list.
        FeedBackGrabbillReq.FeedBackGrabbillRequest mFeedBackGrabbillRequest = new FeedBackGrabbillReq.FeedBackGrabbillRequest(mUserInfo.getCompany(), mUserInfo.getDev1(), orderId, mUserInfo.getMobile(), status, remark, mUserInfo.getEmpid());
        req.setData(mFeedBackGrabbillRequest);
        mFeedBackGrabBillTask.sendPostJsonAsyncRequest("C080", req, true);
    }

    public void showGrabBillisSuccess(String isSuccess) {
        // "0" shows the success image, "9" shows nothing, and any other text becomes the title
        // above the failure image.
        grabDialog = new MaterialDialog(GrabSingleActivity.this);
        if (null == isSuccess) isSuccess = "抢单失败";
        switch (isSuccess){
            case "0":
                grabDialog.setTitle("恭喜，抢单成功");
                ImageView rightImage = new ImageView(GrabSingleActivity.this);
                rightImage.setImageResource(R.drawable.superright);
                rightImage.setScaleType(ImageView.ScaleType.CENTER);
                grabDialog.setContentView(rightImage);
                grabDialog.show();
                break;
            case "9":
                Log.i("","");
                break;
            default:
                grabDialog.setTitle(isSuccess);
                ImageView wrongImage = new ImageView(GrabSingleActivity.this);
                wrongImage.setImageResource(R.drawable.superwrong);
                wrongImage.setScaleType(ImageView.ScaleType.CENTER);
                grabDialog.setContentView(wrongImage);
                grabDialog.show();
                break;
        }
        // The Handler uses the main Looper. After 1500 ms it dismisses the dialog and
        // reloads the list, even in the "9" case where no dialog was shown.
        grabHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                grabDialog.dismiss();
                //通知刷新列表
                pageNum = 1;
                getGrabBillList();
            }
        },1500);
    }
    /**
     * 字符串转换为double，解析失败时返回0.0
     *
     * @param value (String)
     * @return (double)
     */
    public double StringToDouble(String value) {
        // Falls back to 0.0 when the text is not a number; for example "abc" returns 0.0 and
        // prints the stack trace.
        double doubleValue = 0.0;
        try {
            doubleValue = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return doubleValue;
    }

    @Override
    protected void onResume() {
        // The resume tracking hooks wrap the whole method.
        ActivityInfo.resumeActivity(this.getClass().getName());
        super.onResume();
        // When returning to the screen while working, the list is fetched again using the current
        // pageNum.
        if (STATE_START_WORK == WORK_STATE) {
            getGrabBillList();
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only the "grabbilllistpage" title triggers a list fetch, and only while working. Other
        // titles are ignored.
        if (CommonUtil.notNull(event)) {
            switch (event.getTitle()) {
                case "grabbilllistpage":
                    if (STATE_START_WORK == WORK_STATE) {
                        getGrabBillList();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**排序*/
    public List<GrabSinglesInfo> sortGrabBillList(List<GrabSinglesInfo> grabBillList){
        // Sorts the given list in place and returns that same list, newest send end time first.
        // For example, end times 12:00 and 10:00 come out in that order, because the comparator
        // puts date2 before date1.
        Collections.sort(grabBillList, new Comparator<GrabSinglesInfo>() {
            @Override
            public int compare(GrabSinglesInfo o1, GrabSinglesInfo o2) {
                Long date1 = DateFormatUtils.getSecondsFromDate(o1.getSendendtime());
                Long date2 = DateFormatUtils.getSecondsFromDate(o2.getSendendtime());
                return date2.compareTo(date1);
            }
        });
        return grabBillList;
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition has to follow finish() directly for the exit animation to
        // apply.
        finish();
        overridePendingTransition(R.anim.keep_bottom_activity_not_move, R.anim.slideout_left2right);
    }

    /**
     * * Activity 销毁
     */
    @Override
    protected void onDestroy() {
        // Closes the last result dialog so it does not outlive the activity.
        grabHandler.removeCallbacksAndMessages(null);
        if (null != grabDialog) {
            grabDialog.dismiss();
        }
        if (null != ptrl_single) {
            ptrl_single = null;
        }
        // Undoes the EventBus registration made in init, so events no longer reach this destroyed
        // instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
