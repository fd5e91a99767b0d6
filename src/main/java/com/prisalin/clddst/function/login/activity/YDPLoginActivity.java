/*
 * Runs a login screen that signs a user in with a phone number and an SMS code. Both text watchers
 * and the agreement toggle call checkIsLight, which paints the login button blue only when the
 * agreement view is selected and both fields hold non-blank text. The send-code view validates the
 * number and posts an SMS request through mSmsVerificationCodeTask, and only that task's success
 * starts the countdown. Pressing login checks the agreement and the inputs, then loginByHttp posts
 * through mLoginHttpTask. On success the user is saved and the encryption library is set up on an
 * IO thread; back on the main thread the screen stores the auto-login flag, records the user,
 * opens the order list and finishes.
 */
package com.prisalin.clddst.function.login.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.manager.YDPRxManager;
import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPCheckUtils;
import com.prisalin.clddst.basecommon.utils.YDPKeyBoardUtils;
import com.prisalin.clddst.basecommon.utils.YDPListUtils;
import com.prisalin.clddst.basecommon.utils.YDPPackageUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.manager.YDPEncryptManager;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.ui.widget.YDPVerifyCodeView;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.login.net.YDPFirstLoginReq;
import com.prisalin.clddst.function.login.net.YDPFirstLoginRes;
import com.prisalin.clddst.function.login.net.YDPSmsVerificationCodeReq;
import com.prisalin.clddst.function.login.net.YDPSmsVerificationCodeRes;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 描述：	  通过短信验证码登录的页面
 */
public class YDPLoginActivity extends YDPBaseActivity {

    private EditText et_phone;//手机号码
    private EditText et_password;//密码
    private EditText et_msg_verify_code;//手机验证码	必填
    private TextView tv_login;//登录

    private TextView tv_version;//版本号
    private TextView tv_server_deal;//服务协议
    private ImageView iv_mobile;//手机图标
    private ImageView iv_delete_mobile;//手机账号删除按钮
    private ImageView iv_verify;//验证码的图标
    private ImageView iv_delete_verify;//验证码的删除按钮
    private LinearLayout ll_verify_code;//获取验证码线性布局
    //用于替代获取验证码按钮的控件
    private YDPVerifyCodeView vcv_get_verify_code;
    private TextView tv_agree;

    /**
     * Holds the encryption-setup subscription created in mLoginHttpTask.onTrueMsg; it is
     * registered with YDPRxManager under this activity, the same key onDestroy passes to
     * unRegister.
     */
    private Subscription mSubscription;

    /**
     * Installs the layout whose ids initView looks up with findViewById.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_login);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitle(getResources().getString(R.string.tab_login));
    }

    /**
     * Binds every view and gives the five clickable views one shared listener, so all clicks are
     * told apart by view id in mClickListener.
     */
    @Override
    protected void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        et_msg_verify_code = (EditText) findViewById(R.id.et_msg_verify_code);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_server_deal = (TextView) findViewById(R.id.tv_server_deal);
        vcv_get_verify_code = (YDPVerifyCodeView) findViewById(R.id.vcv_get_verify_code);
        ll_verify_code = (LinearLayout) findViewById(R.id.ll_verify_code);
        iv_mobile = (ImageView) findViewById(R.id.iv_mobile);
        iv_delete_mobile = (ImageView) findViewById(R.id.iv_delete_mobile);
        iv_verify = (ImageView) findViewById(R.id.iv_verify);
        iv_delete_verify = (ImageView) findViewById(R.id.iv_delete_verify);
        tv_agree = (TextView) findViewById(R.id.tv_agree);

        tv_login.setOnClickListener(mClickListener);
        iv_delete_mobile.setOnClickListener(mClickListener);
        iv_delete_verify.setOnClickListener(mClickListener);
        tv_server_deal.setOnClickListener(mClickListener);
        tv_agree.setOnClickListener(mClickListener);

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit, including clearing the field, switches the phone icon to its
                // highlighted drawable; nothing here sets the plain drawable back.
                iv_mobile.setImageDrawable(getResources().getDrawable(R.drawable.ydp_loginregistration_mobilephone_highlight));
                // The delete icon is shown only once the text has at least two characters (a
                // length of 1 leaves it as it was), and this watcher never hides it again.
                if (1 < s.length()) {
                    iv_delete_mobile.setVisibility(View.VISIBLE);
                }
                // Recomputes the login button colour after every change to the phone text.
                checkIsLight();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_msg_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same pattern as the phone watcher: highlight on any edit, delete icon from two
                // characters up, then recolour the button.
                iv_verify.setImageDrawable(getResources().getDrawable(R.drawable.ydp_loginregistration_verificationcode_highlight));
                if (1 < s.length()) {
                    iv_delete_verify.setVisibility(View.VISIBLE);
                }
                checkIsLight();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YDPRxManager.getInstance().register(TAG, mSubscription);
        initVerifyCodeView();
        // showData may call setText on the phone field, which fires the phone watcher, so a
        // remembered number already highlights its icon and recolours the button when the screen
        // opens.
        showData();
    }

    /**
     * 初始化验证码View
     */
    private void initVerifyCodeView() {
        // Sets the countdown length on the view; the countdown itself starts only in
        // mSmsVerificationCodeTask.onTrueMsg, not when the button is pressed.
        vcv_get_verify_code.setMaxTime(60);
        vcv_get_verify_code.setSendCodeListener(new YDPVerifyCodeView.OnSendCodeListener() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onStartSend() {
                // Focus moves to the code field before validation, so when checkMobileValid fails
                // its requestFocus pulls focus back to the phone field.
                et_msg_verify_code.requestFocus();
                YDPKeyBoardUtils.hideKeyboard(getWindow());
                if (!checkMobileValid(et_phone)) {
                    return;
                }
                checkIsLight();
                getSmsVerifyCodeByHttp();
            }
        });
    }

    /**
     * Trims both fields before testing them, e.g. a code field holding only spaces counts as empty
     * and keeps the button gray even when the phone and agreement are set.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkIsLight() {
        if (tv_agree.isSelected() && !YDPStringUtils.isEmpty(et_msg_verify_code.getText().toString().trim())
                && !YDPStringUtils.isEmpty(et_phone.getText().toString().trim())) {
            tv_login.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ydp_shape_button_circular_blue_light));
        } else {
            tv_login.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ydp_shape_button_circular_gray));
        }
    }

    /**
     * 校验手机号是否合法
     */
    private boolean checkMobileValid(EditText phone) {
        // Returns false with a toast and focus on the field when the trimmed number is empty or
        // fails YDPCheckUtils.checkMobile; a null field skips both checks and yields true.
        boolean canSend = false;
        if (null != phone) {
            String phone_no = phone.getText().toString().trim();
            if (YDPStringUtils.isEmpty(phone_no)) {
                YDPUIUtils.showToastSafe("手机不能为空");
                phone.requestFocus();
                return canSend;
            }
            if (!YDPCheckUtils.checkMobile(phone_no, false)) {
                YDPUIUtils.showToastSafe("无效电话号码");
                phone.requestFocus();
                return canSend;
            }
        }
        canSend = true;
        return canSend;
    }

    /**
     * 通过网络请求：获取短信验证码
     */
    private void getSmsVerifyCodeByHttp() {
        // Builds the request envelope: the data part carries the trimmed phone and a fixed type,
        // and the action and version strings pick the server operation.
        YDPSmsVerificationCodeReq req = new YDPSmsVerificationCodeReq();
        YDPSmsVerificationCodeReq.Request request = new YDPSmsVerificationCodeReq.Request();
        request.setPhone(et_phone.getText().toString().trim());
        request.setType("message_Request04");

        req.setData(request);
        req.setAction("capp.account.requestValiCode");
        req.setVersion("V1.0");
        // The SMS task is given the context for its dialog before each post; the login task gets
        // no such call.
        mSmsVerificationCodeTask.initDialog(mContext);
        mSmsVerificationCodeTask.postStringAsync(req, false);
    }

    /**
     * 获取短信验证码
     */
    public YDPCHttpTask<YDPSmsVerificationCodeReq, YDPSmsVerificationCodeRes> mSmsVerificationCodeTask = new YDPCHttpTask<YDPSmsVerificationCodeReq, YDPSmsVerificationCodeRes>() {
        // A confirmed send is the only path that starts the countdown; the false and error
        // callbacks only show a toast.
        @Override
        public void onTrueMsg(YDPSmsVerificationCodeReq senderObject, YDPSmsVerificationCodeRes res) {
            YDPUIUtils.showToastSafe("验证码发送成功");
            vcv_get_verify_code.startToCountDown();
        }

        @Override
        public void onFalseMsg(YDPSmsVerificationCodeReq senderObject, YDPSmsVerificationCodeRes res) {
            YDPUIUtils.showToastSafe("错误了");
        }

        @Override
        public void onErrorMsg(String err) {
            // Keeps the base task's error handling before adding this screen's toast.
            super.onErrorMsg(err);
            YDPUIUtils.showToastSafe("错误了");
        }
    };

    /**
     * 登录网络请求
     */
    private void loginByHttp() {
        // Repeats the phone check that checkLoginInputDataValid already ran from the click
        // handler; the code field is not rechecked here.
        if (!checkMobileValid(et_phone)) {
            return;
        }
        YDPFirstLoginReq req = new YDPFirstLoginReq();
        YDPFirstLoginReq.Request request = new YDPFirstLoginReq.Request();
        request.setPhone(et_phone.getText().toString().trim());
        request.setCode(et_msg_verify_code.getText().toString().trim());

        req.setData(request);
        req.setAction("capp.account.dynamicLogin");
        req.setVersion("V1.0");

        mLoginHttpTask.postStringAsync(req, false);
    }

    /**
     * 登录http
     */
    public YDPCHttpTask<YDPFirstLoginReq, YDPFirstLoginRes> mLoginHttpTask = new YDPCHttpTask<YDPFirstLoginReq, YDPFirstLoginRes>() {
        @Override
        public void onTrueMsg(YDPFirstLoginReq senderObject, YDPFirstLoginRes res) {
            // The public key, openid and token come from the body envelope and are read before the
            // data null check below.
            YDPBaseResponse<YDPFirstLoginRes.Response> baseResponse = res.getBody();

            final YDPUserInfo resultUser = new YDPUserInfo();
            resultUser.ydppublicKey = baseResponse.getPublicKey();
            resultUser.ydpopenid = baseResponse.getOpenid();
            resultUser.ydptoken = baseResponse.getToken();

            YDPFirstLoginRes.Response result = res.getBody().getData();
            // Missing data stops here with a toast, before any user is saved or the loading dialog
            // is shown.
            if (result == null) {
                YDPUIUtils.showToastSafe("登录网络异常，请稍后...");
                return;
            }
            resultUser.phone = result.getPhone();
            resultUser.name = result.getName();
            resultUser.sex = result.getSex();
            resultUser.head = result.getPhoto();
            resultUser.province = result.getProvince();
            resultUser.city = result.getCity();
            resultUser.country = result.getCountry();
            resultUser.address = result.getAddress();
            resultUser.deliveryId = result.getDeliveryId();
            resultUser.deliveryManId = result.getDeliveryManId();
            resultUser.bindWx = result.getBindWx();
            resultUser.workStatus = result.getWorkStatus();

            //先存储用户信息
            YDPSPManager.getInstance().saveUser(resultUser);
            // The dialog stays up until hideDialog at the end of the subscriber, which runs for
            // both a true and a false result.
            showDialog("正在登录中...");

            // initEncryptLib runs on the IO scheduler, and its result is delivered on the main
            // thread, where the preference writes, navigation and finish happen.
            mSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    // Emits a single Boolean and nothing else; that value alone decides success or
                    // failure in the subscriber.
                    subscriber.onNext(YDPEncryptManager.getInstance().initEncryptLib());
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // On true the auto-login flag is set and the user is added to the
                            // recorded list, whose last entry showData fills in the next time this
                            // screen opens; then the order list opens and this screen finishes.
                            if (aBoolean) {
                                YDPSPManager.getPublicSP().putBoolean("public_auto_login", true);
                                //登录成功
                                YDPSPManager.getInstance().putUserToList(resultUser);
                                YDPActivityStartManger.goToOrderListActivity(mContext);
                                finish();
                            } else {
                                YDPUIUtils.showToastSafe("登录失败, 请稍候重试");
                            }
                            hideDialog();
                        }
                    });
            // Registered under this activity instance, so onDestroy's unRegister(this) covers it.
            YDPRxManager.getInstance().register(YDPLoginActivity.this, mSubscription);
        }

        // Only the false-response case is handled here; no onErrorMsg override exists, so
        // transport errors get just the base task's handling.
        @Override
        public void onFalseMsg(YDPFirstLoginReq senderObject, YDPFirstLoginRes res) {
            YDPUIUtils.showToastSafe("登录失败, 请稍候重试");
        }
    };


    /**
     * 首页显示的数据
     */
    private void showData() {
        // Prefixes and suffixes the package version name, e.g. a version name of 2.1 shows as
        // V2.1版本.
        tv_version.setText("V" + YDPPackageUtils.getVersionName() + "版本");
        // Pre-fills the phone field with the last entry of the recorded user list; an empty list
        // leaves the field as it is.
        List<YDPUserInfo> userList = YDPSPManager.getInstance().getRecordedUserList();
        if (!YDPListUtils.isEmpty(userList)) {
            setUsername(userList.get(userList.size() - 1).phone);
        }
    }

    /**
     * 显示手机号码
     */
    public void setUsername(String phonenumber) {
        // An empty number leaves the field untouched, so it never wipes text the user already
        // typed.
        if (!YDPStringUtils.isEmpty(phonenumber)) {
            et_phone.setText(phonenumber);
        }
    }

    /**
     * 登录信息校验手机号和短信验证码
     */
    private boolean checkLoginInputDataValid(EditText phone, EditText verifycode) {
        // Checks, in order, phone empty, phone format, then code empty, and stops at the first
        // failure with a toast and focus on that field; the code is checked only for emptiness,
        // and null fields are skipped.
        boolean isVaild = false;
        if (null != phone) {
            String phone_no = phone.getText().toString().trim();
            if (YDPStringUtils.isEmpty(phone_no)) {
                YDPUIUtils.showToastSafe("手机不能为空");
                phone.requestFocus();
                return isVaild;
            }
            if (!YDPCheckUtils.checkMobile(phone_no, false)) {
                YDPUIUtils.showToastSafe("无效电话号码");
                phone.requestFocus();
                return isVaild;
            }
        }
        if (null != verifycode) {
            String verifycode_no = verifycode.getText().toString().trim();
            if (YDPStringUtils.isEmpty(verifycode_no)) {
                YDPUIUtils.showToastSafe("短信验证码不能为空");
                verifycode.requestFocus();
                return isVaild;
            }
        }
        isVaild = true;
        return isVaild;
    }

    /**
     * 点击事件监听
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v) {
            // Every early return below calls onClickEventExit first, so each enter call is matched
            // by exactly one exit.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.tv_login:
                    YDPKeyBoardUtils.hideKeyboard(getWindow());
                    // The agreement is checked before the fields, so while it is unselected no
                    // field-validation toasts appear.
                    if (!tv_agree.isSelected()) {
                        YDPUIUtils.showToastSafe("请先同意易送服务协议");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    //登录信息校验
                    if (!checkLoginInputDataValid(et_phone, et_msg_verify_code)) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    loginByHttp();
                    break;
                case R.id.tv_server_deal:
                    YDPActivityStartManger.goToServiceAgreementActivity(mContext);
                    break;
                case R.id.iv_delete_verify:
                    //删除验证码输入框的数据
                    et_msg_verify_code.setText("");
                    break;
                case R.id.iv_delete_mobile:
                    //删除手机号码输入框
                    et_phone.setText("");
                    break;
                case R.id.tv_agree:
                    // Toggles the agreement and recolours the button; this is the only path
                    // through which the agreement state reaches checkIsLight.
                    tv_agree.setSelected(!tv_agree.isSelected());
                    checkIsLight();
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    //双击退出时使用
    private static boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // The back key is routed to onBackPressed and consumed by returning true; every other key
        // falls to the default handling.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            onBackPressed();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        // The first press sets a 2000 ms window and shows a toast; a second press inside that
        // window calls exitApp. For example, presses at 0 and 1500 ms exit, while presses at 0 and
        // 2500 ms show the toast twice. The flag is static, so all instances share it.
        if (!isExit) {
            isExit = true;
            //退出软件程序
            YDPUIUtils.showToastSafe("再按一次退出程序");
            YDPUIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            exitApp();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the subscriptions registered under this activity, then destroys the countdown view
        // and clears the field before super.onDestroy.
        YDPRxManager.getInstance().unRegister(this);
        if (null != vcv_get_verify_code) {
            vcv_get_verify_code.destroy();
            vcv_get_verify_code = null;
        }
        super.onDestroy();
    }
}
