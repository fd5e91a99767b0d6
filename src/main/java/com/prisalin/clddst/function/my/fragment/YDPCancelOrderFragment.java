/*
 * Shows a paged list of cancelled orders for the day chosen in the host YDPJobSummaryListActivity,
 * which also supplies the delivery user info sent with each request. The first load is posted with
 * a delay of 1000 through YDPUIUtils.postDelayed. Pull-to-refresh and a
 * YDPRefreshFinishedOrderListEvent request page 1 at once, and load-more asks for the next page
 * while mCurrentPage is below mPages. Every request passes through getCancelOrderListByHttp to
 * mCancelOrderListTask. Its callbacks replace or append adapter rows depending on isLoadMore,
 * toggle the empty-state text, and step the page back when a load-more fails. EventBus
 * registration spans init to onDestroy.
 */
package com.prisalin.clddst.function.my.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.adapter.YDPBaseViewHolder;
import com.prisalin.clddst.basecommon.ui.adapter.YDPMultipleRecycleViewAdapter;
import com.prisalin.clddst.basecommon.ui.fragment.YDPBaseFragment;
import com.prisalin.clddst.basecommon.utils.YDPListUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.ui.widget.layout.YDPSmartRefreshLayout;
import com.prisalin.clddst.common.ui.widget.layout.api.YDPRefreshLayout;
import com.prisalin.clddst.common.ui.widget.layout.footer.YDPClassicsFooter;
import com.prisalin.clddst.common.ui.widget.layout.listener.YDPOnLoadMoreListener;
import com.prisalin.clddst.common.ui.widget.layout.listener.YDPOnRefreshListener;
import com.prisalin.clddst.function.my.activity.YDPJobSummaryListActivity;
import com.prisalin.clddst.function.my.adapter.YDPCancelOrderAdapter;
import com.prisalin.clddst.function.my.event.YDPRefreshFinishedOrderListEvent;
import com.prisalin.clddst.function.my.net.YDPJobSummaryListReq;
import com.prisalin.clddst.function.my.net.YDPJobSummaryListRes;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描    述：取消订单Fragment
 */

public class YDPCancelOrderFragment extends YDPBaseFragment {

    private YDPCancelOrderAdapter mCancelOrderAdapter;
    private RecyclerView recyclerview;
    private YDPJobSummaryListActivity mActivity;
    /**
     * 1-based page last requested; starts at 1, is reset to 1 by each refresh path, is raised by
     * load-more and is lowered again when a load-more fails.
     */
    private int mCurrentPage = 1;
    /**
     * Total page count from the last successful response; it is 0 until one arrives, so an early
     * load-more only shows the no-more-data toast.
     */
    private int mPages;
    /**
     * Chooses between appending and replacing rows when a response arrives, and marks failures
     * that should roll back mCurrentPage.
     */
    private boolean isLoadMore = false;
    /**
     * Empty-state text, shown in place of recyclerview when there is nothing to list.
     */
    private TextView tv_no;

    protected void load() {
        isLoadMore = false;
        mCurrentPage = 1;
        // The Runnable reads mCurrentPage when it runs, not when it is posted, so a load-more
        // during the delay changes the page that gets requested.
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCancelOrderListByHttp(mCurrentPage, mActivity.mDay);
            }
        }, 1000);

    }

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(),R.layout.ydp_fragment_cancel_order);
    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroy; events are only delivered between the two.
        EventBus.getDefault().register(this);
        // mActivity is assigned only here, and every request reads the user info and day from it.
        if (mContext instanceof YDPJobSummaryListActivity){
            mActivity = (YDPJobSummaryListActivity) mContext;
            load();
        }
    }

    @Override
    protected void initView(View v) {
        recyclerview =  v.findViewById(R.id.recyclerview);
        YDPSmartRefreshLayout refreshLayout =  v.findViewById(R.id.refreshLayout);
        tv_no =  v.findViewById(R.id.tv_no);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(layoutManager);
        refreshLayout.setRefreshFooter(new YDPClassicsFooter(mActivity));
        refreshLayout.setOnRefreshListener(new YDPOnRefreshListener() {
            @Override
            public void onRefresh(YDPRefreshLayout refreshLayout) {
                isLoadMore = false;
                mCurrentPage = 1;
                getCancelOrderListByHttp(mCurrentPage, mActivity.mDay);
                // The indicator is closed right after the request is posted, before any response
                // callback runs.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new YDPOnLoadMoreListener() {
            @Override
            public void onLoadMore(YDPRefreshLayout refreshLayout) {
                isLoadMore = true;
                // With mPages 4, mCurrentPage 2 becomes 3 and page 3 is requested; at 4 only the
                // toast appears, and isLoadMore is still left true.
                if (mCurrentPage < mPages) {
                    mCurrentPage++;
                    getCancelOrderListByHttp(mCurrentPage, mActivity.mDay);
                } else {
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                }
                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (YDPStringUtils.isEmpty(getActivity())) {
            load();
        }
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        initPullRecycleView();
    }

    private void initPullRecycleView() {
        mCancelOrderAdapter = new YDPCancelOrderAdapter(mContext);
        mCancelOrderAdapter.setOnItemClickListener(mItemClickListener);
        mCancelOrderAdapter.setOnViewClickListener(mViewClickListener);
        recyclerview.setAdapter(mCancelOrderAdapter);
    }

    /**
     * Builds the request for one page of ten rows on the given day; it matches the abnormal-order
     * request except for state "4". The fragment's context is handed to the task before each post.
     */
    private void getCancelOrderListByHttp(int currentPage, String day) {
        YDPJobSummaryListReq req = new YDPJobSummaryListReq();
        YDPJobSummaryListReq.Request request = new YDPJobSummaryListReq.Request();
        request.setDeliveryId(mActivity.mUserInfo.getDeliveryId());
        request.setDeliveryManId(mActivity.mUserInfo.getDeliveryManId());
        request.setState("4");
        request.setPageNum(String.valueOf(currentPage));
        request.setPageSize("10");
        request.setTime(day);
        req.setData(request);
        req.setAction("capp.personal.sumMaryList");
        req.setVersion("V1.0");
        mCancelOrderListTask.setContext(mContext);
        mCancelOrderListTask.postStringAsync(req, true);
    }

    /**
     * One handler serves every page request; isLoadMore is read when the response arrives, so it
     * reflects the latest trigger rather than the one that sent this request.
     */
    public YDPCHttpTask mCancelOrderListTask = new YDPCHttpTask<YDPJobSummaryListReq, YDPJobSummaryListRes>() {
        @Override
        public void onTrueMsg(YDPJobSummaryListReq req, YDPJobSummaryListRes res) {
            YDPJobSummaryListRes.Response response = res.getBody().getData();
            // mPages is refreshed on every success, so the next load-more compares against the
            // newest page count.
            mPages = response.getPages();
            List<YDPJobSummaryListRes.RowsBean> element = response.getRows();
            // An empty rows list shows the empty view, except during load-more, which keeps the
            // rows already shown.
            if (YDPListUtils.isEmpty(element)) {
                if (isLoadMore) {
                    return;
                }
                recyclerview.setVisibility(View.GONE);
                tv_no.setVisibility(View.VISIBLE);
            } else {
                recyclerview.setVisibility(View.VISIBLE);
                tv_no.setVisibility(View.GONE);
                if (isLoadMore) {
                    mCancelOrderAdapter.addBottom(element);
                } else {
                    mCancelOrderAdapter.setData(element);
                }
            }
        }

        @Override
        public void onFalseMsg(YDPJobSummaryListReq req, YDPJobSummaryListRes res) {
            if (isLoadMore && mCurrentPage > 1) {
                mCurrentPage--;
            }
            recyclerview.setVisibility(View.GONE);
            tv_no.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 更多事件监听
     */
    private YDPMultipleRecycleViewAdapter.OnViewClickListener mViewClickListener = new YDPMultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
        }

    };


    /**
     * item事件监听
     */
    private YDPMultipleRecycleViewAdapter.OnItemClickListener mItemClickListener = new YDPMultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, YDPBaseViewHolder viewHolder, int position) {
            String orderId = mCancelOrderAdapter.getItem(position).getOrderId();
            String deliveryTotal = mCancelOrderAdapter.getItem(position).getDeliveryTotal();
            YDPActivityStartManger.goToCancelOrderDetailActivity(mContext, orderId,deliveryTotal);
        }

        @Override
        public boolean onItemLongClick(View view, YDPBaseViewHolder holder, int position) {
            return false;
        }
    };

    /**
     * Delivered on the main thread; resets paging and requests page 1 immediately, without
     * load()'s delay and without touching the refresh indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YDPRefreshFinishedOrderListEvent event) {
        isLoadMore = false;
        mCurrentPage = 1;
        getCancelOrderListByHttp(1, mActivity.mDay);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing isLoadMore makes the next response replace rows rather than append them;
        // mCurrentPage is not reset here.
        isLoadMore = false;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
