/*
 * Asks the server whether the logged-in user must bind an industry mobile number. It caches the
 * returned flag and begin/end window in SPController, then shows one of three things: a binding
 * dialog, a countdown warning, or a forced-logout prompt. Inside the binding dialog, the user
 * requests an SMS code and submits the bind. After a successful bind, the same window checks run
 * again on the cached values. The shared field currentDate is written into "binding_ymd" and
 * "binding_offectDay" so each prompt is skipped for the rest of that day. showBind must run before
 * codeTask gets a reply, because it creates countDownTimer and tv_code.
 */
package com.prisalin.ralvodex.function.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.igexin.sdk.PushManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.main.net.BindIndustryMobileRes;
import com.prisalin.ralvodex.function.main.net.IndustryMobileSendSmsRes;
import com.prisalin.ralvodex.function.main.net.NotCallNumReq;
import com.prisalin.ralvodex.function.main.net.PopIndustryMobileRes;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;
import com.prisalin.ralvodex.receiveModule.db.util.DataBaseUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BindingManager {

    private Activity activity;
    private MaterialDialog materialDialog;
    /**
     * One-minute resend lock for the code button. showBind creates it, and codeTask starts it only
     * after the server accepts the SMS request.
     */
    private CountDownTimer countDownTimer;
    private TextView tv_code;
    private EditText et_code_bind;
    /**
     * Today's date in DateFormatUtils.dateFormatYMD form, refreshed whenever a prompt decision is
     * made; the dismiss and failure paths store it as the once-per-day stamp.
     */
    private String currentDate;

    public BindingManager(Activity activity) {
        this.activity = activity;
        getNoCallNumTask = newGetNoCallNumTask();
        codeTask = newCodeTask();
    }

    /**
     * Builds the request from the current user and the mobile typed at login (empty if none was
     * stored); the reply is handled asynchronously by getNoCallNumTask.
     */
    public void isShow() {
        NotCallNumReq req = new NotCallNumReq();
        NotCallNumReq.Request data = new NotCallNumReq.Request();
        data.setCompanyNo(CommonUtil.getCurrentUser().getCompany());
        data.setDeviceNo(CommonUtil.getCurrentUser().getDev1());
        data.setUserNo(CommonUtil.getCurrentUser().getEmpid());
        data.setMobile(SPController.getInstance().getValue("login_input_mobile", ""));
        req.setData(data);
        getNoCallNumTask.sendPostJsonAsyncRequest("C036", req, true);
    }

    HttpTask getNoCallNumTask;

    private HttpTask newGetNoCallNumTask() {
        return new HttpTask<NotCallNumReq, PopIndustryMobileRes>(activity) {
        @Override
        public void onTrueMsg(NotCallNumReq request, final PopIndustryMobileRes response) {
            // A failed or missing response ends the check silently, so no dialog appears.
            if (response == null || !response.isSuccess()) {
                return;
            }
            // The decision needs a successful body with data; anything less is treated like
            // "nothing to show".
            if (response.getBody() == null || !response.getBody().isResult() || !CommonUtil.notNull(response.getBody().getData())) {
                return;
            }
            PopIndustryMobileRes.Response.DataBean dataBean = response.getBody().getData();
            // The flag and window are cached before branching so bind() can repeat the window
            // checks after a successful bind without another request.
            SPController.getInstance().setBooleanValue(SPController.id.BINDING_industryMobile, dataBean.isIndustryMobile());
            // Missing times are stored as empty strings, which makes bind()'s notNull check skip
            // the window logic entirely.
            SPController.getInstance().setValue(SPController.id.BINDING_beginTime, CommonUtil.notNull(dataBean.getBeginTime())?dataBean.getBeginTime():"");
            SPController.getInstance().setValue(SPController.id.BINDING_endTime, CommonUtil.notNull(dataBean.getEndTime())?dataBean.getEndTime():"");
            if (dataBean.isPop()) {
                String findBytime = SPController.getInstance().getValue("binding_ymd", "");
                currentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD);
                // The binding dialog is skipped if today was already stamped, either by "later" or
                // by any bind attempt.
                if (CommonUtil.notNull(findBytime) && findBytime.equals(currentDate)) {
                    return;
                }
                // The server's countdown, in seconds, controls how long the "later" button stays
                // locked.
                showBind(response.getBody().getData().getIndustryMobileCountdown());
            } else if (dataBean.isIndustryMobile() && DeviceType.getType()==DeviceType.M7) {
            } else {
                // Inside the window: dateCompareTime reports true for the current time against
                // beginTime and false against endTime.
                if (DateFormatUtils.dateCompareTime(DateFormatUtils.getCurrentTime(),dataBean.getBeginTime())&&!DateFormatUtils.dateCompareTime(DateFormatUtils.getCurrentTime(),dataBean.getEndTime()) ){
                    String offectDay=SPController.getInstance().getValue("binding_offectDay","");
                    currentDate= DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD);
                    // This warning appears at most once per day; the stamp is written only when
                    // the user taps the button, so closing the dialog any other way lets it show
                    // again on the next check.
                    if (CommonUtil.notNull(offectDay)&&offectDay.equals(currentDate)){
                        return;
                    }
                   // Days left are counted from midnight of endTime's date; an unparsable endTime
                   // gives 0 ms here.
                   int  day= DateFormatUtils.getOffectDay(getMillionSecondsFromDate(dataBean.getEndTime()),System.currentTimeMillis());
                    DialogUtils.createDialog(activity, "强制使用工业手机号登录工业手机", "请及时使用工业手机号登录工业手机" + day + "天后将不再支持非工业手机号、非工业手机登录APP", "我知道了", "",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodInfo.onClickEventEnter(v, BindingManager.class);
                                    // Stores today so later checks on the same day return early.
                                    SPController.getInstance().setValue("binding_offectDay",currentDate);
                                    MethodInfo.onClickEventEnd();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            }, null).show();
                }else if (DateFormatUtils.dateCompareTime(DateFormatUtils.getCurrentTime(),dataBean.getEndTime())){
                    // Past endTime the user is told the login will end, and tapping the button
                    // logs them out.
                    DialogUtils.createDialog(activity, "强制使用工业手机号登录工业手机", "请及时使用工业手机号登录工业手机，将退出当前登录", "我知道了", "",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodInfo.onClickEventEnter(v, BindingManager.class);
                                    // Session state is wiped in this order: auto-login off, user
                                    // info cleared, login state set to "2", database cleared, push
                                    // turned off, home flag reset. Only then is LoginActivity
                                    // opened.
                                    SPController.getInstance().setBooleanValue("autologin", false);
                                    CommonUtil.clearUserInfo();
                                    SPController.getInstance().setValue("isHasLogin", "2");
                                    DataBaseUtils.getInstance().clear();
                                    PushManager.getInstance().turnOffPush(activity);
                                    // 首页标识清空
                                    SPController.getInstance().setBooleanValue("login_in_home", false);
                                    activity.startActivity(new Intent(activity, LoginActivity.class));
                                    // Finishing removes this screen so back navigation cannot
                                    // return to the logged-out session.
                                    activity.finish();
                                    MethodInfo.onClickEventEnd();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            }, null).show();
                }
            }
        }
        };
    }

    /**
     * Handles the SMS code reply; tv_code and countDownTimer must already exist, so it is only
     * used from the dialog built in showBind.
     */
    HttpTask codeTask;

    private HttpTask newCodeTask() {
        return new HttpTask<NotCallNumReq, IndustryMobileSendSmsRes>(activity) {
        @Override
        public void onTrueMsg(NotCallNumReq request, final IndustryMobileSendSmsRes response) {
            // A null response or body is ignored, and the button stays enabled.
            if (!CommonUtil.notNull(response) || !CommonUtil.notNull(response.getBody())) {
                return;
            }
            // A server refusal shows its remark and leaves the button enabled for another try.
            if (!response.getBody().isResult()) {
                UIUtils.showToastSafe(response.getBody().getRemark());
            } else {
                // Starts the 60 s lock and disables the button; the timer's onFinish re-enables
                // it.
                countDownTimer.start();
                tv_code.setEnabled(false);
            }
        }

        @Override
        public void onFalseMsg(NotCallNumReq request, IndustryMobileSendSmsRes response) {
            // On server failure the button is not locked, so the user can retry at once.
            super.onFalseMsg(request, response);
            UIUtils.showToastSafe("服务器繁忙, 请稍后重试");
        }

        @Override
        public void onErrorMsg(NotCallNumReq request) {
            // On timeout the button is likewise left enabled.
            super.onErrorMsg(request);
            UIUtils.showToastSafe("请求超时, 请稍后重试");
        }
        };
    }

    /**
     * Parses the date part in the default time zone and returns epoch milliseconds at midnight.
     * Text after the date, such as a time, is ignored by parse. An unparsable value returns 0.
     */
    public long getMillionSecondsFromDate(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = simpleDateFormat.parse(date);
            return date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Builds and shows the binding dialog, and wires its three buttons to code(), the "later"
     * stamp and bind().
     */
    private void showBind(int industryMobileCountdown) {
        View inflate = UIUtils.inflate(activity, R.layout.dialog_binding_industrial_machine);
        materialDialog = DialogUtils.customDialog(activity, inflate);
        // The dialog cannot be closed by back or an outside tap, so only "later" or a bind result
        // path closes it.
        materialDialog.setCanceledOnTouchOutside(false);
        materialDialog.setCancelable(false);
        EditText et_phone_bind = (EditText) inflate.findViewById(R.id.et_phone_bind);
        et_code_bind = (EditText) inflate.findViewById(R.id.et_code_bind);
        tv_code = (TextView) inflate.findViewById(R.id.tv_code);
        TextView tv_after = (TextView) inflate.findViewById(R.id.tv_after);
        TextView tv_bind = (TextView) inflate.findViewById(R.id.tv_bind);
        // With a positive countdown, "later" is disabled and greyed until the timer ends. For
        // example, 10 gives a 10 000 ms timer that updates the label once per second.
        if (industryMobileCountdown > 0) {
            tv_after.setEnabled(false);
            tv_after.setTextColor(Color.parseColor("#999999"));
            CountDownTimer countDownTime = new CountDownTimer(industryMobileCountdown * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The label shows whole seconds left, truncated by integer division.
                    tv_after.setText("以后再说" + (millisUntilFinished / 1000) + "s");
                }

                @Override
                public void onFinish() {
                    // Restores the enabled state, plain label and normal colour once the wait is
                    // over.
                    tv_after.setEnabled(true);
                    tv_after.setText("以后再说");
                    tv_after.setTextColor(Color.parseColor("#222222"));
                }
            };
            countDownTime.start();
        }

        // Created here but not started; codeTask starts it only after a successful send.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59 400 ms left shows 59.
                tv_code.setText("剩余" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                tv_code.setEnabled(true);
                tv_code.setText("重新发送验证码");
            }
        };
        // The phone field must be non-empty and the device online before a code is requested;
        // every exit path still reports the click to tracking.
        tv_code.setOnClickListener(v -> {
            if (StringUtils.isEmpty(et_phone_bind.getText().toString())) {
                UIUtils.showToastSafe("请输入手机号码");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!NetWorkUtil.isNetworkConnected(activity)) {
                UIUtils.showToastSafe("网络异常，请检查网络后重试！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            code(et_phone_bind.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_after.setOnClickListener(v -> {
            // Stamps today so isShow will not pop the dialog again on the same day; currentDate
            // was set just before showBind was called.
            SPController.getInstance().setValue("binding_ymd", currentDate);
            materialDialog.dismiss();
            release();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The bind needs a non-empty number, a non-empty code and a network connection, checked in
        // that order so the first missing item is reported.
        tv_bind.setOnClickListener(v -> {
            if (StringUtils.isEmpty(et_phone_bind.getText().toString())) {
                UIUtils.showToastSafe("请输入工业机手机号码");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (StringUtils.isEmpty(et_code_bind.getText().toString())) {
                UIUtils.showToastSafe("请输入短信验证码");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!NetWorkUtil.isNetworkConnected(activity)) {
                UIUtils.showToastSafe("网络异常，请检查网络后重试！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            bind(et_phone_bind.getText().toString(), et_code_bind.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        materialDialog.show();
    }

    /**
     * s is the industry number and l the SMS code; the request also carries the current user's
     * login mobile and name.
     */
    private void bind(String s, String l) {
        NotCallNumReq req = new NotCallNumReq();
        NotCallNumReq.Request data = new NotCallNumReq.Request();
        data.setCompanyNo(CommonUtil.getCurrentUser().getCompany());
        data.setDeviceNo(CommonUtil.getCurrentUser().getDev1());
        data.setUserNo(CommonUtil.getCurrentUser().getEmpid());
        data.setMobile(CommonUtil.getCurrentUser().getMobile());
        data.setIndustryMobile(s);
        data.setUserName(CommonUtil.getCurrentUser().getName());
        data.setVerificationCode(l);
        req.setData(data);
        HttpTask<NotCallNumReq, BindIndustryMobileRes> task = new HttpTask<NotCallNumReq, BindIndustryMobileRes>(activity) {
            @Override
            public void onTrueMsg(NotCallNumReq request, final BindIndustryMobileRes response) {
                // Every server reply stamps today, even a refusal, so the binding dialog is not
                // shown again today after any attempt.
                SPController.getInstance().setValue("binding_ymd", currentDate);
                if (response.getBody().isResult()) {
                    UIUtils.showToastSafe("绑定成功");
                    // Reads the values cached by getNoCallNumTask instead of asking the server
                    // again.
                    boolean industryMobile = SPController.getInstance().getBooleanValue(SPController.id.BINDING_industryMobile, false);
                    String beginTime = SPController.getInstance().getValue(SPController.id.BINDING_beginTime, "");
                    String endTime = SPController.getInstance().getValue(SPController.id.BINDING_endTime, "");
                    // With no cached window the binding dialog simply closes.
                    if (CommonUtil.notNull(beginTime) && CommonUtil.notNull(endTime)){
                        if (industryMobile && DeviceType.getType()==DeviceType.M7) {

                        }else if (DateFormatUtils.dateCompareTime(DateFormatUtils.getCurrentTime(),beginTime)&&!DateFormatUtils.dateCompareTime(DateFormatUtils.getCurrentTime(),endTime) ){
                            String offectDay=SPController.getInstance().getValue("binding_offectDay","");
                            // The date is refreshed here because the one set before showBind may
                            // be from an earlier day if the dialog stayed open.
                            currentDate= DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD);
                            // Already warned today, so the binding dialog closes with no second
                            // warning.
                            if (CommonUtil.notNull(offectDay)&&offectDay.equals(currentDate)){
                                materialDialog.dismiss();
                                release();
                                return;
                            }
                            // Same remaining-days calculation as the pre-bind warning, using the
                            // cached endTime.
                            int day= DateFormatUtils.getOffectDay(getMillionSecondsFromDate(endTime),System.currentTimeMillis());
                            DialogUtils.createDialog(activity, "强制使用工业手机号登录工业手机", "请及时使用工业手机号登录工业手机" + day + "天后将不再支持非工业手机号、非工业手机登录APP", "我知道了", "",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MethodInfo.onClickEventEnter(v, BindingManager.class);
                                            // The stamp is written before the binding dialog
                                            // closes, so the warning will not appear again today.
                                            SPController.getInstance().setValue("binding_offectDay",currentDate);
                                            materialDialog.dismiss();
                                            release();
                                            MethodInfo.onClickEventEnd();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    }, null).show();
                        }else if (DateFormatUtils.dateCompareTime(DateFormatUtils.getCurrentTime(),endTime)){
                            // Past the window even after binding, the user is logged out with the
                            // same sequence as the pre-bind path.
                            DialogUtils.createDialog(activity, "强制使用工业手机号登录工业手机", "请及时使用工业手机号登录工业手机，将退出当前登录", "我知道了", "",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MethodInfo.onClickEventEnter(v, BindingManager.class);
                                            // The binding dialog is dismissed first so it is not
                                            // left attached to the finishing activity.
                                            materialDialog.dismiss();
                                            SPController.getInstance().setBooleanValue("autologin", false);
                                            CommonUtil.clearUserInfo();
                                            SPController.getInstance().setValue("isHasLogin", "2");
                                            DataBaseUtils.getInstance().clear();
                                            PushManager.getInstance().turnOffPush(activity);
                                            // 首页标识清空
                                            SPController.getInstance().setBooleanValue("login_in_home", false);
                                            activity.startActivity(new Intent(activity, LoginActivity.class));
                                            activity.finish();
                                            release();
                                            MethodInfo.onClickEventEnd();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    }, null).show();
                        }else {
                            // Before beginTime there is nothing to warn about, so the binding
                            // dialog just closes.
                            materialDialog.dismiss();
                            release();
                        }

                    }else {
                        materialDialog.dismiss();
                        release();
                    }

                } else {
                    // A refused bind shows the server remark and keeps the dialog open so the user
                    // can fix the number or code.
                    UIUtils.showToastSafe(response.getBody().getRemark());
                }
            }

            @Override
            public void onFalseMsg(NotCallNumReq request, BindIndustryMobileRes response) {
                super.onFalseMsg(request, response);
                // Server failure still stamps today, matching the success path.
                SPController.getInstance().setValue("binding_ymd", currentDate);
                UIUtils.showToastSafe("服务器繁忙, 请稍后重试");
            }

            @Override
            public void onErrorMsg(NotCallNumReq request) {
                super.onErrorMsg(request);
                // A timeout also stamps today.
                SPController.getInstance().setValue("binding_ymd", currentDate);
                UIUtils.showToastSafe("请求超时, 请稍后重试");
            }
        };
        task.sendPostJsonAsyncRequest("C043", req, true);
    }


    /**
     * r is the industry number the code is sent for; the reply is handled by codeTask.
     */
    private void code(String r) {
        NotCallNumReq req = new NotCallNumReq();
        NotCallNumReq.Request data = new NotCallNumReq.Request();
        data.setCompanyNo(CommonUtil.getCurrentUser().getCompany());
        data.setDeviceNo(CommonUtil.getCurrentUser().getDev1());
        data.setUserNo(CommonUtil.getCurrentUser().getEmpid());
        data.setMobile(CommonUtil.getCurrentUser().getMobile());
        data.setIndustryMobile(r);
        req.setData(data);
        codeTask.sendPostJsonAsyncRequest("C037", req, true);
    }
    /**
     * Delegates cleanup for the activity to CommonUtil; it is called whenever the binding dialog
     * is closed.
     */
    public void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        CommonUtil.release(activity);
    }
}
