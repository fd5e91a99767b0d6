/*
 * Shows monthly SMS, voice and phone-number counts for the current user. Each page is requested
 * through RequestCaller with code "C124", the user's mobile, company and employee id, the page
 * number and a page size of 100. OnTrigger handles the reply whose id matches the last request.
 * The current month's row fills the three header counters and the other months fill the list.
 * Scrolling to the end and stopping asks for the next page, and pageNum advances after each page
 * that holds data.
 */
package com.prisalin.ralvodex;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.http.net.RequestCaller;
import com.prisalin.ralvodex.base.http.response.ResponseWrapper;
import com.prisalin.ralvodex.base.db.bean.MonthSmsStat;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.smsmonstatisty.GetsmsvoicemobilenumReq;
import com.prisalin.ralvodex.io.smsmonstatisty.GetsmsvoicemobilenumRes;
import com.prisalin.ralvodex.view.TopBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 短信月度统计界面
 */
public class SmsMonStatistyActivity extends ActivityBase {

    private UserInfo userInfo;
    private TopBar topBar;
    private TextView sendSmsNumText;
    private TextView sendSoundNumText;
    private TextView sendPhoneNumText;
    private ListView statistyListView;//请求网络，给listView设置数据

    private Context context;
    /**
     * Id of the latest request; OnTrigger ignores responses carrying any other id.
     */
    private int requestId = 1;
    private CommonAdapter<MonthSmsStat> adapter;
    /**
     * Next page to request; starts at 1 and is raised only after a successful reply with data.
     */
    private int pageNum = 1;
    private List<MonthSmsStat> monthStats = new ArrayList<>();
    /**
     * Set by onScroll when the last row is visible and cleared once a further page has been
     * requested.
     */
    private boolean loadingMore;
    private TextView noDataHint;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_sms_mon_statisty);
        userInfo = CommonUtils.getCurrentUser();
        context = this;
        initViews();
        loadStatistics();
    }

    private void initViews() {
        this.topBar = (TopBar) findViewById(R.id.topbar);
        this.topBar.setTitle("月度统计");
        sendSmsNumText = (TextView) findViewById(R.id.sendsms_num);
        sendSoundNumText = (TextView) findViewById(R.id.sendsound_num);
        sendPhoneNumText = (TextView) findViewById(R.id.sendphone_num);
        statistyListView = (ListView) findViewById(R.id.lv_smsstatisty);
        noDataHint = (TextView) findViewById(R.id.tv_notdatahint);

        statistyListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (monthStats != null && loadingMore) {
                    //立即加载
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // With 96 or fewer rows held no further page is requested, for example
                        // after a first reply that filled only part of a page.
                        if (monthStats.size() <= 96)
                            return;//数据不足，不再加载更多
                        Toast.makeText(context, "正在获取更多数据...", Toast.LENGTH_SHORT).show();
                        GetsmsvoicemobilenumReq req = new GetsmsvoicemobilenumReq();
                        req.setData(new GetsmsvoicemobilenumReq.GetsmsvoicemobilenumReqBean(userInfo.getMobile(),
                                userInfo.getCompany(), userInfo.getEmpid(), pageNum, 100));
                        requestId = RequestCaller.getCaller().call("C124", req, true);

                        showDialog("加载数据。。");
                        loadingMore = false;
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is on screen; an empty list (total 0) never sets the
                // flag.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (totalItemCount > 0)
                        loadingMore = true;
                }
            }
        });
    }

    private void loadStatistics() {
        //首次加载统计数据
        final GetsmsvoicemobilenumReq req = new GetsmsvoicemobilenumReq();
        // The first request asks for page 1 with up to 100 rows; the reply arrives later in
        // OnTrigger.
        req.setData(new GetsmsvoicemobilenumReq.GetsmsvoicemobilenumReqBean(userInfo.getMobile(),
                userInfo.getCompany(), userInfo.getEmpid(), pageNum, 100));
        requestId = RequestCaller.getCaller().call("C124", req, true);

        showDialog("加载数据。。");
        Log.i("--", "---  httpReq():" + requestId);
    }

    /**
     * 网络消息回馈函数
     */
    @Override
    public void OnTrigger(int eventId, TriggerEvent event) {
        super.OnTrigger(eventId, event);
        Log.i("--", "--- OnTrigger1");
        ResponseWrapper resp = (ResponseWrapper) event.getObjParam();
        // Only the reply to the latest request is handled, so an older reply cannot overwrite the
        // views.
        if (requestId == resp.getReqID()) {
            Log.i("--", "--- OnTrigger2");
            Log.i("--", "--- resp.getParam():getMsg():" + (resp.getParam() != null ? resp.getParam().getMsg() : null));
            if (resp.getParam() != null && resp.getParam().isSuccess()) {
                Log.i("--", "--- resp.getParam() != null:" + resp.getParam().getBody());
                GetsmsvoicemobilenumRes.GetsmsvoicemobilenumResBean getsmsvoicemobilenumResBean = (GetsmsvoicemobilenumRes.GetsmsvoicemobilenumResBean) resp.getParam().getBody();
                if (getsmsvoicemobilenumResBean.isResult()) {
                    List<GetsmsvoicemobilenumRes.GetsmsvoicemobilenumResBean.DataBean> list = getsmsvoicemobilenumResBean.getData();
                    // An empty page hides the dialog and leaves the views and pageNum as they
                    // were.
                    if (list == null || list.size() == 0) {
                        hideDialog();
                        return;
                    }

                    // Existing rows are cleared, so each reply replaces the list instead of adding
                    // to it.
                    if (!(monthStats.size() == 0 || monthStats == null)) {
                        monthStats.clear();
                    }

                    // Month keys must match the "yyyy-MM" pattern exactly for the current month to
                    // be picked out for the header.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    String nowMonth = sdf.format(new Date());
                    for (GetsmsvoicemobilenumRes.GetsmsvoicemobilenumResBean.DataBean dataBean : list) {
                        MonthSmsStat monthSmsStat = new MonthSmsStat();
                        monthSmsStat.setMonth(dataBean.getMonth());
                        monthSmsStat.setPhone(dataBean.getPhone());
                        monthSmsStat.setSms(dataBean.getSms());
                        monthSmsStat.setVoice(dataBean.getVoice());

                        if (dataBean.getMonth().equals(nowMonth)) {
                            // Each counter shows "0" when CommonUtils.strNotNull rejects the
                            // value.
                            sendSmsNumText.setText(CommonUtils.strNotNull(dataBean.getSms()) ? dataBean.getSms() : "0");
                            sendSoundNumText.setText(CommonUtils.strNotNull(dataBean.getVoice()) ? dataBean.getVoice() : "0");
                            sendPhoneNumText.setText(CommonUtils.strNotNull(dataBean.getPhone()) ? dataBean.getPhone() : "0");
                        } else {
                            monthStats.add(monthSmsStat);
                        }
                    }

                    // A new adapter is built on each reply, bound to the same monthStats list.
                    adapter = new CommonAdapter<MonthSmsStat>(context, monthStats, R.layout.activity_sms_mondtatisty_list) {
                        @Override
                        public void convert(ViewHolder helper, MonthSmsStat item, int position) {
                            helper.setText(R.id.tv_mon, item.getMonth());
                            helper.setText(R.id.tv_phonenum, item.getPhone());
                            helper.setText(R.id.tv_soundnum, item.getVoice());
                            helper.setText(R.id.tv_smsnum, item.getSms());
                        }
                    };

                    statistyListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    noDataHint.setVisibility(View.GONE);
                    statistyListView.setVisibility(View.VISIBLE);
                    pageNum++;//加载下一页数据
                    hideDialog();
                } else {
                    hideDialog();
                    Toast.makeText(context, "服务端没有数据", Toast.LENGTH_LONG).show();
                    noDataHint.setVisibility(View.VISIBLE);
                    statistyListView.setVisibility(View.GONE);
                }

            } else {
                // A failed request or a missing response body is reported as a network problem.
                hideDialog();
                Toast.makeText(context, "请检查网络！", Toast.LENGTH_LONG).show();
                noDataHint.setVisibility(View.VISIBLE);
                statistyListView.setVisibility(View.GONE);
            }
        }
    }
}
