// Stand-in for the WindVane config response: parsed JSON whose "success" field tells whether the
// config may be used.
package android.taobao.windvane.connect.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

    public boolean success;

    public ApiResponse parseJsonResult(String json) {
        try {
            success = json != null && new JSONObject(json).optBoolean("success", false);
        } catch (JSONException e) {
            success = false;
        }
        return this;
    }
}
