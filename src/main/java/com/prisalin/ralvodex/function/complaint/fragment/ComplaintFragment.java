/*
 * Shows the complaint list for one status, read from the fragment arguments, with pull-to-refresh
 * and page-by-page loading. lazyLoad and the refresh listener send a list request. The HttpTask
 * callback then replaces or extends the adapter's rows depending on currentPage, and pushes the
 * pending, timeout and processed totals to the host activity for its tabs. Load-more raises
 * currentPage before the request, and the callbacks lower it again when that page fails, so after
 * a failure currentPage again names the last page loaded. EventBus messages from other screens
 * trigger a reload.
 */
package com.prisalin.ralvodex.function.complaint.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.WeakHandler;
import com.prisalin.ralvodex.function.complaint.activity.ComplaintActivity;
import com.prisalin.ralvodex.function.complaint.activity.ComplaintDetailActivity;
import com.prisalin.ralvodex.function.complaint.adapter.ComplaintListAdapter;
import com.prisalin.ralvodex.function.complaint.net.request.ComplaintListReq;
import com.prisalin.ralvodex.function.complaint.net.response.ComplaintListRes;
import com.prisalin.ralvodex.function.complaint.net.response.ComplaintListRes.ComplaintListResponse.Complaint.ComplaintInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投诉列表Fragment,包括待处理，已超时，已结单
 *
 */
public class ComplaintFragment extends BaseLoadingFragment implements AdapterView.OnItemClickListener {
    /**
     * Also the threshold in onLoadMore: a list shorter than one page is treated as complete.
     */
    private static final int PAGE_SIZE = 10;
    private int status;//状态(1待处理、2已结单、3已超时)
    private int currentPage;

    private UserInfo mUserInfo;
    private ComplaintActivity mActivity;

    /**
     * 视图
     */
    private PullToRefreshLayout ptrl_complaint;
    private PullableListView lv_complaint;
    private List<ComplaintInfo> mComplaintInfos;
    private ComplaintListAdapter mAdapter;
    /**
     * Set by load-more and cleared by pull-to-refresh, by event reloads and once a response has
     * been handled; the callbacks use it to decide whether a failed response should undo the page
     * increment.
     */
    private boolean isLoadingMore = false;
    /**
     * Rebuilt on each successful response in the order pending, timeout, processed, which is the
     * order the activity receives.
     */
    private List<Integer> mCounts;
    private int pendingCounts;
    private int timeoutCounts;
    private int processedCounts;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ComplaintActivity; any other activity makes this cast throw.
        mActivity = (ComplaintActivity) getActivity();
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(mActivity, R.layout.fragment_complaint);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView(View view) {
        ptrl_complaint = (PullToRefreshLayout) view.findViewById(R.id.ptrl_complaint);
        lv_complaint = (PullableListView) view.findViewById(R.id.lv_complaint);

        ptrl_complaint.setOnRefreshListener(mRefreshListener);
        lv_complaint.setOnItemClickListener(this);

        // Creates the adapter before lazyLoad's first request, whose callback writes into it.
        initData();
    }

    private void initData() {
        EventBus.getDefault().register(this);

        mUserInfo = CommonUtil.getCurrentUser();
        mCounts = new ArrayList<>();
        mComplaintInfos = new ArrayList<>();
        //初始化适配器
        mAdapter = new ComplaintListAdapter(R.layout.item_complaint_detail, mComplaintInfos);
        lv_complaint.setAdapter(mAdapter);
    }

    @Override
    protected View createLoadedView() {
        return setContentView();
    }

    @Override
    protected void lazyLoad() {
        // Requires the arguments to carry "status". A missing key reads as 0, and
        // sendComplaintListRequest then sends nothing.
        status = getArguments().getInt("status");
        currentPage = 1;
        sendComplaintListRequest(status, currentPage);
    }

    //投诉列表请求及响应回调
    private final HttpTask<ComplaintListReq, ComplaintListRes> mComplaintList = new HttpTask<ComplaintListReq, ComplaintListRes>(mActivity) {
        @Override
        public void onTrueMsg(ComplaintListReq req, ComplaintListRes response) {
            ptrl_complaint.refreshFinish(0);
            mContentView.setRefreshFinish(0);

            // Rows and counts are applied only when the response, its body and its data are all
            // present; otherwise a load-more page is stepped back.
            if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody()) && CommonUtil.notNull(response.getBody().getData())) {
                ComplaintListRes.ComplaintListResponse.Complaint complaint = response.getBody().getData();
                // The rows go to the adapter together with currentPage, so page 1 replaces the
                // list and later pages append to it.
                mComplaintInfos = complaint.getRows();
                mAdapter.updateData(currentPage, mComplaintInfos);
                mCounts.clear();
                pendingCounts = complaint.getPendingCounts();
                timeoutCounts = complaint.getTimeoutCounts();
                processedCounts = complaint.getProcessedCounts();
                mCounts.add(pendingCounts);
                mCounts.add(timeoutCounts);
                mCounts.add(processedCounts);
                mActivity.updateTabCounts(mCounts);
            } else {
                //返回数据为空或者失败，当前页减1
                if (isLoadingMore) {
                    // For example, load-more raised the page from 2 to 3 and the reply had no
                    // data: the page returns to 2, so the next load-more asks for page 3 again.
                    currentPage--;
                }
            }
            if (currentPage == 1 || mAdapter.getCount() == 0) {
                show(check(mComplaintInfos));
            }
            isLoadingMore = false;
        }

        @Override
        public void onErrorMsg(ComplaintListReq req) {
            super.onErrorMsg(req);
            show(check(true));
            UIUtils.showToastSafe("网络连接失败,请检查您的网络设置");
            // Finishes both pull views after 3000 ms, with the same value onFalseMsg passes
            // straight away.
            new WeakHandler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    ptrl_complaint.refreshFinish(1);
                    mContentView.setRefreshFinish(1);
                    return false;
                }

            }).sendEmptyMessageDelayed(0, 3000);
            //返回数据为空或者失败，要当前页减1
            if (isLoadingMore) {
                currentPage--;
            }
            isLoadingMore = false;
        }

        @Override
        public void onFalseMsg(ComplaintListReq req, ComplaintListRes response) {
            ptrl_complaint.refreshFinish(1);
            mContentView.setRefreshFinish(1);
            //返回数据为空或者失败，要当前页减1
            if (isLoadingMore) {
                currentPage--;
            }
            isLoadingMore = false;
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    //获取投诉列表
    private void sendComplaintListRequest(int status, int currentPage) {
        // The user may not have been available when initData ran, so it is fetched again here.
        if (mUserInfo == null) {
            mUserInfo = CommonUtil.getCurrentUser();
        }
        // Status and page must both be positive; otherwise no request is sent and no callback
        // runs.
        if (status > 0 && currentPage > 0) {
            String strStatus = String.valueOf(status);
            String strCurrentPage = String.valueOf(currentPage);
            // Every value goes to the server as a string; rows is always the fixed page size.
            String strPageSize = String.valueOf(PAGE_SIZE);
            ComplaintListReq req = new ComplaintListReq();
            ComplaintListReq.ComplainListRequest request = new ComplaintListReq.ComplainListRequest();
            request.setUserId(mUserInfo.getEmpid());
            request.setCompanyCode(mUserInfo.getCompany());
            request.setComplaintStatus(strStatus);
            request.setPage(strCurrentPage);
            request.setRows(strPageSize);
            req.setData(request);
            mComplaintList.sendPostJsonAsyncRequest("C191", req, true);
        }
    }

    /**
     * 下拉刷新监听
     *
     * @see #getRefreshListener
     */
    private final PullToRefreshLayout.OnRefreshListener mRefreshListener = new PullToRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            //重置下拉view状态
            ptrl_complaint.refreshFinish(0);
            // A refresh always restarts at page 1 and leaves load-more mode; all three branches
            // send the same request.
            currentPage = 1;
            isLoadingMore = false;
            if (status == 1) {
                sendComplaintListRequest(status, currentPage);
            } else if (status == 2) {
                sendComplaintListRequest(status, currentPage);
            } else {
                sendComplaintListRequest(status, currentPage);
            }
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            //重置上拉view状态
            ptrl_complaint.loadmoreFinish(0);
            // Example: status 1 with pendingCounts 23. Holding 20 rows asks for page 3. Holding 7
            // rows (under one page) or 23 rows (the total) shows the no-more-data toast instead.
            int count = mAdapter.getCount();
            int totalCounts = 0;
            // Status 2 pairs with processedCounts and every other status with timeoutCounts,
            // matching the codes noted on the status field.
            if (status == 1) {
                totalCounts = pendingCounts;
            } else if (status == 2) {
                totalCounts = processedCounts;
            } else {
                totalCounts = timeoutCounts;
            }
            if (count < PAGE_SIZE) {
                UIUtils.showToastSafe(getString(R.string.no_more_data));
                return;
            } else if (count >= totalCounts) {
                UIUtils.showToastSafe(getString(R.string.no_more_data));
                return;
            } else {
                // currentPage is raised before sending; the callbacks lower it again if this page
                // fails.
                currentPage++;
                isLoadingMore = true;
                sendComplaintListRequest(status, currentPage);
            }
        }
    };

    @Override
    protected PullToRefreshLayout.OnRefreshListener getRefreshListener() {
        return mRefreshListener;
    }

    @Override
    protected void load() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MethodInfo.onItemClickEnter(view, position, ComplaintFragment.class);
        ComplaintInfo complaintInfo = mAdapter.getItem(position);
        //进入详情先判断接单状态
        if (complaintInfo.getComplaintStatus() == 1 && complaintInfo.getReceiveStatus() == 0) {
            UIUtils.showToastSafe(getString(R.string.please_dot_receipt));
            // Both exit paths must close the click trace with onItemClickEnd and report the click,
            // which is why the early return repeats these calls.
            MethodInfo.onItemClickEnd();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        } else {
            Intent intent = new Intent(getActivity(), ComplaintDetailActivity.class);
            // The detail screen receives the whole complaint object under the key "complaintInfo".
            intent.putExtra("complaintInfo", complaintInfo);
            startActivity(intent);
        }
        MethodInfo.onItemClickEnd();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);

    }

    /**
     * 定义回调接口暴露数据状态
     */
    public interface ITabCallBack {
        void updateTabCounts(List<Integer> counts);
    }

    /**
     * Runs on the main thread. Both known titles reload this fragment's own status list from
     * page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (!CommonUtil.notNull(event)) {
            return;
        }

        switch (event.getTitle()) {
            case "complaintEnd":
                currentPage = 1;
                isLoadingMore = false;
                sendComplaintListRequest(status, currentPage);
                break;
            case "ybx-complaint":
                currentPage = 1;
                isLoadingMore = false;
                sendComplaintListRequest(status, currentPage);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
