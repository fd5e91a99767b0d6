/*
 * Shows a paged, filterable list of settled orders. Three spinners (business type, time range,
 * payment status) and a dialog (settlement method, user name) store labels in fields, and every
 * change calls doRequestQueryOrder(1); that method records the page and has updateSettledOrderList
 * post a request through YDPayHttpTask. The success callback parses the reply through
 * GetUserWalletInfoManager. On the first page only, it also fills the count-and-total header and
 * primes the scroll listener and adapter with the total order count. Scrolling near the end makes
 * RecyclerViewScrollListener call onLoadMore, which requests the next page the same way, and
 * onStart refreshes page 1 whenever the activity becomes visible.
 */
package com.prisalin.ralvodex.function.mine.walletfunc.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonAdapter;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonViewHolder;
import com.prisalin.ralvodex.function.mine.walletfunc.GetUserWalletInfoManager;
import com.prisalin.ralvodex.function.mine.walletfunc.RecyclerViewScrollListener;
import com.prisalin.ralvodex.function.mine.walletfunc.SettleQueryFilterParameters;
import com.prisalin.ralvodex.function.mine.walletfunc.UserSettleQueryData;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayBaseInfoReq;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayHttpTask;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: SettlementOrderQueryActivity.java
 * description: 查询点击结算记录的展示页面
 */
public class SettlementOrderQueryActivity extends WalletBaseActivity implements View.OnClickListener {

    /**
     * Drives paging. Each first-page reply primes it with the total order count and page size 6,
     * and its onLoadMore asks for later pages.
     */
    private RecyclerViewScrollListener listener;
    private RecyclerView recyclerView;
    /**
     * Scrolling is switched off when a list request is sent and switched back on by the success
     * or error callback, so the user cannot trigger further loads while a page is pending.
     */
    private CommonLinearLayoutManager layoutManager;
    private SettleQueryMainAdapter adapter;
    private DividerItemDecoration decoration;

    /**
     * The selection listeners write currentType, currentTime and currentMoney, and each selection
     * restarts the query from page 1.
     */
    private Spinner business_type_spinner;
    private Spinner business_time_spinner;
    private Spinner business_money_spinner;

    private ArrayAdapter<String> business_type_adapter;
    private ArrayAdapter<String> business_time_adapter;
    private ArrayAdapter<String> business_money_adapter;

    /**
     * The type list starts with only its placeholder entry, and onStart fetches the business-type
     * dictionary while its size stays at 1. The time and status lists are fixed in initView.
     */
    private List<String> business_type_data_list;
    private List<String> business_time_data_list;
    private List<String> business_money_data_list;

    /**
     * Page of the most recent list request, starting at 1. The response callback reads it when the
     * reply arrives to decide whether the reply is a first page, so it always reflects the latest
     * request.
     */
    private int currentPage = 1;

    private AlertDialog mAlertDialog;

    /**
     * The filter dialog views stay null until the dialog is first opened, which is why
     * updateSettleMethodBackground checks them before use.
     */
    private EditText mUserNameContent;
    private TextView mSettleMethodAll;
    private TextView mSettleMethodWebank;
    private TextView mSettleMethodEastAsia;
    private TextView mSettleMethodDirectSettle;
    private TextView mResetBtn;
    private TextView mConfirmBtn;
    private View mTransparentboard;

    private TextView businessMoreFilter;

    /**
     * Maps the displayed labels to request values; parseBusinessType adds the business types to
     * it.
     */
    private SettleQueryFilterParameters filterParameters;

    /**
     * Committed spinner labels sent with every request. currentType and currentMoney are assigned
     * only inside the spinner listeners.
     */
    private String currentType;
    private String currentTime;
    private String currentMoney;
    /**
     * Committed settlement method label and the id of its button. Only the dialog's confirm button
     * changes them, and the dialog restores its highlight from this id each time it opens.
     */
    private String currentSettleMethod;
    private int currentSettleMethodId;

    /**
     * User name filter sent with every request. It starts empty and changes only when confirm
     * reads the dialog's text field.
     */
    private String currentName;

    /**
     * Pending dialog selection. Each method button click or reset changes it, but it reaches the
     * request only when confirm copies it into currentSettleMethod and currentSettleMethodId.
     */
    private String currentFilterSettleMethod;
    private int currentFilterSettleMethodId;

    private TextView mOrderInfoText;

    /**
     * Filled by initScreenParameter; screen_height is used to size the filter dialog down to the
     * bottom of the screen.
     */
    private int status_bar_height;
    private int screen_height;
    /**
     * Non-empty when the starting intent carried an "entry_path" extra. The time spinner then
     * opens on its second entry instead of the first.
     */
    private String entryPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Instrumentation calls bracket the lifecycle step; the same pattern repeats in the other
        // lifecycle overrides.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void init() {
        super.init();
        // initView looks up views of this layout, so the layout has to be set before initView
        // runs.
        setContentView(R.layout.activity_settlement_order_query);
    }

    @Override
    protected void initView() {
        super.initView();

        // A missing intent or extra falls back to an empty string, so entryPath is never null.
        if(getIntent() != null && getIntent().hasExtra("entry_path")){
            entryPath = getIntent().getStringExtra("entry_path");
        } else {
            entryPath = "";
        }

        setCenterTitle("结算订单查询");

        initScreenParameter();
        // Created before any request or business-type reply so that both have a mapping object to
        // use.
        filterParameters = new SettleQueryFilterParameters();

        // Defaults to the all-methods label with the settle_method_all id, so the first dialog
        // open highlights that button and a first request sends the all-methods value.
        currentSettleMethod = "全部方式";
        currentSettleMethodId = R.id.settle_method_all;
        currentFilterSettleMethod = "全部方式";
        currentName = "";

        // Only the placeholder is added here; the remaining business types come from the
        // dictionary request started in onStart.
        business_type_data_list = new ArrayList<>(6);
        business_type_data_list.add("全部业务");

        business_time_data_list = new ArrayList<>(5);
        business_time_data_list.add("全部时间");
        business_time_data_list.add("当月");
        business_time_data_list.add("近7天");
        business_time_data_list.add("近30天");
        business_time_data_list.add("90天");

        business_money_data_list = new ArrayList<>(4);
        business_money_data_list.add("全部状态");
        business_money_data_list.add("打款中");
        business_money_data_list.add("打款成功");
        business_money_data_list.add("打款失败");

        business_type_adapter = new ArrayAdapter<String>(this, R.layout.spinner_query_dropdown_item, business_type_data_list);
        business_time_adapter = new ArrayAdapter<String>(this, R.layout.spinner_query_dropdown_item, business_time_data_list);
        business_money_adapter = new ArrayAdapter<String>(this, R.layout.spinner_query_dropdown_item, business_money_data_list);

        business_type_spinner = findViewById(R.id.business_type_spinner);
        business_type_spinner.setAdapter(business_type_adapter);
        // The initial selection is set before the listener is attached.
        business_type_spinner.setSelection(0, true);
        business_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemSelectedEnter(view, position, SettlementOrderQueryActivity.class);
                LogUtils.d(TAG, "onItemSelected currentType: " + business_type_data_list.get(position));
                currentType = business_type_data_list.get(position);
                // Each type choice sends page 1. The duplicate filter in doRequestQueryOrder never
                // blocks page 1, so a filter change always reloads.
                doRequestQueryOrder(1);
                MethodInfo.onItemSelectedEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                LogUtils.d(TAG, "onNothingSelected: ");
            }
        });

        business_time_spinner = findViewById(R.id.business_time_spinner);
        business_time_spinner.setAdapter(business_time_adapter);

        // When opened with an entry path, the time filter starts at index 1 instead of index 0,
        // and currentTime is set to match so the first request uses it.
        if(!StringUtils.isEmpty(entryPath)){
            business_time_spinner.setSelection(1, true);
            currentTime = business_time_data_list.get(1);
        } else {
            business_time_spinner.setSelection(0, true);
            currentTime = business_time_data_list.get(0);
        }

        business_time_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemSelectedEnter(view, position, SettlementOrderQueryActivity.class);
                currentTime = business_time_data_list.get(position);
                doRequestQueryOrder(1);
                MethodInfo.onItemSelectedEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                LogUtils.d(TAG, "onNothingSelected: ");
            }
        });

        business_money_spinner = findViewById(R.id.business_money_spinner);
        business_money_spinner.setAdapter(business_money_adapter);
        business_money_spinner.setSelection(0, true);
        business_money_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemSelectedEnter(view, position, SettlementOrderQueryActivity.class);
                currentMoney = business_money_data_list.get(position);
                doRequestQueryOrder(1);
                MethodInfo.onItemSelectedEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                LogUtils.d(TAG, "onNothingSelected: ");
            }
        });

        recyclerView  = findViewById( R.id.recycler_view);

        layoutManager = new CommonLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);

        // The onLoadMore parameter shadows the currentPage field. It passes the listener's page
        // count plus one: a count of 2 calls doRequestQueryOrder(3), which is dropped if page 3 is
        // already the latest request.
        listener = new RecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount) {
                LogUtils.d("RecyclerListener", "onLoadMore: ");
                doRequestQueryOrder(currentPage+1);
            }
        };

        // The adapter keeps the list reference it is given by the wallet manager, and rows change
        // only through that list followed by notifyDataSetChanged.
        adapter = new SettleQueryMainAdapter(GetUserWalletInfoManager.getInstance().getSettleQueryList(), R.layout.recycler_settle_query_main_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The divider draws a transparent drawable, spacing the cards apart instead of drawing
        // lines.
        decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getDrawable(R.drawable.divider_transparent_bg));
        recyclerView.addItemDecoration(decoration);

        recyclerView.addOnScrollListener(listener);

        businessMoreFilter = findViewById(R.id.business_more_filter);
        businessMoreFilter.setOnClickListener(this);

        mOrderInfoText = findViewById(R.id.order_info_text);
    }

    /**
     * The status bar height is read from the platform's "status_bar_height" dimension only when
     * that identifier resolves to a positive id, and stays 0 otherwise. The screen height is the y
     * size of the default display.
     */
    private void initScreenParameter() {
        status_bar_height = 0;
        screen_height = 0;

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            status_bar_height = getResources().getDimensionPixelSize(resourceId);
        }
        LogUtils.d(TAG, "initStatusBarHeight: " + status_bar_height);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();

        Point size = new Point();

        display.getSize(size);
        screen_height = size.y;
    }

    /**
     * Builds the filter dialog as a window pinned under the more-filter button and wires its
     * buttons to onClick.
     */
    private void showMoreFiltersDialog() {
        LogUtils.d(TAG, "showMoreFiltersDialog");
        int[] locations = new int[2];
        // locations[1] receives the button's top edge in screen coordinates.
        businessMoreFilter.getLocationOnScreen(locations);
        mAlertDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown first, and only then are its window attributes and content changed.
        mAlertDialog.show();

        WindowManager.LayoutParams attributes = mAlertDialog.getWindow().getAttributes();
        attributes.x = 0;
        // The dialog starts right below the button and fills the rest of the screen. For example,
        // a button top at 300 px with height 120 px gives y = 420, and on a 2000 px screen a
        // height of 1580 px.
        attributes.y = locations[1] + businessMoreFilter.getHeight();
        attributes.width = Utils.dip2px(this, 375.0f);
        attributes.height = screen_height - attributes.y;

        mAlertDialog.getWindow().setAttributes(attributes);
        mAlertDialog.getWindow().setGravity(Gravity.LEFT | Gravity.TOP);
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);

        // Without the dim and with a transparent background, only the layout's own views are
        // visible. Clearing FLAG_ALT_FOCUSABLE_IM lets the name field bring up the soft keyboard.
        mAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        mAlertDialog.setContentView(R.layout.wallet_more_filters);
        View trade_root = mAlertDialog.getWindow().getDecorView().findViewById(R.id.dialog_root);

        mSettleMethodAll = trade_root.findViewById(R.id.settle_method_all);
        mSettleMethodWebank = trade_root.findViewById(R.id.settle_method_webank);
        mSettleMethodEastAsia = trade_root.findViewById(R.id.settle_method_east_asia);
        mSettleMethodDirectSettle = trade_root.findViewById(R.id.settle_method_direct_settle);

        mUserNameContent = trade_root.findViewById(R.id.user_name_content);
        // Restores the committed name and puts the cursor after it. A null name falls back to
        // empty text and cursor 0.
        mUserNameContent.setText(currentName != null ? currentName : "");
        mUserNameContent.setSelection(currentName != null ? currentName.length() : 0);

        mResetBtn = trade_root.findViewById(R.id.reset_btn);

        mConfirmBtn = trade_root.findViewById(R.id.confirm_btn);

        mTransparentboard = trade_root.findViewById(R.id.transparent_board);

        mSettleMethodAll.setOnClickListener(this);
        mSettleMethodWebank.setOnClickListener(this);
        mSettleMethodEastAsia.setOnClickListener(this);
        mSettleMethodDirectSettle.setOnClickListener(this);

        mResetBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);

        mTransparentboard.setOnClickListener(this);

        // Dismissal re-enables the filter button whatever closes the dialog: confirm, the
        // transparent board, an outside touch or back.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                businessMoreFilter.setEnabled(true);
                businessMoreFilter.setAlpha(1.0f);
            }
        });

        // Resets the highlight and the pending selection to the committed method, so picks from a
        // dialog closed without confirm do not carry over. A committed id of -1, left by reset
        // then confirm, shows all buttons gray.
        updateSettleMethodBackground(currentSettleMethodId);
    }

    /**
     * 页面头部更新结算订单信息如：订单数量：1000个，金额合计：5000.0元
     * @param orderNum 订单条数
     * @param orderTotalMoney 合计金额
     */
    public void updateOrderInfoText(String orderNum, String orderTotalMoney) {
        // 参数有空，隐藏掉此头部列
        if (mOrderInfoText == null || StringUtils.isEmpty(orderNum, orderTotalMoney)) {
            mOrderInfoText.setVisibility(View.GONE);
            return;
        }

        String infoText = "订单数量：" + orderNum + "个，" + "金额合计：" + orderTotalMoney + "元";
        mOrderInfoText.setText(infoText);
        mOrderInfoText.setVisibility(View.VISIBLE);
    }

    /**
     * The check avoids dismissing a dialog that was never created or is already closed.
     */
    private void closeMoreFiltersDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    protected void onRestart() {
        ActivityInfo.onReStartTrace(this.getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(this.getClass().getName());
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getName());
        super.onStart();
        // The type dictionary is requested only while the list holds just its placeholder, so it
        // is fetched again on later starts only if an earlier fetch added nothing.
        if (business_type_data_list.size() <= 1) {
            updateBusinessType();
        }
        // Page 1 is reloaded on every start, including on return from the details screen.
        doRequestQueryOrder(1);
        ActivityInfo.endStartTrace(this.getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(this.getClass().getName());
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recyclerView.removeOnScrollListener(listener);
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.business_more_filter:
                showMoreFiltersDialog();
                // The button is disabled and dimmed after the dialog opens, and the dialog's
                // dismiss listener restores it.
                businessMoreFilter.setEnabled(false);
                businessMoreFilter.setAlpha(0.5f);
                break;

            case R.id.settle_method_all:
            case R.id.settle_method_webank:
            case R.id.settle_method_east_asia:
            case R.id.settle_method_direct_settle:
                // A method button changes only the highlight and the pending selection; nothing is
                // sent until confirm.
                updateSettleMethodBackground(v.getId());
                break;

            case R.id.reset_btn:
                // -1 turns every button gray and sets the pending selection to the all-methods
                // label with id -1. The name field is cleared too, but the committed filters stay
                // unchanged until confirm.
                updateSettleMethodBackground(-1);
                updateUserNameContentEmpty();
                break;

            case R.id.confirm_btn:
                // Confirm commits the name and the pending method, reloads from page 1 and closes
                // the dialog, and its dismiss listener then re-enables the filter button.
                currentName = mUserNameContent.getText().toString();
                currentSettleMethod = currentFilterSettleMethod;
                currentSettleMethodId = currentFilterSettleMethodId;
                doRequestQueryOrder(1);
                closeMoreFiltersDialog();
                break;

            // Tapping the transparent area closes the dialog without committing anything.
            case R.id.transparent_board:
                closeMoreFiltersDialog();
                break;

            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateUserNameContentEmpty() {
        if (mUserNameContent != null) {
            mUserNameContent.setText("");
        }
    }

    /**
     * Page 1 always goes through. For a later page, a call repeating the stored page returns
     * early: after doRequestQueryOrder(3), a second call with 3 is dropped, while a call with 4
     * updates currentPage and sends.
     */
    private void doRequestQueryOrder(int page) {
        LogUtils.d(TAG, "doRequestQueryOrder currentPage： " + page);
        if ((currentPage == page) && (page > 1)) {
            // 这里过滤掉高频加载的请求
            LogUtils.d(TAG, "doRequestQueryOrder remove repeat request");
            return;
        }
        currentPage = page;
        updateSettledOrderList();
    }

    /**
     * Highlights the given method button with a yellow border and text and turns the others gray,
     * then records the matching label and id as the pending selection. Any id not handled below
     * changes nothing.
     */
    private void updateSettleMethodBackground(int settleMethod) {
        // These views exist only after showMoreFiltersDialog has run, so before that the method
        // does nothing.
        if ((mSettleMethodAll == null) || (mSettleMethodWebank == null) || (mSettleMethodEastAsia == null) || (mSettleMethodDirectSettle == null)) {
            LogUtils.d(TAG, "updateSettleMethodBackground, SettleMethod is null, return");
            return;
        }

        switch (settleMethod) {
            case R.id.settle_method_all:
                mSettleMethodAll.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_yellow));
                mSettleMethodAll.setTextColor(Color.parseColor("#D98417"));
                mSettleMethodWebank.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_gray));
                mSettleMethodWebank.setTextColor(Color.parseColor("#222222"));
                mSettleMethodEastAsia.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_gray));
                mSettleMethodEastAsia.setTextColor(Color.parseColor("#222222"));
                mSettleMethodDirectSettle.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_gray));
                mSettleMethodDirectSettle.setTextColor(Color.parseColor("#222222"));

                currentFilterSettleMethod = "全部方式";
                currentFilterSettleMethodId = R.id.settle_method_all;
                break;

            case R.id.settle_method_webank:
                mSettleMethodAll.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_gray));
                mSettleMethodAll.setTextColor(Color.parseColor("#222222"));
                mSettleMethodWebank.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_yellow));
                mSettleMethodWebank.setTextColor(Color.parseColor("#D98417"));
                mSettleMethodEastAsia.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_gray));
                mSettleMethodEastAsia.setTextColor(Color.parseColor("#222222"));
                mSettleMethodDirectSettle.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_gray));
                mSettleMethodDirectSettle.setTextColor(Color.parseColor("#222222"));

                currentFilterSettleMethod = "微众钱包";
                currentFilterSettleMethodId = R.id.settle_method_webank;
                break;

            case R.id.settle_method_east_asia:
                mSettleMethodAll.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_gray));
                mSettleMethodAll.setTextColor(Color.parseColor("#222222"));
                mSettleMethodWebank.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_gray));
                mSettleMethodWebank.setTextColor(Color.parseColor("#222222"));
                mSettleMethodEastAsia.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_yellow));
                mSettleMethodEastAsia.setTextColor(Color.parseColor("#D98417"));
                mSettleMethodDirectSettle.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_gray));
                mSettleMethodDirectSettle.setTextColor(Color.parseColor("#222222"));

                currentFilterSettleMethod = "东亚钱包";
                currentFilterSettleMethodId = R.id.settle_method_east_asia;
                break;

            case R.id.settle_method_direct_settle:
                mSettleMethodAll.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_gray));
                mSettleMethodAll.setTextColor(Color.parseColor("#222222"));
                mSettleMethodWebank.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_gray));
                mSettleMethodWebank.setTextColor(Color.parseColor("#222222"));
                mSettleMethodEastAsia.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_gray));
                mSettleMethodEastAsia.setTextColor(Color.parseColor("#222222"));
                mSettleMethodDirectSettle.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_yellow));
                mSettleMethodDirectSettle.setTextColor(Color.parseColor("#D98417"));

                currentFilterSettleMethod = "直接结算";
                currentFilterSettleMethodId = R.id.settle_method_direct_settle;
                break;

            // Reset state: no button is highlighted, yet the label is still the all-methods label,
            // so a confirm after reset filters on all methods.
            case -1:
                mSettleMethodAll.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_gray));
                mSettleMethodAll.setTextColor(Color.parseColor("#222222"));
                mSettleMethodWebank.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_gray));
                mSettleMethodWebank.setTextColor(Color.parseColor("#222222"));
                mSettleMethodEastAsia.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_gray));
                mSettleMethodEastAsia.setTextColor(Color.parseColor("#222222"));
                mSettleMethodDirectSettle.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_gray));
                mSettleMethodDirectSettle.setTextColor(Color.parseColor("#222222"));

                currentFilterSettleMethod = "全部方式";
                currentFilterSettleMethodId = -1;
                break;

            default:
                break;
        }
    }

    //更新业务类型
    private YDPayHttpTask mBusinessType = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String result) {
            GetUserWalletInfoManager.getInstance().parseBusinessType(result, business_type_data_list, filterParameters);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    business_type_adapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public void onErrorMsg(String message) {
        }
    };

    /**
     * Requests the wallet_type dictionary; the reply is handled by mBusinessType.
     */
    public void updateBusinessType() {
        LogUtils.d(TAG, "updateBusinessType");
        YDPayBaseInfoReq req = new YDPayBaseInfoReq();

        req.setDictType("wallet_type");
        req.setFlag("1");
        req.setDescription("true");

        req.setAction("ydOrderApi.config.getDictByType");
        req.setVersion("V1.0");

        mBusinessType.newPostStringAsync(req);
    }

    //更新结算查询页面的内容
    private YDPayHttpTask mSettledOrderList = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String result) {
            LogUtils.d("YDPayHttpTask", "mSettledOrderList response: " + result);

            final String orderNum;
            final String orderTotalMoney;
            final String errorMsg;
            // For a first page, the order count and total amount are parsed and true is passed to
            // the list parser. Later pages leave both header values empty and pass false.
            if (currentPage <= 1) {
                // 首页订单
                orderNum = GetUserWalletInfoManager.getInstance().parseSettleQueryListOrderNum(result);
                orderTotalMoney = GetUserWalletInfoManager.getInstance().parseSettleQueryListMoneyNum(result);
                errorMsg = GetUserWalletInfoManager.getInstance().parseSettleQueryListInfo(result, true);
            } else {
                // 非首页订单
                orderNum = "";
                orderTotalMoney = "";
                errorMsg = GetUserWalletInfoManager.getInstance().parseSettleQueryListInfo(result, false);
            }
            // View changes are posted with runOnUiThread because the callback may run off the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // currentPage is read again here, when the posted runnable runs.
                    if (currentPage <= 1) {
                        updateOrderInfoText(orderNum, orderTotalMoney);
                        if(!StringUtils.isEmpty(orderNum)){
                            // The total count and the page size 6 prime the scroll listener; the 6
                            // matches the page size sent in updateSettledOrderList.
                            listener.initScrollListener(Integer.valueOf(orderNum), Integer.valueOf("6"));
                        }
                        if(!StringUtils.isEmpty(orderNum)){
                            // The total count is also given to the adapter as its maximum number
                            // of items.
                            adapter.setMaxListItem(Integer.valueOf(orderNum));
                        }
                    }
                    // The parser's message is passed on every success, and the adapter decides how
                    // to present it.
                    adapter.setRequestError(errorMsg);
                    adapter.notifyDataSetChanged();
                    layoutManager.setScrollEnabled(true);
                }
            });
        }

        // The failure message goes to the adapter, and scrolling is switched back on.
        @Override
        public void onErrorMsg(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.setRequestError(message);
                    adapter.notifyDataSetChanged();
                    currentPage = 0;
                    layoutManager.setScrollEnabled(true);
                }
            });
        }
    };

    /**
     * Builds the list request from the committed filters and the stored page and posts it. The
     * reply is handled by mSettledOrderList.
     */
    public void updateSettledOrderList() {
        LogUtils.d(TAG, "updateSettledOrderList");
        // Scrolling stays off until a reply or an error turns it back on.
        layoutManager.setScrollEnabled(false);

        YDPayBaseInfoReq req = new YDPayBaseInfoReq();

        req.setBusinessId(GetUserWalletInfoManager.getInstance().getBusinessId());

        // Labels are turned into request values through filterParameters: business types through
        // getCurrentBusinessType, and method, time and status through getCurrentOtherType.
        req.setType(filterParameters.getCurrentBusinessType(currentType));
        req.setWalletType(filterParameters.getCurrentOtherType(currentSettleMethod));
        req.setTimeType(filterParameters.getCurrentOtherType(currentTime));
        req.setPayStatus(filterParameters.getCurrentOtherType(currentMoney));

        req.setUserName(currentName);

        // Page size 6 has to match the 6 given to initScrollListener, or the paging math would
        // disagree with the server.
        req.setPageSize("6");
        req.setCurrentPage(String.valueOf(currentPage));

        req.setAction("ydOrderApi.award.getSettledOrderList");
        req.setVersion("V1.0");

        mSettledOrderList.newPostStringAsync(req);
    }

    /**
     * Binds the settlement rows. getListItemCount reports one extra position beyond the data for
     * the footer.
     */
    private class SettleQueryMainAdapter extends CommonAdapter<SettleQueryMainViewHolder> {

        private List<UserSettleQueryData> mSettleMainData;

        public SettleQueryMainAdapter(List<UserSettleQueryData> settleMainData, int viewType) {
            super(viewType);
            mSettleMainData = settleMainData;
        }

        @Override
        public int getListItemCount() {
            return mSettleMainData.size()+1; // 1 for Foot;
        }

        @Override
        public SettleQueryMainViewHolder onCreatHolder(View view, int viewType) {
            return new SettleQueryMainViewHolder(view, viewType);
        }

        @Override
        public void onBindListViewHolder(SettleQueryMainViewHolder holder, int position) {
            // Positions past the item count are logged and skipped.
            if (position >= getItemCount()) {
                LogUtils.d(TAG, "onBindListViewHolder abnormal, position >= ItemCount");
                return;
            }

            holder.businessNumber.setText(mSettleMainData.get(position).getBusinessNumber());
            holder.businessTitle.setText(mSettleMainData.get(position).getBusinessTitle());
            holder.businessPath.setText(mSettleMainData.get(position).getBusinessPath());
            // The fail-reason label and value are shown only when a reason exists and hidden
            // otherwise, so a reused row does not keep an old reason.
            if (!StringUtils.isEmpty(mSettleMainData.get(position).getBusinessFailReason())) {
                holder.businessFailReasonId.setVisibility(View.VISIBLE);
                holder.businessFailReasonValue.setVisibility(View.VISIBLE);
                holder.businessFailReasonValue.setText(mSettleMainData.get(position).getBusinessFailReason());
            } else {
                holder.businessFailReasonId.setVisibility(View.GONE);
                holder.businessFailReasonValue.setVisibility(View.GONE);
            }
            holder.orderGenerationDate.setText(mSettleMainData.get(position).getOrderGenerationDate());
            holder.remittanceStatusDateId.setText(mSettleMainData.get(position).getRemittanceStatusDateChar());
            holder.remittanceStatusDate.setText(mSettleMainData.get(position).getRemittanceStatusDate());
            // The status image is set only when the item supplies one.
            if (mSettleMainData.get(position).getRemittanceStatusImage() != null) {
                holder.remittanceStatus.setImageResource(mSettleMainData.get(position).getRemittanceStatusImage());
            }
            // The amount is shown with a currency sign in front, and its color string from the
            // data is parsed with Color.parseColor.
            holder.businessMoney.setText("￥" + mSettleMainData.get(position).getBusinessMoney());
            holder.businessMoney.setTextColor(Color.parseColor(mSettleMainData.get(position).getBusinessMoneyColor()));
            holder.businessRate.setText(mSettleMainData.get(position).getBusinessRate());

            // A tap opens SettlementDetailsActivity. It passes the item's original business
            // number, not the displayed one, along with its title, status, type and branch code.
            holder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, SettlementOrderQueryActivity.class);
                    LogUtils.d(TAG, "on item click position: " + position);
                    Intent intent = new Intent();
                    intent.setClass(SettlementOrderQueryActivity.this, SettlementDetailsActivity.class);
                    intent.putExtra("actionBarTitle", mSettleMainData.get(position).getBusinessTitle());
                    intent.putExtra("businessNumber", mSettleMainData.get(position).getBusinessOriginalNumber());
                    intent.putExtra("remittanceStatus", mSettleMainData.get(position).getRemittanceStatus());
                    intent.putExtra("businessType", mSettleMainData.get(position).getBusinessType());
                    intent.putExtra("superBranchCode", mSettleMainData.get(position).getSuperBranchCode());
                    startActivity(intent);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Looks up its row views only when the inherited view type is 0; for any other type the fields
     * stay null.
     */
    private class SettleQueryMainViewHolder extends CommonViewHolder {

        public TextView businessNumber;
        public TextView businessTitle;
        public TextView businessPath;
        public TextView businessFailReasonId;
        public TextView businessFailReasonValue;
        public TextView orderGenerationDate;
        public TextView remittanceStatusDateId;
        public TextView remittanceStatusDate;
        public ImageView remittanceStatus;
        public TextView businessMoney;
        public TextView businessRate;

        public SettleQueryMainViewHolder(View view, int viewType) {
            super(view, viewType);
            if (this.currentViewType == 0) {
                businessNumber = view.findViewById(R.id.order_check);
                businessTitle = view.findViewById(R.id.business_title);
                businessPath = view.findViewById(R.id.business_path_value);
                businessFailReasonId = view.findViewById(R.id.business_fail_id);
                businessFailReasonValue = view.findViewById(R.id.business_fail_value);
                orderGenerationDate = view.findViewById(R.id.order_generation_date_value);
                remittanceStatusDateId = view.findViewById(R.id.remittance_status_date_id);
                remittanceStatusDate = view.findViewById(R.id.remittance_status_date_value);
                remittanceStatus = view.findViewById(R.id.remittance_status);
                businessMoney = view.findViewById(R.id.business_money);
                businessRate = view.findViewById(R.id.business_rate_id);
            }
        }
    }
}
