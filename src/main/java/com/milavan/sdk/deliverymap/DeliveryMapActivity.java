/*
 * Hosts the delivery map screen: a horizontally paged strip of order-group cards that is kept in
 * step with map markers driven by a MapContract presenter. onCreate builds the views, then creates
 * and starts the presenter, which reports back through the MapView callbacks (counts, loaded
 * groups, marker clicks, loading dialog, activity links). Push messages and local broadcasts
 * arrive only between onResume and onPause; they insert markers, open or close the order-list
 * dialog fragment, and refresh counts. The two filter buttons toggle marker filters on the
 * presenter, and the overflow menu starts scanning, feedback or an activity page. The flattened
 * order list built from loaded groups is handed to the scan screen through a static field.
 */
package com.milavan.sdk.deliverymap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.MTSimpleAdapter.adapter.RecyclerAdapter;
import com.milavan.sdk.common.base.MTSimpleAdapter.bean.IItemBean;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.helper.WVNavhelper;
import com.milavan.sdk.common.util.CommonUtils;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.PreferencesUtils;
import com.milavan.one.hybrid.common.view.LoadingProgressDialog;
import com.milavan.sdk.common.widget.recyclerviewpager.RecyclerViewPager;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.deliverymap.domain.OrderGroup;
import com.milavan.sdk.deliveryorderlist.DeliveryOrderListActivity;
import com.milavan.sdk.deliveryorderlist.DeliveryOrderListFragment;
import com.milavan.sdk.guide.GuideActivity;
import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.sdk.router.Routers;
import com.milavan.sdk.user.push.ACCSPushManager;
import com.milavan.sdk.user.push.IACCSListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
@SuppressWarnings("unchecked")
public class DeliveryMapActivity extends ToolbarActivity implements View.OnClickListener, MapContract.MapView<OrderGroup> {
    private final static String TAG = "DeliveryMapActivity";

    /**
     * Horizontal pager of group cards; its page index is the same index the presenter uses for
     * markers, so changeMarker and scrollToPosition map one to one.
     */
    protected RecyclerViewPager mRecyclerView;
    private LinearLayoutManager layoutManager;
    private RecyclerAdapter mAdapter;

    private TextView mTitle;
    private View mMoreBtn;
    private PopupWindow mMenu;

    /**
     * Key used both for the OrderGroup extra in the open-fragment broadcast and for the fragment's
     * argument bundle.
     */
    public static final String ARG_MAP_MARKER_DOMAIN = "mapMarkerDomain";

    public static final String ARG_POSITION = "position";

    /**
     * Set in onCreate and replaceable through setPresenter; every click, page change and broadcast
     * handler below dereferences it, so it must be set before any of those fire.
     */
    public MapContract.MapPresenter mapPresenter;

    private ImageButton filterMessageImageButton;

    private ImageButton filterUnCompleteImageButton;

    private ImageButton refreshImageButton;

    /**
     * Backing list handed to the adapter at construction; the adapter's contents are then changed
     * through its own methods (clearAndAddAll, addItem, remove).
     */
    private List<IItemBean> mMapMarkerList;

    /**
     * One instance is created per activity and reused for every open; openFragment only shows it
     * when it is not already added.
     */
    private DeliveryOrderListFragment mDeliveryOrderListFragment;

    /**
     * Created lazily once and kept, so the instance unregistered in onPause is the same one
     * registered in onResume.
     */
    private BroadcastReceiver mBroadcastReceiver;

    private LoadingProgressDialog loadingProgressDialog;

    private View menuContent;

    /**
     * Flattened orders of all loaded groups, rebuilt on each non-empty load; it is never
     * reassigned, so the ArrayList cast in the scan handler always succeeds and shares this same
     * list.
     */
    private List<DeliveryOrder> orders = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingProgressDialog = new LoadingProgressDialog(this);
        // A false "map_guide" preference sends the user to GuideActivity and finishes this
        // activity.
        Boolean isfirstUse = PreferencesUtils.getBoolean("map_guide", false);
        if(!isfirstUse){
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        }
        mMapMarkerList = new ArrayList<>();
        mDeliveryOrderListFragment = new DeliveryOrderListFragment();
        // Views and the adapter are created before the presenter, because the MapView callbacks it
        // may invoke use mAdapter, mTitle and the filter buttons.
        initView();
        mapPresenter = new GaoDeMapPresenter(this, this);
        mapPresenter.initLocation();
        mapPresenter.intMap();
        mapPresenter.start();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.delivery_map_activity;
    }

    private void initEvent() {
        ACCSPushManager.registerListener(pushListener);
        initBroadcastReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapPresenter.deactivateLocation();
        ACCSPushManager.unregisterListener(pushListener);
        removeBroadcastReceiver();
    }

    private IACCSListener pushListener = new IACCSListener() {
        @Override
        public void onData(String service, String translateServiceData) throws Exception {
            Log.i(TAG, "派件地图 push: " + service);
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(service);
            if (jsonObject.has("messageType")) {
                int messageType = jsonObject.getInt("messageType");
                switch (messageType) {
                    // Only messageType 30 is acted on; the whole JSON object is re-serialised and
                    // mapped onto DeliveryOrder, then added to the map as a marker. Other types
                    // are ignored.
                    case 30:
                        try {
                            DeliveryOrder order = JSON.parseObject(NBSJSONObjectInstrumentation.toString(jsonObject),
                                    DeliveryOrder.class);
                            mapPresenter.insertMarker(order);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

        }
    };

    private void initBroadcastReceiver() {
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Guards against a null intent or action before comparing action strings.
                    if (intent == null || intent.getAction() == null)
                        return;

                    if ("intent.action.close.fragment".equals(intent.getAction())) {
                        closeFragment();
                    } else if ("intent.action.open.fragment".equals(intent.getAction())) {
                        // groupIndex defaults to 0 when the sender omits it.
                        OrderGroup orderGroup = intent.getParcelableExtra(ARG_MAP_MARKER_DOMAIN);
                        int groupIndex = intent.getIntExtra("groupIndex", 0);
                        openFragment(orderGroup, groupIndex);
                    } else if ("intent.action.update.no.phone.order.count".equals(intent.getAction())) {
                        int groupPosition = intent.getIntExtra("group_position", 0);
                        String orderId = intent.getStringExtra("order_id");
                        String receiverPhone = intent.getStringExtra("receiver_phone");
                        // The presenter updates its model first; then the whole card strip is
                        // redrawn and the open list fragment recounts, so both views read the
                        // updated data.
                        mapPresenter.updateNoPhoneCount(groupPosition, orderId, receiverPhone);
                        mAdapter.notifyDataSetChanged();
                        mDeliveryOrderListFragment.updateOrderCount();
                    }
                }
            };
        }

        // Registered on every initBroadcastReceiver call, i.e. every onResume, and balanced by the
        // unregister in onPause.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("intent.action.close.fragment");
        intentFilter.addAction("intent.action.open.fragment");
        intentFilter.addAction("intent.action.update.no.phone.order.count");

        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void removeBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    private void openFragment(OrderGroup orderGroup, int groupIndex) {
        // Skipping an already-added fragment prevents showing the same dialog instance twice when
        // open broadcasts repeat.
        if (mDeliveryOrderListFragment != null && !mDeliveryOrderListFragment.isAdded()) {
            Bundle args = new Bundle();
            args.putParcelable(ARG_MAP_MARKER_DOMAIN, orderGroup);
            args.putInt("groupIndex", groupIndex);

            mDeliveryOrderListFragment.setArguments(args);

            mDeliveryOrderListFragment.show(getSupportFragmentManager(), "deliveryOrderListFragment");

            CNStatisticHelper.updatePageName(DeliveryMapActivity.this, "Page_CNDDeliverSDK_List");
        }
    }


    private void closeFragment() {
        // Dismisses only a visible fragment, so a close broadcast with nothing open does nothing.
        if (mDeliveryOrderListFragment != null && mDeliveryOrderListFragment.isVisible()) {
            mDeliveryOrderListFragment.dismiss();
        }
    }

    @Override
    public void setOrderCount(int totalCount, int unCompleteCount) {
        // The title format string takes the total count first, then the uncompleted count.
        mTitle.setText(String.format(getString(R.string.map_delivery_title), totalCount, unCompleteCount));
    }

    @Override
    public void onLoadDataFinish(List<OrderGroup> datas) {
        // An empty result leaves both the cards and the flattened orders unchanged. Otherwise,
        // e.g. groups A (2 uncompleted, 1 completed) and B (0 uncompleted, 3 completed) give six
        // orders: A's two, A's one, then B's three.
        if (!CommonUtils.isEmpty(datas)) {
            mAdapter.clearAndAddAll(datas);
            orders.clear();
            for (OrderGroup orderGroup : datas) {
                if (orderGroup.unCompleteList != null && orderGroup.unCompleteList.orderList != null) {
                    orders.addAll(orderGroup.unCompleteList.orderList);
                }
                if (orderGroup.completeList != null && orderGroup.completeList.orderList != null) {
                    orders.addAll(orderGroup.completeList.orderList);
                }
            }
        }
    }

    @Override
    public void onMarkerClick(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    @Override
    public void registerOrderChangeListener(MapContract.OrderChangeListener orderChangeListener) {
        // Adds to the same list as addOrderChangeListener; duplicates are kept.
        addOrderChangeListener(orderChangeListener);
    }

    @Override
    public void onGetUrls(final List<String> urls) {
        // Only the first URL is used; with an empty list the recent-activity menu entry gets no
        // click listener from here.
        if (!CommonUtils.isEmpty(urls)) {
            menuContent.findViewById(R.id.menu_recentActivity).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    WVNavhelper.gotoWVWebView(DeliveryMapActivity.this, urls.get(0), "运营活动", false);
                    CNStatisticHelper.customHit("Page_CNDDeliverSDK_MapList", "activity");
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    @Override
    public void hideFilterButton() {
        filterMessageImageButton.setVisibility(View.GONE);
        filterUnCompleteImageButton.setVisibility(View.GONE);
    }

    @Override
    public void showFilterButton() {
        filterMessageImageButton.setVisibility(View.VISIBLE);
        filterUnCompleteImageButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingProgressDialog() {
        // Checks isFinishing so no dialog is shown on or dismissed from an activity that is going
        // away, and checks isShowing to avoid repeated show or dismiss calls.
        if (loadingProgressDialog != null && !loadingProgressDialog.isShowing() && !isFinishing()) {
            loadingProgressDialog.show();
        }
    }

    @Override
    public void dismissLoadingProgressDialog() {
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing() && !isFinishing()) {
            loadingProgressDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(MapContract.MapPresenter presenter) {
        mapPresenter = presenter;

    }

    private void initView() {
        initToolBar();
        initRecyclerView();

        filterMessageImageButton = (ImageButton) findViewById(R.id.only_message);
        filterUnCompleteImageButton = (ImageButton) findViewById(R.id.only_uncomplete);
        refreshImageButton = (ImageButton) findViewById(R.id.refresh);
        if (filterMessageImageButton != null) {
            filterMessageImageButton.setOnClickListener(this);
        }

        if (filterUnCompleteImageButton != null) {
            filterUnCompleteImageButton.setOnClickListener(this);
        }

        if (refreshImageButton != null) {
            refreshImageButton.setOnClickListener(this);
        }
    }

    private void initToolBar() {
        getToolbar().setNavigationIcon(R.drawable.cn_icon_blue_back);

        // The menu layout is inflated without a parent and kept in menuContent so onGetUrls can
        // later attach the recent-activity click handler to it.
        menuContent = LayoutInflater.from(this).inflate(R.layout.cn_menu_map, null);
        mMenu = new PopupWindow(menuContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mMenu.setFocusable(true);
        mMenu.setTouchable(true);
        mMenu.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so taps outside the popup
        // dismiss it.
        mMenu.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        menuContent.measure(0, 0);
        mMoreBtn = findViewById(R.id.more_btn);
        final View toolBar = findViewById(R.id.toolbar);
        mTitle = ((TextView) findViewById(R.id.toolbar_title));
        mMoreBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The more button toggles the popup: it drops down below the toolbar with no
                // offset, or dismisses when already showing.
                if (!mMenu.isShowing()) {
                    mMenu.showAsDropDown(toolBar, 0, 0);
                    CNStatisticHelper.customHit("Page_CNDDeliverSDK_MapList", "more");
                } else {
                    mMenu.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        menuContent.findViewById(R.id.menu_scan).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_MapList", "scan");
                // Request code 1001 is used for the scan screen; the menu stays open here, unlike
                // the feedback entry below, which dismisses it.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("cp://scanmode"));
                // the scan screen reads the orders from this static field
                DeliveryOrderListActivity.sOrders = (ArrayList<DeliveryOrder>) orders;
                startActivityForResult(intent, 1001);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        menuContent.findViewById(R.id.menu_feedback).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_MapList", "request");
                Routers.startDeliveryFeedback(view.getContext(), CourierSDK.instance().accountService().userInfo());
                mMenu.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerViewPager) findViewById(R.id.viewpager);
        // Horizontal, non-reversed layout; the same manager is used by notifyCardView to scroll.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new RecyclerAdapter<>(this, mMapMarkerList);
        mAdapter.addProvider(GroupItemProvider.class);
        // The empty provider supplies the card shown when the adapter holds no groups.
        mAdapter.setEmptyProvider(EmptyTaskProvider.class);
        mRecyclerView.setAdapter(mAdapter);
        // 设置页面跳转事件监听器
        mRecyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // Swiping cards moves the selected marker; onMarkerClick does the reverse,
                // scrolling the pager to a tapped marker.
                mapPresenter.changeMarker(newPosition);
            }
        });
        addOrderChangeListener(new MapContract.OrderChangeListener() {

            @Override
            public void onOrderComplete(Pair<Integer, Integer> pair) {
                // pair.first is the adapter position and pair.second the new uncompleted count;
                // e.g. (2, 0) sets the third group's count to 0 and redraws only that card.
                OrderGroup orderGroup = (OrderGroup) mAdapter.getItem(pair.first);
                orderGroup.unCompleteCount = pair.second;
                mAdapter.notifyItemChanged(pair.first);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Push and broadcast listeners are registered on every resume to match their removal in
        // onPause.
        initEvent();
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int viewID = view.getId();
        // Starting with neither button selected, each tap leaves at most one of the two filters
        // selected: tapping one first cancels the other (second argument false) and deselects it,
        // then applies or cancels its own filter (cancel uses true) and flips its own selection.
        // The statistics hit is sent only when the other filter was active.
        if (viewID == R.id.only_message) {
            if (filterUnCompleteImageButton.isSelected()) {
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_MapList", "onlySMS");
                mapPresenter.cancelFilterMarker(new MapContract.MapMarkerDomainFilter() {

                    @Override
                    public boolean accept(OrderGroup holder) {
                        return holder.unCompleteCount < 1;
                    }
                }, false);
                filterUnCompleteImageButton.setSelected(!filterUnCompleteImageButton.isSelected());
            }
            if (!filterMessageImageButton.isSelected()) {
                // The filter's accept returns true for markers with no order messages
                // (orderMessageCount 0).
                mapPresenter.filterMarker(new MapContract.MarkerFilter() {

                    @Override
                    public boolean accept(MapContract.MarkerHolder holder) {
                        return holder.orderMessageCount < 1;
                    }
                });
            } else {
                mapPresenter.cancelFilterMarker(new MapContract.MapMarkerDomainFilter() {

                    @Override
                    public boolean accept(OrderGroup holder) {
                        // Cancelling the message filter tests the group's usrWordCount rather than
                        // the marker's orderMessageCount.
                        return holder.usrWordCount < 1;
                    }
                }, true);
            }
            filterMessageImageButton.setSelected(!filterMessageImageButton.isSelected());
        } else if (viewID == R.id.only_uncomplete) {
            if (filterMessageImageButton.isSelected()) {
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_MapList", "onlyfordeliver");
                mapPresenter.cancelFilterMarker(new MapContract.MapMarkerDomainFilter() {

                    @Override
                    public boolean accept(OrderGroup holder) {
                        return holder.usrWordCount < 1;
                    }
                }, false);
                filterMessageImageButton.setSelected(!filterMessageImageButton.isSelected());
            }
            if (!filterUnCompleteImageButton.isSelected()) {
                mapPresenter.filterMarker(new MapContract.MarkerFilter() {
                    @Override
                    public boolean accept(MapContract.MarkerHolder holder) {
                        // accept returns true for markers whose groups have no uncompleted orders.
                        return holder.unCompleteCount < 1;
                    }
                });
            } else {
                mapPresenter.cancelFilterMarker(new MapContract.MapMarkerDomainFilter() {

                    @Override
                    public boolean accept(OrderGroup holder) {
                        return holder.unCompleteCount < 1;
                    }
                }, true);
            }
            filterUnCompleteImageButton.setSelected(!filterUnCompleteImageButton.isSelected());
        } else if (viewID == R.id.refresh) {
            // Refresh delegates entirely to the presenter; the filter buttons keep their selection
            // state.
            mapPresenter.refreshMap();
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Listeners registered through either add method; no method of this class iterates it, and it
     * is exposed through getOrderChangeListenerList.
     */
    private List<MapContract.OrderChangeListener> orderChangeListenerList = new ArrayList<>();

    public void addOrderChangeListener(MapContract.OrderChangeListener orderChangeListener) {
        orderChangeListenerList.add(orderChangeListener);
    }

    public void removeOrderChangeListener(MapContract.OrderChangeListener orderChangeListener) {
        // Removes the first equal entry only; a listener added twice stays registered once.
        orderChangeListenerList.remove(orderChangeListener);
    }

    public List<MapContract.OrderChangeListener> getOrderChangeListenerList() {
        return orderChangeListenerList;
    }


    @Override
    public String getPageName() {
        // Matches the page name used in the statistics hits above.
        return "Page_CNDDeliverSDK_MapList";
    }

    public void removeItem(int position) {
        // Does nothing when position is at or past the current item count.
        if (mAdapter.getItemCount() > position)
            mAdapter.remove(position);
    }

    public void addItem(int index, OrderGroup item) {
        mAdapter.addItem(index, item);
    }

    public void notifyCardView(int position){
        // Redraws every card before scrolling, so the target position is laid out with current
        // data.
        mAdapter.notifyDataSetChanged();
        layoutManager.scrollToPosition(position);

    }

    public DeliveryOrderListFragment getmDeliveryOrderListFragment() {
        return mDeliveryOrderListFragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a showing dialog before the activity is destroyed avoids a leaked-window
        // error, and clearing the field makes the later guards in show and dismiss skip it.
        if (loadingProgressDialog != null) {
            if (loadingProgressDialog.isShowing()) {
                loadingProgressDialog.dismiss();
            }
            loadingProgressDialog = null;
        }
    }
}
