package com.milavan.one.hybrid.h5.interceptor;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.milavan.one.hybrid.common.utils.Log;
import com.milavan.one.hybrid.common.utils.NebulaUtil;
import com.milavan.phoenix.Chain;
import com.milavan.phoenix.Interceptor;
import com.milavan.phoenix.ParameterMaps;

import java.util.Map;

public class H5Interceptor implements Interceptor {
    /**
     * Consumed by the next intercept call on any instance: when false, that call returns the chain
     * untouched and sets the flag back to true.
     */
    private static boolean shouldIntercept = true;

    @NonNull
    private final String mTag;

    public H5Interceptor(@NonNull String tag) {
        mTag = tag;
    }

    @NonNull
    @Override
    public Chain intercept(@NonNull Chain chain) {
        if (!shouldIntercept) {
            shouldIntercept = true;
            return chain;
        }
        Log.d("H5Interceptor", mTag + ": " + chain.request());
        Uri request = chain.request();
        String scheme = request.getScheme();
        String authority = request.getAuthority();
        if ("cp".equals(scheme) && "h5".equals(authority)) {

            Map<String,String> map = ParameterMaps.encodedQueryParameters(request);
            String webviewOptions = map.get("__webview_options__");

            String rawUrl = request.getQueryParameter("url");
            if (rawUrl == null) {
                return chain;
            }
            Uri url = Uri.parse(rawUrl);
            Uri.Builder builder = url.buildUpon();
            // Every parameter except url is appended to the target, so url=P&a=1 yields P with a=1
            // added; the values come from the encoded parameter map.
            for (String key : map.keySet()) {
                if (!key.equals("url")) {
                    builder.appendQueryParameter(key, map.get(key));
                }
            }
            String urlString = builder.build().toString();

            // When the cp URI carries no options, the options already present on the target URL
            // are used instead.
            if (TextUtils.isEmpty(webviewOptions)) {
                Uri uri = Uri.parse(urlString);
                webviewOptions = uri.getQueryParameter("__webview_options__");
            }
            NebulaUtil.showTitleBar(webviewOptions);
            NebulaUtil.startPage(null, urlString);
            // Aborting keeps later interceptors from acting on a request whose page has already
            // been started.
            Chain abort = chain.abort();
            return abort;
        } else if ("cp".equals(scheme) && "windvane".equals(authority)) {
            return chain;
        }
        return chain;
    }

    public static void setShouldIntercept(boolean shouldIntercept) {
        H5Interceptor.shouldIntercept = shouldIntercept;
    }
}
