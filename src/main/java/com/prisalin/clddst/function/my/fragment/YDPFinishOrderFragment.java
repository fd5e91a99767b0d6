/*
 * Shows a paged list of finished orders (request state "3") for the day held by the hosting
 * YDPJobSummaryListActivity, ten rows per page. load(), the pull-to-refresh listener and the
 * YDPRefreshFinishedOrderListEvent handler each reset paging to page 1 and fetch, while load-more
 * steps mCurrentPage up while it is below mPages. Every fetch goes through
 * getFinishedOrderListByHttp into the shared mFinishedOrderListTask. Its callbacks read isLoadMore
 * to choose between replacing and appending rows. Every fetch reads mDay and mUserInfo from
 * mActivity, which init assigns.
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
import com.prisalin.clddst.function.my.adapter.YDPFinishedOrderAdapter;
import com.prisalin.clddst.function.my.event.YDPRefreshFinishedOrderListEvent;
import com.prisalin.clddst.function.my.net.YDPJobSummaryListReq;
import com.prisalin.clddst.function.my.net.YDPJobSummaryListRes;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * function: 完成
 */
public class YDPFinishOrderFragment extends YDPBaseFragment {

    private YDPSmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview;
    /**
     * Shown in place of the list when a first page comes back empty or a request fails.
     */
    private TextView tv_no;

    /**
     * Stays null unless the fragment's context is a YDPJobSummaryListActivity.
     */
    private YDPJobSummaryListActivity mActivity;
    /**
     * One-based number of the page last requested. Every full reload sets it back to 1.
     */
    private int mCurrentPage;
    /**
     * Total page count from the last successful response. Load-more stops asking once mCurrentPage
     * reaches it.
     */
    private int mPages;
    /**
     * Set before each request so the shared response callbacks know whether rows belong to a fresh
     * first page or an appended page.
     */
    private boolean isLoadMore = false;
    private YDPFinishedOrderAdapter mFinishedOrderAdapter;//已完成列表的适配器
    /**
     * Opens the detail screen for the tapped row, passing that row's order id and delivery total
     * from the adapter.
     */
    private YDPMultipleRecycleViewAdapter.OnItemClickListener mItemClickListener =
            new YDPMultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, YDPBaseViewHolder viewHolder, int position) {
            String orderId = mFinishedOrderAdapter.getItem(position).getOrderId();
            String deliveryTotal = mFinishedOrderAdapter.getItem(position).getDeliveryTotal();
            YDPActivityStartManger.goToArriveredOrderDetailActivity(mContext, orderId, deliveryTotal);
        }

        @Override
        public boolean onItemLongClick(View view, YDPBaseViewHolder viewHolder, int position) {
            // Returning false leaves long presses unhandled.
            return false;
        }
    };

    /**
     * Resets paging at once, but posts the page-1 request to run 100 ms later through
     * YDPUIUtils.postDelayed.
     */
    protected void load(){
        isLoadMore = false;
        mCurrentPage = 1;
        YDPUIUtils.postDelayed(new Runnable(){

            @Override
            public void run(){
                // 获取完成的列表
                getFinishedOrderListByHttp(mCurrentPage, mActivity.mDay);
            }
        }
                ,100L);

    }

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.ydp_fragment_finish_order);
    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroy so the event handler stops receiving once the
        // fragment is destroyed.
        EventBus.getDefault().register(this);
        // Only this host type provides mDay and mUserInfo. With any other context there is no
        // initial load and mActivity stays null.
        if(mContext instanceof YDPJobSummaryListActivity){
            mActivity = (YDPJobSummaryListActivity)mContext;
            load();
        }
    }

    @Override
    protected void initView(View view) {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        refreshLayout = (YDPSmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        tv_no = (TextView) view.findViewById(R.id.tv_no);

        LinearLayoutManager manage = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(manage);

        // The footer is built from mActivity, which init assigns.
        YDPClassicsFooter classicsFooter = new YDPClassicsFooter(mActivity);
        refreshLayout.setRefreshFooter(classicsFooter);
        refreshLayout.setOnRefreshListener(new YDPOnRefreshListener(){
            @Override
            public void onRefresh(YDPRefreshLayout refreshLayout){
                // Same reset as load(), but the request is sent immediately.
                isLoadMore = false;
                mCurrentPage = 1;
                //下拉刷新  获取已完成列表
                getFinishedOrderListByHttp(mCurrentPage,mActivity.mDay);
                // Called as soon as the request is issued, not from the response callbacks.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new YDPOnLoadMoreListener(){
            @Override public void onLoadMore(YDPRefreshLayout refreshLayout){
                isLoadMore = true;
                // Example: with mPages 3 and mCurrentPage 2, page 3 is fetched. With mCurrentPage
                // 3, only the toast appears and no request is sent.
                if(mCurrentPage < mPages){
                    mCurrentPage++;
                    getFinishedOrderListByHttp(mCurrentPage, mActivity.mDay);
                }else{
                    YDPUIUtils.showToastSafe(getResources().getString(R.string.not_more_data));
                }

                // Stops the load-more indicator whether or not a request was made.
                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.autoRefresh(); //第一次 就刷新
    }

    @Override protected void onVisible(){
        super.onVisible();
        if(YDPStringUtils.isEmpty(getActivity())){
            load();
        }
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        // Uses recyclerview, so initView must already have bound the views.
        initPullRecycleView();
    }

    private void initPullRecycleView() {
        // The adapter that onTrueMsg fills with setData or addBottom, and that the item click
        // reads rows from.
        mFinishedOrderAdapter = new YDPFinishedOrderAdapter(mContext);
        mFinishedOrderAdapter.setOnItemClickListener(mItemClickListener);
        recyclerview.setAdapter(mFinishedOrderAdapter);
    }

    // 获取已完成列表 底层
    private void getFinishedOrderListByHttp(int pageNum,String day) {

        YDPJobSummaryListReq req = new YDPJobSummaryListReq();
        YDPJobSummaryListReq.Request request = new YDPJobSummaryListReq.Request();
        request.setDeliveryId(mActivity.mUserInfo.getDeliveryId());
        request.setDeliveryManId(mActivity.mUserInfo.getDeliveryManId());
        // The state and page size are fixed. Only the page number and day vary between calls.
        request.setState("3");
        request.setPageNum(String.valueOf(pageNum));
        request.setPageSize("10");
        request.setTime(day);
        req.setData(request);

        req.setAction("capp.personal.sumMaryList");
        req.setVersion("V1.0");
        // One task instance serves every fetch, so its context is set again before each post.
        mFinishedOrderListTask.setContext(mContext);
        mFinishedOrderListTask.postStringAsync(req,true);
    }

    public YDPCHttpTask mFinishedOrderListTask = new YDPCHttpTask<YDPJobSummaryListReq, YDPJobSummaryListRes>() {
        @Override
        public void onTrueMsg(YDPJobSummaryListReq req, YDPJobSummaryListRes res) {
            YDPJobSummaryListRes.Response data = res.getBody().getData();
            // Updated on every successful response, even one with no rows.
            mPages = data.getPages();
            List<YDPJobSummaryListRes.RowsBean> rows = data.getRows();
            // An empty rows list hides the RecyclerView and shows tv_no, unless it answers a
            // load-more, which keeps the rows already shown.
            if(YDPListUtils.isEmpty(rows)){
                if(isLoadMore){
                    return;
                }
                recyclerview.setVisibility(View.GONE);
                tv_no.setVisibility(View.VISIBLE);
            }else{
                recyclerview.setVisibility(View.VISIBLE);
                tv_no.setVisibility(View.GONE);
                // A first page replaces the adapter contents, while a later page is appended below
                // them.
                if(isLoadMore){
                    //加载更多数据
                    mFinishedOrderAdapter.addBottom(rows);
                }else{
                    //初次获取数据
                    mFinishedOrderAdapter.setData(rows);
                }
            }
        }

        @Override
        public void onFalseMsg(YDPJobSummaryListReq req, YDPJobSummaryListRes res) {
            // Undoes the load-more increment so the next load-more asks for the same page again.
            // Example: if page 2 fails, mCurrentPage returns to 1. Any failure, load-more
            // included, hides the list.
            if(isLoadMore && mCurrentPage > 1){
                mCurrentPage--;
            }
            recyclerview.setVisibility(View.GONE);
            tv_no.setVisibility(View.VISIBLE);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YDPRefreshFinishedOrderListEvent event) {
        // Same reset as pull-to-refresh, but it leaves the refresh indicator untouched.
        isLoadMore = false;
        mCurrentPage = 1;
        //事件触发后刷新 获取已完成列表
        getFinishedOrderListByHttp(1,mActivity.mDay);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag so the next response is treated as a first page unless a new load-more
        // sets it again.
        this.isLoadMore = false;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base class tears down, matching the registration in init.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
