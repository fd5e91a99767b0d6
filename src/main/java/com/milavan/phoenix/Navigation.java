package com.milavan.phoenix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * One navigation request: the url (a route key, optionally with a query, or a full uri), the query
 * parameters and extras added to it.
 */
public class Navigation {
    @NonNull
    private final Context context;

    @NonNull
    private final Uri.Builder request;

    @NonNull
    private final Bundle extras = new Bundle();

    Navigation(@NonNull Context context, @NonNull String url) {
        this.context = context;
        this.request = Uri.parse(url).buildUpon();
    }

    @NonNull
    public Navigation appendQueryParameter(@NonNull String key, @Nullable String value) {
        request.appendQueryParameter(key, value);
        return this;
    }

    @NonNull
    public Extras thenExtra() {
        return new Extras();
    }

    /**
     * Whether the url names a route or is itself a uri that can be opened.
     */
    public boolean hasTarget() {
        return resolve(request.build()) != null;
    }

    /**
     * Runs the interceptors, then resolves the request; null when an interceptor handled it or no
     * route matches.
     */
    @Nullable
    public Intent getIntent() {
        Chain chain = new Chain(request.build());
        for (Interceptor interceptor : Phoenix.getInterceptors()) {
            chain = interceptor.intercept(chain);
            if (chain.isAborted()) {
                return null;
            }
        }
        Uri uri = resolve(chain.request());
        if (uri == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public void ifIntentNonNullSendTo(@NonNull IntentReceiver receiver) {
        Intent intent = getIntent();
        if (intent != null) {
            receiver.onReceived(intent);
        }
    }

    public void start() {
        Intent intent = getIntent();
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Nullable
    private static Uri resolve(@NonNull Uri request) {
        String key = request.isOpaque() ? request.toString() : request.getPath();
        Target target = TextUtils.isEmpty(request.getScheme()) && key != null ? Phoenix.getTarget(key) : null;
        if (target == null) {
            return TextUtils.isEmpty(request.getScheme()) ? null : request;
        }
        boolean limited = target.isLimited(System.currentTimeMillis());
        String handleName = limited && target.getLimitedHandleName() != null
                ? target.getLimitedHandleName() : target.getHandleName();
        String pageUrl = limited && target.getLimitedPageUrl() != null
                ? target.getLimitedPageUrl() : target.getPageUrl();
        String tabName = limited && target.getLimitedTabName() != null
                ? target.getLimitedTabName() : target.getTabName();
        if (TextUtils.isEmpty(handleName)) {
            return null;
        }
        Uri.Builder builder = Uri.parse(handleName).buildUpon();
        if (pageUrl != null) {
            builder.appendQueryParameter("url", pageUrl);
        }
        if (tabName != null) {
            builder.appendQueryParameter("tab", tabName);
        }
        for (Map.Entry<String, String> entry : ParameterMaps.encodedQueryParameters(request).entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * The extras of the Intent being built.
     */
    public class Extras {
        @NonNull
        public Extras putString(@NonNull String key, @Nullable String value) {
            extras.putString(key, value);
            return this;
        }

        @NonNull
        public Extras putBoolean(@NonNull String key, boolean value) {
            extras.putBoolean(key, value);
            return this;
        }

        @NonNull
        public Extras putInt(@NonNull String key, int value) {
            extras.putInt(key, value);
            return this;
        }

        @NonNull
        public Extras putLong(@NonNull String key, long value) {
            extras.putLong(key, value);
            return this;
        }

        @NonNull
        public Extras putSerializable(@NonNull String key, @Nullable Serializable value) {
            extras.putSerializable(key, value);
            return this;
        }

        @NonNull
        public Extras putParcelable(@NonNull String key, @Nullable Parcelable value) {
            extras.putParcelable(key, value);
            return this;
        }

        @Nullable
        public Intent getIntent() {
            return Navigation.this.getIntent();
        }

        public void ifIntentNonNullSendTo(@NonNull IntentReceiver receiver) {
            Navigation.this.ifIntentNonNullSendTo(receiver);
        }

        public void start() {
            Navigation.this.start();
        }
    }
}
