// Stand-in for the WindVane cache rule helper. Rules come as JSON:
// {"success":true,"rules":[{"name":"...","pattern":"<regular expression>"}, ...]}.
package android.taobao.windvane.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class WVCacheRuleHelper {

    /** The rules by name, in file order; null when the text is missing or not such JSON. */
    public static Map<String, WVURLCaCheRuleData> updateCacheRule(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray rules = new JSONObject(json).optJSONArray("rules");
            if (rules == null) {
                return null;
            }
            Map<String, WVURLCaCheRuleData> map = new LinkedHashMap<>();
            for (int i = 0; i < rules.length(); i++) {
                JSONObject rule = rules.optJSONObject(i);
                if (rule == null || rule.optString("pattern").isEmpty()) {
                    continue;
                }
                String name = rule.optString("name", String.valueOf(i));
                try {
                    map.put(name, new WVURLCaCheRuleData(name, Pattern.compile(rule.getString("pattern"))));
                } catch (PatternSyntaxException ignored) {
                    // a rule that does not compile is left out
                }
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The first rule whose expression is found in the URL, or null. */
    public static WVURLCaCheRuleData isMatched(String url, Map<String, WVURLCaCheRuleData> rules) {
        if (url == null || rules == null) {
            return null;
        }
        for (WVURLCaCheRuleData rule : rules.values()) {
            if (rule.pattern.matcher(url).find()) {
                return rule;
            }
        }
        return null;
    }
}
