/*
 * Lets the user fill in each highlighted placeholder of an SMS template before the message is
 * sent. The template bean and its placeholder list come in through the launching Intent. The list
 * backs a BlueListAdapter, and each placeholder name is colored in the template preview.
 * showBottomDialog opens a bottom sheet for one placeholder: it asks YYSmsSdk for saved values
 * ("search"), and the user can pick one, add a new one ("add") or long-press to delete one
 * ("delete"). The next button checks that every placeholder is filled and has no emoji, runs a
 * sensitive-word check, then writes the values into the template and either returns it as an
 * activity result or starts SendMsgActivity.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.MsgUtils;
import com.prisalin.sms_sdk.msg.adapter.BlueListAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.EditDialog;
import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.view.flowLayout.FlowLayout;
import com.prisalin.sms_sdk.msg.view.flowLayout.TagAdapter;
import com.prisalin.sms_sdk.msg.view.flowLayout.TagFlowLayout;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.OperateEditableReq;
import com.prisalin.yysmsnewsdk.bean.OperateEditableRes;
import com.prisalin.yysmsnewsdk.bean.SensitiveWordsReq;
import com.prisalin.yysmsnewsdk.bean.SensitiveWordsRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

public class TemplateEditActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_template_content;
    private ListView lv_blueList;
    private BlueListAdapter adapter;
    /**
     * Placeholder rows taken from templateBean in init. showBottomDialog and the add handler also
     * read templateBean.getBlueContentList() at the same index, so the two are expected to line up
     * position for position.
     */
    private List<GetSmsTemplateRes.Response.DataBean.ResBean> blueContentList;
    private GetSmsTemplateRes.Response.DataBean templateBean;
    private MaterialDialog materialDialog;
    private EditDialog editDialog;
    private TextView tv_next;
    private Dialog bottomDialog;
    private ImageView iv_dialog_back;
    private TextView tv_blue_name;
    private TextView tv_add;
    private TagFlowLayout tfl_item;
    private TagAdapter tagAdapter;
    private List<String> contentList;
    /**
     * Index of the placeholder whose bottom sheet was opened last. The add handler and the
     * tag-click handler both write into the row at this index, so it must be set before either can
     * run.
     */
    private int selectPosition = 0;
    private int sendType;
    /**
     * When true, the filled template is handed back with setResult(101) instead of opening
     * SendMsgActivity.
     */
    private boolean isTranslate;
    /**
     * Filled values in placeholder order, appended after a passed sensitive-word check and sent on
     * as the "blue_list" extra.
     */
    private ArrayList<String> blueList = new ArrayList<>();
    private ArrayList<MsgInfoListBean> infoList;
    private boolean scanForSend;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("编辑内容");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_template_edit);
        Intent intent = getIntent();
        // "msg_model" is a required extra: getBlueContentList is called on it right away with no
        // null check.
        templateBean = intent.getParcelableExtra("msg_model");
        blueContentList = templateBean.getBlueContentList();
        isTranslate = getIntent().getBooleanExtra("translate", false);
        scanForSend = intent.getBooleanExtra("scan_for_send", false);
        infoList = intent.getParcelableArrayListExtra("msg_info_list");
        sendType = getIntent().getIntExtra("template_type", 0);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_template_content = (TextView) findViewById(R.id.tv_template_content);
        lv_blueList = (ListView) findViewById(R.id.lv_blueList);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        adapter = new BlueListAdapter(this);
        adapter.setData(blueContentList);
        lv_blueList.setAdapter(adapter);

        // Each placeholder name is colored only at its first indexOf match, so every name must
        // appear in the template text. Example: in "Dear {name}, see {place}" the name "{name}"
        // spans indexes 5 to 11.
        String template_content = templateBean.getTemplateContent();
        SpannableStringBuilder styledString = new SpannableStringBuilder(template_content);
        for (GetSmsTemplateRes.Response.DataBean.ResBean bean : blueContentList) {
            String blueContentName = bean.getBlueContentName();
            styledString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue0283FF)),
                    template_content.indexOf(blueContentName), template_content.indexOf(blueContentName) + blueContentName.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tv_template_content.setText(styledString);
    }

    @Override
    public void onClick(View v) {
        // Every analytics enter call is paired with onClickEventEnd and trackViewOnClick. Each
        // early return below repeats that pair so the bracketing stays balanced.
        MethodInfo.onClickEventEnter(v, TemplateEditActivity.class);
        int id = v.getId();
        if (id == R.id.tv_next) {
            boolean canSend = true;
            String title = "";
            // Stops at the first placeholder with an empty value and uses its optional-content
            // label in the toast, e.g. a label "收件人" gives "收件人不能为空".
            for (GetSmsTemplateRes.Response.DataBean.ResBean bean : blueContentList) {
                if (TextUtils.isEmpty(bean.getEditContent())) {
                    title = bean.getOptionalContent();
                    canSend = false;
                    break;
                }
            }

            if (!canSend) {
                UIUtils.showToastSafe(title + "不能为空");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // All values are joined with no separator, so one emoji check and one sensitive-word
            // request cover every field. Example: "Li" and "A3" give "LiA3".
            StringBuilder editContent = new StringBuilder();
            for (GetSmsTemplateRes.Response.DataBean.ResBean bean : blueContentList) {
                editContent.append(bean.getEditContent());
            }

            if (StringUtils.isContainEmoji(editContent.toString())) {
                UIUtils.showToastSafe("不支持表情符号和特殊字符，请重新录入！");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            SensitiveWordsReq.Request request = new SensitiveWordsReq.Request();
            request.setContent(MsgUtils.substringYdTab(editContent.toString()));
            // The check runs asynchronously. The template is changed and the screen left only from
            // onSuccess, so a failed or rejected check leaves the user here to edit again.
            YYSmsSdk.getInstance().getSensitiveWords(mContext, request, new YYSmsResultListener<SensitiveWordsRes.Response>() {
                @Override
                public void onSuccess(SensitiveWordsRes.Response successData) {
                    // A null response or a null data body counts as a failed check, not as a pass.
                    if (successData == null) {
                        UIUtils.showToastSafe("敏感词校验失败");
                        return;
                    }

                    SensitiveWordsRes.Response.DataBean data = successData.getData();
                    if (data == null) {
                        UIUtils.showToastSafe("敏感词校验失败");
                        return;
                    }

                    if (data.isIsSensitive()) {
                        UIUtils.showToastSafe("存在敏感词,请修改:" + data.getSensitiveWords());
                    } else {
                        // String.replace swaps every occurrence of each placeholder name. Example:
                        // "Hi {name}, bye {name}" with value "Li" becomes "Hi Li, bye Li". The
                        // fixed phone token is replaced last with the current user's mobile
                        // number.
                        if (isFinishing()) {
                            return;
                        }
                        String template_content = templateBean.getTemplateContent();
                        blueList.clear();
                        for (GetSmsTemplateRes.Response.DataBean.ResBean bean : blueContentList) {
                            template_content = template_content.replace(bean.getBlueContentName(), bean.getEditContent());
                            blueList.add(bean.getEditContent());
                        }
                        template_content = template_content.replace("{手机号******}", CommonUtil.getCurrentUser().getMobile());
                        // Overwrites the template text in the bean itself, so the bean passed on
                        // below carries the filled text rather than the placeholders.
                        templateBean.setTemplateContent(template_content);
                        if (isTranslate) {
                            Intent intent = new Intent();
                            intent.putExtra("msg_model", templateBean);
                            intent.putExtra("template_type", sendType);
                            intent.putStringArrayListExtra("blue_list", blueList);
                            // Result code 101 tells the caller the filled template and its values
                            // are in the returned Intent.
                            setResult(101, intent);
                        } else {
                            Intent intent = new Intent(mContext, SendMsgActivity.class);
                            intent.putExtra("msg_model", templateBean);
                            intent.putExtra("msg_info_list", infoList);
                            intent.putExtra("template_type", sendType);
                            intent.putExtra("scan_for_send", scanForSend);
                            intent.putStringArrayListExtra("blue_list", blueList);
                            startActivity(intent);
                        }
                        // Runs on both branches, so this screen always closes after a passed
                        // check.
                        finish();
                    }
                }

                @Override
                public void onFalse(SensitiveWordsRes.Response falseData) {
                    UIUtils.showToastSafe("敏感词校验失败");
                }

                @Override
                public void onError(String msg) {
                    UIUtils.showToastSafe(msg);
                }
            });
        } else if (id == R.id.iv_dialog_back) {
            // The back arrow inside the bottom sheet only closes the sheet. The guard covers the
            // case where it was never created or is already closed.
            if (bottomDialog != null && bottomDialog.isShowing()) {
                bottomDialog.dismiss();
            }
        } else if (id == R.id.tv_add) {
            // A fresh EditDialog is made on each tap. Its title names the placeholder at
            // selectPosition.
            editDialog = new EditDialog(mContext);
            editDialog.setTitle("添加" + templateBean.getBlueContentList().get(selectPosition).getOptionalContent());
            editDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, TemplateEditActivity.class);
                    if (TextUtils.isEmpty(editDialog.getMessage())) {
                        UIUtils.showToastSafe("添加内容不能为空");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // Sends the entered text with op type "add" for the placeholder the sheet
                    // belongs to. The same name, id and self-input fields are used for the search
                    // and delete requests.
                    GetSmsTemplateRes.Response.DataBean.ResBean resBean = templateBean.getBlueContentList().get(selectPosition);
                    String blueContentName = resBean.getBlueContentName();
                    OperateEditableReq.Request request = new OperateEditableReq.Request();
                    request.setBlueContentName(blueContentName);
                    request.setBlueContentId(resBean.getBlueContentId());
                    request.setContentNameType(resBean.getSelfInput());
                    request.setBlueEditableContent(editDialog.getMessage());
                    request.setOpeType("add");
                    YYSmsSdk.getInstance().operateEditable(mContext, request, new YYSmsResultListener<OperateEditableRes.Response>() {
                        @Override
                        public void onSuccess(OperateEditableRes.Response successData) {
                            // On success the new text becomes that placeholder's value at once.
                            // The list and button color are refreshed, and both dialogs close. A
                            // false result shows the server's remark and leaves the dialog open.
                            if (successData.isResult()) {
                                UIUtils.showToastSafe("添加成功");
                                blueContentList.get(selectPosition).setEditContent(editDialog.getMessage());
                                adapter.setData(blueContentList);
                                setButtonColor();
                                editDialog.dismiss();
                                if (bottomDialog != null) {
                                    bottomDialog.dismiss();
                                }
                            } else {
                                UIUtils.showToastSafe(successData.getRemark());
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            UIUtils.showToastSafe("网络异常");
                        }

                        @Override
                        public void onFalse(OperateEditableRes.Response falseData) {
                            UIUtils.showToastSafe("添加失败:" + falseData.getRemark());
                        }
                    });
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            editDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, TemplateEditActivity.class);
                    editDialog.dismiss();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            editDialog.show();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only changes the next button's background, based on adapter.getButtonClickable(). The next
     * handler still checks for empty values itself.
     */
    public void setButtonColor() {
        if (adapter.getButtonClickable()) {
            tv_next.setBackground(getResources().getDrawable(R.drawable.bg_add_template));
        } else {
            tv_next.setBackground(getResources().getDrawable(R.drawable.bg_shape_next_gray));
        }
    }

    public void showBottomDialog(int position) {
        // Set first, so later add and tag clicks write into this row.
        selectPosition = position;
        GetSmsTemplateRes.Response.DataBean.ResBean bean = blueContentList.get(position);
        // Builds the sheet or updates it (label and add button), but does not show it yet. It is
        // shown only after the search succeeds.
        initBottomDialog(bean);
        GetSmsTemplateRes.Response.DataBean.ResBean resBean = templateBean.getBlueContentList().get(position);
        String blueContentName = resBean.getBlueContentName();
        OperateEditableReq.Request request = new OperateEditableReq.Request();
        request.setBlueContentName(blueContentName);
        request.setBlueContentId(resBean.getBlueContentId());
        request.setContentNameType(resBean.getSelfInput());
        // The "search" op type asks the server for saved values for this placeholder.
        request.setOpeType("search");
        YYSmsSdk.getInstance().operateEditable(mContext, request, new YYSmsResultListener<OperateEditableRes.Response>() {
            @Override
            public void onSuccess(OperateEditableRes.Response successData) {
                OperateEditableRes.Response.DataBean data = successData.getData();
                // The tag list and its adapter are rebuilt on each search, so the sheet always
                // shows the latest server list.
                contentList = data.getContentList();
                tagAdapter = new TagAdapter<String>(contentList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String content) {
                        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.rh_item_flowlayout, tfl_item, false);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, TemplateEditActivity.class);
                                // The tapped tag's text becomes the placeholder's value. The sheet
                                // then closes and the button color is refreshed.
                                String content = ((TextView) v).getText().toString();
                                blueContentList.get(selectPosition).setEditContent(content);
                                adapter.setData(blueContentList);
                                setButtonColor();
                                bottomDialog.dismiss();
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        tv.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // A long press asks for confirmation, then sends a "delete"
                                // request for the pressed text.
                                String selectStr = ((TextView) v).getText().toString();
                                materialDialog = new MaterialDialog(mContext);
                                materialDialog.setTitle("提示");
                                materialDialog.setMessage("确定删除吗?");
                                materialDialog.setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MethodInfo.onClickEventEnter(v, TemplateEditActivity.class);
                                        OperateEditableReq.Request request = new OperateEditableReq.Request();
                                        // blueContentName and resBean come from the enclosing
                                        // showBottomDialog call, so the delete targets the
                                        // placeholder this sheet was opened for.
                                        request.setBlueContentName(blueContentName);
                                        request.setBlueContentId(resBean.getBlueContentId());
                                        request.setContentNameType(resBean.getSelfInput());
                                        request.setBlueEditableContent(selectStr);
                                        request.setOpeType("delete");
                                        YYSmsSdk.getInstance().operateEditable(mContext, request, new YYSmsResultListener<OperateEditableRes.Response>() {
                                            @Override
                                            public void onSuccess(OperateEditableRes.Response successData) {
                                                if (successData.isResult()) {
                                                    UIUtils.showToastSafe("删除成功");
                                                    // List.remove(Object) drops only the first equal
                                                    // string. The tags are then redrawn from
                                                    // contentList.
                                                    contentList.remove(selectStr);
                                                    tagAdapter.notifyDataChanged();
                                                } else {
                                                    UIUtils.showToastSafe("删除失败");
                                                }
                                            }

                                            @Override
                                            public void onError(String msg) {
                                                UIUtils.showToastSafe("网络异常");
                                            }

                                            @Override
                                            public void onFalse(OperateEditableRes.Response falseData) {
                                                UIUtils.showToastSafe("删除失败:" + falseData.getRemark());
                                            }
                                        });
                                        // The confirmation closes as soon as the request is sent.
                                        // The outcome is reported only by toast.
                                        materialDialog.dismiss();
                                        MethodInfo.onClickEventEnd();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                materialDialog.setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MethodInfo.onClickEventEnter(v, TemplateEditActivity.class);
                                        materialDialog.dismiss();
                                        MethodInfo.onClickEventEnd();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                materialDialog.show();
                                return true;
                            }
                        });
                        tv.setText(content);
                        return tv;
                    }
                };
                tfl_item.setAdapter(tagAdapter);
                // Showing a dialog for an activity that is finishing can fail with a window token
                // error, so the late response is dropped in that case.
                if (!isFinishing()) {
                    bottomDialog.show();
                }
            }

            @Override
            public void onFalse(OperateEditableRes.Response falseData) {
                UIUtils.showToastSafe("获取列表失败:" + falseData.getRemark());
            }

            @Override
            public void onError(String msg) {
                UIUtils.showToastSafe("获取列表失败:网络异常");
            }
        });
    }


    /**
     * The dialog and its views are built once and reused. Only the label and the add button's
     * visibility change on each open.
     */
    private void initBottomDialog(GetSmsTemplateRes.Response.DataBean.ResBean bean) {
        if (bottomDialog == null) {
            bottomDialog = new Dialog(this, R.style.DialogTheme);
            View view = View.inflate(mContext, R.layout.rh_dialog_bottom_blue, null);
            bottomDialog.setContentView(view);
            Window window = bottomDialog.getWindow();
            // Puts the window at the bottom of the screen, full width and as tall as its content,
            // like a bottom sheet.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iv_dialog_back = (ImageView) bottomDialog.findViewById(R.id.iv_dialog_back);
            tv_blue_name = (TextView) bottomDialog.findViewById(R.id.tv_blue_name);
            tv_add = (TextView) bottomDialog.findViewById(R.id.tv_add);
            tfl_item = (TagFlowLayout) bottomDialog.findViewById(R.id.tfl_item);
            // Both controls go to this activity's onClick, which tells them apart by view id.
            iv_dialog_back.setOnClickListener(this);
            tv_add.setOnClickListener(this);
        }
        // The add button shows only when the placeholder's self-input flag is "1". INVISIBLE keeps
        // its space in the layout.
        tv_add.setVisibility(TextUtils.equals(bean.getSelfInput(), "1") ? View.VISIBLE : View.INVISIBLE);
        tv_blue_name.setText(bean.getOptionalContent());
    }

}
