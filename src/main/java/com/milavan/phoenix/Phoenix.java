package com.milavan.phoenix;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Router: maps a route key (or a full url) to the Intent of the page that handles it. Targets and
 * interceptors are set by the app's router set-up.
 */
public final class Phoenix {
    private static final Map<String, Target> targets = new HashMap<>();

    private static final List<Interceptor> interceptors = new ArrayList<>();

    private Phoenix() {
    }

    @NonNull
    public static Navigation navigation(@NonNull Context context, @NonNull String url) {
        return new Navigation(context, url);
    }

    /**
     * Replaces the route table.
     */
    public static synchronized void setTargets(@NonNull Map<String, Target> targetMap) {
        targets.clear();
        targets.putAll(targetMap);
    }

    public static synchronized void addInterceptor(@NonNull Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    static synchronized Target getTarget(String key) {
        return targets.get(key);
    }

    static synchronized List<Interceptor> getInterceptors() {
        return Collections.unmodifiableList(new ArrayList<>(interceptors));
    }
}
