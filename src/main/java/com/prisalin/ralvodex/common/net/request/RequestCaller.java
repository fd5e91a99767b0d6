/*
 * Builds, signs and sends HTTP requests for a module. prepareRequest fills the request bean with
 * the action and version from ModuleConfig, the app version, the sign method, a timestamp and,
 * when asked, the stored user token, and it records a RequestPackage. security serialises only the
 * bean's data, encrypts it when the package requires, lays the fields out as a key=value string
 * and appends a signature over it. Each send method passes that string on, splits it into a
 * parameter map, or turns it into a URL query. A builder keeps its parameter map and counter
 * across calls, so parameters accumulate over its requests.
 */
package com.prisalin.ralvodex.common.net.request;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.prisalin.ralvodex.common.app.config.AppConfig;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.net.ModuleConfig;
import com.prisalin.ralvodex.common.net.RequestPackage;
import com.prisalin.ralvodex.common.net.io.RequestBean;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.JsonUtil2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.calvorio.appset.security.EncryptionFactory;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP请求的调用者
 *
 */
public class RequestCaller {
    private final static String TAG = RequestCaller.class.getSimpleName();

    private Context context = BaseApplication.getApplication();
    private static RequestCaller instance = null;
    /**
     * Read once, when the caller is constructed; every request from any builder signs with this
     * method.
     */
    private final String signMethod = AppConfig.getConfig("SIGN_METHOD");

    /**
     * Creates one shared caller lazily; every builder it hands out is an inner instance bound to
     * it.
     */
    public static RequestCaller getCaller() {
        if (instance == null) {
            instance = new RequestCaller();
        }
        return instance;
    }

    /**
     * 获取一个新的RequestBuilder
     */
    public RequestBuilder newRequest() {
        // Each call gives a fresh builder with its own empty parameter map and a count of zero.
        return new RequestBuilder();
    }

    @NBSInstrumented
    public class RequestBuilder {
        /**
         * 发出请求的次数
         */
        public int count = 0;

        /**
         * 请求的参数
         */
        private Map<String, String> params = new HashMap<String, String>();
        /**
         * 请求的参数实体
         */
        private RequestBean<?> requestBean;

        /**
         * 请求包
         */
        private RequestPackage requestPackage;

        public Map<String, String> getParams() {
            return params;
        }

        /**
         * 添加请求参数，空值不添加
         */
        private void putParam(String key, String value) {
            // Values that StringUtils2 reports as empty are skipped, unlike the numeric overloads
            // below, which store any non-null number.
            if (!StringUtils2.isEmpty(value)) {
                params.put(key, value);
            }
        }

        /**
         * 添加Integer类型参数
         */
        public void addParameter(String key, Integer value) {
            // A null number is ignored rather than stored as the text "null".
            if (value == null) {
                return;
            }
            params.put(key, String.valueOf(value));
        }

        /**
         * 添加Long类型参数
         */
        public void addParameter(String key, Long value) {
            if (value == null) {
                return;
            }
            params.put(key, String.valueOf(value));
        }

        /**
         * 添加Double类型参数
         */
        public void addParameter(String key, Double value) {
            if (value == null) {
                return;
            }
            params.put(key, String.valueOf(value));
        }

        /**
         * 获取请求实体
         */
        public RequestBean<?> getRequestBean() {
            return requestBean;
        }

        public RequestPackage getRequestPackage() {
            return requestPackage;
        }


        /**
         * 异步调用方法
         *
         * @param module_id       模块的id
         * @param requestBean     请求实体
         * @param needAuthenToken 是否需要验证令牌
         * @param callback        回调方法
         */
        public void postAsync(String module_id, RequestBean<?> requestBean, boolean needAuthenToken, HttpCallbacks.ResponseCallback callback) {

            String reqContent = buildRequestContent(module_id, requestBean, needAuthenToken);

            // If building failed, reqContent is null; parseParams then logs the error and returns
            // the map as it already was.
            Map<String, String> params = parseParams(reqContent);
            // 调用HttpCallbacks.postAsync方法
            HttpCallbacks.postAsync(resolveServerUrl(module_id), callback, params);

        }

        /**
         * 异步调用方法
         *
         * @param module_id       模块的id
         * @param requestBean     请求实体
         * @param needAuthenToken 是否需要验证令牌
         * @param callback        回调方法
         */
        public void postJsonAsync(String module_id, RequestBean<?> requestBean, boolean needAuthenToken, HttpCallbacks.ResponseCallback callback) {

            // Passes the whole signed key=value string, unsplit, to HttpCallbacks.postJsonAsync.
            String reqContent = buildRequestContent(module_id, requestBean, needAuthenToken);

            // 调用HttpCallbacks.postJsonAsync方法
            HttpCallbacks.postJsonAsync(resolveServerUrl(module_id), callback, reqContent);

        }

        /**
         * Same path as postJsonAsync, handing the signed string to HttpCallbacks.postStringAsync
         * instead.
         */
        public void postStringAsync(String module_id, RequestBean requestBean, boolean needAuthenToken, HttpCallbacks.ResponseCallback callback) {

            String reqContent = buildRequestContent(module_id, requestBean, needAuthenToken);

            // 调用HttpCallbacks.postStringAsync方法
            HttpCallbacks.postStringAsync(resolveServerUrl(module_id), callback, reqContent);
        }

        public void getAsync(String module_id, RequestBean<?> requestBean, boolean needAuthenToken, HttpCallbacks.ResponseCallback callback) {

            String reqContent = buildRequestContent(module_id, requestBean, needAuthenToken);

            // each value URL-encoded, so data, token and sign reach the server whole
            StringBuilder query = new StringBuilder();
            // Entries come from the builder's shared map, so keys left by earlier requests on this
            // builder also go into the query.
            for (Map.Entry<String, String> entry : parseParams(reqContent).entrySet()) {
                if (query.length() > 0) {
                    query.append("&");
                }
                query.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue()));
            }
            // Example: the resolved address plus "?sign_method=...&data=...&sign=...", in HashMap
            // iteration order rather than the order that was signed.
            String url = resolveServerUrl(module_id) + "?" + query;

            LogUtils2.i(TAG, "request url : " + url);

            // 调用HttpCallbacks.getAsync方法
            HttpCallbacks.getAsync(url, callback);
        }

        /**
         * When validation fails on a fresh builder, requestPackage is still null, so the toString
         * call throws and this method returns null.
         */
        private String buildRequestContent(String module_id, RequestBean requestBean, boolean needAuthenToken) {
            String reqContent = null;
            // 准备请求参数,构建获取RequestPackage对象
            try {
                prepareRequest(module_id, requestBean, needAuthenToken);
                RequestPackage requestPackage = getRequestPackage();
                LogUtils2.i(TAG, "requestPackage : " + requestPackage.toString());
                // 获取请求内容
                reqContent = JsonUtil2.objectToJson(requestBean.getData());
                LogUtils2.i(TAG, "reqContent : " + reqContent);
                // 加密并签名请求
                reqContent = security(requestPackage, reqContent);
                LogUtils2.i(TAG, "security reqContent : " + reqContent);
            } catch (Exception e) {
                LogUtils2.w(TAG, "get requestContent error");
                e.printStackTrace();
            }
            return reqContent;
        }

        private Map<String, String> parseParams(String reqContent) {

            try {
                LogUtils2.i(TAG, reqContent.toString());
                // data is taken whole, from after &data= up to the last &action=, as it may hold & and =
                int dataStart = reqContent.indexOf("&data=");
                int dataEnd = reqContent.lastIndexOf("&action=");
                // Example: "sign_method=M&req_time=5&data=a=1&b=2&action=X" gives data "a=1&b=2"
                // and leaves "sign_method=M&req_time=5&action=X" for the plain split.
                if (dataStart >= 0 && dataEnd > dataStart) {
                    putParam("data", reqContent.substring(dataStart + 6, dataEnd));
                    reqContent = reqContent.substring(0, dataStart) + reqContent.substring(dataEnd);
                }
                for (String pair : reqContent.split("&")) {
                    int index = pair.indexOf('=');
                    // Pieces with no '=' or starting with '=' are skipped; a value may itself
                    // contain '=', because only the first one splits.
                    if (index > 0) {
                        putParam(pair.substring(0, index), pair.substring(index + 1));
                    }
                }
            } catch (RuntimeException e) {
                LogUtils2.w(TAG, "params to map error");
                e.printStackTrace();
            }
            // Returns the builder's own map, not a copy, so callers see and change the same map.
            return getParams();
        }

        /**
         * 准备请求参数,校验参数是否有效,构建请求ID,或者添加appver等字段
         *
         * @return 请求ID，校验失败时为0
         */
        private int prepareRequest(String module_id, RequestBean requestBean, boolean needAuthenToken) {
            int reqID = 0;
            String urlpoint = resolveServerUrl(module_id);
            // Stored before validation, so getRequestBean returns the latest bean even when the
            // request is rejected.
            this.requestBean = requestBean;
            LogUtils2.i(TAG, "module : " + module_id + "  -----  url : " + urlpoint);
            if (!validateParams(urlpoint, module_id, requestBean)) {
                return 0;
            }

            // count对应该次请求发出的次数
            if (count >= Integer.MAX_VALUE - 2) {
                count = 0;
            }
            reqID = ++count;

            // A module id missing from the table gives a null action and version, and a failed
            // load gives empty strings; both are set on the bean as they are.
            String action = ModuleConfig
                    .getModuleAction(BaseApplication.getApplication(), module_id);
            String version = ModuleConfig.getModuleVersion(
                    BaseApplication.getApplication(), module_id);
            long currentTime = System.currentTimeMillis();

            requestBean.setAction(action);
            requestBean.setVersion(version);
            requestBean.setAppver(CommonUtils2.getVersion());
            requestBean.setSign_method(signMethod);
            requestBean.setReq_time(currentTime);

            if (needAuthenToken) {
                //设置token
                String token = SharedPrefs.getInstance().getValue(
                        "user_token", "");
                // The token is read from shared preferences for each request; with none stored it
                // is empty, and security then leaves the token field out.
                requestBean.setToken(token);
            }

            // 模块和reqID之间映射
            requestPackage = new RequestPackage(urlpoint, module_id, reqID, currentTime, null, requestBean, needAuthenToken);

            return reqID;
        }

    }

    /**
     * 通过环境和服务商变量解析出正确的请求地址
     *
     * @return 正确的请求地址
     */
    private String resolveServerUrl(String module_id) {
        String url;
        //获取用户选择的服务商类型
        String serverType = SharedPrefs.getInstance().getValue("selected_server", "");
        // Only the "UAT_ENVIRONMENT" and "PRO_ENVIRONMENT" values select hard-coded hosts, by
        // testing the stored server name against three fixed names in order; any other
        // environment, or a name matching none, falls back to the config entry.
        if (StringUtils2.equals(AppConfig.environment, "UAT_ENVIRONMENT")) {
            //uat环境
            if (serverType.contains("\u4e2d\u56fd\u7535\u4fe1")) {
                //电信
                url = "http://uat.appserver.example:16120/appserver/interface.do";
            } else if (serverType.contains("\u4e2d\u56fd\u8054\u901a")) {
                //联通
                url = "http://uatcuc.appserver.example:16120/appserver/interface.do";
            } else if (serverType.contains("\u4e2d\u56fd\u79fb\u52a8")) {
                //移动
                url = "http://uatcmcc.appserver.example:16120/appserver/interface.do";
            } else {
                url = AppConfig.getConfig("HttpServerUrl");
            }
        } else if (StringUtils2.equals(AppConfig.environment, "PRO_ENVIRONMENT")) {
            //生产环境
            if (serverType.contains("\u4e2d\u56fd\u7535\u4fe1")) {
                //电信
                url = "http://pro.appserver.example:7196/appserver/interface.do";
            } else if (serverType.contains("\u4e2d\u56fd\u8054\u901a")) {
                //联通
                url = "http://cuc.appserver.example:7196/appserver/interface.do";
            } else if (serverType.contains("\u4e2d\u56fd\u79fb\u52a8")) {
                //移动
                url = "http://pro.appserver.example:7196/appserver/interface.do";
            } else {
                url = AppConfig.getConfig("HttpServerUrl");
            }
        } else {
            url = AppConfig.getConfig("HttpServerUrl");
        }
        return url;
    }

    /**
     * 校验请求参数
     *
     * @return 参数是否有效
     */
    private boolean validateParams(String url, String module_id, Object object) {
        // Checks run in order and only the first failure is logged: URL, then module id, then the
        // bean.
        if (url == null || "".equals(url)) {
            LogUtils2.i(TAG, "Url parse error");
            return false;
        } else if (module_id == null || "".equals(module_id)) {
            LogUtils2.i(TAG, "module id is null");
            return false;
        } else if (object == null) {
            LogUtils2.i(TAG, "params is null");
            return false;
        }
        return true;
    }

    /**
     * 加密方法
     *
     * @param requestPackage 请求实体类
     * @param str            加密内容
     * @return 拼接并签名后的请求字符串
     */
    public static String security(RequestPackage requestPackage,
                                  String str) {

        String data = str;
        // isNeedSecurity decides only whether data is encrypted; the signature is added either
        // way.
        if (requestPackage.isNeedSecurity()) {
            data = CommonUtils2.encrypt(str);
        }

        StringBuffer buffer = new StringBuffer();
        // This field order is the text that gets signed, and parseParams relies on data coming
        // right before action.
        buffer.append("sign_method=").append(requestPackage.getParam().getSign_method());
        buffer.append("&req_time=").append(requestPackage.getRequestTime());
        buffer.append("&data=").append(data);
        buffer.append("&action=").append(requestPackage.getParam().getAction());
        buffer.append("&appver=").append(requestPackage.getParam().getAppver());
        buffer.append("&version=").append(requestPackage.getParam().getVersion());

        // option and token are appended only when non-empty, so the signature covers them only
        // when they are present.
        if (requestPackage.getParam().getOption() != null && !"".equals(requestPackage.getParam().getOption())) {
            buffer.append("&option=").append(requestPackage.getParam().getOption());
        }
        if (requestPackage.getParam().getToken() != null && !"".equals(requestPackage.getParam().getToken())) {
            buffer.append("&token=").append(requestPackage.getParam().getToken());
        }

        // 原文
        String source = buffer.toString();

        // 签名信息
        String signinfo = computeSign(source, requestPackage.getParam().getSign_method());

        buffer.append("&sign=").append(signinfo);

        return buffer.toString();
    }

    /**
     * 加签方法
     *
     * @return 签名值
     */
    private static String computeSign(String orgStr, String method) {
        // The encryption chosen by sign_method returns text containing "sign=", and only what
        // follows its first occurrence is kept; if it were absent, indexOf gives -1 and only the
        // first four characters would be dropped.
        String result = EncryptionFactory.getEncryption(method).encodeRequest(orgStr, null, "UTF-8");
        // 截取签名部分
        result = result.substring(result.indexOf("sign=") + 5);
        return result;
    }

}
