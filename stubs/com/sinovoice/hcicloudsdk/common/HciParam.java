// Stand-in for the SinoVoice HCI cloud speech SDK (com.sinovoice.hcicloudsdk): the
// "key=value,key=value" configuration strings its calls take. Pure computation.
package com.sinovoice.hcicloudsdk.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class HciParam {
    private final Map<String, String> params = new LinkedHashMap<>();

    /** Sets a value; a later call for the same key replaces it. */
    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public String getStringConfig() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** Parses a configuration string back into key/value pairs (keys compared case-insensitively). */
    public static Map<String, String> parse(String config) {
        Map<String, String> map = new LinkedHashMap<>();
        if (config != null) {
            for (String pair : config.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq).trim().toLowerCase(), pair.substring(eq + 1).trim());
                }
            }
        }
        return map;
    }
}
