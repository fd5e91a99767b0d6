/*
 * Receives ACCS push and send-result callbacks and routes those that carry this SDK's service id
 * into the sync layer. Incoming pushes are decoded as UTF-8 and passed to SyncFacade.notifyUpdate.
 * Send results are counted with Tracer and then moved onto DoradoExecutorService. There the data
 * id is split into topics and a request id, which are used to find the ChannelResponseListener
 * registered for the topic. onData fills CDSSContext's application context first if it is still
 * unset.
 */
package com.milavan.wireless.cdss.service;

import android.app.Application;
import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.core.DoradoExecutorService;
import com.milavan.wireless.cdss.core.channel.AccsChannel;
import com.milavan.wireless.cdss.core.channel.Channel;
import com.milavan.wireless.cdss.core.channel.ChannelContainer;
import com.milavan.wireless.cdss.core.facade.SyncFacade;
import com.milavan.wireless.cdss.core.listener.ChannelResponseListener;
import com.milavan.wireless.cdss.utils.LOG;
import com.milavan.wireless.cdss.utils.Tracer;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.base.TaoBaseService;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 为ACCS服务的Client
 */
public class AccsCDSSService extends TaoBaseService {

    /**
     * Passed through resultForSend so that callListener's switch can tell a send acknowledgement
     * from a server response.
     */
    private static final int EVENT_TYPE_onSendData = 1;
    private static final int EVENT_TYPE_onResponse = 2;

    /**
     * Fills CDSSContext.appContext from this service's application when it is still null, so sync
     * code run from a push has a context to use.
     */
    private void ensureContext() {
        if (LOG.debugMode && getApplication() != null) {
            Application app = getApplication();
            LOG.i("AccsCDSSService.ensureContext application=" + app + ", class=" + app.getClass().getName());
        }

        if (CDSSContext.appContext == null) {
            CDSSContext.setAppContext(getApplication());
        }
    }

    @Override
    public void onData(String serviceId, String dataId, String userId, byte[] data, ExtraInfo info) {
        ensureContext();
        // Callbacks for other service ids that share the connection are ignored.
        if (AccsChannel.getServiceId().equals(serviceId)) {
            LOG.i("AccsCDSSService.onData dataId=" + userId + ", userId=" + dataId + ",ExtraInfo=" + info);
            if (data != null) {
                // A null payload, or one that decodes to an empty string, is dropped without
                // notifying anything.
                String content = new String(data, Charset.forName("UTF-8"));
                if (!TextUtils.isEmpty(content)) {
                    SyncFacade.notifyUpdate(content, "AccsCDSSService.onData");
                }
            }
        }
    }

    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo info) {

    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo info) {

    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo info) {
        resultForSend(serviceId, dataId, errorCode, new byte[0], info, "onSendData", EVENT_TYPE_onSendData);
    }

    /**
     * Shared by onSendData and onResponse. Success means errorCode is exactly 200: 200 records an
     * accs_send success, while 300 records a failure with "300" as both code and message. The
     * listener call then runs on the executor rather than on the callback thread.
     */
    private void resultForSend(String serviceId, final String dataId, final int errorCode, final byte[] response, ExtraInfo info, final String from, final int eventType) {
        if (AccsChannel.getServiceId().equals(serviceId)) {
            LOG.i("AccsCDSSService." + from + " dataId=" + dataId + ", errorCode=" + errorCode + ",ExtraInfo=" + info);
            boolean success = (200 == errorCode);

            // 监控
            if (success) {
                Tracer.getInstance().success("accs_send");
            } else {
                Tracer.getInstance().fail("accs_send", String.valueOf(errorCode), String.valueOf(errorCode));
                if (ACCSManager.isChannelError(getApplicationContext(), errorCode)) {
                }
            }

            // Copied into a final local so the anonymous Runnable can capture it.
            final boolean probSuccess = success;

            // 切换到DoradoExecutorService中执行
            DoradoExecutorService.execute(new Runnable() {

                @Override
                public void run() {
                    if (LOG.debugMode) {
                        LOG.d("AccsCDSSService." + from + " callListener , now in thread:" + Thread.currentThread().getName());
                    }
                    callListener(dataId, response, probSuccess, errorCode, eventType);

                }
            });
        }
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo info) {
        resultForSend(serviceId, dataId, errorCode, response, info, "onResponse", EVENT_TYPE_onResponse);
    }

    /**
     * key is the ACCS data id. It is resolved to a topic list and a request id, and a listener is
     * notified only when exactly one topic was encoded. On failure, the error code is passed as a
     * string together with the decoded response body.
     */
    private void callListener(String key, byte[] response, boolean success, int errorCode, int eventType) {
        RequestInfo requestInfo = getRequestInfo(key);
        if (requestInfo != null) {
            if (requestInfo.topics != null && requestInfo.topics.length == 1) {
                String topic = requestInfo.topics[0];
                switch (eventType) {
                    case EVENT_TYPE_onSendData:
                        ChannelResponseListener channelResponseListener = ChannelContainer.getChannelResponseListener(topic);
                        if (channelResponseListener != null) {
                            String requestInfoId = requestInfo.requestId;
                            if (success) {
                                channelResponseListener.onSuccess(topic, requestInfoId, buildResponseJson(response));
                            } else {
                                channelResponseListener.onFail(topic, String.valueOf(errorCode), requestInfoId, buildResponseJson(response));
                            }
                        }
                        break;
                }

            }
        }
    }

    /**
     * Decodes as UTF-8 and returns "" if decoding throws. onSendData passes an empty array, so its
     * listeners also receive "".
     */
    private String buildResponseJson(byte[] response) {
        String responseJson = "";

        try {
            responseJson = new String(response, "utf-8");
        } catch (UnsupportedEncodingException e) {
            //ignore
        }

        return responseJson;
    }

    /**
     * Expects topics, then SEP2, then the request id, with several topics joined by SEP1. For
     * example, topicA SEP1 topicB SEP2 req7 gives topics [topicA, topicB] and requestId req7. A
     * key without SEP2, or one that splits into other than two parts, leaves both fields null. Any
     * exception is logged, and the empty RequestInfo is still returned.
     */
    private RequestInfo getRequestInfo(String key) {
        RequestInfo requestInfo = new RequestInfo();
        try {
            if (key.contains(Channel.SEP2)) {
                String array[] = key.split(Channel.SEP2);
                if (array.length == 2) {
                    if (array[0].contains(Channel.SEP1)) {
                        requestInfo.topics = array[0].split(Channel.SEP1);
                    } else {
                        requestInfo.topics = new String[1];
                        requestInfo.topics[0] = array[0];
                    }

                    requestInfo.requestId = array[1];
                }
            }
        } catch (Exception e) {
            LOG.e("AccsCDSSService.getRequestInfo fail ", e);
        }

        return requestInfo;
    }

    /**
     * Parsed form of a data id; both fields stay null when the id does not have the expected
     * shape.
     */
    static class RequestInfo {
        String requestId;
        String[] topics;
    }
}
