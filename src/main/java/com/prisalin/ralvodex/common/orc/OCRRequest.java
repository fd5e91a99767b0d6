/*
 * Sends two asynchronous JSON POST requests through one shared OkHttp client. The token request
 * posts password credentials to the configured token URL and keeps the returned X-Subject-Token
 * header in OCRTOKEN. The recognition request posts a Base64 image asking for contact_info
 * extraction and authenticates with a token passed in the X-Auth-Token header, so a token must be
 * fetched before it. Both URLs are read from ConfigReader on each call. Results reach the caller
 * only through ResolveCallBack, on OkHttp's callback thread; the returned Call is for cancelling.
 */
package com.prisalin.ralvodex.common.orc;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.util.CommonUtils;

import gm.prisalin.com.utils.JsonUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 联系人识别，识别请求需携带华为云 token
 */
@NBSInstrumented
public class OCRRequest {

    /**
     * Built on first use by initClient and reused by both requests.
     */
    private static OkHttpClient client;
    /**
     * Stays empty until a token request succeeds, then holds the header value, which is null if
     * the response lacks that header.
     */
    public static String OCRTOKEN = "";
    // 识别服务与认证服务的地址：配置（res/raw/*config.properties）中这两项的值
    private static final String OCR_TEXT_URL = "OcrTextUrl";

    private static final String TOKEN_URL = "OcrTokenUrl";
    private static final String USERNAME = "YOUR_USERNAME";
    private static final String PASSWORD = "YOUR_PASSWORD";
    private static final String REGION = "cn-north-1";
    /**
     * Content type shared by the token and recognition bodies.
     */
    private static final String MEDIATYPE_JSON = "application/json; charset=utf-8";

    /**
     * The outer null check skips the lock once the client exists. The inner check stops two
     * threads that both saw null from each building a client. Read, write and connect timeouts are
     * 15 seconds each.
     */
    private static OkHttpClient initClient() {
        if (client == null) {
            synchronized (OCRRequest.class) {
                if (client == null) {
                    client = new OkHttpClient()
                            .newBuilder()
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    /**
     * Produces
     * {"auth":{"identity":{"methods":["password"],"password":{"user":{"name","password","domain":{"name":userName}}}},"scope":{"project":{"name":projectName,"domain":{"name":domainName}}}}}.
     * The user's domain is named with userName, and domainName is used only inside the project
     * scope.
     */
    private static String requestBody(String userName, String password, String domainName, String projectName) {
        JSONObject requestBody = new JSONObject();
        JSONObject rootAuth = new JSONObject();
        JSONObject identity = new JSONObject();
        JSONArray methods = new JSONArray();
        methods.add("password");
        identity.put("methods", methods);

        JSONObject password1 = new JSONObject();
        JSONObject user = new JSONObject();
        user.put("name", userName);
        user.put("password", password);
        JSONObject domain = new JSONObject();
        domain.put("name", userName);
        user.put("domain", domain);
        password1.put("user", user);
        identity.put("password", password1);

        JSONObject scope = new JSONObject();
        JSONObject project = new JSONObject();
        project.put("name", projectName);
        JSONObject domain1 = new JSONObject();
        domain1.put("name", domainName);
        project.put("domain", domain1);
        scope.put("project", project);

        requestBody.put("identity", identity);
        requestBody.put("scope", scope);

        rootAuth.put("auth", requestBody);
        return rootAuth.toJSONString();
    }

    private static Request.Builder buildRequest(String url, RequestBody body) {
        return new Request.Builder().url(url).post(body);
    }

    /**
     * 用户认证，获取用户的token
     */
    public static Call getOCRToken(final ResolveCallBack callBack) {
        // USERNAME is both the user and the scope domain, and REGION is the project name.
        String body = requestBody(USERNAME, PASSWORD, USERNAME, REGION);
        final Request request = buildRequest(ConfigReader.getConfig(TOKEN_URL), RequestBody.create(MediaType.parse(MEDIATYPE_JSON), body)).build();
        Call call = initClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null) {
                    // The empty message leaves the user-facing text to the caller.
                    callBack.onFailure("");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the status and headers are read after this, and both stay available once
                // the body is closed.
                response.close();
                if (response.isSuccessful()) {
                    // Stored before the callback runs, so the callback and later calls already see
                    // the new token.
                    OCRTOKEN = response.header("X-Subject-Token");
                    if (callBack != null) {
                        // No contact info here; the token is delivered in the txtData slot.
                        callBack.onSuccess(null, OCRTOKEN);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailure("");
                    }
                }
            }
        });
        return call;
    }

    /**
     * 识别图片中文字
     */
    public static Call getOCRImageText(String base64Str, String token, final ResolveCallBack callBack) {
        Gson gson = new Gson();
        // Requests the single extraction type "contact_info".
        OCRResolveReq.Request bean = new OCRResolveReq.Request(base64Str, Arrays.asList("contact_info"));
        // Serializes to {"image":..., "extract_type":["contact_info"]}, using the field names as
        // JSON keys.
        String json = !(gson instanceof Gson) ? gson.toJson(bean) : NBSGsonInstrumentation.toJson(gson, bean);
        RequestBody body = RequestBody.create(MediaType.parse(MEDIATYPE_JSON), json);
        Request request = new Request.Builder().url(ConfigReader.getConfig(OCR_TEXT_URL)).post(body).addHeader("X-Auth-Token", token).build();
        Call call = initClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null) {
                    callBack.onFailure("网络访问失败，请稍后再试！");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() consumes the body, so it can only be read once.
                    String json = response.body().string();
                    Log.e("qfc", json);
                    // A null result or a missing result section is treated as a recognition
                    // failure further down.
                    OCRResolveRes.Response res = JsonUtils.parseJson(json, OCRResolveRes.Response.class);
                    if (res != null && res.getResult() != null) {
                        List<OCRResolveRes.ResolveWord> datas = res.getResult().getWords_block_list();
                        if (CommonUtils.notNull(datas)) {
                            // Word blocks are joined with no separator, so the blocks "Tel" and
                            // "123" give "Tel123".
                            StringBuffer wordsBuffer = new StringBuffer();
                            for (int i = 0; i < datas.size(); i++) {
                                wordsBuffer.append(datas.get(i).getWords());
                            }
                            // With contact info present the caller gets it plus the text.
                            // Otherwise contactInfo is null and only the text is passed.
                            if (CommonUtils.notNull(res.getResult().getExtracted_data()) &&
                                    CommonUtils.notNull(res.getResult().getExtracted_data().getContact_info())) { //识别到了联系人
                                if (callBack != null) {
                                    callBack.onSuccess(res.getResult().getExtracted_data().getContact_info(), wordsBuffer.toString());
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onSuccess(null, wordsBuffer.toString());
                                }
                            }
                        } else {
                            // A null or empty word list fails even if extracted data exists.
                            if (callBack != null) {
                                callBack.onFailure("没有识别到图片中的相关文字");
                            }
                        }
                    } else {
                        OCRResolveRes.ResolveError resolveError = JsonUtils.parseJson(json, OCRResolveRes.ResolveError.class);
                        if (callBack != null) {
                            callBack.onFailure("没有识别到图片中的相关文字");
                        }
                    }
                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.onFailure("识别数据解析出错");
                    }
                }
            }
        });
        return call;
    }

    /**
     * The first parameter can be null on success, and each request makes exactly one callback
     * call.
     */
    public interface ResolveCallBack {
        void onSuccess(OCRResolveRes.ResolveContactInfo contactInfo, String txtData);

        void onFailure(String msg);
    }
}
