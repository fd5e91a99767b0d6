/*
 * Screen for creating an SMS template: the user picks one of three message types from a popup,
 * fills in one type-dependent field, and saves. The `serviceType` field is the shared state. It
 * decides the popup's defaults, how `sendTimeEdit` is validated, how the live preview in
 * `smsContentText` is rebuilt by the text watcher, and what is posted through `addTemplateTask`.
 * Each preview change registers a one-shot layout listener, which rewraps the laid-out text with
 * explicit line breaks. A successful save closes the activity; any failure only shows a toast.
 */
package com.prisalin.ralvodex.function.smsGroup.activity;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.InputTextHelper;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.ScreenUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.sign.net.AddSmsTemplateReq;
import com.prisalin.ralvodex.function.sign.net.AddSmsTemplateRes;

public class CreateSmsTempActivity extends BaseActivity {


    /**
     * Holds one of "ser_deli", "ser_pick" or "ser_pro". Every switch in this class matches on
     * these exact strings. It starts as delivery to match the defaults that initEvent puts on
     * screen.
     */
    private String serviceType = "ser_deli";

    private TextView selectedTypeText;
    private TextView smsContentText;
    private RelativeLayout typeSelectorLayout;
    private TextView tipText;
    private TextView sendTimeLabel;
    private PopupWindow typePopup;
    /**
     * One input shared by all three types: a number of hours for delivery, a storage place for
     * pickup, a failure reason for problem; tipText relabels it when the type changes.
     */
    private EditText sendTimeEdit;
    private EditText templateNameEdit;
    /**
     * init overwrites indices 4 and 5 with the user's name and mobile, and those two entries are
     * the format arguments to every template string resource formatted in this class.
     */
    private String[] placeholders = {"${sendTime}", " ${receiptPlace}", "${serialno}", "${failedReason}", "${postmanName}", "${postmanPhone}"};
    private UserInfo currentUser;
    /**
     * Rebuilt on every save and used as the prefix of the template's vsname.
     */
    private String timestamp;
    private String smsContent = "";


    @Override
    protected void init() {
        super.init();
        // The layout must be set here, before initViews calls findViewById on its views.
        setContentView(R.layout.activity_new_template);
        currentUser = CommonUtils2.getCurrentUser();
        // Needs getCurrentUser to return a user; its name and mobile replace the literal tokens at
        // these indices.
        placeholders[4] = currentUser.getName();
        placeholders[5] = currentUser.getMobile();
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("新建模板");
        setTopRightText("保存");
        // Save runs the checks in order and stops at the first failure. Each early return calls
        // onClickEventExit so that every onClickEventEnter is paired.
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (StringUtils2.isEmpty(CreateSmsTempActivity.this.templateNameEdit.getText().toString().trim())) {
                    ToastUtils.showToastSafe("模板名称不能为空");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                if (InputTextHelper.hasEmoji("模版名称", CreateSmsTempActivity.this.templateNameEdit.getText().toString().trim())) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // A single emptiness check covers all three types; only the toast text depends on
                // serviceType.
                if (StringUtils2.isEmpty(CreateSmsTempActivity.this.sendTimeEdit.getText().toString().trim())) {
                    switch (CreateSmsTempActivity.this.serviceType) {
                        case "ser_deli":
                            ToastUtils.showToastSafe("派件时间不能为空");
                            break;
                        case "ser_pick":
                            ToastUtils.showToastSafe("存放地点不能为空");
                            break;
                        case "ser_pro":
                            ToastUtils.showToastSafe("失败原因不能为空");
                            break;
                    }
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Only delivery parses the value as hours, and it accepts 0 < hours <= 12; for
                // example "12" passes, while "13" and "0" are rejected.
                if (StringUtils2.equals(CreateSmsTempActivity.this.serviceType, "ser_deli")) {
                    if (12 < Float.parseFloat(CreateSmsTempActivity.this.sendTimeEdit.getText().toString().trim())) {
                        ToastUtils.showToastSafe("派件时间不能超过12小时");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    } else if (0 >= Float.parseFloat(CreateSmsTempActivity.this.sendTimeEdit.getText().toString().trim())) {
                        ToastUtils.showToastSafe("派件时间不能小于等于0");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                }

                // The content is the type's resource text formatted with the name and mobile only.
                // The typed value is not substituted into it; it is sent separately as the
                // sendtime argument.
                switch (CreateSmsTempActivity.this.serviceType) {
                    case "ser_deli":
                        smsContent = getResources().getString(R.string.sms_content_delivery, placeholders[4], placeholders[5]);
                        break;
                    case "ser_pick":
                        smsContent = getResources().getString(R.string.sms_content_pick, placeholders[4], placeholders[5]);
                        break;
                    case "ser_pro":
                        smsContent = getResources().getString(R.string.sms_content_problem, placeholders[4], placeholders[5]);
                        break;
                }
                // vsname is the 14-digit yyyyMMddHHmmss stamp followed by the user's mobile, so
                // two saves by the same user in the same second produce the same vsname.
                timestamp = DateUtils.getStringByFormat(System.currentTimeMillis(), "yyyyMMddHHmmss");
                // The name and value are sent as typed, even though the checks above ran on their
                // trimmed forms.
                sendAddTemplate(timestamp + currentUser.getMobile(), templateNameEdit.getText().toString(), smsContent, sendTimeEdit.getText().toString());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Wraps the arguments and the current user's mobile, company and employee id into the request
     * bean, together with the current serviceType. It then posts the bean asynchronously under
     * code "C127"; the result arrives in addTemplateTask's callbacks.
     */
    private void sendAddTemplate(String vsname, String name, String content, String sendtime) {
        AddSmsTemplateReq mAddSmsTemplateReq = new AddSmsTemplateReq();
        AddSmsTemplateReq.AddSmsTemplateReqBean data = new AddSmsTemplateReq.AddSmsTemplateReqBean(vsname,
                currentUser.getMobile(),
                currentUser.getCompany(),
                currentUser.getEmpid(),
                serviceType,
                name,
                content,
                sendtime,
                "",
                "",
                "1");
        mAddSmsTemplateReq.setData(data);
        addTemplateTask.sendPostStringAsyncRequest("C127", mAddSmsTemplateReq, true);
        LogUtils2.i("--", "===AddSmsTemplateReqBean" + data);
    }

    /**
     * Holds the save request's response callbacks; it is built with the activity as its context
     * when the activity is constructed.
     */
    private final HttpTask2<AddSmsTemplateReq, AddSmsTemplateRes> addTemplateTask = new HttpTask2<AddSmsTemplateReq, AddSmsTemplateRes>(
            this) {

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(AddSmsTemplateReq req, AddSmsTemplateRes result) {
            // A response whose isSuccess is false gets no toast or other handling here.
            if (result.isSuccess()) {
                AddSmsTemplateRes.AddSmsTemplateResBean body = result.getBody();
                // The body must be non-null and report true to count as saved; otherwise the
                // server's remark is shown if it has one, and the generic retry message if not.
                if (CommonUtils2.notNull(body) && body.isResult()) {
                    ToastUtils.showToastSafe("短信模板添加成功");
                    CreateSmsTempActivity.this.finish();

                } else if (CommonUtils2.notNull(body) && !StringUtils2.isEmpty(body.getRemark())) {
                    //服务器返回结果
                    ToastUtils.showToastSafe(body.getRemark());

                } else {
                    ToastUtils.showToastSafe("添加失败,网络波动,请稍后添加！");
                }
            }
        }

        @Override
        public void onErrorMsg(AddSmsTemplateReq req) {
            super.onErrorMsg(req);
        }

        // Shows the response's msg, or the generic retry message when msg is empty.
        @Override
        public void onFalseMsg(AddSmsTemplateReq req, AddSmsTemplateRes res) {
            //服务器返回结果
            ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getMsg()) ? "添加失败,网络波动,请稍后添加！" : res.getMsg());

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // The watcher is attached before initEvent fills in "2", so that setText already runs
        // afterTextChanged for delivery: it sets the numeric input type and renders a preview
        // before initEvent sets its own.
        smsContentText = (TextView) findViewById(R.id.tv_sms_content);
        selectedTypeText = (TextView) findViewById(R.id.sms_select_content);
        typeSelectorLayout = (RelativeLayout) findViewById(R.id.iv_sms_down);
        templateNameEdit = (EditText) findViewById(R.id.et_template_name);
        tipText = (TextView) findViewById(R.id.tv_tishi);
        sendTimeEdit = (EditText) findViewById(R.id.ed_send_time);
        sendTimeLabel = (TextView) findViewById(R.id.send_time);
        addTimeWatcher();
        bindTypeSelector();
        initEvent();
    }

    private void bindTypeSelector() {
        typeSelectorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                showTypePopup();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * A new popup is built on every click, and typePopup refers to the latest one, which the
     * option listeners below dismiss.
     */
    private void showTypePopup() {
        // 获取自定义布局的视图
        View popupView = LayoutInflater.from(this).inflate(
                R.layout.activity_sms_type_popwimage, null, false);
        // 创建PopupWindow实例 宽度为屏幕的五分之二 高度wrap
        int parentW = (int) (ScreenUtils2.getWidth() * 2 / 5.0);
        // The popup width is two fifths of the screen; for example, a width of 1080 gives 432.
        typePopup = new PopupWindow(popupView, parentW, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        typePopup.setFocusable(true); // 设置PopupWindow可获取焦点
        typePopup.setOutsideTouchable(true); // 设置PopupWindow外部区域是否可触摸
        ColorDrawable dw = new ColorDrawable(0xFF);
        typePopup.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 0.7 while the popup is open; the dismiss listener resets it,
        // however the popup is closed.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        typePopup
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        restoreWindowAlpha();
                    }
                });
        typePopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        // Centres the popup under the selector: an anchor 600 wide with a popup 432 wide gives 300
        // - 216 = 84.
        int xoffset = typeSelectorLayout.getWidth() / 2 - parentW / 2;
        //控制pop显示的居中
        typePopup.showAsDropDown(typeSelectorLayout, xoffset, 0);

        TextView trailerOption = (TextView) popupView.findViewById(R.id.tv_trailer_sms);
        trailerOption.setText("派件预告短信");
        TextView pickupOption = (TextView) popupView.findViewById(R.id.tv_pickup_sms);
        pickupOption.setText("取件短信");
        TextView problemOption = (TextView) popupView.findViewById(R.id.tv_problem_sms);
        problemOption.setText("问题短信");
        // Each option sets serviceType before calling setText on the field, so the watcher fired
        // by setText rebuilds the preview and input type for the newly chosen type.
        trailerOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                selectedTypeText.setText("派件预告短信");
                serviceType = "ser_deli";
                tipText.setText("派件时间");
                // The default delivery value of "2" hours falls inside the 0–12 range that save
                // checks.
                sendTimeEdit.setText("2");
                sendTimeLabel.setVisibility(View.VISIBLE);
                typePopup.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        pickupOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                selectedTypeText.setText("取件短信");
                serviceType = "ser_pick";
                tipText.setText("存放地点");
                sendTimeEdit.setText("小区门口");
                sendTimeLabel.setVisibility(View.GONE);
                typePopup.dismiss();
                NBSEventTraceEngine.onClickEventExit();

            }
        });
        problemOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                selectedTypeText.setText("问题短信");
                serviceType = "ser_pro";
                tipText.setText("失败原因");
                sendTimeEdit.setText("天气原因");
                sendTimeLabel.setVisibility(View.GONE);
                typePopup.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * 设置窗口背景透明度
     */
    private void restoreWindowAlpha() {
        // Sets alpha back to 1, undoing the 0.7 dimming applied in showTypePopup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * Sets the delivery defaults and a first preview in which the inserted value is highlighted;
     * the layout listener then replaces that preview with a wrapped version once the view has a
     * width.
     */
    private void initEvent() {
        selectedTypeText.setText("派件预告短信");
        tipText.setText("派件时间");
        sendTimeEdit.setText("2");
        sendTimeLabel.setVisibility(View.VISIBLE);
        String deliSmsContent = getResources().getString(R.string.sms_content_delivery, placeholders[4], placeholders[5]);
        // Replaces the "${sendTime}" token with the field's current text, so the preview shows "2"
        // in its place.
        deliSmsContent = deliSmsContent.replace("${sendTime}", sendTimeEdit.getText().toString());
        int size = 24;
        smsContentText.setText(StringUtils2.changeTextColor(deliSmsContent, size, sendTimeEdit.getText().toString().length(), "#fc9026"));
        smsContentText.getViewTreeObserver().addOnGlobalLayoutListener(new SmsTextLayoutListener());
    }

    private void addTimeWatcher() {
        // Only afterTextChanged does any work. It runs on typing and on every programmatic
        // setText, including those made by the type options and by its own truncation.
        sendTimeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                switch (CreateSmsTempActivity.this.serviceType) {
                    case "ser_deli":
                        CreateSmsTempActivity.this.sendTimeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // Delivery keeps at most two characters: typing "123" resets the field to
                        // "12". That setText runs this watcher again, and the second pass takes
                        // the else branch and renders the preview.
                        if (editable.toString().length() > 2) {
                            CreateSmsTempActivity.this.sendTimeEdit.setText(editable.toString().substring(0, 2));
                            CreateSmsTempActivity.this.sendTimeEdit.setSelection(2);
                        } else {
                            String deliSmsContent = CreateSmsTempActivity.this.getResources().getString(R.string.sms_content_delivery, placeholders[4], placeholders[5]);
                            deliSmsContent = deliSmsContent.replace("${sendTime}", CreateSmsTempActivity.this.sendTimeEdit.getText().toString());
                            int size = 20;
                            CreateSmsTempActivity.this.smsContentText.setText(StringUtils2.changeTextColor(deliSmsContent, size, CreateSmsTempActivity.this.sendTimeEdit.getText().toString().length(), "#fc9026"));
                            // Each new preview text gets a fresh one-shot listener, because the
                            // previous one removed itself after its first layout.
                            smsContentText.getViewTreeObserver().addOnGlobalLayoutListener(new SmsTextLayoutListener());
                        }
                        break;
                    case "ser_pick":
                        CreateSmsTempActivity.this.sendTimeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        String pickSmsContent = CreateSmsTempActivity.this.getResources().getString(R.string.sms_content_pick, placeholders[4], placeholders[5]);
                        // The pickup preview replaces the "${sendPlace}" token.
                        pickSmsContent = pickSmsContent.replace("${sendPlace}", CreateSmsTempActivity.this.sendTimeEdit.getText().toString());
                        int pickSize = 16;
                        CreateSmsTempActivity.this.smsContentText.setText(StringUtils2.changeTextColor(pickSmsContent, pickSize, CreateSmsTempActivity.this.sendTimeEdit.getText().toString().length(), "#fc9026"));
                        smsContentText.getViewTreeObserver().addOnGlobalLayoutListener(new SmsTextLayoutListener());
                        break;
                    case "ser_pro":
                        CreateSmsTempActivity.this.sendTimeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        String problemSmsContent = CreateSmsTempActivity.this.getResources().getString(R.string.sms_content_problem, placeholders[4], placeholders[5]);
                        // The problem preview replaces the "${failedReason}" token.
                        problemSmsContent = problemSmsContent.replace("${failedReason}", CreateSmsTempActivity.this.sendTimeEdit.getText().toString());
                        int problemSize = 13;
                        CreateSmsTempActivity.this.smsContentText.setText(StringUtils2.changeTextColor(problemSmsContent, problemSize, CreateSmsTempActivity.this.sendTimeEdit.getText().toString().length(), "#fc9026"));
                        smsContentText.getViewTreeObserver().addOnGlobalLayoutListener(new SmsTextLayoutListener());
                        break;
                }
            }
        });
    }

    /**
     * 按控件可用宽度手动插入换行符
     */
    private String wrapText(TextView smsTextView) {
        // It works on the view's current text, so the view must already be laid out; before
        // layout, getWidth returns 0.
        String inputString = smsTextView.getText().toString();
        Paint textViewPaint = smsTextView.getPaint();
        // The usable width is the view's width minus its left and right padding.
        int tvWidth = smsTextView.getWidth() - smsTextView.getPaddingLeft() - smsTextView.getPaddingRight();
        // Carriage returns are removed, and each existing line is wrapped on its own.
        String[] wrapedLines = inputString.replaceAll("\r", "").split("\n");
        StringBuilder linesAfterWrap = new StringBuilder();
        for (final String wrapedLine : wrapedLines) {
            // A line that already fits is copied whole; otherwise each character's width is added
            // up until the line would overflow.
            if (textViewPaint.measureText(wrapedLine) <= tvWidth) {
                linesAfterWrap.append(wrapedLine);
            } else {
                float lineWidth = 0;
                char[] charArray = wrapedLine.toCharArray();
                for (int i = 0; i != charArray.length; i++) {
                    char ch = charArray[i];
                    lineWidth += textViewPaint.measureText(String.valueOf(ch));
                    if (lineWidth <= tvWidth) {
                        linesAfterWrap.append(ch);
                    } else {
                        linesAfterWrap.append("\n");
                        lineWidth = 0;
                        // Stepping i back makes the character that overflowed be measured again as
                        // the first character on the new line. For example, with a width of 100
                        // and characters 30 wide, three fit (90), the fourth would make 120, so a
                        // break is added and the fourth starts the next line at 30.
                        --i;
                    }
                }
            }
            // A newline is appended after every source line, including the last one.
            linesAfterWrap.append("\n");
        }
        // The trailing newline is removed again unless the input ended with one: "ab\ncd" becomes
        // "ab\ncd\n" and then "ab\ncd". An empty input stays empty.
        if (!inputString.endsWith("\n")) {
            linesAfterWrap.deleteCharAt(linesAfterWrap.length() - 1);
        }
        return linesAfterWrap.toString();
    }

    /**
     * Runs once after the preview has been laid out, so that wrapText sees the real width. It then
     * reapplies the highlight to the wrapped text, using the constant that matches the current
     * serviceType.
     */
    private class SmsTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // The listener removes itself first, so the setText below, which causes another
            // layout, does not run it again.
            smsContentText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String result = wrapText(smsContentText);
            int size = 0;
            switch (CreateSmsTempActivity.this.serviceType) {
                case "ser_deli":
                    size = 20;
                    break;
                case "ser_pick":
                    size = 16;
                    break;
                case "ser_pro":
                    size = 13;
                    break;
            }
            // The text is replaced only when the wrapped result is longer than 20 characters;
            // shorter or empty results leave the preview unchanged.
            if (!TextUtils.isEmpty(result) && 20 < result.length()) {
                smsContentText.setText(StringUtils2.changeTextColor(result, size, CreateSmsTempActivity.this.sendTimeEdit.getText().toString().length(), "#fc9026"));
            }
        }
    }
}
