/*
 * Shared code values the app compares against data: order states, sex, message type names, work
 * status, and the review states of riders, identity checks and order complaints. Most codes are
 * strings of digits, so callers must compare them with equals rather than ==; only STATUS_WORK and
 * STATUS_SLEEP are ints.
 */
package com.prisalin.clddst.common.config.constant;

/**
 * 本地引用常量
 */
public class YDPContactConstant {
    /**
     * Order states run from "0" to "5". The same digits repeat in the other groups below, so a
     * bare "1" means nothing without knowing which group it belongs to.
     */
    public static final String ORDER_TYPE_ROB = "0";
    public static final String ORDER_TYPE_RECEIVER = "1";
    public static final String ORDER_TYPE_ARRIVING = "2";
    public static final String ORDER_TYPE_FINISHED = "3";
    public static final String ORDER_TYPE_CANCEL = "4";
    public static final String ORDER_TYPE_ABNORMAL = "5";
    public static final String SEX_MAN = "1";
    public static final String SEX_WOMAN = "0";
    public static final String MSG_TYPE = "message_Request04";

    public static final String MSG_TYPE_PAY = "message_Request05";
    public static final String MSG_TYPE_PAY_UNIPAY = "message_Request06";
    public static final int STATUS_WORK = 0;
    public static final int STATUS_SLEEP = 1;

    public static final String STATUS_KNIGHTAGE_NOT_TO_JOB = "0";// 骑士未上岗
    public static final String STATUS_KNIGHTAGE_WAIT_CHECK = "1";// 提交资料正在审核中
    public static final String STATUS_KNIGHTAGE_JOB = "2";//上岗
    public static final String STATUS_KNIGHTAGE_REJECT = "3";// 骑士拒绝

    public static final String STATUS_IDENTITY_UNAUTHENTICATED = "0";// 骑士未实名认证
    public static final String STATUS_IDENTITY_WAIT_CHECK = "1";// 骑士实名审核中
    public static final String STATUS_IDENTITY_CERTIFICATION = "2";// 骑士已实名认证
    public static final String STATUS_IDENTITY_REJECT = "3";// 骑士实名认证被拒绝

    public static final String ORDER_NOT_COMPLAINT = "0";//订单未申诉
    public static final String ORDER_ARBITRATION = "1";//平台仲裁
    public static final String ORDER_COMPLAINT_SUCCESS = "2";//发件人申诉成功
    public static final String ORDER_COMPLAINT_FAIL = "3";//发件人申诉失败

}
