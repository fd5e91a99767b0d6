/*
 * Names the keys for Intent and Bundle extras passed between activities and fragments, a few
 * string values, and the int request codes used with startActivityForResult and matched in
 * onActivityResult. Sender and receiver must use the same constant, since a key spelled
 * differently yields no extra.
 */
package com.prisalin.clddst.common.config.constant;

/**
 * 活动跳转或Fragment跳转参数引用常量
 */
public class YDPIntentConstant {

    public static final String EXTRA_FROM = "extra_from";//从哪里跳转过来
    public static final String EXTRA_ORDER_DETAILS_FROM_FLAG = "extra_order_details_from_flag";//订单详情页面从哪里跳转过来
    public static final String EXTRA_ORDER_FROM = "extra_order_from";//订单页面从哪里跳转过来
    public static final String EXTRA_MAIL_NO = "extra_mail_no";//运单号
    public static final String EXTRA_ORDER_NO = "extra_order_no";//订单号
    public static final String EXTRA_KNIGHT_NAME = "extra_knight_name";//骑士姓名
    public static final String EXTRA_PHONE = "extra_phone";//电话

    public static final String EXTRA_DETAIL_DATA = "extra_detail_data";//详情数据
    public static final String EXTRA_DISTANCE = "extra_distance";//距离
    public static final String EXTRA_FINISHED_COUNT = "extra_finished_count";//完成数量
    /**
     * A request code for starting a screen that returns a result, kept apart from the string extra
     * keys above.
     */
    public static final int REQUEST_MY_ACTIVITY = 1;
    public static final String EXTRA_ISFIRST = "is_first_login";

    /**
     * These keys lack the extra_ prefix. ORDERTYPE holds "order_type", the same text as
     * YDPGlobeConstant.ORDER_TYPE, so either constant reads the same extra.
     */
    public static final String MONEY = "money";
    public static final String REMARKS = "remarks";
    public static final String DELIVERYTOTAL = "deliverytotal";
    public static final String ISTIMELY = "is_timely";
    public static final String FLAGTIMES = "flag_times";
    public static final String DEPOSIT = "deposit";
    public static final String BALANCE = "balance";
    public static final String ORDERTYPE ="order_type";
    public static final String CODE = "code";


    public static final String ABNORMAL_ORDER_FROM = "abnormal_order";
    public static final String CANCEL_ORDER_FROM = "cancel_order";
    public static final String FINISH_ORDER_FROM = "finish_order";

    /**
     * 图片选择返回码
     **/
    public static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    /**
     * Request codes are compared as ints and only need to differ from the other codes used by the
     * same activity or fragment.
     */
    public static final int REQUEST_CODE_PHOTO_PREVIEW = 2;

    public static final int REQUEST_SYSTEM_ALBUM = 12;//本地相册
    public static final int REQUEST_SYSTEM_CAMERA = 11;//系统相机

    public static final int REQUEST_SCAN = 11;
    public static final int RESULT_SCAN = 11;
    public static final int REQUEST_PHOTO_ALBUM = 12;//本地相册
    public static final int REQUEST_PHOTO_CUT = 13;//裁剪



}
