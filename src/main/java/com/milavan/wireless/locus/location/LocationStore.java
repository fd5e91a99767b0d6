/*
 * Keeps track points in a local LiteOrm database and remembers the last valid point in memory,
 * behind one lazily created shared instance. Callers insert each record as it arrives; a record is
 * written only while a user id can be read from the configured watcher, and otherwise the status
 * notification is updated instead. Pruning works two ways: trimming the oldest entries from a list
 * the caller already loaded with loadAll, or deleting from the table on a background thread once
 * the row count passes the configured maximum.
 */
package com.milavan.wireless.locus.location;

import android.content.Context;

import com.milavan.wireless.locus.SimpleLocation;
import com.milavan.wireless.locus.base.RunableWithArgs;
import com.milavan.wireless.locus.config.LocusConfig;
import com.milavan.wireless.locus.notify.NotifyStatusMessage;
import com.milavan.wireless.locus.service.LiveTrackingService;
import com.milavan.wireless.locus.transfer.ITransferWatcher;
import com.milavan.wireless.locus.util.ApplicationUtil;
import com.milavan.wireless.locus.util.LogUtil;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;

import java.util.LinkedList;
import java.util.List;

/**
 * 轨迹存储到数据库
 */

public class LocationStore {

    private static final String TAG = LocationStore.class.getSimpleName();

    private static final String DB_NAME = "track";
    private static final int DB_VERSION = 1;

    private Context context;
    private LiteOrm liteOrm;
    private SimpleLocation lastLocation;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static LocationStore mStorage = null;

    /**
     * Only the first call uses the context; later calls return the existing instance whatever
     * context they pass.
     */
    public static LocationStore getInstance(Context context) {
        if (mStorage == null) {
            synchronized (LocationStore.class) {
                if (mStorage == null) {
                    mStorage = new LocationStore(context);
                }
            }
        }
        return mStorage;
    }

    /**
     * init runs before the context field is set, so it must use the parameter, not the field.
     */
    private LocationStore(Context context) {
        init(context);
        this.context = context;
    }


    //获取数据库实例
    private void init(Context context) {
        LogUtil.d(TAG, "初始化数据库连接 : "+DB_NAME+" 版本号："+DB_VERSION);
        DataBaseConfig config = new DataBaseConfig(context, DB_NAME);
        config.dbVersion = DB_VERSION;
        // Builds the database handle that every later query, insert and delete in this class goes
        // through.
        liteOrm = LiteOrm.newSingleInstance(config);
    }


    /**
     * Null until a valid, successful record has been inserted since this instance was created; it
     * is kept only in memory.
     */
    public SimpleLocation getLastLocation() {

        return lastLocation;
    }

    /**
     * 记录轨迹点到数据库，定位有效时保存为最后一个轨迹点
     */
    public void insertLocationRecord(SimpleLocation location, LocationRecord recordLocation) {
        // A record counts as good only when both coordinates are present and in range and isSuc is
        // exactly TRUE, so a null success flag counts as failure and leaves the previous last
        // location in place.
        if (LocationStore.isLocationOK(recordLocation) && Boolean.TRUE.equals(recordLocation.isSuc())) {
            this.lastLocation = location;
        } else {
            // Failing records are still stored below, after their er value is cleared.
            recordLocation.setEr(null);
            LogUtil.e(TAG, "轨迹 db insert error :  location error"
            );
        }
        if (getUserId() != null) {
            long id = liteOrm.insert(recordLocation);
            LogUtil.d(TAG, "轨迹 db insert id: " + id + "  ,user:" + getUserId() + "  ,record:" + recordLocation);
        } else {
            LogUtil.e(TAG, "轨迹 db insert error :  no user id");
            // Without a user id nothing is written; the notification shows a report failure with
            // the reason that no user is bound.
            if(context!=null){
                NotifyStatusMessage message = new NotifyStatusMessage();
                message.setReportInit(true);
                message.setReportStatus(false);
                message.setReportTime(System.currentTimeMillis());
                message.setReportError("未绑定用户");
                LiveTrackingService.updateNotificationMessage(context,message);
            }
        }
    }

    /**
     * Deletes by the given entities, so the list should hold records read from the database; the
     * logged count comes from LiteOrm and may differ from the list size.
     */
    public void deleteLocationRecord(List<LocationRecord> list) {
        int deleteAmount = liteOrm.delete(
                list);
        LogUtil.d(TAG, "轨迹 db delete count : " + deleteAmount + "  ,list size:" + list.size());
    }

    /**
     * 使存在于数据库的轨迹点维持在一个固定数量，防止一直存储占用磁盘空间
     *
     * @param sourceList 获取到的经过处理的原始全量数据
     * @param store_size 最大库存量
     */
    public List<LocationRecord> deleteOldLocationRecord(List<LocationRecord> sourceList,
                                                        long store_size) {
        // Null or empty input is returned as is. The list is changed in place, and its head
        // entries are taken as the oldest. Example: 10 records with store_size 7 gives del_size 3,
        // the loop takes the first 3, their rows are deleted, and the same list, now 7 long, is
        // returned.
        if (sourceList == null || sourceList.size() == 0) {
            return sourceList;
        }
        if (store_size < sourceList.size()) {
            List<LocationRecord> listDel = new LinkedList<>();
            int del_size = sourceList.size() - (int)store_size;
            for (int i = 0; i < del_size && sourceList.size() >= store_size; i++) {
                listDel.add(sourceList.remove(0));
            }
            deleteLocationRecord(listDel);
        }

        return sourceList;
    }

    /**
     * Returns every stored record, with no ordering or paging applied here.
     */
    public List<LocationRecord> loadAll() {
        return liteOrm.query(LocationRecord.class);
    }


    /**
     * 关闭数据库流
     */
    public void close() {
        liteOrm.close();
    }


    /**
     * 判断GPS信息是否有效
     */
    public static boolean isLocationOK(LocationRecord locationRecord) {
        // Bounds are inclusive: lat 91.0 fails, while lat -90.0 with lon 180.0 passes.
        if (locationRecord == null || locationRecord.getLon() == null || locationRecord.getLat() == null) {
            return false;
        }
        if (Math.abs(locationRecord.getLat().doubleValue()) <= 90.0 && Math.abs(locationRecord.getLon().doubleValue()) <= 180.0) {
            return true;
        }
        return false;
    }


    /**
     * 判断数据库轨迹GPS点数是否超过阈值，如果超过，则进行清理工作。
     */
    public void tryDeleteLocationIfTooMuch() {
        long trackAmount = liteOrm.queryCount(LocationRecord.class);
        long maxAmount = getMaxStoreAmount();
        // Cleanup cuts the table to half the maximum, not to the maximum. Example: 1200 rows with
        // a maximum of 1000 gives 1200 - 500 = 700 rows to delete, leaving 500; at 1000 rows or
        // fewer nothing is deleted.
        long clearAmount = trackAmount - maxAmount / 2;

        LogUtil.i(TAG, "位置GPS点数 共有 ------------------> : " + trackAmount + " 清理阈值：" + maxAmount);

        if (trackAmount > maxAmount) {
            deleteLocationRecordByAmount(clearAmount);
        }
    }

    /**
     * Runs on a new thread so the caller does not wait; the amount travels through RunableWithArgs
     * and is read back as a Long.
     */
    private void deleteLocationRecordByAmount(final long amount) {
        new Thread(new RunableWithArgs(amount) {
            @Override
            public void run() {
                // Picks rows by position from 0 up to the amount, ordered by the time column.
                int deleteCount = liteOrm.delete(LocationRecord.class, 0, (Long)getArg(), "time");
                LogUtil.e(TAG, "本地轨迹GPS点数 成功清理 ------------------> : " + deleteCount);
            }
        }).start();
    }


    /**
     * Returns null when LocusConfig has no watcher; insertLocationRecord treats null as no bound
     * user.
     */
    public String getUserId() {
        ITransferWatcher watcher = LocusConfig.getWatcher();
        if (watcher != null) {
            return watcher.getUserId();
        } else {
            return null;
        }
    }

    /**
     * Read from the init params on every call, so a changed setting applies at the next cleanup
     * check.
     */
    public long getMaxStoreAmount() {
        return LocusConfig.getInitParams(ApplicationUtil.getApplication()).getMaxCacheLocationAmount();
    }

}
