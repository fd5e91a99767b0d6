package gm.prisalin.com.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler，用于延时任务（如自动关闭对话框）
 */
public class WeakHandler extends Handler {

    public WeakHandler() {
        super(Looper.getMainLooper());
    }
}
