/*
 * Runs the second step of a forgotten-password flow: the user types the code already sent to their
 * phone, and the server checks it. When the server accepts it, the activity opens
 * InputPasswordActivity and passes along the mobile, the channel, the code and the returned token.
 * A background thread posts a tick each second to mHandler until the screen is destroyed, and
 * mHandler counts sec down on the resend button. Tapping resend first opens a picture-check dialog
 * filled by mPicTask, then sends an SMS through mImageVerifySmsTask. The voice link sends its
 * request directly, with no picture check.
 */
package com.prisalin.ralvodex.function.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.JsonUtils;
import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.WeakHandler;
import com.prisalin.ralvodex.function.print.net.SendSMSReq;
import com.prisalin.ralvodex.function.print.net.SendSMSRes;
import com.prisalin.ralvodex.function.user.PhoneCode;
import com.prisalin.ralvodex.function.user.net.GetPicReq;
import com.prisalin.ralvodex.function.user.net.GetPicRes;
import com.prisalin.ralvodex.function.user.net.ValidateCaptchaReq;
import com.prisalin.ralvodex.function.user.net.ValidateCaptchaRes;

/**
 * 忘记密码页面
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Phone number from the launching Intent, used in every request and shown masked at the top.
     */
    private String mobile;
    /**
     * Message id shared by the timer thread, the send-code task and mHandler to mark a countdown
     * tick.
     */
    private static final int smbtn = 1;
    private TextView tv_sms;
    /**
     * Seconds left before the SMS button is enabled again. The handler counts it down and it stops
     * at 0 until a successful SMS send sets it back to 60.
     */
    private int sec = 60;
    /**
     * Channel of the last code request ("sms" or "voice"). It is sent with the validation request,
     * so it must match the channel the typed code came from.
     */
    private String smsType = "sms";
    private TextView tv_top_info;
    private PhoneCode p_code;
    /**
     * Created again by initDialogView each time the picture-check dialog opens, so these fields
     * always point at the newest dialog.
     */
    private View dialogVerCodeView;
    private EditText edit_impic;
    private ImageView code_pic;
    private SMSTimerThread smsTimerThread;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.reset_password_new_to);
        // Precondition: the Intent must carry a "mobile" extra, because initData calls replaceAll
        // on it.
        mobile = getIntent().getStringExtra("mobile");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("输入验证码");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_top_info = (TextView) findViewById(R.id.tv_top_info);
        TextView tv_voice = (TextView) findViewById(R.id.tv_get_voice);
        tv_sms = (TextView) findViewById(R.id.tv_sms);
        p_code = (PhoneCode) findViewById(R.id.p_code);
        tv_voice.setOnClickListener(this);
        tv_sms.setOnClickListener(this);
        // The HTML font tag colours only the link part of the hint text.
        tv_voice.setText(Html.fromHtml("若无法收到短信验证码可以使用<font color=\"#FC9026\">语音验证码</font>"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Needs tv_top_info, which initView sets, so the view must already be found before this
        // call.
        initData();
        // Begins the countdown straight away, since the screen opens after a code has already been
        // sent.
        smsTimerThread = new SMSTimerThread();
        smsTimerThread.start();
        p_code.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSuccess(String code) {
                // Called with the full code from the PhoneCode input; the progress dialog shown
                // here is hidden in onTrueMsg.
                showDialog(ToastTip.TIP_VALIDATING);
                ValidateCaptchaReq req = new ValidateCaptchaReq();
                ValidateCaptchaReq.Request request = new ValidateCaptchaReq.Request();
                request.setMobile(mobile);
                request.setVerifyType(smsType);
                request.setVerifyCode(code);
                // Company, employee number and device come from the current user record in
                // CommonUtil.
                request.setCompanyNo(CommonUtil.getCurrentUser().getCompany());
                request.setUserNo(CommonUtil.getCurrentUser().getEmpid());
                request.setDeviceNo(CommonUtil.getCurrentUser().getDev1());
                req.setData(request);
                new HttpTask<ValidateCaptchaReq, ValidateCaptchaRes>(ResetPasswordActivity.this) {

                    @Override
                    public void onTrueMsg(ValidateCaptchaReq Req, ValidateCaptchaRes res) {
                        hideDialog();
                        // If the response reports failure, only the progress dialog is hidden and
                        // no message is shown.
                        if(res.isSuccess()){
                            ValidateCaptchaRes.Response body = res.getBody();
                            if(body.isResult()){//验证成功，进入下一页
                                Intent intent=new Intent(ResetPasswordActivity.this,InputPasswordActivity.class);
                                intent.putExtra("mobile",mobile);
                                intent.putExtra("smsType",smsType);
                                intent.putExtra("sms_code",code);
                                // The token from the response body goes to the next page along
                                // with the code, and this page finishes so the back button does
                                // not return here.
                                intent.putExtra("token",body.getData());
                                startActivity(intent);
                                finish();
                            }else{
                                // Shows the server remark, or a general service-error message when
                                // the remark is empty.
                                UIUtils.showToastSafe(CommonUtil.notNull(body.getRemark())?body.getRemark():"服务异常，请稍后再试！");
                            }
                        }
                    }
                }.sendPostJsonAsyncRequest("C161",req,false);
            }
            @Override
            public void onInput() {

            }
        });
        // Stays disabled until the countdown reaches 0 and the handler enables it again.
        tv_sms.setEnabled(false);
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focuses the code input and opens the keyboard only when the input service is available.
        if (inputManager != null) {
            p_code.requestFocus();
            inputManager.showSoftInput(p_code, 0);
        }
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        smsTimerThread.interrupt();
        super.onDestroy();
    }

    //发送请求，获取图片验证码
    public void doGetPic() {
        GetPicReq req = new GetPicReq();
        req.setData(new GetPicReq.GetPicRequest(mobile));
        // Reply is handled by mPicTask, which puts the image into code_pic in the open dialog.
        mPicTask.sendPostJsonAsyncRequest("C002", req, false);
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
        // Masks the middle four digits of an 11-digit number, e.g. 13800001111 becomes
        // 138****1111; strings that do not match are shown unchanged.
        tv_top_info.setText("已发送验证码至" + mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    public void doGetVoiceCode() {
        // A voice request skips the picture check, so the picture code is sent empty.
        httpGetCode("voice", "");
    }

    //获取短信验证码
    public void doGetSMSCode() {
        // The SMS request is not sent here; it goes out only after the user confirms a picture
        // code in the dialog.
        reminderDialog();
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ResetPasswordActivity.this);
        switch (v.getId()) {
            case R.id.tv_get_voice:
                //语音验证码
                doGetVoiceCode();
                break;
            case R.id.tv_sms:
                //短信验证码
                doGetSMSCode();
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    //发送短信和语音验证码
    private void httpGetCode(String type, String code) {
        // smsType is set before the request is sent, so it changes even if sending fails.
        smsType = type;
        SendSMSReq req = new SendSMSReq();
        req.setData(new SendSMSReq.SendSMSRequest(mobile, code, smsType, "", "", ""));
        // Each type uses its own request code; a type other than "sms" or "voice" sends nothing.
        if ("sms".equals(type)) {
            mImageVerifySmsTask.sendPostJsonAsyncRequest("C003", req, false);
        } else if ("voice".equals(type)) {
            mImageVerifySmsTask.sendPostJsonAsyncRequest("C169", req, false);
        }
    }

    /** 获取图片验证码 */
    private HttpTask mPicTask = new HttpTask<GetPicReq, String>(this) {
        @Override
        public void onTrueMsg(GetPicReq Req, String res) {
            // An empty response counts as a failure.
            if(TextUtils.isEmpty(res)){
                UIUtils.showToastSafe("获取图片验证码失败");
            } else {
                try {
                    // A reply that parses to a body is an error envelope, so its remark is shown
                    // and no image is drawn; a parse exception falls through to image decoding.
                    GetPicRes picRes=JsonUtils.parseJson(res,GetPicRes.class);
                    if(CommonUtil.notNull(picRes)&&CommonUtil.notNull(picRes.getBody())){
                        GetPicRes.GetPicResponse body = picRes.getBody();
                        UIUtils.showToastSafe(StringUtils.isEmpty(body.getRemark())?"获取图片验证码失败":body.getRemark());
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Any reply that is not an error envelope is treated as encoded image data; a null
                // bitmap means it could not be decoded.
                Bitmap bitmap = PictureUtils.stringToBitmap(res);
                if(bitmap==null){
                    UIUtils.showToastSafe("获取图片验证码失败");
                }else{
                    code_pic.setImageBitmap(bitmap);
                }
            }
        }

        @Override
        public void onFalseMsg(GetPicReq Req, String res) {
            UIUtils.showToastSafe("获取图片验证码失败");
        }
    };

    /** 发送短信和语音验证码 */
    private HttpTask mImageVerifySmsTask = new HttpTask<SendSMSReq, SendSMSRes>(this) {
        @Override
        public void onTrueMsg(SendSMSReq Req, SendSMSRes res) {
            // Each result path hides the progress dialog, which the picture dialog's confirm
            // button or the validating step showed.
            hideDialog();
            SendSMSRes.SendSMSResponse body = res.getBody();
            if(res.isSuccess()&&CommonUtil.notNull(body)){
                if(body.isResult()){
                    // The channel is read back from the request, not from smsType, so the reply
                    // matches what was sent.
                    String verifyType = Req.getData().getVerifyType();
                    if("sms".equalsIgnoreCase(verifyType)){
                        UIUtils.showToastSafe("短信已经发送，请耐心等待！");
                        Message message = new Message();
                        message.what = smbtn;
                        // Restarts the countdown: the button is disabled again and sec goes back
                        // to 60 so the user waits a full minute before resending.
                        mHandler.sendMessage(message);
                        tv_sms.setEnabled(false);
                        sec = 60;
                    }else if("voice".equalsIgnoreCase(verifyType)){
                        UIUtils.showToastSafe("验证码已发出，请注意收听！");
                    }
                }else{
                    String remark = body.getRemark();
                    UIUtils.showToastSafe(!StringUtils.isEmpty(remark)?remark:"验证码获取失败");
                }
            }else{
                // Covers a failed response or a missing body, using the top-level message.
                String msg = res.getMsg();
                UIUtils.showToastSafe(!StringUtils.isEmpty(msg)?msg:"验证码获取失败");
            }
        }

        @Override
        public void onFalseMsg(SendSMSReq Req, SendSMSRes res) {
            hideDialog();
            String msg = res.getMsg();
            UIUtils.showToastSafe(StringUtils.isEmpty(msg)?"验证码获取失败":msg);
        }

        @Override
        public void onErrorMsg(SendSMSReq Req) {
            hideDialog();
            UIUtils.showToastSafe("验证码获取失败");
        }
    };

    /** 更新sendsms 倒计时时间 */
    private WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case smbtn:
                    // From 60, sixty ticks show 60s down to 1s; the next tick finds 0 and enables
                    // the button. Later ticks keep it enabled.
                    if (sec == 0) {
                        tv_sms.setText(R.string.get_vcode);
                        tv_sms.setEnabled(true);
                    } else {
                        tv_sms.setText(sec + "s后可重新发送");
                        sec--;
                    }
                    break;
                default:
                    break;
            }

            // The return value false means the message is not marked as handled by this callback.
            return false;
        }
    });


    /** 每秒发送一次倒计时消息 */
    private class SMSTimerThread extends Thread {
        @Override
        public void run() {
            // The loop runs until onDestroy interrupts the thread, so ticks keep coming even while
            // the button is enabled.
            while (true) {
                try {
                    sleep(1000);
                    Message m = new Message();
                    m.what = smbtn;
                    mHandler.sendMessage(m);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }

            }
        }
    }


    private void initDialogView() {
        // Creates a new view for each dialog and replaces the previous input and image fields.
        dialogVerCodeView = UIUtils.inflate(ResetPasswordActivity.this, R.layout.dialog_verification_code);
        edit_impic = (EditText) dialogVerCodeView.findViewById(R.id.et_image);
        code_pic = (ImageView) dialogVerCodeView.findViewById(R.id.code_pic);
        // Tapping the image fetches a new picture.
        code_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ResetPasswordActivity.class);
                doGetPic();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Fetches the first picture as soon as the view is built.
        doGetPic();
    }

    private void reminderDialog() {
        // Must run first so dialogVerCodeView exists before setView.
        initDialogView();
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setTitle("图片验证");
        dialog.setView(dialogVerCodeView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ResetPasswordActivity.class);
                hideKeyBoard();
                showDialog(ToastTip.TIP_VALIDATING);
                // Sends the trimmed picture code; validating it is left to the server, and an
                // empty entry is sent as it is.
                httpGetCode("sms", edit_impic.getText().toString().trim());
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ResetPasswordActivity.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.show();
    }
}
