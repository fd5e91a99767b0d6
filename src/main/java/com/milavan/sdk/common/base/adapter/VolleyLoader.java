package com.milavan.sdk.common.base.adapter;

import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.module.ResultList;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Loads one page of a list through the older API: which method to call with which parameters,
 * and how its answer becomes a {@link ResultList}.
 */
public abstract class VolleyLoader {

    /**
     * The API method, e.g. "milavan.yima.dispatch.alist.get"; null when the parameters name it.
     */
    public abstract String getRequestMethod();

    public abstract TreeMap<String, String> getRequestParams(long nextIndex);

    public abstract ResultList parseJSONObject2ResultList(JSONObject jsonObject);

    /**
     * The key the answer stands under: the method with '.' as '_' and "_response" appended.
     */
    public String getResponseUrl(TreeMap<String, String> params) {
        String method = params.get("method");
        return method == null ? null : method.replace('.', '_') + "_response";
    }

    /**
     * Sends the request for the page starting at nextIndex.
     */
    public JsonObjectRequest load(long nextIndex, CPJsonObjectRequest.RequestHandler handler) {
        TreeMap<String, String> params = getRequestParams(nextIndex);
        if (params == null) {
            params = new TreeMap<>();
        }
        String method = getRequestMethod();
        if (method != null) {
            params.put("method", method);
        }
        JsonObjectRequest request = CPJsonObjectRequest.generatorLKJsonObjectRequest(getResponseUrl(params), params, handler);
        request.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(request);
        return request;
    }
}
