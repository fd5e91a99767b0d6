package com.milavan.wireless.cdss.db.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.module.db.Database;
import com.milavan.wireless.cdss.utils.CDSSLogger;

/**
 * 业务同步数据的数据库（cdss_sync_data.db），表由业务方建立
 */
public class SyncDataSQLiteOpenHelper {

    private static final String DB_NAME = "cdss_sync_data.db";

    private static final int DB_VERSION = 1;

    private static volatile SyncDataSQLiteOpenHelper instance;

    private final SQLiteOpenHelper helper;

    public static SyncDataSQLiteOpenHelper getInstance() {
        if (instance == null) {
            synchronized (SyncDataSQLiteOpenHelper.class) {
                if (instance == null) {
                    instance = new SyncDataSQLiteOpenHelper();
                }
            }
        }
        return instance;
    }

    private SyncDataSQLiteOpenHelper() {
        helper = new SQLiteOpenHelper(CDSSContext.appContext, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * @return 数据库连接，打开失败时为 null
     */
    public Database getWritableDatabase() {
        try {
            return new Database(helper.getWritableDatabase());
        } catch (Exception e) {
            CDSSLogger.e("DB", "open " + DB_NAME + " error", e);
            return null;
        }
    }
}
