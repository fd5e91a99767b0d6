/*
 * Pairs waybill numbers with phone numbers, typed in or decoded by the camera preview base class,
 * and collects the pairs in ScanListNewAdapter. The inherited currentScanType (0 for waybill, 1
 * for phone) decides which input a decoded value fills. The text watchers on those inputs then
 * drive everything else. A complete waybill starts an SDK lookup, and the phone it finds (or an
 * 11-character phone input) is added as a pair. When no phone is found, a dialog closes itself
 * after two seconds and switches scanning to phones. The list is restored from the
 * "scan_info_data" preference in init and written back in onDestroy.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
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
import com.prisalin.sms_sdk.msg.adapter.ScanListNewAdapter;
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

/**
 * 短信扫描新版
 */
public class MsgScanNewActivity extends BaseSurfacePreviewActivity implements
        View.OnClickListener, ItemClear {

    /**
     * Read from the "scan_from" extra, defaulting to 0. In mode 0 confirm opens SendMsgActivity,
     * and in mode 1 confirm returns the list as a result. Mode 2 hides the list and ends the
     * screen once a single phone is found, returning it under "scan_phone".
     */
    private int mScanFrom;
    private TextView tv_confirm;
    private TextView tv_item_count;
    private ListView lv_phone_list;
    private EditText et_number_input;
    private EditText et_phone_input;
    private ImageView iv_delete_all;
    private ScanListNewAdapter adapter;
    private MaterialDialog dialog;
    private LinearLayout ll_item_count;
    private ImageView iv_light;
    private TextView tv_scan_type;
    /**
     * Shared by the waybill watcher and processResult; holds the last typed or decoded value,
     * which is a phone number when currentScanType is 1.
     */
    private String mailNo;

    /**
     * Message code that showAddDialog posts and the handler reacts to by closing the dialog.
     */
    private int DISMISS = 2;
    /**
     * Last phone returned by either lookup; it is written and read only inside their success
     * callbacks.
     */
    private String queryData;
    private boolean isAddNumber = false;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("扫描");
    }

    /**
     * Closes the dialog when the delayed DISMISS message arrives. It returns false, so the message
     * is not marked as consumed.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what == DISMISS && dialog != null) {
                dialog.dismiss();
            }
            return false;
        }
    });

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_send_message_scan_new);
        mScanFrom = getIntent().getIntExtra("scan_from", 0);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_item_count = (TextView) findViewById(R.id.tv_item_count);
        lv_phone_list = (ListView) findViewById(R.id.lv_phone_list);
        et_number_input = (EditText) findViewById(R.id.et_number_input);
        iv_delete_all = (ImageView) findViewById(R.id.iv_delete_all);
        et_phone_input = (EditText) findViewById(R.id.et_phone_input);
        ll_item_count = (LinearLayout) findViewById(R.id.ll_item_count);
        iv_light = (ImageView) findViewById(R.id.iv_light);
        tv_scan_type = (TextView) findViewById(R.id.tv_scan_type);
        adapter = new ScanListNewAdapter(this, tv_item_count, tv_confirm, this);
        tv_confirm.setOnClickListener(this);
        iv_light.setOnClickListener(this);
        iv_delete_all.setOnClickListener(this);
        // Sets the initial hint to the waybill target, matching a currentScanType of 0.
        tv_scan_type.setText(Html.fromHtml("<font color='#FFFFFF'>请将扫描框对准</font><font color='#FB8A08'>运单条形码</font>"));
        lv_phone_list.setAdapter(adapter);
        // Mode 2 has no list or confirm button, so the screen can only end through checkScanFrom
        // followed by finish, or through back navigation.
        if (mScanFrom == 2) {
            ll_item_count.setVisibility(View.GONE);
            lv_phone_list.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.GONE);
        }

        et_number_input.addTextChangedListener(new TextWatcher() {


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
                mailNo = s.toString();
                // Only lengths 13 and 15 act. Shorter partial input and other lengths are ignored
                // without a message, so typing character by character triggers one lookup, when
                // the 13th character arrives.
                if (mailNo.length() == 13 || mailNo.length() == 15) {
                    // Passing an empty phone makes this a waybill-only duplicate check; a result
                    // of 1 is treated as a repeated waybill.
                    int hasSame = adapter.hasMailNo("", mailNo);
                    if (hasSame == 1) {
                        UIUtils.showToastSafe("单号重复");
                        currentScanType = 0;
                        tv_scan_type.setText(Html.fromHtml("<font color='#FFFFFF'>请将扫描框对准</font><font color='#FB8A08'>运单条形码</font>"));
                    } else {
                        // Mode 2 asks for the receiver's mobile, while the other modes request a
                        // privately number through checkMailNo.
                        if (CommonUtil.checkIsOrder(mailNo)) {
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
            }
        });


        et_number_input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // On ACTION_DOWN the scanner is pointed at waybills and the phone input is
                // cleared. Returning false lets the EditText still handle the touch, for example
                // placing the cursor.
                if (action == MotionEvent.ACTION_DOWN) {
                    et_number_input.requestFocus();
                    currentScanType = 0;
                    tv_scan_type.setText(Html.fromHtml("<font color='#FFFFFF'>请将扫描框对准</font><font color='#FB8A08'>运单条形码</font>"));
                    // Clearing the phone input re-enters its watcher with length 0, which does
                    // nothing.
                    et_phone_input.setText("");
                }
                return false;
            }
        });
        et_phone_input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    et_phone_input.requestFocus();
                    currentScanType = 1;
                    tv_scan_type.setText(Html.fromHtml("<font color='#FFFFFF'>请将扫描框对准</font><font color='#FB8A08'>手机号</font>"));
                }
                return false;
            }
        });
        et_phone_input.addTextChangedListener(new TextWatcher() {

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
                String mobile = s.toString();
                // Acts only at exactly 11 characters. Clearing this field from inside the watcher
                // re-enters it with length 0, which ends without doing anything.
                if (mobile.length() == 11) {
                    // In mode 2 a valid phone is returned and ends the screen; an invalid one
                    // falls through to the message below.
                    if (CommonUtil.checkMsgMobile(mobile) && checkScanFrom(mobile)) {
                        finish();
                        return;
                    }
                    boolean isMobile = CommonUtil.checkMsgMobile(mobile);
                    if (isMobile) {
                        String mailNo = et_number_input.getText().toString();
                        // With no waybill, a phone-only entry is added. addMailInfo clears both
                        // inputs itself on success.
                        if (TextUtils.isEmpty(mailNo)) {
                            addMailInfo(mailNo, mobile);
                        } else {
                            if (CommonUtil.checkIsOrder(mailNo)) {
                                addMailInfo(mailNo, mobile);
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

        initDialog();

        // Restoring is skipped in mode 2. Each element of the stored JSON array becomes one
        // MsgInfoListBean; Gson's parser throws if the stored text is not valid JSON, and
        // getAsJsonArray throws if it is not an array.
        if (mScanFrom != 2) {
            String scanInfo = SPController.getInstance().getValue("scan_info_data", "");
            if (!TextUtils.isEmpty(scanInfo)) {
                JsonArray asJsonArray = new JsonParser().parse(scanInfo).getAsJsonArray();
                Gson gson = new Gson();
                List<MsgInfoListBean> list = new ArrayList<MsgInfoListBean>();
                for (JsonElement s : asJsonArray) {
                    MsgInfoListBean fromJson = gson.fromJson(s, MsgInfoListBean.class);
                    list.add(fromJson);
                }
                adapter.setData(list);
            }

        }
    }


    /**
     * Description:查询手机号
     *
     * @param mailNo
     */
    private void queryMobileTask(final String mailNo) {
        // Only the waybill varies between calls; the source and mobile fields are fixed values.
        QueryScanMobileReq.Request request = new QueryScanMobileReq.Request();
        request.setSource(4);
        request.setMobile("0");
        request.setMailNo(mailNo);
        YYSmsSdk.getInstance().queryMobileByScanMailNo(mContext, request, new YYSmsResultListener<QueryScanMobileRes.Response>() {
            @Override
            public void onSuccess(QueryScanMobileRes.Response result) {
                // Every failure path ends in showAddDialog: result false, missing data, an empty
                // mobile, onFalse and onError. The user is then asked to supply the phone
                // manually.
                if (result.isResult()) {
                    QueryScanMobileRes.Response.DataBean data = result.getData();
                    if (null != data) {
                        String receiverNumber = data.getMobile();
                        if (!TextUtils.isEmpty(receiverNumber)) {
                            queryData = receiverNumber;
                            if (checkScanFrom(queryData)) {
                                finish();
                            } else {
                                addMailInfo(mailNo, queryData);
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
            public void onFalse(QueryScanMobileRes.Response response) {
                showAddDialog();
            }

            @Override
            public void onError(String errorMsg) {
                showAddDialog();
            }
        });
    }

    /**
     * description 获取隐私号
     */
    private void queryMsgMobileTask(final String mailNo) {
        CheckMailNoReq.Request request = new CheckMailNoReq.Request();
        List<CheckMailNoReq.Request.MailNosBean> mailNosBeans = new ArrayList<>();
        CheckMailNoReq.Request.MailNosBean mailNosBean = new CheckMailNoReq.Request.MailNosBean();
        String uid = CommonUtil.getCurrentUser().getMobile();
        // The left operand is a String, so the trailing 0 is appended as the character "0" rather
        // than added numerically. The id is getReplaceNO of the current user's mobile, then
        // MathUtils.getRandom(6), then "0".
        String id = StringUtils.getReplaceNO(uid) + MathUtils.getRandom(6) + 0;
        mailNosBean.setPriority("1");
        mailNosBean.setMailNo(mailNo);
        mailNosBean.setId(id);
        mailNosBeans.add(mailNosBean);
        request.setMailNos(mailNosBeans);
        YYSmsSdk.getInstance().checkMailNo(mContext, request, new YYSmsResultListener<CheckMailNoRes.Response>() {
            @Override
            public void onSuccess(CheckMailNoRes.Response result) {
                if (result.isResult()) {
                    CheckMailNoRes.Response.DataBean data = result.getData();
                    if (null != data) {
                        List<CheckMailNoRes.Response.DataBean.ItemBean> rows = data.getItem();
                        // Only one waybill is sent, so only the first item's privately value is
                        // used.
                        if (!rows.isEmpty()) {
                            String senderNumber = rows.get(0).getPrivately();
                            if (!TextUtils.isEmpty(senderNumber)) {
                                queryData = senderNumber;
                                if (checkScanFrom(queryData)) {
                                    finish();
                                } else {
                                    addMailInfo(mailNo, queryData);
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
                } else {
                    showAddDialog();
                }
            }

            @Override
            public void onFalse(CheckMailNoRes.Response response) {
                showAddDialog();
            }

            @Override
            public void onError(String e) {
                showAddDialog();
            }
        });
    }

    /**
     * Description:提示补充输入手机号，2秒后自动关闭
     */
    private void showAddDialog() {
        // dialog is built by initDialog during init, before any lookup can call this. The null
        // check guards only against that order changing.
        if (dialog != null) {
            dialog.show();
            currentScanType = 1; //扫描类型改为手机号
            tv_scan_type.setText(Html.fromHtml("<font color='#FFFFFF'>请将扫描框对准</font><font color='#FB8A08'>手机号</font>"));
            playSound("wrong");

            Message msg = new Message();
            msg.what = DISMISS;
            // After 2000 ms the handler closes the dialog. If the user already closed it with the
            // button, dismiss is simply called again.
            handler.sendMessageDelayed(msg, 2 * 1000);
        }
    }

    private void initDialog() {
        dialog = new MaterialDialog(this);
        dialog.setMessage("该单号无法查询到手机号，请补充输入");
        dialog.setTitle("提示");
        dialog.setPositiveButton("知道了(2s)", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MsgScanNewActivity.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs for both the button and the timed close. It moves focus to the phone input so the
        // next typed or scanned phone lands there.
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
     * Description:添加单号与手机号
     *
     * @param info
     */

    private void addMailInfo(String mailNo, String info) {
        // A result of 1 is handled as a repeated waybill and resets scanning to waybills; 2 is
        // handled as a repeated phone and keeps phone scanning. Any other value falls through and
        // adds the pair.
        int hasSame = adapter.hasMailNo(info, mailNo);
        if (hasSame == 1) {
            UIUtils.showToastSafe("单号重复");
            currentScanType = 0;
            tv_scan_type.setText(Html.fromHtml("<font color='#FFFFFF'>请将扫描框对准</font><font color='#FB8A08'>运单条形码</font>"));
            return;
        } else if (hasSame == 2) {
            UIUtils.showToastSafe("手机号重复");
            tv_scan_type.setText(Html.fromHtml("<font color='#FFFFFF'>请将扫描框对准</font><font color='#FB8A08'>手机号</font>"));
            currentScanType = 1;
            return;
        }
        MsgInfoListBean msgInfoListBean = new MsgInfoListBean();
        msgInfoListBean.setNumber(info);
        msgInfoListBean.setMailNo(mailNo);
        adapter.add(msgInfoListBean);
        et_number_input.setText("");
        et_phone_input.setText("");
        // The scan type is reset to waybill only when the pair had a waybill. After a phone-only
        // entry, phone scanning stays active for the next phone.
        if (!TextUtils.isEmpty(mailNo)) {
            tv_scan_type.setText(Html.fromHtml("<font color='#FFFFFF'>请将扫描框对准</font><font color='#FB8A08'>运单条形码</font>"));
            currentScanType = 0;
        }
    }

    /**
     * Description:扫描来源为2时直接返回手机号
     */
    private boolean checkScanFrom(String number) {
        // Stores RESULT_OK with the number but does not finish; every caller calls finish itself
        // when this returns true.
        if (mScanFrom == 2) {
            Intent intent = new Intent();
            intent.putExtra("scan_phone", number);
            setResult(RESULT_OK, intent);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, MsgScanNewActivity.class);
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // The cast requires getData to return an ArrayList. The list it returns is reversed
            // before being sent on or returned.
            ArrayList<MsgInfoListBean> data = (ArrayList<MsgInfoListBean>) adapter.getData();
            Collections.reverse(data);//倒序
            switch (mScanFrom) {
                case 0:
                    // Over 1000 entries the method returns early without finishing. This is why
                    // the tracking end calls are repeated here, since the early return skips the
                    // ones at the bottom.
                    if (data != null && data.size() > 1000) {
                        UIUtils.showToastSafe("批量发短信不能超过1000条");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent intent = new Intent(mContext, SendMsgActivity.class);
                    intent.putExtra("msg_info_list", data);
                    intent.putExtra("scan_for_send", true);
                    startActivity(intent);
                    // Turning the flag off makes onDestroy clear the stored list instead of saving
                    // it, because the entries have been handed off. Mode 1 does the same.
                    needSaveCache = false;
                    break;
                case 1:
                    Intent intent1 = new Intent();
                    intent1.putParcelableArrayListExtra("scan_list", data);
                    setResult(-1, intent1);
                    needSaveCache = false;
                    break;
            }
            // Reached for every mode. In mode 2 neither case matches, so the screen simply closes.
            finish();
        } else if (id == R.id.et_number_input) {
            currentScanType = 0;
            tv_scan_type.setText(Html.fromHtml("<font color='#FFFFFF'>请将扫描框对准</font><font color='#FB8A08'>运单条形码</font>"));
            et_phone_input.setText("");
        } else if (id == R.id.et_phone_input) {
            currentScanType = 1;
            tv_scan_type.setText(Html.fromHtml("<font color='#FFFFFF'>请将扫描框对准</font><font color='#FB8A08'>手机号</font>"));
        } else if (id == R.id.iv_light) {
            // flashHandlers is inherited. The icon's selected state is flipped on each tap,
            // independently of the flash call.
            flashHandlers();
            iv_light.setSelected(!iv_light.isSelected());
        } else if (id == R.id.iv_delete_all) {
            // Clearing the adapter is followed by a manual reset of the count label and the
            // confirm button.
            adapter.clear();
            tv_confirm.setEnabled(false);
            tv_item_count.setText("已添加" + 0 + "条");
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only result code 105 is read, and the phone is taken from "scan_ocr_phone". It is added
        // as a phone-only entry without the hasMailNo duplicate check used by addMailInfo.
        if (resultCode == 105) {
            String stringExtra = data.getStringExtra("scan_ocr_phone");
            if (stringExtra.length() == 11) {
                if (CommonUtil.checkMsgMobile(stringExtra)) {
                    MsgInfoListBean msgInfoListBean = new MsgInfoListBean();
                    msgInfoListBean.setNumber(stringExtra);
                    adapter.add(msgInfoListBean);
                }
            }
        }


    }

    @Override
    public void clearPreResult() {
    }


    /**
     * Called by the base class with the decoded values. result is used in phone mode and
     * processResult in waybill mode. Writing the value into an input fires that input's watcher,
     * which performs the lookup or the adding. The method always returns 0.
     */
    @Override
    public int processResult(String result, String decodedBarCodeValue, String processResult, String result2, byte[] barCodeImg, int data3, int data4) {

        if (currentScanType == 1) {
            mailNo = result;
        } else if (currentScanType == 0) {
            mailNo = processResult;
        }
        if (currentScanType == 1) {
            boolean isSucess = CommonUtil.checkMsgMobile(mailNo);
            if (isSucess) {
                et_phone_input.setText(mailNo);
                playSuccessSound();
            } else {
                playWrongSound();
                UIUtils.showToastSafe("手机号不正确");
            }
        } else if (currentScanType == 0) {

            boolean isSucess = CommonUtil.checkIsOrder(mailNo);
            if (isSucess) {
                // Setting this text with 13 or 15 characters triggers the lookup through the
                // waybill watcher.
                et_number_input.setText(mailNo);
                playSuccessSound();
            } else {
                playWrongSound();
                UIUtils.showToastSafe("单号不正确");
            }

        } else {
            playWrongSound();
            UIUtils.showToastSafe("请扫描手机号或单号");
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        // The flag stays true unless confirm succeeded in mode 0 or 1, so leaving any other way
        // keeps the list as JSON for the next visit. Mode 2 never restores the list and leaves the
        // stored value untouched.
        if (needSaveCache && mScanFrom != 2) {
            ArrayList<MsgInfoListBean> data = (ArrayList<MsgInfoListBean>) adapter.getData();
            SPController.getInstance().setValue("scan_info_data", ReplaceUtil.objectToJson(data));
        } else if (!needSaveCache) {
            SPController.getInstance().setValue("scan_info_data", "");

        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    /**
     * Starts true and is set to false only by the confirm branches. onDestroy reads it to decide
     * whether to save or clear "scan_info_data".
     */
    private boolean needSaveCache = true;
}
