/*
 * Turns outgoing client requests into JSON strings that all share one envelope. Each
 * String-returning builder first assembles a data payload: a topic list, topic sequences, upward
 * requests or a raw string. It passes that payload to buildParamsJSON, which adds the shared group
 * and an optional user id from CDSSContext. buildRequestJSON then wraps the result with fixed
 * protocol and version fields, the app version and a numeric request type. Each String-returning
 * builder catches JSONException, logs it and returns null, so callers must handle a null result.
 */
package com.milavan.wireless.cdss.core;

import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.data.SyncTopic;
import com.milavan.wireless.cdss.data.UpwardRequestDO;
import com.milavan.wireless.cdss.utils.LOG;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CDSS协议构建
 */
public class ProcotolBuilder {
    
    
    /**
     * 构建请求JSON
     */
    static JSONObject buildRequestJSON(int requestType, JSONObject requestParameter) throws JSONException {
        // The caller's type and parameters sit in an inner object under "content", so the outer
        // envelope keys stay the same for every request type.
        JSONObject content = new JSONObject();
        content.put("request_type", requestType);
        content.put("request_parameter", requestParameter);
        
        JSONObject json = new JSONObject();
        json.put("protocol", "csp");
        json.put("version", "1.0");
        // The app version is read from CDSSContext when the request is built, so a request always
        // carries whatever value is current at that moment.
        json.put("app_version", CDSSContext.appVersion);
        json.put("content", content);
        
        return json;
    }
    
    /**
     * 构建请求参数JSON
     */
    static JSONObject buildParamsJSON(Object data) throws JSONException {
        // group
        JSONObject request = new JSONObject();
        request.put("group", CDSSContext.group);
        // user_id is added only when a user id is set; otherwise the key is left out entirely
        // rather than sent as an empty string.
        if (!TextUtils.isEmpty(CDSSContext.userId)) {
            // 业务侧是否登录
            request.put("user_id", CDSSContext.userId);
        }
        // data is stored as given: a JSONArray for the list builders, or a plain JSON string for
        // buildRequest(String, String).
        request.put("data", data);
        
        return request;
    }
    
    
    /**
     * Builds request type 1 with one {"topic": ...} object per topic. For example, ("a","b") gives
     * data [{"topic":"a"},{"topic":"b"}], and an empty array gives an empty data array.
     */
    static String buildInitRequest(String[] topics) {
        try {
            JSONArray data = new JSONArray();
            for (int i = 0; i < topics.length; i++) {
                JSONObject object = new JSONObject();
                object.put("topic", topics[i]);
                data.put(object);
            }
            
            // The topic array becomes the data field of the parameter object, which then becomes
            // request_parameter.
            JSONObject content = buildParamsJSON(data);
            // 初始化请求
            return buildRequestJSON(1, content).toString();
        } catch (JSONException e) {
            LOG.e("ProcotolBuilder.buildInitRequestJSON error" + e.getMessage(), e);
        }
        return null;
    }
    
    /**
     * Same payload shape as buildInitRequest but sent as request type 6.
     */
    static String buildUninitRequest(String[] topics) {
        try {
            JSONArray data = new JSONArray();
            for (int i = 0; i < topics.length; i++) {
                JSONObject object = new JSONObject();
                object.put("topic", topics[i]);
                data.put(object);
            }
            
            JSONObject content = buildParamsJSON(data);
            // 反初始化请求
            return buildRequestJSON(6, content).toString();
        } catch (JSONException e) {
            LOG.e("ProcotolBuilder.buildUninitRequestJSON error" + e.getMessage(), e);
        }
        return null;
    }
    
    /**
     * The caller's type becomes request_type directly, and each SyncTopic contributes a topic plus
     * its sequence string.
     */
    static String buildSyncRequest(int type, List<SyncTopic> syncTopics) {
        try {
            JSONArray data = new JSONArray();
            for (int i = 0; i < syncTopics.size(); i++) {
                SyncTopic syncTopic = syncTopics.get(i);
                JSONObject object = new JSONObject();
                object.put("topic", syncTopic.topic);
                object.put("sequence", syncTopic.sequence);
                data.put(object);
            }
            JSONObject content = buildParamsJSON(data);
            // 仅请求类型2附带feature参数
            if (type == 2
                && CDSSContext.kvParams != null && !CDSSContext.kvParams.isEmpty()) {
                // The feature object is attached only when type is 2 and CDSSContext.kvParams has
                // entries. Its keys and values are copied from that map into a sibling of data in
                // the parameter object.
                JSONObject feature = new JSONObject(CDSSContext.kvParams);
                content.put("feature", feature);
            }
            return buildRequestJSON(type, content).toString();
        } catch (JSONException e) {
            LOG.e("ProcotolBuilder.buildSyncRequest error" + e.getMessage(), e);
        }
        return null;
    }
    
    /**
     * Builds request type 4 from a map of upward requests to their local ids. The row order
     * follows the map's own iteration order.
     */
    static String buildRequest(String topic, Map<UpwardRequestDO, Long> requests) {
        try {
            JSONArray data = new JSONArray();
            for (Map.Entry<UpwardRequestDO, Long> entry : requests.entrySet()) {
                JSONObject object = new JSONObject();
                UpwardRequestDO upwardRequestDO = entry.getKey();
                Long localID = entry.getValue();
                object.put("uuid", upwardRequestDO.uuid);
                object.put("data", upwardRequestDO.data);
                object.put("method", upwardRequestDO.method);
                // local_id comes from the map value rather than from the request object, so a
                // response can be matched back by that id.
                object.put("local_id", localID);
                data.put(object);
            }
            
            JSONObject content = buildParamsJSON(data);
            // topic is added next to group, user_id and data in the same parameter object.
            content.put("topic", topic);
            return buildRequestJSON(4, content).toString();
        } catch (JSONException e) {
            LOG.e("ProcotolBuilder.buildRequest error" + e.getMessage(), e);
        }
        return null;
    }
    
    /**
     * Builds request type 5 carrying a single raw string payload plus its topic.
     */
    static String buildRequest(String topic, String data) {
        try {
            // The string is inserted as a JSON string value and is not parsed, so embedded JSON
            // arrives escaped inside the data field.
            JSONObject content = buildParamsJSON(data);
            content.put("topic", topic);
            return buildRequestJSON(5, content).toString();
        } catch (JSONException e) {
            LOG.e("ProcotolBuilder.buildRequest error" + e.getMessage(), e);
        }
        return null;
    }
}
