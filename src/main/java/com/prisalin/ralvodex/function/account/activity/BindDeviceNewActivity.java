/*
 * Runs the screen that binds this device to the logged-in account through a verification code. The
 * user opens a dialog that loads a picture code and types it in, which requests an SMS code;
 * alternatively the user asks for a voice code. Then the user submits the received code together
 * with the device serial. The serial comes from local storage or, if that is empty, from
 * BindDeviceManager, whose callback getDeviceNumberSuccess can carry on the bind once a code type
 * has been chosen. Shared fields tie the steps together: smsType records which channel was
 * requested, and devsn holds the serial. After a successful bind, the user is sent either to login
 * or to a password-change screen, depending on the user's passst value.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.EditTextUtils;
import com.prisalin.ralvodex.common.utils.JsonUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.print.net.BindDeviceReq;
import com.prisalin.ralvodex.function.print.net.BindDeviceRes;
import com.prisalin.ralvodex.function.print.net.SendSMSReq;
import com.prisalin.ralvodex.function.print.net.SendSMSRes;
import com.prisalin.ralvodex.function.upload.activity.UpdatePwdActivity;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;
import com.prisalin.ralvodex.function.user.devsn.GetDevsn;
import com.prisalin.ralvodex.function.user.net.GetPicReq;
import com.prisalin.ralvodex.function.user.net.GetPicRes;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 绑定设备
 */
public class BindDeviceNewActivity extends BaseActivity implements View.OnClickListener, BindDeviceManager.deviceNumberListener {

    private Button btnSms;
    private Button btnTrue;
    private MaterialDialog dialog;
    private View dialogVerCodeView;
    private ImageView codePic;
    private EditText etImage;
    private EditText etSms;
    /**
     * Starts empty; filled from local storage in initData or by getDeviceNumberSuccess.
     */
    private String devsn = "";
    private UserInfo userInfo;
    private CountDownTimer countDownTimer;
    private BindDeviceManager bindDeviceManager;
    /**
     * Stays null until httpGetCode runs. It is set when the request is sent, not when it succeeds,
     * and it also acts as the "code requested" flag that checkInput and getDeviceNumberSuccess
     * test.
     */
    private String smsType;
    private TextView tv_get_voice;
    /**
     * Read from preferences with an empty default. This number is shown, and it is sent with the
     * picture, SMS, voice and bind requests.
     */
    private String mLoginInputMobile;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_register_new);
        userInfo = CommonUtil.getCurrentUser();
        mLoginInputMobile = SPController.getInstance().getValue("login_input_mobile", "");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("验证");
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        TextView tvPhone = (TextView) findViewById(R.id.tv_phone);
        TextView tvWd = (TextView) findViewById(R.id.tv_wd);
        TextView tvYwy = (TextView) findViewById(R.id.tv_ywy);
        tv_get_voice = (TextView) findViewById(R.id.tv_get_voice);
        tv_get_voice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_get_voice.getPaint().setAntiAlias(true);//抗锯齿
        tv_get_voice.setOnClickListener(this);
        etSms = (EditText) findViewById(R.id.et_sms);
        btnTrue = (Button) findViewById(R.id.btn_true);
        btnSms = (Button) findViewById(R.id.btn_sms);
        tvName.setText(userInfo.getName());
        tvPhone.setText(mLoginInputMobile);
        tvWd.setText(userInfo.getCompany());
        tvYwy.setText(userInfo.getEmpid());
        // Runs for 60 seconds with a 1-second tick. Integer division shows whole seconds, so 45300
        // ms left displays as 45. The button is disabled when the SMS request succeeds and is
        // re-enabled only in onFinish.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnSms.setText("剩余" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                btnSms.setEnabled(true);
                btnSms.setText("重新发送验证码");
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops later ticks from touching btnSms after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initData() {
        bindDeviceManager = new BindDeviceManager();
        // Registers this activity as the listener before any fetch starts, because
        // BindDeviceManager calls the listener without a null check.
        bindDeviceManager.getDeviceId(this);
        devsn = GetDevsn.getDevsnFromLocal();
        LogUtils.i("BindDeviceNewActivity devsn1", devsn);
        // Only an empty local serial triggers a server fetch. The result then arrives
        // asynchronously through getDeviceNumberSuccess.
        if (TextUtils.isEmpty(devsn)) {//检测devsn是否存在
            bindDeviceManager.getDeviceCode(mLoginInputMobile, mContext);//获取devsn
        }
        btnTrue.setOnClickListener(this);
        btnSms.setOnClickListener(this);
    }

    /**
     * The response is a raw string that can be either a JSON error envelope or image data. It is
     * parsed as GetPicRes first. If that yields a body, its remark is shown, or a default failure
     * text when the remark is empty, and decoding stops. If parsing throws or yields no body, the
     * same string is decoded as a bitmap instead.
     */
    private final HttpTask<GetPicReq, String> mPicTask = new HttpTask<GetPicReq, String>(this) {
        @Override
        public void onTrueMsg(GetPicReq req, String response) {
            if (TextUtils.isEmpty(response)) {
                UIUtils.showToastSafe("获取图片验证码失败");
            } else {
                try {
                    GetPicRes getPicRes = JsonUtils.parseJson(response, GetPicRes.class);
                    if (CommonUtil.notNull(getPicRes) && CommonUtil.notNull(getPicRes.getBody())) {
                        GetPicRes.GetPicResponse getPicResponse = getPicRes.getBody();
                        UIUtils.showToastSafe(StringUtils.isEmpty(getPicResponse.getRemark()) ? "获取图片验证码失败" :
                                getPicResponse.getRemark());
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null bitmap means the string could not be decoded as an image. codePic is
                // assigned only after initDialogView has run.
                Bitmap codeB = PictureUtils.stringToBitmap(response);
                if (codeB == null) {
                    UIUtils.showToastSafe("获取图片验证码失败");
                } else {
                    codePic.setImageBitmap(codeB);
                }
            }
        }

        @Override
        public void onFalseMsg(GetPicReq req, String response) {
            UIUtils.showToastSafe("获取图片验证码失败");
        }

        @Override
        public void onErrorMsg(GetPicReq req) {
            UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
        }
    };

    private void doGetPic() {
        GetPicReq req = new GetPicReq();
        req.setData(new GetPicReq.GetPicRequest(mLoginInputMobile));
        mPicTask.sendPostJsonAsyncRequest("C002", req, false);
    }

    /**
     * Every outcome dismisses the code dialog and hides the progress shown by the dialog's confirm
     * button. On success, the text of the request's verifyType chooses the feedback: "sms" starts
     * the countdown and disables the send button, while "voice" only shows a toast.
     */
    private final HttpTask<SendSMSReq, SendSMSRes> mSmsTask = new HttpTask<SendSMSReq, SendSMSRes>(this) {
        @Override
        public void onTrueMsg(SendSMSReq req, SendSMSRes response) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (etImage != null) {
                // Clearing the typed picture code means a reopened request cannot reuse the old
                // entry. A new dialog inflates a fresh field anyway.
                etImage.setText("");
            }
            hideDialog();
            SendSMSRes.SendSMSResponse smsResponse = response.getBody();
            if (response.isSuccess() && CommonUtil.notNull(smsResponse)) {
                if (smsResponse.isResult()) {
                    String verifyType = req.getData().getVerifyType();
                    if ("sms".equalsIgnoreCase(verifyType)) {
                        UIUtils.showToastSafe("验证码已经发送，请耐心等待！");
                        countDownTimer.start();
                        btnSms.setEnabled(false);
                    } else if ("voice".equalsIgnoreCase(verifyType)) {
                        UIUtils.showToastSafe("验证码已发出，请注意收听！");
                    }
                } else {
                    String remark = smsResponse.getRemark();
                    UIUtils.showToastSafe(!StringUtils.isEmpty(remark) ? remark : "验证码获取失败");
                }
            } else {
                String msg = response.getMsg();
                UIUtils.showToastSafe(!StringUtils.isEmpty(msg) ? msg : "验证码获取失败");
            }
        }

        @Override
        public void onFalseMsg(SendSMSReq req, SendSMSRes response) {
            if (dialog != null) {
                dialog.dismiss();
            }
            hideDialog();
            String msg = response.getMsg();
            UIUtils.showToastSafe(StringUtils.isEmpty(msg) ? "验证码获取失败" : msg);
        }

        @Override
        public void onErrorMsg(SendSMSReq req) {
            if (dialog != null) {
                dialog.dismiss();
            }
            hideDialog();
            UIUtils.showToastSafe("验证码获取失败");
        }
    };

    /**
     * 请求短信或语音验证码
     */
    private void httpGetCode(String smsType, String code) {
        // smsType is recorded before sending, so it stays set even if the request fails. A type
        // other than "sms" or "voice" stores the type but sends nothing. The three extras come
        // from the launching intent and are null when absent.
        this.smsType = smsType;
        SendSMSReq req = new SendSMSReq();
        req.setData(new SendSMSReq.SendSMSRequest(mLoginInputMobile, code, smsType,
                getIntent().getStringExtra("userNo"), getIntent().getStringExtra("companyNo"),
                getIntent().getStringExtra("deviceNo")));
        if ("sms".equals(smsType)) {//发送短信
            mSmsTask.sendPostJsonAsyncRequest("C003", req, false);
        } else//发送语音
            if ("voice".equals(smsType)) {
                mSmsTask.sendPostJsonAsyncRequest("C169", req, false);
            }
    }

    /**
     * On a true result, a passst value of "0" enables auto upload, clears two payment-related
     * preference keys and returns to login. Any other value opens UpdatePwdActivity with initial
     * set to "true". Both paths finish this activity. A network error only hides the progress,
     * with no message.
     */
    private final HttpTask<BindDeviceReq, BindDeviceRes> mBindDeviceTask = new HttpTask<BindDeviceReq, BindDeviceRes>(this) {
        @Override
        public void onTrueMsg(BindDeviceReq req, BindDeviceRes response) {
            hideDialog();
            BindDeviceRes.BindDeviceResponse bindDeviceResponse = response.getBody();
            if (response.isSuccess() && CommonUtil.notNull(bindDeviceResponse)) {
                if (bindDeviceResponse.isResult()) {
                    if ("0".equals(userInfo.getPassst())) {
                        CommonUtil.setEnableAutoUpload(true);
                        UIUtils.showToastSafe(ToastTip.TIP_NOT_DEFAULT_PASSWORD);
                        SPController.getInstance().setValue("key_ali_pay_user_id", "");
                        SPController.getInstance().setValue("pay_account", "");
                        Intent intent = new Intent(BindDeviceNewActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        UIUtils.showToastSafe(ToastTip.TIP_DEFAULT_PASSWORD);
                        Intent intent = new Intent(BindDeviceNewActivity.this, UpdatePwdActivity.class);
                        intent.putExtra("initial", "true");
                        startActivity(intent);
                        finish();
                    }
                } else {
                    UIUtils.showToastSafe(bindDeviceResponse.getRemark());
                }
            } else {
                UIUtils.showToastSafe(response.getMsg());
            }
        }

        @Override
        public void onFalseMsg(BindDeviceReq req, BindDeviceRes response) {
            UIUtils.showToastSafe(response.getMsg());
            hideDialog();
        }

        @Override
        public void onErrorMsg(BindDeviceReq req) {
            hideDialog();
        }
    };


    @Override
    public void getDeviceNumberSuccess(String devsn) {
        this.devsn = devsn;
        if (!StringUtils.isEmpty(smsType)) {
            doRegisterDevice();
        }
    }

    private void doRegisterDevice() {
        LogUtils.i("BindDeviceNewActivity devsn2", devsn);
        hideKeyBoard();
        // Validation happens after hiding the keyboard and before showing progress, so a rejected
        // input never leaves a progress dialog open.
        if (!checkInput()) {
            return;
        }
        showDialog(ToastTip.TIP_VALIDATING);
        BindDeviceReq req = new BindDeviceReq();
        // The request carries the typed code and the channel it came from, "sms" or "voice", along
        // with company, mobile, serial and employee id.
        req.setData(new BindDeviceReq.BindDeviceRequest(userInfo.getCompany(), mLoginInputMobile,
                devsn, etSms.getText().toString(), smsType, userInfo.getEmpid()));
        mBindDeviceTask.sendPostJsonAsyncRequest("C004", req, true);
    }

    /**
     * 对要提交的数据进行校验
     */
    private boolean checkInput() {
        // A missing smsType means no code was ever requested in this session, so the typed code
        // cannot be checked yet.
        if (StringUtils.isEmpty(smsType)) {
            UIUtils.showToastSafe("请先获取验证码");
            return false;
        }
        String smsCode = etSms.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            UIUtils.showToastSafe("短信验证码不能为空");
            return false;
        } else if (!CheckHelper.isCode(smsCode)) {
            UIUtils.showToastSafe(ToastTip.TIP_VERIFY_CODE_WRONG);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The tracking enter and end calls bracket the whole switch, so every branch is counted
        // once.
        MethodInfo.onClickEventEnter(v, BindDeviceNewActivity.this);
        switch (v.getId()) {
            case R.id.btn_true:
                // When devsn passes notNull, the bind starts right away. Otherwise a fetch is
                // started, and getDeviceNumberSuccess resumes the bind if a code type is already
                // set.
                if (CommonUtil.notNull(devsn)) {
                    doRegisterDevice();
                } else {
                    bindDeviceManager.getDeviceCode(mLoginInputMobile, mContext);
                }
                break;
            case R.id.btn_sms://获取短信验证码
                // Presses on btn_sms within 2000 ms of each other are dropped, using the key
                // "btn_sms".
                if (!CommonUtil.isFastDoubleClick(2000, "btn_sms"))
                    doGetSMSCode();
                break;
            // code_pic lives in the dialog layout. It reaches this handler because initDialogView
            // sets this activity as its click listener, and each click reloads the picture.
            case R.id.code_pic:
                doGetPic();
                break;
            case R.id.tv_get_voice://语音验证码
                httpGetCode("voice", "");
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void doGetSMSCode() {
        reminderDialog();
    }

    private void reminderDialog() {
        initDialogView();
        // Each call builds a new dialog around a freshly inflated view, replacing the previous
        // dialog reference.
        dialog = DialogUtils.customDialog(mContext, dialogVerCodeView)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, BindDeviceNewActivity.class);
                        // Uses a separate debounce key, "smsdialog", with the same 2000 ms window.
                        // Every early return still calls the tracking end methods, so enter and
                        // end stay paired.
                        if (CommonUtil.isFastDoubleClick(2000, "smsdialog")) {
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        hideKeyBoard();
                        // 校验规则
                        if (!checkInsert()) {
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // The SMS request is sent with the trimmed picture code. The progress
                        // shown here is hidden by whichever mSmsTask callback fires.
                        showDialog(ToastTip.TIP_VALIDATING);
                        httpGetCode("sms", etImage.getText().toString().trim());
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, BindDeviceNewActivity.class);
                        dialog.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        dialog.show();
    }

    private void initDialogView() {
        // Inflating a new view each time gives each dialog its own input field and picture, and
        // the picture fetch starts as soon as the view exists.
        dialogVerCodeView = UIUtils.inflate(BindDeviceNewActivity.this, R.layout.dialog_verification_code);
        etImage = (EditText) dialogVerCodeView.findViewById(R.id.et_image);
        codePic = (ImageView) dialogVerCodeView.findViewById(R.id.code_pic);
        codePic.setOnClickListener(this);//点击切换图片
        doGetPic();
    }

    private boolean checkInsert() {
        String imageCode = etImage.getText().toString().trim();
        if ("".equals(imageCode)) {
            UIUtils.showToastSafe("图片验证码不能为空");
            return false;
        } else if (imageCode.length() < 4) {
            UIUtils.showToastSafe("图片验证码错误");
            return false;
        }
        // Passes only when hasEmoji reports no emoji in the code.
        return !EditTextUtils.hasEmoji("图片验证码", imageCode);
    }

    private void saveDevsnToLocal(String devsn) {
        userInfo.setDev1(devsn);
        String devsnStr = CommonUtil.doBase64Encrypt(CommonUtil.doBase64Encrypt(CommonUtil.doBase64Encrypt(devsn)));
        String devsnNew = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yundabmapp/devsn_new.txt";
        try (FileOutputStream fos = new FileOutputStream(devsnNew)) {
            fos.write(devsnStr.getBytes());/*向FileOutputStream对象中写入数据*/
        } catch (IOException e) {
            SPController.getInstance().setValue("devsn", devsnStr);
            e.printStackTrace();
        }
    }
}
