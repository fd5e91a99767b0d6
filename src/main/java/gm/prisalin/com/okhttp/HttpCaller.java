/*
 * Builds signed request bodies and posts them to the app server. A caller takes the shared
 * HttpCaller, gets an HttpRequest from newRequest and calls postStringAsync with an action name, a
 * RequestBean, a token flag, a version and a callback. The request stamps the bean, wraps it in a
 * RequestPackage and serializes the bean's data to JSON, encrypting it when the package asks for
 * that. security then turns the result into a query-style string that ends in a signature from
 * EncryptionFactory. OkHttpClient posts that string to a URL chosen only by the configured
 * environment.
 */
package gm.prisalin.com.okhttp;

import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.calvorio.appset.security.EncryptionFactory;

import gm.prisalin.com.base.GmApplication;
import gm.prisalin.com.common.net.RequestBean;
import gm.prisalin.com.config.ConfigReader;
import gm.prisalin.com.db.SPController;
import gm.prisalin.com.utils.GmCommonUtil;
import gm.prisalin.com.utils.JsonUtils;
import gm.prisalin.com.utils.LogUtils;
import gm.prisalin.com.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpRequset的调用类，对外提供发送Http请求的接口。
 *
 */
public class HttpCaller {

    private static final String TAG = HttpCaller.class.getSimpleName();
    private Context mContext;
    /**
     * getCaller creates this shared instance lazily on first use. The public constructor still
     * lets callers build separate instances.
     */
    private static HttpCaller mCaller;
    /**
     * Upper bound of the per-request counter. When reqID reaches 2147483645 it is reset to 0 and
     * then incremented, so ids run from 1 to 2147483645 and 0 stays reserved for
     * REQUEST_ID_INVALID.
     */
    private static final int REQUEST_ID_MAX = 2147483645;
    private static final int REQUEST_ID_INVALID = 0;
    private final String sign_method = "ym_md5";
    private Properties beans;


    public static HttpCaller getCaller() {
        if (mCaller == null) {
            mCaller = new HttpCaller();
        }
        return mCaller;
    }

    public HttpCaller() {
        mContext = GmApplication.getApplication();
    }

    /**
     * Each call returns a fresh HttpRequest with its own empty parameter map and a counter
     * starting at REQUEST_ID_INVALID. Ids from separate HttpRequest objects can therefore repeat.
     */
    public HttpCaller.HttpRequest newRequest() {
        return new HttpCaller.HttpRequest();
    }

    public void initUrl() {
    }

    /**
     * Action names passed as the api argument, plus the two base URLs that getUrl chooses between.
     * The action travels inside the signed body, not in the URL.
     */
    public static class ApiMethods {
        public static final String BASE_URL_UAT = "http://uat.appserver.example:16120/appserver/interface.do";
        public static final String BASE_URL_PRO = "http://ralvodex.example:7196/appserver/interface.do";

        /**
         * 消息提醒接口
         */
        //获取自己的短信模板
        public static final String MODULE_ID_GET_SELF_TEMPALTE = "yundabm.notify.getywysmstemplate";
        //删除自己的短信模板
        public static final String MODULE_ID_DELETE_TEMPALTE = "yundabm.notify.deleteywysmstemplate";
        //添加自己的的短信模板
        public static final String MODULE_ID_ADD_TEMPALTE = "yundabm.notify.addywysmstemplate";
        //修改自己的短信模板
        public static final String MODULE_ID_MODIFY_TEMPALTE = "yundabm.notify.modifyywysmstemplate";

        public static final String MODULE_ID_MOBILE_CALL = "yundabm.notify.ywycalledbymobile";

        public static final String GET_MASS_RECORD = "yundabm.notify.ywygetbatchresult";
        public static final String GET_MASS_RECORD_DETAIL = "yundabm.notify.ywygetsenddetail";
        public static final String GET_MONTH_STATISTICS = "yundabm.smssdk.getmonthstatistics";
        public static final String NOTIFY_SENDSMS_BYMOBILE = "yundabm.notify.sendsmsbymobile";

        public static final String NOTIFY_GET_DRAFT = "yundabm.notify.getdraft";
        public static final String NOTIFY_DELETE_DRAFT = "yundabm.notify.deletedraft";
        //获取HTML地址
        public static final String GET_HTML_URL = "yundabm.smssdk.gethtmlurl";
        //短信群发接口
        public static final String SEND_SMS = "yundabm.smssdk.sendsms";
        //获取短信模板
        public static final String GET_SMS_TEMPLATE = "yundabm.smssdk.getsmstemplate";
        //增加短信模板
        public static final String ADD_SMS_TEMPLATE = "yundabm.smssdk.addsmstemplate";
        //删除短信模板
        public static final String DELETE_SMS_TEMPLATE = "yundabm.smssdk.deletesmstemplate";
        //修改短信模板
        public static final String MODIFY_SMS_TEMPLATE = "yundabm.smssdk.modifysmstemplate";
        //获取短信内容
        public static final String GET_SMS_CONTENT = "yundabm.smssdk.getsmscontent";
        //获取短信状态
        public static final String GET_SMSSEND_STAUS = "yundabm.smssdk.getsmssendstatus";
        //请求添加预存短信
        public static final String ADD_PRESTORE_SMS = "yundabm.smssdk.addprestoresms";
        //请求删除预存短信
        public static final String DELETE_PRESTORE_SMS = "yundabm.smssdk.deleteprestoresms";
        //请求查询获取预存短信
        public static final String GET_PRESTORE_SMS = "yundabm.smssdk.getprestoresms";
        //登录
        public static final String LOGIN_GROUPS_MESSAGES = "yundabm.smssdk.login";
        //获取短信记录
        public static final String GET_MESSAGE_RECORDING = "yundabm.smssdk.getdetailedsmscontent";

        //反馈提交问题
        public static final String FEEDBACK_PROBLEM = "yundabm.smssdk.feedbackproblem";
    }

    /**
     * Fields go in a fixed order: sign_method, req_time, data, action, appver and version, then
     * option and token only when non-null and non-empty, and finally the sign computed over
     * everything before it. The sign covers this exact text, so changing the order, the form of
     * data or the set of fields changes the signature.
     */
    public static String security(final RequestPackage requestPackage, String reqContent) {
        if (requestPackage.isNeedSecurity()) {
            // Encryption happens before the string is assembled, so when isNeedSecurity is set the
            // sign is computed over the encrypted data.
            String data = GmCommonUtil.encrypt(reqContent);
            reqContent = data;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("sign_method=").append(requestPackage.getParam().getSign_method()).append("&req_time=").append(requestPackage.getRequestTime()).append("&data=").append(reqContent).append("&action=").append(requestPackage.getParam().getAction()).append("&appver=").append(requestPackage.getParam().getAppver()).append("&version=").append(requestPackage.getParam().getVersion());

        if (requestPackage.getParam().getOption() != null && !"".equals(requestPackage.getParam().getOption())) {
            buffer.append("&option=").append(requestPackage.getParam().getOption());
        }

        if (requestPackage.getParam().getToken() != null && !"".equals(requestPackage.getParam().getToken())) {
            buffer.append("&token=").append(requestPackage.getParam().getToken());
        }

        String sign = getSignFromRequest(buffer.toString(), requestPackage.getParam().getSign_method());
        buffer.append("&sign=").append(sign);

        return buffer.toString();
    }

    /**
     * Takes the text after the first "sign=" in the encoded result; for example, "...&sign=AB12"
     * yields "AB12". If "sign=" is absent, indexOf gives -1 and the substring starts at index 4.
     */
    private static String getSignFromRequest(String content, String sign_method) {
        String sign = EncryptionFactory.getEncryption(sign_method).encodeRequest(content, null, "UTF-8");
        return sign.substring(sign.indexOf("sign=") + 5);
    }

    /**
     * 获取Url
     *
     * @param module 模块名称
     * @return Url
     */
    private String getUrl(String module) {

        // The module argument is ignored, so every action goes to the same URL. The UAT URL is
        // used only when ConfigReader.environment equals "UAT_ENVIRONMENT"; otherwise the
        // production URL is used.
        return TextUtils.equals(ConfigReader.environment, "UAT_ENVIRONMENT") ? ApiMethods.BASE_URL_UAT : ApiMethods.BASE_URL_PRO;
    }


    /**
     * 验证数据是否合法
     *
     * @param url    url地址
     * @param module 模块ID
     * @param bean   请求bean
     * @return true : 合法 ；  false : 不合法
     */
    private boolean vaild(String url, String module, Object bean) {
        // Checks url, module and bean in that order and stops at the first failure, logging which
        // one failed. For url and module, an empty string counts as missing.
        if (url == null || "".equals(url)) {
            LogUtils.i(TAG, "Url parse error");
            return false;
        } else if (module == null || "".equals(module)) {
            LogUtils.i(TAG, "module id is null");
            return false;
        } else if (bean == null) {
            LogUtils.i(TAG, "params is null");
            return false;
        } else {
            return true;
        }
    }

    /**
     * One outgoing request. It keeps the bean and package from its latest initRequestPackage call,
     * and reqID advances once per successful packaging, so reusing one HttpRequest for several
     * sends yields increasing ids.
     */
    @NBSInstrumented
    public class HttpRequest {


        private RequestBean<?> mRequestBean;
        private RequestPackage mRequestPackage;
        private Map<String, String> params;
        public int reqID = REQUEST_ID_INVALID;

        {
            params = new HashMap<>();
        }

        public Map<String, String> getParams() {
            return params;
        }

        /**
         * 用于参数放入，根据key去覆盖已有的参数
         *
         * @param key   参数的key
         * @param value 参数的值
         */
        private void addParameter(String key, String value) {
            // Values that StringUtils.isEmpty reports as empty are skipped, so any existing entry
            // under that key is kept rather than cleared. The numeric overloads below skip only
            // null.
            if (!StringUtils.isEmpty(value)) {
                params.put(key, value);
            }
        }

        /**
         * 用于参数放入，根据key去覆盖已有的参数
         *
         * @param key   参数的key
         * @param value 参数的值
         */
        public void addParameter(String key, Integer value) {
            if (null != value) {
                params.put(key, String.valueOf(value));
            }
        }

        /**
         * 用于参数放入，根据key去覆盖已有的参数
         *
         * @param key   参数的key
         * @param value 参数的值
         */
        public void addParameter(String key, Long value) {
            if (null != value) {
                params.put(key, String.valueOf(value));
            }
        }

        /**
         * 用于参数放入，根据key去覆盖已有的参数
         *
         * @param key   参数的key
         * @param value 参数的值
         */
        public void addParameter(String key, Double value) {
            if (null != value) {
                params.put(key, String.valueOf(value));
            }
        }

        public RequestBean<?> getRequestBean() {
            return mRequestBean;
        }

        public RequestPackage getRequestPackage() {
            return mRequestPackage;
        }

        /**
         * Packs and signs the bean, then posts the resulting string asynchronously with
         * resultCallback. On failure resultCallback is called directly, so it must not be null.
         */
        public void postStringAsync(String api, RequestBean bean, boolean isNeedToken, String version, OkHttpClient.ResultCallback resultCallback) {
            String reqContent = getRequestContent(api, bean, isNeedToken, version);
            if (reqContent == null) {
                // Nothing is sent, but the caller still gets its error callback.
                resultCallback.onError(null, new IllegalStateException("get requestContent error"));
                return;
            }
            OkHttpClient.postStringAsync(getUrl(api), resultCallback, reqContent);

        }

        /**
         * Returns null when initRequestPackage rejects the inputs, or when any exception occurs
         * during serialization, encryption or signing.
         */
        private String getRequestContent(String api, RequestBean bean, boolean isNeedToken, String version) {
            String reqContent = null;
            try {
                if (initRequestPackage(api, bean, isNeedToken, version) == REQUEST_ID_INVALID) {
                    return null;
                }
                RequestPackage requestPackage = getRequestPackage();
                LogUtils.i(TAG, "requestPackage : " + requestPackage.toString());
                // Only the bean's data object becomes JSON. Action, version, time and token reach
                // the signed string through the package.
                reqContent = JsonUtils.objectToJson(bean.getData());
                LogUtils.i(TAG, "reqContent : " + reqContent);
                reqContent = HttpCaller.security(requestPackage, reqContent);
                // 签名后的内容可能带有token，不写入日志
                LogUtils.i(TAG, "security reqContent built");
            } catch (Exception e) {
                LogUtils.w(TAG, "get requestContent error");
                e.printStackTrace();
                reqContent = null;
            }
            return reqContent;
        }

        /**
         * 将json转成map键值对
         *
         * @param jsonData json字符串
         * @return 参数map
         */
        private Map<String, String> jsonToMap(String jsonData) {
            try {
                LogUtils.i(TAG, jsonData.toString());
                JSONObject jobj = NBSJSONObjectInstrumentation.init(jsonData);
                Iterator<?> iters = jobj.keys();
                while (iters.hasNext()) {
                    String key = (String) iters.next();
                    String val = jobj.getString(key);
                    addParameter(key, val);
                }
            } catch (JSONException e) {
                LogUtils.w(TAG, "json to map error");
                e.printStackTrace();
            }
            return params;
        }

        /* 初始化请求包,返回reqID */
        private int initRequestPackage(String api, RequestBean requestBean, boolean isNeedToken, String version) {
            String url = getUrl(api);
            mRequestBean = requestBean;
            LogUtils.i(TAG, "module : " + api + "  -----  url : " + url);
            if (vaild(url, api, requestBean)) {
                // 生成请求流水号：从1递增到REQUEST_ID_MAX，溢出后从1开始，0表示无效流水号
                if (reqID >= REQUEST_ID_MAX)
                    reqID = 0;
                reqID++;
                // The same timestamp goes into both the bean and the package, so the request time
                // stays consistent between them.
                long requestTime = System.currentTimeMillis();
                requestBean.setAction(api);
                requestBean.setVersion(version);
                requestBean.setAppver(GmCommonUtil.getVersion());
                requestBean.setSign_method("yd_md5");
                requestBean.setReq_time(requestTime);
                // The stored value defaults to an empty string when no token has been saved.
                if (isNeedToken)
                    requestBean.setToken(SPController.getInstance().getValue("gm_user_token", ""));
                mRequestPackage = new RequestPackage(url, api, reqID, requestTime, null, mRequestBean, isNeedToken);
                return reqID;
            } else {
                return REQUEST_ID_INVALID;
            }
        }
    }
}
