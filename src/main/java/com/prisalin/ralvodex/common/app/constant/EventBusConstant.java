/*
 * String tags that name event-bus broadcasts; a poster and its subscribers must compare the
 * identical value for a message to match.
 */
package com.prisalin.ralvodex.common.app.constant;

public class EventBusConstant {
    /** 获取轮播图为空时显示图片url请求广播标识 */
    public static final String MAIN_NO_BANNER_IMAGE_URL = "main_no_banner_image_url";

    /** 获取轮播图为空时跳转url请求广播标识 */
    public static final String MAIN_NO_BANNER_JUMP_URL = "main_no_banner_jump_url";

    /** 智能签收改变gps广播标识 */
    public static final String SET_TIME_GPS_LOCATION = "set_time_gps_location";
}
