/*
 * Builds greenDAO access to one SQLite schema of eleven entity tables. createAllTables and
 * dropAllTables run each DAO's table DDL in a fixed order. The constructors register every DAO
 * class with the base master, and newSession then hands those configurations to a DaoSession.
 * OpenHelper creates the tables when the database file is first made. DevOpenHelper handles any
 * upgrade by dropping every table and creating it again, so all stored rows are lost.
 */
package com.prisalin.ralvodex.receiveModule.db.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 23): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base master and to the open helpers; when it is greater than the version
     * stored in the database file, the helper's onUpgrade runs.
     */
    public static final int SCHEMA_VERSION = 23;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes the create fail. The order
        // here matches dropAllTables and the registration list, so all three should be kept in
        // sync when an entity is added.
        QueryBottomSheetModelDao.createTable(db, ifNotExists);
        FreightRuleModelDao.createTable(db, ifNotExists);
        PhotographModelDao.createTable(db, ifNotExists);
        PhotographModelNewDao.createTable(db, ifNotExists);
        RealNamemodelDao.createTable(db, ifNotExists);
        ReceiveModelDao.createTable(db, ifNotExists);
        ReceiveRealNamePushDao.createTable(db, ifNotExists);
        ReceiveScanGPSInfoModelDao.createTable(db, ifNotExists);
        ReceiveScanModelDao.createTable(db, ifNotExists);
        WaitPrintListModelDao.createTable(db, ifNotExists);
        WeightSetModelDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // ifExists true lets this run on a partly built database without failing on a missing
        // table.
        QueryBottomSheetModelDao.dropTable(db, ifExists);
        FreightRuleModelDao.dropTable(db, ifExists);
        PhotographModelDao.dropTable(db, ifExists);
        PhotographModelNewDao.dropTable(db, ifExists);
        RealNamemodelDao.dropTable(db, ifExists);
        ReceiveModelDao.dropTable(db, ifExists);
        ReceiveRealNamePushDao.dropTable(db, ifExists);
        ReceiveScanGPSInfoModelDao.dropTable(db, ifExists);
        ReceiveScanModelDao.dropTable(db, ifExists);
        WaitPrintListModelDao.dropTable(db, ifExists);
        WeightSetModelDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // The database is opened writable through DevOpenHelper, so the first call creates the
        // tables or rebuilds them after a version bump before the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android SQLiteDatabase in greenDAO's StandardDatabase so both constructors
        // share the same Database-based path.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // Every DAO class has to be registered here, because DaoSession looks up each config by
        // DAO class and calls clone on it; an unregistered class yields null there and the session
        // constructor throws.
        super(db, SCHEMA_VERSION);
        registerDaoClass(QueryBottomSheetModelDao.class);
        registerDaoClass(FreightRuleModelDao.class);
        registerDaoClass(PhotographModelDao.class);
        registerDaoClass(PhotographModelNewDao.class);
        registerDaoClass(RealNamemodelDao.class);
        registerDaoClass(ReceiveModelDao.class);
        registerDaoClass(ReceiveRealNamePushDao.class);
        registerDaoClass(ReceiveScanGPSInfoModelDao.class);
        registerDaoClass(ReceiveScanModelDao.class);
        registerDaoClass(WaitPrintListModelDao.class);
        registerDaoClass(WeightSetModelDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The default session uses IdentityScopeType.Session, so loading the same key twice in one
        // session returns the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example None so that every query builds
        // fresh entity objects.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Ties the helper to SCHEMA_VERSION, which decides when onCreate or onUpgrade is
            // called.
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only on a brand-new database file, so false is safe here; there are no existing
            // tables to collide with.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping before onCreate is required, because onCreate creates tables without IF NOT
            // EXISTS and would fail on tables that are still present.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
}
