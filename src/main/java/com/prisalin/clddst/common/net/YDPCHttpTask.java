/*
 * Builds a signed text body for a post to the base URL and handles the reply for subclasses of
 * YDPHttpTask. postStringAsync stores the request and the encryption flag. createStringContent
 * then fills the request's common fields, turns its data into JSON and passes it to security,
 * which can encrypt the data and joins the fields into key=value pairs that end in a sign. The
 * callback drives loading and the onStart and onFinish hooks, decrypts the reply when the same
 * flag is set, and routes it to a toast branch, onErrorMsg, or onProcessing plus parseData.
 * isNeedSecurity is the state shared between sending and reading, so it has to be set before the
 * call runs.
 */
package com.prisalin.clddst.common.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;
import com.prisalin.clddst.basecommon.net.http.YDPHttpCall;
import com.prisalin.clddst.basecommon.net.http.YDPHttpTask;
import com.prisalin.clddst.basecommon.net.ok.YDPOkHttpManager;
import com.prisalin.clddst.basecommon.net.ok.callback.YDPBaseCallBack;
import com.prisalin.clddst.basecommon.net.ok.callback.YDPStringCallBack;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPJsonUtils;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPPackageUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.config.YDPConfig;
import com.prisalin.clddst.common.manager.YDPEncryptManager;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.calvorio.appset.security.EncryptionFactory;

import okhttp3.Call;
import okhttp3.Request;

/**
 * T is the request type and M the response type that onProcessing receives after the casts in
 * onResponse; mBaseRequest, mRequestCall, mProcessing, resClass and TAG come from the parent
 * class.
 */
public abstract class YDPCHttpTask<T, M> extends YDPHttpTask<T, M> {
    private Context mContext;
    /**
     * Read by onResponse to decide whether to decrypt, so a second postStringAsync on this task
     * before the first reply arrives changes how that first reply is read.
     */
    private boolean isNeedSecurity = false;  //是否加密

    /**
     * The flag and request are stored first because the callback reads both; the body is then
     * built with the current time as req_time, and only then is the call sent to the base URL from
     * YDPHttpCall.
     */
    public void postStringAsync(YDPBaseRequest baseRequest, boolean needSecurity) {
        this.isNeedSecurity = needSecurity;
        this.mBaseRequest = baseRequest;
        String content = createStringContent(baseRequest, needSecurity);
        String url = YDPHttpCall.getInstance().getBaseUrl();
        mRequestCall = YDPOkHttpManager.getInstance().postAsync(url, content);
        mRequestCall.execute(callback);
    }

    /**
     * 创建post请求方式报文体-String方式
     */
    private String createStringContent(YDPBaseRequest baseRequest, boolean needSecurity) {
        String requestContent = "";
        try {
            // With a missing action, version or data, the method returns an empty body, which
            // postStringAsync still posts.
            if (checkRequestParamEmpty(baseRequest)) {
                return "";
            }
            // The value stored under public_option in the public preferences is copied into each
            // request built here.
            String option = YDPStringUtils.checkString(YDPSPManager.getPublicSP().getString("public_option", ""));
            String action = baseRequest.getAction();
            String version = baseRequest.getVersion();
            baseRequest.setAction(action);
            baseRequest.setVersion(version);
            baseRequest.setAppver(YDPPackageUtils.getVersionName());
            baseRequest.setSign_method(YDPConfig.getValue("sign_method"));
            // req_time is set here, so it becomes part of the signed text and changes on every
            // call.
            baseRequest.setReq_time(System.currentTimeMillis());
            baseRequest.setOption(option);
            // The token is read from the stored user only when encryption is requested; otherwise
            // any token the request already holds is kept.
            if (needSecurity)
                baseRequest.setToken(YDPSPManager.getInstance().getUser().getYdptoken());
            // Only getData() is serialised to JSON; the other fields travel as separate key=value
            // pairs built by security.
            requestContent = YDPJsonUtils.objectToJson(baseRequest.getData());
            YDPLogUtils.i(TAG, "reqContent : " + baseRequest.getAction() + "==" + requestContent);
            // security returns null for empty JSON, so requestContent can be null after this step.
            requestContent = security(baseRequest, requestContent, needSecurity);
            YDPLogUtils.i(TAG, "security reqContent : " + hideToken(requestContent));
        } catch (Exception e) {
            // After a failure, the method returns whatever requestContent held at that moment: the
            // empty string, or the unsigned JSON if security threw.
            YDPLogUtils.e(TAG, "get requestContent error", e);
        }
        YDPLogUtils.i("CHttpTask", "CHttpTask" + hideToken(requestContent));
        return requestContent;
    }

    /**
     * 日志中不输出token
     */
    private static String hideToken(String content) {
        // Example: a=1&token=abc&sign=x becomes a=1&token=***&sign=x; the match stops at the next
        // ampersand, so later fields stay visible.
        return content == null ? null : content.replaceAll("&token=[^&]*", "&token=***");
    }

    /**
     * 检查请求参数
     */
    private boolean checkRequestParamEmpty(YDPBaseRequest baseRequest) {
        if (baseRequest == null) {
            return false;
        }
        // A missing action or version counts as empty here.
        if (YDPStringUtils.isEmpty(baseRequest.getAction(), baseRequest.getVersion())) {
            YDPLogUtils.i(TAG, "request action or version null");
            return true;
        }
        if (baseRequest.getData() == null) {
            YDPLogUtils.i(TAG, "request param null");
            return true;
        }
        return false;
    }

    /**
     * 组装请求报文，按需加密数据并签名
     */
    public static String security(YDPBaseRequest baseRequest, String data, boolean needSecurity) {
        // Returns null instead of a body when there is no data text or no request.
        if (YDPStringUtils.isEmpty(data)) {
            YDPLogUtils.i(TAG, "security data is null");
            return null;
        }
        if (baseRequest == null) {
            YDPLogUtils.i(TAG, "req data is null");
            return null;
        }

        // Only the data value is encrypted; the other fields stay readable and are covered by the
        // sign.
        if (needSecurity) {
            data = YDPEncryptManager.getInstance().encrypt(data);
        }

        // Fields go in a fixed order: sign_method, req_time, data, action, appver, version,
        // option, token. The sign is computed over exactly this text, so reordering or adding a
        // field changes it; with method M and action capp.account.dynamicLogin, the text starts
        // sign_method=M&req_time=.
        StringBuilder builder = new StringBuilder();
        if (!YDPStringUtils.isEmpty(baseRequest.getSign_method())) {
            builder.append("sign_method=").append(baseRequest.getSign_method());
        }
        builder.append("&req_time=").append(baseRequest.getReq_time());
        // The data field appears only when the request's data object is non-null, but its value is
        // the JSON or encrypted text passed in, not that object.
        if (baseRequest.getData() != null) {
            builder.append("&data=").append(data);
        }
        if (!YDPStringUtils.isEmpty(baseRequest.getAction())) {
            builder.append("&action=").append(baseRequest.getAction());
        }
        if (!YDPStringUtils.isEmpty(baseRequest.getAppver())) {
            builder.append("&appver=").append(baseRequest.getAppver());
        }
        if (!YDPStringUtils.isEmpty(baseRequest.getVersion())) {
            builder.append("&version=").append(baseRequest.getVersion());
        }
        if (!YDPStringUtils.isEmpty(baseRequest.getOption())) {
            builder.append("&option=").append(baseRequest.getOption());
        }
        if (!YDPStringUtils.isEmpty(baseRequest.getToken())) {
            builder.append("&token=").append(baseRequest.getToken());
        }
        // The sign is the last field and is added only when sign_method is set and the encoder
        // yields a non-empty value.
        if (!YDPStringUtils.isEmpty(baseRequest.getSign_method())) {
            String sign = getSignFromRequest(builder.toString(), baseRequest.getSign_method());
            if (!YDPStringUtils.isEmpty(sign)) {
                builder.append("&sign=").append(sign);
            }
        }
        return builder.toString();
    }

    /**
     * 获取签名
     */
    private static String getSignFromRequest(String cstr, String method) {
        // The encoder is chosen by the sign_method name; the text after its first sign= is
        // returned, and the 5 skips the characters of sign= itself.
        String refrence = EncryptionFactory.getEncryption(method).encodeRequest(cstr, null, "UTF-8");
        return refrence.substring(refrence.indexOf("sign=") + 5);
    }


    protected YDPBaseCallBack callback = new YDPStringCallBack() {
        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            // mProcessing makes the loading view and onStart fire once until onAfter clears the
            // flag.
            if (!mProcessing) {
                mProcessing = true;
                startLoading();
                YDPCHttpTask.this.onStart();
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            // Loading always ends and onFinish runs before mProcessing is cleared, so the next
            // request can show loading again.
            endLoading();
            YDPCHttpTask.this.onFinish();
            mProcessing = false;
        }

        @Override
        public void onResponse(String content, int id) {
            try {
                Intent intent = new Intent();
                // An empty reply shows the busy toast and turns off is_auto_login in the public
                // preferences.
                if (YDPStringUtils.isEmpty(content)) {
                    YDPUIUtils.showToastSafe("服务器繁忙， 请稍候再试");
                    if (YDPStringUtils.isEmpty(YDPBaseActivity.mForegroundActivity)) {
                        YDPBaseActivity activity = YDPBaseActivity.getForegroundActivity();
                        activity.setResult(Activity.RESULT_CANCELED, intent);
                        activity.finish();
                    }
                    YDPSPManager.getPublicSP().putBoolean("is_auto_login", false);
                } else {
                    if (isNeedSecurity) {
                        // The reply is decrypted with the same manager that encrypted the request,
                        // using the flag stored by postStringAsync.
                        content = YDPEncryptManager.getInstance().decrypt(content);
                        YDPLogUtils.i(TAG, "decrypt response : " + content);
                    }
                    YDPPubResponse response = YDPJsonUtils.parseJson(content, resClass);
                    if (!YDPStringUtils.isEmpty(response) || (response.getErrorcode() != null && response.getErrorcode().equals("INVALID_ACTION_NAME"))) {
                        YDPUIUtils.showToastSafe("服务器繁忙， 请稍候再试");
                        if (YDPStringUtils.isEmpty(YDPBaseActivity.mForegroundActivity)) {
                            YDPBaseActivity activity = YDPBaseActivity.getForegroundActivity();
                            activity.setResult(Activity.RESULT_CANCELED, intent);
                            activity.finish();
                        }
                        YDPSPManager.getPublicSP().putBoolean("is_auto_login", false);
                    } else {
                        // A body that is literally false, or a response whose isSuccess is false,
                        // also clears the stored user and turns off auto login; the toast shows
                        // the error code when there is one.
                        if ("false".equals(content) || !response.isSuccess()) {

                            YDPUIUtils.showToastSafe(YDPStringUtils.isEmpty(response.getErrorcode()) ? "服务器繁忙， 请稍候再试" : "系统错误:" + response.getErrorcode());
                            YDPSPManager.getInstance().clearUser();
                            if (YDPStringUtils.isEmpty(YDPBaseActivity.mForegroundActivity)) {
                                YDPBaseActivity activity = YDPBaseActivity.getForegroundActivity();
                                activity.setResult(Activity.RESULT_CANCELED, intent);
                                activity.finish();
                            }
                            YDPSPManager.getPublicSP().putBoolean("is_auto_login", false);
                        } else {
                            if (response != null && response.getErrorcode() != null && (response.getErrorcode().equals("NO_3DEX_4_TOKEN") || response.getErrorcode().equals("GET_ORIGIN_WORDS_FAIL") || response.getErrorcode().equals("NO_PRIVATE_KEY_4_TOKEN"))) {

                                // token相关错误：清除用户并退出当前页面
                                YDPUIUtils.showToastSafe(YDPStringUtils.isEmpty(response.getErrorcode()) ? "服务器繁忙， 请稍候再试" : "系统错误:" + response.getErrorcode());
                                YDPSPManager.getInstance().clearUser();
                                if (YDPStringUtils.isEmpty(YDPBaseActivity.mForegroundActivity)) {
                                    YDPBaseActivity activity = YDPBaseActivity.getForegroundActivity();
                                    // In the token-error branch only, the result intent carries
                                    // exit=0.
                                    intent.putExtra("exit", "0");
                                    activity.setResult(Activity.RESULT_CANCELED, intent);
                                    activity.finish();
                                }

                                YDPSPManager.getPublicSP().putBoolean("is_auto_login", false);

                            } else if ("API_SERVER_ERROR".equals(response.getErrorcode())) {
                                // API_SERVER_ERROR leaves the user and the auto-login flag
                                // untouched and only reports through onErrorMsg.
                                onErrorMsg("服务器繁忙， 请稍候再试");
                            } else {
                                // Only this branch reaches subclass code: the stored request and
                                // the parsed response are cast to T and M, and then parseData
                                // receives the response.
                                onProcessing((T) mBaseRequest, (M) response);
                                parseData(response);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An exception while decrypting, parsing or in the subclass hooks lands here and
                // is reported with the generic busy message.
                YDPLogUtils.e(TAG, "process response error", e);
                onErrorMsg("服务器繁忙， 请稍候再试");
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Transport failures skip all reply checks and go straight to onNetError, so the
            // stored user and the auto-login flag are left as they are.
            onNetError();
        }
    };

    public void setContext(Context context) {
        mContext = context;
    }
}
