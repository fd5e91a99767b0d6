/*
 * Shows one sent-message batch: a header built from the history row passed in the intent, then a
 * paged list of per-waybill send results fetched 7 rows at a time with request code "C146". Each
 * result row is matched against the local distribution table by mail number to show the receiver
 * and to decide whether resending or calling is allowed. A failed row's resend goes through a
 * confirm dialog and posts "C135", and any response with a body closes the activity. fillHeader
 * reads historyRow and the views, so init() and initViews() must already have run when onCreate
 * calls it.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.SmsType;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.adapter.CommonViewHolder;
import com.prisalin.ralvodex.common.ui.adapter.SelectableAdapter;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.SafeHandler;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.sign.net.SendSmsReq;
import com.prisalin.ralvodex.function.sign.net.SendSmsRes;
import com.prisalin.ralvodex.function.sign.net.SmsDetailReq;
import com.prisalin.ralvodex.function.sign.net.SmsDetailRes;
import com.prisalin.ralvodex.function.sign.net.SmsHistoryRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息历史详情
 */
@NBSInstrumented
public class SmsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Current user from CommonUtils2; every request reads its fields without a null check, so
     * fillHeader must set it before requestSmsDetail runs.
     */
    private UserInfo user;
    private ImageView logoView;
    private TextView groupTitleView;
    private TextView timeView;
    private TextView templateTitleView;
    private TextView contentView;
    private ListView smsListView;
    /**
     * 1-based page index, shared by requestSmsDetail, the load-more check and the error rollback.
     */
    private int currentPage = 1;
    /**
     * The same list object is handed to the adapter, so later pages are appended here and shown
     * with notifyDataSetChanged instead of a new adapter.
     */
    private List<SmsDetailRes.SmsDetailResBean.DataBean.RowsBean> smsRows = new ArrayList<>();
    private SelectableAdapter<SmsDetailRes.SmsDetailResBean.DataBean.RowsBean> smsAdapter;
    private PullToRefreshLayout refreshLayout;
    /**
     * Parcelable read from the "history_data" extra; fillHeader skips the header when it is null,
     * but requestSmsDetail dereferences it anyway.
     */
    private SmsHistoryRes.SmsHistoryResBean.DataBean.RowsBean historyRow;
    private SafeHandler handler;
    private CustomDialog2 resendDialog;
    /**
     * Server-side row count from the latest page, compared with currentPage × 7 before loading
     * more.
     */
    private int totalCount;
    private DistributeInfoDao distributeDao;
    private Button againButton;
    /**
     * Template id of the batch, sent as custom_number when a row is resent.
     */
    private String templateId;
    private String receiverPhone;
    private int distributeStatus=-2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: fillHeader sets user, which requestSmsDetail needs, and the handler,
        // which MyListener needs.
        super.onCreate(savedInstanceState);
        fillHeader();
        requestSmsDetail();
        initRefresh();
        // Creates againButton, which a failed row's resend button rebinds when tapped.
        initResendDialog();
    }

    /**
     * 初始化重发消息提醒
     */
    private void initResendDialog() {
        // Only the cancel button gets a listener here; the confirm button's listener is set later
        // by the row whose resend button was tapped.
        resendDialog = new CustomDialog2(context);
        View resendView = getLayoutInflater().inflate(R.layout.dialog_sendagain, null);
        Button cancelButton = (Button) resendView.findViewById(R.id.but_cancel);
        againButton = (Button) resendView.findViewById(R.id.but_again);
        cancelButton.setOnClickListener(this);
        resendDialog.setContentView(resendView);
    }

    @Override
    protected void init() {
        super.init();
        // The layout must be inflated before loadHistoryFromIntent and initViews look anything up.
        setContentView(R.layout.activity_sms_detail);
        loadHistoryFromIntent();
    }

    @Override
    protected void initViews() {
        super.initViews();
        logoView = (ImageView) findViewById(R.id.iv_sms_logo);
        groupTitleView = (TextView) findViewById(R.id.tv_group_title);
        timeView = (TextView) findViewById(R.id.tv_time);
        templateTitleView = (TextView) findViewById(R.id.tv_template_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        smsListView = (ListView) findViewById(R.id.pull_sms_detail);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pll_all);
    }

    private void initRefresh() {
        // Pull-down and pull-up gestures both go to MyListener.
        refreshLayout.setOnRefreshListener(new MyListener());
    }

    private void fillHeader() {
        // Starts the list empty, so the first "C146" page is the only content.
        smsRows.clear();
        user = CommonUtils2.getCurrentUser();
        distributeDao = new DistributeInfoDao(getApplication());
        handler = new SafeHandler();
        if (CommonUtils2.notNull(historyRow)) {
            // Only "sms" and "voice" change the icon; other notice types keep the layout's default
            // image.
            switch (historyRow.getNotice_type()) {
                case "sms":
                    logoView.setImageResource(R.drawable.sms_icon);
                    break;
                case "voice":
                    logoView.setImageResource(R.drawable.voice);
                    break;
                default:
                    break;
            }
            groupTitleView.setText(SmsType.getDes(historyRow.getBusiness_type()));
            if (CommonUtils2.notNull(historyRow.getTitle())) {
                // For the "派件预告" type the title is treated as an hour count, giving a header of
                // type, dash, title and then "小时送件".
                if ("派件预告".equals(SmsType.getDes(historyRow.getBusiness_type()))) {
                    templateTitleView.setText(SmsType.getDes(historyRow.getBusiness_type()) + "—" + historyRow.getTitle() + "小时送件");
                } else {
                    templateTitleView.setText(SmsType.getDes(historyRow.getBusiness_type()) + "—" + historyRow.getTitle());
                }
            } else {
                templateTitleView.setText(SmsType.getDes(historyRow.getBusiness_type()));
            }
            String sendtime = historyRow.getSend_time();
            // Assumes a "yyyy-MM-dd HH:mm:ss" shaped string: characters 5–10 give "MM-dd" and
            // 11–16 give "HH:mm". A string shorter than 16 characters throws
            // StringIndexOutOfBoundsException.
            String date = sendtime.substring(5, 10);
            String time = sendtime.substring(11, 16);
            timeView.setText(date + " " + time);
            contentView.setText(historyRow.getContent());
            templateId = historyRow.getTemplate_id();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the dialog's cancel button is registered with this listener.
        switch (v.getId()) {
            case R.id.but_cancel:
                resendDialog.dismiss();
                break;
        }
    }

    private void loadHistoryFromIntent() {
        // Returns null when the extra is absent, which leaves the header blank.
        historyRow = getIntent().getParcelableExtra("history_data");
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(ToastUtils.getString(R.string.sms_detail));
    }

    private void requestSmsDetail() {
        SmsDetailReq req = new SmsDetailReq();
        // Asks for page currentPage with page size 7, sorted by update_time descending; the 7 must
        // match the one in onLoadMore.
        req.setData(new SmsDetailReq.SmsDetailReqBean(user.getEmpid(), user.getMobile(), user.getCompany(), historyRow.getNotice_type(), historyRow.getBatchno(), currentPage, 7, "update_time", "desc"));
        smsDetailRequest.sendPostStringAsyncRequest("C146", req, true);
    }

    /**
     * 重新发送短信
     *
     * @param groupTitle    中间的标题
     */
    private void sendSms(String orderno, String groupTitle, String noticetype, String message, String mailno, String recphonenum, String custom_number) {
        SendSmsReq req = new SendSmsReq();
        // The SmsType code of the header title is passed in the orderno slot and the batch's
        // templateId arrives as custom_number.
        req.setData(new SendSmsReq.SendSmsReqBean("1.0", user.getDev1(), user.getCompany(), user.getEmpid(), user.getPass(), user.getMobile(), orderno, groupTitle, noticetype, message, mailno, recphonenum, custom_number));
        sendSmsRequest.sendPostStringAsyncRequest("C135", req, true);
        // The progress dialog is hidden only in sendSmsRequest's onTrueMsg when the response is
        // non-null.
        showDialog("发送中");
    }

    /**
     * 拨打电话
     */
    private void dialPhone(String mailno, String recTel, String number, String orgCode) {
        // Both callbacks are empty, so the screen does not change after a call succeeds or fails.
        CallHelper.callPhone(context, "", mailno, recTel, number, orgCode, new CallHelper.CallCallback() {
            /**
             * 拨打电话成功
             */
            @Override
            public void callSuccess() {

            }

            /**
             * 拨打电话失败
             */
            @Override
            public void callFailed() {

            }
        });
    }

    /**
     * 获取短信列表
     */
    HttpTask2<SmsDetailReq, SmsDetailRes> smsDetailRequest = new HttpTask2<SmsDetailReq, SmsDetailRes>(SmsDetailActivity.this) {
        // A null response is ignored without a toast; a false result shows the server remark, or a
        // default message when the remark is empty.
        @Override
        public void onTrueMsg(SmsDetailReq request, SmsDetailRes response) {
            if (CommonUtils2.notNull(response)) {
                SmsDetailRes.SmsDetailResBean mResBody = response.getBody();
                if (CommonUtils2.notNull(mResBody)) {
                    if (mResBody.isResult()) {
                        SmsDetailRes.SmsDetailResBean.DataBean data = mResBody.getData();
                        List<SmsDetailRes.SmsDetailResBean.DataBean.RowsBean> rows = data.getRows();
                        // Appends rather than replaces, so pages build up in request order.
                        smsRows.addAll(rows);
                        totalCount = data.getTotal();
                        // Only the first page builds and attaches the adapter to the ListView.
                        // Later pages just notify the attached one.
                        if (currentPage == 1 || smsAdapter == null) {
                            setupListAdapter(smsRows);
                            smsListView.setAdapter(smsAdapter);
                        } else {
                            smsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        String remark = mResBody.getRemark();
                        ToastUtils.showToastSafe(StringUtils2.isEmpty(remark) ? UiMessages.requestDataFailed : remark);
                    }
                } else {
                    ToastUtils.showToastSafe(UiMessages.serverNoData);
                }
            }
        }

        @Override
        public void onErrorMsg(SmsDetailReq request) {
            // Rolls the page back so the next pull-up asks for the same page again. For example, a
            // failed page 3 sets currentPage to 2, and the next load-more with 2×7 < total
            // requests page 3 again. Page 1 is never decremented.
            if (currentPage > 1) {
                currentPage--;
            }
            ToastUtils.showToastSafe(UiMessages.serverAccessFailed);
        }
    };

    /**
     * 重新发送短信
     */
    private HttpTask2<SendSmsReq, SendSmsRes> sendSmsRequest = new HttpTask2<SendSmsReq, SendSmsRes>(
            SmsDetailActivity.this) {
        @Override
        public void onTrueMsg(SendSmsReq request, SendSmsRes response) {
            if (CommonUtils2.notNull(response)) {
                SendSmsRes.SendSmsResBean mResBody = response.getBody();
                if (CommonUtils2.notNull(mResBody)) {
                    if (mResBody.isResult()) {
                        hideDialog();
                        finish();
                    } else {
                        hideDialog();
                        ToastUtils.showToastSafe(UiMessages.sendFailed);
                        finish();
                    }
                } else {
                    hideDialog();
                    ToastUtils.showToastSafe(UiMessages.serverNoData);
                }
            }
        }

        @Override
        public void onErrorMsg(SendSmsReq request) {
            super.onErrorMsg(request);
            // Unlike onTrueMsg, this branch does not call hideDialog itself.
            ToastUtils.showToastSafe(UiMessages.serverAccessFailed);
        }
    };

    /**
     * 设置列表适配器
     */
    private void setupListAdapter(List<SmsDetailRes.SmsDetailResBean.DataBean.RowsBean> rows) {
        // Every bind queries the local DAO by mail number on the calling thread, and each listener
        // captures that row's model.
        smsAdapter = new SelectableAdapter<SmsDetailRes.SmsDetailResBean.DataBean.RowsBean>(this, rows, R.layout.item_sms_detail) {
            @Override
            public void convert(CommonViewHolder holder, final SmsDetailRes.SmsDetailResBean.DataBean.RowsBean rowsBean, int position) {
                // 填充数据
                holder.setText(R.id.tv_mail, rowsBean.getMailno());
                // Placeholders are written first, so any field the lookup below doesn't fill still
                // shows a placeholder instead of earlier text.
                holder.setText(R.id.tv_name, "未知收件人");
                holder.setText(R.id.tv_customer, "未知收件人电话");
                holder.setText(R.id.tv_address, "未知收件人地址");
                DistributeModel distributeModel = distributeDao.queryDistributeInfoByMailNo(rowsBean.getMailno());
                if (CommonUtils2.notNull(distributeModel)) {
                    distributeStatus = distributeModel.getStatus();
                    // Only status 0 in the local record fills in the receiver details; any other
                    // status keeps all three placeholders.
                    if (distributeStatus == 0) {
                        receiverPhone = distributeModel.getRecTel();
                        if (CommonUtils2.notNull(distributeModel.getRecName())) {
                            holder.setText(R.id.tv_name, distributeModel.getRecName());
                        } else {
                            holder.setText(R.id.tv_name, "未知收件人");
                        }
                        if (CommonUtils2.notNull(distributeModel.getRecTel())) {
                            holder.setText(R.id.tv_customer, distributeModel.getRecTel());
                        } else {
                            holder.setText(R.id.tv_customer, "未知收件人电话");
                        }
                        if (CommonUtils2.notNull(distributeModel.getRecStreet())) {
                            holder.setText(R.id.tv_address, distributeModel.getRecStreet());
                        } else {
                            holder.setText(R.id.tv_address, "未知收件人地址");
                        }
                    }
                } else {
                    // With no local record, the row keeps the placeholders set above.
                    holder.setText(R.id.tv_address, "未知收件人地址");
                }

                // Server status 0 marks a failed send and 1 a success; other values leave the
                // resend button and icon as they were.
                switch (rowsBean.getStatus()) {
                    case 0:
                        holder.setViewVisiable(R.id.but_again_send, true);
                        holder.setImageResource(R.id.iv_sms_state,
                                R.drawable.sms_failureicon);
                        // Header text, its SmsType code, the notice type and the content are read
                        // when the row is bound and reused in the resend request.
                        final String groupTitleCode = SmsType.getCode(groupTitleView.getText().toString());
                        final String groupTitle = groupTitleView.getText().toString();
                        final String noticeType = historyRow.getNotice_type();
                        final String content = contentView.getText().toString();
                        holder.getView(R.id.but_again_send).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no local record the tap does nothing; with a non-zero local
                                // status it only shows the "already signed" toast.
                                if (distributeModel != null) {
                                    if (distributeModel.getStatus() == 0) {
                                        // 二次确认再发送
                                        againButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The phone number is read again at confirm time; a
                                                // null number shows a toast and sends nothing.
                                                String recTel = distributeModel.getRecTel();
                                                if (CommonUtils2.notNull(recTel)) {
                                                    // The row's button turns yellow, reads "发送中" and
                                                    // stops taking clicks, so one row cannot be resent
                                                    // twice while the request is pending.
                                                    holder.getView(R.id.but_again_send).setBackgroundResource(R.drawable.shape_bg_yellow);
                                                    holder.setText(R.id.but_again_send, "发送中", "#704a21");
                                                    holder.getView(R.id.but_again_send).setClickable(false);
                                                    // 重新发送
                                                    sendSms(groupTitleCode, groupTitle, noticeType, content, rowsBean.getMailno(), recTel, templateId);
                                                } else {
                                                    ToastUtils.showToastSafe("没有收件人电话号码");
                                                }
                                            }
                                        });
                                        // Because the confirm listener was just replaced,
                                        // confirming always resends the row tapped last.
                                        resendDialog.show();
                                    } else {
                                        ToastUtils.showToastSafe("该单已签收过了");
                                    }
                                }
                            }
                        });
                        break;
                    case 1:
                        // Successful rows hide the resend button, so only failed rows can be
                        // resent.
                        holder.setViewVisiable(R.id.but_again_send, false);
                        holder.setImageResource(R.id.iv_sms_state,
                                R.drawable.sms_successicon);
                        break;
                }
                // The call button uses the same checks as resend: no local record, then a signed
                // status, then the throttle.
                holder.getView(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils2.notNull(distributeModel)) {
                            if (distributeModel.getStatus() == 0) {
                                // Taps within 5000 ms under the "iv_phone" key are rejected,
                                // across all rows, since they share that key.
                                if (CommonUtils2.isFastDoubleClick(5000, "iv_phone")) {
                                    ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                                } else {
                                    dialPhone(rowsBean.getMailno(), distributeModel.getRecTel(), "delivery", "kddelivery");
                                }
                            } else {
                                ToastUtils.showToastSafe("该单已签收过了");
                            }
                        } else {
                            ToastUtils.showToastSafe("没有收件人电话号码");
                        }
                    }
                });
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving its window; setting it to null drops the
        // reference.
        if (resendDialog != null) {
            resendDialog.dismiss();
            resendDialog = null;
        }
        // The list, the DAO and the refresh layout are released before super.onDestroy.
        ListUtils2.releaseList(smsRows);
        CommonUtils2.release(distributeDao);
        CommonUtils2.release(refreshLayout);
        super.onDestroy();
    }

    class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout layout) {
            // 模拟刷新的操作
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout.refreshFinish(0);
                }
            }, 2000);
            ToastUtils.showToastSafe("加载中");
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout layout) {
            // The page check runs 500 ms after the pull. For example, with 15 rows in total, 1×7 <
            // 15 loads page 2, and 2×7 < 15 loads page 3. Then 3×7 = 21 > 15, so the "没有更多数据了"
            // toast is shown.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                     if (currentPage * 7 < totalCount) {
                        currentPage++;
                        requestSmsDetail();
                        LogUtils2.i("--", "---onPullUpToRefresh:mCurrentPage:" + currentPage);
                    } else {
                        ToastUtils.showToastSafe("亲，没有更多数据了");
                    }
                    // Called in both branches, so the load-more footer is always closed after the
                    // check.
                    layout.loadmoreFinish(0);
                }
            }, 500);
        }
    }
}
