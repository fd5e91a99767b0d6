/*
 * Screen for sending one SMS template to a batch of phone numbers and waybill numbers passed in
 * the launching intent, saving that batch as a draft, or updating an existing draft. It loads the
 * user's templates into a selectable list. Each bottom button checks that a template is selected,
 * sets sendType and calls sendSms, which fills the template's placeholder, drops its first six
 * characters and posts the send request. The shared sendType field is read again in the send
 * callback to choose the toast, navigation or result, and the screen finishes after a successful
 * reply.
 */
package com.prisalin.ralvodex.function.smsGroup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.InputTextHelper;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.sign.net.GetYwySelfTemReq;
import com.prisalin.ralvodex.function.sign.net.GetYwySelfTemRes;
import com.prisalin.ralvodex.function.smsGroup.adapter.SmsTemplateAdapter;
import com.prisalin.ralvodex.function.smsGroup.bean.DraftInfo;
import com.prisalin.ralvodex.function.smsGroup.net.SendSmsByMobileReq;
import com.prisalin.ralvodex.function.smsGroup.net.SendSmsByMobileRes;

import java.util.List;

/**
 * 群发通知
 */
public class MassNotificationActivity extends BaseActivity {
    // 用户基础信息
    private UserInfo userInfo;
    /**
     * 手机号码
     */
    private String phones = "";
    /**
     * 运单号
     */
    private String nums = "";
    // 二级界面
    private ListView listView;
    private EditText etMessage;
    // 底部按钮
    private Button btnSaveDrafts;
    private Button btnSendNum;
    private Button btnSaveEdit;
    // 弹出框
    private CustomDialog2 dialog;
    private Button btnNegative;
    private Button btnPositive;

    // 短信模板
    private SmsTemplateAdapter templateAdapter;
    /**
     * True when opened from a draft's detail screen; it switches the bottom bar to the single
     * update button, and that button is the only code that reads draftInfo.
     */
    private boolean draftsDetail;
    private DraftInfo draftInfo;
    // 发送类型：0保存草稿箱，1发送，3更新草稿箱信息
    private int sendType;
    // 选中短信模板信息
    private String templateTitle;
    /**
     * Filled only by sendSms when sendType is 3, then put into the result intent for the drafts
     * detail screen; with templateContent and businessType these hold the template chosen by the
     * last update attempt.
     */
    private String expandField1;
    private String templateContent;
    private String businessType;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_mass_notification);
        userInfo = CommonUtils2.getCurrentUser();
        // getStringExtra returns null when the extra is absent, which replaces the empty-string
        // defaults; phones and nums go unchanged into the send request.
        phones = getIntent().getStringExtra("phones");
        nums = getIntent().getStringExtra("nums");
        draftsDetail = getIntent().getBooleanExtra("isDraftsDetail", false);
        // Read only by the update button, which is visible only in drafts-detail mode, so a caller
        // that sets isDraftsDetail must also supply draftInfo.
        draftInfo = getIntent().getParcelableExtra("draftInfo");
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("群发通知");
        setTopRightText("新建模板");
        topRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens template creation; the list is refetched in onResume, so a template
                // created there appears when the user comes back.
                Intent intent = new Intent(MassNotificationActivity.this, CreateSmsTempActivity.class);
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        listView = (ListView) findViewById(R.id.lv_sms);
        btnSaveDrafts = (Button) findViewById(R.id.btn_save_drafts);
        btnSendNum = (Button) findViewById(R.id.btn_send_num);
        btnSaveEdit = (Button) findViewById(R.id.btn_save_edit);
        btnSaveDrafts.setOnClickListener(clickListener);
        btnSendNum.setOnClickListener(clickListener);
        btnSaveEdit.setOnClickListener(clickListener);

        // Drafts-detail mode shows only the update button; otherwise the save and send buttons are
        // shown and the send label carries the recipient count.
        if (draftsDetail) {
            btnSaveDrafts.setVisibility(View.GONE);
            btnSendNum.setVisibility(View.GONE);
            btnSaveEdit.setVisibility(View.VISIBLE);
        } else {
            btnSaveDrafts.setVisibility(View.VISIBLE);
            btnSendNum.setVisibility(View.VISIBLE);
            btnSaveEdit.setVisibility(View.GONE);
            // The count is occurTimes of "|" in phones plus one, so numbers joined as "a|b|c" (two
            // separators) give 3, and a single number with no separator gives 1.
            String sendNum = getResources().getString(R.string.sms_list_send, StringUtils2.occurTimes(phones, "|") + 1);
            btnSendNum.setText(sendNum);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSmsTemplateHttpReq();

        // initListView dereferences listView, so it relies on initViews having assigned it before
        // this point.
        initListView();
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        templateAdapter = new SmsTemplateAdapter(this);
        listView.setAdapter(templateAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The adapter holds the selection; -1 from getClickPosition means nothing is
                // selected, and every bottom button checks for it before sending.
                templateAdapter.setClickPosition(position);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume in addition to the onCreate call, so templates added elsewhere
        // show up on return.
        getSmsTemplateHttpReq();
    }

    /**
     * 初始化Dialog布局
     */
    private void initDialogView(View view) {
        // Called for each newly inflated dialog, so etMessage and the dialog buttons always point
        // at the latest dialog view, which the positive and negative handlers read.
        etMessage = (EditText) view.findViewById(R.id.et_message);
        btnNegative = (Button) view.findViewById(R.id.btn_sms_negative);
        btnPositive = (Button) view.findViewById(R.id.btn_sms_positive);
        btnNegative.setOnClickListener(clickListener);
        btnPositive.setOnClickListener(clickListener);
        // 获取焦点
        etMessage.requestFocus();
    }

    /**
     * Shared by the three bottom buttons and the two dialog buttons; every early return calls
     * onClickEventExit itself so each enter call is paired with one exit.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            switch (view.getId()) {
                // 保存草稿箱
                case R.id.btn_save_drafts:
                    // Saving a draft first asks for a remark in a new dialog; the request itself
                    // goes out from the dialog's positive button.
                    int clickPosition = templateAdapter.getClickPosition();
                    if (-1 == clickPosition) {
                        ToastUtils.showToastSafe("请选中短信模板后再保存");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    dialog = new CustomDialog2(MassNotificationActivity.this);
                    View dialogView = LayoutInflater.from(MassNotificationActivity.this).inflate(R.layout.dialog_editable, null);
                    dialog.setContentView(dialogView);
                    initDialogView(dialogView);
                    dialog.show();
                    break;
                // 确定按钮
                case R.id.btn_sms_positive:
                    // Needs a trimmed, non-empty remark without emoji; the remark is sent with an
                    // empty batch number and sendType 0.
                    if (null != etMessage.getText().toString().trim() && !StringUtils2.isEmpty(etMessage.getText().toString().trim())) {
                        if (InputTextHelper.hasEmoji("备注名称", etMessage.getText().toString().trim())) {
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                        sendType = 0;
                        sendSms("", etMessage.getText().toString().trim());
                    } else {
                        ToastUtils.showToastSafe("请输入备注信息");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    break;
                // 取消按钮
                case R.id.btn_sms_negative:
                    // dialog is assigned only in the save-drafts branch, which is also the only
                    // place these dialog buttons get a listener.
                    dialog.dismiss();
                    break;
                // 发送至XX条单号
                case R.id.btn_send_num:
                    int clickPositionNum = templateAdapter.getClickPosition();
                    if (-1 == clickPositionNum) {
                        ToastUtils.showToastSafe("请选中短信模板后再发送");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // sendType is set before the permission check, so it stays 1 even when a toast
                    // stops the send.
                    sendType = 1;
                    // Each template type is gated by its own stored flag, which defaults to false
                    // when never stored; a type outside the three cases sends nothing and shows no
                    // message.
                    boolean isConfigitem = SharedPrefs.getInstance().getBooleanValue("is_send_batch", false);
                    boolean isConfigitemTwo = SharedPrefs.getInstance().getBooleanValue("is_pickup_batch", false);
                    boolean isConfigitemThree = SharedPrefs.getInstance().getBooleanValue("is_problem_batch", false);
                    GetYwySelfTemRes.GetYwySelfTemResBean.DataBean dataBean = (GetYwySelfTemRes.GetYwySelfTemResBean
                            .DataBean) templateAdapter.getItem(templateAdapter.getClickPosition());

                    switch (dataBean.getType()) {
                        case "ser_deli":
                            if (isConfigitem) {
                                sendSms("", "");
                            } else {
                                ToastUtils.showToastSafe("您的群发短信（派件预告）功能已被关闭，请联系网点公司");
                            }
                            break;
                        case "ser_pick":
                            if (isConfigitemTwo) {
                                sendSms("", "");
                            } else {
                                ToastUtils.showToastSafe("您的群发短信（取件）功能已被关闭，请联系网点公司");
                            }
                            break;
                        case "ser_pro":
                            if (isConfigitemThree) {
                                sendSms("", "");
                            } else {
                                ToastUtils.showToastSafe("您的群发短信（问题件）功能已被关闭，请联系网点公司");
                            }
                            break;
                    }
                    break;
                // 更新草稿箱信息
                case R.id.btn_save_edit:
                    int clickPositionEdit = templateAdapter.getClickPosition();
                    if (-1 == clickPositionEdit) {
                        ToastUtils.showToastSafe("请选择短信模板");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // Update passes the draft's batch number and an empty remark; sendSms also
                    // records the chosen template for the result intent.
                    sendType = 3;
                    sendSms(draftInfo.batchNo, "");
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    // 获取业务员短信模板列表请求参数
    public void getSmsTemplateHttpReq() {
        // Builds the template-list request from the current user's mobile, company and employee id
        // plus a fixed "1", and posts it under code C128 with no loading indicator.
        GetYwySelfTemReq getYwySelfTemReq = new GetYwySelfTemReq();
        GetYwySelfTemReq.GetYwySelfTemReqBean getYwySelfTemReqBean = new GetYwySelfTemReq.GetYwySelfTemReqBean(userInfo
                .getMobile(), userInfo.getCompany(), userInfo.getEmpid(), "1");
        getYwySelfTemReq.setData(getYwySelfTemReqBean);
        templateCallback.sendPostStringAsyncRequest("C128", getYwySelfTemReq, true);
    }

    // ------------------------------------处理数据回调------------------------
    private final HttpTask2<GetYwySelfTemReq, GetYwySelfTemRes> templateCallback = new HttpTask2<GetYwySelfTemReq,
            GetYwySelfTemRes>(
            this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(GetYwySelfTemReq request, GetYwySelfTemRes response) {
            GetYwySelfTemRes.GetYwySelfTemResBean responseBean = response.getBody();
            // The list is replaced only when the body reports success with non-null data;
            // otherwise the current list stays and a toast explains why.
            if (CommonUtils2.notNull(responseBean) && responseBean.isResult()) {
                List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean> data = responseBean.getData();
                if (CommonUtils2.notNull(data)) {
                    templateAdapter.setData(data);
                    templateAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToastSafe("当前没有短信模板，请新建模板！");
                }
            } else {
                ToastUtils.showToastSafe("获取业务员短信模板列表请求失败!");
            }
        }

        @Override
        public void onErrorMsg(GetYwySelfTemReq request) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }

        @Override
        public void onFalseMsg(GetYwySelfTemReq request, GetYwySelfTemRes response) {
            // Shows the server message, or a generic error text when that message is empty.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(response.getMsg()) ? "请求错误" : response.getMsg());
        }
    };

    // -------------------------------------发送短信---------------------------------
    private void sendSms(String batchNo, String remark) {
        // Stays empty if the template type matches none of the cases, in which case an empty text
        // is sent.
        String smsContent = "";
        // Reads the selected template again; every caller has already checked that the position is
        // not -1.
        GetYwySelfTemRes.GetYwySelfTemResBean.DataBean dataBean = (GetYwySelfTemRes.GetYwySelfTemResBean
                .DataBean) templateAdapter.getItem(templateAdapter.getClickPosition());

        // Each type fills its one placeholder with expand_field1, e.g. content "Arrive
        // ${sendTime}" with expand_field1 "15:00" becomes "Arrive 15:00"; pickup templates also
        // get every empty 【】 pair filled with fixed filler text.
        switch (dataBean.getType()) {
            case "ser_deli":
                smsContent = dataBean.getContent().replace("${sendTime}", dataBean.getExpand_field1());
                break;
            case "ser_pick":
                smsContent = dataBean.getContent().replace("${sendPlace}", dataBean.getExpand_field1()).replaceAll
						("【】", "【#########】");
                break;
            case "ser_pro":
                smsContent = dataBean.getContent().replace("${failedReason}", dataBean.getExpand_field1());
                break;
        }

        // 更新草稿箱信息时记录选中模板信息
        if (3 == sendType) {
            // Saved only for updates, because the result intent built after a successful update
            // reports this template back.
            templateTitle = dataBean.getSubtitle();
            expandField1 = dataBean.getExpand_field1();
            templateContent = smsContent;
            businessType = dataBean.getType();
        }

        // 去掉内容前6个字符
        String setTemplateContent = 6 < smsContent.length() ? smsContent.substring(6, smsContent
                .length()) : smsContent;

        // The text sent is the filled content minus its first six characters (a 20-character text
        // sends its last 14, and six or fewer are sent whole); the request also carries phones,
        // nums, the template id, sendType as text and the caller's batch number and remark, posted
        // under code C227.
        SendSmsByMobileReq sendSmsByMobileReq = new SendSmsByMobileReq();
        SendSmsByMobileReq.SendSmsByMobileReqBean sendSmsByMobileReqBean =
                new SendSmsByMobileReq.SendSmsByMobileReqBean("1.0", userInfo.getDev1(), userInfo.getCompany(),
                        userInfo.getEmpid(), userInfo.getPass(), userInfo.getMobile(), dataBean.getType(), dataBean
                        .getSubtitle(), "sms", setTemplateContent, nums, phones, dataBean.getId(), String.valueOf
                        (sendType), batchNo, remark);
        sendSmsByMobileReq.setData(sendSmsByMobileReqBean);
        sendSmsCallback.sendPostStringAsyncRequest("C227", sendSmsByMobileReq, true);
    }

    // ------------------------------------处理数据回调------------------------
    private final HttpTask2<SendSmsByMobileReq, SendSmsByMobileRes> sendSmsCallback = new HttpTask2<SendSmsByMobileReq,
            SendSmsByMobileRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(SendSmsByMobileReq request, SendSmsByMobileRes response) {
            // Nothing is shown when isSuccess is false; only a body with result true leads to
            // navigation and finish.
            if (response.isSuccess()) {
                SendSmsByMobileRes.SendSmsByMobileResBean responseBean = response.getBody();
                if (CommonUtils2.notNull(responseBean) && responseBean.isResult()) {
                    // sendType is read when the response arrives, so it reflects the most recent
                    // button press, not necessarily the one that started this request.
                    switch (sendType) {
                        case 0:
                            Intent intent = new Intent(MassNotificationActivity.this, DraftsActivity.class);
                            startActivity(intent);
                            ToastUtils.showToastSafe("保存草稿箱成功");
                            // Saving opens the drafts list and closes the remark dialog if it is
                            // still showing.
                            if (null != dialog && dialog.showing) {
                                dialog.dismiss();
                            }
                            break;
                        case 1:
                            Intent intentOne = new Intent(MassNotificationActivity.this, MassRecordActivity.class);
                            startActivity(intentOne);
                            ToastUtils.showToastSafe("发送成功");
                            break;
                        case 3:
                            ToastUtils.showToastSafe("更新草稿箱信息成功");
                            Intent upDateIntent = new Intent(MassNotificationActivity.this.context,
                                    DraftsDetailActivity.class);
                            upDateIntent.putExtra("selTempleTitle", templateTitle);
                            upDateIntent.putExtra("selBusinessType", businessType);
                            upDateIntent.putExtra("selExpandField1", expandField1);
                            upDateIntent.putExtra("selTempleContent", templateContent);
                            // Result code 20 hands the chosen template's title, type, expand field
                            // and filled content back to the screen that started this one.
                            setResult(20, upDateIntent);
                            break;
                    }
                    // Every successful reply closes this screen, including one whose sendType
                    // matches no case.
                    finish();
                } else {
                    ToastUtils.showToastSafe(CommonUtils2.notNull(responseBean) && CommonUtils2.notNull(responseBean
                            .getRemark()) ? responseBean.getRemark() : "没有数据");
                }
            }
        }

        @Override
        public void onErrorMsg(SendSmsByMobileReq request) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }

        @Override
        public void onFalseMsg(SendSmsByMobileReq request, SendSmsByMobileRes response) {
            // The failure text follows the current sendType; any other value shows nothing.
            switch (sendType) {
                case 0:
                    ToastUtils.showToastSafe("保存草搞箱草失败");
                    break;
                case 1:
                    ToastUtils.showToastSafe("发送失败");
                    break;
                case 3:
                    ToastUtils.showToastSafe("更新草稿箱信息失败");
                    break;
            }
        }
    };
}
