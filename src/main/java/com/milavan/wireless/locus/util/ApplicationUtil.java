/*
 * Keeps the Application objects registered by the app and by the tracking, report and storage
 * services, so static helpers in any process can reach a Context. getApplication returns the first
 * one set, in a fixed priority order. The version lookups use only the slot filled by
 * initApplication.
 */
package com.milavan.wireless.locus.util;

import android.app.Application;
import android.content.pm.PackageManager;

public class ApplicationUtil {
    private static final String TAG = ApplicationUtil.class.getSimpleName();
    /**
     * volatile so that getApplication, which is not synchronized, sees writes made by the
     * synchronized setters.
     */
    private static volatile Application app, trackingServiceApp, reportServiceApp, storageServiceApp;

    /**
     * A null argument is ignored, so a registered reference can be replaced but never cleared.
     */
    public static synchronized void initApplication(Application application) {
        if (application != null) {
            ApplicationUtil.app = application;
        }
    }

    public static synchronized void initTrackingApplication(Application application) {
        if (application != null) {
            ApplicationUtil.trackingServiceApp = application;
        }
    }

    public static synchronized void initReportApplication(Application application) {
        if (application != null) {
            ApplicationUtil.reportServiceApp = application;
        }
    }

    public static synchronized void initStorageApplication(Application application) {
        if (application != null) {
            ApplicationUtil.storageServiceApp = application;
        }
    }

    public static Application getApplication() {
        // The priority order is tracking, app, report, then storage. For example, in a process
        // where only the storage service registered, that Application is returned. It returns null
        // when none is set.
        return trackingServiceApp != null ? trackingServiceApp : app != null ? app : reportServiceApp != null ? reportServiceApp : storageServiceApp != null ? storageServiceApp : null;
    }


    /**
     * Returns 0 when initApplication was never called, even if other slots are set, and also when
     * the package lookup fails.
     */
    public static int getAppVersionCode() {
        int versionCode = 0;
        if (ApplicationUtil.app != null) {
            try {
                versionCode = ApplicationUtil.app.getPackageManager().
                        getPackageInfo(ApplicationUtil.app.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        return versionCode;
    }

    public static String getAppVersionName() {
        // This default is kept under the same conditions as the 0 in getAppVersionCode.
        String versionName = "unknown_version";
        if (ApplicationUtil.app != null) {
            try {
                versionName = ApplicationUtil.app.getPackageManager().
                        getPackageInfo(ApplicationUtil.app.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        return versionName;
    }
}
