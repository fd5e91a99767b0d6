/*
 * Collects recipient entries (a mobile number, optionally paired with a waybill number) from
 * camera scans or typed input, and hands them on according to the "scan_from" extra. A scan or
 * keystroke is sorted by length: an 11-character mobile is added to the list straight away, while
 * a 13- or 15-character waybill is looked up through YYSmsSdk to find its mobile. When a lookup
 * fails, a dialog opens and closes itself after 2 seconds, and closing it arms isAddNumber so that
 * the next mobile typed is paired with the pending waybill. The list is saved to preferences in
 * onDestroy and restored in init, so it survives leaving the screen.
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
import com.prisalin.sms_sdk.msg.base.BaseScanActivity;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.callback.ItemClear;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.MathUtils;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIDisplayHelper;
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
 * Scanner screen whose camera view and sounds come from BaseScanActivity; it also serves as the
 * adapter's ItemClear callback through clearPreResult.
 */
public class MsgScanActivity extends BaseScanActivity implements View.OnClickListener, ItemClear {

    /**
     * Shared by initDialog, which builds it, showAddDialog, which shows it, and the handler, which
     * closes it on a timer.
     */
    private com.prisalin.sms_sdk.msg.base.view.MaterialDialog dialog;
    /**
     * Message code for the delayed close that showAddDialog posts; handleMessage ignores any other
     * code.
     */
    private int DISMISS = 2;
    /**
     * Returning false leaves the message unconsumed, so the Handler's own handleMessage still runs
     * after this callback.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == DISMISS) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            return false;
        }
    });
    private ScanListAdapter adapter;
    private TextView tv_confirm;
    private TextView tv_item_count;
    private ListView lv_phone_list;
    private EditText et_number_input;//运单
    private ImageView iv_msg_scan;
    private ImageView iv_delete_all;
    private EditText et_phone_input;//手机
    private ImageView iv_msg_scan_phone;
    private LinearLayout ll_item_count;
    private ImageView iv_light;
    private TextView tv_scan_type;
    /**
     * Last mobile returned by a lookup; it is passed straight to addMailInfo or checkScanFrom.
     */
    private String queryData;
    /**
     * Current text of the waybill field, set on every edit; the phone watcher reuses it when
     * isAddNumber pairs a typed mobile with a waybill that could not be resolved.
     */
    private String mailNo;
    /**
     * 0 opens SendMsgActivity on confirm, 1 returns the list as a result, and 2 returns a single
     * mobile/waybill pair at once; any other value only finishes on confirm.
     */
    private int mScanFrom;
    /**
     * Set by the dialog's dismiss listener and cleared once a valid mobile has been paired, so
     * only one typed mobile after each failed lookup goes to the pending waybill.
     */
    private boolean isAddNumber = false;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("扫描");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_send_message_scan);

        // Defaults to 0 (batch sending) when the caller passes no extra.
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
        adapter = new ScanListAdapter(this, tv_item_count, tv_confirm, this);

        tv_confirm.setOnClickListener(this);
        iv_light.setOnClickListener(this);
        iv_delete_all.setOnClickListener(this);
        iv_msg_scan.setOnClickListener(this);
        iv_msg_scan_phone.setOnClickListener(this);

        lv_phone_list.setAdapter(adapter);

        // Mode 2 never builds a list, so the count, list and confirm button are hidden.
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
                // A number typed by hand is checked as soon as it reaches 13 characters, and again
                // at 15 if typing continues; 14 characters triggers nothing.
                if (mailNo.length() == 13 || mailNo.length() == 15) {
                    // A duplicate stops here and leaves the text in the field, so no lookup is
                    // made.
                    if (adapter.hasMailNo(mailNo)) {
                        UIUtils.showToastSafe("单号重复");
                        return;
                    } else if (CommonUtil.checkIsOrder(mailNo)) {
                        // Mode 2 uses the scan-mobile query, which can end the screen with a
                        // result; other modes use the mail-number check, which only adds to the
                        // list.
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
                String phone = s.toString();

                // In mode 2 an 11-character phone ends the screen at once, with whatever the
                // waybill field holds.
                if (phone.length() == 11 && checkScanFrom(phone, et_number_input.getText().toString())) {
                    finish();
                    return;
                }

                if (phone.length() == 11) {
                    if (CommonUtil.checkMsgMobile(phone)) {
                        // After a failed lookup the mobile is attached to the pending mailNo;
                        // otherwise it becomes a phone-only entry.
                        if (isAddNumber) {
                            addMailInfo(mailNo, phone);
                            // Clearing the field calls this watcher again with an empty string,
                            // which fails both length checks and does nothing.
                            et_phone_input.setText("");
                            isAddNumber = false;
                        } else {
                            MsgInfoListBean bean = new MsgInfoListBean();
                            bean.setNumber(phone);
                            adapter.add(bean);
                            et_phone_input.setText("");
                        }
                    } else {
                        UIUtils.showToastSafe("手机号不正确");
                    }
                }
            }
        });
        initDialog();

        // Restores the list that onDestroy saved as a JSON array, one MsgInfoListBean per element;
        // an empty value leaves the adapter untouched.
        String mScanData = SPController.getInstance().getValue("scan_info_data", "");
        if (!TextUtils.isEmpty(mScanData)) {
            JsonParser parser = new JsonParser();
            JsonArray array = parser.parse(mScanData).getAsJsonArray();
            Gson gson = new Gson();

            List<MsgInfoListBean> mInfoListBeanList = new ArrayList<>();
            for (JsonElement element : array) {
                MsgInfoListBean bean = gson.fromJson(element, MsgInfoListBean.class);
                mInfoListBeanList.add(bean);
            }
            adapter.setData(mInfoListBeanList);
        }
    }

    /**
     * Asks the SDK for the mobile linked to a waybill, with fixed source and mobile fields. Only a
     * successful result with a non-empty mobile counts as a hit; a false result, missing data, an
     * empty mobile, onFalse and onError all open the add dialog.
     */
    private void queryMobileTask(final String mailNo) {
        QueryScanMobileReq.Request request = new QueryScanMobileReq.Request();
        request.setSource(4);
        request.setMobile("0");
        request.setMailNo(mailNo);

        YYSmsSdk.getInstance().queryMobileByScanMailNo(mContext, request, new YYSmsResultListener<QueryScanMobileRes.Response>() {
            @Override
            public void onSuccess(QueryScanMobileRes.Response response) {
                if (response.isResult()) {
                    QueryScanMobileRes.Response.DataBean mMobileBean = response.getData();
                    if (mMobileBean != null) {
                        String mMobile = mMobileBean.getMobile();
                        if (!TextUtils.isEmpty(mMobile)) {
                            queryData = mMobile;

                            // In mode 2 the pair is returned to the caller and the screen closes
                            // instead of the entry being added.
                            if (checkScanFrom(queryData, mailNo)) {
                                finish();
                                return;
                            }

                            addMailInfo(mailNo, queryData);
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
     * Sends a one-entry mail-number check and reads the mobile from the first returned item. The
     * entry id is built from the current user's mobile via getReplaceNO, followed by six digits
     * from MathUtils.getRandom and a trailing "0".
     */
    private void queryMsgMobileTask(final String mailNo) {
        CheckMailNoReq.Request request = new CheckMailNoReq.Request();

        List<CheckMailNoReq.Request.MailNosBean> mMailNoList = new ArrayList<>();
        CheckMailNoReq.Request.MailNosBean bean = new CheckMailNoReq.Request.MailNosBean();
        String id = StringUtils.getReplaceNO(CommonUtil.getCurrentUser().getMobile()) + MathUtils.getRandom(6) + "0";
        bean.setPriority("1");
        bean.setMailNo(mailNo);
        bean.setId(id);
        mMailNoList.add(bean);

        request.setMailNos(mMailNoList);

        YYSmsSdk.getInstance().checkMailNo(mContext, request, new YYSmsResultListener<CheckMailNoRes.Response>() {
            @Override
            public void onSuccess(CheckMailNoRes.Response response) {
                if (response.isResult()) {
                    CheckMailNoRes.Response.DataBean dataBean = response.getData();
                    if (dataBean != null) {
                        List<CheckMailNoRes.Response.DataBean.ItemBean> item = dataBean.getItem();
                        // An empty item list falls through to the add dialog, just like every
                        // other miss.
                        if (!item.isEmpty()) {
                            String mMobile = item.get(0).getPrivately();
                            if (!TextUtils.isEmpty(mMobile)) {
                                queryData = mMobile;

                                // No checkScanFrom here: this path is only used outside mode 2.
                                addMailInfo(mailNo, queryData);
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
     * Does nothing before initDialog has run. Otherwise it shows the prompt, plays the "wrong"
     * sound and posts DISMISS to close the dialog 2000 ms later, which matches the 2s countdown in
     * the button label.
     */
    private void showAddDialog() {
        if (dialog != null) {
            dialog.show();
            playSound("wrong");

            Message message = new Message();
            message.what = DISMISS;
            handler.sendMessageDelayed(message, 2000);
        }
    }

    private void initDialog() {
        dialog = new com.prisalin.sms_sdk.msg.base.view.MaterialDialog(this);
        dialog.setMessage("该单号无法查询到手机号，请补充输入");
        dialog.setTitle("提示");
        dialog.setPositiveButton("知道了(2s)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MsgScanActivity.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs for both the button and the timed close, so either one moves focus to the phone
        // field and arms isAddNumber.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 手机号输入框获取焦点，等待补充输入
                et_phone_input.setFocusable(true);
                et_phone_input.setFocusableInTouchMode(true);
                et_phone_input.requestFocus();
                isAddNumber = true;
            }
        });
    }

    /**
     * Adds a mobile/waybill entry and clears the waybill field; the resulting empty edit reaches
     * the waybill watcher, which ignores lengths other than 13 and 15.
     */
    private void addMailInfo(String mailNo, String mobile) {
        MsgInfoListBean bean = new MsgInfoListBean();
        bean.setNumber(mobile);
        bean.setMailNo(mailNo);
        adapter.add(bean);
        et_number_input.setText("");
    }

    @Override
    protected void onZBarViewCreated() {
        // Sets the scan box to 80% of the screen width, e.g. 864 px on a 1080 px screen.
        mZBarScanView.getScanBoxView().setRectWidth((int) (UIDisplayHelper.getScreenWidth(MsgScanActivity.this) * 0.8));
        iv_msg_scan.setSelected(true);
    }

    @Override
    public void scanResult(boolean isHeader, String result) {
        super.scanResult(isHeader, result);

        String mScanContent = result.trim();

        // Restarts recognition right away so the next code can be read while this result is
        // handled.
        mZBarScanView.startSpot();

        // 单独页面扫描手机号
        if (mScanFrom == 2) {
            // In mode 2 the raw content goes to the lookup without the length or format checks
            // used below.
            queryMobileTask(mScanContent);
        } else {
            MsgInfoListBean bean = new MsgInfoListBean();

            // Sorts the scan by length: 11 characters is a mobile, 13 or 15 is a waybill, and
            // anything else, such as a 12-character code, is rejected with a sound and a toast.
            if (mScanContent.length() == 11) {
                if (CommonUtil.checkMsgMobile(mScanContent)) {
                    bean.setNumber(mScanContent);
                    adapter.add(bean);

                    playSuccessSound();
                } else {
                    mZBarScanView.startSpot();

                    playWrongSound();
                    UIUtils.showToastSafe("手机号不正确");
                }
            } else if (mScanContent.length() == 13 || mScanContent.length() == 15) {
                if (CommonUtil.checkIsOrder(mScanContent)) {

                    // The waybill is routed through the text field, so its watcher performs the
                    // duplicate check and the lookup.
                    et_number_input.setText(mScanContent);

                    playSuccessSound();
                } else {
                    mZBarScanView.startSpot();

                    playWrongSound();
                    UIUtils.showToastSafe("单号不正确");
                }
            } else {
                playWrongSound();
                UIUtils.showToastSafe("请扫描手机号或单号");
            }
        }
    }

    /**
     * In mode 2 it stores the pair as the result, using -1, the value of RESULT_OK, and returns
     * true; the caller must then finish. In other modes it has no effect.
     */
    private boolean checkScanFrom(String phone, String mail) {
        if (mScanFrom == 2) {
            Intent intent = new Intent();
            intent.putExtra("scan_phone", phone);
            intent.putExtra("scan_mail", mail);
            setResult(-1, intent);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Saves the current list as JSON under the key that init reads, so the entries appear
        // again on the next visit.
        ArrayList<MsgInfoListBean> mInfoListBeanList = (ArrayList<MsgInfoListBean>) adapter.getData();
        String mScanData = ReplaceUtil.objectToJson(mInfoListBeanList);
        SPController.getInstance().setValue("scan_info_data", mScanData);
        if (dialog != null) {
            dialog.dismiss();
            // A pending DISMISS finds no dialog and does nothing.
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, MsgScanActivity.class);
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            ArrayList<MsgInfoListBean> mInfoListBeanList = (ArrayList<MsgInfoListBean>) adapter.getData();
            // The list returned by getData is reversed before it is handed on.
            Collections.reverse(mInfoListBeanList);

            switch (mScanFrom) {
                case 0:
                    // Over 1000 entries blocks batch sending. The early return skips the shared
                    // tracking calls at the end of the method, so they are repeated here, and the
                    // screen stays open.
                    if (mInfoListBeanList != null && mInfoListBeanList.size() > 1000) {
                        UIUtils.showToastSafe("批量发短信不能超过1000条");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent intent = new Intent(mContext, SendMsgActivity.class);
                    intent.putExtra("msg_info_list", mInfoListBeanList);
                    intent.putExtra("scan_for_send", true);
                    startActivity(intent);
                    break;

                case 1:
                    Intent intent1 = new Intent();
                    intent1.putParcelableArrayListExtra("scan_list", mInfoListBeanList);
                    setResult(RESULT_OK, intent1);
                    break;
            }

            // Reached for every mode except the blocked batch case; in mode 2 the confirm button
            // is hidden, so this path is not used there.
            finish();
        } else if (id == R.id.iv_msg_scan) {
            iv_msg_scan.setSelected(true);
            iv_msg_scan_phone.setSelected(false);
            // Switches the scan view to barcode reading and saves the choice under local_scan_type
            // as true; the phone button below switches to OCR and saves false.
            mZBarScanView.setIsOcr(false);
            tv_scan_type.setText("请扫描运单条码");

            tv_scan_type.setAlpha(1);
            // The hint is shown fully and then fades out over 2 seconds.
            tv_scan_type.animate().alpha(0).setDuration(2000);

            SPController.getInstance().setBooleanValue("local_scan_type", true);
        } else if (id == R.id.iv_msg_scan_phone) {
            iv_msg_scan_phone.setSelected(true);
            iv_msg_scan.setSelected(false);
            mZBarScanView.setIsOcr(true);

            tv_scan_type.setText("请扫描手机号");
            tv_scan_type.setAlpha(1);
            tv_scan_type.animate().alpha(0).setDuration(2000);

            SPController.getInstance().setBooleanValue("local_scan_type", false);
        } else if (id == R.id.iv_light) {
            // The light button's selected state tracks the flashlight, so each tap turns it on or
            // off.
            iv_light.setSelected(!iv_light.isSelected());
            if (iv_light.isSelected()) {
                mZBarScanView.openFlashlight();
            } else {
                mZBarScanView.closeFlashlight();
            }
        } else if (id == R.id.iv_delete_all) {
            // Resets the list, the confirm button and the count text together, and clears the scan
            // view's remembered previous result so the same code can be read again.
            adapter.clear();
            tv_confirm.setEnabled(false);
            tv_item_count.setText("已添加0条");
            mZBarScanView.clearPreResult();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 105 is handled. The returned mobile is added only if it has 11
        // characters and passes checkMsgMobile; anything else is dropped silently.
        if (resultCode == 105) {
            String mScanMobile = data.getStringExtra("scan_ocr_phone");
            if (mScanMobile.length() == 11) {
                if (CommonUtil.checkMsgMobile(mScanMobile)) {
                    MsgInfoListBean bean = new MsgInfoListBean();
                    bean.setNumber(mScanMobile);
                    adapter.add(bean);

                    playSuccessSound();
                }
            }
        }
    }

    @Override
    public void clearPreResult() {
        mZBarScanView.clearPreResult();
    }
}
