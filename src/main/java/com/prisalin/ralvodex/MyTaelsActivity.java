/*
 * Shows the user's balance and a paged bill history, and lets the user open bill details, the
 * withdraw screen or the rules screen. On startup it binds views and, if a network is available,
 * sends a balance request (C101) and a first bill page request (C103, five rows per page).
 * Responses arrive through OnTrigger and are matched to their request by the stored ids. Page 1
 * builds the adapter over billList, and later pages append to that same list. Pulling up asks for
 * the next page while more rows remain; pulling down only closes the spinner.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.app.MyApplication;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.request.RequestCaller;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.NetworkUtils;
import com.prisalin.ralvodex.io.billlist.BillListReq;
import com.prisalin.ralvodex.io.billlist.BillListRes;
import com.prisalin.ralvodex.io.mytaels.TaelsReq;
import com.prisalin.ralvodex.io.mytaels.TaelsRes;
import com.prisalin.ralvodex.model.UserInfo;
import com.prisalin.ralvodex.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class MyTaelsActivity extends ActivityBase {


    @Bind(R.id.topbar)
    TopBar topbar;
    private UserInfo currentUser;
    @Bind(R.id.tv_totalTaels)
    TextView tvTotalTaels;
    @Bind(R.id.tv_totalFixTaels)
    TextView tvTotalFixTaels;
    @Bind(R.id.tv_taelsUnit)
    TextView tvTaelsUnit;
    @Bind(R.id.pull_lv)
    PullToRefreshListView pull_lv;
    private ListView listView;
    /**
     * Id returned by RequestCaller for the latest balance request; OnTrigger compares incoming
     * responses against it.
     */
    private int taelsReqId;
    private Handler handler;
    /**
     * One-based index of the last bill page requested; each page holds 5 rows, the size passed in
     * requestBillList.
     */
    private int currentPage = 1;
    private CommonAdapter<BillListRes.BillListResBean.DataBean.RowsBean> adapter;
    /**
     * Id of the latest bill-list request; it is overwritten on every page request, so only the
     * newest page's response is accepted.
     */
    private int billListReqId;
    /**
     * Server total recorded when page 1 loads; later pages compare their total against it to
     * detect rows added in the meantime.
     */
    public int totalCount;
    private Intent intent;
    /**
     * Total row count that onPullUpToRefresh checks to decide whether another page exists; it
     * stays 0 until a bill response arrives.
     */
    private int totalNum;
    @Bind(R.id.iv_rule)
    ImageView ivRule;
    /**
     * The adapter is built over this same list, so addAll followed by notifyDataSetChanged is
     * enough to show new rows.
     */
    private List<BillListRes.BillListResBean.DataBean.RowsBean> billList = new ArrayList<>();
    @Bind(R.id.but_withdraw)
    Button butWithdraw;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_taels);
        // Binding must follow setContentView, because ButterKnife looks the ids up in the content
        // view just set.
        ButterKnife.bind(this);

        // initData must run before the requests, because it loads currentUser, and both request
        // builders read it.
        initData();
        // listView is taken from pull_lv here, and initItemClick relies on it being set.
        initListView();
        // Without a network nothing is requested and no adapter is attached; totalNum stays 0, so
        // a pull-up shows the no-more-data toast (5 < 0 is false).
        if (NetworkUtils.isNetworkConnected(this)) {
            requestTaels();
            requestBillList();

        } else {
            Toast.makeText(this, "网络异常,请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
        //刷新加载
        pull_lv.setMode(PullToRefreshBase.Mode.BOTH);
        pullLitener();
        initItemClick();
    }

    /**
     * listview的item的单击时间
     */
    private void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The row kind comes from the label that convert wrote into tv_bill_type, so these
                // strings must match the ones set there.
                String flagCommon = ((TextView) view.findViewById(R.id.tv_bill_type)).getText().toString();

                // Subtracts one from the click position before indexing the adapter, so list
                // position 1 maps to the first bill.
                BillListRes.BillListResBean.DataBean.RowsBean rowsBean = (BillListRes.BillListResBean.DataBean.RowsBean) adapter.getItem(position - 1);
                if ("派费直退".equals(flagCommon)) {
                    String flow_id = (rowsBean).getFlowid();
                    intent = new Intent(MyTaelsActivity.this, BillDetailActivity.class);
                    // The two branches differ only in ActFlag (10 for the refund label, 11 for the
                    // withdrawal label). Both pass the row's flow id under "flowid".
                    intent.putExtra("ActFlag", 10);
                    intent.putExtra("flowid", flow_id);
                    startActivity(intent);
                } else if ("提现".equals(flagCommon)) {
                    String flow_id = rowsBean.getFlowid();
                    intent = new Intent(MyTaelsActivity.this, BillDetailActivity.class);
                    intent.putExtra("ActFlag", 11);
                    intent.putExtra("flowid", flow_id);
                    startActivity(intent);
                }

            }
        });
    }

    private void initData() {
        MyApplication.getInstance().addActivity(this);
        topbar.setTitle("我的银票");

        handler = new Handler();
        // Both request builders dereference currentUser without a null check, so a user must be
        // available when this screen starts.
        currentUser = CommonUtils.getCurrentUser();
    }

    private void initListView() {
        listView = pull_lv.getRefreshableView();

    }

    private void requestTaels() {

        TaelsReq taelsReq = new TaelsReq();
        taelsReq.setData(new TaelsReq.TaelsReqBean(currentUser.getNoteAccountId(),
                currentUser.getMobile(), currentUser.getCompany(), currentUser.getEmpid()));
        // The returned id is stored so OnTrigger can tell this response apart from the bill-list
        // response.
        taelsReqId = RequestCaller.getCaller().call("C101", taelsReq, true);
    }

    private void requestBillList() {

        // The page number and the page size of 5 set the window the server returns. The 5 must
        // agree with the check in onPullUpToRefresh.
        Log.i("--", "---billListhttpReq():mCurrentPage:" + currentPage);

        BillListReq billListReq = new BillListReq();
        billListReq.setData(new BillListReq.BillListReqBean(currentUser.getNoteAccountId(),
                currentUser.getMobile(), currentUser.getCompany(),
                currentUser.getEmpid(), currentPage, 5, "", "desc"));
        billListReqId = RequestCaller.getCaller().call("C103", billListReq, true);
    }

    /**
     * Six ids are bound here, but only but_withdraw and iv_rule have cases; clicks on the other
     * four fall into default and do nothing.
     */
    @OnClick({R.id.but_withdraw, R.id.iv_rule, R.id.tv_totalFixTaels, R.id.topbar, R.id.tv_totalTaels, R.id.tv_taelsUnit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_withdraw:
                intent = new Intent(MyTaelsActivity.this, WithDrawActivity.class);
                Bundle bundle = new Bundle();
                // Passes the balance exactly as displayed, trimmed. Before the C101 response
                // arrives, that is whatever text the layout starts with.
                String totalTaels = tvTotalTaels.getText().toString().trim();
                bundle.putString("totalTaels", totalTaels);
                intent.putExtras(bundle);
                startActivity(intent);

                break;

            //提现规则界面
            case R.id.iv_rule:
                intent = new Intent(MyTaelsActivity.this, RuleActivity.class);
                startActivity(intent);
                break;
            default:
                break;



        }


    }

    @Override
    public void OnTrigger(int btnId, TriggerEvent te) {
        super.OnTrigger(btnId, te);

        ResponseWrapper rw = (ResponseWrapper) te.getObjParam();
        Log.i("--", "--- OnTrigger");
        // The two id checks are independent ifs, and each response matches at most one stored id.
        if (taelsReqId == rw.getReqID()) {

            if (rw.getParam() != null) {
                if (rw.getParam().isSuccess()) {

                    TaelsRes.TaelsResBean taelsResBean = (TaelsRes.TaelsResBean) rw.getParam().getBody();
                    // A transport success can still carry result false; in that case the server's
                    // remark is shown instead of a balance.
                    if (taelsResBean.isResult()) {
                        TaelsRes.TaelsResBean.DataBean data = taelsResBean.getData();
                        tvTotalTaels.setText("" + data.getBalance());
                    } else {
                        Toast.makeText(this, taelsResBean.getRemark(), Toast.LENGTH_LONG).show();
                    }

                }
            }

        }
        if (rw.getReqID() == billListReqId) {
            // Stays false unless the server reported a result, and it decides below whether the
            // page counter is rolled back.
            boolean billListLoaded = false;
            if (rw.getParam() != null) {
                if (rw.getParam().isSuccess()) {
                    BillListRes.BillListResBean billListResBean = (BillListRes.BillListResBean) rw.getParam().getBody();

                    if (billListResBean.isResult()) {
                        billListLoaded = true;

                        BillListRes.BillListResBean.DataBean data = billListResBean.getData();
                        Log.i("--", "---账单列表返回结果data:" + data);

                        //判断data是否为空
                        if (CommonUtils.notNull(data)) {
                            List<BillListRes.BillListResBean.DataBean.RowsBean> mRowList = new ArrayList<>();
                            //默认第1页，重新请求，没有就显示数据，显示首页，否则显示更多
                            if (currentPage == 1) {
                                mRowList = data.getRows();
                                billList.addAll(mRowList);
                                Log.i("--", "---显示列表数据:if");
                                initAdapter(billList);
                                Log.i("--", "---billList:if:"+ billList);
                                Log.i("--", "---billList:if:size:"+ billList.size());
                                listView.setAdapter(adapter);
                                totalCount = data.getTotal();
                                totalNum = data.getTotal();

                            } else {
                                //没有添加之前的总个数
                                if (data.getTotal() > totalCount) {
                                    //添加之后以后的个数
                                    totalCount = data.getTotal();
                                    billList.clear();
                                    totalNum = data.getTotal();
                                    currentPage = 1;
                                    adapter.notifyDataSetChanged();
                                    requestTaels();
                                    requestBillList();
                                    return;
                                } else {
                                    // With no growth, totalNum keeps the page-1 total, and the
                                    // rows of this page are appended after the existing ones.
                                    totalNum = totalCount;
                                }
                                mRowList = data.getRows();
                                billList.addAll(mRowList);
                                Log.i("--", "---billList:else:"+ billList);
                                Log.i("--", "---billList:else:size:"+ billList.size());
                                Log.i("--", "---显示列表数据:else");
                                adapter.notifyDataSetChanged();
                            }
                            Log.i("--", "---账单列表接口返回结果mToalNum:" + totalNum);
                        }
                    }
                }
            }
            // Undoes the increment from the pull-up when no result came back. Example: a pull
            // moved the page from 2 to 3 and the request failed, so it drops back to 2 and the
            // next pull asks for page 3 again.
            if (!billListLoaded && currentPage > 1) {
                currentPage--;
            }


        }

    }

    /**
     * convert is called for each visible row. It draws the row and decides, by comparing with the
     * previous row's date, whether a month header is shown above it.
     */
    private void initAdapter(final List<BillListRes.BillListResBean.DataBean.RowsBean> rowsBeanList) {
        adapter = new CommonAdapter<BillListRes.BillListResBean.DataBean.RowsBean>(this, rowsBeanList, R.layout.item_bill) {

            @Override
            public void convert(final ViewHolder holder, final BillListRes.BillListResBean.DataBean.RowsBean rowsBean, final int position) {

                String totalTime = rowsBean.getDate();
                // Expects the date as three numeric parts separated by "/"; fewer parts or
                // non-numeric ones make the indexing or parseInt below throw.
                String[] totalTimeArr = totalTime.split("/");
                Log.i("--", "--totalTimeArr:" + totalTimeArr);

                // tv_total_time gets year/month for the header, and tv_itme_time gets month/day
                // followed by the row's time.
                holder.setText(R.id.tv_total_time, totalTimeArr[0] + "/" + totalTimeArr[1]);
                holder.setText(R.id.tv_itme_time, totalTimeArr[1] + "/" + totalTimeArr[2] + "  " + rowsBean.getTime());

                Log.i("--", "---rowList.size1"+ rowsBeanList.size());
                final int baseYear = Integer.parseInt(totalTimeArr[0]);
                final int baseMonth = (Integer.parseInt(totalTimeArr[1]));
                final int baseDay = Integer.parseInt(totalTimeArr[2]);

                Log.i("--", "--convert:position:" + position);
                // The header is reset first because row views are reused, and a recycled row could
                // otherwise keep a header from its earlier position.
                holder.setViewGone(R.id.rela_bill, false);
                // The first row always carries the header, labelled 账单, with its own year and
                // month.
                if (position == 0) {
                    holder.setViewGone(R.id.rela_bill, true);
                    holder.setText(R.id.tv_bill, "账单");
                    holder.setText(R.id.tv_total_time, baseYear + "/" + baseMonth);
                } else {

                    Log.i("--", "---rowList.size:else:" + rowsBeanList.size());
                    // Compares with the row above. With rows in descending date order, a header
                    // appears when this row's year-month is earlier. Example: previous row in
                    // month 3 and this row in month 2 of the same year gives 2 < 3, so a header is
                    // shown.
                    BillListRes.BillListResBean.DataBean.RowsBean rowsBean1 = rowsBeanList.get(position - 1);
                    String date = rowsBean1.getDate();

                    String[] arrDate = date.split("/");
                    int nextYear = Integer.parseInt(arrDate[0]);
                    int nextMonth = Integer.parseInt(arrDate[1]);
                    int nextDay = Integer.parseInt(arrDate[2]);

                    if (baseYear < nextYear || (baseYear == nextYear && baseMonth < nextMonth)) {
                        holder.setViewVisiable(R.id.rela_bill, true);
                        holder.setText(R.id.tv_bill, "");
                        holder.setText(R.id.tv_total_time, baseYear + "/" + baseMonth);
                    }
                }


                // Withdrawal rows show an orange amount and a progress label. The four known state
                // codes are replaced by readable labels, and any other code stays as the raw state
                // text set just above.
                if ("withdraw".equals(rowsBean.getType())) {
                    holder.setViewVisiable(R.id.tv_progress_state, true);
                    holder.setText(R.id.tv_bill_type, "提现");
                    holder.setText(R.id.tv_taels, rowsBean.getMoney(), "#EB8C10");
                    holder.setText(R.id.tv_progress_state, rowsBean.getState(), "#EB8C10");

                    String type = rowsBean.getState();
                    if ("transferbegin".equals(type)) {
                        holder.setText(R.id.tv_progress_state, "提交申请中");
                    } else if ("transferin".equals(type)) {
                        holder.setText(R.id.tv_progress_state, "转账中");
                    } else if ("transfersuccess".equals(type)) {
                        holder.setText(R.id.tv_progress_state, "转账成功");
                    } else if ("transferfail".equals(type)) {
                        holder.setText(R.id.tv_progress_state, "转账失败");
                    }
                } else {
                    // Every other type gets this label, a green amount and a hidden progress
                    // field; onItemClick relies on this label.
                    holder.setText(R.id.tv_bill_type, "派费直退");
                    holder.setText(R.id.tv_taels, rowsBean.getMoney(), "#6DC23F");
                    holder.setViewVisiable(R.id.tv_progress_state, false);

                }
            }
        };
    }

    /**
     * 加载更多事件
     */

    public void pullLitener() {
        pull_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down fetches nothing; it shows a toast and closes the spinner after 2000
                // ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pull_lv.onRefreshComplete();
                    }
                }, 2000);
                Toast.makeText(MyTaelsActivity.this, "加载中", Toast.LENGTH_SHORT).show();
            }

            /**
             * 加载更多
             * @param refreshView
             */

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 提示加载更多，具体业务请求
                        if (currentPage * 5 < totalNum) {
                            currentPage++;
                            Log.i("--", "---onPullUpToRefresh:mCurrentPage:" + currentPage);
                            requestBillList();
                        } else {
                            Toast.makeText(MyTaelsActivity.this, "亲，没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                        // 加载数据完成，关闭加载更多
                        pull_lv.onRefreshComplete();

                    }
                }, 500);
            }
        });
    }

}
