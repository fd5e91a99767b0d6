/*
 * Shows a paged list of the current delivery man's rows from the arbitrament list action with
 * status "0", ten rows per request. Refresh, resume, the retry dialog and load() all restart at
 * page 1 so the adapter's data is replaced, while load-more advances mCurrentPage up to mPages and
 * appends. isLoadMore and mCurrentPage must be set before each request, because the single task's
 * callbacks read them later to choose append or replace and to step back a failed page. Tapping a
 * row opens its detail screen, or a dialog when the row's leftTime is "-2".
 */
package com.prisalin.clddst.function.complaint.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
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
import com.prisalin.clddst.common.ui.widget.YDPMaterialDialog;
import com.prisalin.clddst.common.ui.widget.layout.YDPSmartRefreshLayout;
import com.prisalin.clddst.common.ui.widget.layout.api.YDPRefreshLayout;
import com.prisalin.clddst.common.ui.widget.layout.footer.YDPClassicsFooter;
import com.prisalin.clddst.common.ui.widget.layout.listener.YDPOnLoadMoreListener;
import com.prisalin.clddst.common.ui.widget.layout.listener.YDPOnRefreshListener;
import com.prisalin.clddst.function.complaint.activity.YDPComplaintCenterActivity;
import com.prisalin.clddst.function.complaint.adapter.YDPNotComplaintAdapter;
import com.prisalin.clddst.function.complaint.event.YDPRefreshComplaintCountEvent;
import com.prisalin.clddst.function.complaint.net.YDPNotComplaintListReq;
import com.prisalin.clddst.function.complaint.net.YDPNotComplaintListRes;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc：未申请仲裁
 */

public class YDPNotComplaintFragment extends YDPBaseFragment {

    private RecyclerView recyclerview;
    private YDPNotComplaintAdapter mNotComplaintAdapter;
    /**
     * True only while the request in flight came from load-more; onTrueMsg then appends instead of
     * replacing, and onErrorMsg steps mCurrentPage back.
     */
    private boolean isLoadMore = false;

    /**
     * Must be non-null before any request, since getNotComplaintListByHttp reads deliveryManId
     * from it.
     */
    private YDPUserInfo mUserInfo;
    private TextView tv_no;

    /**
     * Holds only the rows of the last successful reply, one page at a time.
     */
    private List<YDPNotComplaintListRes.Response.RowsBean> mRowsList;
    private YDPComplaintCenterActivity mActivity;
    /**
     * Last page requested, counted from 1; every full reload sets it back to 1.
     */
    private int mCurrentPage;
    /**
     * Page count from the last successful reply; it stays 0 until one arrives, so load-more before
     * then only shows the no-more toast.
     */
    private int mPages;

    @Override
    protected View setContentView() {
        return YDPUIUtils.inflate(getActivity(), R.layout.ydp_fragment_not_complaint);
    }

    @Override
    protected void init() {
        mUserInfo = YDPSPManager.getInstance().getUser();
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
        // The page is fetched 100 ms later, and the runnable reads mCurrentPage when it runs, not
        // when it is posted.
        YDPUIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                getNotComplaintListByHttp(mCurrentPage);
            }
        }, 100);
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        if (YDPStringUtils.isEmpty(getActivity())) {
            load();
        }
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
                // Resetting to page 1 before the request makes onTrueMsg replace the adapter data
                // instead of appending.
                isLoadMore = false;
                mCurrentPage = 1;
                getNotComplaintListByHttp(mCurrentPage);
                // finishRefresh is called right after the request is sent, without waiting on the
                // task's callbacks.
                refreshLayout.finishRefresh();
            }
        });
        //加载
        refreshLayout.setOnLoadMoreListener(new YDPOnLoadMoreListener() {
            @Override
            public void onLoadMore(YDPRefreshLayout refreshLayout) {

                // The flag is set even when no page is fetched, and stays set until a refresh,
                // load(), onResume or the dialog clears it.
                isLoadMore = true;
                // Example: with mPages 3 and mCurrentPage 2, page 3 is requested; at mCurrentPage
                // 3 only the toast shows.
                if (mCurrentPage < mPages) {
                    mCurrentPage += 1;
                    getNotComplaintListByHttp(mCurrentPage);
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
        mRowsList = new ArrayList<>();

        // Requests page 1 without resetting isLoadMore or mCurrentPage, so the flags as they stand
        // decide how the reply is applied.
        getNotComplaintListByHttp(1);
        initPullRecycleView();
    }

    private void initPullRecycleView() {

        mNotComplaintAdapter = new YDPNotComplaintAdapter(mContext);
        mNotComplaintAdapter.setOnItemClickListener(mItemClickListener);
        mNotComplaintAdapter.setOnViewClickListener(mViewClickListener);
        recyclerview.setAdapter(mNotComplaintAdapter);
    }

    private YDPMultipleRecycleViewAdapter.OnViewClickListener mViewClickListener = new YDPMultipleRecycleViewAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {

        }
    };

    private YDPMultipleRecycleViewAdapter.OnItemClickListener mItemClickListener = new YDPMultipleRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, YDPBaseViewHolder viewHolder, int position) {
            YDPNotComplaintListRes.Response.RowsBean bean;
            bean = mNotComplaintAdapter.getItem(position);
            // A leftTime of "-2" opens the missed-deadline dialog; any other value sends the row's
            // orderId to the detail screen.
            if (bean.getLeftTime().equals("-2")) {
                initPop();//    “你已错过申请时间,将不能申请仲裁”弹出
            } else {
                String orderId = mNotComplaintAdapter.getItem(position).getOrderId();
                YDPActivityStartManger.goToNoComplaintDetailActivity(mContext, orderId);
            }

        }

        @Override
        public boolean onItemLongClick(View view, YDPBaseViewHolder viewHolder, int position) {
            return false;
        }
    };


    /**
     * 未申请仲裁列表网络请求
     **/
    public YDPCHttpTask mNotComplaintListTask = new YDPCHttpTask<YDPNotComplaintListReq, YDPNotComplaintListRes>() {
        @Override
        public void onTrueMsg(YDPNotComplaintListReq req, YDPNotComplaintListRes res) {
            YDPNotComplaintListRes.Response data = res.getBody().getData();

            // Every successful reply posts the count-refresh event, even when its page is empty.
            EventBus.getDefault().post(new YDPRefreshComplaintCountEvent());

            mPages = data.getPages();
            // mRowsList is replaced by this reply's rows rather than added to.
            mRowsList = data.getRows();

            // An empty page hides the list and shows tv_no whatever isLoadMore is; only a
            // non-empty page reaches the append-or-replace choice.
            if (YDPListUtils.isEmpty(mRowsList)) {
                recyclerview.setVisibility(View.GONE);
                tv_no.setVisibility(View.VISIBLE);
            } else {
                recyclerview.setVisibility(View.VISIBLE);
                tv_no.setVisibility(View.GONE);
                if (isLoadMore) {
                    mNotComplaintAdapter.addBottom(mRowsList);
                } else {
                    mNotComplaintAdapter.setData(mRowsList);
                }
            }

        }

        @Override
        public void onFalseMsg(YDPNotComplaintListReq req, YDPNotComplaintListRes res) {
            // A rejected reply hides the list and leaves mCurrentPage as it is.
            recyclerview.setVisibility(View.GONE);
            tv_no.setVisibility(View.VISIBLE);

        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            YDPLogUtils.e(errorMsg);
            // A failed load-more steps the page back so the next pull asks for it again: with page
            // 2 shown, a failed request for page 3 leaves mCurrentPage at 2.
            if (isLoadMore) {
                mCurrentPage -= 1;
            }
        }
    };

    /**
     * 获取未申请仲裁列表数据
     */
    private void getNotComplaintListByHttp(int pageNum) {
        YDPNotComplaintListReq notComplaintListReq = new YDPNotComplaintListReq();
        YDPNotComplaintListReq.Request request = new YDPNotComplaintListReq.Request();
        //传参写死
        request.setPageNum(String.valueOf(pageNum));
        // Page size is fixed at 10 and status at "0"; YDPSuccessFragment sends the same action
        // with status "2".
        request.setPageSize("10");
        request.setDeliveryManId(mUserInfo.deliveryManId);
        request.setStatus("0");
        notComplaintListReq.setData(request);
        notComplaintListReq.setAction("capp.appeal.arbitramentList");
        notComplaintListReq.setVersion("V1.0");
        mNotComplaintListTask.postStringAsync(notComplaintListReq, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume fetches page 1 again and replaces the list, so pages added by load-more are
        // dropped.
        mCurrentPage = 1;
        isLoadMore = false;
        getNotComplaintListByHttp(mCurrentPage);
    }

    /**
     * 错过申请时间的提示弹出窗
     */
    public void initPop() {
        final YDPMaterialDialog dialog = new YDPMaterialDialog(mContext);
        dialog.setTitle("你已错过申请时间");
        dialog.setMessage("将不能申请仲裁");
        // Touches outside don't dismiss the dialog; its button closes it after asking for page 1
        // again.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Re-requests page 1, and these rows replace the list.
                isLoadMore = false;
                mCurrentPage = 1;
                getNotComplaintListByHttp(mCurrentPage);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        //进行主线程UI更新
        YDPUIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });


    }


}
