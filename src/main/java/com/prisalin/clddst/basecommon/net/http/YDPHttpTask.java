/*
 * Abstract base for one HTTP exchange: T is the request type and M the parsed response wrapper,
 * and both classes are read from the subclass's generic superclass. postAsync or getAsync stamps
 * the request and sends it through YDPOkHttpManager. The shared callback then shows and hides the
 * loading dialog, parses the reply into resClass, and routes YDPBaseResponse bodies to onTrueMsg
 * or onFalseMsg. mBaseRequest, mRequestCall and mProcessing hold per-instance state, so a task
 * tracks only its latest request. A dialog must be created with initDialog or setDialog before
 * sending for the loading view to appear.
 */
package com.prisalin.clddst.basecommon.net.http;

import android.content.Context;
import android.view.View;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.config.YDPCommonConfig;
import com.prisalin.clddst.basecommon.net.YDPBaseRequest;
import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;
import com.prisalin.clddst.basecommon.net.ok.YDPOkHttpManager;
import com.prisalin.clddst.basecommon.net.ok.YDPRequestCall;
import com.prisalin.clddst.basecommon.net.ok.callback.YDPBaseCallBack;
import com.prisalin.clddst.basecommon.net.ok.callback.YDPStringCallBack;
import com.prisalin.clddst.basecommon.ui.widget.dialog.YDPCustomDialog;
import com.prisalin.clddst.basecommon.utils.YDPClassUtils;
import com.prisalin.clddst.basecommon.utils.YDPJsonUtils;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Http请求基类，所有的请求必须继承此类
 */
public abstract class YDPHttpTask<T, M> {

    public static final String TAG = YDPHttpTask.class.getSimpleName();

    //防止连续触发接口
    protected boolean mProcessing = false;

    //请求返回回调
    protected YDPBaseCallBack mCallback = new YDPStringCallBack() {
        // Only an onBefore that arrives while no request is in flight shows the dialog and calls
        // onStart; onAfter clears the flag again.
        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            if (!mProcessing) {
                mProcessing = true;
                startLoading();
                onStart();
            }
        }

        // The manager posts this after onResponse or onError, so the dialog is dismissed and
        // onFinish runs on both success and failure.
        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            endLoading();
            onFinish();
            mProcessing = false;
        }

        // A reply that parses to null, reports isSuccess false, or throws anywhere below,
        // including inside onProcessing or the subclass handlers, ends in the generic busy toast.
        @Override
        public void onResponse(String response, int id) {
            try {
                YDPLogUtils.i(TAG, mBaseRequest.getAction() + " : " + response);
                YDPPubResponse<M> resp = (YDPPubResponse<M>) YDPJsonUtils.parseJson(response, resClass);
                if (resp == null) {
                    onErrorMsg("服务器繁忙， 请稍候再试");
                    return;
                }
                if (!resp.isSuccess()) {
                    onErrorMsg("服务器繁忙， 请稍候再试");
                    return;
                }

                // onProcessing receives every successful reply first, including bodies that
                // parseData then ignores because they are not YDPBaseResponse.
                onProcessing((T) mBaseRequest, (M) resp);
                parseData(resp);
            } catch (Exception e) {
                YDPLogUtils.e(TAG, "process response error", e);
                onErrorMsg("服务器繁忙， 请稍候再试");
            }
        }

        // Errors whose text contains "closed" or "Canceled" are only logged. The manager reports a
        // call cancelled after its response as IOException "Canceled!", so cancelling produces no
        // network-error toast.
        @Override
        public void onError(Call call, Exception e, int id) {
            YDPLogUtils.e(TAG, "", e);
            if (!e.toString().contains("closed")) {
                if (!e.toString().contains("Canceled")) {
                    onNetError();
                }
            }
        }
    };

    //正在呈现dialog
    protected YDPCustomDialog mDialog;

    //请求参数对象
    protected YDPBaseRequest mBaseRequest;

    //请求对象
    protected YDPRequestCall mRequestCall;

    //请求参数的类型
    protected Class<?> reqClass = YDPClassUtils.getSuperClassGenricType(getClass(), 0);
    //返回结果类型
    protected Class<?> resClass = YDPClassUtils.getSuperClassGenricType(getClass(), 1);

    public YDPHttpTask() {

    }

    /**
     * Replacing mCallback bypasses the built-in dialog handling, parsing and routing above; the
     * given callback then gets the raw results.
     */
    public YDPHttpTask(YDPBaseCallBack callback) {
        this();
        this.mCallback = callback;
    }

    /**
     * Builds a loading dialog that the user can cancel only when the debug flag is on, and never
     * by touching outside. A null context leaves mDialog unchanged.
     */
    public void initDialog(Context context) {
        if (context != null) {
            mDialog = new YDPCustomDialog(context);
            View view = YDPUIUtils.inflate(context, R.layout.ydp_layout_loading_dialog);
            mDialog.setMessageView(view);
            mDialog.setTitle(context.getResources().getString(R.string.loading));
            mDialog.setCancelable(YDPCommonConfig.isDebug);
            mDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Same as initDialog, but uses the content loading layout.
     */
    public void initDialogContent(Context context) {
        if (context != null) {
            mDialog = new YDPCustomDialog(context);
            View view = YDPUIUtils.inflate(context, R.layout.ydp_layout_loading_content_dialog);
            mDialog.setMessageView(view);
            mDialog.setTitle(context.getResources().getString(R.string.loading));
            mDialog.setCancelable(YDPCommonConfig.isDebug);
            mDialog.setCanceledOnTouchOutside(false);
        }
    }

    public YDPCustomDialog getDialog() {
        return mDialog;
    }

    public void setDialog(YDPCustomDialog _dialog) {
        this.mDialog = _dialog;
    }

    public void setBaseRequest(YDPBaseRequest t) {
        this.mBaseRequest = t;
    }

    public YDPBaseRequest getBaseRequest() {
        return this.mBaseRequest;
    }

    public void onProcessing(T request, M response) {

    }

    protected void onStart() {
    }

    public void onFinish() {
    }

    public void onNetError() {
        onErrorMsg("网络异常");
    }

    /**
     * Remarks that YDPStringUtils.isEmpty reports as empty show no toast.
     */
    public void onErrorMsg(String remark) {
        if (!YDPStringUtils.isEmpty(remark)) {
            YDPUIUtils.showToastSafe(remark);
        }
    }

    /**
     * Override to return false to stop startLoading from showing the dialog; endLoading still
     * dismisses it.
     */
    public boolean isEnableLoadingDialog() {
        return true;
    }

    /**
     * Ignores a null request; otherwise stamps the shared fields, serializes the request to JSON,
     * flattens it into form parameters and posts them.
     */
    public void postAsync(YDPBaseRequest t, boolean isNeedToken) {
        if (t == null) {
            return;
        }
        this.mBaseRequest = t;
        YDPHttpCall.getInstance().setBaseRequest(t, isNeedToken);
        Map<String, String> map = null;
        try {
            map = YDPHttpCall.jsonParamToMap(YDPJsonUtils.objectToJson(t));
        } catch (Exception e) {
            YDPLogUtils.e(TAG, "json to map error", e);
        }
        // The action becomes the path segment: with base URL B and action login, the post goes to
        // B/login.
        String url = YDPHttpCall.getInstance().getBaseUrl() + "/" +t.getAction();
        YDPLogUtils.i(TAG, url);
        YDPLogUtils.i(TAG, map.toString());
        mRequestCall = YDPOkHttpManager.getInstance().postAsync(url, map);
        mRequestCall.execute(mCallback);
    }

    /**
     * Sends every request field as a query string on the bare base URL, without the action path
     * segment that postAsync adds. Exceptions thrown synchronously by execute are logged.
     */
    public void getAsync(YDPBaseRequest t, boolean isNeedToken) {
        if (t == null) {
            return;
        }

        this.mBaseRequest = t;
        YDPHttpCall.getInstance().setBaseRequest(t, isNeedToken);
        String url = YDPHttpCall.getInstance().getBaseUrl() + "?" + YDPJsonUtils.objectToKV(t);
        mRequestCall = YDPOkHttpManager.getInstance().getAsync(url);
        try {
            mRequestCall.execute(mCallback);
        } catch (Exception e) {
            YDPLogUtils.e(TAG, "async get failed", e);
        }
    }

    /**
     * Cancels only the most recent call started by this task.
     */
    public void cancel() {
        if (mRequestCall != null) {
            mRequestCall.cancel();
        }
    }

    /**
     * Bodies that are not YDPBaseResponse, including a null body, reach neither onTrueMsg nor
     * onFalseMsg.
     */
    protected void parseData(YDPPubResponse resp) {
        if (resp.getBody() instanceof YDPBaseResponse) {
            parseDataByBaseResponse(resp);
        }
    }

    private void parseDataByBaseResponse(YDPPubResponse _resp) {
        YDPBaseResponse resp = (YDPBaseResponse) _resp.getBody();
        if (resp == null) {
            onErrorMsg("服务器繁忙， 请稍候再试");
            return;
        }
        boolean isSuccess = resp.getResult();
        String remark = resp.getRemark();
        String code = resp.getCode();
        // On failure the remark is toasted unless it is empty, the code is "-99", or the remark is
        // one of the two generic texts listed here; onFalseMsg runs in every failure case.
        if (!isSuccess) {
            if (!YDPStringUtils.isEmpty(remark) && !YDPStringUtils.equals("-99", code) && (!"参数错误".equals(remark)) && (!"请求失败".equals(remark))) {
                YDPUIUtils.showToastSafe(remark);
            }
            // The handlers receive the whole wrapper cast to M, not just the body.
            onFalseMsg((T) mBaseRequest, (M) _resp);
        } else {
            onTrueMsg((T) mBaseRequest, (M) _resp);
        }
    }

    /**
     * 成功回调
     *
     * @param req
     * @param resp
     */
    public abstract void onTrueMsg(T req, M resp);

    /**
     * 失败回调
     *
     * @param req
     * @param resp
     */
    public abstract void onFalseMsg(T req, M resp);

    protected void startLoading() {
        if (isEnableLoadingDialog() && mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * Dismisses whenever a dialog exists, regardless of isEnableLoadingDialog.
     */
    protected void endLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

}
