package com.milavan.sdk.user.face;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.sdk.common.helper.WVNavhelper;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;

import workflow.ErrorListener;
import workflow.Flow;
import workflow.branch.SinkFlow;

/**
 * Runs the face check the server asks for after the courier changed the bound Alipay account:
 * the check is a web page of the identity SDK (set up by FaceAuthManager), opened in the web
 * view screen.
 */
public class FaceAuthHelper {

    public interface FaceAuthListener {
        /** The check page was opened. */
        void onFaceAuthOpened();

        /** No check is needed, or asking failed (errorMessage: why; null when none is needed). */
        void onFaceAuthSkipped(String errorMessage);
    }

    private final Context context;
    private final FaceAuthListener listener;

    /**
     * @param listener told how it went; may be null
     */
    public FaceAuthHelper(Context context, FaceAuthListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Asks the server whether the check is needed and, when it is, opens its page.
     */
    public void requestAuthWhenAlipayChangedIfEnable() {
        Flow.make().sub(new FaceAuthCheckParam().startAction())
                .ui(new SinkFlow<TopDataWrap<FaceAuthCheckParam.Response>>() {
                    @Override
                    public void end(TopDataWrap<FaceAuthCheckParam.Response> result) {
                        FaceAuthCheckParam.Response data = result.data;
                        if (data != null && data.need_auth && !TextUtils.isEmpty(data.verify_url)) {
                            WVNavhelper.gotoWVWebView(context, data.verify_url, "身份验证");
                            if (listener != null) {
                                listener.onFaceAuthOpened();
                            }
                        } else if (listener != null) {
                            listener.onFaceAuthSkipped(null);
                        }
                    }
                })
                .onError(new ErrorListener() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onFaceAuthSkipped(ApiHandler.handleExceptionNoToast(throwable));
                        }
                    }
                })
                .flow();
    }
}
