// Stand-in for the WindVane config URL builder: the config file's URL for the current environment
// and version. The config host is a placeholder (no WindVane config server is to be had).
package android.taobao.windvane.connect;

import android.taobao.windvane.WindVaneSDK;

import java.util.Locale;

public class ApiUrlManager {

    private static final String CONFIG_HOST = "https://wvcs.example/";

    public static String getConfigUrl(String name, String version) {
        return CONFIG_HOST + WindVaneSDK.getEnvMode().name().toLowerCase(Locale.ROOT)
                + "/bizcache/" + version + "/windvane/" + name;
    }
}
