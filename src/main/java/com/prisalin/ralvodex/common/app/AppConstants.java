package com.prisalin.ralvodex.common.app;

/**
 * 应用常量
 */
public class AppConstants {

    /**
     * 提示文字
     */
    public static class AppMessages {
        public static final String REQUEST_FAILED = "请求失败，请稍后重试";
        public static final String NETWORK_ERROR = "网络异常，请检查网络";
        public static final String INCOMPLETE_INFO = "请填写完整信息";
        public static final String INVALID_MOBILE = "手机号码不正确";
        public static final String ACTIVITY_NOT_FOUND = "没有找到可以打开的应用";
        public static final String CAMERA_NOT_AVAILABLE = "相机不可用";
        public static final String NO_PHOTO_TAKEN = "请先拍照";
        public static final String SAVE_PHOTO_FAILED = "照片保存失败";
    }
}
