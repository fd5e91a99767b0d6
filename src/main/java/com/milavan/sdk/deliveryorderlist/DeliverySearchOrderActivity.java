/*
 * Search screen for delivery orders. Text typed in the finder view is passed to the adapter as
 * either a local filter or a local-plus-network filter. The select bar drives select-all,
 * cancel-all, SMS sending and completion from the adapter's current selection, and a broadcast
 * receiver keeps the bar in step with check-state changes. onCreate must build the views before
 * loadData, because loadData attaches the adapter to the recycler view created in setupUI. Results
 * from the SMS template screen come back under request code 1003 and update the adapter, and
 * leaving the screen always reports RESULT_OK.
 */
package com.milavan.sdk.deliveryorderlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.template.SmsTemplateListActivity;
import com.milavan.sdk.delivery.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class DeliverySearchOrderActivity extends ToolbarActivity implements DeliveryOrderFinder.Controller,
        DeliveryOrderSelectBar.Controller {

    private SelectBarPresenter mSelectBarPresenter;
    private RecyclerView mRecyclerView;
    private DeliveryOrderFinder mFinder;
    private DeliveryOrderSelectBar mSelectBar;
    private DeliveryGroupSearchAdapter mAdapter;
    private TextView cancelSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: setupUI creates mRecyclerView and mSelectBar, which loadData and
        // refreshCheckState rely on, and the receiver is registered only after the adapter exists.
        setupUI();
        loadData();
        initBroadcastReceiver();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_activity_search_order;
    }

    private void setupUI() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mFinder = (DeliveryOrderFinder) findViewById(R.id.delivery_order_finder);
        mFinder.setFocusable(true);
        mFinder.setFocusableInTouchMode(true);
        mFinder.setController(this);
        // Logs a statistic hit each time the search box gains focus, not on every keystroke.
        mFinder.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "searchbox");
                }
            }
        });

        // Scanning is not offered on this screen, which is why the gotoScan callback is empty.
        mFinder.hideScanner();
        mFinder.hideDivider();
        initMask();
        mSelectBar = (DeliveryOrderSelectBar) findViewById(R.id.select_bar);
        mSelectBar.setController(this);
        getToolbar().setNavigationIcon(R.drawable.cn_icon_white_back);
        cancelSearch = (TextView) findViewById(R.id.cancel_search);
        cancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace engine calls bracket the handler, and cancel leaves through
                // onBackPressed so RESULT_OK is still set for the caller.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void loadData() {
        mAdapter = new DeliveryGroupSearchAdapter(this);
        // The adapter starts in its empty state before any query is typed.
        mAdapter.showEmptyViews();
        mSelectBarPresenter = new SelectBarPresenter(this, mAdapter);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void gotoScan() {
        // The scanner is hidden in setupUI, so this controller callback does nothing.
        return;
    }

    @Override
    public void findWith(String text) {
        if (mAdapter != null) {
            mAdapter.filter(text);
        }
    }

    @Override
    public void findWithLocalAndNetwork(String text) {
        if (mAdapter != null) {
            mAdapter.filterWithLocalAndNetwork(text);
        }
    }

    /**
     * 点击非输入框区域隐藏键盘
     */
    private void initMask() {
        FrameLayout mask = (FrameLayout) findViewById(R.id.transparent_mask);
        if (mask != null) {
            mask.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Only the touch-down starts the check, so one tap hides the keyboard once
                    // rather than on every move event.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        // 判断输入框被聚焦才执行
                        if (mFinder.getEditText().isFocused()) {
                            Rect outRect = new Rect();
                            // The edit text's global visible rect and the raw event coordinates
                            // are both in screen coordinates, so they can be compared directly.
                            mFinder.getEditText().getGlobalVisibleRect(outRect);
                            // A tap inside the edit text keeps both the focus and the keyboard.
                            if (!outRect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                                mFinder.getEditText().clearFocus();
                                InputMethodManager imm = (InputMethodManager) view.getContext()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                        }
                    }
                    // Returning false leaves the touch unconsumed, so normal touch handling
                    // continues after the keyboard check.
                    return false;
                }
            });
        }
    }

    @Override
    public void selectAll() {
        // Ignored when the list is empty; otherwise the bar shows the count returned by the
        // adapter's selectAll.
        if (mAdapter != null && !mAdapter.isEmpty()) {
            int selectedCount = mAdapter.selectAll();
            mSelectBar.setSelectAll(selectedCount);
        } else {
            return;
        }
    }

    @Override
    public void cancelSelectAll() {
        if (mAdapter != null && !mAdapter.isEmpty()) {
            mAdapter.cancelSelectAll();
            mSelectBar.setSelectNone();
        } else {
            return;
        }
    }


    @Override
    public void sendMessage() {
        // Nothing happens on an empty list, while a list with rows but no selection shows a toast
        // instead.
        if (mAdapter == null || mAdapter.getList() == null || mAdapter.getList().size() == 0) {
            return;
        }
        ArrayList<String> selectedOrders = mAdapter.getSelectedOrders();
        if (selectedOrders != null && selectedOrders.size() != 0) {
            CNStatisticHelper.customHit("30005");
            String[] orders = new String[selectedOrders.size()];
            selectedOrders.toArray(orders);
            Intent intent = new Intent(this, SmsTemplateListActivity.class);
            intent.putExtra(SmsTemplateListActivity.PARAM_ORDERIDS, orders);
            // entranceType is 1 for exactly one order and 2 for several; for example, three
            // selected orders give 2.
            if (orders.length == 1) {
                intent.putExtra("entranceType", 1);
            } else {
                intent.putExtra("entranceType", 2);
            }
            // Request code 1003 is matched in onActivityResult to refresh the adapter after
            // sending.
            startActivityForResult(intent, 1003);
        } else {
            Toast.makeText(this, "请选择订单", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void toCompleteDelivery() {
        // Hands the adapter's current selection to the select-bar presenter.
        mSelectBarPresenter.toCompleteDelivery(mAdapter.getSelectedOrders());
    }


    // 刷新状态
    public void refreshCheckState() {
        if (mAdapter == null || mAdapter.isEmpty()) {
            mSelectBar.setVisibility(View.GONE);
            return;
        }
        CheckState checkState = mAdapter.getCurrentCheckState(true);
        if (checkState.canBeSelectedCount == 0) {
            mSelectBar.disable();
        } else if (checkState.selectedCount == 0) {
            mSelectBar.setSelectNone();
        } else if (checkState.selectedCount < checkState.canBeSelectedCount) {
            mSelectBar.setSelectPartly(checkState.selectedCount);
        } else if (checkState.selectedCount == checkState.canBeSelectedCount) {
            mSelectBar.setSelectAll(checkState.selectedCount);
        }
    }

    /**
     * Created once in initBroadcastReceiver and unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver;

    private void initBroadcastReceiver() {
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null || intent.getAction() == null) {
                        return;
                    }
                    // Any component that broadcasts this action makes the select bar re-read the
                    // adapter's check state.
                    if ("order_check_state_changed".equals(intent.getAction())) {
                        refreshCheckState();
                    }
                }
            };
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("order_check_state_changed");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only OK results carrying data are handled, so a cancelled SMS screen leaves the list as
        // it was.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1003) {
                String[] sendSmsOrderIds = data.getStringArrayExtra("order_ids");
                // With no returned order ids the adapter is reset as a whole; otherwise only the
                // returned ids are updated.
                if (sendSmsOrderIds == null) {
                    mAdapter.reset(true);
                } else {
                    mAdapter.updateOrders(sendSmsOrderIds);
                }
            }

        }

    }

    @Override
    public void onBackPressed() {
        // An empty intent with RESULT_OK is always returned, including when leaving through the
        // cancel button.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }
}
