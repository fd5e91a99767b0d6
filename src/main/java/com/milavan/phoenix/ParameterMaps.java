package com.milavan.phoenix;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParameterMaps {
    /**
     * The query parameters of the uri, decoded, in their order; a repeated name keeps its first value.
     */
    @NonNull
    public static Map<String, String> encodedQueryParameters(@NonNull Uri uri) {
        Map<String, String> map = new LinkedHashMap<>();
        if (uri.isOpaque()) {
            return map;
        }
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }
}
