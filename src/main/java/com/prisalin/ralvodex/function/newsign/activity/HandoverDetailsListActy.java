/*
 * Lists the waybills of one handover batch, with recipient name, waybill number and address on
 * each row. The batch code and position come from the launching Intent, and init sends request
 * "C374" with that code right away. The response replaces the adapter's list or shows a toast.
 * Pull-to-refresh sends the same request again, and every response callback ends the refresh
 * animation and resets isRefresh.
 */
package com.prisalin.ralvodex.function.newsign.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.newsign.net.HandoverDetailListReq;
import com.prisalin.ralvodex.function.newsign.net.HandoverDetailListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 交接品明细列表
 */

public class HandoverDetailsListActy extends BaseActivity implements OnRefreshListener {
    private RecyclerView rv_detail_list;
    private MyAdapter mAdapter;
    private SmartRefreshLayout swipeRefreshLayout;//下拉刷新控件
    /**
     * Set back to false in every response callback.
     */
    private boolean isRefresh = false;//是否正在刷新
    private UserInfo userInfo;
    private String batchCode;
    /**
     * Set to -1 when the Intent has no "pos" extra.
     */
    private int pos;
    private List<HandoverDetailListRes.Response.DataBean> mData;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        // pos + 1 is added as ints before being joined with the text, so pos 0 gives "1批次列表" and a
        // missing extra (-1) gives "0批次列表".
        setTopTitleAndLeft(pos + 1 + "批次列表");
    }

    @Override
    protected void init() {
        super.init();
        this.setContentView(R.layout.acty_handover_details);
        userInfo = CommonUtil.getCurrentUser();
        Intent intent = getIntent();
        batchCode = intent.getStringExtra("batchCode");
        pos = intent.getIntExtra("pos", -1);
        // The request goes out from init, so its callbacks rely on swipeRefreshLayout and mAdapter
        // having been set by initView before the response arrives.
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        rv_detail_list = (RecyclerView) this.findViewById(R.id.rv_detail_list);
        swipeRefreshLayout = (SmartRefreshLayout) this.findViewById(R.id.swipeRefreshLayout);
        //添加下拉刷新
        swipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new MyAdapter(mContext, new ArrayList<HandoverDetailListRes.Response.DataBean>());
        rv_detail_list.setLayoutManager(new CommonLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rv_detail_list.setAdapter(mAdapter);
    }

    private void initData() {
        if (isRefresh) {
            return;
        }
        isRefresh = true;
        HandoverDetailListReq req = new HandoverDetailListReq();
        // batchCode is null when the Intent has no "batchCode" extra, and is sent as is.
        HandoverDetailListReq.Request requestBody = new HandoverDetailListReq.Request(batchCode);
        req.setData(requestBody);
        searchTask.sendPostJsonAsyncRequest("C374", req, true);
    }

    HttpTask searchTask = new HttpTask<HandoverDetailListReq, HandoverDetailListRes>(this.mContext) {
        @Override
        public void onTrueMsg(HandoverDetailListReq mReq, HandoverDetailListRes response) {
            hideLoading();
            isRefresh = false;
            swipeRefreshLayout.finishRefresh();
            // Only a successful response with a true result and a non-empty list replaces the
            // rows. An empty list or any failure shows a toast and leaves the previously shown
            // rows in place.
            if (response != null && response.isSuccess() && response.getBody() != null) {
                if (response.getBody().isResult()) {
                    List<HandoverDetailListRes.Response.DataBean> data = response.getBody().getData();
                    if(!ListUtils.isEmpty(data)){
                        UIUtils.showToastSafe("获取成功");
                        dealList(data);
                    }else{
                        UIUtils.showToastSafe("该批次未获取到单号列表");
                    }
                } else {
                    UIUtils.showToastSafe("请求异常, 请重试");
                }
            } else {
                UIUtils.showToastSafe("请求异常, 请重试");
            }
        }

        @Override
        public boolean isShowLoading() {
            // The task shows no loading dialog of its own; the callbacks still call hideLoading.
            return false;
        }

        @Override
        public void onErrorMsg(HandoverDetailListReq mReq) {
            super.onErrorMsg(mReq);
            UIUtils.showToastSafe("请求异常,请稍后重试");
            isRefresh = false;
            swipeRefreshLayout.finishRefresh();
            hideLoading();
        }

        @Override
        public void onFalseMsg(HandoverDetailListReq mReq, HandoverDetailListRes response) {
            super.onFalseMsg(mReq, response);
            UIUtils.showToastSafe("请求异常,请稍后重试");
            isRefresh = false;
            swipeRefreshLayout.finishRefresh();
            hideLoading();
        }


    };

    /**
     * The new list replaces the old one instead of being appended, and the same reference is kept
     * in mData and in the adapter.
     */
    private void dealList(List<HandoverDetailListRes.Response.DataBean> data) {
        mData = data;
        mAdapter.setData(data);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // autoRefresh keeps the refresh header showing until a callback calls finishRefresh.
        if (!isRefresh) {
            swipeRefreshLayout.autoRefresh();
            initData();
        }
    }
    private class MyAdapter extends RecyclerView.Adapter {
        List<HandoverDetailListRes.Response.DataBean> mData;
        Context mContext;

        public MyAdapter(Context context, List<HandoverDetailListRes.Response.DataBean> data) {
            mData = data;
            mContext = context;
        }

        public void setData(List<HandoverDetailListRes.Response.DataBean> data) {
            mData = data;
            // Every row is rebound, since there is no diff against the old list.
            notifyDataSetChanged();
        }

        public List<HandoverDetailListRes.Response.DataBean> getData() {
            return mData;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_handover_detail_list, viewGroup, false);
            MyAdapter.MyHolder holder = new MyAdapter.MyHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            HandoverDetailListRes.Response.DataBean dataBean = mData.get(i);
            MyHolder holder = (MyHolder) viewHolder;
            // Empty or null names and addresses fall back to placeholder text, while the waybill
            // number is shown as it is.
            holder.tv_name.setText(TextUtils.isEmpty(dataBean.getRecipientName()) ? "未知姓名" : dataBean.getRecipientName());
            holder.tv_mailno.setText(dataBean.getMailNo());
            holder.tv_address.setText(TextUtils.isEmpty(dataBean.getRecipientAddress()) ? "未知地址" : dataBean.getRecipientAddress());
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so setData(null) empties the view.
            return mData == null ? 0 : mData.size();
        }

        public class MyHolder extends RecyclerView.ViewHolder {
            public TextView tv_name;//收件人
            public TextView tv_mailno;//单号
            public TextView tv_address;//地址

            public MyHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_mailno = (TextView) itemView.findViewById(R.id.tv_mailno);
                tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            }
        }
    }
}
