/*
 * Shows the current user's account-flow records as a paged, pull-to-refresh list grouped into
 * month sections, with a drop-down under the title bar that filters by all, withdraw or exchange
 * records. Each load builds a request from the user, the page counter and the filter, stores it in
 * pendingReq and sends it through detailRequest. A reply that is not for pendingReq is dropped and
 * the latest request is sent again. A current successful reply merges its entries into items by
 * month. Paging, refresh and filter changes all share page, items and pendingReq.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.content.Intent;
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
import com.prisalin.ralvodex.function.mine.adapter.MyHfDetailAdapter;
import com.prisalin.ralvodex.function.mine.net.GetMyHfDetailReq;
import com.prisalin.ralvodex.function.mine.net.GetMyHfDetailRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的流水账户记录列表
 */
@NBSInstrumented
public class MyHfDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Month sections shown by the list, passed to the adapter; each change to it is followed by
     * notifyDataSetChanged. It is cleared on refresh, on a filter change and on failed replies.
     */
    private List<MyHfDetailAdapter.Type> items;
    private MyHfDetailAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Next page number to ask for, starting at 1. loadData sends the current value and then
     * increments it, so after loading page 1 it holds 2.
     */
    private int page;
    private LinearLayoutManager layoutManager;

    private PopupWindow popupWindow;
    private boolean popupShowing;
    private LinearLayout titleLayout;
    private RelativeLayout topBar;
    private ImageView expandIcon;
    private View grayLayout;

    private Drawable selectedDrawable;

    private PageStateHolder pageManager;
    private TextView chooseAllView;
    private TextView chooseOutView;
    private TextView chooseInView;

    private final String ascOrder = "asc";
    private final String descOrder = "desc";
    /**
     * Current filter, which is "all", "withdraw" or "exchange" once initViews has run. It is sent
     * as the request type and decides which popup option shows the check mark.
     */
    String filterType = "";

    private UserInfo userInfo;

    /**
     * Latest request sent and not yet answered, or null. The scroll listener only pages while it
     * is null, and every reply handler compares its request against it.
     */
    private GetMyHfDetailReq pendingReq;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_my_taels_detail);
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
        // Default filter, so the first request asks for every record type.
        filterType = "all";
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        grayLayout = findViewById(R.id.gray_layout);


        FrameLayout root = (FrameLayout) findViewById(R.id.fl_root);
        // The holder switches the root frame between the record list and its other states; the
        // reload button on its error view repeats loadData with the current page and filter.
        pageManager = new PageStateHolder(root);
        pageManager.setSuccessView(recyclerView);

        TextView reload = (TextView) pageManager.getErrorView().findViewById(R.id.tv_reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                loadData();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initList reads recyclerView, and through loadData reads pageManager and userInfo, which
        // init and initViews assign, so those must already be set when it runs.
        initList();
    }

    private void initList() {
        selectedDrawable = getResources().getDrawable(R.drawable.mywallet_selected_button);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size here; without this the check mark would have empty bounds and not appear.
        selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());

        items = new ArrayList<>();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);
        // The spinner travels from the top down to 24dp, converted from dp to pixels for this
        // screen's density.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling stops with the last adapter item visible
                // and no request pending. Example: with 12 rows, position 11 is last, 11 + 1 == 12
                // triggers a load; while a request is outstanding, pendingReq is non-null and
                // nothing is sent.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && pendingReq == null) {
                    refreshLayout.setRefreshing(true);
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible position on every scroll so the idle check above can
                // compare it with the item count.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        adapter = new MyHfDetailAdapter(items, context);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        loadData();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MyHfDetailAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, MyHfDetailAdapter.Data position) {
                LogUtils2.i("MyTaelsDetailActivity", "position" + position.toString());
              // The reply handler stores the record type as text1 and the flow id as text5. Only
              // withdraw and exchange entries open a detail screen; other types do nothing on
              // click.
              String type=position.getText1();
              if ("withdraw".equals(type)){
                  String flowid=position.getText5();
                  Intent intent = new Intent(context,SendBackAndWithdrawDetailActivity.class);
                  // ActFlag tells the detail screen the record kind: 13 for withdraw here, 12 for
                  // exchange below, each with the entry's flow id.
                  intent.putExtra("ActFlag",13);
                  intent.putExtra("flowid",flowid);
                  startActivity(intent);

              }else if ("exchange".equals(type)){
                  String flowid=position.getText5();
                  Intent intent = new Intent(context,SendBackAndWithdrawDetailActivity.class);
                  intent.putExtra("ActFlag",12);
                  intent.putExtra("flowid",flowid);
                  startActivity(intent);

              }
            }
        });
    }

    private void showFilterPopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_window_my_taels_choose, null);
        // Focusable, with outside touches enabled and a background set, so tapping outside or
        // pressing back dismisses the popup and runs the dismiss listener below.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        chooseAllView = (TextView) view.findViewById(R.id.tv_choose_all);
        chooseOutView = (TextView) view.findViewById(R.id.tv_choose_out);
        chooseInView = (TextView) view.findViewById(R.id.tv_choose_in);
        chooseAllView.setOnClickListener(this);
        chooseOutView.setOnClickListener(this);
        chooseInView.setOnClickListener(this);

        // Marks the option for the filter in effect, so reopening the popup shows the current
        // choice. "withdraw" maps to the expenses option and "exchange" to the income option, as
        // in onClick.
        switch (filterType) {
            case "all":
                showAllFilter();
                break;
            case "exchange":
                showIncomeFilter();
                break;
            case "withdraw":
                showExpensesFilter();
                break;
        }

        popupWindow.showAsDropDown(topBar);

        // Every dismissal, whether from an option, the gray overlay, the title or an outside
        // touch, hides the overlay and restores the closed arrow icon.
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
     * Each of these three methods puts the check mark on one option, clears it from the other two
     * and sets the matching title text.
     */
    private void showAllFilter() {
        chooseAllView.setCompoundDrawables(null, null, selectedDrawable, null);
        chooseOutView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        chooseInView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        setTopTitle(getResources().getString(R.string.income_expenses_detail));
    }

    private void showIncomeFilter() {
        chooseInView.setCompoundDrawables(null, null, selectedDrawable, null);
        chooseAllView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        chooseOutView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        setTopTitle(getResources().getString(R.string.income_detail));
    }

    private void showExpensesFilter() {
        chooseOutView.setCompoundDrawables(null, null, selectedDrawable, null);
        chooseAllView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        chooseInView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        setTopTitle(getResources().getString(R.string.expenses_detail));
    }

    private void loadData() {
        // Sets page state 5 before sending; a current successful reply sets it again, while
        // failures switch to 4 or 3.
        pageManager.showPageSafe(5);
        GetMyHfDetailReq req = new GetMyHfDetailReq();
        GetMyHfDetailReq.GetMyHfDetailReqBean bean = new GetMyHfDetailReq.GetMyHfDetailReqBean();
        bean.setNoteAccountId(userInfo.getNoteAccountId());
        bean.setCompany(userInfo.getCompany());
        bean.setMobile(userInfo.getMobile());
        bean.setUser(userInfo.getEmpid());
        // Post-increment: the request carries the current page and the counter moves on, so page 2
        // is sent and page becomes 3. A null data list in the reply steps it back.
        bean.setPage(page++);
        // Ten rows per page, ordered by stats_dt descending.
        bean.setRows(10);
        bean.setSort("stats_dt");
        bean.setOrder(descOrder);
        bean.setType(filterType);
        req.setData(bean);
        // Recorded before sending, so a later reply to any earlier request is recognised as stale.
        pendingReq = req;
        detailRequest.sendPostStringAsyncRequest("C213", req, true);
    }

    private HttpTask2<GetMyHfDetailReq, GetMyHfDetailRes> detailRequest = new HttpTask2<GetMyHfDetailReq, GetMyHfDetailRes>(this) {
        // Index in items of the section whose month matches the month being merged, or -1 for
        // none. It is reset to -1 after each month so the next one searches afresh.
        private int matchIndex = -1;

        @Override
        public boolean isShowLoading() {
            // This task shows no loading indicator of its own; the spinner is driven only through
            // refreshLayout.
            return false;
        }

        // A load made while another was in flight was dropped by this task, so the reply of the
        // earlier one is discarded and the latest request is sent now.
        private boolean resendIfStale(GetMyHfDetailReq reply) {
            if (reply == pendingReq) return false;
            sendPostStringAsyncRequest("C213", pendingReq, true);
            return true;
        }

        @Override
        public void onTrueMsg(GetMyHfDetailReq getMyHfDetailReq, GetMyHfDetailRes getMyHfDetailRes) {
            if (resendIfStale(getMyHfDetailReq)) return;
            // Cleared once the reply to the latest request arrives, which lets scroll paging send
            // the next page.
            pendingReq = null;
            GetMyHfDetailRes.GetMyHfDetailResponseBean bean = getMyHfDetailRes.getBody();
            if (CommonUtils2.notNull(bean)) {
                if (bean.isResult()) {
                    pageManager.showPageSafe(5);

                    List<GetMyHfDetailRes.GetMyHfDetailResponseBean.DataBean> beanList = bean.getData();
                    if (CommonUtils2.notNull(beanList)) {

                        // Each DataBean is one month with its entries. Entries go into an existing
                        // section with the same month number, or into a new section added at the
                        // end. Example: with sections 5 and 4 present, month "4" appends to index
                        // 1, while month "3" becomes a new third section.
                        for (int i = 0; i < beanList.size(); i++) {
                            GetMyHfDetailRes.GetMyHfDetailResponseBean.DataBean dataBean = beanList.get(i);
                            // find an existing section for the same month
                            for (int j = 0; j < items.size(); j++) {
                                MyHfDetailAdapter.Type section = items.get(j);
                                // The loop does not stop at a hit, so the last matching section
                                // wins. getMonth must parse as an int, or parseInt throws
                                // NumberFormatException.
                                if (section.getTitle() == Integer.parseInt(dataBean.getMonth())) {
                                    matchIndex = j;
                                }
                            }

                            // Built for every month but added to items only when no existing
                            // section matched.
                            MyHfDetailAdapter.Type section = new MyHfDetailAdapter.Type(Integer.parseInt(dataBean.getMonth()));
                            List<GetMyHfDetailRes.GetMyHfDetailResponseBean.DataBean.DetailBean> detailBeanList = dataBean.getDetail();
                            for (int j = 0; j < detailBeanList.size(); j++) {
                                if (matchIndex >= 0) {
                                    List<MyHfDetailAdapter.Data> itemList3 = items.get(matchIndex).getItem();
                                    GetMyHfDetailRes.GetMyHfDetailResponseBean.DataBean.DetailBean detailBean1 = detailBeanList.get(j);
                                    // The entry time is formatted through DateUtils with
                                    // DATE_PATTERN and stored as the entry's second text.
                                    String text2 = DateUtils.formatDateStrTodayAndYesterday(detailBean1.getTime(), DateUtils.DATE_PATTERN);
                                    itemList3.add(new MyHfDetailAdapter.Data(detailBean1.getType(), text2, detailBean1.getState(), detailBean1.getMoney(),detailBean1.getFlowid()));
                                } else {
                                    GetMyHfDetailRes.GetMyHfDetailResponseBean.DataBean.DetailBean detailBean = detailBeanList.get(j);
                                    String text2=DateUtils.formatDateStrTodayAndYesterday(detailBean.getTime(), DateUtils.DATE_PATTERN);
                                    section.addItem(new MyHfDetailAdapter.Data(detailBean.getType(), text2, detailBean.getState(), detailBean.getMoney(),detailBean.getFlowid()));
                                }
                            }
                            if (matchIndex < 0) items.add(section);
                            matchIndex = -1;
                            // Refreshes the list after each month is merged, not once per reply.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A null data list is read as the end of the pages. The list is kept and
                        // the page counter is stepped back so the same page is asked for next.
                        page--;
                        ToastUtils.showToastSafe("已经没有更多数据了");
                    }
                } else {
                    String msg;
                    if (StringUtils2.isEmpty(bean.getRemark())) {
                        msg = "请求错误";
                    } else {
                        msg = bean.getRemark();
                    }
                    // Only this exact remark empties the list, resets page to 1 and shows page
                    // state 4. Any other remark only shows a toast and keeps the current sections.
                    if (StringUtils2.equals(msg, "未查到对应记录")) {
                        pageManager.showPageSafe(4);
                        resetList();
                    }
                    ToastUtils.showToastSafe(msg);
                }
            } else {
                // A reply without a body shows a toast and page state 4, but keeps the loaded
                // sections and the page counter.
                ToastUtils.showToastSafe("请求数据为空");
                pageManager.showPageSafe(4);
            }
            // Stops the spinner on every path through a current reply. Stale replies return
            // earlier and leave it running until the resent request is answered.
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onFalseMsg(GetMyHfDetailReq getMyHfDetailReq, GetMyHfDetailRes getMyHfDetailRes) {
            // A failure reply resets the list and paging whatever its message. The toast falls
            // back to a generic text when the message is empty.
            if (resendIfStale(getMyHfDetailReq)) return;
            pendingReq = null;
            ToastUtils.showToastSafe(StringUtils2.isEmpty(getMyHfDetailRes.getMsg()) ? "请求错误" : getMyHfDetailRes.getMsg());
            pageManager.showPageSafe(4);
            resetList();
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onErrorMsg(GetMyHfDetailReq getMyHfDetailReq) {
            // A network error shows a toast, clears the list, resets paging to page 1 and shows
            // page state 3.
            if (resendIfStale(getMyHfDetailReq)) return;
            pendingReq = null;
            ToastUtils.showToastSafe(UiMessages.networkError);
            pageManager.showPageSafe(3);
            resetList();
            refreshLayout.setRefreshing(false);
        }
    };

    /**
     * Empties every section and restarts paging at 1. The list is redrawn at once, so stale rows
     * never stay visible.
     */
    private void resetList() {
        items.clear();
        page = 1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Clears the list first, so a fresh page 1 replaces the old sections instead of merging
        // into them. loadData then replaces pendingReq, so any reply still in flight becomes
        // stale.
        resetList();
        loadData();

    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.title:
                // Opens the popup and shows the gray overlay, which is wired to this same handler
                // so that tapping it dismisses the popup.
                if (!popupShowing) {
                    showFilterPopup();
                    expandIcon.setImageResource(R.drawable.mywallet_on_button);
                    grayLayout.setOnClickListener(MyHfDetailActivity.this);
                    grayLayout.setVisibility(View.VISIBLE);

                } else {
                    if (popupWindow != null) popupWindow.dismiss();
                }
                break;
            case R.id.gray_layout:
                popupWindow.dismiss();
                break;
            case R.id.tv_choose_all:
                // Each option clears the list and resets page to 1 before setting its filter, so
                // the new load starts from the first page of that type. The dismiss that follows
                // runs the dismiss listener.
                items.clear();
                page=1;
                adapter.notifyDataSetChanged();
                filterType = "all";
                showAllFilter();
                loadData();
                popupWindow.dismiss();
                break;
            case R.id.tv_choose_out:
                items.clear();
                page=1;
                adapter.notifyDataSetChanged();
                filterType = "withdraw";
                showExpensesFilter();
                loadData();
                popupWindow.dismiss();
                break;
            case R.id.tv_choose_in:
                items.clear();
                page=1;
                adapter.notifyDataSetChanged();
                filterType = "exchange";
                showIncomeFilter();
                loadData();
                popupWindow.dismiss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        popupShowing = false;
        // Dismissed before destruction, so the popup window is not left attached to the finished
        // activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }
}
