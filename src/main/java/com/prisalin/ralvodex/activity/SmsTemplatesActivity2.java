/*
 * Shows the courier's SMS templates in three expandable groups (delivery, pick, problem) and
 * either lets the user pick one and send it to the waybills handed over by the caller, or, when
 * opened with action "signfragment", manage them through edit and delete buttons. initData2 reads
 * the intent, builds three bucket lists that the adapter shares by reference, and requests the
 * templates. OnTrigger matches each server response to the id stored by requestTemplates,
 * deleteTemplate or sendSms. A child tap fills the confirmation dialog and stores the template's
 * type, id and filled text in fields. The dialog's confirm button then joins the waybill numbers
 * and phones and sends. A successful send raises the local send counts and closes the screen.
 */
package com.prisalin.ralvodex.activity;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.api.message.ResponseWrapper;
import com.prisalin.ralvodex.base.api.net.RequestCaller;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.db.bean.DistributeInfo;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.send_sms.SendSmsReq;
import com.prisalin.ralvodex.io.send_sms.SendSmsRes;
import com.prisalin.ralvodex.io.sms_delete_tem.DeleteTemReq;
import com.prisalin.ralvodex.io.sms_delete_tem.DeleteTemRes;
import com.prisalin.ralvodex.io.sms_getywy.GetYwySelfTemReq;
import com.prisalin.ralvodex.io.sms_getywy.GetYwySelfTemRes;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 短信模板列表
 * @File: SmsTemplatesActivity2.java
 * @Package com.prisalin.ralvodex.activity
 * <p/>
 */
public class SmsTemplatesActivity2 extends ActivityBase implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    /**
     * The generated binder fills these three fields during ButterKnife.bind, so they are null
     * before that call.
     */
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.expandlv_sms_tem)
    ExpandableListView expandlvSmsTem;
    @Bind(R.id.iv_add_tem)
    ImageView ivAddTem;
    private UserInfo currentUser;
    /**
     * One bucket per template type, filled from the server response.
     */
    private List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean> deliveryTemplates, pickTemplates, problemTemplates;
    /**
     * Holds the same three list objects in the order delivery, pick, problem, so filling or
     * clearing a bucket changes what the adapter shows, and index i matches the adapter's group
     * title i.
     */
    private List<List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean>> groupedTemplates;
    /**
     * Ids returned by RequestCaller; OnTrigger compares each response's id with these to choose
     * its handler, and a newer request overwrites the stored id.
     */
    private int templateReqId, deleteReqId, sendReqId;
    private TemplateAdapter templateAdapter;
    /**
     * Group and child of the template whose delete button was pressed, saved so the delete handler
     * removes that entry.
     */
    private int groupPosition, childPosition;
    /**
     * smsTypeName, templateType, templateContent and templateId are set by onChildClick and passed
     * to sendSms when the dialog's confirm button is pressed.
     */
    private String smsTypeName;
    private String templateType;
    private UserInfo loginUser;
    /**
     * Set to "sms" or "voice" from the intent action; for any other action it stays null.
     */
    private String noticeType;
    private String templateContent;
    /**
     * Built in onClick from distributeList; with several waybills the values are joined with "|".
     */
    private String mailNos;
    private String recTels;
    private String templateId;
    private String templateField;
    private TextView titleView, subTitleView, contentView;
    private Button sureButton, cancelButton;
    private MessageDialog smsDialog;
    /**
     * Written by both getChildView and onChildClick, so it holds the parts of whichever template
     * was split last.
     */
    private String[] templateParts;
    /**
     * Waybills from the caller's "sms_list" extra; loaded only for the "sms" and "voice" actions.
     */
    ArrayList<DistributeInfo> distributeList;
    private String action;
    private Intent templateIntent;
    /**
     * Stays "" when the intent has no extras; it is passed on unchanged to the add-template
     * screen.
     */
    private String intentFlag = "";
    private int pendingCount = 0;
    private DistributeDao distributeDao;
    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_sms_templates);
        ButterKnife.bind(this);
        //获取上一页面列表项的派单数据
        loadIntentData();
        //初始化短信模板分组列表
        initTemplateLists();
        //网络请求获取短信模板列表
        requestTemplates();
        //初始化监听器
        setClick();
        //初始化配送短信发送确认Dialog
        initDialog();
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
    }

    /**
     * 添加或编辑模板返回后刷新模板列表
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add button and the edit button start the editor with request code 3; result 1
        // (edit) or 2 (add) reloads the list from the server, and any other result leaves it as it
        // is.
        if (requestCode == 3) {
            switch (resultCode) {
                case 1:
                    requestTemplates();
                    Log.i("--", "---MODIFY_TEM_CODE");
                    break;
                case 2:
                    requestTemplates();
                    Log.i("--", "---ADD_TEM_CODE");
                    break;
            }
        }
    }

    /**
     * @Description: 添加点击监听
     */
    private void setClick() {
        ivAddTem.setOnClickListener(this);
    }

    /**
     * @Description: 获取Intent数据
     */
    private void loadIntentData() {
        loginUser = CommonUtils.getCurrentUser();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Bundle.getString returns null when the key is absent, so an intent with extras but
            // no "intentflag" sets intentFlag to null rather than "".
            intentFlag = bundle.getString("intentflag");
        }
        action = intent.getAction();
        if (getIntent().getAction().equals("sms") || getIntent().getAction().equals("voice")) {
            //获取短信/语音电话列表数据
            distributeList = getIntent().getExtras().getParcelableArrayList("sms_list");
        }

        // The switch runs only when action passes CommonUtils.notNull; an action other than these
        // two leaves noticeType unset.
        if (CommonUtils.notNull(action)) {
            switch (action) {
                case "sms":
                    noticeType = "sms";
                    Log.i("--", "--- noticeType = \"sms\";");
                    break;
                case "voice":
                    noticeType = "voice";
                    break;
            }
        }
    }

    /**
     * @Description: 初始化短信发送对话框
     */
    private void initDialog() {
        smsDialog = new MessageDialog(this);
        // The dialog layout is inflated once and its views are kept in fields, so onChildClick can
        // refill them for each chosen template.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_send_sms, null);
        sureButton = (Button) dialogView.findViewById(R.id.but_sure);
        cancelButton = (Button) dialogView.findViewById(R.id.but_cancel);
        titleView = (TextView) dialogView.findViewById(R.id.tv_title);
        subTitleView = (TextView) dialogView.findViewById(R.id.tv_sub_title);
        contentView = (TextView) dialogView.findViewById(R.id.tv_content);
        smsDialog.setContentView(dialogView);
    }

    /**
     * @Description: 初始化短信模板分组列表及数据
     */
    private void initTemplateLists() {
        distributeDao =new DistributeDao(this);
        // "signfragment" means management mode; every other action means choosing a template to
        // send.
        if (action.equals("signfragment")) {
            topbar.setTitle("短信模板");
        } else {
            topbar.setTitle("选择短信模板");
        }

        currentUser = CommonUtils.getCurrentUser();
        deliveryTemplates = new ArrayList<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean>();
        pickTemplates = new ArrayList<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean>();
        problemTemplates = new ArrayList<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean>();
        groupedTemplates = new ArrayList<List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean>>();
        // This order must match the adapter's groupTitles and the type switch in OnTrigger.
        groupedTemplates.add(deliveryTemplates);
        groupedTemplates.add(pickTemplates);
        groupedTemplates.add(problemTemplates);
        // Only the choosing mode gets the child click listener, so in management mode a tap on a
        // template opens no send dialog.
        if (!action.equals("signfragment")) {
            if (action != null) {
                //选择短信模板后确认发送
                expandlvSmsTem.setOnChildClickListener(this);
            }
        }

    }

    /**
     * @Description: 网络请求获取短信模板列表
     */
    private void requestTemplates() {

        GetYwySelfTemReq getTemListReq = new GetYwySelfTemReq();
        // The courier is identified by mobile, company and employee id from currentUser; the
        // returned id is stored so OnTrigger can recognise this response.
        getTemListReq.setData(new GetYwySelfTemReq.GetYwySelfTemReqBean(currentUser.getMobile(), currentUser.getCompany(), currentUser.getEmpid()));
        templateReqId = RequestCaller.getCaller().call("C128", getTemListReq, true);
    }

    /**
     * @param id 短信模板ID
     * @Description: 网络请求删除短信模板
     */
    private void deleteTemplate(String id) {
        DeleteTemReq deleteTemReq = new DeleteTemReq();
        deleteTemReq.setData(new DeleteTemReq.DeleteTemReqBean(id, currentUser.getMobile(), currentUser.getCompany(), currentUser.getEmpid()));
        // Stored so the matching response runs the delete branch of OnTrigger.
        deleteReqId = RequestCaller.getCaller().call("C130", deleteTemReq, true);
    }


    /**
     * @param templateType 模板类型
     * @param smsTypeName  模板类型名称
     * @param content      模板内容
     * @param mailNo       运单号
     * @param recTel       收件人电话
     * @param templateId   模板ID
     * @Description: 网络请求发送短信
     */
    private void sendSms(String templateType, String smsTypeName, String noticeType, String content, String mailNo, String recTel, String templateId) {
        SendSmsReq sendReq = new SendSmsReq();
        // The first argument is the fixed string "1.0". In this class, hideDialog is called when
        // the send response arrives.
        sendReq.setData(new SendSmsReq.SendSmsReqBean("1.0", currentUser.getDev1(),
                currentUser.getCompany(), currentUser.getEmpid(), currentUser.getPass(),
                currentUser.getMobile(), templateType, smsTypeName, noticeType, content, mailNo, recTel, templateId));
        // The id is stored before the progress dialog appears, so a response can be matched as
        // soon as it arrives.
        sendReqId = RequestCaller.getCaller().call("C135", sendReq, true);
        showDialog("发送中");
    }

    /**
     * @param trigger   Trigger ID
     * @param eventPara The response event
     * @Description: 网络请求监听方法
     */
    @Override
    public void OnTrigger(int trigger, TriggerEvent eventPara) {
        super.OnTrigger(trigger, eventPara);
        // The event's payload is cast to ResponseWrapper; a request id matching none of the three
        // stored ids is ignored.
        ResponseWrapper response = (ResponseWrapper) eventPara.getObjParam();
        if (templateReqId == response.getReqID()) {//获取短信模板
            if (null != response.getParam() && response.getParam().isSuccess()) {
                GetYwySelfTemRes.GetYwySelfTemResBean getTemListRes = (GetYwySelfTemRes.GetYwySelfTemResBean) response.getParam().getBody();
                // The buckets are cleared only when the result flag is true; a false result
                // changes nothing and shows no message.
                if (getTemListRes.isResult()) {
                    deliveryTemplates.clear();
                    pickTemplates.clear();
                    problemTemplates.clear();
                    List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean> data = getTemListRes.getData();
                    if (CommonUtils.notNull(data)) {
                        for (int i = 0; i < data.size(); i++) {
                            // A template whose type is not one of these three strings is left out
                            // of every group.
                            switch (data.get(i).getType()) {
                                case "delivery":
                                    deliveryTemplates.add(data.get(i));
                                    break;
                                case "pick":
                                    pickTemplates.add(data.get(i));
                                    break;
                                case "problem":
                                    problemTemplates.add(data.get(i));
                                    break;
                            }
                        }

                        //短信模板列表适配器设置
                        templateAdapter = new TemplateAdapter(this);
                        templateAdapter.setList(groupedTemplates);
                        expandlvSmsTem.setAdapter(templateAdapter);
                        expandAllGroups();
                        expandlvSmsTem.setGroupIndicator(null);//不显示分组指示符
                        expandlvSmsTem.setOnGroupClickListener(this);
                    } else {
                        // Shown when CommonUtils.notNull rejects the data list; the server's
                        // remark is followed by a prompt to add a template.
                        Toast.makeText(this, getTemListRes.getRemark() + "前去添加模板", Toast.LENGTH_LONG).show();
                    }

                }
            } else {
                Toast.makeText(this, "服务器故障", Toast.LENGTH_LONG).show();
            }
        } else if (deleteReqId == response.getReqID()) {
            // On a failed call the method returns early and the local list is left untouched.
            if (null == response.getParam() || !response.getParam().isSuccess()) {
                Toast.makeText(this, "服务器故障", Toast.LENGTH_LONG).show();
                return;
            }
            DeleteTemRes.DeleteTemResBean deleteTemRes = (DeleteTemRes.DeleteTemResBean) response.getParam().getBody();
            if (deleteTemRes.isResult()) {
                Toast.makeText(this, "删除成功", Toast.LENGTH_LONG).show();
                // Removes the entry at the positions saved by the delete button; the adapter keeps
                // no data set observers, so collapsing and re-expanding the group is what makes
                // the list show the change.
                groupedTemplates.get(groupPosition).remove(childPosition);
                expandlvSmsTem.collapseGroup(groupPosition);
                expandlvSmsTem.expandGroup(groupPosition);
            } else {
                Toast.makeText(this, deleteTemRes.getRemark(), Toast.LENGTH_LONG).show();
            }
        } else if (sendReqId == response.getReqID()) {//响应发短信
            // The progress dialog is hidden before the result is checked, so it also closes on
            // failure; a failed call shows no message.
            hideDialog();
            if (null != response.getParam() && response.getParam().isSuccess()) {
                SendSmsRes.SendSmsResBean sendSmsRes = (SendSmsRes.SendSmsResBean) response.getParam().getBody();
                if (sendSmsRes.isResult()) {
                    // Every selected item that exists in the local store gets its send count raised by
                    // one when the send result is true.
                    for (DistributeInfo curInfo : distributeList){
                        DistributeInfo  info =distributeDao.queryDistributeInfoByMailNo(curInfo.getMailNo()) ;
                        if (info != null){
                            int num =info.getSendFrequency() + 1;
                            distributeDao.updateSmsCount(curInfo.getMailNo(),num);
                        }

                    }
                    // The screen closes only when the send result is true; otherwise the server's
                    // remark is shown and the user stays here.
                    finish();
                } else {
                    Toast.makeText(this, sendSmsRes.getRemark(), Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * 展开所有的分组
     */
    private void expandAllGroups() {
        // Called right after setAdapter, when every group is collapsed, so the row count equals
        // the group count of 3.
        int groupCount = expandlvSmsTem.getCount();
        for (int i = 0; i < groupCount; i++) {
            expandlvSmsTem.expandGroup(i);
        }
    }


    /**
     * ExpandableListView中的组元素被单击时的监听方法
     * 返回true不能折叠或展开组；false则加载组中的子项
     * groupPosition组的位置 id组的行ID
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the tap, so a group can't be collapsed and stays as
        // expandAllGroups left it.
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_tem:
                //添加模板
                templateIntent = new Intent(this, AddTemplateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("smstype", noticeType);
                bundle.putString("intentflag", intentFlag); //判断跳转自哪个界面
                bundle.putParcelableArrayList("sms_list", distributeList);

                templateIntent.putExtras(bundle);
                templateIntent.setAction("add_tem");
                templateIntent.putExtras(bundle);
                startActivityForResult(templateIntent, 3);

                break;
            case R.id.but_sure:
                smsDialog.dismiss();

                // Example: mail numbers A1 and B2 build "A1|B2|", and cutting the last character
                // gives "A1|B2". An empty list enters neither branch, so mailNos and recTels keep
                // their earlier values, which start as null.
                if (distributeList.size() == 1) {
                    mailNos = distributeList.get(0).getMailNo();
                    recTels = distributeList.get(0).getRecTel();
                } else if (distributeList.size() > 1) {
                    StringBuffer mailNoBuffer = new StringBuffer();
                    StringBuffer recTelBuffer = new StringBuffer();
                    for (int i = 0; i < distributeList.size(); i++) {
                        mailNoBuffer.append(distributeList.get(i).getMailNo()).append("|");
                        recTelBuffer.append(distributeList.get(i).getRecTel()).append("|");
                    }
                    String mailNo = mailNoBuffer.toString();
                    String recTel = recTelBuffer.toString();
                    mailNos = mailNo.substring(0, mailNo.length() - 1);
                    recTels = recTel.substring(0, recTel.length() - 1);
                }

                // Uses the template fields stored by the most recent onChildClick.
                sendSms(templateType, smsTypeName, noticeType, templateContent, mailNos, recTels, templateId);
                break;
            case R.id.but_cancel:
                smsDialog.dismiss();
                break;
        }
    }

    /**
     * ExpandableListView中的子元素被单击时的监听方法
     * groupPosition表示组的位置 childPosition表示点击的子项的位置 id行ID
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // Reads the template from the same lists the adapter shows, so the positions line up with
        // the tapped row.
        final GetYwySelfTemRes.GetYwySelfTemResBean.DataBean getTemListResBean = groupedTemplates.get(groupPosition).get(childPosition);
        // The count is the number of waybills handed over, one message each.
        titleView.setText("你确定要发送这" + distributeList.size() + "条短信吗?");
        subTitleView.setText(CommonUtils.getSmsType(getTemListResBean.getType()) + "—" + getTemListResBean.getExpand_field1());
        String tiaomaTemplate = getTemListResBean.getContent();
        switch (getTemListResBean.getType()) {
            case "delivery":
                // Only parts 0 and 1 are used. For example, "Arrives ${sendTime} today" with field
                // "15:00" gives "Arrives 15:00 today". A placeholder at the very end gives an
                // empty second part, because trailing empty strings are kept. Any text after a second
                // placeholder is dropped. For an unknown type, templateParts keeps the value from
                // the last getChildView call.
                templateParts = tiaomaTemplate.split("\\$\\{sendTime\\}", -1);
                break;
            case "pick":
                templateParts = tiaomaTemplate.split("\\$\\{receiptPlace\\}", -1);
                break;
            case "problem":
                templateParts = tiaomaTemplate.split("\\$\\{failedReason\\}", -1);
                break;
        }
        // The dialog text is refreshed only when the placeholder was found; otherwise it keeps its
        // earlier text.
        if (1 < templateParts.length) {
            contentView.setText(Html.fromHtml(templateParts[0] + "<font color=\"#e59009\">" + getTemListResBean.getExpand_field1() + "</font>" + templateParts[1]));
        }
        smsDialog.show();
        // Stored for the confirm button, which sends with these values.
        templateType = getTemListResBean.getType();
        smsTypeName = CommonUtils.getSmsType(templateType);
        templateId = getTemListResBean.getId();
        TextView smsCont = (TextView) view.findViewById(R.id.tv_content1);
        String s = smsCont.getText().toString();

        // Without a placeholder templateContent is not rebuilt and keeps the text of an earlier
        // selection, which starts as null.
        if (1 < templateParts.length) {
            templateContent = templateParts[0] + getTemListResBean.getExpand_field1() + templateParts[1];
        }

        //dialog确认按钮监听
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Returning false reports the click as not handled.
        return false;
    }

    /**
     * 短信模板列表适配器
     */
    class TemplateAdapter implements ExpandableListAdapter {
        private Context context;
        /**
         * getGroupCount returns the length of this array, 3, so the list passed to setList must
         * hold at least three groups.
         */
        private String[] groupTitles = new String[]{"派件预告", "取件通知", "问题件提醒"};
        /**
         * setList swaps in the activity's own list object, so later changes to the buckets show
         * through without another setList.
         */
        private List<List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean>> groups = new ArrayList<List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean>>();

        public TemplateAdapter(Context _context) {
            this.context = _context;
        }

        /**
         * 设置显示数据
         */
        public void setList(List<List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean>> _groups) {
            groups = _groups;
        }


        /**
         * Observers are not stored, so the list view is never told about data changes; the
         * activity re-expands a group or builds a new adapter instead.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        }

        @Override
        public int getGroupCount() {//获得当前父项的个数
            return groupTitles.length;
        }

        @Override
        public Object getGroup(int groupPosition) {//获得某个父项的数据
            return groupTitles[groupPosition];
        }

        @Override
        public int getChildrenCount(int groupPosition) {//获得某个父项中的子项的个数
            return groups.get(groupPosition).size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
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
        public long getCombinedGroupId(long groupId) {
            return 0;
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled row view is reused; a new one is inflated only when none is passed in.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.group_sms_tem, null);
            ImageView logo = (ImageView) convertView.findViewById(R.id.iv_sms_logo);
            //显示标题
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_group_title);
            String title = getGroup(groupPosition).toString();
            tvTitle.setText(title);
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.child_sms_tem, null);
            final GetYwySelfTemRes.GetYwySelfTemResBean.DataBean bean = (GetYwySelfTemRes.GetYwySelfTemResBean.DataBean) getChild(groupPosition, childPosition);
            String tiaomaTemplate = bean.getContent();
            Log.i("--", "---" + "tv_content1:" + "content" + tiaomaTemplate);
            // Writes the activity's templateParts field, so drawing each row replaces the value
            // onChildClick falls back on for an unknown type.
            switch (bean.getType()) {
                case "delivery":
                    templateParts = tiaomaTemplate.split("\\$\\{sendTime\\}", -1);
                    break;
                case "pick":
                    templateParts = tiaomaTemplate.split("\\$\\{receiptPlace\\}", -1);
                    break;
                case "problem":
                    templateParts = tiaomaTemplate.split("\\$\\{failedReason\\}", -1);
                    break;
            }

            //显示标题
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_template_title);
            // The title adds field 1 after the type name only when CommonUtils.notNull accepts it.
            if (CommonUtils.notNull(bean.getExpand_field1())) {
                tvTitle.setText(CommonUtils.getSmsType(bean.getType()) + "—" + bean.getExpand_field1());
            } else {
                tvTitle.setText(CommonUtils.getSmsType(bean.getType()));
            }
            TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content1);
            Log.i("--", "---" + "tv_content1:" + "1:" + tvContent.getText().toString());
            //显示内容
            if (1 < templateParts.length) {
                tvContent.setText(Html.fromHtml(templateParts[0] + "<font color=\"#e59009\">" + bean.getExpand_field1() + "</font>" + templateParts[1]));
            }
            //更新数据
            templateField = bean.getExpand_field1();
            //编辑按钮
            ImageView iv_edit_template = (ImageView) convertView.findViewById(R.id.iv_edit_template);
            //删除按钮
            ImageView iv_delete_template = (ImageView) convertView.findViewById(R.id.iv_delete_template);
            // Edit and delete buttons are shown only in management mode.
            if (action.equals("signfragment")) {
                iv_edit_template.setVisibility(View.VISIBLE);
                iv_delete_template.setVisibility(View.VISIBLE);
            } else {
                iv_edit_template.setVisibility(View.GONE);
                iv_delete_template.setVisibility(View.GONE);
            }

            //对子项设置监听
            iv_edit_template.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the editor with the tapped template under key "etit_tem" and request
                    // code 3, so a result of 1 reloads the list.
                    templateIntent = new Intent(SmsTemplatesActivity2.this, AddTemplateActivity.class);
                    Bundle bundle = new Bundle();
                    templateIntent.setAction("edit");
                    bundle.putParcelable("etit_tem", bean);
                    templateIntent.putExtras(bundle);
                    startActivityForResult(templateIntent, 3);
                }
            });
            iv_delete_template.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's positions go into the activity's fields before the request,
                    // because the delete handler in OnTrigger reads them to remove the entry.
                    SmsTemplatesActivity2.this.groupPosition = groupPosition;
                    SmsTemplatesActivity2.this.childPosition = childPosition;
                    deleteTemplate(bean.getId());
                }
            });
            return convertView;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            // Always false, so the list treats the adapter as having content even when all groups
            // are empty.
            return false;
        }
    }
}
