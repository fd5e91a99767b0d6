/*
 * Shows a paged notice list with pull-to-refresh, load-more and a "mark all read" action in the
 * top bar. mPage is shared state: refresh resets it to 1 and load-more increments it.
 * doRefreshAndeLoadData reads mPage to build the request, and again in the callback to decide
 * whether to replace or append to mData and which animation to finish. A failed load-more rolls
 * mPage back. Marking all as read, or returning from another screen with RESULT_OK, reloads from
 * page 1.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.NotifyCenterAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.RecyclerViewEmptySupport;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListReq;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListRes;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeReq;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心页面
 */
public class NotifyCenterActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerViewEmptySupport rlvAll;
    private NotifyCenterAdapter mAdapter;
    private SmartRefreshLayout refView;
    private UserInfo currentUser;

    /**
     * The adapter receives this same list instance; it is cleared and appended to, never replaced.
     */
    private List<GetNoticeListRes.Response.DataBean> mData = new ArrayList<>();
    /**
     * Pages are 1-based; page 1 means a fresh load that replaces the list.
     */
    private int mPage = 1;
    // 每页的数量
    private final int PAGE_SIZE = 20;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeftAndRight("消息中心");
        setTopRightText("全部已读");
        mTopRightText.setOnClickListener(this);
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

        View tvEmpty = findViewById(R.id.tv_empty);
        mAdapter = new NotifyCenterAdapter(this);
        mAdapter.setData(mData);
        rlvAll.setEmptyView(tvEmpty);
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        rlvAll.setAdapter(mAdapter);

        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Incremented before the request is sent; the failure callbacks undo it.
                mPage++;
                doRefreshAndeLoadData();
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                mPage = 1;
                // Load-more is switched back on with every refresh.
                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData();
            }
        });

        currentUser = CommonUtil.getCurrentUser();
        doRefreshAndeLoadData();
    }

    private void doRefreshAndeLoadData() {
        GetNoticeListReq.Request request = new GetNoticeListReq.Request();
        final int page = mPage;
        request.setPage(page);
        request.setRows(PAGE_SIZE);

        YYSmsSdk.getInstance().getNoticeList(mContext, request, new YYSmsResultListener<GetNoticeListRes.Response>() {
            @Override
            public void onSuccess(GetNoticeListRes.Response res) {
                List<GetNoticeListRes.Response.DataBean> listInfo = res.getData();
                // The requested page decides: page 1 clears the list and ends the refresh
                // animation, while later pages append and end the load-more animation.
                if (page == 1) {
                    mData.clear();
                    refView.finishRefresh();
                } else {
                    refView.finishLoadMore();
                    if (page != mPage) return;
                }

                // Null data still ends the animation and appends nothing.
                if (listInfo != null) {
                    mData.addAll(listInfo);
                }
                mAdapter.setData(mData);
            }

            @Override
            public void onFalse(GetNoticeListRes.Response res) {
                if (page == 1) {
                    refView.finishRefresh();
                } else {
                    // Rolls back the page that failed; for example, a failure on page 3 returns
                    // mPage to 2, so the next pull-up requests page 3 again.
                    if (page == mPage) mPage--;
                    refView.finishLoadMore();
                }
                // Shows the server's remark when a response object is present, otherwise a generic
                // network-failure message.
                if (res != null) UIUtils.showToastSafe(res.getRemark());
                else UIUtils.showToastSafe("网络请求失败!");
            }

            @Override
            public void onError(String errCode) {
                if (page == 1) {
                    refView.finishRefresh();
                } else {
                    if (page == mPage) mPage--;
                    refView.finishLoadMore();
                }
                // The error code itself is shown as the toast text.
                UIUtils.showToastSafe(errCode);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // MethodInfo enter and end bracket the whole handler; there is no early return, so the end
        // call is always reached.
        MethodInfo.onClickEventEnter(v, NotifyCenterActivity.class);
        int viewId = v.getId();
        if (viewId == R.id.tv_right) {
            ReadNoticeReq.Request request = new ReadNoticeReq.Request();
            // readAll 1 asks for every notice to be marked read in one request.
            request.setReadAll(1);
            YYSmsSdk.getInstance().readNotice(mContext, request, new YYSmsResultListener<ReadNoticeRes.Response>() {
                @Override
                public void onSuccess(ReadNoticeRes.Response res) {
                    if (res.isResult()){
                        UIUtils.showToastSafe("标记成功");
                        // Reloads from the first page so the list shows the new read state.
                        mPage = 1;
                        refView.setEnableLoadMore(true);
                        doRefreshAndeLoadData();
                    }else{
                        UIUtils.showToastSafe("标记失败");
                    }
                }

                @Override
                public void onFalse(ReadNoticeRes.Response res) {
                    UIUtils.showToastSafe("标记失败");
                }

                @Override
                public void onError(String errCode) {
                    UIUtils.showToastSafe("标记失败");
                }
            });
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads; autoRefresh fires onRefresh, which resets mPage to 1.
        if (resultCode == Activity.RESULT_OK) {
            refView.autoRefresh();
        }
    }

}
