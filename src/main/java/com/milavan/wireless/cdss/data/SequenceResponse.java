/*
 * Parses a reply that lists, per topic, the sequence the server holds, into a list of SyncTopic
 * pairs. It reads protocol and the optional device and user ids the same way Response does. Each
 * element of response_content.data must then have both topic and sequence as strings. An empty
 * input or any JSON error returns null instead of a partial result.
 */
package com.milavan.wireless.cdss.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SequenceResponse extends Response {
    public List<SyncTopic> data = new ArrayList<SyncTopic>();

    public static SequenceResponse parse(String jsonStr) {
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                SequenceResponse response = new SequenceResponse();
                JSONObject jsonObject = new JSONObject(jsonStr);
                response.protocol = jsonObject.getString("protocol");
                JSONObject content = jsonObject.getJSONObject("content");
                JSONObject responseContent = content.getJSONObject("response_content");
                response.deviceId = responseContent.optString("device_id", null);
                response.userId = responseContent.optString("user_id", null);

                // getJSONArray throws when data is absent, so a reply with no data key yields
                // null. An empty array yields an empty list.
                JSONArray dataArray = responseContent.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    SyncTopic syncTopic = new SyncTopic();
                    JSONObject jsonObject1 = dataArray.getJSONObject(i);
                    syncTopic.topic = jsonObject1.getString("topic");
                    syncTopic.sequence = jsonObject1.getString("sequence");
                    response.data.add(syncTopic);
                }

                return response;
            } else {
                return null;
            }
        } catch (JSONException e) {
            return null;
        }

    }

}
