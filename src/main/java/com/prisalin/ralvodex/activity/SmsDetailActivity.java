/*
 * Shows the recipients of one sent notification batch, which arrives through the intent as a
 * history row, and lets the user resend a failed message or call a recipient. initData2 binds the
 * views, reads the batch, fills the header and asks for page 1 of five rows with request C134.
 * OnTrigger matches each response to its saved request id and appends rows to one shared list,
 * building the adapter on page 1. Pulling down clears the list and reloads page 1, and pulling up
 * asks for the next page while more rows remain. Each bound row is filled from the local delivery
 * record for its mail number, and a successful resend (C135) closes the screen.
 */
package com.prisalin.ralvodex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.http.message.ResponseWrapper;
import com.prisalin.ralvodex.base.http.net.RequestCaller;
import com.prisalin.ralvodex.base.db.bean.DistributeInfo;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.send_sms.SendSmsReq;
import com.prisalin.ralvodex.io.send_sms.SendSmsRes;
import com.prisalin.ralvodex.io.sms_detail.SmsDetailReq;
import com.prisalin.ralvodex.io.sms_detail.SmsDetailRes;
import com.prisalin.ralvodex.io.sms_history.SmsHistoryRes;
import com.prisalin.ralvodex.io.sms_mobile_call.MobileCallReq;
import com.prisalin.ralvodex.io.sms_mobile_call.MobileCallRes;
import com.prisalin.ralvodex.pulltorefresh.library.PullToRefreshBase;
import com.prisalin.ralvodex.pulltorefresh.library.PullToRefreshListView;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信详情
 */
public class SmsDetailActivity extends ActivityBase implements View.OnClickListener {
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.iv_sms_logo)
    ImageView ivSmsLogo;
    @Bind(R.id.tv_group_title)
    TextView tvGroupTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_template_title)
    TextView tvTemplateTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.pull_sms_detail)
    PullToRefreshListView pullSmsDetail;
    /**
     * Taken from the pull-to-refresh view in initPullView, and the only place the adapter is
     * attached.
     */
    private ListView listView;
    /**
     * Stays null until the first successful detail response builds it.
     */
    private CommonAdapter<SmsDetailRes.SmsDetailResBean.DataBean.RowsBean> adapter;
    /**
     * Page number sent with a page size of 5; it is reset to 1 on pull-down and raised only when
     * more rows exist.
     */
    private int currentPage = 1;
    private Handler handler;
    /**
     * This id, sendSmsReqId and mobileCallReqId are compared with each response's request id in
     * OnTrigger to pick the branch that handles it.
     */
    private int smsDetailReqId;
    private UserInfo user;
    private int sendSmsReqId;
    /**
     * Replaced by the total in every detail response, and compared with currentPage * 5 to decide
     * whether another page exists.
     */
    private int total;//运单总数
    /**
     * Supplies the notice type and batch number for every detail request, and the header's title,
     * content, time and template.
     */
    private SmsHistoryRes.SmsHistoryResBean.DataBean.RowsBean historyRow;
    private DistributeDao distributeInfoDao;
    private int mobileCallReqId;//拨打电话
    private Button btnAgain;
    private Button btnCancel;
    private MessageDialog sendAgainDialog;   //重新发送
    private String templateId;
    /**
     * Status of the last row whose local delivery record was read in convert. The phone button
     * checks its own row's record instead. It starts at -2, so it is not 0 before any row is bound.
     */
    private int recStatus = -2;
    /**
     * Recipient phone from the last bound row whose local record has status 0. The resend and
     * phone buttons read the phone from their own row's record instead.
     */
    private String recTel;
    /**
     * Shared by every page: OnTrigger appends each page here, and page 1 hands this same list to
     * initAdapter.
     */
    private List<SmsDetailRes.SmsDetailResBean.DataBean.RowsBean> rows = new ArrayList<>();

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Order matters. Views must be bound before initPullView takes the ListView. historyRow
        // must be read before initData and loadSmsDetail use it. initData sets user, which
        // loadSmsDetail needs. initDialog creates btnAgain, which a failed row's resend button
        // later gives a listener to.
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_sms_detail);
        ButterKnife.bind(this);
        initPullView();
        loadHistoryData();
        initData();
        loadSmsDetail();
        pullLitener();
        initDialog();
    }

    /**
     * @description 自定义再次发送Dialog
     */
    private void initDialog() {
        // Built once. Its cancel button goes through onClick, while the send button gets its
        // listener when a failed row's resend button is tapped.
        sendAgainDialog = new MessageDialog(this);
        // Inflated without a parent because the dialog becomes its container through
        // setContentView.
        View view = getLayoutInflater().inflate(R.layout.dialog_sendagain, null);
        btnAgain = (Button) view.findViewById(R.id.but_again);
        btnCancel = (Button) view.findViewById(R.id.but_cancel);
        btnCancel.setOnClickListener(this);
        sendAgainDialog.setContentView(view);
    }

    /**
     * @description 加载intent历史数据
     */
    private void loadHistoryData() {
        historyRow = getIntent().getParcelableExtra("history_data");
    }

    /**
     * @description 重新发送
     */
    private void sendSms(String smsType, String groupTitle, String noticeType, String content, String mailNo, String recTel, String templateId) {
        SendSmsReq req = new SendSmsReq();
        req.setData(new SendSmsReq.SendSmsReqBean("1.0", user.getDev1(), user.getCompany(), user.getEmpid(), user.getPass(), user.getMobile(), smsType, groupTitle, noticeType, content, mailNo, recTel, templateId));
        // The response comes back through OnTrigger, which hides the progress dialog shown next on
        // success, on failure and on a transport error alike.
        sendSmsReqId = RequestCaller.getCaller().call("C135", req, true);
        showDialog("发送中");
    }

    /**
     * @param mailNo 运单号
     * @param recTel 电话
     * @description 拨打电话
     */
    private void callMobile(String mailNo, String recTel, String empid) {
        MobileCallReq req = new MobileCallReq();
        req.setData(new MobileCallReq.MobileCallBeanReq(mailNo, user.getEmpid(), user.getCompany(), user.getPass(), user.getDev1(), user.getMobile(), recTel,empid));
        // The answer is handled in OnTrigger, which shows a toast only when a response body
        // arrives, and nothing when the transport fails.
        mobileCallReqId = RequestCaller.getCaller().call("C132", req, true);
        Log.i("--", "--- mobileCallId");
    }

    /**
     * 加载短信详情
     */
    private void loadSmsDetail() {
        SmsDetailReq req = new SmsDetailReq();
        // Requests page currentPage with 5 rows sorted by update_time descending; the 5 must match
        // the page size used in onPullUpToRefresh.
        req.setData(new SmsDetailReq.SmsDetailReqBean(user.getEmpid(), user.getMobile(), user.getCompany(), historyRow.getNotice_type(), historyRow.getBatchno(), currentPage, 5, "update_time", "desc"));
        smsDetailReqId = RequestCaller.getCaller().call("C134", req, true);
    }

    @Override
    public void OnTrigger(int triggerId, TriggerEvent triggerEvent) {
        super.OnTrigger(triggerId, triggerEvent);
        // Every trigger is cast to ResponseWrapper, and its request id decides which of the three
        // branches runs.
        ResponseWrapper objParam = (ResponseWrapper) triggerEvent.getObjParam();
        if (smsDetailReqId == objParam.getReqID()) {
            if (objParam.getParam() != null && objParam.getParam().isSuccess()) {
                SmsDetailRes.SmsDetailResBean body = (SmsDetailRes.SmsDetailResBean) objParam.getParam().getBody();
                if (body.isResult()) {
                    SmsDetailRes.SmsDetailResBean.DataBean data = body.getData();
                    List<SmsDetailRes.SmsDetailResBean.DataBean.RowsBean> rows = data.getRows();
                    // Rows are appended, not replaced, so a reload must clear rows first, as
                    // onPullDownToRefresh does, or the same rows appear twice.
                    this.rows.addAll(rows);
                    total = data.getTotal();
                    // Page 1 builds and attaches a new adapter; later pages just notify the
                    // attached one.
                    if (currentPage == 1 || adapter == null) {
                        // A new adapter is built over this.rows and attached, so the page-1 rows
                        // appear at once.
                        initAdapter(this.rows);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(SmsDetailActivity.this, body.getRemark(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(SmsDetailActivity.this, "服务器故障", Toast.LENGTH_LONG).show();
            }
        } else if (sendSmsReqId == objParam.getReqID()) {
            if (objParam.getParam() != null && objParam.getParam().isSuccess()) {
                SendSmsRes.SendSmsResBean body = (SendSmsRes.SendSmsResBean) objParam.getParam().getBody();
                if (body.isResult()) {
                    hideDialog();
                    // A successful resend closes this screen instead of refreshing the list.
                    finish();
                } else {
                    hideDialog();
                    Toast.makeText(SmsDetailActivity.this, body.getRemark(), Toast.LENGTH_LONG).show();
                }
            } else {
                hideDialog();
                Toast.makeText(SmsDetailActivity.this, "服务器故障", Toast.LENGTH_LONG).show();
            }
        } else if (mobileCallReqId == objParam.getReqID()) {
            if (objParam.getParam() != null && objParam.getParam().isSuccess()) {
                MobileCallRes.MobileCallBeanRes body = (MobileCallRes.MobileCallBeanRes) objParam.getParam().getBody();
                if (body.isResult()) {
                    Toast.makeText(SmsDetailActivity.this, "拨打电话成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(SmsDetailActivity.this, body.getRemark(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * 初始化adapter
     */
    private void initAdapter(List<SmsDetailRes.SmsDetailResBean.DataBean.RowsBean> list) {
         // convert runs for each item view shown, so every step below runs again whenever a row is
         // bound.
         adapter = new CommonAdapter<SmsDetailRes.SmsDetailResBean.DataBean.RowsBean>(this,list,R.layout.item_sms_detail) {
            @Override
            public void convert(ViewHolder holder, final SmsDetailRes.SmsDetailResBean.DataBean.RowsBean row, int position) {
                // Placeholders are written first, so they remain whenever the record is missing or
                // its status is not 0.
                holder.setText(R.id.tv_mail, row.getMailno());
                holder.setText(R.id.tv_name, "未知收件人");
                holder.setText(R.id.tv_customer, "未知收件人电话");
                holder.setText(R.id.tv_address, "未知收件人地址");
                // Looked up on every bind. A missing record shows the name, phone and address
                // placeholders.
                final DistributeInfo distributeInfo = distributeInfoDao.queryDistributeInfoByMailNo(row.getMailno());
                if (CommonUtils.notNull(distributeInfo)) {
                    recStatus = distributeInfo.getStatus();
                    if (recStatus == 0) {//未签收的加载
                        recTel = distributeInfo.getRecTel();
                        if (CommonUtils.notNull(distributeInfo.getRecName())) {
                            holder.setText(R.id.tv_name, distributeInfo.getRecName());
                        } else {
                            holder.setText(R.id.tv_name, "未知收件人");
                        }
                        if (CommonUtils.notNull(distributeInfo.getRecTel())) {
                            holder.setText(R.id.tv_customer, distributeInfo.getRecTel());
                        } else {
                            holder.setText(R.id.tv_customer, "未知收件人电话");
                        }
                        if (CommonUtils.notNull(distributeInfo.getRecStreet())) {
                            holder.setText(R.id.tv_address, distributeInfo.getRecStreet());
                        } else {
                            holder.setText(R.id.tv_address, "未知收件人地址");
                        }
                    }
                } else {
                    holder.setText(R.id.tv_address, "未知收件人地址");
                }
                // Only statuses 0 and 1 are handled; any other value leaves the button visibility
                // and the status icon as they were.
                switch (row.getStatus()) {
                    case 0://失败
                        holder.setViewVisiable(R.id.but_again_send, true);
                        holder.setImageResource(R.id.iv_sms_state, R.drawable.sms_failureicon);
                        // These values are captured from the header at bind time, so a resend
                        // sends the group title and content shown when the row was bound.
                        final String smsTypeEnglish = CommonUtils.getSmsTypeEnglish(tvGroupTitle.getText().toString());
                        final String groupTitle = tvGroupTitle.getText().toString();//任务名称
                        final String noticeType = historyRow.getNotice_type();//任务类型
                        final String content = tvContent.getText().toString();//短信内容
                        holder.getView(R.id.but_again_send).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no local record, tapping resend does nothing at all.
                                if (distributeInfo != null) {
                                    if (distributeInfo.getStatus() == 0) {//没有签收
                                        // The one dialog button gets a new listener on every tap,
                                        // so the dialog always resends for the row tapped last.
                                        btnAgain.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The phone is read from the record at click time,
                                                // and a blank phone shows a toast instead of
                                                // sending.
                                                String recTel = distributeInfo.getRecTel();
                                                if (CommonUtils.notNull(recTel)) {
                                                    sendSms(smsTypeEnglish, groupTitle, noticeType, content, row.getMailno(), recTel, templateId);
                                                } else {
                                                    Toast.makeText(SmsDetailActivity.this, "没有收件人电话号码", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });
                                        sendAgainDialog.show();
                                    } else {
                                        Toast.makeText(SmsDetailActivity.this, "该单已签收过了", Toast.LENGTH_LONG).show();
                                    }
                                }

                            }
                        });
                        break;
                    case 1://成功
                        holder.setViewVisiable(R.id.but_again_send, false);
                        holder.setImageResource(R.id.iv_sms_state, R.drawable.sms_successicon);
                        break;
                }
                //拨打电话
                holder.getView(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls only when the row has a local record and its status is 0; otherwise
                        // one of two toasts is shown.
                        if (CommonUtils.notNull(distributeInfo)) {//未签收的加载
                            if (distributeInfo.getStatus() == 0) {
                                // An empty string is passed as the third argument, so the request
                                // carries a blank value in that position.
                                callMobile(row.getMailno(), distributeInfo.getRecTel(),"");
                            } else {
                                Toast.makeText(SmsDetailActivity.this, "该单已签收过了", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(SmsDetailActivity.this, "没有收件人电话号码", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }


        };
    }

    /**
     * 初始化pullview,并连接到ListView
     */
    private void initPullView() {
        // BOTH mode makes both refresh callbacks in pullLitener reachable.
        pullSmsDetail.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullSmsDetail.getRefreshableView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        rows.clear();
        topbar.setTitle("短信详情");
        user = CommonUtils.getCurrentUser();
        distributeInfoDao = new DistributeDao(this.getApplication());
        handler = new Handler();
        if (CommonUtils.notNull(historyRow)) {
            // Any other notice type leaves the logo as the layout sets it.
            switch (historyRow.getNotice_type()) {
                case "sms"://通知类型为短信
                    ivSmsLogo.setImageResource(R.drawable.duanxin);
                    break;
                case "voice"://通知类型为语音
                    ivSmsLogo.setImageResource(R.drawable.voice);
                    break;
            }
            tvGroupTitle.setText(historyRow.getTitle());
            if (CommonUtils.notNull(historyRow.getExpand_field1())) {
                tvTemplateTitle.setText(CommonUtils.getSmsType(historyRow.getBusiness_type()) + "—" + historyRow.getExpand_field1());
            } else {
                tvTemplateTitle.setText(CommonUtils.getSmsType(historyRow.getBusiness_type()));
            }

            String send_time = historyRow.getSend_time();
            // The date part is characters 5 to 9 and the time part is characters 11 to 15, joined
            // by a space. send_time must be at least 16 characters long, or substring throws.
            String s = send_time.substring(5, 10);
            String time = send_time.substring(11, 16);
            tvTime.setText(s + " " + time);
            tvContent.setText(historyRow.getContent());
            // Kept so that each resend request carries the batch's template id.
            templateId = historyRow.getTemplate_id();
        }
    }

    /**
     * 注册上拉加载下一页
     */
    public void pullLitener() {
        pullSmsDetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The refresh indicator is closed after 2 seconds whether or not the page-1
                // response has arrived.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pullSmsDetail.onRefreshComplete();
                    }
                }, 2000);
                Toast.makeText(SmsDetailActivity.this, "加载中", Toast.LENGTH_SHORT).show();
                // Clearing and notifying first empties the list on screen. With currentPage back
                // at 1, the response builds a new adapter over the same rows list.
                rows.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                currentPage = 1;
                loadSmsDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Unlike pull-down, the page check and onRefreshComplete both run inside this 500
                // ms delayed task.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With total 12: page 1 gives 5 <= 12, so page 2 is loaded; page 2 gives
                        // 10 <= 12, so page 3 is loaded; page 3 gives 15 > 12, so the toast is
                        // shown. With total 10, page 2 still gives 10 <= 10, so page 3 is
                        // requested.
                        if (currentPage * 5 <= total) {
                            currentPage++;
                            Log.i("--", "---onPullUpToRefresh:mCurrentPage:" + currentPage);
                            loadSmsDetail();
                        } else {
                            Toast.makeText(SmsDetailActivity.this, "亲，没有更多数据了！", Toast.LENGTH_SHORT).show();
                        }
                        pullSmsDetail.onRefreshComplete();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the dialog's cancel button is registered with this listener, and it just dismisses
        // the dialog.
        switch (v.getId()) {
            case R.id.but_cancel:
                sendAgainDialog.dismiss();
                break;
        }
    }

}
