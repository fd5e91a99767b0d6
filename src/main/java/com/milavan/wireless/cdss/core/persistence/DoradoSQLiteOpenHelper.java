package com.milavan.wireless.cdss.core.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.milavan.wireless.cdss.module.db.Database;
import com.milavan.wireless.cdss.utils.CDSSLogger;

/**
 * CDSS 自身的数据库（dorado.db），存放未被处理的下传数据
 */
public class DoradoSQLiteOpenHelper {

    static final String TABLE_DOWNWARD_DATA = "downward_data";

    private static final String DB_NAME = "dorado.db";

    private static final int DB_VERSION = 1;

    private static volatile DoradoSQLiteOpenHelper instance;

    private final SQLiteOpenHelper helper;

    public static DoradoSQLiteOpenHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DoradoSQLiteOpenHelper.class) {
                if (instance == null) {
                    instance = new DoradoSQLiteOpenHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private DoradoSQLiteOpenHelper(Context context) {
        helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DOWNWARD_DATA + " ("
                        + "uuid TEXT PRIMARY KEY, topic TEXT, user_id TEXT, type INTEGER, "
                        + "data TEXT, sequence TEXT, method INTEGER, local_id INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * @return 数据库连接，打开失败时为 null
     */
    public Database getWritableDatabase() {
        try {
            return new Database(helper.getWritableDatabase());
        } catch (Exception e) {
            CDSSLogger.e("DB", "open " + DB_NAME + " error", e);
            return null;
        }
    }
}
