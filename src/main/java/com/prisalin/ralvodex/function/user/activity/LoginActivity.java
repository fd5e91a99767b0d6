/*
 * Runs the login screen, which accepts a mobile number plus either a password or an SMS
 * verification code and signs the user in. On creation it requests a fixed set of runtime
 * permissions and asks BindDeviceManager for a device number. The login button passes through a
 * debounce, a permission gate and a device-number check, then builds a LoginSafeExReq and hands it
 * to mLoginTask. A successful response is held in mLoginSafeExRes, because dialogs may call
 * processLoginResult later. processLoginResult builds and saves the UserInfo, initialises the
 * encryption libraries and routes to device binding, password update or the home screen. When the
 * request fails, checkTLDisOpen may let the user in offline by comparing the typed password
 * against a stored hash and replaying a cached response through dealTldLogin.
 */
package com.prisalin.ralvodex.function.user.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.Initialize.InitBugly;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.app.config.GlobalConfig;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.manager.CheckTldOssManager;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.permission.PermissionListener;
import com.prisalin.ralvodex.common.permission.PermissionUtils;
import com.prisalin.ralvodex.common.permission.XPermission;
import com.prisalin.ralvodex.common.simplelistener.SimpleTextWatcher;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.account.activity.BindDeviceManager;
import com.prisalin.ralvodex.function.account.activity.BindDeviceNewActivity;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.print.net.SendSMSReq;
import com.prisalin.ralvodex.function.print.net.SendSMSRes;
import com.prisalin.ralvodex.function.upload.activity.UpdatePwdActivity;
import com.prisalin.ralvodex.function.user.bean.SelecetServerBean;
import com.prisalin.ralvodex.function.user.db.SiteInfoDao;
import com.prisalin.ralvodex.function.user.db.UserProfileDao;
import com.prisalin.ralvodex.function.user.devsn.GetDevsn;
import com.prisalin.ralvodex.function.user.net.LoginSafeExReq;
import com.prisalin.ralvodex.function.user.net.LoginSafeExRes;
import com.prisalin.ralvodex.function.user.service.UrovoPreProcess;
import com.prisalin.ralvodex.receiveModule.db.util.DataBaseUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, BindDeviceManager.deviceNumberListener {
    /**
     * Compared with the response's getIndustrialst() in mLoginTask.onTrueMsg: this value sends the
     * result straight to processLoginResult, the next constant's value opens the UrovoPreProcess
     * dialog, and any other value shows a countdown notice before continuing.
     */
    public static final String LOGIN_WITH_INDUSTRIALMOBILE = "0";
    public static final String LOGIN_WITH_MOBILE_HAS_INDUSTRIALMOBILE = "3";

    private EditText et_phone;
    private EditText et_password;
    private TextView tv_toTestNet;
    private TextView tv_toLoginQue;
    private TextView tv_toReset;
    private TextView txt_version;
    private Button btn_go;
    private TextView btn_choice;
    private RelativeLayout rl_message;
    private RelativeLayout rl_password;
    private TextView tv_message;
    private TextView tv_password;
    private View line_message;
    private View line_password;
    private TextView tv_get_message_code;
    /**
     * Built in initView and started only after a successful SMS send; it keeps the code button
     * disabled until onFinish, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Loaded from the ServiceSelect string array in init; addServerSelectedTolist makes one list
     * entry per element.
     */
    private String[] mServerName;
    private String selectedServer;
    /**
     * Device number sent with every login; starts empty, is reloaded from GetDevsn on each
     * onResume and is overwritten by getDeviceNumberSuccess. The login button logs in directly
     * only when CommonUtil.notNull accepts it.
     */
    private String devsn = "";
    private String serverName;
    private SiteInfoDao mSiteInfoDao;
    private UserProfileDao mUserProfileDao;
    private InterceptInfoDao mInterceptInfoDao;
    /**
     * Static, so it is shared by every instance of this screen; the first back press sets it and
     * shows a toast, the second finishes, and onDestroy clears it again.
     */
    private static boolean isExit;// 是否退出app
    private UserInfo userInfo;
    /**
     * Parallel to the selected map: index i of mList and key i of selected describe the same
     * server entry.
     */
    private ArrayList<SelecetServerBean> mList = new ArrayList<SelecetServerBean>();
    /**
     * Maps each list position to whether that server name equals the button text;
     * MyAdapter.getView unboxes the value, so every position in mList needs a key here.
     */
    private HashMap<Integer, Boolean> selected = new HashMap<Integer, Boolean>();
    private LayoutInflater mInflater;
    /**
     * Triple-hashed password from encryptPassword, set by loginRequest only in password mode;
     * onTrueMsg hashes it once more with MD5 before storing it as back_up_user_pwd.
     */
    private String encyptPassword;// 加密后的密码

    /**
     * startTime is stamped in loginRequest and endTime in mLoginTask.onResult; their difference in
     * milliseconds is sent as an analytics event value.
     */
    private long startTime;
    private long endTime;
    /**
     * Set by the permission request callbacks and recomputed on every onResume; the login button
     * refuses to proceed while it is false.
     */
    private boolean mIsOpenPermission;
    private BindDeviceManager bindDeviceManager;//获取设备号的类
    /**
     * Filled from the login response data; btnPositive copies newAccount into the phone field.
     */
    String newAccount;
    String oldAccount;

    @Override
    protected void init() {
        // Runs before setContentView, so the base class is initialised before this screen's layout
        // and DAOs exist.
        super.init();
        setContentView(R.layout.login_rebuild);
        SPController.getInstance().setValue("isHasLogin", "2");
        mSiteInfoDao = new SiteInfoDao(LoginActivity.this);
        mUserProfileDao = new UserProfileDao(LoginActivity.this);
        mInterceptInfoDao = new InterceptInfoDao();
        // 获取选中的值
        selectedServer = SPController.getInstance().getValue("selected_server", "");
        mServerName = getResources().getStringArray(R.array.ServiceSelect);
        // The permission result arrives later through the listener, so mIsOpenPermission may still
        // be false when the first onResume check runs.
        getStoragePermission();// 获取指定动态权限
        reLogin();
        bindDeviceManager = new BindDeviceManager();
        // The activity implements BindDeviceManager.deviceNumberListener, whose
        // getDeviceNumberSuccess stores the number and starts a login.
        bindDeviceManager.getDeviceId(this);
    }

    @Override
    protected void initView() {
        // findView must run before clickRegister and initData, because both dereference the view
        // fields it assigns.
        super.initView();
        findView();
        clickRegister();
        initData();
        // Sixty-second countdown ticking every second; with 45,300 ms left, integer division makes
        // onTick show 45 seconds, and onFinish re-enables the button with a resend label.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_message_code.setText("剩余" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                tv_get_message_code.setEnabled(true);
                tv_get_message_code.setText("重新发送验证码");
            }
        };
    }

    //初始化数据
    private void initData() {
        // Prefills the last typed mobile, falling back to the saved user_mobile and then to an
        // empty string.
        String login_input_mobile = SPController.getInstance().getValue("login_input_mobile", SPController.getInstance().getValue("user_mobile", ""));
        et_phone.setText(login_input_mobile);
        // DEV and UAT both use the test version prefix and PRO uses the release prefix; any other
        // environment value leaves the version label as the layout set it.
        switch (ConfigReader.environment) {
            case "DEV_ENVIRONMENT":
                txt_version.setText(new StringBuilder().append(getString(R.string.version_test)).append(CommonUtil.getVersion()).append(""));
                break;
            case "UAT_ENVIRONMENT":
                txt_version.setText(new StringBuilder().append(getString(R.string.version_test)).append(CommonUtil.getVersion()).append(""));
                break;
            case "PRO_ENVIRONMENT":
                txt_version.setText(new StringBuilder().append(getString(R.string.version_release)).append(CommonUtil.getVersion()).append(""));
                break;
        }

        if (StringUtils.isEmpty(selectedServer)) {
            btn_choice.setText("默认服务器");
        } else {
            btn_choice.setText(selectedServer);
        }

        // Must follow the button-label assignment above, because it reads btn_choice's text to
        // mark the selected server.
        addServerSelectedTolist();
        //增加账号输入监听
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = et_phone.getText().toString().trim();
                if (!CommonUtil.checkMsgMobile(phone)) {
                    tv_get_message_code.setTextColor(Color.parseColor("#66FD8904"));
                    tv_get_message_code.setClickable(false);
                } else {
                    tv_get_message_code.setClickable(true);
                    tv_get_message_code.setTextColor(Color.parseColor("#FD8904"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Highlights the login button text once both fields have non-whitespace content; the
        // button's selected state only changes while isDevnUnCheack is true.
        et_password.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_password.getText().toString().trim().length() > 0 && et_phone.getText().toString().trim().length() > 0) {
                    btn_go.setTextColor(getResources().getColor(R.color.prisalin_text_new));
                    if (isDevnUnCheack) {
                        btn_go.setSelected(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Greys the button only when the field becomes completely empty; whitespace-only
                // text leaves the colour as it was, because onTextChanged trims before testing.
                if ("".equals(s.toString())) {
                    btn_go.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
                    if (isDevnUnCheack) {
                        btn_go.setSelected(false);
                    }
                }
            }
        });
    }

    //点击事件
    private void clickRegister() {
        // Every listener is this activity, so all clicks are dispatched by the id switch in
        // onClick.
        tv_toTestNet.setOnClickListener(this);
        tv_toLoginQue.setOnClickListener(this);
        tv_toReset.setOnClickListener(this);
        btn_go.setOnClickListener(this);
        btn_choice.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        rl_password.setOnClickListener(this);
        tv_get_message_code.setOnClickListener(this);
    }

    //找到控件ID
    private void findView() {
        et_phone = findViewById(R.id.id_phone);
        et_password = findViewById(R.id.id_password);
        tv_toTestNet = findViewById(R.id.tv_toTestNet);
        tv_toLoginQue = findViewById(R.id.tv_toLoginQue);
        tv_toReset = findViewById(R.id.tv_toReset);
        txt_version = findViewById(R.id.bottom_view);
        btn_go = findViewById(R.id.btn_go);
        btn_choice = findViewById(R.id.btn_choice);
        rl_message = findViewById(R.id.rl_message);
        rl_password = findViewById(R.id.rl_password);
        tv_message = findViewById(R.id.tv_message);
        tv_password = findViewById(R.id.tv_password);
        tv_get_message_code = findViewById(R.id.tv_get_message_code);
        line_message = findViewById(R.id.line_message);
        line_password = findViewById(R.id.line_password);
    }

    @Override
    protected void onResume() {
        // The ActivityInfo calls bracket the resume so the tracing library can time it;
        // endResumeTrace stays last.
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // Rechecked on every resume, so a permission granted while the screen was paused is picked
        // up before the next login tap.
        isHasStoragePermission();
        // Cleared on every resume, which keeps the password watcher from toggling the button's
        // selected state.
        isDevnUnCheack = false;
        devsn = GetDevsn.getDevsnFromLocal();
        LogUtils.i("LoginActivity devsn1", devsn);
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    private void addServerSelectedTolist() {
        // Example: names {A, B, C} with button text B give selected {0: false, 1: true, 2: false};
        // the default label matches none, so every entry is false.
        serverName = btn_choice.getText().toString().trim();
        for (int i = 0; i < mServerName.length; i++) {
            SelecetServerBean mSelecetServerBean = new SelecetServerBean();
            mSelecetServerBean.setServerName(mServerName[i]);
            if (StringUtils.equals(mServerName[i], serverName)) {
                selected.put(i, true);
            } else {
                selected.put(i, false);
            }
            mList.add(mSelecetServerBean);
        }
    }

    private void reLogin() {
        // Any extras at all trigger the toast, using whatever the EACH_OTHER_PLAY key holds.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            UIUtils.showToastSafe(bundle.getString("EACH_OTHER_PLAY"));
        }
    }

    /**
     * 判断是否拥有了授权
     */
    public void isHasStoragePermission() {
        // The && chain short-circuits, so the flag is true only when all nine permissions are
        // granted.
        int checkSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        mIsOpenPermission = (checkSelfPermission == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS)
                == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED);
        //8.0及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // READ_PHONE_NUMBERS only exists from API 26, so it joins the check only on those
            // versions.
            mIsOpenPermission = mIsOpenPermission && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS)
                    == PackageManager.PERMISSION_GRANTED);
        }
        LogUtils.i("isOpenStoragePermission3", mIsOpenPermission + "");
    }

    /**
     * 获取指定权限(授权结果记录在mIsOpenPermission中)
     */
    private void getStoragePermission() {
        // The two branches request the same permissions except READ_PHONE_NUMBERS, which is added
        // only on API 26 and above, matching isHasStoragePermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new XPermission(this)
                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.SEND_SMS)

                    .request(new PermissionListener() {

                        @Override
                        public void onSucceed() {
                            mIsOpenPermission = true;
                            LogUtils.i("isOpenStoragePermission1", mIsOpenPermission + "");
                            // GlobalConfig.init runs as soon as permissions are granted; the login
                            // button calls it again before logging in.
                            GlobalConfig.init(mContext);
                        }

                        @Override
                        public void onFailed() {
                            mIsOpenPermission = false;
                            LogUtils.i("isOpenStoragePermission2", mIsOpenPermission + "");
                        }
                    });
        } else {
            new XPermission(this)
                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CALL_LOG, Manifest.permission.SEND_SMS)
                    .request(new PermissionListener() {
                        @Override
                        public void onSucceed() {
                            mIsOpenPermission = true;
                            LogUtils.i("isOpenStoragePermission1", mIsOpenPermission + "");
                            GlobalConfig.init(mContext);
                        }

                        @Override
                        public void onFailed() {
                            mIsOpenPermission = false;
                            LogUtils.i("isOpenStoragePermission2", mIsOpenPermission + "");
                        }
                    });
        }
    }

    //重置密码
    private void toResetView() {
        Intent intent = new Intent(this, FindPwdActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Each path out of this method, early returns included, closes the tracking with
        // onClickEventEnd and trackViewOnClick exactly once.
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_get_message_code:
                String account = et_phone.getText().toString().trim();
                //再次校验一下手机号格式是否正常
                if (!CheckHelper.checkMobile(account, false)) {
                    UIUtils.showToastSafe(ToastTip.TIP_ACCOUNT_WRONG);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                doGetSMSCode();
                break;
            case R.id.btn_go://登录
                // Debounces logins keyed by "login" with a 5000 ms window; a second tap inside it
                // only shows a toast.
                if (CommonUtil.isFastDoubleClick(5000, "login")) {
                    UIUtils.showToastSafe("请勿快速点击");
                } else {
                    if (mIsOpenPermission) {
                        GlobalConfig.init(mContext);
                        // With a device number in hand the login starts now; otherwise
                        // getDeviceCode fetches one and getDeviceNumberSuccess continues the
                        // login.
                        if (CommonUtil.notNull(devsn)) {
                            doLogin();
                        } else {
                            String account2 = et_phone.getText().toString().trim();
                            bindDeviceManager.getDeviceCode(account2, mContext);
                        }
                    } else {
                        PermissionUtils.showAlertDialog(this, "权限被拒绝", "权限管理-->打开拒绝的权限");
                    }
                }
                break;
            case R.id.tv_toTestNet://网络切换界面
                startActivity(new Intent(mContext, TestNetActy.class));
                break;
            case R.id.tv_toLoginQue://常见问题
                startActivity(new Intent(mContext, CommonQuestionActy.class));
                break;
            case R.id.tv_toReset://忘记密码
                toResetView();
                break;
            case R.id.rl_message:
                // Ignored when already in SMS mode; isPassword starts false, so this tab does
                // nothing until the password tab has been chosen once.
                if (!isPassword) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //验证码
                et_password.setText("");
                et_password.setHint("请输入验证码");
                tv_get_message_code.setVisibility(View.VISIBLE);
                et_password.setInputType(InputType.TYPE_CLASS_NUMBER);
                isPassword = false;
                tv_message.setTextSize(17);
                tv_message.setTextColor(getResources().getColor(R.color.color_22));
                tv_message.setTypeface(Typeface.DEFAULT_BOLD);
                line_message.setVisibility(View.VISIBLE);
                tv_password.setTextSize(14);
                tv_password.setTextColor(getResources().getColor(R.color.color_99));
                tv_password.setTypeface(Typeface.DEFAULT);
                line_password.setVisibility(View.GONE);
                tv_toReset.setVisibility(View.GONE);
                Drawable drawable2 = getResources().getDrawable(R.drawable.login_message_code_rebuild);
                // setCompoundDrawables needs explicit bounds, so the icon is sized to its
                // intrinsic minimum size before being attached.
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                et_password.setCompoundDrawables(drawable2, null, null, null);
                break;
            case R.id.rl_password:
                // Ignored when already in password mode; otherwise this mirrors the SMS branch and
                // re-shows the forgot-password link.
                if (isPassword) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //密码
                et_password.setText("");
                et_password.setHint("请输入密码");
                tv_get_message_code.setVisibility(View.GONE);
                // The password variation must be combined with TYPE_CLASS_TEXT for the input to be
                // masked.
                et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                isPassword = true;
                tv_password.setTextSize(17);
                tv_password.setTextColor(getResources().getColor(R.color.color_22));
                tv_password.setTypeface(Typeface.DEFAULT_BOLD);
                line_password.setVisibility(View.VISIBLE);
                tv_message.setTextSize(14);
                tv_message.setTextColor(getResources().getColor(R.color.color_99));
                tv_message.setTypeface(Typeface.DEFAULT);
                line_message.setVisibility(View.GONE);
                tv_toReset.setVisibility(View.VISIBLE);
                Drawable drawable1 = getResources().getDrawable(R.drawable.login_password_rebuild);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                et_password.setCompoundDrawables(drawable1, null, null, null);
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //读取短信验证码
    private void doGetSMSCode() {
        // Each of the three mLoginSms callbacks hides this loading view.
        showLoading();
        String mobile = et_phone.getText().toString().trim();
        SendSMSReq smsReq = new SendSMSReq();
        // The user, company and device numbers come from this screen's launch intent; without
        // those extras getStringExtra yields null for them.
        smsReq.setData(new SendSMSReq.SendSMSRequest(mobile, "", "loginsms", getIntent().getStringExtra("userNo"), getIntent().getStringExtra("companyNo"), getIntent().getStringExtra("deviceNo")));
        mLoginSms.sendPostJsonAsyncRequest("C003", smsReq, false);
    }

    @Override
    public void getDeviceNumberSuccess(String devNo) {
        // Overwrites the locally read device number before logging in, so the new value is sent in
        // the request.
        devsn = devNo;
        doLogin();
    }

    public void doLogin() {
        hideKeyBoard();
        // Forces the highlighted text colour even when the fields never triggered the watcher.
        btn_go.setTextColor(getResources().getColor(R.color.prisalin_text_new));
        loginRequest();
    }

    private boolean isDevnUnCheack;
    /**
     * Sends the SMS code request; only a successful response whose body reports a true result
     * starts the countdown.
     */
    private final HttpTask mLoginSms = new HttpTask<SendSMSReq, SendSMSRes>(this) {
        @Override
        public void onTrueMsg(SendSMSReq httpReq, SendSMSRes httpRes) {
            LoginActivity.this.hideLoading();
            SendSMSRes.SendSMSResponse response = httpRes.getBody();
            // A failed status or an empty body shows the server message, or a generic failure text
            // when that message is empty.
            if (!httpRes.isSuccess() || !CommonUtil.notNull(response)) {
                String msg = httpRes.getMsg();
                UIUtils.showToastSafe(StringUtils.isEmpty(msg) ? "验证码获取失败" : msg);
                return;
            }
            if (response.isResult()) {
                UIUtils.showToastSafe("验证码已经发送，请耐心等待！");
                // Disabling the button after starting the timer prevents repeat sends until
                // onFinish re-enables it.
                countDownTimer.start();
                tv_get_message_code.setEnabled(false);
            } else {
                String remark = response.getRemark();
                UIUtils.showToastSafe(StringUtils.isEmpty(remark) ? "验证码获取失败" : remark);
            }
        }

        @Override
        public void onFalseMsg(SendSMSReq smsReq, SendSMSRes httpRes) {
            LoginActivity.this.hideLoading();
            String msg = httpRes.getMsg();
            UIUtils.showToastSafe(StringUtils.isEmpty(msg) ? "验证码获取失败" : msg);
        }

        @Override
        public void onErrorMsg(SendSMSReq httpReq) {
            LoginActivity.this.hideLoading();
            UIUtils.showToastSafe("验证码获取失败");
        }
    };
    private final HttpTask mLoginTask = new HttpTask<LoginSafeExReq, LoginSafeExRes>(this) {
        @Override
        public void onResult() {
            // Called for every outcome, so the timing event is sent for failures as well as
            // successes.
            super.onResult();
            LoginActivity.this.endTime = System.currentTimeMillis();
            MobclickAgent.onEvent(LoginActivity.this, "49", String.valueOf(LoginActivity.this.endTime - LoginActivity.this.startTime));
        }

        @Override
        public void onTrueMsg(LoginSafeExReq httpReq, LoginSafeExRes httpRes) {
            LoginActivity.this.hideDialog();
            LoginSafeExRes.LoginSafeExResBean loginBean = httpRes.getBody();
            // Rejects a failed status, a null body or empty user data, preferring the body's
            // remark as the toast text.
            if (!httpRes.isSuccess() || loginBean == null || !CommonUtil.notNull(loginBean.getData())) {
                UIUtils.showToastSafe(loginBean != null && CommonUtil.notNull(loginBean.getRemark()) ? loginBean.getRemark() : ToastTip.TIP_LOGIN_FAIL);
                return;
            }
            if (loginBean.isResult()) {
                // Openid, public key and token are all needed later by UserInfo; if
                // StringUtils.isEmpty flags them, the login is treated as failed.
                if (StringUtils.isEmpty(loginBean.getOpenid(), loginBean.getPublicKey(), loginBean.getToken())) {
                    UIUtils.showToastSafe(ToastTip.TIP_LOGIN_FAIL);
                    return;
                }
                //登录成功加密保存
                if (isPassword) {
                    //用户输入的密码加密后缓存在SP中
                    SPController.getInstance().setValue("back_up_user_pwd", CommonUtil.doMD5X32Encrypt(encyptPassword));
                }
                // Kept in a field because the dialog callbacks below run later and pass this
                // response to processLoginResult.
                mLoginSafeExRes = httpRes;
                oldAccount = loginBean.getData().getMobile();
                newAccount = loginBean.getData().getIndustrialMobile();
                // 用于 弹框的时间修改
                int industrialCountdown = loginBean.getData().getIndustrialCountdown();

                if (LOGIN_WITH_INDUSTRIALMOBILE.equals(loginBean.getData().getIndustrialst())) {
                    processLoginResult(mLoginSafeExRes);
                } else if (LOGIN_WITH_MOBILE_HAS_INDUSTRIALMOBILE.equals(loginBean.getData().getIndustrialst())) {
                    // The positive button only puts the new account into the phone field, leaving
                    // the user to log in again; the negative button continues with the current
                    // response.
                    UrovoPreProcess.showDialog(LoginActivity.this, newAccount, btnPositive, btnNegative);
                } else {
                    // Shows a countdown dialog that lasts industrialCountdown; its click continues
                    // the login with the stored response.
                    DialogUtils.showTimeDownCenterDialog(LoginActivity.this, R.layout.dialog_timedown, "您还未绑定工业手机号，请及时联系管理人员绑定工业手机号，本次可正常登录", industrialCountdown, new CenterWindow.OnCenterItemClickListener() {
                        @Override
                        public void OnCenterItemClick(CenterWindow centerWindow, View v) {
                            processLoginResult(mLoginSafeExRes);
                        }
                    });
                }
            } else {
                String msg = loginBean.getRemark();
                if (CommonUtil.notNull(msg)) {
                    UIUtils.showToastSafe(msg);
                } else {
                    UIUtils.showToastSafe(ToastTip.TIP_LOGIN_FAIL);
                }
            }
        }

        @Override
        public void onFalseMsg(LoginSafeExReq httpReq, LoginSafeExRes httpRes) {
            // Uses the server message when present; otherwise a long instruction to switch network
            // lines. checkTLDisOpen hides the progress dialog in both of its outcomes.
            String tip = CommonUtil.notNull(httpRes.getMsg()) ? "登录失败" + httpRes.getMsg() : "服务器繁忙, 请稍后重试。\n请您按照如下顺序操作：请在’登录‘页面或者‘我的’页面进入’网络切换‘页面进行点击‘切换线路’按钮进行网络线路切换，期待您的工作一切顺利！";
            checkTLDisOpen(tip);
        }

        @Override
        public void onErrorMsg(LoginSafeExReq httpReq) {
            super.onErrorMsg(httpReq);
            String tip = "服务器繁忙, 请稍后重试。\n请您按照如下顺序操作：请在’登录‘页面或者‘我的’页面进入’网络切换‘页面进行点击‘切换线路’按钮进行网络线路切换，期待您的工作一切顺利！";
            checkTLDisOpen(tip);
        }
    };
    LoginSafeExRes mLoginSafeExRes;

    //登陆
    private void loginRequest() {
        // The dialog is shown before any check, so each early exit below must call hideDialog.
        LoginActivity.this.showDialog(ToastTip.TIP_VALIDATING);
        startTime = System.currentTimeMillis();
        if (!NetWorkUtil.isNetworkConnected(LoginActivity.this.mContext)) {
            UIUtils.showToastSafe("网络异常,请确认网络情况");
            hideDialog();
            return;
        }
        LogUtils.i("LoginActivity devsn2", devsn);
        // checkInsert shows its own toast, so failing it only needs the dialog dismissed.
        if (checkInsert()) {
            LoginSafeExReq httpReq = new LoginSafeExReq();
            LoginSafeExReq.LoginSafeExReqBean req = new LoginSafeExReq.LoginSafeExReqBean();
            req.setMobile(LoginActivity.this.et_phone.getText().toString().trim());
            req.setDeviceNo(devsn);
            String code;
            if (isPassword) {
                String pass = LoginActivity.this.et_password.getText().toString().trim();
                // The hash is kept in encyptPassword so onTrueMsg can derive the stored offline
                // password from it.
                encyptPassword = encryptPassword(pass);
                req.setPassword(encyptPassword);
                // Stores the raw trimmed password text under passwordsyn.
                SPController.getInstance().setValue("passwordsyn", LoginActivity.this.et_password.getText().toString().trim());
                code = "C176";
            } else {
                req.setVerifyCode(et_password.getText().toString().trim());
                req.setVerifyType("loginsms");
                // The request code differs by mode: password logins and SMS-code logins go to
                // different server operations.
                code = "C503";
            }
            httpReq.setOption("true");
            httpReq.setReservedField("ralvodex");
            httpReq.setData(req);
            mLoginTask.sendPostJsonAsyncRequest(code, httpReq, false);
        } else {
            hideDialog();
        }
    }

    /**
     * 检测当前的存储是否开启
     */
    private void checkTLDisOpen(String disStr) {
        // Both values are read before the asynchronous check, so they reflect the last successful
        // login, not the current attempt.
        final String account = SPController.getInstance().getValue("login_input_mobile", "");//上次登录用户
        final String userPwd = SPController.getInstance().getValue("back_up_user_pwd", "");//上次用户密码
        CheckTldOssManager checkTldOssManager = new CheckTldOssManager();
        checkTldOssManager.setTldListener(new CheckTldOssManager.TldResultListener() {
            @Override
            public void tldSuccess() {
                hideDialog();
                // Offline login needs both a previous account and a stored password hash; without
                // either, only the server-busy tip is shown.
                if (StringUtils.isEmpty(account) || StringUtils.isEmpty(userPwd)) {
                    //都未登录的情况下直接提示服务器繁忙
                    UIUtils.showToastSafe(disStr);
                } else {
                    // Compares the untrimmed field text, matching how login_input_mobile is saved
                    // in dealTldLogin and processLoginResult.
                    if (!StringUtils.equals(account, et_phone.getText().toString())) {
                        //上次登录手机号与本次不一致时，提示只能使用上次登录的手机号
                        DialogUtils.createDialog(mContext, "提示！", "离线模式，只能使用" + account + "账号登录", "知道了", null).show();
                    } else if (!isPassword) {
                        UIUtils.showToastSafe("离线模式，请使用密码登录");
                    } else if (StringUtils.equals(account, et_phone.getText().toString()) && StringUtils.equals(userPwd, CommonUtil.doMD5X32Encrypt(encryptPassword(et_password.getText().toString().trim())))) {
                        //用户名和密码都一致的情况下
                        LoginSafeExRes.LoginSafeExResBean loginSafeExResBean2 = null;
                        try {
                            // Reads the response body saved by processLoginResult; any exception
                            // is printed and leaves the bean null, which ends in the login-failure
                            // toast.
                            loginSafeExResBean2 = (LoginSafeExRes.LoginSafeExResBean) ShaPreHelper.readObjectForTld(mContext, "back_up_userinfo");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (CommonUtil.notNull(loginSafeExResBean2)) {
                            final LoginSafeExRes.LoginSafeExResBean finalLoginSafeExResBean = loginSafeExResBean2;
                            DialogUtils.createDialog(mContext, "提示！", "当前为离线模式登录，若数据上传出现问题，登录恢复后，重新登录后上传！", "知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodInfo.onClickEventEnter(v, LoginActivity.class);
                                    dealTldLogin(finalLoginSafeExResBean);
                                    MethodInfo.onClickEventEnd();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            }).show();
                        } else {
                            UIUtils.showToastSafe(ToastTip.TIP_LOGIN_FAIL);
                        }
                    } else {
                        UIUtils.showToastSafe("密码错误");
                    }
                }
            }

            @Override
            public void tldFail() {
                hideDialog();
                UIUtils.showToastSafe(disStr);
            }
        });
        // The listener above receives the outcome; the "login" argument identifies the calling
        // scene.
        checkTldOssManager.checkRedisIsOpen("login");
    }

    /**
     * 处理离线登录
     *
     * @param loginSafeExResBean
     */
    private void dealTldLogin(LoginSafeExRes.LoginSafeExResBean loginSafeExResBean) {
        // Builds the same UserInfo as processLoginResult from the cached response, but skips the
        // industrial mobile, cache clearing, encryption setup, device and password status routing
        // and goes straight home.
        LoginSafeExRes.LoginSafeExResBean.DataBean dataBean = loginSafeExResBean.getData();
        UserInfo userInfo = new UserInfo();
        UserInfo.AreaBean areaBean = new UserInfo.AreaBean();
        areaBean.setCity_code(dataBean.getCity());
        areaBean.setCity_name(dataBean.getCityName());
        areaBean.setCompany_name(dataBean.getSiteName());
        areaBean.setProvince_code(dataBean.getProvince());
        areaBean.setProvince_name(dataBean.getProvinceName());
        areaBean.setCounty_code(dataBean.getCounty());
        areaBean.setCounty_name(dataBean.getCountyName());
        userInfo.setArea(areaBean);
        userInfo.setOpenid(loginSafeExResBean.getOpenid());
        userInfo.setCompany(dataBean.getCompanyNo());
        userInfo.setEmpid(dataBean.getUserNo());
        userInfo.setPass(dataBean.getBarCodePass());
        userInfo.setDev1(devsn);
        userInfo.setSuperiorNo(dataBean.getSuperiorNo());
        userInfo.setSiteName(dataBean.getSiteName());
        loginSafeExResBean.getData().getIndustrialst();

        SPController.getInstance().setValue("login_input_mobile", LoginActivity.this.et_phone.getText().toString());
        // An empty mobile in the data falls back to the typed number for both dev2 and mobile.
        if (StringUtils.isEmpty(dataBean.getMobile())) {
            userInfo.setDev2(LoginActivity.this.et_phone.getText().toString());
            userInfo.setMobile(LoginActivity.this.et_phone.getText().toString());
        } else {
            userInfo.setDev2(dataBean.getMobile());
            userInfo.setMobile(dataBean.getMobile());
        }

        userInfo.setPublicKey(loginSafeExResBean.getPublicKey());
        userInfo.setToken(loginSafeExResBean.getToken());
        userInfo.setName(dataBean.getUserName());
        userInfo.setPassst(dataBean.getPassst());
        userInfo.setDevst(dataBean.getDevst());
        userInfo.setAlipay(dataBean.getAlipay());

        // A different user than last time resets hasquest and the gesture password to an empty
        // list; the same user with a saved gesture turns autologin on.
        if (!SPController.getInstance().getValue("user_mobile", "").equals(userInfo.getMobile())) {
            SPController.getInstance().setBooleanValue("hasquest", false);
            ShaPreHelper.writeShaPre(userInfo.getMobile(), "gesture_password", "[]");
        } else {
            String gesturePassword = ShaPreHelper.readShaPre(userInfo.getMobile(), "gesture_password", "[]");
            if (!"[]".equals(gesturePassword)) {
                SPController.getInstance().setBooleanValue("autologin", true);
            }
        }
        runOnUiThread(new Runnable() {
            public void run() {
                LoginActivity.this.et_password.setText("");
            }
        });
        this.userInfo = userInfo;

        InitBugly.INSTANCE.setUserId(this.userInfo);

        // saveCurrentUser must precede the database selection below, because that reads the mobile
        // back through CommonUtil.getCurrentUser.
        CommonUtil.saveCurrentUser(userInfo);
        CommonUtil.initToken();
        GlobalConfig.init(LoginActivity.this);

        //调用此方法获取数据库名称
        DataBaseUtils.getInstance().setDatabase(CommonUtil.getCurrentUser().getMobile());

        String preCompany = SPController.getInstance().getValue("loginUserCompany", "");
        // A company change wipes site, profile and intercept tables and their last-sync keys, so
        // another company's cached data is not reused.
        if (!StringUtils.equals(preCompany, dataBean.getCompanyNo())) {
            //清楚城市与客户站点信息列表
            mSiteInfoDao.deleteAllSiteInfo();
            mUserProfileDao.deleteAllUserProfile();
            mInterceptInfoDao.clearTable(InterceptNewInfo.class);
            SPController.getInstance().setValue(SPController.PreferenceKeys.KEY_INTERCEPT_LASTTIME, "");
            SPController.getInstance().setValue(SPController.PreferenceKeys.KEY_CITYEXPRESS_LASTTIME, "");
        }

        // Resets the goods counter and records the company for the next comparison; the record
        // happens after the comparison so it still sees the previous company.
        SPController.getInstance().setValue("curMaxGoodsNum", "0");
        SPController.getInstance().setValue("loginUserCompany", dataBean.getCompanyNo());

        SPController.getInstance().setBooleanValue("login_in_home", true);
        // 标志用
        SPController.getInstance().setValueint("mark_versioncode", CommonUtil.getVersionCode());
        startActivity(new Intent(this, RebuildHomeActivity.class));
        finish();
    }

    View.OnClickListener btnPositive = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, LoginActivity.class);
            // Only replaces the phone field text; the user must tap login again with the new
            // account.
            LoginActivity.this.et_phone.setText(newAccount);
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    View.OnClickListener btnNegative = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, LoginActivity.class);
            // Continues with the response stored by onTrueMsg, keeping the current account.
            processLoginResult(mLoginSafeExRes);
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * 登录结果处理方法
     *
     * @param res
     */
    private void processLoginResult(LoginSafeExRes res) {
        // Dereferences the body and its data without null checks; onTrueMsg has already rejected a
        // null body and empty data before any call path gets here.
        LoginSafeExRes.LoginSafeExResBean loginSafeExResBean = res.getBody();
        LoginSafeExRes.LoginSafeExResBean.DataBean dataBean = loginSafeExResBean.getData();
        UserInfo userInfo = new UserInfo();
        UserInfo.AreaBean areaBean = new UserInfo.AreaBean();
        areaBean.setCity_code(dataBean.getCity());
        areaBean.setCity_name(dataBean.getCityName());
        areaBean.setCompany_name(dataBean.getSiteName());
        areaBean.setProvince_code(dataBean.getProvince());
        areaBean.setProvince_name(dataBean.getProvinceName());
        areaBean.setCounty_code(dataBean.getCounty());
        areaBean.setCounty_name(dataBean.getCountyName());
        userInfo.setArea(areaBean);
        userInfo.setOpenid(res.getBody().getOpenid());
        userInfo.setCompany(dataBean.getCompanyNo());
        userInfo.setEmpid(dataBean.getUserNo());
        userInfo.setPass(dataBean.getBarCodePass());
        userInfo.setDev1(devsn);
        userInfo.setSuperiorNo(dataBean.getSuperiorNo());
        userInfo.setSiteName(dataBean.getSiteName());
        // Falls back to an empty string so UserInfo never stores a missing industrial mobile.
        userInfo.setIndustrialMobile(CommonUtil.notNull(dataBean.getIndustrialMobile()) ? dataBean.getIndustrialMobile() : "");
        SPController.getInstance().setValue("login_input_mobile", LoginActivity.this.et_phone.getText().toString());
        if (StringUtils.isEmpty(dataBean.getMobile())) {
            userInfo.setDev2(LoginActivity.this.et_phone.getText().toString());
            userInfo.setMobile(LoginActivity.this.et_phone.getText().toString());
        } else {
            userInfo.setDev2(dataBean.getMobile());
            userInfo.setMobile(dataBean.getMobile());
        }
        userInfo.setPublicKey(res.getBody().getPublicKey());
        userInfo.setToken(res.getBody().getToken());
        userInfo.setName(dataBean.getUserName());
        userInfo.setPassst(dataBean.getPassst());
        userInfo.setDevst(dataBean.getDevst());
        userInfo.setAlipay(dataBean.getAlipay());
        if (!SPController.getInstance().getValue("user_mobile", "").equals(userInfo.getMobile())) {
            SPController.getInstance().setBooleanValue("hasquest", false);
            ShaPreHelper.writeShaPre(userInfo.getMobile(), "gesture_password", "[]");
        } else {
            String gesturePassword = ShaPreHelper.readShaPre(userInfo.getMobile(), "gesture_password", "[]");
            if (!"[]".equals(gesturePassword)) {
                SPController.getInstance().setBooleanValue("autologin", true);
            }
        }
        //清空缓存信息
        com.prisalin.ralvodex.receiveModule.utils.ShaPreHelper.writeShaPre(userInfo.getMobile(), "NotPrintOrderFragmentModifiedTime", "");
        com.prisalin.ralvodex.receiveModule.utils.ShaPreHelper.writeShaPre(userInfo.getMobile(), "NotPrintModifiedTime", "");
        com.prisalin.ralvodex.receiveModule.utils.ShaPreHelper.writeShaPre(userInfo.getMobile(), "NotReceiveFragmentModifiedTime", "");

        runOnUiThread(new Runnable() {
            public void run() {
                LoginActivity.this.et_password.setText("");
            }
        });
        this.userInfo = userInfo;
        // Saved before the encryption setup, so the user is stored even when initialisation fails
        // below.
        CommonUtil.saveCurrentUser(userInfo);
        CommonUtil.initToken();

        //保存用于离线模式登录的用户信息
        ShaPreHelper.saveObjectForTld(mContext, "back_up_userinfo", res.getBody());
        //初始化加密库(新平台)
        LogUtils.i("LoginActivity123", "initEncyptLib:start");
        long startTime1 = System.currentTimeMillis();
        // Both libraries are initialised, but only the new-platform result decides whether login
        // continues.
        boolean resultInit = CommonUtil.initEncyptLibNewPlatform();
        CommonUtil.initEncyptLib(); // 老平台的加密库（HttpTask2 的请求以它加解密）
        if (resultInit) {
            LogUtils.d("初始化库新平台成功");
            LogUtils.i("LoginActivity123", "initEncyptLib:success");
            SPController.getInstance().setBooleanValue("is_init_encyptlib", true);
            long endTime1 = System.currentTimeMillis();
            MobclickAgent.onEvent(this, "50", String.valueOf(endTime1 - startTime1));
            SPController.getInstance().setValueint("NEED_RELOGIN", 0);
            // A devst of "0" moves on to the password check; "1" shows the illegal-device toast
            // and closes the screen; any other value opens device binding with the user, company
            // and device numbers as extras.
            if (!"0".equals(userInfo.getDevst())) {
                if ("1".equals(userInfo.getDevst())) {
                    UIUtils.showToastSafe(getString(R.string.device_illegal));
                    finish();
                } else {
                    Intent intent = new Intent(this, BindDeviceNewActivity.class);
                    intent.putExtra("userNo", this.userInfo.getEmpid());
                    intent.putExtra("companyNo", this.userInfo.getCompany());
                    intent.putExtra("deviceNo", this.userInfo.getDev1());
                    startActivity(intent);
                }
            } else if (!StringUtils.equals("0", userInfo.getPassst())) {
                startActivity(new Intent(this, UpdatePwdActivity.class));
            } else {
                // Mirrors the end of dealTldLogin and additionally clears the arrears keys before
                // opening the home screen.
                GlobalConfig.init(LoginActivity.this);
                //调用此方法获取数据库名称
                DataBaseUtils.getInstance().setDatabase(CommonUtil.getCurrentUser().getMobile());

                String preCompany = SPController.getInstance().getValue("loginUserCompany", "");
                if (!StringUtils.equals(preCompany, dataBean.getCompanyNo())) {
                    //清楚城市与客户站点信息列表
                    mSiteInfoDao.deleteAllSiteInfo();
                    mUserProfileDao.deleteAllUserProfile();
                    mInterceptInfoDao.clearTable(InterceptNewInfo.class);
                    SPController.getInstance().setValue(SPController.PreferenceKeys.KEY_INTERCEPT_LASTTIME, "");
                    SPController.getInstance().setValue(SPController.PreferenceKeys.KEY_CITYEXPRESS_LASTTIME, "");
                }

                SPController.getInstance().setValue("curMaxGoodsNum", "0");
                SPController.getInstance().setValue("loginUserCompany", dataBean.getCompanyNo());

                SPController.getInstance().setBooleanValue("login_in_home", true);
                // 标志下用户登录的appversion版本
                SPController.getInstance().setValueint("mark_versioncode", CommonUtil.getVersionCode());
                SPController.getInstance().setValue("arrears_msg", "");
                SPController.getInstance().setValue("arrears_ymd", "");
                startActivity(new Intent(LoginActivity.this, RebuildHomeActivity.class));
                finish();
            }
        } else {
            // On failure the flag is stored as false and the user stays on this screen.
            LogUtils.i("LoginActivity123", "initEncyptLib:false");
            SPController.getInstance().setBooleanValue("is_init_encyptlib", false);
            UIUtils.showToastSafe("登陆信息失效，请重新登陆！");
        }
    }

    /**
     * 先MD5X32加密，再SHA1加密，再MD5X32加密
     *
     * @param pass 需要加密的密码
     * @return 加密后的密码
     */
    private String encryptPassword(String pass) {
        // Deterministic chain, MD5 then SHA-1 then MD5, so the same input always yields the same
        // value for the server and for the offline comparison.
        return CommonUtil.doMD5X32Encrypt(CommonUtil.doSHAR1Encrypt(CommonUtil.doMD5X32Encrypt(pass)));
    }

    private boolean checkInsert() {
        // Checks run in order: empty phone, empty password or code, then number format; with both
        // fields empty only the phone toast appears.
        String account = et_phone.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if ("".equals(account)) {
            UIUtils.showToastSafe("手机号不能为空");
            return false;
        }
        if ("".equals(password)) {
            if (isPassword) {
                UIUtils.showToastSafe("密码不能为空");
            } else {
                UIUtils.showToastSafe("验证码不能为空");
            }
            return false;
        }
        if (!CheckHelper.checkMobile(account, false)) {
            UIUtils.showToastSafe(ToastTip.TIP_ACCOUNT_WRONG);
            return false;
        }

        return true;
    }

    /**
     * Starts false, so login logic treats the screen as SMS-code mode until the password tab is
     * tapped.
     */
    private boolean isPassword;

    /**
     * Caches one row's views in the row's tag so getView can skip repeated findViewById calls.
     */
    class ViewHolder {
        public TextView tv_server_name;
        public ImageView iv_server;
        public LinearLayout ll_service;
    }

    public class MyAdapter extends BaseAdapter {
        MyAdapter() {
            // The constructor assigns the outer mInflater, so getView relies on an adapter having
            // been constructed first.
            mInflater = LayoutInflater.from(mContext);
        }

        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates only when no recycled view is offered; a recycled view brings its holder
            // back through getTag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_data, null);
                holder = new ViewHolder();
                holder.tv_server_name = convertView.findViewById(R.id.tv_server_name);
                holder.iv_server = convertView.findViewById(R.id.iv_server);
                holder.ll_service = convertView.findViewById(R.id.ll_service);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SelecetServerBean mSelecetServerBean = mList.get(position);
            // Unboxes the map entry, so each list position needs a key in selected, which
            // addServerSelectedTolist guarantees.
            boolean isSelected = selected.get(position);
            if (isSelected) {
                holder.iv_server.setImageResource(R.drawable.choose_h);
            } else {
                holder.iv_server.setImageResource(R.drawable.choose_n);
            }
            holder.tv_server_name.setText(mSelecetServerBean.getServerName());
            return convertView;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so exit can require two presses.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Resets the shared static flag so the next instance starts with the first-press toast.
        isExit = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 退出
     */
    private void exit() {
        // The first press arms isExit and shows a toast; a later press while it is set finishes
        // the activity.
        if (!isExit) {
            isExit = true;
            UIUtils.showToastSafe(ToastTip.TIP_EXIT_APP);
        } else {
            finish();
        }
    }

}
