/*
 * Shows a wallet income and expense history for one day at a time, filtered by transaction type.
 * initData builds a horizontal strip of days covering the current month up to today and the two
 * months before it, with today preselected. Tapping a day, or confirming a type in the bottom
 * dialog, resets paging and calls getIncomeRecordByHttp with the current searchtype and time. The
 * fields time, searchtype, mCurrentPage, mPages and isLoadMore are shared by the refresh
 * listeners, the click handlers and the response callbacks. The callbacks read isLoadMore to
 * decide whether rows replace or extend the list. initData needs initView to have run first,
 * because it uses listview and linearLayoutManager.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.ui.adapter.YDPBaseViewHolder;
import com.prisalin.clddst.basecommon.ui.adapter.YDPMultipleRecycleViewAdapter;
import com.prisalin.clddst.basecommon.ui.adapter.YDPRecycleViewDivider;
import com.prisalin.clddst.basecommon.utils.YDPListUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.ui.widget.layout.YDPSmartRefreshLayout;
import com.prisalin.clddst.common.ui.widget.layout.api.YDPRefreshLayout;
import com.prisalin.clddst.common.ui.widget.layout.footer.YDPClassicsFooter;
import com.prisalin.clddst.common.ui.widget.layout.listener.YDPOnLoadMoreListener;
import com.prisalin.clddst.common.ui.widget.layout.listener.YDPOnRefreshListener;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.wallet.adapter.RecordListAdapter;
import com.prisalin.clddst.function.wallet.adapter.RecordTypeAdapter;
import com.prisalin.clddst.function.wallet.adapter.YDPMyAdapter;
import com.prisalin.clddst.function.wallet.bean.YDPDateTimes;
import com.prisalin.clddst.function.wallet.bean.YDPTypeBean;
import com.prisalin.clddst.function.wallet.eventbus.YDPBusProvider;
import com.prisalin.clddst.function.wallet.eventbus.YDPEvent;
import com.prisalin.clddst.function.wallet.net.YDPGetIncomeRecordReq;
import com.prisalin.clddst.function.wallet.net.YDPGetIncomeRecordRes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class YDPRecordCalendarListActivity extends YDPBaseActivity {

    private RecyclerView listview;
    private TextView tv_current_date;
    private YDPMyAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<YDPDateTimes> dateTimesList;
    /**
     * Static, so the last tapped day is reachable through the class rather than one instance; it
     * is overwritten on every day tap.
     */
    public static YDPDateTimes selectedDateTime = new YDPDateTimes();
    /**
     * Index of the day chosen by tapping, or -1 when none. The default highlight that initData
     * puts on the last day does not set it, so it starts at -1 even though today is highlighted.
     */
    private int selected = -1;
    private YDPDateTimes startDate, endDate;
    private RecyclerView recyclerview;
    private RecordListAdapter mRecordListAdapter;
    private String time;
    private boolean isLoadMore = false;
    /**
     * 1-based page of the record list already loaded. mPages is the page count from the last
     * successful response and stays 0 until one arrives.
     */
    private int mCurrentPage;
    private int mPages;
    private TextView tv_no;
    /**
     * type and code are parallel arrays: onCreate pairs the label at index i with the code at
     * index i, so both must keep the same length and order.
     */
    private String[] type = {"全部", "提现", "罚款", "赔偿", "充值", "补偿金", "退款", "配送费"};
    private String[] code = {" ", "200", "201", "202", "100", "101", "102","103"};
    private YDPUserInfo userInfo;
    private List<YDPTypeBean> mTradTypesList = new ArrayList<>();
    private YDPTypeBean ydpTypeBean;
    /**
     * 搜索的方式，空=全部搜，充值=100,提现=200，罚款=201，赔偿=202，补偿金=101，退款=102
     */
    private String searchtype = "";
    /**
     * Index into mTradTypesList of the type highlighted in the filter dialog. It outlives each
     * dialog, so reopening highlights the last tapped type, even if that dialog was cancelled.
     */
    private int selectPosition = 0;
    private YDPTypeBean item;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_record_calendar_list);
        userInfo = YDPSPManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeftAndRight("收支明细");
        mActionBarManager.setTopRightText("筛选");
        mActionBarManager.mTopRight.setOnClickListener(mOnClickeListener);
    }

    @Override
    protected void initView() {
        super.initView();
        mCurrentPage = 1;
        tv_current_date = (TextView) findViewById(R.id.tv_current_date);
        listview = (RecyclerView) findViewById(R.id.listview);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listview.setLayoutManager(linearLayoutManager);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        YDPSmartRefreshLayout smartRefreshLayout = (YDPSmartRefreshLayout) findViewById(R.id.refreshLayout);
        tv_no = (TextView) findViewById(R.id.tv_no);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(linearLayoutManager1);
        smartRefreshLayout.setRefreshFooter(new YDPClassicsFooter(this));
        // Pull-to-refresh restarts at page 1 with the current filter and day. finishRefresh runs
        // at once and does not wait for the asynchronous response.
        smartRefreshLayout.setOnRefreshListener(new YDPOnRefreshListener() {
            @Override
            public void onRefresh(YDPRefreshLayout refreshlayout) {
                isLoadMore = false;
                mCurrentPage = 1;
                getIncomeRecordByHttp(mCurrentPage, searchtype, time);
                refreshlayout.finishRefresh();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new YDPOnLoadMoreListener() {
            @Override
            public void onLoadMore(YDPRefreshLayout refreshlayout) {
                isLoadMore = true;
                // Requests the next page only while one remains: with mPages 3 and page 3 loaded,
                // the toast shows instead. Before any response mPages is 0, so load-more only
                // toasts. The page is incremented before the request, and the response callbacks
                // step it back if that page fails or comes back empty.
                if (mCurrentPage < mPages) {
                    getIncomeRecordByHttp(++mCurrentPage, searchtype, time);
                } else {
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                }
                refreshlayout.finishLoadMore();
            }
        });
        // autoRefresh starts a refresh through the listener above, which sends its own page-1
        // request.
        smartRefreshLayout.autoRefresh();
        YDPRecycleViewDivider decoration = new YDPRecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.ydp_shape_divide_gray);
        recyclerview.addItemDecoration(decoration);
        mRecordListAdapter = new RecordListAdapter(mContext);
        recyclerview.setAdapter(mRecordListAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // yyyy-MM-dd gives a zero-padded month and day; the day taps later build time without
        // padding.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//格式化器
        time = sdf.format(new Date());//根据当前时间获取当前日期
        tv_current_date.setText(time);
        getIncomeRecordByHttp(mCurrentPage, searchtype, time);
        // Builds the filter type beans once per activity. Every dialog reuses the same bean
        // objects, which is why the dialog handlers clear their selected flags.
        for (int i = 0; i < type.length; i++) {
            ydpTypeBean = new YDPTypeBean();
            ydpTypeBean.setType(type[i]);
            ydpTypeBean.setCode(code[i]);
            mTradTypesList.add(ydpTypeBean);
        }
    }

    private View.OnClickListener mOnClickeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            showCancelOrderTypeDialog();
            NBSEventTraceEngine.onClickEventExit();
        }
    };


    private YDPMultipleRecycleViewAdapter.OnItemClickListener mItemClickListener = new YDPMultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, YDPBaseViewHolder holder, int position) {
            // The date event is posted before any selection state changes, on every tap, including
            // one that deselects.
            YDPBusProvider.getInstance().post(new YDPEvent.OnDateClickEvent(adapter.getItem(position)));
            selectedDateTime = adapter.getItem(position);
            // Tapping an unselected day while another tapped day is selected moves the selection.
            // Tapping one when none has been tapped clears the default last-day highlight. Both of
            // these clear the list, reset to page 1 and query the new day. Tapping the selected
            // day only deselects it, with no new request.
            if (!selectedDateTime.isSelected()) {
                if (-1 != selected) {
                    // If the recorded index points at this same day but its flag is already
                    // cleared, the index is reset and the method returns early, skipping the strip
                    // redraw and invalidate event below.
                    if (selected == position) {
                        adapter.getItem(selected).setSelected(false);
                        selected = -1;
                        return;
                    } else {
                        adapter.getItem(selected).setSelected(false);
                        adapter.getItem(position).setSelected(true);
                        selected = position;
                        int dayOfMonth = selectedDateTime.getDayOfMonth();
                        int year = selectedDateTime.getYear();
                        int month = selectedDateTime.getMonth();
                        // Month and day are written without zero padding, so month 3, day 5 gives
                        // year-3-5; time is then sent as the search day.
                        tv_current_date.setText(year + "-" + month + "-" + dayOfMonth);
                        time = year + "-" + month + "-" + dayOfMonth;
                        mRecordListAdapter.clear();
                        mRecordListAdapter.notifyDataSetChanged();
                        isLoadMore = false;
                        mCurrentPage = 1;
                        getIncomeRecordByHttp(1, searchtype, time);
                    }
                } else {
                    // No day has been tapped yet, so the only highlighted day is the default last
                    // one set by initData. It is cleared before the tapped one is marked.
                    adapter.getItem(dateTimesList.size() - 1).setSelected(false);
                    selectedDateTime.setSelected(true);
                    selected = position;
                    int dayOfMonth = selectedDateTime.getDayOfMonth();
                    int year = selectedDateTime.getYear();
                    int month = selectedDateTime.getMonth();
                    tv_current_date.setText(year + "-" + month + "-" + dayOfMonth);
                    time = year + "-" + month + "-" + dayOfMonth;
                    mRecordListAdapter.clear();
                    mRecordListAdapter.notifyDataSetChanged();
                    isLoadMore = false;
                    mCurrentPage = 1;
                    getIncomeRecordByHttp(1, searchtype, time);
                }
            } else {
                // Deselecting leaves time and the loaded rows unchanged.
                selectedDateTime.setSelected(false);
                selected = -1;
            }
            adapter.notifyDataSetChanged();
            YDPBusProvider.getInstance().post(new YDPEvent.InvalidateEvent());
        }

        @Override
        public boolean onItemLongClick(View view, YDPBaseViewHolder holder, int position) {
            return false;
        }
    };


    /**
     * 商户搜索交易明细
     */
    public YDPCHttpTask mGtIncomeRecordTask = new YDPCHttpTask<YDPGetIncomeRecordReq, YDPGetIncomeRecordRes>() {
        @Override
        public void onTrueMsg(YDPGetIncomeRecordReq req, YDPGetIncomeRecordRes res) {
            // mPages is refreshed from every successful response, so the load-more check uses the
            // latest page count.
            YDPGetIncomeRecordRes.Response data = res.getBody().getData();
            List<YDPGetIncomeRecordRes.Response.RowsBean> rows = data.getRows();
            mPages = data.getPages();
            // An empty first page swaps the list for the empty view; an empty load-more keeps the
            // loaded rows and steps the page counter back.
            if (YDPListUtils.isEmpty(rows)) {
                if (isLoadMore) {
                    mCurrentPage--;
                } else {
                    recyclerview.setVisibility(View.GONE);
                    tv_no.setVisibility(View.VISIBLE);
                }
            } else {
                recyclerview.setVisibility(View.VISIBLE);
                tv_no.setVisibility(View.GONE);
                if (isLoadMore) {
                    mRecordListAdapter.addBottom(rows);
                } else {
                    // A first page replaces the rows; a later page is appended below the rows
                    // already loaded.
                    mRecordListAdapter.setData(rows);
                }
            }

        }

        @Override
        public void onFalseMsg(YDPGetIncomeRecordReq req, YDPGetIncomeRecordRes res) {
            // A failed load-more undoes the page increment, so the next load-more retries the same
            // page. A failed first-page query shows the empty view.
            if (isLoadMore) {
                mCurrentPage--;
                return;
            }
            recyclerview.setVisibility(View.GONE);
            tv_no.setVisibility(View.VISIBLE);
        }
    };


    private void showCancelOrderTypeDialog() {
        final Dialog builder = new Dialog(mContext);
        builder.setContentView(R.layout.ydp_pop_of_record_type);
        Window window = builder.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // Full display width and content height, anchored to the bottom with the default
        // background removed.
        attr.width = getWindowManager().getDefaultDisplay().getWidth() * 1;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(null);
        window.setAttributes(attr); //此处可以设置dialog显示的位置
        window.setGravity(Gravity.BOTTOM);

        RecyclerView rlv_types = (RecyclerView) builder.findViewById(R.id.rlv_types);
        TextView tv_cancel = (TextView) builder.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) builder.findViewById(R.id.tv_confirm);
        TextView tv_dialog_title = (TextView) builder.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("交易类型");

        // Four type cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_types.setLayoutManager(gridLayoutManager);
        final RecordTypeAdapter adapter = new RecordTypeAdapter(mContext);
        adapter.setOnItemClickListener(new YDPMultipleRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, YDPBaseViewHolder holder, int position) {
                item = adapter.getItem(position);
                // Clears the previous highlight before marking the tapped type, so only one type
                // is highlighted.
                if (adapter.getItem(selectPosition).isSelected()) {
                    adapter.getItem(selectPosition).setSelected(false);
                }
                item.setSelected(true);
                selectPosition = position;
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, YDPBaseViewHolder holder, int position) {
                return false;
            }
        });
        adapter.setData(mTradTypesList);
        // Re-highlights the type at selectPosition, because both close handlers clear its flag.
        adapter.getItem(selectPosition).setSelected(true);
        rlv_types.setAdapter(adapter);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Index 0 means all types and sends an empty searchtype rather than the code
                // stored for it. Other indexes send the tapped item's code and show its label as
                // the title.
                if (selectPosition == 0) {
                    searchtype = "";
                    mActionBarManager.setTopTitleAndLeftAndRight("收支明细");
                } else {
                    // item is the bean from the last tap in any dialog this activity has opened.
                    searchtype = item.getCode();
                    mActionBarManager.setTopTitleAndLeftAndRight(item.getType());
                }
                // Clears the flag so the shared bean is not shown as selected until the next open
                // marks it again, then reloads page 1 for the current day.
                adapter.getItem(selectPosition).setSelected(false);
                mRecordListAdapter.clear();
                mRecordListAdapter.notifyDataSetChanged();
                isLoadMore = false;
                mCurrentPage = 1;
                getIncomeRecordByHttp(1, searchtype,time);
                builder.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Cancel does not reset selectPosition, so the tapped type stays highlighted when
                // the dialog reopens, while searchtype is unchanged.
                adapter.getItem(selectPosition).setSelected(false);
                builder.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        builder.show();
    }

    protected void initData() {
        adapter = new YDPMyAdapter(this);
        adapter.setOnItemClickListener(mItemClickListener);
        ArrayList<DateTime> tempList = new ArrayList<>();
        dateTimesList = new ArrayList<>();
        // today starts as now and steps back one month on each loop pass. It supplies each entry's
        // day of week, month and year.
        DateTime today = new DateTime();
        int nowMonth = today.getMonthOfYear();
        int thursdayMonth;
        if (today != null) {
            // Moves to the Thursday of the current ISO week. If that Thursday is still in the
            // current month it is kept, otherwise today is reset to now. Later code reads it only
            // through withDayOfMonth and getYear, so only its month and year matter.
            today = today.withDayOfWeek(4);//将today的日期设为周四
            thursdayMonth = today.getMonthOfYear();
        } else {
            thursdayMonth = 0;
        }
        if (nowMonth == thursdayMonth) {//周四与今天在同一月份
            nowMonth = today.getMonthOfYear();
        } else {//周四与今天不在同一月直接算本月
            today = new DateTime();
        }
        // Calendar months are 0-based, hence nowMonth - 1. Setting day 1 and then rolling the day
        // by -1 wraps within the month to its last day, which gives the month length.
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.MONTH, nowMonth - 1);
        instance.set(Calendar.DAY_OF_MONTH, 1);
        instance.roll(Calendar.DAY_OF_MONTH, -1);
        instance.get(Calendar.DAY_OF_MONTH);
        Date nowTime = new Date(System.currentTimeMillis());
        SimpleDateFormat sdr = new SimpleDateFormat("dd");
        // Day of month of the real current date, used to drop future days from the current month.
        int nowDate = Integer.parseInt(sdr.format(nowTime));
        //获取近三个月
        for (int j = nowMonth - 1; j > nowMonth - 1 - 3; j--) {
            instance.set(Calendar.MONTH, j);
            instance.set(Calendar.DAY_OF_MONTH, 1);
            instance.roll(Calendar.DAY_OF_MONTH, -1);
            int daysInMonth1 = instance.get(Calendar.DAY_OF_MONTH);
            ArrayList<YDPDateTimes> everyMonthList = new ArrayList<>();
            //横向listview中需要展示的日期为日历中的当前日之前
            for (int i = 1; i <= daysInMonth1; i++) {
                YDPDateTimes dateTimes = new YDPDateTimes();
                if (nowMonth - 1 == j) {//当前月
                    if (i > nowDate) {//日历中将来的日期要舍去
                        continue;
                    } else {
                        tempList.add((today != null) ? today.withDayOfMonth(i) : null);
                        dateTimes.setDayOfMonth(today.withDayOfMonth(i).getDayOfMonth());
                        dateTimes.setDayOfWeek(today.withDayOfMonth(i).getDayOfWeek());
                        dateTimes.setMonth(today.withDayOfMonth(i).getMonthOfYear());
                        dateTimes.setYear(today.getYear());
                        everyMonthList.add(dateTimes);
                    }
                } else {//非当前月
                    tempList.add((today != null) ? today.withDayOfMonth(i) : null);
                    dateTimes.setDayOfMonth(today.withDayOfMonth(i).getDayOfMonth());
                    dateTimes.setDayOfWeek(today.withDayOfMonth(i).getDayOfWeek());
                    dateTimes.setMonth(today.withDayOfMonth(i).getMonthOfYear());
                    dateTimes.setYear(today.getYear());
                    everyMonthList.add(dateTimes);
                }
            }
            // Each older month is inserted at the front, so the final list runs from oldest to
            // newest and ends at today.
            dateTimesList.addAll(0, everyMonthList);
            today = today.minusMonths(1);
        }
        // Scrolls to the last entry and stacks from the end, so the strip opens on today.
        // startDate and endDate record the first and last days shown.
        setCurrentIndex(linearLayoutManager);
        startDate = dateTimesList.get(0);
        endDate = dateTimesList.get(dateTimesList.size() - 1);
        adapter.setData(dateTimesList);
        int lastIndex = dateTimesList.size() - 1;
        // Highlights today by default; selected stays -1.
        adapter.getItem(lastIndex).setSelected(true);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listview.invalidate();
    }

    private void setCurrentIndex(LinearLayoutManager linearLayoutManager) {
        int i = dateTimesList.size() - 1;
        linearLayoutManager.scrollToPositionWithOffset(i, 0);
        linearLayoutManager.setStackFromEnd(true);
    }

    @Override
    public void onStart() {
        // Subscribes to the bus only between onStart and onStop.
        YDPBusProvider.getInstance().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        YDPBusProvider.getInstance().unregister(this);
        super.onStop();
    }


    /**
     * Builds one request for a page of 10 records of the given type code and day. Results arrive
     * in mGtIncomeRecordTask, which reads isLoadMore, so callers set it and mCurrentPage before
     * calling.
     */
    private void getIncomeRecordByHttp(int pageNum, String type, String searchTime) {
        YDPGetIncomeRecordReq queryMessageReq = new YDPGetIncomeRecordReq();
        YDPGetIncomeRecordReq.Request queryMessageRequest = new YDPGetIncomeRecordReq.Request();
        queryMessageRequest.setDeliveryManId(userInfo.getDeliveryManId());
        queryMessageRequest.setType(type);
        queryMessageRequest.setPageNum(pageNum + "");
        queryMessageRequest.setPageSize("10");
        queryMessageRequest.setSearchTime(searchTime);
        queryMessageReq.setData(queryMessageRequest);
        queryMessageReq.setAction("capp.wxBank.incomeDetailSDK");
        queryMessageReq.setVersion("V1.0");
        mGtIncomeRecordTask.postStringAsync(queryMessageReq, true);
    }
}
