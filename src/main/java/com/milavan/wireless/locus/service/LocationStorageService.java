/*
 * Stores one location fix per queued request on the IntentService worker thread. The static
 * saveLocation helpers wrap a SimpleLocation or an AMapLocation and optional event params into an
 * intent, and onHandleIntent unpacks it and fills missing params from LocusConfig. The private
 * saveLocation then lets the configured intercept listener consume or change the params, writes a
 * LocationRecord through LocationStore, and may start an upload. onCreate registers the
 * Application with ApplicationUtil before any intent is handled, so the logging and conversion
 * helpers that read it find it set.
 */
package com.milavan.wireless.locus.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.milavan.wireless.locus.ExtendParams;
import com.milavan.wireless.locus.LocationInterceptListener;
import com.milavan.wireless.locus.LocationInterceptParams;
import com.milavan.wireless.locus.SimpleLocation;
import com.milavan.wireless.locus.TrackParams;
import com.milavan.wireless.locus.config.LocusConfig;
import com.milavan.wireless.locus.location.LocationRecord;
import com.milavan.wireless.locus.location.LocationStore;
import com.milavan.wireless.locus.util.ApplicationUtil;
import com.milavan.wireless.locus.util.LocationUtils;

public class LocationStorageService extends IntentService {
    private static final String TAG = LocationStorageService.class.getSimpleName();
    private static final String ACTION_SAVE_LOCATION = "action_save_location";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_EVENT = "event";
    private static final String KEY_EXTEND = "extend";
    private static final String KEY_SPEED = "speed";
    private static final String KEY_ACCURACY = "accuracy";
    private static final String KEY_BEARING = "bearing";

    /**
     * One instance is shared by every call and is created on the first call. Its params are
     * overwritten at the start of each save, so a listener that keeps a reference sees the values
     * of later calls.
     */
    private static LocationInterceptParams defaultParams;

    public LocationStorageService() {
        this(LocationStorageService.class.getSimpleName());
    }

    private void init() {
        ApplicationUtil.initStorageApplication(getApplication());
    }

    public LocationStorageService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        TrackParams eventParams;
        ExtendParams extendParams;
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Intents with any other action are ignored.
        if (ACTION_SAVE_LOCATION.equals(action)) {
            SimpleLocation location = intent.getParcelableExtra(KEY_LOCATION);
            if (intent.hasExtra(KEY_EVENT)) {
                eventParams = intent.getParcelableExtra(KEY_EVENT);
            } else {
                eventParams = null;
            }
            if (intent.hasExtra(KEY_EXTEND)) {
                extendParams = intent.getParcelableExtra(KEY_EXTEND);
            } else {
                extendParams = null;
            }
            // Missing extras fall back to the configured params. The static helpers below never
            // add KEY_EXTEND, so on that path the extend params always come from LocusConfig.
            saveLocation(location, eventParams == null ? LocusConfig.getTrackParams(LocationStorageService.this) : eventParams, extendParams == null ? LocusConfig.getExtendParams(LocationStorageService.this) : extendParams);
        }

    }

    private void saveLocation(SimpleLocation location, TrackParams params, ExtendParams extendParams) {
        // The fix time is replaced with the storage time. toLocationFromSimpleLocation uses any
        // positive time, so the record is stamped with when it was stored, not when AMap reported
        // it.
        location.setTime(System.currentTimeMillis());
        LocationStore locationStore = LocationStore.getInstance(getApplication());
        LocationRecord record = LocationUtils.toLocationFromSimpleLocation(location, null);
        LocationInterceptListener listener = LocusConfig.getOnLocationInterceptListener();
        if(defaultParams == null) {
            defaultParams = new LocationInterceptParams();
        }
        // The params are set before the listener runs, so the listener can read them and replace
        // them in place.
        defaultParams.setEventParams(params);
        defaultParams.setExtendParams(extendParams);
        // a listener returning true consumes the location and it is not stored
        if(!(listener != null && listener.onLocationChangedWithParams(location, defaultParams))) {
            // Non-null values left in defaultParams win over the originals. A listener that sets
            // one to null falls back to the value passed in, so it can replace params but not
            // clear them.
            TrackParams interceptEventParams = params;
            ExtendParams interceptExtendParams = extendParams;
            if(defaultParams.getEventParams() != null) {
                interceptEventParams = defaultParams.getEventParams();
            }
            if(defaultParams.getExtendParams() != null) {
                interceptExtendParams = defaultParams.getExtendParams();
            }
            if (interceptEventParams != null) {
                record.setEis(interceptEventParams.getEventId());
                record.setEp(interceptEventParams.getStringEventParams());
            }
            if (interceptExtendParams != null) {
                String stringExtend = interceptExtendParams.getStringExtendInfo();
                // An empty extend string leaves ext unset. A null string fails this test, so
                // setExt receives null.
                if(!"".equalsIgnoreCase(stringExtend)) {
                    record.setExt(stringExtend);
                }
            }
            locationStore.insertLocationRecord(location, record);
            // The upload is started only after the insert and only when the chosen event params
            // ask for it.
            if (interceptEventParams != null && interceptEventParams.isUploadImmediately()) {
                LocationReportService.reportLocation(getApplicationContext());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // IntentService runs onCreate before onHandleIntent, so the Application is registered
        // before the first save.
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * startService queues the intent, and IntentService hands queued intents to onHandleIntent one
     * at a time on its worker thread.
     */
    public static void saveLocation(Context context, SimpleLocation location, TrackParams eventParams) {
        Intent service = new Intent(context, LocationStorageService.class);
        service.setAction(ACTION_SAVE_LOCATION);
        service.putExtra(KEY_LOCATION, location);
        if (eventParams != null) {
            service.putExtra(KEY_EVENT, eventParams);
        }
        context.startService(service);
    }

    public static void saveLocation(Context context, SimpleLocation location) {
        saveLocation(context, location, (TrackParams) null);
    }

    /**
     * The time taken from the AMapLocation here is replaced by the storage time during the save.
     */
    public static void saveLocation(Context context, AMapLocation aMapLocation) {
        SimpleLocation simpleLocation = LocationUtils.toSimpleLocationFromLocation(aMapLocation, null);
        saveLocation(context, simpleLocation);
    }

    public static void saveLocation(Context context, AMapLocation aMapLocation, TrackParams eventParams) {
        SimpleLocation simpleLocation = LocationUtils.toSimpleLocationFromLocation(aMapLocation, null);
        saveLocation(context, simpleLocation, eventParams);
    }

}
