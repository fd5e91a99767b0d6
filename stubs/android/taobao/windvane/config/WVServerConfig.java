// Stand-in for the WindVane server switches: the URL cache switch.
package android.taobao.windvane.config;

public class WVServerConfig {

    public static boolean CACHE = true;
}
