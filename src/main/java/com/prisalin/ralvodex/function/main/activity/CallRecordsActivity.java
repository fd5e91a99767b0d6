/*
 * Shows the current user's delivery call records as a list grouped by day, paged from the server
 * twenty rows at a time. requestRecords posts request C221 for the next page number, and
 * requestClient's onTrueMsg merges the returned rows into dateGroups, using loadedDates to know
 * which day sections already exist, then refreshes the adapter. Pull-to-refresh and the failure
 * callbacks call resetRecords, which empties both lists and sets page back to zero so the next
 * request asks for page 1. Scrolling to the last item asks for the following page, and tapping a
 * record dials its receiver number through CallHelper.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.manager.PageStateHolder;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.main.adapter.CallRecordsAdapter;
import com.prisalin.ralvodex.function.main.net.MobileResultReq;
import com.prisalin.ralvodex.function.main.net.MobileResultRes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 通话记录页面
 */

public class CallRecordsActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CallRecordsAdapter adapter;
    /**
     * Day sections backing the adapter; the same list instance is handed to CallRecordsAdapter's
     * constructor and afterwards is only cleared or appended to, never reassigned.
     */
    private List<CallRecordsAdapter.Type> dateGroups;
    private LinearLayoutManager layoutManager;
    private PageStateHolder pageManager;
    /**
     * Number of the last page requested; requestRecords pre-increments it, so the first request
     * after construction or after resetRecords sends page 1.
     */
    private int page = 0;
    private UserInfo userInfo;
    /**
     * Day strings that already have a section in dateGroups; kept in step with dateGroups by
     * adding a day only when its section is created and by clearing both together.
     */
    private List<String> loadedDates = new ArrayList<>();

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_call_records);
        // Read once here; every page request takes the employee id, company and mobile from it.
        userInfo = CommonUtils2.getCurrentUser();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("通话记录");
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = (RecyclerView) findViewById(R.id.rc_recycler_view);
        FrameLayout flRoot = (FrameLayout) findViewById(R.id.fl_root);
        // Wraps fl_root so the list, the error view and the other page states can be switched
        // through showPageSafe. The reload link re-runs requestRecords, which asks for page 1
        // again because the failure callbacks reset page to zero.
        pageManager = new PageStateHolder(flRoot);
        pageManager.setSuccessView(recyclerView);
        final View errorPage = pageManager.getErrorView();
        TextView tvReload = (TextView) errorPage.findViewById(R.id.tv_reload);
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRecords();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initRecords uses recyclerView and pageManager, so it relies on initView having assigned
        // them by the time super.onCreate returns.
        initRecords();
    }

    private void initRecords() {
        dateGroups = new ArrayList<>();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(refreshListener);
        // Sets the spinner's end position to 10dp, converted to pixels for the screen density; for
        // example, at a density of 3 this gives 30px.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                  // Adapter position of the last visible row, refreshed on every
                                  // scroll callback and checked only when scrolling stops.
                                  public int lastVisibleItem;

                                  @Override
                                  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                      super.onScrollStateChanged(recyclerView, newState);
                                      // 当不滚动时
                                      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                          // 最后一个可见的item是列表末尾时加载下一页
                                          if (lastVisibleItem + 1 == adapter.getItemCount() && !refreshLayout.isRefreshing()) {
                                              refreshLayout.setRefreshing(true);
                                              requestRecords();
                                          }
                                      }
                                  }

                                  @Override
                                  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                      super.onScrolled(recyclerView, dx, dy);
                                      lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                                  }
                              }
        );
        adapter = new CallRecordsAdapter(dateGroups, mContext);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The first page is requested before the adapter is attached; results are written into
        // dateGroups, which the adapter set on the next line already holds.
        requestRecords();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CallRecordsAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, CallRecordsAdapter.Data data) {
                // A tap that CommonUtils2 flags as too soon after the previous one, under key
                // onItemClick with 5000 as the interval, only shows a toast; otherwise the
                // record's phone is dialed with an empty order number.
                if (CommonUtils2.isFastDoubleClick(5000, "onItemClick")) {
                    ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                }else{
                    callPhone("",data.getPhone());
                }
            }
        });
    }

    private void requestRecords() {
        pageManager.showPageSafe(5);
        MobileResultReq mobileResultReq = new MobileResultReq();
        MobileResultReq.MobileResultReqBean body = new MobileResultReq.MobileResultReqBean();
        body.setUser(userInfo.getEmpid());
        body.setBusiness_type("delivery");
        body.setCompany(userInfo.getCompany());
        body.setMobile(userInfo.getMobile());
        body.setOrder("desc");
        // Pre-increment makes page equal to the number sent, which is why the failure paths reset
        // it to zero before the next request.
        body.setPage(++page);
        // Twenty rows per page, newest first by send_time; the business type and type here match
        // the strings callPhone passes to CallHelper.
        body.setRows(20);
        body.setSort("send_time");
        body.setType("webmobile");
        mobileResultReq.setData(body);
        requestClient.sendPostStringAsyncRequest("C221", mobileResultReq, true);
    }


    /**
     * 请求服务器返回的Handler
     **/
    private final HttpTask2<MobileResultReq, MobileResultRes> requestClient = new HttpTask2<MobileResultReq, MobileResultRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        /**
         * @param data C221请求参数
         * @param response C221响应参数
         */
        @Override
        public void onTrueMsg(final MobileResultReq data, final MobileResultRes response) {
            // A null body skips all merging but still reaches the spinner reset below; a body
            // whose result is false only shows its remark, or a default message when the remark is
            // empty.
            MobileResultRes.MobileResultResponse body = response.getBody();
            // 当返回不为null后才能解析
            if (CommonUtils2.notNull(body)) {
                if (body.getResult()) {
                    pageManager.showPageSafe(5);
                    // 接口获取到的数据list
                    List<MobileResultRes.MobileResultResponse.DataEntity.RowsEntity> rows = body.getData().getRows();
                    if (!ListUtils2.isEmpty(rows)) {
                        for (MobileResultRes.MobileResultResponse.DataEntity.RowsEntity rowsEntity : rows) {
                            // A row's day decides its section. The first row of an unseen day
                            // creates a section and at once gathers every row of this batch with
                            // that day. Later rows of that day take the else branch, where a row
                            // is skipped if its section already holds an item with an equal
                            // getTime(). Example: rows A1 and A2 on day A, then B1 on day B, give
                            // section A holding A1 and A2, then A2 is matched and skipped, then
                            // section B holding B1.
                            String date = formatDate(rowsEntity.getSend_time());
                            // 如果之前加载过的日期列表中不包含这一项的时候
                            if (!containsDate(loadedDates, date)) {
                                loadedDates.add(date);
                                CallRecordsAdapter.Type section = new CallRecordsAdapter.Type(formatDate(rowsEntity.getSend_time()));
                                // 查找相同日期的item
                                for (MobileResultRes.MobileResultResponse.DataEntity.RowsEntity rowsEntity2 : rows) {
                                    // 相同组-同一日期的item
                                    if (date.equals(formatDate(rowsEntity2.getSend_time()))) {
                                        // 插入item
                                        section.addItem(new CallRecordsAdapter.Data(rowsEntity2.getReceiver_mobile(), rowsEntity2.getAnswer_time(), rowsEntity2.getSend_time(), rowsEntity2.getStatus() + ""));
                                    }
                                }
                                // 插入section
                                dateGroups.add(section);
                            } else {
                                // Only one section can carry this title, since sections are
                                // created only for days missing from loadedDates. Rows from a
                                // later page on an already shown day are appended here, at the end
                                // of that section.
                                for (CallRecordsAdapter.Type sectionY : dateGroups) {
                                    if (sectionY.title.equals(date)) {
                                        CallRecordsAdapter.Data newItem = new CallRecordsAdapter.Data(rowsEntity.getReceiver_mobile(), rowsEntity.getAnswer_time(), rowsEntity.getSend_time(), rowsEntity.getStatus() + "");
                                        boolean isAdd = false;
                                        for(CallRecordsAdapter.Data oldItem : sectionY.mList){
                                            // Duplicates are detected by comparing getTime()
                                            // alone, so two records with equal times count as one.
                                            if(oldItem.getTime().equals(newItem.getTime())){
                                                isAdd = true;
                                            }
                                        }
                                        if(!isAdd){
                                            sectionY.addItem(newItem);
                                        }
                                    }
                                }
                            }
                        }
                        // Notified once, after the whole page has been merged.
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty or missing rows list is treated as the end of the data and
                        // leaves dateGroups unchanged.
                        ToastUtils.showToastSafe("已经没有更多数据了");
                    }
                } else {
                    // 弹出提示错误消息
                    ToastUtils.showToastSafe(StringUtils2.isEmpty(body.getRemark()) ? "请求错误" : body.getRemark());
                }
            }
            refreshLayout.setRefreshing(false);
            // Runs after every onTrueMsg outcome: if nothing has been loaded yet, the page
            // switches away from the list to state 4, the same state onFalseMsg uses.
            if (dateGroups.size() == 0) {
                pageManager.showPageSafe(4);
            }
        }

        @Override
        public void onFalseMsg(final MobileResultReq data, final MobileResultRes response) {
            // On a server-side failure the records are emptied, so the next request, whether from
            // the reload link or a pull-down, starts again at page 1.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(response.getMsg()) ? "请求错误" : response.getMsg());
            pageManager.showPageSafe(4);
            resetRecords();
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onErrorMsg(final MobileResultReq data) {
            // A network failure goes through the same reset as onFalseMsg, but shows the network
            // error message and switches to page state 3.
            ToastUtils.showToastSafe(UiMessages.networkError);
            pageManager.showPageSafe(3);
            resetRecords();
            refreshLayout.setRefreshing(false);
        }
    };
    /*
     * 下拉刷新的监听事件
     */
    private final SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // 当松开手的时候调用
            resetRecords();
            // Notifying right after clearing makes the list show empty while page 1 loads.
            adapter.notifyDataSetChanged();
            requestRecords();
        }
    };
    /**
     * Clears both lists together so loadedDates and dateGroups stay in step, and zeroes page.
     * Callers that want the view updated must notify the adapter themselves, as onRefresh does.
     */
    private void resetRecords() {
        loadedDates.clear();
        dateGroups.clear();
        page = 0;
    }

    /**
     * Cuts a "yyyy-MM-dd HH:mm:ss" time down to its "yyyy-MM-dd" day, which is used as the section
     * key. A string that fails to parse yields an empty string, so all such rows share one
     * section. Fresh formatter instances are created on every call.
     */
    private String formatDate(String dateTime) {
        SimpleDateFormat dataParse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateForm = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        String result = "";
        try {
            date = dataParse.parse(dateTime);
            result = dateForm.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Linear scan using equals; returns true if any entry matches, and keeps scanning after a
     * match.
     */
    private boolean containsDate(List<String> loadedDates, String newDate) {
        boolean isContain = false;
        for (String localDate : loadedDates) {
            if (localDate.equals(newDate)) {
                isContain = true;
            }
        }
        return isContain;
    }

    private void callPhone(String orderSn, String receiverYrdh) {
        // Delegates to CallHelper with an empty second argument, the given order number and phone,
        // and the same business type and type strings the list request uses; both callbacks do
        // nothing.
        CallHelper.callPhone(mContext, "", orderSn, receiverYrdh, "delivery", "webmobile", new CallHelper.CallCallback() {
            @Override
            public void callSuccess() {

            }

            @Override
            public void callFailed() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties both lists when the activity is torn down.
        loadedDates.clear();
        dateGroups.clear();
    }
}
