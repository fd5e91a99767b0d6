/*
 * Turns the routing payload returned by the API into a map of Target entries. The content field
 * holds a JSON object whose values are themselves JSON text. toRuleMap parses both levels,
 * serializes the nested result again, logs it and hands the string to TargetMapParser.
 */
package com.milavan.sdk.router.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.milavan.phoenix.Target;
import com.milavan.phoenix.TargetMapParser;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.top.model.ApiModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class RouterResponse implements ApiModel {

    @JSONField(name = "content")
    public String content;

    @JSONField(name = "route_version_map")
    public String route_version_map;

    /**
     * Example: when key a holds the text {"x":1}, the payload is rebuilt as the object
     * {"a":{"x":1}} before TargetMapParser reads it.
     */
    public Map<String, Target> toRuleMap() {
        if (StringUtil.isNotBlank(this.content)) {
            try {
                Map<String, String> ruleMap = JSON.parseObject(this.content, new TypeReference<Map<String, String>>() {
                });
                Map<String, JSONObject> map = new HashMap<>();
                for (String key : ruleMap.keySet()) {
                    map.put(key, NBSJSONObjectInstrumentation.init(ruleMap.get(key)));
                }
                JSONObject jsonObject = new JSONObject(map);
                java.lang.String tmpStr = null;
                if (!(jsonObject instanceof JSONObject)) {
                    tmpStr = jsonObject.toString();
                } else {
                    tmpStr = NBSJSONObjectInstrumentation.toString(jsonObject);
                }
                Log.d(RouterResponse.class.getSimpleName(), tmpStr);
                TargetMapParser targetMapParser = new TargetMapParser();
                return targetMapParser.fromJson(tmpStr);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // Blank content also ends here, so callers get an empty, unmodifiable map rather than
        // null.
        return Collections.emptyMap();
    }
}
