/*
 * Converts between JSON text and a map of Target objects keyed by the JSON object's top-level
 * keys. fromJson parses the text into a JSONObject and turns each child object into a Target
 * through a TargetBuilder. toJson goes the other way, turning each Target into a child object and
 * printing the result with two-space indentation. Both directions use the same eight field names,
 * so a map written by toJson can be read back by fromJson.
 */
package com.milavan.phoenix;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class TargetMapParser {
    private static final String HANDLE_NAME = "handle_name";

    private static final String LIMITED_HANDLE_NAME = "limited_handle_name";

    private static final String PAGE_URL = "page_url";

    private static final String LIMITED_PAGE_URL = "limited_page_url";

    private static final String TAB_NAME = "tab_name";

    private static final String LIMITED_TAB_NAME = "limited_tab_name";

    private static final String START_TIME = "start_time";

    private static final String END_TIME = "end_time";


    /**
     * A null input gives an empty map; text that does not parse is reported by an
     * InvalidJsonException carrying that text.
     */
    @NonNull
    public Map<String, Target> fromJson(@Nullable String json) throws JSONException {
        return toTargetMap(toJsonObject(json));
    }

    @NonNull
    public String toJson(@NonNull Map<String, Target> targetMap) {
        HashMap<String, JSONObject> jsonMap = new HashMap<>();
        // An entry whose conversion throws is logged and left out, so the output can hold fewer
        // keys than the input map.
        for (String key : targetMap.keySet()) {
            try {
                jsonMap.put(key, toJsonObject(targetMap.get(key)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Returned unchanged if building or printing the combined object fails.
        String json = "{}";
        try {
            JSONObject jsonObject = new JSONObject(jsonMap);
            json = jsonObject instanceof JSONObject?NBSJSONObjectInstrumentation.toString(jsonObject , 
																		  2) : 
                                                                         jsonObject.toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }


    @NonNull
    private Map<String, Target> toTargetMap(@NonNull JSONObject jsonObject) throws JSONException {
        Map<String, Target> targetMap = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Every top-level value must itself be an object; a string or number here makes
            // getJSONObject throw and aborts the whole parse.
            JSONObject child = jsonObject.getJSONObject(key);
            targetMap.put(key, getTarget(child));
        }
        return targetMap;
    }

    @NonNull
    private Target getTarget(@NonNull JSONObject child) {
        TargetBuilder builder = new TargetBuilder();
        String tmp;
        // With a null fallback, a missing key leaves the builder field null rather than an empty
        // string.
        tmp = child.optString(HANDLE_NAME, null);
        builder.setHandleName(tmp);
        tmp = child.optString(LIMITED_HANDLE_NAME, null);
        builder.setLimitedHandleName(tmp);
        tmp = child.optString(PAGE_URL, null);
        builder.setPageUrl(tmp);
        tmp = child.optString(LIMITED_PAGE_URL, null);
        builder.setLimitedPageUrl(tmp);
        tmp = child.optString(TAB_NAME, null);
        builder.setTabName(tmp);
        tmp = child.optString(LIMITED_TAB_NAME, null);
        builder.setLimitedTabName(tmp);
        // Missing times default to -1.
        builder.setStartTime(child.optLong(START_TIME, -1));
        builder.setEndTime(child.optLong(END_TIME, -1));
        return builder.create();
    }

    @NonNull
    private JSONObject toJsonObject(@Nullable String json) throws InvalidJsonException {
        if (json == null) {
            return new JSONObject();
        }
        try {
            return NBSJSONObjectInstrumentation.init(json);
        } catch (JSONException e) {
            throw new InvalidJsonException(json, e);
        }
    }


    @NonNull
    private JSONObject toJsonObject(@NonNull Target target) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // putOpt skips null values, so absent text fields are left out and read back as null; the
        // two times are always written.
        jsonObject.putOpt(HANDLE_NAME, target.getHandleName());
        jsonObject.putOpt(LIMITED_HANDLE_NAME, target.getLimitedHandleName());
        jsonObject.putOpt(PAGE_URL, target.getPageUrl());
        jsonObject.putOpt(LIMITED_PAGE_URL, target.getLimitedPageUrl());
        jsonObject.putOpt(TAB_NAME, target.getTabName());
        jsonObject.putOpt(LIMITED_TAB_NAME, target.getLimitedTabName());
        jsonObject.put(START_TIME, target.getStartTime());
        jsonObject.put(END_TIME, target.getEndTime());
        return jsonObject;
    }
}
