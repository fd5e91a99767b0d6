/*
 * Shows a courier's delivery orders in a tabbed, grouped RecyclerView backed by
 * DeliveryGroupOrderTabListAdapter, and lets the courier select orders and open the scan, bulk
 * SMS, completion, feedback and statistics pages. onCreate builds the views, then creates the
 * adapter and requests the list tip, then registers a broadcast receiver through which other
 * screens report checked, finished, notified or refreshed orders. Selection counts flow from the
 * adapter to DeliveryOrderSelectBar, either through the group-selected listener or through
 * refreshCheckState. A floating copy of the tabs (the proxy layout) is shown once the list scrolls
 * past the tab row, and isSuspension tracks whether it is visible. Orders for the scan page are
 * handed over in the static sOrders list, which onDestroy clears.
 */
package com.milavan.sdk.deliveryorderlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.base.adapter.IOrderItem;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.helper.WVNavhelper;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.template.SmsTemplateListActivity;
import com.milavan.sdk.common.util.CPUtil;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.deliverydatasource.DeliveryOrderListContract;
import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.sdk.module.GroupItemModel;
import com.milavan.sdk.router.Routers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the select bar's and finder's controller as well as the refresh listener, so bar buttons
 * and pull-to-refresh call straight back into this activity.
 */
public class DeliveryOrderListActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener,
        DeliveryOrderListContract.View, DeliveryOrderFinder.Controller, DeliveryOrderSelectBar.Controller {

    private static final String TAG = DeliveryOrderListActivity.class.getSimpleName();

    /**
     * Broadcast actions handled by the receiver built in initBroadcastReceiver.
     */
    public static final String SMS_SEND_COMPLETE = "order_notification_state_changed";
    public static final String ORDER_CHECK_STATE_CHANGED = "order_check_state_changed";
    public static final String ORDER_FINISHED = "order_finished";
    public static final String ORDER_REFRESH = "order_refresh";

    /**
     * Request codes checked in onActivityResult; the scan page is started with the literal 1001
     * instead.
     */
    public final static int BULK_SEND_MESSAGE = 1003;
    public final static int ORDER_DETAIL_REQUEST = 1002;

    /**
     * Extra key for the order ids the scan page returns.
     */
    public final static String PARAM_ORDER_IDS = "order_ids";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private DeliveryGroupOrderTabListAdapter mAdapter;
    private DeliveryOrderSelectBar mSelectBar;
    private SelectBarPresenter mSelectBarPresenter;



    private PopupWindow mMenu;
    private View mMoreBtn;

    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Public and shared with the scroll listener, finishOrder and notifyGroupStatusChanged, which
     * all turn adapter positions into on-screen views.
     */
    public LinearLayoutManager linearLayoutManager;
    public LinearLayout proxy;

    /**
     * True while the proxy tab bar is visible; enableSuspension and disableSuspension check it, so
     * visibility only changes when the state actually flips.
     */
    private boolean isSuspension =false;

    /**
     * 传给扫描页面的待派送订单列表
     */
    public static ArrayList<DeliveryOrder> sOrders;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupUI must run first, because loadData uses mRecyclerView, mSwipeRefreshLayout and
        // deliveryTabPresenter, which setupUI creates.
        setupUI();

        loadData();

        /**
         * 初始化广播接收器
         */
        initBroadcastReceiver();
    }

    @Override
    public void setPresenter(DeliveryOrderListContract.Presenter presenter) {

    }

    private void setupUI() {

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        if (mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A vertical, non-reversed layout, so adapter positions grow downward and the scroll
        // listener's position checks hold.
        linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        this.proxy = (LinearLayout) findViewById(R.id.proxy);
        // The tab presenter drives the floating proxy tabs and starts on the first tab; loadData
        // later registers it with the adapter's tabChangeManager.
        this.deliveryTabPresenter = new DeliveryTabPresenter(proxy);
        this.deliveryTabPresenter.setTabSelected(0);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The position of the row where the proxy should appear: 2, or 3 when a tip row is
                // shown above it.
                int first = getFirstPosition();

                if (dy>0) {
                    // Scrolling down shows the proxy when the first fully visible row reaches that
                    // position, or has passed it while hidden, which catches flings that skip it.
                    // With no tip, first is 2, and a jump from 1 to 4 gives 4 > 2 with the proxy
                    // hidden, so it is shown.
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == first || (linearLayoutManager.findFirstCompletelyVisibleItemPosition() > first && !isSuspension)) {
                        enableSuspension();
                    }
                }else if(dy<0){
                    // Scrolling up hides the proxy when the first fully visible row is the one
                    // just above that position (1 with no tip), or is anywhere above it while the
                    // proxy is showing.
                    if ((linearLayoutManager.findFirstCompletelyVisibleItemPosition() == first-1) || (linearLayoutManager.findFirstCompletelyVisibleItemPosition() < first && isSuspension)){
                        disableSuspension();
                    }
                }
            }
        });

        mSelectBar = (DeliveryOrderSelectBar) findViewById(R.id.select_bar);
        if (mSelectBar != null){

            mSelectBar.setController(this);

        }


        getToolbar().setNavigationIcon(R.drawable.cn_icon_white_back);

        setupMenu();
    }

    /**
     * Reads mAdapter, so it may only run after loadData has created the adapter; the tip arrives
     * asynchronously, so the result can change from 2 to 3 while the activity is open.
     */
    private int getFirstPosition(){
        if (mAdapter.mTip!=null){
            return 3;
        }
        else{
            return 2;
        }
    }
    private DeliveryTabPresenter deliveryTabPresenter;

    /**
     * Public, unlike enableSuspension, so code outside the scroll listener can hide the floating
     * tabs.
     */
    public void disableSuspension(){
        if (isSuspension){
            proxy.setVisibility(View.GONE);
            isSuspension =false;
        }
    }
    private void enableSuspension(){
        if (!isSuspension){
            proxy.setVisibility(View.VISIBLE);
            isSuspension =true;

        }
    }


    /**
     * The popup menu is inflated once and reused; each item records a statistics hit, opens its
     * page and dismisses the popup.
     */
    private void setupMenu() {

        /* init view*/
        View view = LayoutInflater.from(this).inflate(
                R.layout.cn_menu_delivery_order_list, null);

        mMenu = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        /**
         * 设置获取焦点
         */
        mMenu.setFocusable(true);
        /**
         * 设置popupwindow能够被触摸
         */
        mMenu.setTouchable(true);
        /**
         * 设置能够在外面点击，点击之后关闭popupwindow
         */
        mMenu.setOutsideTouchable(true);

        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        Drawable dw = getResources().getDrawable(R.color.transparent);

        mMenu.setBackgroundDrawable(dw);

        // Measuring with a zero (unspecified) spec gives the content's natural width before the
        // popup has ever been shown, which the x offset below needs.
        view.measure(0,0);

        mMoreBtn = findViewById(R.id.more_btn);
        final int width = view.getMeasuredWidth();

        mMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles the menu: it opens it when hidden and dismisses it when
                // showing.
                if (!mMenu.isShowing()) {
                    int w = mMoreBtn.getWidth();
                    // The x offset lines the popup's right edge up 8dp inside the button's right
                    // edge. With a 120px button, a 300px popup and 8dp = 16px, x = 120 - 300 - 16
                    // = -196, so the right edge sits at 104 = 120 - 16; the -10dp y offset lifts
                    // the popup over the button's bottom.
                    mMenu.showAsDropDown(mMoreBtn, w-width- CPUtil.dip2px(getBaseContext(),8),-CPUtil.dip2px(getBaseContext(),10));
                    CNStatisticHelper.customHit(getPageName(), "more");
                }else{
                    mMenu.dismiss();
                }
            }
        });

        view.findViewById(R.id.menu_item_notification_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CNStatisticHelper.customHit(getPageName(), "noticeList");

                gotoNotificationRecord();

                mMenu.dismiss();
            }
        });

        view.findViewById(R.id.menu_item_template_management).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CNStatisticHelper.customHit(getPageName(), "SMSTemplate");

                gotoTemplateManagement();

                mMenu.dismiss();
            }
        });

        view.findViewById(R.id.menu_item_bill_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CNStatisticHelper.customHit(getPageName(), "STATS");

                gotoBillList();

                mMenu.dismiss();
            }
        });

        view.findViewById(R.id.menu_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CNStatisticHelper.customHit(getPageName(), "PackageList_request");
                // Opens feedback with the logged-in account's user info.
                Routers.startDeliveryFeedback(v.getContext(), CourierSDK.instance().accountService().userInfo());

                mMenu.dismiss();
            }
        });

    }

    /**
     * 初始化广播接收器
     */
    private void initBroadcastReceiver(){
        // The receiver object is built only once, but the filter is registered on every call, and
        // onCreate makes that call.
        if (mBroadcastReceiver == null){
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    if (intent != null && intent.getAction() != null){
                        if (DeliveryOrderListActivity.ORDER_CHECK_STATE_CHANGED.equals(intent.getAction())){
                            // The group id may be absent; refreshOrderCheckState then refreshes
                            // only the select bar.
                            String keyGroupId = intent.getStringExtra("keyGroupId");
                            refreshOrderCheckState(keyGroupId);
                        }else if (DeliveryOrderListActivity.ORDER_FINISHED.equals(intent.getAction())){
                            String orderId = intent.getStringExtra("order_id");
                            finishOrder(orderId);
                            // A finished order leaves the list, so the select bar counts are
                            // worked out again afterwards.
                            refreshCheckState();
                        }else if (DeliveryOrderListActivity.SMS_SEND_COMPLETE.equals(intent.getAction())){
                            String[] order_ids = intent.getStringArrayExtra("order_ids");

                                updateOrders(order_ids);

                        }else if (DeliveryOrderListActivity.ORDER_REFRESH.equals(intent.getAction())){

                            // Handled the same way as a pull-to-refresh in onRefresh: the adapter
                            // is reset and the selection cleared.
                            mAdapter.reset(false);

                            mSelectBar.setSelectNone();
                        }
                    }

                }
            };
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(ORDER_CHECK_STATE_CHANGED);
        filter.addAction(ORDER_FINISHED);
        filter.addAction(SMS_SEND_COMPLETE);
        filter.addAction(ORDER_REFRESH);
        // Registered in onCreate and unregistered in onDestroy, so broadcasts only arrive while
        // the activity exists.
        registerReceiver(mBroadcastReceiver,filter);
    }

    /**
     * 移除广播接收器
     */
    private void removeBroadcastReceiver(){
        if (mBroadcastReceiver != null){
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Extra keys and the default value read from the order detail result in onActivityResult.
     */
    public static final String LAST_SMS_STATUS = "lastSmsStatus";
    public static final String ORDER_POSITION = "orderPosition";
    public static final int LAST_SMS_STATUS_DEFAULT = 0;


    private void finishOrder(String orderId){

        if (mAdapter != null){
            // Removes the order from the adapter before positions are checked, since removal
            // shifts the rows.
            mAdapter.finishOrder(orderId,true);
        }

        // Hides the floating tabs once the list top is near the tab row again. With one header, no
        // tip and first visible position 1, 1 + 1 = 2 <= 2 + 1, so the proxy is hidden.
        if (linearLayoutManager.findFirstVisibleItemPosition()+mAdapter.getHeaderViewCount() <= getFirstPosition() + 1) {
            disableSuspension();
        }
    }

    /**
     * 更新多个订单的状态
     * @param orderIds 订单id集合
     */
    private void updateOrders(String[] orderIds){

        if (mAdapter != null){
            mAdapter.updateOrders(orderIds);
        }
    }



    private void loadData(){

        mAdapter = new DeliveryGroupOrderTabListAdapter(this);
        // The adapter shows its empty views until data has loaded.
        mAdapter.showEmptyViews();
        mAdapter.setQueryLockerListener(new DeliveryGroupOrderListAdapter.QueryLockerListener() {
            @Override
            public void queryLocker(String lockerIds) {
                // The adapter reports which locker groups it needs, and the reply is merged back
                // into its data source.
                requestQueryLocker(lockerIds);
            }
        });

        mAdapter.setSelectedListener(new DeliveryGroupOrderListAdapter.GroupSelectedListener() {
            @Override
            public void onGroupSelected(int count) {

                // count is the change from the group just toggled; adding the bar's current count
                // gives the new total, which is compared with the size of the current tab
                // (to-dispatch on page 0, completed otherwise). With hint 10 and 4 already
                // selected, +3 gives 7 (partly), +6 gives 10 (all) and -4 gives 0 (none).
                int tempnum=0;
                tempnum = mSelectBar.getCurrentCount();
                int page = mAdapter.dataSource.currentIndex;
                int hint = page == 0 ? mAdapter.dataSource.mOrdersToDispatchSize : mAdapter.dataSource.mCompletedOrdersSize;

                count+=tempnum;
                if (count<1){
                    mSelectBar.setSelectNone();
                }else if (count<hint){
                    mSelectBar.setSelectPartly(count);
                }else{
                    mSelectBar.setSelectAll(count);
                }
            }
        });

        mAdapter.setSwipeRefreshLayout(mSwipeRefreshLayout);
        mRecyclerView.setAdapter(mAdapter);

        /**
         * 请求列表顶部提示
         */
        getTip();

        mAdapter.tabChangeManager.addPresenter(deliveryTabPresenter);
        // Handles completing delivery for the selected orders in toCompleteDelivery.
        mSelectBarPresenter = new SelectBarPresenter(this, mAdapter);
    }

    /**
     * Error code in a failed locker response that makes the list hide the chest; any other code
     * shows the default one.
     */
    private static final int LOCKER_GROUP_ERROR=500;

    private void requestQueryLocker(String lockerIds) {

        // The response key is the method name with dots turned into underscores plus "_response",
        // e.g. "milavan_yima_locker_lockergroup_queryitem_response".
        String key = "milavan.yima.locker.lockergroup.queryitem".replace('.', '_') + "_response";
        // TreeMap keeps the request parameters sorted by key.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("group_ids", lockerIds);
        params.put("method", "milavan.yima.locker.lockergroup.queryitem");
        JsonObjectRequest request = CPJsonObjectRequest.generatorLKJsonObjectRequest(key, params, new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                try {
                    // Expects the items under list.ym_locker_group_item; a JSON error is only
                    // logged and the list stays as it was.
                    JSONArray array = response.getJSONObject("list").getJSONArray("ym_locker_group_item");
                    List<DeliveryLockerGroup> lockerGroupList = JSON.parseArray(array.toString(), DeliveryLockerGroup.class);

                    // The locker data is merged into the data source first, then the adapter
                    // redraws check state with it.
                    mAdapter.dataSource.mergeLocker(lockerGroupList);

                    mAdapter.notifyCheckStateChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseFailed(SimpleMsg simpleMsg) {
                JSONObject resonse = simpleMsg.getOriginResponse();
                // A failure with no raw response leaves the list as it was; otherwise the code
                // decides between hiding the chest and showing the default one.
                if (resonse!=null){
                    if(resonse.optInt("code")==LOCKER_GROUP_ERROR){
                        mAdapter.dataSource.hideChest();

                    }else{
                        mAdapter.dataSource.showDefaultChest();
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
        // Caching is off so each query sees current locker state.
        request.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(request);
    }
    /**
     * The bar is hidden when the list is empty and disabled when nothing can be selected;
     * otherwise it shows none, partly or all. If selectedCount exceeds canBeSelectedCount no
     * branch matches and the bar keeps its previous state, though group check state is still
     * refreshed.
     */
    public void refreshCheckState() {
        if (mAdapter == null || mAdapter.isListEmpty()) {
            mSelectBar.setVisibility(View.GONE);
        } else {
            mSelectBar.setVisibility(View.VISIBLE);
            CheckState state = mAdapter.getCurrentCheckState(false);
            if (state.canBeSelectedCount == 0) {
                mSelectBar.disable();
            } else if (state.selectedCount == 0) {
                mSelectBar.setSelectNone();
            } else if (state.selectedCount < state.canBeSelectedCount) {
                mSelectBar.setSelectPartly(state.selectedCount);
            } else if (state.selectedCount == state.canBeSelectedCount) {
                mSelectBar.setSelectAll(state.selectedCount);
            }
            mAdapter.refreshGroupCheckState(state);
        }
    }

    /**
     * Recomputes the whole bar first, then the one group named in the broadcast when an id is
     * given.
     */
    public void refreshOrderCheckState(String keyGroupId) {
        refreshCheckState();
        if (keyGroupId != null) {
            refreshGroupState(keyGroupId);
        }
    }

    private void refreshGroupState(String keyGroupId) {
        // Tab 2 has no group check state to update. Tab 0 counts checked orders of status 0
        // against toDispatchCount; any other tab counts status 1 against completeCount.
        if (mAdapter.dataSource.currentIndex != 2) {
            GroupItemModel groupItem = null;
            int checkedCount = 0;
            int status;
            if (mAdapter.dataSource.currentIndex == 0) {
                status = 0;
            } else {
                status = 1;
            }
            for (IOrderItem itemBase : mAdapter.getList()) {
                // Group ids and order POI ids are matched ignoring case; if several group rows
                // match, the last one wins.
                if (itemBase instanceof GroupItemModel && ((GroupItemModel) itemBase).groupId.equalsIgnoreCase(keyGroupId)) {
                    groupItem = (GroupItemModel) itemBase;
                }
                if (itemBase instanceof DeliveryOrder) {
                    if (keyGroupId.equalsIgnoreCase(((DeliveryOrder) itemBase).getPoiId())
                            && ((DeliveryOrder) itemBase).getStatus() == status && ((DeliveryOrder) itemBase).isChecked()) {
                        checkedCount++;
                    }
                }
            }

            if (groupItem != null) {
                int orderCount;
                if (mAdapter.dataSource.currentIndex == 0) {
                    orderCount = groupItem.toDispatchCount;
                } else {
                    orderCount = groupItem.completeCount;
                }
                // A group is checked only when its checked orders reach its count: with
                // toDispatchCount 3 and 2 checked, it is unchecked.
                if (checkedCount < orderCount) {
                    groupItem.setChecked(false);
                    notifyGroupStatusChanged(keyGroupId, false);
                } else {
                    groupItem.setChecked(true);
                    notifyGroupStatusChanged(keyGroupId, true);
                }
            }


            // A full rebind follows the direct icon update, so rows that were off-screen also pick
            // up the model's state.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the group's index in the adapter list and adds the header count to get its
     * RecyclerView position; if no group matches, the index stays 0. The icon is changed only when
     * that row's view is currently laid out.
     */
    private void notifyGroupStatusChanged(String groupId, boolean b) {
        int position = 0;
        int allSize = mAdapter.getList().size();
        for (int i = 0; i < allSize; i++) {
            IOrderItem itemBase = mAdapter.getList().get(i);
            if (itemBase != null && itemBase instanceof GroupItemModel) {
                if (((GroupItemModel) itemBase).groupId.equalsIgnoreCase(groupId)) {
                    position = i;
                    break;
                }
            }
        }

        position = position + mAdapter.getHeaderViewCount();

        View convertView = linearLayoutManager.findViewByPosition(position);
        if (convertView != null) {
            ImageView iv = (ImageView) convertView.findViewById(R.id.check_state);
            if (iv != null) {
                if (b) {
                    iv.setImageResource(R.drawable.cn_icon_checked);
                } else {
                    iv.setImageResource(R.drawable.cn_icon_unchecked);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeBroadcastReceiver();

        // The static list outlives the activity, so it is emptied and dropped here to avoid
        // keeping orders after the page closes.
        if (sOrders != null){
            sOrders.clear();
        }

        sOrders = null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_activity_deliveryorderlist;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets the adapter and clears the select bar, because the old selection
        // no longer matches the reloaded rows.
        mAdapter.reset(false);

        mSelectBar.setSelectNone();
    }

    @Override
    public void gotoScan() {

        // Scanning is refused while the list request is still running, since sOrders would be
        // incomplete.
        if (!mAdapter.isRequestFinished()){
            Toast.makeText(this, "请等待数据加载完毕", Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://scanmode"));

        ArrayList<IOrderItem> list = new ArrayList<IOrderItem>();
        list.addAll(mAdapter.getToDeliveryOrderList());

        ArrayList<DeliveryOrder> temp = new ArrayList<DeliveryOrder>();
        // Only DeliveryOrder rows are passed on; group header rows are dropped.
        for (IOrderItem itemBase : list){
            if (itemBase instanceof DeliveryOrder){
                temp.add((DeliveryOrder) itemBase);
            }
        }

        DeliveryOrderListActivity.sOrders = temp;

        // 1001 is the code onActivityResult checks for the scan result.
        startActivityForResult(intent, 1001);
    }


    @Override
    public void findWith(String mailNum) {
    }

    @Override
    public void findWithLocalAndNetwork(String mailNum) {
    }

    @Override
    public void selectAll() {
        if (mAdapter == null || mAdapter.isEmpty()) {
            return;
        } else {

            // The adapter returns how many orders it selected, and the bar shows that count.
            int temp = mAdapter.selectAll();
            mSelectBar.setSelectAll(temp);
        }
    }

    @Override
    public void cancelSelectAll() {
        if (mAdapter == null || mAdapter.isEmpty()) {
            return;
        }else{
            mAdapter.cancelSelectAll();
            mSelectBar.setSelectNone();
        }

    }

    @Override
    public void sendMessage() {
        // Nothing happens for an empty list; an empty selection gets a toast instead of opening
        // the SMS page.
        if (mAdapter == null || mAdapter.getList() == null || mAdapter.getList().size() == 0) {
            return;
        }

        ArrayList<String> orderIds = mAdapter.getSelectedOrders();

        if (orderIds == null || orderIds.size() == 0) {
            Toast.makeText(this, "请选择订单", Toast.LENGTH_SHORT).show();
            return;
        }

        CNStatisticHelper.customHit("30005");

        String[] tempOrderIds = new String[orderIds.size()];
        orderIds.toArray(tempOrderIds);

        Intent intent = new Intent(this, SmsTemplateListActivity.class);
        intent.putExtra(SmsTemplateListActivity.PARAM_ORDERIDS, tempOrderIds);
        // entranceType tells the template page whether this is a single-order send (1) or a bulk
        // send (2).
        if(tempOrderIds.length == 1){
            intent.putExtra("entranceType", 1);
        }else{
            intent.putExtra("entranceType", 2);
        }

        startActivityForResult(intent, BULK_SEND_MESSAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored, so the list stays as it was.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
                /*
                 * 从扫描页面返回：未带单号则还原当前页面，带单号则更新对应订单
                 */
                String[] orderIds = data.getStringArrayExtra(PARAM_ORDER_IDS);

                // Without order ids the adapter is reset with true; with ids only those orders are
                // updated.
                if (orderIds == null){
                    // 未带单号返回，还原当前页面
                    mAdapter.reset(true);
                }else{
                    // 带单号返回，更新订单
                    mAdapter.updateOrders(orderIds);
                }
                return;

            case ORDER_DETAIL_REQUEST:
                // -1 means the detail page sent back no position, and then nothing is updated.
                int orderPosition = data.getIntExtra(ORDER_POSITION, -1);
                int lastStaus = data.getIntExtra(LAST_SMS_STATUS, LAST_SMS_STATUS_DEFAULT);
                if (orderPosition != -1){
                    mAdapter.notifySmsStatusChanged(orderPosition,lastStaus);
                }


                break;
            // Nothing is done after a bulk send; updates arrive through the SMS_SEND_COMPLETE
            // broadcast.
            case BULK_SEND_MESSAGE:
                //从一键发短信页面返回

                break;

            default:
                break;
        }
    }

    private void gotoNotificationRecord() {

        // Pages are opened by Phoenix route name.
        Phoenix.navigation(this, "delivery_sms_send_record").start();
    }

    private void gotoTemplateManagement() {
        Phoenix.navigation(this, "delivery_sms_template_manager").start();
    }

    private void gotoBillList() {
        String url = "";
        // The env preference chooses the host: 0 and 1 each pick their own, and any other value,
        // including the default 2, picks the third.
        if (CourierSDK.instance().preferences().getInt("env", 2) == 0) {
            url = "https://h5.test.portal.example/app/sms-statics/index.html";
        } else if (CourierSDK.instance().preferences().getInt("env", 2) == 1) {
            url = "https://h5.pre.portal.example/app/sms-statics/index.html";
        } else {
            url = "https://h5.portal.example/app/sms-statics/index.html";
        }
        StringBuilder builder = new StringBuilder(url);
        // User id and session code are appended only when a session exists, so the web page can
        // identify the courier.
        builder.append("?tbpm=3");
        if (CourierSDK.instance().accountService().session()  != null) {
            builder.append("&user_id=").append(CourierSDK.instance().accountService().userInfo().getUserId());
            builder.append("&session_code=").append(CourierSDK.instance().accountService().session().getSession());
        }
        WVNavhelper.gotoWVWebView(this, builder.toString(), getString(R.string.cn_menu_bill_list));
    }


    private void getTip() {
        // Same key pattern as the locker query: the method name with underscores plus "_response".
        JsonObjectRequest request = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_dispatch_notification_gettip_response", getOrderListTipParam(), new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject response) {

                try {
                    // A tip is shown only when need_show is true and dispatch_tip is present; the
                    // link is optional. Setting mTip adds the tip row.
                    if (response.has("need_show") && response.getBoolean("need_show") && response.has("dispatch_tip")){
                        Tip mTip = new Tip();
                        mTip.dispatchTip = response.getString("dispatch_tip");
                        if (response.has("dispatch_tip_link")) {
                            mTip.dispatchTipLink = response.getString("dispatch_tip_link");
                        }
                        mAdapter.mTip = mTip;
                        mAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored and the list is shown without a tip.
            @Override
            public void onResponseFailed(SimpleMsg simpleMsg) {

            }
        });

        request.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(request);
    }

    private TreeMap<String, String> getOrderListTipParam() {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("method", "milavan.yima.dispatch.notification.gettip");
        return map;
    }
    @Override
    public String getPageName() {

        // Page name used for every statistics hit on this screen.
        return "Page_CNDDeliverSDK_PackageList";
    }

    @Override
    public void toCompleteDelivery() {
        // The presenter receives the ids currently selected in the adapter.
        mSelectBarPresenter.toCompleteDelivery(mAdapter.getSelectedOrders());
    }

}
