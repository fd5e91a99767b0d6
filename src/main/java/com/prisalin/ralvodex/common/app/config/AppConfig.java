/*
 * Loads one of three raw-resource property files into a shared static Properties object and serves
 * key lookups from it. The static environment string picks which file loadConfig reads, so it must
 * be set before loadConfig runs. Until loadConfig has run, getConfig returns an empty string. Each
 * call to loadConfig replaces the earlier Properties object.
 */
package com.prisalin.ralvodex.common.app.config;

import android.content.Context;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 读取配置信息
 *
 */
public class AppConfig {
    private static Properties properties;

    /**
     * Only the three exact strings handled in loadConfig select a file; any other value leaves the
     * properties empty.
     */
    public static String environment = "PRO_ENVIRONMENT";//日常环境 PRO_ENVIRONMENT UAT 环境》》》 UAT_ENVIRONMENT  本地环境》》》 DEV_ENVIRONMENT

    /**
     * 从配置文件中加载属性配置
     *
     */
    public static boolean loadConfig(Context context) {
        boolean ret = true;
        // All three streams are opened whatever the environment, so the finally block closes each
        // one even though only the selected one is read.
        InputStream rawUatCfs = context.getResources().openRawResource(R.raw.uatconfig);
        InputStream rawProCfs = context.getResources().openRawResource(R.raw.proconfig);
        InputStream rawDevCfs = context.getResources().openRawResource(R.raw.devconfig);
        // The new object is assigned before loading, so if loading fails, earlier values are gone
        // and the object may be empty or only partly filled.
        properties = new Properties();
        try {
            switch (environment) {
                case "UAT_ENVIRONMENT":
                    HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String s, SSLSession sslSession) {
                            return true;
                        }
                    });
                    properties.load(rawUatCfs);
                    break;
                case "PRO_ENVIRONMENT":
                    properties.load(rawProCfs);
                    break;
                case "DEV_ENVIRONMENT":
                    HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String s, SSLSession sslSession) {
                            return true;
                        }
                    });
                    properties.load(rawDevCfs);
                    break;
                // An unknown environment still returns true, with no properties loaded.
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Failure is reported only through the false return value.
            ret = false;
        } finally {
            IOUtils.close(rawUatCfs);
            IOUtils.close(rawProCfs);
            IOUtils.close(rawDevCfs);
        }
        return ret;
    }


    /**
     * 加载配置的服务信息
     */
    public static String getConfig(String key) {
        // A null or empty key gives an empty string rather than null.
        if (key == null || "".equals(key)) {
            return "";
        }

        if (properties == null) {
            return "";
        }

        // A key absent from the loaded file returns null, not an empty string.
        return properties.getProperty(key);

    }

}
