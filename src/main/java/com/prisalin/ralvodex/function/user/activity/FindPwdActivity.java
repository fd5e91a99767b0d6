/*
 * Starts a password reset by sending an SMS code to a phone number. The button checks the number,
 * then opens a dialog whose image captcha is fetched with request "C002" for that number; tapping
 * the image fetches a new one. Confirming with at least four characters sends "C003" with the
 * number and the captcha text. A successful SMS result opens ResetPasswordActivity with the number
 * in the "mobile" extra and closes this screen. The HttpTask callbacks report each failure by
 * toast.
 */
package com.prisalin.ralvodex.function.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.EditTextUtils;
import com.prisalin.ralvodex.common.utils.JsonUtils;
import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.print.net.SendSMSReq;
import com.prisalin.ralvodex.function.print.net.SendSMSRes;
import com.prisalin.ralvodex.function.user.net.GetPicReq;
import com.prisalin.ralvodex.function.user.net.GetPicRes;

/**
 * 忘记密码
 */
public class FindPwdActivity extends BaseActivity {
    /**
     * code_pic and edit_impic point into the latest dialog view, because initDialogView replaces
     * them each time the dialog opens.
     */
    private ImageView code_pic;
    private EditText  edit_impic;
    private EditText  et_phone;

    /**
     * 弹窗布局
     */
    private View dialogVerCodeView;
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.reset_password_new);
    }
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("重置密码");
    }

    @Override
    protected void initView() {
        super.initView();
        et_phone = (EditText) findViewById(R.id.et_phone);
        Button btn_two = (Button) findViewById(R.id.btn_two);
        btn_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, FindPwdActivity.class);
                doVerifyUserInfo();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 校验手机号，通过后弹出图形验证码对话框
     *
     */
    private void doVerifyUserInfo() {
        // 隐藏键盘
        hideKeyBoard();
        if (!checkInput()) {
            return;
        }else{
            reminderDialog();
        }
    }

    private void initDialogView() {
        // A new view is inflated for every dialog, so text typed into an earlier dialog is not
        // carried over, and a captcha is requested at once.
        dialogVerCodeView = UIUtils.inflate(this, R.layout.dialog_verification_code);
        edit_impic = (EditText) dialogVerCodeView.findViewById(R.id.et_image);
        // 图形验证码
        code_pic = (ImageView) dialogVerCodeView.findViewById(R.id.code_pic);
        code_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, FindPwdActivity.class);
                doGetPic();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        doGetPic();
    }
    /**
     * 弹出图形验证码的对话框
     *
     */
    private void reminderDialog() {
        initDialogView();
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setTitle("图片验证");
        dialog.setView(dialogVerCodeView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, FindPwdActivity.class);
                hideKeyBoard();
                String editStr = edit_impic.getText().toString().trim();
                // Input shorter than four characters is rejected locally and the dialog stays
                // open. For example, "ab1" shows a toast and sends nothing.
                if (StringUtils.isEmpty(editStr) || editStr.length() < 4) {
                    UIUtils.showToastSafe("图片验证码不正确");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // hasEmoji is given the field name; when it reports an emoji, the click returns
                // without a request and the dialog stays open.
                if (EditTextUtils.hasEmoji("图片验证码", editStr)) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The dialog closes as soon as the SMS request is sent, before its result arrives.
                // A failure is shown only by toast, so getting a new captcha means pressing the
                // button again.
                httpGetCode(editStr);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, FindPwdActivity.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    /** 获取图形验证码的请求任务 */
    private HttpTask<GetPicReq, String> mPicTask = new HttpTask<GetPicReq, String>(this) {

        @Override
        public void onTrueMsg(GetPicReq packReq, String result) {
            // An empty reply counts as failure. Any other reply is tried first as a JSON error
            // message and then as the image.
            if (TextUtils.isEmpty(result)) {
                UIUtils.showToastSafe("获取图片验证码失败");
            } else {
                // 能解析为JSON说明返回的是错误信息而不是图片
                try {
                    GetPicRes res = JsonUtils.parseJson(result, GetPicRes.class);
                    // A JSON reply with a body shows its remark, or the default text, and leaves
                    // the image unchanged. If parsing throws or gives no body, the string is
                    // decoded as an image below.
                    if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {
                        GetPicRes.GetPicResponse body = res.getBody();
                        String remark = body.getRemark();
                        String string;
                        if (StringUtils.isEmpty(remark)) {
                            string = "获取图片验证码失败";
                        } else {
                            string = remark;
                        }
                        UIUtils.showToastSafe(string);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null bitmap means the string could not be decoded, and it is reported as the
                // same failure as an empty reply.
                Bitmap img = PictureUtils.stringToBitmap(result);
                if (img == null) {
                    UIUtils.showToastSafe("获取图片验证码失败");
                } else {
                    code_pic.setImageBitmap(img);
                }
            }

        }

        @Override
        public void onFalseMsg(GetPicReq req, String result) {
            // A failed request leaves the previous image in place.
            UIUtils.showToastSafe("获取图片验证码失败");
        }

    };
    /**
     * 调用网络接口获取图形验证码
     *
     *
     */
    public void doGetPic() {
        // The request carries the phone number as typed now, the same field httpGetCode later
        // sends with the captcha text.
        GetPicReq req = new GetPicReq();
        req.setData(new GetPicReq.GetPicRequest(et_phone.getText().toString().trim()));
        mPicTask.sendPostJsonAsyncRequest("C002", req, false);
    }
    /**
     * 输入校验
     *
     * @return 手机号是否有效
     */
    private boolean checkInput() {
        // An invalid number shows a toast and stops doVerifyUserInfo before the dialog opens.
        if (!CheckHelper.checkMobile(et_phone.getText().toString().trim(), false)) {
            UIUtils.showToastSafe("手机号码输入有误，请重新输入！");
            return false;
        }
        return true;
    }
    private void httpGetCode(String verifyCode) {
        // The verify type "sms" is the value onTrueMsg later matches to move on to the reset
        // screen. The first two arguments are the phone number and the captcha text.
        SendSMSReq.SendSMSRequest data = new SendSMSReq.SendSMSRequest(et_phone.getText().toString().trim(), verifyCode, "sms", "", "", "");
        SendSMSReq req = new SendSMSReq();
        req.setData(data);
        mImageVerifySmsTask.sendPostJsonAsyncRequest("C003", req, false);
    }
    /**
     * 发送短信
     */
    private HttpTask<SendSMSReq, SendSMSRes> mImageVerifySmsTask = new HttpTask<SendSMSReq, SendSMSRes>(this) {

        @Override
        public void onTrueMsg(SendSMSReq packReq, SendSMSRes result) {
            // Each callback calls hideDialog first, whatever the outcome.
            hideDialog();
            SendSMSRes.SendSMSResponse body = result.getBody();
            // Success needs the envelope to report success, a non-null body, and body.isResult()
            // to be true. Each failure level shows the server's message, or the same default text
            // when that message is empty.
            if (result.isSuccess()&&CommonUtil.notNull(body)) {
                if (body.isResult()) {// 短信网关发送短信成功
                    // Only the "sms" type sent by httpGetCode leads on; for any other type, a
                    // successful result does nothing.
                    if ("sms".equalsIgnoreCase(packReq.getData().getVerifyType())) {
                        UIUtils.showToastSafe("短信已经发送，请耐心等待！");
                        Intent intent = new Intent(FindPwdActivity.this,ResetPasswordActivity.class);
                        intent.putExtra("mobile",et_phone.getText().toString().trim());
                        // The reset screen gets the number as currently typed, and finish removes
                        // this screen, so back does not return to it.
                        startActivity(intent);
                        finish();
                    }

                } else {
                    String remark = body.getRemark();
                    UIUtils.showToastSafe(!StringUtils.isEmpty(remark) ? remark : "验证码获取失败");
                }

            } else {
                String msg = result.getMsg();
                UIUtils.showToastSafe(!StringUtils.isEmpty(msg) ? msg : "验证码获取失败");
            }
        }

        @Override
        public void onFalseMsg(SendSMSReq packReq, SendSMSRes result) {
            hideDialog();
            String msg = result.getMsg();
            UIUtils.showToastSafe(StringUtils.isEmpty(msg) ? "验证码获取失败" : msg);

        }

        @Override
        public void onErrorMsg(SendSMSReq packReq) {
            // onErrorMsg has no result object, so only the default text is shown.
            hideDialog();
            UIUtils.showToastSafe("验证码获取失败");

        }
    };

}
