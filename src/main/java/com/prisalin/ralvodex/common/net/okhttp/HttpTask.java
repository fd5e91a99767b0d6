/*
 * Wraps one HTTP call for a screen: a concrete subclass supplies the request type T and the
 * response type M, calls one of the send methods, and gets the outcome through onTrueMsg,
 * onFalseMsg or onErrorMsg. Every send goes through this task's own HttpCaller request object with
 * mCallback. In onResponse that callback dismisses the dialog, decrypts the body when the request
 * package asks for it, parses it into resClass and dispatches to one of those hooks. The
 * isProcessing flag keeps each task to one guarded request at a time, and error codes that mean a
 * lost session divert to a re-login popup instead of any hook.
 */
package com.prisalin.ralvodex.common.net.okhttp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.manager.LoadManager;
import com.prisalin.ralvodex.common.net.ResponsePackage;
import com.prisalin.ralvodex.common.net.io.RequestBean;
import com.prisalin.ralvodex.common.net.io.ResponseBean;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.ClassUtils;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.JsonUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.main.activity.SplashActivity;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;
import com.prisalin.ralvodex.function.user.activity.TestNetActy;
import com.prisalin.sms_sdk.msg.util.EncodingUtil;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * @ClassName: HttpTask
 * @Description: 请求的发送
 */
public abstract class HttpTask<T, M> {
    public final static String TAG = HttpTask.class.getSimpleName();
    private Context mContext;// 上下文
    private HttpCaller.HttpRequest mHttpRequest;
    private Class<?> reqClass;// 请求实体类
    private Class<?> resClass;// 响应实体类
    /**
     * Set by the guarded send methods and cleared by onResponse and onError; while it is true, a
     * further guarded send returns at once without sending or calling anything. onFailure leaves
     * it unchanged.
     */
    private boolean isProcessing = false;
    private LoadManager mLoadManager;// loadingPage管理器
    private MaterialDialog mDialog;// 弹窗
    /**
     * Replaced on every response and again by the default onErrorMsg, so getResponsePackage only
     * reflects the latest outcome; it is null before the first response arrives.
     */
    private ResponsePackage responsePackage;// 响应包
    private CenterWindow popWindow;
    /**
     * Only the four-argument sendPostJsonAsyncRequest sets this; onResponse and onError reset it,
     * so it only applies to the request it was set for.
     */
    private boolean resNotSecurity = false;//响应体不需要安全处理
    /**
     * Runs the public constructor first, so field initializers have already run; assigning
     * mCallback afterwards replaces the default callback with the given one.
     */
    private HttpTask(Context context, OkHttpClient.ResultCallback callBack) {
        this(context);
        this.mCallback = callBack;
    }

    public HttpTask(Context context) {
        this.mContext = context;
        mHttpRequest = HttpCaller.getCaller().newRequest();// 创建新请求
        // Type arguments 0 and 1 of this subclass's generic superclass are read through
        // ClassUtils; resClass is the target type for JSON parsing in onResponse.
        this.reqClass = ClassUtils.getSuperClassGenricType(this.getClass(), 0);
        this.resClass = ClassUtils.getSuperClassGenricType(this.getClass(), 1);
    }

    //初始化Dialog
    public void initDialog() {
        if (mContext != null) {
            // Called from startLoading, so with a non-null context it replaces any dialog set
            // through setDialog; the title comes from setDialogTitle, which subclasses can
            // override.
            this.mDialog = DialogUtils.loaddingDialog(mContext, setDialogTitle());
        }
    }

    public String setDialogTitle() {
        return UIUtils.getString(R.string.pull_loading);
    }

    public LoadManager getLoadManager() {
        return mLoadManager;
    }

    public void setLoadManager(LoadManager mLoadManager) {
        this.mLoadManager = mLoadManager;
    }

    public MaterialDialog getDialog() {
        return mDialog;
    }

    public void setDialog(MaterialDialog mDialog) {
        this.mDialog = mDialog;
    }

    public ResponsePackage getResponsePackage() {
        return responsePackage;
    }

    private OkHttpClient.ResultCallback mCallback = new OkHttpClient.ResultCallback<String>() {
        @Override
        public synchronized void onResponse(String response) {
            LogUtils.e(TAG + "测试", mHttpRequest.getRequestBean().getAction() + "." + "1" + "..." + response.toString());
            final boolean skipResSecurity = resNotSecurity;
            resNotSecurity = false;
                        // The dialog is dismissed and isProcessing cleared before any parsing, so
                        // a result hook can start a new guarded request; onResult runs before the
                        // outcome is known.
                        endLoading();
            isProcessing = false;
            onResult();
            responsePackage = new ResponsePackage();
            mHttpRequest.reqID--;
            // An empty body shows page state 3, toasts a busy/error tip and goes to onErrorMsg; it
            // is the only failure path that shows a toast.
            if (StringUtils.isEmpty(response))
                // 请求结果为空
            {
                if (mLoadManager != null) {
                    mLoadManager.showPageSafe(3);
                }
                UIUtils.showToastSafe(ToastTip.TIP_BUSY_OR_ERROR);
                onErrorMsg((T) mHttpRequest.getRequestBean());
            } else {
                // For this action the raw response string goes to onTrueMsg as M, with no JSON
                // parsing, decryption, session check or responsePackage param.
                if ("ybxUserServer.verify.getPic".equals(mHttpRequest.getRequestBean().getAction())) {
                    onTrueMsg((T) mHttpRequest.getRequestBean(), (M) response);
                    return;
                }
                try {
                    String responseData = response;
                    LogUtils.e(TAG, "action：" + mHttpRequest.getRequestBean().getAction() + "\n" + "responseData" + responseData);
                    // The raw body is kept, before any decryption.
                    responsePackage.setParamStr(responseData);
                    JSONObject js = new JSONObject(responseData);
                    String errorcode = js.optString("errorcode");
                    // A session error code stops here; when the popup is raised none of onTrueMsg,
                    // onFalseMsg or onErrorMsg is called and responsePackage gets no parsed param.
                    if (startReLogin(errorcode)) {
                        return;
                    }
                    //接口不存在时body置为null
                    if ("NO_EXIST_API".equals(errorcode)) {
                        // org.json removes a key put with a null value, so body is dropped from
                        // js; the decryption step below reads js, not responseData.
                        js.put("body", null);
                        responseData = js.toString();
                    }
                    // Decryption happens only when the request package asks for security and
                    // resNotSecurity is false; otherwise responseData is parsed exactly as
                    // received.
                    if (mHttpRequest.getRequestPackage().isNeedSecurity() && !skipResSecurity) {
                        // 该接口返回NO_DATA时需要重新登录
                        if (mHttpRequest.getRequestPackage().getParam().getAction().equals("ybxDispatch.orderInfo.getCodToPayListByJson")) {
                            // A substring test on the whole response text, so NO_DATA anywhere in
                            // it triggers the session check for this action.
                            if(responseData.contains("NO_DATA")){
                                if (startReLogin("NO_DATA")) {
                                    return;
                                }
                            }
                        }
                        //正文解密
                        responseData = EncodingUtil.decodePerAdd(CommonUtil.decrypt(js.toString()));
                            LogUtils.e(TAG, "action：" + mHttpRequest.getRequestBean().getAction() + "\n" + "decryptData：" + responseData);
                        }
                        // Text that does not parse ends in the catch, which shows page state 3 and
                        // calls onErrorMsg.
                        ResponseBean responseBean = (ResponseBean) JsonUtils.parseJson(responseData,resClass);
                        responsePackage.setParam(responseBean);
                      } catch (Exception e) {
                    if (mLoadManager != null) {
                        mLoadManager.showPageSafe(3);
                    }
                    onErrorMsg((T) mHttpRequest.getRequestBean());
                    LogUtils.e(TAG, "parse responseBean error", e);
                    return;
                }
                    // The response time is only stamped after a successful parse.
                    responsePackage.setResponseTime(System.currentTimeMillis());
                    ResponseBean responseBean = responsePackage.getParam();
                    // isSuccess picks onTrueMsg; otherwise onFalseMsg gets the parsed bean, and a
                    // null bean from parseJson counts as a network error.
                    if (responseBean != null) {
                        if (responseBean.isSuccess()) {
                            onTrueMsg((T) mHttpRequest.getRequestBean(), (M) responseBean);
                        } else {
                            if (mLoadManager != null) {
                                mLoadManager.showPageSafe(3);
                            }
                            onFalseMsg((T) mHttpRequest.getRequestBean(),
                                    (M) responseBean);
                        }
                    } else {
                        if (mLoadManager != null) {
                            mLoadManager.showPageSafe(3);
                        }
                        onErrorMsg((T) mHttpRequest.getRequestBean());
                    }
                }
            }

        @Override
        public void onError(Request request, Exception e) {
            // Transport failure: the same cleanup as onResponse, then page state 3 and onErrorMsg,
            // with no toast.
            isProcessing = false;
            resNotSecurity = false;
            endLoading();
            onResult();
            // 异常失败
            if (mLoadManager != null) {
                mLoadManager.showPageSafe(3);
            }
            LogUtils.e(TAG, mHttpRequest.getRequestBean().getAction() + "." + "3" + "..." + e.toString());
            onErrorMsg((T) mHttpRequest.getRequestBean());
        }
        @Override
        public void onFailure() {
            // Only dismisses the dialog and runs onResult; no outcome hook is called here.
            endLoading();
            onResult();
        }

    };

    // 请求失败并且服务器没有正常数据返回时被调用
    public void onErrorMsg(T tRequestBean) {
        // The default replaces responsePackage with a synthetic failed bean whose errorcode is
        // CONNECTION_ERROR; an override that skips super leaves the previous package in place.
        responsePackage = new ResponsePackage();
        ResponseBean errorRb = new ResponseBean();
        errorRb.setSuccess(false);
        errorRb.setMsg("网络异常");
        errorRb.setErrorcode("CONNECTION_ERROR");
        responsePackage.setParam(errorRb);

    }

    /**
     * 请求成功并且对服务器数据解析成功后调用
     *
     * @param tRequestBean
     */
    public abstract void onTrueMsg(T tRequestBean, M mResBean);

    /**
     * 请求完成但服务器返回失败结果时调用
     *
     * @param trbTranspond
     */
    public void onFalseMsg(T trbTranspond, M mResBean) {
    }

    /**
     * 接收到数据，或者请求出错以后执行的方法
     */
    public void onResult() {

    }

    /**
     * 当返回的errorcode是NO_3DEX_4_TOKEN, GET_ORIGIN_WORDS_FAIL,
     * NO_PRIVATE_KEY_4_TOKEN, TOKEN_EXPIRED, NO_DATA, ACTION_NEED_TOKEN時,弹出重新登录窗口,到统一登录(LoginActivity)
     *
     * @param errorcode
     * @return true:已经触发登录框; false:未触发登录框
     */
    private boolean startReLogin(String errorcode) {
        // Acts only on the listed session codes and only while the stored NEED_RELOGIN value is 0.
        // With no foreground activity, or on the login, network-test or splash screen, it returns
        // false and the response is processed as normal.
        if (!StringUtils.isEmpty(errorcode)
                && (errorcode.equals("NO_3DEX_4_TOKEN") || errorcode.equals("GET_ORIGIN_WORDS_FAIL")
                || errorcode.equals("NO_PRIVATE_KEY_4_TOKEN") || errorcode.equals("TOKEN_EXPIRED")||
                "NO_DATA".equals(errorcode) ||
                errorcode.equals("ACTION_NEED_TOKEN"))) {
            if (0 == SPController.getInstance().getValueint(
                    "NEED_RELOGIN", 0)) {
                // 登录、测网、启动界面不弹出
                final Activity currAct = BaseActivity
                        .getForegroundActivity();
                if (CommonUtil.notNull(currAct)) {
                    if (currAct instanceof LoginActivity) {
                        return false;
                    }
                    if (currAct instanceof TestNetActy) {
                        return false;
                    }
                    if (currAct instanceof SplashActivity) {
                        return false;
                    }

                    // A new CenterWindow is built on every call; once it is shown, the stored
                    // isHasLogin flag is set to 2.
                    popWindow = new CenterWindow(currAct,
                            R.layout.dialog_need_relogin, new int[]{
                            R.id.btn_ok});
                    if (!popWindow.isShowing()) {
                        popWindow.show();
                        // 登录标志设为2（重新登录中）
                        SPController.getInstance().setValue("isHasLogin", "2");
                        popWindow.setOnCenterItemClickListener(new CenterWindow.OnCenterItemClickListener() {
                            @Override
                            public void OnCenterItemClick(CenterWindow w, View v) {
                                popWindow.dismiss();
                                Intent intent = new Intent(PrisaLinRALVODEX.getContext(), LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle bundle = new Bundle();
                                bundle.putString("EACH_OTHER_PLAY", "登陆信息失效，请重新登陆！");
                                intent.putExtras(bundle);
                                PrisaLinRALVODEX.getContext().startActivity(intent);
                                CommonUtil.clearUserInfo();
                                MobclickAgent.onKillProcess(PrisaLinRALVODEX.getContext());
                                if (null != currAct) {
                                    currAct.finish();
                                }
                            }
                        });

                    }
                    // Returning true tells onResponse to stop without calling any outcome hook.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The LoadManager page (state 1) is preferred over the dialog; only sendPostStringAsyncRequest
     * calls this method.
     */
    private void startLoading() {
        if (isShowLoading()) {
            initDialog();
            if (mContext != null && mLoadManager != null) {
                mLoadManager.showPageSafe(1);
            } else if (mContext != null && mDialog != null) {
                mDialog.show();
            }
        }
    }

    /**
     * A subclass that overrides this to return false suppresses both startLoading and
     * endLoading(int).
     */
    public boolean isShowLoading() {
        return true;
    }

    /**
     * Lets a caller set any page state; it never touches the dialog.
     */
    public void endLoading(int result) {
        if (isShowLoading() && mLoadManager != null) {
            mLoadManager.showPageSafe(result);
        }
    }

    /**
     * Only the dialog is dismissed here; the LoadManager page state is left to the result paths.
     */
    private void endLoading() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    /**
     * 发送异步String请求
     *
     * @param url     接口的访问地址
     * @param rb      内部类实体对象
     * @param hasView true显示，false不显示
     */
    public void sendPostStringAsyncRequest(String url, RequestBean rb,
                                           boolean hasView) {
        LogUtils.d("HttpTask123", "isProcessing1:" + isProcessing);
        // A call made while a request is still in flight is dropped silently, with no callback.
        if (isProcessing) {
            LogUtils.d("HttpTask123", "isProcessing2:true");
            return;
        }
        startLoading();// 显示动画
        LogUtils.d("HttpTask123", "isProcessing3:startLoading");
        isProcessing = true;

        // 发送异步请求
        mHttpRequest.postStringAsync(url,
                rb, hasView,
                mCallback);
    }

    /**
     * 发送异步json请求
     *
     * @param url            接口的访问地址
     * @param rb             请求bean
     * @param hasView        true显示，false不显示
     * @param resNotSecurity 响应体是否不需要安全处理
     */
    public void sendPostJsonAsyncRequest(final String url, final RequestBean rb, final boolean hasView, boolean resNotSecurity) {
        this.resNotSecurity = resNotSecurity;
        sendPostJsonAsyncRequest(url,rb,hasView);
    }

    /**
     * 发送异步json请求
     *
     * @param url     接口的访问地址
     * @param rb      请求bean
     * @param hasView true显示，false不显示
     */
    public void sendPostJsonAsyncRequest(final String url, final RequestBean rb, final boolean hasView) {
        // Unlike the String variant, this path shows no loading page or dialog, though the
        // callbacks still dismiss mDialog if one exists.
        LogUtils.d("HttpTask123", "isProcessing1:" + isProcessing);
        if (isProcessing) {

            LogUtils.d("HttpTask123", "isProcessing2:true");
            return;
        }
        LogUtils.d("HttpTask123", "isProcessing3:startLoading");
        isProcessing = true;
        // 发送异步请求
        mHttpRequest.postJsonAsync(url,
                rb, hasView,
                mCallback);
    }

    public void sendPostJsonAsyncRequestUpload(String url, RequestBean rb, boolean hasView) {
        // There is no isProcessing guard and the flag is not set, yet each response through
        // mCallback still clears it.
        mHttpRequest.postJsonAsync(url, rb, hasView, mCallback);
    }

    /**
     * 不加密登录后发送异步json请求
     *
     * @param url      接口的访问地址
     * @param rb       请求bean
     * @param hasView  true显示，false不显示
     * @param isEncypt 是否加密
     */
    public void sendPostNotSecurityHasToken(final String url, final RequestBean rb, final boolean hasView, boolean isEncypt) {
        // isEncypt is passed to the HttpRequest unchanged; response decryption is still decided in
        // onResponse by isNeedSecurity and resNotSecurity.
        LogUtils.d("HttpTask123", "isProcessing1:" + isProcessing);
        if (isProcessing) {

            LogUtils.d("HttpTask123", "isProcessing2:true");
            return;
        }
        LogUtils.d("HttpTask123", "isProcessing3:startLoading");
        isProcessing = true;
        // 发送异步请求
        mHttpRequest.postJsonAsyncNotSecurityHasToken(url,
                rb, hasView, isEncypt,
                mCallback);
    }

    /**
     * 发送异步json请求（特殊超时时间）
     *
     * @param url     接口的访问地址
     * @param rb      请求bean
     * @param hasView true显示，false不显示
     */
    public void sendPostJsonAsyncRequestSpecialTimeOut(final String url, final RequestBean rb, final boolean hasView) {
        // Same guard as sendPostJsonAsyncRequest; the only difference is the extra true argument
        // passed to postJsonAsync.
        LogUtils.d("HttpTask123", "isProcessing1:" + isProcessing);
        if (isProcessing) {

            LogUtils.d("HttpTask123", "isProcessing2:true");
            return;
        }
        LogUtils.d("HttpTask123", "isProcessing3:startLoading");
        isProcessing = true;
        // 发送异步请求
        mHttpRequest.postJsonAsync(url,
                rb, hasView,
                mCallback, true);
    }

}
