package com.milavan.sdk.ocr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.milavan.sdk.CourierSDK;

/**
 * The key and secret of the picture-recognition API, as the host app declares them in its
 * manifest: meta-data "com.milavan.sdk.OCR_APP_KEY" and "com.milavan.sdk.OCR_APP_SECRET"; null
 * when absent.
 */
public class CNSecurity implements AliYunOCR.IOCRKeyProvider {

    public static final String META_OCR_APP_KEY = "com.milavan.sdk.OCR_APP_KEY";
    public static final String META_OCR_APP_SECRET = "com.milavan.sdk.OCR_APP_SECRET";

    @Override
    public String getKey() {
        return metaData(META_OCR_APP_KEY);
    }

    @Override
    public String getSecret() {
        return metaData(META_OCR_APP_SECRET);
    }

    /** A value of the host app's manifest meta-data, or null. */
    public static String metaData(String name) {
        Context context = CourierSDK.instance().getApplicationContext();
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
