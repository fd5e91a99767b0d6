/*
 * Lets a courier add a new SMS template or, when the intent action is "edit", change the one field
 * of an existing template, and from some entry screens send SMS to the selected parcels. In add
 * mode the templates are fetched from the server and the first is shown. The user can pick another
 * type from a popup of tags. Template keys are replaced with fill values, and the content is split
 * around the key the courier fills in (time, place or reason) so a colored preview can be rebuilt
 * as the user types. Save validates that field and posts an add or modify request; send asks for
 * confirmation, posts the parcels' mail numbers and phone numbers joined with "|", and on success
 * raises local send counters. The fill methods, the text watcher and the click handlers share
 * contentParts, contentPrefix/contentSuffix, templateList and selectedType, so each fill must run
 * before the preview or send depends on them.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.ui.view.ContainsEmojiEditText;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.InputTextHelper;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignDao;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignModel;
import com.prisalin.ralvodex.function.sign.net.AddSmsTemplateReq;
import com.prisalin.ralvodex.function.sign.net.AddSmsTemplateRes;
import com.prisalin.ralvodex.function.sign.net.GetSmsTemplateReq;
import com.prisalin.ralvodex.function.sign.net.GetTemplateRes;
import com.prisalin.ralvodex.function.sign.net.GetYwySelfTemRes;
import com.prisalin.ralvodex.function.sign.net.ModifyTemReq;
import com.prisalin.ralvodex.function.sign.net.ModifyTemRes;
import com.prisalin.ralvodex.function.sign.net.SendSmsReq;
import com.prisalin.ralvodex.function.sign.net.SendSmsRes;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>短信模板添加界面</p>
 * <p>短信模板自我编辑界面</p>
 *
 */
@NBSInstrumented
public class AddTemplateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 当前用户
     */
    private UserInfo userInfo;
    /**
     * 派送模板关键字的替换值
     */
    private String[] deliveryFillValues = new String[]{"#############", "${sendTime}", "***", "***********"};
    /**
     * 揽件模板关键字的替换值
     */
    private String[] pickFillValues = new String[]{"#############", "${receiptPlace}", "***", "***********"};
    /**
     * 问题件模板关键字的替换值
     */
    private String[] problemFillValues = new String[]{"#############", "${failedReason}", "***", "***********"};
    /**
     * 派送模板关键字
     */
    private String[] deliveryKeys = new String[]{"${mailno}", "${sendTime}", "${postmanName}", "${postmanPhone}"};
    /**
     * 揽件模板关键字
     */
    private String[] pickKeys = new String[]{"${mailno}", "${receiptPlace}", "${postmanName}", "${postmanPhone}"};
    /**
     * 问题件模板关键字
     */
    private String[] problemKeys = new String[]{"${mailno}", "${failedReason}", "${postmanName}", "${postmanPhone}"};
    /**
     * 模板类型
     */
    private String templateType;
    /**
     * 模板按快递员填写部分拆分后的字符串
     */
    private String[] contentParts;
    /**
     * 模板内容（除去快递员填写的那一部分字符串）
     * 用于修改模板时拼接模板内容
     */
    private String contentPrefix = "";
    /**
     * Text after the courier-filled key in edit mode; save rebuilds the template content as
     * contentPrefix + key + contentSuffix.
     */
    private String contentSuffix = "";
    /**
     * 选中的派件列表
     */
    private ArrayList<DistributeModel> distributeList;
    /**
     * Templates from the query response; the type popup shows their type names, and its sure
     * button finds the chosen entry by type name.
     */
    private List<GetTemplateRes.GetTemplateResBean.DataBean> templateList;
    /**
     * 短信样式解析后的内容
     */
    private String resolvedContent = null;
    /**
     * 运单号（多个使用"|"分隔）
     */
    private String mailNos;
    /**
     * Receiver phone numbers in the same order as mailNos, joined with "|" when more than one
     * parcel is sent.
     */
    private String recTels;
    /**
     * Label for the input field, chosen per template type by the fill methods.
     */
    private String tipLabel;
    /**
     * 短信类型
     **/
    private String smsType;
    /**
     * Read from the "intentflag" extra; it decides the send button's visibility, whether the text
     * watcher is installed, and which local table the send counters update.
     */
    private String sourceFlag;
    /**
     * 控件
     **/
    private ColorStateList textColors;
    /**
     * Default text colors, restored on a type tag when it is deselected.
     */
    private LinearLayout dialogLayout;
    private LinearLayout startLayout;
    private TextView typeText;
    private TextView titleText;
    private Button sendButton;
    private TextView timeLimitText;
    private TextView tipText;
    private ContainsEmojiEditText contentEdit;
    private TextView contentText;
    private ImageView arrowImage;
    private TextView expandText;
    /**
     * Confirmation dialog for sending; btn_send fills its title, subtitle and content before
     * showing it, and but_sure reads the content back as the preview text.
     */
    private CustomDialog2 sendDialog;
    private TextView subTitleText;
    private TextView dialogTitle;
    private TextView dialogContent;
    private TextView smsTypeText;
    /**
     * 弹出的短信类型包装Popupwindow
     **/
    private PopupWindow typePopup;
    /**
     * Both DAOs are created in initData and are used only by the send success callback.
     */
    private DistributeInfoDao distributeDao;
    private ConfirmSignDao confirmSignDao;
    /**
     * The template being edited, read from the "etit_tem" extra; save takes its id and type from
     * here.
     */
    private GetYwySelfTemRes.GetYwySelfTemResBean.DataBean template;
    /**
     * Row in the type popup that shows the current pick; a tag click shows it and the delete
     * button hides it.
     */
    private RelativeLayout selTypeLayout;
    private TextView selTypeText;
    /**
     * Free-text input in the type popup, limited to 40 characters and checked for emoji before the
     * pick is accepted.
     */
    private EditText customEdit;
    /**
     * 标签布局
     */
    private BGAFlowLayout flowLayout;
    /**
     * 上一次选中控件
     */
    private TextView selectedTypeView;
    /**
     * 选中的短信类型
     */
    private String selectedType;

    /**
     * 初始化数据并且初始化view
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_add_temlate);
        // The user is needed both for the fill values below and for every request, which sends
        // mobile, company and employee id.
        userInfo = CommonUtils2.getCurrentUser();
        /**
         * 字体颜色初始化
         */
        textColors = getBaseContext().getResources().getColorStateList(R.color.prisalin_text_gray);
        // Without extras sourceFlag stays null, and initData then skips the send setup and the
        // text watcher.
        if (getIntent().getExtras() != null  ) {
            sourceFlag = getIntent().getExtras().getString("intentflag");
        }
        // Indexes 2 and 3 of each fill array line up with the name and phone keys at the same
        // indexes in the key arrays, so replacePlaceholders writes the current user's name and
        // mobile there. Index 1 of each fill array equals its key, so the courier-filled key
        // survives replacement and can still be split on.
        deliveryFillValues[2] = userInfo.getName();
        deliveryFillValues[3] = userInfo.getMobile();
        pickFillValues[2] = userInfo.getName();
        pickFillValues[3] = userInfo.getMobile();
        problemFillValues[2] = userInfo.getName();
        problemFillValues[3] = userInfo.getMobile();
    }

    /**
     * 初始化顶部标题
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        // The same action string picks the title here, the save branch below and the edit setup in
        // initViews.
        if ("edit".equals(getIntent().getAction())) {
            setTopTitleAndLeftAndRight("修改模板");
        } else {
            setTopTitleAndLeftAndRight("添加模板");
        }
        setTopRightText("保存");

        // Save needs no network result first in edit mode, but in add mode it uses
        // resolvedContent, which stays null until fillTemplate has run.
        topRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if ("edit".equals(getIntent().getAction())) {
                    /**
                     * 模板自编辑
                     */
                    String it = "";
                    // The key that matches the template type is put back between prefix and
                    // suffix, so the saved content holds the placeholder again; for a delivery
                    // template with prefix "A" and suffix "B" the result is "A${sendTime}B". An
                    // unknown type puts an empty string between them.
                    switch (template.getType()) {
                        case "delivery":
                            it = "${sendTime}";
                            break;
                        case "pick":
                            it = "${receiptPlace}";
                            break;
                        case "problem":
                            it = "${failedReason}";
                            break;
                        default:
                            break;
                    }
                    String all = contentPrefix + it + contentSuffix;
                    //输入校验
                    if (!validateInput()) {
                        // The trace exit call is repeated before each early return so that every
                        // enter has a matching exit.
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // The typed text goes as both subtitle and expand info, and the three
                    // extension fields are sent empty.
                    modifyTemplate(template.getId(), template.getType(), contentEdit.getText().toString(), all, contentEdit.getText().toString(), "", "", "");
                } else {
                    /**
                     * 业务员添加短信模板
                     */
                    String time = DateUtils.getStringByFormat(System.currentTimeMillis(), "yyyyMMddHHmmss");
                    //输入校验
                    if (!validateInput()) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // The type code comes from the description shown in typeText, and the content
                    // is the template after key replacement, with the courier key still in it.
                    addTemplate(time + userInfo.getMobile(), SmsType.getCode(typeText.getText().toString()), contentEdit.getText().toString(), resolvedContent, contentEdit.getText().toString());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * @return 输入校验
     */
    private Boolean validateInput() {
        // boo is never changed, so the result is true whenever none of the checks below returns
        // false.
        boolean boo = true;
        // The type is taken back from the displayed description, so the checks follow whatever
        // type the screen currently shows.
        String st = SmsType.getCode(smsTypeText.getText().toString());

        // Delivery is matched ignoring case, pick and problem exactly; any other code passes
        // without checks.
        if ("delivery".equalsIgnoreCase(st)) {
            //派件
            if (StringUtils2.isEmpty(contentEdit.getText().toString())) {
                ToastUtils.showToastSafe(UiMessages.timeEmpty);
                return false;
            }
            // The hours must lie in (0, 12]: "12" passes, "13" fails the first check and "0" fails
            // the second. The delivery input filter allows at most two characters.
            if (12 < Float.parseFloat(contentEdit.getText().toString())) {
                ToastUtils.showToastSafe("不能超过12小时");
                return false;
            }
            if (0 >= Float.parseFloat(contentEdit.getText().toString())) {
                ToastUtils.showToastSafe("时间不能小于等于0");
                return false;
            }
        } else if ("pick".equals(st)) {
            //揽件
            if (StringUtils2.isEmpty(contentEdit.getText().toString())) {
                ToastUtils.showToastSafe("存放地点不能为空");
                return false;
            }
        } else if ("problem".equals(st)) {
            //问题
            if (StringUtils2.isEmpty(contentEdit.getText().toString())) {
                ToastUtils.showToastSafe("失败原因不能为空");
                return false;
            }
        }
        return boo;
    }

    /**
     * 发送短信
     */
    private final HttpTask2 sendSmsCallback = new HttpTask2<SendSmsReq, SendSmsRes>(this) {
        // No shared loading view is used because sendSms shows its own "发送中" dialog, and each
        // outcome below hides it.
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(SendSmsReq req, SendSmsRes res) {
            hideDialog();
            // If the response itself is not a success, the dialog is hidden and the screen stays
            // open with no message.
            if (res.isSuccess()) {
                SendSmsRes.SendSmsResBean resBean = res.getBody();
                if (CommonUtils2.notNull(resBean) && resBean.isResult()) {
                    // Result code 2 is set on both the success and the failed-body paths, so the
                    // caller gets the same code either way.
                    setResult(2);
                    finish();
                } else {
                    ToastUtils.showToastSafe(UiMessages.sendFailed);
                    setResult(2);
                    finish();
                    return;
                }
                // finish() does not end this method, so the send counters below are still raised
                // while the screen closes, but only when the body reports success.
                // Confirm-sign sources update their own table and all others use the distribution
                // table. Only the first confirm-sign row for a mail number is counted.
                if (TextUtils.equals(sourceFlag, "itemConfirmSign")) {
                    for (DistributeModel model : distributeList) {
                        List<ConfirmSignModel> list = confirmSignDao.queryModelByMailNo(model.getMailNo());
                        if (!ListUtils2.isEmpty(list)) {
                            ConfirmSignModel confirmModel = list.get(0);
                            int sendFrequency = confirmModel.getSendFrequency() + 1;
                            confirmSignDao.updateSmsCount(confirmModel, sendFrequency);
                        }
                    }
                } else {
                    for (DistributeModel model : distributeList) {
                        // Parcels with no row in the distribution table are skipped; the update is
                        // keyed by the mail number.
                        DistributeModel distributeModel = distributeDao.queryDistributeInfoByMailNo(model.getMailNo());
                        if (distributeModel != null) {
                            int sendFrequency = distributeModel.getSendFrequency() + 1;
                            distributeDao.updateSmsCount(model.getMailNo(), sendFrequency);
                        }
                    }
                }
            }
        }

        @Override
        public void onFalseMsg(SendSmsReq req, SendSmsRes res) {
            // The server's message is shown when it has one, otherwise a generic failure text.
            hideDialog();
            ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getMsg()) ? UiMessages.requestDataFailed : res
                    .getMsg());
        }

        @Override
        public void onErrorMsg(SendSmsReq req) {
            // Network errors get the base task's handling first, then the sending dialog is
            // hidden.
            super.onErrorMsg(req);
            hideDialog();
        }
    };

    /**
     * 查询模板
     */
    private final HttpTask2 queryTemplateCallback = new HttpTask2<GetSmsTemplateReq, GetTemplateRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(GetSmsTemplateReq req, GetTemplateRes res) {
            // A non-success response does nothing here.
            if (res.isSuccess()) {
                GetTemplateRes.GetTemplateResBean resBean = res.getBody();
                if (CommonUtils2.notNull(resBean) && !ListUtils2.isEmpty(resBean.getData())) {
                    // The whole list is kept for the type popup, but only the first template is
                    // shown when the screen opens.
                    templateList = resBean.getData();
                    fillTemplate(templateList.get(0));
                } else {
                    ToastUtils.showToastSafe("没有数据");
                }
            }
        }

        @Override
        public void onFalseMsg(GetSmsTemplateReq req, GetTemplateRes res) {
            ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getMsg()) ? UiMessages.requestDataFailed : res
                    .getMsg());
        }

        @Override
        public void onErrorMsg(GetSmsTemplateReq req) {
            // Unlike the other callbacks, a network error here shows a fixed toast without calling
            // the base handling.
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };
    /**
     * 修改模板
     */
    private final HttpTask2 modifyTemplateCallback = new HttpTask2<ModifyTemReq, ModifyTemRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(ModifyTemReq req, ModifyTemRes res) {
            if (res.isSuccess()) {
                ModifyTemRes.ModifyTemResBean resBean = res.getBody();
                if (CommonUtils2.notNull(resBean) && resBean.isResult()) {
                    // Result code 4 tells the caller that the template was changed.
                    setResult(4);
                    finish();
                } else if (CommonUtils2.notNull(resBean) && !StringUtils2.isEmpty(resBean.getRemark())) {
                    ToastUtils.showToastSafe(resBean.getRemark());
                } else {
                    ToastUtils.showToastSafe("处理失败");
                }
            }
        }

        @Override
        public void onFalseMsg(ModifyTemReq req, ModifyTemRes res) {
            LogUtils2.i("--", "---onFalseMsg");
            ToastUtils.showToastSafe("处理失败");
        }

        @Override
        public void onErrorMsg(ModifyTemReq req) {
            super.onErrorMsg(req);
        }
    };


    /**
     * 添加模板
     */
    private final HttpTask2 addTemplateCallback = new HttpTask2<AddSmsTemplateReq, AddSmsTemplateRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(AddSmsTemplateReq req, AddSmsTemplateRes res) {
            if (res.isSuccess()) {
                AddSmsTemplateRes.AddSmsTemplateResBean resBean = res.getBody();
                if (CommonUtils2.notNull(resBean) && resBean.isResult()) {
                    // Result code 1 tells the caller that a template was added.
                    setResult(1);
                    ToastUtils.showToastSafe("短信模板添加成功");
                    finish();
                } else if (CommonUtils2.notNull(resBean) && !StringUtils2.isEmpty(resBean.getRemark())) {
                    ToastUtils.showToastSafe(resBean.getRemark());
                } else {
                    ToastUtils.showToastSafe("添加失败,网络波动,请稍后添加！");
                }
            }
        }

        @Override
        public void onFalseMsg(AddSmsTemplateReq req, AddSmsTemplateRes res) {
            // The same fixed text covers both a missing server message here and an empty body
            // above.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getMsg()) ? "添加失败,网络波动,请稍后添加！" : res
                    .getMsg());
        }
    };

    @Override
    protected void initViews() {
        super.initViews();
        startLayout = (LinearLayout) findViewById(R.id.start);
        smsTypeText = (TextView) findViewById(R.id.tv_show);
        arrowImage = (ImageView) findViewById(R.id.im_show);
        contentEdit = (ContainsEmojiEditText) findViewById(R.id.et_time);
        sendButton = (Button) findViewById(R.id.btn_send);
        timeLimitText = (TextView) findViewById(R.id.tv_time_limit);
        tipText = (TextView) findViewById(R.id.tv_tishi);
        expandText = (TextView) findViewById(R.id.tv_expand);
        typeText = (TextView) findViewById(R.id.tv_type);
        titleText = (TextView) findViewById(R.id.tv_template_title);
        contentText = (TextView) findViewById(R.id.tv_content);
        dialogLayout = (LinearLayout) findViewById(R.id.ll_dialog);

        // The pop_add_tem popup gets its size, background, dismiss handling and button listeners
        // here; its buttons route to this activity's onClick.
        View contentView = inflateLayout(R.layout.pop_add_tem);

        PopupWindow popupWindow = createPopupWindow(contentView);

        setDismissListener(popupWindow);
        // This call also decides whether the type row is clickable: locked in edit mode and
        // opening the type popup otherwise.
        initPopAddTemView(contentView);


        /*
         * 1，修改模板 2，自我添加
         */
        if ("edit".equals(getIntent().getAction())) {
            template = getIntent().getExtras().getParcelable("etit_tem");
            sendButton.setVisibility(View.GONE);
            fillEditTemplate(template);
            LogUtils2.i("--", "---etit_tem" + template);
            LogUtils2.i("--", "---etit_tem.size" + template);
        } else {
            queryTemplates();
        }
        // initData runs after the mode branch, so its visibility rules for the send button can
        // override the one set above.
        initData();
        initDialog();

        // In add mode the type text still holds its layout value at this point, so the filter may
        // match no case until fillTemplate applies it again.
        applyInputFilter(contentEdit);
    }

    /**
     * 初始化提示框
     */
    private void initDialog() {
        // Both dialog buttons route to this activity's onClick through their ids but_sure and
        // but_cancel.
        sendDialog = new CustomDialog2(AddTemplateActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_send_sms, null);
        Button sure = (Button) view.findViewById(R.id.but_sure);
        Button cancel = (Button) view.findViewById(R.id.but_cancel);
        dialogTitle = (TextView) view.findViewById(R.id.tv_title);
        subTitleText = (TextView) view.findViewById(R.id.tv_sub_title);
        dialogContent = (TextView) view.findViewById(R.id.tv_content);
        sendDialog.setContentView(view);
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * 设置输入框的各种过滤
     *
     * @param ed
     */
    private void applyInputFilter(EditText ed) {
        // The filter is chosen by the displayed description, not the type code. An unknown
        // description leaves the current input type and filters as they are.
        switch (smsTypeText.getText().toString().trim()) {
            case "派件预告":
                /*填写时间*/
                if (ed.getInputType() != InputType.TYPE_CLASS_NUMBER) {
                    ed.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                // Delivery takes digits only and at most two of them; the 1 to 12 range is checked
                // on save and send.
                ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                break;
            case "取件通知":
                /*存放地点*/
                if (ed.getInputType() != InputType.TYPE_CLASS_TEXT) {
                    ed.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                // setFilters replaces all earlier filters, so switching type swaps the limit
                // rather than adding to it.
                ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case "问题件提醒":
                /*问题件*/
                if (ed.getInputType() != InputType.TYPE_CLASS_TEXT) {
                    ed.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            default:
                break;
        }
    }

    /**
     * 页面填充（填充修改的模板）
     *
     * @param dataBean
     */
    private void fillEditTemplate(GetYwySelfTemRes.GetYwySelfTemResBean.DataBean dataBean) {
        // The content is read from the template field, which initViews passes in as dataBean.
        String type = dataBean.getType();
        String content = template.getContent();

        switch (type) {
            case "delivery":
                // The key is escaped because "$", "{" and "}" are regex characters;
                // "A${sendTime}B" splits into ["A", "B"].
                contentParts = content.split("\\$\\{sendTime\\}", -1);
                timeLimitText.setText("限制1-12小时");
                tipLabel = "派送时间(小时):";
                break;
            case "pick":
                timeLimitText.setText("最多10个字");
                contentParts = content.split("\\$\\{receiptPlace\\}", -1);
                tipLabel = "存放地点:";
                break;
            case "problem":
                timeLimitText.setText("最多10个字");
                contentParts = content.split("\\$\\{failedReason\\}", -1);
                tipLabel = "失败原因:";
                break;
            default:
                break;
        }

        // The split keeps trailing empty strings, so a key at the very end gives an empty suffix.
        // If the key is missing, prefix and suffix keep their earlier values. If the key occurs
        // more than once, only parts 0 and 1 are used.
        if (contentParts != null && 1 < contentParts.length) {
            contentPrefix = contentParts[0];
            contentSuffix = contentParts[1];
        }

        // The description must be set before applyInputFilter, which chooses its rules from that
        // text.
        smsTypeText.setText(SmsType.getDes(type));
        applyInputFilter(contentEdit);
        // The field starts with the value the courier saved before, and the cursor is placed after
        // it.
        contentEdit.setText(dataBean.getSubtitle());
        Editable te = contentEdit.getText();
        // The cursor index uses the trimmed length, so with trailing spaces it lands before them.
        Selection.setSelection(te, contentEdit.getText().toString().trim().length());
        tipText.setText(tipLabel);
        typeText.setText(SmsType.getDes(type));
        titleText.setText(SmsType.getDes(type) + "—");
        // Delivery previews show the hours followed by a fixed suffix; other types show the text
        // as typed.
        if ("派件预告".equals(SmsType.getDes(type))) {
            expandText.setText(contentEdit.getText().toString() + "小时送件");
        } else {
            expandText.setText(contentEdit.getText().toString());
        }

        if (contentParts != null && 1 < contentParts.length) {
            // The part before the key is expected to hold the marker. t[0] and t[1] are the text
            // on either side of its first occurrence, and the marker and the entered text are
            // drawn in two different colors. Without the marker only the entered text is colored.
            String[] t = contentParts[0].split("#############", -1);
            if (1 < t.length) {
                contentText.setText(Html.fromHtml(t[0] + "<font color=\"#267cfc\">#############</font>"
                        + t[1] + "<font color=\"#e59009\">" + contentEdit.getText().toString() + "</font>" + contentParts[1]));
            } else {
                contentText.setText(Html.fromHtml(contentParts[0] + "<font color=\"#e59009\">" + contentEdit.getText().toString() + "</font>" + contentParts[1]));
            }
        }
    }

    /**
     * 页面填充（里面的样式，类型）
     *
     * @param dataBean
     */
    private void fillTemplate(GetTemplateRes.GetTemplateResBean.DataBean dataBean) {
        // templateType is kept so the current type stays known after the popup switches templates.
        templateType = dataBean.getType();
        switch (templateType) {
            case "delivery":
                // Replacement fills the mail number marker, name and phone but leaves the courier
                // key in place, and the split then cuts the content around that key.
                resolvedContent = replacePlaceholders(dataBean.getContent(), deliveryKeys, deliveryFillValues);
                contentParts = resolvedContent.split("\\$\\{sendTime\\}", -1);
                timeLimitText.setText("限制1-12小时");
                tipLabel = "派送时间(小时):";
                break;
            case "pick":
                resolvedContent = replacePlaceholders(dataBean.getContent(), pickKeys, pickFillValues);
                contentParts = resolvedContent.split("\\$\\{receiptPlace\\}", -1);
                timeLimitText.setText("最多10个字");
                tipLabel = "存放地点:";
                break;
            case "problem":
                resolvedContent = replacePlaceholders(dataBean.getContent(), problemKeys, problemFillValues);
                contentParts = resolvedContent.split("\\$\\{failedReason\\}", -1);
                timeLimitText.setText("最多10个字");
                tipLabel = "失败原因:";
                break;
            default:
                break;
        }
        smsTypeText.setText(SmsType.getDes(templateType));
        applyInputFilter(contentEdit);
        // The field starts with the template's default value from expand_field.
        contentEdit.setText(dataBean.getExpand_field());
        Editable te = contentEdit.getText();
        Selection.setSelection(te, contentEdit.getText().toString().trim().length());
        tipText.setText(tipLabel);
        typeText.setText(SmsType.getDes(templateType));
        titleText.setText(SmsType.getDes(templateType) + "—");
        if ("派件预告".equals(SmsType.getDes(templateType))) {
            expandText.setText(contentEdit.getText().toString() + "小时送件");
        } else {
            expandText.setText(contentEdit.getText().toString());
        }

        if (contentParts != null && 1 < contentParts.length) {
            // As in the edit fill, the marker and the entered text are colored separately when the
            // marker is present in the part before the key.
            String[] t = contentParts[0].split("#############", -1);
            if (1 < t.length) {
                contentText.setText(Html.fromHtml(t[0] + "<font color=\"#267cfc\">#############</font>"
                        + t[1] + "<font color=\"#e59009\">" + contentEdit.getText().toString() + "</font>" + contentParts[1]));
            } else {
                contentText.setText(Html.fromHtml(contentParts[0] + "<font color=\"#e59009\">" + contentEdit.getText().toString() + "</font>" + contentParts[1]));
            }
        }
    }

    /**
     * @param contentView
     */
    private void initPopAddTemView(View contentView) {
        // In edit mode the type cannot change: the row ignores taps and its arrow is hidden.
        if ("edit".equals(getIntent().getAction())) {
            /*點擊屏蔽*/
            dialogLayout.setClickable(false);
            arrowImage.setVisibility(View.INVISIBLE);
        } else {
            dialogLayout.setOnClickListener(this);
        }
        ((Button) contentView.findViewById(R.id.btn_cance)).setOnClickListener(this);
        ((Button) contentView.findViewById(R.id.btn_sure)).setOnClickListener(this);
    }

    private void initData() {
        // Both DAOs are created even when sourceFlag is missing, since the send callback uses
        // them.
        distributeDao = new DistributeInfoDao(AddTemplateActivity.this);
        confirmSignDao = new ConfirmSignDao();
        sendButton.setOnClickListener(this);
        // Everything below, including the text watcher, runs only when the "intentflag" extra was
        // given; without it the preview does not follow typing.
        if (CommonUtils2.notNull(sourceFlag)) {
            if ("signfragment".equals(sourceFlag)) {
                sendButton.setVisibility(View.INVISIBLE);
            } else {
                sendButton.setVisibility(View.VISIBLE);
            }
            /**
             * 来源于修改模版
             */
            if (CommonUtils2.notNull(getIntent().getAction())) {
                // Coming from the sign screen or from edit mode hides send, whatever sourceFlag
                // set above.
                if ("signfragment".equals(getIntent().getAction()) || "edit".equals(getIntent().getAction())) {
                    sendButton.setVisibility(View.INVISIBLE);
                }
            }
            /**
             * 由普通签收点击进入添加模版界面
             */
            if ("add_tem".equals(getIntent().getAction())) {
                distributeList = getIntent().getExtras().getParcelableArrayList("sms_list");
                smsType = getIntent().getExtras().getString("smstype");
            }
            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Filters are reapplied before each change because the type may have changed
                    // through the popup since the last edit.
                    applyInputFilter(contentEdit);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable edit) {
                    String temp = edit.toString().trim();
                    if ("派件预告".equals(smsTypeText.getText().toString().trim())) {
                        // A lone "0" is cleared so the hours cannot start with zero; "05" has
                        // length 2 and is kept.
                        if (1 == temp.length() && "0".equals(temp)) {
                            edit.clear();
                        }
                    }

                    if ("派件预告".equals(smsTypeText.getText().toString().trim())) {
                        // The preview is rebuilt from expandText, so for delivery the hours suffix
                        // is colored too, and the marker is not colored here.
                        expandText.setText(contentEdit.getText().toString() + "小时送件");
                    } else {
                        expandText.setText(contentEdit.getText().toString());
                    }

                    if (contentParts != null && 1 < contentParts.length) {
                        contentText.setText(Html.fromHtml(contentParts[0] + "<font color=\"#e59009\">" + expandText.getText().toString() + "</font>" + contentParts[1]));
                    }
                    // The limit hint is shown only while the field is empty or holds only spaces.
                    if (StringUtils2.isEmpty(temp)) {
                        timeLimitText.setVisibility(View.VISIBLE);
                    } else {
                        timeLimitText.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 发送短信接口
     *
     * @param smsType 短信类型码
     * @param smsNumb 单次派件时间（用于派送类型短信时使用）
     * @param sms     发送的短信内容
     * @param preview 编辑预览内容
     * @param mailnos 运单号（多个使用"|"分隔）
     * @param telnos  客户手机号（多个使用"|"分隔）
     * @param sendnum 统一发送数量
     */
    private void sendSms(String smsType, String smsNumb, String sms, String preview, String mailnos, String telnos, String sendnum) {
        // The request carries the version "1.0", the user's credentials and the send details in
        // the order listed above.
        SendSmsReq sendSms = new SendSmsReq();
        SendSmsReq.SendSmsReqBean resBean = new SendSmsReq.SendSmsReqBean(
                "1.0",
                userInfo.getDev1(),
                userInfo.getCompany(),
                userInfo.getEmpid(),
                userInfo.getPass(),
                userInfo.getMobile(),
                smsType,
                smsNumb,
                sms,
                preview,
                mailnos,
                telnos,
                sendnum);
        sendSms.setData(resBean);
        // The request is posted asynchronously, so the sending dialog is shown right after posting
        // and hidden by the callback.
        sendSmsCallback.sendPostStringAsyncRequest("C135", sendSms, true);
        showDialog("发送中");
    }

    /**
     * 查询模板内容
     */
    private void queryTemplates() {
        GetSmsTemplateReq postAddMeaReq = new GetSmsTemplateReq();
        // The last argument "0" is passed as given; the response is handled by
        // queryTemplateCallback.
        GetSmsTemplateReq.GetSendReqRequest resBean = new GetSmsTemplateReq.GetSendReqRequest(
                userInfo.getMobile(),
                userInfo.getCompany(),
                userInfo.getEmpid(),
                "0");
        postAddMeaReq.setData(resBean);
        queryTemplateCallback.sendPostStringAsyncRequest("C126", postAddMeaReq, true);
    }

    /**
     * 修改模板
     *
     * @param id         模板编号
     * @param type       模板类型编码
     * @param subTitle   填写的内容
     * @param expandFlag 模板内容
     * @param expandInfo 填写的内容
     * @param extOne     扩展字段1
     * @param extTwo     扩展字段2
     * @param extThree   扩展字段3（未使用）
     */
    private void modifyTemplate(String id, String type, String subTitle, String expandFlag, String expandInfo, String extOne, String extTwo, String extThree) {
        ModifyTemReq postAddMeaReq = new ModifyTemReq();
        // The id and type come from the edited template; the last field is sent as "0" while
        // extThree is not used.
        ModifyTemReq.ModifyTemReqBean resBean = new ModifyTemReq.ModifyTemReqBean(id,
                userInfo.getMobile(),
                userInfo.getCompany(),
                userInfo.getEmpid(),
                type,
                subTitle,
                expandFlag,
                expandInfo,
                extOne,
                extTwo,
                "0");
        postAddMeaReq.setData(resBean);
        // The outcome arrives in modifyTemplateCallback, which closes the screen only when the
        // body reports success.
        modifyTemplateCallback.sendPostStringAsyncRequest("C129", postAddMeaReq, true);
    }

    /**
     * @param layoutId 布局id
     */
    private View inflateLayout(int layoutId) {
        // Inflating with a null root means the layout's root params are not applied until the view
        // is attached, here by the popup.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(layoutId, null);
    }

    private PopupWindow createPopupWindow(View contentView) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, content height.
        PopupWindow popupWindow = new PopupWindow(contentView, -1, -2);
        popupWindow.setFocusable(true);//使PopupWindow能够响应外界的点击事件.
        /*设置输入框可用*/
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // The second call replaces the first, so the popup keeps ADJUST_RESIZE and the window
        // resizes for the keyboard.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        /*设置背景色（半透明） */
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(colorDrawable);
        /*弹出时加载动画效果*/
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        return popupWindow;
    }

    @Override
    public void backgroundAlpha(float alpha) {
        // alpha 1f is fully opaque; the dismiss listener below uses it to undo any dimming.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    private void setDismissListener(PopupWindow popupWindow) {
        // Restoring full opacity on every dismiss means the window is never left dimmed after the
        // popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 初始化短信标签
     *
     * @param list
     */
    private void showTypePopup(ArrayList<GetTemplateRes.GetTemplateResBean.DataBean> list) {
        // A new popup and new tags are built on each open, so choices from an earlier open do not
        // carry over.
        View contentView = ToastUtils.inflate(AddTemplateActivity.this, R.layout.popupwin_scan_sign_type);
        // Full-screen, focusable and closable by an outside touch; the translucent background
        // fills the space around the panel.
        typePopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        typePopup.setFocusable(true);
        typePopup.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        typePopup.setBackgroundDrawable(colorDrawable);
        final LinearLayout popLayout = (LinearLayout) contentView.findViewById(R.id.ll_popwind);
        Button cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        Button sureButton = (Button) contentView.findViewById(R.id.btn_ensure);
        selTypeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_sel_type);
        selTypeText = (TextView) contentView.findViewById(R.id.tv_sel_type);
        Button delButton = (Button) contentView.findViewById(R.id.btn_delete);
        flowLayout = (BGAFlowLayout) contentView.findViewById(R.id.fl_sign_scan_stream);
         //限制编辑输入文字长度
        customEdit=(EditText)contentView.findViewById(R.id.customValue);
        customEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        addTypeViews(flowLayout, list);
        // Delete hides the chosen row, deselects the last tag and clears selectedType, so sure
        // then reports an empty type.
        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                selTypeLayout.setVisibility(View.GONE);
                selectedTypeView.setSelected(false);
                selectedTypeView.setTextColor(textColors);
                selectedType = "";
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Cancel drops the pick without changing the screen.
                selectedType = "";
                typePopup.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Sure needs a chosen type and no emoji in the custom text; only then is the type
                // shown and its template filled.
                if (StringUtils2.isEmpty(selectedType)) {
                    ToastUtils.showToastSafe("短信类型不能为空");
                } else if (!InputTextHelper.hasEmoji("输入内容",customEdit.getText().toString().trim())) {
                    smsTypeText.setText(selectedType);
                    if (!ListUtils2.isEmpty(templateList)) {
                        for (GetTemplateRes.GetTemplateResBean.DataBean entryTemplate : templateList) {
                            // selectedType is cleared after the first match, so later entries with
                            // the same name no longer match and only the first is filled.
                            if (selectedType.equals(entryTemplate.getType_name())) {
                                fillTemplate(entryTemplate);
                                selectedType = "";
                            }
                        }
                    }
                    // The popup closes even when no template matched, leaving the new description
                    // with the old content.
                    typePopup.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The panel is measured without limits to learn its natural height before it is shown.
        popLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = popLayout.getMeasuredHeight();
        // The measured height goes through dip2px and is capped at two thirds of the display
        // height: a 1920 px display gives displayPx 3840 and a cap of 1280.
        int dip = ToastUtils.dip2px(mContext, height);
        int displayPx = (int) (2 * getWindowManager().getDefaultDisplay().getHeight() + 0.5);
        int defaultDisplay = (displayPx / 3);
        if (dip > defaultDisplay) {
            ViewGroup.LayoutParams layoutParams = popLayout.getLayoutParams();
            layoutParams.height = defaultDisplay;
            popLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 将短信类型标签添加到容器
     *
     * @param container    标签容器
     * @param metalTermLis 短信模板列表
     */
    private void addTypeViews(BGAFlowLayout container, List<GetTemplateRes.GetTemplateResBean.DataBean> metalTermLis) {
        ArrayList<View> views = new ArrayList<>();
        int size;
        // With no templates the user is told to download type data and the flow layout stays
        // empty.
        if (ListUtils2.isEmpty(metalTermLis)) {
            ToastUtils.showToastSafe("请下载类型信息!");
        } else {
            size = metalTermLis.size();
            for (int i = 0; i < size; i++) {
                TextView view = createTypeView(metalTermLis.get(i).getType_name());
                views.add(view);
                // Each tag is appended at the end of the container at full width, in list order.
                container.addView(view, container.getChildCount(), new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * 创建短信类型标签
     *
     * @param typeName 短信类型名称
     * @return
     */
    private TextView createTypeView(final String typeName) {
        // Tags start in the default colors; the click handler swaps the color and selected state.
        final TextView typeView = new TextView(this);
        typeView.setTextColor(textColors);
        typeView.setBackgroundResource(R.drawable.sel_btn_yellow_white);
        // Horizontal padding is 40 raw pixels and vertical padding is 9 dp.
        typeView.setGravity(Gravity.CENTER);
        typeView.setSingleLine(true);
        typeView.setEllipsize(TextUtils.TruncateAt.END);
        int paddingy = BGAFlowLayout.dp2px(mContext, 9.0F);
        int paddingx = 40;
        typeView.setPadding(paddingx, paddingy, paddingx, paddingy);
        typeView.setText(typeName);
        typeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                // Only one tag is selected at a time: the previous one goes back to default colors
                // before this one is highlighted.
                selTypeLayout.setVisibility(View.VISIBLE);
                selTypeText.setText(typeName);
                if (selectedTypeView != null) {
                    selectedTypeView.setSelected(false);
                    selectedTypeView.setTextColor(textColors);
                }
                typeView.setTextColor(ToastUtils.getColor(R.color.prisalin_text_new));
                typeView.setSelected(true);
                selectedTypeView = typeView;
                //赋值给全局变量
                selectedType = typeName;
                customEdit.setVisibility(View.GONE);
                flowLayout.setVisibility(View.VISIBLE);
                NBSEventTraceEngine.onClickEventExit();
            }

        });
        // This needs typePopup to be assigned before the tags are built, which showTypePopup does
        // first.
        typePopup.update();
        return typeView;
    }


    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.ll_dialog:
                /**
                 * 业务员进行添加
                 */
                ArrayList<GetTemplateRes.GetTemplateResBean.DataBean> list = new ArrayList<>();
                if (ListUtils2.isEmpty(list) && !ListUtils2.isEmpty(templateList)) {
                    list.addAll(templateList);
                }
                if (!ListUtils2.isEmpty(list)) {
                    showTypePopup(list);
                    // The popup is anchored to the start layout at the bottom center.
                    typePopup.showAtLocation(startLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    ToastUtils.showToastSafe("没有派件类型");
                }
                break;
            case R.id.btn_send:
                // The parcel list comes from the "add_tem" extras or, failing that, from
                // "sms_list"; with neither the user must choose again.
                if (ListUtils2.isEmpty(distributeList)) {
                    distributeList = getIntent().getExtras().getParcelableArrayList("sms_list");
                }
                if (ListUtils2.isEmpty(distributeList)) {
                    ToastUtils.showToastSafe("请重新选择");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                String st = SmsType.getCode(smsTypeText.getText().toString());
                if (!StringUtils2.isEmpty(contentEdit.getText().toString())) {
                    if ("delivery".equals(st)) {
                        // Send parses the hours as an integer and rejects values above 12 or equal
                        // to 0, like the save checks.
                        if (12 < Integer.parseInt(contentEdit.getText().toString())) {
                            ToastUtils.showToastSafe("时间不能超过12小时");
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                        if (0 == Integer.parseInt(contentEdit.getText().toString())) {
                            ToastUtils.showToastSafe("时间不能为0");
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                    }
                    // The title shows how many messages will be sent, one per parcel.
                    dialogTitle.setText("你确定要发送这" + distributeList.size() + "条短信吗?");
                    subTitleText.setText(smsTypeText.getText().toString() + "—" + expandText.getText().toString());
                    if (contentParts != null && 1 < contentParts.length) {
                        // Joining the Spanned result to strings turns it into plain text, so the
                        // dialog shows the content without colors.
                        dialogContent.setText("" + contentParts[0] + Html.fromHtml("<font color=\"#e59009\">" + contentEdit.getText().toString() + "</font>" + contentParts[1]) + "");
                    }

                    sendDialog.show();
                } else {
                    // An empty field shows a message for the current type; any other type just
                    // returns.
                    switch (st) {
                        case "delivery":
                            ToastUtils.showToastSafe("时间不能为空");
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        case "pick":
                            ToastUtils.showToastSafe("收货地点不能为空");
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        case "problem":
                            ToastUtils.showToastSafe("失败原因不能为空");
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        default:
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                    }
                }
                break;
            case R.id.but_cancel:
                sendDialog.dismiss();
                break;
            case R.id.but_sure:
                sendDialog.dismiss();
                // One parcel is sent as is; several are joined, so mail numbers A and B become
                // "A|B|" and then "A|B" after the last "|" is cut.
                if (1 == distributeList.size()) {
                    mailNos = distributeList.get(0).getMailNo();
                    recTels = distributeList.get(0).getRecTel();
                } else if (1 < distributeList.size()) {
                    StringBuffer mailBuffer = new StringBuffer();
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0, size = distributeList.size(); i < size; i++) {
                        mailBuffer.append(distributeList.get(i).getMailNo()).append("|");
                        sb.append(distributeList.get(i).getRecTel()).append("|");
                    }
                    String smail = mailBuffer.toString();
                    String stel = sb.toString();

                    mailNos = smail.substring(0, smail.length() - 1);
                    recTels = stel.substring(0, stel.length() - 1);
                }
                // The arguments are the type code, the trimmed typed value, the SMS text from the
                // extras, the dialog text as the preview, the joined numbers and a null send
                // count.
                sendSms(SmsType.getCode(smsTypeText.getText().toString()), contentEdit.getText().toString().trim(), smsType, dialogContent.getText().toString(), mailNos, recTels, null);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 添加模板
     *
     * @param code       模板编码
     * @param type       模板类型编码
     * @param subTitle   填写的内容
     * @param expandFlag 解析后的模板内容
     * @param expandInfo 填写的内容
     */
    private void addTemplate(String code, String type, String subTitle, String expandFlag, String expandInfo) {
        AddSmsTemplateReq postAddMeaReq = new AddSmsTemplateReq();
        // The two empty strings are the extension fields, and "0" is passed as the last field.
        AddSmsTemplateReq.AddSmsTemplateReqBean addSmsTemplateReqBean = new AddSmsTemplateReq.AddSmsTemplateReqBean(code,
                userInfo.getMobile(),
                userInfo.getCompany(),
                userInfo.getEmpid(),
                type,
                subTitle,
                expandFlag,
                expandInfo,
                "",
                "",
                "0");
        postAddMeaReq.setData(addSmsTemplateReqBean);
        // The result arrives in addTemplateCallback, which sets result 1 and closes the screen on
        // success.
        addTemplateCallback.sendPostStringAsyncRequest("C127", postAddMeaReq, true);
        LogUtils2.i("--", "===AddSmsTemplateReqBean" + addSmsTemplateReqBean);
    }

    /**
     * 帮助函数 替换占位符
     *
     * @param template     模板样式
     * @param placeholders 占位符
     * @param fillValues   填充值
     * @return
     */
    private String replacePlaceholders(String template, String[] placeholders, String[] fillValues) {
        // Each key is replaced at every occurrence by the value at the same index, in order;
        // "X${postmanName}Y" with the name "N" becomes "XNY". The loop runs over fillValues, so
        // the key array must be at least as long, and a null fillValues returns the content
        // unchanged.
        if (CommonUtils2.notNull(fillValues)) {
            for (int i = 0, length = fillValues.length; i < length; i++) {
                template = template.replace(placeholders[i], fillValues[i]);
            }
        }
        return template;
    }

    @Override
    protected void onDestroy() {
        // Lists, arrays, views and DAOs are released before the base class finishes destruction.
        ListUtils2.releaseList(distributeList);
        ListUtils2.releaseList(templateList);
        CommonUtils2.release(deliveryFillValues);
        CommonUtils2.release(pickFillValues);
        CommonUtils2.release(problemFillValues);
        CommonUtils2.release(deliveryKeys);
        CommonUtils2.release(pickKeys);
        CommonUtils2.release(problemKeys);
        CommonUtils2.release(contentParts);
        CommonUtils2.release(contentEdit);
        CommonUtils2.release(customEdit);
        CommonUtils2.release(distributeDao);
        CommonUtils2.release(confirmSignDao);
        super.onDestroy();
    }
}
