/*
 * Shows the delivery man's rows from the same arbitrament list action as YDPNotComplaintFragment,
 * but with status "2", ten rows per page, and opens the success detail screen with a tapped row's
 * orderId. Pull-to-refresh and load() restart at page 1 and replace the adapter data; load-more
 * appends pages until mCurrentPage reaches mPages. isLoadMore and mCurrentPage are set before each
 * request and read later by the task callbacks, which also post a count-refresh event on each
 * successful reply. onResume only clears isLoadMore and makes no request.
 */
package com.prisalin.clddst.function.complaint.fragment;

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
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.ui.widget.layout.YDPSmartRefreshLayout;
import com.prisalin.clddst.common.ui.widget.layout.api.YDPRefreshLayout;
import com.prisalin.clddst.common.ui.widget.layout.footer.YDPClassicsFooter;
import com.prisalin.clddst.common.ui.widget.layout.listener.YDPOnLoadMoreListener;
import com.prisalin.clddst.common.ui.widget.layout.listener.YDPOnRefreshListener;
import com.prisalin.clddst.function.complaint.activity.YDPComplaintCenterActivity;
import com.prisalin.clddst.function.complaint.adapter.YDPSuccessFragmentAdapter;
import com.prisalin.clddst.function.complaint.event.YDPRefreshComplaintCountEvent;
import com.prisalin.clddst.function.complaint.net.YDPNotComplaintListReq;
import com.prisalin.clddst.function.complaint.net.YDPNotComplaintListRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YDPSuccessFragment extends YDPBaseFragment {
    private RecyclerView recyclerview;
    private YDPSuccessFragmentAdapter mSuccessFragmentAdapter;
    private List<YDPNotComplaintListRes.Response.RowsBean> mRowsList;
    /**
     * True only while the request in flight came from load-more; it picks append over replace and
     * lets onErrorMsg step the page back.
     */
    private boolean isLoadMore = false;
    /**
     * Cached from the stored user in initCreated and sent with every request; null until then.
     */
    private String mDeliveryManId;
    /**
     * Last page requested, counted from 1; each full reload sets it to 1.
     */
    private int mCurrentPage;
    /**
     * Total pages from the last successful reply; 0 until one arrives, which leaves load-more only
     * showing the toast.
     */
    private int mPages;
    private TextView tv_no;
    private YDPComplaintCenterActivity mActivity;

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.ydp_fragment_success);
    }

    @Override
    protected void init() {
        // Loads only when hosted by YDPComplaintCenterActivity; mActivity is also the footer's
        // context in initView.
        if (mContext instanceof YDPComplaintCenterActivity) {
            mActivity = (YDPComplaintCenterActivity) mContext;
            load();
        }
    }

    /**
     * 加载数据
     */
    protected void load() {
        isLoadMore = false;
        mCurrentPage = 1;
        // The request goes out 100 ms later and reads mCurrentPage at that moment.
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSuccessListByHttp(mCurrentPage);
            }
        }, 100);
    }

    @Override
    protected void initView(View view) {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        YDPSmartRefreshLayout refreshLayout = (YDPSmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        tv_no = (TextView) view.findViewById(R.id.tv_no);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(manager);

        refreshLayout.setRefreshFooter(new YDPClassicsFooter(mActivity));
        //刷新
        refreshLayout.setOnRefreshListener(new YDPOnRefreshListener() {
            @Override
            public void onRefresh(YDPRefreshLayout refreshLayout) {
                // Resetting to page 1 first makes the reply replace the adapter data.
                isLoadMore = false;
                mCurrentPage = 1;
                getSuccessListByHttp(mCurrentPage);
                // finishRefresh is called right after the request is sent, not when a callback
                // arrives.
                refreshLayout.finishRefresh();
            }
        });
        //加载
        refreshLayout.setOnLoadMoreListener(new YDPOnLoadMoreListener() {
            @Override
            public void onLoadMore(YDPRefreshLayout refreshLayout) {

                // The flag is set even when no page is fetched, and stays set until a refresh,
                // load() or onResume clears it.
                isLoadMore = true;
                // Example: with mPages 2 and mCurrentPage 1, page 2 is fetched; a further pull at
                // page 2 only toasts no more content.
                if (mCurrentPage < mPages) {
                    mCurrentPage += 1;
                    getSuccessListByHttp(mCurrentPage);
                } else {
                    YDPUIUtils.showToastSafe(mContext.getResources()
                            .getString(R.string.no_more_content));
                }
                refreshLayout.finishLoadMore();
            }
        });

        refreshLayout.autoRefresh();
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {

        // The id is read here, before the page 1 request below uses it.
        mDeliveryManId = YDPSPManager.getInstance().getUser().getDeliveryManId();
        mRowsList = new ArrayList<>();

        // Requests page 1 without resetting isLoadMore or mCurrentPage, so the flags as they stand
        // decide how the reply is applied.
        getSuccessListByHttp(1);
        initPullRecycleView();
    }

    private void initPullRecycleView() {

        mSuccessFragmentAdapter = new YDPSuccessFragmentAdapter(mContext);
        mSuccessFragmentAdapter.setOnItemClickListener(mOnItemClickListener);
        mSuccessFragmentAdapter.setOnViewClickListener(mViewClickListener);

        recyclerview.setAdapter(mSuccessFragmentAdapter);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (YDPStringUtils.isEmpty(getActivity())) {
            load();
        }
    }

    private YDPMultipleRecycleViewAdapter.OnViewClickListener mViewClickListener = new YDPMultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {

        }
    };

    private YDPMultipleRecycleViewAdapter.OnItemClickListener mOnItemClickListener = new YDPMultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, YDPBaseViewHolder viewHolder, int position) {
            // Each row opens the success detail screen with its orderId; there is no leftTime
            // check here.
            String orderId = mSuccessFragmentAdapter.getItem(position).getOrderId();
            YDPActivityStartManger.goToComplaintSuccessDetailActivity(mContext, orderId);
        }

        @Override
        public boolean onItemLongClick(View view, YDPBaseViewHolder viewHolder, int position) {
            return false;
        }
    };

    private void getSuccessListByHttp(int pageNum) {
        YDPNotComplaintListReq notReceiverOrderListReq = new YDPNotComplaintListReq();
        YDPNotComplaintListReq.Request request = new YDPNotComplaintListReq.Request();
        request.setPageNum(String.valueOf(pageNum));
        request.setPageSize("10");
        // Status "2" is the only request value that differs from YDPNotComplaintFragment's
        // request; page size is fixed at 10.
        request.setStatus("2");
        request.setDeliveryManId(mDeliveryManId);
        notReceiverOrderListReq.setData(request);
        notReceiverOrderListReq.setAction("capp.appeal.arbitramentList");
        notReceiverOrderListReq.setVersion("V1.0");
        mNotReceiverOrderListTask.postStringAsync(notReceiverOrderListReq, true);
    }

    public YDPCHttpTask mNotReceiverOrderListTask = new YDPCHttpTask<YDPNotComplaintListReq, YDPNotComplaintListRes>() {
        @Override
        public void onTrueMsg(YDPNotComplaintListReq req, YDPNotComplaintListRes res) {
            YDPNotComplaintListRes.Response mResponse = res.getBody().getData();

            // The count-refresh event goes out on every successful reply, before the empty check.
            EventBus.getDefault().post(new YDPRefreshComplaintCountEvent());

            mPages = mResponse.getPages();
            // mRowsList keeps only this reply's rows, not the pages shown so far.
            mRowsList = mResponse.getRows();


            // An empty page shows tv_no and leaves the adapter data as it was; on load-more the
            // list stays shown.
            if (YDPListUtils.isEmpty(mRowsList)) {
                if (isLoadMore) {
                    return;
                }
                //否
                recyclerview.setVisibility(View.GONE);
                tv_no.setVisibility(View.VISIBLE);
            } else {
                //有
                recyclerview.setVisibility(View.VISIBLE);
                tv_no.setVisibility(View.GONE);
                // A non-empty page is appended on load-more and replaces the data otherwise.
                if (isLoadMore) {
                    mSuccessFragmentAdapter.addBottom(mRowsList);
                } else {
                    mSuccessFragmentAdapter.setData(mRowsList);
                }
            }

        }

        @Override
        public void onFalseMsg(YDPNotComplaintListReq req, YDPNotComplaintListRes res) {
            //否
            recyclerview.setVisibility(View.GONE);
            // A rejected reply hides the list whatever isLoadMore is and leaves mCurrentPage
            // unchanged.
            tv_no.setVisibility(View.VISIBLE);
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            // Stepping back lets the next pull retry the same page: after a load-more raised
            // mCurrentPage to 3, an error sets it to 2, so the next pull requests page 3 again.
            if (isLoadMore) {
                mCurrentPage -= 1;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Only isLoadMore is cleared; no request is made, so the list keeps what it showed.
        isLoadMore = false;
    }
}
