/*
 * Shows the user's SMS templates in three fixed groups and, when opened for sending, lets the user
 * pick one and send it for a list of waybills. Templates come from the C128 request, and three
 * built-in templates fill the groups when that request fails or returns no data. The three group
 * lists are shared by the activity and its adapter, so deletes through C130 and reloads change
 * what the list shows. Picking a row fills a confirmation dialog and stores the template fields.
 * The dialog's confirm button joins the waybill and phone numbers and sends them through C135.
 * Once a successful reply body arrives, the activity closes with result 2 whether or not the body
 * reports success.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignDao;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignModel;
import com.prisalin.ralvodex.function.sign.net.DeleteTemReq;
import com.prisalin.ralvodex.function.sign.net.DeleteTemRes;
import com.prisalin.ralvodex.function.sign.net.GetYwySelfTemReq;
import com.prisalin.ralvodex.function.sign.net.GetYwySelfTemRes;
import com.prisalin.ralvodex.function.sign.net.SendSmsReq;
import com.prisalin.ralvodex.function.sign.net.SendSmsRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信模板
 */
@NBSInstrumented
public class SmsTemplatesActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
    private ExpandableListView expandableListView;
    private ImageView addButton;
    private UserInfo userInfo;
    private List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean> deliveryItems;
    private List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean> pickItems;
    private List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean> problemItems;
    /**
     * Holds the three lists above as the same objects, in the order delivery, pick, problem. This
     * order matches the adapter's group titles, so a group index picks both the heading and its
     * list.
     */
    private List<List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean>> groupItems;
    private CustomDialog2 dialog;
    private Button confirmButton;
    private Button cancelButton;
    private TextView titleView;
    private TextView subTitleView;
    private TextView contentView;
    /**
     * Shared by onChildClick and the adapter's getChildView. It is the template text split around
     * its placeholder, and it is rebuilt as part 0, then the subtitle, then part 1.
     */
    private String[] contentParts;
    /**
     * These values are stored by the last onChildClick and read by the confirm button when it
     * builds the send request.
     */
    private String templateType;
    private String expandField;
    private String noticeType;
    private String sentContent;
    private String mailNos;
    private String recTels;
    private String templateId;
    /**
     * Position of the row whose delete icon was tapped. The delete callback removes that row only
     * after the server confirms.
     */
    private int groupIndex;
    private int childIndex;
    /**
     * The action of the launching intent. It picks the title, decides whether rows can be picked
     * to send (not for signfragment), and decides whether the edit and delete icons show (only for
     * signfragment).
     */
    private String action;
    private DistributeInfoDao distributeInfoDao;
    private ConfirmSignDao confirmSignDao;
    /**
     * Waybills passed in under sms_list. It is read only for the sms, voice and confirmSms actions
     * and stays null otherwise.
     */
    private ArrayList<DistributeModel> smsModels;
    /**
     * The last intent built for AddTemplateActivity. The failure branch of the send callback also
     * passes this field to setResult.
     */
    private Intent intent;
    /**
     * Replaced in initNoticeType by the intentflag extra whenever extras exist, so it can become
     * null if that key is absent. It is forwarded to AddTemplateActivity on add and edit.
     */
    private String intentFlag = "";
    /**
     * C128请求监听
     */
    private final HttpTask2<GetYwySelfTemReq, GetYwySelfTemRes> templateRequestListener = new HttpTask2<GetYwySelfTemReq, GetYwySelfTemRes>(SmsTemplatesActivity.this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(GetYwySelfTemReq request, GetYwySelfTemRes response) {
            // A reply not marked successful is ignored, and the groups keep what they already
            // show.
            if (response.isSuccess()) {
                GetYwySelfTemRes.GetYwySelfTemResBean getYwySelfTemResBean = response.getBody();
                if (getYwySelfTemResBean.isResult()) {
                    // Cleared before refilling because reloads after an add or edit reuse these
                    // lists, which the adapter also holds.
                    deliveryItems.clear();
                    pickItems.clear();
                    problemItems.clear();
                    List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean> items = getYwySelfTemResBean.getData();
                    if (CommonUtils2.notNull(items)) {
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            // Each template goes into the list for its type, and any other type is
                            // dropped. For example, types delivery, pick, delivery, other give 2,
                            // 1 and 0 rows.
                            switch (items.get(i).getType()) {
                                case "delivery":
                                    deliveryItems.add(items.get(i));
                                    break;
                                case "pick":
                                    pickItems.add(items.get(i));
                                    break;
                                case "problem":
                                    problemItems.add(items.get(i));
                                    break;
                            }
                        }
                        // A new adapter is set on every load because the adapter keeps no data
                        // observers. Setting it makes the list read the refilled lists.
                        TemplateExpandableAdapter adapter = new TemplateExpandableAdapter(SmsTemplatesActivity.this);
                        adapter.setList(groupItems);
                        expandableListView.setAdapter(adapter);
                        // The groups are opened at once, and onGroupClick stops them from closing,
                        // so every template stays visible.
                        expandAllGroups();
                        expandableListView.setGroupIndicator(null);
                        expandableListView.setOnGroupClickListener(SmsTemplatesActivity.this);
                    } else {
                        // A reply with no data list falls back to the three built-in templates, as
                        // does a body whose result is false below.
                        loadDefaultTemplates();
                    }
                } else {
                    loadDefaultTemplates();
                }
            }
        }

        @Override
        public void onFalseMsg(GetYwySelfTemReq request,
                               GetYwySelfTemRes response) {
            // Shows the server message, or a generic failure text when it is empty. It then loads
            // the built-in templates so the screen still offers something to pick.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(response.getMsg())
                    ? UiMessages.requestDataFailed : response.getMsg());
            loadDefaultTemplates();
        }

        @Override
        public void onErrorMsg(GetYwySelfTemReq request) {
            // Keeps the base error handling, then shows the built-in templates.
            super.onErrorMsg(request);
            loadDefaultTemplates();
        }
    };

    /**
     * C130请求监听
     */
    private final HttpTask2<DeleteTemReq, DeleteTemRes> deleteRequestListener = new HttpTask2<DeleteTemReq, DeleteTemRes>(SmsTemplatesActivity.this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(DeleteTemReq request, DeleteTemRes response) {
            if (response.isSuccess()) {
                DeleteTemRes.DeleteTemResBean deleteTemResBean = response.getBody();
                if (deleteTemResBean.isResult()) {
                    ToastUtils.showToastSafe("删除成功");
                    // groupItems.get(groupIndex) is the same object as one of the three type
                    // lists. So this removal is seen by the adapter and by the emptiness check
                    // below.
                    groupItems.get(groupIndex).remove(childIndex);
                    // The adapter ignores observers. Collapsing and re-expanding this group makes
                    // the list rebuild the group's rows without the removed one.
                    expandableListView.collapseGroup(groupIndex);
                    expandableListView.expandGroup(groupIndex);
                    // When the last remaining template is gone, the built-in set replaces the
                    // empty screen.
                    if (ListUtils2.isEmpty(deliveryItems) && ListUtils2.isEmpty(pickItems) && ListUtils2.isEmpty(problemItems)) {
                        loadDefaultTemplates();
                    }
                } else {
                    // On a refused delete no row is removed, and only the server's remark is
                    // shown.
                    ToastUtils.showToastSafe(deleteTemResBean.getRemark());
                }
            }
        }

        @Override
        public void onFalseMsg(DeleteTemReq request, DeleteTemRes response) {
            // A failed request also leaves every row in place.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(response.getMsg())
                    ? UiMessages.requestDataFailed : response.getMsg());
        }
    };

    /**
     * C135请求监听
     */
    private final HttpTask2<SendSmsReq, SendSmsRes> sendSmsRequestListener = new HttpTask2<SendSmsReq, SendSmsRes>(SmsTemplatesActivity.this) {

        @Override
        public void onTrueMsg(SendSmsReq request, SendSmsRes response) {
            if (response.isSuccess()) {
                SendSmsRes.SendSmsResBean sendSmsResBean = response.getBody();
                if (sendSmsResBean.isResult()) {
                    // Hides the sending dialog that sendSms opened. A caller that started this
                    // screen receives result code 2 after the send attempt.
                    hideDialog();
                    Intent intent = new Intent();
                    setResult(2, intent);
                    finish();
                } else {
                    hideDialog();
                    ToastUtils.showToastSafe("发送失败");
                    // On a refused send the screen also closes with result 2, but it returns
                    // before any send count is raised.
                    setResult(2, intent);
                    finish();
                    return;
                }
                // This runs after the success branch above. finish() only schedules closing, so
                // every waybill's send count is still raised by one, for example from 2 to 3, when
                // the body reported success.
                if (TextUtils.equals(action, "confirmSms")) {
                    // 更新发送短信的条数
                    for (DistributeModel distributeModel : smsModels) {
                        // Confirm-sign records are looked up by waybill number. Only the first
                        // match is updated, and numbers with no record are skipped.
                        List<ConfirmSignModel> modelList = confirmSignDao.queryModelByMailNo(distributeModel.getMailNo());
                        if (!ListUtils2.isEmpty(modelList)) {
                            ConfirmSignModel signModel = modelList.get(0);
                            int sendFrquency = signModel.getSendFrequency() + 1;
                            confirmSignDao.updateSmsCount(signModel, sendFrquency);
                        }
                    }
                } else {
                    for (DistributeModel distributeModel : smsModels) {
                        // For the sms and voice actions, each waybill's distribution record is
                        // updated instead. A waybill with no stored record is skipped.
                        DistributeModel model = distributeInfoDao.queryDistributeInfoByMailNo(distributeModel.getMailNo());
                        if (model != null) {
                            int sendFrquency = model.getSendFrequency() + 1;
                            distributeInfoDao.updateSmsCount(distributeModel.getMailNo(), sendFrquency);
                        }
                    }
                }
            }
        }

        @Override
        public void onFalseMsg(SendSmsReq request, SendSmsRes response) {
            ToastUtils.showToastSafe(StringUtils2.isEmpty(response.getMsg())
                    ? UiMessages.requestDataFailed : response.getMsg());
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_sms_templates);
        userInfo = CommonUtils2.getCurrentUser();
        // Read before initNoticeType, because that method switches on this value.
        action = getIntent().getAction();
        initNoticeType();
        // 短信、语音及确认短信入口携带待发送的运单列表
        if (getIntent().getAction().equals("sms") || getIntent().getAction().equals("voice") || getIntent().getAction().equals("confirmSms")) {
            // These equals calls expect the launching intent to carry an action. For any other
            // action, smsModels stays null.
            smsModels = getIntent().getExtras().getParcelableArrayList("sms_list");
        }
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        // signfragment is the management entry and gets the plain title. Every other action is a
        // pick-to-send entry.
        if (action.equals("signfragment")) {
            setTopTitleAndLeft("短信模板");
        } else {
            setTopTitleAndLeft("选择短信模板");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        expandableListView = (ExpandableListView) findViewById(R.id.expandlv_sms_tem);
        addButton = (ImageView) findViewById(R.id.iv_add_tem);
        addButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestTemplates is issued before initData creates the lists its callbacks fill, so
        // those callbacks are expected to run after onCreate returns. initDialog must also run
        // before any row is picked, because onChildClick writes into its views.
        requestTemplates();
        initDialog();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.i("--", "--- SmsTemplatesActivitys2:onActivityResult");
        // Request code 3 is used by both the add launch and the edit launch of
        // AddTemplateActivity.
        if (requestCode == 3) {
            // Results 1 and 4 reload the templates from the server. Result 2 means a send finished
            // on the other screen, so this screen passes 2 to its own caller and closes. Other
            // result codes are ignored.
            switch (resultCode) {
                case 1:
                    requestTemplates();
                    LogUtils2.i("--", "---MODIFY_TEM_CODE");
                    break;
                case 2:
                    LogUtils2.i("--", "---SmsTemplatesActivitys2:SEND_SMS_RESULT");
                    setResult(2);
                    finish();
                    break;
                case 4:
                    requestTemplates();
                    LogUtils2.i("--", "---ADD_TEM_CODE");
                    break;
            }
        }
    }

    /**
     * 根据入口action确定通知方式
     */
    private void initNoticeType() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            intentFlag = bundle.getString("intentflag");
        }

        // Only sms, confirmSms and voice set a notice type. For other actions, such as
        // signfragment, noticeType stays null, and the add screen then receives it as null.
        if (CommonUtils2.notNull(action)) {
            switch (action) {
                case "sms":
                case "confirmSms":
                    noticeType = "sms";
                    LogUtils2.i("--", "--- noticeType = \"sms\";");
                    break;
                case "voice":
                    noticeType = "voice";
                    break;
                default:
                    break;
            }
        }
    }

    private void initDialog() {
        // Built once and reused. Each row pick rewrites its title, subtitle and content, and
        // onChildClick attaches its button listeners.
        dialog = new CustomDialog2(this);
        View sendSmsView = getLayoutInflater().inflate(R.layout.dialog_send_sms, null);
        confirmButton = (Button) sendSmsView.findViewById(R.id.but_sure);
        cancelButton = (Button) sendSmsView.findViewById(R.id.but_cancel);
        titleView = (TextView) sendSmsView.findViewById(R.id.tv_title);
        subTitleView = (TextView) sendSmsView.findViewById(R.id.tv_sub_title);
        contentView = (TextView) sendSmsView.findViewById(R.id.tv_content);
        dialog.setContentView(sendSmsView);
    }

    private void initData() {
        distributeInfoDao = new DistributeInfoDao(this);
        confirmSignDao = new ConfirmSignDao();
        deliveryItems = new ArrayList<>();
        pickItems = new ArrayList<>();
        problemItems = new ArrayList<>();
        groupItems = new ArrayList<>();
        // Added in the same order as the adapter's group titles. Changing either order would put
        // templates under the wrong heading.
        groupItems.add(deliveryItems);
        groupItems.add(pickItems);
        groupItems.add(problemItems);
        // Rows can be picked to send only when the screen was opened for sending. In signfragment
        // mode, tapping a row does nothing here.
        if (!action.equals("signfragment") && action != null) {
            expandableListView.setOnChildClickListener(this);
        }
    }

    /**
     * 请求模板数据
     */
    private void requestTemplates() {
        // userInfo must already be loaded by init, because its mobile, company and employee id go
        // into the request with a fixed final argument "0".
        GetYwySelfTemReq getYwySelfTemReq = new GetYwySelfTemReq();
        getYwySelfTemReq.setData(new GetYwySelfTemReq.GetYwySelfTemReqBean(userInfo.getMobile(),
                userInfo.getCompany(), userInfo.getEmpid(), "0"));
        templateRequestListener.sendPostStringAsyncRequest("C128", getYwySelfTemReq, true);
    }

    /**
     * 删除模板
     *
     * @param id 模板ID
     */
    private void deleteTemplate(String id) {
        // Only the template id and the user's identity are sent. The row to remove is tracked
        // separately through groupIndex and childIndex.
        DeleteTemReq deleteTemReq = new DeleteTemReq();
        deleteTemReq.setData(new DeleteTemReq.DeleteTemReqBean(id, userInfo.getMobile(),
                userInfo.getCompany(), userInfo.getEmpid()));
        deleteRequestListener.sendPostStringAsyncRequest("C130", deleteTemReq, true);
    }

    /**
     * 发送模板
     *
     * @param templateType 模板类型
     * @param expandField  模板参数
     * @param noticeType   通知方式
     * @param content      发送的内容
     * @param mailNos      短信对应的运单号，多条：运单号|运单号
     * @param recTels      短信接收人的手机号，多条：收件人号码|收件人号码
     * @param templateId   模板id
     */
    private void sendSms(String templateType, String expandField, String noticeType, String content, String mailNos, String recTels, String templateId) {
        SendSmsReq sendSmsReq = new SendSmsReq();
        // Besides the arguments, the request carries a fixed version "1.0" and the user's device
        // field, company, employee id, password and mobile. The reply goes to
        // sendSmsRequestListener, which hides the dialog shown below.
        sendSmsReq.setData(new SendSmsReq.SendSmsReqBean("1.0", userInfo.getDev1(),
                userInfo.getCompany(), userInfo.getEmpid(), userInfo.getPass(), userInfo.getMobile(),
                templateType, expandField, noticeType, content, mailNos, recTels, templateId));
        sendSmsRequestListener.sendPostStringAsyncRequest("C135", sendSmsReq, true);
        showDialog("发送中");
    }

    /**
     * 展开所有group
     */
    private void expandAllGroups() {
        // Right after setAdapter no group is open, so the visible item count equals the number of
        // groups, 3. The count is read once, before expanding starts.
        int groupCount = expandableListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        //返回true拦截点击，分组不可折叠
        return true;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_add_tem:
                // The add screen receives the notice type, flag and waybill list. It reports back
                // through onActivityResult with request code 3.
                intent = new Intent(SmsTemplatesActivity.this, AddTemplateActivity.class);
                Bundle send_sms = new Bundle();
                send_sms.putString("smstype", noticeType);
                send_sms.putString("intentflag", intentFlag);
                send_sms.putParcelableArrayList("sms_list", smsModels);
                intent.putExtras(send_sms);
                intent.setAction("add_tem");
                intent.putExtras(send_sms);
                startActivityForResult(intent, 3);
                break;
            case R.id.but_cancel:
                dialog.dismiss();
                break;
            case R.id.but_sure:
                dialog.dismiss();
                // One waybill is used as it is, and several are joined with "|". For example, A,
                // B, C builds "A|B|C|", and dropping the last character gives "A|B|C". With an
                // empty list neither branch runs, so mailNos and recTels keep their earlier
                // values.
                if (smsModels.size() == 1) {
                    mailNos = smsModels.get(0).getMailNo();
                    recTels = smsModels.get(0).getRecTel();
                } else if (smsModels.size() > 1) {
                    StringBuffer buffer = new StringBuffer();
                    StringBuffer recTelsBuffer = new StringBuffer();
                    int size = smsModels.size();
                    for (int i = 0; i < size; i++) {
                        buffer.append(smsModels.get(i).getMailNo()).append("|");
                        recTelsBuffer.append(smsModels.get(i).getRecTel()).append("|");
                    }
                    String toS = buffer.toString();
                    String recTels1 = recTelsBuffer.toString();
                    //截取最后一个"|"
                    mailNos = toS.substring(0, toS.length() - 1);
                    //截取最后一个"|"
                    recTels = recTels1.substring(0, recTels1.length() - 1);
                }
                // The template fields come from the last onChildClick, and this button only gets
                // its listener from there.
                sendSms(templateType, expandField, noticeType, sentContent, mailNos, recTels, templateId);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // groupPosition indexes groupItems, which has the same order as the adapter's groups.
        final GetYwySelfTemRes.GetYwySelfTemResBean.DataBean dataBean = groupItems.get(groupPosition).get(childPosition);
        // smsModels is set only for sending entries, and those are the only entries that register
        // this listener.
        titleView.setText("你确定要发送这" + smsModels.size() + "条短信吗?");
        // When the type's description is 派件预告, the subtitle is shown as a number of hours.
        if ("派件预告".equals(SmsType.getDes(dataBean.getType()))) {
            subTitleView.setText(SmsType.getDes(dataBean.getType()) + "—" + dataBean.getSubtitle() + "小时送件");
        } else {
            subTitleView.setText(SmsType.getDes(dataBean.getType()) + "—" + dataBean.getSubtitle());
        }
        //提取模板中用户填入内容的位置(状态==派件预告、取件通知、问题件提醒)：派件预告：送达时间；取件通知：收件地点；问题件提醒：未派送原因
        String content = dataBean.getContent();
        switch (dataBean.getType()) {
            case "delivery":
                // Splitting on the placeholder gives the text before and after it. For example,
                // "预计${sendTime}小时内" with subtitle "2" gives ["预计", "小时内"], which is then rebuilt
                // as "预计2小时内". A missing placeholder leaves one part. A placeholder at the very
                // end leaves an empty second part, because trailing empty strings are kept.
                contentParts = content.split("\\$\\{sendTime\\}", -1);
                break;
            case "pick":
                contentParts = content.split("\\$\\{receiptPlace\\}", -1);
                break;
            case "problem":
                contentParts = content.split("\\$\\{failedReason\\}", -1);
                break;
        }
        // The highlighted preview is set only when the placeholder was found. Otherwise the
        // content view keeps the text from the previous pick.
        if (1 < contentParts.length) {
            contentView.setText(Html.fromHtml(contentParts[0] + "<font color=\"#e59009\">" + dataBean.getSubtitle() + "</font>" + contentParts[1]));
        }
        dialog.show();
        // These stored values are what the confirm button sends.
        templateType = dataBean.getType();
        expandField = dataBean.getExpand_field1();
        templateId = dataBean.getId();
        if (1 < contentParts.length) {
            // The same rebuild without markup. For a template without its placeholder, sentContent
            // keeps the previous pick's text.
            sentContent = contentParts[0] + dataBean.getSubtitle() + contentParts[1];
        }
        // Each pick sets the listeners again, replacing the earlier ones, and both buttons route
        // to onClick.
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Returning false leaves the click to the list's own handling as well.
        return false;
    }


    /**
     * 模板为空或请求失败时加载默认的3条模板
     */
    private void loadDefaultTemplates() {
        // Cleared first, so the defaults replace anything left from an earlier load or delete
        // instead of adding to it.
        deliveryItems.clear();
        pickItems.clear();
        problemItems.clear();

        // Each default keeps its placeholder in the content, with the fill value as both
        // expand_field1 and subtitle. So it renders like a server template; the delivery one shows
        // "预计2小时内".
        GetYwySelfTemRes.GetYwySelfTemResBean.DataBean dataBean1 = tempLate("亲，您的运单#############派件中，预计${sendTime}小时内给您送货，有问题请联系快递员" + userInfo.getName() + "," + userInfo.getMobile() + "。",
                "2", "20170000000000", "2", "delivery");
        deliveryItems.add(dataBean1);
        GetYwySelfTemRes.GetYwySelfTemResBean.DataBean dataBean2 = tempLate("亲，您的运单#############已为您放在${receiptPlace}，有问题请联系快递员" + userInfo.getName() + "," + userInfo.getMobile(),
                "小区门口", "20170000000001", "小区门口", "pick");
        pickItems.add(dataBean2);
        GetYwySelfTemRes.GetYwySelfTemResBean.DataBean dataBean3 = tempLate("亲，您的运单#############因${failedReason}未派送成功，有问题请联系快递员" + userInfo.getName() + "," + userInfo.getMobile(),
                "天气原因", "20170000000002", "天气原因", "problem");
        problemItems.add(dataBean3);

        // The same adapter setup as after a successful server load.
        TemplateExpandableAdapter adapter = new TemplateExpandableAdapter(SmsTemplatesActivity.this);
        adapter.setList(groupItems);
        expandableListView.setAdapter(adapter);
        expandAllGroups();
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(this);
    }

    /**
     * 给模板填充数据
     */
    public GetYwySelfTemRes.GetYwySelfTemResBean.DataBean tempLate(String content, String expand_field1, String id,
                                                                   String subtitle, String type) {
        // Sets every field the list reads. The id joins the given prefix with the user's mobile,
        // and expand_field2 and expand_field3 are empty.
        GetYwySelfTemRes.GetYwySelfTemResBean.DataBean dataBean = new GetYwySelfTemRes.GetYwySelfTemResBean.DataBean();
        dataBean.setCompany(userInfo.getCompany());
        dataBean.setContent(content);
        dataBean.setExpand_field1(expand_field1);
        dataBean.setExpand_field2("");
        dataBean.setExpand_field3("");
        dataBean.setId(id + userInfo.getMobile());
        dataBean.setMobile(userInfo.getMobile());
        dataBean.setSubtitle(subtitle);
        dataBean.setType(type);
        dataBean.setUser(userInfo.getEmpid());
        return dataBean;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and dropped before the lists and DAOs are released, and
        // super.onDestroy runs last.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        ListUtils2.releaseList(deliveryItems);
        ListUtils2.releaseList(pickItems);
        ListUtils2.releaseList(problemItems);
        ListUtils2.releaseList(groupItems);
        ListUtils2.releaseList(smsModels);
        CommonUtils2.release(expandableListView);
        CommonUtils2.release(confirmSignDao);
        CommonUtils2.release(distributeInfoDao);
        super.onDestroy();
    }

    /**
     * 自定义模板适配器
     */
    class TemplateExpandableAdapter implements ExpandableListAdapter {
        /**
         * Fixed titles, so getGroupCount is always 3, even when a group has no templates.
         */
        private final String[] groupTitles = new String[]{"派件预告", "取件通知", "问题件提醒"};
        /**
         * setList replaces this with the activity's groupItems, so the adapter reads the same
         * lists the activity edits.
         */
        private List<List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean>> childItems = new ArrayList<>();
        private final Context context;

        public TemplateExpandableAdapter(Context context) {
            this.context = context;
        }

        /**
         * 设置数据源
         */
        public void setList(List<List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean>> childItems) {
            this.childItems = childItems;
        }

        /**
         * No observers are kept. The list learns of changes only through setAdapter or a collapse
         * and re-expand of a group.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public int getGroupCount() {
            return groupTitles.length;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupTitles[groupPosition];
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // An empty outer list gives 0. Otherwise the count comes from that group's own list,
            // which may be empty.
            return ListUtils2.isEmpty(childItems) ? 0
                    : childItems.get(groupPosition).size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childItems.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, so a child's id changes when a row above it is removed.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // A recycled row view is reused when one is passed in, and a new one is inflated only
            // when none is.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.group_sms_tem, null);
            }

            TextView tv_group_tem = (TextView) convertView.findViewById(R.id.tv_group_title);
            tv_group_tem.setText(getGroup(groupPosition).toString());
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.child_sms_tem, null);
            }
            final GetYwySelfTemRes.GetYwySelfTemResBean.DataBean dataBean =
                    (GetYwySelfTemRes.GetYwySelfTemResBean.DataBean) getChild(groupPosition, childPosition);
            //提取模板中用户填入内容的位置(状态==派件预告、取件通知、问题件提醒)：派件预告：送达时间；取件通知：收件地点；问题件提醒：未派送原因
            String content = dataBean.getContent();
            LogUtils2.i("--", "---tv_content1:content" + content);
            // Writes the activity's shared contentParts. onChildClick splits again before it reads
            // the field, so the value left here does not reach a send.
            switch (dataBean.getType()) {
                case "delivery":
                    contentParts = content.split("\\$\\{sendTime\\}", -1);
                    break;
                case "pick":
                    contentParts = content.split("\\$\\{receiptPlace\\}", -1);
                    break;
                case "problem":
                    contentParts = content.split("\\$\\{failedReason\\}", -1);
                    break;
            }
            TextView tv_template_title = (TextView) convertView.findViewById(R.id.tv_template_title);
            // Without a subtitle, only the type description is shown.
            if (CommonUtils2.notNull(dataBean.getSubtitle())) {
                if ("派件预告".equals(SmsType.getDes(dataBean.getType()))) {
                    tv_template_title.setText(SmsType.getDes(dataBean.getType()) + "—" + dataBean.getSubtitle() + "小时送件");
                } else {
                    tv_template_title.setText(SmsType.getDes(dataBean.getType()) + "—" + dataBean.getSubtitle());
                }
            } else {
                tv_template_title.setText(SmsType.getDes(dataBean.getType()));
            }
            // 模板内容
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content1);
            LogUtils2.i("--", "---tv_content1:1:" + tv_content.getText().toString());
            // A template without its placeholder keeps whatever text the reused row view already
            // had.
            if (1 < contentParts.length) {
                tv_content.setText(Html.fromHtml(contentParts[0] + "<font color=\"#e59009\">" + dataBean.getSubtitle() + "</font>" + contentParts[1]));
            }

            ImageView iv_edit_template = (ImageView) convertView.findViewById(R.id.iv_edit_template);
            ImageView iv_delete_template = (ImageView) convertView.findViewById(R.id.iv_delete_template);

            // Edit and delete are offered only in signfragment mode, where rows cannot be picked
            // to send.
            if (action.equals("signfragment")) {
                iv_edit_template.setVisibility(View.VISIBLE);
                iv_delete_template.setVisibility(View.VISIBLE);
            } else {
                iv_edit_template.setVisibility(View.GONE);
                iv_delete_template.setVisibility(View.GONE);
            }

            iv_edit_template.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The edit screen gets the template under the etit_tem key and reports back
                    // with request code 3.
                    intent = new Intent(SmsTemplatesActivity.this, AddTemplateActivity.class);
                    Bundle bundle = new Bundle();
                    intent.setAction("edit");
                    bundle.putString("intentflag", intentFlag);
                    bundle.putParcelable("etit_tem", dataBean);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 3);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            iv_delete_template.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Stores the positions for the delete callback, which removes this row only
                    // after the server confirms.
                    groupIndex = groupPosition;
                    childIndex = childPosition;
                    deleteTemplate(dataBean.getId());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

    }
}
