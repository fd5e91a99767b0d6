/*
 * Defines the single trail table in octans.db at schema version 1 and exposes its column names to
 * the DAO in the same package. onCreate builds the table when the database file is first created.
 * onUpgrade is empty, so raising DATABASE_VERSION alone leaves an existing table unchanged.
 */
package com.milavan.wireless.octans.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
class OctansSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "octans.db";
    private static final int DATABASE_VERSION = 1;

    static final String TABLE_NAME = "trail";
    static final String KEY_ID = "_id";
    static final String KEY_BIZ_TYPE = "bizType";
    static final String KEY_BIZ_KEY = "bizKey";
    static final String KEY_TIMESTAMP = "timestamp";
    static final String KEY_UUID = "uuid";
    static final String KEY_LON = "lon";
    static final String KEY_LAT = "lat";
    static final String KEY_USER_ID = "userId";
    static final String KEY_FEATURE = "feature";

    protected OctansSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The UNIQUE uuid column is what lets the DAO's replace-on-conflict overwrite a repeated
     * point. Because _id autoincrements, a replaced point gets a new id.
     */
    private static final String CREATE_TABLE_IF_NO_EXIST_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            KEY_USER_ID + " INTEGER, " +
            KEY_BIZ_TYPE + " TEXT, " +
            KEY_BIZ_KEY + " TEXT, " +
            KEY_TIMESTAMP + " INTEGER, " +
            KEY_LON + " REAL, " +
            KEY_LAT + " REAL, " +
            KEY_UUID + " TEXT UNIQUE, " +
            KEY_FEATURE + " TEXT " +
            ")";

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        if (!(sqLiteDatabase instanceof SQLiteDatabase)){
            sqLiteDatabase.execSQL(CREATE_TABLE_IF_NO_EXIST_SQL);
        }else{
            NBSSQLiteInstrumentation.execSQL(sqLiteDatabase, CREATE_TABLE_IF_NO_EXIST_SQL);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
