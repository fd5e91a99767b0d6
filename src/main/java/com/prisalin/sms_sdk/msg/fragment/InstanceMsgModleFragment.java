/*
 * Builds and validates a free-form SMS template whose text must always start with a fixed
 * six-character bracketed signature prefix. A text watcher keeps that prefix intact, enables the
 * next button and updates the character and billing counters as the user types. Placeholder
 * buttons insert tokens at the cursor, and the phone label opens a reusable dialog for editing the
 * contact number appended to the message. On the next button, the content goes through a remote
 * sensitive-word check. If it passes, the template either goes on to SendMsgActivity or is
 * returned to the host ChooseMsgActivity as the result.
 */
package com.prisalin.sms_sdk.msg.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.MsgConstant;
import com.prisalin.sms_sdk.msg.MsgUtils;
import com.prisalin.sms_sdk.msg.activity.ChooseMsgActivity;
import com.prisalin.sms_sdk.msg.activity.SendMsgActivity;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.FixedEditText;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.SensitiveWordsReq;
import com.prisalin.yysmsnewsdk.bean.SensitiveWordsRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;

public class InstanceMsgModleFragment extends MsgLazyFragment implements View.OnClickListener, MsgConstant {
    /**
     * Makes the focus listener act on the first focus change only, so the prefix is filled in at
     * most once.
     */
    private boolean isSetFixted = false;
    private TextView tv_sms_count, tv_phone, tv_count;
    private FixedEditText tv_msg_content;
    private Button btn_next;
    private ImageView iv_phone;
    private String mPhone;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    private EditText et_input_phone;
    /**
     * Copied from the host activity; when true, the next button does nothing beyond its analytics
     * calls.
     */
    private boolean modifyOnly;

    @Override
    protected void initData() {
        mPhone = CommonUtil.getCurrentUser().getMobile();
        // Casts the host unconditionally, so this fragment must be hosted by ChooseMsgActivity or
        // it throws ClassCastException.
        modifyOnly = ((ChooseMsgActivity) getActivity()).modifyOnly;
    }

    @Override
    protected void initPrepare(View view) {
        tv_msg_content = view.findViewById(R.id.tv_msg_content);
        tv_count = view.findViewById(R.id.tv_count);
        iv_phone = view.findViewById(R.id.iv_phone);
        tv_sms_count = view.findViewById(R.id.tv_sms_count);
        tv_phone = view.findViewById(R.id.tv_phone);

        // The prefix is six characters long, which is where the thresholds 6 and 7 used throughout
        // this class come from.
        tv_msg_content.setFixedLen("【韵达快递】");
        tv_msg_content.setHint(Html.fromHtml("<font color='#111111'>【韵达快递】</font><font color='#999999'>请输入要发送的短信内容 </font>"));
        tv_msg_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!isSetFixted) {
                    isSetFixted = true;
                    String s = tv_msg_content.getText().toString();
                    // Keeps any text that already contains the prefix, such as text filled in by
                    // an insert button before focus arrived.
                    if (s != null && !s.contains("【韵达快递】")) {
                        tv_msg_content.setText("【韵达快递】");
                    }
                }
            }
        });
        //默认显示1条
        tv_sms_count.setText(Html.fromHtml("<font color='#000000'>计费: </font><font color='#FB8A08'>1</font><font color='#000000'>条</font>"));
        // The watcher is also removed in onDestroyView, so the two calls must stay paired.
        tv_msg_content.addTextChangedListener(textLision);
        tv_phone.setText(Html.fromHtml("<font color='#000000'>有问题请联系:</font><font color='#FB8A08'>" + mPhone + "</font>"));

        btn_next = view.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        view.findViewById(R.id.btn_insert_mail).setOnClickListener(this);
        view.findViewById(R.id.btn_insert_number).setOnClickListener(this);
        view.findViewById(R.id.btn_insert_number_last4).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_tip)).setText(Html.fromHtml("<font color='#EC310C'>提醒: </font><font color='#EC310C'>" + getResources().getString(R.string.rh_msg_instance_tip) + "</font>"));

        tv_phone.setOnClickListener(this);
        iv_phone.setOnClickListener(this);


        // The builder and its inflated layout are created once here; the dialog built from them is
        // created lazily on the first phone click and then reused.
        builder = new AlertDialog.Builder(mContext);

        View v = LayoutInflater.from(mContext).inflate(R.layout.rh_pop_msg_phone_edit, null);
        et_input_phone = v.findViewById(R.id.et_input_phone);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        TextView tv_true = v.findViewById(R.id.tv_true);
        // Pre-fills the edit box with the current contact number; later edits stay in the box even
        // if cancelled.
        et_input_phone.setText(mPhone);
        tv_true.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        builder.setView(v);

    }


    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.rh_fragment_msg_instance);
    }

    /**
     * Maintains the prefix rule and the counters; it relies on state captured in beforeTextChanged
     * to judge each edit.
     */
    private TextWatcher textLision = new TextWatcher() {

        private int selectionStart;

        private String beforeStr;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The cursor position before the edit tells afterTextChanged whether the change
            // touched the prefix.
            selectionStart = tv_msg_content.getSelectionStart();
            beforeStr = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int msgCount = tv_msg_content.getText().toString().length();
            //控制是否可以点击下一步
            if (msgCount > 6) {
                btn_next.setEnabled(true);
            } else {
                btn_next.setEnabled(false);
            }
            // An edit made while the cursor sat inside the prefix (position below 6) on non-empty
            // text replaces the whole content with the bare prefix.
            if (!TextUtils.isEmpty(beforeStr) && selectionStart < 6) {
                // Detaching the watcher around setText stops this method from being re-entered by
                // its own change.
                tv_msg_content.removeTextChangedListener(textLision);
                tv_msg_content.setText("【韵达快递】");
                tv_msg_content.setSelection(tv_msg_content.length());
                tv_msg_content.addTextChangedListener(textLision);
            } else {
                // When the field was empty before the edit, as after the focus listener fills in
                // the prefix, the cursor is moved to the end so typing follows the prefix.
                if (TextUtils.isEmpty(beforeStr)) {
                    tv_msg_content.setSelection(tv_msg_content.length());
                }
                // Shows the length plus 18 over 134; for example, 10 characters display as 28/134.
                tv_count.setText(msgCount + 18 + "/134");
                // Billing shows 2 messages when the text exceeds 52 characters and 1 otherwise; 52
                // gives 1 and 53 gives 2.
                tv_sms_count.setText(Html.fromHtml("<font color='#000000'>计费: </font><font color='#FB8A08'>" + (tv_msg_content.getText().toString().length() > 52 ? 2 : 1) + "</font><font color='#000000'>条</font>"));
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Each path out of this method must reach onClickEventEnd and trackViewOnClick, which is
        // why every early return repeats both calls.
        MethodInfo.onClickEventEnter(v, InstanceMsgModleFragment.class);
        String msgContent = tv_msg_content.getText().toString();
        switch (v.getId()) {
            case R.id.btn_next:
                if (modifyOnly) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtils.isContainMsgEmoji(msgContent)) {
                    UIUtils.showToastSafe("不支持表情符号和特殊字符，请重新录入！");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Requires at least one character after the prefix, matching the enable rule in
                // the text watcher.
                if (tv_msg_content.length() < 7) {
                    UIUtils.showToastSafe("请输入短信内容");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensitiveWordsReq.Request request = new SensitiveWordsReq.Request();
                request.setContent(MsgUtils.substringYdTab(msgContent));
                // The result arrives asynchronously; a null response or null data counts as a
                // failed check.
                YYSmsSdk.getInstance().getSensitiveWords(mContext, request, new YYSmsResultListener<SensitiveWordsRes.Response>() {
                    @Override
                    public void onSuccess(SensitiveWordsRes.Response response) {
                        if (response == null) {
                            UIUtils.showToastSafe("敏感词校验失败");
                            return;
                        }


                        SensitiveWordsRes.Response.DataBean successData = response.getData();
                        if (successData == null) {
                            UIUtils.showToastSafe("敏感词校验失败");
                            return;
                        }

                        if (successData.isIsSensitive()) {
                            UIUtils.showToastSafe("存在敏感词,请修改:" + successData.getSensitiveWords());
                        } else {
                            //获取已经点选的图文
                            if (getActivity() == null) return;
                            ArrayList<MsgInfoListBean> msgInfoList = (((ChooseMsgActivity) getActivity()).getMsgInfoList());

                            GetSmsTemplateRes.Response.DataBean data = new GetSmsTemplateRes.Response.DataBean();
                            // The stored template is the message text followed by the full contact
                            // label text, so the contact number travels with the template.
                            data.setTemplateContent(MsgUtils.substringYdTab(tv_msg_content.getText().toString() + tv_phone.getText().toString()));
                            data.setTemplateName("即发即写");
                            // With selected items, or when the host is not in translate mode, the
                            // template goes to SendMsgActivity; otherwise it is handed back to the
                            // host as result 101.
                            if ((msgInfoList != null && msgInfoList.size() != 0) || !((ChooseMsgActivity) getActivity()).isTranslate()) {
                                Intent intent = new Intent(mContext, SendMsgActivity.class);
                                data.getTemplateContent().length();
                                intent.putExtra("msg_model", data);
                                intent.putExtra("msg_info_list", msgInfoList);
                                intent.putExtra("template_type", 2);
                                intent.putExtra("scan_for_send", ((ChooseMsgActivity) getActivity()).scanForSend);
                                startActivityForResult(intent, 100);
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("msg_model", data);
                                intent.putExtra("template_type", 2);
                                intent.putExtra("scan_for_send", ((ChooseMsgActivity) getActivity()).scanForSend);
                                // Persists template type 2 before finishing, alongside the same
                                // value in the result intent.
                                SPController.getInstance().setValueint("template_type", 2);
                                getActivity().setResult(101, intent);
                                getActivity().finish();
                            }

                        }
                    }

                    @Override
                    public void onFalse(SensitiveWordsRes.Response response) {
                        UIUtils.showToastSafe("敏感词校验失败");
                    }

                    @Override
                    public void onError(String msg) {
                        UIUtils.showToastSafe(msg);
                    }
                });
                break;
            case R.id.btn_insert_mail:
                // An empty field gets the prefix together with the tracking-number placeholder, so
                // the prefix rule still holds; otherwise the placeholder is inserted at the
                // cursor.
                if (TextUtils.equals(msgContent, "")) {
                    tv_msg_content.setText(msgContent + "【韵达快递】{运单号********}");
                } else {
                    Editable e = tv_msg_content.getText();
                    int start = tv_msg_content.getSelectionStart();
                    // Editing the Editable in place fires the text watcher, so the counters and
                    // prefix check run for inserted placeholders too.
                    e.insert(start, "{运单号********}");
                    tv_msg_content.setText(e);
                }
                tv_msg_content.setSelection(tv_msg_content.length());
                break;
            case R.id.tv_phone:
            case R.id.iv_phone:
                // The first click creates the dialog through builder.show(); later clicks reshow
                // the same instance, preserving its view.
                if (dialog == null) {
                    dialog = builder.show();
                } else {
                    dialog.show();
                }
                break;
            case R.id.tv_true:
                String newPhone = et_input_phone.getText().toString().trim();
                // An invalid number leaves the dialog open and mPhone unchanged, so only validated
                // numbers reach the label and the template.
                if (CommonUtil.checkMsgMobile(newPhone)) {
                    mPhone = newPhone;
                    tv_phone.setText(Html.fromHtml("<font color='#000000'>有问题请联系:</font><font color='#FB8A08'>" + mPhone + "</font>"));
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    UIUtils.showToastSafe("手机号不正确");
                }
                break;
            case R.id.tv_cancel:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.btn_insert_number:

                // Unlike the tracking-number placeholder, the serial-number placeholder can be
                // inserted only once.
                if (msgContent != null && msgContent.contains("{编号**}")) {
                    UIUtils.showToastSafe("已插入编号");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.equals(msgContent, "")) {
                    tv_msg_content.setText(msgContent + "【韵达快递】{编号**}");
                } else {
                    Editable e = tv_msg_content.getText();
                    int start = tv_msg_content.getSelectionStart();
                    e.insert(start, "{编号**}");
                    tv_msg_content.setText(e);
                }

                tv_msg_content.setSelection(tv_msg_content.length());
                break;
            case R.id.btn_insert_number_last4:

                // The tail-digits placeholder can also be inserted only once.
                if (msgContent != null && msgContent.contains("{尾号}")) {
                    UIUtils.showToastSafe("已插入单号尾号");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.equals(msgContent, "")) {
                    tv_msg_content.setText(msgContent + "【韵达快递】{尾号}");
                } else {
                    Editable e = tv_msg_content.getText();
                    int start = tv_msg_content.getSelectionStart();
                    e.insert(start, "{尾号}");
                    tv_msg_content.setText(e);
                }
                tv_msg_content.setSelection(tv_msg_content.length());
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void lazyData() {

    }

    @Override
    public void onDestroyView() {
        // Detaches the watcher before the view is torn down.
        tv_msg_content.removeTextChangedListener(textLision);
        super.onDestroyView();
    }
}
