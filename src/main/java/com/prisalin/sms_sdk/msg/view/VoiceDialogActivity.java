/*
 * Lets the user pick a pickup address, writes it into a voice-notification template, and sends the
 * resulting text to every recipient passed in through the launching intent. Startup runs as a
 * chain: initView builds a bottom-anchored dialog and fetches the template, every outcome of that
 * fetch then loads the address-type tags, and only the success callback of that second call shows
 * the dialog. Each choice rebuilds the preview from templateContent by replacing the "{插入地址}" and
 * "{地址}" placeholders and coloring the inserted parts blue. A second bottom dialog lists saved
 * addresses that can be picked, added, or long-pressed to delete. sendMessage refuses to send
 * while any placeholder remains, and closing the main dialog finishes the activity.
 */
package com.prisalin.sms_sdk.msg.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.NumberMailNoAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.EditDialog;
import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.view.flowLayout.FlowLayout;
import com.prisalin.sms_sdk.msg.view.flowLayout.TagAdapter;
import com.prisalin.sms_sdk.msg.view.flowLayout.TagFlowLayout;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.OperateEditableReq;
import com.prisalin.yysmsnewsdk.bean.OperateEditableRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The visible UI lives in voiceDialog and the lazily built bottomDialog. The activity itself is
 * the click listener for the back, confirm, tab and add views of both dialogs.
 */
public class VoiceDialogActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Main bottom dialog. Its dismiss listener finishes the activity, so dismissing it from any
     * path ends the screen.
     */
    private Dialog voiceDialog;
    private View view;
    private TextView tv_template_content;
    private TagFlowLayout tfl_custom_place;
    private EditText tv_common_place;
    /**
     * Preview text for the current choice. It is rebuilt from templateContent every time and never
     * edited in place, so earlier picks leave nothing behind in it.
     */
    private SpannableStringBuilder styledContent;
    /**
     * Recipients. init replaces this list with the intent's "msg_info_list" extra, and sendMessage
     * builds one request entry per element.
     */
    private List<MsgInfoListBean> msgInfos = new ArrayList<>();
    private TextView tv_blue_name;
    private TextView tv_add;
    private TagFlowLayout tfl_item;
    private EditDialog editDialog;
    private TagAdapter tagAdapter;
    private TagAdapter placeAdapter;
    private ImageView iv_dialog_back;
    /**
     * Saved addresses from the latest "search" in showBottomDialog. The tag adapter reads it by
     * position, and a successful delete removes the entry by value.
     */
    private List<String> placeList;
    private Dialog bottomDialog;
    private MaterialDialog materialDialog;
    private boolean selectPlaceTip = false;//是否可以选择代收点标签，true可以，false不可以
    /**
     * Id of the first returned template, sent as the template id in sendMessage. It stays null
     * unless the template fetch succeeds with code "200".
     */
    private String templateBeanId;
    private GetSmsTemplateRes.Response.DataBean templateBean;
    /**
     * Raw template text with its placeholders, from which every preview is derived.
     * selectCommonTab and the "其他" handler check it for null before use.
     */
    private String templateContent;
    private String blueContentName;
    private ImageView iv_must_input;
    private NumberMailNoAdapter contentList;

    @Override
    protected void init() {
        super.init();
        // Replaces the empty list created at the field with the parcelable list sent under
        // "msg_info_list".
        msgInfos = getIntent().getParcelableArrayListExtra("msg_info_list");
    }

    @Override
    protected void initView() {
        super.initView();
        // The dialog, not the activity, holds the layout, so all later findViewById calls go
        // through voiceDialog.
        voiceDialog = new Dialog(this, R.style.DialogTheme);
        view = View.inflate(this, R.layout.rh_dialog_voice_msg, null);
        voiceDialog.setContentView(view);

        Window window = voiceDialog.getWindow();
        // Bottom gravity with full width and wrap-content height makes the dialog appear as a
        // sheet along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_title = voiceDialog.findViewById(R.id.tv_title);
        TextView tv_confirm = voiceDialog.findViewById(R.id.tv_confirm);
        tv_template_content = voiceDialog.findViewById(R.id.tv_template_content);
        tfl_custom_place = voiceDialog.findViewById(R.id.tfl_custom_place);
        ImageView iv_back = voiceDialog.findViewById(R.id.iv_back);
        iv_must_input = voiceDialog.findViewById(R.id.iv_must_input);
        // Free-text address field. The "其他" tag enables it and selectCommonTab disables it, and
        // that enabled flag decides whether the watcher below rewrites the preview.
        tv_common_place = voiceDialog.findViewById(R.id.tv_common_place);

        //地址编辑框监听
        tv_common_place.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher rebuilds the preview only while the field is enabled, which means
                // the "其他" tag is chosen. Each edit starts again from the raw template, so earlier
                // typing never accumulates.
                String address = s.toString().trim();
                if (tv_common_place.isEnabled() && templateContent != null) {
                    // An empty field puts "{插入地址}" back in place of the address. For example,
                    // "A{插入地址}B" becomes "A代收点，地址是:{插入地址}B", which sendMessage rejects with
                    // "请选择地址标签".
                    if (TextUtils.isEmpty(address)) {
                        address = "{插入地址}";
                    }
                    // Two passes: the insert slot first becomes the fixed phrase ending in "{地址}",
                    // and that slot then takes the typed text. For example, "X1" turns "A{插入地址}B"
                    // into "A代收点，地址是:X1B".
                    String replace = templateContent.replaceAll("\\{插入地址\\}", "代收点，地址是:{地址}").replace("{地址}", address);
                    styledContent = new SpannableStringBuilder(replace);
                    // Colors the 3 characters of "代收点" and then the address. indexOf finds the
                    // first occurrence, so each colored range is the first match in the whole
                    // text.
                    styledContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue0283FF)), replace.indexOf("代收点"), replace.indexOf("代收点") + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    styledContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue0283FF)), replace.indexOf(address), replace.indexOf(address) + address.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_template_content.setText(styledContent);
                }
            }
        });


        TextView tv_tab_select = voiceDialog.findViewById(R.id.tv_tab_select);

        // Any dismissal, including the one in sendMessage after a successful send, ends the
        // activity.
        voiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        // All four views share onClick, which dispatches on the view id.
        iv_back.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_tab_select.setOnClickListener(this);

        //获取模板信息，显示插入地址模板
        initTemplate(tv_template_content);

    }


    /**
     * 获取常用地址类型
     */
    private void initInsertPlace() {
        OperateEditableReq.Request request = new OperateEditableReq.Request();
        request.setBlueContentName("智能外呼常用地址");
        request.setBlueContentId("5");
        request.setContentNameType("0");
        request.setOpeType("search");
        // Runs after the template fetch in every outcome, so templateContent may still be null
        // here.
        YYSmsSdk.getInstance().operateEditable(mContext, request, new YYSmsResultListener<OperateEditableRes.Response>() {
            @Override
            public void onSuccess(OperateEditableRes.Response operateEditableResponse) {
                // Tags are built only when result is true and the code is "200". Otherwise the
                // dialog is still shown below, but with no tags.
                if (operateEditableResponse.isResult() && TextUtils.equals(operateEditableResponse.getCode(), "200")) {
                    OperateEditableRes.Response.DataBean data = operateEditableResponse.getData();
                    final List<String> contentList = data.getContentList();
                    // Appends "其他" as the last tag, the entry that switches to a typed or picked
                    // address. It is added to the list object taken from the response.
                    contentList.add("其他");
                    placeAdapter = new TagAdapter<String>(contentList) {

                        @Override
                        public View getView(FlowLayout parent, final int position, String s) {
                            // Inflates into the tag layout without attaching it. The flow layout
                            // adds the returned view itself.
                            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.rh_item_flowlayout, tfl_custom_place, false);
                            textView.setText(contentList.get(position));
                            // Compares the adapter's selected index with this position: the
                            // selected tag is white on yellow and the rest are black on gray.
                            if (getSelected() == position) {
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setBackground(getResources().getDrawable(R.drawable.bg_flowlayout_item_yellow));
                            } else {
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setBackground(getResources().getDrawable(R.drawable.bg_flowlayout_item_gray));
                            }
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The enter/end pair brackets the handler for the monitoring
                                    // agent, and the click is then reported to the analytics
                                    // helper. Every click handler in this class follows the same
                                    // pattern.
                                    MethodInfo.onClickEventEnter(v, VoiceDialogActivity.class);
                                    // Passes the tapped position to setSelected, whose value
                                    // getView compares against when it redraws the tags.
                                    setSelected(position);
                                    final String common = contentList.get(position);
                                    // Choosing "其他" leaves "{地址}" unfilled in the preview, enables
                                    // the text field and sets selectPlaceTip, so tv_tab_select can
                                    // then open the saved-address list. sendMessage refuses to
                                    // send until "{地址}" has been replaced.
                                    if (TextUtils.equals(common, "其他")) {
                                        if (templateContent != null) {
                                            String replace = templateContent.replaceAll("\\{插入地址\\}", "快递柜或代收点，地址是:{地址}");
                                            styledContent = new SpannableStringBuilder(replace);
                                            // The colored lengths match the literals: 7 characters
                                            // for "快递柜或代收点" and 4 for "{地址}", braces included.
                                            styledContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue0283FF)), replace.indexOf("快递柜或代收点"), replace.indexOf("快递柜或代收点") + 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                            styledContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue0283FF)), replace.indexOf("{地址}"), replace.indexOf("{地址}") + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                            tv_template_content.setText(styledContent);
                                        }
                                        tv_common_place.setEnabled(true);
                                        // must_select marks the free-text address as required in
                                        // this mode.
                                        iv_must_input.setImageResource(R.drawable.must_select);
                                        selectPlaceTip = true;
                                    } else {
                                        // Any other tag is itself the address and goes straight
                                        // into the template slot.
                                        selectCommonTab(common);
                                    }
                                    MethodInfo.onClickEventEnd();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            return textView;
                        }
                    };
                    tfl_custom_place.setAdapter(placeAdapter);
                    // Preselects the first tag so the preview already holds an address when the
                    // dialog appears. setSelected(0) marks that tag for getView.
                    selectCommonTab(contentList.get(0));
                    placeAdapter.setSelected(0);
                }
                // This is the only call that shows voiceDialog, and it runs whatever the result
                // code was. onError and onFalse below are empty, so the dialog is not shown in
                // those cases. isFinishing prevents showing it over an activity that is already
                // closing.
                if (!isFinishing()) {
                    voiceDialog.show();
                }
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onFalse(OperateEditableRes.Response operateEditableResponse) {

            }
        });
    }

    /**
     * Puts a fixed address straight into the "{插入地址}" slot and colors its first occurrence. For
     * example, "A{插入地址}B" with "X1" becomes "AX1B" with X1 in blue.
     */
    private void selectCommonTab(String area1) {
        if (templateContent != null) {
            String replace = templateContent.replaceAll("\\{插入地址\\}", area1);
            styledContent = new SpannableStringBuilder(replace);
            styledContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue0283FF)), replace.indexOf(area1), replace.indexOf(area1) + area1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_template_content.setText(styledContent);
            // must_unselect marks the free-text field as not required while a fixed tag is chosen.
            iv_must_input.setImageResource(R.drawable.must_unselect);
        }
        // The order matters: the field is disabled before it is cleared. Because the watcher only
        // acts on an enabled field, the setText("") below leaves the preview just built untouched
        // instead of replacing it with the "{插入地址}" fallback.
        tv_common_place.setEnabled(false);
        tv_common_place.setText("");
        // Also stops tv_tab_select from opening the saved-address list.
        selectPlaceTip = false;
    }

    /**
     * 获取模板信息
     */
    private void initTemplate(final TextView tv_template_content) {
        // Requests page 1 with up to 5 templates of type "6" and an empty fuzzy search. The
        // parameter is the same preview view as the field of that name.
        GetSmsTemplateReq.Request request = new GetSmsTemplateReq.Request();
        request.setFuzzySearch("");
        request.setPage(1);
        request.setRows(5);
        request.setTemplateType("6");
        YYSmsSdk.getInstance().getSmsTemplate(mContext, request, new YYSmsResultListener<GetSmsTemplateRes.Response>() {

            @Override
            public void onSuccess(GetSmsTemplateRes.Response response) {
                // Only result true with code "200" and at least one template sets templateContent
                // and templateBeanId. On every other outcome both keep their previous values.
                if (response.isResult() && TextUtils.equals(response.getCode(), "200") && !response.getData().isEmpty()) {
                    List<GetSmsTemplateRes.Response.DataBean> dataBeans = response.getData();
                    templateBean = dataBeans.get(0);//如果有多个，取第一个
                    templateBeanId = templateBean.getId();
                    List<GetSmsTemplateRes.Response.DataBean.ResBean> blueContentList = templateBean.getBlueContentList();
                    templateContent = templateBean.getTemplateContent();
                    // With no blue names, the preview keeps whatever text the layout gave it.
                    // Otherwise each listed name is colored at its first occurrence in the
                    // template.
                    if (blueContentList.size() != 0) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(templateContent);
                        for (GetSmsTemplateRes.Response.DataBean.ResBean resBean : blueContentList) {
                            // After the loop, blueContentName holds the last name in the list.
                            blueContentName = resBean.getBlueContentName();
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue0283FF)),
                                    templateContent.indexOf(blueContentName), templateContent.indexOf(blueContentName) + blueContentName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        tv_template_content.setText(spannableStringBuilder);
                    }
                }
                // Every callback branch continues to the address tags, so the chain reaches the
                // dialog even when the template fetch fails.
                initInsertPlace();//获取插入地址
            }


            @Override
            public void onError(String error) {
                initInsertPlace();//获取插入地址
            }

            @Override
            public void onFalse(GetSmsTemplateRes.Response response) {
                initInsertPlace();//获取插入地址
            }
        });
    }

    /**
     * Builds the saved-address dialog and looks up its views once, then reuses them. Only the
     * title text is reset on every call.
     */
    private void initBottomDialog() {
        if (bottomDialog == null) {
            bottomDialog = new Dialog(this, R.style.DialogTheme);
            View view = View.inflate(mContext, R.layout.rh_dialog_bottom_blue, null);
            bottomDialog.setContentView(view);

            Window window = bottomDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iv_dialog_back = bottomDialog.findViewById(R.id.iv_dialog_back);
            tv_blue_name = bottomDialog.findViewById(R.id.tv_blue_name);
            tv_add = bottomDialog.findViewById(R.id.tv_add);
            tfl_item = bottomDialog.findViewById(R.id.tfl_item);
            iv_dialog_back.setOnClickListener(this);
            tv_add.setOnClickListener(this);
        }
        tv_blue_name.setText("常用地址");
    }

    /**
     * Reached only through tv_tab_select while selectPlaceTip is true. Each call refetches the
     * saved list with operation "search", replaces placeList and the adapter, and shows the dialog
     * only from the success callback.
     */
    public void showBottomDialog() {
        initBottomDialog();

        OperateEditableReq.Request request = new OperateEditableReq.Request();
        request.setBlueContentName("常用地址");
        request.setBlueContentId("1");
        request.setContentNameType("1");
        request.setOpeType("search");

        YYSmsSdk.getInstance().operateEditable(mContext, request, new YYSmsResultListener<OperateEditableRes.Response>() {
            @Override
            public void onSuccess(OperateEditableRes.Response operateEditableResponse) {
                OperateEditableRes.Response.DataBean data = operateEditableResponse.getData();
                placeList = data.getContentList();
                tagAdapter = new TagAdapter<String>(placeList) {

                    @Override
                    public View getView(FlowLayout parent, final int position, String s) {
                        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.rh_item_flowlayout, tfl_item, false);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, VoiceDialogActivity.class);
                                // Picking a saved address fills both the preview and the text
                                // field. Because the field is enabled in this mode, setText fires
                                // the watcher, which rebuilds the same preview from the field's
                                // text.
                                String s2 = placeList.get(position);
                                // The phrase here is "代收点", not the "快递柜或代收点" shown while the "其他"
                                // tag is still waiting for an address.
                                if (templateContent != null) {
                                    String replace = templateContent.replaceAll("\\{插入地址\\}", "代收点，地址是:{地址}").replace("{地址}", s2);
                                    styledContent = new SpannableStringBuilder(replace);
                                    styledContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue0283FF)), replace.indexOf("代收点"), replace.indexOf("代收点") + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    styledContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue0283FF)), replace.indexOf(s2), replace.indexOf(s2) + s2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    tv_template_content.setText(styledContent);
                                }
                                tv_common_place.setText(s2);
                                bottomDialog.dismiss();
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        textView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // Takes the text from the pressed view, so the delete request
                                // names the address exactly as displayed.
                                final String selectStr = ((TextView) v).getText().toString();
                                materialDialog = new MaterialDialog(mContext);
                                materialDialog.setTitle("提示");
                                materialDialog.setMessage("确定删除吗?");
                                materialDialog.setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MethodInfo.onClickEventEnter(v, VoiceDialogActivity.class);
                                        OperateEditableReq.Request request = new OperateEditableReq.Request();
                                        request.setBlueContentName("常用地址");
                                        request.setBlueContentId("1");
                                        request.setContentNameType("1");
                                        request.setBlueEditableContent(selectStr);
                                        request.setOpeType("delete");
                                        YYSmsSdk.getInstance().operateEditable(mContext, request, new YYSmsResultListener<OperateEditableRes.Response>() {

                                            @Override
                                            public void onSuccess(OperateEditableRes.Response operateEditableResponse) {
                                                if (operateEditableResponse.isResult()) {
                                                    UIUtils.showToastSafe("删除成功");
                                                    // On success, the entry is removed locally by value
                                                    // and the adapter is told to redraw, without running
                                                    // a new search.
                                                    placeList.remove(selectStr);
                                                    tagAdapter.notifyDataChanged();
                                                } else {
                                                    UIUtils.showToastSafe("删除失败");
                                                }
                                            }

                                            @Override
                                            public void onError(String error) {
                                                UIUtils.showToastSafe("网络异常");
                                            }

                                            @Override
                                            public void onFalse(OperateEditableRes.Response operateEditableResponse) {
                                                UIUtils.showToastSafe("删除失败:"+operateEditableResponse.getRemark());
                                            }

                                        });
                                        // The confirm dialog closes right away; the delete outcome
                                        // arrives later as a toast.
                                        materialDialog.dismiss();
                                        MethodInfo.onClickEventEnd();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                materialDialog.setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MethodInfo.onClickEventEnter(v, VoiceDialogActivity.class);
                                        materialDialog.dismiss();
                                        MethodInfo.onClickEventEnd();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                materialDialog.show();
                                return true;
                            }
                        });
                        textView.setText(s);
                        return textView;
                    }
                };
                // The dialog opens only after the list has loaded. A failed fetch shows a toast
                // and leaves the dialog closed.
                tfl_item.setAdapter(tagAdapter);
                bottomDialog.show();
            }

            @Override
            public void onFalse(OperateEditableRes.Response operateEditableResponse) {
                UIUtils.showToastSafe("获取列表失败:"+operateEditableResponse.getRemark());
            }

            @Override
            public void onError(String s) {
                UIUtils.showToastSafe("获取列表失败:网络异常");
            }
        });
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, VoiceDialogActivity.class);
        // Handles the views of both dialogs. The tv_tab_select branch does nothing unless the "其他"
        // tag has set selectPlaceTip.
        if (v.getId() == R.id.iv_back) {
            // dismiss also triggers the finish in the dismiss listener set in initView.
            voiceDialog.dismiss();
            finish();
        } else if (v.getId() == R.id.tv_title) {

        } else if (v.getId() == R.id.tv_confirm) {
            sendMessage();
        } else if (v.getId() == R.id.tv_tab_select) {
            if (selectPlaceTip) {
                showBottomDialog();
            }
        } else if (v.getId() == R.id.tv_add) {
            // A new EditDialog is created on every tap of tv_add, to add an entry to the saved
            // addresses.
            editDialog = new EditDialog(mContext);
            editDialog.setTitle("添加常用地址");
            editDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, VoiceDialogActivity.class);
                    // Empty input stops here. The tracking end calls are repeated because this
                    // path returns early.
                    if (TextUtils.isEmpty(editDialog.getMessage())) {
                        UIUtils.showToastSafe("添加内容不能为空");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    OperateEditableReq.Request request = new OperateEditableReq.Request();
                    request.setBlueContentName("常用地址");
                    request.setBlueContentId("1");
                    request.setContentNameType("1");
                    request.setBlueEditableContent(editDialog.getMessage());
                    request.setOpeType("add");
                    YYSmsSdk.getInstance().operateEditable(mContext, request, new YYSmsResultListener<OperateEditableRes.Response>() {

                        @Override
                        public void onSuccess(OperateEditableRes.Response operateEditableResponse) {
                            // On success, the new address is applied as if it had been picked: the
                            // preview is rebuilt with "代收点", the field is filled, and both dialogs
                            // close. placeList is not updated here; the new entry appears only
                            // when showBottomDialog searches again.
                            if (operateEditableResponse.isResult()) {
                                UIUtils.showToastSafe("添加成功");
                                // The message is read before the input is cleared, because every
                                // later use needs the entered text.
                                String message = editDialog.getMessage();
                                editDialog.setMessage("");
                                if (templateContent != null) {
                                    String replace = templateContent.replaceAll("\\{插入地址\\}", "代收点，地址是:{地址}").replace("{地址}", message);
                                    styledContent = new SpannableStringBuilder(replace);
                                    styledContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue0283FF)), replace.indexOf("代收点"), replace.indexOf("代收点") + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    styledContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue0283FF)), replace.indexOf(message), replace.indexOf(message) + message.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    tv_template_content.setText(styledContent);
                                }
                                tv_common_place.setText(message);
                                editDialog.dismiss();
                                if (bottomDialog != null) {
                                    bottomDialog.dismiss();
                                }
                            } else {
                                UIUtils.showToastSafe(operateEditableResponse.getRemark());
                            }
                        }

                        @Override
                        public void onError(String s) {
                            UIUtils.showToastSafe("网络异常");
                        }

                        @Override
                        public void onFalse(OperateEditableRes.Response operateEditableResponse) {
                            UIUtils.showToastSafe("添加失败:"+operateEditableResponse.getRemark());
                        }
                    });
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            editDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, VoiceDialogActivity.class);
                    editDialog.dismiss();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            editDialog.show();
        } else if (v.getId() == R.id.iv_dialog_back) {
            if (bottomDialog != null && bottomDialog.isShowing()) {
                bottomDialog.dismiss();
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void sendMessage() {
        String contentStr = tv_template_content.getText().toString();
        // A leftover "{插入地址}" means no tag has filled the slot, or the "其他" text field is empty.
        if (contentStr.contains("{插入地址}")) {
            UIUtils.showToastSafe("请选择地址标签");
            return;
        }
        // A leftover "{地址}" means "其他" was chosen but no address has been typed or picked.
        if (contentStr.contains("{地址}")) {
            UIUtils.showToastSafe("请选择代收点常用地址");
            return;
        }
        SendSmsReq.Request request = new SendSmsReq.Request();
        List<String> sendMode = new ArrayList<>();
        // The send-mode list holds the single value "3". The send type "6" is the same value
        // initTemplate requests as the template type.
        sendMode.add("3");
        request.setSendMode(sendMode);
        request.setSendType("6");
        request.setSource(3);
        request.setTemplateId(templateBeanId);
        request.setSendStatus("0");
        List<SendSmsReq.Request.ReqBean> reqBeans = new ArrayList<>();
        // Builds one entry per recipient, all with the same preview text. An empty recipient list
        // produces a request with no entries.
        for (MsgInfoListBean msgInfo : msgInfos) {
            SendSmsReq.Request.ReqBean bean = new SendSmsReq.Request.ReqBean();
            bean.setReceiverMobile(msgInfo.getNumber());
            bean.setMailNo(msgInfo.getMailNo());
            bean.setContent(contentStr);
            reqBeans.add(bean);
        }
        request.setReq(reqBeans);

        YYSmsSdk.getInstance().sendSms(mContext, request, new YYSmsResultListener<SendSmsRes.Response>() {

            @Override
            public void onSuccess(SendSmsRes.Response response) {
                // Success requires result true and code "200"; dismissing the dialog then also
                // finishes the activity. Otherwise the server remark is shown, falling back to
                // "发送失败" when the remark is empty.
                if (response.isResult()&&TextUtils.equals(response.getCode(),"200")) {
                    UIUtils.showToastSafe("发送成功");
                    if(voiceDialog!=null){
                        voiceDialog.dismiss();
                    }
                } else {
                    String remark = response.getRemark();
                    if(TextUtils.isEmpty(remark)){
                        UIUtils.showToastSafe("发送失败");
                    }else{
                        UIUtils.showToastSafe(remark);
                    }
                }
            }

            @Override
            public void onFalse(SendSmsRes.Response response) {
                UIUtils.showToastSafe(response.getRemark());
            }

            @Override
            public void onError(String error) {
                UIUtils.showToastSafe("网络异常");
            }
        });
    }
}
