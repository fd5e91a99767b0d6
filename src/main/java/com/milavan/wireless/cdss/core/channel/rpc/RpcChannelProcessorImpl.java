/*
 * Handles logging and result callbacks for the RPC channel. sendRequest only logs, printing the
 * full payload in debug mode. onResponse and onFailed report to the monitor listener on the
 * calling thread, then on an executor thread run the inherited listener callback and notify
 * SyncFacade: an update for non-empty success data, or a failure with the topics from
 * getRequestInfo. alarm is empty, so this channel raises no alarms.
 */
package com.milavan.wireless.cdss.core.channel.rpc;

import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.core.DoradoExecutorService;
import com.milavan.wireless.cdss.core.channel.BaseProcessor;
import com.milavan.wireless.cdss.core.facade.SyncFacade;
import com.milavan.wireless.cdss.utils.CDSSLogger;

/**
 * use to mtop
 */

public class RpcChannelProcessorImpl extends BaseProcessor implements RpcChannelProcessor {
    @Override
    public void sendRequest(String data) {
        // Payload text is logged only in debug mode; otherwise just the event is recorded.
        if(CDSSContext.sIsDebugMode) {
            CDSSLogger.i("MTOP", "sendData: {}", data);
        } else {
            CDSSLogger.i("MTOP", "sendData");
        }
    }

    @Override
    public void onResponse(final String data, final String requestId) {
        CDSSLogger.i("MTOP", "onResponse. dataId:{}, data: {}", requestId, data);
        if (CDSS.getMonitorListener() != null) {
            CDSS.getMonitorListener().onSuccess("dorado_sc_send");
        }
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Success always reaches the listener with the code "200", whatever the response
                // holds.
                RpcChannelProcessorImpl.this.callListener(requestId,true,"200");
                // Null or empty data still triggers the listener callback but sends no update.
                if (!TextUtils.isEmpty(data)) {
                    RequestInfo info = getRequestInfo(requestId);
                    // Passes info.requestId from getRequestInfo, not the raw requestId received
                    // here.
                    SyncFacade.notifyUpdate(data, info.requestId);
                }
            }
        });
    }

    @Override
    public void onFailed(final String requestId, final String errorCode, final String errorMsg) {
        CDSSLogger.i("MTOP", "onFailed. dataId: {}, errorCode: {}, errorMessage: {}", requestId, errorCode, errorMsg);
        if (CDSS.getMonitorListener() != null) {
            // The extra field joins the user id and the error message with "|".
            CDSS.getMonitorListener().onFailed("dorado_sc_send", errorCode, CDSSContext.userId + "|" + errorMsg);
        }
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                RpcChannelProcessorImpl.this.callListener(requestId,false,errorCode);
                RequestInfo info = getRequestInfo(requestId);
                SyncFacade.notifyFailed(info.topics, info.requestId, errorCode);
            }
        });
    }

    @Override
    protected void alarm(String requestId, String errorCode, String phase) {
    }

}
