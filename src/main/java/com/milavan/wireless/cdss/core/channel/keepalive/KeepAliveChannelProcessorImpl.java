/*
 * Receives keep-alive channel callbacks and forwards their results. sendData hands outgoing
 * payloads to KeepAliveChannelRequestManager, which tracks them for timeout. onData decodes
 * incoming bytes as UTF-8, reads requestId and source on an executor thread, and passes the text
 * to SyncFacade.notifyUpdate unless the request manager filters it. onSendData and onResponse
 * report send outcomes to the monitor listener, and a failure clears
 * StatusManager.useKeepAliveConnection; onSendData also runs the inherited listener callback and,
 * on failure, tells SyncFacade which topics failed. alarm maps a phase name to a severity code for
 * AlarmMonitor.
 */
package com.milavan.wireless.cdss.core.channel.keepalive;

import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.DoradoTestInfo;
import com.milavan.wireless.cdss.core.DoradoExecutorService;
import com.milavan.wireless.cdss.core.channel.BaseProcessor;
import com.milavan.wireless.cdss.core.channel.StatusManager;
import com.milavan.wireless.cdss.core.facade.SyncFacade;
import com.milavan.wireless.cdss.monitor.alarm.AlarmMonitor;
import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * use to accs
 */

public class KeepAliveChannelProcessorImpl extends BaseProcessor implements KeepAliveChannelProcessor {

    @Override
    public void sendData(String data, String[] topics, String requestKey) {
        CDSSLogger.i("REQUEST", "sendRequest: " + data);
        KeepAliveChannelRequestManager.getInstance().sendRequest(data, topics, requestKey);
    }

    @Override
    public void onData(String serviceId, String dataId, final byte[] data) {
        // This test flag drops incoming data before anything else, so the connection flag below is
        // left untouched too.
        if (DoradoTestInfo.ignoreAccsOnData) {
            return ;
        }
        // Set on every data callback, even a null or empty one, before the payload is checked.
        StatusManager.useKeepAliveConnection = true;
        if (data != null) {
            final String strData = new String(data, Charset.forName("UTF-8"));
            if (!TextUtils.isEmpty(strData)) {
                CDSSLogger.i("DATA", "onData " + strData);
                DoradoExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        // If the JSON has no content object or fails to parse, requestId stays
                        // null and source stays 0, and filterData decides on those values. Only
                        // the requestId key is read here, while RequestWrapper also accepts
                        // request_id.
                        String requestId = null;
                        int source = 0;
                        try {
                            JSONObject objectMessage = NBSJSONObjectInstrumentation.init(strData);
                            if(objectMessage.has("content")) {
                                JSONObject contentObject = objectMessage.getJSONObject("content");
                                requestId = contentObject.optString("requestId", null);
                            }

                            source = objectMessage.optInt("source", 0);
                        } catch (JSONException e) {
                            CDSSLogger.e("DATA", "onData json parse error", e);
                        }

                        // filterData removes a matching pending entry, so a second reply with the
                        // same id is filtered unless it has source 1 or the id is whitelisted.
                        if(!KeepAliveChannelRequestManager.getInstance().filterData(requestId, source)) {
                            SyncFacade.notifyUpdate(strData, requestId);
                        }
                    }
                });

            }
        }
    }

    @Override
    public void onSendData(final boolean success, final String requestId, final int errorCode, String errorMsg) {
        // Runs on the calling thread, so the monitor and the connection flag are updated before
        // the queued listener work starts.
        monitor(success, requestId, errorCode, errorMsg);
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // The error code is passed as text; on success it is whatever errorCode the
                // channel reported.
                KeepAliveChannelProcessorImpl.this.callListener(requestId,success,String.valueOf(errorCode));
                if(!success) {
                    // getRequestInfo comes from BaseProcessor; its topics and requestId are what
                    // SyncFacade receives for the failure.
                    RequestInfo info = getRequestInfo(requestId);
                    SyncFacade.notifyFailed(info.topics, info.requestId, String.valueOf(errorCode));
                }
            }
        });
    }

    /**
     * Only reports the outcome; the response bytes are not read here.
     */
    @Override
    public void onResponse(boolean b, String s, int i, byte[] bytes, String s1) {
        monitor(b, s, i, s1);
    }

    private void monitor(boolean success, String requestId, int errorCode, String errorMsg) {
        CDSSLogger.i("resultForSend", "request accs result. dataId=" + requestId + ", errorCode=" + errorCode + ",ExtraInfo=" +errorMsg);
        if(!success) {
            // The same flag is also cleared by KeepAliveChannelRequestManager when a tracked
            // request times out.
            StatusManager.useKeepAliveConnection = false;
            if (CDSS.getMonitorListener() != null) {
                CDSS.getMonitorListener().onFailed("dorado_lc_send", String.valueOf(errorCode), CDSSContext.userId);
            }
        } else {
            if (CDSS.getMonitorListener() != null) {
                CDSS.getMonitorListener().onSuccess("dorado_lc_send");
            }
        }
    }

    @Override
    protected void alarm(String requestId, String errorCode, String phase) {
        String severity;
        // TextUtils.equals accepts null, so a null phase, like any unlisted phase, falls through
        // to 1009; for example "data" gives 1006 and "upward" gives 1007.
        if(TextUtils.equals(phase, "init")) {
            severity = "1001";
        } else if(TextUtils.equals(phase, "sequence")) {
            severity = "1003";
        } else if(TextUtils.equals(phase, "uninit")) {
            severity = "1010";
        } else if(TextUtils.equals(phase, "data")) {
            severity = "1006";
        } else if(TextUtils.equals(phase, "upward")) {
            severity = "1007";
        } else {
            severity = "1009" ;
        }
        // The error code is the single argument for the "{}" placeholder in the message.
        AlarmMonitor.addFailTrack(severity, requestId, "Error code: {}", new Object[]{errorCode});
    }
}
