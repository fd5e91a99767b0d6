package com.prisalin.ralvodex.common.app.constants;

/**
 * 提示文字
 */
public class AppMessages {
    public static final String DIALOG_LOADING = "加载中...";
    public static final String ADVERT_NO_DATA = "暂无广告";
    public static final String ADVERT_REQUEST_FAILED = "广告获取失败";
    public static final String ADVERT_DATA_MISMATCH = "广告数据有误";
    public static final String ADVERT_UPDATE_SUCCESS = "广告更新成功";
}
