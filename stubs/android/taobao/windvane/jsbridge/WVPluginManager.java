// Stand-in for the WindVane JS API plugin registry: plugin classes kept by name.
package android.taobao.windvane.jsbridge;

import java.util.HashMap;
import java.util.Map;

public class WVPluginManager {

    private static final Map<String, Class<? extends WVApiPlugin>> PLUGINS = new HashMap<>();

    public static synchronized void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass, boolean isAlias) {
        if (name != null && pluginClass != null) {
            PLUGINS.put(name, pluginClass);
        }
    }
}
