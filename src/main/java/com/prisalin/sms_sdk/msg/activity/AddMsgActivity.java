/*
 * Lets the user create a new SMS template or edit an existing one, then sends it through
 * YYSmsSdk's add or modify call. init reads the edit flag and the current user's mobile, initView
 * builds one of two setups from that flag, and onClick drives save checks, placeholder insertion
 * and the contact-number dialog. A TextWatcher keeps the fixed 【示例速运】 prefix at the start of the
 * content field and refreshes the length and billing counters on every change. After a successful
 * save the activity sets result code 102 and finishes.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.MsgConstant;
import com.prisalin.sms_sdk.msg.MsgUtils;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.FixedEditText;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.AddSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.AddSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.ModifySmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.ModifySmsTemplateRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

public class AddMsgActivity extends BaseActivity implements View.OnClickListener, MsgConstant {

    private EditText tv_msg_title;
    private FixedEditText tv_msg_content;
    private TextView tv_count;
    private TextView tv_phone;
    private ImageView iv_phone;
    private TextView tv_sms_count;
    private AlertDialog dialog;
    /**
     * True when the intent asks for edit mode; it picks the modify or add request, the length
     * limit, the counter formula and whether the contact dialog exists.
     */
    private boolean isEdite;
    /**
     * Template being edited, read from the "msg_model" extra; its id goes into the modify request,
     * and a save in edit mode is refused while it is null.
     */
    private GetSmsTemplateRes.Response.DataBean editBean;
    private AlertDialog.Builder builder;
    private EditText et_input_phone;
    /**
     * Starts as the current user's mobile and is replaced only by a number confirmed in the
     * dialog; it is shown in tv_phone.
     */
    private String userMobile;
    private UserInfo userInfo;
    /**
     * Denominator shown in tv_count; both modes set it to "134".
     */
    private String letterCount;
    /**
     * Whether the prefix is already in the field; edit mode starts true because the text is
     * prefilled with it, while add mode flips it on first focus.
     */
    private boolean isSetFixted;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_add_msg);
        // initView reads isEdite and userMobile, so init must set them before initView runs.
        isEdite = getIntent().getBooleanExtra("isEdite", false);
        if (isEdite) {
            isSetFixted = true;
            editBean = getIntent().getParcelableExtra("msg_model");
        } else {
            isSetFixted = false;
        }
        // A current user must exist, since its mobile is read without a null check.
        userInfo = CommonUtil.getCurrentUser();
        userMobile = userInfo.getMobile();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("添加短信模板");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_msg_title = findViewById(R.id.tv_msg_title);
        tv_msg_content = findViewById(R.id.tv_msg_content);
        tv_count = findViewById(R.id.tv_count);
        iv_phone = findViewById(R.id.iv_phone);
        tv_sms_count = findViewById(R.id.tv_sms_count);

        tv_msg_content.setFixedLen("【示例速运】");
        // The watcher is attached before the edit-mode setText below, so the prefill already runs
        // through it; beforeStr is empty then, so the cursor goes to the end and the counters are
        // filled.
        tv_msg_content.addTextChangedListener(textLision);
        tv_phone = findViewById(R.id.tv_phone);
        if (isEdite) {
            // The edit-mode limit of 134 characters counts the prefix too; add mode uses 116.
            tv_msg_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(134)});//最大输入长度
            setTopTitleAndLeft("编辑短信模板");
            Bundle extras = getIntent().getExtras();
            GetSmsTemplateRes.Response.DataBean modelBean = extras.getParcelable("msg_model");
            letterCount = "134";
            tv_msg_title.setText(modelBean.getTemplateName() + "");
            tv_msg_title.setSelection(tv_msg_title.length());
            tv_msg_content.setText("【示例速运】" + modelBean.getTemplateContent());
            // The first billing figure counts only the stored content, without the prefix: 65
            // characters shows 2, 64 shows 1.
            tv_sms_count.setText(Html.fromHtml("<font color='#000000'>计费: </font><font color='#FB8A08'>" + (modelBean.getTemplateContent().length() > 64 ? 2 : 1) + "</font><font color='#000000'>条</font>"));
            // In edit mode the contact line is hidden and gets no click listener, so builder stays
            // null and the dialog is never opened.
            tv_phone.setVisibility(View.INVISIBLE);
            iv_phone.setVisibility(View.INVISIBLE);
        } else {
            tv_msg_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(116)});//最大输入长度
            letterCount = "134";
            // Add mode shows the prefix only as a hint; real prefix text is put in on first focus.
            tv_msg_content.setHint(Html.fromHtml("<font color='#111111'>【示例速运】"));
            tv_msg_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Runs at most once, because isSetFixted stays true after the first focus.
                    if (!isSetFixted) {
                        isSetFixted = true;
                        String seletedText = tv_msg_content.getText().toString();
                        // Text that already holds the prefix is left alone; any other text is
                        // replaced by the bare prefix.
                        if (seletedText != null && !seletedText.contains("【示例速运】")) {
                            tv_msg_content.setText("【示例速运】");
                        }
                    }
                }
            });
            tv_sms_count.setText(Html.fromHtml("<font color='#000000'>计费: </font><font color='#FB8A08'>1</font><font color='#000000'>条</font>"));
            tv_phone.setOnClickListener(this);
            iv_phone.setOnClickListener(this);
            // The builder and its view are prepared once here; the dialog itself is created on
            // first tap in onClick.
            builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.rh_pop_msg_phone_edit, null);
            et_input_phone = view.findViewById(R.id.et_input_phone);
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            TextView tv_true = view.findViewById(R.id.tv_true);
            et_input_phone.setText(userMobile);
            tv_true.setOnClickListener(this);
            tv_cancel.setOnClickListener(this);
            builder.setView(view);
        }
        // Shown in both modes; in add mode the whole visible text of tv_phone is appended to the
        // content on save.
        tv_phone.setText(Html.fromHtml("<font color='#000000'>有问题请联系: </font><font color='#FB8A08'>" + userMobile + "</font>"));
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_insert_mail).setOnClickListener(this);
        findViewById(R.id.btn_insert_number).setOnClickListener(this);
        findViewById(R.id.btn_insert_number_last4).setOnClickListener(this);

        TextView tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_tip.setText(Html.fromHtml("<font color='#EC310C'>提醒: </font><font color='#EC310C'>" + getResources().getString(R.string.rh_msg_instance_tip) + "</font>"));
    }

    @Override
    public void onClick(View v) {
        // Every exit path, early returns included, must call onClickEventEnd and trackViewOnClick
        // to pair with this call.
        MethodInfo.onClickEventEnter(v, AddMsgActivity.class);
        // Read once before branching, so the save checks and the duplicate-placeholder checks see
        // the text as it was when tapped.
        String msgContent = tv_msg_content.getText().toString();
        int id = v.getId();
        if (id == R.id.btn_save) {//保存
            String msgTitle = tv_msg_title.getText().toString();
            if (StringUtils.isEmpty(msgTitle)) {
                UIUtils.showToastSafe("请输入标题");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Both title and content are checked; either one failing stops the save.
            if (StringUtils.isContainMsgEmoji(msgTitle) || StringUtils.isContainMsgEmoji(msgContent)) {
                UIUtils.showToastSafe("不支持表情符号和特殊字符，请重新录入！");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The prefix is 6 characters, so anything under 7 means nothing was typed after it;
            // the bare prefix (length 6) is rejected.
            if (tv_msg_content.length() < 7) {
                UIUtils.showToastSafe("请输入短信内容");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // A second save within 2000 ms under the key "tv_confirm" is rejected with a toast.
            if (CommonUtil.isFastDoubleClick(2000, "tv_confirm")) {
                UIUtils.showToastSafe("小哥,你点击太快了,请稍后再试!");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            doSaveHttp(msgTitle, msgContent);
        } else if (id == R.id.btn_insert_mail) {//插入单号占位
            // Each placeholder may appear only once; a plain contains check finds an existing one
            // anywhere in the text.
            if (msgContent != null && msgContent.contains("{运单号********}")) {
                UIUtils.showToastSafe("已插入运单号");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // An empty field has no prefix yet, so the prefix is written in front of the
            // placeholder.
            if (TextUtils.equals(msgContent, "")) {
                tv_msg_content.setText(msgContent + "【示例速运】{运单号********}");
            } else {
                // The placeholder goes in at the cursor; setText runs the watcher again, so the
                // counters refresh before the cursor is moved to the end.
                Editable eb = tv_msg_content.getText();
                eb.insert(tv_msg_content.getSelectionStart(), "{运单号********}");
                tv_msg_content.setText(eb);
            }
            tv_msg_content.setSelection(tv_msg_content.length());
        } else if (id == R.id.btn_insert_number) {//插入编号占位
            if (msgContent != null && msgContent.contains("{编号**}")) {
                UIUtils.showToastSafe("已插入编号");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (TextUtils.equals(msgContent, "")) {
                tv_msg_content.setText(msgContent + "【示例速运】{编号**}");
            } else {
                Editable eb = tv_msg_content.getText();
                eb.insert(tv_msg_content.getSelectionStart(), "{编号**}");
                tv_msg_content.setText(eb);
            }
            tv_msg_content.setSelection(tv_msg_content.length());
        } else if (id == R.id.btn_insert_number_last4) {//插入运单号末四位
            if (msgContent != null && msgContent.contains("{尾号}")) {
                UIUtils.showToastSafe("已插入单号尾号");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (TextUtils.equals(msgContent, "")) {
                tv_msg_content.setText(msgContent + "【示例速运】{尾号}");
            } else {
                Editable eb = tv_msg_content.getText();
                eb.insert(tv_msg_content.getSelectionStart(), "{尾号}");
                tv_msg_content.setText(eb);
            }
            tv_msg_content.setSelection(tv_msg_content.length());
        } else if (id == R.id.tv_phone || id == R.id.iv_phone) {
            // Created on the first tap and reused afterwards, so edits in et_input_phone persist
            // between openings.
            if (dialog == null) {
                dialog = builder.show();
            } else {
                dialog.show();
            }
        } else if (id == R.id.tv_true) {//点击了确定
            String phone = et_input_phone.getText().toString().trim();
            // The number is taken only when checkMsgMobile accepts it; otherwise a toast is shown
            // and the dialog stays open.
            if (CommonUtil.checkMsgMobile(phone)) {
                userMobile = phone;
                tv_phone.setText(Html.fromHtml("<font color='#000000'>有问题请联系: </font><font color='#FB8A08'>" + userMobile + "</font>"));
                if(dialog != null) {
                    dialog.dismiss();
                }
            } else {
                UIUtils.showToastSafe("手机号不正确");
            }
        } else if (id == R.id.tv_cancel) {//点击了取消
            if(dialog != null) {
                dialog.dismiss();
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends the template to the modify or add endpoint based on isEdite; responses are handled in
     * the listener callbacks, which show a toast and finish only on success.
     */
    private void doSaveHttp(String msgTitle, String msgContent) {
        if (isEdite) {
            if (editBean == null) {
                UIUtils.showToastSafe("模板数据异常");
                return;
            }

            ModifySmsTemplateReq.Request request = new ModifySmsTemplateReq.Request();
            request.setId(editBean.getId());
            request.setTemplateName(msgTitle);
            // Edit mode sends only the field text, passed through substringYdTab, and the contact
            // line is not added.
            request.setTemplateContent(MsgUtils.substringYdTab(msgContent));
            // Both modify and add requests use template type "1".
            request.setTemplateType("1");
            YYSmsSdk.getInstance().modifySmsTemplate(mContext, request, new YYSmsResultListener<ModifySmsTemplateRes.Response>() {
                @Override public void onSuccess(ModifySmsTemplateRes.Response t) {
                    // Success needs a non-null response with isResult true; otherwise a non-empty
                    // remark is shown, or a generic failure toast.
                    if (t != null && t.isResult()) {
                        UIUtils.showToastSafe("编辑成功!");
                        // The result code is set before finish so that it reaches the launching
                        // screen.
                        setResult(102);
                        AddMsgActivity.this.finish();
                    } else if (t != null && !TextUtils.isEmpty(t.getRemark())) {
                        UIUtils.showToastSafe(t.getRemark());
                    } else {
                        UIUtils.showToastSafe("编辑失败!");
                    }
                }

                // A null response here is reported as a network failure; a non-null one shows its
                // remark as is.
                @Override public void onFalse(ModifySmsTemplateRes.Response t) {
                    if (t != null) {
                        UIUtils.showToastSafe(t.getRemark());
                    } else {
                        UIUtils.showToastSafe("网络请求失败!");
                    }
                }

                @Override public void onError(String e) {
                    UIUtils.showToastSafe(e);
                }
            });

        } else {
            AddSmsTemplateReq.Request request = new AddSmsTemplateReq.Request();
            request.setTemplateName(msgTitle);
            // Add mode appends the visible contact line of tv_phone to the content before
            // substringYdTab is applied.
            request.setTemplateContent(MsgUtils.substringYdTab(msgContent + tv_phone.getText().toString()));
            request.setTemplateType("1");
            YYSmsSdk.getInstance().addSmsTemplate(mContext, request, new YYSmsResultListener<AddSmsTemplateRes.Response>() {
                @Override public void onSuccess(AddSmsTemplateRes.Response t) {
                    if (t != null && t.isResult()) {
                        UIUtils.showToastSafe("添加成功!");
                        setResult(102);
                        AddMsgActivity.this.finish();
                    } else if (t != null && !TextUtils.isEmpty(t.getRemark())) {
                        UIUtils.showToastSafe(t.getRemark());
                    } else {
                        UIUtils.showToastSafe("添加失败!");
                    }
                }

                @Override public void onFalse(AddSmsTemplateRes.Response t) {
                    if (t != null) {
                        UIUtils.showToastSafe(t.getRemark());
                    } else {
                        UIUtils.showToastSafe("网络请求失败!");
                    }
                }

                @Override public void onError(String e) {
                    UIUtils.showToastSafe(e);
                }
            });
        }
    }

    /**
     * Keeps the prefix in place and refreshes tv_count and tv_sms_count; beforeStr and
     * selectionStart carry the state from before each change into afterTextChanged.
     */
    private TextWatcher textLision = new TextWatcher() {
        private String beforeStr;
        private int selectionStart;

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            // Records where the cursor was before the change, so afterTextChanged can tell whether
            // the edit began inside the 6-character prefix.
            selectionStart = tv_msg_content.getSelectionStart();
            beforeStr = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                final int textLen = tv_msg_content.getText().toString().length();
                // Editing inside the fixed prefix restores it
                if (!TextUtils.isEmpty(beforeStr) && selectionStart < 6) {
                    // The watcher is removed around setText so the reset does not run this watcher
                    // again; the field goes back to the text it held before the change, so the
                    // prefix and the text after it are kept.
                    tv_msg_content.removeTextChangedListener(textLision);
                    tv_msg_content.setText(beforeStr);
                    tv_msg_content.setSelection(beforeStr.length());
                    tv_msg_content.addTextChangedListener(textLision);
                } else {
                    // An empty beforeStr means the field was empty before, as when the prefix is
                    // first filled in; the cursor is sent to the end.
                    if (TextUtils.isEmpty(beforeStr)) {
                        tv_msg_content.setSelection(tv_msg_content.length());
                    }
                    if (isEdite) {
                        // Edit mode shows the field length itself, e.g. 80 characters shows
                        // "80/134".
                        tv_count.setText(textLen + "/" + letterCount);
                    } else {
                        // Add mode adds 18 to the length, e.g. 50 characters shows "68/134".
                        tv_count.setText((textLen + 18) + "/" + letterCount);
                    }
                }
                // Billing here uses the full field length with the prefix: in edit mode more than
                // 70 gives 2, in add mode more than 52 gives 2, e.g. 53 characters in add mode
                // shows 2.
                if (isEdite) {
                    tv_sms_count.setText(Html.fromHtml("<font color='#000000'>计费: </font><font color='#FB8A08'>" + (tv_msg_content.getText().toString().length() > 70 ? 2 : 1) + "</font><font color='#000000'>条</font>"));
                } else {
                    tv_sms_count.setText(Html.fromHtml("<font color='#000000'>计费: </font><font color='#FB8A08'>" + (tv_msg_content.getText().toString().length() > 52 ? 2 : 1) + "</font><font color='#000000'>条</font>"));
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The watcher is detached before the view is torn down.
        tv_msg_content.removeTextChangedListener(textLision);
        super.onDestroy();
    }

}
