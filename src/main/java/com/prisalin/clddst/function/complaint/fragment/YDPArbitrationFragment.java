/*
 * Shows the complaint list requested with status "1" for the delivery man stored in YDPSPManager,
 * ten rows per page. Pull-to-refresh, the delayed load() and becoming visible restart at page 1,
 * while load-more raises mCurrentPage until it reaches mPages. Every request is built in
 * getArbitrationListByHttp and answered through the shared mNotReceiverOrderListTask, whose
 * callbacks replace or append adapter rows depending on isLoadMore and step the page back after an
 * error. Tapping a row opens the arbitration screen for that row's orderId.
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
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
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
import com.prisalin.clddst.function.complaint.adapter.YDPArbitrationAdapter;
import com.prisalin.clddst.function.complaint.event.YDPRefreshComplaintCountEvent;
import com.prisalin.clddst.function.complaint.net.YDPNotComplaintListReq;
import com.prisalin.clddst.function.complaint.net.YDPNotComplaintListRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>创建描述：常规 申诉中
 */
public class YDPArbitrationFragment extends YDPBaseFragment {
    private YDPComplaintCenterActivity mActivity;
    /**
     * True while the pending request is a load-more; onTrueMsg reads it to append instead of
     * replace, and onErrorMsg reads it to undo the page increment.
     */
    private boolean isLoadMore = false;

    private RecyclerView recyclerview;
    private TextView tv_no;

    private List<YDPNotComplaintListRes.Response.RowsBean> mRowsList;
    /**
     * Last page number requested; set to 1 on every refresh and raised before each load-more
     * request.
     */
    private int mCurrentPage;
    /**
     * Total page count from the latest successful response, 0 before any; load-more stops once
     * mCurrentPage reaches it, so with 0 it only shows the no-more-data toast.
     */
    private int mPages;
    private YDPArbitrationAdapter mArbitrationAdapter;
    private String deliveryManId;


    /**
     * 重置分页并加载第一页
     */
    protected void load() {
        // Clearing isLoadMore first makes the coming response replace the adapter rows rather than
        // append to them.
        isLoadMore = false;
        mCurrentPage = 1;

        //延时100毫秒加载数据
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                getArbitrationListByHttp(mCurrentPage);
            }
        }, 100);
    }

    /**
     * 设置ContentView
     */
    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.ydp_fragment_arbitrationing);
    }

    @Override
    protected void init() {
        // Pages load only when hosted by YDPComplaintCenterActivity; mActivity is also what
        // initView passes to the refresh footer.
        if (mContext instanceof YDPComplaintCenterActivity) {
            mActivity = (YDPComplaintCenterActivity) mContext;
            load();
        }
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView(View view) {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        YDPSmartRefreshLayout refreshLayout = (YDPSmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        tv_no = (TextView) view.findViewById(R.id.tv_no);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(manager);
        refreshLayout.setRefreshFooter(new YDPClassicsFooter(mActivity));

        refreshLayout.setOnRefreshListener(new YDPOnRefreshListener() {
            @Override
            public void onRefresh(YDPRefreshLayout refreshLayout) {
                // Page 1 with isLoadMore false means the reply replaces whatever rows are shown.
                isLoadMore = false;
                mCurrentPage = 1;
                getArbitrationListByHttp(mCurrentPage);
                // The request is asynchronous, so the refresh indicator closes right after
                // sending, not when the data arrives.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new YDPOnLoadMoreListener() {
            @Override
            public void onLoadMore(YDPRefreshLayout refreshLayout) {
                isLoadMore = true;

                // Pre-increment stores and sends the next page; e.g. at page 2 of 3 it requests
                // page 3, and if that request errors onErrorMsg brings mCurrentPage back to 2.
                if (mCurrentPage < mPages) {
                    getArbitrationListByHttp(++mCurrentPage);
                } else {
                    // No request is sent here, yet isLoadMore stays true until a refresh, load()
                    // or onResume clears it.
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                }

                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.autoRefresh();
    }

    /**
     * 在initView加载之后initCreated方法执行，
     * 所以在initview方法里面初始化的控件可以在initCreated方法使用
     */
    @Override
    protected void initCreated(Bundle bundle) {
        // The id must be read before the first request, because getArbitrationListByHttp copies it
        // into every request.
        deliveryManId = YDPSPManager.getInstance().getUser().getDeliveryManId();
        mRowsList = new ArrayList<>();
        // Page 1 is requested directly, leaving mCurrentPage and isLoadMore as they are.
        getArbitrationListByHttp(1);
        initPullRecycleView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads page 1 each time the fragment becomes visible and the YDPStringUtils.isEmpty
        // check on getActivity() passes.
        if (YDPStringUtils.isEmpty(getActivity())) {
            load();
        }
    }

    /**
     * 设置adapter
     */
    private void initPullRecycleView() {

        // Both listeners are attached before the adapter reaches the RecyclerView, so rows respond
        // to taps from their first display.
        mArbitrationAdapter = new YDPArbitrationAdapter(mContext);
        mArbitrationAdapter.setOnItemClickListener(mItemClickListener);
        mArbitrationAdapter.setOnViewClickListener(mOnViewClickListener);

        recyclerview.setAdapter(mArbitrationAdapter);
    }

    /**
     * Per-view clicks are accepted but do nothing; only whole-row clicks navigate.
     */
    private YDPMultipleRecycleViewAdapter.OnViewClickListener mOnViewClickListener = new YDPMultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
        }
    };

    /**
     * item点击事件
     */
    private YDPMultipleRecycleViewAdapter.OnItemClickListener mItemClickListener = new YDPMultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, YDPBaseViewHolder holder, int position) {

            // position indexes the adapter's current rows, which after load-more include every
            // appended page.
            YDPNotComplaintListRes.Response.RowsBean item = mArbitrationAdapter.getItem(position);
            String orderId = item.getOrderId();

            YDPActivityStartManger.goToArbitrationActivity(mContext,orderId);

        }

        @Override
        public boolean onItemLongClick(View view, YDPBaseViewHolder holder, int position) {
            // Returning false reports the long press as not consumed.
            return false;
        }
    };

    /**
     * 请求状态为1的投诉列表
     * @param pageNum
     */
    private void getArbitrationListByHttp(int pageNum) {
        // One page request: page number as text, fixed page size "10", status "1", the stored
        // delivery man id, plus fixed action and version strings.
        YDPNotComplaintListReq req = new YDPNotComplaintListReq();
        YDPNotComplaintListReq.Request request = new YDPNotComplaintListReq.Request();
        request.setPageNum(String.valueOf(pageNum));
        request.setPageSize("10");
        request.setStatus("1");
        request.setDeliveryManId(deliveryManId);
        req.setData(request);
        req.setAction("capp.appeal.arbitramentList");
        req.setVersion("V1.0");


        // Every page goes through this one task object, so all replies arrive in the callbacks
        // below.
        mNotReceiverOrderListTask.postStringAsync(req,true);
    }

    /**
     * Handles the three outcomes of a list request: success, a false reply and an error.
     */
    public YDPCHttpTask mNotReceiverOrderListTask = new YDPCHttpTask<YDPNotComplaintListReq,YDPNotComplaintListRes>(){

        @Override
        public void onTrueMsg(YDPNotComplaintListReq request, YDPNotComplaintListRes response) {
            YDPLogUtils.e( response.toString());
            YDPNotComplaintListRes.Response data = response.getBody().getData();
            // Posted on every successful response before the rows are checked, so subscribers hear
            // about empty pages too.
            EventBus.getDefault().post(new YDPRefreshComplaintCountEvent());
            mPages = data.getPages();
            // mRowsList now holds only this page's rows, not everything on screen.
            mRowsList = data.getRows();

            // An empty page hides the list and shows tv_no, including a page that came from
            // load-more.
            if (YDPListUtils.isEmpty(mRowsList)) {
                recyclerview.setVisibility(View.GONE);
                tv_no.setVisibility(View.VISIBLE);
            } else {
                recyclerview.setVisibility(View.VISIBLE);
                tv_no.setVisibility(View.GONE);
                // Refresh replaces the adapter rows; load-more appends this page below them, e.g.
                // page 2's ten rows follow page 1's ten.
                if (isLoadMore) {
                    mArbitrationAdapter.addBottom(mRowsList);
                } else {
                    mArbitrationAdapter.setData(mRowsList);
                }
            }

        }

        @Override
        public void onFalseMsg(YDPNotComplaintListReq request, YDPNotComplaintListRes response) {
            // Only visibility changes here; mCurrentPage and the adapter rows stay as they were.
            recyclerview.setVisibility(View.GONE);
            tv_no.setVisibility(View.VISIBLE);
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            // Undoes the ++mCurrentPage from onLoadMore, so the next load-more asks for the same
            // page again.
            if (isLoadMore) {
                mCurrentPage--;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every resume clears the flag, so a reply not preceded by a fresh load-more replaces rows
        // instead of appending.
        isLoadMore = false;
    }
}
