/*
 * Collects the string identifiers the receive module uses, which by their values and comments are
 * mostly keys for flags, last refresh times and counts, plus one mutable counter. Other code sees
 * the string values, not the constant names, so a name and its value can differ: IS_SKIP, for
 * example, holds "DEV_ENVIRONMENT". Changing a value changes the identifier everywhere the
 * constant is used.
 */
package com.prisalin.ralvodex.receiveModule;

public class GlobalConstant {
    //协议类型(用于付款码SP)
    public static final String PROTOCOL_TYPE = "protocol_type";
    //协议状态(用于付款码SP)
    public static final String COD_CONTRACT_STATUS = "cod_contract_status";
    /**
     * The value is spelled differently from the name, and anything matching the raw string must
     * use the value exactly as written.
     */
    public static final String NEED_REFRESH_LIST_NUMBER = "needRefreshListNumnber";
    public static final String STAY_PAY = "stay_pay";
    public static final String WAIT_GOT = "wait_got";
    public static final String WAIT_HANDLE = "wait_handle";
    public static final String WAIT_PRINT = "wait_print";
    public static final String ALREADY_GOT = "already_got";
    public static final String EXCEPTION = "exception";
    public static final String HANDOVER_DETAIL = "handover_detail";
    public static final String ORDER_STATUES_LAST_TIME = "orderStatuesLastTime";
    public static final String IS_NOT_REMIND = "is_not_remind";
    /**
     * Not final: a mutable process-wide counter that starts at 0 and is shared by every reader and
     * writer of this class, with no synchronization here.
     */
    public static long NOTUPLOADCOUNT_RECEIVE_SCAN;
    public static final String GET_AGREE_LIST_STATE = "get_agree_list_state";
    public static final String SENDER_NAME = "senderName";
    //已经设置过小部件
    public static final String HAD_WIDGET_SET = "had_widget_set";
    //收货详情界面订单状态改变之后需要刷新
    public static final String REFRESH_ORDER_DETAIL_update_time = "refresh_order_detail_update_time";
    //收货详情界面的ABNORMAL的SP
    public static final String REFRESH_ORDER_DETAIL_abnormal = "refresh_order_detail_abnormal";
    public static final String REFRESH_ORDER_DETAIL = "refresh_order_detail";
    public static final String EVENT_BUS = "event_bus";
    /**
     * Each ...MODIFIED_TIME key and STAY_PAY_TIME names a separate fragment's last refresh time,
     * so each value must stay distinct.
     */
    public static final String HAS_RECEIVE_FRAGMENT_MODIFIED_TIME = "HasReceiveFragmentModifiedTime";//已接收fragment上次刷新时间
    public static final String NOT_RECEIVE_FRAGMENT_MODIFIED_TIME = "NotReceiveFragmentModifiedTime";//未接收fragment上次刷新时间
    public static final String ABNORMAL_RECEIVE_FRAGMENT_MODIFIED_TIME = "AbnormalReceiveFragmentModifiedTime";//异常件fragment上次刷新时间
    public static final String NOT_PRINT_MODIFIED_TIME = "NotPrintModifiedTime";//未打印fragment上次刷新时间
    public static final String STAY_PAY_TIME = "StayPayFragmentModifiedTime";//待支付Fragment上次刷新时间
    public static final String STAY_PAY_SIZE = "StayPayFragmentSize";//待支付Fragment更新数量
    public static final String NOT_PRINT_ORDER_FREAMENT_MODIFIED_TIME = "NotPrintOrderFragmentModifiedTime";//未打印FreamentFragment上次刷新时间
    /**
     * The FAST_ keys are separate from WAIT_GOT, WAIT_HANDLE and WAIT_PRINT, and the two sets
     * never share a value.
     */
    public static final String FAST_WAIT_GOT = "fast_wait_got";
    public static final String FAST_WAIT_HANDLE = "fast_wait_handle";
    public static final String FAST_WAIT_PRINT = "fast_wait_print";
    /*蓝牙打印机地址*/
    public static final String BLUETOOTH_PRINTER_ADDRESS = "bluetooth_printer_address";
    public static final String HAD_FENG_CHAO_PRINT = "had_feng_chao_print";
    public static final String SELF_MAILING_CODE = "self_mailing_code";
    public static final String HAS_CLICK_LEAVE = "has_click_leave";
    public static final String ABNORMAL_FEEDBACK = "abnormalFeedback";
    /*
     * 订单列表，当前选择的item，即哪一页
     **/
    public static final String ORDER_FRAGMENT_CURRENT_ITEM = "currentItem";
    /*
     * 是否已经展示过消息推送提示
     **/
    public static final String HAD_SHOW_TODO_PUSH_TIP = "had_show_todo_push_tip";
    public static final String RealNameAuthenOrEditActivity = "RealNameAuthenOrEditActivity";
    public static final String Home_FC = "HomeFC";
    /*发货记录订阅*/
    public static final String HAD_SHOW_SUBSCR = "had_show_subscr";
    public static final String IS_SKIP = "DEV_ENVIRONMENT";
    public static final String UPDATE_ORDER_COUNT = "updateOrderCount";
}
