/*
 * Shows the current user's monthly counts of SMS, voice and phone sends. requestStatisty posts a
 * page request of 100 months and shows a loading dialog; each reply path of statistyRequest hides
 * the dialog. In a successful reply, the month matching the device's current yyyy-MM fills the
 * three header counters. Every other month goes into infoList, which the statistyList adapter
 * displays. The scroll listener marks when the list bottom is reached, and once scrolling stops
 * with more than 96 months loaded it requests the next page.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.adapter.CommonViewHolder;
import com.prisalin.ralvodex.common.ui.adapter.SelectableAdapter;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.sign.net.GetsmsvoicemobilenumReq;
import com.prisalin.ralvodex.function.sign.net.GetsmsvoicemobilenumRes;
import com.prisalin.ralvodex.function.sign.net.SmsmonstatistyInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SmsMonStatistyActivity extends BaseActivity {

    private UserInfo userInfo;//用户信息
    private Context context;
    /**
     * The first three show only the current month's totals; emptyHint is hidden once any earlier
     * month arrives.
     */
    private TextView sendSmsNum, sendVoiceNum, sendPhoneNum, emptyHint;//短信，语音，电话的数量及无数据提示
    private ListView statistyList;//每月统计的列表
    /**
     * The next page to request; it advances only after a successful reply that carried data.
     */
    private int page = 1;//当前请求的页数
    /**
     * Set by onScroll when the last row is visible and cleared once a further request has been
     * started.
     */
    private boolean isLoadingMore;//是否加载更多
    /**
     * Earlier months only; the current month is never stored here.
     */
    private List<SmsmonstatistyInfo> infoList = new ArrayList<SmsmonstatistyInfo>();//月份统计数据

    /**
     * 获取月份统计
     */
    private final HttpTask2<GetsmsvoicemobilenumReq, GetsmsvoicemobilenumRes> statistyRequest = new HttpTask2<GetsmsvoicemobilenumReq,
            GetsmsvoicemobilenumRes>(SmsMonStatistyActivity.this) {
        @Override
        public void onTrueMsg(GetsmsvoicemobilenumReq req, GetsmsvoicemobilenumRes res) {
            if (CommonUtils2.notNull(res)) {
                GetsmsvoicemobilenumRes.GetsmsvoicemobilenumResBean resBean = res.getBody();
                if (CommonUtils2.notNull(resBean)) {
                    if (resBean.isResult()) {
                        List<GetsmsvoicemobilenumRes.GetsmsvoicemobilenumResBean.DataBean> dataList = resBean.getData();
                        if (dataList != null && dataList.size() != 0) {
                            // The first page replaces the earlier months; later pages are
                            // appended to them.
                            if (page == 1 && !ListUtils2.isEmpty(infoList)) {
                                // Page 1 replaces any months already held, while later pages
                                // append to them.
                                infoList.clear();
                            }
                            SmsmonstatistyInfo info;
                            // Formats the device's current date with the default locale, so the
                            // match below depends on the server's months using the same yyyy-MM
                            // form.
                            String currentMon = new SimpleDateFormat("yyyy-MM").format(new Date());
                            for (GetsmsvoicemobilenumRes.GetsmsvoicemobilenumResBean.DataBean data : dataList) {
                                info = new SmsmonstatistyInfo();
                                info.setMonth(data.getMonth());
                                info.setPhone(data.getPhone());
                                info.setSms(data.getSms());
                                info.setVoice(data.getVoice());
                                if (data.getMonth().equals(currentMon)) {
                                    sendSmsNum.setText(CommonUtils2.notNull(data.getSms()) ? data.getSms() : "0");
                                    sendVoiceNum.setText(CommonUtils2.notNull(data.getVoice()) ? data.getVoice() : "0");
                                    sendPhoneNum.setText(CommonUtils2.notNull(data.getPhone()) ? data.getPhone() : "0");
                                } else {
                                    infoList.add(info);
                                    // The list replaces the empty hint only when at least one
                                    // earlier month exists; a reply holding only the current month
                                    // leaves the hint visible.
                                    emptyHint.setVisibility(View.GONE);
                                    statistyList.setVisibility(View.VISIBLE);
                                }
                            }
                            // A new adapter over the same infoList is attached on every successful
                            // page, using the application context stored in onCreate.
                            SelectableAdapter<SmsmonstatistyInfo> statistyAdapter = new SelectableAdapter<SmsmonstatistyInfo>(context,
                                    infoList, R.layout.activity_sms_mondtatisty_list) {

                                @Override
                                public void convert(CommonViewHolder holder, SmsmonstatistyInfo entity, int position) {
                                    holder.setText(R.id.tv_mon, CommonUtils2.notNull(entity.getMonth()) ? entity.getMonth() : "0");
                                    holder.setText(R.id.tv_phonenum, CommonUtils2.notNull(entity.getPhone()) ? entity.getPhone() : "0");
                                    holder.setText(R.id.tv_soundnum, CommonUtils2.notNull(entity.getVoice()) ? entity.getVoice() : "0");
                                    holder.setText(R.id.tv_smsnum, CommonUtils2.notNull(entity.getSms()) ? entity.getSms() : "0");
                                }
                            };
                            statistyList.setAdapter(statistyAdapter);
                            statistyAdapter.notifyDataSetChanged();
                            page++;
                            hideDialog();
                        } else {
                            // An empty or missing data list hides the dialog without advancing
                            // page, so a later scroll asks for the same page.
                            hideDialog();
                        }
                    } else {
                        hideDialog();
                        String remark = resBean.getRemark();
                        ToastUtils.showToastSafe(StringUtils2.isEmpty(remark) ? UiMessages.requestDataFailed : remark);
                    }
                } else {
                    hideDialog();
                    ToastUtils.showToastSafe(UiMessages.serverNoData);
                }
            }
        }

        @Override
        public void onFalseMsg(GetsmsvoicemobilenumReq req, GetsmsvoicemobilenumRes res) {
            hideDialog();
        }

        @Override
        public void onErrorMsg(GetsmsvoicemobilenumReq req) {
            super.onErrorMsg(req);
            hideDialog();
            ToastUtils.showToastSafe(UiMessages.serverAccessFailed);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before requestStatisty because the reply handler builds its adapter with this
        // context.
        context = getApplicationContext();
        requestStatisty();
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_sms_mon_statisty);
        userInfo = CommonUtils2.getCurrentUser();
    }

    @Override
    protected void initViews() {
        super.initViews();
        sendSmsNum = (TextView) this.findViewById(R.id.sendsms_num);
        sendVoiceNum = (TextView) this.findViewById(R.id.sendsound_num);
        sendPhoneNum = (TextView) this.findViewById(R.id.sendphone_num);
        statistyList = (ListView) this.findViewById(R.id.lv_smsstatisty);
        emptyHint = (TextView) this.findViewById(R.id.tv_notdatahint);
        statistyList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //判断数据列表当前的状态
                if (((infoList != null)) && isLoadingMore && (scrollState == 0) && (infoList.size() > 96)) {
                    ToastUtils.showToastSafe("正在获取更多数据...");
                    requestStatisty();
                    showDialog("加载数据。。");
                    isLoadingMore = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first visible 90 plus 10 visible rows gives 100, equal to a total
                // of 100, so the bottom is reached.
                int lastVisibleIndex = firstVisibleItem + visibleItemCount;
                if ((lastVisibleIndex == totalItemCount) && (totalItemCount > 0)) {
                    isLoadingMore = true;
                }
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(ToastUtils.getString(R.string.moth_tongji));
    }

    /**
     * 请求分页列表
     */
    private void requestStatisty() {
        GetsmsvoicemobilenumReq req = new GetsmsvoicemobilenumReq();
        // Sends the user's mobile, company and empid with the current page and a page size of 100.
        req.setData(new GetsmsvoicemobilenumReq.GetsmsvoicemobilenumReqBean(userInfo.getMobile(), userInfo.getCompany(),
                userInfo.getEmpid(), page, 100));
        // The dialog is shown after the async request is posted; each reply handler hides it.
        statistyRequest.sendPostStringAsyncRequest("C147", req, true);
        showDialog("加载数据。。");
    }

    @Override
    protected void onDestroy() {
        // Releases the month list and the stored application context before the base class
        // destroys the screen.
        ListUtils2.releaseList(infoList);
        CommonUtils2.release(context);
        super.onDestroy();
    }
}
