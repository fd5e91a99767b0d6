/*
 * ORMLite helper for the task and task-list tables, handed out as a singleton with a DAO cache
 * keyed by simple class name. The SMS helper also opens this file, so this helper re-runs table
 * creation on every open. Any upgrade drops and recreates the two task tables, which discards
 * their rows.
 */
package com.prisalin.ralvodex.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.prisalin.ralvodex.base.db.bean.TaskInfo;
import com.prisalin.ralvodex.base.db.bean.TaskListInfo;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Helper for the task tables, opened on the ralvodex.db file name.
 */
public class TaskDbHelper extends OrmLiteSqliteOpenHelper {

    private final static int DATABASE_VERSION = 8;

    /**
     * SmsDbHelper uses the same file name and version, so both helpers open ralvodex.db. Each
     * onUpgrade drops and recreates only its own two tables.
     */
    private final static String DATABASE_NAME = "ralvodex.db";

    /**
     * Entries live as long as the helper and are emptied only in close.
     */
    private Map<String, Dao> daoCache = new HashMap<String, Dao>();

    private static TaskDbHelper instance;

    private static final String TAG = TaskDbHelper.class.getSimpleName();

    private TaskDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Only the first call's context is used. Later calls return the same instance until it is closed.
     */
    public synchronized static TaskDbHelper getHelper(Context context) {
        if (instance == null) {
            synchronized (TaskDbHelper.class) {
                if (instance == null)
                    instance = new TaskDbHelper(context);
            }
        }
        return instance;
    }

    /**
     * A hit returns the stored DAO. A miss has ORMLite build one, which is cached under the
     * class's simple name.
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
        // Both creates share one try, so if TaskInfo's table fails, TaskListInfo's table is not
        // attempted.
        try {
            TableUtils.createTableIfNotExists(connectionSource,TaskInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, TaskListInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A file first created by the SMS helper is already at the current version, so onCreate would
     * never run for this helper. Calling the base class's single-argument onCreate here creates
     * any missing task tables on every open, and does nothing once they exist.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        onCreate(db);
    }

    /**
     * The version is stored once per file, so after a version change only the helper that opens
     * the file first receives onUpgrade. dropTable with true ignores errors such as a table that
     * is already gone.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource cs, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(cs, TaskInfo.class, true);
            TableUtils.dropTable(cs, TaskListInfo.class, true);
            onCreate(sqLiteDatabase, cs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        // Resetting only when the singleton is this object keeps a newer helper in place, and lets
        // getHelper build a fresh one after close.
        super.close();
        daoCache.clear();
        synchronized (TaskDbHelper.class) {
            if (instance == this)
                instance = null;
        }
    }

}
