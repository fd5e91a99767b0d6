/*
 * Tracks requests sent over the keep-alive channel, so that late replies can be dropped and
 * stalled requests resent. sendRequest parses each payload into a RequestWrapper, skips request
 * type 5, whitelists payloads of 1,048,576 characters or more and keeps the rest in a pending map.
 * A main-looper Handler wakes every second, removes entries older than
 * StatusManager.timeoutMillis, clears the keep-alive flag and, while degradation is active,
 * resends through UpwardSync. filterData, called from executor threads for each incoming message,
 * lets a reply through and drops its pending entry, or reports it filtered when its id is no
 * longer pending. Methods that touch the map are synchronized on the singleton because the timer
 * and the callers run on different threads.
 */
package com.milavan.wireless.cdss.core.channel.keepalive;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.milavan.wireless.cdss.core.UpwardSync;
import com.milavan.wireless.cdss.core.channel.StatusManager;
import com.milavan.wireless.cdss.protocol.ProtocolBuilder;
import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存放发往跨端的请求
 */
public class KeepAliveChannelRequestManager {
    /**
     * Interval in milliseconds between timeout scans, and so the granularity of timeout detection.
     */
    public static final int DELAY_MILLIS = 1000;
    private static final String TAG = KeepAliveChannelRequestManager.class.getSimpleName();
    /**
     * Eager creation starts the timeout loop as soon as the class is initialised.
     */
    private static final KeepAliveChannelRequestManager INSTANCE = new KeepAliveChannelRequestManager();

    private Handler mTimeoutHandler;
    private Map<String, RequestWrapper> mRequestMap = new HashMap<>();
    /**
     * Ids of oversized requests, which are never timed out; in this class they are only added and
     * checked by filterData so that their replies pass.
     */
    private Set<String> mRequestWhiteList = new HashSet<>();

    public static KeepAliveChannelRequestManager getInstance() {
        return INSTANCE;
    }

    private KeepAliveChannelRequestManager() {
        initTimeoutHandler();
    }

    private void initTimeoutHandler() {
        mTimeoutHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleTimeoutRequest();
                // Re-arming after each scan keeps the check running every second. A request is
                // caught at the first tick where its age exceeds timeoutMillis, so it can wait up
                // to about one extra second.
                mTimeoutHandler.sendEmptyMessageDelayed(1, DELAY_MILLIS);
            }
        };

        mTimeoutHandler.sendEmptyMessageDelayed(1, DELAY_MILLIS);
    }

    private synchronized void handleTimeoutRequest() {
        if (mRequestMap == null || mRequestMap.size() <= 0) {
            return;
        }

        Iterator<Map.Entry<String, RequestWrapper>> iterator = mRequestMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, RequestWrapper> entry = iterator.next();
            RequestWrapper requestWrapper = entry.getValue();
            // Removing through the iterator is needed to avoid a ConcurrentModificationException
            // while scanning the map.
            if (timeout(requestWrapper)) {
                CDSSLogger.i(TAG, "Request timeout: {}", requestWrapper.toString());
                StatusManager.useKeepAliveConnection = false;
                iterator.remove();
                // The resend uses the payload as rewritten by ProtocolBuilder.resetRequestId, not
                // the original text.
                String newData = ProtocolBuilder.resetRequestId(requestWrapper.data);
                // When not degraded, a timed-out request is only dropped, and a late reply to it
                // is then filtered out.
                if (StatusManager.degradeChannel()) {
                    UpwardSync.sendData(newData, requestWrapper.requestKey, requestWrapper.topics);
                }
            }
        }
    }

    /**
     * request timeout
     */
    private boolean timeout(RequestWrapper requestWrapper) {
        // Strictly greater: a request exactly timeoutMillis old survives until the next tick.
        return System.currentTimeMillis() - requestWrapper.requestTimestamp > StatusManager.timeoutMillis;
    }


    public synchronized void sendRequest(String data, String[] topics, String requestKey) {
        RequestWrapper requestWrapper = new RequestWrapper(data);
        requestWrapper.topics = topics;
        requestWrapper.requestKey = requestKey;
        if(checkCondition(requestWrapper)) {
            // Same 1,048,576-character threshold as ChannelContainer.getChannel.
            if (data.length() >= 1024 * 1024) {
                // requestId can be null when parsing failed; HashSet and HashMap both accept a
                // null key.
                mRequestWhiteList.add(requestWrapper.requestId);
            } else {
                mRequestMap.put(requestWrapper.requestId, requestWrapper);
            }
        }
    }


    /**
     * 检测条件，对特殊的request做一些过滤
     */
    private boolean checkCondition(RequestWrapper requestWrapper) {
        // Type-5 requests are neither tracked nor whitelisted. A source-0 reply to one is
        // therefore not found in the map and is filtered, unless its id is null and a null-id
        // entry happens to be pending.
        if(requestWrapper.requestType == 5) {
            return false;
        }
        return true;
    }

    /**
     * true if filter this data
     */
    public synchronized boolean filterData(String requestId, int source) {
        if(mRequestMap == null) {
            return false;
        }
        // Messages with source 1 always pass, whatever their id.
        if(source == 1) {
            return false;
        }
        
        if(mRequestWhiteList.contains(requestId)) {
            return false;
        }

        // Example: request "a" times out and the timer removes it; a later reply with id "a" and
        // source 0 misses here, returns true, and onData skips notifyUpdate.
        if (!mRequestMap.containsKey(requestId)) {
            CDSSLogger.i("DATA", "Request timeout, filter requestId: " + requestId);
            return true;
        } else {
            // Removing the entry means each tracked request lets exactly one reply through.
            mRequestMap.remove(requestId);
            return false;
        }
    }

    /**
     * Parsed view of one outgoing payload; fields missing from the JSON keep their defaults (null
     * id, type 0, source 0).
     */
    @NBSInstrumented
    class RequestWrapper implements Serializable {
        /**
         * 请求ID
         */
        public String requestId;

        /**
         * 请求类型
         */
        public int requestType;

        /**
         * 请求开始时间，用于计算超时
         */
        public long requestTimestamp;

        /**
         * 请求的原始数据
         */
        public String data;

        /**
         * 请求的主题
         */
        public String[] topics;

        /**
         * request key
         */
        public String requestKey;

        /**
         * Parsed but only used in toString within this class.
         */
        public int source;

        public RequestWrapper(String data) {
            this.data = data;
            parseRequest(data);
            // Set after parsing, so the timeout clock starts once the wrapper is built inside
            // sendRequest.
            requestTimestamp = System.currentTimeMillis();
        }

        /**
         * 解析请求数据
         */
        private void parseRequest(String data) {

            try {
                JSONObject dataObject = NBSJSONObjectInstrumentation.init(data);
                if(dataObject.has("content")) {
                    JSONObject contentObject = dataObject.getJSONObject("content");
                    requestId = contentObject.optString("requestId", null);
                    if(requestId == null) {
                        // Falls back to the request_id key when content has no requestId.
                        requestId = contentObject.optString("request_id", null);
                    }
                    requestType = contentObject.optInt("request_type",0);
                }

                source = dataObject.optInt("source",0);
            } catch (JSONException e) {
                // On a parse error the wrapper keeps a null requestId and type 0, so it still
                // passes checkCondition and is stored.
                e.printStackTrace();
            }
        }

        @Override
        public String toString() {
            // Leaves out data, topics and requestKey, so log lines carry no payload.
            return "RequestWrapper{" +
                    "requestId='" + requestId + '\'' +
                    ", requestType=" + requestType +
                    ", requestTimestamp=" + requestTimestamp +
                    ", source=" + source +
                    '}';
        }
    }
}
