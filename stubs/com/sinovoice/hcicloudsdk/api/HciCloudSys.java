// Stand-in for the SinoVoice HCI cloud speech SDK (com.sinovoice.hcicloudsdk): system
// initialisation and authorisation. Initialisation checks the configuration for real. Authorisation
// belongs to the vendor's cloud, which cannot be reached here: there is no local authorisation and
// the authorisation check is always refused, so no engine session can start.
package com.sinovoice.hcicloudsdk.api;

import android.content.Context;

import com.sinovoice.hcicloudsdk.common.AuthExpireTime;
import com.sinovoice.hcicloudsdk.common.HciParam;

import java.util.Map;

public class HciCloudSys {
    public static final int ERR_NONE = 0;
    public static final int ERR_CONFIG_INVALID = 1;
    public static final int ERR_NOT_INIT = 2;
    public static final int ERR_AUTH_NOT_FOUND = 3;
    public static final int ERR_AUTH_REFUSED = 4;
    public static final int ERR_ALREADY_INIT = 101;

    private static boolean initialized;

    /** Needs appKey, developerKey, cloudUrl and authPath in the configuration. */
    public static synchronized int hciInit(String config, Context context) {
        if (initialized) {
            return ERR_ALREADY_INIT;
        }
        Map<String, String> params = HciParam.parse(config);
        for (String key : new String[]{"appkey", "developerkey", "cloudurl", "authpath"}) {
            String value = params.get(key);
            if (value == null || value.isEmpty()) {
                return ERR_CONFIG_INVALID;
            }
        }
        initialized = true;
        return ERR_NONE;
    }

    public static synchronized int hciRelease() {
        if (!initialized) {
            return ERR_NOT_INIT;
        }
        initialized = false;
        return ERR_NONE;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /** No authorisation is stored on this device. */
    public static int hciGetAuthExpireTime(AuthExpireTime expireTime) {
        return initialized ? ERR_AUTH_NOT_FOUND : ERR_NOT_INIT;
    }

    /** The vendor's authorisation server is not reachable: always refused. */
    public static int hciCheckAuth() {
        return initialized ? ERR_AUTH_REFUSED : ERR_NOT_INIT;
    }

    public static String hciGetErrorInfo(int code) {
        switch (code) {
            case ERR_NONE:
                return "no error";
            case ERR_CONFIG_INVALID:
                return "configuration invalid";
            case ERR_NOT_INIT:
                return "not initialized";
            case ERR_AUTH_NOT_FOUND:
                return "no authorization found";
            case ERR_AUTH_REFUSED:
                return "authorization refused";
            case ERR_ALREADY_INIT:
                return "already initialized";
            default:
                return "unknown error " + code;
        }
    }
}
