package com.milavan.wireless.cdss.module.db;

import android.database.sqlite.SQLiteDatabase;

import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.sql.SQLException;

/**
 * 一个 SQLite 数据库连接；SQL 中的 ? 由参数依次绑定
 */
public class Database {

    private final SQLiteDatabase db;

    public Database(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * @return 结果集，出错时为 null
     */
    public DataSet executeQuery(String sql, String... args) {
        try {
            return new DataSet(db.rawQuery(sql, args));
        } catch (android.database.SQLException e) {
            CDSSLogger.e("DB", "executeQuery error: " + sql, e);
            return null;
        }
    }

    public void executeSql(String sql, Object... args) throws SQLException {
        try {
            db.execSQL(sql, args);
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }
}
