/*
 * Lets the user pick one of three voice-message templates and send it for every record passed in
 * through the launching intent. initData2 binds views, reads the record list, builds the
 * confirmation dialog and then wires clicks. Tapping a template's text copies its title and
 * content into shared fields and opens the dialog. Confirming joins the records' mail numbers and
 * phone numbers and posts a C135 request. OnTrigger matches the reply by the saved request id,
 * then either finishes and bumps each record's stored send count or shows the server's remark.
 */
package com.prisalin.ralvodex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.bean.DistributeInfo;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.base.net.request.RequestCaller;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.send_sms.SendSmsReq;
import com.prisalin.ralvodex.io.send_sms.SendSmsRes;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.util.ArrayList;

public class VoiceTemActivity extends ActivityBase implements View.OnClickListener {

    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.tv_content_delivery)
    TextView tvContentDelivery;
    @Bind(R.id.tv_content_pick)
    TextView tvContentPick;
    @Bind(R.id.tv_content_problem)
    TextView tvContentProblem;
    @Bind(R.id.tv_title_delivery)
    TextView tvTitleDelivery;
    @Bind(R.id.tv_title_pick)
    TextView tvTitlePick;
    @Bind(R.id.tv_title_problem)
    TextView tvTitleProblem;

    /**
     * Records to send to, filled only when the launching intent's action is "voice"; its size
     * drives both the dialog title and the join in onClick.
     */
    ArrayList<DistributeInfo> distributeInfos;

    private TextView tvDialogTitle;
    private TextView tvDialogSubTitle;
    private TextView tvDialogContent;

    private Button butSure;
    private Button butCancel;

    private MessageDialog smsDialog;
    /**
     * Set by a template click and read again on confirm, so confirm sends whichever template was
     * tapped last.
     */
    private String smsTypeEnglish;
    private String smsTitle;
    private String smsContent;
    private String mailNos;
    private String recTels;
    /**
     * Id returned by RequestCaller for the latest send, compared with each reply's id in OnTrigger
     * so unrelated responses are ignored.
     */
    private int reqId;
    private DistributeDao distributeDao;
    private UserInfo currentUser;

    /**
     * Order matters: views must be bound before initClick touches the template TextViews, and
     * initDialog must run before initClick because it creates butSure and butCancel.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_voice_tem);
        ButterKnife.bind(this);
        getIntentData();
        initDialog();
        initData();
        initClick();
    }

    private void initClick() {
        butSure.setOnClickListener(this);
        butCancel.setOnClickListener(this);
        tvContentDelivery.setOnClickListener(this);
        tvContentPick.setOnClickListener(this);
        tvContentProblem.setOnClickListener(this);
    }

    private void initDialog() {
        smsDialog = new MessageDialog(this);
        // The dialog's buttons and texts are found in this separately inflated view, not the
        // activity layout, so Butter Knife does not bind them.
        View dialogSms = getLayoutInflater().inflate(R.layout.dialog_send_sms, null);
        butSure = (Button) dialogSms.findViewById(R.id.but_sure);
        butCancel = (Button) dialogSms.findViewById(R.id.but_cancel);
        tvDialogTitle = (TextView) dialogSms.findViewById(R.id.tv_title);
        tvDialogSubTitle = (TextView) dialogSms.findViewById(R.id.tv_sub_title);
        tvDialogContent = (TextView) dialogSms.findViewById(R.id.tv_content);
        smsDialog.setContentView(dialogSms);

    }

    private void showDialog2() {
        smsDialog.show();
    }

    private void initData() {

        distributeDao = new DistributeDao(this);
        currentUser = CommonUtils.getCurrentUser();

        topbar.setTitle("选择语音模板");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_content_delivery://派件通知
                smsTitle = tvTitleDelivery.getText().toString();
                smsTypeEnglish = CommonUtils.getSmsTypeEnglish(smsTitle);
                smsContent = tvContentDelivery.getText().toString();
                // The confirmation title embeds the record count, so with three records it asks
                // about sending 3 messages.
                tvDialogTitle.setText("你确定要发送这" + distributeInfos.size() + "条语音吗?");
                tvDialogSubTitle.setText(smsTitle);
                tvDialogContent.setText(smsContent);
                showDialog2();

            break;
            case R.id.tv_content_pick://取件通知

                smsTitle = tvTitlePick.getText().toString();
                smsTypeEnglish = CommonUtils.getSmsTypeEnglish(smsTitle);
                smsContent = tvContentPick.getText().toString();
                tvDialogTitle.setText("你确定要发送这" + distributeInfos.size() + "条语音吗?");
                tvDialogSubTitle.setText(smsTitle);
                tvDialogContent.setText(smsContent);
                showDialog2();
                break;
            case R.id.tv_content_problem:

                smsTitle = tvTitleProblem.getText().toString();
                smsTypeEnglish = CommonUtils.getSmsTypeEnglish(smsTitle);
                smsContent = tvContentProblem.getText().toString();
                tvDialogTitle.setText("你确定要发送这" + distributeInfos.size() + "条语音吗?");
                tvDialogSubTitle.setText(smsTitle);
                tvDialogContent.setText(smsContent);
                showDialog2();
                break;
            case R.id.but_cancel:
                smsDialog.dismiss();
                break;
            case R.id.but_sure:
                // A single record is used as is. For several, each mail number and phone number is
                // followed by a pipe and the final pipe is cut, so mail numbers A and B become
                // "A|B|" and then "A|B". With an empty list neither branch runs, and mailNos and
                // recTels keep their previous values.
                if (distributeInfos.size() == 1) {
                    mailNos = distributeInfos.get(0).getMailNo();
                    recTels = distributeInfos.get(0).getRecTel();
                } else if (distributeInfos.size() > 1) {
                    StringBuffer stringBufferMailNos = new StringBuffer();
                    StringBuffer stringBufferRecTels = new StringBuffer();

                    for (int i = 0; i < distributeInfos.size(); i++) {
                        stringBufferMailNos.append(distributeInfos.get(i).getMailNo()).append("|");
                        stringBufferRecTels.append(distributeInfos.get(i).getRecTel()).append("|");
                    }
                    String mailNoss = stringBufferMailNos.toString();
                    String recTelss = stringBufferRecTels.toString();

                    mailNos = mailNoss.substring(0, mailNoss.length() - 1);
                    recTels = recTelss.substring(0, recTelss.length() - 1);

                }
                // sendType is fixed to "voice", and the template title also serves as the Chinese
                // type name.
                sendSms(smsTypeEnglish, smsTitle, "voice", smsContent, mailNos, recTels);
                break;
        }
    }

    // 获取intent中的数据
    public void getIntentData() {
        // The action is null-checked through CommonUtils before the comparison, so an intent
        // without an action leaves distributeInfos unset.
        if (CommonUtils.notNull(getIntent().getAction())) {
            if (getIntent().getAction().equals("voice")) {
                distributeInfos = getIntent().getExtras().getParcelableArrayList("sms_list");
            }
        }
    }

    /**
     * 发短信
     */
    private void sendSms(String smsTypeEnglish, String smsTypeChinese, String sendType, String content, String mailNo, String recTel) {
        SendSmsReq mRequest = new SendSmsReq();
        // Each request carries the current user's device, company, employee id, password and
        // mobile alongside the template and the joined recipients.
        mRequest.setData(new SendSmsReq.SendSmsReqBean("1.0", currentUser.getDev1(), currentUser.getCompany(), currentUser.getEmpid(), currentUser.getPass(),
                currentUser.getMobile(), smsTypeEnglish, smsTypeChinese, sendType, content, mailNo, recTel,"0"));
        // The returned id is kept so that OnTrigger can pick this request's reply out of all
        // events delivered to the activity.
        reqId = RequestCaller.getCaller().call("C135", mRequest, true);
    }

    @Override
    public void OnTrigger(int tid, TriggerEvent evt) {
        super.OnTrigger(tid, evt);
        // Each event's object parameter is cast to ResponseWrapper before the id check.
        ResponseWrapper wapper = (ResponseWrapper) evt.getObjParam();
        // 业务请求
        if (reqId == wapper.getReqID() && wapper.getParam() != null && wapper.getParam().isSuccess()) {
            SendSmsRes.SendSmsResBean response = (SendSmsRes.SendSmsResBean) wapper.getParam().getBody();
            // A false result shows the server's remark as a long toast and returns before any
            // count is changed.
            if (response.isResult()) {

                // finish() does not stop this method, so the counts below are still incremented
                // when result is true.
                finish();
            }else{
                Toast.makeText(this, response.getRemark(), Toast.LENGTH_LONG).show();
                return;
            }

            // 更新每条记录的发送次数
            for (DistributeInfo distributeInfo : distributeInfos) {
                // Each record is read again by mail number, so the increment starts from the
                // stored count rather than the intent's copy; a stored count of 2 becomes 3. Mail
                // numbers not found in the table are skipped.
                DistributeInfo distributeInfoS = distributeDao.queryDistributeInfoByMailNo(distributeInfo.getMailNo());
                if (distributeInfoS != null) {
                    int sendFrequency = distributeInfoS.getSendFrequency();
                    sendFrequency++;
                    distributeDao.updateSmsCount(distributeInfo.getMailNo(), sendFrequency);
                }

            }
        }
    }


}
