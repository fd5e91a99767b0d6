/*
 * Shows a paged, pull-to-refresh list of transfer records fetched with request code C301, and
 * opens a detail screen when a row is tapped. init prepares the adapter, layout manager, divider
 * and current user. initView wires the listeners and the RecyclerView but does not load data.
 * Instead, onResume clears mTimeDownBeanList, resets to page one and reloads each time the
 * fragment resumes. Refresh, load-more and onResume all call initData, which appends converted
 * rows to the shared list and hands it to the adapter through setData.
 */
package com.prisalin.ralvodex.receiveModule.transferOfOrder.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.TransferOfOrderBean;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.activity.NotAcceptOrderListDetailActivity;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.adapter.MyTransferOrderAdapter;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.request.NotAcceptOrderListReq;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.response.NotAcceptOrderListRes;
import com.prisalin.ralvodex.receiveModule.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 未接收页面
 */
public class NotAcceptOrderFragment extends BaseFragment implements OnRefreshListener, MyTransferOrderAdapter.OnItemClickListener, OnLoadMoreListener
{
    private MyTransferOrderAdapter mAdapter;

    private LoadingLayout loading_not_receive_fragment;
    private RecyclerView lv_not_receive_fragment;
    private SmartRefreshLayout srl_not_receive_fragment;
    /**
     * Built once in init so that setAdapter only has to add it to the list.
     */
    private DividerItemDecoration dividerItemDecoration;
    private LinearLayoutManager manager;
    private UserInfo mUserInfo;
    /**
     * Shared by onResume, refresh and load-more. onResume and refresh clear it, while load-more
     * appends to it.
     */
    private ArrayList<TransferOfOrderBean> mTimeDownBeanList = new ArrayList<TransferOfOrderBean>();
    //当前页
    private int currentPageNum = 1;
    //总页数
    private int totalPageNum = 0;


    private Context mContext;

    /**
     * Must run before initView, which needs mAdapter, manager, dividerItemDecoration and
     * mUserInfo. getResources here requires the fragment to be attached to its activity.
     */
    @Override
    protected void init()
    {
        FragmentActivity activity = getActivity();
        mContext = activity;
        mAdapter = new MyTransferOrderAdapter(activity);
        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg));
        mUserInfo = CommonUtil.getCurrentUser();
    }

    @Override
    protected View setContentView()
    {
        // Reuses the fragment_initiated_order layout, so that layout must contain the three view
        // ids looked up in initView.
        return UIUtils.inflate(getActivity(), R.layout.fragment_initiated_order);
    }

    @Override
    protected void initView(View rootView)
    {
        srl_not_receive_fragment = rootView.findViewById(R.id.srl_not_receive_fragment);
        loading_not_receive_fragment = rootView.findViewById(R.id.loading_not_receive_fragment);
        lv_not_receive_fragment = rootView.findViewById(R.id.lv_not_receive_fragment);
        // This manager is replaced in setAdapter, where the final setLayoutManager(manager) call
        // is the one that stays in effect.
        lv_not_receive_fragment.setLayoutManager(new CommonLinearLayoutManager(mContext));
        srl_not_receive_fragment.setOnRefreshListener(this);
        srl_not_receive_fragment.setOnLoadMoreListener(this);
        mAdapter.setItemClickListener(this);
        setAdapter();
    }

    /**
     * Reloads from page one on every resume, including the first one, which takes the place of an
     * initial load in initView. Returning to this fragment refetches the whole list.
     */
    @Override
    public void onResume() {
        super.onResume();
        mTimeDownBeanList.clear();
        currentPageNum = 1;
        initData();
    }

    private void setAdapter()
    {
        lv_not_receive_fragment.setHasFixedSize(true);
        // Each setLayoutManager call replaces the previous manager, so the list ends up using
        // manager from the call below.
        lv_not_receive_fragment.setLayoutManager(new LinearLayoutManager(mContext));
        lv_not_receive_fragment.addItemDecoration(dividerItemDecoration);

        // Disabling change animations stops rows from cross-fading on rebind. The cast requires
        // the item animator to be a SimpleItemAnimator.
        RecyclerView.ItemAnimator animator = lv_not_receive_fragment.getItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

        lv_not_receive_fragment.setLayoutManager(manager);
        lv_not_receive_fragment.setAdapter(mAdapter);
    }

    /**
     * After a two-second delay, clears the rows and resets to page one, which matches what
     * onResume does.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        srl_not_receive_fragment.getLayout().postDelayed(new Runnable() {

            @Override
            public void run() {
                mTimeDownBeanList.clear();
                currentPageNum = 1;
                initData();
                //结束刷新
                srl_not_receive_fragment.finishRefresh();
                // Stops the spinner and shows content at this point. setData may switch the
                // LoadingLayout again when the response is handled.
                loading_not_receive_fragment.showContent();


            }
        }, 2 * 1000);
    }

    /**
     * Keeps the accumulated rows and currentPageNum, so the next page is requested and its rows
     * are appended.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        srl_not_receive_fragment.getLayout().postDelayed(new Runnable() {

            @Override
            public void run() {
                initData();
                //结束加载
                srl_not_receive_fragment.finishLoadMore();
                loading_not_receive_fragment.showContent();
            }
        }, 2 * 1000);

    }

    /**
     * 初始化数据
     */
    private void initData()
    {
        // Each call asks for one page of 50 rows at currentPageNum, identified by the current
        // user's company, employee id, mobile and device.
        NotAcceptOrderListReq req = new NotAcceptOrderListReq();
        NotAcceptOrderListReq.NotAcceptOrderListRequest data = new NotAcceptOrderListReq.NotAcceptOrderListRequest();
        data.setCompanyNo(mUserInfo.getCompany());
        data.setUserNo(mUserInfo.getEmpid());
        data.setMobile(mUserInfo.getMobile());
        data.setDeviceNo(mUserInfo.getDev1());
        data.setPageNum(currentPageNum);
        data.setPageSize(50);
        req.setData(data);
        new HttpTask<NotAcceptOrderListReq, NotAcceptOrderListRes>(mContext)
        {
            @Override
            public void onTrueMsg(NotAcceptOrderListReq req, NotAcceptOrderListRes res)
            {
                // A missing layer (response, body, result flag or data) ends in setData. The
                // current rows stay, and only the empty or content state is recomputed.
                if (!CommonUtil.notNull(res))
                {
                    setData();
                    return;
                }

                NotAcceptOrderListRes body = res.getBody();
                if (!CommonUtil.notNull(body))
                {
                    setData();
                    return;
                }

                if (!body.isResult())
                {
                    setData();
                    return;
                }

                NotAcceptOrderListRes.DataBeanX data = body.getData();
                if (!CommonUtil.notNull(data))
                {
                    setData();
                    return;
                }

                totalPageNum = data.getTotal();
                List<NotAcceptOrderListRes.DataBeanX.DataBean> waitingOrderList = data.getData();
                // An empty page leaves currentPageNum as it was, so the next load-more asks for
                // the same page.
                if (ListUtils.isEmpty(waitingOrderList))
                {
                    setData();
                    return;
                }

                // This check only decides whether currentPageNum advances. The rows below are
                // appended on every non-empty response, even when currentPageNum already exceeds
                // totalPageNum.
                if (currentPageNum <= totalPageNum)
                {
                    currentPageNum += 1;
                }

                for (NotAcceptOrderListRes.DataBeanX.DataBean orderBean : waitingOrderList)
                {
                    TransferOfOrderBean bean = new TransferOfOrderBean();
                    bean.setSendName(orderBean.getSenderName());
                    bean.setSendCity(orderBean.getSenderCity());
                    bean.setSendAddress(orderBean.getSenderAddress());

                    String time = orderBean.getSendEndTime();
                    String currentTime = DateFormatUtils.getCurrentTime();
                    // With a blank end time, received stays 0. Otherwise, an end of 10:30:00
                    // and a current time of 10:00:00 give 1,800,000.
                    long received = 0;
                    if (!StringUtils.isEmpty(time))
                    {
                        received = DateFormatUtils.formatTimeToMillisecond(time)
                                - DateFormatUtils.formatTimeToMillisecond(currentTime);
                    }

                    bean.setTime(received);
                    bean.setOrderId(orderBean.getOrderId());
                    bean.setReceiveOrderId(String.valueOf(orderBean.getReceiveOrderId()));
                    // The FromEmp values are stored through the bean's ToEmp setters, so code
                    // reading the bean's ToEmp fields gets the from-employee data for these rows.
                    bean.setToEmpCode(String.valueOf(orderBean.getFromEmpCode()));
                    bean.setToEmpCompanyCode(String.valueOf(orderBean.getFromEmpCompanyCode()));
                    bean.setFromEmpCompanyName(orderBean.getFromEmpCompanyName());
                    bean.setToEmpMobile(String.valueOf(orderBean.getFromEmpMobile()));
                    bean.setToEmpName(orderBean.getFromEmpName());
                    bean.setTransferId(String.valueOf(orderBean.getTransferId()));
                    bean.setTransferReason(orderBean.getTransferReason());
                    mTimeDownBeanList.add(bean);
                }

                // Also runs when the page check did not advance currentPageNum, after the rows
                // have still been appended.
                setData();

            }

            @Override
            public void onFalseMsg(NotAcceptOrderListReq req, NotAcceptOrderListRes res)
            {
                // Failures show the error state without touching the rows or currentPageNum, so
                // refresh or load-more repeats the same page.
                loading_not_receive_fragment.showError();
            }

            @Override
            public void onErrorMsg(NotAcceptOrderListReq req)
            {
                loading_not_receive_fragment.showError();
            }

        }.sendPostJsonAsyncRequest("C301", req, true);
    }

    /**
     * Chooses the LoadingLayout state from the whole accumulated list and passes that same list to
     * the adapter.
     */
    private void setData()
    {
        if (ListUtils.isEmpty(mTimeDownBeanList))
        {
            loading_not_receive_fragment.showEmpty();
        } else
        {
            loading_not_receive_fragment.showContent();
        }
        mAdapter.setData(mTimeDownBeanList);

    }

    @Override
    public void onItemClick(TransferOfOrderBean timeDownBean)
    {

        // Passes the tapped bean as the "timeDownBean" extra. For putExtra to accept it,
        // TransferOfOrderBean must be Serializable or Parcelable.
        Intent intent = new Intent(mContext, NotAcceptOrderListDetailActivity.class);
        intent.putExtra("timeDownBean", timeDownBean);
        startActivity(intent);
    }

    /**
     * Releases the accumulated rows after the base teardown. The adapter holds this same list
     * instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ListUtils.releaseList(mTimeDownBeanList);
    }
}
