/*
 * Holds the built-in fallback values for location tracking and upload. These are four integer
 * defaults read through static getters, plus one lazily built LocusParams that LocusConfig and
 * TrackingConfig return when nothing valid is stored.
 */
package com.milavan.wireless.locus.config;

import com.milavan.wireless.locus.LocusParams;

/**
 * 定位上传默认配置
 */
public class CNConfig {

    private static final int DEFAULT_TRACK_INTERVAL = 10;
    private static final int DEFAULT_REPORT_INTERVAL = 600;
    private static final int DEFAULT_VALID_ACCURACY = 1000;
    private static final int DEFAULT_MIN_ACCURACY = 20;

    /**
     * Stays null until the first getDefaultLocusParams call, then holds the one shared instance
     * for the rest of the process.
     */
    private static LocusParams DEFAULT_LOCUS_PARAMS = null;

    public static int getDefaultTrackInterval() {
        return DEFAULT_TRACK_INTERVAL;
    }

    public static int getDefaultReportInterval() {
        return DEFAULT_REPORT_INTERVAL;
    }

    public static int getDefaultValidAccuracy() {
        return DEFAULT_VALID_ACCURACY;
    }

    public static int getDefaultMinAccuracy() {
        return DEFAULT_MIN_ACCURACY;
    }

    /**
     * 得到上传策略默认定位上传参数
     */
    public static synchronized LocusParams getDefaultLocusParams() {
        // The method is synchronized so two first callers cannot build two instances. Every caller
        // gets the same object, so changing it changes the default that all later callers see.
        if (DEFAULT_LOCUS_PARAMS == null) {
            LocusParams initParams = new LocusParams();
            initParams.setMaxCacheLocationAmount(10000L);
            initParams.setOpenLocation(true);
            initParams.setOpenNotificationKeepAlive(true);
            // The values 600 and 10 match DEFAULT_REPORT_INTERVAL and DEFAULT_TRACK_INTERVAL, but
            // they are written separately, so changing one pair does not change the other.
            initParams.setReportinterval(600);
            initParams.setTrackInterval(10);
            initParams.setUserServerConfig(false);
            initParams.setTransferType("private_cdss");
            initParams.setFilterRepetition(true);

            DEFAULT_LOCUS_PARAMS = initParams;
        }
        return DEFAULT_LOCUS_PARAMS;
    }

}
