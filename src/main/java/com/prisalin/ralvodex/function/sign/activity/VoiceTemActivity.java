/*
 * Shows three voice templates (delivery, pickup and problem) for the parcels passed in the intent,
 * asks for confirmation in a dialog, and posts one voice send request covering all of those
 * parcels. Tapping a template's content stores its code, type and text in fields that the dialog's
 * confirm button later reads to build the request. On a successful reply the activity returns
 * result 2 and raises each parcel's send count. It uses the confirm-sign table when the action is
 * confirmVoice and the distribution table for any other action.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.app.enumeration.SmsType;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignDao;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignModel;
import com.prisalin.ralvodex.function.sign.net.SendSmsReq;
import com.prisalin.ralvodex.function.sign.net.SendSmsRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 选择模板界面 <br/>
 * 可以选择预定模板发送语音消息<br/>
 */
@NBSInstrumented
public class VoiceTemActivity extends BaseActivity implements View.OnClickListener {

    /** 派件模板内容 */
    private TextView contentDelivery;

    /** 揽件模板内容 */
    private TextView contentPick;

    /** 问题件模板内容 */
    private TextView contentProblem;

    /** 派件模板标题 */
    private TextView titleDelivery;

    /** 揽件模板标题 */
    private TextView titlePick;

    /** 问题件模板标题 */
    private TextView titleProblem;

    /** 发送短信确定对话框 */
    private CustomDialog2 dialog;

    /** 派件模板副标题 */
    private TextView deliverySubtitle;

    /** 揽件模板副标题 */
    private TextView pickSubtitle;

    /** 问题件模板副标题 */
    private TextView problemSubtitle;

    /** 发送短信确定对话框标题 */
    private TextView dialogTitle;

    /** 发送短信确定对话框副标题 */
    private TextView dialogSubTitle;

    /** 发送短信确定内容 */
    private TextView dialogContent;

    /**
     * Distribution table, used to raise send counts when the action is not confirmVoice.
     */
    private DistributeInfoDao distributeInfoDao;

    /** 修改确认签收表的数据 */
    private ConfirmSignDao confirmSignDao;

    /** 短信类型 */
    private String smsCode;

    /**
     * Template code passed to showConfirmDialog; it is sent as the message content field of the
     * request.
     */
    private String smsContent;

    private UserInfo userInfo;

    /**
     * Parcels to message, read from the sms_list extra; it stays null unless the action is voice
     * or confirmVoice.
     */
    private ArrayList<DistributeModel> distributeModels;

    /**
     * Receiver phone numbers joined with | in the same order as mailNos.
     */
    private String recTels;

    /** 运单号 */
    private String mailNos;

    /** 语音内容 */
    private String voiceText;

    /**
     * Intent action; it decides which table's send counts are raised after a successful send.
     */
    private String action;

    /**
     * Loads the parcels from the intent and builds the confirm dialog, which is created once and
     * reused for every template tap.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_voice_tem);
        distributeInfoDao = new DistributeInfoDao(this);
        confirmSignDao = new ConfirmSignDao();
        userInfo = CommonUtils2.getCurrentUser();
        loadIntentData();// 加载传值
        initDialog();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("选择语音模板");
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentDelivery = (TextView) findViewById(R.id.tv_content_delivery);
        contentPick = (TextView) findViewById(R.id.tv_content_pick);
        contentProblem = (TextView) findViewById(R.id.tv_content_problem);
        titleDelivery = (TextView) findViewById(R.id.tv_title_delivery);
        titlePick = (TextView) findViewById(R.id.tv_title_pick);
        titleProblem = (TextView) findViewById(R.id.tv_title_problem);
        deliverySubtitle = (TextView) findViewById(R.id.tv_delivery_subtitle);
        pickSubtitle = (TextView) findViewById(R.id.tv_pick_subtitle);
        problemSubtitle = (TextView) findViewById(R.id.tv_problem_subtitle);
        contentDelivery.setOnClickListener(this);
        contentPick.setOnClickListener(this);
        contentProblem.setOnClickListener(this);
    }

    /**
     * The dialog's sure and cancel buttons share this activity's onClick, so their ids are handled
     * in the same switch as the template ids.
     */
    private void initDialog() {
        dialog = new CustomDialog2(this);
        View layout = getLayoutInflater().inflate(R.layout.dialog_send_sms, null);
        Button sureBtn = (Button) layout.findViewById(R.id.but_sure);
        Button cancelBtn = (Button) layout.findViewById(R.id.but_cancel);
        dialogTitle = (TextView) layout.findViewById(R.id.tv_title);
        dialogSubTitle = (TextView) layout.findViewById(R.id.tv_sub_title);
        dialogContent = (TextView) layout.findViewById(R.id.tv_content);
        dialog.setContentView(layout);
        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    private void showDialog() {
        dialog.show();
    }

    // 显示发送确认对话框
    private void showConfirmDialog(String code, TextView title, TextView content, TextView subTitle) {

        // The sure button sends these three fields, so the template tapped last wins; the type
        // code is looked up from the template's title text.
        smsContent = code;
        smsCode = SmsType.getCode(title.getText().toString());
        voiceText = content.getText().toString();

        // The count shown is the number of parcels from the intent; for example, 3 parcels gives a
        // question about 3 voice messages.
        dialogTitle.setText("你确定要发送这" + distributeModels.size() + "条语音吗?");
        dialogSubTitle.setText(subTitle.getText().toString());
        dialogContent.setText(voiceText);

        showDialog();
    }

    @Override
    public void onClick(View v) {

        // The enter and exit calls bracket every branch for the instrumentation agent, so no
        // branch may return early.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
        // 派件短信
            case R.id.tv_content_delivery:
                showConfirmDialog("2", titleDelivery, contentDelivery, deliverySubtitle);
                break;

            // 揽件短信
            case R.id.tv_content_pick:
                showConfirmDialog("已到达收件地", titlePick, contentPick, pickSubtitle);
                break;

            // 问题件短信
            case R.id.tv_content_problem:
                showConfirmDialog("未派送成功", titleProblem, contentProblem, problemSubtitle);
                break;

            // 取消
            case R.id.but_cancel:
                dialog.dismiss();
                break;

            // 确定
            case R.id.but_sure:
                // A single parcel's values are used as they are, while several are joined with |
                // and the trailing separator is cut off. With an empty list neither branch runs,
                // so mailNos keeps its earlier value and recTels falls back to empty.
                if (distributeModels.size() == 1) {
                    mailNos = distributeModels.get(0).getMailNo();
                    recTels = distributeModels.get(0).getRecTel();
                } else if (distributeModels.size() > 1) {
                    StringBuffer mailNoBuffer = new StringBuffer();
                    StringBuffer recTelBuffer = new StringBuffer();
                    int size = distributeModels.size();
                    for (int i = 0; i < size; i++) {
                        mailNoBuffer.append(distributeModels.get(i).getMailNo()).append("|");
                        recTelBuffer.append(distributeModels.get(i).getRecTel()).append("|");
                    }
                    String tempMailNos = mailNoBuffer.toString();
                    String tempRecTels = recTelBuffer.toString();
                    // For mail numbers A1 and B2 the buffer holds A1|B2| and the substring yields
                    // A1|B2.
                    mailNos = tempMailNos.substring(0, tempMailNos.length() - 1);
                    recTels = tempRecTels.substring(0, tempRecTels.length() - 1);
                }
                if (recTels == null) {
                    recTels = "";
                }

                SendSmsReq req = new SendSmsReq();
                // The bean is filled from the current user's stored credentials and mobile, the
                // fields set by showConfirmDialog, the joined numbers, the literal channel voice,
                // version 1.0 and a fixed 0.
                req.setData(new SendSmsReq.SendSmsReqBean("1.0", userInfo.getDev1(), userInfo.getCompany(),
                        userInfo.getEmpid(), userInfo.getPass(), userInfo.getMobile(), smsCode, smsContent,
                        "voice", voiceText, mailNos, recTels, "0"));
                // Sent asynchronously under request code C135; the reply arrives in
                // sendSmsCallback.
                sendSmsCallback.sendPostStringAsyncRequest("C135", req, true);
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The action is stored even when it is neither voice nor confirmVoice; only those two actions
     * read the parcel list.
     */
    private void loadIntentData() {
        if (CommonUtils2.notNull(getIntent().getAction())) {
            action = getIntent().getAction();
            if (action.equals("voice") || action.equals("confirmVoice")) {
                distributeModels = getIntent().getExtras().getParcelableArrayList("sms_list");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the held list, user, DAOs and dialog before the base class tears down.
        ListUtils2.releaseList(distributeModels);
        CommonUtils2.release(userInfo);
        CommonUtils2.release(distributeInfoDao);
        CommonUtils2.release(confirmSignDao);
        // Dismissing first keeps the dialog from outliving its window; nulling the field marks it
        // as released.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    /**
     * On a successful call the dialog closes and result 2 is returned whether or not the body
     * reports success. A failed body adds a toast of its remark; only a successful one raises
     * the send counts.
     */
    private final HttpTask2<SendSmsReq, SendSmsRes> sendSmsCallback = new HttpTask2<SendSmsReq, SendSmsRes>(this) {
        @Override
        public void onTrueMsg(SendSmsReq request, SendSmsRes response) {
            // The dialog closes on any reply that reaches this handler, before the body is
            // checked.
            dialog.dismiss();
            if (response.isSuccess()) {
                SendSmsRes.SendSmsResBean body = response.getBody();
                // finish only schedules the close, so after a true result the code carries on to
                // update the counts below.
                if (body.isResult()) {
                    setResult(2);
                    finish();
                } else {
                    ToastUtils.showToastSafe(body.getRemark());
                    setResult(2);
                    finish();
                    return;
                }

                // 点击确定按钮 count的值+1
                if (TextUtils.equals(action, "confirmVoice")) {
                    for (DistributeModel distributeModel : distributeModels) {
                        List<ConfirmSignModel> confirmSignModelList = confirmSignDao
                                .queryModelByMailNo(distributeModel.getMailNo());
                        if (!ListUtils2.isEmpty(confirmSignModelList)) {
                            // Only the first row found for a mail number is bumped; for example, a
                            // frequency of 2 becomes 3.
                            ConfirmSignModel confirmSignModel = confirmSignModelList.get(0);
                            int smsCount = confirmSignModel.getSendFrequency() + 1;
                            confirmSignDao.updateSmsCount(confirmSignModel, smsCount);
                        }
                    }
                } else {
                    for (DistributeModel distributeModel : distributeModels) {
                        DistributeModel dm = distributeInfoDao
                                .queryDistributeInfoByMailNo(distributeModel.getMailNo());
                        // Parcels missing from the distribution table are skipped rather than
                        // inserted.
                        if (dm != null) {
                            int count = dm.getSendFrequency() + 1;
                            distributeInfoDao.updateSmsCount(distributeModel.getMailNo(), count);
                        }
                    }
                }

            }
        }

        @Override
        public void onFalseMsg(SendSmsReq request, SendSmsRes response) {
            // Shows the server's message, or the generic failure text when that message is empty.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(response.getMsg()) ? UiMessages.requestDataFailed : response
                    .getMsg());
        }
    };
}
