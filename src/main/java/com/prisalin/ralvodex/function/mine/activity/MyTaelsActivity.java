/*
 * Shows the current user's tael balance and a paged bill list, and opens detail, rule and withdraw
 * screens from it. On create, if the network is up, it sends a balance request and a page-1 bill
 * request. Their responses land in balanceCallback and billListCallback: the balance goes to
 * SharedPrefs and the header, and bill rows go into the shared rows list. The adapter built on
 * page 1 renders those rows with month headers. Load-more raises currentPage while pages remain,
 * and the bill callbacks lower it again when a later page fails.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.net.io.billlist.BalanceReq;
import com.prisalin.ralvodex.common.net.io.billlist.BalanceRes;
import com.prisalin.ralvodex.common.net.io.billlist.BillListReq;
import com.prisalin.ralvodex.common.net.io.billlist.BillListRes;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.adapter.CommonViewHolder;
import com.prisalin.ralvodex.common.ui.adapter.SelectableAdapter;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.NetworkUtils;
import com.prisalin.ralvodex.common.util.SafeHandler;
import com.prisalin.ralvodex.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/***
 * 我的银两
 *
 */
public class MyTaelsActivity extends BaseActivity {

    /**
     * Read once in init; both requests take account id, mobile, company and empid from it, so it
     * must be set before onCreate sends them.
     */
    private UserInfo userInfo;
    /**
     * The activity itself, kept so the anonymous listeners can build intents without qualifying
     * this.
     */
    private Context context;
    /**
     * Runs the delayed runnables posted by PullRefreshListener.
     */
    private SafeHandler uiHandler;

    private ListView listView;
    /**
     * Created only in showBillList for a non-empty page 1; later pages and the restart path call
     * notifyDataSetChanged on it, so it stays null until that first page arrives.
     */
    private SelectableAdapter<BillListRes.BillListResBean.DataBean.RowsBean> billAdapter;
    /**
     * One-based page number sent with every bill request; load-more raises it before requesting
     * and the failure paths lower it, never below 1.
     */
    private int currentPage = 1;
    /**
     * Record count that onLoadMore compares against currentPage * 7 to decide whether another page
     * exists.
     */
    private int total;
    /**
     * Total reported with page 1, or by the latest restart; later pages compare their total to it
     * to notice new entries.
     */
    private int lastTotal;
    /**
     * The single list handed to the adapter; pages are cleared or appended in place rather than
     * replaced, and the adapter is then notified.
     */
    private final List<BillListRes.BillListResBean.DataBean.RowsBean> rows = new ArrayList<>();
    private TextView totalTaelsView;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_my_taels2);
        // Taken here because onCreate reads userInfo right after the base setup, so this must run
        // first.
        userInfo = CommonUtils2.getCurrentUser();
        uiHandler = new SafeHandler();
        context = this;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        //自定义标题
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.title_my_tael));
        setTopRightText(getResources().getString(R.string.title__right_cash));
        // Withdraw opens from the title bar's right view, not from the page layout.
        topRightView.setOnClickListener(withdrawClickListener);
    }

    @Override
    protected void findViews() {
        super.findViews();
        totalTaelsView = (TextView) findViewById(R.id.tv_totalTaels);
        ImageView iv_rule = (ImageView) findViewById(R.id.iv_rule);//规则
        PullToRefreshLayout pullList = (PullToRefreshLayout) findViewById(R.id.ptrl_order);//下拉刷新控件
        listView = (ListView) findViewById(R.id.pull_lv);//下拉刷新对应的ListView控件
        // Pull-down and pull-up gestures are both handled by PullRefreshListener below.
        pullList.setOnRefreshListener(new PullRefreshListener());
        iv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(context, RuleActivity.class);
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When offline, nothing is requested and no item click listener is attached, so the list
        // stays empty and untappable for this activity instance.
        if (NetworkUtils.isNetworkConnected(this)) {
            // Both requests are asynchronous, so their responses can arrive in either order.
            requestBalance();   //获取余额
            requestBillList();  //请求账单列表数据C101接口
            setItemClickListener();
        } else {
            ToastUtils.showToastSafe("网络异常,请检查您的网络设置");
        }
    }

    /**
     * Handles the balance reply: the value is shown only when the body is present, result is true
     * and data is non-null.
     */
    private final HttpTask2 balanceCallback = new HttpTask2<BalanceReq, BalanceRes>(this) {
        @SuppressLint("SetTextI18n")
        @Override
        public void onTrueMsg(BalanceReq balanceReq, BalanceRes baseRes) {
            // A null body ends here silently, with no toast and no change to the header.
            if (CommonUtils2.notNull(baseRes.getBody())) {
                BalanceRes.BalanceResBean balanceResBean = baseRes.getBody();
                if (CommonUtils2.notNull(balanceResBean.getData()) && balanceResBean.isResult()) {
                    BalanceRes.BalanceResBean.DataBean balanceData = balanceResBean.getData();
                    if (CommonUtils2.notNull(balanceData)) {
                        // The same balance is cached under this key and shown in the header;
                        // withdraw later reads the header text, not the cache.
                        SharedPrefs.getInstance().setValue("balance_total_taels", balanceData.getBalance());
                        totalTaelsView.setText(balanceData.getBalance() + "");
                    } else {
                        ToastUtils.showToastSafe("网络请求失败,请稍候...");
                    }
                } else {
                    ToastUtils.showToastSafe("网络请求失败,请稍候...");
                }
            }
        }

        @Override
        public void onFalseMsg(BalanceReq balanceReq, BalanceRes baseRes) {
            ToastUtils.showToastSafe("获取余额请求失败!");
        }

        @Override
        public void onErrorMsg(BalanceReq req) {
            // Only defers to the base class; the balance header keeps its previous text.
            super.onErrorMsg(req);
        }
    };

    /***
     * 余额
     */
    private void requestBalance() {
        BalanceReq balanceReq = new BalanceReq();
        // Identifies the user with the same four fields as the bill request.
        BalanceReq.BalanceRequest balanceRequest = new BalanceReq.BalanceRequest(
                userInfo.getNoteAccountId(),
                userInfo.getMobile(),
                userInfo.getCompany(),
                userInfo.getEmpid()
        );
        balanceReq.setData(balanceRequest);
        // Sent under the code C103 on balanceCallback, whose onTrueMsg fills the header.
        balanceCallback.sendPostStringAsyncRequest("C103", balanceReq, true);
    }

    /**
     * 请求账单列表
     */
    private void requestBillList() {
        LogUtils2.i("--", "---billListhttpReq():mCurrentPage:" + currentPage);
        BillListReq billListReq = new BillListReq();
        // Page size here is 7; onLoadMore assumes the same size, so changing one requires changing
        // the other.
        BillListReq.BillListReqBean billListReqBean = new BillListReq.BillListReqBean(
                userInfo.getNoteAccountId(),
                userInfo.getMobile(),
                userInfo.getCompany(),
                userInfo.getEmpid(),
                currentPage,
                7,
                "",
                "desc"
        );
        billListReq.setData(billListReqBean);
        billListCallback.sendPostStringAsyncRequest("C101", billListReq, true);
    }

    /**
     * Handles bill pages: page 1 replaces the list and builds the adapter, and later pages append
     * unless the server total has grown.
     */
    private final HttpTask2 billListCallback = new HttpTask2<BillListReq, BillListRes>(this) {

        @Override
        public void onTrueMsg(BillListReq billListReq, BillListRes baseRes) {
            BillListRes.BillListResBean billListResBean = baseRes.getBody();
            if (CommonUtils2.notNull(billListResBean) && billListResBean.isResult()) {
                BillListRes.BillListResBean.DataBean billData = billListResBean.getData();
                if (CommonUtils2.notNull(billData)) {
                    List<BillListRes.BillListResBean.DataBean.RowsBean> rowList = billData.getRows();
                    // An empty page shows a toast and returns, leaving rows, total and currentPage
                    // as they were.
                    if (ListUtils2.isEmpty(rowList)) {
                        ToastUtils.showToastSafe("暂未查到账单记录");
                        return;
                    }
                    // Page 1 rebuilds the adapter over rows and records the total both as the
                    // paging limit and as the baseline for later pages.
                    if (1 == currentPage) {
                        rows.clear();
                        rows.addAll(rowList);
                        showBillList(rows);
                        lastTotal = billData.getTotal();
                        total = billData.getTotal();
                    } else {
                        // A total larger than the one seen with page 1 means entries were added
                        // since then. The list is cleared, paging restarts at 1 and the balance and
                        // page 1 are requested again.
                        if (billData.getTotal() > lastTotal) {
                            lastTotal = billData.getTotal();
                            rows.clear();
                            total = billData.getTotal();
                            currentPage = 1;
                            billAdapter.notifyDataSetChanged();
                            requestBalance();
                            requestBillList();
                            return;
                        } else {
                            // Without new entries the paging limit stays the page-1 total even if
                            // the server reports a smaller one.
                            total = lastTotal;
                        }
                        rows.addAll(rowList);
                        billAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToastSafe("暂未查到账单记录");
                }
            } else {
                ToastUtils.showToastSafe("暂未查到账单记录");
                // A rejected later page lowers currentPage, so the next load-more asks for the
                // same page again.
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        }

        @Override
        public void onFalseMsg(BillListReq billListReq, BillListRes baseRes) {
            ToastUtils.showToastSafe(AppConstants.networkError);
            // Same rollback as above, applied when the request comes back as a failure.
            if (currentPage > 1) {
                currentPage--;
            }
        }

        @Override
        public void onErrorMsg(BillListReq req) {
            super.onErrorMsg(req);
            // Rollback for a request that errored; the base class handles anything else.
            if (currentPage > 1) {
                currentPage--;
            }
        }
    };

    /**
     * adapter Listener
     */
    private void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The type is read back from the row's label, so dispatch depends on convert
                // writing exactly these two strings.
                String billType = ((TextView) view.findViewById(R.id.tv_bill_type)).getText().toString();
                BillListRes.BillListResBean.DataBean.RowsBean rowsBean = (BillListRes.BillListResBean.DataBean.RowsBean) billAdapter.getItem(position);
                if ("派费直退".equals(billType)) {
                    Intent intent = new Intent(context, BillDetailActivity.class);
                    String flowId = rowsBean.getFlowid();
                    // Flag 10 marks a dispatch-fee refund and 11 below marks a withdrawal; both
                    // pass the row's flow id.
                    intent.putExtra("ActFlag", 10);
                    intent.putExtra("flowid", flowId);
                    startActivity(intent);
                } else if ("提现".equals(billType)) {
                    Intent intent = new Intent(context, BillDetailActivity.class);
                    String flowId = rowsBean.getFlowid();
                    intent.putExtra("ActFlag", 11);
                    intent.putExtra("flowid", flowId);
                    startActivity(intent);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * adapter
     *
     * @param rowList 数据内容
     */
    private void showBillList(final List<BillListRes.BillListResBean.DataBean.RowsBean> rowList) {
        // Builds a new adapter over the given list; convert formats each row and decides its month
        // header.
        billAdapter = new SelectableAdapter<BillListRes.BillListResBean.DataBean.RowsBean>(this, rowList, R.layout.item_bill) {
            @Override
            public void convert(CommonViewHolder helper, BillListRes.BillListResBean.DataBean.RowsBean item, int position) {
                // The date must split into at least three parts on "/", read as year, month and
                // day; fewer parts throw, and a non-numeric year or month fails parseInt.
                String[] totalTimeArr = item.getDate().split("/");
                LogUtils2.i("--", "--totalTimeArr:" + Arrays.toString(totalTimeArr));
                helper.setText(R.id.tv_total_time, totalTimeArr[0] + "/" + totalTimeArr[1]);
                helper.setText(R.id.tv_itme_time, totalTimeArr[1] + "/" + totalTimeArr[2] + "  " + item.getTime());
                LogUtils2.i("--", "---rowList.size1" + rowList.size());
                int currentYear = Integer.parseInt(totalTimeArr[0]);
                int currentMonth = Integer.parseInt(totalTimeArr[1]);
                LogUtils2.i("--", "--convert:position:" + position);
                // Reset before the branches below so the header state set for one row does not
                // carry into another.
                helper.setViewGone(R.id.rela_bill, false);
                // The first row always gets a header titled with its year and month.
                if (position == 0) {
                    helper.setViewGone(R.id.rela_bill, true);
                    helper.setText(R.id.tv_bill, "账单");
                    helper.setText(R.id.tv_total_time, currentYear + "/" + currentMonth);
                } else {
                    LogUtils2.i("--", "---rowList.size:else:" + rowList.size());
                    // Compares with the row above (position - 1), despite the name. With
                    // descending dates, a header appears when this row's year/month is earlier:
                    // above month 3, this row month 2, same year, gives header year/2; the same
                    // month gives none.
                    String nextTime = rowList.get(position - 1).getDate();
                    String[] year_month = nextTime.split("/");
                    LogUtils2.i("--", "---rowList.size:elsess:" + Arrays.toString(year_month));
                    int nextYear = Integer.parseInt(year_month[0]);
                    int nextMonth = Integer.parseInt(year_month[1]);
                    if (currentYear < nextYear) {
                        helper.setViewVisiable(R.id.rela_bill, true);
                        helper.setText(R.id.tv_bill, "");
                        helper.setText(R.id.tv_total_time, currentYear + "/" + currentMonth);
                    } else if (currentYear == nextYear && currentMonth < nextMonth) {
                        helper.setViewVisiable(R.id.rela_bill, true);
                        helper.setText(R.id.tv_bill, "");
                        helper.setText(R.id.tv_total_time, currentYear + "/" + currentMonth);
                    }
                }

                // Any type other than withdraw is drawn as a dispatch-fee refund.
                if ("withdraw".equals(item.getType())) {//提现
                    helper.setViewVisiable(R.id.tv_progress_state, true);
                    helper.setText(R.id.tv_bill_type, "提现");
                    helper.setText(R.id.tv_taels, item.getMoney(), "#EB8C10");
                    // Shows the raw state first; the checks below replace it only for the four
                    // known states, so an unknown state stays visible as-is.
                    helper.setText(R.id.tv_progress_state, item.getState(), "#EB8C10");
                    String progressState = item.getState();

                    if ("transferbegin".equals(progressState)) {
                        helper.setText(R.id.tv_progress_state, "提交申请中");
                    } else if ("transferin".equals(progressState)) {
                        helper.setText(R.id.tv_progress_state, "转账中");
                    } else if ("transfersuccess".equals(progressState)) {
                        helper.setText(R.id.tv_progress_state, "转账成功");
                    } else if ("transferfail".equals(progressState)) {
                        helper.setText(R.id.tv_progress_state, "转账失败");
                    }
                } else {//派费直退银两
                    helper.setText(R.id.tv_bill_type, "派费直退");
                    helper.setText(R.id.tv_taels, item.getMoney(), "#6DC23F");
                    // Refund rows hide the progress text, since only withdrawals have a transfer
                    // state.
                    helper.setViewVisiable(R.id.tv_progress_state, false);
                }
            }
        };
        listView.setAdapter(billAdapter);
    }

    /**
     * 下拉刷新与上拉加载更多
     */
    private class PullRefreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            LogUtils2.i("--", "---:onRefresh");
            // Pull-down sends no request; it shows a toast and closes the gesture after 2000 ms.
            uiHandler.postDelayed(new Runnable() {
                public void run() {
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }, 2000);
            ToastUtils.showToastSafe("加载中");
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            LogUtils2.i("--", "---:onLoadMore");
            // After a 500 ms delay, decides on the page count and then closes the gesture.
            uiHandler.postDelayed(new Runnable() {
                public void run() {
                    // Page size is 7, the same as in requestBillList. With total 20: page 2 gives
                    // 14 < 20, so page 3 is loaded; page 3 gives 21 > 20, so loading stops.
                    if (currentPage * 7 < total) {//加载
                        // Raised before the request so requestBillList sends the new page; the
                        // callbacks lower it again if that page fails.
                        currentPage++;
                        requestBillList();
                    } else {
                        ToastUtils.showToastSafe("亲，没有更多数据了");
                    }
                    // The gesture closes right away, without waiting for the page response.
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }, 500);
        }
    }

    /**
     * 提现
     */
    private final View.OnClickListener withdrawClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            Intent intent = new Intent(context, WithdrawCashActivity.class);
            Bundle bundle = new Bundle();
            // Passes the text shown in the header, so before the balance reply arrives this is
            // whatever the layout displays.
            bundle.putString("totalTaels", totalTaelsView.getText().toString().trim());
            intent.putExtras(bundle);
            startActivity(intent);
            NBSEventTraceEngine.onClickEventExit();
        }
    };
}
