// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud): locates engine resource files.
package com.iflytek.cloud.util;

import android.content.Context;

public class ResourceUtil {
    public static final String ASR_RES_PATH = "asr_res_path";

    public enum RESOURCE_TYPE { assets, path }

    /** An asset resource as a file:///android_asset/ URL; a path resource as given. */
    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        return type == RESOURCE_TYPE.assets ? "file:///android_asset/" + path : path;
    }
}
