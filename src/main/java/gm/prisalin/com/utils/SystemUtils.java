package gm.prisalin.com.utils;

/**
 * 设备信息
 */
public class SystemUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getWidth() {
        return UIUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
