package com.milavan.wireless.cdss.core;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.core.channel.Channel;
import com.milavan.wireless.cdss.core.channel.ChannelContainer;
import com.milavan.wireless.cdss.data.SyncTopic;
import com.milavan.wireless.cdss.data.UpwardRequestDO;
import com.milavan.wireless.cdss.protocol.model.DataRowDO;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 上行：构建协议请求并经信道发出
 */
public class UpwardSync {

    private static final String TAG = "UPWARD";

    public static void sendData(String data, String requestKey, String[] topics) {
        ChannelContainer.getChannel(data).sendData(data, requestKey, topics);
    }

    /**
     * 记下 Topic；没有本地序号的先发初始化请求，其余的按序号同步
     */
    public static void init(String... topics) {
        if (topics == null || topics.length == 0) {
            return;
        }
        SequenceManager.saveAllTopics(topics);
        String[] initTopics = SequenceManager.getInitTopic(topics);
        if (initTopics.length > 0) {
            send(ProcotolBuilder.buildInitRequest(initTopics), initTopics, null);
        }
        sync(topics);
    }

    public static void uninit(String... topics) {
        if (topics == null || topics.length == 0) {
            return;
        }
        send(ProcotolBuilder.buildUninitRequest(topics), topics, null);
        SequenceManager.removeFromAllTopics(topics);
        SequenceManager.clearTopics(topics);
    }

    /**
     * 同步本地序号落后于远端序号的 Topic
     */
    public static void sync(String... topics) {
        List<SyncTopic> syncTopics = SequenceManager.getSyncTopicSequence(topics);
        if (!syncTopics.isEmpty()) {
            send(ProcotolBuilder.buildSyncRequest(2, syncTopics), namesOf(syncTopics), null);
        }
    }

    /**
     * 从本地序号起强制同步全部 Topic
     */
    public static void forceSync(String... topics) {
        List<SyncTopic> syncTopics = SequenceManager.getForceSyncTopicSequence(topics);
        if (!syncTopics.isEmpty()) {
            send(ProcotolBuilder.buildSyncRequest(2, syncTopics), namesOf(syncTopics), null);
        }
    }

    public static void request(String topic, List<DataRowDO> dataRowList, String requestId) {
        Map<UpwardRequestDO, Long> requests = new LinkedHashMap<UpwardRequestDO, Long>();
        for (DataRowDO row : dataRowList) {
            UpwardRequestDO request = new UpwardRequestDO();
            request.uuid = row.uuid;
            request.data = row.data;
            request.method = row.method;
            requests.put(request, row.localId);
        }
        send(ProcotolBuilder.buildRequest(topic, requests), new String[]{topic}, requestId);
    }

    public static void request(String topic, String body, String requestId) {
        send(ProcotolBuilder.buildRequest(topic, body), new String[]{topic}, requestId);
    }

    /**
     * 构建请求用于 Rpc 信道，content 带上 requestId；构建失败时为 null
     */
    public static String buildRpcRequest(String topic, String body, String requestId) {
        return withRequestId(ProcotolBuilder.buildRequest(topic, body), requestId);
    }

    private static void send(String data, String[] topics, String requestId) {
        if (data == null) {
            CDSSLogger.w(TAG, "request not built, topics={}", (Object) topics);
            return;
        }
        if (requestId == null) {
            requestId = CDSSContext.getRequestId(data);
        }
        data = withRequestId(data, requestId);
        if (data != null) {
            sendData(data, Channel.buildRequestKey(topics, requestId), topics);
        }
    }

    private static String withRequestId(String data, String requestId) {
        if (data == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(data);
            json.getJSONObject("content").put("requestId", requestId);
            return json.toString();
        } catch (JSONException e) {
            CDSSLogger.e(TAG, "put requestId error", e);
            return null;
        }
    }

    private static String[] namesOf(List<SyncTopic> syncTopics) {
        String[] names = new String[syncTopics.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = syncTopics.get(i).topic;
        }
        return names;
    }
}
