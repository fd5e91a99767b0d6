/*
 * Shows the signed-in user's tagged customers as a paged list fetched from the server, and lets
 * the user filter, add, view and delete them. Pull-to-refresh and load-more both go through
 * doRefreshAndeLoadData into getDataTask, and mPage decides whether a response replaces or extends
 * mList. Typing in the phone box filters mList locally into a new list and never changes mList
 * itself. A delete tap from the adapter asks for confirmation, then doDeleteTask sends one request
 * at a time through deleteTask. When the add or detail screen returns RESULT_OK, the list reloads
 * from page 1.
 */
package com.prisalin.ralvodex.function.myClient.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.RecyclerViewEmptySupport;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.myClient.adapter.MarkMemberAdapter;
import com.prisalin.ralvodex.function.myClient.net.request.DeleteUserMarkReq;
import com.prisalin.ralvodex.function.myClient.net.request.GetMarkMemberListReq;
import com.prisalin.ralvodex.function.myClient.net.response.DeleteUserMarkRes;
import com.prisalin.ralvodex.function.myClient.net.response.GetMarkMemberListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签客户
 */
public class MarkClinetActivity extends BaseActivity implements TextWatcher, MarkMemberAdapter.DeleteMarkMemberListener {
    private EditText mEt_input_phone;
    private Context mContext;
    private RecyclerViewEmptySupport mRv_member_info;
    private MarkMemberAdapter mMarkMemberAdapter;
    private SmartRefreshLayout refView;
    /**
     * Holds every record loaded across pages so far. Search results are built as separate lists,
     * so this stays the full set that the paging check compares with the server total.
     */
    private List<GetMarkMemberListRes.Reponse.RecordsBean> mList;
    /**
     * Blocks a second delete request while one is in flight. doDeleteTask sets it, and every
     * deleteTask callback clears it.
     */
    private boolean isDelete = false;

    // 初始化数据
    private UserInfo currentUser;

    // 记录当前请求的页数
    private int mPage = 1;


    /**
     * 初始化activity
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.acty_mark_client);
        mContext = this;
        // Created here, before any view or network callback can read or append to it.
        mList = new ArrayList<>();
        // Every request copies company, employee number, mobile and device fields from this user,
        // and those reads do no null check.
        currentUser = CommonUtil.getCurrentUser();
    }


    /**
     * 初始化标题栏
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("标签客户");
        setTopRightText("添加客户");
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, MarkClinetActivity.class);
                Intent intent = new Intent(mContext, AddOrEditMarkMemberActy.class);
                intent.putExtra("isEdit", false);
                // Request code 1157 lets onActivityResult reload the list when the add screen
                // returns RESULT_OK.
                startActivityForResult(intent, 1157);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        super.initView();
        refView = (SmartRefreshLayout) findViewById(R.id.ref_view);
        mEt_input_phone = (EditText) findViewById(R.id.et_input_phone);
        mRv_member_info = (RecyclerViewEmptySupport) findViewById(R.id.rv_member_info);

        // Every edit of the box reruns the local filter through afterTextChanged.
        mEt_input_phone.addTextChangedListener(this);

        //声明RecycleView
        mMarkMemberAdapter = new MarkMemberAdapter(this);
        // The adapter reports delete and detail taps back through deleteMarkMember and
        // toSeeDetails.
        mMarkMemberAdapter.setDeleteListener(this);
        View emptyView = findViewById(R.id.tv_empty);
        mRv_member_info.setEmptyView(emptyView);
        mRv_member_info.setLayoutManager(new CommonLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRv_member_info.addItemDecoration(new DividerItemDecoration(mContext,LinearLayoutManager.VERTICAL));
        mRv_member_info.setAdapter(mMarkMemberAdapter);

        //刷新控件
        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent. If the request fails, the
                // failure callbacks step it back, so the next load-more asks for the same page
                // again.
                mPage++;
                doRefreshAndeLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                // A previous last-page response may have disabled load-more, so a fresh refresh
                // turns it back on.
                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData();
            }
        });
        // Triggers onRefresh, which starts the page-1 load as soon as the views are wired.
        refView.autoRefresh();

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        startSearch(s.toString());
    }

    private void startSearch(String s) {
        // An empty query, or no loaded data, shows the unfiltered mList itself.
        if (TextUtils.isEmpty(s) || ListUtils.isEmpty(mList)) {
            mMarkMemberAdapter.setData(mList);
            return;
        }
        List<GetMarkMemberListRes.Reponse.RecordsBean> searchList = new ArrayList<>();
        for (GetMarkMemberListRes.Reponse.RecordsBean mark : mList) {
            // The cellphone and the name are each checked for emptiness first. Because && binds
            // tighter than ||, a record matches when it has a phone that contains the text, or
            // when it has a name that contains the text. For example, query "138"
            // matches phone "13800000000" whatever the name is.
            if (!StringUtils.isEmpty(mark.getCellphone()) && mark.getCellphone().contains(s) || !StringUtils.isEmpty(mark.getName()) && mark.getName().contains(s)) {
                searchList.add(mark);
            }
        }
        // Only the adapter gets the filtered list. Clearing the box later restores the full mList.
        mMarkMemberAdapter.setData(searchList);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void deleteMarkMember(final GetMarkMemberListRes.Reponse.RecordsBean mark) {
        // Only the confirm button's listener issues the delete.
        DialogUtils.createDialog(MarkClinetActivity.this, "提 示", "确定删除该客户吗？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MarkClinetActivity.class);
                // The record is identified to the server by its cellphone.
                doDeleteTask(mark.getCellphone());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, null).show();
    }

    /**
     * 获取标签客户数列表
     */
    private HttpTask getDataTask = new HttpTask<GetMarkMemberListReq, GetMarkMemberListRes>(mContext) {

        @Override
        public void onTrueMsg(GetMarkMemberListReq request, GetMarkMemberListRes response) {
            // On page 1 the list is emptied so the response replaces it. The matching indicator is
            // stopped before the response is validated, so it never keeps spinning on a bad body.
            if (mPage == 1) {
                mList.clear();
                refView.finishRefresh();
            } else {
                refView.finishLoadMore();
            }
            if (response == null || !response.isSuccess() || response.getBody() == null || response.getBody().getData() == null) {
                return;
            }

            GetMarkMemberListRes.Reponse.DataBean data = response.getBody().getData();
            if (data != null) {
                List<GetMarkMemberListRes.Reponse.RecordsBean> dataList = data.getRecords();
                if (!ListUtils.isEmpty(dataList)) {
                    mList.addAll(dataList);
                    UIUtils.showToastSafe("获取成功");
                } else {
                    mList.addAll(new ArrayList<GetMarkMemberListRes.Reponse.RecordsBean>());
                    UIUtils.showToastSafe("没有更多数据!");
                }
                mMarkMemberAdapter.setData(mList);
                // Load-more is disabled once the loaded count reaches the server total. For
                // example, with a total of 25, holding 25 records disables it and holding 20 keeps
                // it on.
                if (data.getTotal() <= mList.size()) {
                    refView.setEnableLoadMore(false);
                } else {
                    refView.setEnableLoadMore(true);
                }
            } else {
                String msg = response.getBody().getRemark();
                UIUtils.showToastSafe(TextUtils.isEmpty(msg) ? "没有更多数据！" : msg);
            }
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onFalseMsg(GetMarkMemberListReq request, GetMarkMemberListRes response) {
            super.onFalseMsg(request, response);
            if (mPage == 1) {
                refView.finishRefresh();
            } else {
                // Undoes the increment made in onLoadMore, so a retry requests the failed page
                // again.
                mPage--;
                refView.finishLoadMore();
            }

            if (response != null) {
                UIUtils.showToastSafe(response.getMsg());
            } else {
                UIUtils.showToastSafe("网络请求失败!");
            }
        }

        @Override
        public void onErrorMsg(GetMarkMemberListReq request) {
            super.onErrorMsg(request);
            if (mPage == 1) {
                refView.finishRefresh();
            } else {
                // Same rollback as in onFalseMsg, here for a request that produced no response.
                mPage--;
                refView.finishLoadMore();
            }
            UIUtils.showToastSafe("网络请求失败!");
        }
    };

    /**
     * 实现删除客户效果
     */
    private void doDeleteTask(String phone) {
        // Ignores taps while a delete is pending, and ignores records with no phone.
        if (!isDelete && !StringUtils.isEmpty(phone)) {
            isDelete = true;
            // The loading display is shown here by hand, and each deleteTask callback hides it.
            showLoading();
            DeleteUserMarkReq deleteUserMarkReq = new DeleteUserMarkReq();
            DeleteUserMarkReq.Request request = new DeleteUserMarkReq.Request();
            request.setEditor(currentUser.getName());
            request.companyNo = currentUser.getCompany();
            request.userNo = currentUser.getEmpid();
            request.mobile = currentUser.getMobile();
            request.deviceNo = currentUser.getDev1();
            request.setCellphone(phone);
            deleteUserMarkReq.setData(request);
            // Sent asynchronously as a JSON POST. The outcome arrives in deleteTask.
            deleteTask.sendPostJsonAsyncRequest("C380", deleteUserMarkReq, true);
        }
    }




    /**
     * 获取标签客户列表
     */
    private void doRefreshAndeLoadData() {
        GetMarkMemberListReq getMarkMemberListReq = new GetMarkMemberListReq();
        GetMarkMemberListReq.Request data = new GetMarkMemberListReq.Request();
        data.companyNo = currentUser.getCompany();
        data.userNo = currentUser.getEmpid();
        data.mobile = currentUser.getMobile();
        data.deviceNo = currentUser.getDev1();
        // The page number comes from mPage, which onRefresh or onLoadMore has just set.
        data.setCurrent(mPage);
        // No phone filter is sent; narrowing by phone happens locally in startSearch.
        data.setCellphone("");
        getMarkMemberListReq.setData(data);

        getDataTask.sendPostJsonAsyncRequest("C378", getMarkMemberListReq, true);
    }

    private HttpTask deleteTask = new HttpTask<DeleteUserMarkReq, DeleteUserMarkRes>(mContext) {

        @Override
        public void onTrueMsg(DeleteUserMarkReq request, DeleteUserMarkRes response) {
            hideLoading();
            // Cleared on every outcome, so a later delete is allowed again.
            isDelete = false;
            // Success needs the body's result flag to be true; a successful response alone still
            // counts as a failure.
            if (response == null || !response.isSuccess() || response.getBody() == null || !response.getBody().isResult()) {
                UIUtils.showToastSafe("删除失败");
                return;
            }
            UIUtils.showToastSafe("删除成功");
            // Reloads from page 1, so the removed record disappears and the load-more state is
            // recomputed against the new total.
            refView.autoRefresh();
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onErrorMsg(DeleteUserMarkReq request) {
            super.onErrorMsg(request);
            hideLoading();
            isDelete = false;
            UIUtils.showToastSafe("删除失败");
        }

        @Override
        public void onFalseMsg(DeleteUserMarkReq request, DeleteUserMarkRes response) {
            super.onFalseMsg(request, response);
            hideLoading();
            isDelete = false;
            UIUtils.showToastSafe("删除失败");
        }
    };

    @Override
    public void toSeeDetails(GetMarkMemberListRes.Reponse.RecordsBean mark) {
        Intent intent = new Intent(mContext, SeeMemberInfoActy.class);
        // Passed as a Serializable under "data", the key SeeMemberInfoActy reads it from.
        intent.putExtra("data", mark);
        // Code 1158 reloads the list when the detail screen returns RESULT_OK, which it does after
        // a successful edit.
        startActivityForResult(intent, 1158);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead to the same reload. The return only skips the second check.
        if (requestCode == 1157 && resultCode == RESULT_OK) {
            if (refView != null) {//添加刷新
                refView.autoRefresh();
                return;
            }
        }
        if (requestCode == 1158 && resultCode == RESULT_OK) {
            if (refView != null) {//添加刷新
                refView.autoRefresh();
            }
        }
    }
}
