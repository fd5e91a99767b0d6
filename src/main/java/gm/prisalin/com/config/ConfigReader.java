/*
 * Collects configuration key names, environment labels and server host and port constants, and
 * answers key lookups through getConfig. The mutable static environment starts out equal to the
 * UAT label, so code that reads it sees that value unless something reassigns it.
 */
package gm.prisalin.com.config;

import java.util.Properties;

public class ConfigReader {

    //默认http请求超时时间
    public static final int DEFAULT_HTTP_TIMEOUT = 15;

    public static final String CONFIG_KEY_HTTP_TIMEOUT = "HttpTimeout";
    public static final String CONFIG_KEY_HTTP_SERVER_URL = "HttpServerUrl";
    public static final String CONFIG_KEY_HTTP_SERVER_DB_URL = "HttpServerDBUrl";
    // 签名方法配置
    public static final String CONFIG_KEY_SIGN_METHOD = "SIGN_METHOD";
    public static final String CONFIG_KEY_DEVELOP_MODE = "DevelopMode";
    public static String environment = "UAT_ENVIRONMENT";
    // 开发环境
    public static final String DEV = "DEV_ENVIRONMENT";
    // 测试环境
    public static final String UAT = "UAT_ENVIRONMENT";
    // 生产环境
    public static final String PRO = "PRO_ENVIRONMENT";

    public static final String PRO_CONFIG_KEY_ENCYPT_SERVERIPDN = "prod.server.example";
    public static final String UAT_CONFIG_KEY_ENCYPT_SERVERIPDN = "uat.server.example";
    public static final String PRO_CONFIG_KEY_ENCYPT_PORT = "7196";

    public static final String UAT_CONFIG_KEY_ENCYPT_PORT = "16120";
    private static Properties config;

    private ConfigReader() {
    }

    /**
     * Returns an empty string for a null or empty key, and also while config is null. Otherwise
     * Properties.getProperty returns null for an unknown key, so a caller may receive either an
     * empty string or null.
     */
    public static String getConfig(String key) {
        if (null == key || "".equals(key)) {
            return "";
        }
        return config == null ? "" : config.getProperty(key);
    }
}
