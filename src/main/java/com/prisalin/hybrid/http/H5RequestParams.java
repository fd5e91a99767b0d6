/*
 * Holds the parameters of an H5 request together with its content type, charset and timeout, and
 * renders the parameters as a body string. Parameters come from a JSON object string or from
 * setRequestParams and are merged into one map. getParamsString then produces either a URL-encoded
 * form string or a JSON string.
 */
package com.prisalin.hybrid.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class H5RequestParams {
    public static final String PARAM_TYPE_FORM = "application/x-www-form-urlencoded";
    public static final String PARAM_TYPE_JSON = "application/json";
    protected Map<String, Object> mParams;

    protected String mParamType;
    private String charset;
    private int timeout;

    /**
     * The defaults are the JSON type, a timeout of 5000 and the charset text "charset=utf-8".
     */
    public H5RequestParams() {
        mParams = new HashMap<>();
        timeout = 5000;
        mParamType = PARAM_TYPE_JSON;
        charset = "charset=utf-8";
    }

    public H5RequestParams(String params) {
        this();
        // A string that parses to null adds nothing; otherwise every key of the object is copied
        // into the map.
        JSONObject paramsObj = JSONObject.parseObject(params);
        if (paramsObj != null) {
            setRequestParams(paramsObj);
        }

    }



    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        // Empty or null input leaves the current charset in place.
        if (!TextUtils.isEmpty(charset))
            this.charset = charset;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setParamType(String paramType) {
        // Any value other than the two constants is ignored, and the type stays as it was.
        if (PARAM_TYPE_JSON.equals(paramType) || PARAM_TYPE_FORM.equals(paramType)) {
            mParamType = paramType;
        }
    }

    public String getParamType() {
        return mParamType;
    }

    /**
     * Returns the live map, so changes made by the caller show up in getParamsString.
     */
    public Map<String, Object> getParams() {
        return mParams;

    }

    public void setRequestParams(JSONObject params) {
        if (params != null && mParams != null) {
            // Keys already present are overwritten by the new values.
            mParams.putAll(params);
        }
    }

    /**
     * The argument picks the format, not mParamType. Form example: {"a":"x y","b":1} gives
     * a=x+y&b=1, in HashMap iteration order; an empty map gives "". JSON gives the serialized map,
     * "{}" when empty; any other type gives "".
     */
    public String getParamsString(String paramType) {
        StringBuilder result = new StringBuilder();
        if (PARAM_TYPE_FORM.equals(paramType)) {
            if (mParams.size() > 0) {
                for (Map.Entry<String, Object> entry : mParams.entrySet()) {
                    if (result.length() > 0) {
                        result.append("&");
                    }
                    // String.valueOf turns a null value into the text "null".
                    result.append(encode(entry.getKey())).append("=").append(encode(String.valueOf(entry.getValue())));
                }
                return result.toString();
            }
        } else if (PARAM_TYPE_JSON.equals(paramType)) {
            return JSON.toJSONString(mParams);
        }
        return "";
    }

    private static String encode(String s) {
        try {
            // URLEncoder encodes a space as '+'.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
