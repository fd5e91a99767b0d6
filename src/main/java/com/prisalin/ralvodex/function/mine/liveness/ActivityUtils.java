package com.prisalin.ralvodex.function.mine.liveness;

import android.app.Activity;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

/**
 * 活体检测结果码转换
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * 把检测结果转换成页面结果码，FailActivity 按这些码显示提示：
     * 4 授权文件不存在，8 授权无效，11 模型文件不存在。
     */
    public static int convertResultCode(ResultCode code) {
        switch (code) {
            case OK:
                return Activity.RESULT_OK;
            case ERROR_LICENSE_FILE_NOT_FOUND:
                return 4;
            case ERROR_MODEL_FILE_NOT_FOUND:
                return 11;
            case ERROR_LICENSE_INVALID:
            default:
                return 8;
        }
    }
}
