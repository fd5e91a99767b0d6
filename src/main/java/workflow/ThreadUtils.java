package workflow;

import android.os.Looper;

public class ThreadUtils {

    public static boolean isOnUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
