/*
 * Builds and sends the app's signed HTTP requests. Callers take the shared HttpCaller from
 * getCaller, create an HttpRequest with newRequest, and call one of its send methods with a module
 * ID from ApiActionCodes and a RequestBean. Each send first has initRequestPackage fill the bean
 * with action, version, app version, sign method, request time and, when asked, the stored user
 * token. It then turns the bean into either a signed JSON body for the gateway URL
 * (securityNewPlafrom) or a signed query string for the plain server URL (securityOldPlafrom), and
 * hands the result to OkHttpClient with the callback. Per-request state lives on the HttpRequest
 * object: its params map, its current bean and package, and its reqID counter. The signing method
 * and target URLs come from ConfigReader.
 */
package com.prisalin.ralvodex.common.net.okhttp;

import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.ComConfigReader;
import com.prisalin.ralvodex.common.net.RequestPackage;
import com.prisalin.ralvodex.common.net.io.RequestBean;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.JsonUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.sms_sdk.msg.util.EncodingUtil;
import com.calvorio.appset.security.EncryptionFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP 请求调用类 用于简化网络层请求的调用过程
 *
 */
public class HttpCaller {
    // 日志 TAG
    private final static String TAG = HttpCaller.class.getSimpleName();

    /**
     * Read from ConfigReader once, when the HttpCaller is constructed. Because getCaller keeps one
     * instance, every request in the process copies this same value onto its bean in
     * initRequestPackage. The signing methods then pass getParam().getSign_method() to
     * getSignFromRequest, which uses it to pick the EncryptionFactory algorithm.
     */
    private final String sign_method = ConfigReader.getConfig("SIGN_METHOD");
    /**
     * 无效请求ID
     */
    private static final int REQUEST_ID_INVALID = 0;
    /**
     * 最大请求ID(避免溢出)
     */
    private static final int REQUEST_ID_MAX = 2147483645;
    /**
     * 单例
     */
    private static HttpCaller mCaller;

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call. As a result, the sign_method read in its field initializer is shared by all requests.
     */
    public static HttpCaller getCaller() {
        if (mCaller == null) {
            mCaller = new HttpCaller();
        }
        return mCaller;
    }

    /**
     * 新建请求
     *
     * @return
     */
    public HttpRequest newRequest() {
        // Each call returns a new inner HttpRequest bound to this caller, so its params map,
        // stored bean, stored package and reqID counter start fresh. Reusing one HttpRequest keeps
        // accumulating params and continues its counter.
        return new HttpRequest();
    }


    /**
     * 获取url地址
     *
     * @param useGateway
     * @return
     */
    private String getUrl(boolean useGateway) {
        String url = null;
        // Only the UAT and PRO environments have a fixed gateway address, and only when useGateway
        // is true. The JSON senders pass true, while the form, string and GET senders pass false.
        // For example, in UAT a postAsync call still goes to the configured HttpServerUrl, while
        // postJsonAsync goes to the UAT gateway.
        if (StringUtils.equals(ConfigReader.environment, "UAT_ENVIRONMENT")) {
            if (useGateway) {
                url = "https://uat-gateway.example/gateway/interface"; //UAT环境
            }
        } else if (StringUtils.equals(ConfigReader.environment, "PRO_ENVIRONMENT")) {
            if (useGateway) {
                url = "https://gateway.example:38861/gateway/interface"; //生产环境
            }
        }
        // Fallback for every other combination: any other environment value, or useGateway false.
        // If this config value is null or empty, vaild rejects it when the package is built.
        if (url == null) {
            url = ConfigReader.getConfig("HttpServerUrl");
        }
        return url;
    }

    /**
     * 验证网关url 与 模块ID
     *
     * @param url
     * @param moduleId
     * @return
     */
    private boolean vaild(String url, String moduleId, Object params) {
        // Gatekeeper for initRequestPackage. A package is only built when the URL and module ID
        // are non-null and non-empty and the bean is non-null; a bean with empty contents passes.
        // A rejection is only logged, so the caller sees REQUEST_ID_INVALID and no new package.
        if (url == null || "".equals(url)) {
            LogUtils.i(TAG, "Url parse error");
            return false;
        }
        if (moduleId == null || "".equals(moduleId)) {
            LogUtils.i(TAG, "module id is null");
            return false;
        }
        if (params == null) {
            LogUtils.i(TAG, "params is null");
            return false;
        }
        return true;
    }

    /**
     * 新平台加密
     *
     * @param requestPackage
     * @param bean
     * @return
     */
    public static RequestBean securityNewPlafrom(RequestPackage requestPackage, RequestBean bean) {
        // The bean's data is serialized to JSON here, before any encryption, so the signature
        // below is computed over the plain data text while the bean that is sent may carry the
        // encrypted form. The method changes the bean it receives (data, reservedField and sign)
        // and returns that same object, which getRequestContent then serializes as the body.
        String data = JsonUtils.objectToJson(bean.getData());
        StringBuffer requestBody = new StringBuffer();
        // Keys are appended in alphabetical order: action, appid, appver, data, option,
        // reservedField, req_time, sign_method, token, version. The optional keys are only present
        // when their value is non-null and non-empty. A new field therefore has to follow the same
        // ordering and presence rule to keep signatures consistent.
        requestBody.append("action=").append(requestPackage.getParam().getAction());
        if (requestPackage.getParam().getAppid() != null && !"".endsWith(requestPackage.getParam().getAppid())) {
            requestBody.append("&appid=").append(requestPackage.getParam().getAppid());
        }
        // appver and data are always included, even when null, because StringBuffer.append writes
        // a null value as the text null.
        requestBody.append("&appver=").append(requestPackage.getParam().getAppver())//
                .append("&data=").append(data);
        // Example: with action A, no appid, appver 1, data {} and an empty option, the string so
        // far is action=A&appver=1&data={} and no option pair is added.
        if (requestPackage.getParam().getOption() != null && !"".equals(requestPackage.getParam().getOption())) {
            requestBody.append("&option=").append(requestPackage.getParam().getOption());
        }
        //添加reservedField参数并标记bean
        if (requestPackage.getParam().getReservedField() != null && !"".equals(requestPackage.getParam().getReservedField())) {
            // The pair is signed with the parameter's reservedField value, and the bean's own
            // reservedField is then set to the fixed literal shown on the next line.
            requestBody.append("&reservedField=").append(requestPackage.getParam().getReservedField());
            bean.setReservedField("ralvodex");
        }
        // req_time comes from the package, which initRequestPackage created with the same
        // timestamp it set on the bean. sign_method is always included, even when null.
        requestBody.append("&req_time=").append(requestPackage.getRequestTime())//
                .append("&sign_method=").append(requestPackage.getParam().getSign_method());
        // The token is only signed when present. The init methods only put a token on the bean
        // when encryption or isToken was requested, and an empty stored token is left out of the
        // string here.
        if (requestPackage.getParam().getToken() != null && !"".equals(requestPackage.getParam().getToken())) {
            requestBody.append("&token=").append(requestPackage.getParam().getToken());
        }
        requestBody.append("&version=").append(requestPackage.getParam().getVersion());
        // Encryption happens after the signing string is finished. Only the bean's data field is
        // replaced with the CommonUtil.encryptNewPlatforms output, and the sign still reflects the
        // plain JSON. postJsonAsync puts the original data object back afterwards.
        if (requestPackage.isNeedSecurity()) {
            //此处添加敏感信息加密的处理
            String encryptData = CommonUtil.encryptNewPlatforms(data);
            bean.setData(encryptData);
        }
        // The sign is set last, after all other changes to the bean. It is computed from the full
        // key=value string with the algorithm named by sign_method.
        bean.setSign(getSignFromRequest(requestBody.toString(), requestPackage.getParam().getSign_method()));
        return bean;
    }

    /**
     * 老平台加密
     *
     * @param requestPackage
     * @param content
     * @return
     */
    public static String securityOldPlafrom(RequestPackage requestPackage, String content) {
        // Older format that returns a complete query string. When the package needs security, the
        // data is first encrypted with CommonUtil.encrypt. Unlike securityNewPlafrom, the
        // signature here covers the encrypted data, because encryption runs before the string is
        // built.
        String encryptContent = "";
        if (requestPackage.isNeedSecurity()) {
            //此处添加敏感信息加密的处理
            encryptContent = CommonUtil.encrypt(content);
        } else {
            encryptContent = content;
        }
        // An empty data text stops the request. postStringAsync turns the empty result into
        // onFailure, and getAsync sends nothing.
        if (StringUtils.isEmpty(encryptContent)) {
            return "";
        }
        StringBuffer src = new StringBuffer();
        // Keys here follow a fixed non-alphabetical order: sign_method, req_time, data, action,
        // appver, version, then the optional option and token. Example with values M, 100, D, A,
        // 1, 2 and no option or token:
        // sign_method=M&req_time=100&data=D&action=A&appver=1&version=2.
        src.append("sign_method=").append(requestPackage.getParam().getSign_method())
                .append("&req_time=").append(requestPackage.getRequestTime())
                .append("&data=").append(encryptContent)
                .append("&action=").append(requestPackage.getParam().getAction())
                .append("&appver=").append(requestPackage.getParam().getAppver())
                .append("&version=").append(requestPackage.getParam().getVersion());
        if (requestPackage.getParam().getOption() != null && !"".equals(requestPackage.getParam().getOption())) {
            src.append("&option=").append(requestPackage.getParam().getOption());
        }
        if (requestPackage.getParam().getToken() != null && !"".equals(requestPackage.getParam().getToken())) {
            src.append("&token=").append(requestPackage.getParam().getToken());
        }
        // The signature is computed over the string without a sign pair, and only then is the pair
        // appended. The returned text is therefore the signing string followed by &sign= and the
        // signature.
        String sign = getSignFromRequest(src.toString(), requestPackage.getParam().getSign_method());
        src.append("&sign=").append(sign);
        return src.toString();
    }

    /**
     * 获取签名参数
     *
     * @param conetntSrc 加密前字符串
     * @param signmethod 签名方式
     * @return
     */
    private static String getSignFromRequest(String conetntSrc, String signmethod) {
        // The text is passed through EncodingUtil.encodePerAdd before signing. Both platforms
        // share this step, so changing it changes every signature.
        String contentSrc = EncodingUtil.encodePerAdd(conetntSrc);
        // EncryptionFactory picks the algorithm by the sign_method name. encodeRequest returns a
        // string in which the signature follows a sign= marker.
        String sign = EncryptionFactory.getEncryption(signmethod).encodeRequest(contentSrc, null, "UTF-8");
        // Keeps only the text after the first sign= marker, whose 5 characters are skipped. For
        // example, x=1&sign=ABC gives ABC.
        sign = sign.substring(sign.indexOf("sign=") + 5);
        return sign;
    }

    /**
     * api请求编码类
     */
    public static class ApiActionCodes {

        /**
         * 是否能进入回答
         */
        public static final String IS_INTO_ANSWER = "C286";
        /**
         * 取回答内容
         */
        public static final String GET_QUESTION_DETAIL = "C294";
        /**
         * 获取回答列表
         */
        public static final String GET_QUESTION_LIST = "C293";
        /**
         * 发送回答
         */
        public static final String GET_QUESTION_REPLY = "C295";

        /**
         * 查询问题类型
         */
        public static final String GET_QUESTION_TYPE = "C288";
        /**
         * 获取订单信息
         */
        public static final String GET_ORDER_INFO = "C289";
        /**
         * 获取待回复问题数量
         */
        public static final String GET_QUESTION_NUMBER = "C291";
        /**
         * 反馈问题运单号
         */
        public static final String SEND_QUESTION_WAYBILL = "C292";

        /**
         * 获取问题运单号
         */
        public static final String GET_QUESTION_BY_MAILNO = "C290";
        /**
         * 敏感词汇获取
         */
        public static final String GET_SENSITIVE_WORDS = "C284";
        /**
         * 删除短信模板
         */
        public static final String DELETE_SMS_TEMPLATE = "C276";
        /**
         * 编辑模板
         */
        public static final String MODIFY_SMS_TEMPLATE = "C275";
        /**
         * 新增短信模板
         */
        public static final String ADD_SMS_TEMPLATE = "C274";
        /**
         * 短信模板list接口
         */
        public static final String GET_SMS_TEMPLATE = "C283";
        /**
         * 可用短信与通话
         */
        public static final String GET_AVAILABLE_SMS_AND_CALL = "C282";
        /**
         * 删除延迟发短信
         */
        public static final String DELETE_DELAY_SMS = "C285";
        /**
         * 短信内容查看详情
         */
        public static final String GET_DETAILED_SMS_CONTENT = "C281";
        /**
         * 发送短信
         */
        public static final String SEND_SMS = "C280";

        /**
         * 获取通话统计数据
         */
        public static final String GET_CALL_STATISTICS = "C278";
        /**
         * 获取短信统计数据
         */
        public static final String GET_SMS_STATISTICS = "C277";
        /**
         * Every value in this class is a module ID handed to the HttpRequest send methods. vaild
         * only checks that it is non-empty, and initRequestPackage looks up the action and version
         * for it through ComConfigReader. Constants with and without doc comments are used in
         * exactly the same way.
         */
        public static final String GET_COLLEGE_URL = "C287";
        public static final String QUERY_BOTTOM_SHEET = "C273";

        /**
         * 修改站点号
         */
        public static final String UPDATETEMINALSITE = "C272";

        public static final String WPH_NOTIFY = "C271";
        /**
         * 获取上传图片的token
         */
        public static final String UPLOAD_PIC_TOKEN = "C269";
        /**
         * 发送头像图片
         */
        public static final String SENDPORTRAIT = "C268";

        public static final String FREQUENCYTICKETFROMREDIS = "C267";

        /**
         * 解析地址
         */
        public static final String ANALYSIS_ADDRESS = "C265";
        /**
         * 获取OSS授权
         */
        public static final String GETOSSTOKEN = "C264";

        /**
         * 获取拦截列表
         */
        public static final String GETINTERCEPTPIECESLIST = "C263";
        /**
         * 获取工单记录详情
         */
        public static final String GETWORKORDERDETAILS = "C260";
        /**
         * 获取工单敏感词汇
         */
        public static final String GETSENSITIVEWORDS = "C259";
        /**
         * 提交工单
         */
        public static final String COMMITWORKORDER = "C261";
        public static final String GETWORKORDERDETAILSTOSEE = "C262";
        /**
         * 获取业务员接货频次h5页面
         */
        public static final String GETYWYFREQUENCY = "C217";
        public static final String ANNIVERSARY = "C218";

        public static final String GETBOXCOUNT = "C216";

        public static final String UPLODA_GPS="C377";

        public static final String UPDATECOLLECTLIST = "C219";

        public static final String UPDATE_GUOGUO_USER_RECODE="C134";

        // 查询已使用优惠券h5页面
        public static final String GET_COUPON_USED_URL = "C213";
        // 查询优惠券提现h5页面
        public static final String GET_COUPON_WITHDRAWAL_URL = "C214";
        // 查询分机号
        public static final String GETEXTENSIONNUMBER = "C221";
        // 释放已分配的分机号
        public static final String RELEASEEXTENSIONNUMBER = "C222";


        public static final String DELCOLLECTPOINT="C220";

        public static final String GET_OMS_ORDER_LIST = "C149";
        public static final String UPLOAD_REAL_INFO = "C146";
        /**
         * 下载实名信息
         */
        public static final String DOWNLOAD_REAL_INFO = "C147";

        /**
         * 照片地址上传
         */
        public static final String UPLOAD_REALNAME_IMAGE = "C145";
        public static final String QUERY_POSTHOUSE_LIST="C337";
        public static final String SHOW_POLYON = "C344";

        /**
         * OMS-订单系统批量实名制注单接口
         */
        public static final String BATCH_REALNAME_PLACE_ORDER = "C148";
        /**
         * 反馈OMS注单状态
         */
        public static final String OMS_STATUS_CALLBACK = "C153";

        public static final String OMS_CHARGE_CALLBACK = "C152";

        /**
         * 反馈异常类型
         */
        public static final String FEEDBACK_ABNORMAL_TYPE = "C452";

        /**
         * 上传图片到OMS
         */
        public static final String OMS_PIC_CALL_BACK = "C154";

        public static final String GET_DKQRCODEURL = "C422";

        public static final String GET_DKSHAREIMG = "C423";

        public static final String QUERY_SHIP_NUM_STATUS = "C160";

        public static final String FINDSCANAUTH = "C224";

        public static final String SENDSMSBYMAILNO = "C223";
        /**
         * 校验验证码
         */
        public static final String VALIDATECAPTCHA = "C161";

        public static final String COUNTDELIVERY = "C418";

        public static final String FIND_DTORE_COURIERS = "C300";

        /**
         * 获取实名认证状态
         */
        public static final String GET_REAL_NAME_AUTH = "C233";
        //通用配置查询
        public static final String COMMON_CONFIG_QUERY = "C525";
        //通用配置修改
        public static final String COMMON_CONFIG_UPDATE = "C524";
        /**
         * 获取实名信息
         */
        public static final String GET_REAL_NAME_INFO = "C232";
        /**
         * 搜索地址
         */
        public static final String SEARCH_ADDRESS = "C231";
        public static final String ADDRESS_CLOSE_VALIDATE = "C468";

        public static final String GETQUERYTOOLH5URL = "C211";

        public static final String ADD_ADDR_AND_TAG = "C230";

        /**
         * 获取拆单信息
         */
        public static final String GET_SPLIT_ORDER_INFO = "C228";

        public static final String UPDATA_CLIENT_AND_TAG = "C138";

        public static final String CUSTOMER_QR_CODE_OR_BUSINESS_CARD = "C310";
        public static final String CHECK_ADDRESS = "C429";

        public static final String GET_SAFE_MOBILE = "C226";
        public static final String NEW_BIND_MAILNO = "C225";

        public static final String GET_INTERCEPT_INFO = "C426";
        public static final String BIND_SELF_ORDER = "C428";
        // 新建待办任务
        public static final String CREATE_TODO_TASK = "C486";
        // 新建待办标签
        public static final String CREATE_TODO_TAG = "C487";
        // 删除待办任务
        public static final String DELETE_TODO_TASK = "C484";
        // 删除待办标签
        public static final String DELETE_TODO_TAG = "C485";
        public static final String GET_SIGN_DATA_NEW = "C419";
        public static final String GET_H5_URL_NEW = "C495";
        // 获取待办标签列表
        public static final String GET_TODO_TAG_LIST = "C493";
        public static final String BIND_MAILNO = "C404";
        public static final String GET_HONEY_TIME_REQ = "C234";
        public static final String ADD_CUST_ADDR = "C229";
        public static final String RECEIVE_ABNORMAL_FEEDBACK = "C244";

        public static final String CHECK_SHOULD_CHECK_CLOTHES = "C322";
        // 查询待办列表
        public static final String SEARCH_TODO_LIST = "C494";
        public static final String CHECK_BATCH_EXCEL_DATA = "C517";
        /**
         * 新版查询公司信息接口
         */
        public static final String GET_COMPANY_INFO_NEW = "C341";

        public static final String NEW_MODULE_ID_SCAN_POSTADDRESS = "C319";

        public static final String CHECK_WAIT_TAKE_SPREAD = "C501";
        public static final String QUERY_CLIENT_LIST = "C309";
        public static final String GET_PROTOCOL_ACCT_LIST = "C394";
        /**
         * 获取天气情况
         */
        public static final String QUERY_WEATHER = "C461";
        public static final String GET_ORDER_DETAIL = "C448";
        //协议客户二级账户查询
        public static final String PROTOCOL_SON_LIST = "C464";
        //查询运单
        public static final String SEARCH_ORDER_INFO = "C465";
        public static final String GET_DOT_BARCODE_RULES = "C227";
        public static final String RECEIVE_BINDING = "C242";
        public static final String GET_NOT_SIGN_TK_COUNT = "C466";
        public static final String GET_NOT_SIGN_SEARCH = "C467";
        /**
         * 扫码自动打印服务 获取等待处理数量
         */
        public static final String FAST_GET_WAIT_HANDLE = "C410";

        public static final String GET_IM_CHAT_URL = "C472";
        public static final String HDCODE_CHECK = "C381";
        public static final String REPRINT_ORDER_INFO = "C382";
        public static final String QUERY_USER_MARK = "C376";
        public static final String QUERY_PRIVATE_EXPRESS = "C375";
        /**
         * 远程打印
         */
        public static final String  REMOTE_PRINT= "C522";
        public static final String MODULE_GET_HTML_URL = "C129";

        /** 业务员获取签收类型 */
        public static final String MODULE_ID_GETSIGNTYPE = "C034";

        public static final String GET_MAIL_WITHNO = "C141";

        public static final String GET_CONFIRM_SIGN_LIST = "C140";


        public static final String FINF_COD_STATUS = "C172";
        public static final String THREE_CODE_REPORT = "C173";

        public static final String ADD_COLLECT_INFO = "C190";
        public static final String GET_COLLECT_TYPE = "C088";
        public static final String GET_COMPANY_INFO = "C383";
        public static final String GET_TAG_AND_CUS_INFO = "C163";

        // 获取运费规则
        public static final String FREIGHT_GET_RULE = "C359";

        // 获取全部运费规则
        public static final String FREIGHT_GET_ALL_RULE = "C360";

        // 获取运费减免
        public static final String FREIGHT_DISCOUNT = "C361";



        public static final String GET_CUS_INFO = "C164";

        public static final String GET_CUSTOMER_COUNT = "C496";
        /**
         * 推送绑定设备信息
         */
        public static final String MODULE_ID_PUSH_BIND_DEVICE = "C235";

        public static final String HM_PRINT_CONFIG = "C530";
        public static final String BATCH_FREIGHT_MEASURE = "C355";
        public static final String MODULE_ID_SHARE = "C030";
        public static final String MODULE_ID_ILLEGAL_QUERY = "C108";

        public static final String ORDER_DETAIL_MODIFY_WEIGHT = "C523";
        public static final String CHANGE_TO_CASHPAY = "C462";
        public static final String REFUND_VERIFY = "C406";
        public static final String UPLOAD_INSPECTION_PIECE_IMG = "C402";
        public static final String SIGN_FREQUENCY_SAVE = "C519";
        /** 接货频次查询 */
        public static final String ARRIVE_FREQUENCY_COUNT = "C526";
        /** 接货频次列表 */
        public static final String ARRIVE_FREQUENCY_LIST = "C527";
        public static final String ARRIVE_FREQUENCY_BIG_DETAIL = "C528";
        /** 快速打印 */
        public static final String QUICK_PRINTING = "C529";
        /** 扫码自动打印服务 获取等待打印数量 */
        public static final String FAST_GET_WAIT_PRINT = "C411";
        public static final String SIGN_FREQUENCY_QUERY = "C518";

        public static final String RECEIVE_GET_ORDER_STATUES = "C251";

        // 模块id
        /** 绑定设备 */
        public static final String MODULE_ID_BIND_DEVICE = "C004";
        public static final String MODULE_ID_GET_MY_COMPANY_LIST = "C022";
        public static final String MODULE_ID_BATCH_UPLOAD_SCANINFO = "C023";
        /** 业务员绑定账号 */
        public static final String MODULE_ID_BIND_ACCOUNT = "C024";
        public static final String MODULE_ID_GET_CODE_KEY = "C017";

        public static final String HONEY_GET_ORDER_LIST = "C364";
        public static final String MODULE_ID_EXPERIENCE_RECORD = "C090";
        public static final String HONEY_CREAT_ORDER_ID = "C365";





        public static final String GRAB_SINGEL_LIST = "C082";
        public static final String MODULE_ID_GET_TASK = "C093";


        public static final String EDIT_MODIFY_MARKING = "C389";

        public static final String GET_ACCESS_STATE = "C133";
        public static final String GET_AsendSms_URL = "C210";
        public static final String GRAB_SINGEL_PERSON_CENTER = "C083";

        public static final String GET_STAR_LEVEL = "C483";
        /**
         * 修改待办任务状态
         */
        public static final String MODIFY_TODO_TASK_STATUS = "C489";
        public static final String GRAB_SINGEL_FEED_BACK = "C080";
        public static final String GRAB_SINGEL_DETAILS = "C084";

        public static final String GRAB_SINGEL_GET_STATUS = "C078";
        public static final String GRAB_SINGEL_MODIFY_STATUS = "C079";
        public static final String MODULE_ANOMALYSIGNCOUNT = "C049";
        public static final String MODULE_ID_ANOMALYSIGNLIST = "C052";
        public static final String MODULE_NORMALSIGNCOUNT = "C048";
        public static final String MODULE_ID_NORMALSIGNLIST = "C051";
        public static final String MODULE_THIRDSIGNLIST = "C053";
        public static final String MODULE_THIRDSIGNCOUNT = "C050";
        public static final String MODULE_GETORDER_INFOBY_MAILNO = "C131";
        public static final String MODULE_SIGNSTATUS = "C047";
        public static final String MODULE_ID_searchByUserId = "C046";
        public static final String MODULE_ID_verificationSign = "C044";
        public static final String MODULE_ID_BINDINDUSTRYMOBILE = "C043";
        public static final String MODULE_ID_INDUSTRYMOBILESENDSMS = "C037";
        public static final String MODULE_ID_POPINDUSTRYMOBILE = "C036";
        public static final String MODULE_ID_UPDATE_CUSTOMER_ADDRESS = "C033";
        public static final String MODULE_ID_DELETE_CUSTOMER_ADDRESS = "C032";
        public static final String MODULE_ID_STANDALONE = "C031";

        public static final String MODULE_ID_GET_ARRIVEUNDISTRIBUTE_COUNT = "C027";
        public static final String MODULE_ID_ARRIVEUNDISTRIBUTE_QUERYLIST = "C029";
        public static final String MODULE_ID_ARRIVEUNDISTRIBUTE_PCCOUNT = "C028";
        public static final String MODULE_ID_GET_TRANCEPRINET = "C025";

        public static final String MODULE_ID_UPLOADFEE = "C143";

        public static final String MODULE_ID_GET_NONETDOT_INTERCEPT_LIST = "C142";

        public static final String MODULE_ID_UPLOADHEADPORTRAITRES = "C098";

        public static final String MODULE_ID_LOGIN_SIGN = "C095";

        public static final String MODULE_ID_UPLOAD_POS = "C012";
        public static final String MODULE_ID_SENDSHORTMSG = "C073";

        public static final String MODULE_ID_GET_USER_LIST = "C021";
        public static final String MODULE_ID_UNBINDCARD = "C074";
        public static final String MODULE_ID_GET_MAIL_INFO = "C010";

        public static final String MODULE_ID_GET_SIGN_LIST = "C013";
        public static final String MODULE_ID_EDITPACKAGEREGION = "C065";
        public static final String MODULE_ID_DELETEGROUP = "C061";
        public static final String MODULE_ID_EDITGROUP = "C064";
        public static final String MODULE_ID_UPDATEGROUP = "C063";

        /** 新增分组 */
        public static final String MODULE_ID_CREATEGROUP = "C056";
        /** 查询分组信息 */
        public static final String MODULE_ID_QUERYGROUPINFO = "C058";

        public static final String MODULE_ID_QUERYGROUPREGIONINFO = "C055";
        /** 修改手机号 */
        public static final String MODULE_ID_UPDATEMOBILE = "C054";

        public static final String MODULE_ID_GET_MAIL_NO = "C020";

        public static final String MODULE_ID_COMMUNITY = "C076";

        /** 发送验证码 */
        public static final String MODULE_ID_GET_SMS = "C003";
        /** 设置新密码 */
        public static final String MODULE_ID_RESET_PASSWORD = "C005";
        public static final String MODULE_ID_clientImageAll = "C067";
        /** 获取设备 */
        public static final String MODULE_ID_GET_DEVICE = "C001";
        public static final String MODULE_ID_GET_PIC = "C002";
        /** 修改密码 */
        public static final String MODULE_ID_MODIFY_PASSWORD = "C011";

        public static final String MODULE_ID_empInfo = "C068";

        public static final String MODULE_ID_SCAN_POSTADDRESS = "C070";
        public static final String MODULE_ID_queryAllCallRecord = "C081";
        public static final String MODULE_ID_CREATEPACKAGEREGION = "C060";
        public static final String MODULE_ID_QUERY_FEE = "C009";
        public static final String MODULE_ID_RECOMMENDREGION = "C057";
        public static final String MODULE_ID_createOrderZero = "C069";
        public static final String MODULE_ID_UPDATEREGIONSTATUS = "C062";
        public static final String MODULE_ID_PROVICE_SERVICE = "C008";

        public static final String ABNORMAL_FEEDBACK = "C155";
        public static final String APP_LOGIN_NEW = "C176";
        public static final String ASK_PRICE = "C450";
        public static final String BACK_OR_CHANGE_PRINT = "C366";
        public static final String BACK_OR_CHANGE_REPRINT = "C367";
        public static final String BATCH_GET_PRICE = "C507";
        public static final String BIND_ORDER_MAIL_NO = "C509";
        public static final String BIND_TRANSFER = "C178";
        public static final String BUSINESS_NOTE = "C150";
        public static final String CALL_BATCH_MOBILE = "C331";
        public static final String CANCEL_ORDER_ABNORMAL_STATUS = "C505";
        public static final String CANCEL_SEND_GOOD = "C508";
        public static final String CHANGE_APPOINTTIME_REBUILD = "C449";
        public static final String CHANGE_ORDER_INFO = "C457";
        public static final String CHANGE_PAY_TYPE_NEW = "C454";
        public static final String CHANGE_TRANSFER_YWY = "C179";
        public static final String CHECK_ABNORMAL_SIGN_INFO = "C336";
        public static final String CHECK_BANK_INFO = "C184";
        public static final String CHECK_COD = "C430";
        public static final String CHECK_HAS_TAKE_SPREAD = "C502";
        public static final String CHECK_MAILNO_USABLE = "C436";
        public static final String CHECK_MESSAGE_CODE = "C503";
        public static final String CHECK_ORDER_COUNT = "C443";
        public static final String CHECK_REMOTE_PRINTER_STATUS = "C521";
        public static final String CHECK_TWO_IMPORTANT_VALUE = "C424";
        public static final String CHECK_WAIT_TAKE = "C500";
        public static final String CLEAR_FEED_FREIGHT_TIME = "C460";
        public static final String COD_MAILINFO_QUERY = "C335";
        public static final String CREATE_BACK_OR_CHANGE = "C368";
        public static final String DAY_COUNT = "C311";
        public static final String DELETE_CLIENT_TAG = "C137";
        public static final String FAST_GET_PROTOCOL_CUSTOMER_LIST = "C413";
        public static final String FAST_GET_WAIT_GOT = "C412";
        public static final String FEEDBACK_ORDER = "C156";
        public static final String FEEDBACK_PRINT_STATUS = "C456";
        public static final String FEED_BACK_PRINT_STATUS = "C086";
        public static final String FENG_EXPRESS_BOS_LIST = "C077";
        public static final String GETNOCALLNUMTASK = "C417";
        public static final String GET_ABNORMAL_RECEIVE_ORDER = "C445";
        public static final String GET_ACCOUNT_INFO = "C183";
        public static final String GET_APPOINT_DELIVERY = "C118";
        public static final String GET_BANK_CARDS = "C186";
        public static final String GET_BARCODE_RULES = "C205";
        public static final String GET_BATCH_EXCEL_DATA = "C513";
        public static final String GET_BATCH_PAY_INFO = "C510";
        public static final String GET_BATCH_PRICE = "C390";
        public static final String GET_CALL_DAY_COUNT = "C326";
        public static final String GET_CALL_NEW_RECHARGE_TC = "C321";
        public static final String GET_CALL_RECORD_673 = "C325";
        public static final String GET_CALL_STATUS = "C347";
        public static final String GET_CHAT_LIST = "C497";
        public static final String GET_CHAT_LIST_ITEM = "C498";
        public static final String GET_CHECK_CLOTHES_STS = "C323";
        public static final String GET_CITY_EXPRESSS = "C201";
        public static final String GET_COD_AND_TOPAY = "C202";
        public static final String GET_COLLECT_LIST = "C089";
        public static final String GET_COLLECT_POINT = "C345";
        public static final String GET_COMPLAINRT_CALL = "C197";
        public static final String GET_COMPLAINRT_COUNT = "C192";
        public static final String GET_COMPLAINRT_END = "C193";
        public static final String GET_COMPLAINRT_INFO = "C191";
        public static final String GET_COMPLAINRT_STATUS = "C198";
        public static final String GET_CUSTOMER_BACK_INFO = "C400";
        public static final String GET_DAILYTASK_LIST = "C333";
        public static final String GET_FORECAST_DATA = "C387";
        public static final String GET_GOOD_TRACK = "C471";
        public static final String GET_GOOD_TRACK_PICTURE = "C480";
        public static final String GET_GPS_SET = "C392";
        public static final String GET_HAS_RECEIVE_ORDER = "C444";
        public static final String GET_HF_BALANCE = "C110";
        public static final String GET_HF_FLOWID = "C109";
        public static final String GET_HOME_ADVERT = "C240";
        public static final String GET_IDCARD_INFO = "C384";
        public static final String GET_ID_CARD = "C203";
        public static final String GET_IM_DATA = "C470";
        public static final String GET_INSPECTION_PIECE_CONFIG = "C401";
        public static final String GET_INSURANCE_INFO = "C204";
        public static final String GET_INSURANCE_URL = "C207";
        public static final String GET_LEADER_INFO = "C409";
        public static final String GET_LEAVE_MESSAGE = "C474";
        public static final String GET_MAIL_NO_CODE = "C473";
        public static final String GET_MASS_RECORD = "C126";
        public static final String GET_MASS_RECORD_DETAIL = "C125";
        public static final String GET_MOBILE_RESULT = "C119";
        public static final String GET_MONTHCLEAR_ID = "C200";
        public static final String GET_MY_BUSINESS_CARD = "C116";
        public static final String GET_MY_CLIENT_URL = "C206";
        public static final String GET_MY_HF_BILLLIST = "C113";
        public static final String GET_MY_HF_WITHDRAW = "C115";
        public static final String GET_MY_HF_WITHDRAW_DETAIL = "C114";
        public static final String GET_MY_TAELS_DETAIL = "C112";
        public static final String GET_MY_TAELS_EXCHANGE_DETAIL = "C117";
        public static final String GET_NAME_CARD_URL = "C208";
        public static final String GET_NEED_INSPECTION_PIECE = "C403";
        public static final String GET_NOT_RECEIVE_ORDER = "C441";
        public static final String GET_ORDER_INFO_AGAIN = "C459";
        public static final String GET_ORDER_INFO_V2 = "C407";
        public static final String GET_PAYMENT_RECORD_COUNT = "C479";
        public static final String GET_PAY_HISTORY = "C357";
        public static final String GET_PAY_INFO = "C356";
        public static final String GET_PREMIUM = "C371";
        public static final String GET_PRIVACY_MOBILE = "C127";
        public static final String GET_Picture_ = "C415";
        public static final String GET_QDFH = "C414";
        public static final String GET_REAL_NAME_LIST = "C298";
        public static final String GET_REAL_NAME_ORDER_DETAIL = "C296";
        public static final String GET_REAL_NAME_STATUES = "C297";
        public static final String GET_RECEIVE_INFO = "C416";
        public static final String GET_RECEIVE_PICTURE = "C475";
        public static final String GET_RECHARGE_ORDER = "C313";
        public static final String GET_RELATION_ORDER_COUNT = "C446";
        public static final String GET_RELATION_ORDER_LIST = "C447";
        public static final String GET_SIGN_INFO = "C425";
        public static final String GET_SIGN_PICTURE = "C477";
        public static final String GET_SMS_CONTENT = "C279";
        public static final String GET_SMS_NEW_RECHARGE_TC = "C320";
        public static final String GET_STATE = "C396";
        public static final String GET_STOP_SEND_AREA = "C469";
        public static final String GET_SUBSCR_ORDER_COUNT = "C478";
        public static final String GET_SURPLUS_NUM = "C408";
        public static final String GET_TAKE_CODE = "C451";
        public static final String GET_TAKE_CODE_COUNT = "C329";
        public static final String GET_TAKE_CODE_INFO = "C330";
        public static final String GET_THIRD_BRAND_LIST = "C348";
        public static final String GET_THIRD_SIGN_DETIAL_INFO = "C350";
        public static final String GET_THIRD_SIGN_LIST = "C349";
        public static final String GET_TICKETS = "C346";
        public static final String GET_TRANSFER_CODE = "C194";
        public static final String GET_TRANSFER_PICTURE = "C476";
        public static final String GET_WARRANTY_SIGN_LIST = "C151";
        public static final String GET_WAYBILL_FEEDBACK = "C120";
        public static final String GET_WAYBILL_FEEDBACK_MODIFY = "C121";
        public static final String GET_YBX_ADVERT = "C386";
        public static final String GET_YWY_RANK_INFO = "C362";
        public static final String GET_ZHI_PAO_ASSITANT = "C128";
        public static final String GRAB_SINGEL_UPLOADPICKINFO = "C085";
        public static final String HOME_NUM = "C431";
        public static final String HONEY_GET_OPEN_HISTORY = "C363";
        public static final String IMMEDIATE_ORDER = "C434";
        public static final String INITIATE_A_REFUND = "C358";
        public static final String INIT_ACCOUNT = "C168";
        public static final String INTOCOURIERCABINET = "C499";
        public static final String LANSHOU_CHECK_PHONE_RESULT = "C458";
        public static final String LOOK_EXAMINATION_PICTURE_DATA = "C520";
        public static final String MODIFY_BANK_CARD = "C188";
        public static final String MODIFY_IDCARD_INFO = "C385";
        public static final String MODIFY_ORDER_TYPE = "C354";
        public static final String MODIFY_TODO_TASK = "C488";
        public static final String MODULE_ID_ADDRESS_QUERY = "C075";
        public static final String MODULE_ID_AWARD_TASK = "C099";
        public static final String MODULE_ID_GETMYHOME_NEW = "C342";
        public static final String MODULE_ID_GET_COMPRE_ASSESS = "C096";
        public static final String MODULE_ID_GET_VOICE_CODE = "C169";
        public static final String MODULE_ID_SHARE_NEW = "C352";
        public static final String MODULE_ID_SYNC_SERVER_TIME_NEW = "C339";
        public static final String MODULE_ID_UPDATE_APP_NEW = "C351";
        public static final String MODULE_POSPUSHCONFIG_NEW = "C340";
        public static final String NEW_QUERY_PRIVATE_EXPRESS = "C482";
        public static final String NOTIFY_DELETE_DRAFT = "C123";
        public static final String NOTIFY_GET_DRAFT = "C122";
        public static final String NOTIFY_SENDSMS_BYMOBILE = "C124";
        public static final String OPEN_ACCOUNT = "C185";
        public static final String ORDER_FROM_ME = "C302";
        public static final String ORDER_SPOTORDER = "C087";
        public static final String ORDER_TO_ME = "C301";
        public static final String PROTOCOL_FATHER_LIST = "C463";
        public static final String QUERY_BATCH_BIG_MAILLIST = "C372";
        public static final String QUERY_BLACK_CUSTOMER = "C397";
        public static final String QUERY_DICT_LIST = "C405";
        public static final String QUERY_EMP_AND_COMPANY_STATUS = "C421";
        public static final String QUERY_HANDOVER_DETAIL_LIST = "C374";
        public static final String QUERY_HANDOVER_LIST = "C373";
        public static final String QUERY_IMMEDIATE_FREIGHT = "C439";
        public static final String QUERY_MARKING_FEE = "C433";
        public static final String QUERY_MONTHLY_PAY_CUST_LIST = "C437";
        public static final String QUERY_RECEIVER_INFO_IN_EXPRESSINFO = "C314";
        public static final String REALNAME_QUERY = "C432";
        public static final String REALNAME_REGISTER = "C438";
        public static final String REBUILD_APPLY_MAILNO = "C455";
        public static final String REBUILD_BATCH_RECEIVE = "C481";
        public static final String RECEIVE = "C303";
        public static final String RECEIVE_ABNORMAL_RECEIVE_LIST = "C250";
        public static final String RECEIVE_APPLY_MAILNO = "C243";
        public static final String RECEIVE_APPOINTMENT_TIME = "C252";
        public static final String RECEIVE_BATCH_UPLOAD_ORDER_INFO = "C254";
        public static final String RECEIVE_FEED_BACK = "C241";
        public static final String RECEIVE_HAS_RECEIVE_LIST = "C249";
        public static final String RECEIVE_MULTIQRCODE = "C255";
        public static final String RECEIVE_NOT_PRINT_ORDER = "C246";
        public static final String RECEIVE_NOT_RECEIVE_LIST = "C248";
        public static final String RECEIVE_ORDERS_COUNT = "C256";
        public static final String RECEIVE_ORDER_SCAN = "C257";
        public static final String RECEIVE_UPLOAD_InnerViewImage = "C258";
        public static final String RECEIVE_UPLOAD_ORDER_INFO = "C253";
        public static final String RECEIVE_WAITING_PRINT_ORDERS_LIST = "C247";
        public static final String RECHARGE = "C307";
        public static final String REFUSE = "C304";
        public static final String REPORT_USER_INFO = "C353";
        public static final String SEND_PICK_UP_CODE_MESSAGE = "C328";
        public static final String SEND_SMS_AGAIN = "C318";
        public static final String SET_ORDER_IS_READ = "C442";
        public static final String SMART_CALL = "C343";
        public static final String SMS_AUTO_SEND_QUERY = "C516";
        public static final String SMS_AUTO_SEND_UPDATE_NORMAL = "C514";
        public static final String SMS_AUTO_SEND_UPDATE_SITE = "C515";
        public static final String STAY_PAY = "C369";
        public static final String SUBMIT_DAILYTASK = "C334";
        public static final String SUBMIT_FRIEGHT_BACK = "C453";
        public static final String TAGGED_BATCH_CASHPAY = "C511";
        public static final String TAGGED_CASHPAY = "C440";
        public static final String TELL_MYSERVER_CHECKCLOTH_INFO = "C324";
        public static final String TODO_COUNT = "C491";
        public static final String TODO_INFO = "C492";
        public static final String TODO_LIST = "C490";
        public static final String TO_PRESS_MONEY = "C427";
        public static final String TRANSFER_OF_ORDER_APPLY = "C299";
        public static final String UPDATE_DELAY_SENDTIME = "C317";
        public static final String UPDATE_PHONE_FOR_MAIL = "C420";
        public static final String UPDATE_REAL_NAME_ORDER_DATA = "C182";
        public static final String UPLOAD_ADDRESS_CORRECT = "C393";
        public static final String UPLOAD_FORECAST_DATA = "C388";
        public static final String UPLOAD_OLD_REAL_NAME_ORDER = "C170";
        public static final String UPLOAD_PICTURE = "C157";
        public static final String UPLOAD_REAL_NAME_ORDER = "C136";
        public static final String UPLOAD_WEIGHT_SET = "C316";
        public static final String USER_MARK_ADD_OR_UPDATE = "C379";
        public static final String USER_MARK_DELETE = "C380";
        public static final String USER_MARK_GET_LIST = "C378";
        public static final String WITHDRAW_CASH = "C187";
        public static final String WITH_MAILO_ORDER = "C435";
        public static final String WU_TONG_UPDATE_APP_NEW = "C395";
        public static final String YBX_GET_ADVANCE = "C399";
        public static final String YBX_GET_ADVERTISING = "C398";
        public static final String YBX_GET_ADVERTISING_TASK_CONUT = "C506";
        public static final String YBX_GET_ADVERTISING_TASK_WINDOW = "C504";
        public static final String YBX_QUERY_USER_MARK = "C391";
        public static final String deleteSignPartition = "C239";
        public static final String getSignPartition = "C237";
        public static final String insertSignPartition = "C236";
        public static final String updateSignPartition = "C238";
    }

    /**
     * HTTP 请求类 为创建请求提供支持
     */
    public class HttpRequest {
        /**
         * 参数数据
         */
        private Map<String, String> params = new HashMap<String, String>();

        /**
         * Returns the live map itself, so callers see, and can change, the entries that postAsync
         * and addParameter collect.
         */
        public Map<String, String> getParams() {
            return params;
        }

        /**
         * 请求数据体
         */
        private RequestBean<?> mRequestBean;
        /**
         * 请求包
         */
        private RequestPackage mRequestPackage;
        /**
         * Per-request counter, not a global one. Each HttpRequest from newRequest starts at
         * REQUEST_ID_INVALID, and the counter only advances when initRequestPackage passes
         * validation. The field is public and non-final, so outside code can also change it.
         */
        public int reqID = REQUEST_ID_INVALID;

        /**
         * 增加参数
         *
         * @param key
         * @param value
         */
        private void addParameter(String key, String value) {
            // The String overload is private and used by jsonToMap. It drops null and empty
            // values, so empty JSON fields never reach the params map. An existing key is
            // overwritten.
            if (!StringUtils.isEmpty(value)) {
                params.put(key, value);
            }
        }

        /**
         * 增加参数
         *
         * @param key
         * @param value
         */
        public void addParameter(String key, Integer value) {
            // The numeric overloads skip only null. Zero is kept and stored as its decimal text,
            // so 0 becomes "0", and a repeated key replaces the earlier value.
            if (value != null) {
                params.put(key, String.valueOf(value));
            }
        }

        /**
         * 增加参数
         *
         * @param key
         * @param value
         */
        public void addParameter(String key, Long value) {
            if (value != null) {
                params.put(key, String.valueOf(value));
            }
        }

        /**
         * 增加参数
         *
         * @param key
         * @param value
         */
        public void addParameter(String key, Double value) {
            // Doubles go through String.valueOf, so 1.0 is stored as 1.0 and large values appear
            // in exponent form, for example 1.0E10.
            if (value != null) {
                params.put(key, String.valueOf(value));
            }
        }

        /**
         * Returns the bean from the most recent initRequestPackage call on this request; it is
         * stored even when validation failed.
         */
        public RequestBean<?> getRequestBean() {
            return mRequestBean;
        }

        /**
         * Null until a send passes validation. After that it holds the package from the latest
         * successful build.
         */
        public RequestPackage getRequestPackage() {
            return mRequestPackage;
        }

        /**
         * 异步请求
         *
         * @param module    模块ID
         * @param callback  回调
         * @param isEncrypt false 对Body不加密  true 对body加密处理
         */
        public void postAsync(String module, RequestBean<?> bean, boolean isEncrypt, final OkHttpClient.ResultCallback callback) {
            // Form POST path. It builds the content without the JSON flag, converts its pairs
            // with queryToMap into this request's params map, and posts that map.
            String postData = getRequestContent(module, false, bean, isEncrypt);
            if (StringUtils.isEmpty(postData)) {
                callback.onFailure();
                return;
            }
            params.putAll(queryToMap(postData));
            // The URL is fetched again with false, matching the URL that initRequestPackage stored
            // in the package for non-JSON content.
            OkHttpClient.postAsync(getUrl(false), callback, params);
        }

        /**
         * 异步请求
         *
         * @param module    模块ID
         * @param callback  回调
         * @param isEncrypt false 对Body不加密  true 对body加密处理
         */
        public void postJsonAsync(String module, RequestBean<?> bean, boolean isEncrypt, final OkHttpClient.ResultCallback callback, boolean encryptAll) {
            // The data object is saved because securityNewPlafrom may replace it with the
            // encrypted string. postData is already serialized by then, so restoring the data
            // afterwards leaves the caller's bean holding its original data without changing what
            // is sent.
            Object data = bean.getData();
            String postData = getRequestContent(module, true, bean, isEncrypt);
            ((RequestBean) bean).setData(data);
            // This overload also forwards encryptAll to OkHttpClient.postJsonAsync; its other
            // steps match the four-argument version.
            OkHttpClient.postJsonAsync(getUrl(true), callback, postData, encryptAll);
        }

        /**
         * 异步请求
         *
         * @param module    模块ID
         * @param callback  回调
         * @param isEncrypt false 对Body不加密  true 对body加密处理
         */
        public void postJsonAsync(String module, RequestBean<?> bean, boolean isEncrypt, final OkHttpClient.ResultCallback callback) {
            // Same save, build and restore sequence as the overload above. The body is sent to the
            // gateway URL from getUrl(true).
            Object data = bean.getData();
            String postData = getRequestContent(module, true, bean, isEncrypt);
            ((RequestBean) bean).setData(data);
            OkHttpClient.postJsonAsync(getUrl(true), callback, postData);
        }

        /**
         * 异步请求
         *
         * @param module    模块ID
         * @param callback  回调
         * @param isEncrypt false 对Body不加密  true 对body加密处理
         */
        public void postJsonTestAsync(String module, RequestBean<?> bean, boolean isEncrypt, final OkHttpClient.ResultCallback callback) {
            // Builds the body exactly as postJsonAsync does. The module argument is both the
            // module ID for the action lookup and the target passed to OkHttpClient.postJsonAsync
            // in place of getUrl(true).
            Object data = bean.getData();
            String postData = getRequestContent(module, true, bean, isEncrypt);
            ((RequestBean) bean).setData(data);
            OkHttpClient.postJsonAsync(module, callback, postData);
        }

        public void postStringAsync(String module, RequestBean bean, boolean isEncrypt, final OkHttpClient.ResultCallback callback) {
            // String POST path in the older format: the content is the signed query string from
            // securityOldPlafrom.
            String contentStr = getRequestContent(module, false, bean, isEncrypt);
            // Both failure cases end here: null when building threw, and empty when the data text
            // was empty. The callback gets onFailure and nothing is sent.
            if (StringUtils.isEmpty(contentStr)) {
                callback.onFailure();
                return;
            }
            // Posted to the non-gateway URL, the same one getUrl(false) gave when the package was
            // built.
            OkHttpClient.postStringAsync(getUrl(false), callback, contentStr);
        }


        /**
         * 异步请求
         *
         * @param module    模块ID
         * @param callback  回调
         * @param isEncrypt false 对参数不加密  true 对参数加密处理
         */
        public void getAsync(String module, RequestBean<?> bean, boolean isEncrypt, final OkHttpClient.ResultCallback callback) {
            // GET path: the signed query string is appended to the plain server URL after a
            // question mark.
            String getData = getRequestContent(module, false, bean, isEncrypt);
            if (StringUtils.isEmpty(getData)) {
                // On null or empty content this returns without sending anything and without
                // calling the callback.
                return;
            }
            // Example: base URL U and content sign_method=M&...&sign=S give
            // U?sign_method=M&...&sign=S, with each value URL-encoded.
            StringBuilder query = new StringBuilder();
            try {
                for (Map.Entry<String, String> entry : queryToMap(getData).entrySet()) {
                    if (query.length() > 0) {
                        query.append("&");
                    }
                    query.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                LogUtils.w(TAG, "encode query error");
                return;
            }
            String url = getUrl(false) + "?" + query;
            LogUtils.i(TAG, "request url : " + url);
            // The callback is handed to OkHttpClient only on this path.
            OkHttpClient.getAsync(url, callback);
        }

        /**
         * 获取请求数据
         *
         * @param module    模块ID
         * @param isEncrypt false 对Body不加密  true 对body加密处理
         */
        private String getRequestContent(String module, boolean isJsonData, RequestBean bean, boolean isEncrypt) {
            // Stays null if anything below throws. Every exception is caught and logged, so
            // callers must check the result for null or empty instead of catching.
            String requestContent = null;
            try {
                // Must run first. It fills the bean's action, version, app version, sign method,
                // time and token, and replaces mRequestPackage, which the next line reads.
                initRequestPackage(module, isJsonData, bean, isEncrypt);
                // If validation failed on a fresh HttpRequest, this is still null. The toString
                // call below then throws, and the catch turns that into a null result.
                RequestPackage requestPackage = getRequestPackage();
                System.out.println("RequestBean,action==" + bean.getAction());
                LogUtils.i(TAG, "requestPackage : " + requestPackage.toString());
                // isJsonData selects the format: true gives the gateway JSON body built by
                // securityNewPlafrom, false gives the older signed query string.
                if (isJsonData) {
                    LogUtils.i(TAG, "request body-------------------------\n" + "action : " + bean.getAction() + "\ndata : " + JsonUtils.objectToJson(bean));
                    // The whole bean is serialized as the request body, now also carrying the sign
                    // and possibly encrypted data.
                    requestContent = JsonUtils.objectToJson(securityNewPlafrom(requestPackage, bean));
                } else {
                    // Only the bean's data field is serialized here. securityOldPlafrom reads
                    // every other value from requestPackage.getParam().
                    Object data = bean.getData();
                    String content = JsonUtils.objectToJson(data);
                    LogUtils.i(TAG, "request body-------------------------\n" + "action : " + bean.getAction() + "\ndata : " + content);
                    requestContent = securityOldPlafrom(requestPackage, content);
                }
                LogUtils.i(TAG, "securityOldPlafrom reqContent : " + requestContent);
            } catch (Exception e) {
                LogUtils.w(TAG, "get requestContent error");
                e.printStackTrace();
            }
            return requestContent;
        }

        /**
         * 获取请求数据
         *
         * @param module    模块ID
         * @param isEncrypt false 对Body不加密  true 对body加密处理
         */
        private String getRequestContentNotSecurityHasToken(String module, boolean isJsonData, RequestBean bean, boolean isEncrypt, boolean isToken) {
            // Same flow as getRequestContent, except that the token decision comes from isToken
            // instead of isEncrypt. A request can therefore carry a token while its data stays
            // unencrypted, or the reverse.
            String requestContent = null;
            try {
                initRequestPackageNotSecurityHasToken(module, isJsonData, bean, isEncrypt, isToken);
                RequestPackage requestPackage = getRequestPackage();
                System.out.println("RequestBean,action==" + bean.getAction());
                LogUtils.i(TAG, "requestPackage : " + requestPackage.toString());
                if (isJsonData) {
                    LogUtils.i(TAG, "request body-------------------------\n" + "action : " + bean.getAction() + "\ndata : " + JsonUtils.objectToJson(bean));
                    requestContent = JsonUtils.objectToJson(securityNewPlafrom(requestPackage, bean));
                } else {
                    Object data = bean.getData();
                    String content = JsonUtils.objectToJson(data);
                    LogUtils.i(TAG, "request body-------------------------\n" + "action : " + bean.getAction() + "\ndata : " + content);
                    requestContent = securityOldPlafrom(requestPackage, content);
                }
                LogUtils.i(TAG, "securityOldPlafrom reqContent : " + requestContent);
            } catch (Exception e) {
                LogUtils.w(TAG, "get requestContent error");
                e.printStackTrace();
            }
            return requestContent;
        }

        /**
         * Splits content from securityOldPlafrom into its key=value pairs. The data value is
         * taken whole, from after the first &data= up to the last &action=.
         */
        private Map<String, String> queryToMap(String query) {
            Map<String, String> map = new LinkedHashMap<String, String>();
            int dataStart = query.indexOf("&data=");
            int dataEnd = query.lastIndexOf("&action=");
            String data = null;
            if (dataStart >= 0 && dataEnd > dataStart) {
                data = query.substring(dataStart + 6, dataEnd);
                query = query.substring(0, dataStart) + query.substring(dataEnd);
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            if (data != null) {
                map.put("data", data);
            }
            return map;
        }

        /**
         * json转map
         *
         * @param json
         * @return
         */
        private Map<String, String> jsonToMap(String json) {
            // Adds every top-level key of the JSON text to this request's params map and returns
            // that same map. Values are read with getString, and null or empty ones are skipped by
            // addParameter. Keys from earlier calls on the same HttpRequest remain in the map.
            try {
                LogUtils.i(TAG, json.toString());
                // Throws JSONException when the text is not a JSON object; that case is handled
                // below.
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    addParameter(key, jsonObject.getString(key));
                }
            } catch (JSONException e) {
                // A parse error ends the loop. Pairs added before the error stay in the map, and
                // the map is still returned.
                LogUtils.w(TAG, "json to map error");
                e.printStackTrace();
            }
            return this.params;
        }

        /**
         * 初始化请求包
         *
         * @param module  模块ID
         * @param reqBean
         * @return
         */
        private int initRequestPackage(String module, boolean isJsonData, RequestBean reqBean, boolean isEncrypt) {
            // Uses the same gateway choice as the send method, so the URL stored in the package
            // matches the one the request is posted to.
            String url = getUrl(isJsonData);
            // The bean is stored before validation, so getRequestBean reflects the latest call
            // even when this method returns REQUEST_ID_INVALID.
            this.mRequestBean = reqBean;
            LogUtils.i(TAG, "module : " + module + "  -----  url : " + url);
            // 判断请求数据是否合法
            if (vaild(url, module, reqBean)) {
                // In this method, isEncrypt drives both the token attachment and the package's
                // security flag.
                boolean security = isEncrypt;
                // Wraps before incrementing. At REQUEST_ID_MAX (2147483645) the counter drops to 0
                // and then becomes 1, so successful IDs stay between 1 and REQUEST_ID_MAX and the
                // int never overflows. A fresh request gets 1 on its first valid call.
                if (reqID >= REQUEST_ID_MAX) {
                    reqID = REQUEST_ID_INVALID;
                }
                reqID++;
                // The action and version come from ComConfigReader, looked up by module ID with
                // the application context.
                String act = ComConfigReader.getModuleAction(BaseApplication.getApplication(), module);
                String ver = ComConfigReader.getModuleVersion(BaseApplication.getApplication(), module);
                String appver = CommonUtil.getVersion();
                // Read through HttpCaller.this. Because HttpRequest is a non-static inner class,
                // it can reach the caller's field.
                String sign_method = HttpCaller.this.sign_method;
                // One timestamp is written to both the bean and the package, so the req_time that
                // is signed later is the same value the bean carries.
                long reqtime = System.currentTimeMillis();

                // These setters overwrite any action, version, app version, sign method and time
                // the caller had already put on the bean.
                reqBean.setAction(act);
                reqBean.setVersion(ver);
                reqBean.setAppver(appver);
                reqBean.setSign_method(sign_method);
                reqBean.setReq_time(reqtime);
                if (security) {
                    // The stored token is read with an empty-string fallback. An empty token is
                    // left out of the signing string by securityNewPlafrom, even though the bean
                    // still carries it.
                    String token = SPController.getInstance().getValue("user_token", "");
                    reqBean.setToken(token);
                }

                // The package wraps the URL, module, counter value, the same timestamp and the
                // bean, with null as the fifth argument and the security flag last. The signing
                // methods later call isNeedSecurity() to decide whether to encrypt the data.
                mRequestPackage = new RequestPackage(url, module, reqID, reqtime, null, mRequestBean, security);

                return reqID;
            }
            // Returned when vaild fails. Callers ignore this return value, and mRequestPackage
            // keeps whatever it held before.
            return REQUEST_ID_INVALID;
        }

        /**
         * 初始化请求包
         *
         * @param module  模块ID
         * @param reqBean
         * @return
         */
        private int initRequestPackageNotSecurityHasToken(String module, boolean isJsonData, RequestBean reqBean, boolean isEncrypt, boolean isToken) {
            // Mirrors initRequestPackage, except that isEncrypt only sets the package's security
            // flag and isToken alone decides whether the stored user token is put on the bean.
            String url = getUrl(isJsonData);
            this.mRequestBean = reqBean;
            LogUtils.i(TAG, "module : " + module + "  -----  url : " + url);
            // 判断请求数据是否合法
            if (vaild(url, module, reqBean)) {
                boolean security = isEncrypt;
                if (reqID >= REQUEST_ID_MAX) {
                    reqID = REQUEST_ID_INVALID;
                }
                reqID++;
                String act = ComConfigReader.getModuleAction(BaseApplication.getApplication(), module);
                String ver = ComConfigReader.getModuleVersion(BaseApplication.getApplication(), module);
                String appver = CommonUtil.getVersion();
                String sign_method = HttpCaller.this.sign_method;
                long reqtime = System.currentTimeMillis();

                reqBean.setAction(act);
                reqBean.setVersion(ver);
                reqBean.setAppver(appver);
                reqBean.setSign_method(sign_method);
                reqBean.setReq_time(reqtime);
                // The token depends only on isToken here. For example, isEncrypt false with
                // isToken true attaches and signs the token while the data stays plain.
                if (isToken) {
                    String token = SPController.getInstance().getValue("user_token", "");
                    reqBean.setToken(token);
                }

                // Same construction as in initRequestPackage; the security flag here still comes
                // from isEncrypt.
                mRequestPackage = new RequestPackage(url, module, reqID, reqtime, null, mRequestBean, security);

                return reqID;
            }
            return REQUEST_ID_INVALID;
        }
        /**
         * Sends a gateway JSON request whose data encryption and token attachment are chosen
         * independently through isEncrypt and isToken.
         */
        public void postJsonAsyncNotSecurityHasToken(String module, RequestBean bean, boolean isEncrypt, boolean isToken, final OkHttpClient.ResultCallback callback) {
            Object data = bean.getData();
            String postData = getRequestContentNotSecurityHasToken(module, true, bean, isEncrypt, isToken);
            // Restores the original data object after the body is serialized, just as
            // postJsonAsync does.
            bean.setData(data);
            // Posted to the gateway URL with the three-argument postJsonAsync, so no encryptAll
            // flag is passed.
            OkHttpClient.postJsonAsync(getUrl(true), callback, postData);
        }
    }
}
