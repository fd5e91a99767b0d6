// Stand-in for the WindVane config helper: a stored config needs updating when it is missing or
// older than the update interval (30 minutes).
package android.taobao.windvane.config;

import android.taobao.windvane.util.ConfigStorage;
import android.text.TextUtils;

public class WVConfigUtils {

    private static final long UPDATE_INTERVAL = 30 * 60 * 1000L;

    public static boolean isNeedUpdate(boolean hasOffline, String spName, String keyPrefix) {
        long lastTime = ConfigStorage.getLongVal(spName, keyPrefix + "wv-time", 0L);
        String data = ConfigStorage.getStringVal(spName, keyPrefix + "wv-data");
        return TextUtils.isEmpty(data) || System.currentTimeMillis() - lastTime > UPDATE_INTERVAL;
    }
}
