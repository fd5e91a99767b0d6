/*
 * Sends signed API requests through a preconfigured LiteHttp client and turns JSON replies into
 * typed result objects. connectThrowError executes the request, detects error replies and selects
 * the reply object; connect and connectOptData then fill TopData or TopDataWrap from it. The
 * create methods wrap those two either in workflow Flow tasks run on a sub thread or in StartFlow
 * actions that run when started. The app key and signer are mutable fields read on every request,
 * so setAppKey and setTopSign should be called before work starts. Failures are handed to
 * Flow.throwException instead of being returned.
 */
package com.milavan.sdk.top;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

import com.milavan.sdk.top.model.ApiParam;
import com.milavan.sdk.top.model.TopData;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.top.model.TopError;
import com.litesuits.http.HttpConfig;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.data.FastJson;
import com.litesuits.http.data.Json;
import com.litesuits.http.exception.HttpClientException;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.impl.huc.HttpUrlClient;
import com.litesuits.http.listener.GlobalHttpListener;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import workflow.Flow;
import workflow.branch.StartFlow;
import workflow.branch.Transform;

@NBSInstrumented
public class HttpEngine {

    private static final String TAG = "HttpEngine";

    private Context context;
    private String appKey;
    private ITopSign topSign;
    private LiteHttp liteHttp;

    public HttpEngine(Context context, String appKey) {
        this.appKey = appKey;
        // Holding the application context keeps the engine from retaining an activity; it must be
        // assigned before buildHeaders below reads it.
        this.context = context.getApplicationContext();
        // Defaults are GET, 10-second socket and connect timeouts and network detection;
        // TopManager later switches the method and debug flag through httpConfig().
        this.liteHttp = LiteHttp
                .build(this.context)
                .setDebugged(false)
                .setDefaultHttpMethod(HttpMethods.Get)
                .setCommonHeaders(buildHeaders())
                .setHttpClient(new HttpUrlClient())
                .setJsonConvertor(new FastJson()).setDoStatistics(false)
                .setDetectNetwork(true).setSocketTimeout(10 * 1000)
                .setConnectTimeout(10 * 1000)
                .setGlobalHttpListener(new GlobalHttpListener() {

                    @Override
                    public void onSuccess(Object data, Response<?> response) {
                    }

                    @Override
                    public void onFailure(HttpException e, Response<?> response) {
                    }
                }).create();
    }

    public HttpConfig httpConfig() {
        return liteHttp.getConfig();
    }

    public ITopSign getTopSign() {
        return topSign;
    }

    public HttpEngine setTopSign(ITopSign topSign) {
        this.topSign = topSign;
        return this;
    }

    public HttpEngine setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }
    /**
    * Get default headers Map.
    */
    private Map<String, String> buildHeaders() {
        // Built once at construction, so the version and device values stay fixed for the engine's
        // lifetime.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("x-device", "android");
        headers.put("x-platform", "app");
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Uses the integer versionCode; if the package lookup fails, this header is left out.
            headers.put("x-app-version", String.valueOf(packInfo.versionCode));
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        String model = android.os.Build.MODEL;
        String androidVersion = android.os.Build.VERSION.RELEASE;
        headers.put("x-model", model);
        headers.put("x-os-version", androidVersion);
        headers.put("Content-Type", "application/json");
        return headers;
    }

    /**
     * Runs connect when the flow executes, on a sub thread, so the blocking network call stays off
     * the caller's thread.
     */
    public <D> Flow<Void, TopData<D>> createWork(final ApiParam<D> param) {
        return Flow.make(new Transform<Void, TopData<D>>() {
            @Override
            public TopData<D> call(Void Void) {
                return connect(param);
            }
        }).runOnSubThread();
    }
    /**
     * Unlike createWork, no thread is chosen here; connect runs wherever start() is invoked.
     */
    public <D> StartFlow<TopData<D>> createAction(final ApiParam<D> param) {
        return new StartFlow<TopData<D>>() {
            @Override
            public TopData<D> start() {
                return connect(param);
            }
        };
    }

    public <D> Flow<Void, TopDataWrap<D>> createDataWork(final ApiParam<D> param) {
        return Flow.make(new Transform<Void, TopDataWrap<D>>() {
            @Override
            public TopDataWrap<D> call(Void Void) {
                return connectOptData(param);
            }
        }).runOnSubThread();
    }

    public <D> StartFlow<TopDataWrap<D>> createDataAction(final ApiParam<D> param) {
        return new StartFlow<TopDataWrap<D>>() {
            @Override
            public TopDataWrap<D> start() {
                return connectOptData(param);
            }
        };
    }

    public LiteHttp getLiteHttp() {
        return liteHttp;
    }

    /**
     * Returns a TopData whose status fields come from the selected reply object; modelData is
     * parsed from that whole object, not just its "data" member, into param.getTopDataType(). HTTP
     * failures are passed on unchanged, and JSON parse errors are wrapped in HttpClientException.
     */
    public <T> TopData<T> connect(ApiParam<T> param) {
        TopData<T> result;
        try {
            JSONObject json = connectThrowError(param);
            if (json != null) {
                result = new TopData<T>();
                result.is_success = true;
                result.request_id = json.optString("request_id");
                result.status_code = json.optString("status_code");
                result.status_message = json.optString("status_message");
                if (json.has("data")) {
                    // Skipped when there is no "data" key, so modelData keeps its default.
                    result.modelData = Json.get().toObject(NBSJSONObjectInstrumentation.toString(json), param.getTopDataType());
                }
                if (httpConfig().isDebugged()) {
                    Log.d(TAG, param.method + "  TOP SUCCESS -----> " + result);
                }
                return result;
            }
        } catch (HttpException e) {
            Flow.throwException(e);
        } catch (JSONException e) {
            e.printStackTrace();
            Flow.throwException(new HttpClientException(e));
        }
        // Reached only when connectThrowError returned null or an exception was handed to
        // Flow.throwException without leaving this method.
        Flow.throwException(new RuntimeException(param.method + "  TOP ERROR ----------> No error && No data exception"));
        return null;
    }

    /**
     * Same flow as connect, but data is parsed from the "data" member alone.
     */
    public <T> TopDataWrap<T> connectOptData(ApiParam<T> param) {
        TopDataWrap<T> result;
        try {
            JSONObject json = connectThrowError(param);
            if (json != null) {
                result = new TopDataWrap<T>();
                result.is_success = true;
                result.request_id = json.optString("request_id");
                result.status_code = json.optString("status_code");
                result.status_message = json.optString("status_message");
                if (json.has("data")) {
                    // For a String target the raw JSON text of data is kept, so {"a":1} stays the
                    // string {"a":1} instead of going through the JSON converter.
                    if (param.getTopDataType() == String.class) {
                        result.data = (T) json.opt("data").toString();
                    } else {
                        result.data = Json.get().toObject(json.opt("data")
                                .toString(), param.getTopDataType());
                    }
                }
                if (httpConfig().isDebugged()) {
                    Log.d(TAG, param.method + "  TOP SUCCESS -----> " + result);
                }
                return result;
            }
        } catch (HttpException e) {
            Flow.throwException(e);
        } catch (JSONException e) {
            e.printStackTrace();
            Flow.throwException(new HttpClientException(e));
        }
        Flow.throwException(new RuntimeException(param.method + "  TOP ERROR ----------> No error && No data exception"));
        return null;
    }

    /**
     * Returns the reply object only when its is_success flag is true; every other outcome goes to
     * Flow.throwException. An "error_response" object becomes a TopException with the parsed
     * TopError. A false is_success becomes a TopException with sub_code and sub_msg copied from
     * status_code and status_message. A missing object becomes a RuntimeException.
     */
    private <T> JSONObject connectThrowError(ApiParam<T> param)
            throws HttpException, JSONException {
        String m = param.methodName();
        JSONObject jo;
        boolean isDebugged = liteHttp.getConfig().isDebugged();
        // The refined map is built with the current app key and signer; here it is read only for
        // the "simplify" flag, while the request itself carries param's extra map.
        Map<String, String> refinedParam = param.buildParams(appKey, topSign);
        StringRequest request = new StringRequest(param);
        request.setParamMap(param.getExtraMap());
        if (isDebugged) {
            Log.d(TAG, m + "  TOP REQUEST -----> param: " + param.toString());
        }
        Response<String> response = liteHttp.executeOrThrow(request);
        if (isDebugged) {
            Log.d(TAG, m + "  TOP REQUEST ---> " + request.createFullUri());
            Log.d(TAG, m + "  TOP RESULT  ---> " + response.getResult());
            if (param.printDetail()) {
                response.printInfo();
            }
        }
        jo = NBSJSONObjectInstrumentation.init(response.getResult());
        JSONObject errJson = jo.optJSONObject("error_response");
        if (errJson != null) {
            TopError e = Json.get().toObject(NBSJSONObjectInstrumentation.toString(errJson), TopError.class);
            if (isDebugged) {
                Log.e(TAG, param.method + "  TOP ERROR -----> " + e);
            }
            Flow.throwException(new TopException(m, e));
        } else {
            boolean isTop;
            try {
                // A missing "simplify" entry parses as false, so the reply is expected under
                // param.responseKey; only the text "true", in any case, keeps the root object.
                isTop = Boolean.parseBoolean(refinedParam.get("simplify"));
            } catch (Exception e) {
                e.printStackTrace();
                isTop = false;
            }
            if (!isTop) {
                jo = jo.optJSONObject(param.responseKey);
            }
            // jo is null when the nested responseKey object is absent.
            if (jo != null) {
                if (jo.optBoolean("is_success")) {
                    return jo;
                } else {
                    TopError e = new TopError();
                    e.sub_code = jo.optString("status_code");
                    e.sub_msg = jo.optString("status_message");
                    if (isDebugged) {
                        Log.e(TAG, param.method + "  TOP ERROR  -----> " + NBSJSONObjectInstrumentation.toString(jo));
                    }
                    Flow.throwException(new TopException(m, e));
                }
            } else {
                if (isDebugged) {
                    Log.e(TAG, param.method + "  TOP ERROR ----------> NO DATA! ");
                }
                String msg = param.method + "  TOP ERROR ----------> No Data Exception";
                Flow.throwException(new RuntimeException(msg));
            }
        }
        return null;
    }

}
