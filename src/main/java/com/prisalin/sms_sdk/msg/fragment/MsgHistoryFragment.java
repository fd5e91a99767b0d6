package com.prisalin.sms_sdk.msg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.activity.MsgHistoryActivity;
import com.prisalin.sms_sdk.msg.activity.MsgNewDetailActivity;
import com.prisalin.sms_sdk.msg.adapter.MsgHistoryItemAdapter;
import com.prisalin.sms_sdk.msg.base.view.RecyclerViewEmptySupport;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.SmsListReq;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信/语音发送记录的一页：按发送状态（全部、成功、失败）分页加载，
 * 搜索内容和日期区间取自 MsgHistoryActivity，点击进入详情。
 */
public class MsgHistoryFragment extends MsgLazyFragment {

    private static final int PAGE_SIZE = 20;
    private RecyclerViewEmptySupport rlvAll;
    private SmartRefreshLayout refView;
    private MsgHistoryItemAdapter adapter;
    private final List<SmsListRes.Response.DataBean> mData = new ArrayList<>();
    private int mPosition;
    private boolean isMsg;
    private int mPage = 1;

    public static Fragment getInstance(int position, boolean isMsg) {
        MsgHistoryFragment fragment = new MsgHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("isMsg", isMsg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        mPosition = getArguments().getInt("position");
        isMsg = getArguments().getBoolean("isMsg");
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.rh_fragment_clock_record);
    }

    @Override
    protected void initPrepare(View view) {
        rlvAll = view.findViewById(R.id.rlv_all);
        refView = view.findViewById(R.id.ref_view);
        rlvAll.setEmptyView(view.findViewById(R.id.tv_empty));
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MsgHistoryItemAdapter(mContext, (v, position) -> {
            Intent intent = new Intent(mContext, MsgNewDetailActivity.class);
            intent.putExtra("item_data", mData.get(position));
            startActivity(intent);
        }, mPosition, count -> {
        });
        adapter.setData(mData);
        rlvAll.setAdapter(adapter);
        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                load();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                refView.setEnableLoadMore(true);
                load();
            }
        });
    }

    @Override
    public void lazyData() {
        refView.autoRefresh();
    }

    /**
     * 搜索内容或日期变化后刷新当前页
     */
    public void searchEdit(int position) {
        if (position == mPosition && refView != null) {
            mPage = 1;
            refView.setEnableLoadMore(true);
            load();
        }
    }

    private void load() {
        MsgHistoryActivity activity = (MsgHistoryActivity) getActivity();
        if (activity == null) {
            return;
        }
        SmsListReq.Request request = new SmsListReq.Request();
        request.setCondition(activity.getSearchContent());
        request.setStartTime(activity.getStartDate());
        request.setEndTime(activity.getEndDate());
        request.setSendMode(isMsg ? "0" : "1");
        request.setSendStatus(mPosition == 0 ? "" : String.valueOf(mPosition));
        request.setPage(mPage);
        request.setRows(PAGE_SIZE);
        YYSmsSdk.getInstance().getSmsList(mContext, request, new YYSmsResultListener<SmsListRes.Response>() {
            @Override
            public void onSuccess(SmsListRes.Response response) {
                finish();
                if (mPage == 1) {
                    mData.clear();
                }
                if (response != null && response.getData() != null) {
                    mData.addAll(response.getData());
                    if (response.getData().size() < PAGE_SIZE) {
                        refView.setEnableLoadMore(false);
                    }
                }
                adapter.setData(mData);
            }

            @Override
            public void onFalse(SmsListRes.Response response) {
                finish();
                if (mPage > 1) {
                    mPage--;
                }
                UIUtils.showToastSafe(response == null ? "获取记录失败" : response.getRemark());
            }

            @Override
            public void onError(String msg) {
                finish();
                if (mPage > 1) {
                    mPage--;
                }
                UIUtils.showToastSafe(msg);
            }
        });
    }

    private void finish() {
        refView.finishRefresh();
        refView.finishLoadMore();
    }
}
