/*
 * Holds shared string keys for list refresh, voice broadcast, print state and source-screen flags,
 * so that code setting a flag and code reading it agree on one name.
 */
package com.prisalin.ralvodex.receiveModule.order;

/**
 * Title: OrderGlobal.java
 */
public class OrderGlobal {
    /**
     * This key and the next carry the same comment but have different values, so they are separate
     * keys.
     */
    public static final String NEED_REFRESH_LIST = "needRefresh"; // 需要刷新待处理列表
    public static final String NEED_REFRESH_WAIT_HANDLE_LIST = "need_refresh_wait_handle_list"; // 需要刷新待处理列表
    public static final String HAVE_TO_PLAY_LIST = "haveToPlayDetailList"; // 需要去配送播报
    public static final String HAVE_TO_PLAY_DETAIL = "haveToPlayDetail"; // 配送订单详情界面需要播报语音
    public static final String IS_PRINTED = "is_printed";
    public static final String NEED_REFRESH_REAL_NAME = "needRefreshRealName";
    public static final String REFRESH_ACTIVITY = "refresh_activity"; // 刷新当前Activity

    public static final String REFRESH_ACTIVITY_MARKING = "refresh_activity_marking";
    public static final String IS_WAIT_PRINT_MODEL = "is_wait_print_model"; //是否从待打印列表过来

    public static final String WAIT_PRINT_MODEL = "WaitPrintListModel";
}
