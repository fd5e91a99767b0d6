/*
 * Keeps one process-wide greenDAO session bound to a per-user database file. setDatabase builds a
 * GreenDaoUtils context for the given user id, opens a writable database through the helper made
 * on it, and creates the DaoMaster and DaoSession only while they are still null. getDaoSession
 * calls setDatabase with the current user's mobile number when no session exists. clear drops the
 * session, closes the database and nulls every field, so the next getDaoSession reopens from
 * scratch.
 */
package com.prisalin.ralvodex.receiveModule.db.util;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.receiveModule.db.greendao.gen.DaoMaster;
import com.prisalin.ralvodex.receiveModule.db.greendao.gen.DaoSession;

/**
 * 数据库操作工具类
 *
 */
public class DataBaseUtils {
    private SQLiteDatabase db;
    private static DataBaseUtils instance;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private Helper mHelper;

    private DataBaseUtils() {
    }

    /**
     * 获取 DataBaseUtils的单例对象
     */
    public static DataBaseUtils getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (DataBaseUtils.class) {
                if (instance == null) {
                    instance = new DataBaseUtils();
                }
            }
        }
        return instance;
    }


    /**
     * 创建数据库
     *
     * @param currentUserId
     */
    public void setDatabase(String currentUserId) {
        System.out.println("Thread , DataBaseUtils===" + Thread.currentThread());
        try {
            Log.i("mHelperTime1", "" + System.currentTimeMillis());
            GreenDaoUtils greenDaoUtils = new GreenDaoUtils(currentUserId);
            mHelper = new Helper(greenDaoUtils);
            Log.i("mHelperTime2", "" + System.currentTimeMillis());
            Log.i("mHelper", mHelper + "");
            //创建数据库对象
            db = mHelper.getWritableDatabase();
            Log.i("db", db + "");
            // A master or session that already exists is kept, so calling again without clear
            // first does not rebuild them on the newly opened db.
            if (mDaoMaster == null) {
                mDaoMaster = new DaoMaster(db);
                Log.i("mDaoMaster1", mDaoMaster + "");

            }
            Log.i("mDaoMaster2", mDaoMaster + "");
            //检查是否已经建立，没有则新建
            if (mDaoSession == null) {
                mDaoSession = mDaoMaster.newSession();
                Log.i("mDaoSession1", mDaoSession + "");
            }
            //得到于此数据库对象下的session对象.执行数据库操作的各种CRUD操作
            Log.i("mDaoSession2", mDaoSession + "");
        } catch (Exception e) {
            // Failures are only printed, so mDaoSession can still be null when this returns.
            e.printStackTrace();
        }
    }

    /***
     * 得到一个session会话对象
     */
    public synchronized DaoSession getDaoSession() {
        LogUtils.d("Dataabse-----message", "databse---33333333333333333");
        LogUtils.d("Dataabse-----message", mDaoSession + "");
        // With no session yet, the database is opened for the current user's mobile number, so
        // callers need not call setDatabase first.
        if (!CommonUtil.notNull(mDaoSession)) {
            String currentId = CommonUtil.getCurrentUser().getMobile();
            setDatabase(currentId);
        }
        return mDaoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * The session cache is cleared before the database closes; every field is then nulled so
     * getDaoSession rebuilds all of them on next use.
     */
    public void clear() {
        if (mDaoSession != null)
            mDaoSession.clear();
        this.mHelper = null;
        if (db != null)
            db.close();
        this.mDaoSession = null;
        this.mDaoMaster = null;
        this.db = null;
    }

}
