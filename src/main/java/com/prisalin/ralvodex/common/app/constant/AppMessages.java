package com.prisalin.ralvodex.common.app.constant;

/**
 * 提示文字
 */
public class AppMessages {
    public static final String PROMPT_TITLE = "提示";
    public static final String DEFAULT_ERROR_MSG = "操作失败，请稍后重试";
    public static final String REQUEST_ERROR = "请求出错，请稍后重试";
    public static final String INVALID_BARCODE_TIP = "条码不合法，请重新扫描";
    public static final String MSG_INVALID_BARCODE = "条码不合法";
    public static final String FLASH_UNAVAILABLE = "当前设备不支持闪光灯";
    public static final String CAMERA_OPEN_FAILED = "相机打开失败，请检查相机权限";
    public static final String PICTURE_SAVE_FAILED = "图片保存失败";
    public static final String KERNEL_INIT_FAILED = "识别引擎初始化失败";
    public static final String ID_CARD_INIT_FAILED = "身份证识别初始化失败";
    public static final String ID_CARD_TYPE_INVALID = "证件类型不正确";
}
