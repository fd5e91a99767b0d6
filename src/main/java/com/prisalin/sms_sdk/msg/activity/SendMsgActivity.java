/*
 * Runs the screen where a courier picks a message template, builds a list of recipients and sends
 * the message, or saves the list as a draft. Recipients come from typed or scanned text (an
 * 11-character mobile is added directly; 13- or 15-character mail numbers are first looked up to
 * find a mobile), from other screens through onActivityResult, or from intent extras. When the
 * template holds "{编号**}", each added entry is given a running batch-and-sequence number by
 * initArtNo, whose counter is kept in preferences across launches. On send, the balance fetched in
 * onResume decides whether a recharge prompt appears before sendMsgHttp builds one request per
 * recipient. Template, numbering state and delivery-mode checkboxes are shared fields read by both
 * the send and draft paths.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.suke.widget.SwitchButton;
import com.prisalin.ralvodex.common.utils.ReplaceUtil;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.MsgConstant;
import com.prisalin.sms_sdk.msg.MsgUtils;
import com.prisalin.sms_sdk.msg.UBXScanManager;
import com.prisalin.sms_sdk.msg.adapter.NumberMailNoAdapter;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.SPController.PrefKeys;
import com.prisalin.sms_sdk.msg.base.scan.scanner.ScanResultListener;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.pickerview.builder.OptionsPickerBuilder;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnOptionsSelectChangeListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnOptionsSelectListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.view.OptionsPickerView;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.DateFormatUtils;
import com.prisalin.sms_sdk.msg.util.DialogUtils;
import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.sms_sdk.msg.util.MathUtils;
import com.prisalin.sms_sdk.msg.util.PopupUtils;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.util.permission.PermissionListener;
import com.prisalin.sms_sdk.msg.util.permission.XPermission;
import com.prisalin.yysmsnewsdk.bean.AddSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.AddSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoReq;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoRes;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeReq;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.ralvodex.common.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ScanResultListener so that the hardware scanner created for M7 devices can push
 * decoded codes into the same input box a user types into.
 */
public class SendMsgActivity extends BaseActivity implements View.OnClickListener, MsgConstant, ScanResultListener {

    private ImageView iv_template_expose;

    private ImageView iv_batch_import;
    private ImageView iv_recognition01;
    private ImageView iv_recognition02;
    private ImageView iv_recognition03;
    private ImageView iv_recognition04;
    private TextView tv_number_count;
    private TextView tv_msg_title;
    private TextView tv_msg_content;
    private TextView tv_sms_count;
    private TextView tv_letter_count;
    private TextView tv_template_expose;
    private TextView tv_next_input;
    private TextView tv_bottom_tab_text;
    private TextView tv_send_mode;
    private RelativeLayout rl_expose_bottom;
    private EditText et_number_mailno;
    private ListView lv_address_list;
    private LinearLayout ll_bottom_controller;
    private LinearLayout ll_template_content;
    private NumberMailNoAdapter adapter;
    private UserInfo userInfo;
    private PopupUtils mMorePopWin;
    private SwitchButton sb_send_time;
    private OptionsPickerView pickerView;
    private TextView tv_send_time;
    private TextView tv_set_send_time;
    private LinearLayout ll_dialog_bottom;
    /**
     * rb_wx and rb_msg are kept mutually exclusive by CheckedlistenerWx and CheckedlistenerMsg;
     * cb_voice can be combined with either. Together they decide the sendMode codes in
     * sendMsgHttp.
     */
    private CheckBox rb_wx, rb_msg, cb_voice;
    private RadioGroup rg_send_type;
    /**
     * Wheel columns for the delayed-send picker, loaded from string arrays in
     * initNoLinkOptionsPicker; picker indexes are resolved against timeList and minuteList in
     * getSelectTime.
     */
    private List<String> dayList, timeList, minuteList;
    /**
     * Formatted delayed-send time built by getSelectTime; it is sent only while sb_send_time is
     * on.
     */
    private String delaySendTime;
    private CheckedlistenerWx checkedlistenerWx;
    private CheckedlistenerMsg checkedlistenerMsg;
    /**
     * Scratch list that sendMsgHttp fills from the checkboxes, copies into the request and clears,
     * so it is empty between sends.
     */
    private List<String> sendMode = new ArrayList<>();
    private String sendStatus = "0";
    /**
     * Template type as a string; it comes from the intent or the stored default, and is passed
     * as-is to sendSms and parsed to int for addSmsDraft.
     */
    private String sendType = "0";
    /**
     * Recipients handed in by the caller; initData replaces null with an empty list before giving
     * it to the adapter.
     */
    private ArrayList<MsgInfoListBean> infoList;
    /**
     * Mobile returned by the last mail-number lookup, or empty when the lookup found none;
     * tv_check_confirm uses it to decide between adding directly and asking for a mobile.
     */
    private String queryData;
    private EditText et_add_phone;
    private AlertDialog addDialog;
    private AlertDialog.Builder addBuilder;
    private AlertDialog.Builder draftBuilder;
    private AlertDialog draftDialog;
    private EditText et_draf_name;
    /**
     * Current template; its content is scanned for "{编号**}" to decide numbering, and its trailing
     * 11 characters are read as the sender's mobile.
     */
    private GetSmsTemplateRes.Response.DataBean templateBean;
    private LinearLayout ll_checkmail_item;
    private TextView tv_check_mobile;
    private TextView tv_check_mailno;
    private TextView tv_check_confirm;
    private ImageView iv_phone, tv_delete_all, tv_setting_number;
    private AlertDialog dialog;
    private AlertDialog.Builder editBuilder;
    private EditText et_input_phone;
    /**
     * Last 11 characters of the template content (after a trailing "。" is dropped); tv_true
     * replaces every occurrence of this value in the content with the newly typed mobile.
     */
    private String userMobile;
    /**
     * Latest full text of et_number_mailno; the add and confirm dialogs reuse it as the mail
     * number of the entry they create.
     */
    private String input;
    private boolean isTemplateOpen = true;

    /**
     * SMS balance from getBalance; stays 0 until the first reply, so an early send click goes down
     * the recharge-prompt path.
     */
    private int availableSms = 0;
    private int availableCall;

    /**
     * Batch prefix setting: the literal "日期" means use today's day of month, any other stored
     * value is used as the prefix text.
     */
    private String batchNo;
    /**
     * Next sequence number to assign; initArtNo moves it by one after each use and stores it under
     * "rh_send_msg_artno".
     */
    private int artno;
    /**
     * Counting direction for artno: "递增" counts up to at most 9999, "递减" counts down to at least
     * 1, anything else leaves it unchanged.
     */
    private String sortType;
    /**
     * Today's day of month, read once in initTemplateInfo and used both as a batch prefix and to
     * reset artno on a new day.
     */
    private int day;
    private boolean scanForSend;
    /**
     * Non-empty when the screen was opened from a draft; only changes the result code set after a
     * successful send.
     */
    private String draftId;
    private List<String> blueList = new ArrayList<>();
    /**
     * Tracks whether the bottom send-options panel is shown; toggled by rl_expose_bottom.
     */
    private boolean isBottomExplore = true;
    private boolean mIsOpenStoragePermission;//是否打开了需要的权限

    protected UBXScanManager mUbxScanManager;

    protected DeviceType mDevType = DeviceType.getType();//获取设备类型
    /**
     * 声音池
     */
    private SoundPool mSoundPool;
    /**
     * 保存有声音资源的ID和响应的Code
     */
    private HashMap<String, Integer> mSoundIdMap = new HashMap<String, Integer>();

    private String asrInitConfig;
    private boolean isInitRecorder;

    /**
     * Source of the recipient list: 0 for manual or scan entry, 1 for a list passed in without
     * scan_for_send. It picks the source code sent to the server and whether a successful send
     * closes the screen.
     */
    private int sourceType = 0;
    private Dialog mMdialog;


    /**
     * Reads the launch extras, loads the user, and falls back to the stored default template and
     * type when no template was passed. On M7 devices it also creates the scan manager and loads
     * the scan sounds; everything later in initView assumes templateBean is non-null.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_send_msg);
        templateBean = (GetSmsTemplateRes.Response.DataBean) getIntent().getParcelableExtra("msg_model");
        scanForSend = getIntent().getBooleanExtra("scan_for_send", false);
        infoList = getIntent().getParcelableArrayListExtra("msg_info_list");
        blueList = getIntent().getStringArrayListExtra("blue_list");
        draftId = getIntent().getStringExtra("draft_id");
        sendType = getIntent().getIntExtra("template_type", 0) + "";
        mMorePopWin = new PopupUtils(SendMsgActivity.this);
        userInfo = CommonUtil.getCurrentUser();
        userMobile = userInfo.getMobile();
        // The template section's open/closed state is remembered across launches under
        // "rh_send_msg_template_expose".
        isTemplateOpen = SPController.getInstance().getBooleanValue("rh_send_msg_template_expose", true);
        if (templateBean == null) {
            // The stored default is written by initTemplateInfo each time a template is shown, so
            // the built-in JSON literal is used only when nothing has been stored yet.
            String s = SPController.getInstance().getValue("default_template", "{\"appId\":\"\",\"appVersion\":\"\",\"auditingStatus\":\"1\",\"company\":\"\",\"createTime\":\"2020-04-23 11:09:57\",\"deviceType\":\"0\",\"extra1\":\"\",\"extra2\":\"\",\"extra3\":\"\",\"id\":\"1\",\"isChecked\":false,\"isDelete\":\"0\",\"isParent\":\"\",\"loginName\":\"\",\"mobile\":\"\",\"pushStatus\":\"\",\"returnUrl\":\"\",\"sequence\":\"50\",\"templateContent\":\"您的快递 {运单号********} ，无人收件且电话无法接通，明天再送，有问题请联系 {手机号******}\",\"templateName\":\"派件无人/无法联系客户\",\"templateType\":\"0\",\"updateTime\":\"2020-04-23 11:09:59\",\"user\":\"\"}");
            // sendType from the extra is overwritten here, so a fallback template always pairs
            // with the stored template type, defaulting to 0.
            sendType = SPController.getInstance().getValueint("template_type", 0) + "";
            // The null check repeats the literal as a second fallback in case the stored value
            // comes back null.
            templateBean = JsonUtils.parseJson(s != null ? s : "{\"appId\":\"\",\"appVersion\":\"\",\"auditingStatus\":\"1\",\"company\":\"\",\"createTime\":\"2020-04-23 11:09:57\",\"deviceType\":\"0\",\"extra1\":\"\",\"extra2\":\"\",\"extra3\":\"\",\"id\":\"1\",\"isChecked\":false,\"isDelete\":\"0\",\"isParent\":\"\",\"loginName\":\"\",\"mobile\":\"\",\"pushStatus\":\"\",\"returnUrl\":\"\",\"sequence\":\"50\",\"templateContent\":\"您的快递 {运单号********} ，无人收件且电话无法接通，明天再送，有问题请联系 {手机号******}\",\"templateName\":\"派件无人/无法联系客户\",\"templateType\":\"0\",\"updateTime\":\"2020-04-23 11:09:59\",\"user\":\"\"}", GetSmsTemplateRes.Response.DataBean.class);
        }
        if (mDevType != null) {
            switch (mDevType) {
                case M7:
                    mUbxScanManager = new UBXScanManager(this, this);
                    // Up to three samples may play at once on the music stream; the pool must
                    // exist before putSound is called below.
                    mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
                    putSound("right", R.raw.scanright);
                    putSound("wrong", R.raw.scanwrong);

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Loads a raw sound into the pool under a lookup key; requires mSoundPool to be created first,
     * which happens only in the M7 branch of init.
     */
    public void putSound(String key, int soundResId) {
        mSoundIdMap.put(key, mSoundPool.load(this, soundResId, 1));
    }

    /**
     * Sets the top bar title and makes the right-hand text the save-to-draft button, handled under
     * tv_right in onClick.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeftAndRight("发送短信");
        setTopRightText("保存至草稿箱");
        mTopRightText.setOnClickListener(this);
    }

    /**
     * Finds the views, derives the sender mobile from the template, fills the adapter from
     * infoList, and restores the template section state. initTemplateInfo must run before entries
     * are numbered, because it loads artno, batchNo, sortType and day that initArtNo reads.
     */
    @Override
    protected void initView() {
        super.initView();
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        iv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_msg_title = (TextView) findViewById(R.id.tv_msg_title);
        tv_msg_content = (TextView) findViewById(R.id.tv_msg_content);
        tv_sms_count = (TextView) findViewById(R.id.tv_sms_count);
        tv_letter_count = (TextView) findViewById(R.id.tv_letter_count);
        tv_template_expose = (TextView) findViewById(R.id.tv_template_expose);
        iv_template_expose = (ImageView) findViewById(R.id.iv_template_expose);
        tv_next_input = (TextView) findViewById(R.id.tv_next_input);
        LinearLayout ll_input_tab = (LinearLayout) findViewById(R.id.ll_input_tab);
        et_number_mailno = (EditText) findViewById(R.id.et_number_mailno);
        rl_expose_bottom = (RelativeLayout) findViewById(R.id.rl_expose_bottom);
        tv_number_count = (TextView) findViewById(R.id.tv_number_count);
        lv_address_list = (ListView) findViewById(R.id.lv_address_list);
        ll_bottom_controller = (LinearLayout) findViewById(R.id.ll_bottom_controller);
        ll_template_content = (LinearLayout) findViewById(R.id.ll_template_content);
        iv_batch_import = (ImageView) findViewById(R.id.iv_batch_import);
        ll_checkmail_item = (LinearLayout) findViewById(R.id.ll_checkmail_item);
        tv_check_mobile = (TextView) findViewById(R.id.tv_check_mobile);
        tv_check_mailno = (TextView) findViewById(R.id.tv_check_mailno);
        tv_check_confirm = (TextView) findViewById(R.id.tv_check_confirm);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);

        // Example: content ending in "...请联系 " plus an 11-digit mobile and "。" gives that mobile
        // after the period is stripped; content of 11 characters or fewer is taken whole and will
        // usually fail the mobile check.
        String content = templateBean.getTemplateContent();
        if (content.endsWith("。")) {
            content = content.substring(0, content.length() - 1);
        }
        if (content.length() > 11) {
            userMobile = content.substring(content.length() - 11);
        } else {
            userMobile = content;

        }
        // The edit-phone icon is shown only when the template ends in something that passes the
        // mobile check.
        if (CommonUtil.checkMsgMobile(userMobile)) {
            iv_phone.setVisibility(View.VISIBLE);
        } else {
            iv_phone.setVisibility(View.GONE);
        }
        iv_phone.setOnClickListener(this);
        tv_check_confirm.setOnClickListener(this);
        tv_template_expose.setOnClickListener(this);
        iv_template_expose.setOnClickListener(this);
        rl_expose_bottom.setOnClickListener(this);
        iv_batch_import.setOnClickListener(this);
        findViewById(R.id.iv_msg_scan).setOnClickListener(this);
        findViewById(R.id.iv_msg_voice).setOnClickListener(this);
        findViewById(R.id.tv_change_model).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        findViewById(R.id.iv_setting_number).setOnClickListener(this);
        findViewById(R.id.iv_delete_all).setOnClickListener(this);

        // The last argument tells the adapter whether the template uses numbering.
        adapter = new NumberMailNoAdapter(SendMsgActivity.this, tv_number_count, sourceType, templateBean.getTemplateContent().contains("{编号**}"));
        initTemplateInfo();
        if (infoList == null || infoList.size() == 0) {
            ll_input_tab.setVisibility(View.VISIBLE);
        } else {
            // A scan-for-send launch keeps the input row visible and counts as manual entry
            // (source 0); any other passed-in list hides the input row and uses source 1.
            if (scanForSend) {
                sourceType = 0;
            } else {
                sourceType = 1;
            }
            ll_input_tab.setVisibility(scanForSend ? View.VISIBLE : View.GONE);
            for (int i = 0; i < infoList.size(); i++) {
                MsgInfoListBean bean = infoList.get(i);
                // Entries that already have a number are split back into batch and sequence;
                // unnumbered ones take the next number, which also advances and stores artno.
                if (templateBean.getTemplateContent().contains("{编号**}")) {
                    if (!TextUtils.isEmpty(bean.getArtNo())) {
                        bean = substringArtNo(bean);
                    } else {
                        bean = initArtNo(bean);
                    }
                }
                adapter.add(bean);
            }
        }

        ll_template_content.setVisibility(isTemplateOpen ? View.VISIBLE : View.GONE);
        tv_template_expose.setText(isTemplateOpen ? "收起" : "展开");
        iv_template_expose.setImageDrawable(isTemplateOpen ?
                getResources().getDrawable(R.drawable.mywallet_on_button)
                : getResources().getDrawable(R.drawable.mywallet_closed_button));
        initPopWindow();
        initDialog();
        initData();
    }

    /**
     * Wires the bottom panel: the delayed-send switch, the delivery-mode checkboxes and the
     * notification-method link.
     */
    private void initPopWindow() {
        ll_dialog_bottom = (LinearLayout) findViewById(R.id.ll_dialog_bottom);
        tv_set_send_time = (TextView) findViewById(R.id.tv_set_send_time);
        tv_send_time = (TextView) findViewById(R.id.tv_send_time);
        sb_send_time = (SwitchButton) findViewById(R.id.sb_send_time);
        rb_wx = (CheckBox) findViewById(R.id.rb_wx);
        rb_msg = (CheckBox) findViewById(R.id.rb_msg);
        rg_send_type = (RadioGroup) findViewById(R.id.rg_send_type);
        cb_voice = (CheckBox) findViewById(R.id.cb_voice);
        tv_send_time.setOnClickListener(this);
        findViewById(R.id.tv_notification).setOnClickListener(this);

        sb_send_time.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning the switch on opens the time picker right away; turning it off clears
                // the chosen time text, though delaySendTime keeps its value and is simply not
                // sent.
                if (isChecked) {
                    pickerView.show();
                    tv_set_send_time.setText("定时发送");
                } else {
                    tv_send_time.setText("");
                    tv_set_send_time.setText("即时发送");
                }
            }
        });
        checkedlistenerWx = new CheckedlistenerWx();
        checkedlistenerMsg = new CheckedlistenerMsg();
        rb_msg.setOnCheckedChangeListener(checkedlistenerMsg);
        rb_wx.setOnCheckedChangeListener(checkedlistenerWx);
        cb_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking voice while both other modes are off re-checks voice, so at least one
                // delivery mode stays selected.
                if (isChecked == false
                        && rb_wx.isChecked() == false
                        && rb_msg.isChecked() == false) {
                    cb_voice.setChecked(true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

    }

    /**
     * Builds three dialog builders once: edit the sender mobile, add a mobile for a mail number,
     * and name a draft. Their buttons all route through onClick; the dialogs themselves are
     * created lazily on first show.
     */
    private void initDialog() {
        editBuilder = new AlertDialog.Builder(this);
        View editView = LayoutInflater.from(this).inflate(R.layout.rh_pop_msg_phone_edit, null);
        et_input_phone = (EditText) editView.findViewById(R.id.et_input_phone);
        TextView tv_cancel = (TextView) editView.findViewById(R.id.tv_cancel);
        TextView tv_true = (TextView) editView.findViewById(R.id.tv_true);
        // Pre-fills the edit box with the mobile taken from the template in initView.
        et_input_phone.setText(userMobile);
        tv_true.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        editBuilder.setView(editView);
        addBuilder = new AlertDialog.Builder(this);
        View addView = LayoutInflater.from(this).inflate(R.layout.rh_pop_msg_phone_add, null);
        et_add_phone = (EditText) addView.findViewById(R.id.et_add_phone);
        TextView tv_add_cancel = (TextView) addView.findViewById(R.id.tv_add_cancel);
        TextView tv_add_true = (TextView) addView.findViewById(R.id.tv_add_true);
        tv_add_true.setOnClickListener(this);
        tv_add_cancel.setOnClickListener(this);
        addBuilder.setView(addView);
        draftBuilder = new AlertDialog.Builder(this);
        View draftView = LayoutInflater.from(this).inflate(R.layout.rh_pop_add_draf_name, null);
        et_draf_name = (EditText) draftView.findViewById(R.id.et_draf_name);
        TextView tv_concel_draf = (TextView) draftView.findViewById(R.id.tv_concel_draf);
        TextView tv_save_draf = (TextView) draftView.findViewById(R.id.tv_save_draf);
        tv_concel_draf.setOnClickListener(this);
        tv_save_draf.setOnClickListener(this);
        draftBuilder.setView(draftView);
    }

    /**
     * Assigns the next number to an entry and advances the counter. The number text is the batch
     * prefix followed by MsgUtils.getNumberString(artno); with "日期" the prefix is the day padded
     * to two digits. Example: day 5, artno 7, sortType "递增" gives artNo "05" + getNumberString(7),
     * batch "5", artno becomes 8, and the label shows "待添加编号:05-" + getNumberString(8).
     */
    private MsgInfoListBean initArtNo(MsgInfoListBean bean) {
        String newArtNo = "";
        if (TextUtils.equals(batchNo, "日期")) {
            if (day < 10) {
                newArtNo = MsgUtils.getNumberString(artno);
            } else {
                newArtNo = MsgUtils.getNumberString(artno);
            }
        } else {
            newArtNo = MsgUtils.getNumberString(artno);
        }
        // The integer sequence is stored before artno is moved, so it matches the number text
        // built above.
        bean.setArtNoInt(artno);
        if (TextUtils.equals(sortType, "递增")) {
            if (artno < 9999) {
                artno++;
            }
        }
        if (TextUtils.equals(sortType, "递减")) {
            if (artno > 1) {
                artno--;
            }
        }
        // Persisted on every assignment so numbering continues after the screen is reopened the
        // same day.
        SPController.getInstance().setValueint("rh_send_msg_artno", artno);
        if (TextUtils.equals(batchNo, "日期")) {
            if (day < 10) {
                bean.setArtNo("0" + day + newArtNo);
                bean.setBatchNo(day + "");
                tv_next_input.setText("待添加编号:0" + day + "-" + MsgUtils.getNumberString(artno));
            } else {
                bean.setArtNo(day + newArtNo);
                bean.setBatchNo(day + "");
                tv_next_input.setText("待添加编号:" + day + "-" + MsgUtils.getNumberString(artno));
            }
        } else {
            bean.setArtNo(batchNo + newArtNo);
            bean.setBatchNo(batchNo);
            tv_next_input.setText("待添加编号:" + batchNo + "-" + MsgUtils.getNumberString(artno));
        }
        return bean;
    }

    /**
     * Splits an existing number into batch and sequence: five characters are read as a
     * one-character batch plus four digits, any other length as a two-character batch plus the
     * rest. Example: "31234" gives batch "3" and 1234; "120045" gives batch "12" and 45; "05xxxx"
     * gives batch "5" because the two-character prefix is parsed as an integer. Non-numeric parts
     * throw NumberFormatException.
     */
    private MsgInfoListBean substringArtNo(MsgInfoListBean bean) {
        String artNo = bean.getArtNo();
        String artNoInt = "";
        if (artNo.length() == 5) {
            String batchNo = artNo.substring(0, 1);
            artNoInt = artNo.substring(1);
            bean.setBatchNo(batchNo);
            bean.setArtNoInt(Integer.parseInt(artNoInt));
        } else {
            String batchNo = artNo.substring(0, 2);
            artNoInt = artNo.substring(2);
            bean.setBatchNo(Integer.parseInt(batchNo) + "");
        }
        bean.setArtNoInt(Integer.parseInt(artNoInt));
        return bean;
    }

    /**
     * Binds the adapter, installs the live lookup on the input box, asks the server for the
     * default notice type to preset the delivery checkboxes, and builds the time picker.
     */
    private void initData() {
        lv_address_list.setAdapter(adapter);
        if (infoList == null) {
            infoList = new ArrayList<MsgInfoListBean>();
        }
        adapter.setData(infoList);
        et_number_mailno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                input = s.toString();
                // An 11-character valid mobile is added at once with an empty mail number.
                if (input.length() == 11) {
                    if (CommonUtil.checkMsgMobile(input)) {
                        addMailNoItem("", input);
                    }
                } else if (input.length() == 13 || input.length() == 15) {
                    // For 13-character mail numbers the confirm row shows before the lookup
                    // returns; 15-character numbers have no row and are added or sent to the add
                    // dialog from the reply.
                    if (CommonUtil.checkIsOrder(input)) {
                        if (input.length() == 13) {
                            ll_checkmail_item.setVisibility(View.VISIBLE);
                            tv_check_mailno.setText(input);
                        }
                        queryData = "";
                        tv_check_mobile.setText("");
                        CheckMailNoReq.Request request = new CheckMailNoReq.Request();
                        List<CheckMailNoReq.Request.MailNosBean> beans = new ArrayList<>();
                        CheckMailNoReq.Request.MailNosBean bean = new CheckMailNoReq.Request.MailNosBean();
                        // Request id is the processed user mobile followed by six random digits
                        // and a trailing "0".
                        String id = StringUtils.getReplaceNO(CommonUtil.getCurrentUser().getMobile()) + MathUtils.getRandom(6) + "0";
                        bean.setPriority("1");
                        bean.setMailNo(input);
                        bean.setId(id);
                        beans.add(bean);
                        request.setMailNos(beans);
                        YYSmsSdk.getInstance().checkMailNo(mContext, request, new YYSmsResultListener<CheckMailNoRes.Response>() {
                            @Override
                            public void onSuccess(CheckMailNoRes.Response response) {
                                if (response.isResult()) {
                                    queryData = "";
                                    CheckMailNoRes.Response.DataBean data = response.getData();
                                    if (data != null) {
                                        List<CheckMailNoRes.Response.DataBean.ItemBean> item = data.getItem();
                                        if (!item.isEmpty()) {
                                            // Only the first returned item is used; its
                                            // "privately" field is the mobile bound to the mail
                                            // number.
                                            queryData = item.get(0).getPrivately();
                                            if (!TextUtils.isEmpty(queryData)) {
                                                if (input.length() == 13) {
                                                    tv_check_mobile.setText(queryData);
                                                }
                                                if (input.length() == 15) {
                                                    addMailNoItem(input, queryData);
                                                }
                                            } else {
                                                // A 13-character number with no mobile leaves the
                                                // row for the user to confirm, which then opens the
                                                // add dialog through tv_check_confirm.
                                                if (input.length() == 15) {
                                                    tv_check_mobile.setText("");
                                                    showAddDialog();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFalse(CheckMailNoRes.Response response) {
                                if (input.length() == 15) {
                                    showAddDialog();
                                }
                            }

                            @Override
                            public void onError(String throwable) {
                                UIUtils.showToastSafe(throwable);
                            }
                        });
                    } else {
                        // Only the 15-character case warns on a failed order check; a 13-character
                        // failure is silent.
                        if (input.length() == 15) {
                            UIUtils.showToastSafe("请输入正确的运单号");
                        }
                    }
                } else {
                    // Any other length hides the lookup row.
                    ll_checkmail_item.setVisibility(View.GONE);
                }
            }
        });
        GetNoticeTypeReq.Request request = new GetNoticeTypeReq.Request();
        YYSmsSdk.getInstance().getDefaultNoticeType(SendMsgActivity.this, request, new YYSmsResultListener<GetNoticeTypeRes.Response>() {
            @Override
            public void onSuccess(GetNoticeTypeRes.Response response) {
                if (response.getData() != null) {
                    int noticeType = response.getData().getNoticeType();
                    // Notice type 0 selects SMS only, 1 voice only, 2 both; unknown values fall
                    // back to SMS only. Checking one box fires the listeners that keep at least
                    // one mode on.
                    switch (noticeType) {
                        case 0://短信
                            rb_msg.setChecked(true);
                            cb_voice.setChecked(false);
                            break;
                        case 1://语音
                            cb_voice.setChecked(true);
                            rb_msg.setChecked(false);
                            rg_send_type.clearCheck();
                            break;
                        case 2://短信和语音
                            rb_msg.setChecked(true);
                            cb_voice.setChecked(true);
                            break;
                        default:
                            rb_msg.setChecked(true);
                            cb_voice.setChecked(false);
                            break;
                    }
                    // Kept for sendMsgHttp, which passes it as the request's supply modes; stays
                    // null if this call never succeeds.
                    supplyType = response.getData().getSupplyType();
                }
            }

            @Override
            public void onFalse(GetNoticeTypeRes.Response response) {

            }

            @Override
            public void onError(String throwable) {

            }
        });
        initNoLinkOptionsPicker();
    }


    /**
     * Creates the add-mobile dialog on first use and reuses it afterwards.
     */
    private void showAddDialog() {
        if (addDialog == null) {
            addDialog = addBuilder.show();
        } else {
            addDialog.show();
        }
    }

    /**
     * Adds one recipient, refusing a non-empty mail number the adapter already holds; phone-only
     * entries are never checked for repeats. Numbering is applied when the template uses it, and
     * the input box is cleared, which re-runs the text watcher with empty text.
     */
    private void addMailNoItem(String mailNoStr, String mobile) {
        if (!TextUtils.isEmpty(mailNoStr)) {
            if (adapter.hasMailNo(mailNoStr)) {
                UIUtils.showToastSafe("单号重复");
                return;
            }
        }
        MsgInfoListBean bean = new MsgInfoListBean(mobile, mailNoStr);
        if (templateBean.getTemplateContent().contains("{编号**}")) {
            bean = initArtNo(bean);
        }
        adapter.add(bean);
        et_number_mailno.setText("");
    }

    /**
     * Supply mode string from getDefaultNoticeType, forwarded unchanged when sending.
     */
    private String supplyType;

    /**
     * Shows the current template and loads the numbering state. It stores the template as
     * "default_template", so it becomes the fallback in init next time, and highlights each
     * blueList string at its first occurrence in the content.
     */
    private void initTemplateInfo() {

        if (templateBean != null) {
            SPController.getInstance().setValue("default_template", ReplaceUtil.objectToJson(templateBean));

            tv_msg_title.setText(templateBean.getTemplateName());
            if (blueList == null || blueList.size() == 0) {
                tv_msg_content.setText(templateBean.getTemplateContent());
            } else {
                String replaceContent = templateBean.getTemplateContent();
                SpannableStringBuilder builder = new SpannableStringBuilder(replaceContent);
                for (String blue : blueList) {
                    // indexOf finds only the first match; a string absent from the content is
                    // skipped.
                    int start = replaceContent.indexOf(blue);
                    if (start < 0) {
                        continue;
                    }
                    builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue0283FF)),
                            start, start + blue.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                tv_msg_content.setText(builder);
            }
            // Cost label: content over 64 characters is billed as two messages. Example: 70
            // characters shows "2" and "76/134", since six characters are added to the count.
            int length = templateBean.getTemplateContent().length();
            tv_sms_count.setText("此条短信按" + (length > 64 ? "2" : "1") + "条收费");
            tv_letter_count.setText(length + 6 + "/134");
            adapter.setHasNumber(templateBean.getTemplateContent().contains("{编号**}"));
            artno = SPController.getInstance().getValueint("rh_send_msg_artno", 1);
            day = Integer.parseInt(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatdd));
            batchNo = SPController.getInstance().getValue("rh_send_msg_batchno_new", "日期");
            sortType = SPController.getInstance().getValue("rh_send_msg_sort_type", "递增");
            // "rh_send_msg_batchno" stores the day of the last run, not the batch setting; a
            // different day restarts numbering at 1. Because only the day of month is compared,
            // the same day in a later month does not reset.
            int lastDay = SPController.getInstance().getValueint("rh_send_msg_batchno", 0);
            if (lastDay != day) {
                artno = 1;
                SPController.getInstance().setValueint("rh_send_msg_batchno", day);
            }
            // The label shows the number the next added entry will receive; initArtNo updates it
            // after each assignment.
            String artnoStr = MsgUtils.getNumberString(artno);
            if (TextUtils.equals(batchNo, "日期")) {
                if (day < 10) {
                    tv_next_input.setText("待添加编号:0" + day + "-" + artnoStr);
                } else {
                    tv_next_input.setText("待添加编号:" + day + "-" + artnoStr);
                }
            } else {
                tv_next_input.setText("待添加编号:" + batchNo + "-" + artnoStr);
            }

        }
    }

    /**
     * On M7 devices starts and resumes the hardware scanner; the balance is refreshed on every
     * resume, so returning from the recharge screen updates availableSms.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mDevType != null) {
            switch (mDevType) {
                case M7:
                    if (mUbxScanManager != null) {
                        mUbxScanManager.initScan();
                    }

                    if (mUbxScanManager != null) {
                        mUbxScanManager.onResume();
                    }
                    break;
                default:
                    break;
            }
        }
        refreshAvailable();

    }

    /**
     * Pauses the hardware scanner while the screen is hidden, matching the resume in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        switch (mDevType) {
            case M7:
                if (mUbxScanManager != null) {
                    mUbxScanManager.onPause();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the SMS and voice-call balances, returned as strings, into availableSms and
     * availableCall; the send checks compare against availableSms.
     */
    private void refreshAvailable() {
        GetBalanceReq.Request request = new GetBalanceReq.Request();
        YYSmsSdk.getInstance().getBalance(mContext, request, new YYSmsResultListener<GetBalanceRes.Response>() {
            @Override
            public void onSuccess(GetBalanceRes.Response response) {
                if (response != null) {
                    GetBalanceRes.Response.DataBean data = response.getData();
                    if (data != null) {
                        availableCall = Integer.parseInt(data.getWalletToVoiceCall());
                        availableSms = Integer.parseInt(data.getWalletToSms());
                    }
                }
            }

            @Override
            public void onFalse(GetBalanceRes.Response response) {

            }

            @Override
            public void onError(String throwable) {
                UIUtils.showToastSafe(throwable);
            }
        });
    }

    /**
     * Builds the three-column day/hour/minute picker and preselects the current hour and the next
     * minute step. thisMinute is only the first digit of the current minute, so at 14:37 the
     * selection is (0, 14, 4), and from :50 onward it moves to the next hour with minute index 0.
     */
    private void initNoLinkOptionsPicker() {
        dayList = Arrays.asList(getResources().getStringArray(R.array.day));
        timeList = Arrays.asList(getResources().getStringArray(R.array.time));
        minuteList = Arrays.asList(getResources().getStringArray(R.array.minute));
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                dayList.get(options1);
                // Confirming stores the formatted time and shows it beside the switch.
                getSelectTime(options1, options2, options3);
                tv_send_time.setText(delaySendTime);
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() { //滚轮监听
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                // Each wheel move rebuilds the time; if it lies in the past, the wheels jump back
                // to the current slot and a toast warns.
                getSelectTime(options1, options2, options3);
                if (delaySendTime != null && !TextUtils.isEmpty(delaySendTime)) {
                    if (DateFormatUtils.formatTimeToMillisecond(delaySendTime) < System.currentTimeMillis()) {
                        int thisHour = Integer.parseInt(DateFormatUtils.getCurrentDate("HH"));
                        int thisMinute = Integer.parseInt(DateFormatUtils.getCurrentDate("mm").substring(0, 1));
                        if (thisMinute == 5) {
                            if (thisHour == 23) {
                                pickerView.setSelectOptions(1, 0, 0);
                            } else {
                                pickerView.setSelectOptions(0, thisHour + 1, 0);
                            }
                        } else {
                            pickerView.setSelectOptions(0, thisHour, thisMinute + 1);
                        }

                        UIUtils.showToastSafe("发送时间小于当前时间");
                    }
                }
            }
        }).build();
        pickerView.setNPicker(dayList, timeList, minuteList);
        int thisHour = Integer.parseInt(DateFormatUtils.getCurrentDate("HH"));
        int thisMinute = Integer.parseInt(DateFormatUtils.getCurrentDate("mm").substring(0, 1));
        if (thisMinute == 5) {
            if (thisHour == 23) {
                pickerView.setSelectOptions(1, 0, 0);
            } else {
                pickerView.setSelectOptions(0, thisHour + 1, 0);
            }
        } else {
            pickerView.setSelectOptions(0, thisHour, thisMinute + 1);
        }
    }

    /**
     * Builds delaySendTime from the picker indexes: the date for day index options1, then the hour
     * and minute entries, with seconds fixed at ":00".
     */
    private void getSelectTime(int options1, int options2, int options3) {
        String day = DateFormatUtils.getNear3Days(options1) + " " + timeList.get(options2) + ":" + minuteList.get(options3) + ":00";
        delaySendTime = day;
    }

    /**
     * Dispatches every click on the screen and its dialogs by view id. Every early return calls
     * onClickEventEnd and the tracking helper itself, because the shared calls at the end of the
     * method are skipped on those paths.
     */
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, SendMsgActivity.class);
        int id = v.getId();
        if (id == R.id.iv_phone) {
            if (dialog == null) {
                dialog = editBuilder.show();
            } else {
                dialog.show();
            }
        } else if (id == R.id.tv_true) {
            String s = et_input_phone.getText().toString().trim();
            if (CommonUtil.checkMsgMobile(s)) {
                // Replaces every occurrence of the old mobile in the template content and shows it
                // as plain text, so highlights from blueList are no longer applied.
                templateBean.setTemplateContent(templateBean.getTemplateContent().replace(userMobile, s));
                userMobile = s;
                tv_msg_content.setText(templateBean.getTemplateContent());
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                UIUtils.showToastSafe("手机号不正确");
            }
        } else if (id == R.id.tv_cancel) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (id == R.id.tv_send) {
            // Repeated taps within 2000 ms under the "tv_send" key are rejected.
            if (CommonUtil.isFastDoubleClick(2000, "tv_send")) {
                UIUtils.showToastSafe("小哥,你点击太快了,请稍后再试!");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            List<MsgInfoListBean> data = adapter.getData();
            if (data == null || data.size() == 0) {
                UIUtils.showToastSafe("收信人不能为空");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (templateBean == null) {
                UIUtils.showToastSafe("请选择模板");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (sb_send_time.isChecked()) {
                // With delayed send on, a time must have been chosen before sending.
                if (delaySendTime == null || delaySendTime == "") {
                    UIUtils.showToastSafe("请选择延迟发送时间");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            // With no SMS balance the recharge prompt is shown only once: the flag is set as soon
            // as the dialog is shown, and afterwards sends go straight through.
            if (availableSms < 1) {
                if (SPController.getInstance().getBooleanValue(PrefKeys.SMS_RECHARGE_TIPS, false)) {//提醒过以后不弹出提醒
                    sendMsgHttp(data);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                DialogUtils.createDialog(mContext, "温馨提示", mContext.getString(R.string.rh_sms_recharge_tip), "去充值", "继续使用", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, SendMsgActivity.class);
                        startActivity(new Intent(mContext, RechargeActivity.class));
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, SendMsgActivity.class);
                        sendMsgHttp(data);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).show();
                SPController.getInstance().setBooleanValue(PrefKeys.SMS_RECHARGE_TIPS, true);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else {
                // Example: 30 recipients and a 70-character template need 60 messages; with a
                // balance of 50 the shortage dialog appears, offering recharge or sending anyway.
                int oneCost = templateBean.getTemplateContent().length() > 64 ? 2 : 1;
                int needCount = data.size() * oneCost;
                if (needCount > availableSms) {
                    DialogUtils.createDialog(mContext, "温馨提示", mContext.getString(R.string.rh_sms_recharge_less_tip), "去充值", "继续使用", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, SendMsgActivity.class);
                            startActivity(new Intent(mContext, RechargeActivity.class));
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, SendMsgActivity.class);
                            sendMsgHttp(data);
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).show();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            // Reached only when the balance covers every recipient.
            sendMsgHttp(data);
        } else if (id == R.id.tv_change_model) {
            // The template chooser returns with result code 101, which onActivityResult handles by
            // result code rather than request code.
            Intent intent = new Intent(mContext, ChooseMsgActivity.class);
            intent.putExtra("translate", true);
            intent.putExtra("templateId", templateBean.getId());
            startActivityForResult(intent, 101);
        } else if (id == R.id.tv_send_time) {
            if (sb_send_time.isChecked()) {
                pickerView.show();
            }
        } else if (id == R.id.iv_msg_scan) {
            Intent intentScan = new Intent(this, MsgScanRebuildActicity.class);
            intentScan.putExtra("scan_from", 1);
            startActivityForResult(intentScan, 100);
        } else if (id == R.id.iv_msg_voice) {
            // 语音按钮不做处理
        } else if (id == R.id.rl_expose_bottom) {
            // The bottom panel toggle is ignored below API 19.
            if (Build.VERSION.SDK_INT >= 19) {
                if (isBottomExplore) {
                    ll_dialog_bottom.setVisibility(View.GONE);
                } else {
                    ll_dialog_bottom.setVisibility(View.VISIBLE);
                }
                isBottomExplore = !isBottomExplore;
            }
        } else if (id == R.id.tv_template_expose || id == R.id.iv_template_expose) {
            // Visibility is set from the old state before it is flipped, then the new state is
            // saved and the label and icon follow it.
            ll_template_content.setVisibility(isTemplateOpen ? View.GONE : View.VISIBLE);
            isTemplateOpen = !isTemplateOpen;
            SPController.getInstance().setBooleanValue("rh_send_msg_template_expose", isTemplateOpen);
            tv_template_expose.setText(isTemplateOpen ? "收起" : "展开");
            iv_template_expose.setImageDrawable(isTemplateOpen ?
                    getResources().getDrawable(R.drawable.mywallet_on_button)
                    : getResources().getDrawable(R.drawable.mywallet_closed_button));
        } else if (id == R.id.iv_batch_import) {
            Intent intent = new Intent(SendMsgActivity.this, MsgNumImportActivity.class);
            startActivityForResult(intent, 0);
        } else if (id == R.id.tv_customer) {
            UIUtils.showToastSafe("我的客户");

        } else if (id == R.id.iv_setting_number) {
            // Closes the more-options popup if it is open before opening number settings.
            if (mMorePopWin != null && mMorePopWin.isShow()) {
                mMorePopWin.disMiss();
            }
            Intent mIntent = new Intent(SendMsgActivity.this, NumberSettingActivity.class);
            startActivityForResult(mIntent, 0);
        } else if (id == R.id.iv_delete_all) {
            adapter.clear();

        } else if (id == R.id.tv_right) {
            // Saving a draft uses its own double-click key and also needs at least one recipient
            // before the name dialog opens.
            if (CommonUtil.isFastDoubleClick(2000, "tv_right")) {
                UIUtils.showToastSafe("小哥,你点击太快了,请稍后再试!");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            List<MsgInfoListBean> data = adapter.getData();
            if (data == null || data.size() == 0) {
                UIUtils.showToastSafe("收信人不能为空");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (draftDialog == null) {
                draftDialog = draftBuilder.show();
            } else {
                draftDialog.show();
            }
        } else if (id == R.id.tv_add_cancel) {
            if (addDialog != null) {
                addDialog.dismiss();
            }
        } else if (id == R.id.tv_add_true) {
            // Uses the mail number from the last input text together with the typed mobile, then
            // clears the mobile box for the next use.
            String s = et_add_phone.getText().toString().trim();
            if (CommonUtil.checkMsgMobile(s)) {
                addMailNoItem(input, s);
                et_add_phone.setText("");
                if (addDialog != null) {
                    addDialog.dismiss();
                }
            } else {
                UIUtils.showToastSafe("手机号不正确");
            }
        } else if (id == R.id.tv_check_confirm) {
            // If the lookup found a mobile it is added with the pending mail number; otherwise the
            // user is asked to type one.
            if (!TextUtils.isEmpty(queryData)) {
                addMailNoItem(input, queryData);
            } else {
                showAddDialog();
            }
        } else if (id == R.id.tv_save_draf) {
            // A draft name must be non-empty and contain no emoji or special characters before
            // addDraft runs.
            String name = et_draf_name.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                UIUtils.showToastSafe("请添加草稿名称");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (StringUtils.isContainMsgEmoji(name)) {
                UIUtils.showToastSafe("不支持表情符号和特殊字符，请重新录入！");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            addDraft();
            draftDialog.dismiss();
        } else if (id == R.id.tv_concel_draf) {
            if (draftDialog != null) {
                draftDialog.dismiss();
            }
        } else if (id == R.id.tv_notification) {
            startActivity(new Intent(mContext, NotificationMethodActivity.class));
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends the current recipients and template as a draft. Source codes map 0 to "4", 1 to "3", 2
     * to "2", anything else to "4". On success the list is cleared and result 6000 is set, but the
     * screen stays open.
     */
    private void addDraft() {
        AddSmsDraftReq.Request request = new AddSmsDraftReq.Request();
        switch (sourceType) {
            case 0:
                request.setSource("4");
                break;
            case 1:
                request.setSource("3");
                break;
            case 2:
                request.setSource("2");
                break;
            default:
                request.setSource("4");
                break;
        }
        List<AddSmsDraftReq.Request.ReqBean> beans = new ArrayList<>();
        List<MsgInfoListBean> data = adapter.getData();
        request.setTemplateContent(templateBean.getTemplateContent());
        request.setTemplateName(templateBean.getTemplateName());
        request.setTemplateId(templateBean.getId());
        // The name is read before the box is cleared, so the next draft starts with an empty name.
        request.setBatchName(et_draf_name.getText().toString().trim());
        et_draf_name.setText("");
        request.setSendType(Integer.parseInt(sendType));
        for (int i = 0; i < data.size(); i++) {
            MsgInfoListBean info = data.get(i);
            AddSmsDraftReq.Request.ReqBean bean = new AddSmsDraftReq.Request.ReqBean();
            bean.setMailNo(info.getMailNo());
            bean.setArtno(info.getArtNo());
            bean.setReceiverMobile(info.getNumber());
            // Each entry is inserted at the front, so the draft holds recipients in reverse of the
            // adapter order.
            beans.add(0, bean);
        }
        request.setReq(beans);
        YYSmsSdk.getInstance().addSmsDraft(SendMsgActivity.this, request, new YYSmsResultListener<AddSmsDraftRes.Response>() {
            @Override
            public void onSuccess(AddSmsDraftRes.Response response) {
                if (response.isResult()) {
                    UIUtils.showToastSafe("保存成功");
                    adapter.clear();
                    setResult(6000);
                } else {
                    String remark = response.getRemark();
                    if (TextUtils.isEmpty(remark)) {
                        remark = "保存失败";
                    }
                    UIUtils.showToastSafe(remark);
                }
            }

            @Override
            public void onFalse(AddSmsDraftRes.Response response) {
                UIUtils.showToastSafe("保存失败");
            }

            @Override
            public void onError(String throwable) {
                UIUtils.showToastSafe(throwable);
            }
        });
    }

    /**
     * Builds and sends one request with a fully filled message per recipient. Delivery modes are
     * "0" for SMS, "1" for voice and "4" for the other channel. A successful manual send clears
     * the list and stays; a passed-in list sets 5000 (6000 when opened from a draft) and closes.
     */
    private void sendMsgHttp(List<MsgInfoListBean> data) {
        SendSmsReq.Request request = new SendSmsReq.Request();
        switch (sourceType) {
            case 0:
                request.setSource(4);
                break;
            case 1:
                request.setSource(3);
                break;
            case 2:
                request.setSource(2);
                break;
            default:
                request.setSource(4);
                break;
        }
        // Status "1" with a time marks a delayed send; "0" with an empty time sends now.
        request.setSendStatus(sb_send_time.isChecked() ? "1" : "0");
        request.setDelaySendTime(sb_send_time.isChecked() ? delaySendTime : "");
        request.setSendType(sendType);
        request.setSupplyModes(supplyType);
        if (rb_msg.isChecked()) {
            sendMode.add("0");
        }
        if (cb_voice.isChecked()) {
            sendMode.add("1");
        }
        if (rb_wx.isChecked()) {
            sendMode.add("4");
        }
        // The modes are copied into a new list before the shared sendMode is cleared, so the
        // request does not hold a list that is emptied afterwards.
        List<String> sendModes = new ArrayList<>();
        sendModes.addAll(sendMode);
        request.setSendMode(sendModes);
        sendMode.clear();
        List<SendSmsReq.Request.ReqBean> beans = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            MsgInfoListBean info = data.get(i);
            SendSmsReq.Request.ReqBean bean = new SendSmsReq.Request.ReqBean();
            bean.setReceiverMobile(info.getNumber());
            bean.setMailNo(info.getMailNo());
            bean.setArtno(info.getArtNo());
            // Each recipient gets its own content with placeholders replaced from that entry by
            // MsgUtils.replaceContent.
            bean.setContent(MsgUtils.replaceContent(templateBean.getTemplateContent(), info));
            beans.add(bean);
        }
        request.setReq(beans);
        YYSmsSdk.getInstance().sendSms(mContext, request, new YYSmsResultListener<SendSmsRes.Response>() {
            @Override
            public void onSuccess(SendSmsRes.Response response) {
                if (response.isResult()) {
                    String code = response.getCode();
                    // Clears the stored scan data once a send succeeds.
                    SPController.getInstance().setValue("scan_info_data", "");//清空扫描临时数据
                    boolean equal = TextUtils.equals(code, "102");
                    UIUtils.showToastSafe("已发送");
                    if (sourceType == 0) {
                        adapter.clear();
                        adapter.refreshCount();
                    } else {
                        if (TextUtils.isEmpty(draftId)) {
                            setResult(5000);
                        } else {
                            setResult(6000);
                        }
                        finish();

                    }
                } else {
                    if (response.getRemark() != null) {
                        UIUtils.showToastSafe(response.getRemark());
                    }
                }
                // The balance is refreshed after every server reply that reaches onSuccess,
                // whether or not the send succeeded.
                refreshAvailable();
            }

            @Override
            public void onFalse(SendSmsRes.Response response) {
                if (response != null) {
                    String remark = response.getRemark();
                    if (remark != null && !TextUtils.isEmpty(remark)) {
                        UIUtils.showToastSafe(remark);
                    }
                }
            }

            @Override
            public void onError(String throwable) {
                UIUtils.showToastSafe("网络异常");
            }
        });
    }

    /**
     * Requests contacts and microphone access and stores the outcome in mIsOpenStoragePermission.
     */
    private void getRecordAudioAndContactsPermission() {
        XPermission xPermission = new XPermission(SendMsgActivity.this);
        xPermission.permissions(Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO)
                .request(new PermissionListener() {
                    @Override
                    public void onSucceed() {
                        mIsOpenStoragePermission = true;
                        LogUtils.i("isOpenStoragePermission1", mIsOpenStoragePermission + "");

                    }

                    @Override
                    public void onFailed() {
                        mIsOpenStoragePermission = false;
                        LogUtils.i("isOpenStoragePermission2", mIsOpenStoragePermission + "");

                    }
                });

    }

    /**
     * Sets mIsOpenStoragePermission from a direct check of one given permission, without asking
     * the user.
     */
    public void isHasStoragePermission(String permission) {

        mIsOpenStoragePermission = ContextCompat
                .checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        LogUtils.i("isOpenStoragePermission3", mIsOpenStoragePermission + "");

    }


    /**
     * Handles the screens started from here, keyed by result code. 101 swaps the template and
     * renumbers every entry; 103, -1 (RESULT_OK) and 104 bring lists from number import, scanning
     * and the client list; 102 reloads the template and numbering state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            templateBean = data.getParcelableExtra("msg_model");
            // Same sender-mobile extraction as in initView, repeated because the new template may
            // end in a different number.
            String content = templateBean.getTemplateContent();
            if (content.endsWith("。")) {
                content = content.substring(0, content.length() - 1);

            }
            if (content.length() > 11) {
                userMobile = content.substring(content.length() - 11, content.length());
            } else {
                userMobile = content;
            }
            if (CommonUtil.checkMsgMobile(userMobile)) {
                iv_phone.setVisibility(View.VISIBLE);
            } else {
                iv_phone.setVisibility(View.GONE);
            }

            blueList = data.getStringArrayListExtra("blue_list");
            sendType = data.getIntExtra("template_type", 0) + "";
            initTemplateInfo();
            // Entries are copied, the adapter cleared, and each entry rebuilt with only its mobile
            // and mail number, going from last to first, so old numbers are dropped and new ones
            // assigned from the current counter.
            List<MsgInfoListBean> tamp = new ArrayList<>();
            tamp.addAll(adapter.getData());
            adapter.clear();
            for (int i = tamp.size() - 1; i >= 0; i--) {
                MsgInfoListBean bean = tamp.get(i);
                MsgInfoListBean bean1 = new MsgInfoListBean(bean.getNumber(), bean.getMailNo());
                if (templateBean.getTemplateContent().contains("{编号**}")) {
                    bean1 = initArtNo(bean1);
                }
                adapter.add(bean1);
            }
        } else if (resultCode == 103) {
            ArrayList<MsgInfoListBean> infos = data.getParcelableArrayListExtra("numStr");
            removeRepeatModle(infos);
        } else if (resultCode == -1) {
            ArrayList<MsgInfoListBean> infos = data.getParcelableArrayListExtra("scan_list");
            removeRepeatModle(infos);
        } else if (resultCode == 102) {
            initTemplateInfo();
        } else if (resultCode == 104) {
            ArrayList<MsgInfoListBean> infos = data.getParcelableArrayListExtra("clientList");
            removeRepeatModle(infos);
        }
    }

    /**
     * Marks each incoming entry whose mail number equals one already in the list; entries without
     * a mail number are never matched. If any match, a
     * dialog lets the user import only the unmatched entries ("确认") or all of them ("取消").
     * Example: 10 incoming with 3 matches shows "包含3条重复单号". Returns the unmatched list, which is
     * built even when no dialog is needed.
     */
    public ArrayList<MsgInfoListBean> removeRepeatModle(ArrayList<MsgInfoListBean> resultList) {
        ArrayList<MsgInfoListBean> removeList = new ArrayList<>();
        List<MsgInfoListBean> data1 = adapter.getData();
        boolean repeat = false;
        for (MsgInfoListBean mModle : resultList) {
            for (MsgInfoListBean infoDataBean : data1) {
                if (!TextUtils.isEmpty(mModle.getMailNo()) && TextUtils.equals(infoDataBean.getMailNo(), mModle.getMailNo())) {
                    repeat = true;
                    mModle.setMailNoDuplicate(true);
                    break;
                }
            }
            if (!mModle.isMailNoDuplicate()) {
                removeList.add(mModle);
            }
        }
        if (repeat) {
            DialogUtils.createDialog(mContext, "提示", "包含" + (resultList.size() - removeList.size()) + "条重复单号,是否过滤单号?", "确认", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, SendMsgActivity.class);
                    importData(removeList);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, SendMsgActivity.class);
                    importData(resultList);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }).show();
        } else {
            importData(resultList);
        }
        return removeList;
    }

    /**
     * Numbers each entry when the template uses numbering, adds it to the adapter and reports the
     * count.
     */
    private void importData(List<MsgInfoListBean> removeList) {
        for (int i = 0; i < removeList.size(); i++) {
            MsgInfoListBean bean = removeList.get(i);
            if (templateBean.getTemplateContent().contains("{编号**}")) {
                bean = initArtNo(bean);
            }
            adapter.add(bean);
        }
        UIUtils.showToastSafe("成功导入" + removeList.size() + "条数据");
    }

    /**
     * Scanner callback: a valid mail number is put into the input box, which starts the same
     * lookup as typing; anything else plays the error sound and warns.
     */
    @Override
    public void scanResult(boolean hasData, String scanInfo) {
        if (!TextUtils.isEmpty(scanInfo) && CommonUtil.checkIsOrder(scanInfo)) {
            et_number_mailno.setText(scanInfo);
            playSuccessSound();
        } else {
            playWrongSound();
            UIUtils.showToastSafe("单号不正确");
        }
    }

    /**
     * Only reports the check change to the tracking helper.
     */
    private class MyCheckBoxListener implements CheckBox.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    }

    /**
     * Only reports the radio group selection to the tracking helper.
     */
    private class MyRadioButtonListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        }
    }

    protected void playSuccessSound() {
        if (mSoundPool != null) {
            playSound("right");
        }
    }

    /**
     * Plays the sample at 0.6 volume on both channels, no loop, normal rate; does nothing when the
     * pool or key is missing.
     */
    protected void playSound(String soundCode) {
        if (mSoundPool != null && mSoundIdMap.containsKey(soundCode)) {
            mSoundPool.play(mSoundIdMap.get(soundCode), 0.6f, 0.6f, 0, 0, 1.0F);
        }
    }

    protected void playWrongSound() {
        if (mSoundPool != null) {
            playSound("wrong");
        }
    }

    /**
     * Releases the sound pool before the superclass teardown; only M7 devices ever created it.
     */
    @Override
    protected void onDestroy() {
        if (mSoundPool != null) {
            mSoundPool.autoPause();
            mSoundPool.release();
        }
        super.onDestroy();
    }

    /**
     * Keeps rb_wx and rb_msg exclusive. The other box's listener is detached while it is changed,
     * so its own listener does not run and undo this change, then put back. Unchecking rb_wx while
     * voice is off re-checks it, so at least one mode stays on.
     */
    private class CheckedlistenerWx implements CheckBox.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            rb_msg.setOnCheckedChangeListener(null);
            if (isChecked) {
                rb_msg.setChecked(false);

            }
            if (!isChecked) {
                if (!cb_voice.isChecked()) {
                    rb_wx.setChecked(true);
                }
            }
            rb_msg.setOnCheckedChangeListener(checkedlistenerMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    }

    /**
     * Mirror of CheckedlistenerWx for the SMS box: checking it clears rb_wx, and it cannot be
     * cleared while voice is off.
     */
    private class CheckedlistenerMsg implements CheckBox.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            rb_wx.setOnCheckedChangeListener(null);
            if (isChecked) {
                rb_wx.setChecked(false);
            }
            if (!isChecked) {
                if (!cb_voice.isChecked()) {
                    rb_msg.setChecked(true);
                }
            }
            rb_wx.setOnCheckedChangeListener(checkedlistenerWx);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    }
}
