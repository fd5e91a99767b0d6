package com.milavan.wireless.cdss.core.facade;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.DoradoBuilder;
import com.milavan.wireless.cdss.RpcListener;
import com.milavan.wireless.cdss.core.DoradoExecutorService;
import com.milavan.wireless.cdss.core.DownwardSync;
import com.milavan.wireless.cdss.core.UpwardSync;
import com.milavan.wireless.cdss.core.channel.Channel;
import com.milavan.wireless.cdss.protocol.model.DataRowDO;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 同步门面：上行请求放到 CDSS 线程执行，下行数据和失败由信道交到这里
 */
public class SyncFacade {

    private static final String TAG = "SYNC";

    /**
     * Rpc 请求的监听器，按 requestId
     */
    private static final Map<String, RpcListener> RPC_LISTENERS = new ConcurrentHashMap<String, RpcListener>();

    public static void initTopics(final String[] topics) {
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                UpwardSync.init(topics);
            }
        });
    }

    public static void uninitTopics(final String[] topics) {
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                UpwardSync.uninit(topics);
            }
        });
    }

    public static void syncTopics(final String[] topics) {
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                UpwardSync.forceSync(topics);
            }
        });
    }

    public static void request(final String topic, final List<DataRowDO> dataRowList, final String requestId) {
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                UpwardSync.request(topic, dataRowList, requestId);
            }
        });
    }

    public static void request(final String topic, final String body, final String requestId) {
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                UpwardSync.request(topic, body, requestId);
            }
        });
    }

    /**
     * 经短连接信道发出，结果按 requestId 交给 listener
     */
    public static void rpcRequest(final String topic, final String body, final RpcListener listener) {
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                String requestId = CDSSContext.getRequestId(body);
                String data = UpwardSync.buildRpcRequest(topic, body, requestId);
                if (data == null) {
                    if (listener != null) {
                        listener.onFail("BUILD_ERROR", "request not built");
                    }
                    return;
                }
                if (listener != null) {
                    RPC_LISTENERS.put(requestId, listener);
                }
                String[] topics = new String[]{topic};
                DoradoBuilder.getInstance().getRpcChannel().sendData(data, Channel.buildRequestKey(topics, requestId), topics);
            }
        });
    }

    /**
     * 收到下行数据
     */
    public static void notifyUpdate(String data, String requestId) {
        RpcListener listener = requestId == null ? null : RPC_LISTENERS.remove(requestId);
        if (listener != null) {
            listener.onSuccess(data);
            return;
        }
        DownwardSync.onReceive(data, requestId);
    }

    /**
     * 请求在信道上失败
     */
    public static void notifyFailed(String[] topics, String requestId, String errorCode) {
        RpcListener listener = requestId == null ? null : RPC_LISTENERS.remove(requestId);
        if (listener != null) {
            listener.onFail(errorCode, "request failed");
            return;
        }
        CDSSLogger.w(TAG, "request failed, topics={}, requestId={}, errorCode={}",
                topics == null ? null : Arrays.asList(topics), requestId, errorCode);
    }
}
