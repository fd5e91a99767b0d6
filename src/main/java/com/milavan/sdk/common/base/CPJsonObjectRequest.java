/*
 * Builds a Volley JsonObjectRequest for a signed API call and adapts its reply into RequestHandler
 * callbacks. The constructor mutates the caller's parameter map in getParamString, adding the
 * fixed fields, session ids, timestamp and an MD5 sign, then uses it both as the URL query string
 * and as the form body. Replies are unwrapped under the caller's response key: is_success picks
 * between onResponseSuccess with the data object and onResponseFailed with a SimpleMsg, and a
 * top-level error_response or a network error also ends in onResponseFailed. The retry policy is
 * chosen from the current network type, and every request is tagged "cancel" so a single cancelAll
 * stops them all.
 */
package com.milavan.sdk.common.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.constants.CNApis;
import com.milavan.sdk.common.helper.NetworkInfoHelper;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.Environment;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.TopUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CPJsonObjectRequest {
    private String mUrlPath;
    /**
     * Timeout of 20 s on Wi-Fi and 30 s otherwise, with zero retries and a backoff multiplier of
     * 1, so a request is attempted only once.
     */
    private DefaultRetryPolicy defaultWIFIRetryPolicy = new DefaultRetryPolicy(20 * 1000, 0, 1f);
    private DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(30 * 1000, 0, 1f);
    private JsonObjectRequest mRequest;
    private RequestHandler mHandler;
    private static final String TAG = CPJsonObjectRequest.class.getSimpleName();

    /**
     * The URL is fixed here from params, which getParamString extends with signing fields; the
     * same map is later encoded by getBody, so both carry the signed set.
     */
    private CPJsonObjectRequest(int method, final String responseKey, final TreeMap<String, String> params, RequestHandler handler) {
        mHandler = handler;
//        milavan.member.regiser.userinfo.add.response   这是注册的地址需要做区分，其它地址不变
        if (responseKey.equalsIgnoreCase("milavan_member_regiser_userinfo_add_response")) {
            // Only this one response key, matched case-insensitively, goes to the HTTPS base URL;
            // every other key uses the regular API URL.
            mUrlPath = CNApis.getHttpsUrl() + "?" + getParamString(params);
        } else {
            mUrlPath = CNApis.getApiUrl() + "?" + getParamString(params);
        }

        mRequest = new JsonObjectRequest(method, mUrlPath, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e(TAG, "response key: " + responseKey + " ,res: " + response.toString());
                    // The payload sits under an object named by responseKey; if it is missing, the
                    // reply is treated as a top-level error_response.
                    JSONObject jsonObject = response.optJSONObject(responseKey);
                    if (jsonObject != null) {
                        // getBoolean throws JSONException when is_success is absent or not
                        // boolean, which lands in the catch below as a data format error with a
                        // toast.
                        boolean isSuccess = jsonObject.getBoolean("is_success");
                        String msg = jsonObject.optString("status_code");

                        if (!TextUtils.isEmpty(msg) && "0".equals(msg)) {

                        }
                        JSONObject data = null;
                        // On success, data may be null if the reply has no data object; the
                        // handler receives it as it is.
                        if (isSuccess) {
                            data = jsonObject.optJSONObject("data");
                            mHandler.onResponseSuccess(data);
                        } else {
                            SimpleMsg simpleMsg = new SimpleMsg(false, jsonObject.optString("status_message"), jsonObject);
                            mHandler.onResponseFailed(simpleMsg);
                        }
                    } else {
                        JSONObject errorJson = response.optJSONObject("error_response");
                        String message = "";
                        if (errorJson != null && errorJson.has("msg")) {
                            message = errorJson.optString("msg");
                        }
                        // When both fields exist, sub_msg is read second and replaces msg; when
                        // neither exists, the failure message is empty.
                        if (errorJson != null && errorJson.has("sub_msg")) {
                            message = errorJson.optString("sub_msg");
                        }
                        SimpleMsg simpleMsg = new SimpleMsg(false, message);
                        mHandler.onResponseFailed(simpleMsg);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                    // The message means "data format error"; it is passed to the handler and also
                    // shown as a short toast.
                    SimpleMsg simpleMsg = new SimpleMsg(false, "数据格式错误");
                    mHandler.onResponseFailed(simpleMsg);
                    Toast.makeText(CourierSDK.instance().getApplicationContext(), simpleMsg.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, whatever its cause, becomes one failure message meaning
                // "network error, please try again later".
                SimpleMsg msg = new SimpleMsg(false, "网络异常，请稍后重试");
                mHandler.onResponseFailed(msg);
            }
        }) {
            @Override
            public byte[] getBody() {
                // Form-encodes the already signed params as the body; with no params there is no
                // body.
                if (params != null && params.size() > 0) {
                    return encodeParameters(params, getParamsEncoding());
                }
                return null;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token and device id are read from the SDK on every send, so a changed login
                // token is used by the next request.
                headers.put("x-deviceid", Environment.deviceID());
                headers.put("token", CourierSDK.instance().accountService().token());
                headers.put("x-device", "android");
                headers.put("x-platform", "app");
                PackageManager packageManager = CourierSDK.instance().getApplicationContext().getPackageManager();
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(CourierSDK.instance().getApplicationContext().getPackageName(), 0);
                    headers.put("x-app-version", String.valueOf(packageInfo.versionCode));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String model = Build.MODEL;
                String version = Build.VERSION.RELEASE;
                headers.put("x-model", model);
                headers.put("x-os-version", version);
                headers.put("Content-Type","application/json");
                return headers;
            }
        };
        NetworkInfoHelper helper = new NetworkInfoHelper(CourierSDK.instance().getApplicationContext());
        String networkInfo = helper.getNetworkInfo();
        // The policy is set once at build time, from the network type at that moment.
        if ("wifi".equals(networkInfo)) {
            mRequest.setRetryPolicy(defaultWIFIRetryPolicy);
        } else {
            mRequest.setRetryPolicy(defaultRetryPolicy);
        }
        // This tag is what the progress dialog's back-key handler passes to cancelAll.
        mRequest.setTag("cancel");
    }

    public static JsonObjectRequest generatorLKJsonObjectRequest(final String responseKey, final TreeMap<String, String> params, RequestHandler requestHandler) {
        return generatorLKJsonObjectRequest(Request.Method.GET, responseKey, params, requestHandler);
    }

    /**
     * Each call builds a new wrapper that only produces the request; the caller still has to add
     * it to a RequestQueue.
     */
    public static JsonObjectRequest generatorLKJsonObjectRequest(int method, final String responseKey, final TreeMap<String, String> params, RequestHandler requestHandler) {
        CPJsonObjectRequest CPJsonObjectRequest = new CPJsonObjectRequest(method, responseKey, params, requestHandler);
        return CPJsonObjectRequest.getRequest();
    }

    public JsonObjectRequest getRequest() {
        return mRequest;
    }

    private String getParamString(TreeMap<String, String> params) {
        // These entries overwrite any caller values with the same keys, because the map is written
        // to directly.
        params.put("format", "json");
        params.put("sign_method", "md5");
        params.put("v", "2.0");
        params.put("app_key", CourierSDK.instance().getAppKey());
        //添加user_id
        if (CourierSDK.instance().accountService().session() != null) {
            params.put("open_id", CourierSDK.instance().accountService().session().getCnUserID());
            params.put("session_code", CourierSDK.instance().accountService().session().getSession());
        }
        if (!params.containsKey("user_id")) {
            if (CourierSDK.instance().accountService().session() != null) {
                params.put("user_id", CourierSDK.instance().accountService().session().getCnUserID());
            }
        }

        // The timestamp holds only the date, in yyyy-MM-dd form.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // The signature covers every entry present at this point; sign itself is added afterward,
        // so it is not part of its own input.
        String sign = TopUtil.md5Signature(params, CourierSDK.instance().getAppSecret());
        params.put("sign", sign);
        StringBuilder builder = new StringBuilder();
        // TreeMap iterates in key order, so the query string lists keys in the same sorted order,
        // e.g. {v=2.0, format=json} yields "&format=json&v=2.0" before trimming.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                // Entries with a null value, such as a session user id that is null, are left out
                // of the query string.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.append("&").append(entry.getKey()).append("=").append(URLEncoder.encode(new String(entry.getValue().getBytes("utf-8"))));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Drops the leading '&'; the map always holds at least the four fixed entries, so the
        // string is never empty.
        return builder.toString().substring(1);
    }

    /**
     * Each pair is written as "key=value&", so {a=1, b=x y} gives "a=1&b=x+y&", ending with a
     * trailing '&'.
     */
    private static byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), paramsEncoding)).append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /**
     * Callbacks receive either the data object from a successful reply or a SimpleMsg describing
     * why the call failed.
     */
    public interface RequestHandler {
        void onResponseSuccess(JSONObject jsonObject);

        void onResponseFailed(SimpleMsg simpleMsg);
    }
}
