/*
 * Edits an existing SMS template passed in the launching intent, lets the user switch among
 * delivery-notice, pickup and problem types, and saves the result with a "C129" POST. init reads
 * the template bean and the current user. initViews then finds the views and calls fillData, which
 * depends on that state. smsType is shared state: it starts from the bean, popup choices change
 * it, and the preview, validation and save all read it. Each edit of the single type-dependent
 * field rebuilds a highlighted preview, and a one-shot layout listener then re-wraps it to the
 * view's width and highlights it again.
 */
package com.prisalin.ralvodex.function.smsGroup.activity;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.InputTextHelper;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.ScreenUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.sign.net.GetYwySelfTemRes;
import com.prisalin.ralvodex.function.sign.net.ModifyTemReq;
import com.prisalin.ralvodex.function.sign.net.ModifyTemRes;

public class EditSmsTempActivity extends BaseActivity {
    private RelativeLayout selectorLayout;
    private TextView smsContentView;
    private EditText templateNameEdit;
    private UserInfo currentUser;
    /**
     * Only indices 4 and 5 are read anywhere here; init overwrites them with the user's name and
     * mobile, and they are passed as format arguments to the content strings.
     */
    private String[] placeholders = {"${sendTime}", " ${receiptPlace}", "${serialno}",
            "${failedReason}", "${postmanName}", "${postmanPhone}"};
    private PopupWindow typePopup;
    /**
     * Written only by the save handler, just before the request is sent.
     */
    private String smsContent = "";

    private TextView selectedTypeView;
    private EditText sendTimeEdit;
    private TextView tipTextView;
    private GetYwySelfTemRes.GetYwySelfTemResBean.DataBean templateBean;
    /**
     * Type code, one of "ser_deli", "ser_pick" or "ser_pro"; the popup handlers change it without
     * touching templateBean.
     */
    private String smsType;
    private TextView sendTimeView;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_new_template);
        currentUser = CommonUtils2.getCurrentUser();
        // The intent must carry the template parcel under this exact key; without it, the bean is
        // null and the next line throws.
        templateBean = (GetYwySelfTemRes.GetYwySelfTemResBean.DataBean) getIntent().getExtras().getParcelable("etit_tem");
        smsType = templateBean.getType();
        // Replacing these two entries before any view exists means every preview and saved content
        // carries the signed-in user's own name and phone.
        placeholders[4] = currentUser.getName();
        placeholders[5] = currentUser.getMobile();
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("修改模板");
        setTopRightText("保存");
        topRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order (name present, name free of emoji, field present,
                // delivery range), and the first failure stops the save.
                if (StringUtils2.isEmpty(templateNameEdit.getText().toString().trim())) {
                    ToastUtils.showToastSafe("模板名称不能为空");
                    return;
                }
                if (InputTextHelper.hasEmoji("模版名称", templateNameEdit.getText().toString().trim())) {
                    return;
                }
                if (StringUtils2.isEmpty(sendTimeEdit.getText().toString().trim())) {
                    // For a type outside the three known codes no toast appears, but the save is
                    // still abandoned.
                    switch (smsType) {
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

                    return;
                }

                if (StringUtils2.equals(smsType, "ser_deli")) {
                    // For the delivery type the field accepts digits only and is cut to two
                    // characters, so parsing normally succeeds; "13" is rejected here, "0" on the
                    // next check, and "2" passes.
                    if (Float.parseFloat(sendTimeEdit.getText().toString().trim()) > 12) {
                        ToastUtils.showToastSafe("派件时间不能超过12小时");
                        return;
                    }
                    if (Float.parseFloat(sendTimeEdit.getText().toString().trim()) <= 0) {
                        ToastUtils.showToastSafe("派件时间不能小于等于0");
                        return;
                    }
                }

                // The saved content is the formatted resource with name and mobile filled in, not
                // the preview; the field's value travels separately as expandInfo1.
                switch (smsType) {
                    case "ser_deli":
                        smsContent = getResources().getString(R.string.sms_content_delivery,
                                placeholders[4], placeholders[5]);
                        break;
                    case "ser_pick":
                        smsContent = getResources().getString(R.string.sms_content_pick,
                                placeholders[4], placeholders[5]);
                        break;
                    case "ser_pro":
                        smsContent = getResources().getString(R.string.sms_content_problem,
                                placeholders[4], placeholders[5]);
                        break;
                }
                sendModifyRequest(templateBean.getId(), smsType,
                        templateNameEdit.getText().toString(), smsContent,
                        sendTimeEdit.getText().toString(), "", "", "1");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        smsContentView = (TextView) findViewById(R.id.tv_sms_content);
        selectedTypeView = (TextView) findViewById(R.id.sms_select_content);
        selectorLayout = (RelativeLayout) findViewById(R.id.iv_sms_down);
        templateNameEdit = (EditText) findViewById(R.id.et_template_name);
        sendTimeEdit = (EditText) findViewById(R.id.ed_send_time);
        tipTextView = (TextView) findViewById(R.id.tv_tishi);
        sendTimeView = (TextView) findViewById(R.id.send_time);
        fillData();
        bindSelectorClick();
    }

    private void bindSelectorClick() {
        selectorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypePopup();
            }
        });
    }

    private void showTypePopup() {
        View popupView = LayoutInflater.from(this).inflate(
                R.layout.activity_sms_type_popwimage, null);

        // The popup is two fifths of the screen width, e.g. 432 px on a 1080 px screen.
        int popupWidth = (int) (ScreenUtils2.getWidth() * 2.0 / 5.0);
        typePopup = new PopupWindow(popupView, popupWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow外部区域是否可触摸
        typePopup.setFocusable(true);
        typePopup.setOutsideTouchable(true);
        // ARGB 0xff has a zero alpha byte, so the background is fully transparent; setting a
        // background lets outside touches dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0xff);
        typePopup.setBackgroundDrawable(dw);
        // 设置PopupWindow的背景色透明度为70%
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window while the popup is open; the dismiss listener undoes it.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // 设置PopupWindow关闭后的监听事件，将背景色透明度恢复
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreWindowAlpha();
            }
        });
        typePopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // The offset centers the popup under the selector: a 600 px selector and a 432 px popup
        // give 300 - 216 = 84.
        int separatorWidth = (selectorLayout.getWidth() / 2 - popupWidth / 2);

        typePopup.showAsDropDown(selectorLayout, separatorWidth, 0);

        // Labels and click handlers are set after the popup is shown, which works because the
        // popup holds a reference to the same inflated view.
        TextView trailerSms = (TextView) popupView.findViewById(R.id.tv_trailer_sms);
        trailerSms.setText("派件预告短信");
        TextView pickupSms = (TextView) popupView.findViewById(R.id.tv_pickup_sms);
        pickupSms.setText("取件短信");
        TextView problemSms = (TextView) popupView.findViewById(R.id.tv_problem_sms);
        problemSms.setText("问题短信");

        trailerSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTypeView.setText("派件预告短信");
                // smsType must change before setText, because setText fires the field's watcher,
                // which rebuilds the preview for the current smsType and switches the input type
                // to numeric.
                smsType = "ser_deli";
                sendTimeEdit.setText("2");
                tipTextView.setText("派件时间");
                sendTimeView.setVisibility(View.VISIBLE);
                typePopup.dismiss();
            }
        });
        pickupSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTypeView.setText("取件短信");
                smsType = "ser_pick";
                tipTextView.setText("存放地点");
                // Fills a default storage place; the text input type is applied by the watcher
                // this setText triggers.
                sendTimeEdit.setText("小区门口");
                sendTimeView.setVisibility(View.GONE);
                typePopup.dismiss();
            }
        });
        problemSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTypeView.setText("问题短信");
                smsType = "ser_pro";
                tipTextView.setText("失败原因");
                sendTimeEdit.setText("天气原因");
                sendTimeView.setVisibility(View.GONE);
                typePopup.dismiss();
            }
        });
    }

    private void restoreWindowAlpha() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * The user's mobile, company and employee id come from currentUser rather than the arguments.
     */
    private void sendModifyRequest(String id, String type, String subTitle, String ct, String expandInfo1, String expandInfo2, String expandInfo3, String expandInfo4) {
        ModifyTemReq request = new ModifyTemReq();
        // The bean's final argument is the literal "1", and expandInfo4 is not passed on.
        request.setData(new ModifyTemReq.ModifyTemReqBean(id, currentUser.getMobile(), currentUser.getCompany(), currentUser.getEmpid(), type, subTitle, ct, expandInfo1, expandInfo2, expandInfo3, "1"));
        modifyCallback.sendPostStringAsyncRequest("C129", request, true);
    }

    private final HttpTask2<ModifyTemReq, ModifyTemRes> modifyCallback = new HttpTask2<ModifyTemReq, ModifyTemRes>(this) {
        @Override
        public boolean isShowLoading() {
            // Returning false means this task itself shows no loading indicator.
            return false;
        }

        @Override
        public void onTrueMsg(ModifyTemReq req, ModifyTemRes res) {
            // When the response is not a success, this handler does nothing.
            if (res.isSuccess()) {
                ModifyTemRes.ModifyTemResBean body = res.getBody();
                // The screen closes only when a body exists and reports true; otherwise the server
                // remark is shown if present, and a generic failure message if not.
                if (CommonUtils2.notNull(body) && body.isResult()) {
                    ToastUtils.showToastSafe("短信模板修改成功");
                    EditSmsTempActivity.this.finish();
                } else if (CommonUtils2.notNull(body) && !StringUtils2.isEmpty(body.getRemark())) {
                    Log.e("DDD", body.getRemark());
                    ToastUtils.showToastSafe(body.getRemark());
                } else {
                    ToastUtils.showToastSafe("处理失败");
                }
            }
        }

        @Override
        public void onErrorMsg(ModifyTemReq req) {
            super.onErrorMsg(req);
        }

        @Override
        public void onFalseMsg(ModifyTemReq req, ModifyTemRes res) {
            // A false message always shows the generic failure toast, whatever the response holds.
            LogUtils2.i("--", "---onFalseMsg");
            ToastUtils.showToastSafe("处理失败");
        }
    };

    private void fillData() {
        templateNameEdit.setText(templateBean.getSubtitle());
        // Three separate checks; sendTimeView is made visible only for delivery, and for the other
        // types it keeps its layout default.
        if (TextUtils.equals(templateBean.getType(), "ser_deli")) {
            selectedTypeView.setText("派件预告短信");
            tipTextView.setText("派件时间");
            sendTimeView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals(templateBean.getType(), "ser_pick")) {
            selectedTypeView.setText("取件短信");
            tipTextView.setText("存放地点");
        }
        if (TextUtils.equals(templateBean.getType(), "ser_pro")) {
            selectedTypeView.setText("问题短信");
            tipTextView.setText("失败原因");
        }

        sendTimeEdit.setText(templateBean.getExpand_field1());
        sendTimeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Rebuilds the highlighted preview after every change to the field's text.
                smsContentView.setText(highlightPlaceholder(smsType));
            }
        });
        smsContentView.setText(highlightPlaceholder(smsType));
    }

    /**
     * Also has side effects: it sets the field's input type, may shorten the field, and queues a
     * layout listener. `head` is the fixed start of the highlighted run within the formatted
     * content.
     */
    private SpannableStringBuilder highlightPlaceholder(String type) {
        String content = "";
        int head = 0;
        switch (type) {
            case "ser_deli":
                sendTimeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                String timeStr = sendTimeEdit.getText().toString().trim();
                // Shortening the text inside afterTextChanged fires the watcher again; the second
                // pass sees two characters and stops. For example, "123" becomes "12" with the
                // caret at the end.
                if (timeStr.length() > 2) {
                    sendTimeEdit.setText(timeStr.substring(0, 2));
                    sendTimeEdit.setSelection(2);
                }
                // The highlight lines up only while the substituted value starts at character
                // index 20 of the formatted delivery string.
                head = 20;
                content = getResources().getString(R.string.sms_content_delivery,
                        placeholders[4], placeholders[5]).replace("${sendTime}", sendTimeEdit.getText().toString());
                // Each call adds a fresh listener; each one removes itself on its first layout, so
                // they do not pile up.
                smsContentView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutRefresher());
                break;
            case "ser_pick":
                sendTimeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                head = 16;
                content = getResources().getString(R.string.sms_content_pick,
                        placeholders[4], placeholders[5]).replace("${sendPlace}", sendTimeEdit.getText().toString());
                smsContentView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutRefresher());
                break;
            case "ser_pro":
                sendTimeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                head = 13;
                content = getResources().getString(R.string.sms_content_problem,
                        placeholders[4], placeholders[5]).replace("${failedReason}", sendTimeEdit.getText().toString());
                smsContentView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutRefresher());
                break;
        }
        // Passes `head` and the field's current length as the run to color, so the span follows
        // the value as it grows or shrinks.
        return StringUtils2.changeTextColor(content, head, sendTimeEdit.getText().toString().length(), "#fc9026");
    }

    /**
     * Runs once after the next layout, when the preview's width is known, and replaces the text
     * with a hard-wrapped copy highlighted again. Its offsets repeat the ones in
     * highlightPlaceholder, so the two must stay in step.
     */
    private class GlobalLayoutRefresher implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            smsContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            int head = 0;
            String str = wrapTextToWidth(smsContentView);
            switch (smsType) {
                case "ser_deli":
                    head = 20;
                    break;
                case "ser_pick":
                    head = 16;
                    break;
                case "ser_pro":
                    head = 13;
                    break;
            }
            // Empty preview text yields an empty wrapped string, and in that case the current text
            // is left as it is.
            if (!TextUtils.isEmpty(str)) {
                smsContentView.setText(StringUtils2.changeTextColor(str, head, sendTimeEdit.getText().toString().length(), "#fc9026"));
            }
        }
    }

    /**
     * Hard-wraps text by measuring each character with the view's paint against the width inside
     * the padding. For example, with 300 px available and 20 px glyphs, a new line starts after
     * every 15 characters.
     */
    private String wrapTextToWidth(TextView view) {
        String text = view.getText().toString();
        Paint textPaint = view.getPaint();
        float realWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        // Drops carriage returns and splits on line feeds; split discards trailing empty pieces,
        // which the final check makes up for.
        String[] paragraphs = text.replaceAll("\r", "").split("\n");
        StringBuilder sb = new StringBuilder();
        for (String paragraph : paragraphs) {
            // 如果整个段落长度是小于预览长度，则不需要处理
            if (textPaint.measureText(paragraph) <= realWidth) {
                sb.append(paragraph);
            } else {
                float temp = 0;
                for (int i = 0; i != paragraph.length(); i++) {
                    char ch = paragraph.charAt(i);
                    float w = textPaint.measureText(String.valueOf(ch));
                    temp += w;
                    if (temp <= realWidth) {
                        sb.append(ch);
                    } else {
                        sb.append("\n");
                        // Stepping i back re-reads the character that overflowed, so it becomes
                        // the first character of the new line instead of being lost.
                        i--;
                        temp = 0;
                    }
                }
            }
            // Every paragraph gets a line feed, including the last one.
            sb.append("\n");
        }

        // 去除最后一个\n
        if (!text.endsWith("\n")) {
            // Removes the extra trailing line feed unless the source ended with one; for empty
            // text this turns the single "\n" into an empty string.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
