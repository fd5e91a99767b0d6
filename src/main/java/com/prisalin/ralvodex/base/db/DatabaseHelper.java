/*
 * Process-wide ORMLite helper for the main database file. getHelper hands out one shared instance,
 * getDao builds and caches one DAO per entity class, and close releases the connection, empties
 * the cache and lets the next getHelper build a fresh helper. onCreate creates each entity table
 * only if it is missing. onUpgrade reuses onCreate to add new tables, then runs version-gated
 * ALTER statements on two existing tables. SQL errors in both methods are printed and swallowed,
 * so opening the database does not fail on them.
 */
package com.prisalin.ralvodex.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.prisalin.ralvodex.base.db.bean.AbSignInfo;
import com.prisalin.ralvodex.base.db.bean.AddressInfo;
import com.prisalin.ralvodex.base.db.bean.Advertisement;
import com.prisalin.ralvodex.base.db.bean.ContactInfo;
import com.prisalin.ralvodex.base.db.bean.CustomerAddress;
import com.prisalin.ralvodex.base.db.bean.DistributeInfo;
import com.prisalin.ralvodex.base.db.bean.ExceptionInfo;
import com.prisalin.ralvodex.base.db.bean.ExpressInfo;
import com.prisalin.ralvodex.base.db.bean.InterceptInfo;
import com.prisalin.ralvodex.base.db.bean.OptionInfo;
import com.prisalin.ralvodex.base.db.bean.PrintInfo;
import com.prisalin.ralvodex.base.db.bean.ReceiveInfo;
import com.prisalin.ralvodex.base.db.bean.ReturnInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.db.bean.SignInfo;
import com.prisalin.ralvodex.base.db.bean.TransferPrint;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Raising this number is what makes SQLiteOpenHelper call onUpgrade for files stored at a
     * lower version.
     */
    private final static int DATABASE_VERSION = 13;

    private final static String DATABASE_NAME = "ydbmapp.db";

    /**
     * Keyed by the entity's simple class name and emptied in close.
     */
    private Map<String, Dao> daoCache = new HashMap<String, Dao>();

    private static Context appContext;

    private static DatabaseHelper instance;

    /**
     * Filled lazily by the typed getters below through getDao, so they hold the same objects as
     * the matching cache entries.
     */
    private Dao<ReceiveInfo, Integer> receiveInfoDao;
    private Dao<DistributeInfo, Integer> distributeInfoDao;

    private static final String TAG = DatabaseHelper.class.getSimpleName();
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Only the first call's context builds the instance. Later calls just overwrite appContext and
     * return the same helper until it is closed.
     */
    public synchronized static DatabaseHelper getHelper(Context context) {
        appContext = context;
        appContext = context;
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null)
                    instance = new DatabaseHelper(context);
            }
        }
        return instance;
    }

    /**
     * A name already in the cache returns the stored DAO. Otherwise ORMLite builds a DAO, which is
     * stored before it is returned. Because the method is synchronized, each class gets at most
     * one DAO per helper.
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

    /**
     * createTableIfNotExists lets this method run on an existing file without error, and onUpgrade
     * relies on that. All the calls share one try, so if one table fails, the tables after it in
     * the list are not created.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, PrintInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ExpressInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ContactInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ReturnInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, AbSignInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, AddressInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ExceptionInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, DistributeInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ReceiveInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ScanInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, OptionInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, SignInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, TransferPrint.class);
            TableUtils.createTableIfNotExists(connectionSource, Advertisement.class);
            TableUtils.createTableIfNotExists(connectionSource, InterceptInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, CustomerAddress.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource cs, int oldVersion, int newVersion) {
        // Missing tables are created first, so tables for entities added since the stored version
        // exist before the ALTERs run.
        onCreate(sqLiteDatabase, cs);
        Log.e("DatabaseHelper...", "DatabaseHelper onUpgrade() oldVersion:" + oldVersion + ",newVersion:" + newVersion);
        // Example: a file at version 9 runs both blocks, a file at 11 or 12 runs only the second
        // block, and a file already at 13 never reaches onUpgrade. The two ALTERs in a block share
        // one try, so if the first fails the second is skipped.
        if(oldVersion <10) {
            try {
                Log.e("DatabaseHelper...", "11");
                // The DAO serves only to run raw SQL here. The table name is written into the
                // statement rather than taken from the entity.
                getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD orderFrom varchar(30)");
                getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD isRecorded integer");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // A further step needs its own oldVersion < N block, with DATABASE_VERSION raised to at
        // least N.
        if(oldVersion <13) {
            try {
                Log.e("DatabaseHelper...", "11");
                getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD sendFrequency integer");
                getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD isPhone integer");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        Log.e("DatabaseHelper...", "22");

    }

    /**
     * Fetched once through getDao, so it is the same instance the cache holds.
     */
    public Dao<ReceiveInfo, Integer> getReceiveInfoDao() throws SQLException {
        if (receiveInfoDao == null) {
            receiveInfoDao = this.getDao(ReceiveInfo.class);
        }
        return receiveInfoDao;
    }
    public Dao<DistributeInfo, Integer> getDistributeInfoDao() throws SQLException {
        if (distributeInfoDao == null) {
            distributeInfoDao = this.getDao(DistributeInfo.class);
        }
        return distributeInfoDao;
    }

    @Override
    public void close() {
        // The shared instance is cleared only while it is still this object, so closing an older
        // helper leaves a newer one in place. The next getHelper then opens a new helper.
        super.close();
        daoCache.clear();
        synchronized (DatabaseHelper.class) {
            if (instance == this)
                instance = null;
        }
    }
}
