/*
 * Lets the user type or paste a batch of phone numbers and waybill numbers, colours invalid
 * entries red while typing, and returns the accepted entries to the caller. Every edit runs
 * checkInputNum, which splits the text into strSplit and sets isbatch when any entry is invalid.
 * The confirm click then either opens a confirm dialog or calls transformData. transformData puts
 * phone numbers in saveList and waybill numbers in queryList; the waybills are looked up over the
 * network and checked in MailNoCheckActivity, whose result returns through onActivityResult.
 * finishData merges both lists and returns them with result code 103.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.base.view.span.AndroidSpan;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.MathUtils;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoReq;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 批量导入页面
 */
public class MsgNumImportActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_content;
    private TextView tv_confirm;
    /**
     * Caret position captured in beforeTextChanged, used to place the caret again after the text
     * is rebuilt.
     */
    private int selectionStart;
    /**
     * Text length before the edit; compared with the rebuilt length to decide which way the caret
     * moves.
     */
    private int preLength;

    /**
     * True when the last check found an entry that is neither a mobile number nor a 13- or
     * 15-character waybill number; decides whether confirm opens the dialog.
     */
    boolean isbatch = false;

    private ForegroundColorSpan redSpan;
    private ForegroundColorSpan blackSpan;

    private SpannableStringBuilder builder;

    /**
     * Entries from the last split; null until the first non-empty input, and replaced by the
     * filtered array when the dialog's confirm drops invalid entries.
     */
    private String[] strSplit;
    private MaterialDialog dialog_phone;
    private TextView tv_title;
    private TextView tv_message;
    private Button btn_sms_negative;
    private Button btn_sms_positive;

    private ArrayList<MsgInfoListBean> saveList = new ArrayList<>();
    /**
     * Waybill entries waiting for a number lookup; filled by transformData and replaced by the
     * checked list on result 103.
     */
    private ArrayList<MsgInfoListBean> queryList = new ArrayList<>();
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_num_import);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("批量导入");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        et_content = this.findViewById(R.id.et_content);
        tv_confirm = this.findViewById(R.id.tv_confirm);

        tv_confirm.setOnClickListener(this);

        redSpan = new ForegroundColorSpan(Color.RED);
        blackSpan = new ForegroundColorSpan(Color.BLACK);

        builder = new SpannableStringBuilder();

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                selectionStart = et_content.getSelectionStart();
                preLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // checkInputNum calls setText, which would fire this watcher again and recurse, so
                // the watcher is detached for the rebuild and attached again afterwards.
                et_content.removeTextChangedListener(this);
                checkInputNum(str);
                et_content.addTextChangedListener(this);
            }
        });

    }

    /**
     * 遍历输入是否为手机号或者单号 并标记错误号码
     *
     * @param str
     */
    private void checkInputNum(String str) {
        // Empty text disables confirm and leaves strSplit and isbatch as the previous check set
        // them.
        if (StringUtils.isEmpty(str)) {
            tv_confirm.setEnabled(false);
            return;
        }
        tv_confirm.setEnabled(true);
        // Splits on an ASCII or full-width comma with any surrounding spaces, or on a run of
        // whitespace; e.g. "13800000000, 139  abc" gives three entries. split drops trailing empty
        // entries, but a leading separator leaves an empty first entry.
        strSplit = str.split("(\\s*，\\s*|\\s*,\\s*|\\s+)");
        AndroidSpan span = new AndroidSpan();
        isbatch = false;
        for (int i = 0; i < strSplit.length; i++) {
            String itemStr = strSplit[i];
            if (CommonUtil.checkMsgMobile(itemStr)) {
                span.drawForegroundColor(itemStr, Color.BLACK);
            } else if ((itemStr.length() == 13 || itemStr.length() == 15) && CommonUtil.checkIsOrder(itemStr)) {
                span.drawForegroundColor(itemStr, Color.BLACK);
            } else {
                span.drawForegroundColor(itemStr, Color.RED);
                isbatch = true;
            }
            // A comma is drawn between entries, so the rebuilt text always uses "," as its
            // separator whatever the user typed.
            if (!(i == strSplit.length - 1)) {
                span.drawForegroundColor(",", Color.BLACK);
            }
        }
        // split drops a trailing separator, so it is added back here; without this a comma or
        // space just typed at the end would vanish at once.
        if (str.endsWith(",")) {
            span.drawForegroundColor(",", Color.BLACK);
        }
        if (str.endsWith(" ")) {
            span.drawForegroundColor(" ", Color.BLACK);
        }
        if (str.endsWith("，")) {
            span.drawForegroundColor("，", Color.BLACK);
        }
        et_content.setText(span.getSpanText());

        // The caret moves back one if the rebuilt text is shorter than before the edit, otherwise
        // forward one; e.g. with the caret at 11 after "13800000000", typing a digit gives length
        // 12 against preLength 11, so the caret goes to 12.
        int spanLength = span.getSpanText().length();
        if (preLength > spanLength) {
            selectionStart--;
        } else {
            selectionStart++;
        }
        // Capped at the text length so setSelection never gets a position past the end.
        selectionStart = selectionStart > spanLength ? spanLength : selectionStart;
        selectionStart = selectionStart < 0 ? 0 : selectionStart;

        et_content.setSelection(selectionStart);

        CommonUtil.release(span);

    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, MsgNumImportActivity.class);
        if (v.getId() == R.id.tv_confirm) {
            // Non-empty text holding an invalid entry goes to the confirm dialog instead of being
            // submitted.
            if (!StringUtils.isEmpty(et_content.getText().toString().trim()) && isbatch) {
                // 显示错误弹窗
                CheckPhone();
            } else {
                // strSplit stays null until text has been entered once, so an untouched field ends
                // at the "enter a correct number" toast.
                if (CommonUtil.notNull(strSplit)) {
                    // 判断点击是否过快
                    if (CommonUtil.isFastDoubleClick(2000, "tv_send")) {
                        UIUtils.showToastSafe("小哥,你点击太快了,请稍后再试!");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    if (100 < strSplit.length) {
                        UIUtils.showToastSafe("最多输入100条电话号码");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    transformData();
                } else {
                    UIUtils.showToastSafe("请输入正确的号码");
                }
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 数字 to 对象
     */
    private void transformData() {
        // Entries matching neither check are dropped without notice; unlike checkInputNum, no
        // length rule is applied to waybill numbers here.
        saveList.clear();
        queryList.clear();
        for (String temp : strSplit) {
            //初始化 数据
            MsgInfoListBean bean = new MsgInfoListBean("", "");
            //先判断是否为手机号
            if (CommonUtil.checkMsgMobile(temp)) {
                bean.setNumber(temp);
                saveList.add(bean);
            } else if (CommonUtil.checkIsOrder(temp)) {
                //再判断是否运单号,做单号请求
                bean.setMailNo(temp);
                queryList.add(bean);
            }
        }
        // With no waybill numbers there is nothing to look up, so the result is returned at once.
        if (queryList.size() != 0) {
            //获取订单对应号码
            CheckMailNoReq.Request request = new CheckMailNoReq.Request();
            List<CheckMailNoReq.Request.MailNosBean> list = new ArrayList<>();
            Iterator<MsgInfoListBean> iterator = queryList.iterator();
            while (iterator.hasNext()) {
                MsgInfoListBean next = iterator.next();
                CheckMailNoReq.Request.MailNosBean bean = new CheckMailNoReq.Request.MailNosBean();
                // Each request item's id is the current user's mobile passed through getReplaceNO,
                // followed by MathUtils.getRandom(6) and a final "0"; priority is always "1".
                String id = StringUtils.getReplaceNO(CommonUtil.getCurrentUser().getMobile()) +
                        MathUtils.getRandom(6) + "0";
                bean.setPriority("1");
                bean.setMailNo(next.getMailNo());
                bean.setId(id);
                list.add(bean);
            }
            request.setMailNos(list);
            YYSmsSdk.getInstance().checkMailNo(mContext, request, new YYSmsResultListener<CheckMailNoRes.Response>() {
                @Override
                public void onSuccess(CheckMailNoRes.Response response) {
                    if (response.isResult()) {
                        CheckMailNoRes.Response.DataBean bean = response.getData();
                        if (null != bean) {
                            List<CheckMailNoRes.Response.DataBean.ItemBean> item = bean.getItem();
                            // Response items are matched to queryList by position, so item i fills
                            // entry i; an empty privately value leaves that entry unchecked.
                            for (int i = 0; i < queryList.size(); i++) {
                                MsgInfoListBean msgInfoListBean = queryList.get(i);
                                String privately = item.get(i).getPrivately();
                                msgInfoListBean.setNumber(privately);
                                msgInfoListBean.setNumChecked(!TextUtils.isEmpty(privately));
                            }
                            //启动mailnocheckActivity
                            Intent intent = new Intent(mContext, MailNoCheckActivity.class);
                            intent.putParcelableArrayListExtra("queryList", queryList);
                            // Uses request code 100; the checked list returns in onActivityResult,
                            // and queryList is cleared once the list has been placed in the
                            // intent.
                            startActivityForResult(intent, 100);
                            queryList.clear();
                            return;
                        }
                    }
                    UIUtils.showToastSafe("未查询到运单信息");
                }

                @Override
                public void onFalse(CheckMailNoRes.Response response) {
                    UIUtils.showToastSafe("查询失败,请稍后再试");
                }

                @Override
                public void onError(String msg) {
                    UIUtils.showToastSafe("查询失败,请稍后再试");
                }
            });

        } else {
            finishData();
        }
    }

    private void finishData() {
        Intent intent = new Intent();
        // saveList gains the waybill entries, and the combined list goes back under "numStr" with
        // result code 103.
        saveList.addAll(queryList);
        intent.putExtra("numStr", saveList);
        setResult(103, intent);
        finish();
    }

    /**
     * Builds a new dialog from rh_dialog_empty on every call; initDialogView sets its texts and
     * buttons.
     */
    private void CheckPhone() {
        dialog_phone = new MaterialDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.rh_dialog_empty, null);
        dialog_phone.setContentView(view);
        initDialogView(view);
        dialog_phone.show();
    }

    private void initDialogView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        btn_sms_negative = (Button) view.findViewById(R.id.btn_sms_negative);
        btn_sms_positive = (Button) view.findViewById(R.id.btn_sms_positive);

        tv_title.setText("提示");
        tv_message.setText("格式错误,是否继续");
        tv_message.setEnabled(false);
        btn_sms_negative.setText("取消");
        btn_sms_positive.setText("确定");
        btn_sms_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MsgNumImportActivity.class);
                dialog_phone.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_sms_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MsgNumImportActivity.class);
                //剔除电话号码重新输入
                //判断电话号码
                if (101 < strSplit.length) {
                    UIUtils.showToastSafe("最多输入100条电话号码");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //剔除电话号码重新
                if (isbatch) {
                    strSplit = deleteErrPhone(strSplit);
                }
                dialog_phone.dismiss();
                transformData();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 剔除既不是手机号也不是运单号的输入
     *
     * @return 剩余的号码
     */
    private String[] deleteErrPhone(String[] emails) {
        String[] strings = new String[0];
        List list = Arrays.asList(emails);
        // Arrays.asList gives a fixed-size list that cannot remove, so it is copied into an
        // ArrayList first.
        ArrayList<String> list1 = new ArrayList<>(list);
        for (int i = 0; i < list1.size(); i++) {
            //判断为 手机号以及 运单号
            if (!(CommonUtil.checkMsgMobile(list1.get(i)) || CommonUtil.checkIsOrder(list1.get(i)))) {
                list1.remove(i);
                // Stepping back keeps the element shifted into slot i from being skipped; e.g.
                // ["x", "y", "13800000000"] removes "x", checks slot 0 again, removes "y", then
                // keeps the number.
                i--;
            }
        }
        return list1.toArray(strings);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on result code 103 alone, whatever the request code; the returned list replaces
        // queryList before the merged result is returned.
        if (resultCode == 103) {
            ArrayList<MsgInfoListBean> list = data.getParcelableArrayListExtra("queryList");
            queryList.clear();
            queryList.addAll(list);
            finishData();
        }
    }
}
