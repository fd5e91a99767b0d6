package com.prisalin.clddst.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.function.db.YdpScanModel;
import com.prisalin.clddst.function.my.db.model.YDPAreaModel;
import com.prisalin.j256.ormlite.android.apptools.b_2;
import com.prisalin.j256.ormlite.c.c;
import com.prisalin.j256.ormlite.dao.f;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Single process-wide helper for the prisalin_capp.db database; DAOs are cached per entity class.
 */
public class YDPDatabaseHelper extends b_2{
	
	private static final String  TAG = YDPDatabaseHelper.class.getSimpleName();
	private static final String DATABASE_NAME =  "prisalin_capp.db";
	/**
	 * 如果添加新表，请修改版本号VERSION ,不能为0
	 */
	private static final int VERSION = 2; 
	
	/**
	 * Keyed by simple class name, so two entity classes with the same simple name in different
	 * packages share one entry.
	 */
	private Map<String,f> mDaoMap = new HashMap<String, f>();
	
	private  YDPDatabaseHelper (Context context) {
		super(context, DATABASE_NAME, null, VERSION);
	}
	
	private static YDPDatabaseHelper mInstance = null;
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
	public synchronized f getDao(@SuppressWarnings("rawtypes") Class clazz) throws SQLException {
		String className = clazz.getSimpleName();
		
		f dao;
		// Reuse a DAO once created so each entity class gets one instance per helper.
		if (mDaoMap.containsKey(className)) {
			dao = mDaoMap.get(className);
		} else {
			dao = super.getDao(clazz);
			mDaoMap.put(className, dao);
		}
		return dao;
	}

	@Override
	public void onCreate(SQLiteDatabase database, c connectionSource) {
		try {
			//TODO  添加表的实体对象在此
			com.prisalin.j256.ormlite.d.f.createTableIfNotExists(connectionSource, YDPAreaModel.class);
			com.prisalin.j256.ormlite.d.f.createTableIfNotExists(connectionSource, YdpScanModel.class);
		} catch (SQLException e) {
			YDPLogUtils.e(TAG, "create table error", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, c connectionSource, int oldVersion, int newVersion) {
		try {	
			// Upgrade only repeats create-if-missing, so new tables appear while existing tables
			// keep their rows and columns.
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
			f dao =  mDaoMap.get(key);
		}
	}
}
