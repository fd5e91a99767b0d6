/*
 * Shows the current user's send history as a paged list that grows as the user pulls up. initData2
 * sets the layout, binds the views, sets up the list, reads the current user and requests page 1.
 * Each page request is sent through RequestCaller, and its response comes back in OnTrigger,
 * matched by request id. Matched rows are appended to one shared list that backs the adapter. A
 * pull-up requests the next page only while more rows remain, and each row's detail button opens
 * SmsDetailActivity with that row.
 */
package com.prisalin.ralvodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.model.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.message.ResponseWrapper;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.sms_history.SmsHistoryReq;
import com.prisalin.ralvodex.io.sms_history.SmsHistoryRes;
import com.prisalin.ralvodex.pulltorefresh.library.PullToRefreshBase;
import com.prisalin.ralvodex.pulltorefresh.library.PullToRefreshListView;
import com.prisalin.ralvodex.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class SmsHistoryActivity extends ActivityBase implements View.OnClickListener {
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.pull_sms_history)
    PullToRefreshListView pullSmsHistory;
    /**
     * Holds the id of the latest request; OnTrigger ignores any response whose id differs.
     */
    private int requestId;
    /**
     * Collects rows across all pages; the adapter wraps this same list, so appending and then
     * notifying shows the new rows.
     */
    List<SmsHistoryRes.SmsHistoryResBean.DataBean.RowsBean> smsHistoryList = new ArrayList<>();
    private UserInfo currentUser;
    private com.prisalin.ralvodex.adapter.CommonAdapter<SmsHistoryRes.SmsHistoryResBean.DataBean.RowsBean> adapter;
    private Handler handler;
    /**
     * One-based page number; the page size of 5 is fixed both in loadSmsHistory and in the pull-up
     * check.
     */
    private int currentPage = 1;
    private ListView listView;
    /**
     * Row count reported by the server, used only to decide whether another page exists.
     */
    private int total;
    private Button detailButton;
    private Intent detailIntent;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_sms_history);
        ButterKnife.bind(this);

        // initData must run before loadSmsHistory, because the request reads currentUser. listView
        // is set here, before any response can reach OnTrigger.
        initListView();
        initData();
        loadSmsHistory();
        pullLitener();
    }

    private void loadSmsHistory() {
        SmsHistoryReq req = new SmsHistoryReq();
        // currentPage and a page size of 5 are sent with the user's mobile, company and empid; the
        // empty strings and the "send_time"/"desc" pair are passed as given.
        req.setData(new SmsHistoryReq.SmsHistoryReqBean(currentUser.getMobile(), currentUser.getCompany(),
                currentUser.getEmpid(), "", "", currentPage, 5, "send_time", "desc"));
        // The id returned by the call is kept so that OnTrigger can pick out this request's
        // response.
        requestId = RequestCaller.getCaller().call("C133", req, true);
    }

    @Override
    public void OnTrigger(int msgType, TriggerEvent event) {
        super.OnTrigger(msgType, event);
        ResponseWrapper objParam = (ResponseWrapper) event.getObjParam();
        if (requestId == objParam.getReqID()) {
            // A missing or unsuccessful response shows a toast and returns, so nothing is appended
            // and the page number stays as it was.
            if (objParam.getParam() == null || !objParam.getParam().isSuccess()) {
                Toast.makeText(this, "服务器故障", Toast.LENGTH_LONG).show();
                return;
            }
            SmsHistoryRes.SmsHistoryResBean body = (SmsHistoryRes.SmsHistoryResBean) objParam.getParam().getBody();
            // The body carries its own result flag apart from transport success; when it is false,
            // the server's remark is shown.
            if (body.isResult()) {
                SmsHistoryRes.SmsHistoryResBean.DataBean data = body.getData();
                if (CommonUtils.notNull(data)) {
                    List<SmsHistoryRes.SmsHistoryResBean.DataBean.RowsBean> rows = data.getRows();
                    // total is refreshed on every page, so the pull-up check always uses the
                    // latest count.
                    total = data.getTotal();
                    smsHistoryList.addAll(rows);
                    // The first page creates the adapter and attaches it to the list; later pages
                    // only refresh it.
                    if (currentPage == 1) {
                        createAdapter(smsHistoryList);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(this, "没有短信记录", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, body.getRemark(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void initListView() {
        // BOTH enables the pull-down and pull-up callbacks that are set in pullLitener.
        pullSmsHistory.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullSmsHistory.getRefreshableView();//获取listview
        initListeners();
    }

    private void initListeners() {

    }

    private void initData() {
        smsHistoryList.clear();
        topbar.setTitle("历史记录");
        currentUser = CommonUtils.getCurrentUser();
        // The Handler is created on the main thread, so the delayed pull callbacks can touch the
        // views.
        handler = new Handler();
    }

    private void createAdapter(List<SmsHistoryRes.SmsHistoryResBean.DataBean.RowsBean> list) {
        adapter = new com.prisalin.ralvodex.adapter.CommonAdapter<SmsHistoryRes.SmsHistoryResBean.DataBean.RowsBean>(this, list, R.layout.item_sms_history) {
            @Override
            public void convert(ViewHolder viewHolder, final SmsHistoryRes.SmsHistoryResBean.DataBean.RowsBean row, int position) {
                // Only "sms" and "voice" set an icon; any other value sets no image here.
                switch (row.getNotice_type()) {
                    case "sms":
                        viewHolder.setImageResource(R.id.iv_sms_logo, R.drawable.duanxin);
                        break;
                    case "voice":
                        viewHolder.setImageResource(R.id.iv_sms_logo, R.drawable.voice);
                        break;
                }
                // The listener is attached again on every bind, so in a recycled view a tap opens
                // the row now shown, not an earlier one.
                detailButton = (Button) viewHolder.getConvertView().findViewById(R.id.but_sms_detail);
                detailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        detailIntent = new Intent(SmsHistoryActivity.this, SmsDetailActivity.class);
                        Bundle bundle = new Bundle();

                        // The row goes to SmsDetailActivity as a Parcelable under the
                        // "history_data" key.
                        bundle.putParcelable("history_data", row);
                        detailIntent.putExtras(bundle);
                        startActivity(detailIntent);
                    }
                });
                viewHolder.setText(R.id.tv_group_title, CommonUtils.getSmsType(row.getBusiness_type()));
                // If expand_field1 is "X", the title is the type name, then "—", then "X";
                // otherwise it is the type name alone.
                if (CommonUtils.notNull(row.getExpand_field1())) {
                    viewHolder.setText(R.id.tv_template_title, CommonUtils.getSmsType(row.getBusiness_type()) + "—" + row.getExpand_field1());
                } else {
                    viewHolder.setText(R.id.tv_template_title, CommonUtils.getSmsType(row.getBusiness_type()));
                }
                String send_time = row.getSend_time();
                // Takes characters 5–9 and 11–15. For a time in the form yyyy-MM-dd HH:mm:ss, this
                // gives MM-dd HH:mm, so send_time needs at least 16 characters.
                viewHolder.setText(R.id.tv_time, send_time.substring(5, 10) + " " + send_time.substring(11, 16));
                viewHolder.setText(R.id.tv_content, row.getContent());
                // Shows the failed count, then the sent count, for example "1条发送失败/已发送5".
                viewHolder.setText(R.id.tv_sms_state, row.getFailed_count() + "条发送失败/已发送" + row.getCount());
            }
        };
    }

    public void pullLitener() {
        //调用监听
        pullSmsHistory.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads nothing; it only ends the refresh animation after 2000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullSmsHistory.onRefreshComplete();
                    }
                }, 2000);
                Toast.makeText(SmsHistoryActivity.this, "加载中", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With total 12, page 2 gives 10, which is not more than 12, so page 3 is
                        // requested. Page 3 gives 15, which is more than 12, so loading stops.
                        if (currentPage * 5 > total) {
                            Toast.makeText(SmsHistoryActivity.this, "亲，没有更多数据了", Toast.LENGTH_SHORT).show();
                        } else {
                            currentPage++;
                            Log.i("--", "---onPullUpToRefresh:mCurrentPage:" + currentPage);
                            loadSmsHistory();
                        }
                        // The indicator is completed in both branches, right away and before the
                        // request's response arrives.
                        pullSmsHistory.onRefreshComplete();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
