/*
 * Singleton ORMLite helper for its own database file, which holds the transfer-print and GPS
 * tables, with a DAO cache keyed by simple class name. An upgrade from any older version drops
 * both tables and creates them again, so their rows are lost.
 */
package com.prisalin.ralvodex.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.prisalin.ralvodex.base.db.bean.GpsInfo;
import com.prisalin.ralvodex.base.db.bean.TransferPrint;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class TransferPrintDbHelper extends OrmLiteSqliteOpenHelper {

    private final static int DATABASE_VERSION = 8;

    /**
     * TransferPrint also has a table in the main helper's ydbmapp.db. The two files are separate,
     * so rows written through one helper are not visible through the other.
     */
    private final static String DATABASE_NAME = "transferprintbmapp.db";

    private Map<String, Dao> daoCache = new HashMap<String, Dao>();

    private static TransferPrintDbHelper instance;

    private static final String TAG = TransferPrintDbHelper.class.getSimpleName();

    private TransferPrintDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Only the first call's context is used. Later calls return the same instance until it is closed.
     */
    public synchronized static TransferPrintDbHelper getHelper(Context context) {
        if (instance == null) {
            synchronized (TransferPrintDbHelper.class) {
                if (instance == null)
                    instance = new TransferPrintDbHelper(context);
            }
        }
        return instance;
    }

    /**
     * A hit returns the cached DAO. A miss builds one through ORMLite and stores it, and close
     * empties the cache again.
     */
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();
        if (daoCache.containsKey(className)) {
            dao = daoCache.get(className);
        } else if (dao == null) {
            dao = super.getDao(clazz);
            daoCache.put(className, dao);
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Both creates share one try, so a failure creating the TransferPrint table leaves the
        // GpsInfo table uncreated.
        try {
            TableUtils.createTableIfNotExists(connectionSource, TransferPrint.class);
            TableUtils.createTableIfNotExists(connectionSource, GpsInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource cs, int oldVersion, int newVersion) {
        try {
            // The true flag ignores drop errors such as a missing table, so onCreate still runs
            // and rebuilds both tables empty.
            TableUtils.dropTable(cs, TransferPrint.class, true);
            TableUtils.dropTable(cs, GpsInfo.class, true);
            onCreate(sqLiteDatabase, cs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        // The singleton is cleared only if it is this object, so the next getHelper builds a new
        // helper on a fresh connection.
        super.close();
        daoCache.clear();
        synchronized (TransferPrintDbHelper.class) {
            if (instance == this)
                instance = null;
        }
    }
}
