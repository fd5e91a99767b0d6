/*
 * Builds a list of phone numbers, each optionally paired with a waybill number. Entries come from
 * camera results passed to processResult, from the two input fields, or from a server lookup of
 * the phone for a scanned waybill. The integer extra "scan_from" picks the outcome: 0 opens
 * SendMsgActivity with the list, 1 returns the list as the activity result, and 2 returns one
 * phone/waybill pair and finishes at once. The list is saved as JSON under "scan_info_data" in
 * onDestroy and read back in init, so entries carry over between openings. A failed lookup shows a
 * dialog that closes itself after 2 s and then moves focus to the phone field.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.common.utils.ReplaceUtil;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.ScanListAdapter;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.scannew.BaseSurfacePreviewActivity;
import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.callback.ItemClear;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.MathUtils;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.util.WeakHandler;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoReq;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoRes;
import com.prisalin.yysmsnewsdk.bean.QueryScanMobileReq;
import com.prisalin.yysmsnewsdk.bean.QueryScanMobileRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgScanRebuildActicity extends BaseSurfacePreviewActivity implements View.OnClickListener, ItemClear {

    private TextView tv_confirm;
    private TextView tv_item_count;
    private ListView lv_phone_list;
    private EditText et_number_input;
    private ImageView iv_msg_scan, iv_delete_all;
    private EditText et_phone_input;
    private ImageView iv_msg_scan_phone;
    private ScanListAdapter adapter;
    /**
     * Read once in init and never changed. Value 2 is the single-pair mode. Any value other than 0
     * or 1 makes confirm finish without starting anything or setting a result.
     */
    private int mScanFrom;
    /**
     * Holds the phone from the latest successful lookup; it is always assigned just before it is
     * used.
     */
    private String queryData;
    private LinearLayout ll_item_count;
    /**
     * Last full text of the waybill field, set by its watcher. The phone watcher's duplicate check
     * reads this field, not its own local copy.
     */
    private String mailNo;
    private ImageView iv_light;
    private MaterialDialog dialog;
    /**
     * Message code for the delayed dialog dismissal posted by showAddDialog.
     */
    private int DISMISS = 2;
    /**
     * Acts only on DISMISS, and only while the dialog exists; returning false leaves the message
     * unconsumed by this callback.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == DISMISS && dialog != null) {
                dialog.dismiss();
            }
            return false;
        }
    });
    private TextView tv_scan_type;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("扫描");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_send_scan_rebuild);
        // Defaults to 0 (hand the list to SendMsgActivity) when the extra is missing.
        mScanFrom = getIntent().getIntExtra("scan_from", 0);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_item_count = (TextView) findViewById(R.id.tv_item_count);
        lv_phone_list = (ListView) findViewById(R.id.lv_phone_list);
        et_number_input = (EditText) findViewById(R.id.et_number_input);
        iv_msg_scan = (ImageView) findViewById(R.id.iv_msg_scan);
        iv_delete_all = (ImageView) findViewById(R.id.iv_delete_all);
        et_phone_input = (EditText) findViewById(R.id.et_phone_input);
        iv_msg_scan_phone = (ImageView) findViewById(R.id.iv_msg_scan_phone);
        ll_item_count = (LinearLayout) findViewById(R.id.ll_item_count);
        iv_light = (ImageView) findViewById(R.id.iv_light);
        tv_scan_type = (TextView) findViewById(R.id.tv_scan_type);
        // The delete-all branch of onClick resets these same count and confirm views by hand after
        // clearing the adapter.
        adapter = new ScanListAdapter(this, tv_item_count, tv_confirm, this);
        tv_confirm.setOnClickListener(this);
        iv_light.setOnClickListener(this);
        iv_delete_all.setOnClickListener(this);
        iv_msg_scan.setOnClickListener(this);
        iv_msg_scan_phone.setOnClickListener(this);
        lv_phone_list.setAdapter(adapter);

        // Mode 2 returns a single pair instead of a list, so the list, the counter and confirm are
        // hidden.
        if (mScanFrom == 2) {
            ll_item_count.setVisibility(View.GONE);
            lv_phone_list.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.GONE);
        }
        et_number_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mailNo = s.toString();
                // Only lengths 13 or 15 are checked; any other length is treated as partial input
                // and ignored, so a 12-character entry does nothing yet.
                if (mailNo.length() == 13 || mailNo.length() == 15) {
                    // The duplicate test runs before format validation and leaves the field as
                    // typed.
                    if (adapter.hasMailNo(mailNo)) {
                        UIUtils.showToastSafe("单号重复");
                        return;
                    }
                    if (CommonUtil.checkIsOrder(mailNo)) {
                        // Both callers of queryMobileTask are in mode 2, where a found phone ends
                        // the activity. The other modes use queryMsgMobileTask, which only appends
                        // to the list.
                        if (mScanFrom == 2) {
                            queryMobileTask(mailNo);
                        } else {
                            queryMsgMobileTask(mailNo);
                        }

                    } else {
                        UIUtils.showToastSafe("请扫描正确的运单号");
                    }
                }

            }
        });
        et_phone_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNo = s.toString();
                // In mode 2 any 11-character text is returned at once with the current waybill
                // text, which may be empty. checkMsgMobile is not applied on this path.
                if (phoneNo.length() == 11 && checkScanFrom(phoneNo, et_number_input.getText().toString())) {
                    finish();
                    return;
                }
                if (phoneNo.length() == 11) {
                    if (CommonUtil.checkMsgMobile(phoneNo)) {
                        String mailNo = et_number_input.getText().toString();
                        // With no waybill typed, the phone alone is added as an entry with no mail
                        // number.
                        if (TextUtils.isEmpty(mailNo)) {
                            MsgInfoListBean bean = new MsgInfoListBean();
                            bean.setNumber(phoneNo);
                            adapter.add(bean);
                            et_phone_input.setText("");
                        } else {
                            // Uses the field mailNo, the last text the waybill watcher saw. This
                            // matches the local mailNo as long as that watcher has run for the
                            // current text.
                            if (adapter.hasMailNo(MsgScanRebuildActicity.this.mailNo)) {
                                UIUtils.showToastSafe("单号重复");
                                return;
                            }

                            if (CommonUtil.checkIsOrder(mailNo)) {
                                // Clearing both fields resets input for the next pair. The
                                // watchers fire again on the empty text, but length 0 passes none
                                // of their checks.
                                addMailInfo(mailNo, phoneNo);
                                et_phone_input.setText("");
                                et_number_input.setText("");
                            } else {
                                UIUtils.showToastSafe("运单号不正确");
                            }
                        }
                    } else {
                        UIUtils.showToastSafe("手机号不正确");
                    }
                }

            }
        });
        // Must run before any lookup can finish, because showAddDialog does nothing while dialog
        // is null.
        initDialog();

        // Restores the list saved by onDestroy. Each element of the JSON array becomes one
        // MsgInfoListBean, and an empty stored value leaves the adapter untouched.
        String scanData = SPController.getInstance().getValue("scan_info_data", "");
        if (!TextUtils.isEmpty(scanData)) {
            List<MsgInfoListBean> msgList = new ArrayList<>();
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(scanData).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement element : jsonArray) {
                MsgInfoListBean msgInfoListBean = gson.fromJson(element, MsgInfoListBean.class);
                msgList.add(msgInfoListBean);
            }
            adapter.setData(msgList);
        }
    }

    /**
     * 瞬间查询扫描手机号
     *
     * @param mailno
     */
    private void queryMobileTask(final String mailno) {
        // Every unsuccessful path ends in showAddDialog: result false, no data, an empty mobile,
        // onFalse and onError.
        QueryScanMobileReq.Request request = new QueryScanMobileReq.Request();
        request.setSource(4);
        request.setMobile("0");
        request.setMailNo(mailno);
        YYSmsSdk.getInstance().queryMobileByScanMailNo(mContext, request, new YYSmsResultListener<QueryScanMobileRes.Response>() {

            @Override
            public void onSuccess(QueryScanMobileRes.Response responseBody) {
                if (responseBody.isResult()) {
                    QueryScanMobileRes.Response.DataBean data = responseBody.getData();
                    if (data != null) {
                        String mobile = data.getMobile();
                        if (!TextUtils.isEmpty(mobile)) {
                            queryData = mobile;
                            // Both callers run only in mode 2, so checkScanFrom sets the result
                            // with this phone and waybill, and the activity finishes.
                            if (checkScanFrom(queryData, mailno)) {
                                finish();
                                return;
                            }
                            addMailInfo(mailno, queryData);
                        } else {
                            showAddDialog();
                        }
                    } else {
                        showAddDialog();
                    }
                } else {
                    showAddDialog();
                }
            }

            @Override
            public void onFalse(QueryScanMobileRes.Response response) {
                showAddDialog();
            }

            @Override
            public void onError(String error) {
                showAddDialog();
            }
        });
    }

    /**
     * 查询短信手机号渠道
     *
     * @param mailno
     */
    private void queryMsgMobileTask(final String mailno) {
        CheckMailNoReq.Request request = new CheckMailNoReq.Request();
        List<CheckMailNoReq.Request.MailNosBean> mailNosBeanList = new ArrayList<>();
        CheckMailNoReq.Request.MailNosBean mailNosBean = new CheckMailNoReq.Request.MailNosBean();
        // The entry id is StringUtils.getReplaceNO of the current user's mobile, then
        // MathUtils.getRandom(6), then a literal "0".
        String id = StringUtils.getReplaceNO(CommonUtil.getCurrentUser().getMobile()) + MathUtils.getRandom(6) + "0";
        mailNosBean.setPriority("1");
        mailNosBean.setMailNo(mailno);
        mailNosBean.setId(id);
        mailNosBeanList.add(mailNosBean);
        request.setMailNos(mailNosBeanList);
        YYSmsSdk.getInstance().checkMailNo(mContext, request, new YYSmsResultListener<CheckMailNoRes.Response>() {
            @Override
            public void onSuccess(CheckMailNoRes.Response responseBody) {
                if (responseBody.isResult()) {
                    CheckMailNoRes.Response.DataBean data = responseBody.getData();
                    if (data != null) {
                        List<CheckMailNoRes.Response.DataBean.ItemBean> item = data.getItem();
                        if (!item.isEmpty()) {
                            // Only the first returned item is used; its getPrivately value is
                            // taken as the phone.
                            String mobile = item.get(0).getPrivately();
                            if (!TextUtils.isEmpty(mobile)) {
                                queryData = mobile;
                                addMailInfo(mailno, queryData);
                            } else {
                                showAddDialog();
                            }
                        } else {
                            showAddDialog();
                        }
                    } else {
                        showAddDialog();
                    }
                } else {
                    showAddDialog();
                }
            }

            @Override
            public void onFalse(CheckMailNoRes.Response response) {
                showAddDialog();
            }

            @Override
            public void onError(String error) {
                showAddDialog();
            }
        });
    }

    /**
     * Plays the "wrong" sound and posts a DISMISS message 2000 ms later, matching the countdown in
     * the button label. Each failure posts its own message.
     */
    private void showAddDialog() {
        if (null != dialog) {
            dialog.show();
            playSound("wrong");
            Message message = new Message();
            message.what = DISMISS;
            handler.sendMessageDelayed(message, 2000);
        }
    }

    private void initDialog() {
        dialog = new MaterialDialog(this);
        dialog.setMessage("该单号无法查询到手机号，请补充输入");
        dialog.setTitle("提示");
        dialog.setPositiveButton("知道了(2s)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MsgScanRebuildActicity.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs however the dialog closes, by button or by timer, and puts focus on the phone field
        // so the missing phone can be typed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                et_phone_input.setFocusable(true);
                et_phone_input.setFocusableInTouchMode(true);
                et_phone_input.requestFocus();
            }
        });
    }

    /**
     * Clears only the waybill field; callers that also need the phone field cleared do it
     * themselves.
     */
    private void addMailInfo(String mailno, String phoneNo) {
        MsgInfoListBean bean = new MsgInfoListBean();
        bean.setNumber(phoneNo);
        bean.setMailNo(mailno);
        adapter.add(bean);
        et_number_input.setText("");
    }

    /**
     * Only in mode 2 does this set RESULT_OK with "scan_phone" and "scan_mail" and return true.
     * The caller must then call finish. In other modes it has no effect and returns false.
     */
    private boolean checkScanFrom(String phone, String mailNo) {
        if (mScanFrom == 2) {
            Intent intent = new Intent();
            intent.putExtra("scan_phone", phone);
            intent.putExtra("scan_mail", mailNo);
            setResult(RESULT_OK, intent);
            return true;
        }
        return false;
    }


    @Override
    public int processResult(String code, String phone, String mailNo, String postNo, byte[] barcode, int width, int height) {
        // currentScanType comes from the base class. For 1 (phone) the raw code is used, for 0
        // (waybill) the mailNo argument is used, and any other value gives "", which leads to the
        // "scan phone or waybill" toast.
        String tag;
        if (currentScanType == 1) {
            tag = code;
        } else if (currentScanType == 0) {
            tag = mailNo;
        } else {
            tag = "";
        }
        // In mode 2 a scanned waybill starts a phone lookup, while a scanned phone is returned at
        // once with an empty waybill and no checkMsgMobile check.
        if (mScanFrom == 2 && currentScanType == 0) {
            queryMobileTask(tag);
        } else if (mScanFrom == 2 && currentScanType == 1) {
            if (checkScanFrom(tag, "")) {
                finish();
                return 0;
            }
        } else {
            //phone
            if (currentScanType == 1) {
                boolean phoneRight = CommonUtil.checkMsgMobile(tag);
                if (phoneRight) {
                    // Setting the text fires the phone watcher, which adds the phone alone or
                    // pairs it with the waybill already in its field.
                    et_phone_input.setText(tag);
                    playSuccessSound();
                } else {
                    playWrongSound();
                    UIUtils.showToastSafe("手机号不正确");
                }
            } else if (currentScanType == 0) {
                boolean isOrder = CommonUtil.checkIsOrder(tag);
                if (isOrder) {
                    // Setting the text fires the waybill watcher, which checks for duplicates and,
                    // at length 13 or 15, starts the lookup.
                    et_number_input.setText(tag);
                    playSuccessSound();
                } else {
                    playWrongSound();
                    UIUtils.showToastSafe("单号不正确");
                }
            } else {
                playWrongSound();
                UIUtils.showToastSafe("请扫描手机号或单号");
            }

        }
        // Always returns 0, on every path.
        return 0;
    }

    @Override
    protected void onDestroy() {
        // Saved under the same key init reads, so the next opening starts with this list. The cast
        // assumes getData returns an ArrayList.
        ArrayList<MsgInfoListBean> data = (ArrayList<MsgInfoListBean>) adapter.getData();
        SPController.getInstance().setValue("scan_info_data", ReplaceUtil.objectToJson(data));
        if (dialog != null) {
            dialog.dismiss();
            // A pending DISMISS finds no dialog and does nothing.
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, MsgScanRebuildActicity.class);
        int id = view.getId();
        if (id == R.id.tv_confirm) {
            // 确认
            final ArrayList<MsgInfoListBean> data = (ArrayList<MsgInfoListBean>) adapter.getData();
            // The list is reversed before it is handed on.
            Collections.reverse(data);
            switch (mScanFrom) {
                case 0:
                    // More than 1000 entries blocks sending. The tracking end calls are repeated
                    // before this early return so each enter is matched by an end.
                    if (null != data && data.size() > 1000) {
                        UIUtils.showToastSafe("批量发短信不能超过1000条");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    Intent intent = new Intent(mContext, SendMsgActivity.class);
                    intent.putExtra("msg_info_list", data);
                    intent.putExtra("scan_for_send", true);
                    startActivity(intent);
                    break;
                case 1:
                    Intent data2 = new Intent();
                    data2.putParcelableArrayListExtra("scan_list", data);
                    setResult(RESULT_OK, data2);
                    break;
                // Other modes, including 2 where confirm is hidden, just finish.
                default:
            }
            finish();
        } else if (id == R.id.iv_msg_scan) {
            iv_msg_scan.setSelected(true);
            iv_msg_scan_phone.setSelected(false);
            // 0 selects waybill scanning. The saved "local_scan_type" flag is true for waybill and
            // false for phone.
            currentScanType = 0;
            clearPreResult();
            tv_scan_type.setText("请扫描运单条码");
            tv_scan_type.setAlpha(1.0f);
            tv_scan_type.animate().alpha(0.0f).setDuration(2000);
            SPController.getInstance().setBooleanValue("local_scan_type", true);

        } else if (id == R.id.iv_msg_scan_phone) {
            iv_msg_scan_phone.setSelected(true);
            iv_msg_scan.setSelected(false);
            currentScanType = 1;
            clearPreResult();
            tv_scan_type.setText("请扫描手机号");
            tv_scan_type.setAlpha(1.0f);
            tv_scan_type.animate().alpha(0.0f).setDuration(2000);
            SPController.getInstance().setBooleanValue("local_scan_type", false);

        } else if (id == R.id.iv_light) {
            // The selected state of the icon doubles as the flash on/off state, toggled on each
            // click.
            iv_light.setSelected(!iv_light.isSelected());
            if (iv_light.isSelected()) {
                // 打开闪光灯
                flashHandlers();
            } else {
                // 关闭
                closeFlash();
            }

        } else if (id == R.id.iv_delete_all) {
            // The count label and the confirm button are reset here directly.
            adapter.clear();
            tv_confirm.setEnabled(false);
            tv_item_count.setText("已添加0条");
            clearPreResult();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 105 carries "scan_ocr_phone". It is added alone only if it has 11 characters
        // and passes checkMsgMobile; otherwise it is dropped with no message.
        if (resultCode == 105) {
            String phoneNo = data.getStringExtra("scan_ocr_phone");
            if (phoneNo.length() == 11) {
                if (CommonUtil.checkMsgMobile(phoneNo)) {
                    MsgInfoListBean bean = new MsgInfoListBean();
                    bean.setNumber(phoneNo);
                    adapter.add(bean);
                    playSuccessSound();
                }
            }

        }
    }

    @Override
    public void clearPreResult() {
        // Only delegates to the base class.
        super.clearPreResult();
    }


}
