// Stand-in for the UT analytics hit builders: a custom event hit as a map of fields.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {

    public static class UTCustomHitBuilder {

        private final Map<String, String> fields = new HashMap<>();

        public UTCustomHitBuilder(String eventLabel) {
            fields.put("event", eventLabel);
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }
}
