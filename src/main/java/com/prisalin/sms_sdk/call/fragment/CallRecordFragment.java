/*
 * Shows a paged list of call records fetched from YYSmsSdk.getCallRecordV2 inside a
 * SmartRefreshLayout. The "position" argument becomes the request's record type, except that
 * position 2 never sends a request. Pull-to-refresh resets mPage to 1 and replaces the list, while
 * load-more increments mPage and appends to it. The search box only filters when its trimmed text
 * is exactly 4 characters long. Each response groups records under a send date, so that date is
 * copied onto every record before the groups are flattened into mData, the list the adapter
 * displays.
 */
package com.prisalin.sms_sdk.call.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.adapter.CallRecordAdapter;
import com.prisalin.sms_sdk.msg.base.view.RecyclerViewEmptySupport;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.fragment.MsgLazyFragment;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.CallRecordsV2Req;
import com.prisalin.yysmsnewsdk.bean.CallRecordsV2Res;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

public class CallRecordFragment extends MsgLazyFragment {

    /**
     * Pages start at 1. onSuccess uses the value 1 to decide between replacing the list and
     * appending to it.
     */
    private int mPage = 1;
    private final int PAGE_SIZE = 20;
    private RecyclerViewEmptySupport rlvAll;
    private SmartRefreshLayout refView;
    private CallRecordAdapter adapter;
    /**
     * The adapter is handed this same list instance, so it is cleared and appended in place rather
     * than replaced.
     */
    private List<CallRecordsV2Res.Response.DataBean.SendDataBean> mData = new ArrayList<>();
    /**
     * Read from the "position" argument. It is sent as the record type string, and the value 2
     * skips loading entirely.
     */
    private int mPosition;
    private EditText et_search;
    private UserInfo userinfo;

    public CallRecordFragment() {
    }

    /**
     * Stores the position under the "position" key, which initData reads back.
     */
    public static Fragment getInstance(int position) {
        CallRecordFragment fragment = new CallRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Requires creation through getInstance, because getArguments returns null when no
        // arguments were set.
        mPosition = getArguments().getInt("position");
        userinfo = CommonUtil.getCurrentUser();
    }

    @Override
    protected void initPrepare(View rootView) {
        rlvAll = rootView.findViewById(R.id.rlv_all);
        et_search = rootView.findViewById(R.id.et_search);
        refView = rootView.findViewById(R.id.ref_view);
        View tv_empty = rootView.findViewById(R.id.tv_empty);
        rlvAll.setEmptyView(tv_empty);
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CallRecordAdapter(mContext);
        adapter.setData(mData);
        rlvAll.setAdapter(adapter);

        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, so onSuccess sees mPage greater than 1
                // and appends.
                mPage++;
                doRefreshAndeLoadData(getSearchContent());
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 1;
                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData(getSearchContent());
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // Fires on the untrimmed length, while getSearchContent trims. For example, " 123"
                // fires a request whose condition is "".
                if (length == 4) editSearch();
            }
        });

    }

    @Override
    public void lazyData() {
        // SmartRefreshLayout's autoRefresh leads into onRefresh, so the first visible load always
        // starts from page 1.
        refView.autoRefresh();
    }

    public void editSearch() {
        mPage = 1;
        doRefreshAndeLoadData(getSearchContent());
    }

    private void doRefreshAndeLoadData(String condition) {

        // For position 2 this only stops the refresh and load-more indicators and leaves the list
        // as it was.
        if (mPosition == 2) {
            refView.finishRefresh();
            refView.finishLoadMore();
            return;
        }

        final CallRecordsV2Req.Request request = new CallRecordsV2Req.Request();
        // The record type is the position as a decimal string; for example, position 0 becomes
        // "0".
        request.setRecordType(mPosition + "");
        request.setCondition(condition);
        request.setPage(mPage);
        request.setRows(PAGE_SIZE);
        YYSmsSdk.getInstance().getCallRecordV2(mContext, request, new YYSmsResultListener<CallRecordsV2Res.Response>() {

            @Override
            public void onSuccess(CallRecordsV2Res.Response success) {
                List<CallRecordsV2Res.Response.DataBean> data = success.getData();

                // The first page clears old rows and ends the refresh. Later pages end the
                // load-more indicator instead.
                if (mPage == 1) {
                    mData.clear();
                    refView.finishRefresh();
                } else {
                    refView.finishLoadMore();
                }
                if (data != null) {
                    for (CallRecordsV2Res.Response.DataBean item : data) {
                        String sendDate = item.getSendDate();
                        List<CallRecordsV2Res.Response.DataBean.SendDataBean> sendData = item.getSendData();
                        // Every record inherits its group's send date. For example, a group with 3
                        // records adds 3 rows that all carry that date.
                        for (CallRecordsV2Res.Response.DataBean.SendDataBean sendDataBean : sendData) {
                            sendDataBean.setFirstPayDate(sendDate);
                        }
                        mData.addAll(sendData);
                    }
                }
                adapter.setData(mData);
            }

            @Override
            public void onFalse(CallRecordsV2Res.Response success) {
                // Both failure paths end the active indicator and leave mData as it was.
                finishFailedLoad();
            }

            @Override
            public void onError(String errorMsg) {
                finishFailedLoad();
            }
        });
    }

    private void finishFailedLoad() {
        if (mPage == 1) {
            refView.finishRefresh();
        } else {
            mPage--;
            refView.finishLoadMore();
        }
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.rh_fragment_call_record);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 200 from a launched activity triggers a full reload from page 1.
        if (resultCode == 200) {
            refView.autoRefresh();
        }
    }


    /**
     * The result is either a 4-character trimmed query or "". For example, "12345" yields "".
     */
    public String getSearchContent() {
        String searchVal = et_search.getText().toString().trim();
        if (searchVal.length() == 4) return searchVal;

        return "";
    }
}
