/*
 * Lists complaints requested with status "3" for the stored delivery man, ten rows per page, and
 * opens the failure detail screen for a tapped row's orderId. Refresh, the delayed load() and
 * becoming visible request page 1 and replace the rows, while load-more raises mCurrentPage up to
 * mPages and appends. Every request is built in getFailListByHttp and answered through the shared
 * mFail task, whose callbacks consult isLoadMore to replace rows, append them or leave them alone.
 * mDeliveryManId and the adapter are prepared in initCreated, which runs after initView.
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
import com.prisalin.clddst.function.complaint.adapter.YDPFailFragmentAdapter;
import com.prisalin.clddst.function.complaint.event.YDPRefreshComplaintCountEvent;
import com.prisalin.clddst.function.complaint.net.YDPNotComplaintListReq;
import com.prisalin.clddst.function.complaint.net.YDPNotComplaintListRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>创建描述：常规 申诉失败
 */
public class YDPFailFragment extends YDPBaseFragment {
    private YDPComplaintCenterActivity mActivity;
    /**
     * Marks the pending request as load-more, so onTrueMsg appends or ignores an empty page and
     * onErrorMsg steps mCurrentPage back.
     */
    private boolean isLoadMore = false;

    private RecyclerView recyclerview;
    private TextView tv_no;

    private List<YDPNotComplaintListRes.Response.RowsBean> mRowsList;
    /**
     * Page most recently requested; reset to 1 by refresh and load(), raised before each load-more
     * request.
     */
    private int mCurrentPage;
    /**
     * Page count from the last successful reply, 0 until then, so load-more before any reply only
     * shows the no-more-content toast.
     */
    private int mPages;
    private YDPFailFragmentAdapter mFailFragmentAdapter;
    private String mDeliveryManId;


    /**
     * 重置分页并加载第一页
     */
    protected void load() {
        // With isLoadMore cleared, the reply to this request replaces the rows on screen.
        isLoadMore = false;
        mCurrentPage = 1;

        //延时100毫秒加载数据
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                getFailListByHttp(mCurrentPage);
            }
        }, 100);
    }

    /**
     * 设置ContentView
     */
    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.ydp_fragment_fail);
    }

    @Override
    protected void init() {
        // Loading starts only under YDPComplaintCenterActivity; mActivity is also passed to the
        // refresh footer in initView.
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
                // Starting again at page 1 with isLoadMore false makes the reply replace the list.
                isLoadMore = false;
                mCurrentPage = 1;

                getFailListByHttp(mCurrentPage);
                // The request is sent asynchronously, so the indicator closes before the data
                // comes back.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new YDPOnLoadMoreListener() {
            @Override
            public void onLoadMore(YDPRefreshLayout refreshLayout) {
                isLoadMore = true;

                // e.g. with mCurrentPage 1 and mPages 2 this sends page 2 and stores 2; an error
                // on that request drops it back to 1.
                if (mCurrentPage < mPages) {
                    getFailListByHttp(++mCurrentPage);
                } else {
                    // No request is made in this branch, though isLoadMore stays true until
                    // refresh, load() or onResume resets it.
                    YDPUIUtils.showToastSafe(mContext.getResources().getString(R.string.no_more_content));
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
        // Read before the first request, because getFailListByHttp puts it into every request.
        mDeliveryManId = YDPSPManager.getInstance().getUser().getDeliveryManId();
        mRowsList = new ArrayList<>();
        // Asks for page 1 directly, without resetting mCurrentPage or isLoadMore.
        getFailListByHttp(1);
        initPullRecycleView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads page 1 on each visibility change when the YDPStringUtils.isEmpty check on
        // getActivity() passes.
        if (YDPStringUtils.isEmpty(getActivity())) {
            load();
        }
    }

    /**
     * 设置adapter
     */
    private void initPullRecycleView() {

        // Listeners are set before the adapter is attached, so taps work as soon as rows appear.
        mFailFragmentAdapter = new YDPFailFragmentAdapter(mContext);
        mFailFragmentAdapter.setOnItemClickListener(mOnItemClickListener);
        mFailFragmentAdapter.setOnViewClickListener(mViewClickListener);

        recyclerview.setAdapter(mFailFragmentAdapter);
    }

    /**
     * View clicks inside a row are accepted and ignored; navigation happens only on whole-row
     * clicks.
     */
    private YDPMultipleRecycleViewAdapter.OnViewClickListener mViewClickListener = new YDPMultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
        }
    };

    private YDPMultipleRecycleViewAdapter.OnItemClickListener mOnItemClickListener = new YDPMultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, YDPBaseViewHolder holder, int position) {

            // position refers to the adapter's accumulated rows, which include every page appended
            // by load-more.
            YDPNotComplaintListRes.Response.RowsBean item = mFailFragmentAdapter.getItem(position);
            String orderId = item.getOrderId();

            YDPActivityStartManger.goToComplaintFailDetailActivity(mContext,orderId);
        }

        @Override
        public boolean onItemLongClick(View view, YDPBaseViewHolder holder, int position) {
            // false leaves the long press unconsumed.
            return false;
        }
    };

    /**
     * 请求状态为3的投诉列表
     *
     * @param pageNum
     */
    private void getFailListByHttp(int pageNum) {
        // Same request shape as other complaint lists but with status "3": page number as text,
        // page size "10", the stored delivery man id, and fixed action and version strings.
        YDPNotComplaintListReq req = new YDPNotComplaintListReq();
        YDPNotComplaintListReq.Request request = new YDPNotComplaintListReq.Request();
        request.setPageNum(String.valueOf(pageNum));
        request.setPageSize("10");
        request.setStatus("3");
        request.setDeliveryManId(mDeliveryManId);
        req.setData(request);
        req.setAction("capp.appeal.arbitramentList");
        req.setVersion("V1.0");


        // All pages share the mFail task, so every reply is handled by its callbacks.
        mFail.postStringAsync(req, true);
    }


    /**
     * Covers success, a false reply and an error for each list request.
     */
    public YDPCHttpTask mFail = new YDPCHttpTask<YDPNotComplaintListReq, YDPNotComplaintListRes>() {

        @Override
        public void onTrueMsg(YDPNotComplaintListReq request, YDPNotComplaintListRes response) {
            // The count-refresh event goes out on every successful reply, including empty pages.
            EventBus.getDefault().post(new YDPRefreshComplaintCountEvent());
            YDPNotComplaintListRes.Response data = response.getBody().getData();

            mPages = data.getPages();
            // mRowsList holds just this page's rows; earlier pages live only in the adapter.
            mRowsList = data.getRows();

            // An empty page shows tv_no and hides the list, except during load-more.
            if (YDPListUtils.isEmpty(mRowsList)) {
                if (isLoadMore) {
                    // Returning keeps the rows from earlier pages on screen with their visibility
                    // untouched.
                    return;
                }
                recyclerview.setVisibility(View.GONE);
                tv_no.setVisibility(View.VISIBLE);
            } else {
                recyclerview.setVisibility(View.VISIBLE);
                tv_no.setVisibility(View.GONE);
                // A refresh swaps in this page; a load-more adds it below, e.g. rows 11 to 20
                // after the first ten.
                if (isLoadMore) {
                    mFailFragmentAdapter.addBottom(mRowsList);
                } else {
                    mFailFragmentAdapter.setData(mRowsList);
                }
            }

        }

        @Override
        public void onFalseMsg(YDPNotComplaintListReq request, YDPNotComplaintListRes response) {
            // Visibility alone changes; the page counter and adapter contents are left as they
            // were.
            recyclerview.setVisibility(View.GONE);
            tv_no.setVisibility(View.VISIBLE);
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            // Reverses the increment made in onLoadMore, so the failed page is requested again on
            // the next load-more.
            if (isLoadMore) {
                mCurrentPage--;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag on each resume makes the next reply replace rows unless a new
        // load-more has started.
        isLoadMore = false;
    }
}
