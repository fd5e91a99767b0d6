/*
 * Shared keys for Intent extras and stored data, plus a fallback message-template JSON, "1"/"0"
 * string flags, activity request codes and send result codes. MsgUtils implements this interface
 * to use the keys unqualified.
 */
package com.prisalin.sms_sdk.msg;

/**
 * 数据传递key
 */

public interface MsgConstant {

    String BLUE_LIST = "blue_list"; //签收底图

    String DEFAULT_TEMPLATE = "default_template";
    /**
     * A JSON template record with a content text whose placeholders "{运单号********}" and
     * "{手机号******}" are the ones MsgUtils.replaceContent fills in.
     */
    String DEFAULT_TEMPLATE_JONS = "{\"appId\":\"\",\"appVersion\":\"\",\"auditingStatus\":\"1\",\"company\":\"\"," +
      "\"createTime\":\"2020-04-23 11:09:57\",\"deviceType\":\"0\",\"extra1\":\"\",\"extra2\":\"\"," +
      "\"extra3\":\"\",\"id\":\"1\",\"isChecked\":false,\"isDelete\":\"0\",\"isParent\":\"\",\"loginName\":\"\"," +
      "\"mobile\":\"\",\"pushStatus\":\"\",\"returnUrl\":\"\",\"sequence\":\"50\"," +
      "\"templateContent\":\"您的快递 {运单号********} ，无人收件且电话无法接通，明天再送，有问题请联系 {手机号******}\"," +
      "\"templateName\":\"派件无人/无法联系客户\",\"templateType\":\"0\",\"updateTime\":\"2020-04-23 11:09:59\",\"user\":\"\"}";
    /**
     * Flags are kept as the strings "1" and "0", not booleans, so compare them with equals.
     */
    String PATCH_MODIFY_YES = "1";
    String PATCH_MODIFY_NO = "0";

    String DRAFT_ID = "draft_id";
    String MODIFY_ONLY = "modify_only";
    String IS_REMIND_YES = "1";
    String IS_REMIND_NO = "0";
    String ITEM_POSITION = "item_position";
    String ITEM_DATA = "item_data";
    String CURRENT_POSITION = "current_position";
    String SECRET_NUMBER = "secret_number"; //小号
    String RECHAGE_RESULT = "rechage_result";
    String RECHAGE_DETAIL = "rechage_detail";
    String PROJECT_SOURCE = "ybxappsms";//请求头
    String MSG_HTTP_VER = "V6.7.3";
    String TEMPLATE_TYPE = "template_type";
    String SCAN_LIST = "scan_list";  //扫描后的手机号列表
    String MSG_CONTENT = "msg_content";
    String MSG_INFO_LIST = "msg_info_list";
    String IS_SMS = "is_sms";
    String SCAN_PHONE = "scan_phone";
    String HW_OCR_PHONE = "hw_ocr_phone";
    String SCAN_OCR_PHONE = "scan_ocr_phone";
    String SCAN_FROM = "scan_from";
    String IS_EDITE = "isEdite";
    String MSG_BLUE_CONTENT_LIST = "msg_blue_content_list";
    String MSG_TITLE = "msg_title";
    String MSG_PHONE = "msg_phone";
    String SCAN_MAIL = "scan_mail";
    String MSG_MAILNO = "msg_mailNo";
    String SCAN_FOR_SEND = "scan_for_send";
    String MSG_MODEL = "msg_model";

    /**
     * Distinct request codes from 101 to 105, used to tell apart activity results.
     */
    int SELECT_TEMPLATE = 101;
    int SETTING_NUMBER = 102;
    int BATCH_IMPORT_RESULT = 103;
    int MSG_CLIENT = 104;
    int OCR_RESULT_OK = 105;

    // 发送短信返回返回码
    int SEND_MSG_SUCCESS = 5000;
    int DRAFT_MSG_SUCCESS = 6000;
}
