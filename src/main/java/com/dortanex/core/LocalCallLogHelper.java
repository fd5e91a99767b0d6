/*
 * Keeps a local call history in one SQLite table and serves it asynchronously. Inserts and queries
 * are posted to one background handler thread, so they run in posting order and share one lazily
 * opened connection. Query results are handed back through a second handler tied to the
 * constructing thread. One instance is kept process-wide, and getInstance returns null until
 * createInstance has run.
 */
package com.dortanex.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import com.bonree.agent.android.engine.external.SQLiteInstrumentation;
import com.common.tool.ThreadHandler;

import java.util.ArrayList;

class LocalCallLogHelper extends SQLiteOpenHelper {
	private Handler mThreadHandler = null;
	/**
	 * A no-argument Handler binds to the looper of the thread running the constructor, so
	 * callbacks reach the caller's thread only if the helper is built there.
	 */
	private android.os.Handler mMainHandler = new Handler();
		
	private static LocalCallLogHelper minstance = null;
	public static LocalCallLogHelper createInstance(
			CustomPathDatabaseContext context) {
		// Only the first call creates the instance, and later calls ignore their context argument.
		if (minstance == null) {
			minstance = new LocalCallLogHelper(context);
		}
		return minstance;
	}

	public static LocalCallLogHelper getInstance() {
		return minstance;
	}

	
	private static final String DATABASE_NAME = "LocalCallLog.db";
	private static final int DATABASE_VERSION = 1;
	
	public LocalCallLogHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mThreadHandler = ThreadHandler.createHandler("LocalCallLogHelper");
	}

	private static final String TABLE_NAME = "calllog";
	
	private SQLiteDatabase mDB = null;
	/**
	 * Called only from posted tasks, so the connection is opened once on the worker thread and
	 * then reused for the life of the helper.
	 */
	private void OpenDatabase(){
		if(mDB == null){
			mDB = getWritableDatabase();
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sBuffer = new StringBuffer();  
		sBuffer.append("CREATE TABLE ").append(TABLE_NAME)  
		.append("(_id INTEGER PRIMARY KEY")
		.append(", peerName TEXT")
		.append(", peerNum TEXT")
		.append(", state TEXT")
		.append(", startTime INTEGER")
		.append(", duration INTEGER")
		.append(");");  
		
		String str = sBuffer.toString();
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(str);
		}else {
			SQLiteInstrumentation.execSQL(db, str);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "drop table " + TABLE_NAME;
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(sql);
		}else {
			SQLiteInstrumentation.execSQL(db, sql);
		}
		
		onCreate(db);
	}

	/**
	 * Reuses the cached connection, so it depends on an earlier posted task having already opened
	 * it through OpenDatabase; it runs on the caller's thread.
	 */
	public void onUpgrade(){
		onUpgrade(mDB, 0, 0);
	}

	public void addCalllog(final LocalCallLog log){
		mThreadHandler.post(new Runnable(){

			@Override
			public void run() {
				OpenDatabase();
				
				ContentValues values = new ContentValues();
				values.put("peerName", "");
				values.put("peerNum", log.peerNum);
				// Stores the enum's value(); getCallog converts it back with
				// LOCAL_CALL_STATE.valueOf.
				values.put("state", log.state.value());
				values.put("startTime", log.startTime);
				values.put("duration", log.duration);
				
				if(!(mDB instanceof SQLiteDatabase)){
					mDB.insert(TABLE_NAME, null, values);
				}else {
					SQLiteInstrumentation.insert(mDB, TABLE_NAME, null, values);
				}
			}
			
		});
	}

	public void getCallog(final long startTime, final long endTime, final LocalCallLogCallback callback){
		mThreadHandler.post(new Runnable(){

			@Override
			public void run() {
				OpenDatabase();
				
				Cursor cursor = null;
				if(!(mDB instanceof SQLiteDatabase)){
					// Every row is read, newest first, and the time range is applied in Java. For
					// example, with startTime 1000, endTime 2000 and rows at 2500, 1500 and 500,
					// only the 1500 row is returned.
					cursor = mDB.query(TABLE_NAME, null, 
							null, null,
							null, null, "startTime desc");
				}else {
					cursor = SQLiteInstrumentation.query(mDB, TABLE_NAME, null, 
							null, null,
							null, null, "startTime desc");
				}
				
				ArrayList<LocalCallLog> result = new ArrayList<LocalCallLog>();

				// Even without a cursor the callback still fires, with an empty list.
				if(cursor == null){
					onGetLocalCallLog(result, callback);
					return;
				}
				
				try{
					cursor.moveToFirst();
					
					int rowCount = cursor.getCount();
					for(int index = 0; index < rowCount; index++){
						cursor.moveToPosition(index);
						
						LocalCallLog log = new LocalCallLog();
						
						// only rows whose start time lies within [startTime, endTime] are returned
						log.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
						if(log.startTime >= startTime && log.startTime <= endTime){
							log.peerNum = cursor.getString(cursor.getColumnIndex("peerNum"));
							log.state = LOCAL_CALL_STATE.valueOf(cursor.getInt(cursor.getColumnIndex("state")));
							log.duration = cursor.getInt(cursor.getColumnIndex("duration"));
							
							result.add(log);
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
				cursor.close();
				
				onGetLocalCallLog(result, callback);
			}
			
		});
	}
	
	/**
	 * Moves the result off the worker thread; a null callback silently drops the list.
	 */
	private void onGetLocalCallLog(final ArrayList<LocalCallLog> callLogs, final LocalCallLogCallback callback){
		mMainHandler.post(new Runnable(){

			@Override
			public void run() {
				if(callback != null){
					callback.onGetLocalCallLog(callLogs);
				}
			}
			
		});
	}
}
