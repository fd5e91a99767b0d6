/*
 * Abstract base for one asynchronous POST whose JSON reply is routed to subclass hooks, with a
 * loading indicator shown around the call. The constructor resolves the subclass's T and M
 * arguments. sendPostStringAsyncRequest blocks re-entry through isProcessing, starts loading and
 * hands the shared mCallback to the request builder. The callback clears the flag, dismisses the
 * dialog, decrypts if needed, parses into resClass and calls onTrueMsg, onFalseMsg or onErrorMsg.
 * A PageStateHolder, when set, replaces the dialog for showing loading and gets page state 3 on
 * every failure path. responsePackage keeps the latest result for getResponsePackage.
 */
package com.prisalin.ralvodex.common.net.request;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.manager.PageStateHolder;
import com.prisalin.ralvodex.common.net.RequestRecord;
import com.prisalin.ralvodex.common.util.GenericTypes;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.JsonUtil2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.net.io.RequestBean;
import com.prisalin.ralvodex.common.net.io.ResponseBean;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.spinview.SpinView;

import okhttp3.Request;

/**
 * <p>
 * Description:Http请求基本类，用于实现业务请求执行前后操作，如缓冲动画处理
 * </p>
 */
public abstract class HttpTask2<T, M>
{
    public static final String TAG = HttpTask2.class.getSimpleName();

    /**
     * 请求运行状态
     */
    private boolean isProcessing = false;

    /**
     * 构造函数
     * param context    上下文
     * param callback    业务请求回调函数
     */
    private HttpTask2(Context context, HttpClientManager.ResponseCallback<String> callback)
    {
        // Field initializers run inside the delegated constructor, so the default mCallback is
        // assigned first and then replaced here.
        this(context);
        this.mCallback = callback;
    }

    /**
     * 构造函数
     * param context    上下文
     */
    public HttpTask2(Context context)
    {
        mContext = context;
        // Each task owns its own request builder; onResponse decrements that builder's count.
        mHttpRequest = RequestCaller.getCaller().newRequest();
        // Index 0 is the subclass's first type argument (T) and index 1 its second (M); resClass
        // is the class the reply JSON is parsed into.
        reqClass = GenericTypes.getSuperClassGenricType(getClass(), 0);
        resClass = GenericTypes.getSuperClassGenricType(getClass(), 1);
    }

    /**
     * 执行网络请求，通过异步处理
     *
     * @param path     接口名
     * @param baseBean 数据体
     * @param isToken  是否发送token
     */
    public void sendPostStringAsyncRequest(final String path, final RequestBean baseBean,
                                           final boolean isToken) {
        LogUtils2.d("HttpTask123", "isProcessing1:" + isProcessing);
        // While a request is in flight, later calls are dropped, not queued; onResponse and
        // onError both clear the flag.
        if (isProcessing) {
            LogUtils2.d("HttpTask123", "isProcessing2:" + true);
            return;
        }
        // The indicator is started before the flag is set and the request sent, so it is already
        // up when the callback arrives.
        startLoading();
        LogUtils2.d("HttpTask123", "isProcessing3:" + "startLoading");
        isProcessing = true;
        mHttpRequest.postStringAsync(path, baseBean, isToken, mCallback);
    }


    /**
     * 响应数据包
     *
     * @see RequestRecord
     */
    private RequestRecord responsePackage;

    /**
     * 网络响应业务回调逻辑
     */
    private HttpClientManager.ResponseCallback<String> mCallback = new HttpClientManager.ResponseCallback<String>()
    {
        @Override
        public synchronized void onResponse(String response)
        {
            // Synchronized on the callback object, so two responses for this task are handled one
            // at a time.
            endLoading();
            isProcessing = false;
            // A fresh record per response, so nothing from an earlier reply carries over.
            responsePackage = new RequestRecord();
            mHttpRequest.count--;
            ResponseBean responseBean;
            // An empty body shows the server-busy toast, then onErrorMsg shows its own toast and
            // replaces responsePackage.
            if (StringUtils2.isEmpty(response))
            {
                if (mLoadManager != null) {
                    mLoadManager.showPageSafe(3);
                }
                ToastUtils.showToastSafe(UiMessages.serverBusyLater);
                onErrorMsg((T) mHttpRequest.getRequestBean());
            }
            else
            {
                // Decrypting first means setParamStr and the parser both see the plaintext.
                if (mHttpRequest.getRequestPackage().isNeedSecurity())
                {
                    // 解码
                    response = CommonUtils2.decrypt(response);
                }
                responsePackage.setParamStr(response);
                try
                {
                    // If parsing throws, the error path runs and the method returns early, so
                    // responseTime is never set for that record.
                    responseBean = (ResponseBean) JsonUtil2.parseJson(response, resClass);
                    responsePackage.setParam(responseBean);
                }
                catch (Exception e)
                {
                    if (mLoadManager != null) {
                        mLoadManager.showPageSafe(3);
                    }
                    onErrorMsg((T) mHttpRequest.getRequestBean());
                    LogUtils2.e(TAG, "parse responseBean error", e);
                    return;
                }
                responsePackage.setResponseTime(System.currentTimeMillis());
                // These three error codes take the error path and also send a local NEED_RELOGIN
                // broadcast for any registered receiver to handle.
                if (responsePackage.getParam() != null && responsePackage.getParam().getErrorcode() != null
                        && (responsePackage.getParam().getErrorcode().equals("NO_3DEX_4_TOKEN")
                        || responsePackage.getParam().getErrorcode().equals("GET_ORIGIN_WORDS_FAIL")
                        || responsePackage.getParam().getErrorcode().equals("NO_PRIVATE_KEY_4_TOKEN")))
                {
                    if (mLoadManager != null) {
                        mLoadManager.showPageSafe(3);
                    }
                    onErrorMsg((T) mHttpRequest.getRequestBean());
                    LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(new Intent("com.prisalin.NEED_RELOGIN"));
                }
                else
                {
                    LogUtils2.i(TAG, response);
                    ResponseBean baseBean = responsePackage.getParam();
                    if (baseBean != null)
                    {
                        // The casts to T and M are unchecked, so a wrong generic argument only
                        // fails where subclass code uses the value.
                        if (baseBean.isSuccess())
                        {
                            T t = (T) mHttpRequest.getRequestBean();
                            M m = (M) baseBean;
                            onTrueMsg(t, m);
                        }
                        else
                        {
                            if (mLoadManager != null) {
                                mLoadManager.showPageSafe(3);
                            }
                            // onFalseMsg does nothing by default, so unless it is overridden a
                            // business failure only sets page state 3.
                            onFalseMsg((T) mHttpRequest.getRequestBean(), (M) baseBean);
                        }
                    }
                    else
                    {
                        if (mLoadManager != null) {
                            mLoadManager.showPageSafe(3);
                        }
                        onErrorMsg((T) mHttpRequest.getRequestBean());
                    }
                }
            }
        }

        // Transport failure: same reset and error path as a bad reply, but the builder's count is
        // left as is.
        @Override
        public void onError(Request request, Exception e)
        {
            isProcessing = false;
            endLoading();
            if (mLoadManager != null) {
                mLoadManager.showPageSafe(3);
            }
            onErrorMsg((T) mHttpRequest.getRequestBean());

        }
    };

    /**
     * 成功响应回调函数，主要用于封装业务处理
     *
     * param param    请求参数
     */
    public abstract void onTrueMsg(T param, M data);

    /**
     * 失败响应回调函数
     *
     * @param param 请求参数
     */
    public void onFalseMsg(T param, M data)
    {
    }

    /**
     * 网络异常处理
     *
     * @param param 请求参数
     */
    public void onErrorMsg(T param)
    {
        // Builds a synthetic failed ResponseBean with CONNECTION_ERROR, so getResponsePackage
        // returns it after any error path; an override that skips super loses both this record and
        // the toast.
        responsePackage = new RequestRecord();
        ResponseBean bean = new ResponseBean();
        bean.setSuccess(false);
        bean.setMsg("网络异常");
        bean.setErrorcode("CONNECTION_ERROR");
        responsePackage.setParam(bean);
        ToastUtils.showToastSafe(bean.getMsg(), "请求失败");
    }

    /**
     * 获取该请求对于响应类
     *
     * @return responsePackage
     */
    public RequestRecord getResponsePackage()
    {
        return responsePackage;
    }

    /**
     * 请求参数类
     */
    private Class<?> reqClass;

    /**
     * 响应参数类
     */
    private Class<?> resClass;

    /**
     * 请求时是否显示等待动画
     *
     * @return 默认显示
     */
    public boolean isShowLoading()
    {
        // Returning false skips the dialog and page state in startLoading and endLoading(int),
        // though endLoading() still dismisses a dialog passed in through setDialog.
        return true;
    }

    /**
     * HttpTask请求发起对象
     */
    private RequestCaller.RequestBuilder mHttpRequest;

    /**
     * Context上下文
     */
    private Context mContext;

    /**
     * loading动画
     */
    private CustomDialog2 mDialog;
    /**
     * 加载管理器
     */
    private PageStateHolder mLoadManager;


    /**
     * get method
     *
     * @return String
     */
    public String setDialogTitle()
    {
        // Supplies the title that initDialog puts on the dialog; override to change it.
        return ToastUtils.getString(R.string.pull_loading);
    }

    /**
     * 初始化等待动画
     */
    public void initDialog()
    {
        if (null != mContext)
        {
            // A new dialog is built on every startLoading when a context exists, replacing one
            // passed to setDialog; it cannot be dismissed by touch or back.
            mDialog = new CustomDialog2(mContext);
            mDialog.setTitle(setDialogTitle());
            SpinView spinView = new SpinView(mContext);
            mDialog.setContentView(spinView);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
        }

    }


    /**
     * get method
     *
     * @return PageStateHolder
     */
    public PageStateHolder getLoadManager()
    {
        return mLoadManager;
    }

    /**
     * set method
     *
     * @param loadManager PageStateHolder
     */
    public void setLoadManager(PageStateHolder loadManager)
    {
        this.mLoadManager = loadManager;

    }

    /**
     * get method
     *
     * @return CustomDialog2
     */
    public CustomDialog2 getDialog()
    {
        return mDialog;
    }

    /**
     * set method
     *
     * @param dialog CustomDialog2
     */
    public void setDialog(CustomDialog2 dialog)
    {
        this.mDialog = dialog;
    }


    /**
     * 发起请求时，调用，进行请求处理
     */
    private void startLoading()
    {
        if (isShowLoading()) // 设置是否显示等待动画
        {
            initDialog();
            // With a page holder set, it shows state 1 and the dialog built above is never shown.
            if (null != mContext && null != mLoadManager)
            {
                mLoadManager.showPageSafe(1);// 正在加载状态

            }
            else if (null != mContext && null != mDialog)
            {
                mDialog.show();
            }
        }
    }

    /**
     * 键入加载动画类型，自适应等待动画处理
     *
     * @param page_state 页面状态
     */
    public void endLoading(int page_state)
    {
        // Lets callers set the page state themselves; on success the callback leaves the holder at
        // state 1, so a subclass must call this to leave the loading state.
        if (isShowLoading())
        {
            if (mLoadManager != null) {
                mLoadManager.showPageSafe(page_state);
            }
        }
    }

    /**
     * 请求处理完成的等待逻辑处理
     */
    private void endLoading()
    {
        // Only dismisses the dialog; the page holder is handled by the callback's failure branches
        // or by endLoading(int).
        if (mDialog != null)
        {
            mDialog.dismiss();
        }
    }
}
