package com.milavan.sdk.router.config;

import com.milavan.phoenix.Target;

import java.util.Map;

/**
 * A set of routes that {@link #registerRoutes()} puts into the shared route table.
 */
public abstract class BaseRouterRegister {

    protected final Map<String, Target> map;

    public BaseRouterRegister(Map<String, Target> map) {
        this.map = map;
    }

    public abstract void registerRoutes();

    /**
     * The route keys that open another page in the daily and pre-release environments.
     */
    public java.util.Set<String> getSwitchKeys() {
        return java.util.Collections.emptySet();
    }
}
