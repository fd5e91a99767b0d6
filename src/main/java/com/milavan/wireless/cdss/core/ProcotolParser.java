/*
 * Parses incoming frame strings into response and command objects. parseFrameType looks inside
 * "content" to tell a data frame (response_type present) from a control frame (command_type
 * present). The other methods then read the matching fields into UpwardRequestResponse, Command or
 * ReinitCommand. Each method returns null on empty input or on any JSONException, logging only
 * when LOG.debugMode is on. A null result therefore covers empty, malformed and unrecognised
 * frames alike.
 */
package com.milavan.wireless.cdss.core;

import android.text.TextUtils;

import com.milavan.wireless.cdss.data.Command;
import com.milavan.wireless.cdss.data.ReinitCommand;
import com.milavan.wireless.cdss.data.UpwardRequestResponse;
import com.milavan.wireless.cdss.data.UpwardRequestResponseDataRow;
import com.milavan.wireless.cdss.utils.LOG;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CDSS协议解析
 */
public class ProcotolParser {
    
    /**
     * 判断是数据帧还是控制帧
     */
    public static FrameType parseFrameType(String data) {
        FrameType frameType = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject root = new JSONObject(data);
                JSONObject content = root.getJSONObject("content");
                // response_type is checked first, so a content object with both keys is classed as
                // a data frame. A content object with neither key leaves the result null.
                if (content.has("response_type")) {
                    frameType = FrameType.DATA_FRAME;
                } else if (content.has("command_type")) {
                    frameType = FrameType.CONTROL_FRAME;
                }
            } catch (JSONException e) {
                // Parse failures are logged only in debug mode and otherwise disappear silently,
                // leaving frameType null.
                if (LOG.debugMode) {
                    LOG.e("ProcotolParser.parseFrameType error, data=" + data, e);
                }
            }
        }
        
        return frameType;
    }
    
    public static UpwardRequestResponse parseUpwardRequestResponse(String data) {
        UpwardRequestResponse requestResponse = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                // Fields are filled into a local object and assigned to the result only after
                // every field has parsed, so a failure partway through returns null rather than a
                // partial response.
                UpwardRequestResponse parsed = new UpwardRequestResponse();
                
                JSONObject root = new JSONObject(data);
                parsed.protocol = root.getString("protocol");
                parsed.version = root.getString("version");
                JSONObject content = root.getJSONObject("content");
                parsed.responseType = content.getInt("response_type");
                JSONObject response_content = content.getJSONObject("response_content");
                // user_id is optional and becomes null when the key is missing.
                parsed.userId = response_content.optString("user_id", null);
                parsed.topic = response_content.getString("topic");
                // Each row requires local_id, uuid and a result object with is_success. One bad
                // row throws and discards the whole response.
                JSONArray arrayData = response_content.getJSONArray("data");
                for (int i = 0; i < arrayData.length(); i++) {
                    UpwardRequestResponseDataRow dataRow = new UpwardRequestResponseDataRow();
                    JSONObject item = arrayData.getJSONObject(i);
                    dataRow.localId = item.getLong("local_id");
                    dataRow.uuid = item.getString("uuid");
                    JSONObject result = item.getJSONObject("result");
                    dataRow.isSuccess = result.getBoolean("is_success");
                    // error_code falls back to 0 when absent, and error_msg falls back to null.
                    dataRow.errorCode = result.optInt("error_code");
                    dataRow.errorMsg = result.optString("error_msg", null);
                    parsed.getDataRows().add(dataRow);
                }
                requestResponse = parsed;
            } catch (JSONException e) {
                if (LOG.debugMode) {
                    LOG.e("ProcotolParser.parseCommand error, data=" + data, e);
                }
            }
        }
        
        return requestResponse;
    }
    
    public static Command parseCommand(String data) {
        Command command = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                Command parsed = new Command();
                
                JSONObject root = new JSONObject(data);
                parsed.protocol = root.getString("protocol");
                parsed.version = root.getString("version");
                JSONObject content = root.getJSONObject("content");
                // Only protocol, version and command_type are read; any other content fields are
                // ignored.
                parsed.commandType = content.getInt("command_type");
                command = parsed;
            } catch (JSONException e) {
                if (LOG.debugMode) {
                    LOG.e("ProcotolParser.parseCommand error, data=" + data, e);
                }
            }
        }
        
        return command;
    }
    
    public static ReinitCommand parseReinitCommand(String data) {
        ReinitCommand reinitCommand = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                // Reads exactly the same three fields as parseCommand, but into a ReinitCommand
                // instance.
                ReinitCommand parsed = new ReinitCommand();
                
                JSONObject root = new JSONObject(data);
                parsed.protocol = root.getString("protocol");
                parsed.version = root.getString("version");
                JSONObject content = root.getJSONObject("content");
                parsed.commandType = content.getInt("command_type");
                reinitCommand = parsed;
            } catch (JSONException e) {
                if (LOG.debugMode) {
                    LOG.e("ProcotolParser.parseReinitCommand error, data=" + data, e);
                }
            }
        }
        
        return reinitCommand;
    }
}
