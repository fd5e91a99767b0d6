/*
 * Runs one asynchronous POST per task and turns the string reply into calls on a subclass's hooks.
 * sendPostStringAsyncRequest shows loading UI, marks the task busy and hands the shared mCallback
 * to the request. The callback clears the busy flag, decrypts if needed, parses the JSON into the
 * response type taken from the subclass's second type argument, and then calls onTrueMsg,
 * onFalseMsg or onErrorMsg. Loading UI is either a spinner dialog or, when a LoadManager is set, a
 * page switch, and each outcome ends whichever one is in use. Subclasses must name concrete T and
 * M so the response class can be found.
 */
package gm.prisalin.com.okhttp;

import android.content.Context;

import gm.prisalin.com.R;
import gm.prisalin.com.common.net.RequestBean;
import gm.prisalin.com.common.net.ResponseBean;
import gm.prisalin.com.constant.ToastTip;
import gm.prisalin.com.manager.LoadManager;
import gm.prisalin.com.utils.ClassUtils;
import gm.prisalin.com.utils.GmCommonUtil;
import gm.prisalin.com.utils.JsonUtils;
import gm.prisalin.com.utils.LogUtils;
import gm.prisalin.com.utils.SpinView;
import gm.prisalin.com.utils.StringUtils;
import gm.prisalin.com.utils.UIUtils;
import gm.prisalin.com.view.MaterialDialog;

import okhttp3.Request;

/**
 * T is the request bean type and M the response type; both are cast from untyped values, so they
 * must match what the request holds and what the parser produces.
 */
public abstract class HttpTask<T, M> {
    /**
     * Guards against a second send while one is in flight; it is set in sendPostStringAsyncRequest
     * and cleared first in both callback paths, so a failure also lets the task send again.
     */
    private boolean isProcessing = false;
    /**
     * Replaced on every response and by onErrorMsg, so getResponsePackage returns the latest
     * outcome, or null before any reply.
     */
    private ResponsePackage responsePackage;
    private LoadManager mLoadManager;//页面布局
    private MaterialDialog mDialog;
    //备注---<T, M>接口中这两各参数要对应<request, response>
    public static final String TAG = HttpTask.class.getSimpleName();
    private Context mContext;
    /**
     * Shared handler for every send of this task; onResponse is synchronized on this callback
     * object, not on the task itself.
     */
    private OkHttpClient.ResultCallback<String> mCallback = new OkHttpClient.ResultCallback<String>() {
        @Override
        public synchronized void onResponse(String responseStr) {
            isProcessing = false;
            responsePackage = new ResponsePackage();
            mHttpRequest.reqID -= 1;
            //告知response--body为空
            if (StringUtils.isEmpty(responseStr)) {
                // Without a LoadManager only the dialog is closed. With one, the generic error
                // page is shown on an empty body.
                if (mLoadManager == null) {
                    //加载layout退出
                    endLoading();
                } else {
                    //通用错误页面
                    endLoading(3);
                }
                UIUtils.showToastSafe(ToastTip.TIP_BUSY_OR_ERROR);
                onErrorMsg((T) mHttpRequest.getRequestBean());
            } else {

                //需要解密步骤(接口需要解密并设置value)
                if (mHttpRequest.getRequestPackage().isNeedSecurity()) {
                    // Decryption runs before parsing and before the raw string is stored, so
                    // paramStr holds the decrypted text.
                    responseStr = GmCommonUtil.decrypt(responseStr);
                }

                //设置value原始字符串
                responsePackage.setParamStr(responseStr);

                //设置value--解析后的value
                try {
                    // resClass comes from the subclass's second type argument; for LoginApi's task
                    // it is LoginGmRes, and that type has to be a ResponseBean for this cast to
                    // succeed.
                    responsePackage.setParam((ResponseBean) JsonUtils.parseJson(responseStr,resClass));
                } catch (Exception e) {
                    // A parse failure calls onErrorMsg and returns without calling onTrueMsg or
                    // onFalseMsg.
                    if (mLoadManager == null) {
                        endLoading();
                    } else {
                        //通用错误页面
                        endLoading(3);
                    }
                    LogUtils.e(TAG, "parse responseBean error", e);
                    onErrorMsg((T) mHttpRequest.getRequestBean());
                    return;
                }
                responsePackage.setResponseTime(System.currentTimeMillis());
                // These three error codes are treated as token failures. Loading ends and
                // onFalseMsg is called.
                if (responsePackage.getParam() != null && responsePackage.getParam().getErrorcode() != null && ( responsePackage.getParam().getErrorcode().equals("NO_3DEX_4_TOKEN") || responsePackage.getParam().getErrorcode().equals("GET_ORIGIN_WORDS_FAIL")|| responsePackage.getParam().getErrorcode().equals("NO_PRIVATE_KEY_4_TOKEN"))) {
                    //token失效

                    if (mLoadManager == null) {
                        endLoading();

                    } else {
                        //通用错误页面
                        endLoading(3);
                    }
                    LogUtils.e("token","~~~~~~~~~~");
                    onFalseMsg((T) mHttpRequest.getRequestBean(), (M) responsePackage.getParam());
                } else {
                    //服务端协议没问题
                    LogUtils.i(TAG, "response length:" + responseStr.length());
                    // Any parsed reply that is not a token failure reaches this point; a
                    // successful bean goes to onTrueMsg and any other bean goes to onFalseMsg.
                    ResponseBean response = responsePackage.getParam();

                    //处理response
                    if (response != null) {
                        //表示数据交互成功
                        if (response.isSuccess()) {
                            //隐藏layout退出
                            if (mLoadManager == null) {
                                // Only the dialog is closed here; when a LoadManager is set, no
                                // page is changed on success.
                                endLoading();
                            }
                            //返回跟服务器沟通的包为bean
                            onTrueMsg((T) mHttpRequest.getRequestBean(), (M) response);
                        } else {
                            //服务端说失败
                            //隐藏layout退出
                            if (mLoadManager == null) {
                                endLoading();
                            } else {
                                //通用错误页面
                                endLoading(3);
                            }
                            onFalseMsg((T) mHttpRequest.getRequestBean(), (M) response);
                        }
                    } else {
                        // A null parse result ends loading but calls none of the three hooks.
                        if (mLoadManager == null) {
                            endLoading();
                        } else {
                            //通用错误页面
                            endLoading(3);
                        }
                    }
                }
            }
        }

        @Override
        public void onError(Request request, Exception e) {
            // Transport failures arrive here; the busy flag is cleared before the hook runs, so
            // onErrorMsg may send again.
            isProcessing = false;
            if (mLoadManager == null) {
                //隐藏layout退出
                endLoading();
            } else {
                //通用错误页面
                endLoading(3);
            }
            onErrorMsg((T) mHttpRequest.getRequestBean());
        }
    };
    private HttpCaller.HttpRequest mHttpRequest;
    private Class<?> reqClass;
    private Class<?> resClass;
    private HttpTask(Context context, OkHttpClient.ResultCallback<String> callback) {
        this(context);
        mCallback = callback;
    }

    /**
     * Each task gets its own request object from the shared caller; reqClass and resClass are read
     * from the subclass's type arguments at index 0 and 1, so the task has to be created as a
     * subclass that names both types, as in new HttpTask<LoginGmReq,LoginGmRes>(context){...}.
     */
    public HttpTask(Context context) {
        mContext = context;
        mHttpRequest = HttpCaller.getCaller().newRequest();
        reqClass = ClassUtils.getSuperClassGenricType(getClass(), 0);
        resClass = ClassUtils.getSuperClassGenricType(getClass(), 1);
    }
    //服务器数据 交互 成功 就会激活此方法
    public abstract void onTrueMsg(T httpRequest, M httpResponse);
    //服务器数据 交互 失败 激动此方法
    public void onFalseMsg( T httpRequest, M httpResponse) {
    }

    //网络 连接 异常 激动此方法
    public void onErrorMsg( T httpRequest) {
        // The default handling builds a failed ResponseBean with error code CONNECTION_ERROR and
        // stores it, so getResponsePackage reports a failure afterwards. Overrides should call
        // super to keep this and the toast. On an empty body this toast follows the busy-or-error
        // toast already shown in onResponse.
        responsePackage = new ResponsePackage();
        ResponseBean mcAppResponse = new ResponseBean();
        mcAppResponse.setSuccess(false);
        mcAppResponse.setMsg("网络异常");
        mcAppResponse.setErrorcode("CONNECTION_ERROR");
        responsePackage.setParam(mcAppResponse);
        UIUtils.showToastSafe(mcAppResponse.getMsg(), "请求失败");
    }

    /*显示基础布局*/
    public void initDialog() {
        // Called on every send, so each request gets a new non-cancelable spinner dialog; without
        // a context nothing is built and mDialog keeps its earlier value.
        if (mContext != null) {
            mDialog = new MaterialDialog(mContext);
            mDialog.setTitle(setDialogTitle());
            SpinView view = new SpinView(mContext);
            mDialog.setContentView(view);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
        }
    }

    /*title*/
    public String setDialogTitle() {
        // Overridable title for the loading dialog; the default is a string resource.
        return UIUtils.getString(R.string.pull_loading);
    }


    public LoadManager getLoadManager() {
        return mLoadManager;
    }

    public void setLoadManager(LoadManager mLoadManager) {
        this.mLoadManager = mLoadManager;
    }

    /**
     * 获取dialog
     *
     * @return MaterialDialog
     */
    public MaterialDialog getDialog() {
        return mDialog;
    }

    /**
     * 设置dialog
     *
     * @param mDialog MaterialDialog
     */
    public void setDialog(MaterialDialog mDialog) {
        this.mDialog = mDialog;
    }

    public ResponsePackage getResponsePackage() {
        return responsePackage;
    }

    /**
     * 是否显示加载框
     *
     * @return boolean 展示咯 true
     */
    public boolean isShowLoading() {
        // Always true here; an override returning false skips both startLoading and
        // endLoading(int), while the no-argument endLoading still dismisses any dialog.
        return true;
    }

    /**
     * layout开始加载
     */
    private void startLoading() {
        //dialog显示
        if (isShowLoading()) {
            initDialog();
            // A LoadManager takes priority: when one is set, page 1 (the loading page) is shown
            // and the dialog built above stays hidden.
            if (mContext != null && mLoadManager != null) {
                //加载中页面
                mLoadManager.showPageSafe(1);
            } else if (mContext != null && mDialog != null) {
                mDialog.show();
            }
        }
    }

    /**
     * 加载完成
     *
     * @param msgId int -- 加载布局名称
     */
    public void endLoading(int msgId) {

        // msgId goes straight to LoadManager.showPageSafe, and the callback passes 3 for the
        // generic error page; without a LoadManager nothing happens.
        if (isShowLoading()) {
            if (mLoadManager != null) {
                mLoadManager.showPageSafe(msgId);
            }
        }
    }

    /**
     * 加载完成
     */
    private void endLoading() {
        // Dismisses the dialog from the last startLoading; a null dialog is skipped.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * http--发送post异步请求--string传入
     * @param method String--接口路径
     * @param requestBean RequestBean--接口传入对象
     * @param encrypt boolean--报的加密与否
     * @param httpApi String--用来辨认版本
     */
    public void sendPostStringAsyncRequest(String method, RequestBean requestBean, boolean encrypt, String httpApi) {
        LogUtils.d("HttpTask123", "isProcessing1:" + isProcessing);
        // A call made while a request is in flight is dropped with no hook called and no loading
        // shown.
        if (isProcessing) {
            LogUtils.d("HttpTask123", "isProcessing2:true");
            return;
        } else {
            // Loading UI is set up before the busy flag is set and the request is sent, so the
            // dialog exists before any reply can close it.
            startLoading();
            LogUtils.d("HttpTask123", "isProcessing3:startLoading");
            isProcessing = true;
                mHttpRequest.postStringAsync(method, requestBean, encrypt, httpApi, mCallback);
        }
    }
}
