package com.milavan.wireless.cdss.protocol;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolBuilder {

    /**
     * 给请求换一个新的 requestId（content.requestId，有 request_id 时一并替换）；不是 JSON 时原样返回
     */
    public static String resetRequestId(String data) {
        try {
            JSONObject json = new JSONObject(data);
            JSONObject content = json.optJSONObject("content");
            if (content == null) {
                return data;
            }
            String requestId = CDSSContext.getRequestId(data);
            content.put("requestId", requestId);
            if (content.has("request_id")) {
                content.put("request_id", requestId);
            }
            return json.toString();
        } catch (JSONException e) {
            CDSSLogger.e("PROTOCOL", "resetRequestId error", e);
            return data;
        }
    }
}
