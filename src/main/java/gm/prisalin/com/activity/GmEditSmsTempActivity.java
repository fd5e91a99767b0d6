/*
 * Edits an existing SMS template passed in the launching intent: the user can switch among the
 * delivery, pick, problem and free-text "other" types, preview the message and submit it to the
 * server. init loads the current user and the template bean, and initView then binds the views,
 * fills them through initData and only afterwards attaches listeners through initEvent, so the
 * initial values are written before any watcher exists. For the three fixed types the message
 * comes from a string resource formatted with the user's mobile and name, with one placeholder
 * replaced by the single input field, and each edit to that field rebuilds and re-highlights the
 * preview. For "other" the message body itself is editable behind a fixed prefix. The templateType
 * field is shared state read by every watcher, the layout listener and submitInfo, and submitInfo
 * validates the input and posts a modify request whose handler closes the screen on success.
 */
package gm.prisalin.com.activity;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import gm.prisalin.com.R;
import gm.prisalin.com.base.BaseActivity;
import gm.prisalin.com.constant.ToastTip;
import gm.prisalin.com.db.UserInfo;
import gm.prisalin.com.http.EditSmsTemplateReq;
import gm.prisalin.com.http.EditSmsTemplateRes;
import gm.prisalin.com.http.GetYwySelfTemRes;
import gm.prisalin.com.okhttp.HttpTask;
import gm.prisalin.com.utils.DateFormatUtils;
import gm.prisalin.com.utils.GmCommonUtil;
import gm.prisalin.com.utils.StringUtils;
import gm.prisalin.com.utils.SystemUtils;
import gm.prisalin.com.utils.UIUtils;
import gm.prisalin.com.view.FixedEditText;

public class GmEditSmsTempActivity extends BaseActivity {

    private EditText ed_send_time;
    private TextView send_time;
    private TextView tv_tishi;
    private EditText et_template_name;
    private ImageView iv_sms_down;
    private TextView sms_select_content;
    private TextView tv_current_sms;
    /**
     * Message preview and editor with a fixed prefix, set in initData; it is enabled only for the
     * "other" type, so the three fixed types show generated text the user cannot type into.
     */
    private FixedEditText tv_sms_content;
    /**
     * Holds one of "delivery", "pick", "problem" or "other"; every switch in this class keys on
     * it, and a value outside these four matches no case anywhere, leaving views and text as they
     * were.
     */
    private String templateType;
    private View vi_line;
    private TextView tv_voluntary_edit;
    private LinearLayout ll_add_goods;
    private Button btn_add_goods;
    private UserInfo mCurrentUser;
    /**
     * Start as empty strings and are overwritten in init; they are the format arguments for the
     * three fixed-type string resources.
     */
    private String mMobile = "";
    private String mName = "";
    /**
     * Template being edited; supplies the id sent back on save, the initial name, type, free-text
     * content and the stored field value read through getUdf1.
     */
    private GetYwySelfTemRes.GetYwySelfTemResBean.DataBean ywySelfBean;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.gm_activity_new_template);
        mCurrentUser = GmCommonUtil.getCurrentUser();
        // The extras and the parcelable under "etit_tem" are dereferenced without checks, so the
        // activity must be started with that extra present.
        ywySelfBean = this.getIntent().getExtras().getParcelable("etit_tem");
        templateType = ywySelfBean.getTemplateType();
        mMobile = mCurrentUser.getMobile();
        mName = mCurrentUser.getName();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.gm_common_top_bar);
        setTopTitleAndLeftAndRight("编辑模板");
        // "保存" is the default right-hand action text; initData replaces it with "提交审核" when the
        // template is of type "other".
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
        // initData runs before initEvent so that its setText calls on ed_send_time and
        // tv_sms_content do not yet reach the text watchers that initEvent installs.
        initData();
        initEvent();
    }

    private void initData() {
        // The prefix length is what addGoodsBitmap and submitInfo compare against; the
        // six-character prefix is also the bound hard-coded in the content watcher.
        tv_sms_content.setFixedLen("【示例快运】");
        et_template_name.setText(ywySelfBean.getTemplateName());
        // Configures labels, visibility and input type of the single input field per type; "other"
        // hides that field and shows the add-goods row instead.
        switch (templateType) {
            case "delivery":
                sms_select_content.setText("派件预告短信");
                tv_tishi.setText("派件时间");
                setTopRightText("保存");
                tv_sms_content.setEnabled(false);
                send_time.setVisibility(View.VISIBLE);
                ed_send_time.setVisibility(View.VISIBLE);
                ed_send_time.setInputType(InputType.TYPE_CLASS_NUMBER);
                tv_tishi.setVisibility(View.VISIBLE);
                vi_line.setVisibility(View.VISIBLE);
                tv_voluntary_edit.setVisibility(View.GONE);
                ll_add_goods.setVisibility(View.GONE);
                break;
            case "pick":
                sms_select_content.setText("取件短信");
                tv_tishi.setText("存放地点");
                setTopRightText("保存");
                tv_sms_content.setEnabled(false);
                send_time.setVisibility(View.GONE);
                tv_tishi.setVisibility(View.VISIBLE);
                ed_send_time.setVisibility(View.VISIBLE);
                ed_send_time.setInputType(InputType.TYPE_CLASS_TEXT);
                vi_line.setVisibility(View.VISIBLE);
                tv_voluntary_edit.setVisibility(View.GONE);
                ll_add_goods.setVisibility(View.GONE);
                break;
            case "problem":
                sms_select_content.setText("问题短信");
                tv_tishi.setText("失败原因");
                setTopRightText("保存");
                tv_sms_content.setEnabled(false);
                send_time.setVisibility(View.GONE);
                tv_tishi.setVisibility(View.VISIBLE);
                ed_send_time.setVisibility(View.VISIBLE);
                ed_send_time.setInputType(InputType.TYPE_CLASS_TEXT);
                vi_line.setVisibility(View.VISIBLE);
                tv_voluntary_edit.setVisibility(View.GONE);
                ll_add_goods.setVisibility(View.GONE);
                break;
            case "other":
                sms_select_content.setText(Html.fromHtml("<font color='#fc9026'>自定义短信</font><font color='#ea1111'>（需审批）</font>"));
                setTopRightText("提交审核");
                tv_sms_content.setEnabled(true);
                tv_tishi.setVisibility(View.GONE);
                send_time.setVisibility(View.GONE);
                ed_send_time.setVisibility(View.GONE);
                ed_send_time.setInputType(InputType.TYPE_CLASS_TEXT);
                vi_line.setVisibility(View.GONE);
                tv_voluntary_edit.setVisibility(View.VISIBLE);
                ll_add_goods.setVisibility(View.VISIBLE);
                break;
        }
        // Set after the switch and before the content is built, because getSmsModelByType reads
        // this field's text to fill the placeholder and to size the highlight.
        ed_send_time.setText(ywySelfBean.getUdf1());
        tv_sms_content.setText(getSmsModelByType(templateType));
    }

    /**
     * Counts how many messages a text of the given length needs, as len / 71 + 1 in integer
     * division: 0 or 70 characters give 1, 71 gives 2, 142 gives 3.
     */
    public int calculatePage(int len) {
        int page = len / 71;
        page = page + 1;
        return page;
    }

    /**
     * Builds the preview text for a type and, as a side effect, refreshes the character and
     * message counter and, for the fixed types, schedules one re-highlight after the next layout
     * pass.
     */
    private SpannableStringBuilder getSmsModelByType(String type) {
        String smsContent = "";
        int colorStart = 0;
        switch (type) {
            case "delivery":
                ed_send_time.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The resource is formatted with mobile and name first, then the literal
                // placeholder is replaced by the field's current text, so an empty field leaves
                // nothing in its place.
                smsContent = getResources().getString(R.string.sms_content_delivery, mMobile, mName).replace("${sendTime}", ed_send_time.getText().toString());
                // Registers a one-shot listener that reapplies the highlight once layout has
                // happened; each call adds a new listener, and each removes itself on its first
                // run.
                tv_sms_content.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutListener());//对文本高亮
                // Character offset in the formatted text where the field value begins for this
                // type; it is passed with the field length to colour exactly the inserted value.
                colorStart = 20;
                break;
            case "pick":
                ed_send_time.setInputType(InputType.TYPE_CLASS_TEXT);
                smsContent = getResources().getString(R.string.sms_content_pick, mMobile, mName).replace("${sendPlace}", ed_send_time.getText().toString());
                tv_sms_content.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutListener());//对文本高亮
                colorStart = 16;
                break;
            case "problem":
                ed_send_time.setInputType(InputType.TYPE_CLASS_TEXT);
                smsContent = getResources().getString(R.string.sms_content_problem, mMobile, mName).replace("${failedReason}", ed_send_time.getText().toString());
                tv_sms_content.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutListener());//对文本高亮
                colorStart = 13;
                break;
            case "other":
                ed_send_time.setInputType(InputType.TYPE_CLASS_TEXT);
                // Free-text templates use the stored content as is, with colorStart left at 0.
                smsContent = ywySelfBean.getTemplateContent();
                break;
        }
        // For an unknown type smsContent stays empty, so the counter shows 0 characters and 1
        // message.
        tv_current_sms.setText(Html.fromHtml("<font color='#333333'>当前</font><font color='#e23C46'>" + smsContent.length() + "</font><font color='#333333'>字符，发送短信数量</font><font color='#e23C46'>" + calculatePage(smsContent.length())));
        // Highlights ed_send_time's length of characters starting at colorStart: for delivery with
        // field "2", one character at offset 20.
        return StringUtils.changeTextColor(smsContent, colorStart, ed_send_time.getText().toString().length(), "#fc9026");
    }

    private SpannableString addGoodsBitmap() {
        // Inserts the "{货号**}" placeholder into the editable content at the cursor or at the end.
        Editable editable = tv_sms_content.getEditableText();
        int curPosition = tv_sms_content.getSelectionStart();
        CharSequence text = "{货号**}";
        SpannableString spannableString = new SpannableString(text);
        // getSelectionStart is -1 with no cursor, and a cursor at the very end equals the length.
        // These cases and a cursor inside the fixed prefix append, and any other position inside
        // the text inserts at the cursor.
        if (curPosition >= tv_sms_content.getFixedLen().length() && curPosition < editable.length()) {
            editable.insert(curPosition, spannableString);
        } else {
            // Moving the cursor to the end before appending matters: the content watcher records
            // the selection before the change, and a cursor left inside the fixed prefix (or -1)
            // would make it revert the append.
            tv_sms_content.setSelection(editable.length());
            editable.append(spannableString);
        }
        return spannableString;
    }

    /**
     * Wires the type popup, both text watchers, the save/submit action and the add-goods button.
     */
    private void initEvent() {
        iv_sms_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSMSPopupnotItem();
            }
        });
        //监听送件时间的输入范围
        textChangedListener();
        smsContentChangedListener();
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInfo();
            }
        });
        btn_add_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGoodsBitmap();
            }
        });
    }

    /**
     * Keeps the free-text counter current and protects the fixed prefix; for the three fixed types
     * it does nothing, since their content is regenerated from the input field.
     */
    private void smsContentChangedListener() {
        tv_sms_content.addTextChangedListener(new TextWatcher() {
            private int selectionStart;

            private String beforeStr;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captured before the change, so the check below sees where the edit started, not
                // where the cursor ended up.
                selectionStart = tv_sms_content.getSelectionStart();
                beforeStr = s.toString();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.equals(templateType, "other")) {
                    // Uses the full content length including the prefix, so the counter already
                    // reflects the edit even when it is reverted just below.
                    int len = tv_sms_content.getText().toString().length();
                    tv_current_sms.setText(Html.fromHtml("<font color='#333333'>当前</font><font color='#e23C46'>" + len + "</font><font color='#333333'>字符，发送短信数量</font><font color='#e23C46'>" + calculatePage(len)));
                    // 编辑落在固定前缀内时还原为修改前的内容
                    if (selectionStart < 6) {
                        // Detaching the watcher first stops setText from re-entering
                        // afterTextChanged and reverting again; it is reattached afterwards.
                        tv_sms_content.removeTextChangedListener(this);
                        tv_sms_content.setText(beforeStr);
                        // The restored text gets its cursor at the end, which is at or past index
                        // 6, so the next edit there is not caught by the check.
                        tv_sms_content.setSelection(beforeStr.length());
                        tv_sms_content.addTextChangedListener(this);
                    }
                }
            }
        });
    }

    /**
     * Replaced by a new PopupWindow each time the arrow is tapped; the item handlers dismiss
     * whichever one is current.
     */
    private PopupWindow mpopupWindowImage;
    //编辑短信弹出窗口
    private void initSMSPopupnotItem() {
        View view;
        LayoutInflater inflater = LayoutInflater.from(this);
        view = inflater.inflate(R.layout.gm_activity_sms_type_popwimage, null);
        // The popup is two fifths of the screen width; on a 1080-pixel-wide screen that is 432
        // pixels.
        int width = (int) (SystemUtils.getWidth() * 2 / 5d);
        mpopupWindowImage = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mpopupWindowImage.setFocusable(true);
        mpopupWindowImage.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0xFF);
        mpopupWindowImage.setBackgroundDrawable(cd);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window while the popup is open; the dismiss listener restores full
        // opacity whether an item was picked or the user tapped outside.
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
        mpopupWindowImage.getContentView().measure(0, 0);
        // Centres the popup under the arrow: with a 48-pixel arrow and a 432-pixel popup the
        // offset is 24 - 216 = -192.
        int offsetX = iv_sms_down.getWidth() / 2 - width / 2;
        mpopupWindowImage.showAsDropDown(iv_sms_down, offsetX, 0);
        TextView tv_trailer_sms = (TextView) view.findViewById(R.id.tv_trailer_sms);
        TextView tv_pickup_sms = (TextView) view.findViewById(R.id.tv_pickup_sms);
        TextView tv_problem_sms = (TextView) view.findViewById(R.id.tv_problem_sms);
        TextView tv_other_sms = (TextView) view.findViewById(R.id.tv_other_sms);
        // Each item handler repeats initData's configuration for its type and, except "other",
        // writes a default value into the input field.
        tv_trailer_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sms_select_content.setText("派件预告短信");
                // templateType is assigned before ed_send_time.setText, so the field watcher that
                // fires on that setText rebuilds the preview for the newly chosen type.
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
                mpopupWindowImage.dismiss();//隐藏
            }
        });
        tv_pickup_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sms_select_content.setText("取件短信");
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
                mpopupWindowImage.dismiss();//隐藏
            }
        });
        tv_problem_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sms_select_content.setText("问题短信");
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
                mpopupWindowImage.dismiss();//隐藏
            }
        });
        // No setText on the input field here, so no rebuild happens: the content keeps whatever
        // text was showing and becomes editable, with the fixed prefix guarded by the content
        // watcher.
        tv_other_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sms_select_content.setText(Html.fromHtml("<font color='#fc9026'>自定义短信</font><font color='#ea1111'>（需审批）</font>"));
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
                mpopupWindowImage.dismiss();//隐藏
            }
        });
    }

    /**
     * Regenerates the preview on every edit of the single input field for the three fixed types;
     * "other" has no case, so edits are ignored there.
     */
    private void textChangedListener() {
        ed_send_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                switch (templateType) {
                    case "delivery":
                        ed_send_time.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // Caps delivery input at two characters: typing "123" becomes "12"; the
                        // setText re-enters this watcher with the shortened text, which then takes
                        // the else branch and rebuilds the preview.
                        if (s.toString().length() > 2) {
                            ed_send_time.setText(s.toString().substring(0, 2));
                            ed_send_time.setSelection(2);
                        } else {
                            // Same build as getSmsModelByType for delivery, inlined here so the
                            // counter is computed from the resulting view text rather than the raw
                            // string.
                            String smsContent = getResources().getString(R.string.sms_content_delivery, mMobile, mName).replace("${sendTime}", ed_send_time.getText().toString());
                            tv_sms_content.setText(StringUtils.changeTextColor(smsContent, 20, ed_send_time.getText().toString().length(), "#fc9026"));
                            tv_sms_content.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutListener());
                            tv_current_sms.setText(Html.fromHtml("<font color='#333333'>当前</font><font color='#e23C46'>" + tv_sms_content.length() + "</font><font color='#333333'>字符，发送短信数量</font><font color='#e23C46'>" + calculatePage(tv_sms_content.length())));
                        }
                        break;
                    case "pick":
                        ed_send_time.setInputType(InputType.TYPE_CLASS_TEXT);
                        String smsContent = getResources().getString(R.string.sms_content_pick, mMobile, mName).replace("${sendPlace}", ed_send_time.getText().toString());
                        tv_sms_content.setText(StringUtils.changeTextColor(smsContent, 16, ed_send_time.getText().toString().length(), "#fc9026"));
                        // Adds another one-shot re-highlight listener, as every rebuild does.
                        tv_sms_content.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutListener());
                        tv_current_sms.setText(Html.fromHtml("<font color='#333333'>当前</font><font color='#e23C46'>" + tv_sms_content.length() + "</font><font color='#333333'>字符，发送短信数量</font><font color='#e23C46'>" + calculatePage(tv_sms_content.length())));
                        break;
                    case "problem":
                        ed_send_time.setInputType(InputType.TYPE_CLASS_TEXT);
                        String smsContent1 = getResources().getString(R.string.sms_content_problem, mMobile, mName).replace("${failedReason}", ed_send_time.getText().toString());
                        tv_sms_content.setText(StringUtils.changeTextColor(smsContent1, 13, ed_send_time.getText().toString().length(), "#fc9026"));
                        tv_sms_content.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutListener());
                        tv_current_sms.setText(Html.fromHtml("<font color='#333333'>当前</font><font color='#e23C46'>" + tv_sms_content.length() + "</font><font color='#333333'>字符，发送短信数量</font><font color='#e23C46'>" + calculatePage(tv_sms_content.length())));
                        break;
                }
            }
        });
    }

    /**
     * desc 对textview中文的自动分割处理
     */
    private String autoSplitText(final TextView tv) {
        // Returns the view's text with explicit line breaks inserted wherever a line would exceed
        // the view's width minus its horizontal padding, measured with the view's own Paint; the
        // width is only meaningful once the view has been laid out.
        final String rawText = tv.getText().toString(); // 原始文本
        final Paint tvPaint = tv.getPaint(); // paint，包含字体等信息
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); // 控件可用宽度

        // 将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                // 如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                // 如果整行宽度超过控件可用宽度，则按字符测试，超过可用宽度则按此字符前换行
                float lineWidth = 0;
                // Characters are measured one by one; with a usable width of 100 and 30-pixel
                // characters, "abcd" becomes "abc\nd" because the fourth character would reach
                // 120.
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    if (lineWidth <= tvWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        // Stepping back makes the loop measure the same character again as the
                        // first one on the fresh line, so no character is lost.
                        --cnt;
                    }
                }
            }
            // A newline is appended after every original line, including the last.
            sbNewText.append("\n");
        }

        // 原文不以换行结尾时去掉末尾多余的换行符
        if (!rawText.endsWith("\n")) {
            // This removes the newline added after the last line, so the result ends with a break
            // only when the input did.
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        return sbNewText.toString();
    }
    /**
     * Handles the reply to the modify request; no loading indicator is shown while it runs.
     */
    private final HttpTask mModifySmsTemplateTask = new HttpTask<EditSmsTemplateReq, EditSmsTemplateRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onFalseMsg(EditSmsTemplateReq reqData, EditSmsTemplateRes results) {
            // Shows the server's message, or a generic retry text when that message is empty.
            UIUtils.showToastSafe(StringUtils.isEmpty(results.getMsg()) ? "添加失败,网络波动,请稍后添加！" : results.getMsg());
        }

        @Override
        public void onErrorMsg(EditSmsTemplateReq reqData) {
            super.onErrorMsg(reqData);
        }

        @Override
        public void onTrueMsg(EditSmsTemplateReq reqData, EditSmsTemplateRes results) {
            // A reply not flagged as successful ends here without any toast.
            if (!results.isSuccess()) return;
            gm.prisalin.com.http.EditSmsTemplateRes.EditSmsTemplateResBean body = results.getBody();
            // Only a non-null body with a true result counts as saved: a toast is shown and the
            // activity finishes; otherwise the body's remark is shown when present, else the
            // generic text.
            if (GmCommonUtil.notNull(body) && body.isResult()) {
                UIUtils.showToastSafe("短信模板添加成功");
                GmEditSmsTempActivity.this.finish();
            } else if (GmCommonUtil.notNull(body) && !StringUtils.isEmpty(body.getRemark())) {
                UIUtils.showToastSafe(body.getRemark());
            } else {
                UIUtils.showToastSafe("添加失败,网络波动,请稍后添加！");
            }
        }
    };

    private void submitInfo() {
        // Validates in order (template name, then the input field unless the type is "other", then
        // type-specific rules, then emoji) and stops at the first failure with a toast; only a
        // fully valid form sends the request.
        String sendTime = ed_send_time.getText().toString().trim();
        //模板名称
        String templateName = et_template_name.getText().toString().trim();
        String teliphone = "";
        if (!StringUtils.isEmpty(templateName)) {
            // The input field may be empty only for "other", whose field is hidden.
            if (!StringUtils.isEmpty(sendTime) || StringUtils.equals(templateType, "other")) {
                switch (templateType) {
                    case "delivery":
                        // Delivery time must lie in the range greater than 0 and at most 12: "12"
                        // passes, "13" and "0" are rejected.
                        if (12 < Float.parseFloat(sendTime)) {
                            UIUtils.showToastSafe("派件时间不能超过12小时");
                            return;
                        }
                        if (0 >= Float.parseFloat(sendTime)) {
                            UIUtils.showToastSafe("派件时间不能小于等于0");
                            return;
                        }
                        // Each fixed type sends the displayed generated text as the template
                        // content.
                        teliphone = tv_sms_content.getText().toString();
                        break;
                    case "pick":
                        teliphone = tv_sms_content.getText().toString();
                        break;
                    case "problem":
                        teliphone = tv_sms_content.getText().toString();
                        break;
                    case "other":
                        teliphone = tv_sms_content.getText().toString();
                        // Content no longer than the fixed prefix means the user added nothing of
                        // their own.
                        if (teliphone.length() <= tv_sms_content.getFixedLen().length()) {
                            UIUtils.showToastSafe("请输入自定义内容");
                            return;
                        }
                        // Free-text templates send an empty field value; an unknown type also
                        // does, with empty content as well.
                        sendTime = "";
                        break;
                    default:
                        sendTime = "";
                        break;
                }
                // Emoji anywhere in the content blocks the request.
                if (StringUtils.isContainEmoji(tv_sms_content.getText().toString())) {
                    UIUtils.showToastSafe(ToastTip.TIP_EMOJI);
                } else {
                    //转换为标准格式的年月日时分秒
                    String currentTime = DateFormatUtils.getStringByFormat(System.currentTimeMillis(), "yyyyMMddHHmmss");
                    EditSmsTemplateReq editSmsTemplateReq = new EditSmsTemplateReq();
                    // The template name is taken from the field again here untrimmed, while the
                    // emptiness check above used the trimmed value; the four empty strings fill
                    // the request's unused slots.
                    editSmsTemplateReq.setData(new EditSmsTemplateReq.EditSmsTemplateReqBean(mCurrentUser.getAppid(), mCurrentUser.getMobile(), ywySelfBean.getTemplateId(), et_template_name.getText().toString(), teliphone, templateType, sendTime, "", "", "", "", currentTime));
                    // Sent asynchronously; the result arrives in mModifySmsTemplateTask's
                    // callbacks.
                    mModifySmsTemplateTask.sendPostStringAsyncRequest("yundabm.smssdk.modifysmstemplate", editSmsTemplateReq, true, GmCommonUtil.httpVersion);
                }
            } else {
                // Reached only with an empty field on a non-"other" type; an unknown type shows no
                // message.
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
            }
        } else {
            UIUtils.showToastSafe("模板名称不能为空");
        }
    }

    //对textview的内容高亮
    private class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Applies the highlight once after layout, using the same per-type offsets as
         * getSmsModelByType; for "other" the offset stays 0.
         */
        @Override
        public void onGlobalLayout() {
            // Removed first because the setText below triggers another layout, which would
            // otherwise call this listener again without end.
            tv_sms_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);//移除OnGlobalLayoutListener监听
            String str = tv_sms_content.getText().toString();
            int value = 0;
            switch (templateType) {
                case "delivery":
                    value = 20;
                    break;
                case "pick":
                    value = 16;
                    break;
                case "problem":
                    value = 13;
                    break;
            }
            // Skips empty text and text of 20 characters or fewer, which cannot yet hold the value
            // at the largest offset of 20.
            if (!TextUtils.isEmpty(str) && 20 < str.length()) {
                tv_sms_content.setText(StringUtils.changeTextColor(str, value, ed_send_time.getText().toString().length(), "#fc9026"));
            }
        }
    }
}
