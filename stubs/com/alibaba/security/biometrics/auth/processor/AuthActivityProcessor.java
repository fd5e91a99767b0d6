// Stand-in for the Alibaba face liveness SDK's registry of verification contexts, one per screen.
package com.alibaba.security.biometrics.auth.processor;

import com.alibaba.security.biometrics.AuthContext;

import java.util.HashMap;
import java.util.Map;

public class AuthActivityProcessor {

    private static final Map<String, AuthContext> CONTEXTS = new HashMap<>();

    public static synchronized AuthContext getAuthContext(String activityName) {
        AuthContext context = CONTEXTS.get(activityName);
        if (context == null) {
            context = new AuthContext();
            CONTEXTS.put(activityName, context);
        }
        return context;
    }
}
