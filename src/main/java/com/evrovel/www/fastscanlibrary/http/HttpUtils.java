package com.evrovel.www.fastscanlibrary.http;

import android.content.Context;

import com.evrovel.www.fastscanlibrary.api.BindListCallBack;
import com.evrovel.www.fastscanlibrary.utils.BindListResultBean;
import com.evrovel.www.fastscanlibrary.utils.ContansUtils;
import com.evrovel.www.fastscanlibrary.utils.Logger;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 激活状态服务的请求（在调用线程上同步执行）。服务返回 JSON：code、msg 及各接口的数据；
 * 连不上服务或返回无法解析时走 onFailure。
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";

    public interface CallBack {
        void onSuccess(String code, String msg, String activeKey, String pwd, String endTime,
                       String enuipmentUuid, String cloudlineType, String activeUrl);

        void onFailure(String code, String desc);
    }

    /**
     * 查询激活状态
     */
    public static void checkStatus(String params, String uuid, CallBack callBack) {
        try {
            JSONObject rsp = new JSONObject(post("checkStatus", params));
            callBack.onSuccess(rsp.optString("code"), rsp.optString("msg"), rsp.optString("activeKey"),
                    rsp.optString("pwd"), rsp.optString("endTime"), rsp.optString("enuipmentUuid"),
                    rsp.optString("cloudlineType"), rsp.optString("activeUrl"));
        } catch (Exception e) {
            Logger.e(TAG, "checkStatus " + e);
            callBack.onFailure("-1", "激活服务请求失败");
        }
    }

    /**
     * 上传激活状态，不关心结果
     */
    public static void uploadStatus(String params) {
        try {
            post("uploadStatus", params);
        } catch (Exception e) {
            Logger.e(TAG, "uploadStatus " + e);
        }
    }

    public static void getBindList(Context context, String params, BindListCallBack<BindListResultBean> listener) {
        try {
            String body = post("getBindList", params);
            BindListResultBean result = new Gson().fromJson(body, BindListResultBean.class);
            listener.onSuccess(result.getCode(), result.getMsg(), result, null);
        } catch (Exception e) {
            Logger.e(TAG, "getBindList " + e);
            listener.onFailure("-1", "查询绑定设备失败", null);
        }
    }

    public static void changeBindDdevices(String params, BindListCallBack<String> listener) {
        try {
            String body = post("changeBindDevices", params);
            JSONObject rsp = new JSONObject(body);
            listener.onSuccess(rsp.optString("code"), rsp.optString("msg"), body, rsp.optString("endTime"));
        } catch (Exception e) {
            Logger.e(TAG, "changeBindDevices " + e);
            listener.onFailure("-1", "换绑失败", null);
        }
    }

    private static String post(String api, String params) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(ContansUtils.SERVER_URL + api).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(params.getBytes(StandardCharsets.UTF_8));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int len;
            while ((len = in.read(bytes)) != -1) {
                buffer.write(bytes, 0, len);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
