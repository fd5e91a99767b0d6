/*
 * Holds the gateway addresses and the method names of the remote API. getApiUrl and getHttpsUrl
 * both ask gateway() for an override, looked up through CNSecurity.metaData under META_GATEWAY,
 * and use their built-in router only when that lookup yields null. Each method name is paired with
 * a response key, and ConfigManager hands both to CPJsonObjectRequest when it builds a request:
 * the method as the "method" parameter, the key as the first argument.
 */
package com.milavan.sdk.common.constants;

import com.milavan.sdk.ocr.CNSecurity;

public class CNApis {

    /**
     * Default for getApiUrl, used only when no gateway override is found; plain http, so the
     * traffic is not encrypted.
     */
    private static final String API_URL = "http://gw.api.taobao.com/router/rest";
    /**
     * Default for getHttpsUrl, used only when no gateway override is found.
     */
    private static final String HTTPS_URL = "https://eco.taobao.com/router/rest";

    /**
     * The gateway a host build points the SDK at, as the manifest meta-data
     * "com.milavan.sdk.GATEWAY" (both kinds of call go there); without it the SDK uses its own.
     */
    public static final String META_GATEWAY = "com.milavan.sdk.GATEWAY";

    /**
     * The API gateway.
     */
    public static String getApiUrl() {
        String gateway = gateway();
        // The same override replaces both defaults, so its scheme, not HTTPS_URL's, decides how
        // calls made through getHttpsUrl travel.
        return gateway != null ? gateway : API_URL;
    }

    /**
     * The API gateway over https, for calls that carry personal data.
     */
    public static String getHttpsUrl() {
        String gateway = gateway();
        return gateway != null ? gateway : HTTPS_URL;
    }

    /**
     * Looked up again on every call rather than cached, so both getters always reflect the current
     * result of CNSecurity.metaData.
     */
    private static String gateway() {
        return CNSecurity.metaData(META_GATEWAY);
    }

    /**
     * 对应订单详细信息
     */
    public static final String QUERY_ORDER_DETAIL = "milavan.guoguo.graborder.queryorderdetailinfo";
    /**
     * Every response key in this class is its method name with the dots turned into underscores
     * and _response appended; for example, milavan.guoguo.graborder.queryorderdetailinfo gives
     * milavan_guoguo_graborder_queryorderdetailinfo_response.
     */
    public static final String RESPONSE_QUERY_ORDER_DETAIL = "milavan_guoguo_graborder_queryorderdetailinfo_response";

    /**
     * 取送货单
     */
    public static final String TAKE_PACKAGE = "milavan.guoguo.graborder.takepackage";
    public static final String RESPONSE_TAKE_PACKAGE = "milavan_guoguo_graborder_takepackage_response";

    /**
     * 对应运单提交
     */
    public static final String SUBMITE_MAILNO = "milavan.guoguo.graborder.submitmailnowithcpcode";
    public static final String RESPONSE_SUBMITE_MAILNO = "milavan_guoguo_graborder_submitmailnowithcpcode_response";

    /**
     * 对应配送员信息
     */
    public static final String USER_INFO = "milavan.guoguo.delivery.userinfo";
    public static final String RESPONSE_USER_INFO = "milavan_guoguo_delivery_userinfo_response";

    /**
     * 对应短信模版
     */
    public static final String TEMPLATE_LIST = "milavan.yima.sms.template.get";
    public static final String RESPONSE_TEMPLATE_LIST = "milavan_yima_sms_template_get_response";

    /**
     * 服务和广告等配置信息
     */
    public static final String CONFIG_CENTER_QUERY = "milavan.yima.configcenter.query";
    /**
     * ConfigManager.initConfigCenter sends this method.
     */
    public static final String RESPONSE_CONFIG_CENTER_QUERY = "milavan_yima_configcenter_query_response";

    /**
     * 通告公告获取接口
     */
    public static final String GET_ALERT_ANNOUNCE = "milavan.yima.sdk.announce";
    public static final String RESPONSE_GET_ALERT_ANNOUNCE = "milavan_yima_sdk_announce_response";

    /**
     * 公告确认接口
     */
    public static final String CONFIRM_ALERT_ANNOUNCE = "milavan.yima.announce.confirm";
    public static final String RESPONSE_CONFIRM_ALERT_ANNOUNCE = "milavan_yima_announce_confirm_response";

    /**
     * 上门取件
     */
    public static final String DELIVERY_ORDER_LIST = "milavan.yima.dispatch.list.get";
    public static final String RESPONSE_DELIVERY_ORDER_LIST = "milavan_yima_dispatch_list_get_response";

    /**
     * 更新上门取件列表
     */
    public static final String UPDATE_DELIVERY_ORDER_LIST = "milavan.yima.dispatch.list.specified.get";
    public static final String RESPONSE_UPDATE_DELIVERY_ORDER_LIST = "milavan_yima_dispatch_list_specified_get_response";

    /**
     * 更新上门取件状态
     */
    public static final String UPDATE_DELIVERY_ORDER_STATUS = "milavan.yima.dispatch.order.status.update";
    public static final String RESPONSE_UPDATE_DELIVERY_ORDER_STATUS = "milavan_yima_dispatch_order_status_update_response";
    /**
     * 重发短信
     */
    public static final String RESEND_SMS_NOTIFICATION = "milavan.yima.sms.sendrepeat";
    public static final String RESPONSE_RESEND_SMS_NOTIFICATION = "milavan_yima_sms_sendrepeat_response";

    /**
     * 短信得到通知
     */
    public static final String SMS_NOTIFICATION_DETAIL = "milavan.yima.sms.getsmsrecord";
    public static final String RESPONSE_SMS_NOTIFICATION_DETAIL = "milavan_yima_sms_getsmsrecord_response";
    /**
     * 月结情况
     */
    public static final String  ACCOUT_INCOME = "milavan.guoguo.accout.income";
    public static final String  RESPONSE_ACCOUT_INCOME = "milavan_guoguo_accout_income_response";

}
