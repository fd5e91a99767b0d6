package workflow;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler of the UI thread that flows post to.
 */
public class GlobalHandlers {

    private static Handler globalHandler;

    public static synchronized Handler getGlobalHandler() {
        if (globalHandler == null) {
            globalHandler = new Handler(Looper.getMainLooper());
        }
        return globalHandler;
    }
}
