/*
 * Lets the signed-in user write a new SMS template of one of four types, preview its text, see a
 * character and message count, and submit it to a server. A popup below the arrow icon switches
 * templateType and the form's visible fields. Two text watchers then rebuild or guard the message
 * text, and a one-shot layout listener recolors the typed value inside it. submitInfo checks the
 * name and the per-type value, then posts a request through mAddSmsTemTask, whose callbacks show
 * the outcome and close the screen on success. The back key opens a dialog that either leaves the
 * screen or submits.
 */
package gm.prisalin.com.activity;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import gm.prisalin.com.R;
import gm.prisalin.com.base.BaseActivity;
import gm.prisalin.com.constant.ToastTip;
import gm.prisalin.com.db.UserInfo;
import gm.prisalin.com.http.AddSmsTemplateReq;
import gm.prisalin.com.http.AddSmsTemplateRes;
import gm.prisalin.com.okhttp.HttpTask;
import gm.prisalin.com.utils.DateFormatUtils;
import gm.prisalin.com.utils.GmCommonUtil;
import gm.prisalin.com.utils.StringUtils;
import gm.prisalin.com.utils.SystemUtils;
import gm.prisalin.com.utils.UIUtils;
import gm.prisalin.com.view.FixedEditText;
import gm.prisalin.com.view.MaterialDialog;

/**
 * Screen state lives in the view fields plus templateType, which the watchers, the layout listener
 * and submitInfo all switch on. A type's setup must therefore assign templateType before it
 * touches the value field.
 */
public class GmCreateSmsTempActivity extends BaseActivity {
    private FixedEditText tv_sms_content;
    private TextView sms_select_content;
    private ImageView iv_sms_down;
    private PopupWindow mpopupWindowImage;
    private EditText et_template_name;
    private UserInfo mCurrentUser;
    private TextView tv_tishi;
    private EditText ed_send_time;
    private TextView send_time;
    private TextView tv_current_sms;
    private View vi_line;
    private TextView tv_voluntary_edit;
    private LinearLayout ll_add_goods;
    private Button btn_add_goods;
    /**
     * Holds one of "delivery", "pick", "problem" or "other". It starts as delivery to match the
     * form that initData builds.
     */
    private String templateType = "delivery";
    private MaterialDialog dialog;
    /**
     * The current user's mobile and name, filled in init and passed as format arguments to each
     * built-in template string resource.
     */
    private String mMobile = "";
    private String mName = "";

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.gm_activity_new_template);
        // Runs before initView, so mMobile and mName are set by the time initData formats the
        // first preview. The user's getters are called directly on the returned object.
        mCurrentUser = GmCommonUtil.getCurrentUser();
        mMobile = mCurrentUser.getMobile();
        mName = mCurrentUser.getName();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.gm_common_top_bar);
        setTopTitleAndLeftAndRight("新建模板");
        setTopRightText("保存");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tv_sms_content = (FixedEditText) findViewById(R.id.tv_sms_content);
        sms_select_content = (TextView) findViewById(R.id.sms_select_content);
        iv_sms_down = (ImageView) findViewById(R.id.iv_sms_down);

        et_template_name = (EditText) findViewById(R.id.et_template_name);
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        ed_send_time = (EditText) findViewById(R.id.ed_send_time);
        send_time = (TextView) findViewById(R.id.send_time);
        tv_current_sms = (TextView) findViewById(R.id.tv_current_sms);

        vi_line = findViewById(R.id.vi_line);

        tv_voluntary_edit = (TextView) findViewById(R.id.tv_voluntary_edit);
        ll_add_goods = (LinearLayout) findViewById(R.id.ll_add_goods);
        btn_add_goods = (Button) findViewById(R.id.btn_add_goods);
        // initData must run before initEvent. It sets the value field to "2" while no watcher is
        // attached yet, so it builds the preview text itself instead of relying on
        // textChangedListener.
        initData();
        initEvent();

    }

    /**
     * Puts the form into the delivery state, the same state the delivery popup item sets. It then
     * builds the preview from the delivery string resource, with ${sendTime} replaced by the value
     * field, and builds the back-press dialog.
     */
    private void initData() {
        tv_sms_content.setFixedLen("【星辰快运】");
        sms_select_content.setText("派件预告短信");
        templateType = "delivery";
        tv_tishi.setText("派件时间");
        ed_send_time.setText("2");
        setTopRightText("保存");
        tv_sms_content.setEnabled(false);
        send_time.setVisibility(View.VISIBLE);
        ed_send_time.setVisibility(View.VISIBLE);
        ed_send_time.setInputType(InputType.TYPE_CLASS_NUMBER);
        tv_tishi.setVisibility(View.VISIBLE);
        vi_line.setVisibility(View.VISIBLE);
        tv_voluntary_edit.setVisibility(View.GONE);
        ll_add_goods.setVisibility(View.GONE);
        // With the value "2" the placeholder becomes "2", so the coloring call below gets start 24
        // and length 1.
        String smsContent = getResources().getString(R.string.sms_content_delivery, mMobile, mName).replace("${sendTime}", ed_send_time.getText().toString());
        tv_sms_content.setText(StringUtils.changeTextColor(smsContent, 24, ed_send_time.getText().toString().length(), "#fc9026"));

        // The listener runs after the next layout pass, once the text view holds its new content.
        tv_sms_content.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutListener());
        // The count line shows the preview length and calculatePage of it. For example, an
        // 80-character text shows 2 messages.
        tv_current_sms.setText(Html.fromHtml("<font color='#333333'>当前</font><font color='#e23C46'>" +
                smsContent.length() + "</font><font color='#333333'>字符，发送短信数量</font><font color='#e23C46'>" +
                calculatePage(smsContent.length())));
        initDialogView();
    }

    /**
     * Recolors the typed value after layout, using a start offset per template type: 20 for
     * delivery, 16 for pick, 13 for problem and 0 for any other type. It removes itself on its
     * first call, so each text rebuild that wants recoloring registers a fresh instance.
     */
    private class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            tv_sms_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String smsTem = tv_sms_content.getText().toString();
            int smsCount = 0;
            switch (templateType) {
                case "delivery":
                    smsCount = 20;
                    break;
                case "pick":
                    smsCount = 16;
                    break;
                case "problem":
                    smsCount = 13;
                    break;
            }

            // Texts of 20 characters or fewer, including an empty one, keep their current spans.
            if (!TextUtils.isEmpty(smsTem) && 20 < smsTem.length()) {
                tv_sms_content.setText(StringUtils.changeTextColor(smsTem, smsCount, ed_send_time.getText().toString().length(), "#fc9026"));
            }
        }
    }

    /**
     * Integer division plus one. So 0 to 70 characters give 1 message, 71 to 141 give 2, and 142
     * gives 3.
     */
    public int calculatePage(int smsContentLength) {
        int pageNum = smsContentLength / 71 + 1;
        return pageNum;
    }

    /**
     * Wires the type popup, both text watchers, the top-right save or submit text and the
     * placeholder button. It is called once, from initView, after initData.
     */
    private void initEvent() {
        //短信模板选择
        iv_sms_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                initSMSPopupnotItem();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 短信模板选择后 根据模板类型设置短信内容
        textChangedListener();
        smsContentChangedListener();

        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                submitInfo();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        btn_add_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                addGoodsBitmap();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Snapshot written in beforeTextChanged and read in afterTextChanged of the content watcher:
     * the cursor position and the full text before the edit.
     */
    private String beforeStr;
    private int selectionStart;

    /**
     * Guards the editable content in the "other" type, the only type whose setup enables the
     * field. For every change it refreshes the count line. It rolls the text back when the edit
     * began below position 6, the length of the prefix given to setFixedLen in initData.
     */
    private void smsContentChangedListener() {
        tv_sms_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                selectionStart = tv_sms_content.getSelectionStart();
                beforeStr = charSequence.toString();

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In the other types the field is disabled and is rebuilt by textChangedListener,
                // so changes there are ignored here.
                if (StringUtils.equals(templateType, "other")) {
                    int smsContentLen = tv_sms_content.getText().toString().length();
                    tv_current_sms.setText(Html.fromHtml("<font color='#333333'>当前</font><font color='#e23C46'>" +
                            smsContentLen + "</font><font color='#333333'>字符，发送短信数量</font><font color='#e23C46'>" +
                            calculatePage(smsContentLen)));

                    // 编辑位置落在固定前缀内时还原修改前的内容
                    if (selectionStart < 6) {
                        // The watcher is detached around setText so the restore does not re-enter
                        // it. The cursor then goes to the end of the restored text.
                        tv_sms_content.removeTextChangedListener(this);
                        tv_sms_content.setText(beforeStr);
                        tv_sms_content.setSelection(beforeStr.length());
                        tv_sms_content.addTextChangedListener(this);
                    }
                }
            }
        });
    }

    /**
     * Inserts the goods placeholder into the editable content. That change fires the content
     * watcher, which updates the count in the "other" type. The returned span is the one that was
     * inserted.
     */
    private SpannableString addGoodsBitmap() {
        Editable editContentText = tv_sms_content.getEditableText();
        int index = tv_sms_content.getSelectionStart();
        SpannableString spannableString = new SpannableString("{货号**}");
        // A selection start of -1 (no cursor), a cursor inside the fixed prefix or at the end
        // appends the placeholder. Otherwise it is inserted at the cursor.
        if (index < tv_sms_content.getFixedLen().length() || index >= editContentText.length()) {
            tv_sms_content.setSelection(editContentText.length());
            editContentText.append(spannableString);
        } else
            editContentText.insert(index, spannableString);
        return spannableString;
    }

    /**
     * Builds a new popup on each tap of the arrow, filled with the four type items.
     */
    private void initSMSPopupnotItem() {
        View smsPopView = LayoutInflater.from(this).inflate(R.layout.gm_activity_sms_type_popwimage, null);
        // The popup is two fifths of the screen width and as tall as its content.
        int width = (int) (SystemUtils.getWidth() * 2.0 / 5.0);
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // 创建一个PopuWidow对象
        mpopupWindowImage = new PopupWindow(smsPopView, width, height, true);
        mpopupWindowImage.setFocusable(true);
        mpopupWindowImage.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00ff);
        mpopupWindowImage.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window to 70% while the popup is open. The dismiss listener
        // below resets it to 1, whether the popup closes by an item tap or by an outside touch.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        mpopupWindowImage.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        mpopupWindowImage.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centers the popup under the arrow. With a 40 px icon and a 400 px popup, xPos is 20 -
        // 200 = -180.
        int xPos = iv_sms_down.getWidth() / 2 - width / 2;
        mpopupWindowImage.showAsDropDown(iv_sms_down, xPos, 0);

        TextView delivery_sms = (TextView) smsPopView.findViewById(R.id.tv_trailer_sms);
        TextView pick_sms = (TextView) smsPopView.findViewById(R.id.tv_pickup_sms);
        TextView problem_sms = (TextView) smsPopView.findViewById(R.id.tv_problem_sms);
        TextView other_sms = (TextView) smsPopView.findViewById(R.id.tv_other_sms);

        // Each item sets templateType, labels, input class and visibility for its type, then
        // dismisses the popup.
        delivery_sms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                sms_select_content.setText("派件预告短信");
                // templateType is set before the value text because setText on the value field
                // fires textChangedListener, which builds the preview from the current type. Here
                // "2" yields the delivery text.
                templateType = "delivery";
                tv_tishi.setText("派件时间");
                ed_send_time.setText("2");
                setTopRightText("保存");
                tv_sms_content.setEnabled(false);
                send_time.setVisibility(View.VISIBLE);
                ed_send_time.setVisibility(View.VISIBLE);
                ed_send_time.setInputType(InputType.TYPE_CLASS_NUMBER);
                tv_tishi.setVisibility(View.VISIBLE);
                vi_line.setVisibility(View.VISIBLE);
                tv_voluntary_edit.setVisibility(View.GONE);
                ll_add_goods.setVisibility(View.GONE);
                mpopupWindowImage.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        pick_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                sms_select_content.setText("取件短信");
                // Same order as delivery: the new value then builds the pick text with
                // ${sendPlace} replaced.
                templateType = "pick";
                tv_tishi.setText("存放地点");
                ed_send_time.setText("小区门口");
                setTopRightText("保存");
                tv_sms_content.setEnabled(false);
                send_time.setVisibility(View.GONE);
                tv_tishi.setVisibility(View.VISIBLE);
                ed_send_time.setVisibility(View.VISIBLE);
                ed_send_time.setInputType(InputType.TYPE_CLASS_TEXT);
                vi_line.setVisibility(View.VISIBLE);
                tv_voluntary_edit.setVisibility(View.GONE);
                ll_add_goods.setVisibility(View.GONE);
                mpopupWindowImage.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        problem_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                sms_select_content.setText("问题短信");
                // Same order: the new value then builds the problem text with ${failedReason}
                // replaced.
                templateType = "problem";

                tv_tishi.setText("失败原因");
                ed_send_time.setText("天气原因");
                setTopRightText("保存");
                tv_sms_content.setEnabled(false);
                send_time.setVisibility(View.GONE);
                tv_tishi.setVisibility(View.VISIBLE);
                ed_send_time.setVisibility(View.VISIBLE);
                ed_send_time.setInputType(InputType.TYPE_CLASS_TEXT);
                vi_line.setVisibility(View.VISIBLE);
                tv_voluntary_edit.setVisibility(View.GONE);
                ll_add_goods.setVisibility(View.GONE);
                mpopupWindowImage.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        other_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                sms_select_content.setText(Html.fromHtml("<font color='#fc9026'>自定义短信</font><font color='#ea1111'>（需审批）</font>"));
                // The value field is hidden and has no case in textChangedListener. So the preview
                // is reset directly to the fixed prefix, and the user types the rest in the now
                // enabled field.
                templateType = "other";
                setTopRightText("提交审核");
                tv_sms_content.setEnabled(true);
                tv_tishi.setVisibility(View.GONE);
                send_time.setVisibility(View.GONE);
                ed_send_time.setVisibility(View.GONE);
                ed_send_time.setInputType(InputType.TYPE_CLASS_TEXT);
                vi_line.setVisibility(View.GONE);
                tv_voluntary_edit.setVisibility(View.VISIBLE);
                ll_add_goods.setVisibility(View.VISIBLE);
                tv_sms_content.setText("【星辰快运】");
                mpopupWindowImage.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    // 短信内容　模板类型　变量输入控制
    private void textChangedListener() {
        // Rebuilds the preview whenever the value field changes. It picks the string resource, the
        // placeholder and the coloring offset by templateType. "other" has no case, so changes
        // there do nothing.
        ed_send_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                switch (templateType) {
                    case "delivery":
                        String smsContent;
                        ed_send_time.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // Longer input is cut to its first two characters. That setText fires this
                        // watcher again with two characters, and the second pass builds the text.
                        // Typing "123" thus leaves "12".
                        if (s.toString().length() > 2) {
                            ed_send_time.setText(s.toString().substring(0, 2));
                            ed_send_time.setSelection(2);
                        } else {
                            smsContent = getResources().getString(R.string.sms_content_delivery, mMobile, mName).replace("${sendTime}", ed_send_time.getText().toString());
                            // The offsets here, 20, 16 and 13, match the ones the layout listener
                            // uses, so its later recoloring lines up.
                            tv_sms_content.setText(StringUtils.changeTextColor(smsContent, 20, ed_send_time.getText().toString().length(), "#fc9026"));

                            tv_sms_content.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutListener());
                            // The counts use the text view's length after setText, that is, the
                            // length of the built message.
                            tv_current_sms.setText(Html.fromHtml("<font color='#333333'>当前</font><font color='#e23C46'>" +
                                    tv_sms_content.length() + "</font><font color='#333333'>字符，发送短信数量</font><font color='#e23C46'>" +
                                    calculatePage(tv_sms_content.length())));
                        }
                        break;
                    case "pick":
                        ed_send_time.setInputType(InputType.TYPE_CLASS_TEXT);
                        smsContent = getResources().getString(R.string.sms_content_pick, mMobile, mName).replace("${sendPlace}", ed_send_time.getText().toString());
                        tv_sms_content.setText(StringUtils.changeTextColor(smsContent, 16, ed_send_time.getText().toString().length(), "#fc9026"));
                        tv_sms_content.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutListener());
                        tv_current_sms.setText(Html.fromHtml("<font color='#333333'>当前</font><font color='#e23C46'>" +
                                tv_sms_content.length() + "</font><font color='#333333'>字符，发送短信数量</font><font color='#e23C46'>" +
                                calculatePage(tv_sms_content.length())));
                        break;
                    case "problem":
                        ed_send_time.setInputType(InputType.TYPE_CLASS_TEXT);
                        smsContent = getResources().getString(R.string.sms_content_problem, mMobile, mName).replace("${failedReason}", ed_send_time.getText().toString());
                        tv_sms_content.setText(StringUtils.changeTextColor(smsContent, 13, ed_send_time.getText().toString().length(), "#fc9026"));
                        tv_sms_content.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutListener());
                        tv_current_sms.setText(Html.fromHtml("<font color='#333333'>当前</font><font color='#e23C46'>" +
                                tv_sms_content.length() + "</font><font color='#333333'>字符，发送短信数量</font><font color='#e23C46'>" +
                                calculatePage(tv_sms_content.length())));
                        break;
                }
            }
        });
    }

    /**
     * 按TextView的可用宽度计算文本的折行位置，并在折行处手动插入换行符\n
     *
     * @param textView 需要判断计算的TextView
     * @return string:返回加上了换行的字符。
     */
    private String autoSplitText(final TextView textView) {
        final String rawText = textView.getText().toString(); //原始文本
        final Paint tvPaint = textView.getPaint(); //paint，包含字体等信息
        final float tvWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight(); //控件可用宽度

        //将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                // On overflow, a newline is appended, the width resets and cnt steps back one, so
                // the same character is measured again at the start of the new line.
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    if (lineWidth <= tvWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        --cnt;
                    }
                }
            }
            // Every source line, wrapped or not, ends with a newline here. The check below drops
            // the final one unless the raw text ended with one. For example, "a" becomes "a\n" and
            // then "a", while "a\n" splits to ["a"] and keeps "a\n".
            sbNewText.append("\n");
        }

        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        return sbNewText.toString();
    }

    /**
     * Checks run in this order: template name, empty value for the non-other types, per-type
     * checks, emoji check, then the request. Each failure shows a toast and returns without
     * sending.
     */
    private void submitInfo() {
        if (StringUtils.isEmpty(et_template_name.getText().toString().trim())) {
            UIUtils.showToastSafe("模板名称不能为空");
        } else {
            String smsContent = "";
            String sendTime = ed_send_time.getText().toString().trim();
            // An empty value only shows a toast, and nothing is sent. The "other" type does not
            // use the value, so it goes on.
            if (StringUtils.isEmpty(sendTime) && !StringUtils.equals(templateType, "other")) {
                switch (templateType) {
                    case "delivery":
                        UIUtils.showToastSafe("派件时间不能为空");
                        break;
                    case "pick":
                        UIUtils.showToastSafe("存放地点不能为空");
                        break;
                    case "problem":
                        UIUtils.showToastSafe("失败原因不能为空");
                        break;
                }
            } else {
                switch (templateType) {
                    case "delivery":
                        // The delivery value must lie in the range above 0 up to 12. "13" and "0"
                        // are rejected, while "12" passes.
                        if (12.0f < Float.parseFloat(sendTime)) {
                            UIUtils.showToastSafe("派件时间不能超过12小时");
                            return;
                        } else if (0 >= Float.parseFloat(sendTime)) {
                            UIUtils.showToastSafe("派件时间不能小于等于0");
                            return;
                        }
                        smsContent = tv_sms_content.getText().toString();
                        break;
                    case "pick":
                        smsContent = tv_sms_content.getText().toString();
                        break;
                    case "problem":
                        smsContent = tv_sms_content.getText().toString();
                        break;
                    case "other":
                        smsContent = tv_sms_content.getText().toString();
                        // The content must be longer than the fixed prefix, so a text that is only
                        // the prefix is rejected.
                        if (smsContent.length() <= tv_sms_content.getFixedLen().length()) {
                            UIUtils.showToastSafe("请输入自定义内容");
                            return;
                        }
                        // Types without a value field send an empty string for it.
                        sendTime = "";
                        break;
                    default:
                        sendTime = "";
                        break;
                }

                // Checks the current content, which is the same text as smsContent in every type.
                if (StringUtils.isContainEmoji(tv_sms_content.getText().toString())) {
                    UIUtils.showToastSafe(ToastTip.TIP_EMOJI);
                } else {
                    // The request carries a yyyyMMddHHmmss timestamp, a template ID built by
                    // getTemplateID, the name, content, type and value.
                    String timestamp = DateFormatUtils.getStringByFormat(System.currentTimeMillis(), "yyyyMMddHHmmss");
                    AddSmsTemplateReq mAddSmsTemplateReq = new AddSmsTemplateReq();
                    mAddSmsTemplateReq.setData(new AddSmsTemplateReq.AddSmsTemplateReqBean(mCurrentUser.getAppid(),
                            mCurrentUser.getMobile(), getTemplateID(), et_template_name.getText().toString(), smsContent, templateType,
                            sendTime, "", "", "", "", timestamp));
                    // The request is asynchronous; its outcome arrives in the mAddSmsTemTask
                    // callbacks below.
                    mAddSmsTemTask.sendPostStringAsyncRequest("yundabm.smssdk.addsmstemplate", mAddSmsTemplateReq, true, GmCommonUtil.httpVersion);
                }
            }
        }
    }

    /**
     * Joins the user's mobile with the current time in yyyyMMddHHmmss form, so submissions made in
     * different seconds get different IDs.
     */
    public String getTemplateID() {

        String newtime = DateFormatUtils.getCurrentDate("yyyyMMddHHmmss");

        return mCurrentUser.getMobile() + newtime;
    }

    @Override
    public void onBackPressed() {
        // Back press does not finish the screen directly. It shows the dialog from initDialogView,
        // whose cancel button leaves and whose confirm button runs submitInfo.
        dialog.show();
    }

    // 新建模板接口返回
    private final HttpTask<AddSmsTemplateReq, AddSmsTemplateRes> mAddSmsTemTask = new HttpTask<AddSmsTemplateReq, AddSmsTemplateRes>(this) {

        /**
         * 设置是否显示loading框
         */
        @Override
        public boolean isShowLoading() {
            // No loading overlay is shown while the request runs.
            return false;
        }

        @Override
        public void onTrueMsg(AddSmsTemplateReq req, AddSmsTemplateRes res) {
            // Acts only when res.isSuccess(). Success also needs a non-null body with result true,
            // and then the screen closes. Otherwise the server remark, or the fallback message
            // when the remark is empty, is shown.
            if (res.isSuccess()) {
                AddSmsTemplateRes.AddSmsTemplateResBean addTemplateResBean = res.getBody();
                if (GmCommonUtil.notNull(addTemplateResBean) && addTemplateResBean.isResult()) {
                    UIUtils.showToastSafe("短信模板添加成功");
                    GmCreateSmsTempActivity.this.finish();
                } else if (GmCommonUtil.notNull(addTemplateResBean) && (!StringUtils.isEmpty(addTemplateResBean.getRemark()))) {
                    UIUtils.showToastSafe(addTemplateResBean.getRemark());
                } else {
                    UIUtils.showToastSafe("添加失败,网络波动,请稍后添加！");
                }
            }
        }

        @Override
        public void onErrorMsg(AddSmsTemplateReq req) {
            super.onErrorMsg(req);
        }

        @Override
        public void onFalseMsg(AddSmsTemplateReq req, AddSmsTemplateRes res) {
            String errmsg = res.getMsg();
            // Shows the server message, or the same fallback text when it is empty.
            UIUtils.showToastSafe(StringUtils.isEmpty(errmsg) ? "添加失败,网络波动,请稍后添加！" : errmsg);
        }
    };

    private void initDialogView() {
        // Built once from initData and reused on each back press.
        dialog = new MaterialDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.gm_dialog_empty, null);
        dialog.setContentView(view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        Button btn_sms_negative = (Button) view.findViewById(R.id.btn_sms_negative);
        Button btn_sms_positive = (Button) view.findViewById(R.id.btn_sms_positive);

        tv_title.setText("提示");
        tv_message.setText("是否保存模版");
        btn_sms_negative.setText("取消");
        btn_sms_positive.setText("确定");

        btn_sms_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Leaves the screen without submitting.
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        btn_sms_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Runs the same checks and request as the top-right button.
                submitInfo();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

}
