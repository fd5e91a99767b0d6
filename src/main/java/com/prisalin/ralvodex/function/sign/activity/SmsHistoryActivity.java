/*
 * Shows the current user's sent SMS and voice notices as a paged list, seven rows per page, newest
 * first. onCreate binds the pull-to-refresh listener and calls requestHistory for page 1. Each
 * successful reply from historyRequest adds its rows to smsList, which the adapter displays.
 * Pulling up asks for the next page while totalCount exceeds the rows already requested, and a
 * failed request moves currentPage back. Tapping a row's detail button opens SmsDetailActivity
 * with that row as a parcelable extra.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.app.enumeration.SmsType;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.adapter.CommonViewHolder;
import com.prisalin.ralvodex.common.ui.adapter.SelectableAdapter;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.SafeHandler;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.sign.net.SmsHistoryReq;
import com.prisalin.ralvodex.function.sign.net.SmsHistoryRes;

import java.util.ArrayList;
import java.util.List;

public class SmsHistoryActivity extends BaseActivity {

    private ListView listView; // 短信记录列表的显示
    private PullToRefreshLayout refreshLayout; // 下拉刷新控件
    private SafeHandler mainHandler; // 主线程消息处理器
    private Button detailButton; // 短信记录详情
    private Intent intent;
    private UserInfo userInfo;//用户信息
    /**
     * Built only once, in loadSmsList, over smsList itself, so rows appended to smsList show up
     * after notifyDataSetChanged.
     */
    private SelectableAdapter<SmsHistoryRes.SmsHistoryResBean.DataBean.RowsBean> adapter; // 记录列表的适配器
    /**
     * Holds every page received so far; it is never cleared between pages, only released in
     * onDestroy.
     */
    private List<SmsHistoryRes.SmsHistoryResBean.DataBean.RowsBean> smsList = new ArrayList<SmsHistoryRes.SmsHistoryResBean.DataBean.RowsBean>();
    /**
     * One-based page number sent in the request; onLoadMore raises it before fetching and
     * onErrorMsg lowers it on failure.
     */
    private int currentPage = 1;// 当前查询的页数
    /**
     * Overwritten by each successful reply and compared with currentPage * 7 to decide whether
     * another page exists.
     */
    private int totalCount;//总条数
    /**
     * 获取短信历史记录请求
     */
    private HttpTask2<SmsHistoryReq, SmsHistoryRes> historyRequest = new HttpTask2<SmsHistoryReq, SmsHistoryRes>(this) {

        @Override
        public void onTrueMsg(SmsHistoryReq req, SmsHistoryRes res) {
            if (CommonUtils2.notNull(res)) {
                SmsHistoryRes.SmsHistoryResBean resBean = res.getBody();
                if (CommonUtils2.notNull(resBean)) {
                    if (resBean.isResult()) {
                        SmsHistoryRes.SmsHistoryResBean.DataBean data = resBean.getData();
                        if (CommonUtils2.notNull(data)) {
                            List<SmsHistoryRes.SmsHistoryResBean.DataBean.RowsBean> rows = data.getRows();
                            totalCount = data.getTotal();
                            smsList.addAll(rows);
                            // Only the first page creates and attaches the adapter to the list
                            // view; later pages append to smsList and just notify.
                            if (currentPage == 1) {
                                loadSmsList(smsList);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A successful reply with no data block only shows a toast, so the
                            // list keeps what it had.
                            ToastUtils.showToastSafe("没有短信记录");
                        }
                    } else {
                        // Uses the server's remark when it has one, else the generic failure text.
                        String remark = resBean.getRemark();
                        ToastUtils.showToastSafe(StringUtils2.isEmpty(remark) ? UiMessages.requestDataFailed : remark);
                    }
                }
            }
        }

        @Override
        public void onErrorMsg(SmsHistoryReq req) {
            super.onErrorMsg(req);
            // Undoes the increment from onLoadMore so the next pull asks for the same page again;
            // the guard keeps the page at 1 or more.
            if (currentPage > 1) {
                currentPage--;
            }
            ToastUtils.showToastSafe(UiMessages.serverFault);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindListeners dereferences refreshLayout, which is only assigned in initViews, so it is
        // called after super.onCreate.
        bindListeners();
        requestHistory();
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_sms_history);
        // userInfo supplies the mobile, company and empid that every history request sends.
        userInfo = CommonUtils2.getCurrentUser();
        mainHandler = new SafeHandler();
    }

    @Override
    protected void initViews() {
        super.initViews();
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pll_all);
        listView = (ListView) findViewById(R.id.pull_sms_history);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new RefreshListener());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(ToastUtils.getString(R.string.history));
    }

    /**
     * 创建短信记录列表的适配器
     *
     */
    private void loadSmsList(List<SmsHistoryRes.SmsHistoryResBean.DataBean.RowsBean> dataList) {
        adapter = new SelectableAdapter<SmsHistoryRes.SmsHistoryResBean.DataBean.RowsBean>(this, dataList, R.layout.item_sms_history) {
            @Override
            public void convert(final CommonViewHolder holder, final SmsHistoryRes.SmsHistoryResBean.DataBean.RowsBean
                    row, int position) {
                //根据通知类型，更换图标
                switch (row.getNotice_type()) {
                    // The notice type picks the row icon; any other value sets no icon here.
                    case "sms":
                        holder.setImageResource(R.id.iv_sms_logo, R.drawable.sms_icon);
                        break;
                    case "voice":
                        holder.setImageResource(R.id.iv_sms_logo, R.drawable.voice);
                        break;
                    default:
                        break;
                }
                // The field is reassigned for each bound row, but each listener captures its own
                // final row, so a button always opens the row it was bound with.
                detailButton = (Button) holder.getConvertView().findViewById(R.id.but_sms_detail);
                detailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(SmsHistoryActivity.this, SmsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole row is handed to the detail screen as a Parcelable, not just
                        // an id.
                        bundle.putParcelable("history_data", row);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                //短信类型
                holder.setText(R.id.tv_group_title, SmsType.getDes(row.getBusiness_type()));
                //类型—模板名称或标题
                if (CommonUtils2.notNull(row.getTitle())) {
                    // Reads back the type label set just above; for the "派件预告" type, a title of 2
                    // is shown as the label, a dash, then "2小时送件".
                    String badType = ((TextView) holder.getView(R.id.tv_group_title)).getText().toString().trim();
                    if ("派件预告".equals(badType)) {
                        holder.setText(R.id.tv_template_title, SmsType.getDes(row.getBusiness_type()) + "—" + row.getTitle() + "小时送件");
                    } else {
                        holder.setText(R.id.tv_template_title, SmsType.getDes(row.getBusiness_type()) + "—" + row.getTitle());
                    }
                } else {
                    holder.setText(R.id.tv_template_title, SmsType.getDes(row.getBusiness_type()));
                }
                //发送时间
                String time = row.getSend_time();
                // Assumes send_time is shaped like yyyy-MM-dd HH:mm..., so characters 5–9 give
                // month-day and 11–15 give hour:minute; a string shorter than 16 characters throws
                // here.
                String MD = time.substring(5, 10);
                String hour = time.substring(11, 16);
                holder.setText(R.id.tv_time, MD + " " + hour);
                //短信内容
                holder.setText(R.id.tv_content, row.getContent());
                //失败条数
                holder.setText(R.id.tv_sms_state, row.getFailed_count() + "条发送失败/已发送" + row.getCount());
            }

        };
    }

    /***
     * 请求短信历史记录
     */
    private void requestHistory() {
        SmsHistoryReq req = new SmsHistoryReq();
        // Sends the user's mobile, company and empid, two empty strings, the page number, a page
        // size of 7, and sorting by send_time descending; the 7 must match the one in onLoadMore.
        req.setData(new SmsHistoryReq.SmsHistoryReqBean(userInfo.getMobile(), userInfo.getCompany(), userInfo.getEmpid(),
                "", "", currentPage, 7, "send_time", "desc"));
        historyRequest.sendPostStringAsyncRequest("C145", req, true);
    }

    private class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout layout) {
            // Pull-down does not fetch again; it only closes the refresh header after two seconds.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout.refreshFinish(0);
                }
            }, 2000L);
            ToastUtils.showToastSafe("加载中");
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout layout) {
            // After half a second, either fetches the next page or reports the end; the footer is
            // closed in both cases.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With totalCount 20: page 1 gives 20 > 7 and fetches page 2, page 2 gives 20
                    // > 14 and fetches page 3, page 3 gives 20 > 21 false and stops.
                    if (totalCount > currentPage * 7) {
                        currentPage++;
                        requestHistory();
                        LogUtils2.i("--", "---onPullUpToRefresh:mCurrentPage:" + currentPage);
                    } else {
                        ToastUtils.showToastSafe("亲，没有更多数据了");
                    }
                    layout.loadmoreFinish(0);
                }
            }, 500L);
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the row list and the refresh layout before the base class tears the screen
        // down.
        ListUtils2.releaseList(smsList);
        CommonUtils2.release(refreshLayout);
        super.onDestroy();
    }
}
