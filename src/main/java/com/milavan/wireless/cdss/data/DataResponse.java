/*
 * Turns a server JSON reply into a DataResponse that holds one UpdateInfoDO per topic entry, each
 * with its rows as DataRowDO objects. parse reads protocol from the top level and the device and
 * user ids from content.response_content. It then walks the data array and, inside each entry, its
 * childList. An empty or null string, a missing required key, or a value of the wrong type yields
 * null rather than a partly filled object.
 */
package com.milavan.wireless.cdss.data;

import android.text.TextUtils;

import com.milavan.wireless.cdss.protocol.model.DataRowDO;
import com.milavan.wireless.cdss.protocol.model.UpdateInfoDO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataResponse extends Response {
    /**
     * parse fills this in the order the server lists the entries. It starts empty, so callers can
     * iterate it even when the data array is empty.
     */
    public List<UpdateInfoDO> data = new ArrayList<UpdateInfoDO>();

    public static DataResponse parse(String jsonStr) {
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                DataResponse dataResponse = new DataResponse();
                JSONObject jsonObject = new JSONObject(jsonStr);
                dataResponse.protocol = jsonObject.getString("protocol");
                JSONObject content = jsonObject.getJSONObject("content");
                JSONObject responseContent = content.getJSONObject("response_content");
                // optString with a null fallback leaves the field null when the key is absent.
                // Response.isLoginResponse treats that as not logged in.
                dataResponse.deviceId = responseContent.optString("device_id", null);
                dataResponse.userId = responseContent.optString("user_id", null);

                JSONArray dataArray = responseContent.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    UpdateInfoDO updateInfoDO = new UpdateInfoDO();
                    JSONObject jsonObject1 = dataArray.getJSONObject(i);
                    updateInfoDO.topic = jsonObject1.getString("topic");
                    updateInfoDO.sequence = jsonObject1.getString("sequence");
                    // Keeps the whole entry, childList included, as raw JSON text next to the
                    // parsed fields.
                    updateInfoDO.data = jsonObject1.toString();
                    JSONArray jsonArray = jsonObject1.getJSONArray("childList");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        DataRowDO dataRowDO = new DataRowDO();
                        JSONObject jsonObject2 = jsonArray.getJSONObject(j);

                        dataRowDO.uuid = jsonObject2.getString("uuid");

                        dataRowDO.data = jsonObject2.getString("data");

                        dataRowDO.sequence = jsonObject2.getString("sequence");

                        // getInt throws when method is missing or not numeric, which aborts the
                        // whole parse and returns null.
                        dataRowDO.method = jsonObject2.getInt("method");

                        updateInfoDO.getChildList().add(dataRowDO);
                    }
                    dataResponse.data.add(updateInfoDO);
                }

                return dataResponse;
            } else {
                return null;
            }
        } catch (JSONException e) {
            return null;
        }

    }

}
