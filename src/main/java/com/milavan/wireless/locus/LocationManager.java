/*
 * Stores tracked location records in a local LiteOrm database named track and keeps the newest
 * record and location in memory. A single instance is built lazily from the first Context passed
 * in; later Context arguments are ignored. Inserts are filtered by coordinate range and by
 * CDSSContext.userId. When nothing has been inserted yet, the cached latest values are filled from
 * the newest row on first read.
 */
package com.milavan.wireless.locus;

import android.content.Context;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.locus.location.LocationRecord;
import com.milavan.wireless.locus.util.LogUtil;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.d;

import java.util.ArrayList;
import java.util.List;

public class LocationManager {

    private static final String TAG = "LocationManager";

    private static final String DB_NAME = "track";

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LocationManager mStorage;

    private LiteOrm liteOrm;

    private SimpleLocation latestLocation;
    private LocationRecord latestLocationRecord;

    public static LocationManager getInstance(Context context) {
        if (mStorage == null) {
            synchronized (LocationManager.class) {
                if (mStorage == null) {
                    mStorage = new LocationManager(context);
                }
            }
        }
        return mStorage;
    }

    private LocationManager(Context context) {
        init(context);
    }

    private void init(Context context) {
        LogUtil.d(TAG, "初始化数据库连接 : " + DB_NAME);
        liteOrm = LiteOrm.newSingleInstance(context, DB_NAME);
    }

    /**
     * On a cold cache, this fetches the single row with the highest _id. If the table is empty it
     * returns null and queries again on the next call.
     */
    public LocationRecord getLatestLocationRecord() {
        if (latestLocationRecord == null) {
            ArrayList<LocationRecord> list = liteOrm.query(d.create(LocationRecord.class)
                    .appendOrderDescBy("_id")
                    .limit(0, 1));

            if (list != null && !list.isEmpty()) {

                LogUtil.d(TAG, "轨迹 db latest query list: " + list);

                latestLocationRecord = list.get(0);
            }
        }

        return latestLocationRecord;
    }

    public SimpleLocation getLatestLocation() {
        if (latestLocation == null) {
            LocationRecord locationRecord = getLatestLocationRecord();
            if (locationRecord != null) {
                // Built with an empty provider name; only longitude and latitude are copied from
                // the record.
                latestLocation = new SimpleLocation("");
                latestLocation.setLongitude(locationRecord.getLon());
                latestLocation.setLatitude(locationRecord.getLat());
            }
        }
        return latestLocation;
    }

    /**
     * An invalid record changes nothing. A valid one always replaces latestLocation. It is written
     * to the database and cached as latestLocationRecord only when CDSSContext.userId is non-null;
     * otherwise it is logged and dropped.
     */
    public void insertLocationRecord(SimpleLocation location, LocationRecord locationRecord) {
        if (isLocationOK(locationRecord)) {
            latestLocation = location;

            if (CDSSContext.userId != null) {
                latestLocationRecord = locationRecord;
                long id = liteOrm.insert(locationRecord);

                LogUtil.d(TAG, "轨迹 db insert id: " + id + "  ,user:" + CDSSContext.userId + "  ,record:" + locationRecord);
            } else {
                LogUtil.e(TAG, "轨迹 db insert error :  no user id");
            }
        } else {
            LogUtil.e(TAG, "轨迹 db insert invalid record:" + locationRecord);
        }
    }

    /**
     * Deletes only the given rows; the cached latest values are left as they are.
     */
    public void deleteLocationRecord(List<LocationRecord> list) {
        int count = liteOrm.delete(list);

        LogUtil.d(TAG, "轨迹 db delete count : " + count + "  ,list size:" + list.size());
    }

    public List<LocationRecord> loadAll() {
        return liteOrm.query(LocationRecord.class);
    }

    public void close() {
        liteOrm.close();
    }


    /**
     * Requires both coordinates and bounds them inclusively. For example, lat 90 with lon -180
     * passes, while lat 90.5 fails.
     */
    public static boolean isLocationOK(LocationRecord record) {
        return record != null
                && record.getLon() != null
                && record.getLat() != null
                && Math.abs(record.getLat()) <= 90
                && Math.abs(record.getLon()) <= 180;
    }
}
