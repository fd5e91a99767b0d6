/*
 * Shows the handover batches for a chosen post station on a chosen day, as a list plus a combined
 * QR code. The user picks a station through PostHouseActy (request 3030) and a day with the three
 * radio buttons; either change, and pull-to-refresh, go through doSearchTask. doSearchTask sends
 * request "C373", and searchTask's callbacks either fill the list through dealList or reset the
 * screen through doFailTask. The isRefresh flag keeps one request in flight at a time. The
 * open/close toggle builds a single QR bitmap from all loaded batch codes, while the adapter's QR
 * click shows one batch code in a bottom sheet.
 */
package com.prisalin.ralvodex.function.newsign.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.PostHouseModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.activity.PostHouseActy;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.newsign.adapter.HandoverListAdapter;
import com.prisalin.ralvodex.function.newsign.fragment.BottomShowQrCodeFragment;
import com.prisalin.ralvodex.function.newsign.net.HandoverListReq;
import com.prisalin.ralvodex.function.newsign.net.HandoverListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:待交接列表
 */
public class HandoverListActy extends BaseActivity implements View.OnClickListener, RadioButton.OnCheckedChangeListener, OnRefreshListener, HandoverListAdapter.ClickQrCodeListener {

    private ImageView iv_scancode;
    private LinearLayout ll_show_or_hiden;
    private RecyclerView rv_handover_list;
    private SmartRefreshLayout swipeRefreshLayout;
    private RadioButton rb_jt, rb_zt, rb_qt;
    private TextView tv_open_or_close, tv_all_count_info, tv_show_yzname;
    private RelativeLayout rl_select_yz;
    private UserInfo userInfo;
    /**
     * Set just before a request is sent and cleared in every searchTask callback; while true,
     * doSearchTask and onRefresh do nothing, so repeated triggers never stack requests.
     */
    private boolean isRefresh;//是否正在刷新
    private NestedScrollView sr_view;


    /**
     * After a successful query this is the response's own list object (dealList assigns it, not a
     * copy), so doFailTask's clear() empties that list.
     */
    private List<HandoverListRes.Response.DataBean> mData;//当前展示的批次+单数
    private HandoverListAdapter mAdapter;
    private PostHouseModel model;//驿站
    /**
     * Owned by this activity: it is recycled before being replaced, on failure and in onDestroy.
     */
    private Bitmap qrImage;//批次二维码
    private BottomShowQrCodeFragment bottomShowQrCodeFragment;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.acty_handover_list);
        userInfo = CommonUtil.getCurrentUser();
        mData = new ArrayList<>();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("待交接列表");
    }

    @Override
    protected void initView() {
        super.initView();
        rl_select_yz = findViewById(R.id.rl_select_yz);
        tv_show_yzname = findViewById(R.id.tv_show_yzname);
        iv_scancode = findViewById(R.id.iv_scancode);
        tv_all_count_info = findViewById(R.id.tv_all_count_info);
        tv_open_or_close = findViewById(R.id.tv_open_or_close);
        ll_show_or_hiden = findViewById(R.id.ll_show_or_hiden);
        rv_handover_list = findViewById(R.id.rv_handover_list);
        swipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        rb_jt = findViewById(R.id.rb_jt);
        rb_zt = findViewById(R.id.rb_zt);
        rb_qt = findViewById(R.id.rb_qt);
        sr_view = findViewById(R.id.sr_view);

        rl_select_yz.setOnClickListener(this);
        tv_open_or_close.setOnClickListener(this);
        rb_jt.setOnCheckedChangeListener(this);
        rb_zt.setOnCheckedChangeListener(this);
        rb_qt.setOnCheckedChangeListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Starts empty; every later change goes through setData with mData.
        mAdapter = new HandoverListAdapter(mContext, new ArrayList());
        rv_handover_list.setLayoutManager(new CommonLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_handover_list.setAdapter(mAdapter);
        // Routes the adapter's row clicks to clickShowQr and clickIntoDetailList below.
        mAdapter.setListener(this);
        rv_handover_list.setHasFixedSize(false);
    }

    @Override
    public void onClick(View v) {
        // The enter/end tracking pair brackets the whole handler, so the end call must stay after
        // every branch.
        MethodInfo.onClickEventEnter(v, this);
        if (v.getId() == R.id.rl_select_yz) {
            //选择驿站
            Intent intent = new Intent(mContext, PostHouseActy.class);
            intent.putExtra("PostHouseModel", model);
            // The same 3030 code is matched in onActivityResult, which reads the chosen station
            // back from the "PostHouseModel" extra.
            startActivityForResult(intent, 3030);
        } else if (v.getId() == R.id.tv_open_or_close) {
            //展开和收起
            if ("open".equals(tv_open_or_close.getTag())) {
                tv_open_or_close.setTag("close");
                tv_open_or_close.setText("展开");
                ll_show_or_hiden.setVisibility(View.GONE);
            } else {
                doShowAllCodeView();
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker or returning no data keeps the previous station and its list.
        if (3030 == requestCode && CommonUtil.notNull(data) && resultCode == RESULT_OK) {
            model = (PostHouseModel) data.getSerializableExtra("PostHouseModel");
            tv_show_yzname.setText(model.getName());
            // A new station is queried at once for whichever day is currently checked.
            doSearchTask();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A button losing its check also arrives here with false and starts no query; it is only
        // tracked.
        if (isChecked) {
            //延后到选中状态切换完成再查询
            buttonView.post(new Runnable() {
                @Override
                public void run() {
                    doSearchTask();
                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }


    /**
     * 展开二维码视图
     */
    private void doShowAllCodeView() {
        // Batch codes are comma-joined, so codes "A1", "B2", "C3" with skip counts 3, 0, 5 give
        // "A1,B2,C3" and totalSkip 8; entries with an empty code add neither code nor count.
        if (!ListUtils.isEmpty(mData) && model != null) {
            String totalCode = "";
            int totalSkip = 0;
            for (int i = 0; i < mData.size(); i++) {
                if (!TextUtils.isEmpty(mData.get(i).getBatchCode())) {
                    // A comma goes before every code except the first one added.
                    if (totalCode.isEmpty()) {
                        totalCode = totalCode.concat(mData.get(i).getBatchCode());
                    } else {
                        totalCode = totalCode.concat(",").concat(mData.get(i).getBatchCode());
                    }
                    totalSkip = totalSkip + mData.get(i).getSkipCount();
                }
            }
            // Recycled before the new bitmap replaces it, so only one combined QR bitmap is held
            // at a time.
            if (qrImage != null) {
                qrImage.recycle();
            }
            qrImage = CommonUtil.createQRImage(totalCode);
            iv_scancode.setImageBitmap(qrImage);
            tv_open_or_close.setText("收起");
            tv_open_or_close.setTag("open");
            StringBuffer buffer = new StringBuffer();
            // The batch count is mData.size(), every entry, while the waybill count is totalSkip.
            buffer.append("<font color='#FE6D15'>").append(mData.size()).append("个</font>");
            buffer.append("<font color='#001a33' >批次</font>");
            buffer.append("<font color='#FE6D15'>").append(totalSkip).append("单</font>");
            buffer.append("<font color='#001a33'>单快递</font>");
            tv_all_count_info.setText(Html.fromHtml(buffer.toString()));
            ll_show_or_hiden.setVisibility(View.VISIBLE);
        } else {
            UIUtils.showToastSafe("没有可以展示的二维码信息");
        }
    }

    /**
     * 弹出单个批次的二维码
     */
    private void doShowEachCodeView(String qrUrl) {
        // The station is required even though only the given code is put into the sheet's
        // arguments.
        if (model != null) {
            // One fragment instance is reused; its arguments are replaced with the new code before
            // each show.
            if (bottomShowQrCodeFragment == null) {
                bottomShowQrCodeFragment = new BottomShowQrCodeFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putString("qrurl", qrUrl);
            bottomShowQrCodeFragment.setArguments(bundle);
            bottomShowQrCodeFragment.setCancelable(true);
            bottomShowQrCodeFragment.show(getSupportFragmentManager(), "showQr");
        } else {
            UIUtils.showToastSafe("没有可以展示的二维码信息");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qrImage != null) {
            qrImage.recycle();
        }
        model = null;
    }

    /**
     * 查询信息
     */
    private void doSearchTask() {
        if (isRefresh) {
            return;
        }
        // finishRefresh is called here too, because a pull-to-refresh may have started this call.
        if (model == null) {
            isRefresh = false;
            swipeRefreshLayout.finishRefresh();
            UIUtils.showToastSafe("请先选择驿站");
            return;
        }
        // With no day checked the query is skipped and only the refresh indicator is stopped.
        if (rb_jt.isChecked() || rb_qt.isChecked() || rb_zt.isChecked()) {
            showLoading();
        } else {
            isRefresh = false;
            swipeRefreshLayout.finishRefresh();
            return;
        }
        // The default is today; the yesterday and day-before buttons pass offsets -1 and -2 with a
        // "yyyy-MM-dd" pattern, so the date string keeps one format.
        String Today = DateUtil.getCurrentToday();
        if (rb_zt.isChecked()) {
            //昨天
            Today = DateFormatUtils.getBefore("yyyy-MM-dd", -1);
        } else if (rb_qt.isChecked()) {
            //前天
            Today = DateFormatUtils.getBefore("yyyy-MM-dd", -2);
        }
        HandoverListReq handoverListReq = new HandoverListReq();
        HandoverListReq.Request req = new HandoverListReq.Request();
        req.setCompanyNo(userInfo.getCompany());          //用户当前登录快递公司
        req.setUserNo(userInfo.getEmpid());               //用户当前登录的工号
        req.setTailBranchCode(model.getTailBrandCode());  //订单的快递公司
        req.setTailCode(model.getTailCode());             //订单的品牌SP
        req.setTransferDate(Today);          //交接日期
        handoverListReq.setData(req);
        // Set only once the request is about to be sent, so the early exits above never leave the
        // flag stuck at true.
        isRefresh = true;
        searchTask.sendPostJsonAsyncRequest("C373", handoverListReq, true);
    }

    /**
     * Every callback hides the loading view, clears isRefresh and stops the refresh indicator
     * before anything else.
     */
    HttpTask searchTask = new HttpTask<HandoverListReq, HandoverListRes>(mContext) {
        @Override
        public void onTrueMsg(HandoverListReq request, HandoverListRes result) {
            HandoverListActy.this.hideLoading();
            isRefresh = false;
            swipeRefreshLayout.finishRefresh();
            // Success needs a non-null result, a successful reply, a body, and the body's result
            // flag; an empty data list is treated like a failure and clears the screen.
            if (result != null && result.isSuccess() && result.getBody() != null && result.getBody().isResult()) {
                List<HandoverListRes.Response.DataBean> itemList = result.getBody().getData();
                if (!ListUtils.isEmpty(itemList)) {
                    UIUtils.showToastSafe("获取成功");
                    dealList(itemList);
                } else {
                    UIUtils.showToastSafe("未获取到待交接批次信息");
                    doFailTask();
                }
            } else {
                UIUtils.showToastSafe("请求异常, 请重试");
                doFailTask();
            }
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onErrorMsg(HandoverListReq request) {
            super.onErrorMsg(request);
            UIUtils.showToastSafe("请求异常,请稍后重试");
            isRefresh = false;
            swipeRefreshLayout.finishRefresh();
            HandoverListActy.this.hideLoading();
            doFailTask();
        }

        @Override
        public void onFalseMsg(HandoverListReq request, HandoverListRes result) {
            super.onFalseMsg(request, result);
            UIUtils.showToastSafe("请求异常,请稍后重试");
            isRefresh = false;
            swipeRefreshLayout.finishRefresh();
            HandoverListActy.this.hideLoading();
            doFailTask();
        }
    };

    /**
     * 初始化失败视图
     */
    private void doFailTask() {
        if (qrImage != null) {
            qrImage.recycle();
        }
        if (mData != null && mAdapter != null) {
            mData.clear();
            mAdapter.setData(mData);
        }
        ll_show_or_hiden.setVisibility(View.GONE);
        tv_open_or_close.setText("展开");
        tv_open_or_close.setTag("close");
    }

    /**
     * 处理列表
     */
    private void dealList(List<HandoverListRes.Response.DataBean> itemList) {
        // The combined QR is not rebuilt here; it reflects new data only after the user expands it
        // again.
        mData = itemList;
        mAdapter.setData(mData);
        //回到顶部
        sr_view.post(new Runnable() {
            @Override
            public void run() {
                sr_view.scrollTo(0, 0);
            }
        });
    }

    @Override
    public void onRefresh( RefreshLayout refreshlayout) {
        // Ignored while a query is running; otherwise it shows the refresh animation and reruns
        // the query for the current station and day.
        if (!isRefresh) {
            swipeRefreshLayout.autoRefresh();
            doSearchTask();
        }
    }

    @Override
    public void clickShowQr(String batchCode) {
        doShowEachCodeView(batchCode);
    }

    @Override
    public void clickIntoDetailList(int pos, String batchCode) {
        Intent intent = new Intent(mContext, HandoverDetailsListActy.class);
        intent.putExtra("batchCode", batchCode);
        intent.putExtra("pos", pos);
        startActivity(intent);
    }
}
