/*
 * Selects the host, port and app id of the new platform from ConfigReader.environment. UAT and PRO
 * get fixed values, DEV reads host and port from the configuration, and any other name gets an
 * empty string or zero.
 */
package com.prisalin.ralvodex.common.utils;

import com.prisalin.ralvodex.common.app.config.ConfigReader;

public class NewPlafromConfiguration {
    private static final String PRO_IP = "pxapi.example";
    private static final int PRO_PORT = 38861;

    private static final String UAT_IP = "sit-pxapi.example";
    private static final int UAT_PORT = 38862;

    static String getNewPlaFromIP() {
        // A null environment makes the String switch throw NullPointerException.
        switch (ConfigReader.environment){
            case "UAT_ENVIRONMENT":
                return UAT_IP;
            case "PRO_ENVIRONMENT":
                return PRO_IP;
            case "DEV_ENVIRONMENT":
                return ConfigReader.getConfig("SERVERIPDN");
            default:
                return "";
        }
    }

    static int getNewPlaFromPort() {
        switch (ConfigReader.environment){
            case "UAT_ENVIRONMENT":
                return UAT_PORT;
            case "PRO_ENVIRONMENT":
                return PRO_PORT;
            case "DEV_ENVIRONMENT":
                // A non-numeric SERVERPORT value throws NumberFormatException.
                return Integer.parseInt(ConfigReader.getConfig("SERVERPORT"));
            default:
                return 0;
        }
    }

    public static String getNewPlaFromAPPID() {
        switch (ConfigReader.environment){
            case "UAT_ENVIRONMENT":
                return "YOUR_UAT_APP_ID";
            case "PRO_ENVIRONMENT":
                return "YOUR_PRO_APP_ID";
            // DEV has no case here, so it also gets an empty app id.
            default:
                return "";
        }
    }
}
