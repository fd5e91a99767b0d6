/*
 * Shows per-send-mode SMS statistics in a list, loading them only when the lazy-loading base class
 * calls lazyData. The factory stores a tab position in the arguments, initData reads it back, and
 * lazyData sends it to the server as the send mode. Until a response arrives, the adapter shows
 * the initially empty list.
 */
package com.prisalin.sms_sdk.msg.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.MonthStatisticsAdapter;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

public class MonthStatisticsFragment extends MsgLazyFragment {

    private int mPosition;
    private ListView lv_list_info;
    private MonthStatisticsAdapter adapter;
    private UserInfo userinfo;
    private List<GetStatisticsRes.Response.DataBean> mData = new ArrayList<>();

    /**
     * Passing the position through arguments instead of a constructor lets it survive fragment
     * re-creation.
     */
    public static Fragment getInstance(int position) {
        MonthStatisticsFragment fragment = new MonthStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initData() {
        // Throws if the fragment was not created through getInstance, because getArguments would
        // return null.
        mPosition = getArguments().getInt("position");
        userinfo = CommonUtil.getCurrentUser();
    }

    @Override
    protected void initPrepare(View view) {
        lv_list_info = (ListView) view.findViewById(R.id.lv_list_info);
        adapter = new MonthStatisticsAdapter(mContext);
        // Binds the empty mData list so the ListView has an adapter before any data is loaded.
        adapter.setData(mData);
        lv_list_info.setAdapter(adapter);
    }

    @Override
    public void lazyData() {
        // Requests only page 1 with up to 31 rows; rows beyond that are never fetched.
        GetStatisticsReq.Request request = new GetStatisticsReq.Request();
        request.setPage(1);
        request.setRows(31);
        // The position is sent as a decimal string, e.g. position 2 becomes "2".
        request.setSendMode("" + mPosition);
        YYSmsSdk.getInstance().getStatistics(mContext, request, new YYSmsResultListener<GetStatisticsRes.Response>() {
            @Override
            public void onSuccess(GetStatisticsRes.Response response) {
                // A null response is ignored without a toast, leaving the list as it was.
                if (response == null) {
                    return;
                }
                List<GetStatisticsRes.Response.DataBean> datas = response.getData();
                if (datas == null) {
                    // When data is missing, the server's remark is shown if present, otherwise a
                    // generic failure message.
                    String msg = response.getRemark();
                    if (msg != null) {
                        UIUtils.showToastSafe(msg);
                    } else {
                        UIUtils.showToastSafe("获取数据失败");
                    }
                    return;
                }
                // Replaces the adapter's content with the new list rather than adding to mData.
                adapter.setData(datas);
            }

            @Override
            public void onFalse(GetStatisticsRes.Response response) {
                UIUtils.showToastSafe("获取数据失败");
            }

            @Override
            public void onError(String msg) {
                UIUtils.showToastSafe("网络异常");
            }
        });
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.rh_fragment_month_statistics);
    }

}
