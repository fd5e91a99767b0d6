// Stand-in for the WindVane device helper: a low-end phone has fewer than 4 cores or a Java heap
// limit under 128 MB.
package android.taobao.windvane.util;

public class CommonUtils {

    public static boolean isLowendPhone() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.availableProcessors() < 4 || runtime.maxMemory() < 128L * 1024 * 1024;
    }
}
