/*
 * Shows one tab of SMS replies as a paged list loaded through YYSmsSdk twenty rows at a time,
 * filtered by search text read from the host MsgReplyListActivity. Tab 0 asks for send mode "0"
 * and any other tab for "3". A refresh resets to page 1 and clears mData on success, a load-more
 * raises mPage and appends, and a failure moves mPage back. The activity can re-run the current
 * query through editSearch.
 */
package com.prisalin.sms_sdk.msg.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.activity.MsgReplyListActivity;
import com.prisalin.sms_sdk.msg.adapter.MsgReplyAdapter;
import com.prisalin.sms_sdk.msg.base.view.RecyclerViewEmptySupport;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.SmsReplyListReq;
import com.prisalin.yysmsnewsdk.bean.SmsReplyListRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

public class MsgReplyListFragment extends MsgLazyFragment {
    private RecyclerViewEmptySupport rlvAll;
    private SmartRefreshLayout refView;
    private MsgReplyAdapter adapter;
    private int mPage = 1;
    private final int PAGE_SIZE = 20;
    private List<SmsReplyListRes.Response.DataBean> mData = new ArrayList<>();
    private int mPosition;
    private UserInfo userinfo;
    /**
     * Cached in initPrepare, which assumes the host is MsgReplyListActivity; every query reads its
     * search text from here.
     */
    private MsgReplyListActivity activity;

    public static Fragment getInstance(int position) {
        MsgReplyListFragment fragment = new MsgReplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        mPosition = getArguments().getInt("position");
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.rh_fragment_clock_record);
    }

    @Override
    protected void initPrepare(View view) {
        rlvAll = (RecyclerViewEmptySupport) view.findViewById(R.id.rlv_all);
        refView = (SmartRefreshLayout) view.findViewById(R.id.ref_view);
        View emptyView = view.findViewById(R.id.tv_empty);
        rlvAll.setEmptyView(emptyView);
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        activity = (MsgReplyListActivity) getActivity();
        adapter = new MsgReplyAdapter(mContext);
        adapter.setData(mData);
        rlvAll.setAdapter(adapter);
        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                doRefreshAndeLoadData(activity.getSearchContent());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A short page may have turned load-more off, so a refresh turns it back on along
                // with resetting to page 1.
                mPage = 1;
                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData(activity.getSearchContent());
            }
        });
    }

    @Override
    public void lazyData() {
        // There is no null check, so this must not run before initPrepare has set refView.
        refView.autoRefresh();
    }

    private void doRefreshAndeLoadData(String searchName) {
        SmsReplyListReq.Request request = new SmsReplyListReq.Request();
        request.setCondition(searchName);
        // Tab 0 requests send mode "0"; every other tab requests "3".
        request.setSendMode(mPosition == 0 ? "0" : "3");
        request.setPage(mPage);
        request.setRows(PAGE_SIZE);
        YYSmsSdk.getInstance().smsReplyList(mContext, request, new YYSmsResultListener<SmsReplyListRes.Response>() {
            @Override
            public void onSuccess(SmsReplyListRes.Response response) {
                if (mPage == 1) {
                    mData.clear();
                    refView.finishRefresh();
                } else {
                    refView.finishLoadMore();
                }
                if (response != null) {
                    List<SmsReplyListRes.Response.DataBean> data = response.getData();
                    // Rows are added only when data is present and isResult is true. Otherwise the
                    // rows already held are shown again with the remark; on page 1 they were just
                    // cleared, so a refresh with isResult false leaves the list empty.
                    if (data != null && response.isResult()) {
                        mData.addAll(data);
                        adapter.setData(mData);
                        if (data.size() < PAGE_SIZE) refView.setEnableLoadMore(false);
                    } else {
                        if (mPage > 1) mPage--;
                        adapter.setData(mData);
                        UIUtils.showToastSafe(response.getRemark());
                    }
                }
            }

            @Override
            public void onFalse(SmsReplyListRes.Response response) {
                if (mPage == 1) {
                    refView.finishRefresh();
                } else {
                    // Undoes the increment from onLoadMore so the failed page is requested again
                    // next time.
                    mPage--;
                    refView.finishLoadMore();
                }
                if (response != null) {
                    UIUtils.showToastSafe(response.getRemark());
                }else {
                    UIUtils.showToastSafe("网络请求失败!");
                }
            }

            @Override
            public void onError(String errMsg) {
                if (mPage == 1) {
                    refView.finishRefresh();
                } else {
                    mPage--;
                    refView.finishLoadMore();
                }
                UIUtils.showToastSafe("网络请求失败!");
            }
        });
    }

    /**
     * Re-queries with the activity's current search text from page 1, re-enabling load-more.
     */
    public void editSearch() {
        mPage = 1;
        refView.setEnableLoadMore(true);
        doRefreshAndeLoadData(activity.getSearchContent());
    }

}
