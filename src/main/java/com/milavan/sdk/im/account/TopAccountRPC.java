/*
 * Fetches account information for a conversation, language and user through one asynchronous flow
 * and reports the outcome to an optional ConvertListener. send builds and starts the flow and
 * keeps its handle so that cancel can stop the latest request. Rejected responses and transport
 * errors both end in onError, but with different codes.
 */
package com.milavan.sdk.im.account;

import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;

import workflow.Flow;
import workflow.FlowHandle;
import workflow.ErrorListener;
import workflow.branch.SinkFlow;

/**
 * 获取账户信息
 */
public class TopAccountRPC {

    /**
     * Read when the callback fires, not when send is called, so a listener set after send still
     * gets that request's result.
     */
    private  ConvertListener listener;

    private FlowHandle flow;

    public interface ConvertListener {
        void onSuccess(AccountResponse info);

        void onError(String code, String errorMsg, Throwable e);
    }


    public void setListener(ConvertListener listener) {
        this.listener = listener;
    }

    public void send(String convertId, String language, String userId) {
        // Each call replaces the stored handle, so an earlier request still running can no longer
        // be stopped through cancel.
        flow = Flow.make().sub(new AccountRequest(convertId, language, userId).startAction()).next(new SinkFlow<TopDataWrap<AccountResponse>>() {
            @Override
            public void end(final TopDataWrap<AccountResponse> wrap) {
                if (wrap.isDataOk()) {
                    if (listener != null) {
                        AccountResponse baseModel = wrap.data;
                        listener.onSuccess(baseModel);
                    }
                } else {
                    if (listener != null) {
                        // A rejected response passes the server's status code and message, and
                        // also wraps the message in an IllegalArgumentException.
                        listener.onError(wrap.status_code, wrap.status_message, new IllegalArgumentException(wrap.status_message));
                    }
                }
            }
        }).onError(new ErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            // Transport failures use the fixed code "0" and are also given to the
                            // shared exception handler.
                            listener.onError("0", e.toString(), e);
                        }
                        ApiHandler.createExceptionHandler(true).handleException(e);
                    }
                }
        ).flow();
    }

    public void cancel() {
        if (flow != null) {
            flow.cancelFlow();
        }
    }
}
