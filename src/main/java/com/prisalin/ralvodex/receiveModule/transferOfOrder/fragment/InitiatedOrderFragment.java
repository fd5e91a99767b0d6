/*
 * Shows a paged, pull-to-refresh list of transfer records fetched with request code C302. init
 * must run first: it builds the adapter, the layout manager and the current user. initView then
 * wires the listeners, configures the RecyclerView and requests page one. Each accepted response
 * is turned into TransferOfOrderBean rows and appended to mTimeDownBeanList. That one list is
 * shared by the adapter, refresh and load-more. currentPageNum advances after each accepted page
 * and goes back to 1 on refresh. setData then switches the LoadingLayout between the empty and
 * content states.
 */
package com.prisalin.ralvodex.receiveModule.transferOfOrder.fragment;

import android.content.Context;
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
import com.prisalin.ralvodex.receiveModule.transferOfOrder.adapter.MyTransferOrderAdapter;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.request.InitiatedOrderReq;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.response.InitiatedOrderRes;
import com.prisalin.ralvodex.receiveModule.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class InitiatedOrderFragment extends BaseFragment implements OnRefreshListener, MyTransferOrderAdapter.OnItemClickListener, OnLoadMoreListener
{

    /**
     * Created in init and given mTimeDownBeanList on every setData call. This fragment registers
     * itself as its item click listener.
     */
    private MyTransferOrderAdapter mAdapter;

    private LoadingLayout loading_not_receive_fragment;
    private RecyclerView lv_not_receive_fragment;
    private SmartRefreshLayout srl_not_receive_fragment;
    private LinearLayoutManager manager;
    private UserInfo mUserInfo;
    /**
     * Accumulates rows across pages. It is cleared only on refresh and released in onDestroy, so
     * load-more appends to it.
     */
    private ArrayList<TransferOfOrderBean> mTimeDownBeanList = new ArrayList<TransferOfOrderBean>();
    //当前页
    private int currentPageNum = 1;
    //总页数
    private int totalPageNum = 0;


    /**
     * Holds the host activity captured in init. It is null until init runs, and it is used for the
     * layout manager, the divider and HttpTask.
     */
    private Context mContext;

    /**
     * Must run before initView, which uses mAdapter, manager and mUserInfo. mUserInfo supplies the
     * company, employee, device and mobile fields of every request.
     */
    @Override
    protected void init()
    {
        FragmentActivity activity = getActivity();
        mContext = activity;
        mAdapter = new MyTransferOrderAdapter(activity);
        manager = new CommonLinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        mUserInfo = CommonUtil.getCurrentUser();
    }

    @Override
    protected View setContentView()
    {
        return UIUtils.inflate(getActivity(), R.layout.fragment_initiated_order);
    }

    @Override
    protected void initView(View rootView)
    {
        srl_not_receive_fragment = rootView.findViewById(R.id.srl_not_receive_fragment);
        loading_not_receive_fragment = rootView.findViewById(R.id.loading_not_receive_fragment);
        lv_not_receive_fragment = rootView.findViewById(R.id.lv_not_receive_fragment);
        srl_not_receive_fragment.setOnRefreshListener(this);
        srl_not_receive_fragment.setOnLoadMoreListener(this);
        mAdapter.setItemClickListener(this);
        setAdapter();
        // Page one is requested once per view creation, not on every resume.
        initData();
    }

    private void setAdapter()
    {
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        lv_not_receive_fragment.setHasFixedSize(true);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg));
        lv_not_receive_fragment.addItemDecoration(dividerItemDecoration);

        // Turning off change animations stops rows from cross-fading when setData rebinds them.
        // The cast requires the list's item animator to be a SimpleItemAnimator.
        RecyclerView.ItemAnimator animator = lv_not_receive_fragment.getItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

        lv_not_receive_fragment.setLayoutManager(manager);
        lv_not_receive_fragment.setAdapter(mAdapter);
    }

    /**
     * After a two-second delay, drops every accumulated row and resets to page one before
     * requesting again. The list is rebuilt from scratch rather than merged with old rows.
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
                // Stops the refresh spinner and shows content at this point. setData may switch
                // the LoadingLayout again when the response is handled.
                loading_not_receive_fragment.showContent();


            }
        }, 2 * 1000);
    }

    /**
     * Keeps the existing rows and currentPageNum. The request therefore asks for the page after
     * the last accepted one, and its rows are appended.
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
        // user. The outcome is handled in the HttpTask callbacks below.
        InitiatedOrderReq req = new InitiatedOrderReq();
        InitiatedOrderReq.InitiatedOrderRequest data = new InitiatedOrderReq.InitiatedOrderRequest();
        data.setCompanyNo(mUserInfo.getCompany());
        data.setUserNo(mUserInfo.getEmpid());
        data.setDeviceNo(mUserInfo.getDev1());
        data.setMobile(mUserInfo.getMobile());
        data.setPageNum(currentPageNum);
        data.setPageSize(50);
        req.setData(data);
        new HttpTask<InitiatedOrderReq, InitiatedOrderRes>(mContext)
        {
            @Override
            public void onTrueMsg(InitiatedOrderReq req, InitiatedOrderRes res)
            {
                // A missing layer (response, body, result flag or data) ends in setData. The list
                // keeps what it already holds, and only the empty or content state is recomputed.
                if (!CommonUtil.notNull(res))
                {
                    setData();
                    return;
                }

                InitiatedOrderRes body = res.getBody();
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

                InitiatedOrderRes.DataBeanX data = body.getData();
                if (!CommonUtil.notNull(data))
                {
                    setData();
                    return;
                }

                // Overwritten on every response and compared with currentPageNum below.
                totalPageNum = data.getTotal();
                List<InitiatedOrderRes.DataBeanX.DataBean> initiatedOrderList = data.getData();

                // An empty page leaves currentPageNum unchanged, so the next load-more asks for
                // the same page.
                if (ListUtils.isEmpty(initiatedOrderList))
                {
                    setData();
                    return;
                }

                // Rows are added only while currentPageNum is at most totalPageNum. For example,
                // with a total of 2, pages 1 and 2 are appended and currentPageNum becomes 3.
                // After that, responses add nothing.
                if (currentPageNum <= totalPageNum)
                {
                    currentPageNum += 1;
                    for (InitiatedOrderRes.DataBeanX.DataBean orderBean : initiatedOrderList)
                    {
                        TransferOfOrderBean bean = new TransferOfOrderBean();
                        bean.setSendName(orderBean.getSenderName());
                        bean.setSendCity(orderBean.getSenderCity());
                        bean.setSendAddress(orderBean.getSenderAddress());

                        String time = orderBean.getSendEndTime();
                        // A blank end time is replaced by the current time, which makes the
                        // remaining time below come out as about zero.
                        if (StringUtils.isEmpty(time))
                        {
                            time = DateFormatUtils.getCurrentTime();
                        }

                        String currentTime = DateFormatUtils.getCurrentTime();
                        // Gives the milliseconds left until the end time. With an end of 10:30:00
                        // and a current time of 10:00:00, this is 1,800,000. A past end time gives
                        // a negative value.
                        long received = DateFormatUtils.formatTimeToMillisecond(time) - DateFormatUtils.formatTimeToMillisecond(currentTime);
                        bean.setTime(received);
                        bean.setOrderId(orderBean.getOrderId());
                        bean.setReceiveOrderId(String.valueOf(orderBean.getReceiveOrderId()));
                        bean.setToEmpCode(String.valueOf(orderBean.getToEmpCode()));
                        bean.setToEmpCompanyCode(String.valueOf(orderBean.getToEmpCompanyCode()));
                        bean.setToEmpMobile(String.valueOf(orderBean.getToEmpMobile()));
                        bean.setToEmpName(orderBean.getToEmpName());
                        bean.setTransferId(String.valueOf(orderBean.getTransferId()));
                        bean.setTransferReason(orderBean.getTransferReason());
                        mTimeDownBeanList.add(bean);
                    }
                }

                // Also reached when the page was beyond totalPageNum, so the state is refreshed
                // even though nothing was appended.
                setData();

            }

            @Override
            public void onFalseMsg(InitiatedOrderReq req, InitiatedOrderRes res)
            {
                // Failures show the error state but leave mTimeDownBeanList and currentPageNum
                // untouched, so the next load-more asks for the same page.
                loading_not_receive_fragment.showError();
            }

            @Override
            public void onErrorMsg(InitiatedOrderReq req)
            {
                loading_not_receive_fragment.showError();
            }

        }.sendPostJsonAsyncRequest("C302", req, true);
    }

    /**
     * Chooses the LoadingLayout state from the whole accumulated list, not the last page, and
     * passes that same list to the adapter each time.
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

    }

    /**
     * Releases the accumulated rows after the base teardown. The adapter was given this same list
     * instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ListUtils.releaseList(mTimeDownBeanList);
    }
}
