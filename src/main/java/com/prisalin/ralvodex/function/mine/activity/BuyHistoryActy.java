/*
 * Shows the signed-in user's purchase (开通) history in a pull-to-refresh list. The BaseActivity
 * hooks set the layout, cache the user, set the title and build the list. initView then starts the
 * first load through the same onRefresh path a pull uses. onRefresh is guarded by isRefresh and
 * posts one request for the user's employee and company codes. The HttpTask callbacks either hand
 * the records to HistoryAdaper or show tv_none, and every callback resets isRefresh and stops the
 * refresh header. HistoryAdaper keeps a single list, which it refills in place on each successful
 * load.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.prisalin.ralvodex.function.mine.net.GetHoneyHistoryReq;
import com.prisalin.ralvodex.function.mine.net.GetHoneyHistoryRes;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通记录页面
 */
public class BuyHistoryActy extends BaseActivity implements OnRefreshListener {

    private SmartRefreshLayout sr_view;
    private RecyclerView rv_buy_history;
    private UserInfo currentUser;
    /**
     * Guards against overlapping loads. onRefresh sets it when a request starts and every HttpTask
     * callback clears it, so further refresh calls do nothing while it is true.
     */
    private boolean isRefresh = false;
    private TextView tv_none;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.acty_buy_history);
        // Cached once here. initData reads its employee and company codes, so this must run before
        // the first load that initView triggers.
        currentUser = CommonUtil.getCurrentUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("开通记录");

    }

    @Override
    protected void initView() {
        super.initView();
        tv_none = (TextView) findViewById(R.id.tv_none);
        sr_view = (SmartRefreshLayout) findViewById(R.id.sr_view);
        rv_buy_history = (RecyclerView) findViewById(R.id.rv_buy_history);
        // The adapter starts with an empty list and keeps this same list instance, which
        // setNewData later refills.
        mAdapter = new HistoryAdaper(mContext, new ArrayList<GetHoneyHistoryRes.Response.Data>());
        rv_buy_history.setLayoutManager(new CommonLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rv_buy_history.setAdapter(mAdapter);

        sr_view.setOnRefreshListener(this);
        // Loads the list as soon as the screen is built, using the same guarded path as a
        // pull-to-refresh.
        onRefresh(sr_view);
    }

    /**
     * @Title: initData
     * @description 初始化数据
     */
    private void initData() {
        GetHoneyHistoryReq req = new GetHoneyHistoryReq();
        GetHoneyHistoryReq.Request request = new GetHoneyHistoryReq.Request();
        // Always asks for the first page with a page size of 100. At most 100 records are shown,
        // and no further pages are ever requested.
        request.setCurrent(1);
        request.setSize(100);
        request.setEmpCode(currentUser.getEmpid());
        request.setEmpCompanyCode(currentUser.getCompany());
        req.setData(request);

        new HttpTask<GetHoneyHistoryReq, GetHoneyHistoryRes>(mContext) {
            @Override
            public boolean isShowLoading() {
                return true;
            }

            @Override
            public void onTrueMsg(GetHoneyHistoryReq req, GetHoneyHistoryRes res) {
                // Records are shown only when the response, its success flag, its body and the
                // body's result flag all pass. Any other outcome falls to the failure branch
                // below.
                if (CommonUtil.notNull(res) && res.isSuccess() && CommonUtil.notNull(res.getBody()) && res.getBody().isResult()) {

                    // A successful but empty list shows tv_none and a toast without touching the
                    // adapter. The hidden list therefore keeps whatever it held before.
                    if (!ListUtils.isEmpty(res.getBody().getData())) {
                        tv_none.setVisibility(View.GONE);
                        rv_buy_history.setVisibility(View.VISIBLE);
                        List<GetHoneyHistoryRes.Response.Data> data = res.getBody().getData();
                        mAdapter.setNewData(data);
                    } else {
                        UIUtils.showToastSafe("开通记录为空");
                        tv_none.setVisibility(View.VISIBLE);
                        rv_buy_history.setVisibility(View.GONE);
                    }
                } else {
                    UIUtils.showToastSafe("获取失败");
                    tv_none.setVisibility(View.VISIBLE);
                    rv_buy_history.setVisibility(View.GONE);
                }
                // Each callback ends this way. Without it, isRefresh would stay true, every later
                // pull would be ignored, and the refresh header would stay open.
                isRefresh = false;
                sr_view.finishRefresh();
            }

            @Override
            public void onErrorMsg(GetHoneyHistoryReq req) {
                UIUtils.showToastSafe("获取失败");
                tv_none.setVisibility(View.VISIBLE);
                rv_buy_history.setVisibility(View.GONE);
                isRefresh = false;
                sr_view.finishRefresh();
            }

            @Override
            public void onFalseMsg(GetHoneyHistoryReq req, GetHoneyHistoryRes res) {
                UIUtils.showToastSafe("获取失败");
                tv_none.setVisibility(View.VISIBLE);
                rv_buy_history.setVisibility(View.GONE);
                isRefresh = false;
                sr_view.finishRefresh();
            }

        }.sendPostJsonAsyncRequest("C363", req, true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Returns at once while a request is in flight, so repeated pulls don't stack requests.
        if (!isRefresh) {
            isRefresh = true;
            // The flag is already true before autoRefresh runs. If the refresh animation calls
            // this listener again, that call returns without sending a second request.
            sr_view.autoRefresh();
            initData();
        }

    }

    /************************************************ 自定义适配器 ***************************************************/
    private HistoryAdaper mAdapter;

    /**
     * Adapter for the history rows. It holds one list instance and binds each record through
     * MyHolder.
     */
    public class HistoryAdaper extends RecyclerView.Adapter {

        List<GetHoneyHistoryRes.Response.Data> mData;
        Context mContext;

        public HistoryAdaper(Context mContext, List<GetHoneyHistoryRes.Response.Data> mData) {
            this.mContext = mContext;
            this.mData = mData;
        }

        /**
         * Replaces the contents in place with clear and then addAll, so later changes to the
         * caller's list don't reach the adapter. A null list is first replaced with a new one.
         */
        public void setNewData(List<GetHoneyHistoryRes.Response.Data> data) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            mData.clear();
            mData.addAll(data);
            this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_buy_history, viewGroup, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // Indexing mData by position is valid because getItemCount reports mData's size.
            GetHoneyHistoryRes.Response.Data data = mData.get(i);
            MyHolder holder = (MyHolder) viewHolder;
            holder.tv_limit_time.setText("到期时间: " + data.getValidEndTime());
            holder.tv_open_time.setText("开通时间: " + data.getGmtCreate());
            holder.tv_product_name.setText(data.getProductName());
            // The product-time field is always set to blank text, so rows never show anything
            // there.
            holder.tv_product_time.setText("");
            holder.tv_order_id.setText("订单号: " + data.getOrderCode());
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of throwing.
            return mData == null ? 0 : mData.size();
        }

        /**
         * Holds the five text views of one item_buy_history row so that binding doesn't look them
         * up again.
         */
        public class MyHolder extends RecyclerView.ViewHolder {

            public TextView tv_product_name;
            public TextView tv_product_time;
            public TextView tv_open_time;
            public TextView tv_limit_time;
            public TextView tv_order_id;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                tv_product_name = itemView.findViewById(R.id.tv_product_name);
                tv_product_time = itemView.findViewById(R.id.tv_product_time);
                tv_open_time = itemView.findViewById(R.id.tv_open_time);
                tv_limit_time = itemView.findViewById(R.id.tv_limit_time);
                tv_order_id = itemView.findViewById(R.id.tv_order_id);
            }

        }
    }
}
