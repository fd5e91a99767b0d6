package com.prisalin.ralvodex.function.mine.provider;

/**
 * 桌面部件相关静态变量
 */
public class WidgetConsts {
    /** 小部件1的通用广播 */
    public static final String COMM_ONE_WIDGET_PROVIDER = "COMM_ONE_WIDGET_PROVIDER";
    /** 工作台扫描区域 */
    public static final String RELATIVELAYOUT_CLICK = "RELATIVELAYOUT_CLICK";
    /** 工作台扫描区域的点击标识 */
    public static final String APPLY_TABLE_STATE = "Apply_Table_state";
    /** 哪里调用的桌面部件 */
    public static final String COME_FROM = "ComeFrom";
    /** WorkArea存储的名字 */
    public static final String APPLY_TABLE_NAME = "Apply_Table_name";
    /** WorkArea存储的id */
    public static final String APPLY_TABLE_ID = "Apply_Table_id";
    /** WorkArea存储的图片 */
    public static final String APPLY_TABLE_IMGRES = "Apply_Table_imgRes";
    /** WorkArea存储的类型 */
    public static final String APPLY_TABLE_TYPE = "Apply_Table_type";
    /** WorkArea存储的索引 */
    public static final String APPLY_TABLE_INDEX = "Apply_Table_index";


}
