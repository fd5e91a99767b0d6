/*
 * Shows one tab of problem orders as a paged list with pull-to-refresh and load-more. The tab
 * index passed to getInstance picks the request type, and every fetch sends the current user's
 * details. The shared mPage field drives the whole flow: refresh sets it to 1 and load-more
 * increments it, and the response callbacks read it to decide whether to replace or append rows
 * and which spinner to stop. Rows come back grouped by time and are flattened into ListBean items.
 * Tapping an item opens the detail screen, and a successful return triggers a fresh reload.
 */
package com.prisalin.ralvodex.function.problemOrder.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.MsgLazyFragment;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.RecyclerViewEmptySupport;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.problemOrder.ProblemConstant;
import com.prisalin.ralvodex.function.problemOrder.activity.ProblemOrderInfoActy;
import com.prisalin.ralvodex.function.problemOrder.adapter.ProblemOrderAdapter;
import com.prisalin.ralvodex.function.problemOrder.net.GetquestionlistReq;
import com.prisalin.ralvodex.function.problemOrder.net.GetquestionlistRes;
import com.prisalin.ralvodex.function.problemOrder.net.ListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's click callback, so item taps from the list arrive in ItemCilek.
 */
public class ProblemOrderListFragment extends MsgLazyFragment implements ProblemOrderAdapter.ListCallback, ProblemConstant {
    private RecyclerViewEmptySupport rlvAll;
    private List<ListBean> mData = new ArrayList<>();
    private ProblemOrderAdapter mAdapter;
    private SmartRefreshLayout refView;
    private UserInfo mUserInfo;
    /**
     * One-based page number of the request in flight, and of the last page loaded once it
     * succeeds; the failure callbacks step it back so a failed load-more can be retried.
     */
    private int mPage = 1;
    /**
     * Tab index from the arguments; doRefreshAndeLoadData maps it to the request type.
     */
    private int mPosition;
    private final int PAGE_SIZE = 10;

    /**
     * Factory that stores the tab index in the arguments, so initData can read it back after the
     * fragment is recreated.
     */
    public static Fragment getInstance(int position) {
        ProblemOrderListFragment fragment = new ProblemOrderListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initData() {
        mPosition = getArguments().getInt("position");

        //获取用户信息
        mUserInfo = CommonUtil.getCurrentUser();

        // The adapter is handed mData itself, so later in-place changes to mData are what the list
        // displays.
        mAdapter = new ProblemOrderAdapter(mContext);
        mAdapter.setInterface(this);
        mAdapter.setData(mData);
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.common_refresh_list);
    }

    @Override
    protected void initPrepare(View view) {
        rlvAll = (RecyclerViewEmptySupport) view.findViewById(R.id.rlv_all);
        refView = (SmartRefreshLayout) view.findViewById(R.id.ref_view);
        View emptyView = view.findViewById(R.id.tv_empty);
        // When mData is empty, the empty view is shown in place of the list.
        rlvAll.setEmptyView(emptyView);
        rlvAll.setLayoutManager(new CommonLinearLayoutManager(mContext));
        rlvAll.setAdapter(mAdapter);
        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                doRefreshAndeLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                // Load-more is enabled again because an earlier empty page may have turned it off.
                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData();
            }
        });
    }

    @Override
    public void lazyData() {
        // refView is only assigned in initPrepare, so this does nothing before the view exists;
        // autoRefresh goes through onRefresh, which resets to page 1.
        if (refView != null) {
            refView.autoRefresh();
        }
    }

    /**
     * Builds the list request from mPage and the cached user, then posts it asynchronously; the
     * result lands in mListTask.
     */
    private void doRefreshAndeLoadData() {
        GetquestionlistReq getquestionlistReq = new GetquestionlistReq();
        GetquestionlistReq.Request data = new GetquestionlistReq.Request();
        data.page = mPage;
        data.companyNo = (mUserInfo.getCompany());
        data.userNo = (mUserInfo.getEmpid());
        data.mobile = (mUserInfo.getMobile());
        data.deviceNo = (mUserInfo.getDev1());
        // Maps tab to request type: position 1 sends type 2, position 2 sends type 3, and any
        // other position, such as 0, sends type 1.
        if (mPosition == 1) {
            data.type = 2;
        } else if (mPosition == 2) {
            data.type = 3;
        } else {
            data.type = 1;
        }
        getquestionlistReq.setData(data);
        mListTask.sendPostJsonAsyncRequest("C293", getquestionlistReq, true);
    }


    private final HttpTask mListTask = new HttpTask<GetquestionlistReq, GetquestionlistRes>(mContext) {
        @Override
        public void onTrueMsg(GetquestionlistReq req, GetquestionlistRes result) {
            // On page 1 the old rows are dropped before the new ones are appended, so a refresh
            // replaces the list while later pages extend it.
            if (mPage == 1) {
                mData.clear();
                refView.finishRefresh();
            } else {
                refView.finishLoadMore();
            }
            if (result != null && result.isSuccess() && result.getBody() != null) {
                GetquestionlistRes.Response response = result.getBody();
                List<GetquestionlistRes.Response.DataBean.RowsBean> datas = response.getData();
                if (datas != null) {
                    List<ListBean> list1 = getListFromData(datas);
                    mData.addAll(list1);
                    mAdapter.setData(mData);
                    // An empty page means there is nothing more to load, so load-more is switched
                    // off until the next refresh turns it back on.
                    if (datas.isEmpty()) {
                        refView.setEnableLoadMore(false);
                    } else {
                        refView.setEnableLoadMore(true);
                    }
                } else {
                    // When the body has no data list, the server's remark is shown, or a fixed "no
                    // more data" text if the remark is empty.
                    String remark = response.getRemark();
                    UIUtils.showToastSafe(TextUtils.isEmpty(remark) ? "没有更多数据！" : remark);
                }
            }
        }

        @Override
        public void onFalseMsg(GetquestionlistReq req, GetquestionlistRes result) {
            if (mPage == 1) {
                refView.finishRefresh();
            } else {
                // Rolls back the increment made in onLoadMore, so the next pull asks for the same
                // page again.
                mPage--;
                refView.finishLoadMore();
            }
            if (result != null) {
                UIUtils.showToastSafe(result.getMsg());
            } else {
                UIUtils.showToastSafe("网络请求失败!");
            }
        }

        @Override
        public void onErrorMsg(GetquestionlistReq req) {
            super.onErrorMsg(req);
            if (mPage == 1) {
                refView.finishRefresh();
            } else {
                mPage--;
                refView.finishLoadMore();
            }
            UIUtils.showToastSafe("网络请求失败!");
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    //拼接成显示数据的List
    private List<ListBean> getListFromData(List<GetquestionlistRes.Response.DataBean.RowsBean> rows) {
        // Flattens the grouped rows into one list and stamps the first item of each group with
        // that group's time through setInsertTime.
        List<ListBean> list = new ArrayList<>();
        if (rows != null && rows.size() != 0) {
            for (int i = 0; i < rows.size(); i++) {
                GetquestionlistRes.Response.DataBean.RowsBean rowsBean = rows.get(i);
                List<ListBean> listBeans = rowsBean.getList();
                String time = rowsBean.getTime();
                if (listBeans != null && listBeans.size() > 0) {
                    // On later pages the first group may continue the last group already shown.
                    // For example, if page 1 ended with time "10:00" and page 2 starts with a
                    // "10:00" group, that group's first item is not stamped again. A group with a
                    // new time, or any group on page 1, is stamped.
                    if (mPage > 1 && i == 0) {
                        if (!mAdapter.getmLastTime().equals(time)) {
                            listBeans.get(0).setInsertTime(time);
                        }
                    } else {
                        listBeans.get(0).setInsertTime(time);
                    }
                    list.addAll(listBeans);
                }
            }
        }
        return list;
    }

    @Override
    public void ItemCilek(int position) {
        // The position comes from the adapter and is used to index mData directly, since the
        // adapter shows that same list.
        ListBean bean = mData.get(position);
        Intent intent = new Intent(mContext, ProblemOrderInfoActy.class);
        intent.putExtra("form_data_id", bean.getFormDataId());
        // Request code 107 is matched in onActivityResult below.
        startActivityForResult(intent, 107);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the detail screen reloads from page 1 so the list reflects the change.
        if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
            lazyData();
        }
    }
}
