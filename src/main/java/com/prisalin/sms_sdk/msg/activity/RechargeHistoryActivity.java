/*
 * Lists the current user's recharge payments as a paged list with pull-to-refresh and load-more.
 * initView wires the adapter to the shared mData list, installs the refresh and load-more handlers
 * and sends the first request. Every request goes through doRefreshAndeLoadData, which asks the
 * SDK for page mPage with PAGE_SIZE rows. mPage is the shared state: refresh resets it to 1,
 * load-more advances it, and the callbacks read it to decide whether to replace or append rows and
 * which spinner to stop.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.RechargeHistoryAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.RecyclerViewEmptySupport;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordReq;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

public class RechargeHistoryActivity extends BaseActivity {
    private RecyclerViewEmptySupport rlvAll;
    private SmartRefreshLayout refView;
    private UserInfo currentUser;

    private RechargeHistoryAdapter mAdapter;
    /**
     * The list handed to the adapter. It is cleared when page 1 arrives and appended to for later
     * pages.
     */
    private List<GetOrderRecordRes.Response.DataBean.PaymentDataBean> mData = new ArrayList<>();

    /**
     * The 1-based page of the latest request. It is rolled back when a later page fails.
     */
    private int mPage = 1;
    private final int PAGE_SIZE = 5;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("充值记录");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_common_refresh_list);
    }

    @Override
    protected void initView() {
        super.initView();
        rlvAll = findViewById(R.id.rlv_all);
        refView = findViewById(R.id.ref_view);

        View emptyView = findViewById(R.id.tv_empty);

        mAdapter = new RechargeHistoryAdapter(mContext);
        mAdapter.setData(mData);

        rlvAll.setEmptyView(emptyView);
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        rlvAll.setAdapter(mAdapter);

        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advance before requesting. For example, with pages 1 and 2 shown, this asks for
                // page 3 with 5 rows.
                ++mPage;
                doRefreshAndeLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                // Refresh starts again from page 1, so load-more is switched back on here.
                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData();
            }
        });

        currentUser = CommonUtil.getCurrentUser();
        doRefreshAndeLoadData();
    }


    private void doRefreshAndeLoadData() {
        GetOrderRecordReq.Request request = new GetOrderRecordReq.Request();
        request.setPage(mPage);
        request.setRows(PAGE_SIZE);

        YYSmsSdk.getInstance().getOrderRecord(mContext, request, new YYSmsResultListener<GetOrderRecordRes.Response>() {
            @Override
            public void onSuccess(GetOrderRecordRes.Response response) {
                List<GetOrderRecordRes.Response.DataBean> data = response.getData();

                // Page 1 replaces the whole list, so old rows are dropped even if this response
                // carries no data.
                if (mPage == 1) {
                    mData.clear();
                    refView.finishRefresh();
                } else {
                    refView.finishLoadMore();
                }

                if (data != null) {
                    // The response groups payments by date. The groups are flattened into mData in
                    // order, and the first payment of each group is tagged with that group's date
                    // through setFirstPayDate.
                    for (GetOrderRecordRes.Response.DataBean dataBean : data) {
                        String paymentDate = dataBean.getPaymentDate();
                        List<GetOrderRecordRes.Response.DataBean.PaymentDataBean> paymentData = dataBean.getPaymentData();

                        mData.addAll(paymentData);
                        if(paymentData.size() > 0){
                            paymentData.get(0).setFirstPayDate(paymentDate);
                        }
                    }
                    // The adapter is only updated when data is non-null. A null page-1 response
                    // still clears mData but does not push the change.
                    mAdapter.setData(mData);
                }

            }

            @Override
            public void onFalse(GetOrderRecordRes.Response response) {
                if (mPage == 1) {
                    refView.finishRefresh();
                } else {
                    // Undo the increment made in onLoadMore, so that the next load-more asks for
                    // the same page again.
                    mPage--;
                    refView.finishLoadMore();
                }

                if (response != null) {
                    UIUtils.showToastSafe(response.getRemark());
                } else {
                    UIUtils.showToastSafe("网络请求失败!");
                }
            }

            @Override
            public void onError(String message) {
                if (mPage == 1) {
                    refView.finishRefresh();
                } else {
                    mPage--;
                    refView.finishLoadMore();
                }

                UIUtils.showToastSafe(message);
            }
        });

    }


}
