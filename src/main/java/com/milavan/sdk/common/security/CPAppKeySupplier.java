package com.milavan.sdk.common.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app key a host app declares in its manifest, as the meta-data "com.milavan.sdk.APP_KEY";
 * null when it declares none.
 */
public class CPAppKeySupplier implements AppKeySupplier {

    public static final String META_APP_KEY = "com.milavan.sdk.APP_KEY";

    private final Context context;

    public CPAppKeySupplier(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String get() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(META_APP_KEY);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
