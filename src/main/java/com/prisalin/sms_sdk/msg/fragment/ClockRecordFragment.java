/*
 * Shows one tab of scheduled SMS records in a pull-to-refresh list and lets the user delete
 * selected records. getInstance stores the tab position in the arguments, initData reads it along
 * with the current user, and initPrepare binds the views and wires the refresh layout. Those steps
 * must run before lazyData or any search or delete. Refresh and load-more both go through
 * doRefreshAndeLoadData, which pages by mPage and fills the shared mData list that the adapter
 * displays. showDelete toggles delete mode, and the delete button sends the ids of selected rows,
 * then reloads the list and leaves delete mode.
 */
package com.prisalin.sms_sdk.msg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.activity.ClockRecordActivity;
import com.prisalin.sms_sdk.msg.adapter.ClockRecordAdapter;
import com.prisalin.sms_sdk.msg.base.view.RecyclerViewEmptySupport;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsReq;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsRes;
import com.prisalin.yysmsnewsdk.bean.SmsListReq;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

public class ClockRecordFragment extends MsgLazyFragment implements View.OnClickListener {
    private SmartRefreshLayout refView;
    private RecyclerViewEmptySupport rlvAll;
    /**
     * Current page number, starting at 1. It is raised before a load-more request and lowered
     * again when that request fails.
     */
    private int mPage = 1;
    private ClockRecordAdapter adapter;
    /**
     * Rows asked for per request, and also the last-page test: a reply with fewer rows than this
     * disables load-more.
     */
    private final int PAGE_SIZE = 20;
    private int mPosition;
    private ClockRecordActivity activity;
    /**
     * The same list object is handed to the adapter, so clearing or appending here changes what
     * the adapter holds.
     */
    private List<SmsListRes.Response.DataBean> mData = new ArrayList<>();
    private TextView tv_delete;
    private boolean showRightText = false;
    private UserInfo userinfo;

    public static Fragment getInstance(int position) {
        ClockRecordFragment smsFragment = new ClockRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        smsFragment.setArguments(bundle);
        return smsFragment;
    }

    @Override
    protected void initData() {
        // Arguments exist only when the fragment was made through getInstance; otherwise
        // getArguments returns null and this line throws.
        mPosition = getArguments().getInt("position");
        userinfo = CommonUtil.getCurrentUser();
    }


    @Override
    protected void initPrepare(View mRootView) {
        rlvAll = mRootView.findViewById(R.id.rlv_all);
        refView = mRootView.findViewById(R.id.ref_view);
        View tv_empty = mRootView.findViewById(R.id.tv_empty);
        tv_delete = mRootView.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        rlvAll.setEmptyView(tv_empty);

        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        // The cast assumes the host is always ClockRecordActivity, whose search text is read on
        // every load.
        activity = (ClockRecordActivity) getActivity();
        adapter = new ClockRecordAdapter(mContext);

        adapter.setData(mData);
        rlvAll.setAdapter(adapter);
        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                doRefreshAndeLoadData(activity.getSearchContent());
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from page 1 and turns load-more back on, since an earlier
                // short last page may have turned it off.
                mPage = 1;
                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData(activity.getSearchContent());
            }
        });
    }


    @Override
    public void lazyData() {
        // autoRefresh shows the refresh header and fires onRefresh above, so the first load goes
        // through the page-1 path.
        refView.autoRefresh();
    }

    /**
     * Reloads with the new search text, starting again from page 1.
     */
    public void editSearch() {
        mPage = 1;
        refView.setEnableLoadMore(true);
        doRefreshAndeLoadData(activity.getSearchContent());
    }


    /**
     * 刷新和加载更多
     */
    private void doRefreshAndeLoadData(String searchContent) {
        SmsListReq.Request request = new SmsListReq.Request();

        // Tab 0 sends query criteria "14" and every other tab sends "24"; the position is read
        // from the arguments again rather than from mPosition.
        request.setQueryCriteria((getArguments().getInt("position") == 0) ? "14" : "24");
        request.setPage(mPage);
        request.setCondition(searchContent);

        request.setRows(PAGE_SIZE);
        YYSmsSdk.getInstance().getSmsList(mContext, request, new YYSmsResultListener<SmsListRes.Response>() {
            @Override
            public void onSuccess(SmsListRes.Response response) {
                // Page 1 means a refresh, so old rows are dropped before the new page is added,
                // while any other page is appended to the rows already shown.
                if (mPage == 1) {
                    mData.clear();
                    refView.finishRefresh();
                } else {
                    refView.finishLoadMore();
                }
                if (response != null) {
                    List<SmsListRes.Response.DataBean> data = response.getData();
                    if (data != null) {
                        mData.addAll(data);
                        adapter.setData(mData);
                        //判断是否最后一页
                        if (data.size() < PAGE_SIZE) {
                            refView.setEnableLoadMore(false);
                        }
                    }
                }
            }

            @Override
            public void onFalse(SmsListRes.Response result) {
                if (mPage == 1) {
                    refView.finishRefresh();
                } else {
                    // Undoes the increment from onLoadMore. After a failed request for page 3,
                    // mPage is back at 2 and the next pull asks for page 3 again.
                    mPage--;
                    refView.finishLoadMore();
                }
                if (result != null) {
                    UIUtils.showToastSafe(result.getRemark());
                } else {
                    UIUtils.showToastSafe("网络请求失败");
                }
            }

            @Override
            public void onError(String msg) {
                if (mPage == 1) {
                    refView.finishRefresh();
                } else {
                    mPage--;
                    refView.finishLoadMore();
                }
                UIUtils.showToastSafe("网络异常");
            }
        });
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.rh_fragment_clock_record);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 200 from the started screen triggers a reload; other codes leave
        // the list as it is.
        if (resultCode == 200) {
            refView.autoRefresh();
        }
    }

    public boolean getShowFlag() {
        return showRightText;
    }

    /**
     * Flips delete mode: the adapter gets the new state, the button shows only while it is on, and
     * the new state is returned to the caller.
     */
    public boolean showDelete(){
        adapter.setShowDeleteChecked(!showRightText);
        showRightText = !showRightText;
        tv_delete.setVisibility(showRightText ? View.VISIBLE : View.GONE);
        return showRightText;
    }

    @Override
    public void onClick(View view) {
        // Every exit of this method must reach onClickEventEnd and trackViewOnClick, which is why
        // the early return below repeats them.
        MethodInfo.onClickEventEnter(view, ClockRecordFragment.class);
        if (view.getId() == R.id.tv_delete) {
            DeleteDelaySmsReq.Request request = new DeleteDelaySmsReq.Request();
            request.setCompany(userinfo.getCompany());
            request.setUser(userinfo.getEmpid());
            request.setMobile(userinfo.getMobile());
            request.setDeviceType("0");
            List<String> list = new ArrayList<>();
            for (SmsListRes.Response.DataBean dataBean : adapter.getData()) {
                if (dataBean.isSelected()) {
                    list.add(dataBean.getId());
                }
            }
            // With nothing selected, no request is sent and delete mode is simply switched off.
            if (list.size() == 0) {
                adapter.setShowDeleteChecked(false);
                showRightText = false;
                tv_delete.setVisibility(View.GONE);
                activity.refreshRightText(showRightText);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            request.setSmsIds(list);
            YYSmsSdk.getInstance().deleteDelaySms(mContext, request, new YYSmsResultListener<DeleteDelaySmsRes.Response>() {
                @Override
                public void onSuccess(DeleteDelaySmsRes.Response response) {
                    if (response == null) {
                        UIUtils.showToastSafe("删除失败");
                        return;
                    }
                    // The call can succeed while the server still reports a failed result, so both
                    // cases are checked.
                    if (response.isResult()) {
                        UIUtils.showToastSafe("删除成功");
                        // Reloads the list, leaves delete mode and tells the activity, so its
                        // toggle text matches showRightText.
                        mPage = 1;
                        refView.setEnableLoadMore(true);
                        doRefreshAndeLoadData(activity.getSearchContent());
                        adapter.setShowDeleteChecked(false);
                        showRightText = false;
                        tv_delete.setVisibility(View.GONE);
                        activity.refreshRightText(showRightText);
                    } else {
                        UIUtils.showToastSafe("删除失败");
                    }
                }

                @Override
                public void onFalse(DeleteDelaySmsRes.Response result) {
                    UIUtils.showToastSafe("删除失败");
                }

                @Override
                public void onError(String msg) {
                    UIUtils.showToastSafe(msg);
                }
            });
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
