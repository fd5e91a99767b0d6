// Stand-in for the Bonree APM agent's JSONObject wrapper: hands the call on to org.json unchanged.
package com.bonree.agent.android.engine.external;

import org.json.JSONObject;

public class JSONObjectInstrumentation {

    public static String toString(JSONObject object) {
        return object.toString();
    }
}
