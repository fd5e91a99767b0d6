/*
 * Opens the prisalin_capp.db SQLite database through OrmLite as one lazily created instance and
 * hands out DAOs cached per entity class. getHelper builds the instance from the application
 * context on first use. getDao returns the DAO stored for a class, or creates and stores one.
 * onCreate creates the area and scan tables if they are missing, and onUpgrade simply reruns
 * onCreate, so a version bump only adds tables that do not yet exist.
 */
package com.prisalin.clddst.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.function.db.YdpScanModel;
import com.prisalin.clddst.function.my.db.model.YDPAreaModel;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Single process-wide helper for the prisalin_capp.db database; DAOs are cached per entity class.
 */
public class YDPDatabaseHelper extends OrmLiteSqliteOpenHelper{
	
	private static final String  TAG = YDPDatabaseHelper.class.getSimpleName();
	private static final String DATABASE_NAME =  "prisalin_capp.db";
	/**
	 * 如果添加新表，请修改版本号VERSION ,不能为0
	 */
	private static final int VERSION = 2; 
	
	/**
	 * Keyed by the entity's simple class name rather than its full name, and only touched inside
	 * the synchronized getDao.
	 */
	private Map<String,Dao> mDaoMap = new HashMap<String, Dao>();
	
	private  YDPDatabaseHelper (Context context) {
		super(context, DATABASE_NAME, null, VERSION);
	}
	
	private static YDPDatabaseHelper mInstance = null;
	/**
	 * Builds the helper on the first call with the context from YDPUIUtils; every later call
	 * returns that same instance.
	 */
	public static synchronized YDPDatabaseHelper getHelper() {
		if (mInstance == null) {
			synchronized (YDPDatabaseHelper.class) {
				if (mInstance == null) {
					mInstance = new YDPDatabaseHelper(YDPUIUtils.getContext());
				}
			}
		}
		return mInstance;
	}
	

	@Override
	public synchronized Dao getDao(@SuppressWarnings("rawtypes") Class clazz) throws SQLException {
		String className = clazz.getSimpleName();
		
		Dao dao;
		// The first request for a class asks OrmLite for the DAO and stores it, and later requests
		// get the stored one back.
		if (mDaoMap.containsKey(className)) {
			dao = mDaoMap.get(className);
		} else {
			dao = super.getDao(clazz);
			mDaoMap.put(className, dao);
		}
		return dao;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			//TODO  添加表的实体对象在此
			com.j256.ormlite.table.TableUtils.createTableIfNotExists(connectionSource, YDPAreaModel.class);
			com.j256.ormlite.table.TableUtils.createTableIfNotExists(connectionSource, YdpScanModel.class);
		} catch (SQLException e) {
			YDPLogUtils.e(TAG, "create table error", e);
			// Rethrowing aborts table creation on a fresh install, but when onUpgrade calls this
			// method its catch turns the failure into a log entry.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {	
			// Reuses onCreate, so existing tables and their columns stay unchanged and only
			// missing tables are added.
			onCreate(database, connectionSource);
			YDPLogUtils.i(TAG, "DatabaseHelper onUpgrade() oldVersion:"+oldVersion+", newVersion:"+newVersion);
		} catch (Exception e) {
			YDPLogUtils.e(TAG, "upgrade error", e);
		}
	}
	
	@Override
	public void close() {		
		super.close();
		for (String key : mDaoMap.keySet()) {
			Dao dao =  mDaoMap.get(key);
		}
	}
}
