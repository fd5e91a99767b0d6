/*
 * Singleton ORMLite helper for a separate database file that holds two sign-type tables, with a
 * per-class DAO cache like the main helper's. Every version change drops both tables and creates
 * them again, so stored rows do not survive an upgrade.
 */
package com.prisalin.ralvodex.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.prisalin.ralvodex.base.db.bean.SignStreamInfo;
import com.prisalin.ralvodex.base.db.bean.SignType;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class SignTypeDbHelper extends OrmLiteSqliteOpenHelper {

    private final static int DATABASE_VERSION = 8;

    private final static String DATABASE_NAME = "signtypebmapp.db";

    /**
     * Keyed by simple class name, filled by getDao on the first request for a class, and emptied
     * in close.
     */
    private Map<String, Dao> daoCache = new HashMap<String, Dao>();

    private static SignTypeDbHelper instance;

    private static final String TAG = SignTypeDbHelper.class.getSimpleName();

    private SignTypeDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Only the first call's context is used. Later calls return the same instance until it is closed.
     */
    public synchronized static SignTypeDbHelper getHelper(Context context) {
        if (instance == null) {
            synchronized (SignTypeDbHelper.class) {
                if (instance == null)
                    instance = new SignTypeDbHelper(context);
            }
        }
        return instance;
    }

    /**
     * A cache hit returns the stored DAO. A miss builds one through ORMLite and stores it under
     * the class's simple name.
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
        // Both creates share one try, so a failure on the first one skips the second.
        try {
            TableUtils.createTableIfNotExists(connectionSource, SignType.class);
            TableUtils.createTableIfNotExists(connectionSource, SignStreamInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource cs, int oldVersion, int newVersion) {
        try {
            // The true flag makes dropTable ignore errors such as a missing table, so upgrading a
            // partly built file still reaches onCreate. Example: going from version 7 to 8 leaves
            // both tables empty.
            TableUtils.dropTable(cs, SignType.class, true);
            TableUtils.dropTable(cs, SignStreamInfo.class, true);
            onCreate(sqLiteDatabase, cs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        // The singleton is reset only if it is this object, so getHelper builds a fresh helper
        // after close.
        super.close();
        daoCache.clear();
        synchronized (SignTypeDbHelper.class) {
            if (instance == this)
                instance = null;
        }
    }
}
