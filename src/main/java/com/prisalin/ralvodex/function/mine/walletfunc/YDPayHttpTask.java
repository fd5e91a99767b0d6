/*
 * Posts a wallet request to the payment gateway and reports the outcome through two abstract
 * callbacks that each caller supplies in a subclass. newPostStringAsync stamps the request time
 * and turns the request into a JSON envelope holding action, appid, version, req_time and a data
 * object. It then picks the URL for the configured environment and enqueues an asynchronous POST.
 * All instances share one lazily built OkHttpClient with 30-second timeouts. The callbacks run on
 * an OkHttp worker thread, not the calling thread, so the subclass must move any UI work back
 * itself.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

import com.bonree.agent.android.engine.external.OkHttp3Instrumentation;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: java类作用描述:钱包访问网络工具类
 */
public abstract class YDPayHttpTask {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final String TAG = "YDPayHttpTask";
    /**
     * Shared by every instance of every subclass. It is volatile so that the double-checked
     * creation in getClientInstance publishes a fully built client.
     */
    private static volatile OkHttpClient client;
    /**
     * Holds the JSON of the most recent request from this instance; each newPostStringAsync call
     * replaces it.
     */
    String reqContent = "";

    /**
     * 当请求成功时回调，用于成功返回文本的情况下
     *
     * @param content
     */
    public abstract void onTrueResponse(String content);

    /**
     * 当请求错误时回调
     *
     * @param msg
     */
    public abstract void onErrorMsg(String msg);

    /**
     * 发起请求
     *
     * @param baseInfoReq 请求
     */
    public void newPostStringAsync(YDPayBaseInfoReq baseInfoReq) {
        long timeMillis = System.currentTimeMillis();//请求时间
        // The timestamp is written into the caller's own object, so the request instance is
        // changed by this call.
        baseInfoReq.setReqtime(timeMillis);
        // Serialization must come after setReqtime, because req_time is read during it.
        reqContent = baseInfoReqToJson(baseInfoReq);
        LogUtils.d(TAG, "newPostStringAsync reqContent length : " + reqContent.length());
        String ydPayUrl = getYDPayUrl();
        // Returns at once. The result arrives later through onTrueResponse or onErrorMsg.
        postJsonAsync(ydPayUrl, reqContent);

    }

    //以json请求体异步post
    private void postJsonAsync(String url, String json) {
        LogUtils.d(TAG, "newPostStringAsync ydPayUrl : " + url);
        RequestBody body = RequestBody.create(JSON, String.valueOf(json));
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        OkHttpClient clientInstance = getClientInstance();
        // The call is created through the instrumentation helper rather than directly on the
        // client.
        Call call = clientInstance instanceof OkHttpClient ? OkHttp3Instrumentation.newCall(clientInstance, request) : clientInstance.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG, "onFailure: ");
                // Network-level failures, such as timeouts or refused connections, arrive here
                // with the exception message.
                onErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.d(TAG, "onResponse: ");
                // Only a successful HTTP status is passed on as success. The body is read fully into
                // a string before the callback runs.
                if (!response.isSuccessful()) {
                    response.body().close();
                    onErrorMsg("HTTP " + response.code());
                    return;
                }
                onTrueResponse(response.body().string());
            }
        });
    }

    //请求类转Json
    String baseInfoReqToJson(YDPayBaseInfoReq req) {
        // Builds two levels: dataJson holds the business fields, and jsonReq wraps it with action,
        // appid, version and req_time.
        JSONObject dataJson = new JSONObject();
        JSONObject pageInfoJson = new JSONObject();
        JSONObject jsonReq = new JSONObject();
        String jsonString = "";
        try {
            dataJson.put("appId", req.getAppId());
            dataJson.put("branchCode", req.getBranchCode());
            dataJson.put("userCode", req.getUserCode());
            dataJson.put("custId", req.getCustomId());
            dataJson.put("userId", req.getUserId());
            dataJson.put("billNo", req.getBillNo());
            dataJson.put("bankCode", req.getBankCode());
            dataJson.put("channel", req.getChannel());
            dataJson.put("pbType", req.getPbType());
            dataJson.put("isOneKey", req.getIsOneKey());
            dataJson.put("name", req.getUserName());
            dataJson.put("phone", req.getUserPhone());
            dataJson.put("idNo", req.getUserIdNo());
            dataJson.put("signStatus", req.getSignStatus());
            dataJson.put("cardNo", req.getCardNo());
            dataJson.put("fourAuthentication", req.getFourAuthentication());
            dataJson.put("source", req.getSource());
            dataJson.put("nid", req.getNid());
            dataJson.put("businessId", req.getBusinessId());
            dataJson.put("channelCode", req.getChannelCode());
            dataJson.put("type", req.getType());
            dataJson.put("currentPage", req.getCurrentPage());
            dataJson.put("pageSize", req.getPageSize());
            dataJson.put("vrAccountId", req.getVrAccountId());
            dataJson.put("dictType", req.getDictType());
            dataJson.put("flag", req.getFlag());
            dataJson.put("walletType", req.getWalletType());
            dataJson.put("timeType", req.getTimeType());
            // The user name is written a second time here, since it was already put under name.
            dataJson.put("userName", req.getUserName());
            dataJson.put("payStatus", req.getPayStatus());
            dataJson.put("businessNo", req.getBusinessNo());
            dataJson.put("superBranchCode", req.getSuperBranchCode());
            dataJson.put("description", req.getDescription());
            dataJson.put("phoneType", req.getPhoneType());
            dataJson.put("bindType", req.getBindType());
            dataJson.put("authCode", req.getAuthCode());
            dataJson.put("status", req.getStatus());
            dataJson.put("platform", req.getPlatform());
            dataJson.put("version", req.getYbxVersion());//ybxVersion
            dataJson.put("moduleType", req.getModuleType());
            dataJson.put("menuId", req.getMenuId());
            dataJson.put("id", req.getId());
            dataJson.put("startTime", req.getStartTime());
            // pageInfo is nested only when both paging values are set. If either is missing, only
            // the flat keys appear.
            if (req.getCurrentPage() != null && req.getPageSize() != null) {
                pageInfoJson.put("currentPage", req.getCurrentPage());
                pageInfoJson.put("pageSize", req.getPageSize());
                dataJson.put("pageInfo", pageInfoJson);
            }
            jsonReq.put("action", req.getAction());
            // The appid comes from the environment, not from req.getAppId, which already went into
            // data.
            jsonReq.put("appid", getYDPayAPPID());
            jsonReq.put("version", req.getVersion());
            jsonReq.put("req_time", req.getReqtime());
            jsonReq.put("data", dataJson);
            jsonString = String.valueOf(jsonReq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    //根据环境取appId
    private String getYDPayAPPID() {
        String stringAppID = null;
        // An environment that matches none of the cases leaves stringAppID null, which org.json
        // then omits from the envelope.
        switch (ConfigReader.environment) {
            case "DEV_ENVIRONMENT":
                stringAppID = "";
                break;
            case "UAT_ENVIRONMENT":
                stringAppID = "YOUR_UAT_APP_ID";
                break;
            case "PRO_ENVIRONMENT":
                stringAppID = "YOUR_PRO_APP_ID";
                break;
        }
        return stringAppID;
    }

    //根据环境取配置的URL
    private String getYDPayUrl() {
        String stringYDPayUrl = null;
        // As with the app id, an environment that matches no case yields null here.
        switch (ConfigReader.environment) {
            case "DEV_ENVIRONMENT":
                stringYDPayUrl = ConfigReader.getConfig("YDPayUrl");
                break;
            case "UAT_ENVIRONMENT":
                stringYDPayUrl = "https://pay-uat.payment.example/gateway/interface";
                break;
            case "PRO_ENVIRONMENT":
                stringYDPayUrl = "https://pay-h5.payment.example/gateway/interface";
                break;
        }
        return stringYDPayUrl;
    }

    /**
     * OkHttpClient实例获取
     */
    private OkHttpClient getClientInstance() {
        // The first check skips locking once the client exists. The second check, under the class
        // lock, stops two threads from both building a client.
        if (client == null) {
            synchronized (YDPayHttpTask.class) {
                if (client == null) {
                    LogUtils.d(TAG, "getClientInstance new client");
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS);
                    // The client is produced by the instrumentation helper from the configured
                    // builder, so the 30-second timeouts apply to it.
                    client = builder instanceof OkHttpClient.Builder ? OkHttp3Instrumentation.builderInit(builder) : builder.build();
                }
            }
        }
        return client;
    }
}
