/*
 * Shows the problem-message list for one mail number passed in through the fragment arguments.
 * initView reads the number and initData attaches the adapter. Each time the fragment becomes
 * visible it either redraws the cached list or asks the server for it through mQueryExpressTask.
 * Every reply callback ends by showing exactly one of the RecyclerView and the tv_none
 * placeholder.
 */
package com.prisalin.ralvodex.function.mytools.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.mytools.adapter.LeaveMessageAdapter;
import com.prisalin.ralvodex.function.mytools.net.GoodTrackReq;
import com.prisalin.ralvodex.function.mytools.net.LeaveMessageRes;

import java.util.List;

public class LeaveMessageFragment extends BaseVisibilityFragment {

    private UserInfo userInfo;
    private RecyclerView rv_leave_message_list;
    private LeaveMessageAdapter mAdapter;
    private TextView tv_none;

    /**
     * Holds the messages from the last successful reply and is reused on later visits. It stays
     * null until the first such reply.
     */
    private List<LeaveMessageRes.LeaveMessageResponse.DataBean.ProblemMessageListBean> problemMessageList;
    private String mailNo = "";

    public static final String MAIL_NO = "MAIL_NO";

    /**
     * Stores the mail number under MAIL_NO in the arguments bundle so that initView can read it
     * back.
     */
    public static LeaveMessageFragment getInstance(String mailNo) {
        LeaveMessageFragment fragment = new LeaveMessageFragment();
        Bundle args = new Bundle();
        args.putString(MAIL_NO, mailNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            // Without arguments, mailNo keeps its initial empty value and is sent in the request
            // as it is.
            mailNo = getArguments().getString(MAIL_NO);
        }
        rv_leave_message_list = view.findViewById(R.id.rv_leave_message_list);
        tv_none = view.findViewById(R.id.tv_none);
    }

    @Override
    protected void initData(Context context) {
        // getLeaveMessageData reads the company, employee, mobile and device values from this
        // user, so it relies on initData having run first.
        userInfo = CommonUtil.getCurrentUser();
        mAdapter = new LeaveMessageAdapter(context);
        rv_leave_message_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_leave_message_list.setAdapter(mAdapter);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            // A fresh request goes out when the cache is null or empty or the views are not set up
            // yet. For example, an earlier reply with zero messages leaves the list empty, so the
            // next visit asks again.
            if (ListUtils.isEmpty(problemMessageList) || rv_leave_message_list == null || mAdapter == null) {
                getLeaveMessageData();
            } else {
                // Cache hit: the stored list is shown again without a network request.
                rv_leave_message_list.setVisibility(View.VISIBLE);
                tv_none.setVisibility(View.GONE);
                mAdapter.setData(problemMessageList);
            }
        }
    }

    private void getLeaveMessageData() {
        // Builds the request from the current user plus mailNo and posts it asynchronously. The
        // reply arrives in one of mQueryExpressTask's callbacks.
        GoodTrackReq queryExpressReq = new GoodTrackReq();
        GoodTrackReq.GoodTrackRequest request = new GoodTrackReq.GoodTrackRequest();
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setMobile(userInfo.getMobile());
        request.setDeviceNo(userInfo.getDev1());
        request.setMailNo(mailNo);
        queryExpressReq.setData(request);
        mQueryExpressTask.sendPostJsonAsyncRequest("C474", queryExpressReq, true);
    }

    private final HttpTask<GoodTrackReq, LeaveMessageRes> mQueryExpressTask = new HttpTask<GoodTrackReq, LeaveMessageRes>(context) {
        @Override
        public void onTrueMsg(GoodTrackReq request, LeaveMessageRes response) {

            // Success needs a non-null body, a true result and non-null data. Any other reply
            // shows the body's remark as a toast when a body exists, then falls back to the
            // placeholder.
            if (CommonUtil.notNull(response.getBody()) && response.getBody().isResult() && CommonUtil.notNull(response.getBody().getData())) {
                // The list is stored before the emptiness check, so the cache also records an
                // empty reply.
                problemMessageList = response.getBody().getData().getProblemMessageList();
                if (ListUtils.isEmpty(problemMessageList)) {
                    rv_leave_message_list.setVisibility(View.GONE);
                    tv_none.setVisibility(View.VISIBLE);
                } else {
                    rv_leave_message_list.setVisibility(View.VISIBLE);
                    tv_none.setVisibility(View.GONE);
                    mAdapter.setData(problemMessageList);
                }
            } else {
                if (CommonUtil.notNull(response.getBody())) {
                    UIUtils.showToastSafe(response.getBody().getRemark());
                }
                rv_leave_message_list.setVisibility(View.GONE);
                tv_none.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFalseMsg(GoodTrackReq request, LeaveMessageRes response) {
            rv_leave_message_list.setVisibility(View.GONE);
            tv_none.setVisibility(View.VISIBLE);
            // An empty or missing message is replaced by an empty string before the toast.
            UIUtils.showToastSafe(StringUtils.isEmpty(response.getMsg()) ? "" : response.getMsg());
        }

        @Override
        public void onErrorMsg(GoodTrackReq request) {
            // Transport errors fall back to the placeholder without a toast.
            rv_leave_message_list.setVisibility(View.GONE);
            tv_none.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };


    @Override
    protected int layoutId() {
        return R.layout.fragment_leave_message;
    }
}
