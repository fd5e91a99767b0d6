/*
 * Screen listing the orders awaiting delivery. onCreate first wires the finder, swipe refresh,
 * recycler and select bar, with this activity as controller of each. It then creates the adapter,
 * requests an optional tip from the server, and registers a receiver for check-state,
 * finished-order and SMS-sent broadcasts. Search, select-all and send-SMS actions from the child
 * views go to DeliveryOrderListAdapter, and broadcasts make the title and select bar be recomputed
 * from adapter state. Scan mode gets a copy of the list and, on an OK result, its returned list
 * replaces the adapter's items. The receiver registered in onCreate is unregistered in onDestroy.
 */
package milavan.deliveryorderlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import milavan.base.CPJsonObjectRequest;
import milavan.base.ToolbarActivity;
import milavan.constants.CNUrls;
import milavan.cpsdk.CNSDK;
import milavan.cpsdk.R;
import milavan.helper.CNStatisticHelper;
import milavan.helper.WVNavhelper;
import milavan.module.SimpleMsg;
import milavan.template.SmsTemplateListActivity;
import milavan.util.CPUtil;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryOrderListActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener,
        DeliveryOrderFinder.Controller, DeliveryOrderSelectBar.Controller {

    /**
     * Broadcast actions the receiver below listens for; senders must use these exact strings.
     */
    public static final String ORDER_CHECK_STATE_CHANGED = "order_check_state_changed";
    public static final String ORDER_FINISHED = "order_finished";
    public static final String SMS_SEND_COMPLETE = "order_notification_state_changed";
    /**
     * Extra key for the String[] of order ids carried by the SMS_SEND_COMPLETE broadcast.
     */
    public final static String PARAM_ORDER_IDS = "order_ids";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private DeliveryOrderListAdapter mAdapter;
    private DeliveryOrderFinder mFinder;
    private DeliveryOrderSelectBar mSelectBar;
    private View mMoreBtn;
    private PopupWindow mMenu;
    private TextView mTitle;
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupUI must run before loadData, because loadData attaches the adapter to mRecyclerView
        // and mSwipeRefreshLayout, which setupUI looks up.
        setupUI();
        loadData();
        initBroadcastReceiver();

    }

    private void setupUI() {
        mFinder = (DeliveryOrderFinder) findViewById(R.id.delivery_order_finder);
        mFinder.setFocusable(true);
        mFinder.setFocusableInTouchMode(true);
        mFinder.setController(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSelectBar = (DeliveryOrderSelectBar) findViewById(R.id.select_bar);
        mSelectBar.setController(this);
        getToolbar().setNavigationIcon(R.drawable.cn_icon_blue_back);
        mTitle = (TextView) findViewById(R.id.toolbar_title);

        initMask();
        setupMenu();
    }

    private void initMask() {
        FrameLayout mask = (FrameLayout) findViewById(R.id.transparent_mask);
        // A touch-down outside the focused search input clears its focus and hides the keyboard.
        // The listener returns false, so it never consumes the touch.
        mask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mFinder.getEditText().isFocused()) {
                        Rect outRect = new Rect();
                        mFinder.getEditText().getGlobalVisibleRect(outRect);
                        // The touch's raw position is compared with the input's visible rectangle;
                        // a tap inside the input keeps focus.
                        if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            mFinder.getEditText().clearFocus();
                            InputMethodManager inputMethodManager = (InputMethodManager) v.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                }
                return false;
            }
        });
    }

    private void setupMenu() {
        View root = LayoutInflater.from(this).inflate(R.layout.cn_menu_delivery_order_list, null);
        mMenu = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mMenu.setFocusable(true);
        mMenu.setTouchable(true);
        mMenu.setOutsideTouchable(true);
        mMenu.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));

        // Measuring with unspecified specs gives the menu's natural width before it is ever shown,
        // and the click handler needs that width to place the popup.
        root.measure(0, 0);
        mMoreBtn = findViewById(R.id.more_btn);
        final int width = root.getMeasuredWidth();

        mMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button toggles the menu: a tap while it is showing dismisses it.
                if (!mMenu.isShowing()) {
                    int btnWidth = mMoreBtn.getWidth();
                    // The x offset lines the menu's right edge up with the button's right edge,
                    // then shifts it 8dp further left; the y offset lifts it 10dp. For example, a
                    // 48px button, a 300px menu and 8dp=24px give 48-300-24 = -276px.
                    mMenu.showAsDropDown(mMoreBtn, btnWidth - width - CPUtil.dip2px(getBaseContext(), 8), -CPUtil.dip2px(getBaseContext(), 10));
                } else {
                    mMenu.dismiss();
                }
            }
        });

        root.findViewById(R.id.menu_item_notification_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CNStatisticHelper.customHit("30006");
                gotoNotificationRecord();
                mMenu.dismiss();
            }
        });

        root.findViewById(R.id.menu_item_template_management).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CNStatisticHelper.customHit("30007");
                gotoTemplateManagement();
                mMenu.dismiss();
            }
        });

        root.findViewById(R.id.menu_item_bill_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CNStatisticHelper.customHit("30008");
                gotoBillList();
                mMenu.dismiss();
            }
        });
    }

    private void initBroadcastReceiver() {
        // The receiver object is created only once, but each call registers it again. Only
        // onCreate calls this, matching the single unregister in onDestroy.
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null || intent.getAction() == null) {
                        return;
                    }
                    if (ORDER_CHECK_STATE_CHANGED.equals(intent.getAction())) {
                        refreshCheckState();
                        updateTitle();
                    } else if (ORDER_FINISHED.equals(intent.getAction())) {
                        // The adapter gets the finished order's id first, so the check state and
                        // title below are computed from the updated list.
                        String orderId = intent.getStringExtra("order_id");
                        finishOrder(orderId);
                        refreshCheckState();
                        updateTitle();
                    } else if (SMS_SEND_COMPLETE.equals(intent.getAction())) {
                        String[] orderIds = intent.getStringArrayExtra(PARAM_ORDER_IDS);
                        updateOrders(orderIds);
                    }
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ORDER_CHECK_STATE_CHANGED);
        intentFilter.addAction(ORDER_FINISHED);
        intentFilter.addAction(SMS_SEND_COMPLETE);
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void removeBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    private void updateTitle() {
        // The title shows the item count when there is one. For example, 5 orders give "待派送(5)",
        // while a null or empty list gives the bare title.
        if (mAdapter == null || mAdapter.getList() == null || mAdapter.getList().size() <= 0) {
            mTitle.setText("待派送");
        } else {
            mTitle.setText("待派送(" + mAdapter.getList().size() + ")");
        }
    }

    private void finishOrder(String orderId) {
        if (mAdapter != null) {
            mAdapter.finishOrder(orderId);
        }
    }

    private void updateOrders(String[] orderIds) {
        if (mAdapter != null) {
            mAdapter.updateOrders(orderIds);
        }
    }

    private void loadData() {
        // A fresh adapter is built here and bound to the swipe layout. Only onCreate calls this,
        // so the activity keeps one adapter.
        mAdapter = new DeliveryOrderListAdapter(this);
        mAdapter.setEmptyMsg("暂无派件任务");
        mAdapter.setSwipeRefreshLayout(mSwipeRefreshLayout);
        mRecyclerView.setAdapter(mAdapter);
        getTip();
    }

    private void refreshCheckState() {
        // The select bar is hidden while there are no orders. Otherwise the counts choose its
        // state: no selectable orders disables it, and none selected, some selected or all
        // selected pick the matching state. For example, 4 selectable with 2 selected gives
        // setSelectPartly(2), and 4 of 4 gives setSelectAll(4). A selected count above the
        // selectable count matches no branch and leaves the bar as it was.
        if (mAdapter == null || mAdapter.isEmpty()) {
            mSelectBar.setVisibility(View.GONE);
            return;
        }
        mSelectBar.setVisibility(View.VISIBLE);
        DeliveryOrderListAdapter.CheckState state = mAdapter.getCurrentCheckState();
        if (state.canBeSelectedCount == 0) {
            mSelectBar.disable();
        } else {
            if (state.selectedCount == 0) {
                mSelectBar.setSelectNone();
            } else {
                if (state.selectedCount < state.canBeSelectedCount) {
                    mSelectBar.setSelectPartly(state.selectedCount);
                } else {
                    if (state.selectedCount == state.canBeSelectedCount) {
                        mSelectBar.setSelectAll(state.selectedCount);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeBroadcastReceiver();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_activity_deliveryorderlist;
    }

    @Override
    public void onRefresh() {
        mAdapter.reset(false);
    }

    @Override
    public void gotoScan() {
        // Scan mode needs loaded orders. While the list is empty, the user only gets a toast.
        if (mAdapter.getList().size() <= 0) {
            Toast.makeText(this, "请等待数据加载完毕", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://scanmode"));
            // The whole current list is copied into a parcelable extra. Request code 0x3e9 is
            // matched in onActivityResult to take the list back.
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(mAdapter.getList());
            intent.putParcelableArrayListExtra("orderData", arrayList);
            startActivityForResult(intent, 0x3e9);
        }
    }

    @Override
    public void findWith(String keyword) {
        if (mAdapter != null) {
            mAdapter.filter(keyword);
        }
    }

    @Override
    public void selectAll() {
        if (mAdapter == null || mAdapter.isEmpty()) {
            return;
        }
        // The bar shows the count the adapter reports as selected, which may be less than the list
        // size.
        int selected = mAdapter.selectAll();
        mSelectBar.setSelectAll(selected);
    }

    @Override
    public void cancelSelectAll() {
        if (mAdapter == null || mAdapter.isEmpty()) {
            return;
        }
        mAdapter.cancelSelectAll();
        mSelectBar.setSelectNone();
    }

    @Override
    public void sendMessage() {
        // Sending needs a non-empty list and at least one selected order. With no selection the
        // user gets a toast and nothing opens.
        if (mAdapter == null || mAdapter.getList() == null || mAdapter.getList().size() == 0) {
            return;
        }

        ArrayList<String> ids = mAdapter.getSelectedOrders();
        if (ids == null || ids.size() == 0) {
            Toast.makeText(this, "请选择订单", Toast.LENGTH_SHORT).show();
            return;
        }
        CNStatisticHelper.customHit("30005");
        // The selected ids go to the template screen as a String[] extra.
        String[] orderIds = new String[ids.size()];
        ids.toArray(orderIds);
        Intent intent = new Intent(this, SmsTemplateListActivity.class);
        intent.putExtra(SmsTemplateListActivity.PARAM_ORDERIDS, orderIds);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data intent is ignored even when it is RESULT_OK. Only the scan request
        // code is handled.
        if (data != null) {
            switch (requestCode) {
                case 0x3e9:
                    if (resultCode == RESULT_OK) {
                        // The scan screen's returned list fully replaces the current items,
                        // inserted starting at position 0.
                        mAdapter.clearItems();
                        ArrayList orders = data.getParcelableArrayListExtra("orderData");
                        mAdapter.insertItems(orders, 0);
                    }
            }
        }
    }


    private void gotoNotificationRecord() {
        CNUrls.nav2Page(this, "cp://sendrecord");
    }

    private void gotoTemplateManagement() {
        CNUrls.nav2Page(this, "cp://smstemplateeditmode");
    }

    private void gotoBillList() {
        // The env preference picks the base page: 0 (also the default) the test host, 1 the pre
        // host, anything else the production host.
        String url = CNSDK.instance().preferences().getInt("env", 0) == 0 ? "https://h5-test.example/sms-statics/index.html" : (CNSDK.instance().preferences().getInt("env", 0) == 1 ? "https://h5-pre.example/sms-statics/index.html" : "https://h5.example/sms-statics/index.html");
        StringBuilder builder = new StringBuilder(url);
        // tbpm=3 is always added. user_id and session_code are appended only when a session
        // exists.
        builder.append("?tbpm=3");
        if (CNSDK.instance().accountService().session() != null) {
            builder.append("&user_id=").append(CNSDK.instance().accountService().session().getCnUserID());
            builder.append("&session_code=").append(CNSDK.instance().accountService().session().getSession());
        }
        WVNavhelper.gotoWVWebView(this, builder.toString(), getString(R.string.cn_menu_bill_list));
    }

    private void getTip() {
        // The tip view is filled only when need_show is true and dispatch_tip is present, and a
        // dispatch_tip_link makes it clickable. A failed request leaves the tip view as it was.
        JsonObjectRequest request = CPJsonObjectRequest.generatorLKJsonObjectRequest(
                "milavan_yima_dispatch_notification_gettip_response",
                getOrderListTipParam(),
                new CPJsonObjectRequest.RequestHandler() {
                    @Override
                    public void onResponseSuccess(JSONObject response) {
                        try {
                            if (response.has("need_show") && response.getBoolean("need_show")) {
                                if (response.has("dispatch_tip")) {
                                    TextView tipView = (TextView) findViewById(R.id.tip);
                                    tipView.setVisibility(View.VISIBLE);
                                    tipView.setText(response.getString("dispatch_tip"));
                                    if (response.has("dispatch_tip_link")) {
                                        final String link = response.getString("dispatch_tip_link");
                                        tipView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                WVNavhelper.gotoWVWebView(DeliveryOrderListActivity.this, link);
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseFailed(SimpleMsg msg) {

                    }
                });
        // Caching is turned off so every visit asks the server for the current tip.
        request.setShouldCache(false);
        CNSDK.instance().requestQueue().add(request);
    }

    private TreeMap<String, String> getOrderListTipParam() {
        // The request's only parameter is the method name.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("method", "milavan.yima.dispatch.notification.gettip");
        return param;
    }
}
