/*
 * Shows the current user's income and expense records as a list grouped by month. The list
 * supports pull-to-refresh, loads the next page when scrolled to the end, and has a drop-down
 * filter for all, in or out. initList reads recyclerView and calls loadData, which uses
 * pageStateManager and userInfo, so init and initViews must have set those by the time
 * super.onCreate returns. Each response is merged into items, and a month whose number matches an
 * existing section's title is added to that section. Refreshing or changing the filter clears
 * items and resets page before loading again, and every response path stops the refresh spinner.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.manager.PageStateHolder;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.mine.adapter.MyTaelsDetailAdapter;
import com.prisalin.ralvodex.function.mine.net.GetMyTaelsDetailReq;
import com.prisalin.ralvodex.function.mine.net.GetMyTaelsDetailRes;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MyTaelsDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private final String sortAsc = "asc";
    /**
     * Sent as the order with sort field stats_dt on every request, so results arrive in descending
     * stats_dt order.
     */
    private final String sortDesc = "desc";
    /**
     * The next page number to request. loadData sends the current value and then increments it, so
     * after the first load it holds 2, and resetList puts it back to 1.
     */
    private int page;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * The title click checks this to choose between opening the popup and dismissing it, and
     * onDestroy sets it to false.
     */
    private boolean popupShowing;
    private RelativeLayout topBar;
    private TextView allTextView;
    private TextView outTextView;
    private TextView inTextView;
    private View grayLayout;
    private PopupWindow popupWindow;
    private ImageView expandIcon;
    private Drawable selectedIcon;
    private RecyclerView recyclerView;
    private MyTaelsDetailAdapter adapter;
    /**
     * Holds the month sections shown in the list and is passed to the adapter constructor. Every
     * change here is followed by adapter.notifyDataSetChanged.
     */
    private List<MyTaelsDetailAdapter.Type> items;
    private PageStateHolder pageStateManager;
    private LinearLayout titleLayout;
    private UserInfo userInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_my_taels_detail);
        // Read once here; loadData copies its account id, company, mobile and employee id into
        // every request.
        userInfo = CommonUtils2.getCurrentUser();
        context = this;
        page = 1;
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.income_expenses_detail));
        titleLayout = (LinearLayout) mTopBarView.findViewById(R.id.title);
        topBar = (RelativeLayout) mTopBarView.findViewById(R.id.common_topbar);
        expandIcon = (ImageView) mTopBarView.findViewById(R.id.iv_expand);
        expandIcon.setImageResource(R.drawable.mywallet_closed_button);
        expandIcon.setVisibility(View.VISIBLE);
        titleLayout.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The default filter. It replaces the empty initial value before any load, so the first
        // request and the first popup both see all.
        filterType = "all";
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        grayLayout = findViewById(R.id.gray_layout);
        final FrameLayout layout = (FrameLayout) findViewById(R.id.fl_root);
        // The holder switches between views inside fl_root, with the recycler view registered as
        // the view for loaded content.
        pageStateManager = new PageStateHolder(layout);
        pageStateManager.setSuccessView(recyclerView);

        final TextView errorReload = (TextView) pageStateManager.getErrorView().findViewById(R.id.tv_reload);
        // Reload from the error view requests again with the current page and filter; the error
        // callbacks have already reset page to 1.
        errorReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                loadData();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList();
    }

    private void initList() {

        selectedIcon = getResources().getDrawable(R.drawable.mywallet_selected_button);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set once
        // here to its minimum size. Unselected rows use the intrinsic-bounds call with 0 ids,
        // which removes their drawables.
        selectedIcon.setBounds(0, 0, selectedIcon.getMinimumWidth(), selectedIcon.getMinimumHeight());

        items = new ArrayList<>();
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color
                .holo_red_light, android.R.color.holo_orange_light, android.R.color
                .holo_green_light);
        swipeRefresh.setOnRefreshListener(this);
        // The spinner ends 24dp from the top, converted to pixels for this display's density.
        swipeRefresh.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // When scrolling stops and the last visible row is the adapter's last index, the next page
        // is requested. Example: with 10 rows and last visible position 9, 9 + 1 == 10, so
        // loadData runs.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1 == adapter
                        .getItemCount())) {
                    swipeRefresh.setRefreshing(true);
                    loadData();
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so the idle check sees the position where scrolling
                // ended.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // The adapter must exist before loadData, because resetList and the response handler both
        // call adapter.notifyDataSetChanged.
        adapter = new MyTaelsDetailAdapter(items, context);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        loadData();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Holds all, in or out; it is sent as the request type and picks which popup row gets the
     * check mark.
     */
    String filterType = "";

    /**
     * Inflates a new popup on every open and routes its three rows to this activity's onClick, so
     * the row fields always point at the latest popup.
     */
    private void showFilterPopup() {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.pop_window_my_taels_choose, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, true);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // An alpha of 0xB0 (176 of 255, about 69%) over black gives a dark backdrop behind the
        // rows.
        final ColorDrawable dw = new ColorDrawable(0xB0000000);

        popupWindow.setBackgroundDrawable(dw);

        allTextView = (TextView) popupView.findViewById(R.id.tv_choose_all);
        outTextView = (TextView) popupView.findViewById(R.id.tv_choose_out);
        inTextView = (TextView) popupView.findViewById(R.id.tv_choose_in);
        allTextView.setOnClickListener(this);
        outTextView.setOnClickListener(this);
        inTextView.setOnClickListener(this);

        // A value outside these three cases leaves every row unmarked and the title unchanged.
        switch (filterType) {
            case "all":
                showAllSelected();
                break;
            case "in":
                showInSelected();
                break;
            case "out":
                showOutSelected();
                break;
        }

        popupWindow.showAsDropDown(topBar);
        // Whichever way the popup closes, this hides the gray overlay and restores the closed
        // arrow icon.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                LogUtils2.i("MyTaelsDetailActivity", "dismiss");
                grayLayout.setVisibility(View.GONE);
                expandIcon.setImageResource(R.drawable.mywallet_closed_button);
            }
        });
    }

    /**
     * Marks the all row and clears the other two rows; showInSelected and showOutSelected do the
     * same for their own rows and titles. All three touch the popup's text views, so they may run
     * only after showFilterPopup has inflated them.
     */
    private void showAllSelected() {
        allTextView.setCompoundDrawables(null, null, selectedIcon, null);
        outTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        inTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        setTopTitle(getResources().getString(R.string.income_expenses_detail));
    }

    private void showInSelected() {
        inTextView.setCompoundDrawables(null, null, selectedIcon, null);
        allTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        outTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        setTopTitle(getResources().getString(R.string.income_detail));
    }

    private void showOutSelected() {
        outTextView.setCompoundDrawables(null, null, selectedIcon, null);
        allTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        inTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        setTopTitle(getResources().getString(R.string.expenses_detail));
    }

    /**
     * Builds one page request with 10 rows from the user, page and filter and posts it;
     * requestCallback handles the reply. Because page++ sends the value before advancing it, calls
     * in a row ask for pages 1, 2, 3.
     */
    private void loadData() {
        pageStateManager.showPageSafe(5);
        final GetMyTaelsDetailReq req = new GetMyTaelsDetailReq();
        final GetMyTaelsDetailReq.GetMyTaelsDetailReqBean data = new GetMyTaelsDetailReq
                .GetMyTaelsDetailReqBean();
        data.setNoteAccountId(userInfo.getNoteAccountId());
        data.setCompany(userInfo.getCompany());
        data.setMobile(userInfo.getMobile());
        data.setUser(userInfo.getEmpid());
        data.setPage(page++);
        data.setRows(10);
        data.setSort("stats_dt");
        data.setOrder(sortDesc);
        data.setType(filterType);
        req.setData(data);
        requestCallback.sendPostStringAsyncRequest("C211", req, true);
    }

    /**
     * Empties the list and rewinds paging so the next loadData asks for page 1 into an empty list.
     */
    private void resetList() {
        items.clear();
        page = 1;
        adapter.notifyDataSetChanged();
    }

    /**
     * Called when a swipe gesture triggers a refresh.
     */
    @Override
    public void onRefresh() {
        // Drops everything shown and reloads from page 1 with the current filter.
        resetList();
        loadData();
    }

    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.title:
                if (!popupShowing) {
                    showFilterPopup();
                    expandIcon.setImageResource(R.drawable.mywallet_on_button);
                    // A tap on the overlay reaches the gray_layout case, which dismisses the
                    // popup; the dismiss listener then hides the overlay again.
                    grayLayout.setOnClickListener(this);
                    grayLayout.setVisibility(View.VISIBLE);
                } else {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
                break;
            case R.id.gray_layout:
                popupWindow.dismiss();
                break;
            case R.id.tv_choose_all:
                // Order matters here. resetList runs first so the new filter loads into an empty
                // list from page 1, and filterType is set before loadData reads it. The other two
                // filter cases follow the same order.
                resetList();
                filterType = "all";
                showAllSelected();
                loadData();
                popupWindow.dismiss();
                break;
            case R.id.tv_choose_out:
                resetList();
                filterType = "out";
                showOutSelected();
                loadData();
                popupWindow.dismiss();
                break;
            case R.id.tv_choose_in:
                resetList();
                filterType = "in";
                showInSelected();
                loadData();
                popupWindow.dismiss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private final HttpTask2<GetMyTaelsDetailReq, GetMyTaelsDetailRes> requestCallback = new HttpTask2<GetMyTaelsDetailReq,
            GetMyTaelsDetailRes>(this) {

        @Override
        public boolean isShowLoading() {
            return false;
        }

        // Index of the existing section whose title equals the current month, or -1 if there is
        // none. It is set back to -1 after each month.
        private int matchIndex = -1;

        @Override
        public void onTrueMsg(final GetMyTaelsDetailReq reqT, final GetMyTaelsDetailRes resT) {
            final GetMyTaelsDetailRes.GetMyTaelsDetailResponseBean body = resT.getBody();
            if (CommonUtils2.notNull(body)) {
                if (body.isResult()) {
                    pageStateManager.showPageSafe(5);
                    final List<GetMyTaelsDetailRes.GetMyTaelsDetailResponseBean.DataBean> data = body.getData();
                    if (CommonUtils2.notNull(data)) {
                        // Each returned month either extends a matching section or becomes a new
                        // one. Example: items holds a section titled 5 and the page returns months
                        // 5 and 4. Month 5's records go into that section, and month 4 gets a new
                        // section added at the end. The month string must parse as an integer, or
                        // parseInt throws NumberFormatException.
                        for (int i = 0; i < data.size(); i++) {
                            final GetMyTaelsDetailRes.GetMyTaelsDetailResponseBean.DataBean dataBean = data.get(i);
                            // Scans every section; if several share the title, the last one wins.
                            for (int j = 0; j < items.size(); j++) {
                                if (items.get(j).getTitle() == Integer.parseInt(dataBean.getMonth())) {
                                    matchIndex = j;
                                }
                            }
                            // Built for every month but added to items only when no section
                            // matched.
                            MyTaelsDetailAdapter.Type itemSection =
                                    new MyTaelsDetailAdapter.Type(Integer.parseInt(dataBean.getMonth()));
                            final List<GetMyTaelsDetailRes.GetMyTaelsDetailResponseBean.DataBean.DetailBean> detail =
                                    dataBean.getDetail();
                            for (int j = 0; j < detail.size(); j++) {
                                if (matchIndex >= 0) {
                                    final List<MyTaelsDetailAdapter.Data> item = items.get(matchIndex).getItem();
                                    final GetMyTaelsDetailRes.GetMyTaelsDetailResponseBean.DataBean.DetailBean itemBean = detail
                                            .get(j);
                                    // Times are reformatted by DateUtils with the date-time
                                    // pattern before they are stored in the adapter row.
                                    final String time = DateUtils.formatDateStrTodayAndYesterday(itemBean.getTime(), DateUtils
                                            .DATE_TIME_FORMAT);
                                    item.add(new MyTaelsDetailAdapter.Data(itemBean.getType(), time, itemBean
                                            .getState(),
                                            itemBean.getMoney(), itemBean.getFlowid()));
                                } else {
                                    final GetMyTaelsDetailRes.GetMyTaelsDetailResponseBean.DataBean.DetailBean itemBean = detail
                                            .get(j);
                                    final String time = DateUtils.formatDateStrTodayAndYesterday(itemBean.getTime(), DateUtils
                                            .DATE_TIME_FORMAT);
                                    itemSection.addItem(new MyTaelsDetailAdapter.Data(itemBean.getType(), time,
                                            itemBean.getState(), itemBean.getMoney(), itemBean.getFlowid()));
                                }
                            }
                            if (matchIndex < 0) {
                                items.add(itemSection);
                            }
                            matchIndex = -1;
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A null data list only shows a toast; the loaded list stays, and page has
                        // already advanced.
                        ToastUtils.showToastSafe("已经没有更多数据了");
                    }

                } else {
                    String remark;
                    // Uses a fixed fallback text when the server remark is empty.
                    if (StringUtils2.isEmpty(body.getRemark())) {
                        remark = "请求错误";
                    } else {
                        remark = body.getRemark();
                    }
                    // Only this exact remark clears the list and changes the page state; any other
                    // remark just shows a toast and keeps what is loaded.
                    if (StringUtils2.equals(remark, "未查到对应记录")) {
                        pageStateManager.showPageSafe(4);
                        resetList();
                    }
                    ToastUtils.showToastSafe(remark);
                }
            } else {
                ToastUtils.showToastSafe("请求数据为空");
                pageStateManager.showPageSafe(4);
            }
            // Runs after every branch above, so the refresh spinner always stops on this path.
            swipeRefresh.setRefreshing(false);
        }

        @Override
        public void onFalseMsg(final GetMyTaelsDetailReq reqT, final GetMyTaelsDetailRes resT) {
            // Shows the server message or a fixed fallback, then clears the list and rewinds
            // paging so a retry starts from page 1.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(resT.getMsg()) ? "请求错误" : resT.getMsg());
            pageStateManager.showPageSafe(4);
            resetList();
            swipeRefresh.setRefreshing(false);
        }

        @Override
        public void onErrorMsg(final GetMyTaelsDetailReq reqT) {
            // When the request itself fails, the handler shows the network error text, clears the
            // list, rewinds paging and stops the spinner.
            ToastUtils.showToastSafe(UiMessages.networkError);
            pageStateManager.showPageSafe(3);
            resetList();
            swipeRefresh.setRefreshing(false);
        }
    };

    @Override
    protected void onDestroy() {
        popupShowing = false;
        // Dismisses a popup that is still showing before the activity is destroyed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }
}
